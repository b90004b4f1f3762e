/*
 * Course detail screen with a video player and three tabs. afterInitView requests the detail, and
 * its reply stores the fields used in the learning record, sets the collect label and, on the
 * first success only, builds the tabs for either the micro-course or the regular variant.
 * setNetVideoListData and changeItemClickVideo are public entry points that use
 * courseCatalogFragment and courseMap, so they depend on the tabs and a successful detail reply
 * already existing. EventBus is registered in beforeInitView and unregistered in onDestroy, and a
 * string event reloads the introduction tab after an order is created.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.FragmentPagerAdapter;
import com.brabevel.ywl.fragment.BaseFragment;
import com.brabevel.ywl.fragment.ContentListFragment_Weike;
import com.brabevel.ywl.fragment.CourseCatalogFragment;
import com.brabevel.ywl.fragment.CourseEvaluateFragment;
import com.brabevel.ywl.fragment.CourseIntroduceFragment;
import com.brabevel.ywl.fragment.CourseIntroduceFragment_Weike;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.LearningPathDao1;
import com.brabevel.ywl.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 精品课程详情：视频、介绍、目录（微课为内容）、评价；收藏、购买
 */
public class ExcellentCourseDetailActivity extends BaseActivity {

    private static final String DETAIL_URL = "https://www.brabevel800.com/api/data/couseVideo/getCourseDetail";
    private static final String COLLECT_URL = "https://www.brabevel800.com/api/data/couseVideo/collect";
    private static final String STUDY_URL = "https://www.brabevel800.com/api/data/couseVideo/study";

    private TextView tv_video_title;
    private TextView tv_buy;
    private TextView tv_collect;
    private VideoView videoView;
    private ViewPager viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    /**
     * Typed as BaseFragment so either introduction variant fits; onEventMainThread reloads it.
     */
    private BaseFragment introduceFragment;
    /**
     * Null until initTabs runs. ContentListFragment_Weike is stored here too, so both catalog
     * variants answer changeItemBgData.
     */
    private CourseCatalogFragment courseCatalogFragment;
    /**
     * id, img, title, grade, subject of the course, kept for the learning record
     */
    private HashMap<String, Object> courseMap;

