package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabevel.ywl.R;

/**
 * 编辑收货地址
 */
public class AddressEditActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_select_city)
    TextView tv_select_city;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone_number)
    EditText et_phone_number;
    @BindView(R.id.et_detail_address)
    EditText et_detail_address;

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_address_edit);
    }

    @Override
    public void initView() {
        tv_title.setText("编辑地址");
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
    }

    @OnClick({R.id.tv_select_city, R.id.tv_confirm, R.id.ll_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
