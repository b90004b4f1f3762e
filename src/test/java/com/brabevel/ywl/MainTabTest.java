/*
 * Tests MainActivity and its home, study and mine tabs under Robolectric, mostly reached the way
 * the app starts. main() launches ChannelActivity with the seed student's token, launches the
 * MainActivity it starts, and waits for server content and Constanst.learning. setUp resets the
 * shared Constanst values and the update path, marks the app as opened and empties the server's
 * init_ad map. Activities built through launchMain are kept, so tearDown can destroy each one.
 * Helpers report the visible tab, a shown dialog holding a view, banner pages, the next started
 * intent and the per-user learning records.
 */
package com.brabevel.ywl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;

import com.brabevel.ywl.activity.ChannelActivity;
import com.brabevel.ywl.activity.MainActivity;
import com.brabevel.ywl.fragment.HomeFragment;
import com.brabevel.ywl.fragment.MineFragment;
import com.brabevel.ywl.fragment.StudyFragment;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.GuideSPUtil;
import com.brabevel.ywl.util.LearningPathDao1;
import com.brabevel.ywl.util.ShareUtil;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.ApiServer;

/** The main screen and its tabs, reached from the start path with the seed student signed in. */
@RunWith(RobolectricTestRunner.class)
public class MainTabTest {

