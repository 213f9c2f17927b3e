package com.talnero.aggregationsdk;

import android.support.v4.app.FragmentActivity;

/** The game's main activity, as a host app declares it in com.sunit.mainActivity. */
public class HostActivity extends FragmentActivity {
}