    private String courseId;
    private boolean isOrder;

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // A caller may pass courseId directly or a serialized dataMap; the map's id is joined to
        // "", so a numeric id works too.
        courseId = intent.getStringExtra("courseId");
        if (courseId == null && intent.getSerializableExtra("dataMap") != null) {
            courseId = ((HashMap<String, Object>) intent.getSerializableExtra("dataMap")).get("id") + "";
        }
        // When true, initTabs opens the catalog tab first.
        isOrder = intent.getBooleanExtra("isOrder", false);
    }

    @Override
    public void beforeInitView() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_excellent_course_detail);
    }

    @Override
    public void initView() {
        tv_video_title = findViewById(R.id.tv_video_title);
        tv_buy = findViewById(R.id.tv_buy);
        tv_collect = findViewById(R.id.tv_collect);
        videoView = findViewById(R.id.videoView);
        viewPager = findViewById(R.id.viewPager);
        ((TextView) findViewById(R.id.tv_title)).setText("课程详情");
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_back:
                        finish();
                        break;
                    case R.id.tv_buy:
                        Intent intent = new Intent(ExcellentCourseDetailActivity.this, SettleCenterCourseActivity.class);
                        intent.putExtra("id", courseId);
                        startActivity(intent);
                        break;
                    case R.id.tv_collect:
                        // The collect request carries no step; Post hands tv_collect to PostJson
                        // only for this url.
                        Post(COLLECT_URL, "collect", null);
                        break;
                }
            }
        };
        findViewById(R.id.ll_back).setOnClickListener(clickListener);
        tv_buy.setOnClickListener(clickListener);
        tv_collect.setOnClickListener(clickListener);
    }

    @Override
    public void afterInitView() {
        Post(DETAIL_URL, "getCourseDetail", null);
    }

    /**
     * Every request carries the same controller and course id. action selects the operation, and
     * step is added only when non-null, as in the study call.
     */
    private void Post(String url, String action, Object step) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("controller", "couseVideo");
        params.put("action", action);
        params.put("id", courseId);
        if (step != null) {
            params.put("step", step);
        }
        getJsonUtil().PostJson(this, params, url.equals(COLLECT_URL) ? tv_collect : null);
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        switch (url) {
            case DETAIL_URL:
                if ("200".equals(code)) {
                    HashMap<String, Object> map = (HashMap<String, Object>) result;
                    courseMap = new HashMap<>();
                    // Only these five keys are copied; any key missing from the reply is stored as
                    // null.
                    for (String key : new String[]{"id", "img", "title", "grade", "subject"}) {
                        courseMap.put(key, map.get(key));
                    }
                    // Only the String "1" counts as collected, because equals compares against a
                    // String.
                    tv_collect.setText("1".equals(map.get("isCollect")) ? "已收藏" : "收藏");
                    // Tabs are built once, so a later detail reply updates the label and courseMap
                    // but keeps the existing fragments.
                    if (fragmentList.isEmpty()) {
                        initTabs("weike".equals(map.get("kind")));
                    }
                } else {
                    ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                }
                break;
            case COLLECT_URL:
                if ("200".equals(code)) {
                    tv_collect.setText("1".equals(((HashMap<String, Object>) result).get("isCollect")) ? "已收藏" : "收藏");
                }
                ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 微课的介绍和内容页各有自己的样子，评价页相同
     */
    private void initTabs(boolean isWeike) {
        introduceFragment = isWeike ? new CourseIntroduceFragment_Weike() : new CourseIntroduceFragment();
        courseCatalogFragment = isWeike ? new ContentListFragment_Weike() : new CourseCatalogFragment();
        fragmentList.add(introduceFragment);
        fragmentList.add(courseCatalogFragment);
        fragmentList.add(new CourseEvaluateFragment());
        titleList.add("介绍");
        titleList.add(isWeike ? "内容" : "目录");
        titleList.add("评价");
        // Every fragment receives the same courseId argument, set before the adapter adds it,
        // which is when Fragment still accepts arguments.
        for (Fragment fragment : fragmentList) {
            Bundle bundle = new Bundle();
            bundle.putString("courseId", courseId);
            fragment.setArguments(bundle);
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), this, fragmentList, titleList));
        // Keeping all three pages alive means swiping does not destroy them, so the fragments held
        // in the fields stay the ones displayed.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // 从已支付订单进入时直接去目录学习
        viewPager.setCurrentItem(isOrder ? 1 : 0);
    }

    /**
     * 课程目录首次加载后回传；step 为上次学到的课时下标，标出该课时
     */
    public void setNetVideoListData(Map<String, Object> videoMap, int step) {
        String is_free = videoMap.get("is_free") + "";
        String isBuy = videoMap.get("isBuy") + "";
        // The buy button appears only for a course that is not free and not yet bought. For
        // example, is_free "1" with isBuy "0" shows the price, while is_free "0" hides the button
        // whatever isBuy is. Both values are joined to "" first, so numbers compare the same as
        // strings.
        if (!"0".equals(is_free) && "0".equals(isBuy)) {
            tv_buy.setText("立即购买 ￥" + videoMap.get("preferentialPrice"));
            tv_buy.setVisibility(View.VISIBLE);
        } else {
            tv_buy.setVisibility(View.GONE);
        }
        List<HashMap<String, Object>> videoList = (List<HashMap<String, Object>>) videoMap.get("videoList");
        // A step past the end, such as 5 for a three-lesson list, leaves both the title and the
        // highlight unchanged.
        if (step < videoList.size()) {
            tv_video_title.setText(videoList.get(step).get("title") + "");
            courseCatalogFragment.changeItemBgData(step);
        }
    }

    /**
     * 播放目录中点击的课时，记入学习记录和学习进度，并让目录高亮该行
     */
    public void changeItemClickVideo(List<HashMap<String, Object>> videoList, int position) {
        HashMap<String, Object> video = videoList.get(position);
        tv_video_title.setText(video.get("title") + "");
        videoView.setVideoURI(Uri.parse(video.get("url") + ""));
        videoView.start();
        courseCatalogFragment.changeItemBgData(position);
        // A DAO is opened per tap with a file name built from the user's phone number, so each
        // user keeps a separate learning file. It stores courseMap as saved from the detail reply.
        new LearningPathDao1(this, "onlineWeikeLearning", Constanst.userPhoneNum + "_online_weike_learning_info.db").insert(courseMap);
        // The lesson's sort value, not its list position, is sent as the study step.
        Post(STUDY_URL, "study", video.get("sort"));
    }

    @Subscribe
    public void onEventMainThread(String event) {
        // Only this exact string triggers the reload, and only once the tabs exist.
        if ("订单生成成功,刷新课程介绍数据".equals(event) && introduceFragment != null) {
            introduceFragment.onLazyLoad();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops while the screen is hidden; nothing here restarts it when the screen
        // returns.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, balancing the register call in beforeInitView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
