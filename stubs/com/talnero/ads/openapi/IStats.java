// Stand-in for the ad SDK (not rebuilt here): the stats sink that the host hands the ad SDK.
package com.talnero.ads.openapi;

import android.content.Context;

import java.util.HashMap;

public interface IStats {
    void onEvent(Context context, String eventId, HashMap<String, String> params);

    void onSpecialEvent(Context context, String eventId, HashMap<String, String> params, Class<?> clazz);

    void onRandomEvent(Context context, String eventId, HashMap<String, String> params);

    void onHighRandomEvent(Context context, String eventId, HashMap<String, String> params);
}
