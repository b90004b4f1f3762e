package com.brabevel.ywl.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.BaseActivity;

/**
 * 绑定手机号
 */
public class LoginPhoneNumBindActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.et_phone_number)
    EditText et_phone_number;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_next_step)
    TextView tv_next_step;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;

    @Override
    protected void Response(String code, String msg, String url, Object result) {

    }

    @Override
    public void beforeInitView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_login_phone_num_bind);
    }

    @Override
    public void initView() {
        tv_title.setText("绑定手机号");
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void afterInitView() {

    }

    @OnClick({R.id.tv_right, R.id.tv_next_step, R.id.tv_get_code})
    public void OnClick(View v) {

    }
}
