/*
 * Shows a help-and-feedback screen whose three rows all use this activity's own onClick, which
 * either closes the screen or opens one of two follow-up screens. initView looks up views in the
 * layout set by setContentLayout, so that layout has to be set first.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brabevel.ywl.R;

/**
 * 帮助与反馈
 */
public class HelpAndFeedBackActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title;

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_help_and_feed_back);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("帮助与反馈");
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.ll_common_problem).setOnClickListener(this);
        findViewById(R.id.ll_feedback_reply).setOnClickListener(this);
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
    }

    @Override
    public void onClick(View v) {
        // Tells the rows apart by the clicked view's id; an id not listed here falls through the
        // switch and does nothing.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_common_problem:
                startActivity(new Intent(this, CommonProblemActivity.class));
                break;
            case R.id.ll_feedback_reply:
                startActivity(new Intent(this, FeedBackReplyActivity.class));
                break;
        }
    }
}
