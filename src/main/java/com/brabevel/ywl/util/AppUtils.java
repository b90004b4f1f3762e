package com.brabevel.ywl.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class AppUtils {
    /**
     * go app shop download app page
     *
     * @param context
     * @param appId
     * @param packageName if the packageName is not null,use it open appShop,
     *                    else find all appShop ,user can select
     */
    public static void goAppShop(Context context, String appId,
                                 String packageName) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        try {
            Uri uri = Uri.parse("market://details?id=" + appId);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(packageName)) {
                // if packageName is null,will find use select appShop
                intent.setPackage(packageName);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // retry without a specific market app, only once
            if (!TextUtils.isEmpty(packageName)) {
                AppUtils.goAppShop(context, appId, "");
            }
        }
    }

    public static String getAppProcessName(Context context) {
        //当前应用pid
        int pid = android.os.Process.myPid();
        //任务管理类

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //遍历所有应用
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infos)
        {
            if (info.pid == pid)//得到当前应用
                return info.processName;//返回进程名
        }
        return "";
    }
}
