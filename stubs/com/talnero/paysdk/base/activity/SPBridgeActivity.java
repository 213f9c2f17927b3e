// Stand-in for the pay SDK's bridge activity: for "openAddressBook" it lets the user pick a phone
// contact (ACTION_PICK) and hands the result to the caller's callback.
package com.talnero.paysdk.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;

public class SPBridgeActivity extends Activity {
    private static final int REQUEST_PICK = 1;
    private static BridgeCallback pending;

    public interface BridgeCallback {
        void onResult(int resultCode, Intent data);
    }

    public static void startBridge(FragmentActivity activity, String action, String params, BridgeCallback callback) {
        pending = callback;
        Intent intent = new Intent(activity, SPBridgeActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("params", params);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("openAddressBook".equals(getIntent().getStringExtra("action"))) {
            Intent pick = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            startActivityForResult(pick, REQUEST_PICK);
        } else {
            deliver(RESULT_CANCELED, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK) {
            deliver(resultCode, data);
        }
    }

    private void deliver(int resultCode, Intent data) {
        BridgeCallback callback = pending;
        pending = null;
        finish();
        if (callback != null) {
            callback.onResult(resultCode, data);
        }
    }
}
