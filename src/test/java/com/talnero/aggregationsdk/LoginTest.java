/*
 * Checks guest login. A first login makes a user id, reports the start and the success, and the ad
 * SDK's events then carry that id. A second login returns the same id. Without an app id in the
 * meta-data, login fails with a message and a fail event.
 */
package com.talnero.aggregationsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.talnero.logindialog.utils.GameLoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Records the single outcome of one login; the field for the other outcome stays null.
     */
    static class Result implements GameLoginHelper.OnLoginCompleteListener {
        String userId;
        String failure;

        @Override
        public void onLoginSuccess(String userId) {
            this.userId = userId;
        }

        @Override
        public void onLoginFailed(String message) {
            this.failure = message;
        }
    }

    @Test
    public void loginGivesAKeptGuestIdThatTheAdSdkSees() {
        Application app = SdkStart.start();
        Result first = new Result();
        // The first login creates the guest id and sends game_logstart and game_logresult.
        SHAREitAggregation.userLogin(app, "IN", first);
        assertNotNull(first.userId);
        assertNotNull(SdkStart.event("game_logstart"));
        assertEquals("success", SdkStart.event("game_logresult").get("status"));
        assertEquals(first.userId, SdkStart.event("game_logresult").get("user_id"));

        Result second = new Result();
        // A second login gives back the first id, so the id is kept between calls.
        SHAREitAggregation.userLogin(app, "IN", second);
        assertEquals(first.userId, second.userId);
        // Ad SDK events carry the logged-in user id.
        SHAREitAggregation.gameLevelStart("L1");
        assertEquals(first.userId, SdkStart.event("ad_game_level_start").get("user_id"));
    }

    @Test
    public void loginWithoutAnAppIdFails() {
        // Meta-data with a channel but no app id.
        Application app = SdkStart.start(SdkStart.meta("com.sunit.channel", "gp"));
        Result result = new Result();
        SHAREitAggregation.userLogin(app, "IN", result);
        assertNull(result.userId);
        assertNotNull(result.failure);
        assertEquals("fail", SdkStart.event("game_logresult").get("status"));
    }
}
