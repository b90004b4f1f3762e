/*
 * The third guide page, which shows a static layout. It has no views to bind and no network
 * handling.
 */
package com.brabevel.ywl.guide;

import android.view.View;

import com.brabevel.ywl.R;
import com.brabevel.ywl.fragment.BaseFragment;

public class Guide3Fragment extends BaseFragment {
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_guide3;
    }

    @Override
    protected void initViewsAndEvents(View view) {

    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    protected void Response(String status, String msg, String url, Object datas) {

    }
}
