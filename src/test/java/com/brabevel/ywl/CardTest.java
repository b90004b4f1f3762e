/*
 * Drives the study card and coupon screens under Robolectric against a new local API server for
 * each test, signed in with a seeded student token. Each test launches a screen and polls the main
 * looper until the server's data has rendered. It then checks row texts, mipmap resource ids and
 * visibilities, and the intents the app starts. List rows are found by adapter position after a
 * fixed count of header slots. The detail and openStatus helpers build the card detail screen from
 * a card id and press its status button.
 */
package com.brabevel.ywl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brabevel.ywl.activity.CardBagMainActivity;
import com.brabevel.ywl.activity.ExcellentCourseDetailActivity;
import com.brabevel.ywl.activity.MainActivity;
import com.brabevel.ywl.activity.OrderPaymentStudyCardActivity;
import com.brabevel.ywl.activity.StudyCardDetailActivity;
import com.brabevel.ywl.activity.StudyCardSubjectActivity;
import com.brabevel.ywl.fragment.StudyCardDetailCourseFragment;
import com.brabevel.ywl.fragment.StudyCardDetailExplainFragment;
import com.brabevel.ywl.fragment.StudyCardFragment;
import com.brabevel.ywl.fragment.YouhuiCouponFragment;
import com.brabevel.ywl.util.ShareUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localserver.ApiServer;

