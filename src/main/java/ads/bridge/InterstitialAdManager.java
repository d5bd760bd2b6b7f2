/*
 * Loads an interstitial ad and shows it as soon as it has loaded. Each loadAd call first destroys
 * the previous ad, then builds a new one with the unit id stored at that moment, so setAdUnitId
 * must come first. Listener events are only logged, and nothing is reported back to Flutter.
 */
package ads.bridge;

import android.app.Activity;
import android.util.Log;

import com.beizi.fusion.InterstitialAd;
import com.beizi.fusion.InterstitialAdListener;

public class InterstitialAdManager {
    public static final String TAG = "InterstitialAdManager";
    public InterstitialAd interstitialAd;

    public String adUnitId;

    public void loadAd(Activity activity) {
        // 避免重复请求：如果有旧实例先销毁
        if (interstitialAd != null) {
            // Destroying the old instance first keeps only one interstitial live per manager.
            interstitialAd.destroy();
            interstitialAd = null;
        }

        interstitialAd = new InterstitialAd(activity, adUnitId, new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("BeiZisDemo", "InterstitialAdManager onAdLoaded");
                // 加载完成后展示
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    // Shows the ad in the Activity that was passed to loadAd, which the anonymous
                    // listener captured.
                    interstitialAd.showAd(activity);
                }
            }

            @Override
            public void onAdClick() {
                Log.i("BeiZisDemo", "InterstitialAdManager onAdClick");
            }

            @Override
            public void onAdClosed() {
                Log.i("BeiZisDemo", "InterstitialAdManager onAdClosed");
            }

            @Override
            public void onAdFailed(int code) {
                Log.i("BeiZisDemo", "InterstitialAdManager onAdFailed " + code);
            }

            @Override
            public void onAdShown() {
                Log.i("BeiZisDemo", "InterstitialAdManager onAdShown");
            }
        },5000L,0);
        // The ad version is set before loadAd so that it applies to this request.
        interstitialAd.setAdVersion(1);
        interstitialAd.loadAd();
    }

    /**
     * 设置广告单元ID
     */
    public void setAdUnitId(String adUnitId) {
        // Takes effect on the next loadAd call only; an ad already created keeps its id.
        this.adUnitId = adUnitId;
    }


    /**
     * 释放资源
     */
    public void destroyAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

}
