/*
 * Two static helpers read and write one string in a private SharedPreferences file chosen by name
 * on each call, so callers with different names never see each other's keys.
 */
package com.billing.sdkplusdemo.store;

import android.content.Context;

/**
 * String values kept in the SharedPreferences file that name gives; a missing key reads as "".
 */
public final class PreferenceStore {
    public static String get(Context context, String key, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void put(Context context, String key, String value, String name) {
        // commit writes to storage before it returns and blocks the calling thread, so a get made
        // right after sees the new value.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
