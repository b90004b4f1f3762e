/*
 * Shows a course's comments in a pull-to-refresh list under a header with the average score as
 * stars, the numeric score and the comment count. PostList sends the course id and page through
 * the base fragment's JSON helper nine comments at a time, and Response merges each reply into
 * dataList according to the isRefresh and isLoadMore flags set by the loading listener. The footer
 * holds both the status text and an empty-state panel, which Response shows when there are no
 * comments or the server returns state "4002". dataList is the same instance the adapter holds, so
 * it is changed in place and redrawn.
 */
package com.brabevel.ywl.fragment;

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
import com.brabevel.ywl.adapter.CourseEvaluateFragmentAdapter;
import com.brabevel.ywl.util.LoadStarUtil;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 课程评价
 */
public class CourseEvaluateFragment extends BaseFragment {
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    /**
     * Shared with the adapter; it is only cleared and refilled, never reassigned.
     */
    private List<HashMap<String, Object>> dataList = new ArrayList<>();

    private static final String LIST_URL = "https://www.brabevel800.com/api/data/couseVideo/getCourseComments";
    private CourseEvaluateFragmentAdapter courseEvaluateFragmentAdapter;
    private boolean isRefresh, isLoadMore;
    private TextView tv_status;
    private int pageno = 1;
    /**
     * Nine comments per page; load more asks for the next page and rolls pageno back when that
     * page is empty or fails.
     */
    private int pageSize = 9;
    private String courseId;

    @Override
    public void onLazyLoad() {
        PostList();
    }

    /**
     * Reads courseId and pageno at call time, so callers must set the page and mode flag before
     * calling.
     */
    private void PostList() {
        HashMap maps = new HashMap();
        maps.put("action", "getCourseComments");
        maps.put("controller", "couseVideo");
        maps.put("id", courseId);
        maps.put("page", pageno + "");
        maps.put("pageSize", pageSize + "");
        getJsonUtil().PostJson(getActivity(), maps);
    }

