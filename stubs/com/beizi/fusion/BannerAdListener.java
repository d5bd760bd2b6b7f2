// Stand-in for the ad SDK's banner callbacks.
package com.beizi.fusion;

public interface BannerAdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdClick();

    void onAdClosed();

    void onAdShown();
}
