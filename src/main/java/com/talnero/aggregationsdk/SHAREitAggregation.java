/*
 * Static entry point that wires the SDK's statistics, payment, analytics and ad modules together
 * and forwards game events to them. InitializeProvider calls initInner at startup with settings
 * built from manifest meta-data. initInner reads the ad app id from meta-data and records the
 * environment in the static currentEnv, which setEnv may later change and getEnv reports. The
 * remaining methods are thin forwards to the event, ad and login helpers.
 */
package com.talnero.aggregationsdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.talnero.ads.openapi.DebugSetting;
import com.talnero.ads.openapi.IStats;
import com.talnero.ads.openapi.IUserIdGetter;
import com.talnero.ads.openapi.ShareItAd;
import com.talnero.ads.openapi.ShareItAdSettings;
import com.talnero.analytics.AnalyticsCollectorsFactory;
import com.talnero.analytics.Stats;
import com.talnero.logindialog.utils.GameLoginHelper;
import com.talnero.paysdk.pay.entry.ISPStats;
import com.talnero.paysdk.pay.entry.SPBuildType;
import com.talnero.paysdk.pay.entry.SPPayService;
import com.talnero.upload.BeylaEventUtil;
import com.talnero.upload.ShareItStats;

import java.util.HashMap;

public class SHAREitAggregation {
  private static final String TAG = "SHAREitAggregation";

  private static final String VN = BuildConfig.VERSION_NAME;
  private static final int VC = BuildConfig.VERSION_CODE;
  /**
   * Manifest meta-data key whose value is used as the app id for payment, analytics and login.
   */
  private static final String KEY_AD_APP_ID = "com.talnero.ads.KEY_APP_ID";

  private static SHAREitEnv currentEnv = SHAREitEnv.Prod;

  @Deprecated
  public static void init(Application application, SHAREitSetting setting) {
  }

  static void initInner(Application application, SHAREitSetting setting) {
    ShareItStats.init(application, setting.getMainHostClass(), VN);

    String adAppId = getAdAppId(application);

    // A null environment is treated as Prod. The payment build type is chosen here, before
    // SPPayService.init runs below.
    if (setting.getEnv() != null && setting.getEnv() == SHAREitEnv.Test) {
      DebugSetting.setTestMode(application);
      SPPayService.setBuildType(SPBuildType.Test);
      currentEnv = SHAREitEnv.Test;
    } else {
      currentEnv = SHAREitEnv.Prod;
      SPPayService.setBuildType(SPBuildType.Prod);
    }

    // Payment events are routed to the analytics Stats module.
    SPPayService.init(application, adAppId, new ISPStats() {
      @Override
      public void onEvent(Context context, String eventId, HashMap<String, String> params) {
        Stats.onEvent(context, eventId, params);
      }
    });

    SHAREitLog.d(TAG, "adAppId=" + adAppId + " currentEnv=" + currentEnv);

    Stats.init(application, new AnalyticsCollectorsFactory(), adAppId);
    ShareItAd.init(application, new ShareItAdSettings.Builder()
            .setMainActivityClass(setting.getMainHostClass())
            .setChannel(setting.getChannel())
            .setUserIdGetter(new IUserIdGetter() {
              @Override
              public String getUserId() {
                return GameLoginHelper.getInstance().getUserId();
              }
            })
            .setEUAgreed(setting.isEUAgreed())
            .setIsMainProcess(setting.getMainProcess())
            .setStatsImpl(new IStats() {
              @Override
              public void onEvent(Context context, String eventId, HashMap<String, String> params) {
                BeylaEventUtil.onEventWithFlurry(context, eventId, params);
              }

              @Override
              public void onSpecialEvent(Context context, String eventId, HashMap<String, String> params, Class<?> eventClass) {
                BeylaEventUtil.onSpecialEventWithFlurry(context, eventId, params, eventClass);
              }

              @Override
              public void onRandomEvent(Context context, String eventId, HashMap<String, String> params) {
                BeylaEventUtil.onRandomEventWithFlurry(context, eventId, params);
              }

              @Override
              public void onHighRandomEvent(Context context, String eventId, HashMap<String, String> params) {
                BeylaEventUtil.onHighRandomEventWithFlurry(context, eventId, params);
              }
            })
            .build());
  }

  /**
   * Switches the environment at runtime. The Test branch matches initInner and also broadcasts an
   * intent carrying host "dev" and an empty log extra. The Prod branch neither broadcasts nor
   * calls DebugSetting.
   */
  public static void setEnv(SHAREitEnv env, Context ctx) {
    if (env == SHAREitEnv.Test) {
      DebugSetting.setTestMode(ctx);
      SPPayService.setBuildType(SPBuildType.Test);
      currentEnv = SHAREitEnv.Test;
      Intent intent = new Intent("3b4659df5e461c5e625a2c19a9797afc");
      intent.putExtra("log", "");
      intent.putExtra("host", "dev");
      ctx.sendBroadcast(intent);

    } else {
      currentEnv = SHAREitEnv.Prod;
      SPPayService.setBuildType(SPBuildType.Prod);
    }
  }

  public static SHAREitEnv getEnv() {
    return currentEnv;
  }

  /**
   * Returns null when the key is missing, and also when meta-data is absent, because the resulting
   * exception is caught; callers receive that null unchanged.
   */
  private static String getAdAppId(Context context) {
    String packageName = context.getPackageName();
    try {
      ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
      return appInfo.metaData.getString(KEY_AD_APP_ID);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * The context argument is not passed on; the event goes to the event utility with the flag set
   * to true.
   */
  public static void onEvent(Context context, String eventId, HashMap<String, String> params) {
    BeylaEventUtil.onEventWithParam(eventId, params, true);
  }

  /**
   * Level start and end are each reported both to event statistics and to the ad module.
   */
  public static void gameLevelStart(String levelName) {
    BeylaEventUtil.gameLevelStart(levelName);
    ShareItAd.gameLevelStart();
  }

  public static void gameLevelEnd(String levelName) {
    BeylaEventUtil.gameLevelEnd(levelName);
    ShareItAd.gameLevelEnd();
  }

  public static void userLogin(Context ctx, String region, GameLoginHelper.OnLoginCompleteListener listener) {
    // The ad app id is read from the manifest again on each login call.
    GameLoginHelper.getInstance().userLogin(ctx, getAdAppId(ctx), region, listener);
  }
}
