/*
 * Shows the user's courses in three pages, one MySubjectFragment per title, each told its page
 * through a "type" argument. The loop index is both the page position and the type, so the title
 * order fixes the type of each page: 0, 1 and 2 for the first, second and third title. Setting the
 * offscreen limit to the page count keeps all pages alive.
 */
package com.brabevel.ywl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.FragmentPagerAdapter;
import com.brabevel.ywl.fragment.MySubjectFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程：type 0 免费，1 付费，2 已过期
 */
public class MySubjectActivity extends BaseActivity {

    private TextView tv_title;
    private ViewPager viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    @Override
    public void beforeInitView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_subject);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        viewPager = findViewById(R.id.viewPager);
        tv_title.setText("我的课程");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleList.add("免费");
        titleList.add("付费");
        titleList.add("已过期");
        // The loop runs once per title, so adding a title above also adds a page here, with the
        // next type value.
        for (int i = 0; i < titleList.size(); i++) {
            MySubjectFragment mySubjectFragment = new MySubjectFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            mySubjectFragment.setArguments(bundle);
            fragmentList.add(mySubjectFragment);
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), this, fragmentList, titleList));
        // Three pages with a limit of three means all of them are built at once and kept.
        viewPager.setOffscreenPageLimit(fragmentList.size());
    }

    @Override
    public void afterInitView() {

    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {

    }
}
