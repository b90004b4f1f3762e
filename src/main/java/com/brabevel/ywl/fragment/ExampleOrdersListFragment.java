/*
 * Shows a paged list of orders, filtered by the "index" argument, in an XRecyclerView with
 * pull-to-refresh and load-more. PostList builds each request from index, pageno and pageSize.
 * Response then branches on retCode and on the isRefresh/isLoadMore flags that the loading
 * listener sets, so it can replace the list, append to it, or roll back pageno. dataList is shared
 * with the adapter, so each change is followed by notifyDataSetChanged. Item taps open order
 * details, a delisted-item dialog, or a payment or explain screen, and when offline a no-network
 * view is swapped in whose retry button swaps it back and reloads.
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
import com.brabevel.ywl.activity.ExampleExplainSelectPageActivity;
import com.brabevel.ywl.activity.ExampleOrderDetailActivity;
import com.brabevel.ywl.activity.OrderPaymentExampleActivity;
import com.brabevel.ywl.adapter.ExampleOrdersListAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.inter.ReplyIconClickListener;
import com.brabevel.ywl.util.NetWorkUtils;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExampleOrdersListFragment extends BaseFragment {

    private static final String DATA_URL= "https://www.brabevel800.com/api/data/myXtjjOrder/lists";
    /**
     * The adapter built in initRecyclerView holds this same list, so the list is never reassigned,
     * only cleared or appended to.
     */
    private List<HashMap<String, Object>> dataList = new ArrayList<>();
    /**
     * Set by the loading listener before PostList and cleared in Response. When both are false,
     * Response treats the reply as a first load, from onLazyLoad or a retry.
     */
    private boolean isRefresh,isLoadMore;
    /**
     * pageno starts at 1. onLoadMore increments it before requesting, and failed load-more replies
     * decrement it again, so the next attempt asks for the same page.
     */
    private int pageno=1,pageSize=5;
    private TextView tv_status;
    private ExampleOrdersListAdapter exampleOrdersListAdapter;
    /**
     * True while the no-network layout is in the view tree. It stops a second copy from being
     * inflated and decides whether transView reloads.
     */
    private boolean haveShowNoNetView=false;
    /**
     * Order status filter read from the arguments in initViewsAndEvents. Zero means no filter.
     */
    private int index ;
    private Dialog shelvesDialog;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.ll_nothing_layout)
    LinearLayout ll_nothing_layout;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_orders_list;
    }

    @Override
    public void onLazyLoad() {
        // Both mode flags are false here, so Response appends the first page instead of clearing.
        PostList();
    }

    private void PostList(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("controller","myXtjjOrder");
        map.put("action", "lists");
        // Status 0 is sent as an empty string and any other value as the int. For example, index 2
        // sends orderStatus 2.
        if(index==0){
            map.put("orderStatus","");
        }else{
            map.put("orderStatus",index);
        }
        map.put("page", pageno);
        map.put("pageSize", pageSize);
        getJsonUtil().PostJson(getActivity(), map);
    }

    @Override
    protected void Response(String retCode, String RetMsg, String TempUri, Object ResponseData) {
        // Only replies whose TempUri equals DATA_URL are handled. Any other URI is ignored.
        switch (TempUri) {
            case DATA_URL:
                if("200".equals(retCode)){
                    // The payload is cast to a map and its "orders" entry to a list of row maps.
                    // The list may be null, which the branches below check.
                    ArrayList<HashMap<String, Object>> ordertList =  (ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>)ResponseData).get("orders");
                    // Refresh replaces the whole list and shows the empty layout when the page has
                    // no rows.
                    if (isRefresh) {
                        if(ordertList!=null&&ordertList.size()>0){
                            ll_nothing_layout.setVisibility(View.GONE);
                        }else{
                            ll_nothing_layout.setVisibility(View.VISIBLE);
                        }
                        isRefresh = false;
                        dataList.clear();
                        if (ordertList != null) {
                            dataList.addAll(ordertList);
                        }
                        exampleOrdersListAdapter.notifyDataSetChanged();
                        xRecyclerView.refreshComplete();
                    } else if (isLoadMore) {
                        tv_status.setText("加载完毕");
                        isLoadMore = false;
                        dataList.addAll(ordertList);
                        exampleOrdersListAdapter.notifyDataSetChanged();
                        xRecyclerView.loadMoreComplete();
                    } else {
                        if(ordertList!=null&&ordertList.size()>0){
                            ll_nothing_layout.setVisibility(View.GONE);
                        }else{
                            ll_nothing_layout.setVisibility(View.VISIBLE);
                        }
                        if (ordertList != null) {
                            dataList.addAll(ordertList);
                        }
                        exampleOrdersListAdapter.notifyDataSetChanged();
                        if(ordertList==null||ordertList.size()<pageSize){
                            tv_status.setText("我是有底线的");
                        }
                    }
                }else if("-200".equals(retCode)){
                    if (isRefresh) {
                        isRefresh = false;
                        xRecyclerView.refreshComplete();
                    } else if (isLoadMore) {
                        isLoadMore = false;
                        pageno--;
                        xRecyclerView.loadMoreComplete();
                    }
                    initNoNetView(R.id.ll_net_layout);
                }else{
                    if (isRefresh) {
                        dataList.clear();
                        isRefresh = false;
                        exampleOrdersListAdapter.notifyDataSetChanged();
                        xRecyclerView.refreshComplete();
                        if ("4002".equals(retCode)) {
                            ll_nothing_layout.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.show(getActivity(), RetMsg, Toast.LENGTH_SHORT);
                        }
                    } else if(isLoadMore){
                        isLoadMore = false;
                        // For example, if page 3 fails, pageno returns to 2, so the next load-more
                        // asks for page 3 again.
                        pageno--;
                        xRecyclerView.loadMoreComplete();
                        if ("4002".equals(retCode)) {
                            tv_status.setText("我是有底线的");
                            // Stops XRecyclerView from firing further load-more callbacks.
                            xRecyclerView.setNoMore(true);
                        } else {
                            ToastUtil.show(getActivity(), RetMsg, Toast.LENGTH_SHORT);
                        }
                    }else {
                        // A first load that gets "4002" shows the empty layout and disables
                        // load-more.
                        if ("4002".equals(retCode)) {
                            tv_status.setText("我是有底线的");
                            xRecyclerView.setNoMore(true);
                            ll_nothing_layout.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.show(getActivity(), RetMsg, Toast.LENGTH_SHORT);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViewsAndEvents(View view) {
        Bundle bundle = getArguments();
        // Bundle.getInt returns 0 when "index" is absent, which PostList treats as no status
        // filter.
        index = bundle.getInt("index");
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        xRecyclerView.setLayoutManager(layoutManager);
        // The adapter is given dataList itself, so Response only needs notifyDataSetChanged to
        // update the rows.
        exampleOrdersListAdapter = new ExampleOrdersListAdapter(getActivity(), dataList);
        xRecyclerView.setAdapter(exampleOrdersListAdapter);
        View topView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        View topView2 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        xRecyclerView.addHeaderView(topView);
        xRecyclerView.addHeaderView(topView2);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(22);// 设置下拉刷新样式
        xRecyclerView.setLoadingMoreProgressStyle(22);// 上拉加载时显示

        // These callbacks set the mode flag and pageno before PostList, and Response reads both
        // when the reply arrives.
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // Refresh always restarts at page 1, and Response clears the old rows.
                pageno = 1;
                PostList();
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // Incremented before the request, so the request carries the page being loaded.
                pageno++;
                tv_status.setText("正在加载...");
                PostList();
            }
        });

        // The footer's tv_status is assigned below. onLoadMore and Response write load progress
        // and end-of-list text into it.
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer, null);  //加载布局
        LinearLayout.LayoutParams footParas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);  //设置布局参数
        footParas.gravity = Gravity.CENTER;  //设置子布局的对齐方式
        footView.setLayoutParams(footParas);
        xRecyclerView.setFootView(footView);  //给XrecyclerView添加尾部布局
        footView.setBackgroundColor(getResources().getColor(R.color.light_gray19));
        tv_status = footView.findViewById(R.id.tv_status);
        tv_status.setTextColor(getResources().getColor(R.color.grayone));

        // If the row's course has status "0", a dialog appears instead of the detail screen. The
        // "" + prefix turns a missing status into "null", which opens the detail screen.
        exampleOrdersListAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                HashMap<String, Object> hashMap = dataList.get(position);
                // Each row is expected to carry a "course" map. The orderId is passed on as a
                // string.
                HashMap<String, Object> course = (HashMap<String, Object>) hashMap.get("course");
                String status = "" + course.get("status");
                if("0".equals(status)){
                    showShelvesDialog();
                }else{
                    Intent intent = new Intent(getActivity(), ExampleOrderDetailActivity.class);
                    intent.putExtra("orderId","" + hashMap.get("orderId"));
                    startActivity(intent);
                }
            }
        });
        // The second clickable area behaves the same as a tap on the whole row.
        exampleOrdersListAdapter.setOnOutItemClickListener(new ReplyIconClickListener() {
            @Override
            public void OnReplyIconClick(View view, int position) {
                HashMap<String, Object> hashMap = dataList.get(position);
                HashMap<String, Object> course = (HashMap<String, Object>) hashMap.get("course");
                String status = "" + course.get("status");
                if("0".equals(status)){
                    showShelvesDialog();
                }else{
                    Intent intent = new Intent(getActivity(), ExampleOrderDetailActivity.class);
                    intent.putExtra("orderId","" + hashMap.get("orderId"));
                    startActivity(intent);
                }
            }
        });
        // The operation button routes by payStatus. 1 opens payment with type "1", the course id
        // and the orderId; 2, 3 and 4 open the explain page with the course id; other values do
        // nothing.
        exampleOrdersListAdapter.setOnOperationClickListener(new ReplyIconClickListener() {
            @Override
            public void OnReplyIconClick(View view, int position) {
                HashMap<String, Object> hashMap = dataList.get(position);
                // payStatus must be an integer, or a string form of one, for parseInt to succeed.
                int payStatus = Integer.parseInt("" + hashMap.get("payStatus"));
                HashMap<String, Object> course = (HashMap<String, Object>) hashMap.get("course");
                switch (payStatus){
                    case 1:
                        Intent intent = new Intent(getActivity(), OrderPaymentExampleActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("exampleId", ""+course.get("id"));
                        intent.putExtra("orderId", "" + hashMap.get("orderId"));
                        startActivity(intent);
                        break;
                    case 2:
                        Intent intent2 = new Intent(getActivity(), ExampleExplainSelectPageActivity.class);
                        intent2.putExtra("id",""+course.get("id"));
                        startActivity(intent2);
                        break;
                    case 3:
                        Intent intent3 = new Intent(getActivity(), ExampleExplainSelectPageActivity.class);
                        intent3.putExtra("id",""+course.get("id"));
                        startActivity(intent3);
                        break;
                    case 4:
                        Intent intent4 = new Intent(getActivity(), ExampleExplainSelectPageActivity.class);
                        intent4.putExtra("id",""+course.get("id"));
                        startActivity(intent4);
                        break;
                }
            }
        });
    }

    private void showShelvesDialog() {
        // A new dialog is built on each call and stored in shelvesDialog, so the cancel button
        // dismisses the latest one.
        shelvesDialog = new Dialog(getActivity(), R.style.mDialog);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.commodity_shelves_tips_dialog, null);
        TextView tv_content = layout.findViewById(R.id.tv_content);
        tv_content.setText("抱歉,该商品已被下架");
        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
        tv_cancel.setText("我知道了");
        layout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(shelvesDialog!=null){shelvesDialog.dismiss();}
            }
        });
        shelvesDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Not cancelable, so back and outside taps are ignored and only the button closes it.
        shelvesDialog.setCancelable(false);
        shelvesDialog.show();
    }

    public void initNoNetView(int viewid) {
        // Acts only when offline and the no-network view is not already shown. It replaces the
        // view with id viewid in place.
        if (!NetWorkUtils.isNetConnected(getActivity())&&!haveShowNoNetView) {
            final View replaceView = getView().findViewById(viewid);
            final View noNetView = View.inflate(getActivity(), R.layout.layout_no_network, null);
            View tv_retry = noNetView.findViewById(R.id.tv_retry);
            tv_retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry checks connectivity again and keeps the no-network view while still
                    // offline.
                    if (!NetWorkUtils.isNetConnected(getActivity())) {
                        ToastUtil.show(getActivity(), "网络异常,请重试", Toast.LENGTH_SHORT);
                        return;
                    }
                    showHasNetView(replaceView, noNetView);
                }
            });
            showNoNetView(replaceView, noNetView);
        }
    }
    private void showNoNetView(View replaceView, View noNetView) {
        // The flag is set before transView runs, so transView sees "shown" and does not reload.
        if (replaceView != null&&!haveShowNoNetView)
        {
            haveShowNoNetView=true;
            transView(replaceView, noNetView);
        }
    }
    private void showHasNetView(View replaceView, View noNetView) {
        if (replaceView != null&&haveShowNoNetView) {
            // The flag is cleared first, so transView reloads the list after restoring the
            // original view.
            haveShowNoNetView=false;
            transView(noNetView, replaceView);
        }
    }

    /**
     * Puts wantShowView in wantHideView's slot, using the same child index and layout params, so
     * the layout keeps its order. When the no-network view has just been removed, it reloads via
     * PostList with both mode flags as they were.
     */
    private void transView(View wantHideView, View wantShowView) {
        int index = ((ViewGroup)wantHideView.getParent()).indexOfChild(wantHideView);
        ViewGroup.LayoutParams params = wantHideView.getLayoutParams();
        ViewGroup parent = (ViewGroup) wantHideView.getParent();
        parent.removeView(wantHideView);
        parent.addView(wantShowView, index, params);
        if(!haveShowNoNetView){
            PostList();
        }
    }
}
