/*
 * Shows the recharge screen: ButterKnife binds the title, the right-hand label and the list,
 * initView sets the title, and the bound back row closes the screen.
 */
package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabevel.ywl.R;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity {

    /**
     * ButterKnife injects these fields from the layout ids; this class never assigns them.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_recharge);
    }

    @Override
    public void initView() {
        tv_title.setText("充值");
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
    }

    /**
     * Only ll_back is bound, so the switch has a single case.
     */
    @OnClick({R.id.ll_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
