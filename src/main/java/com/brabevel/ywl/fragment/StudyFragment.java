/*
 * Hosts the study section: a pager of four child pages, a row of tab buttons and a clear button in
 * the title bar. fragmentList and titleList are built in the same order as the tab views in
 * selectTab, so index n means the same page everywhere. Swipes and tab taps both move the pager,
 * whose listener recolours the tabs. The clear button forwards to whichever of the first two pages
 * is showing.
 */
package com.brabevel.ywl.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.ExampleExplainMainActivity;
import com.brabevel.ywl.adapter.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习：在线微课、在线听力、视频课、直播课四页；习题讲解打开习题讲解列表
 */
public class StudyFragment extends BaseFragment {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.iv_online_weike)
    ImageView iv_online_weike;
    @BindView(R.id.tv_online_weike)
    TextView tv_online_weike;
    @BindView(R.id.iv_example_explain)
    ImageView iv_example_explain;
    @BindView(R.id.tv_example_explain)
    TextView tv_example_explain;
    @BindView(R.id.iv_online_hearing)
    ImageView iv_online_hearing;
    @BindView(R.id.tv_online_hearing)
    TextView tv_online_hearing;
    @BindView(R.id.iv_vedio_class)
    ImageView iv_vedio_class;
    @BindView(R.id.tv_vedio_class)
    TextView tv_vedio_class;
    @BindView(R.id.iv_onlive_class)
    ImageView iv_onlive_class;
    @BindView(R.id.tv_onlive_class)
    TextView tv_onlive_class;

    private ViewPager viewPager;
    /**
     * These two are kept as fields, unlike the last two pages, because the clear action calls
     * deleteData on them directly.
     */
    private OnlineWeikeFragment onlineWeikeFragment;
    private OnlineHearingFragment onlineHearingFragment;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_study;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        ll_back.setVisibility(View.GONE);
        tv_title.setText("学习");
        tv_right.setText("清空");
        onlineWeikeFragment = new OnlineWeikeFragment();
        onlineHearingFragment = new OnlineHearingFragment();
        fragmentList.add(onlineWeikeFragment);
        fragmentList.add(onlineHearingFragment);
        fragmentList.add(new VedioClassFragment());
        fragmentList.add(new OnliveClassFragment());
        titleList.add("在线微课");
        titleList.add("在线听力");
        titleList.add("视频课");
        titleList.add("直播课");
        viewPager = view.findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), getActivity(), fragmentList, titleList));
        // A limit equal to the page count, here 4, keeps all four pages attached instead of
        // destroying those out of range.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // ViewPager does not call onPageSelected for its initial page, so the first tab is
        // coloured here by hand.
        selectTab(0);
    }

    /**
     * Colours the tab at position orange and the rest black, and shows the clear button only on
     * pages 0 and 1. For example, position 3 colours the live tab and hides the button.
     */
    private void selectTab(int position) {
        // The order must match fragmentList, since the loop compares the array index with the
        // pager position.
        TextView[] tabs = {tv_online_weike, tv_online_hearing, tv_vedio_class, tv_onlive_class};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.orangeone : R.color.normal_black));
        }
        tv_right.setVisibility(position < 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {

    }

    @OnClick({R.id.tv_right, R.id.ll_online_weike, R.id.ll_example_explain, R.id.ll_online_hearing, R.id.ll_vedio_class, R.id.ll_onlive_class})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // Pages 2 and 3 have no clear action, and the button is hidden on them anyway.
                if (viewPager.getCurrentItem() == 0) {
                    onlineWeikeFragment.deleteData();
                } else if (viewPager.getCurrentItem() == 1) {
                    onlineHearingFragment.deleteData();
                }
                break;
            case R.id.ll_online_weike:
                viewPager.setCurrentItem(0);
                break;
            // This tab opens a separate screen instead of a pager page, so it has no page index.
            case R.id.ll_example_explain:
                startActivity(new Intent(getActivity(), ExampleExplainMainActivity.class));
                break;
            case R.id.ll_online_hearing:
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_vedio_class:
                viewPager.setCurrentItem(2);
                break;
            case R.id.ll_onlive_class:
                viewPager.setCurrentItem(3);
                break;
        }
    }
}
