/*
 * Checks the analytics events the SDK stores. It covers custom events, level start and end, and
 * the session events sent by the main activity's lifecycle. It also checks the rules for
 * durations: whole seconds, 0 when no start time was saved, and -1 for a play time out of range.
 * Every check reads the newest stored event through SdkStart.event.
 */
package com.talnero.aggregationsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import com.talnero.logindialog.utils.GameTimeStore;
import com.talnero.upload.BeylaEventUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import sdk.core.analytics.store.EventStore;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    @Test
    public void customEventIsStoredWithItsMap() {
        SdkStart.start();
        HashMap<String, String> map = new HashMap<>();
        map.put("coins", "5");
        // A null first argument is accepted, and the map is stored unchanged as the event's
        // properties.
        SHAREitAggregation.onEvent(null, "my_event", map);
        assertEquals(map, SdkStart.event("my_event"));
    }

    @Test
    public void levelsAreReportedToStatsAndThroughTheAdSdk() {
        SdkStart.start();
        SHAREitAggregation.gameLevelStart("L1");
        SHAREitAggregation.gameLevelEnd("L1");
        assertEquals("L1", SdkStart.event("game_level_start").get("level"));
        assertEquals("L1", SdkStart.event("game_level_end").get("level"));
        // Ending right after starting gives 0, because durations count whole seconds.
        assertEquals("0", SdkStart.event("game_level_end").get("duration"));
        // The ad SDK's events come back through the IStats that initInner built.
        assertNotNull(SdkStart.event("ad_game_level_start"));
        assertNotNull(SdkStart.event("ad_game_level_end"));
    }

    @Test
    public void mainActivityLifecycleSendsTheSessionEvents() {
        Application app = SdkStart.start();
        // The installer package com.android.vending is what makes installFromGp true.
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), "com.android.vending", "com.android.vending");
        // setup runs create, start and resume on the main activity, so game_appstart, game_start
        // and game_resume are all sent.
        ActivityController<HostActivity> host = Robolectric.buildActivity(HostActivity.class).setup();
        assertEquals("true", SdkStart.event("game_appstart").get("installFromGp"));
        assertEquals(String.valueOf(GameTimeStore.getStartTime()), SdkStart.event("game_start").get("time"));
        assertNotNull(SdkStart.event("game_resume"));
        host.pause().stop().destroy();
        // Their values depend on the time the activity lived; the rules are checked below.
        assertNotNull(SdkStart.event("game_pause").get("duration"));
        assertNotNull(SdkStart.event("game_end").get("play_time"));

        // Empties the store so the next check sees only the non-host activity's events.
        EventStore.getInstance().takeAll();
        // FragmentActivity is not HostActivity's exact class, so its whole lifecycle stores
        // nothing.
        Robolectric.buildActivity(FragmentActivity.class).setup().pause().stop().destroy();
        assertEquals(0, EventStore.getInstance().getEventCount());
        // Any other installer makes the re-sent app start event report false.
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), "com.example.store", "com.example.store");
        BeylaEventUtil.uploadAppInitEvent();
        assertEquals("false", SdkStart.event("game_appstart").get("installFromGp"));
    }

    @Test
    public void durationsCountWholeSecondsWithinTheirLimits() {
        SdkStart.start();
        // Started 45.1 s ago: the fraction is dropped, giving 45.
        GameTimeStore.saveLevelStartTime("L1", System.currentTimeMillis() - 45_100);
        BeylaEventUtil.gameLevelEnd("L1");
        assertEquals("45", SdkStart.event("game_level_end").get("duration"));
        // A level with no saved start reports 0, not an error.
        BeylaEventUtil.gameLevelEnd("never-started");
        assertEquals("0", SdkStart.event("game_level_end").get("duration"));

        // When no resume time has been saved here, the pause duration is 0.
        BeylaEventUtil.gamePause();
        assertEquals("0", SdkStart.event("game_pause").get("duration"));
        // 3.1 s since the resume floors to 3.
        GameTimeStore.saveResumeTime(System.currentTimeMillis() - 3_100);
        BeylaEventUtil.gamePause();
        assertEquals("3", SdkStart.event("game_pause").get("duration"));

        // 90.1 s of play gives 90. Seven hours and half a second both fall outside the accepted
        // range and give -1.
        Map<Long, String> playTimes = new HashMap<>();
        playTimes.put(90_100L, "90");
        playTimes.put(7 * 3600_000L, "-1");
        playTimes.put(500L, "-1");
        for (Map.Entry<Long, String> playTime : playTimes.entrySet()) {
            GameTimeStore.saveStartTime(System.currentTimeMillis() - playTime.getKey());
            BeylaEventUtil.gameEnd();
            assertEquals(playTime.getValue(), SdkStart.event("game_end").get("play_time"));
        }
    }
}
