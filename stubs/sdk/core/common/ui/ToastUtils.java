// Stand-in for the core SDK's toast helper.
package sdk.core.common.ui;

import android.widget.Toast;

import sdk.core.common.context.ContextHolder;

public class ToastUtils {
    public static void show(String msg, int duration) {
        Toast.makeText(ContextHolder.getContext(), msg, duration).show();
    }
}
