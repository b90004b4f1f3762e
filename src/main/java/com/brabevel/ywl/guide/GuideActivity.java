/*
 * Shows four guide pages in a ViewPager. The pages are built once in initView, and the last page's
 * button leaves for login.
 */
package com.brabevel.ywl.guide;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    private ViewPager viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public void beforeInitView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_guide);
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.viewPager);
        fragmentList.add(new Guide1Fragment());
        fragmentList.add(new Guide2Fragment());
        fragmentList.add(new Guide3Fragment());
        fragmentList.add(new Guide4Fragment());
        // With this behaviour only the visible page is moved to the resumed state; the others stay
        // started, so onResume work runs only for the page on screen.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Returns the same stored instances each time. The adapter asks for an item only
                // when no fragment for that position is already attached.
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
    }

    @Override
    public void afterInitView() {

    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {

    }
}
