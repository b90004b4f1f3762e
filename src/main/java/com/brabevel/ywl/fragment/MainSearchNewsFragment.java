/*
 * Shows search results as a vertical pull-to-refresh list, requested page by page with the type
 * from typeMap and the keywords. The refresh and load-more callbacks set a flag and move pageno,
 * PostList posts the request, and Response uses the flag to replace, append or undo, clearing the
 * flag it used. Every 200 reply is read without a status check, a non-empty page hides the empty
 * view, and a reply with neither flag set is appended. Tapping a row opens the detail page for its
 * id. A retry view can stand in for the network layout while offline.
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

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.NewsHeadlinesDetailsActivity;
import com.brabevel.ywl.adapter.NewsHeadlinesAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.util.NetWorkUtils;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainSearchNewsFragment extends BaseFragment {
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.ll_preload_layout)
    LinearLayout ll_preload_layout;
    @BindView(R.id.ll_nothing_layout)
    LinearLayout ll_nothing_layout;
    @BindView(R.id.iv_preload_layout)
    ImageView iv_preload_layout;
    @BindView(R.id.tv_preload_layout)
    TextView tv_preload_layout;
    /**
     * Keywords sent with every request and handed to the adapter; saved and restored with the
     * instance state.
     */
    private String searchContent;
    private AnimationDrawable drawable;//布局动画
    /**
     * Next page: 1 after refresh, raised by onLoadMore, lowered again when that page fails or
     * comes back empty.
     */
    private int pageno = 1;
    private NewsHeadlinesAdapter newsHeadlinesAdapter;
    private boolean isLoadMore;
    private boolean isRefresh;
    private TextView tv_status;
    /**
     * Backing list shared with the adapter by reference; Response edits it in place and then
     * notifies.
     */
    private List<HashMap<String, Object>> mDataList = new ArrayList<>();
    /**
     * Only replies whose url equals this string are handled in Response.
     */
    private static final String dataUrl = "https://www.brabevel800.com/api/data/index/search";
    /**
     * Must be non-null before PostList runs, since PostList reads its type entry; it comes from
     * the constructor or from the saved state in onCreate.
     */
    private HashMap<String, Object> typeMap;

    public MainSearchNewsFragment() {
    }

    /**
     * The empty constructor leaves typeMap and searchContent null until onCreate restores them
     * from the saved state.
     */
    @SuppressLint("ValidFragment")
    public MainSearchNewsFragment(HashMap<String, Object> typeMap, String searchContent) {
        this.typeMap = typeMap;
        this.searchContent = searchContent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when typeMap is still null, so values given to the two-argument
        // constructor are kept.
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
            // A missing type is saved as the text "null" because of the string concatenation.
            outState.putString("type", typeMap.get("type") + "");
        }
        outState.putString("searchContent", searchContent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_main_search_news;
    }

    @Override
    public void onLazyLoad() {
        showLoadingLayout();
        xRecyclerView.refresh();
    }

    /**
     * Posts page pageno with the type and keywords; the reply is handled later in Response.
     */
    private void PostList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("controller", "index");
        map.put("action", "search");
        map.put("page", pageno + "");
        // Concatenation sends the text "null" when typeMap has no type entry.
        map.put("type", typeMap.get("type") + "");
        map.put("keywords", searchContent);
        getJsonUtil().PostJson(getActivity(), map);
    }

    /**
     * Any 200 reply is read as a page. Empty pages end load-more with the page step undone and
     * setNoMore, show the empty view on refresh, or put msg in the footer. Non-empty pages append
     * on load-more, replace on refresh and append otherwise.
     */
    @Override
    protected void Response(String code, String msg, String url, Object data) {
        switch (url) {
            case dataUrl:
                dismissLoadingLayout();
                if ("200".equals(code)) {
                    HashMap<String, Object> map = (HashMap<String, Object>) data;
                    // A null or empty data entry takes the empty-page branch.
                    ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) map.get("data");
                    if (list == null || list.size() <= 0) {
                        if (isLoadMore) {
                            isLoadMore = false;
                            // Undo onLoadMore's increment: an empty reply for page 3 leaves pageno
                            // at 2.
                            pageno--;
                            xRecyclerView.loadMoreComplete();
                            tv_status.setText(map.get("msg") + "");
                            xRecyclerView.setNoMore(true);
                        } else if (isRefresh) {
                            showErrorOrNothingLayout();
                            isRefresh = false;
                            mDataList.clear();
                            xRecyclerView.refreshComplete();
                        } else {
                            tv_status.setText(map.get("msg") + "");
                        }
                        newsHeadlinesAdapter.notifyDataSetChanged();
                    } else {
                        // Any non-empty page hides the empty view an earlier empty refresh may
                        // have shown.
                        ll_nothing_layout.setVisibility(View.GONE);
                        if (isLoadMore) {
                            isLoadMore = false;
                            xRecyclerView.loadMoreComplete();
                            mDataList.addAll(list);
                            tv_status.setText("加载完毕");
                        } else if (isRefresh) {
                            isRefresh = false;
                            xRecyclerView.refreshComplete();
                            mDataList.clear();
                            mDataList.addAll(list);
                        } else {
                            // With neither flag set, as after a swap back in transView, the page
                            // is added after the rows already shown.
                            mDataList.addAll(list);
                        }
                        newsHeadlinesAdapter.notifyDataSetChanged();
                    }
                } else if ("-200".equals(code)) {
                    // Code -200 leaves the list as it is, resets the flag, page step and spinner,
                    // then checks connectivity.
                    if (isLoadMore) {
                        isLoadMore = false;
                        pageno--;
                        xRecyclerView.loadMoreComplete();
                    } else if (isRefresh) {
                        isRefresh = false;
                        xRecyclerView.refreshComplete();
                    }
                    initNoNetView(R.id.ll_net_layout);
                } else {
                    // Any other code: footer message on load-more, empty view and cleared list on
                    // refresh, toast otherwise; only the refresh branch notifies the adapter.
                    if (isLoadMore) {
                        isLoadMore = false;
                        pageno--;
                        xRecyclerView.loadMoreComplete();
                        tv_status.setText(msg);
                    } else if (isRefresh) {
                        showErrorOrNothingLayout();
                        isRefresh = false;
                        mDataList.clear();
                        xRecyclerView.refreshComplete();
                        newsHeadlinesAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
                    }
                }
                break;
        }
    }


    /**
     * Only reveals the empty view; the list and loader keep their current visibility. A later
     * reply with results hides it again.
     */
    private void showErrorOrNothingLayout() {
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
        // Uses the drawable saved by showLoadingLayout, so the loader must have been shown first.
        drawable.stop();
        ll_preload_layout.setVisibility(View.GONE);
    }


    @Override
    protected void initViewsAndEvents(View view) {
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        xRecyclerView.setLayoutManager(linearLayoutManager);
        newsHeadlinesAdapter = new NewsHeadlinesAdapter(getActivity(), mDataList, searchContent, true );
        xRecyclerView.setAdapter(newsHeadlinesAdapter);
        // Two empty header views are stacked above the rows.
        View headerOne = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        View headerTwo = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        xRecyclerView.addHeaderView(headerOne);
        xRecyclerView.addHeaderView(headerTwo);
        xRecyclerView.setPullRefreshEnabled(true);//启用下拉刷新功能
        xRecyclerView.setLoadingMoreEnabled(true);//启用上拉加载更多功能
        xRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);//设置进度圈样式
        newsHeadlinesAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                // Only the id of the tapped row, as a string, goes to the detail page.
                Intent intent = new Intent(getActivity(), NewsHeadlinesDetailsActivity.class);
                intent.putExtra("id", mDataList.get(position).get("id") + "");
                startActivity(intent);

            }
        });

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                pageno = 1;
                PostList();
            }

            @Override
            public void onLoadMore() {
                // The flag and page change happen before PostList so Response sees them when the
                // reply comes.
                isLoadMore = true;
                pageno++;
                PostList();
                tv_status.setText("正在加载...");
            }
        });


        // Custom footer whose tv_status shows load progress and reply messages.
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        footView.setLayoutParams(layoutParams);
        footView.setBackgroundColor(getResources().getColor(R.color.white));
        tv_status = footView.findViewById(R.id.tv_status);
        xRecyclerView.setFootView(footView);
        xRecyclerView.loadMoreComplete();
    }

    /**
     * True while the retry view stands in for the network layout; it stops a second insert and a
     * swap back when nothing was swapped.
     */
    private boolean haveShowNoNetView = false;

    /**
     * Does nothing while the network is up or the retry view is already shown; if layoutId finds
     * no view, showNoNetView skips the swap.
     */
    public void initNoNetView(int layoutId) {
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
     * Puts handledView into waitDisposeView's slot in the same parent with the same layout params,
     * so the swap keeps the layout's position. Callers set the flag before calling, so a swap back
     * (flag false) also reposts the current page.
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
