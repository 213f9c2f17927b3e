// Stand-in for the core SDK: whether the installer is Google Play's store.
package sdk.core.common.install.check;

import android.content.Context;

public class InstallChecker {
    private static final String GOOGLE_PLAY = "com.android.vending";

    public static boolean isFromGooglePlay(Context context, String installer) {
        return GOOGLE_PLAY.equals(installer);
    }
}
