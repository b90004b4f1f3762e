/*
 * Drives the sign-in screens under Robolectric against a local ApiServer started for each test. It
 * checks the screens the app opens, its toasts, the values stored through ShareUtil and the
 * records the server holds afterwards. Helpers type into fields, click and idle, wait for the next
 * started intent and launch it, and read SMS codes from the server's "smsCodes" map, so each test
 * walks the screens in the order a user would.
 */
package com.brabevel.ywl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.ywl.activity.MainActivity;
import com.brabevel.ywl.activity.PostReplyDetailsActivity;
import com.brabevel.ywl.activity.ReplyDetailsActivity;
import com.brabevel.ywl.activity.WebActivity;
import com.brabevel.ywl.login.LoginEnterPhoneNumberActivity;
import com.brabevel.ywl.login.LoginEnterPswActivity;
import com.brabevel.ywl.login.LoginForgetPswActivity;
import com.brabevel.ywl.login.LoginPhoneNumBindActivity;
import com.brabevel.ywl.login.LoginSelectGradeActivity;
import com.brabevel.ywl.login.LoginSelectIdentityActivity;
import com.brabevel.ywl.login.LoginSetPswActivity;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.GuideSPUtil;
import com.brabevel.ywl.util.ShareUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import localserver.ApiServer;

