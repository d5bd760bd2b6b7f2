// Stand-in for the ad SDK's interstitial (see BeiZis): loaded after loadAd, shown by showAd.
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    private final String adUnitId;
    private final InterstitialAdListener listener;
    private int adVersion;
    private boolean loaded;

    public InterstitialAd(Context context, String adUnitId, InterstitialAdListener listener, long timeoutMillis, int adType) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void setAdVersion(int adVersion) {
        this.adVersion = adVersion;
    }

    public void loadAd() {
        int error = BeiZis.loadError(adUnitId);
        if (error != 0) {
            listener.onAdFailed(error);
            return;
        }
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void showAd(Activity activity) {
        if (loaded) listener.onAdShown();
    }

    public void destroy() {
        loaded = false;
    }
}
