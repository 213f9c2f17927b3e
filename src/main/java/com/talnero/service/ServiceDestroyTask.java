/*
 * Runs on the worker thread after onDestroy has cleared its queue and quits the service's
 * HandlerThread; a failing quit is logged, not thrown.
 */
package com.talnero.service;

import sdk.core.common.log.Logger;

class ServiceDestroyTask implements Runnable {
    final BackgroundDefaultService service;

    ServiceDestroyTask(BackgroundDefaultService service) {
        this.service = service;

    }

    public void run() {
        try {
            this.service.workerThread.quit();
        } catch (Exception e) {
            Logger.e(BackgroundDefaultService.tag, "onDestroy looper quit e = " + e.toString());
        }

    }
}
