/*
 * Shows the detail of one course order: the order id comes in by intent, PostList sends a
 * myOrder/detail request, and Response fills the screen from the reply according to its payment
 * status. For unpaid and paid orders, a countdown on mHandler runs once a second, lowers the
 * shared remainExpire field, and requests the detail again when time runs out. Click handlers open
 * the evaluate, pay, cancel and course screens. A finished evaluation comes back through
 * onActivityResult and triggers a reload. String events from EventBus close the screen, and
 * onDestroy unregisters from EventBus and drops any pending countdown.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabevel.ywl.R;
import com.brabevel.ywl.util.CopyStrToClipBoardUtil;
import com.brabevel.ywl.util.GlideUtil;
import com.brabevel.ywl.util.TimeUtils;
import com.brabevel.ywl.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 课程订单详情
 */
public class CourseOrderDetailActivity extends BaseActivity {
    /**
     * Response compares the reply's url against this constant to pick the detail handler; a reply
     * for any other url matches no case and is ignored.
     */
    private static final String DETAIL_URL             = "https://www.brabevel800.com/api/data/myOrder/detail";
    @BindView(R.id.tv_copy)
    TextView             tv_copy;
    @BindView(R.id.tv_cancel_or_end_time)
    TextView             tv_cancel_or_end_time;
    @BindView(R.id.tv_teacher_name)
    TextView             tv_teacher_name;
    @BindView(R.id.tv_order_id)
    TextView             tv_order_id;
    @BindView(R.id.tv_course_counts)
    TextView             tv_course_counts;
    @BindView(R.id.tv_course_name)
    TextView             tv_course_name;
    @BindView(R.id.tv_course_total_price)
    TextView             tv_course_total_price;
    @BindView(R.id.tv_payment_or_watch_time)
    TextView             tv_payment_or_watch_time;
    @BindView(R.id.tv_valid_time_duration)
    TextView             tv_valid_time_duration;
    @BindView(R.id.tv_course_valid_duration)
    TextView             tv_course_valid_duration;
    @BindView(R.id.iv_pay_state)
    ImageView            iv_pay_state;
    @BindView(R.id.fl_white)
    FrameLayout          fl_white;
    @BindView(R.id.fl_gray)
    FrameLayout          fl_gray;
    @BindView(R.id.ll_buy_again)
    LinearLayout         ll_buy_again;
    @BindView(R.id.ll_course_valid_time)
    LinearLayout         ll_course_valid_time;
    @BindView(R.id.ll_youhui_money)
    LinearLayout         ll_youhui_money;
    @BindView(R.id.ll_course_evaluate)
    LinearLayout         ll_course_evaluate;
    @BindView(R.id.ll_payment_time)
    LinearLayout         ll_payment_time;
    @BindView(R.id.ll_topay_time)
    LinearLayout         ll_topay_time;
    @BindView(R.id.ll_actual_price)
    LinearLayout         ll_actual_price;
    @BindView(R.id.ll_tobe_pay_bottom)
    LinearLayout         ll_tobe_pay_bottom;
    @BindView(R.id.tv_payment_or_watch_explain)
    TextView             tv_payment_or_watch_explain;
    @BindView(R.id.tv_pay_time)
    TextView             tv_pay_time;
    @BindView(R.id.tv_add_time)
    TextView             tv_add_time;
    @BindView(R.id.tv_youhui_price)
    TextView             tv_youhui_price;
    @BindView(R.id.tv_actual_price)
    TextView             tv_actual_price;
    @BindView(R.id.circleImageView)
    CircleImageView      circleImageView;
    @BindView(R.id.tv_evaluate)
    TextView             tv_evaluate;
    @BindView(R.id.tv_evaluate_content)
    TextView             tv_evaluate_content;//课程评价内容
    @BindView(R.id.tv_title)
    TextView             tv_title;
    /**
     * Set from the launching intent in handleIntent. It is sent with every detail request, passed
     * to the evaluate, pay and cancel screens, and is what both copy actions put on the clipboard.
     */
    private String orderId;
    /**
     * Null until the first successful reply. It then holds either the teacher's name or the fixed
     * text used when hasTeacher is "0", and is handed to the evaluate screen.
     */
    private String teacherName;
    private String courseName;//课程名称
    /**
     * Taken from course.id in the reply and used only by the buy-again action, so it is still null
     * if that button is pressed before a reply arrives.
     */
    private String courseId;//课程id

