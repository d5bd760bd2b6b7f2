/*
 * Connects Dart calls on the "beizi_ad" channel to the BeiZi SDK. When attached to the engine it
 * creates the channel and the interstitial and rewarded managers, and registers the banner and
 * native view factories. The "initialize" call stores every ad unit id, initialises the SDK and
 * passes ids to the managers, so it has to come before any show call or ad view. The ActivityAware
 * callbacks keep the activity field current. Interstitial and rewarded ads need that field and do
 * nothing while it is null, and the view factories then return an empty view. The splash ad uses
 * the application context instead.
 */
package ads.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.beizi.fusion.BeiZiCustomController;
import com.beizi.fusion.BeiZis;
import com.wiley.beizi_ad.SplashActivity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewRegistry;

public class BeiziAdPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    public static final String TAG = "BeiziAdPlugin";

    // 融合配置接入信息
    public String splashId;
    /**
     * The unit id fields stay null until "initialize" sets them; anything created earlier uses a
     * null id.
     */
    public String interstitialId;
    public String nativeId;
    public String nativeBigId;
    public String fullscreenId;
    public String rewardedId;
    public String bannerId;

    /**
     * The application context from the engine binding, used for SDK initialisation and for
     * launching the splash screen.
     */
    public Context context;
    /**
     * Set and cleared only by the ActivityAware callbacks, and read by the view factories through
     * getActivity.
     */
    public Activity activity;

    public MethodChannel channel;

    public RewardedVideoAdManager rewardedVideoAdManager;
    public InterstitialAdManager interstitialAdManager;
    /**
     * Never read.
     */
    public boolean isShowUserPrivacy = false;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        // The ad views create their own channels with this same name on the same messenger, so all
        // events reach Dart on one channel.
        channel = new MethodChannel(binding.getBinaryMessenger(), "beizi_ad");
        channel.setMethodCallHandler(this);

        // 初始化管理器
        interstitialAdManager = new InterstitialAdManager();
        // Only the rewarded manager gets the channel, because it is the only manager that reports
        // events back to Dart.
        rewardedVideoAdManager = new RewardedVideoAdManager(channel);

        // 注册 Native 广告 view
        PlatformViewRegistry registry = binding.getPlatformViewRegistry();
        // The view type strings must match the viewType the Dart side uses for its platform views.
        registry.registerViewFactory("banner_ad", new BannerAdViewFactory(binding.getBinaryMessenger(),this));
        registry.registerViewFactory("native_ad", new NativeAdViewFactory(binding.getBinaryMessenger(),this));
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // 清理实例和释放资源
        if (rewardedVideoAdManager != null) {
            rewardedVideoAdManager.destroyAd();
            // Setting the managers to null makes later show calls see null and skip loading.
            rewardedVideoAdManager = null;
        }
        if (interstitialAdManager != null) {
            interstitialAdManager.destroyAd();
            interstitialAdManager = null;
        }
        if (channel != null) {
            // Removing the handler stops Dart calls from reaching a plugin whose managers are
            // gone.
            channel.setMethodCallHandler(null);
        }
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        switch (call.method) {
            case "initialize": {
                // The keys use an "ID" suffix, such as "splashID"; any missing key leaves its
                // field null.
                String appId = call.argument("appId");
                splashId = call.argument("splashID");
                nativeId = call.argument("nativeID");
                nativeBigId = call.argument("nativeBigID");
                fullscreenId = call.argument("fullscreenID");
                rewardedId = call.argument("rewardedID");
                interstitialId = call.argument("interstitialID");
                bannerId = call.argument("bannerID");
                initializeSdk(appId);
                // The managers only store the id, and they read it each time loadAd builds a new
                // ad.
                rewardedVideoAdManager.setAdUnitId(rewardedId);
                interstitialAdManager.setAdUnitId(interstitialId);

                result.success(null);
                break;
            }

            case "changeSever": {
                Boolean isShow = call.argument("isShow");
                if (isShow != null) {
                    // The "changeSever" call switches personalised ads on or off; a missing flag
                    // is answered with an error instead.
                    BeiZis.setSupportPersonalized(isShow);
                    result.success(null);
                } else {
                    result.error("INVALID_ARGUMENT", "Argument 'isShow' is null", null);
                }
                break;
            }

            case "showSplashAd": {
                showSplashAd();
                // The call succeeds as soon as the request is made, before any ad is shown;
                // results arrive later as separate channel calls.
                result.success(null);
                break;
            }

            case "showInterstitial": {
                showInterstitial();
                result.success(null);
                break;
            }

            case "showRewardedVideo": {
                showRewardedVideo();
                result.success(null);
                break;
            }

            default:
                result.notImplemented();
        }
    }

    public final void initializeSdk(String appId) {
        Log.i(TAG, "initializeBeiZiSDK");
        if (context != null) {
            // The controller answers true to every permission query the SDK makes, including
            // location, phone state, Wi-Fi, OAID and GAID.
            BeiZis.init(context, appId, new BeiZiCustomController() {
                @Override
                public boolean isCanUseLocation() {
                    // 是否允许SDK主动使用地理位置信息
                    return true;
                }

                @Override
                public boolean isCanUsePhoneState() {
                    // 是否允许SDK获取手机状态权限
                    return true;
                }


                @Override
                public boolean isCanUseWifiState() {
                    // 是否允许SDK获取WifiState权限
                    return true;
                }


                @Override
                public boolean isCanUseOaid() {
                    // 是否允许SDK获取OAID权限
                    return true;
                }

                @Override
                public boolean isCanUseGaid() {
                    // 是否允许SDK获取GAID
                    return true;
                }

            });

        } else {
            // Without a context the SDK is not initialised, and the call still returns success to
            // Dart.
            Log.e(TAG, "Context is null, cannot initialize BeiZi SDK");
        }
    }

    public final void showSplashAd() {
        if (context != null) {
            Intent intent = new Intent(context, SplashActivity.class);
            // NEW_TASK is needed because the start comes from the application context, not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Passes the stored splash id, which is null if "initialize" has not run.
            intent.putExtra("splashId", splashId);
            context.startActivity(intent);
        } else {
            Log.e(TAG, "Context is null");
        }
    }

    public final void showInterstitial() {
        // An interstitial has to be shown in an Activity, so it cannot be loaded without one.
        if (interstitialAdManager != null && activity != null) {
            // 加载插屏广告，加载完成后展示
            interstitialAdManager.loadAd(activity);
        } else {
            Log.e(TAG, "Activity context is not available");
        }
    }

    // 激励广告
    public final void showRewardedVideo() {
        Log.i(TAG, "rewardedVideoAdManager: " + rewardedVideoAdManager);
        // Unlike the interstitial path, a missing Activity or manager is not logged here; the call
        // just does nothing.
        if (rewardedVideoAdManager != null && activity != null) {
            rewardedVideoAdManager.loadAd(activity);
        }
    }

    // ActivityAware 接口实现
    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        // While the Activity is detached, including during configuration changes, new ad views get
        // the empty placeholder.
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        activity = null;
    }

    // 获取 bannerId
    public String getBannerId() {
        return bannerId;
    }

    public String getNativeId() {
        return nativeId;
    }

    public String getNativeBigId() {
        return nativeBigId;
    }

    // 获取当前 Activity
    public Activity getActivity() {
        return activity;
    }
}
