/*
 * Drives the course screens end to end under Robolectric against a local ApiServer that is started
 * before each test and stopped after it. Each test launches an activity through the launch helpers
 * and acts on it with clicks, editor actions and pager moves. It then waits on visible text, list
 * row counts, popups, dialogs, toasts and the next started activity. setUp gives every test the
 * same student token and phone number, and the phone number keys the per-user learning databases,
 * saved choices and server-side step records read below.
 */
package com.brabevel.ywl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brabevel.ywl.activity.ExcellentCourseActivity;
import com.brabevel.ywl.activity.ExcellentCourseDetailActivity;
import com.brabevel.ywl.activity.ExcellentCourseSearchActivity;
import com.brabevel.ywl.activity.MainActivity;
import com.brabevel.ywl.activity.MyCollectionActivity;
import com.brabevel.ywl.activity.MySubjectActivity;
import com.brabevel.ywl.activity.OnlineHearingActivity;
import com.brabevel.ywl.activity.OnlineHearingDetailActivity;
import com.brabevel.ywl.activity.OnlineSubjectActivity;
import com.brabevel.ywl.fragment.ContentListFragment_Weike;
import com.brabevel.ywl.fragment.CourseCatalogFragment;
import com.brabevel.ywl.fragment.CourseEvaluateFragment;
import com.brabevel.ywl.fragment.CourseFragment;
import com.brabevel.ywl.fragment.CourseIntroduceFragment;
import com.brabevel.ywl.fragment.CourseIntroduceFragment_Weike;
import com.brabevel.ywl.fragment.MySubjectFragment;
import com.brabevel.ywl.fragment.OnlineHearingFragment;
import com.brabevel.ywl.fragment.OnlineSubjectFragment;
import com.brabevel.ywl.fragment.OnlineWeikeFragment;
import com.brabevel.ywl.fragment.OnliveClassFragment;
import com.brabevel.ywl.fragment.StudyFragment;
import com.brabevel.ywl.fragment.VedioClassFragment;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.LearningPathDao1;
import com.brabevel.ywl.util.LearningPathDao2;
import com.brabevel.ywl.util.LearningPathDao4;
import com.brabevel.ywl.util.ShareUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.ApiServer;