/** Study cards and coupons: card bag, card store, card detail and its states, my coupons, my card courses. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

    /**
     * Created in setUp and stopped in tearDown, so each test talks to its own server instance.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // startServer also points Constanst.SERVER at this instance, so it has to run before any
        // screen is launched or the app would send its requests elsewhere.
        server = AppRunner.startServer(0);
        // Replaces the card orders with an empty list, so each test starts with no card orders.
        // The buying test reads index 0 as the order it just created, and the card bag test adds
        // its own order here.
        server.state.put("cardOrders", new ArrayList<Map<String, Object>>());
        // Written before any activity starts, so every screen sees a signed-in student.
        // noCardCoursesLeadToTheCardBag overwrites it with a different seeded token.
        signIn("seed-token-student");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Stores the token under the User-Token key in the app's shared settings.
     */
    private static void signIn(String token) {
        ShareUtil.putString(RuntimeEnvironment.getApplication(), "User-Token", token);
    }

    /**
     * Returns the first attached fragment that is an instance of cls, or null if none is. The cast
     * fails if the activity is not a FragmentActivity.
     */
    private static Fragment fragment(Activity activity, Class<?> cls) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    /** The item view of list row i (after the refresh header and the headers the screen adds). */
    private static View row(Fragment f, int headers, int i) throws InterruptedException {
        RecyclerView list = f.getView().findViewById(R.id.xRecyclerView);
        // Needs a count above headers + i + 1, so the adapter holds the row plus at least one slot
        // after it. For example, headers 3 and i 0 waits for a count of 5 or more.
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getItemCount() > headers + i + 1, 5000));
        // Scrolling first is needed because a position that is not laid out has no view holder.
        // The second wait lasts until the holder at headers + i is bound.
        list.scrollToPosition(headers + i);
        assertTrue(AppRunner.waitFor(() -> list.findViewHolderForAdapterPosition(headers + i) != null, 5000));
        return list.findViewHolderForAdapterPosition(headers + i).itemView;
    }

    /**
     * A wrong id or a non-text view makes this throw, which fails the test with an exception
     * rather than an assertion message.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Resource id the background drawable was created from, read through its Robolectric shadow,
     * so it can be compared with R.mipmap values.
     */
    private static int backgroundRes(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Same lookup as backgroundRes, but for the drawable currently set on an ImageView.
     */
    private static int imageRes(View view) {
        // 0 while the row has no image yet, so a wait keeps polling.
        return ((ImageView) view).getDrawable() == null ? 0 : shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /**
     * An order for card 3 with payStatus 1. Once it is added and the refresh event is posted, card
     * 3's row in the store is expected to show the not-paid icon. addTime is the current time in
     * the same date-time pattern as the other dates.
     */
    private static Map<String, Object> unpaidOrder() {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", "C2024001");
        order.put("username", "13800000000");
        order.put("cardId", 3);
        order.put("payStatus", 1);
        order.put("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return order;
    }

    /**
     * Waits up to 3 s and fails with a message instead of handing null to the caller.
     */
    private static Intent started() throws InterruptedException {
        Intent intent = AppRunner.nextStartedActivity(3000);
        assertNotNull("no activity was started", intent);
        return intent;
    }

    /**
     * Builds the same extras the card bag sends: a serializable dataMap holding the id and an
     * empty orderId. It returns only after the status button has text, which marks the card data
     * as loaded. In the tests below, ids 1, 2 and 3 give the opened, expired and not-bought
     * states.
     */
    private static Activity detail(Object id) throws InterruptedException {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("id", id);
        dataMap.put("orderId", "");
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataMap", dataMap);
        Activity activity = AppRunner.launch(StudyCardDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudyCardDetailActivity.class).putExtras(bundle));
        assertTrue(AppRunner.waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tv_open_status).length() > 0, 5000));
        return activity;
    }

    /**
     * Returns the activity the status button starts within 500 ms, or null when nothing starts, as
     * for an opened card.
     */
    private static Intent openStatus(Activity activity) throws InterruptedException {
        activity.findViewById(R.id.tv_open_status).performClick();
        AppRunner.idle();
        return AppRunner.nextStartedActivity(500);
    }

    /**
     * Reaches the card bag the way a user does, through the mine tab and then the card and coupon
     * entry.
     */
    private Activity cardBagFromMine() throws Exception {
        Activity main = AppRunner.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.ll_mine).performClick();
        AppRunner.idle();
        main.findViewById(R.id.ll_my_card_coupon).performClick();
        AppRunner.idle();
        Intent intent = started();
        // Other activities may be started on the way, so intents are consumed until one names
        // CardBagMainActivity. Each call to started fails the test if nothing arrives within 3 s.
        while (!CardBagMainActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = started();
        }
        return AppRunner.launch(intent);
    }

    @Test
    public void cardBagListsCardsInTheirStatesAndOpensACard() throws Exception {
        Activity bag = cardBagFromMine();
        Fragment store = fragment(bag, StudyCardFragment.class);
        // Store rows follow three header slots. Rows 0 to 3 are, in turn, the opened card, the
        // expired card, the card not bought and a card that shows ll_out_sixty_white.
        View opened = row(store, 3, 0);
        assertEquals("初一数学学习卡", text(opened, R.id.tv_name));
        assertEquals("2个课程", text(opened, R.id.tv_course_counts));
        assertEquals(R.mipmap.icon_study_card_already_opened, imageRes(opened.findViewById(R.id.iv_pay_type)));
        assertEquals(R.mipmap.bg_study_card_already_invalid, backgroundRes(row(store, 3, 1).findViewById(R.id.ll_study_card)));
        View notBought = row(store, 3, 2);
        assertEquals("¥259.00", text(notBought, R.id.tv_price));
        assertEquals("有效期:  180天", text(notBought, R.id.tv_valid_time));
        assertEquals(View.VISIBLE, row(store, 3, 3).findViewById(R.id.ll_out_sixty_white).getVisibility());

        // Clicking that view must start no activity.
        row(store, 3, 3).findViewById(R.id.ll_out_sixty_white).performClick();
        AppRunner.idle();
        assertNull(AppRunner.nextStartedActivity(300));

        notBought.findViewById(R.id.ll_study_card).performClick();
        Intent intent = started();
        assertEquals(StudyCardDetailActivity.class.getName(), intent.getComponent().getClassName());
        Map<?, ?> dataMap = (Map<?, ?>) intent.getSerializableExtra("dataMap");
        assertEquals(3, dataMap.get("id"));
        assertEquals("", dataMap.get("orderId"));

        // Adding an unpaid order and posting the same string event the app uses after creating a
        // card order makes the store reload. Position 5 is row 2 (3 headers + 2), which is card 3,
        // and it should now show the not-paid icon.
        server.list("cardOrders").add(unpaidOrder());
        EventBus.getDefault().post("学习卡订单生成成功,刷新列表");
        RecyclerView list = store.getView().findViewById(R.id.xRecyclerView);
        assertTrue(AppRunner.waitFor(() -> list.findViewHolderForAdapterPosition(5) != null
                && R.mipmap.icon_study_card_not_pay == imageRes(list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.iv_pay_type)), 5000));
    }

    @Test
    public void couponsShowTheirTimesAndOneAboutToExpire() throws Exception {
        Activity bag = AppRunner.launch(CardBagMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), CardBagMainActivity.class));
        ((ViewPager) bag.findViewById(R.id.viewPager)).setCurrentItem(1);
        AppRunner.idle();
        Fragment coupons = fragment(bag, YouhuiCouponFragment.class);
        View normal = row(coupons, 3, 0);
        View soon = row(coupons, 3, 1);
        assertEquals("学习卡专用券", text(soon, R.id.tv_name));
        assertEquals("满200可用", text(soon, R.id.tv_condition_price));
        // The date 24 h from now, in yyyy-MM-dd. The coupon that is about to expire should end on
        // that date and use its own background, while the first coupon keeps the normal one.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000));
        assertTrue(text(soon, R.id.tv_time).contains("至" + tomorrow));
        assertEquals(R.mipmap.bg_youhui_coupon_expire_soon, backgroundRes(soon.findViewById(R.id.ll_youhui)));
        assertEquals(R.mipmap.bg_youhui_coupon_normal, backgroundRes(normal.findViewById(R.id.ll_youhui)));
    }

    @Test
    public void notBoughtCardShowsItsCoursesAndNotesAndStartsAnOrder() throws Exception {
        Activity activity = detail(3);
        assertEquals("立即开通", text(activity.getWindow().getDecorView(), R.id.tv_open_status));
        assertEquals("¥359.00", text(activity.getWindow().getDecorView(), R.id.tv_original_price));
        assertEquals("共2课程", text(activity.getWindow().getDecorView(), R.id.tv_course_counts));

        Fragment courses = fragment(activity, StudyCardDetailCourseFragment.class);
        // The course list has one header slot, so course row 0 is adapter position 1.
        View course = row(courses, 1, 0);
        assertEquals("初一英语同步课", text(course, R.id.tv_title));
        assertEquals("12节课", text(course, R.id.tv_course_counts));
        course.performClick();
        Intent intent = started();
        assertEquals(ExcellentCourseDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("courseId"));

        Fragment notes = fragment(activity, StudyCardDetailExplainFragment.class);
        // The notes tab is a WebView, and only the end of its last loaded URL is checked.
        assertTrue(shadowOf((WebView) notes.getView().findViewById(R.id.myWebView)).getLastLoadedUrl().endsWith("/static/card_notes.html"));

        // For a card not bought, the status button opens the payment screen with type and cardId
        // both "3" and no orderId extra.
        intent = openStatus(activity);
        assertEquals(OrderPaymentStudyCardActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("type"));
        assertEquals("3", intent.getStringExtra("cardId"));
        assertNull(intent.getStringExtra("orderId"));
    }

    @Test
    public void buyingACardLeavesItUnpaid() throws Exception {
        Activity activity = detail(3);
        // Launches the payment screen from the intent the status button started. The detail screen
        // is still alive and switches its button to the pay-now text once the order exists.
        Activity payment = AppRunner.launch(openStatus(activity));
        assertTrue(AppRunner.waitFor(() -> "立即支付".equals(text(activity.getWindow().getDecorView(), R.id.tv_open_status)), 5000));
        payment.findViewById(R.id.ll_ailpay_selected).performClick();
        AppRunner.idle();
        // The pay button must be disabled right after the click and enabled again when the request
        // returns. The stored order still has payStatus 1 afterwards.
        payment.findViewById(R.id.ll_goto_payment).performClick();
        assertFalse(payment.findViewById(R.id.ll_goto_payment).isEnabled());
        assertTrue(AppRunner.waitFor(() -> payment.findViewById(R.id.ll_goto_payment).isEnabled(), 5000));
        assertEquals("立即支付", text(activity.getWindow().getDecorView(), R.id.tv_open_status));
        assertEquals("剩余支付时间: ", text(activity.getWindow().getDecorView(), R.id.tv_time_type));
        Map<String, Object> order = server.list("cardOrders").get(0);
        assertEquals("1", String.valueOf(order.get("payStatus")));
        // Once the order exists, pressing the status button again carries that order's id.
        Intent pay = openStatus(activity);
        assertEquals(String.valueOf(order.get("orderId")), pay.getStringExtra("orderId"));
    }

    @Test
    public void openedCardShowsItsTimeLeft() throws Exception {
        Activity activity = detail(1);
        View root = activity.getWindow().getDecorView();
        assertEquals("已开通", text(root, R.id.tv_open_status));
        assertEquals("剩余时间: ", text(root, R.id.tv_time_type));
        // Either 334 or 335 days is accepted, followed by hours and minutes.
        assertTrue(text(root, R.id.tv_remaining_time).matches("33[45]天\\d+小时\\d+分"));
        // An opened card starts nothing; a toast with the status text shows instead.
        assertNull(openStatus(activity));
        assertEquals("已开通", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredCardOffersToReopen() throws Exception {
        Activity activity = detail(2);
        View root = activity.getWindow().getDecorView();
        assertEquals("重新开通", text(root, R.id.tv_open_status));
        assertEquals("已过期", text(root, R.id.tv_remaining_time));
        // Reopening the expired card passes "2" as both type and cardId.
        Intent intent = openStatus(activity);
        assertEquals("2", intent.getStringExtra("type"));
        assertEquals("2", intent.getStringExtra("cardId"));
    }

    @Test
    public void cardCoursesListValidAndExpiredCards() throws Exception {
        Activity activity = AppRunner.launch(StudyCardSubjectActivity.class, new Intent(RuntimeEnvironment.getApplication(), StudyCardSubjectActivity.class));
        // The test takes index 0 as the valid tab and index 1 as the expired tab.
        List<Fragment> tabs = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        View valid = row(tabs.get(0), 3, 0);
        assertEquals("初一数学上册同步课", text(valid, R.id.tv_title));
        valid.findViewById(R.id.tv_goto_study).performClick();
        Intent intent = started();
        assertEquals(ExcellentCourseDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("courseId"));

        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        View expired = row(tabs.get(1), 3, 0);
        assertEquals("初一英语语法精讲", text(expired, R.id.tv_title));
        // Expired courses hide the go-to-study button.
        assertEquals(View.GONE, expired.findViewById(R.id.tv_goto_study).getVisibility());
    }

    @Test
    public void noCardCoursesLeadToTheCardBag() throws Exception {
        // With this token the first tab shows its empty layout. Its button leads to the card bag.
        signIn("seed-token-new");
        Activity activity = AppRunner.launch(StudyCardSubjectActivity.class, new Intent(RuntimeEnvironment.getApplication(), StudyCardSubjectActivity.class));
        View tab = ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(AppRunner.waitFor(() -> tab.findViewById(R.id.ll_nothing_layout).getVisibility() == View.VISIBLE, 5000));
        assertFalse(tab.findViewById(R.id.xRecyclerView).getVisibility() == View.VISIBLE);
        tab.findViewById(R.id.tv_goto_learn_now).performClick();
        AppRunner.idle();
        assertEquals(CardBagMainActivity.class.getName(), started().getComponent().getClassName());
    }
}
