package com.brabevel.ywl.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.OnlineHearingAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.LearningPathDao2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 在线听力列表
 */
public class OnlineHearingActivity extends BaseActivity {

    private TextView tv_title;
    private XRecyclerView xRecyclerView;
    private OnlineHearingAdapter onlineHearingAdapter;
    private List<HashMap<String, Object>> dataList = new ArrayList<>();
    private String DB_NAME = Constanst.userPhoneNum + "_online_hearing_learning_info.db";
    private String TABLE_NAME = "onlineHearingLearning";

    @Override
    public void beforeInitView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_online_hearing);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        xRecyclerView = findViewById(R.id.xRecyclerView);
        tv_title.setText("在线听力");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        onlineHearingAdapter = new OnlineHearingAdapter(this, dataList, false, null);
        xRecyclerView.setAdapter(onlineHearingAdapter);
        xRecyclerView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_empty_head, null));
        xRecyclerView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_empty_head, null));
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        onlineHearingAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                new LearningPathDao2(OnlineHearingActivity.this, TABLE_NAME, DB_NAME).insert(dataList.get(position));
                HashMap<String, Object> map = dataList.get(position);
                Intent intent = new Intent(OnlineHearingActivity.this, OnlineHearingDetailActivity.class);
                intent.putExtra("url", map.get("url") + "");
                intent.putExtra("id", map.get("id") + "");
                startActivity(intent);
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
