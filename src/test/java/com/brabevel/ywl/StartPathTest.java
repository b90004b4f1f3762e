/*
 * Robolectric tests of the app's start path, each run against a local ApiServer that is started
 * before and stopped after every test. Each test launches ChannelActivity through startChannel and
 * checks, by class name, which activity comes next: the guide on a first run, the launch ad on a
 * later one, then phone login, the main screen or identity selection depending on the stored
 * User-Token. Routing depends on shared preferences and server replies, so each test sets them
 * before launching. The last test checks that JsonUtil delivers each reply only to its own
 * callback, and reports -200 once the server is down.
 */
package com.brabevel.ywl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.brabevel.ywl.activity.AdLaunchActivity;
import com.brabevel.ywl.activity.ChannelActivity;
import com.brabevel.ywl.activity.MainActivity;
import com.brabevel.ywl.activity.WebActivity;
import com.brabevel.ywl.guide.GuideActivity;
import com.brabevel.ywl.login.LoginEnterPhoneNumberActivity;
import com.brabevel.ywl.login.LoginSelectIdentityActivity;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.GuideSPUtil;
import com.brabevel.ywl.util.JsonUtil;
import com.brabevel.ywl.util.ShareUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.ApiServer;

/** The start path: splash, guide, launch ad, login, and the step routing, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.startServer(0);
    }

    @After
    public void tearDown() {
        // Runs after every test, including those that already stopped the server themselves.
        server.stop();
    }

    /**
     * Launches ChannelActivity and returns the activity it starts within 5000 ms; each call is a
     * new start of the app, reading whatever preferences and server state the test has set.
     */
    private Intent startChannel() throws InterruptedException {
        AppRunner.launch(ChannelActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class));
        return AppRunner.nextStartedActivity(5000);
    }

    /**
     * Turns a start that never happened into a clear assertion failure instead of a
     * NullPointerException on getComponent().
     */
    private static String className(Intent intent) {
        assertNotNull("no activity was started", intent);
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstStartShowsTheGuideAndALaterStartTheLaunchAd() throws Exception {
        assertEquals(GuideActivity.class.getName(), className(startChannel()));
        // Only the path is checked, so the test does not depend on the host part of these
        // constants.
        assertTrue(Constanst.USER_PROTOCOL.endsWith("/static/agreement.html"));
        assertTrue(Constanst.PRIVACY_POLICY.endsWith("/static/privacy.html"));

        // The first start has already recorded the app as opened, so this second start skips the
        // guide and shows the launch ad.
        Intent ad = startChannel();
        assertEquals(AdLaunchActivity.class.getName(), className(ad));
        // The ad screen receives the server's init_ad reply as a serializable map, whose data
        // entry is the ad image URL.
        HashMap<?, ?> initAdMap = (HashMap<?, ?>) ad.getSerializableExtra("initAdMap");
        assertTrue(String.valueOf(initAdMap.get("data")).endsWith("/static/ad.png"));
        // Without a token the ad goes on to the login screen.
        AppRunner.launch(ad);
        assertEquals(LoginEnterPhoneNumberActivity.class.getName(), className(AppRunner.nextStartedActivity(6000)));

        // Tapping the ad opens its page from the server.
        AppRunner.launch(ad).findViewById(R.id.iv_ad).performClick();
        Intent page = AppRunner.nextStartedActivity(5000);
        assertEquals(WebActivity.class.getName(), className(page));
        String url = server.base() + "/static/agreement.html";
        // Robolectric's WebView shadow records the last loaded URL; the expected URL is built from
        // server.base(), so the page comes from the running server.
        assertEquals(url, shadowOf((WebView) AppRunner.launch(page).findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void laterStartRoutesByTokenAndStep() throws Exception {
        // Marking the app as opened skips the guide, and clearing the init_ad reply skips the ad,
        // so each start below goes straight to the token check.
        GuideSPUtil.getInstance().markOpenApp(RuntimeEnvironment.getApplication());
        server.map("init_ad").clear();

        assertEquals(LoginEnterPhoneNumberActivity.class.getName(), className(startChannel()));

        // Each seed token maps to one user state on the server; this one routes to the main screen
        // and fills the nickname and phone number from the reply.
        ShareUtil.putString(RuntimeEnvironment.getApplication(), "User-Token", "seed-token-student");
        assertEquals(MainActivity.class.getName(), className(startChannel()));
        assertEquals("小明", Constanst.userNickName);
        assertEquals("13800000000", Constanst.userPhoneNum);

        ShareUtil.putString(RuntimeEnvironment.getApplication(), "User-Token", "seed-token-new");
        // This seed token's step routes the start to identity selection instead.
        assertEquals(LoginSelectIdentityActivity.class.getName(), className(startChannel()));

        // A token the server does not know ends at phone login, the same as having no token.
        ShareUtil.putString(RuntimeEnvironment.getApplication(), "User-Token", "unknown-token");
        assertEquals(LoginEnterPhoneNumberActivity.class.getName(), className(startChannel()));

        // A step request that fails still ends the start at phone login.
        ShareUtil.putString(RuntimeEnvironment.getApplication(), "User-Token", "seed-token-student");
        // Stopping the server makes the step request fail while a valid token is still stored.
        server.stop();
        assertEquals(LoginEnterPhoneNumberActivity.class.getName(), className(startChannel()));
    }

    @Test
    public void aReplyReachesOnlyTheSenderAndADownServerGivesMinus200() throws Exception {
        // Each JsonUtil gets its own callback list, so a reply delivered to the wrong instance
        // would show up in the other list.
        final List<String> first = new ArrayList<>();
        final List<String> second = new ArrayList<>();
        JsonUtil sender = new JsonUtil((code, msg, url, result) -> first.add(code + " " + url));
        JsonUtil other = new JsonUtil((code, msg, url, result) -> second.add(code + " " + url));
        Map<String, String> params = new HashMap<>();
        params.put("controller", "user2");
        params.put("action", "protocol");
        Map<String, String> adParams = new HashMap<>();
        adParams.put("controller", "user2");
        adParams.put("action", "init_ad");
        // Both requests are sent before either reply is awaited, so they are in flight together.
        sender.PostJson(RuntimeEnvironment.getApplication(), params);
        other.PostJson(RuntimeEnvironment.getApplication(), adParams);
        assertTrue(AppRunner.waitFor(() -> !first.isEmpty() && !second.isEmpty(), 5000));
        // Running the main looper after both lists are filled lets any late or duplicate delivery
        // land before the exact contents are checked.
        AppRunner.idle();
        // The url given to the callback is the app's request URL under its public host, not
        // server.base().
        assertEquals("[200 https://www.brabevel800.com/api/data/user2/protocol]", first.toString());
        assertEquals("[200 https://www.brabevel800.com/api/data/user2/init_ad]", second.toString());

        server.stop();
        first.clear();
        // Same sender and params with nothing listening: the callback still runs, now with code
        // -200.
        sender.PostJson(RuntimeEnvironment.getApplication(), params);
        assertTrue(AppRunner.waitFor(() -> !first.isEmpty(), 5000));
        assertEquals("-200 https://www.brabevel800.com/api/data/user2/protocol", first.get(0));
    }
}
