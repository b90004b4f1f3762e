package com.brabevel.ywl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线课程：type 0 同步课程，1 家长课堂
 */
public class OnlineSubjectActivity extends BaseActivity {

    private TextView tv_title;
    private ViewPager viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private int type;

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
        }
    }

    @Override
    public void beforeInitView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_online_subject);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        viewPager = findViewById(R.id.viewPager);
        tv_title.setText(type == 1 ? "家长课堂" : "同步课程");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), this, fragmentList, titleList));
    }

    @Override
    public void afterInitView() {

    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {

    }
}
