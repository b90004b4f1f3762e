/*
 * Wraps SharedPreferences: single string values live in the "ywl_share" file, while getMap and
 * setMap use a separate file for each pair of names. Writes use apply(), so later reads see them
 * at once while they reach disk in the background.
 */
package com.brabevel.ywl.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class ShareUtil {

    private static final String FILE_NAME = "ywl_share";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Returns null when the key is absent.
        return getSp(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static boolean isExist(Context context, String key) {
        return getSp(context).contains(key);
    }

    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }

    public static Map<String, String> getMap(Context context, String file, String key) {
        // The file name joins the two names with "_": file "a" and key "b" give "a_b". Every
        // stored value is turned into text.
        SharedPreferences sp = context.getSharedPreferences(file + "_" + key, Context.MODE_PRIVATE);
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            map.put(entry.getKey(), "" + entry.getValue());
        }
        return map;
    }

    public static void setMap(Context context, String file, String key, Map<String, String> map) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file + "_" + key, Context.MODE_PRIVATE).edit();
        // Clearing first makes the file hold exactly the given map, dropping keys the map lacks.
        editor.clear();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
