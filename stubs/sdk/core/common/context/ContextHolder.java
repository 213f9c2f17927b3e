// Stand-in for the core SDK: the application context, set by the core init.
package sdk.core.common.context;

import android.content.Context;

public class ContextHolder {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
