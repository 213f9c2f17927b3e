/*
 * Starts the SDK during application startup, when the system creates this content provider, using
 * values from the manifest meta-data. getMetadataValue collects four things into a string map: the
 * channel, the environment, the host activity class and an ad-process flag. It falls back to the
 * launcher activity and the current process name when meta-data is missing. init turns that map
 * into a setting builder and passes the built settings to initInner of the aggregation class. The
 * data-access methods are inert stubs, so the provider serves only as a startup hook.
 */
package com.talnero.aggregationsdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InitializeProvider extends ContentProvider {
    private static final String TAG = "InitializeProvider";
    /**
     * Manifest meta-data names; the same strings also serve as the keys of the map built by
     * getMetadataValue and read back in init.
     */
    private static final String KEY_META_DATA_ENV = "com.sunit.mode";
    private static final String KEY_META_DATA_CHANNEL = "com.sunit.channel";
    private static final String KEY_META_DATA_HOST_CLASS = "com.sunit.mainActivity";
    private static final String KEY_META_DATA_AD_PROCESS = "com.sunit.adProcess";
    private static final String ENV_TEST = "debug";

    @Override
    public boolean onCreate() {
        // Runs when the system creates the provider in a process that hosts it; true is returned
        // whenever init returns, whatever init managed to configure.
        init(getContext());
        return true;
    }

    /**
     * Scans the running app processes for this pid; the last match wins, and an empty string is
     * returned if none matches.
     */
    private String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    /**
     * Resolves the package's launch intent to the first matching activity's class name; returns an
     * empty string when the package has no launch intent or nothing resolves.
     */
    private String getLauncherActivityName(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return "";
        }
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        if (list != null && !list.isEmpty()) {
            return list.get(0).activityInfo.name;
        } else {
            return "";
        }
    }

    /**
     * Any exception inside the try block ends reading at that point, including absent meta-data or
     * the IllegalStateException thrown below. The map is then returned with only the entries
     * gathered so far.
     */
    private Map<String, String> getMetadataValue(Context context) {
        Map<String, String> ret = new HashMap<String, String>();
        String packageName = context.getPackageName();
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // read channel from metadata
            {
                String channel = appInfo.metaData.getString(KEY_META_DATA_CHANNEL);
                if (channel != null && !TextUtils.isEmpty(channel)) {
                    ret.put(KEY_META_DATA_CHANNEL, channel);
                }
            }
            // read env from metadata
            {
                String env = appInfo.metaData.getString(KEY_META_DATA_ENV);
                if (env != null && !TextUtils.isEmpty(env)) {
                    ret.put(KEY_META_DATA_ENV, env);

                }
            }
            // read main host class from metadata
            {
                // An explicit meta-data class name wins; otherwise the launcher activity's name is
                // stored as the host class.
                String mainHostClass = appInfo.metaData.getString(KEY_META_DATA_HOST_CLASS);
                if (mainHostClass != null && !TextUtils.isEmpty(mainHostClass)) {
                    ret.put(KEY_META_DATA_HOST_CLASS, mainHostClass);
                } else {
                    String launcherActivityName = getLauncherActivityName(context);
                    if (launcherActivityName != null && !TextUtils.isEmpty(launcherActivityName)) {
                        ret.put(KEY_META_DATA_HOST_CLASS, launcherActivityName);
                    } else {
                        throw new IllegalStateException("SUnit SDK cannot find launcherActivityName, please check <meta-data com.sunit.mainActivity> in Manifest");
                    }
                }
            }
            // read is main ad process
            {
                String adProcess = appInfo.metaData.getString(KEY_META_DATA_AD_PROCESS);
                // With no configured ad process, the current process name is used, so the
                // comparison is always true and every process counts as the main one. Example:
                // configured "com.app:ads" while running in "com.app" stores "false".
                if (TextUtils.isEmpty(adProcess)) {
                    adProcess = getCurrentProcessName(context);
                }
                boolean isMainProcess = TextUtils.equals(adProcess, getCurrentProcessName(context));
                ret.put(KEY_META_DATA_AD_PROCESS, String.valueOf(isMainProcess));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    void init(Context context) {
        // Nothing is initialised unless the application context is an Application, since initInner
        // takes one.
        if (context == null || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        SHAREitSetting.Builder settingBuilder = new SHAREitSetting.Builder();
        Map<String, String> metaData = getMetadataValue(context);
        if (metaData.containsKey(KEY_META_DATA_CHANNEL)) {
            SHAREitLog.d(TAG, "init channel=" + metaData.get(KEY_META_DATA_CHANNEL));
            settingBuilder.setChannel(metaData.get(KEY_META_DATA_CHANNEL));
        }
        if (metaData.containsKey(KEY_META_DATA_ENV)) {
            SHAREitLog.d(TAG, "init env=" + metaData.get(KEY_META_DATA_ENV));
            // Only "debug" in any letter case selects Test; any other non-empty value selects
            // Prod, and an absent key leaves the builder's environment unset.
            if (ENV_TEST.equalsIgnoreCase(metaData.get(KEY_META_DATA_ENV))) {
                settingBuilder.setEnv(SHAREitEnv.Test);
            } else {
                settingBuilder.setEnv(SHAREitEnv.Prod);
            }
        }
        if (metaData.containsKey(KEY_META_DATA_HOST_CLASS)) {
            SHAREitLog.d(TAG, "init mainHostClass=" + metaData.get(KEY_META_DATA_HOST_CLASS));
            String mainHostClass = metaData.get(KEY_META_DATA_HOST_CLASS);
            if (mainHostClass != null && !TextUtils.isEmpty(mainHostClass)) {
                // A class name that cannot be loaded is only printed by printStackTrace, leaving
                // the host class unset in the builder.
                try {
                    settingBuilder.setMainHostClass(Class.forName(mainHostClass));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Defaults to false when the map lacks the flag, which happens when meta-data reading
        // stopped early; Boolean.valueOf turns only "true", in any case, into true.
        boolean isMainProcess = false;
        if (metaData.containsKey(KEY_META_DATA_AD_PROCESS)) {
            isMainProcess = Boolean.valueOf(metaData.get(KEY_META_DATA_AD_PROCESS));
        }
        SHAREitLog.d(TAG, "init isMainProcess=" + isMainProcess);
        settingBuilder.setIsMainProcess(isMainProcess);
        SHAREitLog.d(TAG, "call SHAREitAggregation.init");
        SHAREitAggregation.initInner((Application) context.getApplicationContext(), settingBuilder.build());
    }

    /**
     * Deletes and updates report zero rows, while getType, insert and query return null.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
