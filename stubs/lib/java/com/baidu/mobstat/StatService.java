// Stand-in for Baidu Mobstat: a small working replacement written for this project from its call sites.
package com.baidu.mobstat;

import android.content.Context;

/**
 * Analytics: the settings are accepted and nothing is recorded or sent.
 */
public class StatService {

    public static void setOn(Context context, int flags) {
    }

    public static void setLogSenderDelayed(int seconds) {
    }

    public static void setSessionTimeOut(int seconds) {
    }

    public static void setDebugOn(boolean debugOn) {
    }

    public static void enableDeviceMac(Context context, boolean enable) {
    }

    public static void start(Context context) {
    }
}
