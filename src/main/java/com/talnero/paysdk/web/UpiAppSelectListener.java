/*
 * Turns the UPI chooser dialog's events into answers sent to the web page through the host. The
 * show notice goes to the page's own onShowCallback; choice and cancel go to the action's
 * callbackId.
 */
package com.talnero.paysdk.web;

import android.text.TextUtils;

import sdk.core.pay.chooser.AppChooserDialog;
import sdk.core.pay.chooser.AppItem;
import sdk.core.pay.utils.ResultJson;

/**
 * The UPI chooser's answers to the page: a chosen app gives actionType 0 with its package and
 * class, a cancel actionType 1. The dialog's show calls back the page's onShowCallback.
 */
class UpiAppSelectListener implements AppChooserDialog.OnChooseListener {
    final OpenUpiAppsAction action;
    final HybridHost host;

    UpiAppSelectListener(OpenUpiAppsAction action, HybridHost host) {
        this.action = action;
        this.host = host;
    }

    @Override
    public void onShow(String onShowCallback) {
        // An empty id means the page asked for no show notice. The notice is an empty ResultJson,
        // which the tests see as {}.
        if (!TextUtils.isEmpty(onShowCallback)) {
            host.invokeCallback(onShowCallback, new ResultJson.Builder().build());
        }
    }

    @Override
    public void onChoose(AppItem app) {
        // The package and activity class let the page start exactly the chosen app.
        answer(new ResultJson.Builder().put("actionType", 0).put("packageName", app.getPackageName())
                .put("className", app.getClassName()).build());
    }

    @Override
    public void onCancel() {
        answer(new ResultJson.Builder().put("actionType", 1).build());
    }

    /**
     * callbackId is read from the action at answer time. When it is empty, choice and cancel are
     * dropped silently.
     */
    private void answer(String result) {
        if (!TextUtils.isEmpty(action.callbackId)) {
            host.invokeCallback(action.callbackId, result);
        }
    }
}
