/*
 * First login screen: takes a phone number for password login, or starts third-party sign-in that
 * then binds a phone number. Both routes are blocked until the user ticks the agreement toggle,
 * tracked in isAgree. The activity registers with EventBus before its views are set up and
 * unregisters in onDestroy. It closes itself when the login-success string event arrives, which
 * routeByStep in LoginEnterPswActivity posts after a completed login.
 */
package com.brabevel.ywl.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.BaseActivity;
import com.brabevel.ywl.activity.WebActivity;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

/**
 * 输入手机号：下一步到密码登录；第三方登录后绑定手机号。须先同意用户协议和隐私政策。
 */
public class LoginEnterPhoneNumberActivity extends BaseActivity {

    @BindView(R.id.et_phone_number)
    EditText et_phone_number;
    @BindView(R.id.tv_next_step)
    TextView tv_next_step;
    @BindView(R.id.iv_choose)
    ImageView iv_choose;

    /**
     * Starts false, matching the grey icon set in initView; each tap on iv_choose flips it and
     * swaps the icon.
     */
    private boolean isAgree = false;

    @Override
    public void beforeInitView() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_login_enter_phone_number);
    }

    @Override
    public void initView() {
        iv_choose.setImageResource(R.mipmap.icon_gray_circle_choose);
    }

    @Override
    public void afterInitView() {

    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {

    }

    /**
     * Matches the exact string posted by routeByStep; any other string event is ignored.
     */
    @Subscribe
    public void onEventMainThread(String str) {
        if ("登录成功".equals(str)) {
            finish();
        }
    }

    @OnClick({R.id.tv_next_step, R.id.iv_choose, R.id.iv_wechat_login, R.id.iv_qq_login, R.id.iv_weibo_login, R.id.tv_user_agreement, R.id.tv_privacy_agreement})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next_step:
                String phone = et_phone_number.getText().toString().trim();
                // Only an empty entry is rejected here; the trimmed text is passed on as it is.
                if (phone.length() == 0) {
                    ToastUtil.show(this, "请输入手机号", Toast.LENGTH_SHORT);
                } else if (checkAgree()) {
                    Intent intent = new Intent(this, LoginEnterPswActivity.class);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                }
                break;
            case R.id.iv_choose:
                isAgree = !isAgree;
                iv_choose.setImageResource(isAgree ? R.mipmap.icon_blue_circle_choose : R.mipmap.icon_gray_circle_choose);
                break;
            case R.id.iv_wechat_login:
                thirdLogin(Wechat.NAME);
                break;
            case R.id.iv_qq_login:
                thirdLogin(QQ.NAME);
                break;
            case R.id.iv_weibo_login:
                thirdLogin(SinaWeibo.NAME);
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

    /**
     * Shows the agreement prompt when not agreed and returns the flag, so callers can warn and
     * stop in one call.
     */
    private boolean checkAgree() {
        if (!isAgree) {
            ToastUtil.show(this, "请先阅读并同意《用户协议》和《隐私政策》", Toast.LENGTH_SHORT);
        }
        return isAgree;
    }

    //第三方授权成功后绑定手机号
    private void thirdLogin(String name) {
        if (!checkAgree()) {
            return;
        }
        // The listener is set before showUser, which starts authorization and reports through one
        // of the three callbacks below.
        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Intent intent = new Intent(LoginEnterPhoneNumberActivity.this, LoginPhoneNumBindActivity.class);
                intent.putExtra("type", platform.getName());
                // The platform name and the user id held in the platform's local data after
                // authorization are handed to the bind screen.
                intent.putExtra("openid", platform.getDb().getUserId());
                startActivity(intent);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtil.show(LoginEnterPhoneNumberActivity.this, "授权失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.show(LoginEnterPhoneNumberActivity.this, "授权已取消", Toast.LENGTH_SHORT);
            }
        });
        platform.showUser(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in beforeInitView, so a destroyed screen no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
