package com.brabevel.ywl.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.BaseActivity;
import com.brabevel.ywl.activity.WebActivity;
import com.brabevel.ywl.other.Constanst;

public class LoginEnterPhoneNumberActivity extends BaseActivity {

    @BindView(R.id.et_phone_number)
    EditText et_phone_number;
    @BindView(R.id.tv_next_step)
    TextView tv_next_step;
    @BindView(R.id.iv_choose)
    ImageView iv_choose;

    @Override
    public void beforeInitView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_login_enter_phone_number);
    }

    @Override
    public void initView() {

    }

    @Override
    public void afterInitView() {

    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {

    }

    @OnClick({R.id.tv_next_step, R.id.iv_choose, R.id.iv_wechat_login, R.id.iv_qq_login, R.id.iv_weibo_login, R.id.tv_user_agreement, R.id.tv_privacy_agreement})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next_step:
                break;
            case R.id.iv_choose:
                break;
            case R.id.iv_wechat_login:
                break;
            case R.id.iv_qq_login:
                break;
            case R.id.iv_weibo_login:
                break;
            case R.id.tv_user_agreement:
                Intent agreementIntent = new Intent(this, WebActivity.class);
                agreementIntent.putExtra("url", Constanst.USER_PROTOCOL);
                startActivity(agreementIntent);
                break;
            case R.id.tv_privacy_agreement:
                Intent privacyIntent = new Intent(this, WebActivity.class);
                privacyIntent.putExtra("url", Constanst.PRIVACY_POLICY);
                startActivity(privacyIntent);
                break;
        }
    }
}
