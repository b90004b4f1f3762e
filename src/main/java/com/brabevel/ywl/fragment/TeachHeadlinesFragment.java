/*
 * Shows a paged, pull-to-refresh news list for one type value, opens a detail screen on tap, and
 * swaps in a no-network screen when a request fails offline. onLazyLoad starts a refresh whose
 * listener resets pageno and calls PostList. Response then appends to or replaces the rows in
 * mDataList according to the isRefresh and isLoadMore flags. On code "-200" with no connection,
 * initNoNetView puts a no-network layout in place of the ll_net_layout view. Its retry button
 * swaps the original view back and calls PostList again. haveShowNoNetView records which of the
 * two views is showing.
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
import com.brabevel.ywl.activity.NewsHeadlinesDetailsActivity;
import com.brabevel.ywl.adapter.NewsHeadlinesAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.util.NetWorkUtils;
import com.brabevel.ywl.util.ShareUtil;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeachHeadlinesFragment extends BaseFragment {
    /**
     * Response handles a reply only when its url equals this string; other urls are ignored.
     */
    private static final String newsIndexUrl = "https://www.brabevel800.com/api/data/news/index";

    /**
     * Only the "type" entry is read, both by PostList and when the state is saved.
     */
    private HashMap<String,Object> typeMap;

    //上拉加载、下拉刷新
    private TextView tv_status;
    private NewsHeadlinesAdapter newsHeadlinesAdapter;
    /**
     * Shared with the adapter built in initRecyclerView, so it must be changed in place and never
     * reassigned; each row's "id" entry is read on item click.
     */
    private List<HashMap<String, Object>> mDataList=new ArrayList<>();
    /**
     * A refresh resets it to 1 and load-more raises it before the request. A failed or empty
     * load-more lowers it again, so a page that fails, say page 4, is asked for again on the next
     * attempt.
     */
    private int pageno = 1;
    /**
     * Set before PostList by the loading listener and cleared in Response, which uses it and
     * isRefresh to choose between appending and replacing rows.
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

    public TeachHeadlinesFragment(){
        super();
    }

    @SuppressLint("ValidFragment")
    public TeachHeadlinesFragment(HashMap<String,Object> typeMap) {
        super();
        this.typeMap = typeMap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a system recreation through the no-argument constructor reaches this, with typeMap
        // still null. The type is restored as a String.
        if (savedInstanceState != null && typeMap == null) {
            typeMap = new HashMap<>();
            typeMap.put("type", savedInstanceState.getString("type"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (typeMap != null) {
            // A missing type is saved as the text "null", because the value is concatenated with
            // an empty string.
            outState.putString("type", typeMap.get("type") + "");
        }
    }

    @Override
    public void onLazyLoad() {
        // Starts the list's pull-to-refresh, which runs onRefresh and requests page 1.
        xRecyclerView.refresh();
    }

    @Override
    protected void Response(String code, String msg, String url, Object data) {
        switch (url){
            case newsIndexUrl:
                // Every reply on this URL hides the overlay first, which requires drawable to have
                // been set by showLoadingLayout.
                dismissLoadingLayout();
                if ("200".equals(code)) {
                    HashMap<String, Object> parmasMap = (HashMap<String, Object>) data;
                    ArrayList<HashMap<String, Object>> dataList = (ArrayList<HashMap<String, Object>>)parmasMap.get("data");
                    // A null or empty list is handled as the end of the data: load-more stops
                    // paging, and a refresh clears the rows and shows the placeholder.
                    if (dataList!=null&&dataList.size() > 0) {
                        if (isLoadMore) {
                            isLoadMore = false;
                            xRecyclerView.loadMoreComplete();
                            mDataList.addAll(dataList);
                            tv_status.setText("加载完毕");
                        } else if (isRefresh) {
                            isRefresh = false;
                            xRecyclerView.refreshComplete();
                            mDataList.clear();
                            mDataList.addAll(dataList);
                        }else {
                            mDataList.addAll(dataList);
                        }
                        newsHeadlinesAdapter.notifyDataSetChanged();
                    } else {
                        //获取数据异常或者没有更多数据 msg 前端需要加以区分
                        if (isLoadMore) {
                            isLoadMore = false;
                            // Returns pageno to the last page that actually loaded, cancelling the
                            // increment in onLoadMore.
                            pageno--;
                            xRecyclerView.loadMoreComplete();
                            tv_status.setText(""+parmasMap.get("msg"));
                            xRecyclerView.setNoMore(true);
                        } else if (isRefresh) {
                            showErrorOrNothingLayout();
                            isRefresh = false;
                            mDataList.clear();
                            xRecyclerView.refreshComplete();
                        }else {
                            tv_status.setText(""+parmasMap.get("msg"));
                        }
                        newsHeadlinesAdapter.notifyDataSetChanged();
                    }
                }else if ("-200".equals(code) && !NetWorkUtils.isNetConnected(getActivity())) {
                    initNoNetView(R.id.ll_net_layout);
                }else {
                    // Other errors: load-more rolls back the page and shows msg in the footer, a
                    // refresh empties the list and shows the placeholder, and anything else gets a
                    // toast.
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
                    }else{
                        ToastUtil.show(getActivity(),msg,Toast.LENGTH_SHORT);
                    }
                }
            break;
        }
    }

    /**
     * Turns the preload overlay into a still "nothing here" notice. It stays until the next reply
     * hides the overlay.
     */
    private void showErrorOrNothingLayout() {
        ll_preload_layout.setVisibility(View.VISIBLE);
        iv_preload_layout.setImageResource(R.mipmap.img_boy_find);
        tv_preload_layout.setText("这里什么都没有");
        tv_preload_layout.setTextColor(getResources().getColor(R.color.grayone));
    }

    /**
     * Started in showLoadingLayout and stopped in dismissLoadingLayout. The cast assumes the
     * running animation resource is an AnimationDrawable.
     */
    private AnimationDrawable drawable;
    private void showLoadingLayout() {
        ll_preload_layout.setVisibility(View.VISIBLE);
        iv_preload_layout.setImageResource(R.drawable.animation_boy_running);
        drawable = (AnimationDrawable) iv_preload_layout.getDrawable();
        drawable.start();
        tv_preload_layout.setText("努力加载中...");
        tv_preload_layout.setTextColor(getResources().getColor(R.color.normal_black));
    }

    private void dismissLoadingLayout() {
        drawable.stop();
        ll_preload_layout.setVisibility(View.GONE);
    }

    @Override
    protected void initViewsAndEvents(View view) {
        // The overlay, and with it drawable, must exist before any reply can reach
        // dismissLoadingLayout.
        showLoadingLayout();
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        xRecyclerView.setLayoutManager(mLayoutManager);
        newsHeadlinesAdapter = new NewsHeadlinesAdapter(getActivity(), mDataList,null,false);
        xRecyclerView.setAdapter(newsHeadlinesAdapter);
        View headview1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head,null);
        View headview2 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head,null);
        xRecyclerView.addHeaderView(headview1);
        xRecyclerView.addHeaderView(headview2);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(22);
        newsHeadlinesAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                Intent mIntent = new Intent(TeachHeadlinesFragment.this.getActivity(), NewsHeadlinesDetailsActivity.class);
                // position indexes mDataList directly, and the id goes out as text.
                mIntent.putExtra("id",""+mDataList.get(position).get("id"));
                startActivity(mIntent);
            }
        });
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The flag and page are set before the request so that Response treats the reply
                // as a refresh.
                isRefresh = true;
                pageno = 1;
                PostList();
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // pageno advances before the request and is rolled back in Response on failure or
                // an empty page.
                pageno++;
                PostList();
                tv_status.setText("正在加载...");
            }
        });
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer,null);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);//定义LnearLayout的属性
        layoutparams.gravity = Gravity.CENTER;
        footView.setLayoutParams(layoutparams);
        footView.setBackgroundColor(getResources().getColor(R.color.white));
        // This is the only place tv_status is set, so Response and the listeners depend on
        // initRecyclerView having run first.
        tv_status = footView.findViewById(R.id.tv_status);
        xRecyclerView.setFootView(footView);
        xRecyclerView.loadMoreComplete();
    }

    /**
     * Builds the request body from fixed controller and action values, the page and type as
     * strings, a null keywords entry, a nested guide map read from stored settings, and tags.
     * Every stored value except the guide "type" is stringified by concatenation.
     */
    private void PostList() {
        HashMap<String,Object> parmasMap = new HashMap<>();
        parmasMap.put("controller","news");
        parmasMap.put("action","index");
        parmasMap.put("page",""+pageno);
        parmasMap.put("type",""+typeMap.get("type"));
        parmasMap.put("keywords",null);
        Map<String,Object> guideMap = new HashMap<>();
        guideMap.put("type",ShareUtil.getString(getActivity(),"Identity"));
        guideMap.put("learning",""+ShareUtil.getString(getActivity(),"Learning_State"));
        guideMap.put("grade",""+ShareUtil.getString(getActivity(),"grade"));
        parmasMap.put("guide",guideMap);
        parmasMap.put("tags",""+ShareUtil.getString(getActivity(),"tags"));
        getJsonUtil().PostJson(getActivity(), parmasMap);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_headlines;
    }

    //是否正在显示无网络界面
    private boolean haveShowNoNetView = false;
    //没有网络 *
    public void initNoNetView(int replaceId) {
        if(NetWorkUtils.isNetConnected(getActivity()))
            return;
        if (!haveShowNoNetView) {
            final View replaceView = getView().findViewById(replaceId);
            final View NoNetView = View.inflate(getActivity(), R.layout.layout_no_network, null);
            View tv_retry = NoNetView.findViewById(R.id.tv_retry);
            tv_retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry swaps the original view back only when a connection now exists;
                    // otherwise it shows a toast and the no-network layout stays.
                    if (NetWorkUtils.isNetConnected(getActivity()))
                        showHasNetView(replaceView,NoNetView);
                    else
                        ToastUtil.show(getActivity(),"网络异常,请重试",Toast.LENGTH_SHORT);
                }
            });
            showNoNetView(replaceView,NoNetView);
        }
    }

    //从先前界面 转到 没有网络界面 *
    private void showNoNetView(View replaceView,View NoNetView) {
        // A null replaceView, meaning replaceId is not in this fragment's view, leaves the screen
        // unchanged and the flag false.
        if (replaceView != null && !haveShowNoNetView) {
            haveShowNoNetView = true;
            transView(replaceView,NoNetView);
        }
    }

    //从没有网络界面 转到 先前界面 *
    private void showHasNetView(final View replaceView,final View NoNetView) {
        if (replaceView != null && haveShowNoNetView) {
            // The flag is cleared before transView, so transView reloads the list once the
            // original view is back.
            haveShowNoNetView = false;
            transView(NoNetView,replaceView);
        }
    }

    //界面切换 *
    private void transView(View View1,View View2) {
        // Puts View2 in View1's exact slot, with the same parent, child index and layout params:
        // if View1 was child 1 of 3, View2 becomes child 1. View1 must currently have a parent.
        ViewGroup parent = (ViewGroup) View1.getParent();
        int index = parent.indexOfChild(View1);
        ViewGroup.LayoutParams params = View1.getLayoutParams();
        parent = (ViewGroup) View1.getParent();
        parent.removeView(View1);
        parent.addView(View2, index, params);
        // Reloads only when switching back to the content view, which the flag order in
        // showHasNetView ensures.
        if (!haveShowNoNetView)
            PostList();
    }
}
