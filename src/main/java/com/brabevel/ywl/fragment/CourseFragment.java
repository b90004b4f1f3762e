/*
 * Shows a paged three-column grid of course videos for one column of a category tree, narrowed by
 * a grade and a subject picked from two popup grids. Setup reads a position and a flat category
 * list from the arguments. It splits that list by pid into columns, grades and subjects sorted by
 * ordid, and restores the grade and subject last saved for this user and column through ShareUtil.
 * PostList sends the current page and filter ids. Response either replaces or appends dataList,
 * depending on the isRefresh and isLoadMore flags set by the list's loading listener. A pick in
 * either popup updates the ids, saves them and triggers a refresh.
 */
package com.brabevel.ywl.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.ExcellentCourseDetailActivity;
import com.brabevel.ywl.adapter.CourseShaixuanAdapter;
import com.brabevel.ywl.adapter.ExampleExplainMainListAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.ShareUtil;
import com.brabevel.ywl.util.ToastUtil;
import com.brabevel.ywl.view.MyPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The three filter ids and pageno are shared state: each request is built from whatever they hold
 * when PostList runs, so they must be set before a load is triggered.
 */
public class CourseFragment extends BaseFragment {
    @Override
    public void onLazyLoad() {
        PostList();
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_course;
    }

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.ll_shaixuan)
    LinearLayout ll_shaixuan;
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    @BindView(R.id.ll_all_grade)
    LinearLayout ll_all_grade;
    @BindView(R.id.tv_subject)
    TextView tv_subject;
    @BindView(R.id.ll_all_subject)
    LinearLayout ll_all_subject;
    /**
     * Backing list of the course grid adapter; it is only cleared and refilled, never reassigned,
     * because the adapter and the item click listener read this same instance.
     */
    private List<HashMap<String, Object>> dataList = new ArrayList<>();
    /**
     * isRefresh is set by onRefresh and isLoadMore by onLoadMore, and Response resets whichever
     * one it handles; with neither set, a response counts as the first load.
     */
    private boolean isRefresh;
    private boolean isLoadMore;
    private ExampleExplainMainListAdapter exampleExplainMainListAdapter;
    /**
     * These ids stay empty until initData or a popup pick assigns them; if initData returns early
     * they are sent empty.
     */
    private String cate_id = "";
    private String gradeId = "";
    private String subjectId = "";
    /**
     * Nine items fill three rows of the three-column grid; a page returning fewer than this is
     * taken as the last one.
     */
    private int pageSize = 9;
    /**
     * Page index starting at 1; onRefresh resets it to 1, onLoadMore increments it before posting,
     * and a failed load-more decrements it back.
     */
    private int pageno = 1;
    /**
     * Response acts only on callbacks whose url equals this constant; PostList itself sends
     * controller and action names rather than this URL.
     */
    private static final String DATA_URL = "https://www.brabevel800.com/api/data/couseVideo/getCourseVideoList";
    private MyPopupWindow gradeShaixuanPopWindow;
    private MyPopupWindow subjectShaixuanPopWindow;
    private View gradeShaixuanPopWindowView;
    private View subjectShaixuanPopWindowView;
    /**
     * Status text inside the list footer; it is looked up in initRecyclerView, so Response depends
     * on that method having run.
     */
    private TextView tv_status;
    @BindView(R.id.ll_nothing_layout)
    LinearLayout ll_nothing_layout;


    /**
     * Reads pageno and the filter ids at call time, and the result arrives later through Response,
     * which relies on the flags to tell refresh, load-more and first load apart. The search
     * keywords are always sent empty here.
     */
    private void PostList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("controller", "couseVideo");
        params.put("action", "getCourseVideoList");
        params.put("page", pageno);
        params.put("pageSize", pageSize);//页容量
        params.put("gradeId", gradeId);//年级id
        params.put("subjectId", subjectId);//学科id
        params.put("cate_id", cate_id);//栏目id
        params.put("keywords", "");//搜索框内容
        getJsonUtil().PostJson(getActivity(), params);//post请求
    }

    /**
     * Flat category list from the arguments; each entry's pid links it to its parent's id, with
     * pid "0" marking top-level columns, and the grade and subject lists are filtered out of it.
     */
    List<HashMap<String, Object>> courseCateList;

    @Override
    protected void Response(String status, String message, String url, Object object) {
        // Responses for any other url fall through to default and are ignored.
        switch (url) {
            case DATA_URL:
                // A "200" status carries a map whose courseList holds the items of the requested
                // page.
                if ("200".equals(status)) {
                    HashMap<String, Object> hashMap4parseData = (HashMap<String, Object>) object;
                    // A refresh replaces the list: old items are cleared before the new page is
                    // added, and the empty-state layout is hidden.
                    if (isRefresh) {
                        ll_nothing_layout.setVisibility(View.GONE);
                        isRefresh = false;
                        dataList.clear();
                        ArrayList<HashMap<String, Object>> nList = (ArrayList<HashMap<String, Object>>) hashMap4parseData.get("courseList");
                        dataList.addAll(nList);
                        exampleExplainMainListAdapter.notifyDataSetChanged();
                        xRecyclerView.refreshComplete();
                        // A short page ends paging: with pageSize 9, a refresh returning 7 items
                        // marks the list as having no further pages.
                        if (nList.size() < pageSize) {
                            tv_status.setText(R.string.no_loadmore);
                            xRecyclerView.setNoMore(true);
                        }
                    } else if (isLoadMore) {
                        // A load-more appends the page after the items already shown and ends the
                        // footer's loading state.
                        tv_status.setText(R.string.load_complete);
                        isLoadMore = false;
                        ArrayList<HashMap<String, Object>> courseList = (ArrayList<HashMap<String, Object>>) hashMap4parseData.get("courseList");
                        dataList.addAll(courseList);
                        exampleExplainMainListAdapter.notifyDataSetChanged();
                        xRecyclerView.loadMoreComplete();
                    } else {
                        // With neither flag set this is the first lazy load: items are appended
                        // without clearing, and a page under pageSize marks the end as in the
                        // refresh branch.
                        ll_nothing_layout.setVisibility(View.GONE);
                        ArrayList<HashMap<String, Object>> courseList = (ArrayList<HashMap<String, Object>>) hashMap4parseData.get("courseList");
                        dataList.addAll(courseList);
                        exampleExplainMainListAdapter.notifyDataSetChanged();
                        if (courseList.size() < pageSize) {
                            tv_status.setText(R.string.no_loadmore);
                            xRecyclerView.setNoMore(true);
                        }
                    }
                } else {
                    if (isRefresh) {
                        // A failed refresh still empties the grid, so items for the previous
                        // filters are not left showing.
                        dataList.clear();
                        isRefresh = false;
                        exampleExplainMainListAdapter.notifyDataSetChanged();
                        xRecyclerView.refreshComplete();
                        // Status "4002" is handled as an empty result: the nothing layout is shown
                        // and paging stops; any other failure only shows the server message as a
                        // toast.
                        if ("4002".equals(status)) {
                            tv_status.setText(R.string.nothing_here);
                            ll_nothing_layout.setVisibility(View.VISIBLE);
                            xRecyclerView.setNoMore(true);
                        } else {
                            ToastUtil.show(getActivity(), message, Toast.LENGTH_SHORT);
                        }
                    } else if (isLoadMore) {
                        isLoadMore = false;
                        // Undoing the increment from onLoadMore lets the next attempt ask for the
                        // same page: a failed request for page 3 leaves pageno at 2, and the next
                        // load-more asks for 3 again.
                        pageno--;
                        xRecyclerView.loadMoreComplete();
                        // During load-more, "4002" only changes the footer text and stops paging;
                        // the items already shown stay.
                        if ("4002".equals(status)) {
                            tv_status.setText(R.string.no_loadmore);
                            xRecyclerView.setNoMore(true);
                        } else {
                            ToastUtil.show(getActivity(), message, Toast.LENGTH_SHORT);
                        }
                    } else {
                        // A failed first load leaves dataList as it was and shows either the empty
                        // layout or a toast.
                        if ("4002".equals(status)) {
                            ll_nothing_layout.setVisibility(View.VISIBLE);
                            tv_status.setText(R.string.nothing_here);
                            xRecyclerView.setNoMore(true);
                        } else {
                            ToastUtil.show(getActivity(), message, Toast.LENGTH_SHORT);
                        }
                    }
                }
                break;
            default:
                break;
        }

    }


    @Override
    protected void initViewsAndEvents(View view) {
        // Expects an int position and a serializable dataMap holding a courseCate list.
        // initRecyclerView creates tv_status and the grid adapter that Response uses.
        Bundle arguments = getArguments();
        int position = arguments.getInt("position");
        HashMap<String, Object> dataMap = (HashMap<String, Object>) arguments.getSerializable("dataMap");
        initData(position, dataMap);
        initRecyclerView();
        initGradePopWindow();
        initSubjectPopWindow();
    }

    /**
     * Filled only with clear() and add(), never reassigned, because the popup adapters hold these
     * same instances.
     */
    List<HashMap<String, Object>> courseSectionList = new ArrayList<>();
    List<HashMap<String, Object>> gradesList = new ArrayList<>();
    List<HashMap<String, Object>> subjectsList = new ArrayList<>();

    /**
     * Works in three levels: columns are entries with pid "0", the column at position picks grades
     * whose pid is its id, and the selected grade picks subjects whose pid is its id. Each level
     * is sorted ascending by ordid. isSelected flags are written into the same map objects that
     * courseCateList holds, and any empty level makes the method return with the remaining ids
     * unset.
     */
    private void initData(int position, HashMap<String, Object> dataMap) {
        courseCateList = (ArrayList<HashMap<String, Object>>) dataMap.get("courseCate");
        courseSectionList.clear();
        if (!courseCateList.isEmpty()) {
            for (int i = 0; i < courseCateList.size(); i++) {
                HashMap<String, Object> item = courseCateList.get(i);
                if ("0".equals(item.get("pid"))) {
                    courseSectionList.add(item);
                }
            }
        }
        // With no columns there is nothing to index, so cate_id stays empty.
        if (courseSectionList.isEmpty()) {
            return;
        }
        Collections.sort(courseSectionList, new Comparator<HashMap<String, Object>>() {
            @Override
            public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                // ordid must be a numeric String, or parsing throws during the sort; equal values
                // compare as 0, and Collections.sort is stable, so they keep their list order.
                int p1 = Integer.parseInt((String) o1.get("ordid"));
                int p2 = Integer.parseInt((String) o2.get("ordid"));
                if (p1 > p2) {
                    return 1;
                } else if (p1 == p2) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        // position indexes the sorted column list, so it must be below the number of pid "0"
        // entries.
        String column_id = courseSectionList.get(position).get("id") + "";//栏目id
        cate_id = column_id;

        Log.i("CourseFragment", "    Constanst.userId:   " + Constanst.userPhoneNum);
        // Looks up filters saved for this column under a name built from the user phone number,
        // the same name and column_id that the popup handlers pass to ShareUtil.setMap.
        Map<String, String> map = ShareUtil.getMap(getActivity(), Constanst.userPhoneNum + "sxsj", column_id);
        // A non-empty map restores the saved grade and subject; otherwise the first grade and
        // subject by ordid are chosen.
        if (!map.isEmpty()) {//说明缓存中有数据
            Log.i("CourseFragment", "    map不为空:   " + map);
            //先根据column_id，得到gradesList年级数据（列表）
            gradesList.clear();
            for (int i = 0; i < courseCateList.size(); i++) {
                HashMap<String, Object> item = courseCateList.get(i);
                if (!column_id.isEmpty()) {
                    if (column_id.equals(item.get("pid") + ""))
                        gradesList.add(item);
                }
            }
            Log.i("CourseFragment", "    gradesList2:   " + gradesList);
            if (gradesList.isEmpty()) {
                return;
            }
            // Same ascending ordid ordering as the columns.
            Collections.sort(gradesList, new Comparator<HashMap<String, Object>>() {
                @Override
                public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                    int p1 = Integer.parseInt((String) o1.get("ordid"));
                    int p2 = Integer.parseInt((String) o2.get("ordid"));
                    if (p1 > p2) {
                        return 1;
                    } else if (p1 == p2) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
            Log.i("CourseFragment", "    gradesList3:   " + gradesList);
            // This local gradeId shadows the field; the field is assigned later through
            // this.gradeId.
            String gradeId = map.get("gradeId");
            // A saved grade id marks only the matching grade. If it matches none, nothing is
            // marked, selectedGradeId stays empty, subjectsList comes out empty, and the method
            // returns before the grade and subject ids are set. An empty saved id falls back to
            // the first grade.
            if (!gradeId.isEmpty()) {
                for (int i = 0; i < gradesList.size(); i++) {
                    HashMap<String, Object> item = gradesList.get(i);
                    if (map.get("gradeId").equals(item.get("id") + "")) {
                        item.put("isSelected", true);
                        gradesList.set(i, item);
                    } else {
                        item.put("isSelected", false);
                        gradesList.set(i, item);
                    }
                }

            } else {
                for (int i = 0; i < gradesList.size(); i++) {
                    HashMap<String, Object> item = gradesList.get(i);
                    if (i == 0) {
                        item.put("isSelected", true);
                        gradesList.set(i, item);
                    } else {
                        item.put("isSelected", false);
                        gradesList.set(i, item);
                    }
                }
            }
            String selectedGradeId = "";
            // Reads back whichever grade ended up marked, so the saved-id path and the fallback
            // path feed the subject lookup the same way.
            for (int i = 0; i < gradesList.size(); i++) {
                HashMap<String, Object> item = gradesList.get(i);
                if ((boolean) item.get("isSelected")) {
                    selectedGradeId = item.get("id") + "";
                }
            }
            subjectsList.clear();
            for (int i = 0; i < courseCateList.size(); i++) {
                HashMap<String, Object> item = courseCateList.get(i);
                if (!selectedGradeId.isEmpty()) {
                    if (selectedGradeId.equals(item.get("pid") + ""))
                        subjectsList.add(item);
                }
            }
            if (subjectsList.isEmpty()) {
                return;
            }
            Collections.sort(subjectsList, new Comparator<HashMap<String, Object>>() {
                @Override
                public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                    int p1 = Integer.parseInt((String) o1.get("ordid"));
                    int p2 = Integer.parseInt((String) o2.get("ordid"));
                    if (p1 > p2) {
                        return 1;
                    } else if (p1 == p2) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
            // This local also shadows its field; a saved subject id is matched like the grade,
            // with the first subject as the fallback when it is empty.
            String subjectId = map.get("subjectId");
            if (!subjectId.isEmpty()) {
                for (int i = 0; i < subjectsList.size(); i++) {
                    HashMap<String, Object> item = subjectsList.get(i);
                    if (map.get("subjectId").equals(item.get("id") + "")) {
                        item.put("isSelected", true);
                        subjectsList.set(i, item);
                    } else {
                        item.put("isSelected", false);
                        subjectsList.set(i, item);
                    }
                }
            } else {
                for (int i = 0; i < subjectsList.size(); i++) {
                    HashMap<String, Object> item = subjectsList.get(i);
                    if (i == 0) {
                        item.put("isSelected", true);
                        subjectsList.set(i, item);
                    } else {
                        item.put("isSelected", false);
                        subjectsList.set(i, item);
                    }
                }
            }
            cate_id = column_id;
            // Copies the marked grade and subject into the filter fields and the two header
            // labels; if no subject matched the saved id, subjectId keeps its previous value.
            for (int i = 0; i < gradesList.size(); i++) {
                HashMap<String, Object> item = gradesList.get(i);
                if ((boolean) item.get("isSelected")) {
                    //存在isSelected为true的情况
                    this.gradeId = gradesList.get(i).get("id") + "";
                    tv_grade.setText(item.get("name") + "");
                }
            }
            for (int i = 0; i < subjectsList.size(); i++) {
                HashMap<String, Object> item = subjectsList.get(i);
                if ((boolean) item.get("isSelected")) {
                    tv_subject.setText(item.get("name") + "");
                    this.subjectId = subjectsList.get(i).get("id") + "";
                }
            }

        } else {
            //缓存为空的情况
            Log.i("CourseFragment", "    map为空:   " + map);
            //先根据column_id，得到gradesList年级数据（列表）
            gradesList.clear();
            // Without saved filters the same filtering and sorting run, then the first grade and
            // the first subject are chosen outright.
            for (int i = 0; i < courseCateList.size(); i++) {
                HashMap<String, Object> item = courseCateList.get(i);
                if (!column_id.isEmpty()) {
                    if (column_id.equals(item.get("pid") + ""))
                        gradesList.add(item);
                }
            }
            if (gradesList.isEmpty()) {
                return;
            }
            Collections.sort(gradesList, new Comparator<HashMap<String, Object>>() {
                @Override
                public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                    int p1 = Integer.parseInt((String) o1.get("ordid"));
                    int p2 = Integer.parseInt((String) o2.get("ordid"));
                    if (p1 > p2) {
                        return 1;
                    } else if (p1 == p2) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
            for (int i = 0; i < gradesList.size(); i++) {
                HashMap<String, Object> item = gradesList.get(i);
                if (i == 0) {
                    item.put("isSelected", true);
                    gradesList.set(i, item);
                } else {
                    item.put("isSelected", false);
                    gradesList.set(i, item);
                }
            }
            // Index 0 exists here because an empty gradesList has already returned.
            String selectedGradeId = "" + gradesList.get(0).get("id");
            subjectsList.clear();
            for (int i = 0; i < courseCateList.size(); i++) {
                HashMap<String, Object> item = courseCateList.get(i);
                if (!selectedGradeId.isEmpty()) {
                    if (selectedGradeId.equals(item.get("pid") + ""))
                        subjectsList.add(item);
                }
            }
            if (subjectsList.isEmpty()) {
                return;
            }
            Collections.sort(subjectsList, new Comparator<HashMap<String, Object>>() {
                @Override
                public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                    int p1 = Integer.parseInt((String) o1.get("ordid"));
                    int p2 = Integer.parseInt((String) o2.get("ordid"));
                    if (p1 > p2) {
                        return 1;
                    } else if (p1 == p2) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
            for (int i = 0; i < subjectsList.size(); i++) {
                HashMap<String, Object> item = subjectsList.get(i);
                if (i == 0) {
                    item.put("isSelected", true);
                    subjectsList.set(i, item);
                } else {
                    item.put("isSelected", false);
                    subjectsList.set(i, item);
                }
            }
            cate_id = column_id;
            // No local shadows the fields in this branch, so these assignments reach them
            // directly.
            gradeId = gradesList.get(0).get("id") + "";
            subjectId = subjectsList.get(0).get("id") + "";
            tv_grade.setText(gradesList.get(0).get("name") + "");
            tv_subject.setText(subjectsList.get(0).get("name") + "");
        }
        Log.i("CourseFragment", "    courseSectionList:   " + courseSectionList);
        Log.i("CourseFragment", "    gradesList:   " + gradesList);
        Log.i("CourseFragment", "    subjectsList:   " + subjectsList);
    }


    /**
     * Creates the grid adapter over dataList and the footer whose tv_status Response writes to.
     */
    private void initRecyclerView() {
        int spanCount = 3; // 3 columns
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),
                spanCount);
        xRecyclerView.setLayoutManager(gridLayoutManager);
        exampleExplainMainListAdapter = new ExampleExplainMainListAdapter(getActivity(), dataList, false, null);
        xRecyclerView.setAdapter(exampleExplainMainListAdapter);
        // Two empty header views are added above the grid; each is inflated separately because a
        // view can have only one parent.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        xRecyclerView.addHeaderView(view);
        xRecyclerView.addHeaderView(view2);


        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(22);//设置刷新进度样式
        xRecyclerView.setLoadingMoreProgressStyle(22);//设置上拉加载更多进度样式

        // Refresh restarts at page 1 and load-more asks for the next page; Response resets the
        // flag afterwards.
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                pageno = 1;
                PostList();
            }

            @Override
            public void onLoadMore() {
                // The flag is set before PostList so that the response is routed to the append
                // branch.
                isLoadMore = true;
                tv_status.setText("正在加载...");
                pageno = pageno + 1;
                PostList();
            }
        });
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER;
        footView.setLayoutParams(layoutParams);
        xRecyclerView.setFootView(footView);

        tv_status = footView.findViewById(R.id.tv_status);
        tv_status.setTextColor(getResources().getColor(R.color.grayone));


        // position is used directly as an index into dataList, and the tapped course's id is
        // passed to the detail screen as courseId.
        exampleExplainMainListAdapter.setonItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(final View view, final int position) {
                String id = dataList.get(position).get("id") + "";
                Intent intent = new Intent(getActivity(), ExcellentCourseDetailActivity.class);
                intent.putExtra("courseId", id);
                startActivity(intent);
            }
        });
    }

    /**
     * Each filter bar opens its own popup grid.
     */
    @OnClick({R.id.ll_all_grade, R.id.ll_all_subject})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_all_grade:
                showAllGradePop();
                break;
            case R.id.ll_all_subject:
                showAllSubjectPop();
                break;
            default:
                break;
        }
    }

    /**
     * Bound to gradesList and subjectsList, so notifyDataSetChanged after isSelected changes
     * redraws the marks.
     */
    CourseShaixuanAdapter courseGradeShaixuanAdapter;
    CourseShaixuanAdapter courseSubjectShaixuanAdapter;

    /**
     * Builds the grade popup once: the view and the window are each created only while null, so
     * repeated calls reuse them.
     */
    private void initGradePopWindow() {
        if (gradeShaixuanPopWindowView == null) {
            gradeShaixuanPopWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_course_shaixuan_pop, null);
            RecyclerView myRecyclerView = gradeShaixuanPopWindowView.findViewById(R.id.recyclerView);
            myRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            courseGradeShaixuanAdapter = new CourseShaixuanAdapter(getActivity(), gradesList);
            myRecyclerView.setAdapter(courseGradeShaixuanAdapter);
            FrameLayout fl_outside = gradeShaixuanPopWindowView.findViewById(R.id.fl_outside);
            // A grade pick marks only the tapped entry, rebuilds subjectsList from that grade's
            // children, selects the first subject, then refreshes and saves the new ids.
            courseGradeShaixuanAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
                @Override
                public void OnItemClick(View view, int position) {
                    //刷新gradesList，使得其isSelected最新
                    for (int i = 0; i < gradesList.size(); i++) {
                        HashMap<String, Object> item = gradesList.get(i);
                        if (i == position) {
                            item.put("isSelected", true);
                            gradesList.set(i, item);
                        } else {
                            item.put("isSelected", false);
                            gradesList.set(i, item);
                        }
                    }
                    courseGradeShaixuanAdapter.notifyDataSetChanged();

                    // Subjects are rebuilt in place from courseCateList so the subject popup's
                    // adapter shows the new grade's subjects.
                    String gId = gradesList.get(position).get("id") + "";
                    //更新科目数据
                    subjectsList.clear();
                    for (int i = 0; i < courseCateList.size(); i++) {
                        HashMap<String, Object> item = courseCateList.get(i);
                        if (!gId.isEmpty()) {
                            if (gId.equals(item.get("pid") + ""))
                                subjectsList.add(item);
                        }
                    }
                    // A grade with no subjects clears subjectId, refreshes with only the grade
                    // filter and saves that, returning before the sort.
                    if (subjectsList.isEmpty()) {
                        courseSubjectShaixuanAdapter.notifyDataSetChanged();
                        gradeId = gradesList.get(position).get("id") + "";
                        subjectId = "";
                        if (gradeShaixuanPopWindow != null) {
                            gradeShaixuanPopWindow.dismiss();
                        }
                        xRecyclerView.smoothScrollToPosition(0);
                        xRecyclerView.refresh();

                        // Saved under the same name and column key that initData reads, so
                        // reopening this column restores the pick.
                        Map<String, String> map = new HashMap<>();
                        map.put("columnId", cate_id);//更新栏目id
                        map.put("gradeId", gradeId);//更新年级id
                        map.put("subjectId", subjectId);//更新学科id
                        ShareUtil.setMap(getActivity(), Constanst.userPhoneNum + "sxsj", cate_id, map);//记住筛选条件
                        return;
                    }
                    Collections.sort(subjectsList, new Comparator<HashMap<String, Object>>() {
                        @Override
                        public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                            int p1 = Integer.parseInt((String) o1.get("ordid"));
                            int p2 = Integer.parseInt((String) o2.get("ordid"));
                            if (p1 > p2) {
                                return 1;
                            } else if (p1 == p2) {
                                return 0;
                            } else {
                                return -1;
                            }
                        }
                    });
                    for (int i = 0; i < subjectsList.size(); i++) {
                        HashMap<String, Object> item = subjectsList.get(i);
                        if (i == 0) {
                            item.put("isSelected", true);
                            subjectsList.set(i, item);
                        } else {
                            item.put("isSelected", false);
                            subjectsList.set(i, item);
                        }
                    }
                    courseSubjectShaixuanAdapter.notifyDataSetChanged();
                    // gradeId and subjectId are set before refresh() so that the request it starts
                    // carries the new filters.
                    gradeId = gradesList.get(position).get("id") + "";
                    subjectId = subjectsList.get(0).get("id") + "";
                    if (gradeShaixuanPopWindow != null) {
                        gradeShaixuanPopWindow.dismiss();
                    }
                    xRecyclerView.smoothScrollToPosition(0);
                    // refresh() runs the list's refresh path, whose listener resets pageno to 1
                    // and posts; the scroll to 0 brings the grid back to the top.
                    xRecyclerView.refresh();
                    tv_grade.setText(gradesList.get(position).get("name") + "");
                    tv_subject.setText(subjectsList.get(0).get("name") + "");
                    Map<String, String> map = new HashMap<>();
                    map.put("columnId", cate_id);//更新栏目id
                    map.put("gradeId", gradeId);//更新年级id
                    map.put("subjectId", subjectId);//更新学科id
                    ShareUtil.setMap(getActivity(), Constanst.userPhoneNum + "sxsj", cate_id, map);//记住筛选条件
                }
            });
            // Taps on the popup's outside frame close it.
            fl_outside.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (gradeShaixuanPopWindow != null) {
                        gradeShaixuanPopWindow.dismiss();
                    }
                }
            });
        }

        if (gradeShaixuanPopWindow == null) {
            gradeShaixuanPopWindow = new MyPopupWindow(getActivity());
            gradeShaixuanPopWindow.setContentView(gradeShaixuanPopWindowView);
            gradeShaixuanPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            gradeShaixuanPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置颜色为透明
            gradeShaixuanPopWindow.setBackgroundDrawable(new ColorDrawable(0x0000000000));
            // 点击空白处时，隐藏掉pop窗口
            gradeShaixuanPopWindow.setOutsideTouchable(true);
            // 设置PopupWindow可获得焦点
            gradeShaixuanPopWindow.setFocusable(true);
        }
    }

    /**
     * Mirrors initGradePopWindow for subjects, but a subject pick leaves the grade and the grade
     * list untouched.
     */
    private void initSubjectPopWindow() {
        if (subjectShaixuanPopWindowView == null) {
            subjectShaixuanPopWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_course_shaixuan_pop, null);
            RecyclerView myRecyclerView = subjectShaixuanPopWindowView.findViewById(R.id.recyclerView);
            myRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            courseSubjectShaixuanAdapter = new CourseShaixuanAdapter(getActivity(), subjectsList);
            myRecyclerView.setAdapter(courseSubjectShaixuanAdapter);
            FrameLayout fl_outside = subjectShaixuanPopWindowView.findViewById(R.id.fl_outside);
            courseSubjectShaixuanAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
                @Override
                public void OnItemClick(View view, int position) {
                    for (int i = 0; i < subjectsList.size(); i++) {
                        HashMap<String, Object> item = subjectsList.get(i);
                        if (i == position) {
                            item.put("isSelected", true);
                            subjectsList.set(i, item);
                        } else {
                            item.put("isSelected", false);
                            subjectsList.set(i, item);
                        }
                    }
                    courseSubjectShaixuanAdapter.notifyDataSetChanged();
                    // Only subjectId changes, and it is set before refresh() so the new request
                    // filters on it.
                    subjectId = subjectsList.get(position).get("id") + "";
                    if (subjectShaixuanPopWindow != null) {
                        subjectShaixuanPopWindow.dismiss();
                    }
                    xRecyclerView.smoothScrollToPosition(0);
                    xRecyclerView.refresh();
                    tv_subject.setText(subjectsList.get(position).get("name") + "");

                    // cate_id and gradeId are saved with the new subjectId so all three filters
                    // are remembered together.
                    Map<String, String> map = new HashMap<>();
                    map.put("columnId", cate_id);//更新栏目id
                    map.put("gradeId", gradeId);//更新年级id
                    map.put("subjectId", subjectId);//更新学科id
                    ShareUtil.setMap(getActivity(), Constanst.userPhoneNum + "sxsj", cate_id, map);//记住筛选条件
                }
            });
            fl_outside.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (subjectShaixuanPopWindow != null) {
                        subjectShaixuanPopWindow.dismiss();
                    }
                }
            });
        }

        if (subjectShaixuanPopWindow == null) {
            subjectShaixuanPopWindow = new MyPopupWindow(getActivity());
            subjectShaixuanPopWindow.setContentView(subjectShaixuanPopWindowView);
            subjectShaixuanPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            subjectShaixuanPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置颜色为透明
            subjectShaixuanPopWindow.setBackgroundDrawable(new ColorDrawable(0x0000000000));
            // 点击空白处时，隐藏掉pop窗口
            subjectShaixuanPopWindow.setOutsideTouchable(true);
            // 设置PopupWindow可获得焦点
            subjectShaixuanPopWindow.setFocusable(true);
        }
    }

    /**
     * Passes the grade popup to the helper with the filter bar as anchor, the bar's width and 0 as
     * the two offsets; placement is left to that helper.
     */
    private void showAllGradePop() {
        MyPopupWindow.adapterApiV24ForShowAsDropDown(gradeShaixuanPopWindow, ll_shaixuan, ll_shaixuan.getWidth(), 0);
    }

    /**
     * Same anchor and offsets as the grade popup, for the subject grid.
     */
    private void showAllSubjectPop() {
        MyPopupWindow.adapterApiV24ForShowAsDropDown(subjectShaixuanPopWindow, ll_shaixuan, ll_shaixuan.getWidth(), 0);
    }
}
