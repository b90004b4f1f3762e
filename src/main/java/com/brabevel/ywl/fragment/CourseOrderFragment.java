/*
 * Shows course orders as a tabbed pager: five title strings, each paired with a
 * CourseOrdersListFragment that receives its tab position as the "index" argument. A
 * MagicIndicator strip sits above the ViewPager, follows its scrolling and switches pages when a
 * title is tapped. initViewsAndEvents builds the lists first and then the pager, because the
 * adapter and the navigator both read them. Both lists are created only while null, so a later
 * view creation reuses the same titles and child fragments. Response and onLazyLoad do nothing
 * here.
 */
package com.brabevel.ywl.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

/**
 * 课程订单
 */

public class CourseOrderFragment extends BaseFragment {

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Tab labels; its size sets how many pages, child fragments and tabs there are.
     */
    private List<String> titleList;
    /**
     * Child fragments, in the same order as titleList.
     */
    private List<Fragment> fragmentList;
    /**
     * After initDatas, this holds only the last fragment the loop created.
     */
    private CourseOrdersListFragment courseOrdersListFragment;
    private FragmentPagerAdapter fragmentPagerAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_course_order;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        initDatas();
        initPager();
    }

    /**
     * The fragment loop depends on titleList, so titles must be filled first.
     */
    private void initDatas(){
        if (titleList == null) {
            titleList = new ArrayList<>();
            titleList.add("全部");
            titleList.add("待支付");
            titleList.add("已支付");
            titleList.add("已失效");
            titleList.add("已取消");
        }

        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
            // The loop position becomes each fragment's "index" argument: 0 for the first title
            // and 4 for the last, matching the pager position.
            for (int position = 0; position < titleList.size(); position++) {
                courseOrdersListFragment = new CourseOrdersListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("index", position);
                courseOrdersListFragment.setArguments(bundle);
                fragmentList.add(courseOrdersListFragment);
            }
        }
    }

    private void initPager(){
        // The child fragment manager is used because the order pages are nested inside this
        // fragment.
        fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), getActivity(), fragmentList, titleList);
        viewPager.setAdapter(fragmentPagerAdapter);
        // With five pages, a limit of 5 keeps every order list alive once it has been created, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        CommonNavigator commonNavigator=new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null titleList gives zero tabs instead of an exception.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(titleList.get(position));
                // The 14sp size is converted to pixels before it is passed, using the display
                // metrics of the current screen.
                clipPagerTitleView.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getActivity().getApplicationContext().getResources().getDisplayMetrics()));
                clipPagerTitleView.setTextColor(getResources().getColor(R.color.normal_black));
                // The title text is drawn in normal_black, and the part covered during selection
                // is drawn in orangeone.
                clipPagerTitleView.setClipColor(getResources().getColor(R.color.orangeone));

                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is final, so each title's listener jumps to its own page.
                        viewPager.setCurrentItem(position);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.orangeone));
                // The height of 4 is passed without conversion, while the 50dp width below is
                // converted to pixels.
                indicator.setLineHeight(4);
                indicator.setLineWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getActivity().getApplicationContext().getResources().getDisplayMetrics()));
                // MODE_EXACTLY draws the line at the fixed width set above instead of the full tab
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });

        // Forwarding all three pager callbacks is what moves the indicator; without it, neither
        // swipes nor taps on titles would update the strip.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // Adjust mode spreads the five tabs evenly across the width instead of making the strip
        // scroll.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // The pager starts on the first tab, 全部.
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void Response(String method, String methods, String resultPath, Object params) {

    }

    @Override
    public void onLazyLoad() {

    }

}
