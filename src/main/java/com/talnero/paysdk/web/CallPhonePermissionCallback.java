/*
 * Runs when the CALL_PHONE check ends. Status 0 means granted: args[0], the number, becomes a tel:
 * URI that is started as ACTION_CALL from the host activity. Any other status does nothing, and
 * the page hears nothing more.
 */
package com.talnero.paysdk.web;

import android.content.Intent;
import android.net.Uri;

import sdk.core.pay.utils.PermissionHelper;

/**
 * Dials the number in args[0] once CALL_PHONE is granted; any other status does nothing.
 */
class CallPhonePermissionCallback implements PermissionHelper.PermissionCallback {
    final OpenContactsAction openContactsAction;

    CallPhonePermissionCallback(OpenContactsAction openContactsAction) {
        this.openContactsAction = openContactsAction;
    }

    @Override
    public void onResult(int status, Object[] args) {
        if (status == 0) {
            // args[0] must be present, because it is read without a length check.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + args[0]));
            this.openContactsAction.host.getActivity().startActivity(intent);
        }
    }
}
