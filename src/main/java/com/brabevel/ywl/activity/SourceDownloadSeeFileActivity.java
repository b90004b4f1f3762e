package com.brabevel.ywl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brabevel.ywl.R;

import java.io.File;

/**
 * 资源下载-文件查看
 */
public class SourceDownloadSeeFileActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tbsView)
    RelativeLayout tbsView;

    private String fileName;
    private String filePath;

    @Override
    protected void handleIntent(Intent intent) {
        if (intent != null) {
            fileName = intent.getStringExtra("fileName");
            filePath = intent.getStringExtra("filePath");
        }
    }

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_source_download_see_file);
    }

    @Override
    public void initView() {
        tv_title.setText(fileName);
        String type = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
        if ("png".equals(type) || "jpg".equals(type) || "jpeg".equals(type) || "gif".equals(type)) {
            tbsView.setVisibility(View.GONE);
            iv.setVisibility(View.VISIBLE);
            Glide.with(this).load(new File(filePath)).into(iv);
        } else {
            iv.setVisibility(View.GONE);
            tbsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
    }

    @OnClick({R.id.ll_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
