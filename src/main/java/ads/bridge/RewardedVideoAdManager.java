/*
 * Loads a rewarded video ad and shows it once it has loaded. Results go to Dart on the plugin's
 * channel: "onAdRewardedSuccess" when the reward is granted and "onAdClosedRewardedFailed" when
 * loading fails, both with null arguments. As with interstitials, each loadAd call destroys the
 * previous ad and uses the unit id stored at that moment.
 */
package ads.bridge;

import android.app.Activity;
import android.util.Log;

import com.beizi.fusion.RewardedVideoAd;
import com.beizi.fusion.RewardedVideoAdListener;

import io.flutter.plugin.common.MethodChannel;

public class RewardedVideoAdManager {
    public static final String TAG = "RewardedVideoAdManager";
    public RewardedVideoAd rewardedVideoAd;
    /**
     * The plugin's own channel, passed in, so these events reach the same Dart handler as the
     * plugin's calls.
     */
    public final MethodChannel channel;
    public String adUnitId;

    public RewardedVideoAdManager(MethodChannel channel) {
        this.channel = channel;
    }

    public void loadAd(Activity activity) {
        // Only one rewarded ad stays live per manager; the old one is destroyed before its
        // replacement is built.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
        rewardedVideoAd = new RewardedVideoAd(activity, adUnitId, new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // 广告加载完成（建议在展示前调用 isLoaded）
                Log.i(TAG, "enter onRewardedVideoAdLoaded");
                // The check reads the field, so a loadAd call made in between changes which ad is
                // checked and shown.
                if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
                    rewardedVideoAd.showAd(activity);
                }
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                // 广告加载失败
                Log.i(TAG, "enter onRewardedVideoAdFailedToLoad errorCode = " + errorCode);
                // The error code is only logged, so Dart learns that loading failed but not why.
                channel.invokeMethod("onAdClosedRewardedFailed", null);
            }

            @Override
            public void onRewardedVideoComplete() {
                Log.i(TAG, "enter onRewardedVideoComplete");
            }

            @Override
            public void onRewardedVideoClick() {
                Log.i(TAG, "enter onRewardedVideoClick");
            }

            @Override
            public void onRewardedVideoAdShown() {
                Log.i(TAG, "enter onRewardedVideoAdShown");
            }

            @Override
            public void onRewarded() {
                // 激励发放点
                Log.i(TAG, "enter onRewarded");
                // The reward event is sent only from this callback, not when the video completes
                // or closes.
                channel.invokeMethod("onAdRewardedSuccess", null);
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // 广告关闭
                Log.i(TAG, "enter onRewardedVideoAdClosed");
            }
        },10000L,1);
        // Loading is asynchronous; showing happens later, from the loaded callback above.
        rewardedVideoAd.loadAd();
    }


    /**
     * 设置广告单元ID
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }


    /**
     * 释放资源
     */
    public void destroyAd() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }
    }

}
