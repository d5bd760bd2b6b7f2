/*
 * Hosts a BeiZi native ad inside a Flutter platform view. The constructor reads "adType" from the
 * creation arguments, defaulting to 1. It picks the unit id and starts a load at full screen width
 * with wrap-content height. Unlike the banner, the SDK returns the ad as a View, which this class
 * adds to its container after removing any earlier child. Failure and close events empty the
 * container and send viewId as JSON on the channel, so Dart can tell which view ended.
 */
package ads.bridge;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

import org.json.JSONObject;

public class NativeAdView implements PlatformView {
    public static final String TAG = "NativeAdView";
    public final FrameLayout container;
    public NativeAd nativeAd;
    public final MethodChannel channel;
    public final int viewId;

    public NativeAdView(Activity activity, MethodChannel channel, int id, Object params, String nativeId, String nativeBigId) {
        this.viewId = id;
        this.channel = channel;
        
        // 创建容器
        container = new FrameLayout(activity);

        Log.d(TAG, "Activity type: " + activity.getClass().getName());

        // 从参数中获取广告类型，默认为 1
        int adType = 1;
        // Non-map params, or a map without "adType", keep the default of 1.
        if (params != null && params instanceof Map<?, ?>) {
            Map<?, ?> paramMap = (Map<?, ?>) params;
            if (paramMap.containsKey("adType")) {
                // The value must be a numeric string: an Integer value fails the String cast, and
                // text such as "big" fails parseInt.
                adType = Integer.parseInt((String) paramMap.get("adType"));
            }
        }
        loadAd(activity, adType, nativeId, nativeBigId);
    }

    @Override
    public FrameLayout getView() {
        return container;
    }

    @Override
    public void dispose() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    public final int getAdWidthDp(Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        if (density <= 0f) density = 1f;
        int widthPx = activity.getResources().getDisplayMetrics().widthPixels;
        // Truncating after adding 0.5 rounds to the nearest dp: 1080 px at density 2.75 gives
        // 392.7 + 0.5 = 393.2, which becomes 393.
        return (int) ((widthPx / density) + 0.5f); // 转换为 dp
    }

    public final void loadAd(Activity activity, int adType, String nativeId, String nativeBigId) {
        Log.d(TAG, "Loading native ad with activity context: " + activity.getClass().getName());
        // 类型 4 使用 nativeId，其余使用 nativeBigId
        String adId=adType==4?nativeId:nativeBigId;
        // The adType is also passed to the SDK as the last constructor argument.
        nativeAd = new NativeAd(activity, adId, new NativeAdListener() {
            @Override
            public void onAdLoaded(View view) {
                Log.d(TAG, "Native ad loaded successfully");
                // Removing earlier children means only the latest ad view is shown if the SDK
                // delivers more than once.
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                container.addView(view);
            }

            @Override
            public void onAdFailed(int errorCode) {
                Log.e(TAG, "Native ad failed to load with error code: " + errorCode);
                if (container != null && container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                // 通知 Flutter 端广告加载失败
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("viewId", viewId);
                    Log.e(TAG, "Native ad failed viewId: " + viewId);
                    channel.invokeMethod("onAdClosedNativeFailed", jsonObject.toString());
                } catch (Exception e) {
                    Log.e(TAG, "Failed to send viewId", e);
                }
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "Native ad clicked");
            }

            @Override
            public void onAdClosed(View view) {
                Log.d(TAG, "Native ad closed with view");
                // Only the closed ad's own view is removed; any other children stay.
                if (container != null && container.getChildCount() > 0 && view != null) {
                    container.removeView(view);
                }
                // 通知 Flutter 端广告已关闭
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("viewId", viewId);
                    channel.invokeMethod("onAdClosedNative", jsonObject.toString());
                } catch (Exception e) {
                    Log.e(TAG, "Failed to send viewId", e);
                }
            }

            // This close callback gives no view, so everything is cleared; both close variants
            // send the same "onAdClosedNative" event.
            @Override
            public void onAdClosed() {
                Log.d(TAG, "Native ad closed");
                if (container != null && container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                // 通知 Flutter 端广告已关闭
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("viewId", viewId);
                    channel.invokeMethod("onAdClosedNative", jsonObject.toString());
                } catch (Exception e) {
                    Log.e(TAG, "Failed to send viewId", e);
                }
            }

            @Override
            public void onAdShown() {
                Log.d(TAG, "Native ad shown");
            }
        }, 5000L, adType);

        // 计算广告宽度
        int widthDp = getAdWidthDp(activity);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT; // 设置为WRAP_CONTENT

        // 已有布局参数时更新容器尺寸
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        if (layoutParams != null) {
            // Converts back to pixels for the layout: 393 dp at density 2.75 gives 1081 px.
            layoutParams.width = toPixels(activity, widthDp);
            layoutParams.height = height;
            container.setLayoutParams(layoutParams);
        }

        // The height argument is the WRAP_CONTENT constant (-2), not a dp value.
        nativeAd.loadAd(widthDp, height);
    }

    // 辅助方法：dp转px
    public final int toPixels(Activity activity, int dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds: 393 × 2.75 = 1080.75, plus 0.5 = 1081.25, which
        // gives 1081 px.
        return (int) (dp * density + 0.5f);
    }
}
