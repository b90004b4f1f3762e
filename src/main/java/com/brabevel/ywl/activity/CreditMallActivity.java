/*
 * Menu screen of the credit mall. It sets the title and sends its three clickable rows through the
 * single onClick: back closes the screen, and the other two open the exchange record list and
 * address management. It sends no requests, so Response has nothing to handle.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brabevel.ywl.R;

/**
 * 积分商城
 */
public class CreditMallActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title;

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_credit_mall);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("积分商城");
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.ll_exchange_record).setOnClickListener(this);
        findViewById(R.id.ll_address).setOnClickListener(this);
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
    }

    @Override
    public void onClick(View v) {
        // Each view registered in initView needs a case here; a click from a view without a case
        // does nothing.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_exchange_record:
                startActivity(new Intent(this, CreditExchangeRecordActivity.class));
                break;
            case R.id.ll_address:
                startActivity(new Intent(this, AddressManageActivity.class));
                break;
        }
    }
}
