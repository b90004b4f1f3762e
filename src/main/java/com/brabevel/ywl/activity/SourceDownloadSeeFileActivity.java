/*
 * Shows a downloaded file. Files with an image extension go to an ImageView through Glide, and any
 * other type goes to a TbsReaderView placed in the tbsView container. handleIntent reads the file
 * name and path from the intent before initView uses them. onDestroy stops the reader only if one
 * was created.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tencent.smtt.sdk.TbsReaderView;
import com.brabevel.ywl.R;

import java.io.File;

/**
 * 资源下载-文件查看
 */
public class SourceDownloadSeeFileActivity extends BaseActivity implements TbsReaderView.ReaderCallback {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tbsView)
    RelativeLayout tbsView;

    private String fileName;
    private String filePath;
    private TbsReaderView mTbsReaderView;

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
        // The type is the text after the last dot, lower-cased; for example, /a/b/Notes.PDF gives
        // pdf, and a path with no dot yields the whole path, because lastIndexOf returns -1.
        String type = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
        // Only png, jpg, jpeg and gif count as images; every other type goes to the reader.
        if ("png".equals(type) || "jpg".equals(type) || "jpeg".equals(type) || "gif".equals(type)) {
            tbsView.setVisibility(View.GONE);
            iv.setVisibility(View.VISIBLE);
            Glide.with(this).load(new File(filePath)).into(iv);
        } else {
            iv.setVisibility(View.GONE);
            tbsView.setVisibility(View.VISIBLE);
            openDocument(type);
        }
    }

    private void openDocument(String type) {
        // The reader runs on the X5 engine; where it is refused (this SDK build refuses it on every
        // device) its constructor throws and the container stays empty.
        try {
            mTbsReaderView = new TbsReaderView(this, this);
        } catch (RuntimeException | IllegalAccessError e) {
            return;
        }
        // -1 for both sizes is MATCH_PARENT, so the reader fills the container.
        tbsView.addView(mTbsReaderView, new RelativeLayout.LayoutParams(-1, -1));
        Bundle bundle = new Bundle();
        bundle.putString(TbsReaderView.KEY_FILE_PATH, filePath);
        // The reader gets the app's cache directory as its temp path.
        bundle.putString(TbsReaderView.KEY_TEMP_PATH, getCacheDir().getPath());
        // The file is opened only when preOpen accepts this type; otherwise the container stays
        // blank.
        if (mTbsReaderView.preOpen(type, false)) {
            mTbsReaderView.openFile(bundle);
        }
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTbsReaderView stays null for images and when construction failed, hence the check.
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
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
