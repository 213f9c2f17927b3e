// Stand-in for the core SDK: the package name of the app that installed this one, or null.
package sdk.core.common.install;

import android.content.Context;

public class InstallSource {
    public static String getInstaller(Context context) {
        try {
            return context.getPackageManager().getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
        } catch (Exception e) {
            return null;
        }
    }
}
