// Stand-in for the ad SDK's rewarded video (see BeiZis): loaded after loadAd; showAd plays it
// through to the reward and closes it.
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;

public class RewardedVideoAd {
    private final String adUnitId;
    private final RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String adUnitId, RewardedVideoAdListener listener, long timeoutMillis, int adType) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void loadAd() {
        int error = BeiZis.loadError(adUnitId);
        if (error != 0) {
            listener.onRewardedVideoAdFailedToLoad(error);
            return;
        }
        loaded = true;
        listener.onRewardedVideoAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void showAd(Activity activity) {
        if (!loaded) return;
        listener.onRewardedVideoAdShown();
        listener.onRewardedVideoComplete();
        listener.onRewarded();
        listener.onRewardedVideoAdClosed();
    }

    public void destroy() {
        loaded = false;
    }
}
