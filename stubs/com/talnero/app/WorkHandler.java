// Stand-in for the common services module: a unit of background work.
package com.talnero.app;

import android.content.Context;
import android.content.Intent;

public interface WorkHandler {
    int handleWork(Context context, Intent intent, String source);
}
