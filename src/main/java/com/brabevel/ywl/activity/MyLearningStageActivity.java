package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.SelectLearningGradeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的学习阶段
 */
public class MyLearningStageActivity extends BaseActivity {

    private TextView tv_title;
    private RecyclerView recyclerView;
    private List<HashMap<String, Object>> gradeList = new ArrayList<>();
    private SelectLearningGradeAdapter selectLearningGradeAdapter;

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_learning_stage);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recyclerView);
        tv_title.setText("我的学习阶段");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        selectLearningGradeAdapter = new SelectLearningGradeAdapter(this, gradeList);
        recyclerView.setAdapter(selectLearningGradeAdapter);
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
