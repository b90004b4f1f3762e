/*
 * Shows a paged news list for one type, stored in typeMap under the key "type", and loads it from
 * a JSON endpoint. initViewsAndEvents shows a loading placeholder and builds the XRecyclerView
 * with its loading listener. onLazyLoad then calls refresh, and the listener sets a flag and the
 * page number before calling PostList. The reply is handled in Response, which uses the isRefresh
 * and isLoadMore flags to replace the list, append to it, or roll back the page. mDataList is
 * shared with the adapter and the item click handler, so it is changed in place and never
 * reassigned.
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

import com.jcodecraeer.xrecyclerview.ProgressStyle;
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

public class StudyConsultFragment extends BaseFragment {

    /**
     * When the system re-creates the fragment it uses the no-argument constructor, so the type is
     * also saved in onSaveInstanceState and restored in onCreate.
     */
    @SuppressLint("ValidFragment")
    public StudyConsultFragment(HashMap<String, Object> type) {
        this.typeMap = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // typeMap is rebuilt only when a saved state exists and no constructor map was given; the
        // restored type is a String.
        if (savedInstanceState != null && typeMap == null) {
            typeMap = new HashMap<>();
            typeMap.put("type", savedInstanceState.getString("type"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (typeMap != null) {
            // Concatenating with "" turns the value into text, so a missing key is saved as the
            // string "null".
            outState.putString("type", typeMap.get("type") + "");
        }
    }

    /**
     * Used on re-creation; typeMap stays null until onCreate restores it from the saved state.
     */
    public StudyConsultFragment() {

    }

    @Override
    public void onLazyLoad() {
        // Relies on initViewsAndEvents having already set the adapter, footer and loading
        // listener, since refresh goes through that listener's onRefresh.
        xRecyclerView.refresh();
    }

    /**
     * Page sent with each request. It starts at 1 and is reset to 1 on refresh. It goes up before
     * a load-more request and back down when that page comes back empty or fails, so the next
     * load-more asks for the same page again.
     */
    private int pageno = 1;

    /**
     * Mark which kind of request is pending; Response clears whichever one is set, and with
     * neither set the reply is treated as a plain load.
     */
    private boolean isRefresh, isLoadMore;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    /**
     * Passed to the adapter by reference, so it is updated only through clear and addAll.
     */
    private List<HashMap<String, Object>> mDataList = new ArrayList<>();
    private Handler mHandler = new Handler();
    //适配器
    private NewsHeadlinesAdapter newsHeadlinesAdapter;
    //存放类型数据
    private HashMap<String, Object> typeMap;
    /**
     * 请求的接口URL
     */
    private static final String newsIndexUrl = "https://www.brabevel800.com/api/data/news/index";

    /**
     * Dispatches on the request path, and only the news index path is handled. no is the status as
     * a string, and "200" means success. The parameter mDataList hides the field: it is the parsed
     * reply, expected to be a map whose "data" entry is the item list and whose "msg" entry is a
     * message.
     */
    @Override
    protected void Response(String no, String msg, String url_path, Object mDataList) {
        switch (url_path) {
            case newsIndexUrl:
                // The placeholder is hidden on every reply before any branch below can show the
                // empty version again.
                dismissLoadingLayout();
                if ("200".equals(no)) {
                    HashMap<String, Object> mapList = (HashMap<String, Object>) mDataList;
                    List<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) mapList.get("data");
                    // A non-empty page is appended on load-more, replaces the list on refresh, and
                    // is appended on a plain load. For example, after a refresh shows page 1, a
                    // load-more with pageno 2 adds its rows after page 1's rows.
                    if (list != null && list.size() > 0) {
                        if (isLoadMore) {
                            isLoadMore = false;
                            xRecyclerView.loadMoreComplete();
                            this.mDataList.addAll(list);
                            tv_status.setText("加载完毕");
                        } else if (isRefresh) {
                            isRefresh = false;
                            xRecyclerView.refreshComplete();
                            this.mDataList.clear();
                            this.mDataList.addAll(list);
                        } else {
                            this.mDataList.addAll(list);
                        }
                        newsHeadlinesAdapter.notifyDataSetChanged();
                    } else {
                        // Empty page: load-more rolls pageno back (3 becomes 2) and marks the list
                        // as having no more data; refresh empties the list and shows the empty
                        // placeholder.
                        if (isLoadMore) {
                            isLoadMore = false;
                            pageno--;
                            xRecyclerView.loadMoreComplete();
                            // The reply's msg becomes the footer text; if msg is missing, the
                            // footer shows "null".
                            tv_status.setText(mapList.get("msg") + "");
                            xRecyclerView.setNoMore(true);
                        } else if (isRefresh) {
                            showErrorOrNothingLayout();
                            isRefresh = false;
                            this.mDataList.clear();
                            xRecyclerView.refreshComplete();
                        } else {
                            tv_status.setText(mapList.get("msg") + "");
                        }
                        newsHeadlinesAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Non-200 status: this rolls back the same way as an empty page, but the
                    // footer shows the call's msg and setNoMore is not called, so loading more
                    // stays possible.
                    if (isLoadMore) {
                        isLoadMore = false;
                        pageno--;
                        xRecyclerView.loadMoreComplete();
                        tv_status.setText(msg);
                    } else if (isRefresh) {
                        showErrorOrNothingLayout();
                        isRefresh = false;
                        this.mDataList.clear();
                        xRecyclerView.refreshComplete();
                        newsHeadlinesAdapter.notifyDataSetChanged();
                    } else {
                        // With no refresh or load-more pending, the error is only shown as a
                        // toast.
                        ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
                    }
                }
                break;
        }
    }

    @BindView(R.id.ll_preload_layout)
    LinearLayout ll_preload_layout;
    @BindView(R.id.iv_preload_layout)
    ImageView iv_preload_layout;
    @BindView(R.id.tv_preload_layout)
    TextView tv_preload_layout;

    /**
     * Reuses the preload area to show a static empty-result image and text in place of the
     * animation.
     */
    private void showErrorOrNothingLayout() {
        ll_preload_layout.setVisibility(View.VISIBLE);
        iv_preload_layout.setImageResource(R.mipmap.img_boy_find);
        tv_preload_layout.setText("这里什么都没有");
        tv_preload_layout.setTextColor(getResources().getColor(R.color.grayone));
    }

    /**
     * Set by showLoadingLayout and stopped by dismissLoadingLayout.
     */
    private AnimationDrawable drawable;

    /**
     * The resource is cast to AnimationDrawable, so it must be an animation list for start to
     * work.
     */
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
    protected int getContentViewLayoutID() {
        return R.layout.fragment_headlines;
    }

    @Override
    protected void initViewsAndEvents(View inflaterView) {
        // The placeholder is shown before the list is built and stays until Response hides it.
        showLoadingLayout();
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        xRecyclerView.setLayoutManager(layoutManager);
        newsHeadlinesAdapter = new NewsHeadlinesAdapter(getActivity(), mDataList, null, false);
        xRecyclerView.setAdapter(newsHeadlinesAdapter);
        // Two blank header views are inflated separately, because one view cannot be added twice.
        View empty = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        View empty2 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        xRecyclerView.addHeaderView(empty);
        xRecyclerView.addHeaderView(empty2);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        newsHeadlinesAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), NewsHeadlinesDetailsActivity.class);
                // position is used directly as an index into mDataList, and the item's id goes to
                // the details screen as a string.
                intent.putExtra("id", "" + mDataList.get(position).get("id"));
                startActivity(intent);
            }
        });
        // Each callback sets its flag before PostList so Response knows whether to replace or
        // append.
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
                pageno++;
                PostList();
                tv_status.setText("正在加载...");
            }
        });
        // Footer for the list; tv_status is taken from it here, so code in onLoadMore and Response
        // that writes to tv_status depends on initRecyclerView having run.
        View foot = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        foot.setLayoutParams(layoutParams);
        foot.setBackgroundColor(getResources().getColor(R.color.white));
        tv_status = foot.findViewById(R.id.tv_status);
        xRecyclerView.setFootView(foot);
        // Called after setFootView so the footer starts in its completed state rather than
        // loading.
        xRecyclerView.loadMoreComplete();
    }

    /**
     * 列表底部的加载状态文字
     */
    private TextView tv_status;

    /**
     * 请求数据
     */
    private void PostList() {
        // Builds the request map. controller and action choose the endpoint, and page and type
        // choose the data. guide and tags carry values read through ShareUtil under Identity,
        // Learning_State, grade and tags. Identity is stored as returned, while the others are
        // turned into text, so an absent value becomes "null".
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("controller", "news");
        hashMap.put("action", "index");
        hashMap.put("page", pageno+"");
        hashMap.put("type", typeMap.get("type")+"");
        hashMap.put("keywords", null);
        Map<String, Object> guideMap = new HashMap<>();
        guideMap.put("type", ShareUtil.getString(getActivity(), "Identity"));
        guideMap.put("learning", ShareUtil.getString(getActivity(), "Learning_State") + "");
        guideMap.put("grade", ShareUtil.getString(getActivity(), "grade") + "");
        hashMap.put("guide", guideMap);
        hashMap.put("tags", ShareUtil.getString(getActivity(), "tags") + "");
        // The request goes out through the base class's JSON helper; its reply is handled in
        // Response under the news index path.
        getJsonUtil().PostJson(getActivity(), hashMap);
    }
}
