package com.talnero.service;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import sdk.core.common.log.Logger;

/**
 * Creates the service's workerHandler once the looper runs, unless a start command made it.
 */
class ServiceLooperThread extends HandlerThread {

    final BackgroundDefaultService service;

    ServiceLooperThread(BackgroundDefaultService service, String name) {
        super(name);
        this.service = service;
    }

    protected void onLooperPrepared() {
        Looper looper = this.getLooper();
        synchronized (this.service.workerThread) {
            // A start command that came first may have made it already.
            if (this.service.workerHandler == null) {
                this.service.workerHandler = new Handler(looper);
            }
            // onDestroy ran first and only set the flag, so the quit is posted here instead and
            // the log below is skipped.
            if (this.service.destroyPending) {
                this.service.workerHandler.post(new QuitThreadTask(this));
                return;
            }
        }

        Logger.d(BackgroundDefaultService.tag, "onLooperPrepared end");
    }
}
