package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabevel.ywl.R;
import com.brabevel.ywl.view.MyGridView;

/**
 * 发帖
 */
public class ApplyPostActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_content)
    EditText et_content;

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_apply_post);
    }

    @Override
    public void initView() {
        tv_title.setText("发帖");
        tv_right.setText("发布");
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
    }

    @OnClick({R.id.ll_back, R.id.tv_right})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
