package com.brabevel.ywl.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.BaseActivity;

/**
 * 输入密码登录
 */
public class LoginEnterPswActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_psw)
    EditText et_psw;
    @BindView(R.id.tv_next_step)
    TextView tv_next_step;

    @Override
    protected void Response(String code, String msg, String url, Object result) {

    }

    @Override
    public void beforeInitView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_login_enter_psw);
    }

    @Override
    public void initView() {
        tv_title.setText("密码登录");
    }

    @Override
    public void afterInitView() {

    }

    @OnClick({R.id.tv_next_step, R.id.ll_back, R.id.tv_forget_psw, R.id.tv_code_fast_login})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_forget_psw:
                startActivity(new Intent(this, LoginForgetPswActivity.class));
                break;
        }
    }
}
