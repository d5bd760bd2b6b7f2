/*
 * Hosts a BeiZi banner ad inside a Flutter platform view. The constructor creates a FrameLayout
 * and starts a banner request right away, so the container that getView returns to Flutter is the
 * same one the SDK later fills. The banner is sized from the screen width. When the banner fails
 * to load or is closed, the container is emptied and a JSON string holding viewId is sent on the
 * "beizi_ad" channel, which lets the Dart side tell which banner ended. dispose destroys the SDK
 * banner if one was created.
 */
package ads.bridge;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.beizi.fusion.BannerAd;
import com.beizi.fusion.BannerAdListener;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import org.json.JSONObject;

public class BannerAdView implements PlatformView {
    public static final String TAG = "BannerAdView";
    public final FrameLayout container;
    /**
     * Taken from the "viewId" creation argument rather than the platform-assigned id, and echoed
     * back to Dart in every event.
     */
    public final int viewId;
    public BannerAd bannerAd;
    public final String adUnitId;
    public final MethodChannel channel;

    public BannerAdView(Activity activity, BinaryMessenger messenger, int id, Object params, String bannerId) {
        viewId = id;
        adUnitId = bannerId;
        channel = new MethodChannel(messenger, "beizi_ad");
        container = new FrameLayout(activity);

        Log.d(TAG, "BannerAdView Activity type: " + activity.getClass().getName() + " viewId: " + viewId);

        // Loading starts at construction, so there is no separate load step for Flutter to call.
        loadAd(activity);
    }

    public final float getAdWidthDp(Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Guards against a zero or negative density, which would otherwise make the division below
        // produce infinity or a negative width.
        if (density <= 0f) density = 1f;
        int widthPx = activity.getResources().getDisplayMetrics().widthPixels;
        // The result stays a float, so the 0.5 remains in the value: 1080 px at density 3 gives
        // 360 + 0.5 = 360.5 dp.
        return (widthPx / density) + 0.5f;
    }

    @Override
    public FrameLayout getView() {
        return container;
    }

    @Override
    public void dispose() {
        Log.d(TAG, "Banner ad dispose");
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    public final void loadAd(Activity activity) {
        Log.d(TAG, "Loading banner ad with activity context: " + activity.getClass().getName());
        // The listener reads container, viewId and channel from this view, so each event reports
        // the view that created the ad.
        bannerAd = new BannerAd(activity, adUnitId, new BannerAdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "Banner ad loaded successfully");
            }

            @Override
            public void onAdFailed(int errorCode) {
                // 清理旧广告视图
                if (container != null && container.getChildCount() > 0) {
                    // Clears any partly added banner so the platform view shows nothing after the
                    // failure.
                    container.removeAllViews();
                }
                Log.e(TAG, "Banner ad failed to load with error code: " + errorCode);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("viewId", viewId);
                    // The method name "onAdClosedBannerFailed" separates a load failure from a
                    // user close ("onAdClosedBanner").
                    channel.invokeMethod("onAdClosedBannerFailed", jsonObject.toString());
                } catch (Exception e) {
                    Log.e(TAG, "Failed to send viewId", e);
                }
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "Banner ad clicked");
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "Banner ad closed");
                if (container != null && container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("viewId", viewId);
                    channel.invokeMethod("onAdClosedBanner", jsonObject.toString());
                } catch (Exception e) {
                    Log.e(TAG, "Failed to send viewId", e);
                }
            }

            @Override
            public void onAdShown() {
                Log.d(TAG, "Banner ad shown");
            }
        }, 5000L);
        
        float widthDp = getAdWidthDp(activity);
        // The height keeps a 6.4 to 1 ratio to the width: 360.5 / 6.4 = 56.33, which rounds to 56
        // dp.
        int heightDp = Math.round(widthDp / 6.4f);
        // The SDK renders the banner directly into container, so this class never adds a child
        // view itself.
        bannerAd.loadAd(widthDp, heightDp, container);
    }
}