/** Account: sign-in by password or SMS code, set and reset password, bind phone, identity and grade. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Replaced in setUp for each test and stopped in tearDown.
     */
    private ApiServer server;
    /**
     * The Robolectric application context, used to build intents and read ShareUtil values.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AppRunner.startServer(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Idling after the click lets its effects run before the test goes on; returning the activity
     * lets calls chain.
     */
    private static Activity click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppRunner.idle();
        return activity;
    }

    /**
     * Sets the text without idling; the mark checks right after it show that the screen reacts to
     * the change at once.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The next screen the app starts, which must be of the class given; shown. */
    private static Activity next(Class<?> cls) throws Exception {
        // Waits up to 5000 ms for the next started intent; a null result fails the check below.
        Intent intent = AppRunner.nextStartedActivity(5000);
        assertNotNull("no activity was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Launching the intent gives a running activity the test can keep driving.
        return AppRunner.launch(intent);
    }

    private String smsCode(String phone) throws InterruptedException {
        // Polls up to 5000 ms until the server holds a code for the phone, then reads it.
        assertTrue(AppRunner.waitFor(() -> server.map("smsCodes").get(phone) != null, 5000));
        return (String) server.map("smsCodes").get(phone);
    }

    /** Phone screen → password screen for the phone, agreement ticked. */
    private Activity passwordScreen(String phone) throws Exception {
        Activity phoneScreen = AppRunner.launch(LoginEnterPhoneNumberActivity.class, new Intent(ctx, LoginEnterPhoneNumberActivity.class));
        type(phoneScreen, R.id.et_phone_number, phone);
        // iv_choose ticks the agreement; without it, the next step only shows a toast and opens
        // nothing.
        click(phoneScreen, R.id.iv_choose);
        click(phoneScreen, R.id.tv_next_step);
        return next(LoginEnterPswActivity.class);
    }

    private static int markOf(Activity activity, int id) {
        // Robolectric records which resource the drawable came from, so the test can tell a green
        // mark from a gray one.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void newUserGoesFromTheLauncherBySmsCodeToPasswordIdentityGradeAndMain() throws Exception {
        // Marks the app as opened before and clears "init_ad", so the launcher leads straight to
        // the phone screen, as next() checks.
        GuideSPUtil.getInstance().markOpenApp(ctx);
        server.map("init_ad").clear();
        AppRunner.launch(ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()));
        Activity phoneScreen = next(LoginEnterPhoneNumberActivity.class);
        type(phoneScreen, R.id.et_phone_number, "13700000000");
        click(phoneScreen, R.id.iv_choose);
        click(phoneScreen, R.id.tv_next_step);

        Activity pswScreen = next(LoginEnterPswActivity.class);
        // Asks for an SMS code; the code then goes into the password field instead of a password.
        click(pswScreen, R.id.tv_code_fast_login);
        type(pswScreen, R.id.et_psw, smsCode("13700000000"));
        click(pswScreen, R.id.tv_next_step);

        Activity setPsw = next(LoginSetPswActivity.class);
        // The code sign-in has already stored a user token before any password is set.
        assertNotNull(ShareUtil.getString(ctx, "User-Token"));
        type(setPsw, R.id.et_psw, "abcdefg");
        // "abcdefg" has seven letters: the length mark turns green, but the contain mark stays
        // gray with no digit.
        assertEquals(R.mipmap.icon_green_yes_read, markOf(setPsw, R.id.iv_psw_length));
        assertEquals(R.mipmap.icon_gray_yes_read, markOf(setPsw, R.id.iv_psw_contain));
        type(setPsw, R.id.et_psw, "abc123");
        // "abc123" adds digits, so the contain mark turns green; it is also the password the
        // server must hold at the end.
        assertEquals(R.mipmap.icon_green_yes_read, markOf(setPsw, R.id.iv_psw_contain));
        click(setPsw, R.id.tv_next_step);

        Activity identity = next(LoginSelectIdentityActivity.class);
        // The phone screen is finished once the flow reaches identity selection.
        assertTrue(phoneScreen.isFinishing());
        click(identity, R.id.ll_student);
        click(identity, R.id.tv_next_step);

        Activity grade = next(LoginSelectGradeActivity.class);
        // Choosing student stores identity "1".
        assertEquals("1", ShareUtil.getString(ctx, "Identity"));
        // The grade list arrives from the server, so the test waits for "初一" before committing
        // with it.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(grade).contains("初一"), 5000));
        click(grade, R.id.tv_commit);
        next(MainActivity.class);
        // Committing "初一" stores grade "7" and saves the user's role and grade on the server,
        // checked below.
        assertEquals("7", ShareUtil.getString(ctx, "grade"));
        Map<String, Object> user = server.findUser("13700000000");
        assertEquals("abc123", user.get("password"));
        assertEquals("1", user.get("role_id"));
        assertEquals("初一", user.get("learning"));
    }

    @Test
    public void returningUserSignsInWithThePasswordAfterAWrongOneShowsTheServersMessage() throws Exception {
        // This phone signs in with "abc12345"; the wrong password must show the server's own
        // message.
        Activity pswScreen = passwordScreen("13800000000");
        type(pswScreen, R.id.et_psw, "wrong123");
        click(pswScreen, R.id.tv_next_step);
        assertTrue(AppRunner.toastShown("密码错误"));
        // A failed sign-in stores no token.
        assertNull(ShareUtil.getString(ctx, "User-Token"));

        type(pswScreen, R.id.et_psw, "abc12345");
        click(pswScreen, R.id.tv_next_step);
        next(MainActivity.class);
        // The saved token is the one the server opened a session for, mapped to this phone.
        assertEquals("13800000000", server.map("sessions").get(ShareUtil.getString(ctx, "User-Token")));
        // The nickname comes from the server's user record.
        assertEquals("小明", Constanst.userNickName);
    }

    @Test
    public void phoneScreenNeedsAPhoneAndTheAgreementAndLinksTheTexts() throws Exception {
        // Set before launch so the link can be compared with the url extra below.
        Constanst.USER_PROTOCOL = "http://127.0.0.1/static/agreement.html";
        Activity phoneScreen = AppRunner.launch(LoginEnterPhoneNumberActivity.class, new Intent(ctx, LoginEnterPhoneNumberActivity.class));
        click(phoneScreen, R.id.tv_next_step);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(phoneScreen, R.id.et_phone_number, "13800000000");
        click(phoneScreen, R.id.tv_next_step);
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt starts a screen within 300 ms.
        assertNull(AppRunner.nextStartedActivity(300));

        click(phoneScreen, R.id.tv_user_agreement);
        Intent web = AppRunner.nextStartedActivity(1000);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Constanst.USER_PROTOCOL, web.getStringExtra("url"));
    }

    @Test
    public void smsCodeSignInRefusesAStaleOrWrongCode() throws Exception {
        Activity pswScreen = passwordScreen("13900000000");
        // Two requests give two codes; the first one is kept as the stale code.
        click(pswScreen, R.id.tv_code_fast_login);
        String stale = smsCode("13900000000");
        assertTrue(AppRunner.toastShown("验证码已发送"));
        click(pswScreen, R.id.tv_code_fast_login);
        // The new code is in place and its reply has reached the screen (the button is enabled again).
        assertTrue(AppRunner.waitFor(() -> !stale.equals(server.map("smsCodes").get("13900000000"))
                && pswScreen.findViewById(R.id.tv_code_fast_login).isEnabled(), 5000));
        type(pswScreen, R.id.et_psw, stale);
        click(pswScreen, R.id.tv_next_step);
        assertTrue(AppRunner.toastShown("验证码错误或已失效"));
        // Clearing toasts makes the next check see only the toast from the "x" attempt.
        ShadowToast.reset();
        type(pswScreen, R.id.et_psw, "x");
        click(pswScreen, R.id.tv_next_step);
        assertTrue(AppRunner.toastShown("验证码错误或已失效"));

        // Reads the code the server holds now, the second one.
        type(pswScreen, R.id.et_psw, smsCode("13900000000"));
        click(pswScreen, R.id.tv_next_step);
        // This phone goes from the code sign-in straight to identity selection, without the
        // set-password screen.
        next(LoginSelectIdentityActivity.class);
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        // The reset screen is reached from the password screen's forgot link.
        click(passwordScreen("13800000000"), R.id.tv_forget_psw);
        Activity forget = next(LoginForgetPswActivity.class);
        click(forget, R.id.tv_get_code);
        assertTrue(AppRunner.toastShown("验证码已发送"));
        type(forget, R.id.et_code, smsCode("13800000000"));
        type(forget, R.id.et_psw, "new12345");
        click(forget, R.id.tv_next_step);
        assertTrue(AppRunner.toastShown("密码已重置，请重新登录"));
        // The reset screen closes after success.
        assertTrue(forget.isFinishing());
        assertEquals("new12345", server.findUser("13800000000").get("password"));
    }

    @Test
    public void thirdPartySignInBindsAPhoneWithAnSmsCode() throws Exception {
        Activity phoneScreen = AppRunner.launch(LoginEnterPhoneNumberActivity.class, new Intent(ctx, LoginEnterPhoneNumberActivity.class));
        click(phoneScreen, R.id.iv_choose);
        // Here the WeChat login ends with the cancelled toast, so the bind screen is then launched
        // directly with type and openid extras.
        click(phoneScreen, R.id.iv_wechat_login);
        assertTrue(AppRunner.toastShown("授权已取消"));

        Intent intent = new Intent(ctx, LoginPhoneNumBindActivity.class);
        intent.putExtra("type", "Wechat");
        intent.putExtra("openid", "wx-openid-1");
        Activity bind = AppRunner.launch(LoginPhoneNumBindActivity.class, intent);
        type(bind, R.id.et_phone_number, "13600000000");
        click(bind, R.id.tv_get_code);
        type(bind, R.id.et_code, smsCode("13600000000"));
        click(bind, R.id.tv_next_step);
        next(LoginSelectIdentityActivity.class);
        // The openid is stored on the bound user under "Wechat_openid".
        assertEquals("wx-openid-1", server.findUser("13600000000").get("Wechat_openid"));
    }

    @Test
    public void signedOutReplyGoesToSignInThenToTheInterceptedScreen() throws Exception {
        // id and c_id are the extras that must reach the screen opened after sign-in.
        Intent intent = new Intent(ctx, PostReplyDetailsActivity.class);
        intent.putExtra("id", "1");
        intent.putExtra("c_id", "1");
        Activity reply = AppRunner.launch(PostReplyDetailsActivity.class, intent);
        type(reply, R.id.et_write_comments, "同意");
        // Posting a reply while signed out opens the phone screen instead.
        click(reply, R.id.tv_comments_release);
        Activity phoneScreen = next(LoginEnterPhoneNumberActivity.class);
        type(phoneScreen, R.id.et_phone_number, "13800000000");
        click(phoneScreen, R.id.iv_choose);
        click(phoneScreen, R.id.tv_next_step);
        Activity pswScreen = next(LoginEnterPswActivity.class);
        type(pswScreen, R.id.et_psw, "abc12345");
        click(pswScreen, R.id.tv_next_step);

        // After sign-in the app opens ReplyDetailsActivity rather than MainActivity, with type
        // "ReplyDetailsActivity" and the original id and c_id.
        Intent target = AppRunner.nextStartedActivity(5000);
        assertEquals(ReplyDetailsActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("ReplyDetailsActivity", target.getStringExtra("type"));
        assertEquals("1", target.getStringExtra("id"));
        assertEquals("1", target.getStringExtra("c_id"));
    }

    @Test
    public void gradeScreenWithoutATokenGoesToSignIn() throws Exception {
        // Launched with no stored token.
        AppRunner.launch(LoginSelectGradeActivity.class, new Intent(ctx, LoginSelectGradeActivity.class));
        next(LoginEnterPhoneNumberActivity.class);
    }
}
