/*
 * Shows one news item. handleIntent reads the item id from the launching intent, initView sets up
 * the title bar and web view, and afterInitView posts a detail request for that id behind a
 * loading dialog. Response fills the title, time and HTML body from the reply's data map on
 * success; otherwise it shows the server's message.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevel.ywl.R;
import com.brabevel.ywl.util.ToastUtil;
import com.brabevel.ywl.util.WebViewUtil;
import com.brabevel.ywl.view.MyWebView;

import java.util.HashMap;

/**
 * 新闻详情
 */
public class NewsHeadlinesDetailsActivity extends BaseActivity {

    /**
     * The reply address for the detail request; Response ignores replies that come back for any
     * other address.
     */
    private static final String detailUrl = "https://www.brabevel800.com/api/data/news/detail";

    private TextView tv_title;
    private TextView tv_news_title;
    private TextView tv_time;
    private MyWebView webView;
    /**
     * Stays null if the intent carried no id, and the request is then sent with a null id.
     */
    private String id;

    @Override
    protected void handleIntent(Intent intent) {
        if (intent != null) {
            id = intent.getStringExtra("id");
        }
    }

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_news_headlines_details);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_news_title = findViewById(R.id.tv_news_title);
        tv_time = findViewById(R.id.tv_time);
        webView = findViewById(R.id.webView);
        tv_title.setText("新闻详情");
        WebViewUtil.setWebViewSettings(webView);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void afterInitView() {
        // The loading dialog is closed in Response once the detail reply arrives, whether the
        // request worked or not.
        showLoadingDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("controller", "news");
        map.put("action", "detail");
        map.put("id", id);
        getJsonUtil().PostJson(this, map);
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        switch (url) {
            case detailUrl:
                dismissLoadingDialog();
                // Success needs both code 200 and a status that reads as 0 when turned to text;
                // anything else takes the toast branch.
                if ("200".equals(code) && "0".equals(((HashMap<String, Object>) result).get("status") + "")) {
                    HashMap<String, Object> dataMap = (HashMap<String, Object>) ((HashMap<String, Object>) result).get("data");
                    tv_news_title.setText(dataMap.get("title") + "");
                    tv_time.setText(dataMap.get("add_time") + "");
                    // The content is loaded as an HTML string with no base URL, so relative links
                    // inside it have nothing to resolve against.
                    webView.loadDataWithBaseURL(null, dataMap.get("content") + "", "text/html", "utf-8", null);
                } else {
                    ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                }
                break;
        }
    }
}
