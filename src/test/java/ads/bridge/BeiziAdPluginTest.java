package ads.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.wiley.beizi_ad.SplashActivity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BeiziAdPluginTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private final BinaryMessenger messenger = new BinaryMessenger();
    private final PlatformViewRegistry registry = new PlatformViewRegistry();
    private final FlutterPlugin.FlutterPluginBinding binding = new FlutterPlugin.FlutterPluginBinding(application, messenger, registry);
    private final BeiziAdPlugin plugin = new BeiziAdPlugin();
    private Activity activity;

    @Before
    public void attach() {
        // setup() runs the activity through create, start and resume, so ad shows get a live
        // Activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.onAttachedToEngine(binding);
        // The lambda serves as the ActivityPluginBinding, whose only method is getActivity.
        plugin.onAttachedToActivity(() -> activity);
    }

    private String call(String method, Object arguments) {
        return messenger.callFromDart("beizi_ad", new MethodCall(method, arguments));
    }

    private void initialize() {
        Map<String, Object> ids = new HashMap<>();
        // Each unit id is its key plus "-1", so an assertion can tell which key a value came from,
        // e.g. "bannerID" gives "bannerID-1".
        for (String key : new String[] {"splashID", "nativeID", "nativeBigID", "fullscreenID", "rewardedID", "interstitialID", "bannerID"}) {
            ids.put(key, key + "-1");
        }
        ids.put("appId", "app-1");
        assertEquals("success: null", call("initialize", ids));
    }

    private List<String> toDart() {
        List<String> calls = new ArrayList<>();
        // MethodCall prints as the method then the arguments, e.g. "onAdRewardedSuccess null".
        for (MethodCall call : messenger.callsToDart("beizi_ad")) calls.add(call.toString());
        return calls;
    }

    private String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Only the newest entry counts; with no entry for the tag, get(-1) throws
        // IndexOutOfBoundsException.
        return logs.get(logs.size() - 1).msg;
    }

    private BannerAdView banner(int viewId) {
        return (BannerAdView) registry.getFactory("banner_ad").create(application, viewId, Map.of("viewId", "" + viewId));
    }

    private NativeAdView nativeAd(int viewId, String adType) {
        // adType goes as a string: "4" loads the nativeID unit and "1" the nativeBigID unit, as
        // the test below shows.
        return (NativeAdView) registry.getFactory("native_ad").create(application, viewId, Map.of("viewId", "" + viewId, "adType", adType));
    }

    @Test
    public void attachKeepsAndClearsTheActivity() {
        assertNotNull(registry.getFactory("banner_ad"));
        assertNotNull(registry.getFactory("native_ad"));
        assertSame(activity, plugin.getActivity());
        // A config-change detach clears the Activity as well, until the reattach below.
        plugin.onDetachedFromActivityForConfigChanges();
        assertNull(plugin.getActivity());
        plugin.onReattachedToActivityForConfigChanges(() -> activity);
        assertSame(activity, plugin.getActivity());
        plugin.onDetachedFromActivity();
        assertNull(plugin.getActivity());
    }

    @Test
    public void initializeKeepsIdsAndStartsTheSdk() {
        initialize();
        assertEquals("splashID-1", plugin.splashId);
        assertEquals("bannerID-1", plugin.getBannerId());
        assertEquals("rewardedID-1", plugin.rewardedVideoAdManager.adUnitId);
        assertEquals("interstitialID-1", plugin.interstitialAdManager.adUnitId);
        // location=true shows that the consent controller passed to init allows location.
        assertTrue(lastLog("BeiZis").startsWith("init appId=app-1 location=true"));
    }

    @Test
    public void changeSeverNeedsIsShowAndOtherMethodsAreNotImplemented() {
        assertEquals("success: null", call("changeSever", Map.of("isShow", false)));
        assertEquals("setSupportPersonalized false", lastLog("BeiZis"));
        // With no isShow key, argument returns null and the call answers INVALID_ARGUMENT.
        assertEquals("error: INVALID_ARGUMENT Argument 'isShow' is null", call("changeSever", Map.of()));
        // Any method name the handler does not know gets notImplemented.
        assertEquals("notImplemented", call("showBanner", null));
    }

    @Test
    public void splashActivityShowsTheSplashIdAndFinishesOnClose() {
        initialize();
        assertEquals("success: null", call("showSplashAd", null));
        Intent intent = shadowOf(application).getNextStartedActivity();
        // A non-null resolve shows SplashActivity is declared in the manifest Robolectric loads.
        assertNotNull(application.getPackageManager().resolveActivity(intent, 0));
        assertEquals("splashID-1", intent.getStringExtra("splashId"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        assertFalse(splash.isFinishing());
        // The stub's splash placeholder closes the ad on click, and the listener's onAdClosed
        // finishes the activity.
        splash.container.getChildAt(0).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void interstitialShowsOnceLoadedAndShowsNeedAnActivity() {
        initialize();
        plugin.onDetachedFromActivity();
        call("showInterstitial", null);
        call("showRewardedVideo", null);
        // Without an Activity, neither show creates an ad object, so both stay null.
        assertNull(plugin.interstitialAdManager.interstitialAd);
        assertNull(plugin.rewardedVideoAdManager.rewardedVideoAd);
        plugin.onAttachedToActivity(() -> activity);
        assertEquals("success: null", call("showInterstitial", null));
        // Once reattached, the show loads the ad first; the onAdShown log proves showAd ran on a
        // loaded ad.
        assertTrue(plugin.interstitialAdManager.interstitialAd.isLoaded());
        assertEquals("InterstitialAdManager onAdShown", lastLog("BeiZisDemo"));
    }

    @Test
    public void rewardedVideoSendsTheReward() {
        initialize();
        assertEquals("success: null", call("showRewardedVideo", null));
        // The stub plays shown, complete, rewarded and closed in one go, yet only the reward
        // reaches Dart.
        assertEquals(List.of("onAdRewardedSuccess null"), toDart());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void bannerFollowsTheDisplayAndEmptiesOnClose() {
        initialize();
        BannerAdView banner = banner(7);
        // Under the qualifiers above, 360dp wide at xxhdpi (density 3), the plugin asks for a
        // width of 360.5dp.
        assertEquals(360.5f, banner.getAdWidthDp(activity), 0f);
        View ad = banner.getView().getChildAt(0);
        // The stub rounds 56dp times density 3 to a placeholder 168 px tall.
        assertEquals(56 * 3, ad.getLayoutParams().height);
        ad.performClick();
        assertEquals(0, banner.getView().getChildCount());
        // Closing the banner empties its container and reports the viewId to Dart as JSON.
        assertEquals(List.of("onAdClosedBanner {\"viewId\":7}"), toDart());
    }

    @Test
    public void nativeAdTypePicksTheIdAndEmptiesOnClose() {
        initialize();
        NativeAdView nativeAd = nativeAd(3, "4");
        assertEquals("load nativeID-1", lastLog("BeiZis"));
        nativeAd.getView().getChildAt(0).performClick();
        assertEquals(0, nativeAd.getView().getChildCount());
        assertEquals(List.of("onAdClosedNative {\"viewId\":3}"), toDart());
        nativeAd(4, "1");
        assertEquals("load nativeBigID-1", lastLog("BeiZis"));
    }

    @Test
    public void disposeDestroysTheViewsAds() {
        initialize();
        BannerAdView banner = banner(1);
        NativeAdView nativeAd = nativeAd(2, "4");
        banner.dispose();
        nativeAd.dispose();
        // The stub's destroyed flag drops clicks after dispose, so nothing reaches Dart.
        banner.getView().getChildAt(0).performClick();
        nativeAd.getView().getChildAt(0).performClick();
        assertEquals(List.of(), toDart());
    }

    @Test
    public void adsBeforeInitializeFail() {
        // With no initialize in this test, each ad is expected to fail, and each failure reaches
        // Dart under its own method name.
        banner(1);
        nativeAd(2, "4");
        call("showRewardedVideo", null);
        assertEquals(List.of("onAdClosedBannerFailed {\"viewId\":1}", "onAdClosedNativeFailed {\"viewId\":2}", "onAdClosedRewardedFailed null"), toDart());
        call("showSplashAd", null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(application).getNextStartedActivity()).setup().get();
        // The splash fails inside onCreate and finishes at once.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void emptyViewWithoutAnActivity() {
        initialize();
        plugin.onDetachedFromActivity();
        for (String viewType : List.of("banner_ad", "native_ad")) {
            PlatformView view = registry.getFactory(viewType).create(application, 1, Map.of("viewId", "1"));
            // Without an Activity, each factory hands back a bare View rather than an ad view.
            assertEquals(View.class, view.getView().getClass());
        }
    }

    @Test
    public void detachDestroysAdsAndUnhooksTheChannel() {
        initialize();
        call("showInterstitial", null);
        call("showRewardedVideo", null);
        InterstitialAdManager interstitials = plugin.interstitialAdManager;
        RewardedVideoAdManager rewarded = plugin.rewardedVideoAdManager;
        plugin.onDetachedFromEngine(binding);
        // Detaching from the engine destroys both loaded ads and removes the channel handler, so
        // later calls answer notImplemented.
        assertFalse(interstitials.interstitialAd.isLoaded());
        assertFalse(rewarded.rewardedVideoAd.isLoaded());
        assertEquals("notImplemented", call("initialize", Map.of()));
    }
}
