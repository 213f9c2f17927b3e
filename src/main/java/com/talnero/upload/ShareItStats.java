/*
 * Starts the SDK from the host Application in a set order: registers a receiver, stores the unit
 * SDK version name, initialises settings, starts the background service, and finally sets up
 * Flurry. The Flurry API key comes from the manifest meta-data. Flurry setup runs once per
 * process, and a failed attempt leaves the flag false so that a later init call retries it.
 */
package com.talnero.upload;

import a.a.d.a.b_2;

import android.app.Application;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.flurry.android.FlurryAgent;
import com.talnero.service.BackgroundDefaultService;

import java.util.concurrent.atomic.AtomicBoolean;

public class ShareItStats {
    private static final String TAG = "ShareItStats";
    
    private static final String KEY_FLURRY_API_KEY = "flurry.sdk.API_KEY";
    /**
     * Becomes true only after the Flurry builder completes, so initFlurry returns early on every
     * later call.
     */
    public static AtomicBoolean hasInitFlurry = new AtomicBoolean(false);

    private static String getFlurryApiKey(Application app) {
        final String pkgName = app.getPackageName();
        // 获取所有meta-data数据
        try {
            // GET_META_DATA is needed for metaData to be filled; when the manifest has no
            // meta-data block, the resulting exception is caught and null is returned.
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            return info.metaData.getString(KEY_FLURRY_API_KEY);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean hasClazz(String clazzName) {
        try {
            Class.forName(clazzName);

            return true;
        } catch (Throwable t) {
            b_2.a(TAG, "#hasClazz hasNo = " + clazzName);

            return false;
        }
    }

    public static void init(Application app, Class mainHostClass, String unitSdkVersionName) {
    	b_2.a("GE.");
    	
		// A registration failure is swallowed so the remaining setup steps still run.
		try {
            IntentFilter filter = new IntentFilter("3b4659df5e461c5e625a2c19a9797afc");
            app.registerReceiver(new DogReceiver(app), filter);
        } catch (Exception e) {
        	
		} 

        // 设定UnitSDKVersionName
        setUnitSdkVersionName(unitSdkVersionName);
		
    	// 初始化Setting配置
    	GameStatisticsSetting.init(app, mainHostClass);
    	
        a.a.f.d.b_2.a(app);
        BackgroundDefaultService.startBackgroundService(app);

        // 初始化Flurry统计
        initFlurry(app);

        b_2.a(TAG, "Game sdk init success!");
    }

    /**
     * 初始化Flurry
     */
    private static void initFlurry(Application app) {
        if (hasInitFlurry.get()) {
            return;
        }
        try {
            if (hasClazz("com.flurry.android.FlurryAgent")) {
                final String flurryApiKey = getFlurryApiKey(app);
                // With no key, b_2.a() decides between throwing and returning quietly; the thrown
                // exception is caught by the outer catch and only logged, so init itself never
                // fails here.
                if (TextUtils.isEmpty(flurryApiKey)) {
                    if (b_2.a()) {
                        throw new IllegalArgumentException("API key not specified, check <meta-data flurry.sdk.API_KEY> in manifest");
                    } else {
                        return;
                    }
                }

                new FlurryAgent.Builder()
                        .withCaptureUncaughtExceptions(true) // Flurry异常捕获
                        .withLogEnabled(true)
                        .build(app, flurryApiKey);
                hasInitFlurry.set(true);
            }
        } catch (Throwable t) {
            b_2.b(TAG, "#flurry initialize throwable = " + t);
        }
    }

    private static void setUnitSdkVersionName(String unitSdkVersionName) {
        com.talnero.analytics.a.b_2.d(unitSdkVersionName);
    }
}
