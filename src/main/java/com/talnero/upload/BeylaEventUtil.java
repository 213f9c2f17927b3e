/*
 * Builds game and login analytics events and sends them to Stats, and sometimes also to
 * FlurryEventUtil. Timing events share state through GameTimeStore: game start, resume and level
 * start save the current time, and game end, pause and level end read it back to compute elapsed
 * seconds. Each end-type call therefore depends on its matching start-type call having run
 * earlier. Every value goes out as a String, with times as decimal milliseconds. In debug builds,
 * showToastForTestUpload turns a batch of Events into toasts that run on the main thread through
 * mHandler.
 */
package com.talnero.upload;

import sdk.core.analytics.model.Event;
import sdk.core.common.context.ContextHolder;
import sdk.core.common.log.Logger;
import sdk.core.common.ui.ToastUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.talnero.analytics.Stats;
import com.talnero.logindialog.utils.GameTimeStore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BeylaEventUtil {
    /**
     * Bound to the main looper, so this class loads on any thread and toasts run on the main thread.
     */
    static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtils.show((String) msg.obj, Toast.LENGTH_LONG);
        }
    };

    private static final String TAG = "BeylaEventUtil";

    /**
     * 6 × 60 × 60 = 21600, a six-hour cap in seconds to match the intervals, which are divided by
     * 1000.
     */
    private static final int GAME_PLAY_MAX_INTERVAL_TIME = 6*60*60;


    /**
     * The caller's duration string is passed through unchanged and also goes to Flurry.
     */
    public static void gameDurationTime(String duration) {
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("duration", duration);

        onEventWithParam(BeylaEventIdConstant.GAME_DURATION_EVENT, infoMap, true);
    }

    /**
     * upload game end event
     */
    public static void gameEnd() {
        HashMap<String, String> infoMap = new HashMap<>();
        // One timestamp feeds both "time" and the play-time calculation, so the two agree.
        long currentTime = System.currentTimeMillis();

        infoMap.put("time", String.valueOf(currentTime));
        infoMap.put("play_time", getGameEndIntervalTime(currentTime));

        // Sent to Stats only.
        onEventWithParam(BeylaEventIdConstant.UPLOAD_GAME_END, infoMap, false);
    }

    /**
     * upload game level end event
     *
     * @param levelName game level name
     */
    public static void gameLevelEnd(String levelName) {
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("level", levelName);

        long currentTime = System.currentTimeMillis();
        infoMap.put("time", String.valueOf(currentTime));
        // Uses the start time saved by gameLevelStart under the same level name.
        infoMap.put("duration", getGameLevelEndIntervalTime(levelName, currentTime));

        onEventWithParam(BeylaEventIdConstant.UPLOAD_GAME_LEVEL_END, infoMap, true);
    }

    /**
     * upload game level start event
     *
     * @param levelName game level name
     */
    public static void gameLevelStart(String levelName) {
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("level", levelName);

        // Has the side effect of saving the level's start time, which gameLevelEnd later reads.
        infoMap.put("time", getGameLevelStartTime(levelName));

        onEventWithParam(BeylaEventIdConstant.UPLOAD_GAME_LEVEL_START, infoMap, true);
    }

    /**
     * upload game pause event
     */
    public static void gamePause() {
        HashMap<String, String> infoMap = new HashMap<>();

        long currentTime = System.currentTimeMillis();
        infoMap.put("time", String.valueOf(currentTime));
        // Measured from the time that gameResume saved last.
        infoMap.put("duration", getGamePauseIntervalTime(currentTime));

        // Pause and resume events go to Stats only.
        onEventWithParam(BeylaEventIdConstant.UPLOAD_GAME_PAUSE, infoMap, false);
    }

    /**
     * upload game resume event
     */
    public static void gameResume() {
        HashMap<String, String> infoMap = new HashMap<>();
        // Saves the resume time that the next gamePause measures from.
        infoMap.put("time", getGameResumeTime());

        onEventWithParam(BeylaEventIdConstant.UPLOAD_GAME_RESUME, infoMap, false);
    }

    /**
     * upload game start event
     */
    public static void gameStart() {
        HashMap<String, String> infoMap = new HashMap<>();
        // Saves the start time that gameEnd measures from.
        infoMap.put("time", getGameStartTime());

        onEventWithParam(BeylaEventIdConstant.UPLOAD_GAME_START, infoMap, false);
    }

    /**
     * get current time
     *
     * @return current time
     */
    public static String getCurrentTimeMillis() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * get game end interval time
     *
     * @param currentTime current time
     * @return interval time
     */
    private static String getGameEndIntervalTime(long currentTime) {
        // Integer division truncates: a start at 1,000,000 ms and an end at 1,090,500 ms give
        // 90500 / 1000 = 90 seconds.
        long intervalTime = (currentTime - GameTimeStore.getStartTime()) / 1000;
        // An interval above 21600 seconds or not positive, such as after a clock change, is
        // reported as -1.
        if (intervalTime > GAME_PLAY_MAX_INTERVAL_TIME || intervalTime <= 0) {
            intervalTime = -1L;
        }
        return String.valueOf(intervalTime);
    }

    /**
     * get game level end interval
     *
     * @param levelName   level name
     * @param currentTime current time
     * @return interval
     */
    private static String getGameLevelEndIntervalTime(String levelName, long currentTime) {
        long startTime = GameTimeStore.getLevelStartTime(levelName);
        // A stored start of 0 means no level start is on record, so "0" is sent; unlike gameEnd,
        // this interval has no cap or sign check.
        if (startTime == 0) {
            return "0";
        }
        long intervalTime = (currentTime - startTime) / 1000;
        return String.valueOf(intervalTime);
    }

    /**
     * get game level start time
     *
     * @param levelName level name
     * @return start time
     */
    private static String getGameLevelStartTime(String levelName) {
        long currentTime = System.currentTimeMillis();
        GameTimeStore.saveLevelStartTime(levelName, currentTime);
        return String.valueOf(currentTime);
    }

    /**
     * get game pause interval
     *
     * @param currentTime current time
     * @return interval
     */
    private static String getGamePauseIntervalTime(long currentTime) {
        long startTime = GameTimeStore.getResumeTime();
        long intervalTime = (currentTime - startTime) / 1000;
        // The difference above is computed first but ignored when no resume time is on record.
        if (startTime == 0) {
            return "0";
        }
        return String.valueOf(intervalTime);
    }

    /**
     * get game resume time
     *
     * @return start time
     */
    private static String getGameResumeTime() {
        long currentTime = System.currentTimeMillis();
        GameTimeStore.saveResumeTime(currentTime);
        return String.valueOf(currentTime);
    }

    /**
     * get game start time
     *
     * @return start time
     */
    private static String getGameStartTime() {
        long currentTime = System.currentTimeMillis();
        GameTimeStore.saveStartTime(currentTime);
        return String.valueOf(currentTime);
    }

    /**
     * Linear scan where the first pair whose key matches wins; a null list or no match gives "".
     */
    private static String getSpecificValue(List<Pair<String, String>> attrs, String key) {
        if (attrs != null) {
            for (int i = 0; i < attrs.size(); i++) {
                Pair<String, String> item = attrs.get(i);
                if (key.equals(item.first)) {
                    return item.second;
                }
            }
        }
        return "";
    }

    private static boolean isInstallFromGp() {
        Context context = ContextHolder.getContext();
        // Checks this app's own installer against Google Play, read through the application
        // context.
        return sdk.core.common.install.check.InstallChecker.isFromGooglePlay(context, sdk.core.common.install.InstallSource.getInstaller(context));
    }

    /**
     * upload event
     *
     * @param eventId    eventId
     * @param isUploadFlurry whether to also upload to Flurry
     */
    public static void onEventNoParam(String eventId, boolean isUploadFlurry) {
        // Stats always gets the event; isUploadFlurry only adds the FlurryEventUtil copy.
        Logger.d(TAG, "onEventNoParam eventId = " + eventId + "; uploadFlurry = " + isUploadFlurry);
        // Stats always gets the event; the flag only adds the Flurry copy.
        Stats.onEvent(ContextHolder.getContext(), eventId);
        if (isUploadFlurry) {
            FlurryEventUtil.onEventNoParam(eventId);
        }
    }

    /**
     * upload game event with flurry event
     *
     * @param eventId eventId
     * @param map     event params
     */
    public static void onEventWithFlurry(Context context, String eventId, HashMap<String, String> map) {
        // Unlike onEventWithParam, these with-Flurry variants always send to both and take the
        // caller's context.
        Stats.onEvent(context, eventId, map);
        FlurryEventUtil.onEventWithParam(eventId, map);
    }

    /**
     * upload game event with flurry
     *
     * @param eventId    eventId
     * @param infoMap    event params
     * @param isUploadFlurry whether to also upload to Flurry
     */
    public static void onEventWithParam(String eventId, HashMap<String, String> infoMap, boolean isUploadFlurry) {
        Logger.d(TAG, "onEvent eventId = " + eventId + "; infoMap = " + infoMap + "; uploadFlurry = " + isUploadFlurry);
        Stats.onEvent(ContextHolder.getContext(), eventId, infoMap);
        if (isUploadFlurry) {
            FlurryEventUtil.onEventWithParam(eventId, infoMap);
        }
    }

    /**
     * upload high random event with flurry
     *
     * @param eventId eventId
     * @param map     event params
     */
    public static void onHighRandomEventWithFlurry(Context context, String eventId, HashMap<String, String> map) {
        // Same as onEventWithFlurry, but Stats records it as a high-random event.
        Stats.onHighRandomEvent(context, eventId, map);
        FlurryEventUtil.onEventWithParam(eventId, map);
    }

    /**
     * upload random event with flurry
     *
     * @param eventId eventId
     * @param map     event params
     */
    public static void onRandomEventWithFlurry(Context context, String eventId, HashMap<String, String> map) {
        // Same as onEventWithFlurry, but Stats records it as a random event.
        Stats.onRandomEvent(context, eventId, map);
        FlurryEventUtil.onEventWithParam(eventId, map);
    }

    /**
     * upload special event with flurry
     *
     * @param eventId    eventId
     * @param map        event params
     * @param eventClass event log class
     */
    public static void onSpecialEventWithFlurry(Context context, String eventId, HashMap<String, String> map, Class<?> eventClass) {
        // Passes eventClass through to Stats; Flurry receives only the id and the map.
        Stats.onSpecialEvent(context, eventId, map, eventClass);
        FlurryEventUtil.onEventWithParam(eventId, map);
    }

    private static void showToast(String eventId, HashMap<String, String> map) {
        // An empty id produces no toast.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        if (map == null) {
            // A null map becomes empty, so the message reads "param:{}".
            map = new HashMap<>();
        }

        try {
            Message msg = new Message();
            msg.obj = "event name:" + eventId + ",param:" + map.toString();
            // Sent to the main-looper handler, so the toast is shown on the main thread whatever
            // thread calls this.
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * show toast for upload test
     */
    public static void showToastForTestUpload(List<Event> events) {
        // Does nothing unless Logger is in debug mode.
        if (!Logger.isDebug()) {
            return;
        }

        if (events == null || events.size() == 0) {
            return;
        }

        Iterator<Event> eventsIterator = events.iterator();
        while (eventsIterator.hasNext()) {
            Event event = eventsIterator.next();
            HashMap<String, String> attrs = new HashMap<>();
            String eventId = event.getEventId();
            int type = -1;

            // Ids not listed keep type -1 and match no case below, so they produce no toast.
            switch (eventId) {
                case BeylaEventIdConstant.UPLOAD_LOGIN_RESULT:
                    type = 0;
                    break;
                case BeylaEventIdConstant.UPLOAD_SHOW_LOGIN_UI:
                    type = 0;
                    break;
                case BeylaEventIdConstant.UPLOAD_GAME_ENTER_INIT:
                    type = 1;
                    break;
                case BeylaEventIdConstant.UPLOAD_GAME_END:
                    type = 2;
                    break;
                case BeylaEventIdConstant.UPLOAD_GAME_LEVEL_START:
                    type = 3;
                    break;
                case BeylaEventIdConstant.UPLOAD_GAME_LEVEL_END:
                    type = 4;
                    break;
                case BeylaEventIdConstant.UPLOAD_GAME_START:
                    type = 5;
                    break;
                case BeylaEventIdConstant.UPLOAD_GAME_PAUSE:
                    type = 6;
                    break;
                case BeylaEventIdConstant.UPLOAD_GAME_RESUME:
                    type = 7;
                    break;
            }

            // Only game end, level start, level end and game start show a toast; login, init,
            // pause and resume are matched but show nothing.
            switch (type) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    // Values come from the Event's stored properties, so a missing property shows
                    // as "".
                    attrs.put("time", getSpecificValue(event.getProperties(), "time"));
                    attrs.put("play_time", getSpecificValue(event.getProperties(), "play_time"));
                    showToast(event.getEventId(), attrs);
                    break;
                case 3:
                    attrs.put("level", getSpecificValue(event.getProperties(), "level"));
                    showToast(event.getEventId(), attrs);
                    break;
                case 4:
                    attrs.put("level", getSpecificValue(event.getProperties(), "level"));
                    attrs.put("duration", getSpecificValue(event.getProperties(), "duration"));
                    showToast(event.getEventId(), attrs);
                    break;
                case 5:
                    attrs.put("time", getSpecificValue(event.getProperties(), "time"));
                    showToast(event.getEventId(), attrs);
                    break;
                case 6:
                    break;
                case 7:
                    break;
            }
        }
    }

    /**
     * upload app init event
     */
    public static void uploadAppInitEvent() {
        HashMap<String, String> infoMap = new HashMap<>();

        String currentTime = getCurrentTimeMillis();
        // The install source is sent as "true" or "false".
        boolean installFromGp = isInstallFromGp();

        infoMap.put("time", currentTime);
        infoMap.put("installFromGp", String.valueOf(installFromGp));

        // The app-init event also goes to Flurry.
        BeylaEventUtil.onEventWithParam(BeylaEventIdConstant.UPLOAD_GAME_ENTER_INIT, infoMap, true);
    }

    /**
     * upload login result beyla event
     */
    public static void uploadLoginResultBeylaEvent(String action, boolean isSuccess, String loginOwner) {
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("action", action);
        // The boolean result is sent as "success" or "fail".
        infoMap.put("status", isSuccess ? "success" : "fail");
        infoMap.put("user_id", loginOwner);

        onEventWithParam(BeylaEventIdConstant.UPLOAD_LOGIN_RESULT, infoMap, false);
    }

    /**
     * upload show login ui beyla event
     */
    public static void uploadShowLoginUiBeylaEvent() {
        // Sent with no params and to Stats only.
        onEventNoParam(BeylaEventIdConstant.UPLOAD_SHOW_LOGIN_UI, false);
    }
}
