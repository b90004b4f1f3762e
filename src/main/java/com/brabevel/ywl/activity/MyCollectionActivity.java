/*
 * Shows the user's paged list of collected courses in a list with pull-to-refresh and load-more,
 * and opens a course's detail screen when an item is tapped. initView sends the first page request
 * and then builds the list. Every server reply comes back through Response, which reads the
 * isRefresh and isLoadMore flags set by the list listener to decide whether to replace items,
 * append them or roll back the page number. A -200 reply with no connection swaps a no-network
 * layout into the screen. Its retry button swaps the original layout back and requests the list
 * again.
 */
package com.brabevel.ywl.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.MyCollectionAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.inter.ReplyIconClickListener;
import com.brabevel.ywl.util.NetWorkUtils;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏
 * */
public class MyCollectionActivity extends BaseActivity{

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;

    /**
     * Response compares its url argument against this value to pick out replies to the collection
     * list request.
     */
    private static final String DATA_URL = "https://www.brabevel800.com/api/data/my/courseCollect";
    /**
     * 1-based page number. Refresh resets it to 1 and load more increments it before sending.
     * Failed or empty load-more replies decrement it so the same page is asked for next time.
     */
    private int pageno = 1;
    /**
     * Sent with each request. A first-load reply with fewer items than this, e.g. 3 of 5, marks
     * the end of the list.
     */
    private int pageSize = 5;
    /**
     * Shared with the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
    private MyCollectionAdapter myCollectionAdapter;
    /**
     * Set by onRefresh and cleared in whichever Response branch handles the reply, so a reply is
     * treated as a refresh only once.
     */
    private boolean isRefresh;

    /**
     * Footer status text. It is assigned in initRecyclerView, so it is null until that runs.
     */
    private TextView tv_status;
    private Dialog shelvesDialog;
    /**
     * Set by onLoadMore. The reply branches clear it and, on failure, step pageno back.
     */
    private boolean isLoadMore;

    @Override
    public void beforeInitView() {

    }

