/*
 * Turns Flutter's requests for a "banner_ad" view into BannerAdView instances. It takes the
 * current Activity and the banner unit id from the plugin at creation time. The creation arguments
 * must be a map that holds a numeric string under "viewId". Also provides the placeholder view
 * that both this factory and the native-ad factory return when there is no Activity.
 */
package ads.bridge;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class BannerAdViewFactory extends PlatformViewFactory {

    public final BinaryMessenger messenger;
    public final BeiziAdPlugin plugin;

    public BannerAdViewFactory(BinaryMessenger messenger, BeiziAdPlugin plugin) {
        // StandardMessageCodec decodes the Dart creation params into a Java Map before create
        // receives them.
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
        this.plugin = plugin;
    }

    @Override
    public PlatformView create(Context context, int id, Object args) {
        Map<String, String> params = (Map<String, String>) args;
        String viewIdStr = params.get("viewId");
        // A missing "viewId" key or a non-numeric value makes parseInt throw, so view creation
        // fails.
        int viewId = Integer.parseInt(viewIdStr);
        Log.d("BannerAdViewFactory", "Creating BannerAdView with context: " + context.getClass().getName() + " viewId: " + viewId + " args: " + args);
        
        // 尝试获取 Activity
        Activity activity = plugin.getActivity();
        if (activity != null) {
            // The banner id is read when the view is created, so views created before "initialize"
            // get a null id.
            return new BannerAdView(activity, messenger, viewId, args, plugin.getBannerId());
        } else {
            Log.e("BannerAdViewFactory", "Activity is null");
            // Without an Activity, Flutter gets an empty view for this id.
            return emptyView(context);
        }
    }

    // An empty view stands in where an ad view can't be created.
    static PlatformView emptyView(Context context) {
        // A bare View draws nothing, so Flutter still receives a valid view for the id and the
        // space stays blank.
        final View emptyView = new View(context);
        return new PlatformView() {
            @Override
            public View getView() {
                return emptyView;
            }

            @Override
            public void dispose() {
            }
        };
    }
}
