/*
 * Handles the page's open-contacts request. It reads "type" from the JSON params, then asks for
 * READ_CONTACTS with a ContactsPermissionCallback that holds the callback id, so the reply reaches
 * the page later through host. execute returns "" on every path. requestCallPhone uses the host
 * stored by execute, so execute must have run first.
 */
package com.talnero.paysdk.web;

import android.Manifest;
import android.support.v4.app.FragmentActivity;

import org.json.JSONObject;

import sdk.core.common.log.Logger;
import sdk.core.pay.utils.PermissionHelper;

class OpenContactsAction implements HybridAction {
    int type;
    HybridHost host;
    final HybridServiceHelper helper;

    OpenContactsAction(HybridServiceHelper helper) {
        this.helper = helper;
        this.type = 0;
    }

    @Override
    public String execute(HybridHost host, String actionName, String callbackId, String params) {
        this.host = host;
        Logger.d("SPOpenContactsAction", "SPOpenContactsAction exec");

        try {
            JSONObject json = new JSONObject(params);
            // A missing or non-integer "type" falls back to 0; params that are not valid JSON
            // throw before any permission request, so the page hears nothing.
            this.type = json.optInt("type", 0);
            PermissionHelper.requestPermissions((FragmentActivity)this.host.getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, "", new ContactsPermissionCallback(this, callbackId), new Object[]{callbackId});
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * The number travels in the args array to CallPhonePermissionCallback.
     */
    final void requestCallPhone(String number) {
        PermissionHelper.requestPermissions((FragmentActivity)this.host.getActivity(), new String[]{Manifest.permission.CALL_PHONE}, "", new CallPhonePermissionCallback(this), new Object[]{number});
    }
}
