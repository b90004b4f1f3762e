/*
 * Robolectric tests that drive the news tabs, the article detail and the search screen against a
 * local ApiServer. They check which rows each list shows, what a tapped row starts, and how lists
 * behave across tab switches, paging, refresh and activity recreation. setUp starts a fresh server
 * and seeds the user token and phone number for each test, and tearDown stops the server. Screens
 * are launched through AppRunner. The private helpers find the live fragment of a tab, wait for
 * text to appear among its visible views, and tap a list row to capture the next started Intent.
 */
package com.brabevel.ywl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brabevel.ywl.activity.ExampleExplainSelectPageActivity;
import com.brabevel.ywl.activity.ExcellentCourseDetailActivity;
import com.brabevel.ywl.activity.MainActivity;
import com.brabevel.ywl.activity.MainSearchActivity;
import com.brabevel.ywl.activity.NewsHeadlinesDetailsActivity;
import com.brabevel.ywl.activity.NewsHeadlinesMainActivity;
import com.brabevel.ywl.activity.OnlineHearingDetailActivity;
import com.brabevel.ywl.fragment.MainSearchExampleExplainFragment;
import com.brabevel.ywl.fragment.MainSearchNewsFragment;
import com.brabevel.ywl.fragment.MainSearchOnlineHearingFragment;
import com.brabevel.ywl.fragment.MainSearchOnlineSubjectFragment;
import com.brabevel.ywl.fragment.RedianTuijianFragment;
import com.brabevel.ywl.fragment.StudyConsultFragment;
import com.brabevel.ywl.fragment.TeachHeadlinesFragment;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.LearningPathDao1;
import com.brabevel.ywl.util.ShareUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import localserver.ApiServer;

