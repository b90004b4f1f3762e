/*
 * Shows the order confirmation screen, with views bound by ButterKnife, and sets its title; of the
 * clicks it binds, the back row closes the screen.
 */
package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabevel.ywl.R;

/**
 * 订单确认
 */
public class OrderConfirmActivity extends BaseActivity {

    /**
     * ButterKnife injects these fields from the layout ids; nothing in this class assigns them.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_avaliable_count)
    TextView tv_avaliable_count;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.iv_state)
    ImageView iv_state;

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_order_confirm);
    }

    @Override
    public void initView() {
        tv_title.setText("订单确认");
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
    }

    @OnClick({R.id.ll_back, R.id.ll_goto_payment, R.id.ll_add})
    public void OnClick(View view) {
        // The handler branches on the clicked view's id, and ll_back finishes the screen.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
