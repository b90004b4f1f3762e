/*
 * Robolectric tests for my orders, order details, settle centers, payment, cancelling and course
 * evaluation, run against a local ApiServer whose order lists the tests read back to check
 * payStatus and amounts. Activities are opened through open(), which records them so tearDown can
 * unregister any still on the default EventBus and clear the forced PayTask result. Where a
 * payment must succeed, a test sets PayTask's next result to 9000; with none set, the failing
 * branches run. Helpers switch order tabs by tapping their titles, wait for a list to hold a given
 * number of rows, and read each row's order number.
 */
package com.brabevel.ywl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.brabevel.ywl.activity.CourseEvaluateActivity;
import com.brabevel.ywl.activity.CourseOrderDetailActivity;
import com.brabevel.ywl.activity.ExampleExplainSelectPageActivity;
import com.brabevel.ywl.activity.ExampleOrderDetailActivity;
import com.brabevel.ywl.activity.ExcellentCourseDetailActivity;
import com.brabevel.ywl.activity.MyOrderActivity;
import com.brabevel.ywl.activity.OrderCancelActivity;
import com.brabevel.ywl.activity.OrderPaymentCourseActivity;
import com.brabevel.ywl.activity.OrderPaymentExampleActivity;
import com.brabevel.ywl.activity.OrderPaymentStudyCardActivity;
import com.brabevel.ywl.activity.SettleCenterCourseActivity;
import com.brabevel.ywl.activity.SettleCenterExampleActivity;
import com.brabevel.ywl.activity.StudyCardOrderDetailActivity;
import com.brabevel.ywl.activity.WebActivity;
import com.brabevel.ywl.fragment.CourseOrderFragment;
import com.brabevel.ywl.fragment.ExampleOrdersListFragment;
import com.brabevel.ywl.fragment.StudyCardOrderFragment;
import com.brabevel.ywl.util.ShareUtil;
import com.brabevel.ywl.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import localserver.ApiServer;

