/*
 * Resets a forgotten password from phone number, SMS code and new password: a code is requested
 * through LoginEnterPswActivity.PostSendCode, then the reset is posted to user2/forgetPassword.
 * Replies arrive in Response, keyed by request URL. The reset reply's message is always shown, and
 * the screen closes only when that reply has code "200" and status "0"; otherwise the form stays
 * filled in for another try.
 */
package com.brabevel.ywl.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.BaseActivity;
import com.brabevel.ywl.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码：手机号 + 验证码 + 新密码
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

    /**
     * Must equal Constanst.API_URL plus the controller and action sent in OnClick
     * ("user2/forgetPassword"), because the URL handed back to Response is built that way and is
     * matched here by string equality.
     */
    private static final String FORGET_PSW_URL = "https://www.brabevel800.com/api/data/user2/forgetPassword";

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        switch (url) {
            case LoginEnterPswActivity.SEND_CODE_URL:
                ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                break;
            case FORGET_PSW_URL:
                ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                // status is turned into text before comparing, so a number 0 or a string "0" in
                // the reply both count as success.
                if ("200".equals(code) && "0".equals("" + ((HashMap<String, Object>) result).get("status"))) {
                    finish();
                }
                break;
        }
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
        et_phone_number.setText(getIntent().getStringExtra("phone"));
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
            case R.id.tv_get_code:
                if (TextUtils.isEmpty(et_phone_number.getText().toString().trim())) {
                    ToastUtil.show(this, "请输入手机号", Toast.LENGTH_SHORT);
                } else {
                    LoginEnterPswActivity.PostSendCode(this, et_phone_number.getText().toString().trim(), tv_get_code);
                }
                break;
            case R.id.tv_next_step:
                if (TextUtils.isEmpty(et_phone_number.getText().toString().trim())) {
                    ToastUtil.show(this, "请输入手机号", Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    ToastUtil.show(this, "请输入验证码", Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(et_psw.getText().toString())) {
                    ToastUtil.show(this, "请输入新密码", Toast.LENGTH_SHORT);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("controller", "user2");
                    map.put("action", "forgetPassword");
                    map.put("username", et_phone_number.getText().toString().trim());
                    map.put("code", et_code.getText().toString().trim());
                    // The password is checked and sent untrimmed, so leading or trailing spaces
                    // become part of the new password, while phone and code are trimmed.
                    map.put("password", et_psw.getText().toString());
                    // Passing tv_next_step lets PostJson disable the button until the reply
                    // arrives, which stops a second tap from sending the same reset twice.
                    getJsonUtil().PostJson(this, map, tv_next_step);
                }
                break;
        }
    }
}
