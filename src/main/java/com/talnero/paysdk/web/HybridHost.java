/*
 * Lets actions start screens from the activity and answer the page through callbacks keyed by
 * callbackId.
 */
package com.talnero.paysdk.web;

import android.app.Activity;

/**
 * The pay web page's host, handed in by the caller: its activity, and the way back to the page.
 */
public interface HybridHost {
    Activity getActivity();

    void invokeCallback(String callbackId, String result);
}
