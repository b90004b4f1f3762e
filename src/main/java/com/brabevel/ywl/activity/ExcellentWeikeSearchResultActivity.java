package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

/**
 * 精品微课搜索结果
 */
public class ExcellentWeikeSearchResultActivity extends BaseActivity {

    @BindView(R.id.tv_search_layout)
    TextView tv_search_layout;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.tv_renqi_highest)
    TextView tv_renqi_highest;
    @BindView(R.id.tv_click_rate)
    TextView tv_click_rate;
    @BindView(R.id.tv_time_sort)
    TextView tv_time_sort;
    @BindView(R.id.iv_time_sort)
    ImageView iv_time_sort;

    @Override
    public void beforeInitView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_excellent_weike_search_result);
    }

    @Override
    public void initView() {

    }

    @Override
    public void afterInitView() {

    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {

    }

    @OnClick({R.id.tv_search_layout, R.id.tv_renqi_highest, R.id.tv_click_rate, R.id.iv_back, R.id.ll_time_sort, R.id.ll_subject_classification})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
