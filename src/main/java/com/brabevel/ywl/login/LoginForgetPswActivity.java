package com.brabevel.ywl.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.BaseActivity;

/**
 * 忘记密码
 */
public class LoginForgetPswActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_phone_number)
    EditText et_phone_number;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_psw)
    EditText et_psw;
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
        setContentView(R.layout.activity_login_forget_psw);
    }

    @Override
    public void initView() {
        tv_title.setText("忘记密码");
    }

    @Override
    public void afterInitView() {

    }

    @OnClick({R.id.tv_next_step, R.id.tv_get_code, R.id.ll_back})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
