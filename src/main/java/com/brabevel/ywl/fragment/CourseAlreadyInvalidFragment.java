/*
 * Fragment that only supplies the fragment_already_invalid layout; its view setup, Response and
 * onLazyLoad methods all have empty bodies.
 */
package com.brabevel.ywl.fragment;

import android.view.View;

import com.brabevel.ywl.R;

public class CourseAlreadyInvalidFragment extends BaseFragment {
    @Override
    protected void initViewsAndEvents(View view) {

    }

    @Override
    protected void Response(String where, String busiModul, String messageID, Object message) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_already_invalid;
    }

    @Override
    public void onLazyLoad() {

    }

}
