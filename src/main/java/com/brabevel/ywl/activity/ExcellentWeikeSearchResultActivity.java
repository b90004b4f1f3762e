/*
 * Shows paged course-video results for the keywords passed in the intent. Results can be sorted by
 * popularity, by clicks, or by time (toggling between descending and ascending), and filtered by a
 * subject chosen from a popup. changeSort resets to page 1 and posts the request through PostList;
 * XRecyclerView's load-more callback advances pageno and posts again. Response either replaces or
 * appends to dataList, depending on isLoadMore. The isLoadMore and reloadPending flags coordinate
 * these paths: a sort or subject change made while a load-more is outstanding waits until that
 * reply arrives, and the reply is then dropped in favour of a fresh first-page request.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.CourseShaixuanAdapter;
import com.brabevel.ywl.adapter.OnlineSubjectFragmentAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.util.GlideUtil;
import com.brabevel.ywl.util.ToastUtil;
import com.brabevel.ywl.view.MyPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 精品微课搜索结果：按人气、点击率、时间排序，按学科筛选
 */
public class ExcellentWeikeSearchResultActivity extends BaseActivity {

    /**
     * Response ignores every reply whose url is not this one.
     */
    private static final String DATA_URL = "https://www.brabevel800.com/api/data/couseVideo/getCourseVideoList";

