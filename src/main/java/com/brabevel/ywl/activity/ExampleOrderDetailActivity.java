/*
 * Shows one exercise order's details. The order id from the launching intent is posted as a detail
 * request, and the reply, handled in Response, fills the course info and switches the time rows,
 * countdown and action buttons by payment status. For pending and paid orders a Handler counts
 * remainExpire down once a second and asks for the details again when time runs out. Clicks lead
 * to payment, cancellation or the exercise pages depending on the stored payStatus and course
 * status. EventBus messages from the cancel and payment screens close this page, and both the
 * handler and the EventBus registration are released in onDestroy.
 */
package com.brabevel.ywl.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 习题订单详情页面
 */

public class ExampleOrderDetailActivity extends BaseActivity {
    /**
     * Bound by ButterKnife to the ids of the layout set in setContentLayout; the text views are
     * filled from the detail reply in Response.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    //订单ID
    @BindView(R.id.tv_order_id)
    TextView tv_order_id;
    //复制订单ID
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    //支付状态图标
    @BindView(R.id.iv_pay_state)
    ImageView iv_pay_state;
    //考试页面图片
    @BindView(R.id.example_imageView)
    ImageView example_imageView;
    //考试页面标题
    @BindView(R.id.tv_example_title)
    TextView tv_example_title;
    //考试页面价格
    @BindView(R.id.tv_price)
    TextView tv_price;
    //支付时间
    @BindView(R.id.tv_payment_time)
    TextView tv_payment_time;
    //支付或倒计时说明
    @BindView(R.id.tv_payment_or_watch_explain)
    TextView tv_payment_or_watch_explain;
    //支付或剩余倒计时时间
    @BindView(R.id.tv_payment_or_watch_time)
    TextView tv_payment_or_watch_time;
    //有效期
    @BindView(R.id.tv_term_of_validity)
    TextView tv_term_of_validity;
    //订单创建时间
    @BindView(R.id.tv_order_create_time)
    TextView tv_order_create_time;
    //下单时间
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    //订单失效时间
    @BindView(R.id.tv_invalid_time)
    TextView tv_invalid_time;
    //订单取消时间
    @BindView(R.id.tv_cancel_time)
    TextView tv_cancel_time;
    //重新购买? or 进入学习
    @BindView(R.id.tv_rebuy_or_into)
    TextView tv_rebuy_or_into;
    //订单创建时间大布局
    @BindView(R.id.ll_order_create_time)
    LinearLayout ll_order_create_time;
    //下单时间大布局
    @BindView(R.id.ll_place_order_time)
    LinearLayout ll_place_order_time;
    //支付时间大布局
    @BindView(R.id.ll_order_payment_time)
    LinearLayout ll_order_payment_time;
    //失效时间大布局
    @BindView(R.id.ll_order_invalid_time)
    LinearLayout ll_order_invalid_time;
    //取消时间大布局
    @BindView(R.id.ll_order_cancel_time)
    LinearLayout ll_order_cancel_time;
    //剩余时间大布局
    @BindView(R.id.ll_payment_time)
    LinearLayout ll_payment_time;
    //待支付取消支付布局大布局
    @BindView(R.id.ll_cancel_or_pay_layout)
    LinearLayout ll_cancel_or_pay_layout;

    //传递的订单ID
    private String orderId;
    //课程标题
    private String title;
    //课程状态, 0为已下架
    private String status;
    //支付状态
    private String payStatus;
    //考试页面ID
    private String exampleID;
    //取消订单弹窗
    private Dialog cancelOrderDialog;
    //课程已下线弹窗
    private Dialog courseOffDialog;
    //剩余秒数
    private int remainExpire;
    /**
     * Created when the activity is constructed on the main thread, so countdown ticks run there
     * and can update views; all its pending messages are removed in onDestroy.
     */
    private Handler mHandler = new Handler();

    /**
     * Used only as the case label that picks out detail replies in Response.
     */
    private static final String DETAIL_URL = "https://www.brabevel800.com/api/data/myXtjjOrder/detail";

