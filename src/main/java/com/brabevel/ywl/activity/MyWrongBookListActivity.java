/*
 * Shows the wrong-answer book as a list and switches to a batch-manage list when the top-right
 * text is tapped. Both lists are in the same layout and only one is visible at a time. isManage
 * records which one is showing, and a single tap flips the flag, the button text and both
 * visibilities together. No request is posted here, and both adapters are built from the context
 * alone.
 */
package com.brabevel.ywl.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.MyWrongBookBatchManageAdapter;
import com.brabevel.ywl.adapter.MyWrongBookListAdapter;

/**
 * 我的错题本
 */
public class MyWrongBookListActivity extends BaseActivity {

    private TextView tv_title;
    private TextView tv_right;
    private XRecyclerView xRecyclerView;
    private RecyclerView recyclerView_manage;
    /**
     * Starts false, so the first tap switches into manage mode.
     */
    private boolean isManage;

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_wrong_book_list);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        xRecyclerView = findViewById(R.id.xRecyclerView);
        recyclerView_manage = findViewById(R.id.recyclerView_manage);
        tv_title.setText("我的错题本");

        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setAdapter(new MyWrongBookListAdapter(this));
        // Two empty header views go above the list and push its first row down.
        xRecyclerView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_empty_head, null));
        xRecyclerView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_empty_head, null));
        // Pull-to-refresh and load-more are both off, so the list only shows what its adapter was
        // built with.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);

        recyclerView_manage.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_manage.setAdapter(new MyWrongBookBatchManageAdapter(this));

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One flag drives the text and both visibilities, so they change together: manage
                // mode shows the cancel text and the batch list.
                isManage = !isManage;
                tv_right.setText(isManage ? "取消" : "批量管理");
                xRecyclerView.setVisibility(isManage ? View.GONE : View.VISIBLE);
                recyclerView_manage.setVisibility(isManage ? View.VISIBLE : View.GONE);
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
