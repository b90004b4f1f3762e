package com.brabevel.ywl.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.ExampleExplainMainListAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 习题讲解
 */
public class ExampleExplainMainActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.recyclerView_title)
    RecyclerView recyclerView_title;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_subject)
    TextView tv_subject;
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    @BindView(R.id.ll_net_layout)
    LinearLayout ll_net_layout;

    private List<HashMap<String, Object>> dataList = new ArrayList<>();
    private ExampleExplainMainListAdapter exampleExplainMainListAdapter;

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_example_explain_main);
    }

    @Override
    public void initView() {
        tv_title.setText("习题讲解");
        recyclerView_title.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        xRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        exampleExplainMainListAdapter = new ExampleExplainMainListAdapter(this, dataList, false, null);
        xRecyclerView.setAdapter(exampleExplainMainListAdapter);
        xRecyclerView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_empty_head, null));
        xRecyclerView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_empty_head, null));
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        exampleExplainMainListAdapter.setonItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                Intent intent = new Intent(ExampleExplainMainActivity.this, ExampleExplainSelectPageActivity.class);
                intent.putExtra("id", dataList.get(position).get("id") + "");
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

    @OnClick({R.id.ll_back, R.id.ll_shaixuan_banben, R.id.ll_shaixuan_kemu, R.id.ll_shaixuan_nianji})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
