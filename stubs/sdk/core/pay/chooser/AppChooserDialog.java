// Stand-in for the core pay SDK's chooser: a dialog listing the apps' labels. Showing it,
// choosing an app and cancelling each reach the listener.
package sdk.core.pay.chooser;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

public class AppChooserDialog {
    public interface OnChooseListener {
        void onShow(String onShowCallback);

        void onChoose(AppItem app);

        void onCancel();
    }

    public AlertDialog show(Activity activity, final List<AppItem> apps, final String onShowCallback,
                            final OnChooseListener listener) {
        CharSequence[] labels = new CharSequence[apps.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = apps.get(i).getLabel();
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(labels, (d, which) -> listener.onChoose(apps.get(which)))
                .setOnCancelListener(d -> listener.onCancel())
                .create();
        dialog.setOnShowListener(d -> listener.onShow(onShowCallback));
        dialog.show();
        return dialog;
    }
}
