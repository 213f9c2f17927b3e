/*
 * Broadcast receiver that turns each system action into a short name through
 * Source.transferAction. Power, screen, user-present, package and media events then call
 * a_2.b().c("background").
 */
package com.talnero.upload.keepupload;

import a.a.a.a_2;
import a.a.d.a.b_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class GlobalReceiver extends BroadcastReceiver {
    private static final String TAG = "GlobalReceiver";
    
    @Override
    public void onReceive(Context context, Intent intent) {
    	if (intent == null || intent.getAction() == null)
    		return;
    	final String action = intent.getAction();
        b_2.d(TAG, "onReceive:" + action);
        // The null check above means only an empty action can end here.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (Source.transferAction(action)) {
            case Source.RECEIVER_ACTION_POWER_CONNECTED:
            case Source.RECEIVER_ACTION_USER_PRESENT:
            case Source.RECEIVER_ACTION_SCREEN_OFF:
            case Source.RECEIVER_ACTION_SCREEN_ON:
            case Source.RECEIVER_ACTION_PACKAGE_ADDED:
            case Source.RECEIVER_ACTION_PACKAGE_REPLACED:
            case Source.RECEIVER_ACTION_PACKAGE_REMOVED:
            case Source.RECEIVER_ACTION_MEDIA_MOUNTED:
            case Source.RECEIVER_ACTION_MEDIA_UNMOUNTED:
                // Connectivity and Wi-Fi names, and raw actions that transferAction returns
                // unchanged, match no case and do nothing.
                a_2.b().c("background");
                break;
        }
    }
}
