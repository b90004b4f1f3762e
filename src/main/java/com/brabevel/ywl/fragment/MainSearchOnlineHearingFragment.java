/*
 * Shows search results of one type as a paged list with pull-to-refresh and load-more, posting the
 * page, type and keywords through the base class's JSON helper and handling the reply in Response.
 * onLazyLoad shows the loading animation and starts a refresh. The loading listener sets isRefresh
 * or isLoadMore and pageno, then calls PostList. Response reads those flags to decide whether to
 * replace the list, append to it or roll the page back. Clicking an item records it in a per-user
 * learning-path database and opens the detail screen, while a network failure swaps a placeholder
 * for a no-network view whose retry button swaps it back and requests again.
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

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.OnlineHearingDetailActivity;
import com.brabevel.ywl.adapter.OnlineHearingAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.LearningPathDao2;
import com.brabevel.ywl.util.NetWorkUtils;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainSearchOnlineHearingFragment extends BaseFragment {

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
     * This is a 1-based page number that is raised before a load-more request and lowered again
     * when that request fails or comes back empty, so it stays on the last page actually shown.
     * For example, on page 3 a load-more sends page 4, and an empty reply sets it back to 3.
     */
    private int pageno = 1;//页数
    /**
     * isRefresh and isLoadMore mark which kind of request is pending, and Response clears
     * whichever one is set. A request sent with neither flag set, as after a retry, falls into the
     * plain branches that replace the list.
     */
    private boolean isRefresh;
    private boolean isLoadMore;
    /**
     * The adapter is built on this same list, so any change here appears on screen once
     * notifyDataSetChanged is called.
     */
    private List<HashMap<String, Object>> dataList = new ArrayList<>();
    /**
     * Response compares each reply's url with this value to pick out replies for this list, and it
     * must stay a compile-time constant to serve as a switch case.
     */
    private static final String dataUrl = "https://www.brabevel800.com/api/data/index/search";
    private TextView tv_status;//加载更多状态
    private OnlineHearingAdapter onlineHearingAdapter;
    private AnimationDrawable drawable;//加载动画
    /**
     * Built from Constanst.userPhoneNum when the fragment is created, giving each user a separate
     * learning-path database.
     */
    private String DB_NAME = Constanst.userPhoneNum + "_online_hearing_learning_info.db";//学习路径数据库名称
    private String TABLE_NAME = "onlineHearingLearning";//学习路径表名
    /**
     * This is true while the no-network view is on screen, and it keeps showNoNetView and
     * showHasNetView from swapping the views twice.
     */
    private boolean haveShowNoNetView = false;
    /**
     * Only the "type" entry is read, both for the request and for saved state.
     */
    private HashMap<String, Object> typeMap;
    private String searchContent;

    public MainSearchOnlineHearingFragment() {

    }

    /**
     * When the system recreates the fragment it uses the no-argument constructor; onCreate then
     * restores typeMap and searchContent from the saved state.
     */
    @SuppressLint("ValidFragment")
    public MainSearchOnlineHearingFragment(HashMap<String, Object> typeMap, String searchContent) {
        this.typeMap = typeMap;
        this.searchContent = searchContent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // State is restored only when typeMap is still null, which means the fragment was rebuilt
        // through the no-argument constructor. Only "type" comes back, so any other entries of the
        // original map are lost.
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
            // Concatenating with "" stores the value as text, so a missing type is saved as the
            // string "null".
            outState.putString("type", typeMap.get("type") + "");
        }
        outState.putString("searchContent", searchContent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_main_search_online_hearing;
    }

    @Override
    public void onLazyLoad() {
        showLoadingLayout();
        // Calling refresh starts the pull-to-refresh, which runs the listener's onRefresh and so
        // sends the first request for page 1.
        xRecyclerView.refresh();
    }

    //网络请求
    private void PostList() {
        // Every parameter is sent as a string, and because typeMap is read here it must be set
        // before any request goes out.
        HashMap<String, String> params = new HashMap<>();
        params.put("controller", "index");
        params.put("action", "search");
        params.put("page", pageno + "");
        params.put("type",typeMap.get("type")+"");
        params.put("keywords",searchContent);
        getJsonUtil().PostJson(getActivity(), params);
    }

    @Override
    protected void Response(String statuCode, String msg, String url, Object response) {
        switch (url) {
            case dataUrl:
                // The loading animation is hidden for every reply to this url, whether it
                // succeeded or not.
                dismissLoadingLayout();  //取消加载进度条动画
                // Success needs both the "200" status code and a body status of "0".
                if ("200".equals(statuCode)) {
                    final HashMap<String, Object> map = (HashMap<String, Object>) response;
                    if ("0".equals(map.get("status") + "")) {//获取成功
                        ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) map.get("data");
                        // When a reply has no data, the result depends on the request. A load-more
                        // undoes its page increment, shows the server message in the footer and
                        // turns off further load-more. A refresh shows the empty layout and clears
                        // the list.
                        if (list == null || list.size() <= 0) {//加载完全部数据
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
                            } else {
                                dataList.clear();
                                ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
                            }
                        } else {//加载未完全部数据
                            // When data arrives, the empty layout is hidden. A load-more appends
                            // the page (10 shown items plus a 10-item page gives 20), while a
                            // refresh or plain request replaces the list.
                            ll_nothing_layout.setVisibility(View.GONE);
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
                        // The adapter is notified at the end of every branch with body status "0",
                        // so cleared or grown lists are redrawn.
                        onlineHearingAdapter.notifyDataSetChanged();
                    } else {
                        // A body status other than "0" is handled like an empty result, except
                        // that in the plain case the server message is shown as a toast.
                        if (isLoadMore) {
                            isLoadMore = false;
                            pageno--;
                            xRecyclerView.loadMoreComplete();
                            tv_status.setText(map.get("msg") + "");
                            xRecyclerView.setNoMore(true);
                        } else if (isRefresh) {
                            showErrorOrNothingLayout();
                            dataList.clear();
                            isRefresh = false;
                            xRecyclerView.refreshComplete();
                        } else {
                            dataList.clear();
                            ToastUtil.show(getActivity(), map.get("msg") + "", Toast.LENGTH_SHORT);
                            onlineHearingAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // "-200" marks a network failure: a pending refresh or load-more is ended and
                    // the no-network view is shown.
                    if ("-200".equals(statuCode)) {//网络异常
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
                        // For other failure codes, a load-more rolls back the page and shows the
                        // message but leaves load-more enabled, unlike the empty-result case,
                        // which calls setNoMore.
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
                            onlineHearingAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
                            onlineHearingAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }

    private void showErrorOrNothingLayout() {
        // The empty layout is only ever shown here and is hidden again in Response once a
        // non-empty page arrives.
        ll_nothing_layout.setVisibility(View.VISIBLE);
    }

    //显示加载进度条动画
    private void showLoadingLayout() {
        // The animation drawable is stored because dismissLoadingLayout stops it, so this method
        // has to run before the first reply is handled.
        ll_preload_layout.setVisibility(View.VISIBLE);
        iv_preload_layout.setImageResource(R.drawable.animation_boy_running);//加载动画
        drawable = (AnimationDrawable) iv_preload_layout.getDrawable();
        drawable.start();
        tv_preload_layout.setText("努力加载中...");
        tv_preload_layout.setTextColor(getResources().getColor(R.color.normal_black));
    }

    //关闭加载进度条动画
    private void dismissLoadingLayout() {
        drawable.stop();
        ll_preload_layout.setVisibility(View.GONE);
    }

    @Override
    protected void initViewsAndEvents(View view) {
        initRecyclerView();
    }

    //初始化RecyclerView
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        xRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the shared dataList and the search text.
        onlineHearingAdapter = new OnlineHearingAdapter(getActivity(), dataList,
                true,searchContent);
        xRecyclerView.setAdapter(onlineHearingAdapter);
        View headviewOne = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        View headviewTwo = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        xRecyclerView.addHeaderView(headviewOne);
        xRecyclerView.addHeaderView(headviewTwo);
        //XRecyclerView自带下拉刷新和上拉加载更多，默认打开，需要关闭视情需求
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, so its reply replaces the whole list.
                isRefresh = true;
                pageno = 1;
                PostList();
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // pageno is incremented before sending, and Response decrements it if the page
                // turns out empty or fails.
                pageno++;
                PostList();
                // This footer text stays until Response overwrites it with the result or the
                // server message.
                tv_status.setText("正在加载...");
            }
        });

        //使用XRecyclerView自带的上拉加载更多，需要自定义底部View以显示状态
        View loadMoreFooter = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer, null); //上拉加载更多的布局显示
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        loadMoreFooter.setLayoutParams(layoutParams);
        // tv_status is the footer text that Response writes the load-more status into.
        tv_status = loadMoreFooter.findViewById(R.id.tv_status);
        xRecyclerView.setFootView(loadMoreFooter);
        xRecyclerView.loadMoreComplete();

        //RecyclerView的item点击事件处理
        onlineHearingAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // A new DAO is opened on each click, and the item is stored in the learning-path
                // table before the detail screen starts.
                LearningPathDao2 learningPathDao = new LearningPathDao2(getActivity(), TABLE_NAME, DB_NAME);
                learningPathDao.insert(dataList.get(position));
                HashMap<String, Object> map = dataList.get(position);
                Intent intent = new Intent(getActivity(), OnlineHearingDetailActivity.class);
                // The url and id are passed as text, so a missing key arrives as the string
                // "null".
                intent.putExtra("url", map.get("url") + "");
                intent.putExtra("id", map.get("id") + "");
                startActivity(intent);
            }
        });
    }
    /**
     * 加载无网络时的View
     */

    public void initNoNetView(int id) {
        // The no-network view appears only when the device really reports no connection and the
        // view is not already shown, so a "-200" reply while connected leaves the screen
        // unchanged.
        if (!NetWorkUtils.isNetConnected(getActivity()) && !haveShowNoNetView) {
            // netLayout is captured by the retry listener so the same view can be put back in
            // place of the no-network view.
            View netLayout = getView().findViewById(id);
            //需要换上去的View
            final View needShowV = View.inflate(getActivity(), R.layout.layout_no_network, null);
            //刷新事件
            TextView tv_retry = needShowV.findViewById(R.id.tv_retry);
            tv_retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry checks the connection again and swaps back only when it is up, and the
                    // swap back then sends a new request.
                    if (!NetWorkUtils.isNetConnected(getActivity())) {
                        ToastUtil.show(getActivity(), "网络异常,请重试", Toast.LENGTH_SHORT);
                    } else {
                        showHasNetView(netLayout, needShowV);
                    }
                }
            });
            showNoNetView(netLayout, needShowV);
        }
    }

    private void showNoNetView(View willReplaceView, View needShowV) {
        // This guard and the one in showHasNetView flip haveShowNoNetView before calling
        // transView, so each swap runs only in its own direction.
        if (willReplaceView != null && haveShowNoNetView == false) {
            haveShowNoNetView = true;
            transView(willReplaceView, needShowV);
        }
    }

    private void showHasNetView(View willReplaceView, View needShowV) {
        if (willReplaceView != null && haveShowNoNetView == true) {
            haveShowNoNetView = false;
            transView(needShowV, willReplaceView);
        }
    }

    /**
     * 转换View
     */
    private void transView(View willReplaceView, View needShowV) {
        // The new view goes in at the old view's position and with its layout params, so the
        // layout order stays the same. If the old view is not found among the children, index
        // stays 0 and the new view goes first.
        int index = 0;
        //获取父布局
        ViewGroup parent = (ViewGroup) willReplaceView.getParent();
        //获取parent里面的所有view
        int count = parent.getChildCount();
        //计算view在父布局的位置
        for (int i = 0; i < count; i++) {
            if (parent.getChildAt(i) == willReplaceView) {
                index = i;
                break;
            }
        }
        //获取view的布局参数
        ViewGroup.LayoutParams params = willReplaceView.getLayoutParams();
        //获取willReplaceView的父布局
        parent = (ViewGroup) willReplaceView.getParent();
        //把原来的删除了
        parent.removeView(willReplaceView);
        //把空的显示上去
        parent.addView(needShowV, index, params);

        // The caller has already updated the flag, so false here means the content view was just
        // restored. The request that follows carries neither flag, so Response replaces the list
        // with the current page.
        if (!haveShowNoNetView) {
            PostList();
        }
    }

}
