// Stand-in for the ad SDK's splash ad (see BeiZis): a loaded splash is a placeholder that fills
// the given container; a click on it closes the ad.
package com.beizi.fusion;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd {
    private final Context context;
    private final String adUnitId;
    private final SplashAdListener listener;

    public SplashAd(Context context, String adUnitId, SplashAdListener listener, long timeoutMillis) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void loadAd(ViewGroup container) {
        int error = BeiZis.loadError(adUnitId);
        if (error != 0) {
            listener.onAdFailed(error);
            return;
        }
        int fill = ViewGroup.LayoutParams.MATCH_PARENT;
        container.addView(BeiZis.placeholder(context, fill, fill, view -> listener.onAdClosed()));
        listener.onAdLoaded();
        listener.onAdShown();
    }
}