    /**
     * Receives the network replies for this screen and handles only those whose url equals
     * DETAIL_URL. A taskno of "200" means object holds the parsed detail map; any other code shows
     * the raw json text as a toast. On success it stores exampleID, status, title, payStatus and
     * remainExpire in fields so that later clicks and the countdown can use them, then builds one
     * of four layouts from payStatus.
     */
    @Override
    protected void Response(String taskno, String json, String url, Object object) {
        switch (url) {
            case DETAIL_URL:
                if ("200".equals(taskno)) {
                    HashMap<String, Object> map = (HashMap<String, Object>) object;
                    //课程信息
                    HashMap<String, Object> map1 = (HashMap<String, Object>) map.get("course");
                    exampleID = map1.get("id") + "";
                    //课程状态
                    status = map1.get("status") + "";
                    //课程图片
                    GlideUtil.loadNetImageView(this, map1.get("img") + "", example_imageView);
                    //课程标题
                    title = map1.get("title") + "";
                    tv_example_title.setText(title);
                    //课程价格
                    tv_price.setText("¥    " + map1.get("price"));
                    //订单ID
                    tv_order_id.setText(map.get("orderId") + "");
                    //支付状态 1是待支付, 2是已支付, 3是已取消, 4是已失效
                    payStatus = map.get("payStatus") + "";
                    //剩余秒数
                    remainExpire = ((int) map.get("remainExpire"));
                    // A payStatus other than 1 to 4 updates only the course fields above and
                    // leaves the time rows and buttons as the layout or an earlier reply set them.
                    switch (payStatus) {
                        case "1":
                            //支付状态图片
                            GlideUtil.loadLocalImageView(this, R.mipmap.icon_tobe_pay, iv_pay_state);
                            //剩余时间大布局
                            ll_payment_time.setVisibility(View.VISIBLE);
                            //说明是剩余支付时间 :
                            tv_payment_or_watch_explain.setText("剩余支付时间 : ");
                            //剩余支付时间 :
                            tv_payment_or_watch_time.setText(TimeUtils.secondsToDayHourMinSecond(remainExpire));
                            // Pending-payment countdown: one second after the first display the
                            // runnable decrements, redraws, and reposts itself while time remains.
                            // Example: remainExpire 3 shows 3, then 2, 1 and 0 at one-second
                            // steps, and at 0 PostList asks for fresh details so the server's new
                            // status replaces this layout. If the count starts at 0 or below, the
                            // first tick goes negative, neither branch runs, and the ticking stops
                            // without a refresh. Each successful reply in this state posts its own
                            // runnable, and all of them share remainExpire.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    --remainExpire;
                                    //剩余支付时间 :
                                    tv_payment_or_watch_time.setText(TimeUtils.secondsToDayHourMinSecond(remainExpire));
                                    if (remainExpire > 0) {
                                        mHandler.postDelayed(this, 1000);
                                    } else if (remainExpire == 0) {
                                        PostList();
                                    }
                                }
                            }, 1000);
                            //有效期
                            tv_term_of_validity.setText("有效期:  自购买之日起" + map.get("expire"));
                            //订单创建时间大布局
                            ll_order_create_time.setVisibility(View.VISIBLE);
                            //订单创建时间
                            tv_order_create_time.setText(map.get("addTime") + "");
                            //下单时间大布局
                            ll_place_order_time.setVisibility(View.GONE);
                            //支付时间大布局
                            ll_order_payment_time.setVisibility(View.GONE);
                            //失效时间大布局
                            ll_order_invalid_time.setVisibility(View.GONE);
                            //取消时间大布局
                            ll_order_cancel_time.setVisibility(View.GONE);
                            //重新购买? or 进入学习
                            tv_rebuy_or_into.setVisibility(View.GONE);
                            //显示取消订单支付布局
                            ll_cancel_or_pay_layout.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                            //支付状态图片
                            GlideUtil.loadLocalImageView(this, R.mipmap.icon_already_pay, iv_pay_state);
                            //剩余时间大布局
                            ll_payment_time.setVisibility(View.VISIBLE);
                            //说明是剩余观看时间 :
                            tv_payment_or_watch_explain.setText("剩余观看时间 : ");
                            //剩余观看时间 :
                            tv_payment_or_watch_time.setText(TimeUtils.secondsToDayHourMinSecond(remainExpire));
                            // The viewing countdown for paid orders works like the pending one,
                            // except that any count at or below zero after a tick calls PostList.
                            // A start value of 0 therefore becomes -1 and triggers a refresh after
                            // one second.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    --remainExpire;
                                    //剩余观看时间 :
                                    tv_payment_or_watch_time.setText(TimeUtils.secondsToDayHourMinSecond(remainExpire));
                                    if (remainExpire > 0) {
                                        mHandler.postDelayed(this, 1000);
                                    } else {
                                        PostList();
                                    }
                                }
                            }, 1000);
                            //有效期
                            tv_term_of_validity.setText("有效期至:  " + map.get("endTime"));
                            //订单创建时间大布局
                            ll_order_create_time.setVisibility(View.GONE);
                            //下单时间大布局
                            ll_place_order_time.setVisibility(View.VISIBLE);
                            //下单时间
                            tv_order_time.setText(map.get("addTime") + "");
                            //支付时间大布局
                            ll_order_payment_time.setVisibility(View.VISIBLE);
                            //支付时间
                            tv_payment_time.setText(map.get("payTime") + "");
                            //失效时间大布局
                            ll_order_invalid_time.setVisibility(View.GONE);
                            //取消时间大布局
                            ll_order_cancel_time.setVisibility(View.GONE);
                            //重新购买? or 进入学习
                            tv_rebuy_or_into.setVisibility(View.VISIBLE);
                            //重新购买? or 进入学习
                            tv_rebuy_or_into.setText("进入学习");
                            //隐藏取消订单支付布局
                            ll_cancel_or_pay_layout.setVisibility(View.GONE);
                            break;
                        case "3":
                            //支付状态图片
                            GlideUtil.loadLocalImageView(this, R.mipmap.icon_already_cancel, iv_pay_state);
                            //剩余时间大布局
                            ll_payment_time.setVisibility(View.GONE);
                            //有效期
                            tv_term_of_validity.setText("有效期:  自购买之日起" + map.get("expire"));
                            //订单创建时间大布局
                            ll_order_create_time.setVisibility(View.VISIBLE);
                            //订单创建时间
                            tv_order_create_time.setText(map.get("addTime") + "");
                            //下单时间大布局
                            ll_place_order_time.setVisibility(View.GONE);
                            //支付时间大布局
                            ll_order_payment_time.setVisibility(View.GONE);
                            //失效时间大布局
                            ll_order_invalid_time.setVisibility(View.GONE);
                            //取消时间大布局
                            ll_order_cancel_time.setVisibility(View.VISIBLE);
                            //取消订单时间
                            tv_cancel_time.setText(map.get("cancleTime") + "");
                            //重新购买? or 进入学习
                            tv_rebuy_or_into.setVisibility(View.VISIBLE);
                            //重新购买? or 进入学习
                            tv_rebuy_or_into.setText("重新购买");
                            //隐藏取消订单支付布局
                            ll_cancel_or_pay_layout.setVisibility(View.GONE);
                            break;
                        case "4":
                            //支付状态图片
                            GlideUtil.loadLocalImageView(this, R.mipmap.icon_already_invalid, iv_pay_state);
                            //剩余时间大布局
                            ll_payment_time.setVisibility(View.VISIBLE);
                            //说明是剩余观看时间 :
                            tv_payment_or_watch_explain.setText("剩余观看时间 : ");
                            //剩余观看时间 :
                            tv_payment_or_watch_time.setText("已过期");
                            //有效期
                            tv_term_of_validity.setText("有效期至:  " + map.get("endTime"));
                            //订单创建时间大布局
                            ll_order_create_time.setVisibility(View.GONE);
                            //下单时间大布局
                            ll_place_order_time.setVisibility(View.VISIBLE);
                            //下单时间
                            tv_order_time.setText(map.get("addTime") + "");
                            //支付时间大布局
                            ll_order_payment_time.setVisibility(View.VISIBLE);
                            //支付时间
                            tv_payment_time.setText(map.get("payTime") + "");
                            //失效时间大布局
                            ll_order_invalid_time.setVisibility(View.VISIBLE);
                            //失效时间
                            tv_invalid_time.setText(map.get("endTime") + "");
                            //取消时间大布局
                            ll_order_cancel_time.setVisibility(View.GONE);
                            //重新购买? or 进入学习
                            tv_rebuy_or_into.setVisibility(View.VISIBLE);
                            //重新购买? or 进入学习
                            tv_rebuy_or_into.setText("重新购买");
                            //隐藏取消订单支付布局
                            ll_cancel_or_pay_layout.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    ToastUtil.show(this, json, Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * Supplies the layout that holds every id the bound view fields and the OnClick handler refer
     * to.
     */
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_example_order_detail);
    }

    @Override
    public void beforeInitView() {
    }

    /**
     * Reads the order id stored under the orderId key; it stays null when the intent or the extra
     * is absent. The first request in initView, the copy actions and the payment and cancel
     * intents all use this value, so it has to be set before initView runs.
     */
    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
        }
    }

    /**
     * Registers with EventBus before sending the first detail request, so close messages from the
     * payment or cancel screens reach this page. tv_copy copies the order id on a long press here
     * and on a tap through OnClick.
     */
    @Override
    public void initView() {
        tv_title.setText("订单详情");
        EventBus.getDefault().register(this);
        PostList();
        tv_copy.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //订单ID复制
                CopyStrToClipBoardUtil.copyStrToClipBoard(ExampleOrderDetailActivity.this, orderId);
                ToastUtil.show(ExampleOrderDetailActivity.this, "订单Id复制成功!", Toast.LENGTH_SHORT);
                // Returning true consumes the long press, so releasing the finger does not also
                // fire the tap handler and copy the id a second time.
                return true;
            }
        });
    }

    @Override
    public void afterInitView() {

    }

    /**
     * Builds the form parameters (the myXtjjOrder controller, the detail action and the current
     * orderId) and hands them to the shared JSON helper with this activity; the reply comes back
     * through Response. It is called from initView and again by the countdowns when time runs out.
     */
    private void PostList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("controller", "myXtjjOrder");
        map.put("action", "detail");
        map.put("orderId", orderId);
        getJsonUtil().PostJson(this, map);
    }

    /**
     * Dispatches the bound clicks. The pay and cancel buttons act only while payStatus is 1, so
     * they do nothing once the order is no longer pending. The bottom button's target depends on
     * whether payStatus is 2, 3 or 4.
     */
    @OnClick({R.id.ll_back, R.id.tv_copy, R.id.tv_payment_now, R.id.tv_cancel_order, R.id.tv_rebuy_or_into})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_copy:
                //订单ID复制
                CopyStrToClipBoardUtil.copyStrToClipBoard(this, orderId);
                ToastUtil.show(this, "订单Id复制成功!", Toast.LENGTH_SHORT);
                break;
            case R.id.tv_payment_now:
                //待支付进入支付界面
                if ("1".equals(payStatus)) {
                    // The payment screen receives type 1 with the exercise and order ids. This
                    // page stays open and is closed by the payment-success EventBus message.
                    Intent intent = new Intent(this, OrderPaymentExampleActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("exampleId", exampleID);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }
                break;
            case R.id.tv_cancel_order:
                //待支付进入订单取消界面
                if ("1".equals(payStatus)) {
                    showCancelOrderDialog();
                }
                break;
            case R.id.tv_rebuy_or_into:
                switch (payStatus) {
                    case "2":
                        //进入习题选择页面
                        if (exampleID == null || exampleID.length() == 0) {
                            return;
                        }
                        Intent intent1 = new Intent(this, ExampleExplainSelectPageActivity.class);
                        intent1.putExtra("id", exampleID);
                        startActivity(intent1);
                        // This page finishes right after starting the selection page, so pressing
                        // back there does not return to the order.
                        finish();
                        break;
                    case "3":
                        //已取消订单重新购买
                        if ("0".equals(status)) {
                            showCourseOffDialog();
                            return;
                        }
                        Intent intent = new Intent(this, ExampleExplainSelectPageActivity.class);
                        intent.putExtra("id", exampleID);
                        startActivity(intent);
                        finish();
                        break;
                    case "4":
                        //已失效订单重新购买
                        if ("0".equals(status)) {
                            showCourseOffDialog();
                            return;
                        }
                        Intent intent2 = new Intent(this, ExampleExplainSelectPageActivity.class);
                        intent2.putExtra("id", exampleID);
                        startActivity(intent2);
                        finish();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Builds the course-removed dialog on first use and reuses it afterwards. The left button only
     * dismisses it; the right one opens the exercise main page, dismisses, and closes this
     * activity.
     */
    private void showCourseOffDialog() {
        if (courseOffDialog == null) {
            courseOffDialog = new Dialog(this, R.style.mDialog);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.example_order_detail_dialog, null);
            //内容
            TextView tv_content = dialogView.findViewById(R.id.tv_content);
            tv_content.setText("真不巧, 课程下架了\n看看其他课程吧~");
            //取消
            TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
            tv_cancel.setText("知道了");
            //确定
            TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);
            tv_confirm.setText("看其它");
            dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    courseOffDialog.dismiss();
                }
            });
            dialogView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ExampleOrderDetailActivity.this, ExampleExplainMainActivity.class);
                    startActivity(intent);
                    courseOffDialog.dismiss();
                    ExampleOrderDetailActivity.this.finish();
                }
            });
            courseOffDialog.setContentView(dialogView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Not cancelable, so back presses and taps outside leave the dialog open until one of
            // its two buttons is used.
            courseOffDialog.setCancelable(false);
            Window dialogWindow = courseOffDialog.getWindow();
            // A transparent window background lets the inflated layout's own shape show instead of
            // the window's default background.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Later calls redisplay the same instance with the texts and listeners set on its first
        // build.
        courseOffDialog.show();
    }

    /**
     * Follows the same build-once pattern and layout as the course-removed dialog, with
     * cancellation wording. Confirming opens the cancel screen but leaves this page open; the page
     * closes when the cancel-success EventBus string arrives.
     */
    private void showCancelOrderDialog() {
        if (cancelOrderDialog == null) {
            cancelOrderDialog = new Dialog(this, R.style.mDialog);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.example_order_detail_dialog, null);
            //内容
            TextView tv_content = dialogView.findViewById(R.id.tv_content);
            tv_content.setText("是否要取消订单?");
            //取消
            TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
            tv_cancel.setText("再想想");
            //确定
            TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);
            tv_confirm.setText("确定");
            dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelOrderDialog.dismiss();
                }
            });
            dialogView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ExampleOrderDetailActivity.this, OrderCancelActivity.class);
                    // The cancel screen gets type 2, the course title stored by Response, and the
                    // order id.
                    intent.putExtra("type","2");
                    intent.putExtra("name", title);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                    cancelOrderDialog.dismiss();
                }
            });
            cancelOrderDialog.setContentView(dialogView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            cancelOrderDialog.setCancelable(false);
            Window dialogWindow = cancelOrderDialog.getWindow();
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        cancelOrderDialog.show();
    }

    /**
     * Receives String events from the default EventBus. Only the exercise order cancel-success and
     * payment-success messages are acted on, and each closes this page; null and any other strings
     * are ignored.
     */
    @Subscribe
    public void onEventMainThread(String str) {
        if (str == null) {
            return;
        }
        switch (str) {
            case "取消习题订单成功":
                finish();
                break;
            //习题支付成功后调用
            case "习题支付回调成功,关闭界面":
                finish();
                break;
        }
    }

    /**
     * Unregistering stops events from reaching a finished activity. Removing every pending Handler
     * message cancels any countdown tick that would otherwise update views or send a request after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
    }
}
