/*
 * Shows a paged, pull-to-refresh list of articles for one type, fetched from the news index
 * endpoint. The type comes from the constructor's map, and it is saved to and restored from the
 * instance state bundle as a string. initViewsAndEvents shows a loading animation and sets up the
 * list, its footer and its listeners. onLazyLoad asks the list to refresh, which leads into
 * onRefresh, and onRefresh and onLoadMore set a flag and the page number before PostList sends the
 * request. Response then appends to mDataList, replaces it or rolls the page back, depending on
 * which flag is set.
 */
package com.brabevel.ywl.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.brabevel.ywl.util.ShareUtil;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedianTuijianFragment extends BaseFragment {
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    /**
     * Page requested next. A refresh resets it to 1, and onLoadMore increments it before sending.
     * Response decrements it when that page comes back empty or fails, so a retry asks for the
     * same page again.
     */
    private int pageno=1;
    /**
     * True only while a load-more request is outstanding; Response clears it and uses it to choose
     * the append branch.
     */
    private boolean isLoadMore;
    /**
     * True only while a refresh request is outstanding; Response clears it and uses it to choose
     * the replace branch.
     */
    private boolean isRefresh;
    /**
     * Only the "type" key is read. PostList dereferences this map, so it must be set before the
     * first request.
     */
    private HashMap<String, Object> typeMap;
    /**
     * Rows given to the adapter; item clicks read the "id" of the row at the clicked position.
     */
    private List<HashMap<String, Object>> mDataList = new ArrayList<>();
    /**
     * Status text in the footer, assigned in initRecyclerView. The load-more branches of Response
     * write to it, so that setup must already have run.
     */
    private TextView tv_status;
    /**
     * Set only by showLoadingLayout. dismissLoadingLayout calls stop on it, so the loading layout
     * must be shown before any reply arrives.
     */
    private AnimationDrawable drawable;
    @BindView(R.id.iv_preload_layout)
    ImageView iv_preload_layout;
    @BindView(R.id.ll_preload_layout)
    LinearLayout ll_preload_layout;
    @BindView(R.id.tv_preload_layout)
    TextView tv_preload_layout;
    private static final String newsIndexUrl = "https://www.brabevel800.com/api/data/news/index";   //热点文章列表
    private Handler mHandler = new Handler();
    private NewsHeadlinesAdapter newsHeadlinesAdapter;
    public RedianTuijianFragment() {
    }

    /**
     * A fragment rebuilt by the system goes through the no-argument constructor, which is why the
     * type is also carried in the saved state.
     */
    @SuppressLint("ValidFragment")
    public RedianTuijianFragment(HashMap<String, Object> typeMap) {
        this.typeMap = typeMap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the system rebuilds the fragment, typeMap is null, so it is rebuilt from the
        // bundle; a saved "3" becomes a map of type to "3".
        if (savedInstanceState != null && typeMap == null) {
            typeMap = new HashMap<>();
            typeMap.put("type", savedInstanceState.getString("type"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (typeMap != null) {
            // Concatenation turns the value into a string, so a null type is saved as the text
            // "null".
            outState.putString("type", typeMap.get("type") + "");
        }
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_headlines;
    }


    @Override
    public void onLazyLoad() {
        xRecyclerView.refresh();
    }

    @Override
    protected void Response(String tag, String message, String Url, Object ReturnCode) {
        // Replies to every request arrive here, and only the article list endpoint is handled.
        if (Url.equals(newsIndexUrl)) {
            //热点文章列表
            dismissLoadingLayout();
            if ("200".equals(tag)) {
                Map map = (HashMap) ReturnCode;
                final List<HashMap<String, Object>> dataList = (ArrayList) map.get("data");
                if (dataList != null && dataList.size() > 0) {
                    // The flag picks the merge. A load-more appends the page, and a refresh clears
                    // the list first so that page 1 replaces the old rows. A reply with neither
                    // flag set just appends.
                    if(isLoadMore){
                        isLoadMore=false;
                        xRecyclerView.loadMoreComplete();
                        mDataList.addAll(dataList);
                        tv_status.setText("加载完毕");
                    }else if(isRefresh){
                        isRefresh=false;
                        xRecyclerView.refreshComplete();
                        mDataList.clear();
                        mDataList.addAll(dataList);

                    }else {
                        mDataList.addAll(dataList);
                    }
                    newsHeadlinesAdapter.notifyDataSetChanged();
                } else {
                    // An empty page during load-more, for example page 3, sets pageno back to 2,
                    // shows the server's msg and turns off further loading.
                    if (isLoadMore) {
                        isLoadMore = false;
                        pageno--;
                        xRecyclerView.loadMoreComplete();
                        tv_status.setText("" + map.get("msg"));
                        xRecyclerView.setNoMore(true);
                    } else if(isRefresh){
                        showErrorOrNothingLayout();
                        isRefresh = false;
                        mDataList.clear();
                        xRecyclerView.refreshComplete();
                    }else {
                        tv_status.setText("" + map.get("msg"));
                    }
                    newsHeadlinesAdapter.notifyDataSetChanged();
                }
            } else {
                // A failed request takes the same rollback paths. A failure with no flag set only
                // shows the message as a toast.
                if(isLoadMore){
                    isLoadMore=false;
                    pageno--;
                    xRecyclerView.loadMoreComplete();
                    tv_status.setText(message);
                }else if(isRefresh){
                    showErrorOrNothingLayout();
                    isRefresh = false;
                    mDataList.clear();
                    xRecyclerView.refreshComplete();
                    newsHeadlinesAdapter.notifyDataSetChanged();
                }else {
                    ToastUtil.show(getActivity(),message,Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Reuses the preload views to show the empty-state image and text; the layout stays visible
     * until the next reply hides it.
     */
    private void showErrorOrNothingLayout(){
        ll_preload_layout.setVisibility(View.VISIBLE);
        iv_preload_layout.setImageResource(R.mipmap.img_boy_find);
        tv_preload_layout.setText("这里什么都没有");
        tv_preload_layout.setTextColor(getResources().getColor(R.color.grayone));
    }
    private void showLoadingLayout() {
        ll_preload_layout.setVisibility(View.VISIBLE);
        iv_preload_layout.setImageResource(R.drawable.animation_boy_running);
        // The image resource is an animation list, so the view's drawable can be cast and started.
        drawable = (AnimationDrawable) iv_preload_layout.getDrawable();
        drawable.start();
        tv_preload_layout.setText("努力加载中...");
        tv_preload_layout.setTextColor(getResources().getColor(R.color.normal_black));
    }

    //让gif小人消失
    private void dismissLoadingLayout() {
        drawable.stop();
        ll_preload_layout.setVisibility(View.GONE);
    }

    @Override
    protected void initViewsAndEvents(View mFragmentView) {
        // The loading layout is shown first so that drawable is set before any reply can call
        // dismissLoadingLayout.
        showLoadingLayout();
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        xRecyclerView.setLayoutManager(mLayoutManager);
        newsHeadlinesAdapter = new NewsHeadlinesAdapter(getActivity(), mDataList, null, false);
        xRecyclerView.setAdapter(newsHeadlinesAdapter);
        //添加空的头部
        View headView1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        View headView2 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        xRecyclerView.addHeaderView(headView1);
        xRecyclerView.addHeaderView(headView2);
        //可以下拉刷新
        xRecyclerView.setPullRefreshEnabled(true);
        //可以加载更多
        xRecyclerView.setLoadingMoreEnabled(true);
        //设置刷新样式
        xRecyclerView.setRefreshProgressStyle(22);

        newsHeadlinesAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View item, int position) {
                Intent intent = new Intent(getActivity(), NewsHeadlinesDetailsActivity.class);//新闻详情
                // The id is passed as a string, so a missing id arrives as "null".
                intent.putExtra("id", ""+mDataList.get(position).get("id"));
                startActivity(intent);
            }
        });
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The flag and the page reset must come before PostList, because Response reads
                // both when the reply arrives.
                isRefresh = true;
                pageno = 1;
                PostList();
            }
            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // Incremented before sending; Response undoes this if the page is empty or the
                // request fails.
                pageno++;
                PostList();
                tv_status.setText("正在加载...");
            }
        });
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        footView.setLayoutParams(layoutParams);
        footView.setBackgroundColor(getResources().getColor(R.color.white));
        // This is the only place tv_status gets its value.
        tv_status = footView.findViewById(R.id.tv_status);
        xRecyclerView.setFootView(footView);
        xRecyclerView.loadMoreComplete();

    }
    private void PostList() {
        // Request body: the controller and action route the call, and page and type select the
        // slice. The nested guide map and the tags are read from stored preferences, and the ""
        // prefix turns a missing stored value into "null".
        Map map = new HashMap<>();
        map.put("controller", "news");
        map.put("action", "index");
        map.put("page", "" + pageno);
        map.put("type", ""+typeMap.get("type"));
        map.put("keywords", null);
        Map paramguide = new HashMap<>();
        // Unlike the other stored values, the identity value is passed as it is, without
        // conversion to a string.
        paramguide.put("type", ShareUtil.getString(getActivity(), "Identity"));
        paramguide.put("learning", ""+ShareUtil.getString(getActivity(), "Learning_State"));
        paramguide.put("grade", ""+ShareUtil.getString(getActivity(), "grade"));
        map.put("guide", paramguide);
        map.put("tags", ""+ShareUtil.getString(getActivity(), "tags"));
        getJsonUtil().PostJson(getActivity(), map);
    }

}
