package com.brabevel.ywl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

/**
 * 习题讲解：选择页
 */
public class ExampleExplainSelectPageActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.ll_lokc_now_layout)
    LinearLayout ll_lokc_now_layout;
    @BindView(R.id.ll_lock_already_layout)
    LinearLayout ll_lock_already_layout;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_unlock)
    TextView tv_unlock;

    private String id;

    @Override
    protected void handleIntent(Intent intent) {
        if (intent != null) {
            id = intent.getStringExtra("id");
        }
    }

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_example_explain_select_page);
    }

    @Override
    public void initView() {
        tv_title.setText("习题讲解");
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        ll_lokc_now_layout.setVisibility(View.VISIBLE);
        ll_lock_already_layout.setVisibility(View.GONE);
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
    }

    @OnClick({R.id.ll_back, R.id.ll_unlock_now})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_unlock_now:
                Intent intent = new Intent(this, SettleCenterExampleActivity.class);
                intent.putExtra("xtjjId", id);
                startActivity(intent);
                break;
        }
    }
}