/** Orders and payment: my orders by status, details, settle, create, pay (stand-in unpaid unless set), cancel, evaluate. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * A new server is started per test, and order() reads its lists after the app has acted on
     * them.
     */
    private ApiServer server;
    /**
     * Holds every activity opened through open(), so tearDown can find any still registered on
     * EventBus.
     */
    private final List<Activity> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppRunner.startServer(0);
        // Stored before any screen is opened in a test.
        ShareUtil.putString(RuntimeEnvironment.getApplication(), "User-Token", "seed-token-student");
    }

    @After
    public void tearDown() {
        // PayTask's next result is static, so clearing it stops a 9000 set by one test from
        // deciding the next test's payment.
        PayTask.setNextResultForTest(null);
        // EventBus.getDefault() is process-wide, so an activity left registered would keep
        // receiving events in later tests.
        for (Activity activity : opened) {
            if (EventBus.getDefault().isRegistered(activity)) {
                EventBus.getDefault().unregister(activity);
            }
        }
        server.stop();
    }

    private <T extends Activity> T open(Class<T> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Extras come in key, value pairs: open(cls, "orderId", "202509011000000001") puts one
        // string extra, and an odd count fails on the missing value.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return open(intent, cls);
    }

    private <T extends Activity> T open(Intent intent, Class<T> cls) {
        // Every launched activity is recorded, whichever overload is used.
        T activity = AppRunner.launch(cls, intent);
        opened.add(activity);
        return activity;
    }

    /** The next activity the app starts, which must be of the class. */
    private static Intent started(Class<?> cls) throws InterruptedException {
        // Fails if nothing starts within the 5000 ms or if the started class differs.
        Intent intent = AppRunner.nextStartedActivity(5000);
        assertNotNull("no activity was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void waitText(Activity activity, String text) throws InterruptedException {
        // The failure message lists the texts shown at that moment.
        assertTrue(text + " not in " + AppRunner.texts(activity), AppRunner.waitFor(() -> AppRunner.texts(activity).contains(text), 5000));
    }

    private static void click(View view) {
        view.performClick();
        // idle() runs the work the click posted before the caller checks any result.
        AppRunner.idle();
    }

    private static Fragment child(List<Fragment> fragments, Class<?> cls, int index) {
        for (Fragment f : fragments) {
            // A negative index matches any fragment of the class. Otherwise the fragment's
            // arguments must hold that index under "index". The first match wins, and null comes
            // back when none matches.
            if (cls.isInstance(f) && (index < 0 || f.getArguments().getInt("index") == index)) {
                return f;
            }
        }
        return null;
    }

    /** The status tab's list page of an order tab host, after tapping the tab's title. */
    private static Fragment tab(Activity activity, Class<?> host, int index) {
        // The host is the first fragment of its class in the activity. Its magicIndicator's first
        // child is the navigator, whose first child holds one title view per status tab, so the
        // title index is the tab index.
        Fragment hostFragment = child(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), host, -1);
        ViewGroup navigator = (ViewGroup) ((ViewGroup) hostFragment.getView().findViewById(R.id.magicIndicator)).getChildAt(0);
        click(((ViewGroup) navigator.getChildAt(0)).getChildAt(index));
        // Returns the host's child page whose index argument equals the tab index, or null.
        return child(hostFragment.getChildFragmentManager().getFragments(), Fragment.class, index);
    }

    /** The rows of a list (after the refresh header and two empty heads), once it holds n. */
    private static List<View> rows(View root, int n) throws InterruptedException {
        RecyclerView list = root.findViewById(R.id.xRecyclerView);
        // Waits until the adapter holds n rows plus four other items and the last row, at position
        // n + 2, is bound. For example, n = 2 needs 6 items, with rows at positions 3 and 4.
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getItemCount() == n + 4 && list.findViewHolderForAdapterPosition(n + 2) != null, 5000));
        List<View> rows = new ArrayList<>();
        // Rows start at position 3, after the refresh header and the two heads.
        for (int i = 3; i < n + 3; i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    private static List<String> ids(List<View> rows) {
        List<String> ids = new ArrayList<>();
        for (View row : rows) {
            ids.add(((TextView) row.findViewById(R.id.tv_order_id)).getText().toString());
        }
        return ids;
    }

    /**
     * Turns IllegalAccessException into an AssertionError so callers need not declare it. It is
     * used with a field already made accessible.
     */
    private static Object read(java.lang.reflect.Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Row i of the server's named list as the server holds it now, so a read after an app action
     * sees that action's change.
     */
    private Map<String, Object> order(String key, int i) {
        return server.list(key).get(i);
    }

    @Test
    public void myOrdersListCourseOrdersUnderTheTabOfTheirStatus() throws Exception {
        MyOrderActivity activity = open(MyOrderActivity.class);
        // Tab indexes as used in these tests: 0 lists both course orders, 1 the unpaid one, 2 the
        // paid one, 3 the expired one and 4 the cancelled one.
        List<View> all = rows(tab(activity, CourseOrderFragment.class, 0).getView(), 2);
        assertEquals(Arrays.asList("订单编号:202509011000000001", "订单编号:202509021000000002"), ids(all));
        assertEquals("已支付", ((TextView) all.get(0).findViewById(R.id.tv_order_state)).getText().toString());
        assertEquals(Collections.singletonList("订单编号:202509011000000001"), ids(rows(tab(activity, CourseOrderFragment.class, 2).getView(), 1)));
        List<View> expired = rows(tab(activity, CourseOrderFragment.class, 3).getView(), 1);
        assertEquals(Collections.singletonList("订单编号:202509021000000002"), ids(expired));
        assertEquals("已失效", ((TextView) expired.get(0).findViewById(R.id.tv_order_state)).getText().toString());

        // Tapping the row body opens the detail with the order number minus its prefix. The
        // operation button instead starts a screen flagged with isOrder true.
        click(all.get(0).findViewById(R.id.ll_base));
        assertEquals("202509011000000001", started(CourseOrderDetailActivity.class).getStringExtra("orderId"));
        click(all.get(0).findViewById(R.id.tv_operation));
        assertTrue(AppRunner.nextStartedActivity(5000).getBooleanExtra("isOrder", false));
    }

    @Test
    public void myOrdersListCardAndExerciseOrdersAndOpenTheirDetails() throws Exception {
        MyOrderActivity activity = open(MyOrderActivity.class);
        List<View> cards = rows(tab(activity, StudyCardOrderFragment.class, 0).getView(), 1);
        assertEquals("已取消", ((TextView) cards.get(0).findViewById(R.id.tv_order_state)).getText().toString());
        click(cards.get(0).findViewById(R.id.ll_base));
        Intent detail = started(StudyCardOrderDetailActivity.class);
        waitText(open(detail, StudyCardOrderDetailActivity.class), "取消时间:2025-09-05 10:10:00");

        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        AppRunner.idle();
        Fragment exercises = child(activity.getSupportFragmentManager().getFragments(), ExampleOrdersListFragment.class, 0);
        List<View> rows = rows(exercises.getView(), 1);
        // Exercise rows show the bare order number, without the 订单编号: prefix that course rows
        // carry.
        assertEquals(Collections.singletonList("202509041000000004"), ids(rows));
        click(rows.get(0).findViewById(R.id.ll_base));
        assertEquals("202509041000000004", started(ExampleOrderDetailActivity.class).getStringExtra("orderId"));
    }

    @Test
    public void aPaidCourseOrderShowsPaidAndCanBeEvaluated() throws Exception {
        CourseOrderDetailActivity detail = open(CourseOrderDetailActivity.class, "orderId", "202509011000000001");
        // Waiting for 剩余观看时间 : confirms the paid detail has loaded before its course title is
        // checked.
        waitText(detail, "剩余观看时间 : ");
        assertTrue(AppRunner.texts(detail).contains("初一数学同步精讲"));
        click(detail.findViewById(R.id.tv_evaluate));
        Intent evaluate = started(CourseEvaluateActivity.class);
        assertEquals("李老师", evaluate.getStringExtra("teacherName"));

        CourseEvaluateActivity activity = open(evaluate, CourseEvaluateActivity.class);
        // An empty review is refused with a toast, and the screen stays open.
        click(activity.findViewById(R.id.tv_submit));
        assertTrue(AppRunner.waitFor(() -> "请填写评价内容".equals(ShadowToast.getTextOfLatestToast()), 5000));
        ((EditText) activity.findViewById(R.id.et_content)).setText("讲得很清楚");
        click(activity.findViewById(R.id.tv_submit));
        // With content entered, submit finishes the screen with RESULT_OK.
        assertTrue(AppRunner.waitFor(activity::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The two screens were launched separately, so the result is handed to the detail by hand.
        // The detail then shows the review and hides its evaluate button.
        shadowOf(detail).receiveResult(evaluate, Activity.RESULT_OK, null);
        waitText(detail, "讲得很清楚");
        assertEquals(View.GONE, detail.findViewById(R.id.tv_evaluate).getVisibility());

        // The review leads the course's 评价 tab.
        ExcellentCourseDetailActivity course = open(ExcellentCourseDetailActivity.class, "courseId", "901");
        // 介绍 is waited for first so the course page has loaded before the pager moves to page 2.
        waitText(course, "介绍");
        ((ViewPager) course.findViewById(R.id.viewPager)).setCurrentItem(2);
        waitText(course, "1条评论");
        waitText(course, "讲得很清楚");
    }

    @Test
    public void aCourseSettledWithACouponStaysUnpaidAndCanBeCancelled() throws Exception {
        SettleCenterCourseActivity settle = open(SettleCenterCourseActivity.class, "id", "901");
        // 1张可用 confirms the coupon count has loaded before the coupon picker is opened.
        waitText(settle, "1张可用");
        click(settle.findViewById(R.id.ll_use_card_offset));
        // The coupon picker is a PopupWindow whose content holds the same list layout, so rows()
        // can read its single coupon.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(rows(pop.getContentView(), 1).get(0).findViewById(R.id.ll_base));
        // ¥109.0 is the total after the picked coupon is applied.
        assertTrue(AppRunner.texts(settle).contains("¥109.0"));
        click(settle.findViewById(R.id.tv_place_order));
        Intent pay = started(OrderPaymentCourseActivity.class);
        assertEquals("1", pay.getStringExtra("couponId"));

        OrderPaymentCourseActivity payment = open(pay, OrderPaymentCourseActivity.class);
        waitText(payment, "-¥20.0");
        // Read here so the unpaid and cancelled tabs can later be checked for this same id.
        String orderId = (String) order("orders", 0).get("orderId");
        click(payment.findViewById(R.id.ll_ailpay_selected));
        click(payment.findViewById(R.id.ll_goto_payment));
        // With no PayTask result set, the payment fails and a dialog appears whose tv_instroction
        // text starts with the resultStatus shown.
        assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_instroction) != null, 5000));
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_instroction)).getText().toString().startsWith("支付失败:resultStatus={6001}"));
        // The server keeps payStatus 1 and the discounted amount 109.00 after the failed attempt.
        assertEquals(1, order("orders", 0).get("payStatus"));
        assertEquals("109.00", order("orders", 0).get("order_amount"));

        MyOrderActivity orders = open(MyOrderActivity.class);
        List<View> unpaid = rows(tab(orders, CourseOrderFragment.class, 1).getView(), 1);
        assertEquals(Collections.singletonList("订单编号:" + orderId), ids(unpaid));
        click(unpaid.get(0).findViewById(R.id.ll_base));
        CourseOrderDetailActivity detail = open(started(CourseOrderDetailActivity.class), CourseOrderDetailActivity.class);
        // The 剩余支付时间 label marks an unpaid detail, which offers cancelling.
        waitText(detail, "剩余支付时间 : ");
        click(detail.findViewById(R.id.tv_cancel_order));
        OrderCancelActivity cancel = open(started(OrderCancelActivity.class), OrderCancelActivity.class);
        click(cancel.findViewById(R.id.tv_confirm));
        // Confirming finishes both the cancel screen and the detail it came from.
        assertTrue(AppRunner.waitFor(detail::isFinishing, 5000));
        assertTrue(cancel.isFinishing());

        // A new my-orders screen reloads its lists, and tab 4 now lists the cancelled order.
        orders = open(MyOrderActivity.class);
        assertEquals("订单编号:" + orderId, ids(rows(tab(orders, CourseOrderFragment.class, 4).getView(), 1)).get(0));
    }

    @Test
    public void aPaidAnswerGoesOnToTheCourseOrderDetail() throws Exception {
        // An empty couponId opens payment with no discount, shown as 无抵扣.
        OrderPaymentCourseActivity payment = open(OrderPaymentCourseActivity.class, "type", "0", "courseId", "401", "couponId", "");
        waitText(payment, "无抵扣");
        // The forced 9000 result makes this attempt succeed; tearDown clears it.
        PayTask.setNextResultForTest("9000");
        click(payment.findViewById(R.id.ll_ailpay_selected));
        click(payment.findViewById(R.id.ll_goto_payment));
        // A successful payment starts the detail for the server's first order and finishes the
        // payment screen.
        assertEquals(order("orders", 0).get("orderId"), started(CourseOrderDetailActivity.class).getStringExtra("orderId"));
        assertTrue(payment.isFinishing());
    }

    @Test
    public void aWeChatPayResultReachesThePaymentScreen() throws Exception {
        OrderPaymentCourseActivity payment = open(OrderPaymentCourseActivity.class, "type", "0", "courseId", "401", "couponId", "");
        waitText(payment, "无抵扣");
        // No pay method is tapped here, unlike the Alipay tests. The button becoming enabled again
        // marks the request as done, and nothing may start before the WeChat answer arrives.
        click(payment.findViewById(R.id.ll_goto_payment));
        assertTrue(AppRunner.waitFor(() -> payment.findViewById(R.id.ll_goto_payment).isEnabled(), 5000));
        assertNull(AppRunner.nextStartedActivity(300));
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // The answer is delivered by calling onResp with errCode 0 on a launched
        // WXPayEntryActivity, after which the order detail must start.
        open(WXPayEntryActivity.class).onResp(resp);
        started(CourseOrderDetailActivity.class);
    }

    @Test
    public void aCardOrderIsPaidOnlyThroughAPaidAnswerAndItsCallback() throws Exception {
        OrderPaymentStudyCardActivity payment = open(OrderPaymentStudyCardActivity.class, "type", "2", "cardId", "1");
        waitText(payment, "初一数学学习卡");
        click(payment.findViewById(R.id.ll_ailpay_selected));
        click(payment.findViewById(R.id.ll_goto_payment));
        // payStatus is a private field of the payment screen. It reads ERROR after this first
        // attempt, made with no 9000 set.
        java.lang.reflect.Field answer = OrderPaymentStudyCardActivity.class.getDeclaredField("payStatus");
        answer.setAccessible(true);
        assertTrue(AppRunner.waitFor(() -> "ERROR".equals(read(answer, payment)), 5000));
        // A failed answer starts nothing and leaves the server's card order at payStatus 1.
        assertNull(AppRunner.nextStartedActivity(300));
        assertEquals(1, order("cardOrders", 0).get("payStatus"));

        PayTask.setNextResultForTest("9000");
        // A second attempt on the same screen, now with 9000 set. The server row moves to
        // payStatus 2 and the detail opens for that order.
        click(payment.findViewById(R.id.ll_goto_payment));
        Intent detail = started(StudyCardOrderDetailActivity.class);
        assertEquals(2, order("cardOrders", 0).get("payStatus"));
        assertEquals(order("cardOrders", 0).get("orderId"), detail.getStringExtra("orderId"));
        waitText(open(detail, StudyCardOrderDetailActivity.class), "已支付");
    }

    @Test
    public void anExerciseIsSettledPaidLikeItsSiblingsAndCancelled() throws Exception {
        SettleCenterExampleActivity settle = open(SettleCenterExampleActivity.class, "xtjjId", "951");
        waitText(settle, "¥ 9.90");
        click(settle.findViewById(R.id.tv_buy_notes));
        // The buy-notes link opens WebActivity at the server's base address plus
        // /static/pages/ywl.html.
        assertEquals(server.base() + "/static/pages/ywl.html", started(WebActivity.class).getStringExtra("url"));
        click(settle.findViewById(R.id.tv_place_order));
        OrderPaymentExampleActivity payment = open(started(OrderPaymentExampleActivity.class), OrderPaymentExampleActivity.class);
        waitText(payment, "初一数学期中习题讲解");
        click(payment.findViewById(R.id.ll_ailpay_selected));
        click(payment.findViewById(R.id.ll_goto_payment));
        // The first attempt fails with a toast starting 支付失败, not with a dialog as on the course
        // screen.
        assertTrue(AppRunner.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"), 5000));
        PayTask.setNextResultForTest("9000");
        click(payment.findViewById(R.id.ll_goto_payment));
        ExampleOrderDetailActivity detail = open(started(ExampleOrderDetailActivity.class), ExampleOrderDetailActivity.class);
        // The detail opened after paying still shows the remaining payment time, so it can be
        // cancelled.
        waitText(detail, "剩余支付时间 : ");

        click(detail.findViewById(R.id.tv_cancel_order));
        // Cancelling an exercise order first asks in a dialog, and its tv_confirm leads to
        // OrderCancelActivity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        OrderCancelActivity cancel = open(started(OrderCancelActivity.class), OrderCancelActivity.class);
        click(cancel.findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.waitFor(detail::isFinishing, 5000));
        // After cancelling, the server's exercise order is expected at payStatus 3.
        assertEquals(3, order("xtjjOrders", 0).get("payStatus"));
    }

    @Test
    public void aPaidExerciseOrderEntersItsExercises() throws Exception {
        ExampleOrderDetailActivity detail = open(ExampleOrderDetailActivity.class, "orderId", "202509041000000004");
        // 进入学习 shows the order is paid, and its button opens the exercises of item 951.
        waitText(detail, "进入学习");
        click(detail.findViewById(R.id.tv_rebuy_or_into));
        assertEquals("951", started(ExampleExplainSelectPageActivity.class).getStringExtra("id"));
    }

    @Test
    public void offSaleGoodsAreRefused() throws Exception {
        SettleCenterCourseActivity course = open(SettleCenterCourseActivity.class, "id", "903");
        // Opening the settle screen for an off-sale course shows the toast at once.
        assertTrue(AppRunner.waitFor(() -> "课程已下架".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Resetting here means the next assertion proves that placing the order toasts again,
        // rather than finding the earlier toast.
        ShadowToast.reset();
        click(course.findViewById(R.id.tv_place_order));
        assertEquals("课程已下架", ShadowToast.getTextOfLatestToast());
        SettleCenterExampleActivity exercise = open(SettleCenterExampleActivity.class, "xtjjId", "952");
        assertTrue(AppRunner.waitFor(() -> "习题已下架".equals(ShadowToast.getTextOfLatestToast()), 5000));
        click(exercise.findViewById(R.id.tv_place_order));
        // No screen may start within 300 ms for an off-sale exercise.
        assertNull(AppRunner.nextStartedActivity(300));
    }
}
