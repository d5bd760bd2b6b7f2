// Stand-in for the ad SDK's banner (see BeiZis): a loaded banner is a placeholder of the asked
// size put into the given container; a click on it closes the ad.
package com.beizi.fusion;

import android.content.Context;
import android.view.ViewGroup;

public class BannerAd {
    private final Context context;
    private final String adUnitId;
    private final BannerAdListener listener;
    private boolean destroyed;

    public BannerAd(Context context, String adUnitId, BannerAdListener listener, long timeoutMillis) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void loadAd(float widthDp, int heightDp, ViewGroup container) {
        int error = BeiZis.loadError(adUnitId);
        if (error != 0) {
            listener.onAdFailed(error);
            return;
        }
        container.addView(BeiZis.placeholder(context, widthDp, heightDp, view -> {
            if (!destroyed) listener.onAdClosed();
        }));
        listener.onAdLoaded();
        listener.onAdShown();
    }

    public void destroy() {
        destroyed = true;
    }
}
