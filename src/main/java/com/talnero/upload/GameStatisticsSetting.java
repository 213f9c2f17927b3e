/*
 * Registers one lifecycle callback on the application that turns the main activity's create,
 * resume, pause and destroy into BeylaEventUtil session events. Other activities, including
 * subclasses of the main class, send nothing. Start, stop and save-state are ignored. Each call to
 * init adds another callback, so calling it twice would send every event twice.
 */
package com.talnero.upload;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Sends the game session events from the main host activity's lifecycle. Activities of other
 * classes, and every activity when no host class is known, send nothing.
 */
public class GameStatisticsSetting {

    /**
     * mainClass may be null; isMain is then always false, and no events are ever sent.
     */
    public static void init(Application app, final Class mainClass) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Runs on every creation of the main activity, including recreation, with the app
                // init event always before gameStart.
                if (isMain(activity)) {
                    BeylaEventUtil.uploadAppInitEvent();
                    BeylaEventUtil.gameStart();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (isMain(activity)) {
                    // Pairs with gamePause, which the tests show measures the time since the saved
                    // resume.
                    BeylaEventUtil.gameResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (isMain(activity)) {
                    BeylaEventUtil.gamePause();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (isMain(activity)) {
                    BeylaEventUtil.gameEnd();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            private boolean isMain(Activity activity) {
                // Compares Class objects by identity, so only an exact class match counts, not
                // instanceof.
                return mainClass != null && mainClass == activity.getClass();
            }
        });
    }
}
