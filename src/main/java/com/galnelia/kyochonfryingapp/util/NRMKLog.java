/*
 * Writes debug messages to Android's Log under the tag NRMK.
 */
package com.galnelia.kyochonfryingapp.util;

import android.util.Log;

public class NRMKLog {
    private static final String TAG = "NRMK";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
