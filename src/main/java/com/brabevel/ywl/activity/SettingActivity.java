package com.brabevel.ywl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brabevel.ywl.R;
import com.brabevel.ywl.login.LoginEnterPhoneNumberActivity;
import com.brabevel.ywl.util.CacheDataManager;
import com.brabevel.ywl.util.ShareUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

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
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.ll_bind_account).setOnClickListener(this);
        findViewById(R.id.ll_clear_cache).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        showCacheSize();
    }

    private void showCacheSize() {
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
            case R.id.ll_clear_cache:
                CacheDataManager.clearAllCache(this);
                showCacheSize();
                break;
            case R.id.tv_logout:
                ShareUtil.remove(this, "User-Token");
                EventBus.getDefault().post("关闭MainActivity");
                startActivity(new Intent(this, LoginEnterPhoneNumberActivity.class));
                finish();
                break;
        }
    }
}
