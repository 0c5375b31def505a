/*
 * Thin wrappers over android.util.Log that write under one fixed tag, and each does nothing when
 * DEBUG is false.
 */
package com.soldetro.mahua.user.utils;

import android.util.Log;

public class UtilsLog {
    private static final String TAG = "CAONIMA";

    /**
     * DEBUG is always true here, so every call logs; setting it false silences all five methods.
     */
    private static final Boolean DEBUG = true;

    public static void d(String content) {
        if (!DEBUG) return;

        Log.d(TAG, content);
    }

    public static void i(String content) {
        if (!DEBUG) return;

        Log.i(TAG, content);
    }

    public static void e(String content) {
        if (!DEBUG) return;

        Log.e(TAG, content);
    }

    public static void w(String content) {
        if (!DEBUG) return;

        Log.w(TAG, content);
    }

    public static void f(String content) {
        if (DEBUG) {
            Log.wtf(TAG, content);
        }
    }
}
