// Stand-in for the ad network's SDK (ad services are not rebuilt here): it serves no ads. init and
// the personalisation flag are remembered and logged; an ad loads only after init with an app id
// and with a unit id of its own, and a loaded ad's creative is a plain placeholder view.
package com.beizi.fusion;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class BeiZis {
    static final String TAG = "BeiZis";
    /** onAdFailed codes: init has had no app id, or the ad has no unit id. */
    static final int ERROR_NO_APP_ID = 1;
    static final int ERROR_NO_AD_UNIT_ID = 2;

    static String appId;
    static BeiZiCustomController controller;
    static boolean supportPersonalized = true;

    private BeiZis() {
    }

    public static void init(Context context, String appId, BeiZiCustomController controller) {
        BeiZis.appId = appId;
        BeiZis.controller = controller;
        Log.i(TAG, "init appId=" + appId + " location=" + controller.isCanUseLocation()
                + " phoneState=" + controller.isCanUsePhoneState() + " wifiState=" + controller.isCanUseWifiState()
                + " oaid=" + controller.isCanUseOaid() + " gaid=" + controller.isCanUseGaid());
    }

    public static void setSupportPersonalized(boolean supportPersonalized) {
        BeiZis.supportPersonalized = supportPersonalized;
        Log.i(TAG, "setSupportPersonalized " + supportPersonalized);
    }

    /** 0 when an ad of this unit id can load, else the onAdFailed code. */
    static int loadError(String adUnitId) {
        if (appId == null || appId.isEmpty()) return ERROR_NO_APP_ID;
        if (adUnitId == null || adUnitId.isEmpty()) return ERROR_NO_AD_UNIT_ID;
        Log.i(TAG, "load " + adUnitId);
        return 0;
    }

    /** The creative's placeholder, sized in dp (or MATCH_PARENT / WRAP_CONTENT); a click on it closes the ad. */
    static View placeholder(Context context, float widthDp, int heightDp, View.OnClickListener close) {
        float density = context.getResources().getDisplayMetrics().density;
        View view = new View(context);
        view.setBackgroundColor(Color.rgb(255, 160, 0));
        view.setLayoutParams(new ViewGroup.LayoutParams(widthDp < 0 ? (int) widthDp : Math.round(widthDp * density),
                heightDp < 0 ? heightDp : Math.round(heightDp * density)));
        view.setOnClickListener(close);
        return view;
    }
}
