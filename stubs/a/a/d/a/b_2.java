// Stand-in for the core SDK (obfuscated name kept): the logger, and a() tells debug mode.
package a.a.d.a;

import sdk.core.common.log.Logger;

public class b_2 {
    private static final String TAG = "SDK";

    public static boolean a() {
        return Logger.isDebug();
    }

    public static void a(String msg) {
        Logger.d(TAG, msg);
    }

    public static void a(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void b(String tag, String msg) {
        Logger.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }
}
