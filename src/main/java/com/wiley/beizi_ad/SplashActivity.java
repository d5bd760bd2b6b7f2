/*
 * Builds its layout in code as one bare FrameLayout that the ad SDK fills, so the screen shows
 * nothing but the ad, and both ending callbacks close the activity.
 */
package com.wiley.beizi_ad;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.beizi.fusion.SplashAd;
import com.beizi.fusion.SplashAdListener;

/**
 * Started by "showSplashAd": shows the splash ad of the "splashId" extra full screen and finishes
 * when the ad closes or fails.
 */
public class SplashActivity extends Activity {
    public static final String TAG = "SplashActivity";
    /**
     * Holds the ad's view once it loads; the tests read its first child.
     */
    public FrameLayout container;
    public SplashAd splashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);

        // A missing extra gives null, which goes to SplashAd unchanged as the unit id.
        String splashId = getIntent().getStringExtra("splashId");
        Log.d(TAG, "Loading splash ad: " + splashId);
        splashAd = new SplashAd(this, splashId, new SplashAdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "Splash ad loaded successfully");
            }

            @Override
            public void onAdShown() {
                Log.d(TAG, "Splash ad shown");
            }

            @Override
            public void onAdFailed(int errorCode) {
                Log.e(TAG, "Splash ad failed to load with error code: " + errorCode);
                // Finishing here keeps the user from being left on an empty container.
                finish();
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "Splash ad closed");
                finish();
            }
        }, 5000L);
        splashAd.loadAd(container);
    }
}