    @BindView(R.id.tv_search_layout)
    TextView tv_search_layout;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.tv_renqi_highest)
    TextView tv_renqi_highest;
    @BindView(R.id.tv_click_rate)
    TextView tv_click_rate;
    @BindView(R.id.tv_time_sort)
    TextView tv_time_sort;
    @BindView(R.id.iv_time_sort)
    ImageView iv_time_sort;

    /**
     * Read from the "keywords" extra in handleIntent; it is sent with every page request and also
     * given to the adapter.
     */
    private String keywords;
    /**
     * Holds "renqi", "click", "time_desc" or "time_asc", as set through OnClick. changeSort
     * colours the tabs and picks the arrow from this value.
     */
    private String sort = "renqi";
    /**
     * An empty string means no subject filter; otherwise it holds the chosen subject name.
     */
    private String subject = "";
    /**
     * One-based page number. It is incremented before a load-more and decremented again if that
     * page fails, so the failed page is requested again on the next load-more.
     */
    private int pageno = 1;
    /**
     * Also the end-of-list test: a reply with fewer items than this ends paging.
     */
    private int pageSize = 10;
    /**
     * True from onLoadMore until its reply is handled; it tells Response to append rather than
     * replace.
     */
    private boolean isLoadMore;
    /**
     * Set when changeSort runs while a load-more is in flight. The next reply is then dropped and
     * page 1 is requested again.
     */
    private boolean reloadPending;
    private TextView tv_status;
    private List<HashMap<String, Object>> dataList = new ArrayList<>();
    private List<HashMap<String, Object>> subjectList = new ArrayList<>();
    private OnlineSubjectFragmentAdapter adapter;
    private CourseShaixuanAdapter subjectAdapter;
    private MyPopupWindow subjectPopWindow;

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        keywords = intent.getStringExtra("keywords");
    }

    @Override
    public void beforeInitView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_excellent_weike_search_result);
    }

    @Override
    public void initView() {
        tv_search_layout.setText(keywords);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // dataList is shared with the adapter, and the click handler reads the tapped row from
        // that same list.
        adapter = new OnlineSubjectFragmentAdapter(this, dataList, true, keywords);
        adapter.setonItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                Intent intent = new Intent(ExcellentWeikeSearchResultActivity.this, ExcellentCourseDetailActivity.class);
                // Appending "" turns the id into a String, which becomes "null" if the key is
                // absent.
                intent.putExtra("courseId", dataList.get(position).get("id") + "");
                startActivity(intent);
            }
        });
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_empty_head, null));
        xRecyclerView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_empty_head, null));
        // Only load-more paging is used; onRefresh is left empty because pull-to-refresh is
        // disabled.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // The page advances before the request, for example from 1 to 2; a failed reply
                // rolls it back.
                pageno++;
                tv_status.setText("正在加载...");
                PostList();
            }
        });
        View footView = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview_footer, null);
        xRecyclerView.setFootView(footView);
        // tv_status must be assigned before any reply reaches Response, which writes the footer
        // text.
        tv_status = footView.findViewById(R.id.tv_status);
        // The popup and subjectAdapter must exist before the first reply, because Response may
        // call initSubjectList, which notifies subjectAdapter.
        initSubjectPopWindow();
        // Issues the first search with the default "renqi" sort.
        changeSort(sort);
    }

    @Override
    public void afterInitView() {

    }

    /**
     * 换排序或学科后从第一页重新搜索
     */
    private void changeSort(String newSort) {
        sort = newSort;
        TextView[] tabs = {tv_renqi_highest, tv_click_rate, tv_time_sort};
        for (int i = 0; i < tabs.length; i++) {
            // Tab 0 matches "renqi" and tab 1 matches "click". Tab 2 matches either time order
            // through the "time" prefix, so "time_asc" colours only the third tab.
            boolean checked = i == 2 ? sort.startsWith("time") : sort.equals(i == 0 ? "renqi" : "click");
            tabs[i].setTextColor(getResources().getColor(checked ? R.color.orangeone : R.color.normal_black));
        }
        // The up arrow appears only for "time_asc"; every other sort, including renqi and click,
        // shows the down arrow.
        GlideUtil.loadLocalImageView(this, "time_asc".equals(sort) ? R.mipmap.icon_blue_sort_up : R.mipmap.icon_blue_sort_down, iv_time_sort);
        // Reset even when the request is deferred, so the later reload still asks for page 1.
        pageno = 1;
        // Posting now would race the pending load-more reply, which would then be appended onto
        // the new results.
        if (isLoadMore) {
            // 加载更多尚未返回，等其返回后再从第一页搜索
            reloadPending = true;
            return;
        }
        isLoadMore = false;
        // Re-enables load-more in case an earlier reply marked the end of the list.
        xRecyclerView.setNoMore(false);
        PostList();
    }

    private void PostList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("controller", "couseVideo");
        params.put("action", "getCourseVideoList");
        params.put("page", pageno);
        params.put("pageSize", pageSize);
        // gradeId, subjectId and cate_id are always sent empty; filtering uses the subject name
        // parameter instead.
        params.put("gradeId", "");
        params.put("subjectId", "");
        params.put("cate_id", "");
        params.put("keywords", keywords);
        params.put("sort", sort);
        params.put("subject", subject);
        getJsonUtil().PostJson(this, params);
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        if (!DATA_URL.equals(url)) {
            return;
        }
        // The reply belongs to the superseded query whatever its code, so it is dropped and page 1
        // is requested with the current sort and subject. loadMoreComplete ends the footer's
        // loading state.
        if (reloadPending) {
            reloadPending = false;
            isLoadMore = false;
            xRecyclerView.loadMoreComplete();
            xRecyclerView.setNoMore(false);
            PostList();
            return;
        }
        if ("200".equals(code)) {
            HashMap<String, Object> map = (HashMap<String, Object>) result;
            List<HashMap<String, Object>> list = (List<HashMap<String, Object>>) map.get("courseList");
            // Load-more replies keep the existing rows; first-page replies clear them first.
            if (isLoadMore) {
                isLoadMore = false;
                xRecyclerView.loadMoreComplete();
            } else {
                dataList.clear();
                // Subject options are built only once, from the first successful first-page reply;
                // later replies do not refresh them.
                if (subjectList.isEmpty()) {
                    initSubjectList((List<String>) map.get("subjects"));
                }
            }
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
            // With pageSize 10, a reply of 7 items shows "没有更多了" and stops further load-more.
            // Exactly 10 items keeps load-more on, so a following empty page may be requested.
            tv_status.setText(list.size() < pageSize ? "没有更多了" : "加载完毕");
            xRecyclerView.setNoMore(list.size() < pageSize);
        } else if (isLoadMore) {
            isLoadMore = false;
            pageno--;
            xRecyclerView.loadMoreComplete();
            tv_status.setText(msg);
            xRecyclerView.setNoMore("4002".equals(code));
        } else {
            dataList.clear();
            adapter.notifyDataSetChanged();
            tv_status.setText(msg);
            if (!"4002".equals(code)) {
                ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 学科选项来自首次搜索结果，第一项“全部”不限学科
     */
    private void initSubjectList(List<String> subjects) {
        // Inserts "全部" at index 0 of the list taken from the reply itself. A null "subjects" value
        // throws NullPointerException.
        subjects.add(0, "全部");
        for (String name : subjects) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("name", name);
            // subjectList is still empty only while the first map is being added, so "全部" starts
            // out selected.
            map.put("isSelected", subjectList.isEmpty());
            subjectList.add(map);
        }
        subjectAdapter.notifyDataSetChanged();
    }

    private void initSubjectPopWindow() {
        View popView = LayoutInflater.from(this).inflate(R.layout.layout_course_shaixuan_pop, null);
        RecyclerView recyclerView = popView.findViewById(R.id.recyclerView);
        // Lays out the subject options three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        subjectAdapter = new CourseShaixuanAdapter(this, subjectList);
        recyclerView.setAdapter(subjectAdapter);
        subjectAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                for (int i = 0; i < subjectList.size(); i++) {
                    // Single selection: only the tapped position is flagged true.
                    subjectList.get(i).put("isSelected", i == position);
                }
                subjectAdapter.notifyDataSetChanged();
                // Position 0 is "全部", which clears the filter. Any other position sends that
                // entry's name, for example index 2 holding "数学" sets subject to "数学".
                subject = position == 0 ? "" : subjectList.get(position).get("name") + "";
                subjectPopWindow.dismiss();
                // Re-applies the current sort so the subject change starts again from page 1.
                changeSort(sort);
            }
        });
        // Tapping the fl_outside view dismisses the popup without changing the filter.
        popView.findViewById(R.id.fl_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectPopWindow.dismiss();
            }
        });
        subjectPopWindow = new MyPopupWindow(this);
        subjectPopWindow.setContentView(popView);
        subjectPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        subjectPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // ColorDrawable(0) is fully transparent; a background is set together with
        // outside-touchable so that touches outside the content dismiss the window.
        subjectPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        subjectPopWindow.setOutsideTouchable(true);
        subjectPopWindow.setFocusable(true);
    }

    @OnClick({R.id.tv_search_layout, R.id.tv_renqi_highest, R.id.tv_click_rate, R.id.iv_back, R.id.ll_time_sort, R.id.ll_subject_classification})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_search_layout:
                finish();
                break;
            case R.id.tv_renqi_highest:
                changeSort("renqi");
                break;
            case R.id.tv_click_rate:
                changeSort("click");
                break;
            case R.id.ll_time_sort:
                // Switches to "time_asc" only from "time_desc"; any other sort, including
                // "time_asc", switches to "time_desc".
                changeSort("time_desc".equals(sort) ? "time_asc" : "time_desc");
                break;
            case R.id.ll_subject_classification:
                MyPopupWindow.adapterApiV24ForShowAsDropDown(subjectPopWindow, findViewById(R.id.ll_subject_classification), 0, 0);
                break;
        }
    }
}
