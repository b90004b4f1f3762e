/*
 * Counts app launches in the "ywl_guide" preferences file: markOpenApp adds one to the stored
 * count and keeps it in memory, and isFirstOpen reports whether that count is 1. It stays false
 * until markOpenApp runs in this process, since openCount starts at 0.
 */
package com.brabevel.ywl.util;

import android.content.Context;
import android.content.SharedPreferences;

public class GuideSPUtil {

    private static final String FILE_NAME = "ywl_guide";
    private static final String KEY_OPEN_COUNT = "open_count";

    private static GuideSPUtil instance;

    private int openCount;

    public static GuideSPUtil getInstance() {
        if (instance == null) {
            instance = new GuideSPUtil();
        }
        return instance;
    }

    public void markOpenApp(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        openCount = sp.getInt(KEY_OPEN_COUNT, 0) + 1;
        sp.edit().putInt(KEY_OPEN_COUNT, openCount).apply();
    }

    public boolean isFirstOpen() {
        return openCount == 1;
    }
}