    private ApiServer server;
    private Application ctx;
    /**
     * Every activity built by launchMain, so tearDown can take each one through pause, stop and
     * destroy.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppRunner.startServer(0);
        ctx = RuntimeEnvironment.getApplication();
        shadowOf(ctx).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Constanst fields are static and outlive a test. They are cleared here, so main() and the
        // refresh test can wait for learning to be set again.
        Constanst.learning = "";
        Constanst.AppShareMap.clear();
        // The update APK goes under external storage, which the FileProvider URI in the update
        // test depends on.
        Constanst.UPDATE_VERSION_DOWN_LOAD_PATH = Environment.getExternalStorageDirectory() + "/ywl/update/";
        GuideSPUtil.getInstance().markOpenApp(ctx);
        server.map("init_ad").clear();
    }

    @After
    public void tearDown() throws InterruptedException {
        // The condition is never true, so this is a plain 300 ms pause that lets pending callbacks
        // run before the activities are destroyed and the server stops.
        AppRunner.waitFor(() -> false, 300);
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private MainActivity launchMain(Intent intent) {
        // setup() takes the activity through create, start and resume. idle() then runs the work
        // that posted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        controllers.add(controller);
        AppRunner.idle();
        return controller.get();
    }

    /** The start path with the seed student: ChannelActivity starts MainActivity, which loads its home tab. */
    private MainActivity main() throws Exception {
        ShareUtil.putString(ctx, "User-Token", "seed-token-student");
        AppRunner.launch(ChannelActivity.class, new Intent(ctx, ChannelActivity.class));
        Intent next = AppRunner.nextStartedActivity(5000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = launchMain(next);
        // Ready once a course title from the server is shown and Constanst.learning equals the
        // seed student's phase.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(main).contains("如何陪伴孩子写作业") && "初一-数学".equals(Constanst.learning), 8000));
        return main;
    }

    private static void click(View view) {
        view.performClick();
        AppRunner.idle();
    }

    private static String started(String extra) throws InterruptedException {
        Intent intent = AppRunner.nextStartedActivity(3000);
        assertNotNull("no activity was started", intent);
        // Gives the short class name without its package, plus a space and the named extra when
        // one is asked for. For example, a WebActivity intent whose url extra is U gives
        // "WebActivity U".
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + (extra == null ? "" : " " + intent.getExtras().get(extra));
    }

    private static Dialog shownDialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing count, so a dismissed coupon dialog is not found again.
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in R.id.container are tabs. A second unhidden tab fails the test at
            // once.
            if (fragment.getId() == R.id.container && !fragment.isHidden()) {
                assertNull("two tabs shown at once", visible);
                visible = fragment;
            }
        }
        return visible;
    }

    private static View page(MainActivity main, int bannerId, int position) {
        // The banner's first child is its ViewPager. instantiateItem returns that page's view,
        // which is clicked as the user would.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(bannerId)).getChildAt(0);
        return (View) pager.getAdapter().instantiateItem(pager, position);
    }

    private List<HashMap<String, Object>> records(String table, String db) {
        // Record databases are per user: the name is the phone number followed by the suffix, such
        // as 13800000000_online_weike_learning_info.db.
        return new LearningPathDao1(ctx, table, Constanst.userPhoneNum + db).select();
    }

    @Test
    public void homeTabShowsTheServersBannersRowsAndStudyPhase() throws Exception {
        MainActivity main = main();
        assertEquals(HomeFragment.class, shown(main).getClass());
        List<String> texts = AppRunner.texts(main);
        // The signed-in home lists these server rows but not the live course, which shows only
        // when signed out (see the forced-update test).
        assertTrue(texts.containsAll(Arrays.asList("初一数学上册同步课", "初一英语语法精讲", "七年级英语单元练习", "八年级物理力学讲解")));
        assertFalse(texts.contains("中考物理直播课"));
        // Three banner pages, the share URL stored from the server and the coupon popup together
        // show that every home request has finished.
        assertEquals(3, ((ViewPager) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0)).getAdapter().getCount());
        assertEquals(server.base() + "/static/share.html", Constanst.AppShareMap.get("share_url"));
        assertNotNull(shownDialogWith(R.id.fl_youhui));
    }

    @Test
    public void couponIsTakenOncePerUserAndThePopupShowsOncePerDay() throws Exception {
        MainActivity main = main();
        Dialog coupon = shownDialogWith(R.id.fl_youhui);
        // The first tap takes the coupon and closes the dialog. A second tap on the same dialog
        // object gets the already-taken toast.
        click(coupon.findViewById(R.id.fl_youhui));
        assertTrue(AppRunner.toastShown("领取成功"));
        assertFalse(coupon.isShowing());
        click(coupon.findViewById(R.id.fl_youhui));
        assertTrue(AppRunner.toastShown("您已领取过该优惠券"));
        // The server records coupon 3 once for this phone number, not once per tap.
        assertEquals("[3]", String.valueOf(server.map("couponsTaken").get("13800000000")));
        coupon.dismiss();
        // A second start on the same day must not show the popup again.
        main();
        assertNull(shownDialogWith(R.id.fl_youhui));
    }

    @Test
    public void bannersAndThePopupOpenTheirPages() throws Exception {
        ((Map<String, Object>) server.map("home").get("popup_ad")).put("type", "5");
        MainActivity main = main();
        // Each banner page opens its own screen with its own extra: a web page, a course, then a
        // listening lesson.
        click(page(main, R.id.convenientBanner, 0));
        assertEquals("WebActivity " + server.base() + "/static/share.html", started("url"));
        click(page(main, R.id.convenientBanner, 1));
        assertEquals("ExcellentCourseDetailActivity 101", started("courseId"));
        click(page(main, R.id.convenientBanner, 2));
        assertEquals("OnlineHearingDetailActivity " + server.base() + "/static/lesson.wav", started("url"));
        // Opening the listening banner also writes its id and title to the per-user listening
        // table.
        assertEquals("1", records("onlineHearingLearning", "_online_hearing_learning_info.db").get(0).get("id"));
        assertEquals("英语听力：日常对话", records("onlineHearingLearning", "_online_hearing_learning_info.db").get(0).get("title"));
        click(page(main, R.id.hot_news_banner, 0));
        assertEquals("NewsHeadlinesDetailsActivity 1", started("id"));
        click(page(main, R.id.xt_banner, 0));
        assertEquals("ExampleExplainSelectPageActivity 1", started("id"));
        // The exercise-set banner writes a record with id, title, grade and subject, checked as
        // one joined string.
        HashMap<String, Object> bannerRecord = records("exampleExplainLearning", "_example_explain_learning_info.db").get(0);
        assertEquals("1 七年级英语单元练习 初一 英语", bannerRecord.get("id") + " " + bannerRecord.get("title") + " " + bannerRecord.get("grade") + " " + bannerRecord.get("subject"));
        click(shownDialogWith(R.id.iv_price).findViewById(R.id.iv_price));
        assertEquals("ExcellentCourseDetailActivity 3", started("courseId"));
        HashMap<String, Object> popupRecord = records("onlineWeikeLearning", "_online_weike_learning_info.db").get(0);
        assertEquals("3 初一数学新学期优惠券 初一 数学", popupRecord.get("id") + " " + popupRecord.get("title") + " " + popupRecord.get("grade") + " " + popupRecord.get("subject"));
    }

    @Test
    public void gridLinksAndRowsOpenTheirScreens() throws Exception {
        MainActivity main = main();
        GridView grid = main.findViewById(R.id.gridView);
        // Grid items 0 to 3 in order. The first two pass type 0 and 1, and the other two start
        // screens without that extra.
        String[] gridScreens = {"OnlineSubjectActivity 0", "OnlineSubjectActivity 1", "OnlineHearingActivity", "NewsHeadlinesMainActivity"};
        for (int i = 0; i < gridScreens.length; i++) {
            grid.performItemClick(null, i, i);
            assertEquals(gridScreens[i], started(i < 2 ? "type" : null));
        }
        // Each section has a title link and a "more" link, and both must open the same screen with
        // the same type.
        int[] links = {R.id.tv_syn_subject, R.id.ll_more_subject, R.id.tv_parent_class, R.id.ll_more_subject2, R.id.tv_xt_explain, R.id.ll_more_example_explain};
        String[] linkScreens = {"OnlineSubjectActivity 0", "OnlineSubjectActivity 0", "OnlineSubjectActivity 1", "OnlineSubjectActivity 1", "ExampleExplainMainActivity", "ExampleExplainMainActivity"};
        for (int i = 0; i < links.length; i++) {
            click(main.findViewById(links[i]));
            assertEquals(linkScreens[i], started(i < 4 ? "type" : null));
        }
        // getChildAt counts laid-out rows. The second subject row is course 103, the first parent
        // row is course 201, and the third example row is set 3, which also records its title.
        click(((RecyclerView) main.findViewById(R.id.recyclerView_subject)).getChildAt(1).findViewById(R.id.ll_base));
        assertEquals("ExcellentCourseDetailActivity 103", started("courseId"));
        click(((RecyclerView) main.findViewById(R.id.recyclerView_parent_class)).getChildAt(0).findViewById(R.id.ll_base));
        assertEquals("ExcellentCourseDetailActivity 201", started("courseId"));
        click(((RecyclerView) main.findViewById(R.id.recyclerView_example_explain)).getChildAt(2).findViewById(R.id.ll_base));
        assertEquals("ExampleExplainSelectPageActivity 3", started("id"));
        assertEquals("八年级物理力学讲解", records("exampleExplainLearning", "_example_explain_learning_info.db").get(0).get("title"));
    }

    @Test
    public void refreshRerunsTheChainWithoutThePopup() throws Exception {
        MainActivity main = main();
        shownDialogWith(R.id.fl_youhui).dismiss();
        // Empties the sync courses and puts a new parent course first, so the refreshed screen
        // must show the new title and the sync section's empty view.
        server.list("syncCourses").clear();
        Map<String, Object> course = new HashMap<>(server.list("parentCourses").get(0));
        course.put("id", "202");
        course.put("title", "家长必修：沟通技巧");
        server.list("parentCourses").add(0, course);
        // Clearing learning makes the wait below also cover the learning phase being set again by
        // the refresh.
        Constanst.learning = "";
        // The home tab reloads on this EventBus string, and the coupon popup must not come back
        // with it.
        EventBus.getDefault().post("刷新首页数据");
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(main).contains("家长必修：沟通技巧") && "初一-数学".equals(Constanst.learning), 8000));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_no_data_subject).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.recyclerView_subject).getVisibility());
        assertNull(shownDialogWith(R.id.fl_youhui));
    }

    @Test
    public void tabsSwitchWithoutOverlap() throws Exception {
        MainActivity main = main();
        click(main.findViewById(R.id.ll_study));
        assertEquals(StudyFragment.class, shown(main).getClass());
        click(main.findViewById(R.id.ll_mine));
        assertEquals(MineFragment.class, shown(main).getClass());
        click(main.findViewById(R.id.ll_home_page));
        assertEquals(HomeFragment.class, shown(main).getClass());
    }

    @Test
    public void studyEntriesSwitchTheRecordPagesAndTheRightButtonClearsOne() throws Exception {
        MainActivity main = main();
        // Inserted before the study tab opens, so the weike page shows it and the right button has
        // a record to clear.
        HashMap<String, Object> record = new HashMap<>();
        record.put("id", "101");
        record.put("title", "初一数学上册同步课");
        new LearningPathDao1(ctx, "onlineWeikeLearning", Constanst.userPhoneNum + "_online_weike_learning_info.db").insert(record);
        click(main.findViewById(R.id.ll_study));
        View study = shown(main).getView();
        ViewPager pager = study.findViewById(R.id.viewPager);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(main).contains("初一数学上册同步课"), 3000));
        int[] entries = {R.id.ll_online_hearing, R.id.ll_vedio_class, R.id.ll_onlive_class, R.id.ll_online_weike};
        // Hearing, video, live and weike select pager pages 1, 2, 3 and 0. The example entry
        // starts a screen instead.
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < entries.length; i++) {
            click(study.findViewById(entries[i]));
            assertEquals(pages[i], pager.getCurrentItem());
        }
        click(study.findViewById(R.id.ll_example_explain));
        assertEquals("ExampleExplainMainActivity", started(null));
        // The right button clears the weike page's records, both the shown rows and the per-user
        // table.
        click(study.findViewById(R.id.tv_right));
        assertTrue(AppRunner.toastShown("清空成功"));
        assertTrue(records("onlineWeikeLearning", "_online_weike_learning_info.db").isEmpty());
    }

    @Test
    public void mineShowsTheProfileAndTheReplyDot() throws Exception {
        MainActivity main = main();
        click(main.findViewById(R.id.ll_mine));
        View mine = shown(main).getView();
        View dot = mine.findViewById(R.id.iv_feedback_reply_tag);
        // The dot shows while the server reports replies for this user.
        assertTrue(AppRunner.waitFor(() -> dot.getVisibility() == View.VISIBLE, 3000));
        assertEquals("小明", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13800000000", ((TextView) mine.findViewById(R.id.tv_phone_num)).getText().toString());
        assertEquals("学生", ((TextView) mine.findViewById(R.id.tv_role)).getText().toString());
        // Leaving and re-entering the tab with a reply count of 0 must hide the dot, so the count
        // is read on each visit.
        server.map("replyCount").put("13800000000", 0);
        click(main.findViewById(R.id.ll_home_page));
        click(main.findViewById(R.id.ll_mine));
        assertTrue(AppRunner.waitFor(() -> dot.getVisibility() == View.GONE, 3000));
    }

    @Test
    public void everyMineEntryStartsItsScreen() throws Exception {
        MainActivity main = main();
        click(main.findViewById(R.id.ll_mine));
        // ids and screens run in parallel: each Mine entry must start the screen at the same
        // index.
        int[] ids = {R.id.iv_setting, R.id.ll_sign_in, R.id.ll_learning_stage, R.id.ll_my_example, R.id.ll_my_subject, R.id.ll_my_order,
                R.id.ll_my_card_coupon, R.id.ll_my_wrong_book, R.id.ll_my_collection, R.id.ll_help_feedback, R.id.ll_study_card_subject};
        String[] screens = {"SettingActivity", "SignInActivity", "MyLearningStageActivity", "MyExampleActivity", "MySubjectActivity", "MyOrderActivity",
                "CardBagMainActivity", "MyWrongBookListActivity", "MyCollectionActivity", "HelpAndFeedBackActivity", "StudyCardSubjectActivity"};
        for (int i = 0; i < ids.length; i++) {
            // The Mine view is looked up again each time, because clicks must reach the currently
            // shown tab.
            click(shown(main).getView().findViewById(ids[i]));
            assertEquals(screens[i], started(null));
        }
    }

    @Test
    public void scanOpensTheScannedAddress() throws Exception {
        MainActivity main = main();
        click(main.findViewById(R.id.ll_mine));
        click(shown(main).getView().findViewById(R.id.ll_scan));
        Intent scan = AppRunner.nextStartedActivity(3000);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner is started with its zxingConfig extra.
        assertNotNull(scan.getSerializableExtra("zxingConfig"));
        // CaptureActivity is built from the scan intent plus a codedContent extra. Its result is
        // handed to MainActivity as the scan's result, and the address must open in WebActivity.
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, new Intent(scan).putExtra("codedContent", server.base() + "/static/share.html")).setup().get();
        shadowOf(main).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("WebActivity " + server.base() + "/static/share.html", started("url"));
    }

    @Test
    public void shareGoesThroughShareSdkAndCopiesTheLink() throws Exception {
        MainActivity main = main();
        click(main.findViewById(R.id.ll_mine));
        // With the share map emptied, the share entry only shows the empty-data toast. The saved
        // map is then put back.
        HashMap<String, String> share = new HashMap<>(Constanst.AppShareMap);
        Constanst.AppShareMap.clear();
        click(shown(main).getView().findViewById(R.id.ll_app_share));
        assertTrue(AppRunner.toastShown("App分享数据为空!"));
        Constanst.AppShareMap.putAll(share);
        click(shown(main).getView().findViewById(R.id.ll_app_share));
        View pop = shadowOf(ctx).getLatestPopupWindow().getContentView();
        assertTrue(shadowOf(ctx).getLatestPopupWindow().isShowing());
        click(pop.findViewById(R.id.iv_wechat));
        assertTrue(AppRunner.toastShown("分享已取消"));
        // The WeChat tap above ends in the cancel toast. After setNextShareCompleteForTest, the QQ
        // tap must close the popup.
        Platform.setNextShareCompleteForTest();
        click(pop.findViewById(R.id.iv_qq));
        assertTrue(AppRunner.waitFor(() -> !shadowOf(ctx).getLatestPopupWindow().isShowing(), 3000));
        click(pop.findViewById(R.id.iv_copy_link));
        assertTrue(AppRunner.toastShown("分享链接复制成功!"));
        // Copying the link puts the server's share URL on the clipboard.
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.base() + "/static/share.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void userInfoThenUpdateDownloadsTheApkAndOffersTheInstall() throws Exception {
        // The nickname is changed on the server before start, so Constanst.userNickName must come
        // from the user-info request.
        server.findUser("13800000000").put("nickname", "小明同学");
        MainActivity main = main();
        assertEquals("小明同学", Constanst.userNickName);
        assertTrue(AppRunner.waitFor(() -> shownDialogWith(R.id.tv_version_name) != null, 5000));
        Dialog update = shownDialogWith(R.id.tv_version_name);
        // The update dialog shows the server's version and notes, with a cancel button because
        // this update is not forced.
        assertEquals("发现版本号 : 1.1", ((TextView) update.findViewById(R.id.tv_version_name)).getText().toString());
        assertEquals("修复了已知问题，优化了首页体验", ((TextView) update.findViewById(R.id.tv_version_instroction1)).getText().toString());
        assertEquals(View.VISIBLE, update.findViewById(R.id.tv_cancel).getVisibility());
        // Not on Wi-Fi: the app asks first.
        click(update.findViewById(R.id.tv_confirm));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The APK lands in the update path as file.apk. The progress bar reaching 100 and a real
        // manifest entry show that the whole file arrived.
        File apk = new File(Constanst.UPDATE_VERSION_DOWN_LOAD_PATH, "file.apk");
        ProgressBar progress = update.findViewById(R.id.mProgressBar);
        assertTrue(AppRunner.waitFor(() -> progress.getProgress() == 100, 5000));
        try (java.util.zip.ZipFile downloaded = new java.util.zip.ZipFile(apk)) {
            assertNotNull(downloaded.getEntry("AndroidManifest.xml"));
        }
        // Without install permission, the app opens the unknown-sources settings page.
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, AppRunner.nextStartedActivity(3000).getAction());
        // On Wi-Fi, installs allowed and an installer present: the finished file goes to it through the FileProvider.
        shadowOf(ctx.getPackageManager()).setCanRequestPackageInstalls(true);
        // An installer activity is registered for ACTION_VIEW with the APK MIME type, so the
        // install intent can resolve.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "InstallStart");
        shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(installer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("application/vnd.android.package-archive");
        shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(installer, filter);
        ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active Wi-Fi network means confirm downloads without the mobile-data question.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        update.findViewById(R.id.tv_confirm).performClick();
        Intent install = AppRunner.nextStartedActivity(3000);
        // The URI joins the FileProvider authority, the external root and the update path from
        // setUp: external/ywl/update/file.apk.
        assertEquals("content://com.brabevel.ywl.FileProvider/external/ywl/update/file.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void forcedUpdateHasNoCancelAndSignedOutUsersGetNoCheck() throws Exception {
        // A forced update hides the cancel button.
        server.map("version").put("forcedUpdate", "1");
        main();
        assertTrue(AppRunner.waitFor(() -> shownDialogWith(R.id.tv_version_name) != null, 5000));
        assertEquals(View.GONE, shownDialogWith(R.id.tv_version_name).findViewById(R.id.tv_cancel).getVisibility());
        shownDialogWith(R.id.tv_version_name).dismiss();
        // Without a token, a fresh MainActivity shows the signed-out home. After a further
        // one-second pause there is still no update dialog.
        ShareUtil.remove(ctx, "User-Token");
        MainActivity signedOut = launchMain(new Intent(ctx, MainActivity.class));
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(signedOut).contains("中考物理直播课"), 5000));
        AppRunner.waitFor(() -> false, 1000);
        assertNull(shownDialogWith(R.id.tv_version_name));
    }

    @Test
    public void theNewbieGuideShowsOnce() throws Exception {
        MainActivity main = main();
        assertNotNull(main.findViewById(R.id.iv_skip1));
        // "Got it" moves to the second guide step, skip ends the guide, and a later start through
        // main() shows no guide.
        click(main.findViewById(R.id.iv_i_got_it1));
        assertNotNull(main.findViewById(R.id.iv_skip2));
        click(main.findViewById(R.id.iv_skip2));
        assertNull(main.findViewById(R.id.iv_skip2));
        assertNull(main().findViewById(R.id.iv_skip1));
    }

    @Test
    public void eventStringsCloseTheMainScreenAndBackTwiceLeaves() throws Exception {
        ShareUtil.putString(ctx, "User-Token", "seed-token-student");
        MainActivity main = launchMain(new Intent(ctx, MainActivity.class));
        // This event must leave the screen open. Each of the four below is posted to a fresh
        // MainActivity and must close it.
        EventBus.getDefault().post("刷新MainActivity");
        assertFalse(main.isFinishing());
        for (String event : new String[]{"更换绑定手机号成功", "修改登录密码成功", "关闭MainActivity", "注销账号成功关闭当前界面"}) {
            MainActivity next = launchMain(new Intent(ctx, MainActivity.class));
            EventBus.getDefault().post(event);
            assertTrue(event, next.isFinishing());
        }
        MainActivity last = launchMain(new Intent(ctx, MainActivity.class));
        // The first back press only shows the exit toast; the second finishes the activity.
        last.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(last.isFinishing());
        last.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(last.isFinishing());
    }
}
