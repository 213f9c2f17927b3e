// Stand-in for the core SDK (obfuscated name kept): c(portal) is the event upload.
package a.a.a;

import sdk.core.analytics.EventUploader;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 b() {
        return INSTANCE;
    }

    public void c(String portal) {
        EventUploader.getInstance().upload(portal);
    }
}
