// Stand-in for the ad SDK's rewarded video callbacks.
package com.beizi.fusion;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoComplete();

    void onRewardedVideoClick();

    void onRewardedVideoAdShown();

    void onRewarded();

    void onRewardedVideoAdClosed();
}
