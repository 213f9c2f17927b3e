/*
 * Checks how the SDK environment follows the host's manifest and setEnv. Switching to Test turns
 * on ad test mode, the pay Test build and debug logging, and a broadcast moves the event host to
 * dev. Switching back to Prod resets the pay build but sends no broadcast. The second test walks
 * the meta-data branches: mode, main activity class, app id and ad process.
 */
package com.talnero.aggregationsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.talnero.ads.openapi.DebugSetting;
import com.talnero.ads.openapi.ShareItAd;
import com.talnero.analytics.Stats;
import com.talnero.paysdk.pay.entry.SPBuildType;
import com.talnero.paysdk.pay.entry.SPPayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.core.analytics.EventUploader;
import sdk.core.common.log.Logger;

@RunWith(RobolectricTestRunner.class)
public class EnvTest {

    @Test
    public void setEnvSwitchesTheServicesAndBroadcastsTheDebugSwitch() {
        // Release mode gives Prod.
        Application app = SdkStart.start(SdkStart.meta("com.sunit.mode", "release",
                "com.talnero.ads.KEY_APP_ID", "app-1"));
        assertEquals(SHAREitEnv.Prod, SHAREitAggregation.getEnv());

        SHAREitAggregation.setEnv(SHAREitEnv.Test, app);
        // Runs the queued main-looper work so the broadcast sent by setEnv is delivered before the
        // debug and host checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SHAREitEnv.Test, SHAREitAggregation.getEnv());
        assertTrue(DebugSetting.isTestMode());
        assertEquals(SPBuildType.Test, SPPayService.getBuildType());
        assertTrue(Logger.isDebug());
        assertTrue(a.a.d.a.b_2.a());
        assertEquals("dev", EventUploader.getInstance().getHost());

        // Counts broadcasts so far: switching to Prod must send none, so debug state set by Test
        // stays.
        int broadcasts = shadowOf(app).getBroadcastIntents().size();
        SHAREitAggregation.setEnv(SHAREitEnv.Prod, app);
        assertEquals(SHAREitEnv.Prod, SHAREitAggregation.getEnv());
        assertEquals(SPBuildType.Prod, SPPayService.getBuildType());
        assertEquals(broadcasts, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void initBranchesFollowTheMetaData() {
        // No meta-data at all: Prod, with a null channel and app id.
        SdkStart.start(null);
        assertEquals(SHAREitEnv.Prod, SHAREitAggregation.getEnv());
        assertNull(ShareItAd.getSettings().getChannel());
        assertNull(Stats.getAppId());

        // Mode matching ignores case, since DEBUG gives Test; any other value, such as staging,
        // gives Prod.
        SdkStart.start(SdkStart.meta("com.sunit.mode", "DEBUG"));
        assertEquals(SHAREitEnv.Test, SHAREitAggregation.getEnv());
        SdkStart.start(SdkStart.meta("com.sunit.mode", "staging"));
        assertEquals(SHAREitEnv.Prod, SHAREitAggregation.getEnv());

        // A class name that can't be loaded leaves the main activity null without failing init.
        // With no ad process named, the process counts as main.
        SdkStart.start(SdkStart.meta("com.sunit.mainActivity", "com.example.NoSuchActivity",
                "com.talnero.ads.KEY_APP_ID", "app-2"));
        assertNull(ShareItAd.getSettings().getMainActivityClass());
        assertEquals("app-2", Stats.getAppId());
        assertTrue(ShareItAd.getSettings().isMainProcess());

        // Naming a separate ad process makes the test's own process count as not main.
        SdkStart.start(SdkStart.meta("com.sunit.mainActivity", HostActivity.class.getName(),
                "com.sunit.adProcess", "com.talnero.aggregationsdk:ad"));
        assertFalse(ShareItAd.getSettings().isMainProcess());
    }
}
