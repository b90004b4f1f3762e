package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.SignInAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 签到（签到排行）
 */
public class SignInActivity extends BaseActivity {

    private TextView tv_title;
    private RecyclerView recyclerView;
    private List<HashMap<String, Object>> rankingsList = new ArrayList<>();
    private SignInAdapter signInAdapter;

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_sign_in);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recyclerView);
        tv_title.setText("签到");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        signInAdapter = new SignInAdapter(this, rankingsList);
        recyclerView.setAdapter(signInAdapter);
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
