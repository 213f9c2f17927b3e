// Stand-in for the core pay SDK's chooser: a dialog listing the apps' icons and labels. Showing it,
// choosing an app and cancelling each reach the listener.
package sdk.core.pay.chooser;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class AppChooserDialog {
    public interface OnChooseListener {
        void onShow(String onShowCallback);

        void onChoose(AppItem app);

        void onCancel();
    }

    public AlertDialog show(Activity activity, final List<AppItem> apps, final String onShowCallback,
                            final OnChooseListener listener) {
        ArrayAdapter<AppItem> adapter = new ArrayAdapter<AppItem>(activity, android.R.layout.select_dialog_item, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(apps.get(position).getLabel());
                view.setCompoundDrawablesWithIntrinsicBounds(apps.get(position).getIcon(), null, null, null);
                return view;
            }
        };
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setAdapter(adapter, (d, which) -> listener.onChoose(apps.get(which)))
                .setOnCancelListener(d -> listener.onCancel())
                .create();
        dialog.setOnShowListener(d -> listener.onShow(onShowCallback));
        dialog.show();
        return dialog;
    }
}
