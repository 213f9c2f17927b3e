// Stand-in for the core pay SDK's permission helper: status 0 when every permission is granted
// (asking first, through a headless fragment, when one is not), 1 otherwise.
package sdk.core.pay.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class PermissionHelper {
    public static final int GRANTED = 0;
    public static final int DENIED = 1;

    public interface PermissionCallback {
        void onResult(int status, Object[] args);
    }

    public static void requestPermissions(FragmentActivity activity, String[] permissions, String rationale,
                                          PermissionCallback callback, Object... args) {
        if (allGranted(activity, permissions)) {
            callback.onResult(GRANTED, args);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        fragment.args = args;
        activity.getFragmentManager().beginTransaction().add(fragment, "permission_request").commitNow();
    }

    static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionCallback callback;
        Object[] args;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            callback.onResult(allGranted(activity, permissions) ? GRANTED : DENIED, args);
        }
    }
}
