/*
 * Walks BeiziAdPlugin through one whole session and prints each step instead of asserting. The
 * session attaches, initializes and makes a few channel calls, including bad and unknown ones. It
 * then creates, clicks and disposes a banner and a native view, starts and closes the splash,
 * detaches, and makes one more call. Every call from Dart prints with its reply, SDK logs print as
 * they happen, and calls to Dart are printed together at the end.
 */
package ads.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.wiley.beizi_ad.SplashActivity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the Flutter engine and Dart around the plug-in under Robolectric, and prints
 * each answer, each call that reaches Dart and the plug-in's log. Run by `mvn -q test-compile exec:exec`.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        // Sends every Log line to standard output, so the stub SDK's log mixes in with the
        // replies.
        ShadowLog.stream = System.out;
        Application application = RuntimeEnvironment.getApplication();
        BinaryMessenger messenger = new BinaryMessenger();
        PlatformViewRegistry registry = new PlatformViewRegistry();
        FlutterPlugin.FlutterPluginBinding binding = new FlutterPlugin.FlutterPluginBinding(application, messenger, registry);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        BeiziAdPlugin plugin = new BeiziAdPlugin();
        plugin.onAttachedToEngine(binding);
        plugin.onAttachedToActivity(() -> activity);

        Map<String, Object> ids = new HashMap<>();
        for (String[] id : new String[][] {{"appId", "app-1"}, {"splashID", "splash-1"}, {"nativeID", "native-1"},
                {"nativeBigID", "native-big-1"}, {"fullscreenID", "fullscreen-1"}, {"rewardedID", "rewarded-1"},
                {"interstitialID", "interstitial-1"}, {"bannerID", "banner-1"}}) {
            ids.put(id[0], id[1]);
        }
        call(messenger, "initialize", ids);
        call(messenger, "changeSever", Map.of("isShow", false));
        // With null arguments every argument lookup gives null, so this shows the missing isShow
        // error.
        call(messenger, "changeSever", null);
        call(messenger, "showInterstitial", null);
        call(messenger, "showRewardedVideo", null);
        // Any name the handler does not know answers notImplemented.
        call(messenger, "unknownMethod", null);

        BannerAdView banner = (BannerAdView) registry.getFactory("banner_ad").create(application, 1, Map.of("viewId", "1"));
        System.out.println("banner_ad view 1 holds " + describe(banner.getView()));
        // The click closes the ad, so the next line reports 0 views.
        banner.getView().getChildAt(0).performClick();
        System.out.println("banner_ad view 1 clicked, holds " + describe(banner.getView()));
        NativeAdView nativeAd = (NativeAdView) registry.getFactory("native_ad").create(application, 2, Map.of("viewId", "2", "adType", "4"));
        System.out.println("native_ad view 2 holds " + describe(nativeAd.getView()));
        nativeAd.getView().getChildAt(0).performClick();
        System.out.println("native_ad view 2 clicked, holds " + describe(nativeAd.getView()));
        banner.dispose();
        nativeAd.dispose();

        call(messenger, "showSplashAd", null);
        // getNextStartedActivity only returns the intent that startActivity got; Robolectric does
        // not launch it, so the splash is built by hand next.
        Intent started = shadowOf(application).getNextStartedActivity();
        System.out.println("started " + started.getComponent().getClassName() + " splashId=" + started.getStringExtra("splashId"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
        System.out.println("splash holds " + describe(splash.container) + ", finishing=" + splash.isFinishing());
        // The click closes the splash and its listener finishes the activity, so finishing turns
        // true.
        splash.container.getChildAt(0).performClick();
        System.out.println("splash clicked, finishing=" + splash.isFinishing());

        plugin.onDetachedFromActivity();
        plugin.onDetachedFromEngine(binding);
        // After detach the channel has no handler, so this prints notImplemented.
        call(messenger, "initialize", ids);
        // Calls toward Dart were only recorded until now; they print here in the order they were
        // sent.
        for (MethodCall toDart : messenger.callsToDart("beizi_ad")) {
            System.out.println("to Dart: " + toDart);
        }
    }

    private static void call(BinaryMessenger messenger, String method, Object arguments) {
        // Prints e.g. "changeSever {isShow=false} -> success: null".
        System.out.println(method + " " + arguments + " -> " + messenger.callFromDart("beizi_ad", new MethodCall(method, arguments)));
    }

    private static String describe(ViewGroup container) {
        // Reports the child count and the first child's layout size; MATCH_PARENT shows as -1, so
        // the splash reads "1 view(s), the first -1x-1 px".
        return container.getChildCount() + " view(s)" + (container.getChildCount() == 0 ? ""
                : ", the first " + container.getChildAt(0).getLayoutParams().width + "x" + container.getChildAt(0).getLayoutParams().height + " px");
    }
}
