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
 * 收货地址管理
 */
public class AddressManageActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.ll_add_new_address)
    LinearLayout ll_add_new_address;

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_address_manage);
    }

    @Override
    public void initView() {
        tv_title.setText("收货地址");
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
    }

    @OnClick({R.id.ll_back, R.id.tv_new_address})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_new_address:
                startActivity(new Intent(this, AddressEditActivity.class));
                break;
        }
    }
}
