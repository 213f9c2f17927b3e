/*
 * Starts the SDK in a test the way Android does at launch. The test's meta-data is put into the
 * app's package info, static state left from earlier tests is reset, and then InitializeProvider
 * is created. event then reads what was stored. Every test calls start before its checks, and a
 * test may call it more than once to restart from new meta-data.
 */
package com.talnero.aggregationsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.util.Pair;

import com.talnero.ads.openapi.DebugSetting;
import com.talnero.upload.ShareItStats;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import sdk.core.analytics.EventUploader;
import sdk.core.analytics.model.Event;
import sdk.core.analytics.store.EventStore;
import sdk.core.common.log.Logger;

/** Starts the SDK as Android does at app start: the host's meta-data, then the provider. */
public final class SdkStart {
    /**
     * The authority passed to Robolectric when the provider is created.
     */
    public static final String AUTHORITY = "com.talnero.aggregationsdk.aggregationsdk.InitializeProvider";

    /**
     * Takes alternating keys and values, so it needs an even count; an odd count would index past
     * the end.
     */
    public static Bundle meta(String... keyValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            bundle.putString(keyValues[i], keyValues[i + 1]);
        }
        return bundle;
    }

    /** The usual host: a channel, debug mode, the main activity and an ad app id. */
    public static Application start() {
        return start(meta("com.sunit.channel", "gp", "com.sunit.mode", "debug",
                "com.sunit.mainActivity", HostActivity.class.getName(),
                "com.talnero.ads.KEY_APP_ID", "app-1"));
    }

    public static Application start(Bundle metaData) {
        // The same application in every call within a test, so each start replaces the previous
        // meta-data.
        Application app = RuntimeEnvironment.getApplication();
        // Installs the bundle as the app's manifest meta-data; null means the app has none.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        // The reset runs before the provider, so init starts from defaults and not from an earlier
        // start's state.
        resetStatics();
        // Creating the provider runs its onCreate, which initializes the SDK as at launch.
        Robolectric.buildContentProvider(InitializeProvider.class).create(AUTHORITY);
        return app;
    }

    /** The properties of the newest stored event with this id, or null when there is none. */
    public static Map<String, String> event(String eventId) {
        // found is overwritten on each match, so the last matching event in store order wins. A
        // property key that repeats keeps its last value.
        Map<String, String> found = null;
        for (Event event : EventStore.getInstance().getEvents()) {
            if (event.getEventId().equals(eventId)) {
                found = new HashMap<>();
                for (Pair<String, String> p : event.getProperties()) {
                    found.put(p.first, p.second);
                }
            }
        }
        return found;
    }

    /** Robolectric keeps static fields between tests. */
    private static void resetStatics() {
        EventStore.getInstance().takeAll();
        Logger.setDebug(false);
        EventUploader.getInstance().setHost("prod");
        // Clears ShareItStats' init flag so the next start runs that init again.
        ShareItStats.hasInitFlurry.set(false);
        try {
            // testMode is a private static field on DebugSetting, set through reflection. If the
            // field can't be found, the test fails with an AssertionError instead of going on.
            Field testMode = DebugSetting.class.getDeclaredField("testMode");
            testMode.setAccessible(true);
            testMode.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
