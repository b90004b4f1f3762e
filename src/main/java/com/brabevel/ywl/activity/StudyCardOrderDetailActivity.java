/*
 * Shows one study-card order and, while it is unpaid, counts down the time left to pay. The order
 * id arrives in the intent. PostList requests the detail, and Response fills the views, starting a
 * one-second Handler loop on remainExpire when payStatus is 1. When the countdown reaches zero, or
 * an EventBus string reports a successful card payment, the detail is requested again. Each new
 * reply cancels any running countdown first. The pay button passes orderId and the cardId from the
 * last reply to the payment screen.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevel.ywl.R;
import com.brabevel.ywl.util.TimeUtils;
import com.brabevel.ywl.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

/**
 * 学习卡订单详情
 */
public class StudyCardOrderDetailActivity extends BaseActivity {

    private static final String DETAIL_URL = "https://www.brabevel800.com/api/data/myCardOrder/detail";
    private TextView tv_title;
    private TextView tv_state, tv_remain, tv_name, tv_price, tv_valid_time, tv_order_id, tv_add_time, tv_pay_time, tv_pay;
    private String orderId;
    private String cardId;
    /**
     * Seconds left to pay, decremented once per tick.
     */
    private int remainExpire;//剩余支付时间
    /**
     * Posts the countdown ticks; its callbacks are cleared on each new reply and in onDestroy.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void handleIntent(Intent intent) {
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
        }
    }

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_study_card_order_detail);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("订单详情");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_state = findViewById(R.id.tv_state);
        tv_remain = findViewById(R.id.tv_remain);
        tv_name = findViewById(R.id.tv_name);
        tv_price = findViewById(R.id.tv_price);
        tv_valid_time = findViewById(R.id.tv_valid_time);
        tv_order_id = findViewById(R.id.tv_order_id);
        tv_add_time = findViewById(R.id.tv_add_time);
        tv_pay_time = findViewById(R.id.tv_pay_time);
        tv_pay = findViewById(R.id.tv_pay);
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StudyCardOrderDetailActivity.this, OrderPaymentStudyCardActivity.class);
                intent.putExtra("type", "3");
                intent.putExtra("orderId", orderId);
                // cardId is set only by a successful detail reply, so before one arrives it is
                // null.
                intent.putExtra("cardId", cardId);
                startActivity(intent);
            }
        });
        // Registered here and unregistered in onDestroy, so the bus stops delivering to the
        // activity once it is gone.
        EventBus.getDefault().register(this);
        PostList();
    }

    private void PostList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("controller", "myCardOrder");
        map.put("action", "detail");
        map.put("orderId", orderId);
        getJsonUtil().PostJson(this, map);
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        switch (url) {
            case DETAIL_URL:
                if ("200".equals(code)) {
                    // Cancels a countdown from an earlier reply so two loops never decrement
                    // remainExpire together.
                    mHandler.removeCallbacksAndMessages(null);
                    HashMap map = (HashMap) result;
                    HashMap card = (HashMap) map.get("card");
                    String payStatus = "" + map.get("payStatus");//1 待支付 2 已支付 3 已取消 4 已失效
                    cardId = "" + map.get("cardId");
                    // payStatus indexes the label table directly: 1 pending, 2 paid, 3 cancelled,
                    // 4 expired; index 0 is unused.
                    tv_state.setText(new String[]{"", "待支付", "已支付", "已取消", "已失效"}[Integer.parseInt(payStatus)]);
                    tv_name.setText("" + card.get("title"));
                    tv_price.setText("¥" + map.get("order_amount"));
                    // Shows a start-to-end range when startTime is present, otherwise card_expire.
                    tv_valid_time.setText("有效期:" + (map.get("startTime") != null ? map.get("startTime") + "至" + map.get("endTime") : map.get("card_expire")));
                    tv_order_id.setText("订单编号:" + map.get("orderId"));
                    tv_add_time.setText("下单时间:" + map.get("addTime"));
                    // The time line shows when either payTime or cancleTime exists, and payTime
                    // wins when both are present.
                    tv_pay_time.setVisibility(map.get("payTime") != null || map.get("cancleTime") != null ? View.VISIBLE : View.GONE);
                    tv_pay_time.setText(map.get("payTime") != null ? "支付时间:" + map.get("payTime") : "取消时间:" + map.get("cancleTime"));
                    tv_pay.setVisibility("1".equals(payStatus) ? View.VISIBLE : View.GONE);
                    tv_remain.setVisibility("1".equals(payStatus) ? View.VISIBLE : View.GONE);
                    // remainExpire is always read and rendered, but the line is visible only for
                    // pending orders.
                    remainExpire = (int) map.get("remainExpire");
                    tv_remain.setText("剩余支付时间 : " + TimeUtils.secondsToDayHourMinSecond(remainExpire));
                    // Example: with remainExpire 3, the ticks show 2, 1 and 0 at one-second steps;
                    // at 0 no further tick is posted, and the detail is fetched again so the new
                    // status shows.
                    if ("1".equals(payStatus)) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                remainExpire--;
                                tv_remain.setText("剩余支付时间 : " + TimeUtils.secondsToDayHourMinSecond(remainExpire));
                                if (remainExpire > 0) {
                                    mHandler.postDelayed(this, 1000);
                                } else {
                                    PostList();
                                }
                            }
                        }, 1000);
                    }
                } else {
                    ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(String str) {
        if ("学习卡支付回调成功,刷新界面".equals(str)) {
            PostList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick runs, or sends a request, after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }
}
