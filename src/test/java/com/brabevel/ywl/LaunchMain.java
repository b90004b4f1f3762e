package com.brabevel.ywl;

import android.app.Activity;
import android.content.Intent;

import com.brabevel.ywl.util.ShareUtil;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import localserver.ApiServer;

/**
 * Starts the app: the server replacement on 127.0.0.1 (port: setting ywl.server.port, default
 * 8765), then the launcher activity under Robolectric, twice (a first start, then a later one),
 * following each activity the app starts in turn. Prints what each screen shows and writes a PNG
 * of each into target/screens/. With the setting ywl.token (e.g. seed-token-student, a user of the
 * server's seed data) the app starts signed in. Not part of the test suite (its name matches no
 * test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchMain {

    @Test
    public void launch() throws Exception {
        ApiServer server = AppRunner.startServer(Integer.parseInt(System.getProperty("ywl.server.port", "8765")));
        try {
            if (System.getProperty("ywl.token") != null) {
                ShareUtil.putString(RuntimeEnvironment.getApplication(), "User-Token", System.getProperty("ywl.token"));
            }
            int shot = 0;
            for (int start = 1; start <= 2; start++) {
                System.out.println("==== start " + start + " ====");
                Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
                while (next != null) {
                    Activity activity = AppRunner.launch(next);
                    // Lets images loaded in the background (Glide) reach the screen.
                    AppRunner.waitFor(() -> false, 800);
                    String name = activity.getClass().getSimpleName();
                    File png = AppRunner.screenshot(activity, new File("target/screens/" + (++shot) + "-" + name + ".png"));
                    System.out.println("---- " + name + " ----");
                    for (String text : AppRunner.texts(activity)) {
                        System.out.println("  " + text);
                    }
                    System.out.println("  (screen: " + png.getPath() + ")");
                    next = AppRunner.nextStartedActivity(5000);
                }
            }
        } finally {
            server.stop();
        }
    }

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(LaunchMain.class).wasSuccessful() ? 0 : 1);
    }
}
