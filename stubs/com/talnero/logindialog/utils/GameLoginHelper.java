// Plain stand-in for the sign-in service (not rebuilt here): a login without an app id fails;
// otherwise it logs in a guest whose id is kept on the device. It reports the login-UI and
// login-result events like the real dialog.
package com.talnero.logindialog.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talnero.upload.BeylaEventUtil;

import java.util.UUID;

import sdk.core.common.log.Logger;

public class GameLoginHelper {
    private static final String TAG = "GameLoginHelper";
    private static final String ACTION = "guest_login";
    private static final GameLoginHelper INSTANCE = new GameLoginHelper();
    private volatile String userId;

    public interface OnLoginCompleteListener {
        void onLoginSuccess(String userId);

        void onLoginFailed(String message);
    }

    public static GameLoginHelper getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return userId;
    }

    public void userLogin(Context ctx, String appId, String region, OnLoginCompleteListener listener) {
        BeylaEventUtil.uploadShowLoginUiBeylaEvent();
        if (TextUtils.isEmpty(appId)) {
            BeylaEventUtil.uploadLoginResultBeylaEvent(ACTION, false, "");
            listener.onLoginFailed("no app id");
            return;
        }
        SharedPreferences prefs = ctx.getSharedPreferences("game_login", 0);
        String id = prefs.getString("guest_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("guest_id", id).apply();
        }
        userId = id;
        Logger.d(TAG, "guest login appId=" + appId + " region=" + region + " userId=" + id);
        BeylaEventUtil.uploadLoginResultBeylaEvent(ACTION, true, id);
        listener.onLoginSuccess(id);
    }
}
