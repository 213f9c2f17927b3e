package com.talnero.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.talnero.aggregationsdk.SHAREitAggregation;
import com.talnero.aggregationsdk.SdkStart;
import com.talnero.upload.BeylaEventUtil;
import com.talnero.upload.keepupload.GlobalReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import sdk.core.analytics.EventUploader;
import sdk.core.analytics.store.EventStore;
import sdk.core.common.log.Logger;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static boolean uploadLogged(String portal) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventUploader")) {
            if (item.msg.contains("portal=" + portal + ", host=prod")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void serviceTimerUploadsWaitingEventsAndDestroyEndsIt() throws InterruptedException {
        Application app = SdkStart.start();
        ServiceController<BackgroundDefaultService> controller =
                Robolectric.buildService(BackgroundDefaultService.class, shadowOf(app).getNextStartedService()).create();
        BackgroundDefaultService service = controller.get();
        waitFor(() -> service.workerHandler != null);
        SHAREitAggregation.onEvent(app, "my_event", new HashMap<>());
        controller.startCommand(0, 1);
        waitFor(() -> EventStore.getInstance().getEventCount() == 0);
        assertTrue(uploadLogged("background"));

        controller.destroy();
        service.workerThread.join(5000);
        assertFalse(service.workerThread.isAlive());

        // A destroy that comes before the looper is ready quits the thread once it starts.
        BackgroundDefaultService early = Robolectric.buildService(BackgroundDefaultService.class).get();
        early.workerThread = new ServiceLooperThread(early, "early");
        early.onDestroy();
        early.workerThread.start();
        early.workerThread.join(5000);
        assertFalse(early.workerThread.isAlive());
    }

    @Test
    public void listedSystemEventsUploadTheWaitingEvents() {
        Application app = SdkStart.start();
        SHAREitAggregation.onEvent(app, "my_event", new HashMap<>());
        int waiting = EventStore.getInstance().getEventCount();
        new GlobalReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        new GlobalReceiver().onReceive(app, new Intent("com.example.UNKNOWN"));
        assertEquals(waiting, EventStore.getInstance().getEventCount());

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, EventStore.getInstance().getEventCount());
        assertTrue(uploadLogged("background"));
    }

    private static void uploadGameEvents() {
        BeylaEventUtil.gameStart();
        BeylaEventUtil.gameEnd();
        BeylaEventUtil.gameLevelStart("L1");
        BeylaEventUtil.gameResume();
        BeylaEventUtil.gameLevelEnd("L1");
        EventUploader.getInstance().upload("test");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void debugModeToastsTheGameEventsOfAnUpload() {
        SdkStart.start();
        uploadGameEvents();
        assertEquals(0, ShadowToast.shownToastCount());

        Logger.setDebug(true);
        uploadGameEvents();
        assertEquals(4, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("event name:game_level_end,param:"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("level=L1"));
    }
}
