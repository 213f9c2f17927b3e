/*
 * A thin static wrapper that passes every debug message straight to android.util.Log.d, with no
 * filtering.
 */
package com.talnero.aggregationsdk;

import android.util.Log;

/**
 * Debug log of the aggregation layer.
 */
public class SHAREitLog {
  public static void d(String tag, String msg) {
    Log.d(tag, msg);
  }
}
