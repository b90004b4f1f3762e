package com.brabevel.ywl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brabevel.ywl.R;

import java.util.HashMap;

/**
 * 群文件
 */
public class GroupFileSingleActivity extends BaseActivity {

    private TextView tv_title;
    private TextView tv_file_name;
    private HashMap<String, Object> dataMap;

    @Override
    protected void handleIntent(Intent intent) {
        if (intent != null) {
            dataMap = (HashMap<String, Object>) intent.getSerializableExtra("dataMap");
        }
    }

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_group_file_single);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("群文件");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_file_name = findViewById(R.id.tv_file_name);
        tv_file_name.setText(dataMap.get("title") + "");
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
    }
}
