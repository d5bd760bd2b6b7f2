// Stand-in for the Flutter engine's ActivityPluginBinding: hands the plug-in the host's Activity.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

/**
 * Only getActivity, unlike Flutter's, so a lambda fits.
 */
public interface ActivityPluginBinding {
    Activity getActivity();
}
