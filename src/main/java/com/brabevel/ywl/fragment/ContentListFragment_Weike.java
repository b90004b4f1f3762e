package com.brabevel.ywl.fragment;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

/**
 * 微课内容列表
 */
public class ContentListFragment_Weike extends BaseFragment {
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_content_list_weike;
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {

    }
}
