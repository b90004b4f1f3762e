/*
 * Shows the user's coupons in a paged list with pull-to-refresh. Each request sends the current
 * pageno and pageSize. The reply arrives in Response, which checks the isRefresh and isLoadMore
 * flags set by the list's listener. From them it decides whether to replace the list, append to
 * it, or treat the reply as a first load, and it writes the outcome into the footer's tv_status.
 * initRecyclerView must run before any reply arrives, because Response uses the adapter and
 * tv_status that it creates.
 */
package com.brabevel.ywl.fragment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.YouhuiCouponAdapter;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YouhuiCouponFragment extends BaseFragment {

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;

    private static final String DATA_URL = "https://www.brabevel800.com/api/data/coupons/my";

    /**
     * Passed to the adapter in initRecyclerView. Every change to it here is followed by
     * notifyDataSetChanged.
     */
    private List<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
    private boolean isRefresh;
    private boolean isLoadMore;
    /**
     * One-based page index. A refresh resets it to 1, a load-more increments it before the
     * request, and a failed load-more decrements it again.
     */
    private int pageno = 1;
    private int pageSize = 5;
    private TextView tv_status;
    private YouhuiCouponAdapter youhuiCouponAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_youhui_coupon;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        initRecyclerView();
    }

    @Override
    public void onLazyLoad() {
        PostList();
    }

    /**
     * Reads pageno when called, so callers must set it first. The page size stays at 5.
     */
    private void PostList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("controller", "coupons");
        params.put("action", "my");
        params.put("page", pageno);
        params.put("pageSize", pageSize);

        getJsonUtil().PostJson(getActivity(), params);
    }

    @Override
    protected void Response(String status, String msg, String url, Object datas) {
        // Only replies for DATA_URL are handled; a reply for any other url falls through the
        // switch and is ignored.
        switch (url) {
            case DATA_URL:
                // status is compared as a string, and "200" means success. The reply's rows are
                // read from its couponList entry.
                if ("200".equals(status)) {
                    HashMap<String, Object> responseHashMap = (HashMap<String, Object>) datas;
                    ArrayList<HashMap<String, Object>> couponList = (ArrayList<HashMap<String, Object>>) responseHashMap.get("couponList");

                    if (isRefresh) {
                        isRefresh = false;
                        dataList.clear();
                        dataList.addAll(couponList);
                        youhuiCouponAdapter.notifyDataSetChanged();
                        xRecyclerView.refreshComplete();

                        if (couponList.size() == 0)
                            tv_status.setText(R.string.nothing_here);
                    } else if (isLoadMore) {
                        tv_status.setText(R.string.load_complete);
                        isLoadMore = false;
                        dataList.addAll(couponList);
                        youhuiCouponAdapter.notifyDataSetChanged();
                        xRecyclerView.loadMoreComplete();
                    } else {
                        dataList.addAll(couponList);
                        youhuiCouponAdapter.notifyDataSetChanged();

                        // On a first load, a short page means there are no further pages. For
                        // example, 3 items with pageSize 5 shows no_loadmore, a full page of 5
                        // leaves the footer unchanged, and an empty page shows nothing_here.
                        if (couponList.size() > 0 && couponList.size() < pageSize) {
                            tv_status.setText(R.string.no_loadmore);
                        } else if (couponList.size() == 0) {
                            tv_status.setText(R.string.nothing_here);
                        }
                    }
                } else {
                    if (isRefresh) {
                        dataList.clear();
                        isRefresh = false;
                        youhuiCouponAdapter.notifyDataSetChanged();
                        xRecyclerView.refreshComplete();

                        // Status 4002 is treated as an empty result rather than an error, so the
                        // footer shows nothing_here instead of the server's message.
                        if ("4002".equals(status)) {
                            tv_status.setText(R.string.nothing_here);
                        } else {
                            tv_status.setText(msg);
                        }
                    } else if (isLoadMore) {
                        isLoadMore = false;
                        // Undoes the increment from onLoadMore so the next attempt asks for the
                        // same page. If page 3 fails, pageno goes back to 2, and the next pull
                        // asks for 3 again.
                        pageno--;
                        xRecyclerView.loadMoreComplete();
                        if ("4002".equals(status)) {
                            tv_status.setText(R.string.no_loadmore);
                            // Marks the list as having no more pages, so it stops offering further
                            // load-more.
                            xRecyclerView.setNoMore(true);
                        } else {
                            tv_status.setText("");
                            ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
                        }
                    } else {
                        if ("4002".equals(status)) {
                            tv_status.setText(R.string.nothing_here);
                            xRecyclerView.setNoMore(true);
                        } else {
                            tv_status.setText("");
                            ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
                        }
                    }
                }
                break;
        }

    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        xRecyclerView.setLayoutManager(layoutManager);
        youhuiCouponAdapter = new YouhuiCouponAdapter(getActivity(), dataList);
        xRecyclerView.setAdapter(youhuiCouponAdapter);
        // Two copies of the empty head layout are added above the data rows. Each must be inflated
        // separately, because one view can have only one parent.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        View header1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);

        xRecyclerView.addHeaderView(header);
        xRecyclerView.addHeaderView(header1);

        xRecyclerView.setPullRefreshEnabled(true);//开启下拉刷新
        xRecyclerView.setLoadingMoreEnabled(true);//开启上拉加载更多
        xRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, and Response clears dataList before adding the
                // reply.
                isRefresh = true;
                pageno = 1;
                PostList();
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                pageno++;
                tv_status.setText("正在加载...");
                PostList();
            }
        });

        final View footView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the footer spans the full width and is
        // as tall as its content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.gravity = Gravity.CENTER;
        footView.setLayoutParams(params);
        xRecyclerView.setFootView(footView);
        // tv_status lives inside the footer, so every status message Response writes appears below
        // the last row.
        tv_status = footView.findViewById(R.id.tv_status);
        tv_status.setTextColor(getResources().getColor(R.color.grayone));
    }
}
