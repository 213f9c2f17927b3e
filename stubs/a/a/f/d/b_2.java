// Stand-in for the core SDK (obfuscated name kept): core init, which sets the context.
package a.a.f.d;

import android.app.Application;

import sdk.core.common.context.ContextHolder;

public class b_2 {
    public static void a(Application app) {
        ContextHolder.setContext(app);
    }
}
