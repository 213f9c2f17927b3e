// Stand-in for the analytics SDK's obfuscated setter of the unit SDK version name.
package com.talnero.analytics.a;

public class b_2 {
    public static void d(String versionName) {
        a.a.a.a.a_2.a_4 = versionName;
    }
}
