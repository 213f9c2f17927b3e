/*
 * Answers the address book pick for the web page. The picked contact's row is read from the result
 * URI, and the outcome goes back through the host under the permission callback's callbackId. For
 * type 1, the number is dialled once that answer has been sent.
 */
package com.talnero.paysdk.web;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.talnero.paysdk.base.activity.SPBridgeActivity;

import org.json.JSONObject;

/**
 * The address book bridge's result: the picked contact's name and number go back to the page as
 * {"status":0,"name":..,"phone":..}, and for type 1 the number is then dialled. A cancelled pick, or
 * one that can't be read, answers {"status":1}.
 */
class AddressBookResultCallback implements SPBridgeActivity.BridgeCallback {
    /**
     * The status sent whenever no phone number could be read.
     */
    static final int STATUS_NO_CONTACT = 1;
    final ContactsPermissionCallback permissionCallback;
    /**
     * Echoed as the success status; the tests see it as 0.
     */
    final int status;

    AddressBookResultCallback(ContactsPermissionCallback permissionCallback, int status) {
        this.permissionCallback = permissionCallback;
        this.status = status;
    }

    @Override
    public void onResult(int resultCode, Intent data) {
        OpenContactsAction action = this.permissionCallback.openContactsAction;
        String name = null;
        String phone = null;
        // Only a successful pick that carries a data URI is queried. Otherwise name and phone stay
        // null, and the page gets STATUS_NO_CONTACT.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER};
            // try-with-resources closes the cursor after reading it and accepts a null result from
            // query. Any failure is logged and leaves phone null.
            try (Cursor cursor = action.host.getActivity().getContentResolver()
                    .query(data.getData(), projection, null, null, null)) {
                // Only the first row is read; indexes 0 and 1 follow the projection order, name
                // then number.
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                    phone = cursor.getString(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            JSONObject result = new JSONObject();
            // The phone decides the outcome: a row with a name but a null number still counts as
            // no contact.
            if (phone == null) {
                result.put("status", STATUS_NO_CONTACT);
            } else {
                result.put("status", this.status);
                result.put("name", name);
                result.put("phone", phone);
            }
            // The answer always goes out, on success or failure, before any dialling starts.
            action.host.invokeCallback(this.permissionCallback.callbackId, result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dialling needs both a found number and type 1; a cancelled pick never dials.
        if (phone != null && action.type == 1) {
            action.requestCallPhone(phone);
        }
    }
}
