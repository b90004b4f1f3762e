/*
 * Loads the user's study card orders five at a time into a pull-to-refresh list, filtered by the
 * "index" fragment argument. PostList sends the request, and Response merges each reply into
 * dataList. How it merges depends on the isRefresh and isLoadMore flags, which the list callbacks
 * set before posting. Row taps open the order or card detail screens, unless the card's status is
 * "0", which shows a non-cancelable dialog instead. A "-200" reply while offline swaps in a retry
 * view, and that view reloads the list once the connection is back.
 */
package com.brabevel.ywl.fragment;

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

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.StudyCardDetailActivity;
import com.brabevel.ywl.activity.StudyCardOrderDetailActivity;
import com.brabevel.ywl.adapter.StudyCardOrdersListAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.inter.ReplyIconClickListener;
import com.brabevel.ywl.util.NetWorkUtils;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StudyCardOrderListFragment extends BaseFragment {
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.ll_nothing_layout)
    LinearLayout ll_nothing_layout;
    /**
     * Shared by reference with the adapter, so every change here is followed by
     * notifyDataSetChanged; it holds the raw order maps from the reply's "orders" array.
     */
    private List<HashMap<String, Object>> dataList = new ArrayList<>();
    private StudyCardOrdersListAdapter studyCardOrdersListAdapter;
    /**
     * onRefresh and onLoadMore set these before posting, and Response clears them. Response tests
     * isRefresh first, so if both were set the reply would be handled as a refresh.
     */
    private boolean isRefresh;
    private boolean isLoadMore;
    /**
     * 1-based page sent as "page". Refresh resets it to 1, load-more increments it before posting,
     * and a failed load-more decrements it again.
     */
    private int pageno = 1;
    private TextView tv_status;
    /**
     * Used only as the key that Response compares against method_key; replies with any other key
     * are ignored.
     */
    private final static String DATA_URL = "https://www.brabevel800.com/api/data/myCardOrder/lists";
    /**
     * Status tab taken from the "index" argument; 0 sends an empty orderStatus, which means no
     * status filter.
     */
    private int index;
    /**
     * Sent with every request. A first load that returns fewer orders than this shows the
     * end-of-list footer text.
     */
    private int pageSize = 5;
    private Dialog shelvesDialog;

    @Override
    public void onLazyLoad() {
        PostList();
    }

    /**
     * The reply arrives later through Response, so callers set isRefresh or isLoadMore before
     * calling this. Example: index 3 sends orderStatus "3", while index 0 sends "".
     */
    private void PostList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("controller", "myCardOrder");
        map.put("action", "lists");
        if (this.index == 0) {
            map.put("orderStatus", "");
        } else {
            map.put("orderStatus", (this.index) + "");
        }
        map.put("page", pageno);
        map.put("pageSize", pageSize);
        getJsonUtil().PostJson(getActivity(), map);
    }

    @Override
    protected void Response(String code, String msg, String method_key, Object data) {
        switch (method_key) {
            case DATA_URL:
                if ("200".equals(code)) {
                    // data is cast to a map without a check. orders may be null, and each branch
                    // below checks for that before adding it.
                    ArrayList<HashMap<String, Object>> orders = (ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>) data).get("orders");
                    // A refresh replaces the whole list with page 1 and shows the empty layout
                    // only if that page had no orders.
                    if (isRefresh) {
                        if (orders == null || orders.size() <= 0) {
                            ll_nothing_layout.setVisibility(View.VISIBLE);
                        } else {
                            ll_nothing_layout.setVisibility(View.GONE);
                        }
                        this.isRefresh = false;
                        this.dataList.clear();
                        if (orders != null) {
                            this.dataList.addAll(orders);
                        }
                        studyCardOrdersListAdapter.notifyDataSetChanged();
                        xRecyclerView.refreshComplete();
                    } else if (isLoadMore) {
                        tv_status.setText("加载完毕");
                        this.isLoadMore = false;
                        if (orders != null) {
                            this.dataList.addAll(orders);
                        }
                        studyCardOrdersListAdapter.notifyDataSetChanged();
                        xRecyclerView.loadMoreComplete();
                    } else {
                        if (orders != null && orders.size() > 0) {
                            ll_nothing_layout.setVisibility(View.GONE);
                        } else {
                            ll_nothing_layout.setVisibility(View.VISIBLE);
                        }
                        if (orders != null) {
                            this.dataList.addAll(orders);
                        }
                        studyCardOrdersListAdapter.notifyDataSetChanged();
                        if (orders == null || orders.size() < pageSize) {
                            tv_status.setText("我是有底线的");
                        }
                    }
                } else if ("-200".equals(code)) {
                    if (isRefresh) {
                        isRefresh = false;
                        xRecyclerView.refreshComplete();
                    } else if (isLoadMore) {
                        isLoadMore = false;
                        // Undoes the increment from onLoadMore so the next attempt asks for the
                        // same page. Example: loading page 3 fails, pageno returns to 2, and the
                        // next load-more posts 3 again.
                        pageno--;
                        xRecyclerView.loadMoreComplete();
                    }
                    // Swaps in the offline view only when the device is actually disconnected; a
                    // "-200" while connected changes nothing visible.
                    initNoNetView(R.id.ll_net_layout);
                } else {
                    if (isRefresh) {
                        dataList.clear();
                        this.isRefresh = false;
                        studyCardOrdersListAdapter.notifyDataSetChanged();
                        xRecyclerView.refreshComplete();
                        // On refresh, "4002" leaves the list cleared and shows the empty layout
                        // instead of a toast.
                        if ("4002".equals(code)) {
                            ll_nothing_layout.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
                        }
                    } else if (isLoadMore) {
                        isLoadMore = false;
                        pageno--;
                        xRecyclerView.loadMoreComplete();
                        // On load-more, "4002" marks the list as having no more pages, so
                        // XRecyclerView stops asking for more.
                        if ("4002".equals(code)) {
                            tv_status.setText("我是有底线的");
                            xRecyclerView.setNoMore(true);
                        } else {
                            ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
                        }
                    } else {
                        if ("4002".equals(code)) {
                            tv_status.setText("我是有底线的");
                            xRecyclerView.setNoMore(true);
                            ll_nothing_layout.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_orders_list;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        // getInt returns 0 when "index" is absent, which sends no status filter.
        index = getArguments().getInt("index");
        initRecyclerView();
    }

    /**
     * Attaches the adapter to dataList and adds two empty header views. It enables refresh and
     * load-more, installs the three row listeners and sets up the footer. tv_status is assigned
     * only here, and both onLoadMore and Response write to it, so this must run before either of
     * them.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        xRecyclerView.setLayoutManager(linearLayoutManager);
        studyCardOrdersListAdapter = new StudyCardOrdersListAdapter(getActivity(), dataList);
        xRecyclerView.setAdapter(studyCardOrdersListAdapter);
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        View header1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        xRecyclerView.addHeaderView(header);
        xRecyclerView.addHeaderView(header1);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(22);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // Refresh always restarts at page 1; Response then clears dataList before adding
                // the reply.
                pageno = 1;
                PostList();
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // Advanced before posting so that PostList sends the next page number; Response
                // rolls it back on failure.
                pageno++;
                tv_status.setText("正在加载...");
                PostList();
            }
        });
        studyCardOrdersListAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                // position indexes dataList directly. The card's "status" is concatenated to a
                // String, so a numeric 0 and the string "0" both block navigation and show the
                // dialog.
                HashMap<String, Object> stringObjectHashMap = dataList.get(position);
                HashMap<String, Object> card = (HashMap<String, Object>) stringObjectHashMap.get("card");
                if ("0".equals(card.get("status") + "")) {
                    showShelvesDialog();
                    return;
                }
                Intent intent = new Intent(getActivity(), StudyCardOrderDetailActivity.class);
                intent.putExtra("orderId", stringObjectHashMap.get("orderId") + "");
                startActivity(intent);
            }
        });
        // Same check and navigation as the row click, wired to a separate view inside each row.
        studyCardOrdersListAdapter.setOnOutItemClickListener(new ReplyIconClickListener() {
            @Override
            public void OnReplyIconClick(View view, int position) {
                HashMap<String, Object> stringObjectHashMap = dataList.get(position);
                HashMap<String, Object> card = (HashMap<String, Object>) stringObjectHashMap.get("card");
                if ("0".equals(card.get("status") + "")) {
                    showShelvesDialog();
                    return;
                }
                Intent intent = new Intent(getActivity(), StudyCardOrderDetailActivity.class);
                intent.putExtra("orderId", stringObjectHashMap.get("orderId") + "");
                startActivity(intent);
            }
        });
        // Opens the card detail screen with a serializable map of the card id and orderId, but
        // only for payStatus "4", "3" or "1". Any other payStatus, including a missing one that
        // becomes "null", does nothing once the status check passes.
        studyCardOrdersListAdapter.setOnBuyClickListener(new ReplyIconClickListener() {
            @Override
            public void OnReplyIconClick(View view, int position) {
                HashMap<String, Object> stringObjectHashMap = dataList.get(position);
                HashMap<String, Object> card = (HashMap<String, Object>) stringObjectHashMap.get("card");
                String payStatus = stringObjectHashMap.get("payStatus") + "";
                if ("0".equals(card.get("status") + "")) {
                    showShelvesDialog();
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                switch (payStatus) {
                    case "4":
                        map.put("id", card.get("id") + "");
                        map.put("orderId", stringObjectHashMap.get("orderId") + "");
                        Intent intent = new Intent(getActivity(), StudyCardDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("dataMap", map);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "3":
                        map.put("id", card.get("id") + "");
                        map.put("orderId", stringObjectHashMap.get("orderId") + "");
                        Intent intent1 = new Intent(getActivity(), StudyCardDetailActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("dataMap", map);
                        intent1.putExtras(bundle1);
                        startActivity(intent1);
                        break;

                    case "1":
                        map.put("id", card.get("id") + "");
                        map.put("orderId", stringObjectHashMap.get("orderId") + "");
                        Intent intent2 = new Intent(getActivity(), StudyCardDetailActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("dataMap", map);
                        intent2.putExtras(bundle2);
                        startActivity(intent2);
                        break;
                }
            }
        });
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        footView.setLayoutParams(layoutParams);
        xRecyclerView.setFootView(footView);
        footView.setBackgroundColor(getResources().getColor(R.color.light_gray19));
        tv_status = footView.findViewById(R.id.tv_status);
        tv_status.setTextColor(getResources().getColor(R.color.grayone));
    }

    /**
     * Builds a new dialog on every call and keeps the latest one in shelvesDialog.
     * setCancelable(false) stops back presses and outside taps from closing it, so only tv_cancel
     * dismisses it.
     */
    private void showShelvesDialog() {
        shelvesDialog = new Dialog(getActivity(), R.style.mDialog);
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = layoutInflater.inflate(R.layout.commodity_shelves_tips_dialog, null);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        tv_content.setText("抱歉,该商品已被下架");
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        tv_cancel.setText("我知道了");
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shelvesDialog != null) {
                    shelvesDialog.dismiss();
                }
            }
        });
        shelvesDialog.setContentView(inflate, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shelvesDialog.setCancelable(false);
        shelvesDialog.show();
    }

    /**
     * True while the offline view is in place. It stops a second swap and tells transView whether
     * to reload.
     */
    private boolean haveShowNoNetView = false;

    /**
     * Returns at once when connected or when the offline view is already showing. Otherwise it
     * looks up oldId in the fragment's root, inflates the offline layout and swaps it in. Retry
     * rechecks the connection and either shows a toast or swaps the original view back, which
     * reloads the list.
     */
    public void initNoNetView(int oldId) {
        if (NetWorkUtils.isNetConnected(getActivity())) {
            return;
        } else if (!haveShowNoNetView) {
            View oldView = getView().findViewById(oldId);
            final View nonetView = View.inflate(getActivity(), R.layout.layout_no_network, null);
            nonetView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean netConnected = NetWorkUtils.isNetConnected(getActivity());
                    if (!netConnected) {
                        ToastUtil.show(getActivity(), "网络异常,请重试", Toast.LENGTH_SHORT);
                    } else {
                        showHasNetView(oldView, nonetView);
                    }
                }
            });
            showNoNetView(oldView, nonetView);
        }
    }

    /**
     * The flag is set before transView so that transView skips reloading. A null oldView leaves
     * both the flag and the layout unchanged.
     */
    private void showNoNetView(View oldView, View nonetView) {
        if (oldView != null && !haveShowNoNetView) {
            haveShowNoNetView = true;
            transView(oldView, nonetView);
        }

    }

    /**
     * The flag is cleared before transView so that transView calls PostList once the original view
     * is back.
     */
    private void showHasNetView(View oldView, View nonetView) {
        if (oldView != null && haveShowNoNetView) {
            haveShowNoNetView = false;
            transView(nonetView, oldView);
        }

    }

    /**
     * Puts toView into view's parent at the same child index, with view's layout params, so it
     * takes the same place and size. view must already be attached to a ViewGroup.
     */
    private void transView(View view, View toView) {
        ViewGroup parent = (ViewGroup) view.getParent();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int index = parent.indexOfChild(view);
        parent.removeView(view);
        parent.addView(toView, index, layoutParams);
        // Only the swap back reloads. The "-200" path has already cleared both flags, so Response
        // handles the reload as a first load.
        if (!haveShowNoNetView) {
            PostList();
        }
    }
}
