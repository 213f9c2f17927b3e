/*
 * Robolectric tests for FlurryEventUtil and ShareItStats. The parameters sent to Flurry are read
 * back from the "flurry params count:" lines FlurryEventUtil logs. Flurry start-up is read from
 * ShareItStats.hasInitFlurry after SdkStart.start is run with and without the API key in the meta
 * data.
 */
package com.talnero.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.talnero.aggregationsdk.SdkStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

import sdk.core.common.log.Logger;

@RunWith(RobolectricTestRunner.class)
public class FlurryTest {

    /**
     * Keeps the last matching line, so each check sees the most recent event; gives null if none
     * was logged.
     */
    private static String lastParamsLog() {
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryEventUtil")) {
            if (item.msg.startsWith("flurry params count:")) {
                last = item.msg;
            }
        }
        return last;
    }

    @Test
    public void eventsReachFlurryWithAtMostTenParams() {
        SdkStart.start();
        // Nine given entries (six extras plus pid, portal and duration) together with the added
        // version and network exceed the cap, so the log must show exactly ten, keeping pid,
        // portal and duration.
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < 6; i++) {
            map.put("extra" + i, "x");
        }
        map.put("pid", "p1");
        map.put("portal", "home");
        map.put("duration", "12");
        FlurryEventUtil.onEventWithParam("big_event", map);
        String log = lastParamsLog();
        assertTrue(log, log.startsWith("flurry params count:10,"));
        assertTrue(log, log.contains("unit_sdk_ver_name=1.1.1.3"));
        // Robolectric's default active network is a connected mobile one, so "mobile" is expected.
        assertTrue(log, log.contains("network=mobile"));
        assertTrue(log, log.contains("portal=home") && log.contains("duration=12") && log.contains("pid=p1"));
        // Still nine, so the util adds its own params to a copy and leaves the caller's map
        // untouched.
        assertEquals(9, map.size());

        HashMap<String, String> small = new HashMap<>();
        small.put("a", "1");
        FlurryEventUtil.onEventWithTime("timed", small);
        // A one-entry map logs four params here, so three are added for a timed event.
        assertTrue(lastParamsLog().startsWith("flurry params count:4,"));
        // These calls have no assertions; they pass as long as none throws.
        FlurryEventUtil.onEventNoParam("plain");
        FlurryEventUtil.onEventEndTime("timed");
        FlurryEventUtil.onEventPayment("gem", "g1", 1, 0.99, "USD", "t1", small);
        FlurryEventUtil.onEventPayment(0, new Intent(), small);
    }

    @Test
    public void flurryStartsOnlyWithAnApiKey() {
        SdkStart.start(SdkStart.meta("flurry.sdk.API_KEY", "KEY123"));
        assertTrue(ShareItStats.hasInitFlurry.get());

        // A second start without the key must clear the flag that the first start set.
        Application app = SdkStart.start(SdkStart.meta());
        assertFalse(ShareItStats.hasInitFlurry.get());
        // Debug is turned on before the direct init, so its log line can be checked under the
        // ShareItStats tag.
        Logger.setDebug(true);
        ShareItStats.init(app, null, "1.0");
        assertFalse(ShareItStats.hasInitFlurry.get());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareItStats")) {
            logged |= item.msg.contains("API key not specified");
        }
        assertTrue(logged);
    }
}
