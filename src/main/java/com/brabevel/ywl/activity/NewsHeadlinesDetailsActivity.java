package com.brabevel.ywl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brabevel.ywl.R;

/**
 * 新闻详情
 */
public class NewsHeadlinesDetailsActivity extends BaseActivity {

    private TextView tv_title;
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
        tv_title.setText("新闻详情");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
