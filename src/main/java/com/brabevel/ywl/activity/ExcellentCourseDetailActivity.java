package com.brabevel.ywl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.FragmentPagerAdapter;
import com.brabevel.ywl.fragment.CourseCatalogFragment;
import com.brabevel.ywl.fragment.CourseEvaluateFragment;
import com.brabevel.ywl.fragment.CourseIntroduceFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 精品课程详情：介绍、目录、评价
 */
public class ExcellentCourseDetailActivity extends BaseActivity {

    private TextView tv_title;
    private TextView tv_video_title;
    private TextView tv_buy;
    private ViewPager viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private CourseCatalogFragment courseCatalogFragment;

    private String courseId;
    private boolean isOrder;
    /**
     * 目录首次返回的 is_free、isBuy、preferentialPrice、videoList
     */
    private Map<String, Object> videoMap;
    private int step;

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent != null) {
            courseId = intent.getStringExtra("courseId");
            if (courseId == null) {
                courseId = intent.getStringExtra("id");
            }
            if (courseId == null) {
                HashMap<String, Object> dataMap = (HashMap<String, Object>) intent.getSerializableExtra("dataMap");
                if (dataMap != null) {
                    courseId = dataMap.get("id") + "";
                }
            }
            isOrder = intent.getBooleanExtra("isOrder", false);
        }
    }

    @Override
    public void beforeInitView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_excellent_course_detail);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_video_title = findViewById(R.id.tv_video_title);
        tv_buy = findViewById(R.id.tv_buy);
        viewPager = findViewById(R.id.viewPager);
        tv_title.setText("课程详情");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExcellentCourseDetailActivity.this, SettleCenterCourseActivity.class);
                intent.putExtra("id", courseId);
                startActivity(intent);
            }
        });

        titleList.add("介绍");
        titleList.add("目录");
        titleList.add("评价");
        courseCatalogFragment = new CourseCatalogFragment();
        fragmentList.add(new CourseIntroduceFragment());
        fragmentList.add(courseCatalogFragment);
        fragmentList.add(new CourseEvaluateFragment());
        for (Fragment fragment : fragmentList) {
            Bundle bundle = new Bundle();
            bundle.putString("courseId", courseId);
            fragment.setArguments(bundle);
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), this, fragmentList, titleList));
        viewPager.setOffscreenPageLimit(fragmentList.size());
    }

    @Override
    public void afterInitView() {

    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {

    }

    /**
     * 课程目录首次加载后回传；step 为上次学到的课时下标
     */
    public void setNetVideoListData(Map<String, Object> videoMap, int step) {
        this.videoMap = videoMap;
        this.step = step;
        String is_free = videoMap.get("is_free") + "";
        String isBuy = videoMap.get("isBuy") + "";
        if (!"0".equals(is_free) && "0".equals(isBuy)) {
            tv_buy.setText("立即购买 ￥" + videoMap.get("preferentialPrice"));
            tv_buy.setVisibility(View.VISIBLE);
        } else {
            tv_buy.setVisibility(View.GONE);
        }
    }

    /**
     * 播放目录中点击的课时，并让目录高亮该行
     */
    public void changeItemClickVideo(List<HashMap<String, Object>> videoList, int position) {
        tv_video_title.setText(videoList.get(position).get("title") + "");
        courseCatalogFragment.changeItemBgData(position);
    }
}
