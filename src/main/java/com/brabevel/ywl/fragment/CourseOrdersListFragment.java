/*
 * Shows a paged list of the user's course orders in an XRecyclerView, filtered by the status index
 * passed in the fragment arguments. PostList posts the current page and page size. Response merges
 * each reply into dataList, choosing refresh, load-more or first-load handling from the isRefresh
 * and isLoadMore flags, which the loading listener sets and Response clears. The footer text, the
 * empty-state layout and a swappable no-network view report the outcome. Item taps open the order
 * detail, a payment screen or the course page, or a dialog when the course has been taken off
 * sale.
 */
package com.brabevel.ywl.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.brabevel.ywl.activity.CourseOrderDetailActivity;
import com.brabevel.ywl.activity.ExcellentCourseDetailActivity;
import com.brabevel.ywl.activity.OrderPaymentCourseActivity;
import com.brabevel.ywl.adapter.CourseOrdersAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.inter.ReplyIconClickListener;
import com.brabevel.ywl.util.NetWorkUtils;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseOrdersListFragment extends BaseFragment {

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.ll_nothing_layout)
    LinearLayout ll_nothing_layout;

    private CourseOrdersAdapter courseOrdersAdapter;
    /**
     * Backing list shared with CourseOrdersAdapter and read by position in the click handlers, so
     * it is cleared and appended in place and never replaced.
     */
    private List<HashMap<String, Object>> dataList = new ArrayList<>();
    private static final String DATA_URL = "https://www.brabevel800.com/api/data/myOrder/lists";
    /**
     * pageno is the 1-based page to request; pageSize is both the size sent to the server and the
     * threshold for detecting the last page on first load.
     */
    private int pageno = 1, pageSize = 5;
    /**
     * Set by the loading listener before a request and cleared in Response; when both are false,
     * the reply is treated as the first load.
     */
    private boolean isRefresh, isLoadMore;
    private TextView tv_status;
    /**
     * Order status filter from the "index" argument; 0 sends an empty status string instead of the
     * number.
     */
    private int index;
    private Dialog shelvesDialog;

    @Override
    public void onLazyLoad() {
        PostList();
    }

    @Override
    protected void Response(String code, String msg, String url, Object response) {
        switch (url) {
            case DATA_URL:
                if ("200".equals(code)) {
                    // The page's orders come under the "orders" key of the response map and may be
                    // absent.
                    List<HashMap<String, Object>> dataList1 = (ArrayList<HashMap<String, Object>>) ((HashMap) response).get("orders");
                    // Refresh replaces the whole list with the returned page and shows the empty
                    // layout when it has no orders.
                    if (isRefresh) {
                        if (dataList1 != null && dataList1.size() > 0) {
                            ll_nothing_layout.setVisibility(View.GONE);
                        } else {
                            ll_nothing_layout.setVisibility(View.VISIBLE);
                        }
                        isRefresh = false;
                        dataList.clear();
                        if (dataList1 != null) {
                            dataList.addAll(dataList1);
                        }
                        courseOrdersAdapter.notifyDataSetChanged();
                        xRecyclerView.refreshComplete();
                    } else if (isLoadMore) {
                        tv_status.setText("加载完毕");
                        isLoadMore = false;
                        dataList.addAll(dataList1);
                        courseOrdersAdapter.notifyDataSetChanged();
                        xRecyclerView.loadMoreComplete();
                    } else {
                        if (dataList1 != null && dataList1.size() > 0) {
                            ll_nothing_layout.setVisibility(View.GONE);
                        } else {
                            ll_nothing_layout.setVisibility(View.VISIBLE);
                        }
                        if (dataList1 != null) {
                            dataList.addAll(dataList1);
                        }
                        courseOrdersAdapter.notifyDataSetChanged();
                        if (dataList1 == null || dataList1.size() < pageSize) {
                            tv_status.setText("我是有底线的");
                        }

                    }
                } else if ("-200".equals(code)) {
                    if (isRefresh) {
                        isRefresh = false;
                        xRecyclerView.refreshComplete();
                    } else if (isLoadMore) {
                        isLoadMore = false;
                        // onLoadMore raised pageno before posting, so a failed request for page 2
                        // brings it back to 1 and the next load-more asks for page 2 again.
                        pageno--;
                        xRecyclerView.loadMoreComplete();
                    }
                    initNoNetView(R.id.ll_net_layout);
                } else {
                    if (isRefresh) {
                        dataList.clear();
                        isRefresh = false;
                        courseOrdersAdapter.notifyDataSetChanged();
                        xRecyclerView.refreshComplete();
                        if ("4002".equals(code)) {
                            ll_nothing_layout.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
                        }
                    } else if (isLoadMore) {
                        isLoadMore = false;
                        pageno--;
                        xRecyclerView.loadMoreComplete();
                        if ("4002".equals(code)) {
                            tv_status.setText("我是有底线的");
                            // Stops further load-more once the server reports no more data.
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
    protected void initViewsAndEvents(View view) {
        // A missing "index" key reads as 0.
        index = getArguments().getInt("index");//0为全部
        initRecyclerView();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_orders_list;
    }

    /**
     * Builds the request from index, pageno and pageSize and posts it through the base class's
     * JSON helper; Response only handles replies whose url is DATA_URL.
     */
    private void PostList() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("controller", "myOrder");
        data.put("action", "lists");
        if (index == 0) {
            data.put("orderStatus", "");
        } else {
            data.put("orderStatus", index);
        }
        data.put("page", pageno);
        data.put("pageSize", pageSize);
        getJsonUtil().PostJson(getActivity(), data);
    }


    /**
     * Sets up the list, pull-to-refresh, load-more, the footer and three click listeners, and
     * assigns courseOrdersAdapter and tv_status, which Response and the loading listener depend
     * on.
     */
    private void initRecyclerView() {
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        xRecyclerView.setLayoutManager(mLayoutManager);
        courseOrdersAdapter = new CourseOrdersAdapter(getActivity(), dataList);
        xRecyclerView.setAdapter(courseOrdersAdapter);
        View empty_view1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        View empty_view2 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        // Two blank header views sit ahead of the orders.
        xRecyclerView.addHeaderView(empty_view1);
        xRecyclerView.addHeaderView(empty_view2);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(22);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {//上拉和刷新

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1; Response clears the old list when the reply arrives.
                isRefresh = true;
                pageno = 1;
                PostList();
            }

            @Override
            public void onLoadMore() {
                // pageno is raised before the request, and Response lowers it again if the request
                // fails.
                isLoadMore = true;
                pageno++;
                tv_status.setText("正在加载...");
                PostList();
            }
        });

        View view;
        view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        view.setLayoutParams(lp);
        // tv_status lives in this footer and carries the loading and end-of-list messages.
        xRecyclerView.setFootView(view);
        view.setBackgroundColor(getResources().getColor(R.color.light_gray19));
        tv_status = view.findViewById(R.id.tv_status);
        tv_status.setTextColor(getResources().getColor(R.color.grayone));

        courseOrdersAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                HashMap<String, Object> map = dataList.get(position);
                HashMap<String, Object> course = (HashMap<String, Object>) map.get("course");
                // The status is turned into text by concatenation, so any value whose text is "0"
                // opens the off-sale dialog instead of the detail page.
                String status = course.get("status") + "";
                if ("0".equals(status)) {//0下架
                    showShelvesDialog();
                } else {
                    Intent intent = new Intent(getActivity(), CourseOrderDetailActivity.class);
                    intent.putExtra("orderId", map.get("orderId") + "");
                    startActivity(intent);
                }
            }
        });
        // Same routing as an item tap, for the adapter's second click target.
        courseOrdersAdapter.setOnOutItemClickListener(new ReplyIconClickListener() {
            @Override
            public void OnReplyIconClick(View v, int position) {
                HashMap<String, Object> map = dataList.get(position);
                HashMap<String, Object> course = (HashMap<String, Object>) map.get("course");
                String status = course.get("status") + "";
                if ("0".equals(status)) {//0下架
                    showShelvesDialog();
                } else {
                    Intent intent = new Intent(getActivity(), CourseOrderDetailActivity.class);
                    intent.putExtra("orderId", map.get("orderId") + "");
                    startActivity(intent);
                }
            }
        });

        courseOrdersAdapter.setOnOperationClickListener(new ReplyIconClickListener() {
            @Override
            public void OnReplyIconClick(View v, int position) {
                HashMap<String, Object> map = dataList.get(position);
                // Routes by payStatus, which must parse as an integer: 1 opens payment for the
                // order with type "1", 2 opens the course page with isOrder set, and 3 and 4 open
                // the course page without it. Any other value does nothing.
                int payStatus = Integer.parseInt(map.get("payStatus") + "");
                HashMap<String, Object> course = (HashMap<String, Object>) map.get("course");
                switch (payStatus) {
                    case 1://立即支付
                        Intent intent1 = new Intent(getActivity(), OrderPaymentCourseActivity.class);
                        intent1.putExtra("type", "1");
                        intent1.putExtra("orderId", map.get("orderId") + "");
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent = new Intent(getActivity(), ExcellentCourseDetailActivity.class);
                        intent.putExtra("courseId", course.get("id") + "");
                        intent.putExtra("isOrder", true);
                        startActivity(intent);
                        break;
                    case 3:
                    case 4:
                        Intent intent2 = new Intent(getActivity(), ExcellentCourseDetailActivity.class);
                        intent2.putExtra("courseId", course.get("id") + "");
                        startActivity(intent2);
                        break;
                }

            }
        });
    }

    /**
     * Builds a new dialog on each call and keeps the latest one in shelvesDialog for the button
     * listener; because it is not cancelable, only the button closes it.
     */
    private void showShelvesDialog() {
        shelvesDialog = new Dialog(getActivity(), R.style.mDialog);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.commodity_shelves_tips_dialog, null);
        ((TextView) view.findViewById(R.id.tv_content)).setText("抱歉,该商品已被下架");
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setText("我知道了");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shelvesDialog != null) {
                    shelvesDialog.dismiss();
                }
            }
        });
        shelvesDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        shelvesDialog.setCancelable(false);
        shelvesDialog.show();
    }


    //网络ui数据处理
    private boolean haveShowNoNetView = false;

    //无网络
    public void initNoNetView(int page_layout) {
        // Acts only while the device is offline and the no-network view is not already shown, so
        // repeated failures do not stack replacement views.
        if (!NetWorkUtils.isNetConnected(getActivity()) && !haveShowNoNetView) {
            // The view found by page_layout is swapped out, and the retry button swaps it back
            // once connectivity returns.
            final View replaceView = getView().findViewById(page_layout);
            final View noNetView = View.inflate(getActivity(), R.layout.layout_no_network, null);
            noNetView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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

    /**
     * Sets the flag before swapping so transView does not reload while offline.
     */
    private void showNoNetView(View mReplaceView, View mNoNetView) {
        if (mReplaceView == null || haveShowNoNetView) {
            return;
        }
        haveShowNoNetView = true;
        transView(mReplaceView, mNoNetView);
    }

    /**
     * Clears the flag before swapping so transView reloads the list through PostList after the
     * original view is restored.
     */
    private void showHasNetView(View mReplaceView, View mNoNetView) {
        if (mReplaceView == null || !haveShowNoNetView) {
            return;
        }
        haveShowNoNetView = false;
        transView(mNoNetView, mReplaceView);
    }

    /**
     * Puts view2 in view1's slot in the same parent with view1's layout params, reading the index
     * and params before removing view1 so the layout is kept, then reloads if the no-network flag
     * is off.
     */
    private void transView(View view1, final View view2) {
        ViewGroup group = (ViewGroup) view1.getParent();
        int index = group.indexOfChild(view1);
        ViewGroup.LayoutParams layoutParams = view1.getLayoutParams();
        group = (ViewGroup) view1.getParent();
        group.removeView(view1);
        group.addView(view2, index, layoutParams);
        if (!haveShowNoNetView) {
            PostList();
        }
    }
}
