// Stand-in for the ad SDK's native ad (see BeiZis): a loaded ad hands its placeholder to the
// listener; a click on it closes the ad with that view.
package com.beizi.fusion;

import android.content.Context;

public class NativeAd {
    private final Context context;
    private final String adUnitId;
    private final NativeAdListener listener;
    private boolean destroyed;

    public NativeAd(Context context, String adUnitId, NativeAdListener listener, long timeoutMillis, int adType) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void loadAd(int widthDp, int heightDp) {
        int error = BeiZis.loadError(adUnitId);
        if (error != 0) {
            listener.onAdFailed(error);
            return;
        }
        listener.onAdLoaded(BeiZis.placeholder(context, widthDp, heightDp, view -> {
            if (!destroyed) listener.onAdClosed(view);
        }));
        listener.onAdShown();
    }

    public void destroy() {
        destroyed = true;
    }
}
