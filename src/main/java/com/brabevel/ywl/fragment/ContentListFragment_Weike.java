/*
 * Changes only the layout id, so the layout must hold every view that the inherited
 * CourseCatalogFragment code looks up.
 */
package com.brabevel.ywl.fragment;

import com.brabevel.ywl.R;

/**
 * 微课内容列表：与课程目录相同的课时列表和播放规则，换用微课的页面布局
 */
public class ContentListFragment_Weike extends CourseCatalogFragment {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_content_list_weike;
    }
}
