/*
 * A BackgroundService whose work starts the shared BackgroundTaskManager upload timer and whose
 * destroy cancels that timer. Start commands are not handled inline: StartCommandTask objects are
 * posted to workerHandler and reach the base class on the worker thread. On destroy, the thread is
 * quit either by ServiceDestroyTask or, if the handler does not exist yet, through destroyPending,
 * which ServiceLooperThread checks. Every read and write of workerHandler and destroyPending here
 * and in ServiceLooperThread happens while holding the workerThread lock.
 */
package com.talnero.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.talnero.app.WorkHandler;
import com.talnero.common.services.BackgroundService;
import com.talnero.upload.BackgroundTaskManager;

import java.util.concurrent.atomic.AtomicBoolean;

import sdk.core.common.log.Logger;

/**
 * Runs its work on a private HandlerThread. workerHandler exists only once that looper is ready:
 * a start waits for the looper and makes it, and destroy checks for it.
 */
public class BackgroundDefaultService extends BackgroundService {
    static String tag;
    private static int requestCode;
    private static int intervalMillis;
    HandlerThread workerThread;
    volatile Handler workerHandler;
    boolean destroyPending;

    public void onCreate() {
        Logger.d(tag, "onCreate()");
        super.onCreate();
        this.workerThread = new ServiceLooperThread(this, "BackgroundDefaultService");
        this.workerThread.start();
    }

    public void onDestroy() {
        Logger.d(tag, "onDestroy()");
        super.onDestroy();
        // ServiceLooperThread takes this same lock, so the null check and the destroyPending flag
        // cannot interleave with creating the handler.
        synchronized (this.workerThread) {
            BackgroundTaskManager.getInstance().cancelTimerTask();
            if (this.workerHandler != null) {
                // Queued start commands are dropped first, so the quit task runs next instead of
                // after them.
                this.workerHandler.removeCallbacksAndMessages(null);
                this.workerHandler.post(new ServiceDestroyTask(this));
            } else {
                // The looper is not ready yet, so onLooperPrepared sees this flag and posts the
                // quit itself.
                this.destroyPending = true;
            }

        }
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d(tag, "onStartCommand");
        // A start command that arrives before the looper is ready waits for it and is queued.
        synchronized (this.workerThread) {
            if (this.workerHandler == null) {
                // getLooper blocks until the thread started in onCreate has prepared its looper.
                this.workerHandler = new Handler(this.workerThread.getLooper());
            }
            this.workerHandler.post(new StartCommandTask(this, intent, flags, startId));
        }

        // From Android O the service is not restarted after being killed; before that, the system
        // restarts it and redelivers the last intent.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? START_NOT_STICKY : START_REDELIVER_INTENT;
    }

    // Lets queued start commands reach the base implementation.
    int superOnStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected long getIntervalMillis() {
        return intervalMillis;
    }

    /**
     * Uses request code 1002; any Throwable is swallowed, so a failed start is silent.
     */
    public static final void startBackgroundService(Context context) {
        try {
            Logger.d(tag, "start() background service ");
            start(context, BackgroundDefaultService.class, requestCode, new Intent(), true);
        } catch (Throwable e) {
        }

    }

    @Override
    protected void onHandleWork(Intent intent) {
        try {
            Logger.d(tag, "onHandleWork");
            new TimerStarter().handleWork(this, intent, "background");
        } catch (Throwable e) {
            Logger.e(tag, "onStartCommand(), BackgroundDefaultService e = " + e.toString());
        }

    }

    @Override
    protected boolean needForeground() {
        return false;
    }

    static {
        requestCode = 1002;
        // 3 × 60000 = 180000 ms, so getIntervalMillis reports three minutes.
        intervalMillis = 3 * 60000;
        tag = "Back_DefaultService";
    }

    /**
     * The running flag is static, so concurrent handleWork calls in one process run doWork only
     * once and the others return 0 at once; the return value is 0 on every path.
     */
    public static class TimerStarter implements WorkHandler {
        private static final AtomicBoolean running = new AtomicBoolean(false);

        public TimerStarter() {
        }

        @Override
        public int handleWork(Context context, Intent intent, String source) {
            if (!running.compareAndSet(false, true)) {
                return 0;
            } else {
                try {
                    this.doWork(context, source);
                } catch (Throwable e) {
                }

                // Reached even when doWork threw, because the Throwable is caught above, so the
                // flag never stays set.
                running.set(false);
                return 0;
            }
        }

        private void doWork(Context context, String source) {
            Logger.d(tag, "begin beyla work!");
            BackgroundTaskManager.getInstance().initTimerTask();
        }
    }
}
