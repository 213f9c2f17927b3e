// Stand-in for the sign-in module's time store: start, resume and per-level start times kept in
// SharedPreferences; 0 when unset.
package com.talnero.logindialog.utils;

import android.content.SharedPreferences;

import sdk.core.common.context.ContextHolder;

public class GameTimeStore {
    private static final String KEY_START = "start_time";
    private static final String KEY_RESUME = "resume_time";
    private static final String KEY_LEVEL = "level_start_time_";

    private static SharedPreferences prefs() {
        return ContextHolder.getContext().getSharedPreferences("game_time_store", 0);
    }

    public static long getStartTime() {
        return prefs().getLong(KEY_START, 0);
    }

    public static void saveStartTime(long time) {
        prefs().edit().putLong(KEY_START, time).apply();
    }

    public static long getResumeTime() {
        return prefs().getLong(KEY_RESUME, 0);
    }

    public static void saveResumeTime(long time) {
        prefs().edit().putLong(KEY_RESUME, time).apply();
    }

    public static long getLevelStartTime(String levelName) {
        return prefs().getLong(KEY_LEVEL + levelName, 0);
    }

    public static void saveLevelStartTime(String levelName, long time) {
        prefs().edit().putLong(KEY_LEVEL + levelName, time).apply();
    }
}
