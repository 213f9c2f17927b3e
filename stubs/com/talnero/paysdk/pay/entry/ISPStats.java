// Plain stand-in for the billing SDK (not rebuilt here): its stats sink.
package com.talnero.paysdk.pay.entry;

import android.content.Context;

import java.util.HashMap;

public interface ISPStats {
    void onEvent(Context context, String eventId, HashMap<String, String> params);
}
