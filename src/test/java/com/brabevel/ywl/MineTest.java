/*
 * Robolectric tests that drive the account-side screens of the app (credits, daily sign-in,
 * settings, addresses, help and feedback, tags, learning stage, web pages) against a local
 * ApiServer. Each test opens a screen, clicks through it, follows the intents it starts, and
 * asserts toasts and shown text with timed waits. It then reads the server's maps to check what
 * the app changed there. setUp builds the shared state before any screen opens: a fresh server, a
 * seeded token and phone number, and this instance registered on the default EventBus so posted
 * String events collect in events. tearDown undoes that state in reverse.
 */
package com.brabevel.ywl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.ywl.activity.AddressEditActivity;
import com.brabevel.ywl.activity.CreditMallActivity;
import com.brabevel.ywl.activity.HelpAndFeedBackActivity;
import com.brabevel.ywl.activity.MainActivity;
import com.brabevel.ywl.activity.MyLearningStageActivity;
import com.brabevel.ywl.activity.SettingActivity;
import com.brabevel.ywl.activity.SignInActivity;
import com.brabevel.ywl.activity.WebActivity;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.ShareUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import localserver.ApiServer;

/** Mine and settings: credits, sign-in, settings and account, addresses, help and feedback, tags, learning stage, web pages. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * The server's maps ("scores", "sessions", "addresses", "userTags" and others) are read
     * directly, so tests check the server side as well as the screen.
     */
    private ApiServer server;
    private Application ctx;
    /**
     * Every String posted on the default EventBus during one test, in arrival order. signedOutWith
     * and the tags test look here for the events the app posts when screens close or data changes.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Controllers built with Robolectric instead of through open, kept so tearDown can end their
     * lifecycle. Only the MainActivity tests add to it.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so users, scores and sessions changed by one test do not
        // carry into the next.
        server = AppRunner.startServer(0);
        ctx = RuntimeEnvironment.getApplication();
        // Seeds the stored token. The sign-out tests later assert that this key is gone and that
        // the server's "sessions" map no longer holds the same value.
        ShareUtil.putString(ctx, "User-Token", "seed-token-student");
        // The same number keys this user's entries in the server maps, for example in scores() and
        // in the "addresses" and "userTags" lookups.
        Constanst.userPhoneNum = "13800000000";
        // Cleared so that the learning-stage test's waits can only pass once MainActivity sets a
        // value during that test.
        Constanst.learning = "";
        server.map("init_ad").clear();
        // Registered before any activity opens, or events posted while the first screens load
        // would miss onEvent.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus outlives the test, so this instance must leave it before the next test
        // registers its own.
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> controller : controllers) {
            // Pause, stop, destroy is the lifecycle order Android expects for a running activity.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    /**
     * Gives the screen an explicit intent with no extras, for tests that enter a screen directly
     * instead of navigating to it.
     */
    private <T extends Activity> T open(Class<T> cls) {
        return AppRunner.launch(cls, new Intent(ctx, cls));
    }

    /** Starts the screen the app asked for, after checking its class. */
    private Activity next(Class<?> cls) throws Exception {
        // Waits up to 3000 ms for the next start request and fails if none came or if it names
        // another class. The same intent is then launched, so any extras the app put on it reach
        // the new screen.
        Intent intent = AppRunner.nextStartedActivity(3000);
        assertNotNull("no activity was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return AppRunner.launch(intent);
    }

    /**
     * Same checks as next, but the screen is not launched. It is used where only the destination
     * and its extras matter, such as the "url" extra of WebActivity.
     */
    private static Intent started(Class<?> cls) throws InterruptedException {
        Intent intent = AppRunner.nextStartedActivity(3000);
        assertNotNull("no activity was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void click(Activity activity, int id) {
        // Idling after the click lets posted work such as dialogs, toasts and start requests run
        // before the caller's next assertion.
        activity.findViewById(id).performClick();
        AppRunner.idle();
    }

    private static void shows(Activity activity, String... texts) throws InterruptedException {
        for (String text : texts) {
            // Each text gets its own wait of up to 5000 ms. A missing text fails with its own
            // message, and the order of the texts does not matter.
            assertTrue("not shown: " + text, AppRunner.waitFor(() -> AppRunner.texts(activity).contains(text), 5000));
        }
    }

    private static void toast(String text) throws InterruptedException {
        assertTrue("no toast: " + text, AppRunner.toastShown(text));
    }

    private static String text(Object view) {
        // Any object that is not a TextView makes this cast throw.
        return ((TextView) view).getText().toString();
    }

    /** Fills the code dialog of the settings (phone given only for a new phone) and confirms it. */
    private void confirmCodeDialog(String phone, String password) throws InterruptedException {
        // The latest dialog is taken, so this must be called right after the click that opened the
        // code dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With null the phone field keeps the value the screen gave it. For the password change
        // that field is disabled, as changingThePasswordSignsOut asserts.
        if (phone != null) {
            ((TextView) dialog.findViewById(R.id.et_phone_number)).setText(phone);
        }
        // Read back after the optional setText, so the code below is looked up under the number
        // the dialog will submit.
        String number = text(dialog.findViewById(R.id.et_phone_number));
        dialog.findViewById(R.id.tv_get_code).performClick();
        // The send must be confirmed before reading "smsCodes": the code typed below is taken from
        // the server's map under that number.
        toast("验证码已发送");
        ((TextView) dialog.findViewById(R.id.et_code)).setText("" + server.map("smsCodes").get(number));
        ((TextView) dialog.findViewById(R.id.et_psw)).setText(password);
        // Submits the dialog. Each caller asserts its own toast and sign-out event.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private void signedOutWith(Activity setting, String event) throws Exception {
        // Checks four results of signing out: the given event arrived, the token key was removed,
        // the settings screen is finishing, and the next start request is the login phone-number
        // screen.
        assertTrue(AppRunner.waitFor(() -> events.contains(event), 5000));
        assertFalse(ShareUtil.isExist(ctx, "User-Token"));
        assertTrue(setting.isFinishing());
        assertEquals("com.brabevel.ywl.login.LoginEnterPhoneNumberActivity", AppRunner.nextStartedActivity(3000).getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> scores() {
        // Returns the server's score record for the seeded phone. It is null once that key has
        // been removed, as after closing the account.
        return (Map<String, Object>) server.map("scores").get("13800000000");
    }

    @Test
    public void creditRecordsPageOnAndLeadToTheMall() throws Exception {
        // The credit list is reached from the sign-in screen, and next checks that the expected
        // list screen was started.
        click(open(SignInActivity.class), R.id.ll_my_credit);
        Activity credits = next(com.brabevel.ywl.activity.MyCreditListActivity.class);
        RecyclerView list = credits.findViewById(R.id.xRecyclerView);
        // The first page fills the adapter to 14 items before the first shown texts are checked.
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getItemCount() == 14, 5000));
        shows(credits, "120", "每日签到", "+5积分", "2025-09-12 08:00");
        // Both passes expect 12 + 4 = 16 items. The first scroll must grow the list from 14 to 16,
        // and the second pass accepts the same 16 before the end-of-list status is checked.
        for (int items : new int[]{12, 12}) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            AppRunner.idle();
            // This idle scroll-state call, made at the last position, is what the test relies on
            // to make the list request its next page.
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            assertTrue(AppRunner.waitFor(() -> list.getAdapter().getItemCount() == items + 4, 5000));
        }
        // The status text changes once the server has no more records to return.
        assertTrue(AppRunner.waitFor(() -> "没有更多积分记录了".equals(text(credits.findViewById(R.id.tv_status))), 5000));
        list.scrollToPosition(0);
        AppRunner.idle();
        // No idle follows this click, but started waits up to 3000 ms for the start request
        // anyway.
        credits.findViewById(R.id.ll_my_credit).performClick();
        started(CreditMallActivity.class);
    }

    @Test
    public void creditMallShowsTheExchangeRecords() throws Exception {
        Activity mall = open(CreditMallActivity.class);
        click(mall, R.id.ll_exchange_record);
        Activity records = next(com.brabevel.ywl.activity.CreditExchangeRecordActivity.class);
        shows(records, "兑换 笔记本一本", "-100积分", "兑换 课程体验券");
        // The preload layout must be hidden once the records have arrived.
        assertEquals(View.GONE, records.findViewById(R.id.ll_preload_layout).getVisibility());
    }

    @Test
    public void signingInAddsCreditsAndRanksTheUsers() throws Exception {
        Activity signIn = open(SignInActivity.class);
        // The initial values come from the server's seeded data for this user, including the
        // two-user ranking.
        shows(signIn, "120", "已累计签到3天", "签到 +5积分", "NO.1", "小明", "初一", "NO.2", "新同学");
        click(signIn, R.id.tv_sign_in);
        toast("签到成功，积分+5");
        shows(signIn, "125", "已累计签到4天", "今日已签到");
        // The server score goes from 120 to 125, matching the +5 shown. The newest log entry is at
        // index 0.
        assertEquals(125, scores().get("score"));
        assertEquals("每日签到", ((List<Map<String, Object>>) scores().get("log")).get(0).get("message"));
    }

    @Test
    public void signingInTwiceADayIsRefused() throws Exception {
        Activity signIn = open(SignInActivity.class);
        shows(signIn, "签到 +5积分");
        click(signIn, R.id.tv_sign_in);
        shows(signIn, "今日已签到");
        click(signIn, R.id.tv_sign_in);
        toast("今天已经签到过了，明天再来吧");
        shows(signIn, "125");
        // Formatted in the test JVM's default time zone. The server's stored dates are compared as
        // plain strings in the same pattern.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<?> dates = (List<?>) ((Map<?, ?>) server.map("signIns").get("dates")).get("13800000000");
        // Exactly one entry for today shows that the refused second tap added no date. The score
        // also stays at 125.
        assertEquals(1, dates.stream().filter(today::equals).count());
        assertEquals(125, scores().get("score"));
    }

    @Test
    public void settingsClearTheCacheAndSignOutBackToLogin() throws Exception {
        // Built through a controller so main.isFinishing can be checked after sign-out and
        // tearDown can destroy it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(ctx, MainActivity.class)).setup();
        controllers.add(controller);
        MainActivity main = controller.get();
        click(main, R.id.ll_mine);
        click(main, R.id.iv_setting);
        Intent intent = AppRunner.nextStartedActivity(3000);
        // Skips any other screens started on the way, until the settings intent turns up.
        while (!SettingActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = AppRunner.nextStartedActivity(3000);
        }
        // Written before SettingActivity is launched, so the size shown on launch includes it. 200
        // × 1024 = 204,800 bytes, which moves a two-decimal megabyte figure off 0.00.
        File cached = new File(ctx.getCacheDir(), "pages.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[200 * 1024]);
        }
        Activity setting = AppRunner.launch(intent);
        assertFalse("0.00M".equals(text(setting.findViewById(R.id.tv_cache_size))));
        click(setting, R.id.ll_clear_cache);
        // Clearing must delete the file itself, not only reset the shown size.
        assertFalse(cached.exists());
        shows(setting, "0.00M");
        toast("缓存已清除");
        click(setting, R.id.tv_logout);
        toast("已退出登录");
        // This sign-out also posts the event that closes MainActivity, hence the isFinishing check
        // that follows.
        signedOutWith(setting, "关闭MainActivity");
        assertTrue(main.isFinishing());
        // Signing out must also drop the server session for the seeded token.
        assertFalse(server.map("sessions").containsKey("seed-token-student"));
    }

    @Test
    public void changingThePasswordSignsOut() throws Exception {
        Activity setting = open(SettingActivity.class);
        click(setting, R.id.ll_change_psw);
        // For a password change the number comes from the account, so the field cannot be edited.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_phone_number).isEnabled());
        confirmCodeDialog(null, "newpass123");
        toast("密码已重置，请重新登录");
        signedOutWith(setting, "修改登录密码成功");
        // The server stores the new password on the same user record.
        assertEquals("newpass123", server.findUser("13800000000").get("password"));
    }

    @Test
    public void changingTheBoundPhoneMovesTheAccount() throws Exception {
        Activity setting = open(SettingActivity.class);
        click(setting, R.id.ll_change_phone);
        // The password field is hidden when changing the phone, so an empty password is passed
        // below.
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_psw).getVisibility());
        confirmCodeDialog("13700000000", "");
        toast("手机号已更换，请重新登录");
        signedOutWith(setting, "更换绑定手机号成功");
        // Changing the phone moves the account: the old key is gone, and both the user and the
        // scores now sit under the new number.
        assertNull(server.findUser("13800000000"));
        assertEquals("小明", server.findUser("13700000000").get("nickname"));
        assertTrue(server.map("scores").containsKey("13700000000"));
        assertFalse(server.map("sessions").containsKey("seed-token-student"));
    }

    @Test
    public void closingTheAccountOffersItsTermsThenRemovesIt() throws Exception {
        // Both constants point at the local server, so the url extra can be compared exactly.
        Constanst.CANCEL_PROTOCOL = server.abs("/static/logout.html");
        Constanst.CANCEL_RISK_TIP = server.abs("/static/risk.html");
        Activity setting = open(SettingActivity.class);
        // Paired by index: the negative button must open the terms page, the neutral button the
        // risk page. Each button click dismisses the dialog, so the loop reopens it each time.
        int[] buttons = {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};
        String[] pages = {Constanst.CANCEL_PROTOCOL, Constanst.CANCEL_RISK_TIP};
        for (int i = 0; i < 2; i++) {
            click(setting, R.id.ll_cancel_account);
            ShadowAlertDialog.getLatestAlertDialog().getButton(buttons[i]).performClick();
            assertEquals(pages[i], started(WebActivity.class).getStringExtra("url"));
        }
        click(setting, R.id.ll_cancel_account);
        // Only the positive button confirms. Afterwards both the user and the scores entry are
        // removed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toast("账号已注销");
        signedOutWith(setting, "注销账号成功关闭当前界面");
        assertNull(server.findUser("13800000000"));
        assertFalse(server.map("scores").containsKey("13800000000"));
    }

    @Test
    public void agreementAndPrivacyOpenInTheWebPage() throws Exception {
        Constanst.USER_PROTOCOL = server.abs("/static/agreement.html");
        Constanst.PRIVACY_POLICY = server.abs("/static/privacy.html");
        Activity setting = open(SettingActivity.class);
        click(setting, R.id.ll_privacy_policy);
        // The privacy link is checked only by the extra it puts on the intent. The agreement below
        // is launched to check that the WebView actually loads it.
        assertEquals(Constanst.PRIVACY_POLICY, started(WebActivity.class).getStringExtra("url"));
        click(setting, R.id.ll_user_agreement);
        Activity web = next(WebActivity.class);
        WebView webView = web.findViewById(R.id.webView);
        assertEquals(Constanst.USER_PROTOCOL, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void webPageShowsABadLinkAsText() throws Exception {
        // A non-web scheme must be shown as text with the WebView hidden, not loaded.
        Activity web = AppRunner.launch(WebActivity.class, new Intent(ctx, WebActivity.class).putExtra("url", "ywl://scan"));
        shows(web, "ywl://scan 不是一个有效的网页链接,无法正常加载");
        assertEquals(View.GONE, web.findViewById(R.id.webView).getVisibility());
    }

    @Test
    public void bindAccountShowsThePhoneAndThirdPartySignInIsCancelled() throws Exception {
        click(open(SettingActivity.class), R.id.ll_bind_account);
        Activity bind = next(com.brabevel.ywl.activity.BindAccountActivity.class);
        shows(bind, "13800000000");
        // The third-party sign-in is expected to end cancelled in this environment, shown as a
        // toast.
        click(bind, R.id.ll_wechat_bind);
        toast("授权已取消");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anAddressIsEditedFromTheList() throws Exception {
        click(open(CreditMallActivity.class), R.id.ll_address);
        Activity manage = next(com.brabevel.ywl.activity.AddressManageActivity.class);
        // The row text joins the name and phone with two spaces and puts the region and street on
        // a second line.
        shows(manage, "王小明  13800000000\n北京市 海淀区 中关村大街1号");
        RecyclerView list = manage.findViewById(R.id.xRecyclerView);
        // The row at adapter position 1 edits the user's first stored address, which is why index
        // 0 of the server list is checked below.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity edit = next(AddressEditActivity.class);
        shows(edit, "编辑地址", "王小明", "北京市 海淀区");
        ((TextView) edit.findViewById(R.id.et_detail_address)).setText("世纪大道8号");
        click(edit, R.id.tv_select_city);
        // The item at index 2 of the region chooser is expected to give the region asserted below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        click(edit, R.id.tv_confirm);
        toast("保存成功");
        assertTrue(edit.isFinishing());
        // The edit replaces the stored address at index 0 instead of adding one.
        Map<String, Object> address = ((List<Map<String, Object>>) server.map("addresses").get("13800000000")).get(0);
        assertEquals("上海市 浦东新区", address.get("region"));
        assertEquals("世纪大道8号", address.get("detail"));
    }

    @Test
    public void anAddressWithAnEmptyFieldIsRefused() throws Exception {
        Activity edit = open(AddressEditActivity.class);
        shows(edit, "新增地址");
        ((TextView) edit.findViewById(R.id.et_name)).setText("李华");
        ((TextView) edit.findViewById(R.id.et_phone_number)).setText("13600000000");
        ((TextView) edit.findViewById(R.id.et_detail_address)).setText("人民路1号");
        // The region was never chosen, so one of the four required parts is empty.
        click(edit, R.id.tv_confirm);
        toast("请填写完整的收货人、手机号码、所在地区和详细地址");
        assertFalse(edit.isFinishing());
        // Only the seeded address remains, so the refused form sent nothing to the server.
        assertEquals(1, ((List<?>) server.map("addresses").get("13800000000")).size());
    }

    @Test
    public void helpLeadsToAFaqAnswer() throws Exception {
        click(open(HelpAndFeedBackActivity.class), R.id.ll_common_problem);
        Activity problems = next(com.brabevel.ywl.activity.CommonProblemActivity.class);
        shows(problems, "如何修改登录密码？", "积分有什么用？");
        ((RecyclerView) problems.findViewById(R.id.xRecyclerView)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // The row at position 2 leads to an answer page whose URL carries a fragment.
        Activity answer = next(com.brabevel.ywl.activity.CommonProblemAnswerActivity.class);
        String url = shadowOf((WebView) answer.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(server.abs("/static/faq.html#credits"), url);
        // Fetches the page from the local server over real HTTP. The "\\A" delimiter reads the
        // whole stream as one token.
        try (java.util.Scanner page = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("积分可在积分商城兑换礼品"));
        }
    }

    @Test
    public void feedbackRepliesShowTheirStateAndExpand() throws Exception {
        click(open(HelpAndFeedBackActivity.class), R.id.ll_feedback_reply);
        Activity replies = next(com.brabevel.ywl.activity.FeedBackReplyActivity.class);
        shows(replies, "视频课播放卡顿怎么办？", "【已回复】", "希望增加高中化学课程", "【待回复】", "请稍等待哒~", "查看更多");
        View row = ((RecyclerView) replies.findViewById(R.id.xRecyclerView)).findViewHolderForAdapterPosition(1).itemView;
        // A collapsed reply is limited to 3 lines. Expanding lifts the limit to Integer.MAX_VALUE,
        // and the second click collapses it again.
        assertEquals(3, ((TextView) row.findViewById(R.id.tv_reply)).getMaxLines());
        row.findViewById(R.id.ll_see_more).performClick();
        assertTrue(AppRunner.waitFor(() -> "收起".equals(text(row.findViewById(R.id.tv_see_more))), 5000));
        assertEquals(Integer.MAX_VALUE, ((TextView) row.findViewById(R.id.tv_reply)).getMaxLines());
        row.findViewById(R.id.ll_see_more).performClick();
        assertTrue(AppRunner.waitFor(() -> "查看更多".equals(text(row.findViewById(R.id.tv_see_more))), 5000));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tagsAreChangedAndKeptForTheNews() throws Exception {
        click(open(SignInActivity.class), R.id.ll_update_tag);
        Intent intent = started(com.brabevel.ywl.activity.UpdateTagActivity.class);
        // The sign-in screen marks the request with this flag, and the tags screen is launched
        // with the same intent.
        assertTrue(intent.getBooleanExtra("isFromMyCredit", false));
        Activity tags = AppRunner.launch(intent);
        GridView subjects = tags.findViewById(R.id.gridView_subject);
        GridView interests = tags.findViewById(R.id.gridView_interest);
        GridView chosen = tags.findViewById(R.id.gridView_choose_interest);
        // Waits until all three grids have their data: 5 subjects, 4 interests and 1 chosen tag.
        assertTrue(AppRunner.waitFor(() -> subjects.getCount() == 5 && interests.getCount() == 4 && chosen.getCount() == 1, 5000));
        // The subject at index 1 starts selected and is the single chosen tag.
        assertTrue((Boolean) ((Map<String, Object>) subjects.getAdapter().getItem(1)).get("isSelect"));
        // Tapping the interest at position 1 adds it to the chosen grid. Deleting chosen position
        // 0 then removes the subject, which clears its isSelect flag.
        interests.performItemClick(null, 1, 1);
        // The row for position 0 is built through the adapter and its delete icon clicked, without
        // waiting for the grid to lay it out.
        chosen.getAdapter().getView(0, null, chosen).findViewById(R.id.iv_delete).performClick();
        assertFalse((Boolean) ((Map<String, Object>) subjects.getAdapter().getItem(1)).get("isSelect"));
        click(tags, R.id.tv_right);
        toast("标签保存成功");
        assertTrue(tags.isFinishing());
        // Saving posts both events: one for the stage choice and one to refresh the credits page.
        assertTrue(events.contains("选择学习阶段成功") && events.contains("刷新我的积分首页数据"));
        // The tags are also kept locally as JSON text.
        assertTrue(ShareUtil.getString(ctx, "tags").contains("\"val\":\"编程\""));
        List<Map<String, Object>> saved = (List<Map<String, Object>>) server.map("userTags").get("13800000000");
        // Only the added interest is saved, with its value, location and type as asserted.
        assertEquals(1, saved.size());
        assertEquals("编程", saved.get(0).get("val"));
        assertEquals("1", saved.get(0).get("location"));
        assertEquals("1", saved.get(0).get("type"));
    }

    @Test
    public void theLearningStageIsChangedAndTheHomePageFollows() throws Exception {
        controllers.add(Robolectric.buildActivity(MainActivity.class, new Intent(ctx, MainActivity.class)).setup());
        // MainActivity, started just above, sets the learning value from the server before the
        // stage screen opens.
        assertTrue(AppRunner.waitFor(() -> "初一-数学".equals(Constanst.learning), 8000));
        Activity stage = open(MyLearningStageActivity.class);
        shows(stage, "初一", "初二");
        // The grade choices come with their own reply: open the dialog once they have arrived.
        assertTrue(AppRunner.waitFor(() -> {
            click(stage, R.id.tv_add_stage);
            int choices = ((RecyclerView) ((ViewGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.custom)).getChildAt(0)).getAdapter().getItemCount();
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            return choices > 3;
        }, 5000));
        click(stage, R.id.tv_add_stage);
        RecyclerView grades = (RecyclerView) ((ViewGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.custom)).getChildAt(0);
        // The row at position 3 must be laid out before its grade text can be clicked.
        assertTrue(AppRunner.waitFor(() -> grades.findViewHolderForAdapterPosition(3) != null, 5000));
        grades.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_grade).performClick();
        toast("设置成功");
        // The choice is stored locally both as a grade code and as the stage name.
        assertEquals("10", ShareUtil.getString(ctx, "grade"));
        assertEquals("高一", ShareUtil.getString(ctx, "Learning_State"));
        shows(stage, "高一");
        // The MainActivity started at the top of this test picks up the new stage, which is why it
        // was started before the change.
        assertTrue(AppRunner.waitFor(() -> "高一-".equals(Constanst.learning), 8000));
        assertEquals("高一", server.findUser("13800000000").get("learning"));
    }
}
