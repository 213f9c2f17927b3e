// Stand-in for the analytics SDK: every event, of any kind, becomes an Event in the EventStore,
// where the uploader takes it from. Events sent before init are kept too.
package com.talnero.analytics;

import android.content.Context;

import java.util.HashMap;

import sdk.core.analytics.model.Event;
import sdk.core.analytics.store.EventStore;

public class Stats {
    private static String appId;
    private static AnalyticsCollectorsFactory collectorsFactory;

    public static void init(Context context, AnalyticsCollectorsFactory factory, String id) {
        collectorsFactory = factory;
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    public static void onEvent(Context context, String eventId, HashMap<String, String> params) {
        EventStore.getInstance().add(new Event(eventId, params));
    }

    public static void onRandomEvent(Context context, String eventId, HashMap<String, String> params) {
        onEvent(context, eventId, params);
    }

    public static void onHighRandomEvent(Context context, String eventId, HashMap<String, String> params) {
        onEvent(context, eventId, params);
    }

    public static void onSpecialEvent(Context context, String eventId, HashMap<String, String> params, Class<?> clazz) {
        onEvent(context, eventId, params);
    }
}
