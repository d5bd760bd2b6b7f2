// Stand-in for the ad SDK's interstitial callbacks.
package com.beizi.fusion;

public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdClick();

    void onAdClosed();

    void onAdFailed(int errorCode);

    void onAdShown();
}
