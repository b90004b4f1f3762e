/*
 * Shows three order lists in a pager, built once in initView, with each title added in step with
 * its fragment so every title matches its page. Only the third page gets arguments: an "index" of
 * 0. The offscreen limit equals the page count, so all three pages stay built once they are
 * created.
 */
package com.brabevel.ywl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.FragmentPagerAdapter;
import com.brabevel.ywl.fragment.CourseOrderFragment;
import com.brabevel.ywl.fragment.ExampleOrdersListFragment;
import com.brabevel.ywl.fragment.StudyCardOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity {

    private TextView tv_title;
    private ViewPager viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_order);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        viewPager = findViewById(R.id.viewPager);
        tv_title.setText("我的订单");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleList.add("课程订单");
        fragmentList.add(new CourseOrderFragment());
        titleList.add("学习卡订单");
        fragmentList.add(new StudyCardOrderFragment());
        titleList.add("习题订单");
        ExampleOrdersListFragment exampleOrdersListFragment = new ExampleOrdersListFragment();
        Bundle bundle = new Bundle();
        // The exercise-order fragment reads this index from its arguments; the other two fragments
        // are given no arguments.
        bundle.putInt("index", 0);
        exampleOrdersListFragment.setArguments(bundle);
        fragmentList.add(exampleOrdersListFragment);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), this, fragmentList, titleList));
        // With three pages and a limit of three, every page is created up front and none is
        // destroyed while swiping.
        viewPager.setOffscreenPageLimit(fragmentList.size());
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
    }
}
