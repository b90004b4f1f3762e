/*
 * Requests the course category list and builds one pager page per top-level category. The reply's
 * courseCate entries with pid "0" are sorted by numeric ordid. The page at index 1 is a
 * CourseFragment and every other page is an OnlineSubjectFragment, each given its index and the
 * whole reply map. The type extra picks the page shown first.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.FragmentPagerAdapter;
import com.brabevel.ywl.fragment.CourseFragment;
import com.brabevel.ywl.fragment.OnlineSubjectFragment;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 在线课程：每个栏目（courseCate 中 pid 为 "0" 的项，按 ordid）一页；type 0 同步课程，1 家长课堂（课程网格）
 */
public class OnlineSubjectActivity extends BaseActivity {

    /**
     * Response compares the request URL with this to pick out the category reply.
     */
    private static final String CATE_URL = "https://www.brabevel800.com/api/data/couseVideo/getCourseCate";

    private TextView tv_title;
    private ViewPager viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private int type;

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent != null) {
            // Defaults to 0, the first page, when the extra is missing.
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
        tv_title.setText("在线课程");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void afterInitView() {
        HashMap<String, String> params = new HashMap<>();
        params.put("controller", "couseVideo");
        params.put("action", "getCourseCate");
        getJsonUtil().PostJson(this, params);
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        // Replies to any other URL are ignored here.
        if (!CATE_URL.equals(url)) {
            return;
        }
        if (!"200".equals(code)) {
            ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
            return;
        }
        HashMap<String, Object> dataMap = (HashMap<String, Object>) result;
        List<HashMap<String, Object>> sections = new ArrayList<>();
        for (HashMap<String, Object> cate : (List<HashMap<String, Object>>) dataMap.get("courseCate")) {
            // Only entries whose pid equals the string "0" become pages; because this is string
            // equality, a numeric 0 would not match.
            if ("0".equals(cate.get("pid"))) {
                sections.add(cate);
            }
        }
        Collections.sort(sections, new Comparator<HashMap<String, Object>>() {
            public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                // ordid is parsed as a number, so "2" against "10" gives 2 - 10 = -8 and "2" sorts
                // first, unlike a text sort.
                return Integer.parseInt((String) o1.get("ordid")) - Integer.parseInt((String) o2.get("ordid"));
            }
        });
        for (int i = 0; i < sections.size(); i++) {
            // The page kind follows the sorted index, not the category itself: the second section
            // gets CourseFragment.
            Fragment fragment = i == 1 ? new CourseFragment() : new OnlineSubjectFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            // Every fragment receives the same full reply map, and position is its index in the
            // sorted order.
            bundle.putSerializable("dataMap", dataMap);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
            titleList.add(sections.get(i).get("name") + "");
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), this, fragmentList, titleList));
        // Keeping all pages in memory stops fragments from being rebuilt while swiping.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // type is used directly as the page index: 0 opens the first section and 1 the second.
        viewPager.setCurrentItem(type);
    }
}
