/*
 * Shows four news categories in a pager. Each page is a different fragment given a map whose
 * "type" is 1 to 4 in page order. Titles and fragments are added in pairs so that the pager's
 * titles match its pages. The offscreen limit equals the page count, so all four pages stay built.
 */
package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.FragmentPagerAdapter;
import com.brabevel.ywl.fragment.RedianTuijianFragment;
import com.brabevel.ywl.fragment.StudyConsultFragment;
import com.brabevel.ywl.fragment.TeachConsultFragment;
import com.brabevel.ywl.fragment.TeachHeadlinesFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新闻头条
 */
public class NewsHeadlinesMainActivity extends BaseActivity {

    private TextView tv_title;
    private ViewPager viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_news_headlines_main);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        viewPager = findViewById(R.id.viewPager);
        tv_title.setText("新闻头条");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleList.add("教学头条");
        fragmentList.add(new TeachHeadlinesFragment(typeMap("1")));
        titleList.add("学习资讯");
        fragmentList.add(new StudyConsultFragment(typeMap("2")));
        titleList.add("教学资讯");
        fragmentList.add(new TeachConsultFragment(typeMap("3")));
        titleList.add("热点推荐");
        fragmentList.add(new RedianTuijianFragment(typeMap("4")));
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), this, fragmentList, titleList));
        // With four pages and a limit of four, every page is created at once and none is destroyed
        // while swiping.
        viewPager.setOffscreenPageLimit(fragmentList.size());
    }

    /**
     * Returns a new map on each call, so no two fragments share one.
     */
    private HashMap<String, Object> typeMap(String type) {
        HashMap<String, Object> typeMap = new HashMap<>();
        typeMap.put("type", type);
        return typeMap;
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
    }
}
