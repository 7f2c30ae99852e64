/*
 * Logs an exception and its stack trace under one tag; a null message shows as null.
 */
package com.torrora.android.sdk.utils.log;

import android.util.Log;

public class QGLog {
    private static final String TAG = "QuickGame";

    public static void LogException(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