/** Courses and lessons: premium list, search, course detail and playback, my courses, collection, records, listening. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    /**
     * A new server is started for each test in setUp. base() builds the expected media URLs and
     * map("courseSteps") reads state the server records.
     */
    private ApiServer server;
    /**
     * Application context used to build intents and to reach ShareUtil preferences and the
     * learning-record DAOs.
     */
    private Application ctx;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.startServer(0);
        ctx = RuntimeEnvironment.getApplication();
        // The token decides which seeded user the server answers for. The my-courses test later
        // swaps in seed-token-new to get an empty list.
        ShareUtil.putString(ctx, "User-Token", "seed-token-student");
        // This number is the prefix of the learning database file names, the key in the server's
        // courseSteps map and the prefix of the ShareUtil key read in the online-course test.
        Constanst.userPhoneNum = "13800000000";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setClass replaces any component already on the intent, so callers pass a bare Intent
        // carrying only extras.
        return AppRunner.launch(cls, intent.setClass(ctx, cls));
    }

    private ExcellentCourseDetailActivity detail(String courseId) {
        // Shorthand for opening a course detail screen by its courseId extra; course ids select
        // the free, paid, bought and micro-lesson cases.
        return launch(ExcellentCourseDetailActivity.class, new Intent().putExtra("courseId", courseId));
    }

    private static void click(View view) {
        // idle() runs the work the click handler posted, so the next assertion sees its effect.
        view.performClick();
        AppRunner.idle();
    }

    private static Intent started(Class<?> cls, String extra, String value) throws InterruptedException {
        // Waits up to 3000 ms for the next started activity and fails if none comes. The extra is
        // compared through String.valueOf, so a non-string extra still matches its text form, and
        // a null extra skips the check.
        Intent intent = AppRunner.nextStartedActivity(3000);
        assertNotNull("no activity was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        if (extra != null) {
            assertEquals(value, String.valueOf(intent.getExtras().get(extra)));
        }
        return intent;
    }

    private static List<String> texts(View view) {
        // Depth-first collection of non-empty texts. Children are visited only inside the VISIBLE
        // branch, so a hidden ancestor hides its whole subtree. contains() on the result is a
        // whole-string match, so "初一" does not match "初一数学".
        List<String> out = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void shows(View root, String... want) throws InterruptedException {
        // Each wanted text gets its own 5000 ms wait, and the failure message names the text that
        // never appeared.
        for (String text : want) {
            assertTrue(text, AppRunner.waitFor(() -> texts(root).contains(text), 5000));
        }
    }

    private static String text(View root, int id) {
        // The cast assumes the id belongs to a TextView. findViewById returns the first match in
        // the subtree, so on a list it reads the first bound row.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) throws InterruptedException {
        // Polls the activity's support fragment manager for up to 5000 ms and only then looks the
        // fragment up. Child fragments of a fragment are not searched here.
        assertTrue(cls.getSimpleName(), AppRunner.waitFor(() -> find(activity.getSupportFragmentManager().getFragments(), cls) != null, 5000));
        return find(activity.getSupportFragmentManager().getFragments(), cls);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> cls) {
        // The match is on the exact class, so a subclass instance is not returned. The first match
        // wins, and null comes back when there is none.
        for (Fragment f : fragments) {
            if (f.getClass() == cls) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** List rows after the refresh header and two heads; the footer is the last item. */
    private static int rows(RecyclerView list) {
        // Example: nine courses make the adapter report 13 items, and 13 - 4 = 9.
        return list.getAdapter().getItemCount() - 4;
    }

    private static boolean rows(View root, int count) throws InterruptedException {
        RecyclerView list = root.findViewById(R.id.xRecyclerView);
        // Polls for up to 5000 ms until the data-row count equals count exactly, so a list that
        // passes through that count and keeps growing can still match.
        return AppRunner.waitFor(() -> rows(list) == count, 5000);
    }

    private static View row(View root, int i) throws InterruptedException {
        RecyclerView list = root.findViewById(R.id.xRecyclerView);
        // Data row i sits at adapter position 3 + i. The wait on rows(list) > i keeps the scroll
        // from targeting a row that is not loaded yet.
        assertTrue(AppRunner.waitFor(() -> rows(list) > i, 5000));
        // Scrolling is needed because a position outside the laid-out area has no view holder, and
        // findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(3 + i);
        assertTrue(AppRunner.waitFor(() -> list.findViewHolderForAdapterPosition(3 + i) != null, 5000));
        return list.findViewHolderForAdapterPosition(3 + i).itemView;
    }

    private static View popup() {
        // Reads the most recent popup recorded on the application shadow. The isShowing assertion
        // stops a test from reading a popup that was already dismissed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private static void pick(View popupView, int i) {
        // Position i is a raw adapter position with no header offset, unlike row(). The click goes
        // to the item's tv_name, which carries the selection handler.
        click(((RecyclerView) popupView.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name));
    }

    @Test
    public void premiumCourseListFiltersByTabsAndPopUpsPagesToTheEndAndOpensACourse() throws Exception {
        ExcellentCourseActivity list = launch(ExcellentCourseActivity.class, new Intent());
        View root = list.getWindow().getDecorView();
        // The first page holds nine courses. Scrolling to the last item, which is the footer, and
        // then reporting an idle scroll state requests the next page.
        assertTrue(rows(root, 9));
        RecyclerView courses = list.findViewById(R.id.xRecyclerView);
        courses.scrollToPosition(courses.getAdapter().getItemCount() - 1);
        AppRunner.idle();
        // The scroll state is delivered by hand so the load-more check runs while the footer is in
        // range.
        courses.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // Loading is finished only when the end marker is shown and the loading label is gone. The
        // count that follows proves no rows were appended.
        assertTrue(AppRunner.waitFor(() -> texts(root).contains("没有更多了") && !texts(root).contains("正在加载..."), 5000));
        assertEquals(9, rows(courses));

        RecyclerView tabs = list.findViewById(R.id.recyclerView);
        // Tab 1 narrows the list to four courses and loads a two-entry subject grid for that tab.
        click(tabs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name));
        assertTrue(rows(root, 4));
        assertEquals(2, ((GridView) list.findViewById(R.id.gridView_subject)).getCount());

        // A pick left by tapping outside is dropped when the popup opens again.
        click(list.findViewById(R.id.ll_shaixuan_second));
        ((GridView) popup().findViewById(R.id.gridView_threed)).performItemClick(null, 0, 0);
        // Dismissing directly, rather than through tv_finish, leaves the grade pick unconfirmed.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        click(list.findViewById(R.id.ll_shaixuan_second));
        click(popup().findViewById(R.id.tv_finish));
        assertTrue(rows(root, 4));

        click(list.findViewById(R.id.ll_shaixuan_second));
        View pop = popup();
        GridView third = pop.findViewById(R.id.gridView_threed);
        // Third-level grid items are maps whose cate_name holds the label, so the first entry's
        // label is checked before picking it.
        assertEquals("初一", ((Map<?, ?>) third.getAdapter().getItem(0)).get("cate_name"));
        third.performItemClick(null, 0, 0);
        ((GridView) pop.findViewById(R.id.gridView_fourth)).performItemClick(null, 1, 1);
        // Finishing applies both the third-level and the fourth-level picks, which narrows the
        // list to one course.
        click(pop.findViewById(R.id.tv_finish));
        assertTrue(rows(root, 1));
        assertEquals("初一数学同步课", text(row(root, 0), R.id.tv_title));

        click(row(root, 0).findViewById(R.id.ll_base));
        // The filtered row opens the detail screen for course 2, the same paid course used in the
        // purchase test.
        started(ExcellentCourseDetailActivity.class, "courseId", "2");
        click(list.findViewById(R.id.iv_right));
        started(ExcellentCourseSearchActivity.class, null, null);
    }

    @Test
    public void courseSearchOffersHotWordsKeepsHistoryAndItsResultsSortAndFilterBySubject() throws Exception {
        ExcellentCourseSearchActivity search = launch(ExcellentCourseSearchActivity.class, new Intent());
        GridView hot = search.findViewById(R.id.gridView);
        // Hot words load asynchronously, so the grid count is awaited before the first word is
        // read.
        assertTrue(AppRunner.waitFor(() -> hot.getCount() == 4, 5000));
        assertEquals("英语", hot.getAdapter().getItem(0));
        EditText box = search.findViewById(R.id.et_search);
        box.setText("初一");
        // The search runs on the keyboard's search action rather than a button. It starts the
        // results screen with the typed text as keywords.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = started(com.brabevel.ywl.activity.ExcellentWeikeSearchResultActivity.class, "keywords", "初一");

        // Launches the captured intent to carry on into the results screen with the same extras.
        Activity result = AppRunner.launch(results);
        View root = result.getWindow().getDecorView();
        assertTrue(rows(root, 5));
        assertEquals("初一英语同步课", text(row(root, 0), R.id.tv_title));
        click(result.findViewById(R.id.tv_click_rate));
        // The tv_click_rate sort puts a different course first. Reading tv_title on the list
        // itself picks the first bound row.
        assertTrue(AppRunner.waitFor(() -> "初一数学上册同步课".equals(text(root.findViewById(R.id.xRecyclerView), R.id.tv_title)), 5000));
        click(result.findViewById(R.id.ll_subject_classification));
        View pop = popup();
        // The subject popup lists three entries. Picking entry 1 filters the five results down to
        // two.
        assertEquals(3, ((RecyclerView) pop.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        pick(pop, 1);
        assertTrue(rows(root, 2));
        assertEquals("初一英语同步课", text(row(root, 0), R.id.tv_title));
        click(row(root, 1).findViewById(R.id.ll_base));
        // The second filtered row opens course 103, the bought course used in the order test.
        started(ExcellentCourseDetailActivity.class, "courseId", "103");

        // A fresh search screen shows the history section with the earlier keyword, so the history
        // outlives the first search activity.
        ExcellentCourseSearchActivity again = launch(ExcellentCourseSearchActivity.class, new Intent());
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_history_search).getVisibility());
        shows(again.findViewById(R.id.recyclerView), "初一");
    }

    @Test
    public void freeCourseShowsIntroCatalogueAndReviewsAndPlaysALessonIntoTheRecords() throws Exception {
        ExcellentCourseDetailActivity detail = detail("101");
        // Course 101 is free, so its intro shows the free label and the standard intro fragment is
        // used.
        shows(fragment(detail, CourseIntroduceFragment.class).getView(), "初一数学上册同步课", "免费", "5.0分", "王老师");

        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(1);
        View catalog = fragment(detail, CourseCatalogFragment.class).getView();
        assertTrue(rows(catalog, 3));
        shows(catalog, "初一·数学", "共24节课");
        // Before any click the player title already names lesson 2, so the lesson selected on
        // opening is not catalogue row 0.
        assertEquals("第2课 相反数", text(detail.getWindow().getDecorView(), R.id.tv_video_title));
        click(row(catalog, 0).findViewById(R.id.ll_base));
        // Tapping row 0 points the VideoView at the server's static file and changes the title to
        // lesson 1.
        assertEquals(server.base() + "/static/lesson.wav", shadowOf((VideoView) detail.findViewById(R.id.videoView)).getVideoURIString());
        assertEquals("第1课 数轴", text(detail.getWindow().getDecorView(), R.id.tv_video_title));
        // The server records step 1 for course 101 under the user's phone number. The wait covers
        // the report being sent asynchronously.
        assertTrue(AppRunner.waitFor(() -> Integer.valueOf(1).equals(((Map<?, ?>) server.map("courseSteps").get("13800000000")).get("101")), 5000));
        // Playing also writes a local learning record, whose first row carries the course title,
        // to a database file named after the phone number.
        List<HashMap<String, Object>> records = new LearningPathDao1(ctx, "onlineWeikeLearning", "13800000000_online_weike_learning_info.db").select();
        assertEquals("初一数学上册同步课", records.get(0).get("title"));

        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(2);
        View reviews = fragment(detail, CourseEvaluateFragment.class).getView();
        shows(reviews, "5.0分", "2条评论", "例题很实用");
    }

    @Test
    public void paidCourseRefusesALockedLessonPlaysTheTrialBuysCollectsAndIsFoundUnderMine() throws Exception {
        ExcellentCourseDetailActivity detail = detail("2");
        View intro = fragment(detail, CourseIntroduceFragment.class).getView();
        shows(intro, "￥19.9", "￥39.9", "满100减20 领取");
        click(intro.findViewById(R.id.ll_receive_youhui_volume));
        // Claiming the coupon shows a success toast and changes its label from 领取 to 已领取.
        assertTrue(AppRunner.toastShown("领取成功"));
        shows(intro, "满100减20 已领取");

        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(1);
        View catalog = fragment(detail, CourseCatalogFragment.class).getView();
        assertTrue(rows(catalog, 2));
        TextView buy = detail.findViewById(R.id.tv_buy);
        // The buy button appears only after loading, so its visibility is awaited before its price
        // text is checked.
        assertTrue(AppRunner.waitFor(() -> buy.getVisibility() == View.VISIBLE, 5000));
        assertEquals("立即购买 ￥19.9", buy.getText().toString());
        VideoView video = detail.findViewById(R.id.videoView);
        click(row(catalog, 1).findViewById(R.id.ll_base));
        // Row 1 is locked. Tapping it opens a purchase dialog and leaves the video URI unset,
        // while row 0 is a trial lesson that plays.
        shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "购买该课程后才能观看!");
        assertNull(shadowOf(video).getVideoURIString());
        click(row(catalog, 0).findViewById(R.id.ll_base));
        assertEquals(server.base() + "/static/lesson.wav", shadowOf(video).getVideoURIString());
        click(buy);
        // Buying opens the settlement screen with the course id under the id extra.
        started(com.brabevel.ywl.activity.SettleCenterCourseActivity.class, "id", "2");

        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(2);
        View reviews = fragment(detail, CourseEvaluateFragment.class).getView();
        // Course 2 has no reviews, so the empty layout and its message are shown.
        assertTrue(AppRunner.waitFor(() -> reviews.findViewById(R.id.ll_nothing_layout).getVisibility() == View.VISIBLE, 5000));
        shows(reviews, "暂无评论");

        click(detail.findViewById(R.id.tv_collect));
        assertTrue(AppRunner.toastShown("收藏成功"));
        // Collecting shows a toast and relabels the button in place.
        assertEquals("已收藏", text(detail.getWindow().getDecorView(), R.id.tv_collect));
        MyCollectionActivity mine = launch(MyCollectionActivity.class, new Intent());
        View root = mine.getWindow().getDecorView();
        // The collection holds three entries. Row 2 is a delisted item, so tapping it shows a
        // dialog and no activity starts within 300 ms.
        assertTrue(rows(root, 3));
        assertEquals("初一数学同步课", text(row(root, 0), R.id.tv_title));
        click(row(root, 2).findViewById(R.id.ll_base));
        shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "抱歉,该商品已被下架");
        assertNull(AppRunner.nextStartedActivity(300));
        click(row(root, 0).findViewById(R.id.ll_base));
        started(ExcellentCourseDetailActivity.class, "courseId", "2");
    }

    @Test
    public void boughtCourseOpenedFromItsOrderGoesToTheCatalogueAndPlaysAPaidLesson() throws Exception {
        // With isOrder set, the screen opens straight on the catalogue page (index 1), and a paid
        // lesson in row 1 plays with the buy button gone.
        ExcellentCourseDetailActivity detail = launch(ExcellentCourseDetailActivity.class, new Intent().putExtra("courseId", "103").putExtra("isOrder", true));
        View catalog = fragment(detail, CourseCatalogFragment.class).getView();
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.viewPager)).getCurrentItem());
        click(row(catalog, 1).findViewById(R.id.ll_base));
        assertEquals("第2课 一般现在时", text(detail.getWindow().getDecorView(), R.id.tv_video_title));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_buy).getVisibility());
    }

    @Test
    public void microLessonUsesTheMicroLessonIntroAndContentList() throws Exception {
        ExcellentCourseDetailActivity detail = detail("301");
        // Course 301 is a micro lesson, so the Weike intro and content-list fragments replace the
        // standard intro and catalogue.
        shows(fragment(detail, CourseIntroduceFragment_Weike.class).getView(), "三分钟学会通分", "0人想学", "80人已看");
        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(1);
        View content = fragment(detail, ContentListFragment_Weike.class).getView();
        click(row(content, 0).findViewById(R.id.ll_base));
        assertEquals("通分", text(detail.getWindow().getDecorView(), R.id.tv_video_title));
    }

    @Test
    public void onlineCoursesFilterByGradeKeptPerUserAndParentClassShowsAGrid() throws Exception {
        // Type 0 shows the subject fragment with default grade and subject labels. Picking grade
        // entry 1 leaves one course and switches the subject label.
        OnlineSubjectActivity online = launch(OnlineSubjectActivity.class, new Intent().putExtra("type", 0));
        View page = fragment(online, OnlineSubjectFragment.class).getView();
        assertTrue(rows(page, 4));
        assertEquals("初一", text(page, R.id.tv_grade));
        assertEquals("数学", text(page, R.id.tv_subject));
        click(page.findViewById(R.id.ll_all_grade));
        pick(popup(), 1);
        assertTrue(rows(page, 1));
        assertEquals("物理", text(page, R.id.tv_subject));
        // The grade choice is stored in a ShareUtil map whose key starts with the phone number,
        // under entry 501 with gradeId 512.
        assertEquals("512", ShareUtil.getMap(ctx, "13800000000sxsj", "501").get("gradeId"));

        // An intent without type still shows the subject fragment, and the stored grade is
        // restored.
        OnlineSubjectActivity again = launch(OnlineSubjectActivity.class, new Intent());
        View kept = fragment(again, OnlineSubjectFragment.class).getView();
        assertEquals("初二", text(kept, R.id.tv_grade));
        click(row(kept, 0).findViewById(R.id.ll_base));
        started(ExcellentCourseDetailActivity.class, "courseId", "401");

        // Type 1 selects pager page 1, which holds a CourseFragment whose rows open course 201.
        OnlineSubjectActivity parents = launch(OnlineSubjectActivity.class, new Intent().putExtra("type", 1));
        View grid = fragment(parents, CourseFragment.class).getView();
        assertEquals(1, ((ViewPager) parents.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("小学", text(grid, R.id.tv_grade));
        click(row(grid, 0).findViewById(R.id.ll_base));
        started(ExcellentCourseDetailActivity.class, "courseId", "201");
    }

    @Test
    public void myCoursesListFreePaidAndExpiredAndAnEmptyListLeadsToTheCourses() throws Exception {
        MySubjectActivity mine = launch(MySubjectActivity.class, new Intent());
        ViewPager pager = mine.findViewById(R.id.viewPager);
        List<View> tabs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Each page is selected and idled so its fragment is created. get(i) assumes the
            // manager lists the fragments in page order.
            pager.setCurrentItem(i);
            AppRunner.idle();
            tabs.add(mine.getSupportFragmentManager().getFragments().get(i).getView());
        }
        shows(tabs.get(0), "初一数学上册同步课", "2/24");
        shows(tabs.get(1), "初一英语语法精讲", "初一数学同步精讲");
        shows(tabs.get(2), "如何陪伴孩子写作业");
        // The expired tab hides the go-to-study button, and the free tab's button opens course
        // 101.
        assertEquals(View.GONE, row(tabs.get(2), 0).findViewById(R.id.tv_goto_study).getVisibility());
        click(row(tabs.get(0), 0).findViewById(R.id.tv_goto_study));
        started(ExcellentCourseDetailActivity.class, "courseId", "101");

        // The new token belongs to a user with no courses, so the list shows its empty layout,
        // which links to the online courses.
        ShareUtil.putString(ctx, "User-Token", "seed-token-new");
        View empty = fragment(launch(MySubjectActivity.class, new Intent()), MySubjectFragment.class).getView();
        assertTrue(AppRunner.waitFor(() -> empty.findViewById(R.id.ll_nothing_layout).getVisibility() == View.VISIBLE, 5000));
        click(empty.findViewById(R.id.tv_goto_learn_now));
        started(OnlineSubjectActivity.class, null, null);
    }

    @Test
    public void studyTabsShowRecordsVideoAndLiveClasses() throws Exception {
        // One map serves both records. It is inserted into the listening database now, then
        // retitled and inserted into the micro-lesson database later with the same id 101.
        HashMap<String, Object> record = new HashMap<>();
        record.put("id", "101");
        record.put("title", "英语听力：校园生活");
        new LearningPathDao2(ctx, "onlineHearingLearning", "13800000000_online_hearing_learning_info.db").insert(record);
        record.put("title", "初一数学上册同步课");
        // Built through a controller so that pause and resume can be driven after the records
        // change.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(ctx, MainActivity.class)).setup();
        MainActivity main = controller.get();
        click(main.findViewById(R.id.ll_study));
        StudyFragment study = fragment(main, StudyFragment.class);
        List<Fragment> pages = study.getChildFragmentManager().getFragments();
        ViewPager pager = study.getView().findViewById(R.id.viewPager);

        View weike = find(pages, OnlineWeikeFragment.class).getView();
        // The micro-lesson tab starts empty because no micro-lesson record exists yet.
        assertTrue(AppRunner.waitFor(() -> weike.findViewById(R.id.ll_nothing_layout).getVisibility() == View.VISIBLE, 5000));
        click(weike.findViewById(R.id.tv_goto_learn_now));
        started(OnlineSubjectActivity.class, null, null);
        new LearningPathDao1(ctx, "onlineWeikeLearning", "13800000000_online_weike_learning_info.db").insert(record);
        // Pausing and resuming makes the tab reload and show the record inserted just before.
        controller.pause().resume();
        click(row(weike, 0).findViewById(R.id.ll_base));
        started(ExcellentCourseDetailActivity.class, "courseId", "101");
        // bottom_wrapper deletes the record, and the list drops to zero data rows.
        click(row(weike, 0).findViewById(R.id.bottom_wrapper));
        assertTrue(AppRunner.toastShown("删除成功"));
        assertEquals(0, rows((RecyclerView) weike.findViewById(R.id.xRecyclerView)));

        pager.setCurrentItem(1);
        // The listening tab shows the record inserted at the start of the test.
        shows(find(pages, OnlineHearingFragment.class).getView(), "英语听力：校园生活");

        pager.setCurrentItem(2);
        View vedio = find(pages, VedioClassFragment.class).getView();
        assertTrue(AppRunner.waitFor(() -> vedio.findViewById(R.id.ll_nothing_layout).getVisibility() == View.VISIBLE, 5000));
        click(vedio.findViewById(R.id.tv_goto_learn_now));
        started(ExcellentCourseActivity.class, null, null);
        // The excellent-course switch inside the video tab replaces the empty view with three
        // courses.
        click(vedio.findViewById(R.id.tv_excellent_course));
        assertTrue(rows(vedio, 3));
        assertEquals("初一英语语法精讲", text(row(vedio, 0), R.id.tv_title));

        pager.setCurrentItem(3);
        View live = find(pages, OnliveClassFragment.class).getView();
        shows(live, "中考数学直播预约");
        // The live tab first lists a booking and switches to live classes, whose first row opens
        // course 401.
        click(live.findViewById(R.id.tv_onlive_course));
        shows(live, "中考物理直播课");
        click(row(live, 0).findViewById(R.id.ll_base));
        started(ExcellentCourseDetailActivity.class, "courseId", "401");
    }

    @Test
    public void listeningListOpensAnItemWhosePlaybackResumesWhereItWasLeft() throws Exception {
        OnlineHearingActivity list = launch(OnlineHearingActivity.class, new Intent());
        View root = list.getWindow().getDecorView();
        assertTrue(rows(root, 3));
        // Row 1 opens the player with the media URL and id 2, and also writes a listening record
        // with that id.
        click(row(root, 1).findViewById(R.id.ll_base));
        String url = server.base() + "/static/lesson.wav";
        Intent play = started(OnlineHearingDetailActivity.class, "url", url);
        assertEquals("2", play.getStringExtra("id"));
        assertEquals("2", new LearningPathDao2(ctx, "onlineHearingLearning", "13800000000_online_hearing_learning_info.db").select().get(0).get("id"));

        // Registers a 60000 ms duration for the URL with ShadowMediaPlayer so the shadow player
        // can prepare that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        HashMap<String, Object> saved = new HashMap<>();
        saved.put("id", "2");
        saved.put("current_time", 15000);
        // Seeds a saved position of 15000 ms for item 2, which the player is expected to seek to.
        new LearningPathDao4(ctx).insert(saved);
        ActivityController<OnlineHearingDetailActivity> controller = Robolectric.buildActivity(OnlineHearingDetailActivity.class, play).setup();
        OnlineHearingDetailActivity detail = controller.get();
        // The play button reads 暂停 once playback is running, so this wait marks the start of
        // playback.
        assertTrue(AppRunner.waitFor(() -> "暂停".equals(text(detail.getWindow().getDecorView(), R.id.tv_play)), 5000));
        // Reads the private mediaPlayer field by reflection, so renaming that field breaks this
        // test.
        java.lang.reflect.Field field = OnlineHearingDetailActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(detail);
        assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());
        // Playback starts at or after the saved 15000 ms rather than from zero.
        assertTrue(player.getCurrentPosition() >= 15000);
        controller.pause();
        // Pausing writes the current position back under id 2, and it is still at least the seeded
        // 15000.
        assertTrue(Integer.parseInt(new LearningPathDao4(ctx).select("2").get("current_time") + "") >= 15000);
    }
}
