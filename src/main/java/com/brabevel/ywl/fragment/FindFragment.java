package com.brabevel.ywl.fragment;

import com.brabevel.ywl.R;

/**
 * 找学习
 */
public class FindFragment extends BaseFragment {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_find;
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {

    }
}
