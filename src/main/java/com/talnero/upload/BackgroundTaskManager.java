/*
 * A process-wide singleton that owns one java.util.Timer. After 2000 ms, and then every 20000 ms,
 * the timer uploads stored events under the "background" source, but only when the store holds
 * any. initTimerTask cancels any existing timer before creating a new one, so repeated calls leave
 * a single timer running. cancelTimerTask stops the timer and returns early when none exists.
 */
package com.talnero.upload;

import sdk.core.analytics.EventUploader;
import sdk.core.analytics.store.EventStore;
import sdk.core.common.log.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class BackgroundTaskManager {

    private static String TAG = "Back_TaskManager";

    private TimerTask mTimerTask;

    private Timer mTimer;

    private int mDelay = 2000;
    private int mPeriod = 20000;

    private volatile static BackgroundTaskManager mInstance = null;

    private BackgroundTaskManager() {

    }

    /**
     * get instance
     */
    public static BackgroundTaskManager getInstance() {
        // Double-checked locking; the volatile field makes a fully built instance visible to
        // threads that skip the lock.
        if (mInstance == null) {
            synchronized (BackgroundTaskManager.class) {
                if (mInstance == null) {
                    mInstance = new BackgroundTaskManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * cancel timer task
     */
    public void cancelTimerTask() {
        if (mTimer == null && mTimerTask == null) {
            return;
        }

        if (mTimer != null) {
            // A cancelled Timer cannot take new tasks, which is why initTimerTask always builds a
            // new one.
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        Logger.d(TAG, "cancelTask is invoked");
    }

    /**
     * init timer task
     */
    public void initTimerTask() {
        Logger.d(TAG, "initTimer is invoked");
        cancelTimerTask();

        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                // Catching here keeps one failed upload from throwing out of run, which would end
                // the Timer thread and every later run.
                try {
                    Logger.d(TAG, "dispatch Upload");
                    dispatchUpload();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        mTimer = new Timer();
        // Fixed-delay scheduling: the first run comes after 2000 ms, and each later run is timed
        // 20000 ms from when the previous one actually ran.
        mTimer.schedule(mTimerTask, mDelay, mPeriod);
    }

    /**
     * dispatch pending event upload
     */
    private void dispatchUpload() {
        // With no stored events the upload is skipped entirely.
        if (EventStore.getInstance().getEventCount() == 0) {
            return;
        }

        EventUploader.getInstance().upload("background");
    }

}