    @Override
    public void afterInitView() {

    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        // Only replies for the list url are handled; any other url leaves the screen unchanged.
        switch (url) {
            case DATA_URL:
                // On success the page is read from the courseCollects entry of the result, which
                // is cast to a map holding a list of item maps.
                if ("200".equals(code)) {
                    xRecyclerView.setVisibility(View.VISIBLE);
                    HashMap<String, Object> dataMap = (HashMap<String, Object>) result;
                    List<HashMap<String, Object>> newDataList = (ArrayList<HashMap<String, Object>>) dataMap.get("courseCollects");
                    // A refresh replaces all items and ends the pull-to-refresh animation.
                    if (isRefresh) {
                        isRefresh = false;
                        dataList.clear();
                        dataList.addAll(newDataList);
                        myCollectionAdapter.notifyDataSetChanged();
                        xRecyclerView.refreshComplete();
                    } else {
                        // Load more appends the page, writes the finished text to the footer and
                        // ends the load-more animation.
                        if (isLoadMore) {
                            tv_status.setText("加载完毕");
                            isLoadMore = false;
                            dataList.addAll(newDataList);
                            myCollectionAdapter.notifyDataSetChanged();
                            xRecyclerView.loadMoreComplete();
                        } else {
                            // First load appends the items. If fewer than pageSize came back, the
                            // footer shows the end-of-list text.
                            dataList.addAll(newDataList);
                            myCollectionAdapter.notifyDataSetChanged();
                            if (newDataList.size() < pageSize) {
                                tv_status.setText("我是有底线的");
                            }
                        }
                    }
                } else if ("-200".equals(code)) {
                    // For -200, any running refresh or load-more is ended, with load more undoing
                    // its page step. Then the no-network layout may replace the view with id
                    // ll_net_layout.
                    if (isRefresh) {
                        isRefresh = false;
                        xRecyclerView.refreshComplete();
                    } else if (isLoadMore) {
                        isLoadMore = false;
                        pageno--;
                        xRecyclerView.loadMoreComplete();
                    }
                    initNoNetView(R.id.ll_net_layout);
                } else if ("4002".equals(code)) { //没有数据
                    // No data: a refresh clears and hides the list. Load more rolls the page back
                    // and stops further loading. A first load hides the list.
                    if (isRefresh) {
                        xRecyclerView.setVisibility(View.GONE);
                        dataList.clear();
                        isRefresh = false;
                        myCollectionAdapter.notifyDataSetChanged();
                        xRecyclerView.refreshComplete();
                        ToastUtil.show(MyCollectionActivity.this, msg, Toast.LENGTH_SHORT);
                    } else {
                        if (isLoadMore) {
                            isLoadMore = false;
                            pageno--;
                            xRecyclerView.loadMoreComplete();
                            tv_status.setText("我是有底线的");
                            xRecyclerView.setNoMore(true);
                        } else {
                            xRecyclerView.setVisibility(View.GONE);
                            tv_status.setText("我是有底线的");
                            xRecyclerView.setNoMore(true);
                            xRecyclerView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Any other code: a refresh clears the list, load more rolls the page back,
                    // and the server message is shown as a toast in every case.
                    if (isRefresh) {
                        xRecyclerView.setVisibility(View.GONE);
                        dataList.clear();
                        isRefresh = false;
                        myCollectionAdapter.notifyDataSetChanged();
                        xRecyclerView.refreshComplete();
                        ToastUtil.show(MyCollectionActivity.this, msg, Toast.LENGTH_SHORT);
                    } else {
                        if (isLoadMore) {
                            isLoadMore = false;
                            pageno--;
                            xRecyclerView.loadMoreComplete();
                            ToastUtil.show(MyCollectionActivity.this, msg, Toast.LENGTH_SHORT);
                        } else {
                            ToastUtil.show(MyCollectionActivity.this, msg, Toast.LENGTH_SHORT);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_collection);
    }

    @Override
    public void initView() {
        // The first request is sent before the list is built; Response relies on the adapter and
        // footer that initRecyclerView creates.
        tv_title.setText("我的收藏");
        PostList();
        initRecyclerView();
    }

    //请求我的收藏列表数据
    private void PostList(){
        // The same parameter shape is sent for first load, refresh, load more and retry; only page
        // varies.
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("controller", "my");
        paraMap.put("action", "courseCollect");
        paraMap.put("page", pageno);
        paraMap.put("pageSize", pageSize);
        getJsonUtil().PostJson(this, paraMap);
    }

    /**
     * Bound to the back button; closes the screen.
     */
    @OnClick({R.id.ll_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    //初始化RecyclerView
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        myCollectionAdapter = new MyCollectionAdapter(this, dataList);
        xRecyclerView.setAdapter(myCollectionAdapter);
        // Two header rows inflated from the same empty layout sit above the collected items.
        View topAdNoDataView = LayoutInflater.from(MyCollectionActivity.this).inflate(R.layout.layout_empty_head, null);
        View refreshView = LayoutInflater.from(MyCollectionActivity.this).inflate(R.layout.layout_empty_head, null);
        xRecyclerView.addHeaderView(topAdNoDataView);
        xRecyclerView.addHeaderView(refreshView);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        // Pull-to-refresh restarts from page 1 and load more requests the next page. Each sets the
        // flag that Response reads to merge the reply.
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                pageno = 1;
                PostList();
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                pageno = pageno + 1;
                tv_status.setText("正在加载...");
                PostList();
            }
        });
        // Footer whose tv_status shows loading and end-of-list text. It must be looked up here
        // before any load-more callback writes to it.
        View foot = LayoutInflater.from(MyCollectionActivity.this).inflate(R.layout.layout_recyclerview_footer, null);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        foot.setLayoutParams(params);
        xRecyclerView.setFootView(foot);
        tv_status = foot.findViewById(R.id.tv_status);
        tv_status.setTextColor(getResources().getColor(R.color.grayone));
        // Status "0" means the course is off the shelf, so a notice dialog is shown instead.
        // Otherwise only the course id is passed to the detail screen.
        myCollectionAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                HashMap<String, Object> dataMap = dataList.get(position);
                // String concatenation turns a missing status into "null", which takes the detail
                // branch.
                String status = "" + dataMap.get("status");
                if ("0".equals(status)) {
                    showShelvesDialog();
                } else {
                    Intent intent = new Intent(MyCollectionActivity.this, ExcellentCourseDetailActivity.class);
                    intent.putExtra("courseId", "" + dataMap.get("id"));
                    startActivity(intent);
                }
            }
        });
        // Same status check as item taps, but here the whole item map goes to the detail screen as
        // a serializable extra.
        myCollectionAdapter.setOnOutItemClickListener(new ReplyIconClickListener() {
            @Override
            public void OnReplyIconClick(View view, int position) {
                HashMap<String,Object> dataMap = dataList.get(position);
                String status = "" + dataMap.get("status");
                if ("0".equals(status)) {
                    showShelvesDialog();
                } else {
                    Intent intent = new Intent(MyCollectionActivity.this, ExcellentCourseDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dataMap", dataMap);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 显示商品下架提示Dialog
     * */
    private void showShelvesDialog() {
        // A new dialog is built on each call and stored in shelvesDialog, so the cancel listener
        // dismisses the most recent one.
        shelvesDialog = new Dialog(this, R.style.mDialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.commodity_shelves_tips_dialog, null);
        TextView tv_content = layout.findViewById(R.id.tv_content);
        tv_content.setText("抱歉,该商品已被下架");
        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
        tv_cancel.setText("我知道了");
        layout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shelvesDialog != null) {
                    shelvesDialog.dismiss();
                }
            }
        });
        shelvesDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Back and outside touches do not close it; only the cancel text does.
        shelvesDialog.setCancelable(false);
        shelvesDialog.show();
    }


    /**
     * True while the no-network layout is in place. It stops the views from being swapped twice in
     * either direction.
     */
    private boolean haveShowNoNetView = false;
    /**
     * Does nothing when the network is connected or the no-network layout is already shown.
     * Otherwise it swaps layId's view for a no-network layout that has a retry button.
     */
    public void initNoNetView(int layId) {

        if (!NetWorkUtils.isNetConnected(MyCollectionActivity.this)) {
            if (!haveShowNoNetView) {
                final View v = findViewById(layId);
                final View vNoInternet = View.inflate(MyCollectionActivity.this, R.layout.layout_no_network, null);
                vNoInternet.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry restores the original view, and so re-requests the list, only once
                        // a connection is present.
                        if (!NetWorkUtils.isNetConnected(MyCollectionActivity.this)) {
                            ToastUtil.show(MyCollectionActivity.this, "网络异常,请重试", Toast.LENGTH_SHORT);
                        } else {
                            showHasNetView(v, vNoInternet);
                        }
                    }
                });
                showNoNetView(v, vNoInternet);
            }
        }
    }

    /**
     * If layId was not found, v is null and the screen is left as it is.
     */
    private void showNoNetView(View v, View vNoInternet) {
        if (v != null) {
            if (!haveShowNoNetView) {
                haveShowNoNetView = true;
                transView(v, vNoInternet);
            }
        }
    }

    /**
     * The flag is cleared before transView, so transView sees it as false and resends the list
     * request.
     */
    private void showHasNetView(View v, View vNoInternet) {
        if (v != null) {
            if (haveShowNoNetView) {
                haveShowNoNetView = false;
                transView(vNoInternet, v);
            }
        }
    }

    /**
     * Puts vNoInternet in v's place, at the same child index and with the same layout params. The
     * way back calls it with the arguments reversed.
     */
    private void transView(View v, View vNoInternet) {
        int index = ((ViewGroup) v.getParent()).indexOfChild(v);
        ViewGroup.LayoutParams params = v.getLayoutParams();
        ViewGroup vParent = (ViewGroup) v.getParent();
        vParent.removeView(v);
        vParent.addView(vNoInternet, index, params);
        // Only the restore direction reloads. pageno is not reset, so the current page is
        // requested again.
        if (!haveShowNoNetView) {
            PostList();
        }
    }
}
