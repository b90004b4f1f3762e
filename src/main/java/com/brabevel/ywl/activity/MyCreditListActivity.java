/*
 * Shows the user's current points in a list header, with a paged list of point records below it
 * that supports load more but not pull-to-refresh. initView shows an animated loading overlay and
 * sends the first page request. Response hides the overlay, writes the score into the header and
 * appends records. It uses isLoadMore to choose between ending the load-more animation and rolling
 * back the page number. Tapping the points header opens CreditMallActivity.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.MyCreditAdapter;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的积分记录
 * */
public class MyCreditListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    private TextView tv_current_credit;//当前积分
    private LinearLayout ll_my_credit;//我的积分
    /**
     * Response compares its url argument to this value to pick out score log replies.
     */
    private static final String DATA_URL =  "https://www.brabevel800.com/api/data/user/myScoreLog";
    /**
     * 1-based page number. Load more increments it before sending, and load-more replies without
     * records decrement it.
     */
    private int pageno = 1;
    /**
     * Shared with the adapter by reference; it is only ever appended to.
     */
    private List<HashMap> creditRecordList = new ArrayList<HashMap>();
    private MyCreditAdapter myCreditAdapter;
    /**
     * Set in onLoadMore and cleared by Response, which uses it to choose between updating the
     * footer and showing a toast.
     */
    private boolean isLoadMore = false;
    private TextView tv_status; //上拉加载状态显示
    @BindView(R.id.ll_preload_layout)
    LinearLayout ll_preload_layout;
    @BindView(R.id.iv_preload_layout)
    ImageView iv_preload_layout;
    @BindView(R.id.tv_preload_layout)
    TextView tv_preload_layout;
    /**
     * Set by showLoadingLayout. dismissLoadingLayout calls stop on it, so showLoadingLayout must
     * run first.
     */
    private AnimationDrawable drawable;


    @Override
    public void beforeInitView() {

    }

    @Override
    public void afterInitView() {

    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        switch (url) {
            case DATA_URL:
                // Every reply for this url hides the loading overlay, whatever its code.
                dismissLoadingLayout();
                // A 200 code still carries its own status in the result; only status "0" is
                // treated as success.
                if ("200".equals(code)) {
                    HashMap dataMap = (HashMap) result;
                    //请求成功的情况
                    if ("0".equals("" + dataMap.get("status"))) {
                        HashMap listDataMap = (HashMap) dataMap.get("data");
                        // The score is rewritten on every successful reply, including load-more
                        // pages.
                        tv_current_credit.setText("" + listDataMap.get("score"));
                        ArrayList<HashMap> newDataList = (ArrayList<HashMap>) listDataMap.get("scoreLog");
                        // A null or empty scoreLog is treated as having no more records.
                        if (newDataList != null && newDataList.size() > 0) {
                            if (isLoadMore) {
                                xRecyclerView.loadMoreComplete();
                                isLoadMore = false;
                                creditRecordList.addAll(newDataList);
                            } else {
                                creditRecordList.addAll(newDataList);
                            }
                            myCreditAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page during load more rolls the page back, shows the
                            // server's msg in the footer and stops further loading. On the first
                            // load the msg is shown as a toast.
                            if (isLoadMore) {
                                xRecyclerView.loadMoreComplete();
                                isLoadMore = false;
                                pageno--;
                                tv_status.setText("" + dataMap.get("msg"));
                                xRecyclerView.setNoMore(true);
                            } else {
                                ToastUtil.show(MyCreditListActivity.this, "" + dataMap.get("msg"), Toast.LENGTH_SHORT);
                            }
                        }
                    } else {//请求失败的情况
                        // Inner status failure: handled like an empty page, using the result's
                        // msg.
                        if (isLoadMore) {
                            isLoadMore = false;
                            pageno--;
                            xRecyclerView.loadMoreComplete();
                            tv_status.setText("" + dataMap.get("msg"));
                            xRecyclerView.setNoMore(true);
                        } else {
                            ToastUtil.show(MyCreditListActivity.this, "" + dataMap.get("msg"), Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    // Any other code: load more rolls the page back but does not call setNoMore,
                    // so loading more can be tried again.
                    if (isLoadMore) {
                        isLoadMore = false;
                        pageno--;
                        xRecyclerView.loadMoreComplete();
                        tv_status.setText(msg);
                    } else {
                        ToastUtil.show(MyCreditListActivity.this, msg, Toast.LENGTH_SHORT);
                    }
                }
                break;

        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_credit_list);
    }

    @Override
    public void initView() {
       // The overlay is shown before the request so that dismissLoadingLayout finds a drawable to
       // stop.
       showLoadingLayout();
        tv_title.setText("我的积分");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("说明");
        PostList();
        initRecyclerView();
    }

    private void PostList(){
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("controller", "user");
        paraMap.put("action", "myScoreLog");
        // The page is sent as a string, and no page size is sent.
        paraMap.put("page", "" + pageno);
        getJsonUtil().PostJson(this, paraMap);
    }

    @OnClick({R.id.ll_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyCreditListActivity.this);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        myCreditAdapter = new MyCreditAdapter(MyCreditListActivity.this, creditRecordList);
        xRecyclerView.setAdapter(myCreditAdapter);
        View headView = LayoutInflater.from(MyCreditListActivity.this).inflate(R.layout.head_my_credit, null);
        initHeaderView(headView);
        View refreshView = LayoutInflater.from(MyCreditListActivity.this).inflate(R.layout.layout_empty_head, null);
        xRecyclerView.addHeaderView(headView);
        xRecyclerView.addHeaderView(refreshView);
        // Pull-to-refresh is disabled, which is why onRefresh is left empty.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }
            @Override
            public void onLoadMore() {
                isLoadMore = true;
                pageno = pageno + 1;
                PostList();
                tv_status.setText("正在加载...");
            }
        });
        // Footer whose tv_status is written by onLoadMore and by Response.
        View foot = LayoutInflater.from(MyCreditListActivity.this).inflate(R.layout.layout_recyclerview_footer, null);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        foot.setLayoutParams(params);
        xRecyclerView.setFootView(foot);
        tv_status = foot.findViewById(R.id.tv_status);
        tv_status.setTextColor(getResources().getColor(R.color.grayone));
    }

    /**
     * 初始化头部布局
     * */
    private void initHeaderView(View headView) {
        // Header views are looked up from the inflated header before it is added to the list.
        tv_current_credit = headView.findViewById(R.id.tv_current_credit);
        ll_my_credit = headView.findViewById(R.id.ll_my_credit);
        ll_my_credit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCreditListActivity.this, CreditMallActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 显示加载布局
     * */
    private void showLoadingLayout() {
        ll_preload_layout.setVisibility(View.VISIBLE);
        iv_preload_layout.setImageResource(R.drawable.animation_boy_running);
        // The cast requires the image resource to be an animation list, which start then plays.
        drawable = (AnimationDrawable) iv_preload_layout.getDrawable();
        drawable.start();
        tv_preload_layout.setText("努力加载中...");
        tv_preload_layout.setTextColor(getResources().getColor(R.color.normal_black));
    }

    /**
     * 隐藏布局
     * */
    private void dismissLoadingLayout() {
        // Stops the animation and hides the overlay. It depends on drawable having been set by
        // showLoadingLayout.
        drawable.stop();
        ll_preload_layout.setVisibility(View.GONE);
    }
}
