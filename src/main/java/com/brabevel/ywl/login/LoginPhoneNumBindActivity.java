/*
 * Finishes a third-party sign-in by binding a phone number: the platform name and openid arrive as
 * the "type" and "openid" extras and are posted with the phone and SMS code to user2/bindPhone. On
 * success the returned token is saved under "User-Token", then LoginEnterPswActivity.PostStep is
 * sent, and its STEP_URL reply is passed to LoginEnterPswActivity.routeByStep to decide where to
 * go next. Code requests go through PostSendCode, as on the other login screens.
 */
package com.brabevel.ywl.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.BaseActivity;
import com.brabevel.ywl.util.ShareUtil;
import com.brabevel.ywl.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号：第三方授权后（extra "type" 平台名、"openid"），手机号 + 验证码登录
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

    /**
     * Matched against the URL given to Response, so it must stay equal to Constanst.API_URL plus
     * "user2/bindPhone".
     */
    private static final String BIND_URL = "https://www.brabevel800.com/api/data/user2/bindPhone";

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        switch (url) {
            case LoginEnterPswActivity.SEND_CODE_URL:
                ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                break;
            case BIND_URL:
                // Success needs both code "200" and a status of "0", as text or number; only
                // failures show the message, since success leads straight into the next step.
                if ("200".equals(code) && "0".equals("" + ((HashMap<String, Object>) result).get("status"))) {
                    HashMap<String, Object> data = (HashMap<String, Object>) ((HashMap<String, Object>) result).get("data");
                    // The token has to be stored before PostStep, because JsonUtil reads
                    // "User-Token" through ShareUtil and sends it as a header on each later
                    // request.
                    ShareUtil.putString(this, "User-Token", data.get("token") + "");
                    LoginEnterPswActivity.PostStep(this);
                } else {
                    ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                }
                break;
            case LoginEnterPswActivity.STEP_URL:
                LoginEnterPswActivity.routeByStep(this, code, msg, result);
                break;
        }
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
        // Back is wired by hand here rather than through @OnClick; tv_right also just closes the
        // screen.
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
        String phone = et_phone_number.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_right:
                finish();
                break;
            case R.id.tv_get_code:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(this, "请输入手机号", Toast.LENGTH_SHORT);
                } else {
                    LoginEnterPswActivity.PostSendCode(this, phone, tv_get_code);
                }
                break;
            case R.id.tv_next_step:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(this, "请输入手机号", Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    ToastUtil.show(this, "请输入验证码", Toast.LENGTH_SHORT);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("controller", "user2");
                    map.put("action", "bindPhone");
                    map.put("username", phone);
                    map.put("code", et_code.getText().toString().trim());
                    // Missing extras put null values into the map, and those nulls are still
                    // written into the JSON body.
                    map.put("type", getIntent().getStringExtra("type"));
                    map.put("openid", getIntent().getStringExtra("openid"));
                    getJsonUtil().PostJson(this, map, tv_next_step);
                }
                break;
        }
    }
}
