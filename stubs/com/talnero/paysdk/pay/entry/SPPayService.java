// Plain stand-in for the billing SDK (not rebuilt here): it keeps the build type and app id and
// reports its init; it takes no payment, so nothing is ever paid.
package com.talnero.paysdk.pay.entry;

import android.content.Context;

import java.util.HashMap;

public class SPPayService {
    private static SPBuildType buildType = SPBuildType.Prod;
    private static String appId;

    public static void setBuildType(SPBuildType type) {
        buildType = type;
    }

    public static SPBuildType getBuildType() {
        return buildType;
    }

    public static String getAppId() {
        return appId;
    }

    public static void init(Context context, String id, ISPStats stats) {
        appId = id;
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", id);
        params.put("build_type", buildType.name());
        stats.onEvent(context, "pay_init", params);
    }
}
