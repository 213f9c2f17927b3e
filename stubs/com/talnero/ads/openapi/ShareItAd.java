// Stand-in for the ad SDK (not rebuilt here): it keeps its settings and reports each level
// start and end as one ad event, with the host's user id, through the host's IStats.
package com.talnero.ads.openapi;

import android.content.Context;

import java.util.HashMap;

public class ShareItAd {
    private static Context context;
    private static ShareItAdSettings settings;

    public static void init(Context ctx, ShareItAdSettings adSettings) {
        context = ctx;
        settings = adSettings;
    }

    public static ShareItAdSettings getSettings() {
        return settings;
    }

    public static void gameLevelStart() {
        report("ad_game_level_start");
    }

    public static void gameLevelEnd() {
        report("ad_game_level_end");
    }

    private static void report(String eventId) {
        if (settings == null || settings.getStats() == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        IUserIdGetter getter = settings.getUserIdGetter();
        params.put("user_id", getter == null ? null : getter.getUserId());
        params.put("test_mode", String.valueOf(DebugSetting.isTestMode()));
        settings.getStats().onEvent(context, eventId, params);
    }
}
