/*
 * Finishes login for the number passed in the "phone" extra, by password or by SMS code, then
 * decides where the user goes next. A successful login reply stores the token. It then either
 * opens password setup or asks the server for the step, whose reply routeByStep turns into global
 * profile fields, the login-success event and the next screen. The static helpers and
 * package-visible URLs let other classes in this package send a code or run the step routing the
 * same way.
 */
package com.brabevel.ywl.login;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.BaseActivity;
import com.brabevel.ywl.activity.MainActivity;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.LoginInterceptor;
import com.brabevel.ywl.util.ShareUtil;
import com.brabevel.ywl.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 输入密码登录，或验证码快捷登录（新手机号即注册，之后设置密码）
 */
public class LoginEnterPswActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_psw)
    EditText et_psw;
    @BindView(R.id.tv_next_step)
    TextView tv_next_step;

    private static final String LOGIN_URL = "https://www.brabevel800.com/api/data/user2/login";
    private static final String CODE_LOGIN_URL = "https://www.brabevel800.com/api/data/user2/loginByCode";
    static final String SEND_CODE_URL = "https://www.brabevel800.com/api/data/user2/sendCode";
    static final String STEP_URL = "https://www.brabevel800.com/api/data/user2/step";

    private String phone;
    /**
     * Switched on by the quick-code button and never switched back. From then on the field holds a
     * code and next step calls loginByCode.
     */
    private boolean isCodeLogin = false;

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        // Switching on a String works here because all four URLs are compile-time constants;
        // replies with other urls match no case.
        switch (url) {
            case LOGIN_URL:
            case CODE_LOGIN_URL:
                if ("200".equals(code)) {
                    HashMap<String, Object> hashMap = (HashMap<String, Object>) result;
                    // Code 200 alone is not success; the body status must also be "0", otherwise
                    // the body's msg is shown.
                    if ("0".equals("" + hashMap.get("status"))) {
                        HashMap<String, Object> data = (HashMap<String, Object>) hashMap.get("data");
                        // The token is stored under User-Token before either branch runs, so it is
                        // in place before the step request is posted.
                        ShareUtil.putString(this, "User-Token", data.get("token") + "");
                        // Only an explicit "0" means no password. A missing has_psw reads as
                        // "null" and goes on to the step request.
                        if ("0".equals(data.get("has_psw") + "")) {
                            startActivity(new Intent(this, LoginSetPswActivity.class));
                            finish();
                        } else {
                            PostStep(this);
                        }
                    } else {
                        ToastUtil.show(this, hashMap.get("msg") + "", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                }
                break;
            case SEND_CODE_URL:
                ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                break;
            case STEP_URL:
                routeByStep(this, code, msg, result);
                break;
        }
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
        phone = getIntent().getStringExtra("phone");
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
                Intent intent = new Intent(this, LoginForgetPswActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
                break;
            case R.id.tv_code_fast_login:
                isCodeLogin = true;
                tv_title.setText("验证码登录");
                // Example: after this tap the field is empty, numeric and hinted for a code, the
                // title reads code login, and the tapped view is relabelled for resending.
                et_psw.setText("");
                et_psw.setHint("请输入验证码");
                et_psw.setInputType(InputType.TYPE_CLASS_NUMBER);
                ((TextView) v).setText("重新发送验证码");
                PostSendCode(this, phone, v);
                break;
            case R.id.tv_next_step:
                String text = et_psw.getText().toString().trim();
                if (text.length() == 0) {
                    ToastUtil.show(this, isCodeLogin ? "请输入验证码" : "请输入密码", Toast.LENGTH_SHORT);
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("controller", "user2");
                map.put("action", isCodeLogin ? "loginByCode" : "login");
                map.put("username", phone);
                // The entered text goes under "code" in code mode and "password" otherwise, so the
                // one field serves both modes.
                map.put(isCodeLogin ? "code" : "password", text);
                getJsonUtil().PostJson(this, map, tv_next_step);
                break;
        }
    }

    /**
     * Shared request that sends a code to phone. The reply reaches the calling activity's
     * Response, which here just shows the message.
     */
    static void PostSendCode(BaseActivity activity, String phone, View view) {
        Map<String, String> map = new HashMap<>();
        map.put("controller", "user2");
        map.put("action", "sendCode");
        map.put("phone", phone);
        activity.getJsonUtil().PostJson(activity, map, view);
    }

    /**
     * 登录后同 ChannelActivity：user2/step 决定下一步
     */
    static void PostStep(BaseActivity activity) {
        Map<String, String> map = new HashMap<>();
        map.put("controller", "user2");
        map.put("action", "step");
        activity.getJsonUtil().PostJson(activity, map);
    }

    /**
     * Any non-200 code or non-zero status only shows a toast and returns, leaving the calling
     * screen open.
     */
    static void routeByStep(Activity activity, String code, String msg, Object result) {
        if (!"200".equals(code)) {
            ToastUtil.show(activity, msg, Toast.LENGTH_SHORT);
            return;
        }
        HashMap<String, Object> hashMap = (HashMap<String, Object>) result;
        if (!"0".equals("" + hashMap.get("status"))) {
            ToastUtil.show(activity, hashMap.get("msg") + "", Toast.LENGTH_SHORT);
            return;
        }
        HashMap<String, Object> data = (HashMap<String, Object>) hashMap.get("data");
        // Profile values are copied into static Constanst fields, and a missing key is stored as
        // the text "null". userPhoneNum also names the listening-history database file.
        Constanst.userNickName = data.get("nickname") + "";
        Constanst.userRealName = data.get("realname") + "";
        Constanst.userPhoneNum = data.get("username") + "";
        Constanst.userHeadImg = data.get("img") + "";
        Constanst.userSex = data.get("sex") + "";
        Constanst.userBirthday = data.get("birthday") + "";
        Constanst.userAddress = data.get("address") + "";
        Constanst.user_role_id = data.get("role_id") + "";
        // Posted before any screen opens; LoginEnterPhoneNumberActivity finishes when it receives
        // this string.
        EventBus.getDefault().post("登录成功");
        String step = hashMap.get("step") + "";
        // Step "1" opens identity selection and "2" grade selection. Step "0" opens MainActivity
        // only when LoginInterceptor.openTarget returns false. Any other value opens nothing, yet
        // the caller is still finished below.
        if ("1".equals(step)) {
            activity.startActivity(new Intent(activity, LoginSelectIdentityActivity.class));
        } else if ("2".equals(step)) {
            activity.startActivity(new Intent(activity, LoginSelectGradeActivity.class));
        } else if ("0".equals(step) && !LoginInterceptor.openTarget(activity)) {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
        activity.finish();
    }
}
