/*
 * Checks what the content provider does at app start with the usual host meta-data. The app id
 * reaches analytics and pay, debug mode turns on the Test services, and the channel and main
 * activity reach the ad settings. The background service is started too.
 */
package com.talnero.aggregationsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.talnero.ads.openapi.DebugSetting;
import com.talnero.ads.openapi.ShareItAd;
import com.talnero.analytics.Stats;
import com.talnero.paysdk.pay.entry.SPBuildType;
import com.talnero.paysdk.pay.entry.SPPayService;
import com.talnero.service.BackgroundDefaultService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitializeProviderTest {

    @Test
    public void providerStartsTheSdkFromTheHostsMetaData() {
        // The usual host: channel gp, debug mode, HostActivity and app id app-1.
        Application app = SdkStart.start();

        assertEquals(SHAREitEnv.Test, SHAREitAggregation.getEnv());
        assertEquals("app-1", Stats.getAppId());
        assertEquals("app-1", SPPayService.getAppId());
        assertEquals(SPBuildType.Test, SPPayService.getBuildType());
        assertTrue(DebugSetting.isTestMode());
        assertEquals("gp", ShareItAd.getSettings().getChannel());
        assertEquals(HostActivity.class, ShareItAd.getSettings().getMainActivityClass());
        // The provider also starts BackgroundDefaultService, which shows as the next started
        // service.
        assertEquals(BackgroundDefaultService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
