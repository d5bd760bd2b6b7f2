// Stand-in for the ad SDK's consent controller: what the app lets the SDK read.
package com.beizi.fusion;

public abstract class BeiZiCustomController {
    public abstract boolean isCanUseLocation();

    public abstract boolean isCanUsePhoneState();

    public abstract boolean isCanUseWifiState();

    public abstract boolean isCanUseOaid();

    public abstract boolean isCanUseGaid();
}
