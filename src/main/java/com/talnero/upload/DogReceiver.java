/*
 * Receives the debug switch broadcast. A "log" extra turns debug logging on, and a non-empty
 * "host" extra points the event uploader at that host. Each extra is checked on its own, so either
 * one works alone.
 */
package com.talnero.upload;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import sdk.core.analytics.EventUploader;
import sdk.core.common.log.Logger;

/**
 * Receives the debug switch that SHAREitAggregation.setEnv(Test) broadcasts: a "log" extra turns
 * debug mode on, a "host" extra points the event uploader at that host.
 */
public class DogReceiver extends BroadcastReceiver {
    private static final String TAG = "DogReceiver";
    private final Application app;

    public DogReceiver(Application app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored.
        if (intent == null) {
            return;
        }
        // Only the presence of the extra counts and its value is never read. Nothing in this
        // receiver turns debug mode back off.
        if (intent.hasExtra("log")) {
            Logger.setDebug(true);
        }
        String host = intent.getStringExtra("host");
        if (!TextUtils.isEmpty(host)) {
            EventUploader.getInstance().setHost(host);
        }
        // Logs the resulting state; host prints as null when the extra was absent.
        Logger.d(TAG, app.getPackageName() + " debug=" + Logger.isDebug() + " host=" + host);
    }
}
