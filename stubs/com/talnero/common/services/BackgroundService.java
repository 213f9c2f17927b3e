// Stand-in for the common services module: a plain Service base. start() starts the service;
// each start command is handed to onHandleWork. The request code and the flag of start() are the
// real module's; this stand-in schedules no restarts with them.
package com.talnero.common.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class BackgroundService extends Service {

    public static void start(Context context, Class<?> cls, int requestCode, Intent intent, boolean flag) {
        intent.setClass(context, cls);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onHandleWork(intent);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected abstract void onHandleWork(Intent intent);

    protected abstract long getIntervalMillis();

    protected abstract boolean needForeground();
}
