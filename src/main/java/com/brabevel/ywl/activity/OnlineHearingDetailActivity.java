package com.brabevel.ywl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brabevel.ywl.R;
import com.brabevel.ywl.util.WebViewUtil;
import com.brabevel.ywl.view.MyWebView;

/**
 * 在线听力播放页：url 为听力地址，id 为听力 id
 */
public class OnlineHearingDetailActivity extends BaseActivity {

    private TextView tv_title;
    private MyWebView webView;
    private String url;
    private String id;

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent != null) {
            url = intent.getStringExtra("url");
            id = intent.getStringExtra("id");
        }
    }

    @Override
    public void beforeInitView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_online_hearing_detail);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        webView = findViewById(R.id.webView);
        tv_title.setText("在线听力");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebViewUtil.setWebViewSettings(webView);
        if (WebViewUtil.isURL2(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void afterInitView() {

    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {

    }
}
