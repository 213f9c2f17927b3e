// Stand-in for the ad SDK (not rebuilt here): it only keeps whether test mode was asked for.
package com.talnero.ads.openapi;

import android.content.Context;

public class DebugSetting {
    private static boolean testMode;

    public static void setTestMode(Context context) {
        testMode = true;
    }

    public static boolean isTestMode() {
        return testMode;
    }
}
