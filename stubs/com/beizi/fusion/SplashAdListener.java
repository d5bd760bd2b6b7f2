// Stand-in for the ad SDK's splash callbacks.
package com.beizi.fusion;

public interface SplashAdListener {
    void onAdLoaded();

    void onAdShown();

    void onAdFailed(int errorCode);

    void onAdClosed();
}
