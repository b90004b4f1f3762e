/*
 * Settings screen whose rows open account binding, agreement web pages and cache clearing, plus
 * dialogs for changing the password or phone and for cancelling the account. Account actions send
 * controller and action pairs through post(), and Response matches the reply URL; a 200 code
 * together with status "0" counts as success. A successful password change, phone change or
 * cancellation, and any logout reply at all, runs signOut. signOut drops the stored User-Token,
 * posts an EventBus string, opens the phone login screen and finishes.
 */
package com.brabevel.ywl.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevel.ywl.R;
import com.brabevel.ywl.login.LoginEnterPhoneNumberActivity;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.CacheDataManager;
import com.brabevel.ywl.util.ShareUtil;
import com.brabevel.ywl.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置：账号绑定、修改密码、更换手机号、协议、清除缓存、注销账号、退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Password change goes through user2/forgetPassword, the same action showCodeDialog sends.
     */
    private static final String CHANGE_PSW_URL = "https://www.brabevel800.com/api/data/user2/forgetPassword";
    private static final String CHANGE_PHONE_URL = "https://www.brabevel800.com/api/data/user/changePhone";
    private static final String CANCEL_URL = "https://www.brabevel800.com/api/data/user/cancel";
    private static final String LOGOUT_URL = "https://www.brabevel800.com/api/data/user/logout";

    private TextView tv_title;
    private TextView tv_cache_size;

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_cache_size = findViewById(R.id.tv_cache_size);
        tv_title.setText("设置");
        for (int id : new int[]{R.id.ll_back, R.id.ll_bind_account, R.id.ll_change_psw, R.id.ll_change_phone, R.id.ll_user_agreement,
                R.id.ll_privacy_policy, R.id.ll_clear_cache, R.id.ll_cancel_account, R.id.tv_logout}) {
            findViewById(id).setOnClickListener(this);
        }
        showCacheSize();
    }

    private void showCacheSize() {
        // If measuring the cache fails, the label keeps its previous text and only the stack trace
        // is printed.
        try {
            tv_cache_size.setText(CacheDataManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        // Success needs both the code and the reply's status field to match, while the server
        // message is shown for every reply.
        boolean isOk = "200".equals(code) && "0".equals("" + ((HashMap) result).get("status"));
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
        switch (url) {
            case CHANGE_PSW_URL:
                if (isOk) {
                    signOut("修改登录密码成功");
                }
                break;
            case CHANGE_PHONE_URL:
                if (isOk) {
                    signOut("更换绑定手机号成功");
                }
                break;
            case CANCEL_URL:
                if (isOk) {
                    signOut("注销账号成功关闭当前界面");
                }
                break;
            case LOGOUT_URL:
                // Logout signs out locally whatever code the reply carries.
                signOut("关闭MainActivity");
                break;
        }
    }

    //本地退出登录，关闭首页，回到登录页
    private void signOut(String event) {
        // The token is removed before the login screen opens, so that screen starts with no
        // session.
        ShareUtil.remove(this, "User-Token");
        // The string posted depends on the caller; for example logout posts "关闭MainActivity".
        EventBus.getDefault().post(event);
        startActivity(new Intent(this, LoginEnterPhoneNumberActivity.class));
        finish();
    }

    private void openWeb(String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void post(String controller, String action, Map<String, String> map, View view) {
        // The routing keys are written into the caller's map, so that map must be mutable.
        map.put("controller", controller);
        map.put("action", action);
        getJsonUtil().PostJson(this, map, view);
    }

    //修改密码（验证码 + 新密码）或更换手机号（新手机号 + 验证码）
    private void showCodeDialog(final boolean isPsw) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_change_account, null);
        final EditText et_phone_number = view.findViewById(R.id.et_phone_number);
        final EditText et_code = view.findViewById(R.id.et_code);
        final EditText et_psw = view.findViewById(R.id.et_psw);
        final TextView tv_get_code = view.findViewById(R.id.tv_get_code);
        if (isPsw) {
            // For a password change the phone field is locked to the signed-in number; for a phone
            // change the password field is hidden and the user types the new number.
            et_phone_number.setText(Constanst.userPhoneNum);
            et_phone_number.setEnabled(false);
        } else {
            et_psw.setVisibility(View.GONE);
        }
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                // The code is requested for whatever number is in the field: the current one for a
                // password change, the new one for a phone change.
                map.put("phone", et_phone_number.getText().toString().trim());
                post("user2", "sendCode", map, tv_get_code);
            }
        });
        new AlertDialog.Builder(this).setTitle(isPsw ? "修改登录密码" : "更换绑定手机号").setView(view).setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> map = new HashMap<>();
                        // The phone field is sent as username in both modes; password is added
                        // only for a password change and is not trimmed.
                        map.put("username", et_phone_number.getText().toString().trim());
                        map.put("code", et_code.getText().toString().trim());
                        if (isPsw) {
                            map.put("password", et_psw.getText().toString());
                        }
                        // For example, isPsw true sends user2/forgetPassword and false sends
                        // user/changePhone.
                        post(isPsw ? "user2" : "user", isPsw ? "forgetPassword" : "changePhone", map, null);
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_bind_account:
                startActivity(new Intent(this, BindAccountActivity.class));
                break;
            case R.id.ll_change_psw:
                showCodeDialog(true);
                break;
            case R.id.ll_change_phone:
                showCodeDialog(false);
                break;
            case R.id.ll_user_agreement:
                openWeb(Constanst.USER_PROTOCOL);
                break;
            case R.id.ll_privacy_policy:
                openWeb(Constanst.PRIVACY_POLICY);
                break;
            case R.id.ll_clear_cache:
                // The size is read again right after clearing, so the label shows what remains.
                CacheDataManager.clearAllCache(this);
                showCacheSize();
                ToastUtil.show(this, "缓存已清除", Toast.LENGTH_SHORT);
                break;
            case R.id.ll_cancel_account:
                new AlertDialog.Builder(this).setTitle("注销账号").setMessage("注销后账号的全部数据将被删除且无法恢复，请先阅读注销协议和注销风险提示")
                        .setPositiveButton("确认注销", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends no fields beyond controller and action.
                                post("user", "cancel", new HashMap<String, String>(), null);
                            }
                        })
                        .setNegativeButton("注销协议", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openWeb(Constanst.CANCEL_PROTOCOL);
                            }
                        })
                        .setNeutralButton("风险提示", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openWeb(Constanst.CANCEL_RISK_TIP);
                            }
                        }).show();
                break;
            case R.id.tv_logout:
                // The logout row itself is passed along with the request.
                post("user", "logout", new HashMap<String, String>(), v);
                break;
        }
    }
}
