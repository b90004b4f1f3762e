/*
 * Reports the user as logged in when ShareUtil holds a "User-Token" entry.
 */
package com.brabevel.ywl.util;

import android.content.Context;

public class CheckLoginUtil {
    public static boolean isLogin(Context context) {
        return ShareUtil.isExist(context, "User-Token");
    }
}
