package com.talnero.paysdk.web;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.StateSet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.core.common.log.Logger;
import sdk.core.pay.chooser.AppChooserDialog;
import sdk.core.pay.chooser.AppItem;
import sdk.core.pay.utils.AppQueryUtils;
import sdk.core.pay.utils.BitmapUtils;
import sdk.core.pay.utils.ResultJson;

class OpenUpiAppsAction implements HybridAction {
    String callbackId;
    final HybridServiceHelper helper;

    OpenUpiAppsAction(HybridServiceHelper helper) {
        this.helper = helper;
    }

    @Override
    public String execute(HybridHost host, String actionName, String callbackId, String params) {
        this.callbackId = callbackId;
        String result = "";

        try {
            JSONObject json = new JSONObject(params);
            String onShowCallback = json.optString("onShowCallback");
            // A missing or non-array "blackList" gives null here and leaves the exclusion list
            // empty.
            JSONArray blackListArray = json.optJSONArray("blackList");
            List<String> blackList = new ArrayList<>();
            if (blackListArray != null) {
                for(int i = 0; i < blackListArray.length(); ++i) {
                    blackList.add(blackListArray.optString(i));
                }
            }

            List<ResolveInfo> resolveInfos = AppQueryUtils.queryActivities(host.getActivity(), "upi://pay", blackList);
            // A null or empty query result is the only case that fills result, with actionType 2.
            if (resolveInfos != null && resolveInfos.size() > 0) {
                Activity activity = host.getActivity();
                List<AppItem> apps = new ArrayList<>();

                for (ResolveInfo info : resolveInfos) {
                    AppItem app = new AppItem();
                    app.setPackageName(info.activityInfo.packageName);
                    app.setClassName(info.activityInfo.name);
                    app.setIcon(this.createPressableIcon(info.loadIcon(activity.getPackageManager()), activity));
                    app.setLabel(info.loadLabel(activity.getPackageManager()));
                    apps.add(app);
                }

                new AppChooserDialog().show(activity, apps, onShowCallback, new UpiAppSelectListener(this, host));
            } else {
                result = new ResultJson.Builder().put("actionType", 2).build();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An empty callbackId suppresses the reply even when result is set.
        if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(callbackId)) {
            Logger.d("SPHybridServiceHelper", "other Error:  " + result);
            host.invokeCallback(callbackId, result);
        }

        return null;
    }

    /**
     * StateListDrawable uses the first state that matches, so the pressed entry must come before
     * the wildcard; in the other order the wildcard would match every time. An alpha of 146 out of
     * 255 draws the pressed copy at about 57% opacity.
     */
    private Drawable createPressableIcon(Drawable icon, Context context) {
        StateListDrawable stateDrawable = new StateListDrawable();
        Bitmap bitmap = BitmapUtils.drawableToBitmap(icon);
        BitmapDrawable pressedDrawable = new BitmapDrawable(context.getResources(), bitmap);
        pressedDrawable.setAlpha(146);
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateDrawable.addState(StateSet.WILD_CARD, icon);
        return stateDrawable;
    }
}
