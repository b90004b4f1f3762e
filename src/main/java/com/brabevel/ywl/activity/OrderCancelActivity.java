/*
 * Confirms the cancellation of one course or exercise order and posts the cancel request for the
 * order id from the intent. Type "0" selects the myOrder controller; any other type, null
 * included, selects myXtjjOrder. On a 200 reply it posts an EventBus string naming the kind of
 * order cancelled and closes the screen.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevel.ywl.R;
import com.brabevel.ywl.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 取消订单
 */
public class OrderCancelActivity extends BaseActivity {

    private static final String COURSE_CANCEL_URL = "https://www.brabevel800.com/api/data/myOrder/cancel";
    private static final String EXAMPLE_CANCEL_URL = "https://www.brabevel800.com/api/data/myXtjjOrder/cancel";
    private TextView tv_title;
    private TextView tv_name;
    private String type;//0 课程,2 习题
    private String name;
    private String orderId;

    @Override
    protected void handleIntent(Intent intent) {
        if (intent != null) {
            type = intent.getStringExtra("type");
            name = intent.getStringExtra("name");
            orderId = intent.getStringExtra("orderId");
        }
    }

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_order_cancel);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("取消订单");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_name = findViewById(R.id.tv_name);
        tv_name.setText(name);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                // Only "0" maps to the course controller; every other value goes to the exercise
                // controller.
                map.put("controller", "0".equals(type) ? "myOrder" : "myXtjjOrder");
                map.put("action", "cancel");
                map.put("orderId", orderId);
                getJsonUtil().PostJson(OrderCancelActivity.this, map, v);
            }
        });
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        // The reply URL tells which of the two controllers answered.
        switch (url) {
            case COURSE_CANCEL_URL:
            case EXAMPLE_CANCEL_URL:
                // The server message is shown for both success and failure.
                ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                if ("200".equals(code)) {
                    // The event string is chosen from the URL that answered, so course and
                    // exercise cancellations post different text.
                    EventBus.getDefault().post(COURSE_CANCEL_URL.equals(url) ? "取消课程订单成功" : "取消习题订单成功");
                    finish();
                }
                break;
        }
    }
}
