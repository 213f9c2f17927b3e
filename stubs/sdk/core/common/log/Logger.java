// Stand-in for the core SDK's logger: writes to android.util.Log and keeps the debug-mode flag.
package sdk.core.common.log;

import android.util.Log;

public class Logger {
    private static volatile boolean debug;

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
