/*
 * Sets the password after a code-based sign-up, with live feedback on the two rules. checkPsw runs
 * on every text change and keeps isLengthOk and isContainOk current along with the tick icons and
 * colours, and next step only posts user2/setPassword while both flags hold. A successful reply
 * with status "0" chains into LoginEnterPswActivity.PostStep, whose STEP_URL reply is routed by
 * LoginEnterPswActivity.routeByStep.
 */
package com.brabevel.ywl.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
 * 设置密码（验证码注册后）：6-16位，包含字母和数字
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

    private static final String SET_PSW_URL = "https://www.brabevel800.com/api/data/user2/setPassword";

    /**
     * Written only by checkPsw and read by OnClick; both start false, and initView's checkPsw("")
     * keeps them false until text is typed.
     */
    private boolean isLengthOk = false;
    private boolean isContainOk = false;

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        switch (url) {
            case SET_PSW_URL:
                if ("200".equals(code)) {
                    HashMap<String, Object> hashMap = (HashMap<String, Object>) result;
                    // The body's msg is shown for every 200 reply, success or not; only status "0"
                    // moves on.
                    ToastUtil.show(this, hashMap.get("msg") + "", Toast.LENGTH_SHORT);
                    if ("0".equals("" + hashMap.get("status"))) {
                        LoginEnterPswActivity.PostStep(this);
                    }
                } else if ("4000".equals(code)) {
                    startActivity(new Intent(this, LoginEnterPhoneNumberActivity.class));
                    finish();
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
        setContentView(R.layout.activity_login_set_psw);
    }

    @Override
    public void initView() {
        tv_title.setText("设置密码");
        // Runs once with empty text so both rule marks start gray before any typing.
        checkPsw("");
        et_psw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged receives the full new text, so the check is redone from scratch on
                // each keystroke.
                checkPsw(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //规则标记随输入变化
    private void checkPsw(String psw) {
        // Bounds are inclusive and count UTF-16 chars: "abc12" (5) fails, "abc123" (6) and any
        // 16-char string pass, 17 fails.
        isLengthOk = psw.length() >= 6 && psw.length() <= 16;
        // Java's \d and [A-Za-z] accept only ASCII, so "abcdef" fails for lack of a digit and
        // letters outside A-Z don't count; symbols are allowed and affect neither check.
        isContainOk = psw.matches(".*[A-Za-z].*") && psw.matches(".*\\d.*");
        iv_psw_length.setImageResource(isLengthOk ? R.mipmap.icon_green_yes_read : R.mipmap.icon_gray_yes_read);
        iv_psw_contain.setImageResource(isContainOk ? R.mipmap.icon_green_yes_read : R.mipmap.icon_gray_yes_read);
        tv_psw_length.setTextColor(getResources().getColor(isLengthOk ? R.color.normal_green1 : R.color.normal_gray9));
        tv_psw_contain.setTextColor(getResources().getColor(isContainOk ? R.color.normal_green1 : R.color.normal_gray9));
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
            case R.id.tv_next_step:
                if (!isLengthOk || !isContainOk) {
                    ToastUtil.show(this, "密码需为6-16位，且包含字母和数字", Toast.LENGTH_SHORT);
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("controller", "user2");
                map.put("action", "setPassword");
                // Sent untrimmed, exactly as checked.
                map.put("password", et_psw.getText().toString());
                getJsonUtil().PostJson(this, map, tv_next_step);
                break;
        }
    }
}
