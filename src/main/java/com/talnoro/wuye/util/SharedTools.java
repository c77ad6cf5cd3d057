/*
 * Reads, writes and removes single string values in the private "USERDATE" SharedPreferences. Each
 * call opens the preferences again, so the class holds no state of its own.
 */
package com.talnoro.wuye.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Single string values kept in the "USERDATE" preferences, beside the session id.
 */
public class SharedTools {

    private static final String NAME = "USERDATE";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The value under key, "" when unset.
     */
    public static String getShared(String key, Context context) {
        return get(context).getString(key, "");
    }

    /**
     * commit() writes synchronously, so the value is stored before this returns; its boolean
     * result is ignored.
     */
    public static void saveShared(String key, Context context, String value) {
        get(context).edit().putString(key, value).commit();
    }

    public static void Clear(String key, Context context) {
        get(context).edit().remove(key).commit();
    }
}
