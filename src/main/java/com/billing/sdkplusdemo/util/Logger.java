/*
 * A static flag, false until setDebug(true), gates every log call, so messages sent before then
 * are dropped for good.
 */
package com.billing.sdkplusdemo.util;

import android.util.Log;

/**
 * Debug logging that is switched on by BillingPlus.init.
 */
public final class Logger {
    private static boolean debug = false;

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    public static void log(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
