package com.brabevel.ywl.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brabevel.ywl.login.LoginEnterPhoneNumberActivity;

/**
 * Sends a logged-out user to login and remembers where they wanted to go.
 */
public class LoginInterceptor {

    private static String targetClassName;
    private static Bundle targetBundle;

    public static void interceptor(Activity activity, String className, Bundle bundle) {
        targetClassName = className;
        targetBundle = bundle;
        activity.startActivity(new Intent(activity, LoginEnterPhoneNumberActivity.class));
    }

    /**
     * Called after sign-in: opens the remembered screen once. Returns false when there is none or
     * its class does not exist.
     */
    public static boolean openTarget(Activity activity) {
        String className = targetClassName;
        Bundle bundle = targetBundle;
        targetClassName = null;
        targetBundle = null;
        if (className == null) {
            return false;
        }
        try {
            Intent intent = new Intent(activity, Class.forName(className));
            intent.putExtras(bundle);
            activity.startActivity(intent);
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
