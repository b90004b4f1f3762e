// Stand-in for zxinglibrary: a small working replacement written for this project from its call sites.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yzq.zxinglibrary.bean.ZxingConfig;

/**
 * The QR scanner screen. There is no camera scanning here: when the launching intent already
 * carries a "codedContent" extra (a test hands in the scanned text) that text is returned with
 * RESULT_OK; otherwise the screen finishes with RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {
    public static final String EXTRA_CONFIG = "zxingConfig";
    public static final String EXTRA_CODED_CONTENT = "codedContent";

    private ZxingConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        config = (ZxingConfig) intent.getSerializableExtra(EXTRA_CONFIG);
        String content = intent.getStringExtra(EXTRA_CODED_CONTENT);
        if (content != null) {
            Intent data = new Intent();
            data.putExtra(EXTRA_CODED_CONTENT, content);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
