/*
 * Help-answer screen that shows one web page in a configured MyWebView under a fixed title.
 * handleIntent stores the "url" extra, and initView loads it.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabevel.ywl.R;
import com.brabevel.ywl.util.WebViewUtil;
import com.brabevel.ywl.view.MyWebView;

public class CommonProblemAnswerActivity extends BaseActivity {

    @BindView(R.id.webView)
    MyWebView webView;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private String url;

    @Override
    protected void Response(String tag, String msg, String url, Object response) {

    }

    @Override
    public void beforeInitView() {

    }

    @Override
    protected void handleIntent(Intent intent) {
        if (null != intent) {
            // If the extra is absent, url stays null and that null is what loadUrl receives.
            url = intent.getStringExtra("url");
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_common_problem_answer);
    }

    @Override
    public void initView() {
        tv_title.setText("常见问题");
        // Settings are applied before loadUrl so they affect the first page load.
        WebViewUtil.setWebViewSettings(webView);
        webView.loadUrl(url);
    }

    @Override
    public void afterInitView() {

    }

    @OnClick({R.id.ll_back})
    public void OnClick(View view) {
        // Only ll_back is bound to this handler; it closes the screen.
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }
}
