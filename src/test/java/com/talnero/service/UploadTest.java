/*
 * Robolectric tests for the three ways waiting analytics events leave the EventStore: a start
 * command on the background service's worker thread, one of the listed system broadcasts reaching
 * GlobalReceiver, and a direct EventUploader upload, which shows toasts only in debug mode. An
 * upload is detected by the store count dropping to zero and by the EventUploader log line that
 * carries the portal and host. Each test begins with SdkStart.start(), and static state such as
 * the store and the debug flag is shared across calls within a test.
 */
package com.talnero.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import sdk.core.analytics.EventUploader;
import sdk.core.analytics.store.EventStore;
import sdk.core.common.log.Logger;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    /**
     * Polls up to 200 times with 50 ms sleeps, so about 10 seconds, then asserts once more so that
     * a timeout fails the test instead of letting it go on. Polling is needed because the
     * service's work runs on its own thread, which idling the main looper does not drive.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Matches the "portal=..., host=..." part of the line EventUploader.upload logs, so only an
     * upload with that portal and the default "prod" host counts; an empty store logs nothing and
     * gives false.
     */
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
        // The intent passed is the one the SDK start handed to startService, so the service is
        // created exactly as the SDK asked; create() runs onCreate.
        ServiceController<BackgroundDefaultService> controller =
                Robolectric.buildService(BackgroundDefaultService.class, shadowOf(app).getNextStartedService()).create();
        BackgroundDefaultService service = controller.get();
        // The handler appears only after the worker thread has started, so the test waits for it
        // before posting any work.
        waitFor(() -> service.workerHandler != null);
        SHAREitAggregation.onEvent(app, "my_event", new HashMap<>());
        controller.startCommand(0, 1);
        // Zero shows the upload took every waiting event, including any the SDK start stored
        // itself.
        waitFor(() -> EventStore.getInstance().getEventCount() == 0);
        assertTrue(uploadLogged("background"));

        controller.destroy();
        // Bounded join, so a thread that never quits fails the next assert instead of hanging the
        // test.
        service.workerThread.join(5000);
        assertFalse(service.workerThread.isAlive());

        // A destroy that comes before the looper is ready quits the thread once it starts.
        BackgroundDefaultService early = Robolectric.buildService(BackgroundDefaultService.class).get();
        // get() without create() never runs onCreate, so the test installs its own unstarted
        // thread and decides when its looper comes up.
        early.workerThread = new ServiceLooperThread(early, "early");
        early.onDestroy();
        early.workerThread.start();
        early.workerThread.join(5000);
        assertFalse(early.workerThread.isAlive());

        // A start command that comes before the looper is ready is still carried out.
        BackgroundDefaultService fresh = Robolectric.buildService(BackgroundDefaultService.class).get();
        fresh.workerThread = new ServiceLooperThread(fresh, "fresh");
        SHAREitAggregation.onEvent(app, "my_event", new HashMap<>());
        // start() and onStartCommand both run while this thread holds the worker thread's monitor,
        // so any code of that thread that synchronizes on itself waits until the command has been
        // handed over.
        synchronized (fresh.workerThread) {
            fresh.workerThread.start();
            fresh.onStartCommand(new Intent(), 0, 2);
        }
        waitFor(() -> EventStore.getInstance().getEventCount() == 0);
        // Ends the worker thread so it does not outlive the test.
        fresh.onDestroy();
    }

    @Test
    public void listedSystemEventsUploadTheWaitingEvents() {
        Application app = SdkStart.start();
        SHAREitAggregation.onEvent(app, "my_event", new HashMap<>());
        // Compares later against this count, not a fixed number, so events the SDK start stored do
        // not matter.
        int waiting = EventStore.getInstance().getEventCount();
        new GlobalReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        new GlobalReceiver().onReceive(app, new Intent("com.example.UNKNOWN"));
        // Neither the connectivity change nor the unknown action, delivered straight to onReceive,
        // uploads anything.
        assertEquals(waiting, EventStore.getInstance().getEventCount());

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // Robolectric dispatches broadcasts on the main looper, so it must be idled before the
        // store is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, EventStore.getInstance().getEventCount());
        assertTrue(uploadLogged("background"));
    }

    /**
     * Stores five game events, uploads them under the "test" portal and idles the main looper so
     * that any toasts posted there are shown before the caller counts them.
     */
    private static void uploadGameEvents() {
        BeylaEventUtil.gameStart();
        BeylaEventUtil.gameEnd();
        BeylaEventUtil.gameLevelStart("L1");
        BeylaEventUtil.gameResume();
        BeylaEventUtil.gameLevelEnd("L1");
        EventUploader.getInstance().upload("test");
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Loads a fresh copy of BeylaEventUtil on a thread with no looper, as a first analytics call
    // from a game thread does, and returns what its class start threw.
    private static Throwable loadOnThreadWithoutLooper() throws InterruptedException {
        // Defines BeylaEventUtil, and every class whose name starts with its name such as nested
        // classes, from the parent's bytes in a new loader, so its static initializer runs again;
        // all other classes come from the parent and stay shared.
        ClassLoader parent = BeylaEventUtil.class.getClassLoader();
        String name = BeylaEventUtil.class.getName();
        ClassLoader fresh = new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
                if (!className.startsWith(name)) {
                    return super.loadClass(className, resolve);
                }
                try (InputStream in = parent.getResourceAsStream(className.replace('.', '/') + ".class")) {
                    byte[] bytes = in.readAllBytes();
                    return defineClass(className, bytes, 0, bytes.length);
                } catch (IOException e) {
                    throw new ClassNotFoundException(className, e);
                }
            }
        };
        // A one-slot array, because the lambda cannot assign a local; join() makes the write
        // visible to the read after it.
        Throwable[] thrown = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                // Passing true initializes the class, so the static initializer runs here on a
                // plain thread that has no Looper; any Throwable, including
                // ExceptionInInitializerError, is kept and returned, and null means none was
                // thrown.
                Class.forName(name, true, fresh);
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        thread.start();
        thread.join();
        return thrown[0];
    }

    @Test
    public void debugModeToastsTheGameEventsOfAnUpload() throws InterruptedException {
        assertNull(loadOnThreadWithoutLooper());
        SdkStart.start();
        uploadGameEvents();
        // With debug off the upload shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());

        Logger.setDebug(true);
        uploadGameEvents();
        // The count is cumulative, and the first round added none, so this round of five events
        // gives four toasts, the level end being the last.
        assertEquals(4, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("event name:game_level_end,param:"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("level=L1"));
    }
}
