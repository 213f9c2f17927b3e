// Stand-in for the core SDK (obfuscated name kept): the application context.
package a.a.d.c;

import android.content.Context;

import sdk.core.common.context.ContextHolder;

public class c {
    public static Context a() {
        return ContextHolder.getContext();
    }
}
