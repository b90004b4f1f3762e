/*
 * Hosts the study card orders screen as five swipeable tabs, each a StudyCardOrderListFragment
 * that receives its position through the "index" argument. initViewsAndEvents builds the title and
 * fragment lists once, and initPager then wires them into a ViewPager and a MagicIndicator tab
 * strip. The two stay in sync in both directions: clicking a title moves the pager, and the
 * pager's scroll and selection callbacks are forwarded to the indicator. Response and onLazyLoad
 * do nothing here.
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

//学习卡订单
public class StudyCardOrderFragment extends BaseFragment {
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private FragmentPagerAdapter fragmentPagerAdapter;
    private List<Fragment> fragmentList;
    private List<String> titleList;
    /**
     * Holds only the last tab fragment created in initDatas; all the pages are kept in
     * fragmentList.
     */
    private StudyCardOrderListFragment studyCardOrderListFragment;


    @Override
    protected void Response(String status, String msg, String interf, Object object) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_study_card_order;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        initDatas();
        initPager();

    }

    @Override
    public void onLazyLoad() {

    }

    private void initDatas() {
        // The null checks keep the existing titles and fragments if the view is built again, so
        // tabs are neither duplicated nor recreated.
        if(titleList==null){
            titleList = new ArrayList<>();
            titleList.add("全部");
            titleList.add("待支付");
            titleList.add("已支付");
            titleList.add("已失效");
            titleList.add("已取消");
        }
        if(fragmentList==null){
            fragmentList = new ArrayList<>();
            // Index i matches the tab's title position, so the second title gets 1; the list
            // fragment receives it as its "index" argument.
            for (int i = 0; i < titleList.size(); i++) {
                studyCardOrderListFragment = new StudyCardOrderListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("index",i);
                studyCardOrderListFragment.setArguments(bundle);
                fragmentList.add(studyCardOrderListFragment);
            }
        }

    }

    private void initPager() {
        // Uses the child fragment manager because the pages are nested inside this fragment.
        fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), getActivity(), fragmentList, titleList);
        viewPager.setAdapter(fragmentPagerAdapter);
        // The limit equals the tab count (5), so every page stays alive once created instead of
        // being destroyed when it leaves the screen.
        viewPager.setOffscreenPageLimit(fragmentList.size());

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount(){
                // The tab count follows titleList, which has the same length as fragmentList.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView commonPagerTitleView = new ClipPagerTitleView(context);
                commonPagerTitleView.setText(titleList.get(index));
                // 14sp converted to pixels using the display metrics.
                commonPagerTitleView.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getActivity().getApplicationContext().getResources().getDisplayMetrics()));
                commonPagerTitleView.setTextColor(getResources().getColor(R.color.normal_black));
                // ClipPagerTitleView draws the text in the normal colour and switches to this clip
                // colour for the selected part as the tab changes.
                commonPagerTitleView.setClipColor(getResources().getColor(R.color.orangeone));

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final so that the click handler can move the pager to this tab.
                        viewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.orangeone));
                indicator.setLineHeight(4);
                indicator.setLineWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getActivity().getApplicationContext().getResources().getDisplayMetrics()));
                // MODE_EXACTLY draws the line at the fixed width set above instead of matching the
                // title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });

        // The indicator does not track the pager by itself; forwarding each callback keeps the
        // line and title colours in step with swipes.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                magicIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                magicIndicator.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                magicIndicator.onPageScrollStateChanged(i);
            }
        });
        // Adjust mode spreads the five titles evenly across the width instead of making the strip
        // scroll.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // Starts on the first tab, index 0.
        viewPager.setCurrentItem(0);
    }
}
