/*
 * Reads the app's versionCode from PackageManager for its own package name, catching the not-found
 * case and logging its stack trace.
 */
package com.brabevel.ywl.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkVersionCodeUtil {

    /**
     * This app's versionCode, or 0 if it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
