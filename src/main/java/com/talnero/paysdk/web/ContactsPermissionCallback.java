/*
 * Receives the result of the READ_CONTACTS request that OpenContactsAction makes. Status 0 opens a
 * bridge activity for "openAddressBook" with an AddressBookResultCallback. Any other status is
 * sent straight back to the page as {"status": status} under the stored callback id. Exceptions
 * are printed and swallowed, so when one is thrown the page gets no reply.
 */
package com.talnero.paysdk.web;

import android.support.v4.app.FragmentActivity;

import com.talnero.paysdk.base.activity.SPBridgeActivity;

import org.json.JSONObject;

import sdk.core.pay.utils.PermissionHelper;

class ContactsPermissionCallback implements PermissionHelper.PermissionCallback {
    final OpenContactsAction openContactsAction;
    final String callbackId;

    ContactsPermissionCallback(OpenContactsAction openContactsAction, String callbackId) {
        this.openContactsAction = openContactsAction;
        this.callbackId = callbackId;
    }

    @Override
    public void onResult(int status, Object[] args) {
        try {
            // Only 0 counts as granted; every other value goes back to the page unchanged.
            if (status == 0) {
                SPBridgeActivity.startBridge((FragmentActivity)this.openContactsAction.host.getActivity(), "openAddressBook", null, new AddressBookResultCallback(this, status));
            } else {
                JSONObject result = new JSONObject();
                result.put("status", status);
                this.openContactsAction.host.invokeCallback(this.callbackId, result.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
