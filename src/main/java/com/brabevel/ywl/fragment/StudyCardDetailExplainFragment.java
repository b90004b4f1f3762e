/*
 * Shows a web page whose address is taken from the "shareUrl" argument. The page loads in
 * initViewsAndEvents, while onLazyLoad and Response do nothing, so this fragment sends no requests
 * of its own.
 */
package com.brabevel.ywl.fragment;

import android.view.View;

import butterknife.BindView;

import com.brabevel.ywl.R;
import com.brabevel.ywl.util.WebViewUtil;
import com.brabevel.ywl.view.MyWebView;

public class StudyCardDetailExplainFragment extends BaseFragment {
    @BindView(R.id.myWebView)
    MyWebView myWebView;
    private String shareUrl;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_study_card_detail_explain;
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    protected void Response(String tag, String message, String Url, Object ReturnCode) {
    }

    @Override
    protected void initViewsAndEvents(View mFragmentView) {
        // An arguments bundle with "shareUrl" is required; without a bundle this line throws.
        shareUrl = getArguments().getString("shareUrl");
        WebViewUtil.setWebViewSettings(myWebView);
        myWebView.loadUrl(shareUrl);


    }
}
