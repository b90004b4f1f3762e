/*
 * Sets up the WeChat API once per process and keeps a list of live activities so the whole app can
 * be closed at once. Lifecycle callbacks add each activity when it is created and drop it when it
 * is destroyed, and appExit finishes every activity still in the list.
 */
package com.brabevel.ywl.other;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    public static IWXAPI wxapi;

    private static List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // wxapi is static and set only here, so it is null until onCreate has run.
        wxapi = WXAPIFactory.createWXAPI(this, Constanst.APP_ID, true);
        wxapi.registerApp(Constanst.APP_ID);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityList.remove(activity);
            }
        });
    }

    public static void appExit() {
        // Walks a copy because finishing an activity ends in onActivityDestroyed, which removes it
        // from activityList.
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
    }
}
