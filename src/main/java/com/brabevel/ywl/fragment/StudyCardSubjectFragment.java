/*
 * Shows the user's card courses in a pull-to-refresh list, filtered by an expired value that
 * onLazyLoad takes from the "type" argument. PostList asks for page pageno with pageSize
 * Integer.MAX_VALUE. Response replaces or appends to dataList depending on the isRefresh and
 * isLoadMore flags set by the list callbacks, and switches between the list and the empty layout.
 * Any non-empty reply is smaller than pageSize, so it also marks the list as having no more pages.
 * A "-200" reply while offline swaps in a retry view that reloads once the connection is back.
 */
package com.brabevel.ywl.fragment;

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
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.CardBagMainActivity;
import com.brabevel.ywl.activity.ExcellentCourseDetailActivity;
import com.brabevel.ywl.adapter.MySubjectFragmentAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.util.NetWorkUtils;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StudyCardSubjectFragment extends BaseFragment {
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.ll_nothing_layout)
    LinearLayout ll_nothing_layout;
    private List<HashMap<String, Object>> dataList = new ArrayList<>();
    private MySubjectFragmentAdapter mySubjectFragmentAdapter;
    private final static String DATE_URL = "https://www.brabevel800.com/api/data/user2/myCardCourses";
    private int pageno = 1;
    private boolean isRefresh;
    private boolean isLoadMore;
    private TextView tv_status;
    /**
     * Integer.MAX_VALUE requests everything as one page, so every "size < pageSize" check below is
     * true for any list the reply carries.
     */
    private int pageSize = Integer.MAX_VALUE;
    /**
     * Sent as "expired". It stays at -1 unless type is 0 or 1.
     */
    private int expired = -1;
    private int type;

    @Override
    public void onLazyLoad() {
        // Type 0 sends expired 0 and type 1 sends expired 1. Any other type keeps the previous
        // value, which is -1 on the first load.
        type = getArguments().getInt("type");
        switch (type) {
            case 0:
                expired = 0;
                break;
            case 1:
                expired = 1;
                break;
        }
        PostList();
    }

    @Override
    protected void Response(String code, String msg, String method_key, Object data) {
        switch (method_key) {
            case DATE_URL:
                if ("200".equals(code)) {
                    ArrayList<HashMap<String, Object>> courses = (ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>) data).get("courses");
                    if (courses == null || courses.isEmpty()) {
                        if (isRefresh) {
                            isRefresh = false;
                            xRecyclerView.refreshComplete();
                            dataList.clear();
                            mySubjectFragmentAdapter.notifyDataSetChanged();
                            xRecyclerView.setVisibility(View.GONE);
                            ll_nothing_layout.setVisibility(View.VISIBLE);
                        } else if (isLoadMore) {
                            isLoadMore = false;
                            xRecyclerView.loadMoreComplete();
                            // Always true here because courses is null or empty, so an empty
                            // load-more page ends paging.
                            if (courses == null || courses.size() < pageSize) {
                                tv_status.setText("保留3个月的记录哦");
                                xRecyclerView.setNoMore(true);
                            }
                        } else {//无数据
                            xRecyclerView.setVisibility(View.GONE);
                            ll_nothing_layout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        xRecyclerView.setVisibility(View.VISIBLE);
                        ll_nothing_layout.setVisibility(View.GONE);
                        // Refresh and first load both replace dataList, while load-more appends.
                        if (isRefresh) {
                            isRefresh = false;
                            xRecyclerView.refreshComplete();
                            dataList.clear();
                            dataList.addAll(courses);
                            mySubjectFragmentAdapter.notifyDataSetChanged();
                            if (courses.size() < pageSize) {
                                tv_status.setText("保留3个月的记录哦");
                                xRecyclerView.setNoMore(true);
                            }
                        } else if (isLoadMore) {
                            isLoadMore = false;
                            xRecyclerView.loadMoreComplete();
                            dataList.addAll(courses);
                            mySubjectFragmentAdapter.notifyDataSetChanged();
                            // The check below passes for every non-empty page when pageSize is
                            // Integer.MAX_VALUE, so this text is immediately overwritten.
                            tv_status.setText("加载完毕");
                            if (courses.size() < pageSize) {
                                tv_status.setText("保留3个月的记录哦");
                                xRecyclerView.setNoMore(true);
                            }
                        } else {
                            dataList.clear();
                            dataList.addAll(courses);
                            mySubjectFragmentAdapter.notifyDataSetChanged();
                            if (courses.size() < pageSize) {
                                tv_status.setText("保留3个月的记录哦");
                                xRecyclerView.setNoMore(true);
                            }
                        }
                    }
                } else if ("-200".equals(code)) {
                    stopLoading();
                    initNoNetView(R.id.ll_net_layout);//无网络设置
                } else {
                    // Any other code shows the message and ends any pending refresh or load-more.
                    stopLoading();
                    ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * Ends whichever refresh or load-more is flagged. pageno is not rolled back, so a later
     * load-more posts the next number rather than retrying the same page.
     */
    private void stopLoading() {
        if (isRefresh) {
            isRefresh = false;
            xRecyclerView.refreshComplete();
        }
        if (isLoadMore) {
            isLoadMore = false;
            xRecyclerView.loadMoreComplete();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_my_subject;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        initXRecyclerView();
    }

    /**
     * The reply comes back through Response, so the caller must set isRefresh or isLoadMore before
     * calling this.
     */
    private void PostList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("controller", "user2");
        map.put("action", "myCardCourses");
        map.put("page", pageno);
        map.put("pageSize", pageSize);
        map.put("expired", expired);
        getJsonUtil().PostJson(getActivity(), map);
    }

    /**
     * tv_status is assigned only here, and both onLoadMore and Response write to it, so this must
     * run before either of them.
     */
    private void initXRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        xRecyclerView.setLayoutManager(linearLayoutManager);
        mySubjectFragmentAdapter = new MySubjectFragmentAdapter(getActivity(), dataList);
        xRecyclerView.setAdapter(mySubjectFragmentAdapter);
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
                // Restarts at page 1; Response then replaces dataList with the reply.
                pageno = 1;
                PostList();
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // Advanced before posting; no path here decrements it after a failure.
                pageno++;
                PostList();
                tv_status.setText("正在加载...");
            }
        });
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        footView.setLayoutParams(layoutParams);
        xRecyclerView.setFootView(footView);
        tv_status = footView.findViewById(R.id.tv_status);
        tv_status.setTextColor(getResources().getColor(R.color.light_gray22));
        tv_status.setBackgroundColor(getResources().getColor(R.color.white));
        mySubjectFragmentAdapter.setOnGotoStudyClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                // Ignores a row whose "status" is "0"; otherwise it passes the row's "id" as
                // courseId to the course detail screen.
                HashMap<String, Object> stringObjectHashMap = dataList.get(position);
                if ("0".equals(stringObjectHashMap.get("status") + "")) {
                    return;
                }
                String id = stringObjectHashMap.get("id") + "";
                Intent intent = new Intent(getActivity(), ExcellentCourseDetailActivity.class);
                intent.putExtra("courseId", id);
                startActivity(intent);
            }
        });
    }

    /**
     * Handles taps on tv_goto_learn_now by starting CardBagMainActivity.
     */
    @OnClick({R.id.tv_goto_learn_now})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_goto_learn_now:
                Intent intent = new Intent(getActivity(), CardBagMainActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * True while the offline view is in place. It stops a second swap and tells transView whether
     * to reload.
     */
    private boolean haveShowNoNetView = false;

    /**
     * Returns when connected or when the offline view is already showing. Otherwise it swaps the
     * view found by oldId for the offline layout, whose retry button either shows a toast or
     * restores the original view and reloads.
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
     * The flag is set before transView so that transView skips reloading. A null oldView changes
     * nothing.
     */
    private void showNoNetView(View oldView, View nonetView) {
        if (oldView != null && !haveShowNoNetView) {
            haveShowNoNetView = true;
            transView(oldView, nonetView);
        }
    }

    /**
     * The flag is cleared before transView so that transView reloads once the original view is
     * back.
     */
    private void showHasNetView(View oldView, View nonetView) {
        if (oldView != null && haveShowNoNetView) {
            haveShowNoNetView = false;
            transView(nonetView, oldView);
        }
    }

    /**
     * Puts toView into view's parent at the same index with view's layout params. view must
     * already be attached to a ViewGroup.
     */
    private void transView(View view, View toView) {
        ViewGroup parent = (ViewGroup) view.getParent();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int index = parent.indexOfChild(view);
        parent.removeView(view);
        parent.addView(toView, index, layoutParams);
        // Only the swap back reloads, with both flags already cleared by stopLoading, so Response
        // replaces dataList as on a first load.
        if (!haveShowNoNetView) {
            PostList();
        }
    }
}
