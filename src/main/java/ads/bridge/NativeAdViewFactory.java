/*
 * Creates a NativeAdView for each Flutter "native_ad" view. It takes the "viewId" from the
 * creation arguments, the current Activity and both native unit ids from the plugin. Falls back to
 * the shared empty placeholder when no Activity is attached.
 */
package ads.bridge;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class NativeAdViewFactory extends PlatformViewFactory {

    public final BinaryMessenger messenger;
    public final BeiziAdPlugin plugin;

    public NativeAdViewFactory(BinaryMessenger messenger,BeiziAdPlugin plugin) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
        this.plugin = plugin;
    }

    @Override
    public PlatformView create(Context context, int id, Object args) {
        // The args must be a map holding a numeric string under "viewId", or parseInt throws and
        // view creation fails.
        Map<String, String> params = (Map<String, String>) args;
        String viewIdStr = params.get("viewId");
        int viewId = Integer.parseInt(viewIdStr);
        Log.d("NativeAdViewFactory", "Creating NativeAdView with context: " + context.getClass().getName() + " viewId: " + viewId);
        
        // 尝试获取 Activity
        Activity activity = plugin.getActivity();
        if (activity != null) {
            // This channel only sends events and never sets a handler, so it leaves the plugin's
            // handler for incoming calls in place.
            final MethodChannel channel = new MethodChannel(messenger, "beizi_ad");
            // The full args map is passed on so the view can read its "adType".
            return new NativeAdView(activity, channel, viewId, args, plugin.getNativeId(), plugin.getNativeBigId());
        } else {
            Log.e("NativeAdViewFactory", "Activity is null");
            // Without an Activity, Flutter gets an empty view for this id.
            return BannerAdViewFactory.emptyView(context);
        }
    }
}
