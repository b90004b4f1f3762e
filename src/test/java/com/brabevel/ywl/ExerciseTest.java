/*
 * Tests the exercise-set screens under Robolectric against a fresh local ApiServer per test, with
 * the seed student's token and phone number set. Screens are opened in one of two ways. open()
 * builds an intent directly, with an optional id extra. reach() clicks a tab and a button on
 * MainActivity, passes over started intents until one targets the wanted class, and launches it.
 * Some tests extend the server's xtjj list before launching, to shape paging. Intents that the
 * screens start are only read, and their extras checked.
 */
package com.brabevel.ywl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brabevel.ywl.activity.ExampleExplainMainActivity;
import com.brabevel.ywl.activity.ExampleExplainSelectPageActivity;
import com.brabevel.ywl.activity.MainActivity;
import com.brabevel.ywl.activity.MyExampleActivity;
import com.brabevel.ywl.activity.MyWrongBookListActivity;
import com.brabevel.ywl.activity.SettleCenterExampleActivity;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.ShareUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

import localserver.ApiServer;

/** Exercise sets with filters and paging, a set's lock and pages, my exercises, the wrong book. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.startServer(0);
        ShareUtil.putString(RuntimeEnvironment.getApplication(), "User-Token", "seed-token-student");
        Constanst.userPhoneNum = "13800000000";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the current texts once, with no wait. Tests wrap it in AppRunner.waitFor wherever the
     * text comes from a server response.
     */
    private static boolean shows(Activity activity, String text) {
        return AppRunner.texts(activity).contains(text);
    }

    private static void click(View view) {
        view.performClick();
        AppRunner.idle();
    }

    /**
     * Exact-text depth-first search that returns a plain View, so callers can click it or its
     * parent.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens a screen from the main screen: a tab, then the button that opens it. */
    private static Activity reach(int tab, int button, Class<?> cls) throws Exception {
        Activity main = AppRunner.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        click(main.findViewById(tab));
        click(main.findViewById(button));
        Intent intent = AppRunner.nextStartedActivity(3000);
        // MainActivity can start other activities first, so intents are taken one by one until one
        // targets cls.
        while (!cls.getName().equals(intent.getComponent().getClassName())) {
            intent = AppRunner.nextStartedActivity(3000);
        }
        // Only this matching intent is actually launched.
        return AppRunner.launch(intent);
    }

    private static Intent open(Class<?> cls, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // A null id leaves the extra off, which is how the sets list is opened.
        return id == null ? intent : intent.putExtra("id", id);
    }

    @Test
    public void filtersSetsByCategoryAndSubjectAndOpensOne() throws Exception {
        Activity activity = reach(R.id.ll_home_page, R.id.ll_more_example_explain, ExampleExplainMainActivity.class);
        // Both a set title and the category label must be shown before filtering starts.
        assertTrue(AppRunner.waitFor(() -> shows(activity, "七年级英语单元练习") && shows(activity, "专题讲解"), 5000));
        assertTrue(shows(activity, "八年级物理力学讲解"));

        // Picking a category narrows the list: the English set drops out while the physics set
        // stays.
        click(find(activity.getWindow().getDecorView(), "专题讲解"));
        assertTrue(AppRunner.waitFor(() -> !shows(activity, "七年级英语单元练习"), 5000));
        assertTrue(shows(activity, "八年级物理力学讲解"));

        // 全部 restores every category before the subject filter is tried, so the subject test
        // starts from the full list.
        click(find(activity.getWindow().getDecorView(), "全部"));
        assertTrue(AppRunner.waitFor(() -> shows(activity, "七年级英语单元练习"), 5000));
        click(activity.findViewById(R.id.ll_shaixuan_kemu));
        // The subject button shows a PopupWindow; the latest one is read from the application
        // shadow.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(find(pop.getContentView(), "数学"));
        // Choosing a subject closes the popup, reloads the list with only that subject's sets and
        // writes the name into tv_subject.
        assertFalse(pop.isShowing());
        assertTrue(AppRunner.waitFor(() -> shows(activity, "七年级数学有理数专项") && !shows(activity, "七年级英语单元练习"), 5000));
        assertEquals("数学", ((TextView) activity.findViewById(R.id.tv_subject)).getText().toString());

        // The click listener sits on the title's parent. This set starts the page selector with id
        // 2.
        click((View) find(activity.getWindow().getDecorView(), "七年级数学有理数专项").getParent());
        Intent next = AppRunner.nextStartedActivity(2000);
        assertEquals(ExampleExplainSelectPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
    }

    @Test
    public void loadsTheNextPageAtTheEndOfTheList() throws Exception {
        // Adds ten copies of the first set with ids 10 to 19 and new titles, so the server has
        // more sets than the first page shows.
        for (int i = 10; i < 20; i++) {
            Map<String, Object> set = new LinkedHashMap<>(server.list("xtjj").get(0));
            set.put("id", "" + i);
            set.put("title", "练习" + i);
            server.list("xtjj").add(set);
        }
        ExampleExplainMainActivity activity = AppRunner.launch(ExampleExplainMainActivity.class, open(ExampleExplainMainActivity.class, null));
        RecyclerView list = activity.findViewById(R.id.xRecyclerView);
        // After the first page the adapter holds 3 + 9 + 1 = 13 items, and after the next page 3 +
        // 13 + 1 = 17. So loading more adds 4 items.
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getItemCount() == 3 + 9 + 1, 5000));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRunner.idle();
        // Reporting idle after scrolling to the end is what sends the next-page request.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getItemCount() == 3 + 13 + 1, 5000));
    }

    @Test
    public void aLockedSetShowsItsPriceButNoPagesAndUnlockOpensTheSettleScreen() throws Exception {
        Activity activity = AppRunner.launch(ExampleExplainSelectPageActivity.class, open(ExampleExplainSelectPageActivity.class, "3"));
        // Set 3 is locked: its price and title show, but no page rows and not the unlocked layout.
        assertTrue(AppRunner.waitFor(() -> shows(activity, "¥19.90"), 5000));
        assertTrue(shows(activity, "八年级物理力学讲解"));
        assertFalse(shows(activity, "第1页"));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_lock_already_layout).getVisibility());
        // Only the refresh header and the footer rows.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.xRecyclerView)).getAdapter().getItemCount());

        click(activity.findViewById(R.id.ll_unlock_now));
        Intent next = AppRunner.nextStartedActivity(2000);
        assertEquals(SettleCenterExampleActivity.class.getName(), next.getComponent().getClassName());
        // The unlock button passes the set id on as xtjjId to the settle screen.
        assertEquals("3", next.getStringExtra("xtjjId"));
    }

    @Test
    public void aBoughtSetShowsItsPagesAndReopensAtTheLastPageRead() throws Exception {
        // Built with a controller so the test can take it through pause, stop and destroy before
        // reopening the same set.
        ActivityController<ExampleExplainSelectPageActivity> first = Robolectric.buildActivity(ExampleExplainSelectPageActivity.class, open(ExampleExplainSelectPageActivity.class, "951")).setup();
        RecyclerView pages = first.get().findViewById(R.id.xRecyclerView);
        assertTrue(AppRunner.waitFor(() -> shows(first.get(), "第1页"), 5000));
        // Set 951 is bought, so the lock bar is hidden and the page rows show.
        assertEquals(View.GONE, first.get().findViewById(R.id.ll_lokc_now_layout).getVisibility());
        ((LinearLayoutManager) pages.getLayoutManager()).scrollToPositionWithOffset(3, 0);
        assertTrue(AppRunner.waitFor(() -> shows(first.get(), "第3页"), 2000));
        first.pause().stop().destroy();

        Activity again = AppRunner.launch(ExampleExplainSelectPageActivity.class, open(ExampleExplainSelectPageActivity.class, "951"));
        RecyclerView reopened = again.findViewById(R.id.xRecyclerView);
        // Reopening id 951 must put item 3 at the top again, so the first page's row is not on
        // screen.
        assertTrue(AppRunner.waitFor(() -> ((LinearLayoutManager) reopened.getLayoutManager()).findFirstVisibleItemPosition() == 3, 5000));
        assertFalse(shows(again, "第1页"));
    }

    @Test
    public void myExercisesListsTheBoughtSetAndAnEmptyExpiredTabLeadsToTheSets() throws Exception {
        Activity activity = reach(R.id.ll_mine, R.id.ll_my_example, MyExampleActivity.class);
        // The bought set's title and its subject·grade label come from the server.
        assertTrue(AppRunner.waitFor(() -> shows(activity, "初一数学期中习题讲解"), 5000));
        assertTrue(shows(activity, "数学·初一"));
        click(find(activity.getWindow().getDecorView(), "去学习"));
        Intent next = AppRunner.nextStartedActivity(2000);
        assertEquals(ExampleExplainSelectPageActivity.class.getName(), next.getComponent().getClassName());
        // 去学习 reopens the bought set by its id.
        assertEquals("951", next.getStringExtra("id"));

        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        AppRunner.idle();
        assertTrue(AppRunner.waitFor(() -> shows(activity, "这里什么都没有"), 5000));
        click(activity.findViewById(R.id.tv_goto_learn_now));
        assertEquals(ExampleExplainMainActivity.class.getName(), AppRunner.nextStartedActivity(2000).getComponent().getClassName());
    }

    @Test
    public void theWrongBookListsItsRowsAndSwitchesToBatchManage() throws Exception {
        Activity activity = reach(R.id.ll_mine, R.id.ll_my_wrong_book, MyWrongBookListActivity.class);
        assertTrue(shows(activity, "英语·三年级"));
        // tv_right switches to batch manage. Its label becomes 取消, the manage list replaces the
        // main list and holds 2 items.
        click(activity.findViewById(R.id.tv_right));
        assertEquals("取消", ((TextView) activity.findViewById(R.id.tv_right)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recyclerView_manage).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.xRecyclerView).getVisibility());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerView_manage)).getAdapter().getItemCount());
    }
}
