/*
 * Shows search results for worked-example entries in a three-column pull-to-refresh grid, fetched
 * page by page with the search keywords into dataList, which the adapter reads. Pull-to-refresh
 * and load-more set isRefresh or isLoadMore and move pageno before PostList sends the request.
 * Response reads those flags to replace the list, append a page or undo the page step, and clears
 * the flag it used. An animated loader covers the screen until the first reply arrives. When a
 * reply reports no network and the device is offline, a retry view stands in for the network
 * layout and refetches once a connection returns.
 */
package com.brabevel.ywl.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.ExampleExplainSelectPageActivity;
import com.brabevel.ywl.adapter.ExampleExplainMainListAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.LearningPathDao1;
import com.brabevel.ywl.util.NetWorkUtils;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MainSearchExampleExplainFragment extends BaseFragment {
    /**
     * Keywords sent with every request and handed to the adapter; saved and restored with the
     * instance state.
     */
    private String searchContent;
    private AnimationDrawable drawable;//布局动画
    /**
     * Page to request next: reset to 1 on refresh, raised before each load-more and lowered again
     * when that page fails or comes back empty, so a later pull asks for the same page.
     */
    private int pageno = 1;
    private ExampleExplainMainListAdapter exampleExplainMainListAdapter;
    /**
     * Set by onLoadMore and cleared by Response. Response checks isLoadMore before isRefresh, so
     * if both were set the reply would be handled as a load-more.
     */
    private boolean isLoadMore;
    private boolean isRefresh;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.ll_preload_layout)
    LinearLayout ll_preload_layout;
    @BindView(R.id.iv_preload_layout)
    ImageView iv_preload_layout;
    @BindView(R.id.tv_preload_layout)
    TextView tv_preload_layout;
    @BindView(R.id.ll_nothing_layout)
    LinearLayout ll_nothing_layout;
    /**
     * Status line in the list footer; assigned at the end of initXRecyclerView, so it exists
     * before onLoadMore or a load-more reply writes to it.
     */
    private TextView tv_status;

    /**
     * Rows shared with the adapter by reference; edits show on screen only after
     * notifyDataSetChanged.
     */
    private ArrayList<HashMap<String, Object>> dataList = new ArrayList<>();
    /**
     * Compared with the url handed to Response; replies for any other url fall through the switch
     * untouched.
     */
    private static final String DATA_URL = "https://www.brabevel800.com/api/data/xtjj/index";
    /**
     * Per-user database file for clicked rows, named from Constanst.userPhoneNum as it stands when
     * this object is created.
     */
    private String DB_NAME = Constanst.userPhoneNum + "_example_explain_learning_info.db";
    private String TABLE_NAME = "exampleExplainLearning";
    /**
     * After a restore this holds just the type entry.
     */
    private HashMap<String, Object> typeMap;

    public MainSearchExampleExplainFragment() {
    }

    /**
     * Stores filters and keywords directly; a fragment recreated by the system goes through the
     * empty constructor instead, and onCreate refills these fields from the saved state.
     */
    @SuppressLint("ValidFragment")
    public MainSearchExampleExplainFragment(HashMap<String, Object> typeMap, String searchContent) {
        this.typeMap = typeMap;
        this.searchContent = searchContent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when typeMap is still null, that is after the empty constructor, so values
        // given to the two-argument constructor are kept.
        if (savedInstanceState != null && typeMap == null) {
            typeMap = new HashMap<>();
            typeMap.put("type", savedInstanceState.getString("type"));
            searchContent = savedInstanceState.getString("searchContent");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (typeMap != null) {
            // String concatenation turns a missing type into the text "null", which is what
            // onCreate later restores.
            outState.putString("type", typeMap.get("type") + "");
        }
        outState.putString("searchContent", searchContent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_main_search_example_explain;
    }

    /**
     * refresh() goes through the listener's onRefresh, so the first page is fetched with isRefresh
     * set and pageno at 1 while the loader is showing.
     */
    @Override
    public void onLazyLoad() {
        showLoadingLayout();
        xRecyclerView.refresh();
    }

    /**
     * Posts the search for the current pageno with the keywords; the category, version, subject
     * and grade filters are sent empty. The reply arrives later in Response.
     */
    public void PostList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("controller", "xtjj");
        map.put("action", "index");
        map.put("page", pageno + "");
        map.put("cate_id", "");
        map.put("version", "");
        map.put("subject", "");
        map.put("grade", "");
        map.put("keywords", searchContent);
        getJsonUtil().PostJson(getActivity(), map);
    }

    /**
     * A 200 code with status "0" is a success. An empty page ends load-more with setNoMore, shows
     * the empty view on refresh, or clears the list and toasts otherwise. A non-empty page is
     * appended on load-more and replaces the list in the other cases. A non-zero status takes the
     * same three paths as an empty page. Code -200 resets the running flag and may show the
     * no-network view. Any other code reports msg in the footer, the empty view or a toast.
     */
    @Override
    protected void Response(String code, String msg, String url, Object data) {
        switch (url) {
            case DATA_URL:
                // The loader is dismissed on every reply for this url, whatever its code.
                dismissLoadingLayout();
                if ("200".equals(code)) {
                    HashMap<String, Object> map = (HashMap<String, Object>) data;
                    if ("0".equals("" + map.get("status"))) {
                        ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) map.get("data");
                        if (list == null || list.size() <= 0) {
                            if (isLoadMore) {
                                isLoadMore = false;
                                // Undo the increment from onLoadMore: if page 4 was requested and
                                // came back empty, pageno returns to 3.
                                pageno--;
                                xRecyclerView.loadMoreComplete();
                                tv_status.setText(map.get("msg") + "");
                                xRecyclerView.setNoMore(true);
                            } else if (isRefresh) {
                                showErrorOrNothingLayout();
                                isRefresh = false;
                                dataList.clear();
                                xRecyclerView.refreshComplete();
                            } else {
                                dataList.clear();
                                ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
                            }
                        } else {
                            if (isLoadMore) {
                                xRecyclerView.loadMoreComplete();
                                isLoadMore = false;
                                dataList.addAll(list);
                                tv_status.setText("加载完毕");
                            } else if (isRefresh) {
                                isRefresh = false;
                                xRecyclerView.refreshComplete();
                                dataList.clear();
                                dataList.addAll(list);
                            } else {
                                dataList.clear();
                                dataList.addAll(list);
                            }
                        }
                        // One notification covers all six branches above, including load-more with
                        // an empty page, where dataList is unchanged.
                        exampleExplainMainListAdapter.notifyDataSetChanged();
                    } else {
                        // The load-more branch leaves the adapter un-notified because dataList was
                        // not touched.
                        if (isLoadMore) {
                            isLoadMore = false;
                            pageno--;
                            xRecyclerView.loadMoreComplete();
                            tv_status.setText(map.get("msg") + "");
                            xRecyclerView.setNoMore(true);
                        } else if (isRefresh) {
                            showErrorOrNothingLayout();
                            isRefresh = false;
                            dataList.clear();
                            xRecyclerView.refreshComplete();
                            exampleExplainMainListAdapter.notifyDataSetChanged();
                        } else {
                            dataList.clear();
                            ToastUtil.show(getActivity(), map.get("msg") + "", Toast.LENGTH_SHORT);
                            exampleExplainMainListAdapter.notifyDataSetChanged();
                        }

                    }
                } else if ("-200".equals(code)) {
                    // The list is left as it is; only the flag, the page step and the spinner are
                    // reset before the connectivity check.
                    if (isLoadMore) {
                        isLoadMore = false;
                        pageno--;
                        xRecyclerView.loadMoreComplete();
                    } else if (isRefresh) {
                        isRefresh = false;
                        xRecyclerView.refreshComplete();
                    }
                    // Shows the retry view only if the device reports no connection and the view
                    // is not already shown.
                    initNoNetView(R.id.ll_net_layout);
                } else {
                    // Any other code: msg goes to the footer on load-more, the empty view and a
                    // cleared list on refresh, otherwise a toast.
                    if (isLoadMore) {
                        isLoadMore = false;
                        pageno--;
                        xRecyclerView.loadMoreComplete();
                        tv_status.setText(msg);
                    } else if (isRefresh) {
                        showErrorOrNothingLayout();
                        isRefresh = false;
                        dataList.clear();
                        xRecyclerView.refreshComplete();
                        exampleExplainMainListAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
                        exampleExplainMainListAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }



    /**
     * 展示错误或为空页面
     */
    private void showErrorOrNothingLayout() {
        // Hides both the list and the loader so only the empty view remains.
        xRecyclerView.setVisibility(View.GONE);
        ll_preload_layout.setVisibility(View.GONE);
        ll_nothing_layout.setVisibility(View.VISIBLE);
    }

    private void showLoadingLayout() {
        ll_preload_layout.setVisibility(View.VISIBLE);
        iv_preload_layout.setImageResource(R.drawable.animation_boy_running);
        // The cast requires the animation_boy_running resource to inflate as an AnimationDrawable.
        drawable = (AnimationDrawable) iv_preload_layout.getDrawable();
        drawable.start();
        tv_preload_layout.setText("努力加载中...");
        tv_preload_layout.setTextColor(getResources().getColor(R.color.normal_black));
    }

    private void dismissLoadingLayout() {
        // Uses the drawable saved by showLoadingLayout, so it relies on the loader having been
        // shown first.
        drawable.stop();
        ll_preload_layout.setVisibility(View.GONE);
    }


    @Override
    protected void initViewsAndEvents(View view) {
        initXRecyclerView();
    }

    private void initXRecyclerView() {
        // Three columns per row.
        GridLayoutManager mgr = new GridLayoutManager(getActivity(), 3);
        xRecyclerView.setLayoutManager(mgr);
        exampleExplainMainListAdapter = new ExampleExplainMainListAdapter(getActivity(), dataList, true, searchContent);
        xRecyclerView.setAdapter(exampleExplainMainListAdapter);
        // Two empty header views are stacked above the results.
        View headerOne = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        View headerTwo = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        xRecyclerView.addHeaderView(headerOne);
        xRecyclerView.addHeaderView(headerTwo);
        xRecyclerView.setPullRefreshEnabled(true);//启用下拉刷新功能
        xRecyclerView.setLoadingMoreEnabled(true);//启用上拉加载更多功能
        xRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);//设置进度圈样式
        // The callbacks only set a flag, move pageno and call PostList; list and spinner updates
        // wait for Response.
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                pageno = 1;
                PostList();
            }

            @Override
            public void onLoadMore() {
                // pageno is raised before the request, so Response has to lower it again when the
                // page fails or is empty.
                pageno++;
                isLoadMore = true;
                tv_status.setText("正在加载...");
                PostList();
            }
        });

        exampleExplainMainListAdapter.setonItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                // Each tap stores the whole row in the per-user table before opening the detail
                // page, which receives only the id as a string.
                LearningPathDao1 dao = new LearningPathDao1(getActivity(), TABLE_NAME, DB_NAME);
                dao.insert(dataList.get(position));
                HashMap<String, Object> hashMap = dataList.get(position);
                Intent intent = new Intent(getActivity(), ExampleExplainSelectPageActivity.class);
                intent.putExtra("id", hashMap.get("id") + "");
                startActivity(intent);

            }
        });

        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        footView.setLayoutParams(layoutParams);
        // The custom footer replaces the default one; tv_status inside it shows load progress and
        // reply messages.
        xRecyclerView.setFootView(footView);
        footView.setBackgroundColor(getResources().getColor(R.color.white));
        tv_status = footView.findViewById(R.id.tv_status);
        tv_status.setTextColor(getResources().getColor(R.color.grayone));
    }
    /**
     * True while the retry view sits in place of the network layout; it stops a second insert and
     * a swap back when nothing was swapped.
     */
    private boolean haveShowNoNetView = false;
    public void initNoNetView(int layoutId) {
        // Does nothing if the network is up or the retry view is already shown; if layoutId finds
        // no view, showNoNetView skips the swap.
        if (!NetWorkUtils.isNetConnected(getActivity()) && !haveShowNoNetView) {
            final View replaceView = getView().findViewById(layoutId);
            final View noNetView = View.inflate(getActivity(), R.layout.layout_no_network, null);
            noNetView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Retry swaps the original view back only when a connection is reported;
                    // otherwise it just toasts.
                    if (NetWorkUtils.isNetConnected(getActivity())) {
                        showHasNetView(replaceView, noNetView);
                    } else {
                        ToastUtil.show(getActivity(),"网络异常,请重试",Toast.LENGTH_SHORT);
                    }
                }
            });
            showNoNetView(replaceView, noNetView);
        }

    }

    private void showNoNetView(final View replaceView, View noNetView) {

        if (replaceView != null && !haveShowNoNetView) {
            haveShowNoNetView = true;
            transView(replaceView, noNetView);
        }

    }

    private void showHasNetView(final View replaceView, View noNetView) {
        if (replaceView != null && haveShowNoNetView) {

            haveShowNoNetView = false;
            transView(noNetView, replaceView);
        }
    }

    /**
     * Puts handledView into waitDisposeView's slot in the same parent with the same layout params;
     * for example, a layout at index 2 is removed and the other view inserted at index 2. Callers
     * set the flag before calling, so a swap back (flag false) also reposts the current page.
     */
    private void transView(View waitDisposeView, View handledView) {
        //把该view从父View中移除
        int i = ((ViewGroup) waitDisposeView.getParent()).indexOfChild(waitDisposeView);
        ViewGroup.LayoutParams l = waitDisposeView.getLayoutParams();
        ViewGroup p = (ViewGroup) waitDisposeView.getParent();
        p.removeView(waitDisposeView);
        p.addView(handledView, i, l);
        if(!haveShowNoNetView){
            PostList();
        }
    }
}
