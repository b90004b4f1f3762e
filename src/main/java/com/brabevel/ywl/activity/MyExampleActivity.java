/*
 * Shows the user's exercise explanations in two pages, each a MyExampleFragment told its page
 * through a "type" argument of 0 or 1. Titles and fragments are added in pairs so that the
 * adapter's titles line up with its pages. The offscreen limit equals the page count, so both
 * pages stay built.
 */
package com.brabevel.ywl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.FragmentPagerAdapter;
import com.brabevel.ywl.fragment.MyExampleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的习题讲解
 */
public class MyExampleActivity extends BaseActivity {

    private TextView tv_title;
    private ViewPager viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_example);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        viewPager = findViewById(R.id.viewPager);
        tv_title.setText("我的习题讲解");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleList.add("有效");
        fragmentList.add(newFragment(0));
        titleList.add("已过期");
        fragmentList.add(newFragment(1));
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), this, fragmentList, titleList));
        // With the limit at the page count, swiping between the two pages never destroys either
        // one.
        viewPager.setOffscreenPageLimit(fragmentList.size());
    }

    private Fragment newFragment(int type) {
        // Passing type as an argument, not through a constructor, lets the fragment read it again
        // when the system recreates it.
        MyExampleFragment fragment = new MyExampleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
    }
}
