/*
 * Writes error-level log lines under one fixed tag, and only when the build's LOG_DEBUG flag is
 * set.
 */
package com.app.huole.utils;

import android.util.Log;

import com.app.huole.BuildConfig;

public class LogUtil {

    private static final String TAG = "huole";

    public static void e(String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.e(TAG, msg);
        }
    }
}
