/*
 * Binds WeChat, QQ or Weibo accounts to the signed-in user. Tapping a row starts that platform's
 * authorization through ShareSDK. On success, user/bindAccount is posted with the platform name
 * and the authorized user id. The tapped row's label is kept in tv_binding, so a reply with code
 * "200" and status "0" marks that row as bound. The phone row shows the number cached in
 * Constanst.
 */
package com.brabevel.ywl.activity;

import android.view.View;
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
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.ToastUtil;

import java.util.HashMap;

/**
 * 账号绑定
 */
public class BindAccountActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_bind_phone_num)
    TextView tv_bind_phone_num;
    @BindView(R.id.tv_bind_wechat_name)
    TextView tv_bind_wechat_name;
    @BindView(R.id.tv_bind_qq_name)
    TextView tv_bind_qq_name;
    @BindView(R.id.tv_bind_weibo_name)
    TextView tv_bind_weibo_name;

    private static final String BIND_URL = "https://www.brabevel800.com/api/data/user/bindAccount";
    /**
     * Label of the row whose bind is in progress. It is set before authorizing and read in
     * Response, so a second tap before the reply moves where the result appears.
     */
    private TextView tv_binding;

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_bind_account);
    }

    @Override
    public void initView() {
        tv_title.setText("账号绑定");
        tv_bind_phone_num.setText(Constanst.userPhoneNum);
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        // Every reply's msg is toasted, failures included.
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
        // Checking BIND_URL first means only the bind reply can update tv_binding.
        if (BIND_URL.equals(url) && "200".equals(code) && "0".equals("" + ((HashMap) result).get("status"))) {
            tv_binding.setText("已绑定");
        }
    }

    //第三方授权，成功后把 openid 绑定到当前账号
    private void bind(String name, TextView textView) {
        tv_binding = textView;
        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // type is the platform's name and openid is the user id from the platform's stored
                // authorization data.
                HashMap<String, String> map = new HashMap<>();
                map.put("controller", "user");
                map.put("action", "bindAccount");
                map.put("type", platform.getName());
                map.put("openid", platform.getDb().getUserId());
                getJsonUtil().PostJson(BindAccountActivity.this, map);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtil.show(BindAccountActivity.this, "授权失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.show(BindAccountActivity.this, "授权已取消", Toast.LENGTH_SHORT);
            }
        });
        // Starts the platform flow; its outcome arrives through the listener set above.
        platform.showUser(null);
    }

    @OnClick({R.id.ll_back, R.id.ll_wechat_bind, R.id.ll_qq_bind, R.id.ll_weibo_bind})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_wechat_bind:
                bind(Wechat.NAME, tv_bind_wechat_name);
                break;
            case R.id.ll_qq_bind:
                bind(QQ.NAME, tv_bind_qq_name);
                break;
            case R.id.ll_weibo_bind:
                bind(SinaWeibo.NAME, tv_bind_weibo_name);
                break;
        }
    }
}
