// Stand-in for the core SDK (obfuscated name kept): the network type, "wifi", "mobile" or "none".
package a.a.g;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class e {
    private final Context context;

    private e(Context context) {
        this.context = context;
    }

    public static e c(Context context) {
        return new e(context);
    }

    public String f() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
