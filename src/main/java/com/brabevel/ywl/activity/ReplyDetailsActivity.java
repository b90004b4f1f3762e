package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

/**
 * 回复详情
 */
public class ReplyDetailsActivity extends BaseActivity {

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.et_write_comments)
    EditText et_write_comments;
    @BindView(R.id.tv_comments_release)
    TextView tv_comments_release;
    @BindView(R.id.tv_reply_count)
    TextView tv_reply_count;
    @BindView(R.id.ll_write_comments_txt)
    LinearLayout ll_write_comments_txt;
    @BindView(R.id.ll_write_comments_et)
    LinearLayout ll_write_comments_et;

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_reply_details);
    }

    @Override
    public void initView() {
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
    }

    @OnClick({R.id.ll_back, R.id.et_write_comments, R.id.tv_comments_release})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