    private String    courseImg;
    /**
     * Seconds left, as sent in the reply. Each reply overwrites it, and the countdown runnables
     * lower it by one on each tick.
     */
    private int       remainExpire;//剩余时间
    /**
     * Created with no looper argument while the activity is built, so posts run on that thread.
     * Only the countdown runnables use it, which lets removeCallbacksAndMessages(null) clear them
     * all at once.
     */
    private Handler   mHandler = new Handler();
    /**
     * Links the evaluate launch in OnClick to the reload check in onActivityResult.
     */
    private static final int mRequestCode = 6258;

    @Override
    public void afterInitView() {
    }

    @Override
    public void beforeInitView() {
    }

    @Override
    public void initView() {
        tv_title.setText("订单详情");
        // Registration pairs with the unregister call in onDestroy; onEventMainThread is the
        // subscriber method this registration delivers to.
        EventBus.getDefault().register(this);
        // The request reads the orderId field, so handleIntent must have stored it before this
        // call; otherwise null is sent as the order id.
        PostList();

        // A long press and a plain tap both copy the id. Returning true consumes the long press.
        tv_copy.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CopyStrToClipBoardUtil.copyStrToClipBoard(CourseOrderDetailActivity.this, orderId);
                ToastUtil.show(CourseOrderDetailActivity.this, "订单Id复制成功!", Toast.LENGTH_SHORT);
                return true;
            }
        });
    }

    /**
     * Builds the controller, action and orderId parameters and posts them; Response handles the
     * reply under DETAIL_URL. Called at start-up, after a successful evaluation, and when a
     * countdown runs out.
     */
    private void PostList() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("controller", "myOrder");
        hashMap.put("action", "detail");
        hashMap.put("orderId", orderId);
        getJsonUtil().PostJson(this, hashMap);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_course_order_detail);

    }

    @Override
    protected void handleIntent(Intent intent) {
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
        }
    }

    /**
     * A single handler serves all six views, branching on the clicked view's id.
     */
    @OnClick({R.id.tv_evaluate, R.id.ll_back, R.id.tv_pay_right_now, R.id.tv_copy, R.id.tv_cancel_order, R.id.tv_buy_again})
    public void OnClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_back://返回
                finish();
                break;
            case R.id.tv_evaluate://评价
                // Started for a result so that a submitted evaluation makes onActivityResult
                // reload the order and show the new comment.
                intent = new Intent(this, CourseEvaluateActivity.class);
                intent.putExtra("courseImg", courseImg);
                intent.putExtra("courseName", courseName);
                intent.putExtra("teacherName", teacherName);
                intent.putExtra("orderId", orderId);
                startActivityForResult(intent, mRequestCode);
                break;
            case R.id.tv_pay_right_now://立刻支付
                // Opened without a result; this screen instead closes when the payment-success
                // string arrives through EventBus.
                intent = new Intent(this, OrderPaymentCourseActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
            case R.id.tv_copy://复制
                CopyStrToClipBoardUtil.copyStrToClipBoard(CourseOrderDetailActivity.this, orderId);
                ToastUtil.show(CourseOrderDetailActivity.this, "订单Id复制成功!", Toast.LENGTH_SHORT);
                break;
            case R.id.tv_cancel_order://取消订单
                intent = new Intent(this, OrderCancelActivity.class);
                intent.putExtra("type", "0");
                intent.putExtra("name", courseName);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
            case R.id.tv_buy_again://再次购买
                // Starts the course detail screen with courseId and then finishes this one, so
                // going back does not return to the order.
                intent = new Intent(this, ExcellentCourseDetailActivity.class);
                intent.putExtra("courseId", courseId);
                startActivity(intent);
                this.finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is checked first, so a cancelled evaluation leaves the screen as it is.
        if (RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == mRequestCode) {
            PostList();
        }
    }

    @Subscribe
    public void onEventMainThread(String picked) {
        // A switch on a null String throws NullPointerException, so null events must be dropped
        // before the switch.
        if (picked == null) return;
        switch (picked) {
            // The payment-callback-success event and the cancel-success event below both just
            // close the screen; any other string is ignored.
            case "课程支付回调成功,关闭界面":
                this.finish();
                break;
            case "取消课程订单成功":
                this.finish();
                break;
        }
    }

    @Override
    protected void Response(String tag, String message, String url, Object response) {
        switch (url) {
            case DETAIL_URL:
                if ("200".equals(tag)) {
                    // 重新加载时先停掉上一次的倒计时
                    mHandler.removeCallbacksAndMessages(null);
                    // Every field is read with get plus "" concatenation, so a missing key turns
                    // into the text "null" rather than throwing.
                    HashMap hashMap = (HashMap) response;
                    // A missing or unexpected payStatus matches no case below, so the views stay
                    // as they were and no new countdown starts.
                    String status = (hashMap.get("payStatus") + "");//1 未支付  2 已支付 3 取消 4 已过期
                    HashMap course = (HashMap) hashMap.get("course");
                    String hasTeacher = (hashMap.get("hasTeacher") + "");
                    // A hasTeacher value other than "0" or "1" leaves the avatar, the name view
                    // and teacherName from before.
                    if ("0".equals(hasTeacher)) {//无老师
                        teacherName = "小优";
                        GlideUtil.loadLocalImageView(this, R.color.light_gray5, circleImageView);
                        tv_teacher_name.setText("小优");
                    } else if ("1".equals(hasTeacher)) {//有老师
                        HashMap teacher = (HashMap) hashMap.get("teacher");
                        teacherName = teacher.get("name") + "";
                        GlideUtil.loadNetImageView(getApplicationContext(), "" + teacher.get("img"), circleImageView);
                        tv_teacher_name.setText(teacher.get("name") + "");
                    }
                    courseId = course.get("id") + "";
                    courseImg = course.get("img") + "";
                    // The cast needs an Integer in the map; a missing value throws
                    // NullPointerException while unboxing.
                    remainExpire = (int) hashMap.get("remainExpire");
                    // Each branch shows or hides only some rows; rows it does not touch keep the
                    // layout default or whatever an earlier load set.
                    switch (status) {
                        case "1"://未支付
                            GlideUtil.loadLocalImageView(this, R.mipmap.icon_tobe_pay, iv_pay_state);
                            ll_payment_time.setVisibility(View.VISIBLE);
                            tv_payment_or_watch_explain.setText("剩余支付时间 : ");
                            ll_course_valid_time.setVisibility(View.GONE);
                            ll_course_evaluate.setVisibility(View.GONE);
                            ll_topay_time.setVisibility(View.GONE);
                            ll_buy_again.setVisibility(View.GONE);
                            fl_white.setVisibility(View.GONE);
                            courseName = course.get("title") + "";
                            tv_course_name.setText(courseName);
                            tv_course_counts.setText(course.get("courseNums") + "节课");
                            tv_valid_time_duration.setText("有效期:" + hashMap.get("courseExpire"));
                            tv_course_total_price.setText("¥" + hashMap.get("course_amount"));
                            // The discount is course_amount minus order_amount, worked out as
                            // exact decimals. For example, "99.00" and "79.00" show "- ¥20.00". A missing
                            // amount becomes the text "null" and throws NumberFormatException.
                            tv_youhui_price.setText("- ¥" + new BigDecimal(hashMap.get("course_amount") + "").subtract(new BigDecimal(hashMap.get("order_amount") + "")).toPlainString());
                            tv_actual_price.setText("¥" + hashMap.get("order_amount"));
                            tv_order_id.setText(hashMap.get("orderId") + "");
                            tv_add_time.setText(hashMap.get("addTime") + "");
                            // The starting value is shown at once, and the runnable's first tick
                            // comes one second later.
                            tv_payment_or_watch_time.setText(TimeUtils.secondsToDayHourMinSecond(remainExpire));
                            // For example, a start of 3 shows 3, then 2 and 1 on the next ticks,
                            // each tick posting the next one; the third tick shows 0 and requests
                            // the order again, which normally arrives with a new status.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    remainExpire = remainExpire - 1;
                                    tv_payment_or_watch_time.setText(TimeUtils.secondsToDayHourMinSecond(remainExpire));
                                    if (remainExpire > 0) {
                                        mHandler.postDelayed(this, 1000);
                                    } else if (remainExpire == 0) {
                                        PostList();
                                    }
                                }
                            }, 1000);
                            break;
                        case "2": //已支付
                            GlideUtil.loadLocalImageView(this, R.mipmap.icon_already_pay, iv_pay_state);
                            ll_payment_time.setVisibility(View.VISIBLE);
                            tv_payment_or_watch_explain.setText("剩余观看时间 : ");
                            ll_youhui_money.setVisibility(View.GONE);
                            ll_buy_again.setVisibility(View.GONE);
                            ll_tobe_pay_bottom.setVisibility(View.GONE);
                            fl_gray.setVisibility(View.GONE);
                            courseName = course.get("title") + "";
                            tv_course_name.setText(courseName);
                            tv_course_counts.setText(course.get("courseNums") + "节课");
                            tv_valid_time_duration.setText("有效期:" + hashMap.get("courseExpire"));
                            tv_course_valid_duration.setText("" + hashMap.get("startTime") + " 至 " + hashMap.get("endTime"));
                            tv_course_total_price.setText("¥" + hashMap.get("course_amount"));
                            tv_actual_price.setText("¥" + hashMap.get("order_amount"));
                            tv_order_id.setText(hashMap.get("orderId") + "");
                            tv_add_time.setText(hashMap.get("addTime") + "");
                            tv_pay_time.setText(hashMap.get("payTime") + "");

                            // "0" shows the evaluate button. "1" hides it and shows the comment's
                            // info text. Any other value leaves both as they were.
                            String hasComment = (hashMap.get("hasComment") + "");
                            if ("0".equals(hasComment)) {//无评论
                                tv_evaluate.setVisibility(View.VISIBLE);
                            } else if ("1".equals(hasComment)) {//有评论
                                tv_evaluate.setVisibility(View.GONE);
                                HashMap comment = (HashMap) hashMap.get("comment");
                                tv_evaluate_content.setText(comment.get("info") + "");
                            }
                            // Same one-second countdown as the unpaid branch, but it counts the
                            // watch time that remains.
                            tv_payment_or_watch_time.setText(TimeUtils.secondsToDayHourMinSecond(remainExpire));
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    remainExpire = remainExpire - 1;
                                    tv_payment_or_watch_time.setText(TimeUtils.secondsToDayHourMinSecond(remainExpire));
                                    if (remainExpire > 0) {
                                        mHandler.postDelayed(this, 1000);
                                    } else {
                                        PostList();
                                    }
                                }
                            }, 1000);
                            break;
                        case "3": //取消订单
                            GlideUtil.loadLocalImageView(this, R.mipmap.icon_already_cancel, iv_pay_state);
                            ll_payment_time.setVisibility(View.GONE);
                            ll_course_valid_time.setVisibility(View.GONE);
                            ll_youhui_money.setVisibility(View.GONE);
                            ll_actual_price.setVisibility(View.GONE);
                            ll_course_evaluate.setVisibility(View.GONE);
                            fl_white.setVisibility(View.GONE);
                            ll_tobe_pay_bottom.setVisibility(View.GONE);
                            courseName = course.get("title") + "";
                            tv_course_name.setText(courseName);
                            tv_course_counts.setText(course.get("courseNums") + "节课");
                            tv_valid_time_duration.setText("有效期:" + hashMap.get("courseExpire"));
                            tv_course_total_price.setText("¥" + hashMap.get("course_amount"));
                            tv_order_id.setText(hashMap.get("orderId") + "");
                            tv_add_time.setText(hashMap.get("addTime") + "");
                            // The cancelled and expired branches reuse the payment-time row,
                            // relabelling it here and putting their own time into tv_pay_time.
                            tv_cancel_or_end_time.setText("取消时间  :  ");
                            // The cancel time is read under the key "cancleTime".
                            tv_pay_time.setText(hashMap.get("cancleTime") + "");
                            break;
                        case "4": //已过期
                            GlideUtil.loadLocalImageView(this, R.mipmap.icon_already_invalid, iv_pay_state);
                            ll_payment_time.setVisibility(View.VISIBLE);
                            tv_payment_or_watch_explain.setText("剩余观看时间 : ");
                            // An expired order shows fixed text and starts no countdown. Because
                            // the handler was cleared at the top of this reply, no earlier tick
                            // overwrites that text.
                            tv_payment_or_watch_time.setText("已过期");
                            ll_course_valid_time.setVisibility(View.GONE);
                            ll_youhui_money.setVisibility(View.GONE);
                            ll_actual_price.setVisibility(View.GONE);
                            ll_course_evaluate.setVisibility(View.GONE);
                            fl_white.setVisibility(View.GONE);
                            ll_tobe_pay_bottom.setVisibility(View.GONE);
                            courseName = course.get("title") + "";
                            tv_course_name.setText(courseName);
                            tv_course_counts.setText(course.get("courseNums") + "节课");
                            tv_valid_time_duration.setText("有效期:" + hashMap.get("courseExpire"));
                            tv_course_total_price.setText("¥" + hashMap.get("course_amount"));
                            tv_order_id.setText(hashMap.get("orderId") + "");
                            tv_add_time.setText(hashMap.get("addTime") + "");
                            tv_cancel_or_end_time.setText("结束时间  :  ");
                            tv_pay_time.setText(hashMap.get("endTime") + "");
                            break;
                    }
                } else {
                    // A non-200 reply shows the server message and keeps the earlier contents. The
                    // handler is not cleared on this path, so a running countdown continues.
                    ToastUtil.show(this, message, Toast.LENGTH_SHORT);
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes pending countdown runnables so that none fire after destruction, touch views or
        // call PostList.
        mHandler.removeCallbacksAndMessages(null);
    }
}
