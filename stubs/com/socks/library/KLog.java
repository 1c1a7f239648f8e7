// Stand-in for the KLog logging library (not served): writes the values to Logcat.
package com.socks.library;

import android.util.Log;

import java.util.Arrays;

public class KLog {
    private static final String TAG = "KLog";

    public static void d(Object... msg) {
        // Unlike KLog, no argument becomes tag.
        Log.d(TAG, Arrays.toString(msg));
    }
}
