/*
 * Checks runtime permissions and asks only for the ones not yet granted. The Activity and Fragment
 * variants share getDenied. The Activity ones ask through ActivityCompat, so the result reaches
 * the activity's onRequestPermissionsResult, while the Fragment one asks through the fragment, so
 * its own callback gets it. requestCode is passed through unchanged to tell requests apart.
 */
package com.brabevel.ywl.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks. Each check returns true when everything is granted; otherwise it
 * requests the missing permissions (the answer comes to onRequestPermissionsResult) and returns
 * false.
 */
public class PermissionUtil {

    public static boolean checkPermission(Activity activity, String[] permissions, int requestCode) {
        String[] denied = getDenied(activity, permissions);
        // An empty permission list also ends here, returning true without any request.
        if (denied.length == 0) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, denied, requestCode);
        return false;
    }

    /**
     * Wraps a single permission in a one-element array.
     */
    public static boolean checkPermission(Activity activity, String permission, int requestCode) {
        return checkPermission(activity, new String[]{permission}, requestCode);
    }

    public static boolean checkPermission(Context context, Fragment fragment, String[] permissions, int requestCode) {
        String[] denied = getDenied(context, permissions);
        if (denied.length == 0) {
            return true;
        }
        // The context is used only for the grant check.
        fragment.requestPermissions(denied, requestCode);
        return false;
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void jumpToPermissionActivity(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Keeps the order of the input; with CAMERA granted and RECORD_AUDIO not, it returns just
     * RECORD_AUDIO.
     */
    private static String[] getDenied(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }
}
