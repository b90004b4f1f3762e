package com.brabevel.ywl.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.BaseActivity;

/**
 * 设置密码
 */
public class LoginSetPswActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_psw)
    EditText et_psw;
    @BindView(R.id.iv_psw_length)
    ImageView iv_psw_length;
    @BindView(R.id.tv_psw_length)
    TextView tv_psw_length;
    @BindView(R.id.iv_psw_contain)
    ImageView iv_psw_contain;
    @BindView(R.id.tv_psw_contain)
    TextView tv_psw_contain;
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
        setContentView(R.layout.activity_login_set_psw);
    }

    @Override
    public void initView() {
        tv_title.setText("设置密码");
    }

    @Override
    public void afterInitView() {

    }

    @OnClick({R.id.tv_next_step, R.id.ll_back})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