/** News tabs, article detail and the search screen, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * A new server is started for every test, and the refresh test edits its rows in place to
     * change what the next request returns.
     */
    private ApiServer server;
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.startServer(0);
        ctx = RuntimeEnvironment.getApplication();
        // Written before any screen is launched in a test, so every screen created afterwards can
        // find it.
        ShareUtil.putString(ctx, "User-Token", "seed-token-student");
        // The phone number also names the learning-record database that the exercise search test
        // opens, 13800000000_example_explain_learning_info.db.
        Constanst.userPhoneNum = "13800000000";
    }

    @After
    public void tearDown() {
        // Stopping the server per test keeps one test's server edits out of the next test.
        server.stop();
    }

    @Test
    public void newsTabsFollowTheGuideAndTagsAndOpenAnArticle() throws Exception {
        // Grade and tags are stored before launch, and the headline and consult tabs are then
        // expected to show only rows that match them.
        ShareUtil.putString(ctx, "grade", "7");
        ShareUtil.putString(ctx, "tags", "英语");
        NewsHeadlinesMainActivity news = AppRunner.launch(NewsHeadlinesMainActivity.class, new Intent(ctx, NewsHeadlinesMainActivity.class));
        Fragment headlines = tab(news, TeachHeadlinesFragment.class);
        // The positive check waits for the list to load. The negative check after it only means
        // something once the list is loaded, because texts reads only the views shown at that
        // moment.
        assertTrue(waitForText(headlines, "新学期教学工作安排"));
        assertFalse(texts(headlines.getView()).contains("初三毕业班复习指导"));

        ((ViewPager) news.findViewById(R.id.viewPager)).setCurrentItem(1);
        Fragment consult = tab(news, StudyConsultFragment.class);
        assertTrue(waitForText(consult, "英语学习方法：每天背十个单词"));
        assertFalse(texts(consult.getView()).contains("数学错题本的正确用法"));
        ((ViewPager) news.findViewById(R.id.viewPager)).setCurrentItem(3);
        Fragment hot = tab(news, RedianTuijianFragment.class);
        assertTrue(waitForText(hot, "寒假学习计划怎么做"));
        assertFalse(texts(hot.getView()).contains("中考体育新规解读"));

        // The consult fragment was fetched while page 1 was current, and its row 0 is expected to
        // be the tagged article with id 4.
        Intent detail = clickRow(consult, 0);
        assertEquals(NewsHeadlinesDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("id"));
        // The detail Intent is launched directly, so the article can be checked in its own
        // activity.
        Activity article = AppRunner.launch(detail);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(article).contains("英语学习方法：每天背十个单词"), 5000));
        // The article screen is expected to show the publish date alongside the title.
        assertTrue(AppRunner.texts(article).contains("2024-03-03"));
    }

    @Test
    public void aTabLeftWhileItsListLoadsLoadsAgainWhenShown() throws Exception {
        MainSearchActivity search = AppRunner.launch(MainSearchActivity.class, new Intent(ctx, MainSearchActivity.class));
        ((TextView) search.findViewById(R.id.et_search)).setText("英语");
        search.findViewById(R.id.tv_search).performClick();
        AppRunner.idle();
        ViewPager pages = search.findViewById(R.id.viewPager);
        // A jump to the last page drops the courses page's view before its list comes back.
        pages.setCurrentItem(3, false);
        // The news page is checked first. Returning to page 0 must then trigger a fresh load of
        // the courses list rather than leaving it empty.
        assertTrue(waitForText(tab(search, MainSearchNewsFragment.class), "英语听说课堂的教学实践"));
        pages.setCurrentItem(0);
        assertTrue(waitForText(tab(search, MainSearchOnlineSubjectFragment.class), "初一英语同步课"));
    }

    @Test
    public void theLastPageStopsLoadingMore() throws Exception {
        NewsHeadlinesMainActivity news = AppRunner.launch(NewsHeadlinesMainActivity.class, new Intent(ctx, NewsHeadlinesMainActivity.class));
        Fragment headlines = tab(news, TeachHeadlinesFragment.class);
        assertTrue(waitForText(headlines, "初三毕业班复习指导"));
        // Every list screen in these tests uses the same xRecyclerView id.
        RecyclerView list = headlines.getView().findViewById(R.id.xRecyclerView);
        // Reporting an idle scroll state to the list directly asks it for the next page, just as
        // reaching the end by scrolling would.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertTrue(waitForText(headlines, "没有更多了"));
        // A second idle report after the end has been reached must not start another load. idle()
        // runs any posted work before the loading text is checked.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        AppRunner.idle();
        assertFalse(texts(headlines.getView()).contains("正在加载..."));
        // The adapter count includes three leading items (the refresh header and two heads) and
        // one trailing item, so 7 items mean 3 article rows.
        assertEquals(3, list.getAdapter().getItemCount() - 4);
    }

    @Test
    public void aSearchListsMatchingCoursesThatOpenTheCourse() throws Exception {
        // Each search test searches 英语 in a new MainSearchActivity and then moves to the page for
        // its type: 0 courses, 1 listening, 2 exercises, 3 articles.
        Fragment courses = searchTab(0, MainSearchOnlineSubjectFragment.class);
        assertTrue(waitForText(courses, "初一英语同步课"));
        assertFalse(texts(courses.getView()).contains("初一数学同步课"));
        Intent course = clickRow(courses, 0);
        assertEquals(ExcellentCourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("1", course.getStringExtra("courseId"));
    }

    @Test
    public void aSearchListsMatchingListeningItemsThatOpenThePlayer() throws Exception {
        Fragment listening = searchTab(1, MainSearchOnlineHearingFragment.class);
        assertTrue(waitForText(listening, "英语听力：校园生活"));
        assertFalse(texts(listening.getView()).contains("语文朗读：春"));
        // Row 1 is used here, so the tap lands on adapter position 4, where the listening item
        // with id 2 is expected.
        Intent hearing = clickRow(listening, 1);
        assertEquals(OnlineHearingDetailActivity.class.getName(), hearing.getComponent().getClassName());
        assertEquals("2", hearing.getStringExtra("id"));
        // Only the path is compared, so the server's host and port do not matter.
        assertTrue(hearing.getStringExtra("url").endsWith("/static/lesson.wav"));
    }

    @Test
    public void aSearchListsMatchingExerciseSetsThatAreRecordedAndOpened() throws Exception {
        Fragment exercises = searchTab(2, MainSearchExampleExplainFragment.class);
        assertTrue(waitForText(exercises, "七年级英语单元练习"));
        assertFalse(texts(exercises.getView()).contains("七年级数学有理数专项"));
        Intent exercise = clickRow(exercises, 0);
        assertEquals(ExampleExplainSelectPageActivity.class.getName(), exercise.getComponent().getClassName());
        assertEquals("1", exercise.getStringExtra("id"));
        // The tap also records the set in a learning-path database named after the phone number
        // seeded in setUp, and row 0 of its select() is expected to be this set.
        assertEquals("七年级英语单元练习", new LearningPathDao1(ctx, "exampleExplainLearning", "13800000000_example_explain_learning_info.db").select().get(0).get("title"));
    }

    @Test
    public void aSearchListsMatchingArticlesNewestFirstThatOpenTheArticle() throws Exception {
        Fragment articles = searchTab(3, MainSearchNewsFragment.class);
        assertTrue(waitForText(articles, "英语听说课堂的教学实践"));
        assertFalse(texts(articles.getView()).contains("数学错题本的正确用法"));
        Intent article = clickRow(articles, 0);
        assertEquals(NewsHeadlinesDetailsActivity.class.getName(), article.getComponent().getClassName());
        // Row 0 holding id 4 is what shows that the articles come newest first.
        assertEquals("4", article.getStringExtra("id"));
    }

    @Test
    public void aSearchWithNoMatchShowsTheEmptyStateAndIsKeptInTheHistory() throws Exception {
        MainSearchActivity search = search("火星");
        Fragment courses = tab(search, MainSearchOnlineSubjectFragment.class);
        // No text is checked here, only that the courses page makes its empty-state layout
        // visible.
        assertTrue(AppRunner.waitFor(() -> courses.getView().findViewById(R.id.ll_nothing_layout).getVisibility() == View.VISIBLE, 5000));

        // A second search screen reads the history written by the first, and only the one search
        // from this test is expected in it.
        MainSearchActivity again = AppRunner.launch(MainSearchActivity.class, new Intent(ctx, MainSearchActivity.class));
        RecyclerView history = again.findViewById(R.id.recyclerView);
        assertEquals(1, history.getAdapter().getItemCount());
        ((TextView) history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).performClick();
        AppRunner.idle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.viewPager).getVisibility());
        // tab() picks up the courses fragment created by this repeated search.
        Fragment retried = tab(again, MainSearchOnlineSubjectFragment.class);
        assertTrue(AppRunner.waitFor(() -> retried.getView().findViewById(R.id.ll_nothing_layout).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void aRefreshThatFindsResultsHidesTheEmptyState() throws Exception {
        MainSearchActivity search = search("火星");
        ViewPager pages = search.findViewById(R.id.viewPager);
        // Visiting page 1 and then page 3 makes both the listening and the news pages load their
        // empty results.
        pages.setCurrentItem(1);
        pages.setCurrentItem(3);
        AppRunner.idle();
        Fragment[] tabs = {tab(search, MainSearchOnlineHearingFragment.class), tab(search, MainSearchNewsFragment.class)};
        for (Fragment tab : tabs) {
            assertTrue(AppRunner.waitFor(() -> tab.getView().findViewById(R.id.ll_nothing_layout).getVisibility() == View.VISIBLE, 5000));
        }
        // Only once both pages have shown no results does the server get matching rows.
        server.list("listening").get(0).put("title", "火星上的声音");
        server.list("news").get(0).put("title", "火星探测科普课");
        for (Fragment tab : tabs) {
            // The empty view is looked up before the refresh, so the same view is checked once the
            // results arrive.
            View empty = tab.getView().findViewById(R.id.ll_nothing_layout);
            ((XRecyclerView) tab.getView().findViewById(R.id.xRecyclerView)).refresh();
            // Each page is expected to show its own changed title.
            assertTrue(waitForText(tab, tab instanceof MainSearchNewsFragment ? "火星探测科普课" : "火星上的声音"));
            assertEquals(View.GONE, empty.getVisibility());
        }
    }

    @Test
    public void rebuiltNewsAndSearchScreensLoadTheirOwnLists() throws Exception {
        ShareUtil.putString(ctx, "tags", "英语");
        // Built through an ActivityController, so the same screen can be recreated in place.
        ActivityController<NewsHeadlinesMainActivity> news = Robolectric.buildActivity(NewsHeadlinesMainActivity.class, new Intent(ctx, NewsHeadlinesMainActivity.class)).setup();
        // After recreate, the rebuilt activity's consult tab must still load its tagged list.
        news.recreate();
        AppRunner.idle();
        ((ViewPager) news.get().findViewById(R.id.viewPager)).setCurrentItem(1);
        assertTrue(waitForText(tab(news.get(), StudyConsultFragment.class), "英语学习方法：每天背十个单词"));

        ActivityController<MainSearchActivity> search = Robolectric.buildActivity(MainSearchActivity.class, new Intent(ctx, MainSearchActivity.class)).setup();
        ((TextView) search.get().findViewById(R.id.et_search)).setText("英语");
        search.get().findViewById(R.id.tv_search).performClick();
        // The screen is recreated between the two searches. The 数学 search afterwards must show
        // only 数学 courses, not the earlier 英语 results.
        search.recreate();
        AppRunner.idle();
        ((TextView) search.get().findViewById(R.id.et_search)).setText("数学");
        search.get().findViewById(R.id.tv_search).performClick();
        AppRunner.idle();
        Fragment courses = tab(search.get(), MainSearchOnlineSubjectFragment.class);
        assertTrue(waitForText(courses, "初一数学同步课"));
        assertFalse(texts(courses.getView()).contains("初一英语同步课"));
    }

    @Test
    public void theHomePageSearchBoxOpensTheSearch() throws Exception {
        MainActivity main = AppRunner.launch(MainActivity.class, new Intent(ctx, MainActivity.class));
        main.findViewById(R.id.ll_search).performClick();
        Intent next;
        // Other activities may be started on the way, so started intents are skipped until the
        // search screen appears. Each wait must yield an intent or the test fails.
        do {
            next = AppRunner.nextStartedActivity(5000);
            assertNotNull(next);
        } while (!MainSearchActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    /**
     * Launches a fresh search screen, types the words, taps search and lets posted work run before
     * returning.
     */
    private MainSearchActivity search(String words) {
        MainSearchActivity search = AppRunner.launch(MainSearchActivity.class, new Intent(ctx, MainSearchActivity.class));
        ((TextView) search.findViewById(R.id.et_search)).setText(words);
        search.findViewById(R.id.tv_search).performClick();
        AppRunner.idle();
        return search;
    }

    /**
     * Only the fragment is returned; the search screen that holds it is not kept.
     */
    private Fragment searchTab(int index, Class<? extends Fragment> cls) {
        MainSearchActivity search = search("英语");
        ((ViewPager) search.findViewById(R.id.viewPager)).setCurrentItem(index);
        return tab(search, cls);
    }

    /** The attached fragment of that class (the latest search's). */
    private static Fragment tab(FragmentActivity activity, Class<? extends Fragment> cls) {
        // Keeps the last match, so when an earlier search's fragment is still listed, a later one
        // of the same class wins. Detached fragments are skipped.
        Fragment found = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment) && !fragment.isDetached()) {
                found = fragment;
            }
        }
        // Fails with the class name as the message instead of returning null.
        assertNotNull(cls.getSimpleName(), found);
        return found;
    }

    private static boolean waitForText(Fragment fragment, String text) throws InterruptedException {
        // The lambda calls getView() on each check, so the fragment's current view is the one
        // read.
        return AppRunner.waitFor(() -> texts(fragment.getView()).contains(text), 5000);
    }

    /** Taps row `index` of the fragment's list (behind the refresh header and two heads) and returns the started screen. */
    private static Intent clickRow(Fragment fragment, int index) throws InterruptedException {
        RecyclerView list = fragment.getView().findViewById(R.id.xRecyclerView);
        // Adapter position index + 3 skips the three leading items, so index 0 is position 3. The
        // click goes to the row's ll_base view, not the row root.
        list.findViewHolderForAdapterPosition(index + 3).itemView.findViewById(R.id.ll_base).performClick();
        Intent next = AppRunner.nextStartedActivity(5000);
        // A null result within the 5000 ms passed fails the test here.
        assertNotNull(next);
        return next;
    }

    private static List<String> texts(View view) {
        // Collects the non-empty text of visible TextViews, depth first. A view that is not
        // VISIBLE hides its whole subtree, so a VISIBLE layout whose only TextView is GONE yields
        // an empty list.
        List<String> out = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }
}
