// Stand-in for the ad SDK's native ad callbacks.
package com.beizi.fusion;

import android.view.View;

public interface NativeAdListener {
    void onAdLoaded(View view);

    void onAdFailed(int errorCode);

    void onAdClick();

    void onAdClosed(View view);

    void onAdClosed();

    void onAdShown();
}
