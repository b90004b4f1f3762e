/*
 * Shows a toast at once; duration is passed as is, such as Toast.LENGTH_SHORT or
 * Toast.LENGTH_LONG.
 */
package com.brabevel.ywl.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
