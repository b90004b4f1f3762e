package com.brabevel.ywl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brabevel.ywl.R;

/**
 * 订单支付
 */
public class OrderPaymentExampleActivity extends BaseActivity {

    private TextView tv_title;
    private String type;//0 新订单,1 已有订单
    private String xtjjId;
    private String exampleId;
    private String orderId;

    @Override
    protected void handleIntent(Intent intent) {
        if (intent != null) {
            type = intent.getStringExtra("type");
            xtjjId = intent.getStringExtra("xtjjId");
            exampleId = intent.getStringExtra("exampleId");
            orderId = intent.getStringExtra("orderId");
        }
    }

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_order_payment_example);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("订单支付");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
    }
}