    @Override
    protected void Response(String state, String message, String url, Object object) {
        switch (url) {
            case LIST_URL:
                if ("200".equals(state)) {
                    HashMap<String, Object> hashMap = (HashMap<String, Object>) object;

                    // The score is parsed from its string form, so a missing or non-numeric value
                    // throws NumberFormatException. The float drives both the stars and the text,
                    // for example 4.5 shows as "4.5分".
                    float score = Float.parseFloat(hashMap.get("score") + "");
                    LoadStarUtil.loadStar(getActivity(), score, iv_star_one, iv_star_two, iv_star_three, iv_star_four, iv_star_five);
                    tv_score.setText(score + "分");
                    tv_reply_counts.setText(hashMap.get("count") + "条评论");
                    List<HashMap<String, Object>> dataLists = (ArrayList<HashMap<String, Object>>) hashMap.get("comments");
                    // Refresh replaces the list and the initial load appends; both hide the empty
                    // panel. Load more only appends, since the list was already non-empty.
                    if (dataLists != null && dataLists.size() > 0) {
                        if (isRefresh) {
                            isRefresh = false;
                            dataList.clear();
                            dataList.addAll(dataLists);
                            courseEvaluateFragmentAdapter.notifyDataSetChanged();
                            xRecyclerView.refreshComplete();
                            ll_nothing_layout.setVisibility(View.GONE);
                        } else if (isLoadMore) {
                            isLoadMore = false;
                            dataList.addAll(dataLists);
                            courseEvaluateFragmentAdapter.notifyDataSetChanged();
                            xRecyclerView.loadMoreComplete();
                        } else {
                            ll_nothing_layout.setVisibility(View.GONE);
                            dataList.addAll(dataLists);
                            courseEvaluateFragmentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page on refresh or initial load shows the empty panel. On load
                        // more it keeps the current rows, rolls back pageno and stops further
                        // loading.
                        if (isRefresh) {
                            isRefresh = false;
                            dataList.clear();
                            courseEvaluateFragmentAdapter.notifyDataSetChanged();
                            xRecyclerView.refreshComplete();
                            tv_status.setText("暂无评论");
                            ll_nothing_layout.setVisibility(View.VISIBLE);
                        } else if (isLoadMore) {
                            isLoadMore = false;
                            // Example: page 2 requested after page 1, the reply is empty, and
                            // pageno returns to 1.
                            pageno--;
                            xRecyclerView.loadMoreComplete();
                            xRecyclerView.setNoMore(true);
                            tv_status.setText("暂无评论");
                        } else {
                            tv_status.setText("暂无评论");
                            ll_nothing_layout.setVisibility(View.VISIBLE);
                            courseEvaluateFragmentAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // State "4002" is treated as having no comments and shows the empty panel on
                    // refresh or initial load, yet the message is still toasted there. Only during
                    // load more does "4002" skip the toast.
                    if (isRefresh) {
                        dataList.clear();
                        isRefresh = false;
                        courseEvaluateFragmentAdapter.notifyDataSetChanged();
                        xRecyclerView.refreshComplete();
                        if ("4002".equals(state)) {
                            tv_status.setText("暂无评论");
                            ll_nothing_layout.setVisibility(View.VISIBLE);
                        }
                        ToastUtil.show(getActivity(), message, Toast.LENGTH_SHORT);
                    } else if (isLoadMore) {
                        isLoadMore = false;
                        pageno--;
                        xRecyclerView.loadMoreComplete();
                        if ("4002".equals(state)) {
                            xRecyclerView.setNoMore(true);
                        } else {
                            xRecyclerView.setNoMore(true);
                            ToastUtil.show(getActivity(), message, Toast.LENGTH_SHORT);
                        }
                    } else {
                        if ("4002".equals(state)) {
                            tv_status.setText("暂无评论");
                            ll_nothing_layout.setVisibility(View.VISIBLE);
                        }
                        ToastUtil.show(getActivity(), message, Toast.LENGTH_SHORT);
                    }
                }
                break;
        }
    }

    @Override
    protected void initViewsAndEvents(View view) {
        courseId = getArguments().getString("courseId");
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        xRecyclerView.setLayoutManager(linearLayoutManager);
        courseEvaluateFragmentAdapter = new CourseEvaluateFragmentAdapter(getActivity(), dataList);
        xRecyclerView.setAdapter(courseEvaluateFragmentAdapter);

        // Header views are added before initHeadView binds them. Both happen before any reply
        // arrives, since Response writes the score and count into them.
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.layout_course_evaluate_head, null);
        View empty_head = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);

        xRecyclerView.addHeaderView(head);
        xRecyclerView.addHeaderView(empty_head);

        initHeadView(head);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(22);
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
                tv_status.setText("正在加载...");
                pageno++;
                PostList();
            }
        });
        // The footer is the no-comment layout, sized to fill the width and height so its empty
        // panel can take the space below the headers.
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_comment, null, true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        footer.setLayoutParams(layoutParams);
        xRecyclerView.setFootView(footer);

        // Both views come from the footer. Response toggles the panel's visibility and writes
        // status texts into tv_status.
        ll_nothing_layout = footer.findViewById(R.id.ll_nothing_layout);
        tv_status = footer.findViewById(R.id.tv_status);
        tv_status.setText("");
        tv_status.setTextColor(getResources().getColor(R.color.grayone));
    }

    private LinearLayout ll_nothing_layout;
    private TextView tv_score, tv_reply_counts;
    private ImageView iv_star_one, iv_star_two, iv_star_three, iv_star_four, iv_star_five;

    /**
     * Binds the score text, the five star images passed to LoadStarUtil in order, and the comment
     * count.
     */
    private void initHeadView(View head) {
        tv_score = head.findViewById(R.id.tv_score);
        iv_star_one = head.findViewById(R.id.iv_star_one);
        iv_star_two = head.findViewById(R.id.iv_star_two);
        iv_star_three = head.findViewById(R.id.iv_star_three);
        iv_star_four = head.findViewById(R.id.iv_star_four);
        iv_star_five = head.findViewById(R.id.iv_star_five);

        tv_reply_counts = head.findViewById(R.id.tv_reply_counts);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_course_evaluate;
    }
}
