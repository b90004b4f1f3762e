package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabevel.ywl.R;
import com.brabevel.ywl.other.Constanst;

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
    }

    @OnClick({R.id.ll_back, R.id.ll_wechat_bind, R.id.ll_qq_bind, R.id.ll_weibo_bind})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
