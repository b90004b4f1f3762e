/*
 * Shows the user's cards and coupons on two swipeable pages, one for study cards and one for
 * coupons. titleList and fragmentList are filled in the same order, so index i of each describes
 * the same page. The screen makes no requests, so Response is empty.
 */
package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.FragmentPagerAdapter;
import com.brabevel.ywl.fragment.StudyCardFragment;
import com.brabevel.ywl.fragment.YouhuiCouponFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的卡券
 */
public class CardBagMainActivity extends BaseActivity {

    private TextView tv_title;
    private ViewPager viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_card_bag_main);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        viewPager = findViewById(R.id.viewPager);
        tv_title.setText("我的卡券");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleList.add("学习卡");
        fragmentList.add(new StudyCardFragment());
        titleList.add("优惠券");
        fragmentList.add(new YouhuiCouponFragment());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), this, fragmentList, titleList));
        // An offscreen limit equal to the page count (2) keeps both fragments alive while swiping
        // between them.
        viewPager.setOffscreenPageLimit(fragmentList.size());
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
    }
}
