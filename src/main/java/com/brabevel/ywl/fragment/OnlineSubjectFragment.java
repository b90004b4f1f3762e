/*
 * Shows one category page of course videos as a paged, pull-to-refresh list, filtered by a
 * category id, a grade and a subject. initViewsAndEvents reads a page position and a category tree
 * from the arguments, and initData turns that flat tree into section, grade and subject lists and
 * restores the filter last saved for this user and section. Only then are the list and the two
 * grid pop-ups built. PostList sends the current page and filter ids, and Response appends or
 * replaces rows according to the isRefresh and isLoadMore flags. Picking a grade or subject
 * updates the shared lists and ids, saves them and triggers a refresh; a no-network layout can be
 * swapped in for a content view and swapped back on retry.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.ExcellentCourseDetailActivity;
import com.brabevel.ywl.adapter.CourseShaixuanAdapter;
import com.brabevel.ywl.adapter.OnlineSubjectFragmentAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.NetWorkUtils;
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
 * Fills in the BaseFragment hooks: getContentViewLayoutID, onLazyLoad, initViewsAndEvents and
 * Response.
 */
public class OnlineSubjectFragment extends BaseFragment {

    /**
     * Used only as the case label in Response, so a reply is handled only when its data argument
     * equals this string.
     */
    private static final String DATA_URL="https://www.brabevel800.com/api/data/couseVideo/getCourseVideoList";

    @BindView(R.id.tv_grade)
    TextView tv_grade;
    @BindView(R.id.tv_subject)
    TextView tv_subject;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;


    private TextView tv_status;
    /**
     * Built in initRecyclerView over dataList.
     */
    private OnlineSubjectFragmentAdapter onlineSubjectFragmentAdapter;
    @BindView(R.id.ll_shaixuan)
    LinearLayout ll_shaixuan;
    /**
     * Each pop-up and its content view is created once by its init method and reused for every
     * showing.
     */
    private MyPopupWindow gradeShaixuanPopWindow;
    private MyPopupWindow subjectShaixuanPopWindow;
    private View gradeShaixuanPopWindowView;
    private View subjectShaixuanPopWindowView;
    @BindView(R.id.ll_nothing_layout)
    LinearLayout ll_nothing_layout;
    /**
     * The adapter is given this same list object, so it is only changed in place and then followed
     * by notifyDataSetChanged.
     */
    private List<HashMap<String,Object>> dataList=new ArrayList<>();
    /**
     * isRefresh and isLoadMore tell Response which request a reply belongs to. The XRecyclerView
     * listener sets them and Response clears them; when both are false the reply is treated as the
     * first load.
     */
    private boolean isRefresh;
    private boolean isLoadMore;
    /**
     * Filter ids sent by PostList. They stay empty until initData fills them, and are sent as
     * empty strings when no section, grade or subject could be chosen.
     */
    private String cate_id="";
    private String gradeId="";
    private String subjectId="";
    /**
     * Sent with each request and also used as the last-page test: a reply with fewer rows, e.g. 3
     * against 5, turns load-more off.
     */
    private int pageSize=5;
    /**
     * 1-based page number: reset to 1 on refresh, raised before a load-more request and lowered
     * again if that request fails.
     */
    private int pageno=1;
    /**
     * Flat category tree from the arguments, each map linked to its parent through pid. Grade and
     * subject entries are these same map objects, so isSelected flags written on them also land in
     * this list.
     */
    List<HashMap<String,Object>> courseCateList;
    /**
     * Top-level entries, those whose pid is "0", sorted by ordid; the page position indexes this
     * list.
     */
    List<HashMap<String,Object>> courseSectionList=new ArrayList<>();
    /**
     * The pop-up adapters hold gradesList and subjectsList themselves, which is why both lists are
     * cleared and refilled in place rather than replaced.
     */
    CourseShaixuanAdapter courseGradeShaixuanAdapter;
    CourseShaixuanAdapter courseSubjectShaixuanAdapter;
    List<HashMap<String,Object>> gradesList=new ArrayList<>();
    List<HashMap<String,Object>> subjectsList=new ArrayList<>();
    /**
     * Subject label as given by the layout, captured before initData can overwrite it; put back
     * when a chosen grade has no subjects.
     */
    private CharSequence defaultSubjectText;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_online_subject;
    }

    @Override
    public void onLazyLoad() {
        // First request for this page. Both flags are false, so Response appends to dataList
        // without clearing it.
        PostList();
    }


    /**
     * Builds the request from the current fields, so callers must set pageno, gradeId and
     * subjectId first. controller and action equal the last two path segments of DATA_URL;
     * keywords is sent empty.
     */
    private void PostList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("controller", "couseVideo");
        map.put("action", "getCourseVideoList");
        map.put("page", pageno);
        map.put("pageSize", pageSize);
        map.put("gradeId", gradeId);
        map.put("subjectId", subjectId);
        map.put("cate_id", cate_id);
        map.put("keywords", "");
        getJsonUtil().PostJson(getActivity(), map);

    }

    /**
     * Replies are grouped by status: "200" fills the list, "-200" rolls back the pending request
     * and may show the no-network layout, and any other code is a failure where 4002 means nothing
     * found and the rest show the server message.
     */
    @Override
    protected void Response(String status, final String message, final String data, Object obj) {

        switch (data) {
            case DATA_URL:

                if ("200".equals(status)) {
                    // A success while the no-network layout is showing swaps the content view
                    // back. transView2 clears the flag but does not post again, since this reply
                    // already carries data.
                    if (NetWorkUtils.isNetConnected(getActivity())&&haveShowNoNetView) {
                        transView2(noNetView, replaceView);
                    }

                    HashMap<String, Object> map = (HashMap<String, Object>) obj;


                    //成功的处理
                    if (isRefresh) {
                        //刷新
                        Log.i("OnlineSubjectFragment", "      isRefresh:" + isRefresh);
                        ll_nothing_layout.setVisibility(View.GONE);
                        isRefresh = false;
                        dataList.clear();
                        // A refresh replaces every row with the rows of page 1.
                        List<HashMap<String,Object>> list= (List<HashMap<String, Object>>) map.get("courseList");
                        dataList.addAll(list);
                        onlineSubjectFragmentAdapter.notifyDataSetChanged();
                        xRecyclerView.refreshComplete();
                        // Fewer rows than pageSize marks the last page, e.g. 3 rows against 5
                        // stops further load-more.
                        if (list.size() < pageSize) {
                            tv_status.setText(R.string.no_loadmore);
                            xRecyclerView.setNoMore(true);
                        }
                    } else if (isLoadMore) {
                        tv_status.setText(R.string.load_complete);
                        isLoadMore = false;
                        List<HashMap<String,Object>> list= (List<HashMap<String, Object>>) map.get("courseList");
                        dataList.addAll(list);
                        onlineSubjectFragmentAdapter.notifyDataSetChanged();
                        xRecyclerView.loadMoreComplete();
                        if (list.size() < pageSize) {
                            tv_status.setText(R.string.no_loadmore);
                            xRecyclerView.setNoMore(true);
                        }
                    } else {
                        //第一次加载
                        ll_nothing_layout.setVisibility(View.GONE);
                        List<HashMap<String,Object>> list= (List<HashMap<String, Object>>) map.get("courseList");
                        dataList.addAll(list);
                        onlineSubjectFragmentAdapter.notifyDataSetChanged();
                        if (list.size() < pageSize) {
                            tv_status.setText(R.string.no_loadmore);
                            xRecyclerView.setNoMore(true);
                        }
                    }
                } else if ("-200".equals(status)) {
                    // A refresh clears the list; a load-more keeps its rows but gives the page
                    // number back.
                    if (isRefresh) {
                        dataList.clear();
                        isRefresh = false;
                        onlineSubjectFragmentAdapter.notifyDataSetChanged();
                        xRecyclerView.refreshComplete();
                    } else if (isLoadMore) {
                        isLoadMore = false;
                        // Undoes the increment from onLoadMore, so the next load-more asks for the
                        // same page again, e.g. 3 goes back to 2.
                        pageno--;
                        xRecyclerView.loadMoreComplete();
                    }
                    // initNoNetView does nothing while the device reports a connection.
                    initNoNetView(R.id.ll_net_layout);
                } else {
                    //fail
                    if (isRefresh) {
                        //刷新
                        dataList.clear();
                        isRefresh = false;
                        onlineSubjectFragmentAdapter.notifyDataSetChanged();
                        xRecyclerView.refreshComplete();
                        // For a refresh, 4002 means an empty result: the list is already cleared,
                        // so the empty layout is shown and load-more is stopped.
                        if ("4002".equals(status)) {
                            //未找到课程信息
                            tv_status.setText(R.string.nothing_here);
                            ll_nothing_layout.setVisibility(View.VISIBLE);
                            xRecyclerView.setNoMore(true);
                        } else {
                            ToastUtil.show(getActivity(), message, Toast.LENGTH_SHORT);
                        }
                    } else if (isLoadMore) {
                        isLoadMore = false;
                        pageno--;
                        xRecyclerView.loadMoreComplete();
                        // For a load-more, 4002 just means there are no further pages.
                        if ("4002".equals(status)) {
                            tv_status.setText(R.string.no_loadmore);
                            xRecyclerView.setNoMore(true);
                        } else {
                            ToastUtil.show(getActivity(), message, Toast.LENGTH_SHORT);
                        }
                    } else {
                        // The first load with 4002 shows the empty layout, as a refresh does.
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
        }
    }

    @Override
    protected void initViewsAndEvents(View view) {
        Bundle bundle = getArguments();
        // The arguments must carry position and a serializable dataMap holding courseCate;
        // position selects the section in initData.
        int position = bundle.getInt("position");
        HashMap<String, Object> dataMap = (HashMap<String, Object>) bundle.getSerializable("dataMap");
        // Read before initData, which may replace the label.
        defaultSubjectText = tv_subject.getText();
        initData(position, dataMap);
        initRecyclerView();
        initGradePopWindow();
        // Both pop-ups are built before any grade click can happen, which matters because the
        // grade handler also notifies the subject adapter.
        initSubjectPopWindow();
    }

    /**
     * Walks the category tree three levels deep: the section by position, its children as grades,
     * and the selected grade's children as subjects. With a saved filter for this user and
     * section, the saved grade and subject are marked selected, otherwise the first of each by
     * ordid. Each early return leaves the later ids empty.
     */
    private void initData(int position, HashMap<String, Object> dataMap) {
        //数据集中的每一个课程分类对应一个页面，一个页面对一个分类id.
        courseCateList = (List<HashMap<String, Object>>) dataMap.get("courseCate");
        courseSectionList.clear();
        // pid is compared as the String "0", so only entries carrying that exact string count as
        // sections.
        if (!courseCateList.isEmpty()) {
            for (int i = 0; i < courseCateList.size(); i++) {
                HashMap<String, Object> courseCateMap = courseCateList.get(i);
                if ("0".equals(courseCateMap.get("pid"))) {
                    courseSectionList.add(courseCateMap);
                }
            }
        }

        // Without sections the position cannot be resolved, so all filter ids stay empty.
        if (courseSectionList.isEmpty()) return;
        // Sorts ascending by ordid read as an int, so "9" comes before "10"; a missing or
        // non-numeric ordid throws.
        Collections.sort(courseSectionList, new Comparator<HashMap<String, Object>>() {
            public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                //按ordid升序排列
                int ordid1 = Integer.parseInt((String) o1.get("ordid"));
                int ordid2 = Integer.parseInt((String) o2.get("ordid"));
                if (ordid1 > ordid2) {
                    return 1;
                } else if (ordid1 == ordid2) {
                    return 0;
                } else
                    return -1;
            }

        });

        // position must be below the number of sections or get throws.
        cate_id = courseSectionList.get(position).get("id") + "";
        Log.i("CourseFragment", "    Constanst.userId:   " + Constanst.userPhoneNum);
        // Saved filters are stored under a key made from the user's phone number plus "sxsj", one
        // entry per cate_id; the pop-up click handlers write them.
        Map map = ShareUtil.getMap(getActivity(), Constanst.userPhoneNum + "sxsj", cate_id);//根据columnId，不同columnId下保存不同的筛选条件数据
        if (!map.isEmpty()) {
            Log.i("CourseFragment", "    map不为空:   " + map);


            gradesList.clear();
            for (int i = 0; i < courseCateList.size(); i++) {
                HashMap<String, Object> courseCateMap = courseCateList.get(i);
                // Grades are the entries whose pid equals the section id.
                if (!cate_id.isEmpty() && cate_id.equals(courseCateMap.get("pid") + "")) {
                    gradesList.add(courseCateMap);
                }
            }
            Log.i("CourseFragment", "    gradesList2:   " + gradesList);
            // Returning here for lack of grades leaves gradeId and subjectId empty and the grade and subject
            // labels untouched.
            if (gradesList.isEmpty()) return;
            Collections.sort(gradesList, new Comparator<HashMap<String, Object>>() {
                public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                    //按ordid升序排列
                    int ordid1 = Integer.parseInt((String) o1.get("ordid"));
                    int ordid2 = Integer.parseInt((String) o2.get("ordid"));
                    if (ordid1 > ordid2) {
                        return 1;
                    } else if (ordid1 == ordid2) {
                        return 0;
                    } else
                        return -1;
                }
            });
            Log.i("CourseFragment", "    gradesList3:   " + gradesList);

            //判断是否有默认gradeId  subjectId
            if (!((String) map.get("gradeId")).isEmpty()) {
                for (int i = 0; i < gradesList.size(); i++) {
                    HashMap<String, Object> courseGradeShaixuanMap = gradesList.get(i);
                    if (((String) map.get("gradeId")).equals(courseGradeShaixuanMap.get("id") + "")) {
                        courseGradeShaixuanMap.put("isSelected", true);
                        gradesList.set(i, courseGradeShaixuanMap);
                    } else {
                        courseGradeShaixuanMap.put("isSelected", false);
                        gradesList.set(i, courseGradeShaixuanMap);
                    }
                }
            } else {
                // An empty saved gradeId falls back to the first grade by ordid.
                for (int i = 0; i < gradesList.size(); i++) {
                    HashMap<String, Object> courseGradeShaixuanMap = gradesList.get(i);
                    if (i == 0) {
                        courseGradeShaixuanMap.put("isSelected", true);
                        gradesList.set(i, courseGradeShaixuanMap);
                    } else {
                        courseGradeShaixuanMap.put("isSelected", false);
                        gradesList.set(i, courseGradeShaixuanMap);
                    }
                }
            }

            String gradeId1 = "";
            // Reads back the marked grade's id; it stays empty when nothing was marked.
            for (int i = 0; i < gradesList.size(); i++) {
                HashMap<String, Object> courseGradeShaixuanMap = gradesList.get(i);
                if ((boolean) courseGradeShaixuanMap.get("isSelected")) {
                    gradeId1 = courseGradeShaixuanMap.get("id") + "";
                }
            }

            subjectsList.clear();
            for (int i = 0; i < courseCateList.size(); i++) {
                HashMap<String, Object> courseCateMap = courseCateList.get(i);
                if (!gradeId1.isEmpty() && gradeId1.equals(courseCateMap.get("pid") + "")) {
                    subjectsList.add(courseCateMap);
                }
            }
            // A grade without subjects still sets gradeId and the grade label; subjectId stays
            // empty and the subject label keeps its layout text.
            if (subjectsList.isEmpty()) {
                for (int i = 0; i < gradesList.size(); i++) {
                    if ((boolean) gradesList.get(i).get("isSelected")) {
                        gradeId = gradeId1;
                        tv_grade.setText(gradesList.get(i).get("name") + "");
                    }
                }
                return;
            }
            Collections.sort(subjectsList, new Comparator<HashMap<String, Object>>() {
                public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                    //按ordid升序排列
                    int ordid1 = Integer.parseInt((String) o1.get("ordid"));
                    int ordid2 = Integer.parseInt((String) o2.get("ordid"));
                    if (ordid1 > ordid2) {
                        return 1;
                    } else if (ordid1 == ordid2) {
                        return 0;
                    } else
                        return -1;
                }
            });

            // Same rule as for grades: a matching saved subjectId is marked, otherwise the first
            // subject is.
            if (!((String) map.get("subjectId")).isEmpty()) {
                for (int i = 0; i < subjectsList.size(); i++) {
                    HashMap<String, Object> courseSubjectShaixuanMap = subjectsList.get(i);
                    if (((String) map.get("subjectId")).equals(courseSubjectShaixuanMap.get("id") + "")) {
                        courseSubjectShaixuanMap.put("isSelected", true);
                        subjectsList.set(i, courseSubjectShaixuanMap);
                    } else {
                        courseSubjectShaixuanMap.put("isSelected", false);
                        subjectsList.set(i, courseSubjectShaixuanMap);
                    }
                }
            } else {
                for (int i = 0; i < subjectsList.size(); i++) {
                    HashMap<String, Object> courseSubjectShaixuanMap = subjectsList.get(i);
                    if (i == 0) {
                        courseSubjectShaixuanMap.put("isSelected", true);
                        subjectsList.set(i, courseSubjectShaixuanMap);
                    } else {
                        courseSubjectShaixuanMap.put("isSelected", false);
                        subjectsList.set(i, courseSubjectShaixuanMap);
                    }
                }
            }

            cate_id = courseSectionList.get(position).get("id") + "";
            // gradeId and subjectId are taken from whichever entries are marked; if the saved
            // subjectId matched none, subjectId stays empty and tv_subject keeps its text.
            for (int i = 0; i < gradesList.size(); i++) {
                HashMap<String, Object> courseGradeShaixuanMap = gradesList.get(i);
                if ((boolean) courseGradeShaixuanMap.get("isSelected")) {
                    gradeId = gradesList.get(i).get("id") + "";
                    tv_grade.setText(courseGradeShaixuanMap.get("name") + "");
                }
            }
            for (int i = 0; i < subjectsList.size(); i++) {
                HashMap<String, Object> courseSubjectShaixuanMap = subjectsList.get(i);
                if ((boolean) courseSubjectShaixuanMap.get("isSelected")) {
                    tv_subject.setText(courseSubjectShaixuanMap.get("name") + "");
                    subjectId = subjectsList.get(i).get("id") + "";
                }
            }
        } else {
            //map为空
            Log.i("CourseFragment", "    map为空:   " + map);
            // No saved filter: the first grade and the first subject by ordid are chosen.
            gradesList.clear();
            for (int i = 0; i < courseCateList.size(); i++) {
                HashMap<String, Object> courseCateMap = courseCateList.get(i);
                if (!cate_id.isEmpty() && cate_id.equals(courseCateMap.get("pid") + "")) {
                    gradesList.add(courseCateMap);
                }
            }

            // Without grades nothing is selected and every filter id except cate_id stays empty.
            if (gradesList.isEmpty()) return;
            Collections.sort(gradesList, new Comparator<HashMap<String, Object>>() {
                public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                    //按ordid升序排列
                    int ordid1 = Integer.parseInt((String) o1.get("ordid"));
                    int ordid2 = Integer.parseInt((String) o2.get("ordid"));
                    if (ordid1 > ordid2) {
                        return 1;
                    } else if (ordid1 == ordid2) {
                        return 0;
                    } else
                        return -1;
                }
            });

            for (int i = 0; i < gradesList.size(); i++) {
                HashMap<String, Object> courseGradeShaixuanMap = gradesList.get(i);
                if (i == 0) {
                    courseGradeShaixuanMap.put("isSelected", true);
                    gradesList.set(i, courseGradeShaixuanMap);
                } else {
                    courseGradeShaixuanMap.put("isSelected", false);
                    gradesList.set(i, courseGradeShaixuanMap);
                }
            }


            // gradesList is non-empty at this point, so index 0 exists.
            String gradeId1 = gradesList.get(0).get("id") + "";
            subjectsList.clear();
            for (int i = 0; i < courseCateList.size(); i++) {
                HashMap<String, Object> courseCateMap = courseCateList.get(i);
                if (!gradeId1.isEmpty() && gradeId1.equals(courseCateMap.get("pid") + "")) {
                    subjectsList.add(courseCateMap);
                }
            }
            // Returning here for lack of subjects leaves gradeId empty and the grade label
            // untouched, although the first grade is already marked selected.
            if (subjectsList.isEmpty()) return;
            Collections.sort(subjectsList, new Comparator<HashMap<String, Object>>() {
                public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                    //按ordid升序排列
                    int ordid1 = Integer.parseInt((String) o1.get("ordid"));
                    int ordid2 = Integer.parseInt((String) o2.get("ordid"));
                    if (ordid1 > ordid2) {
                        return 1;
                    } else if (ordid1 == ordid2) {
                        return 0;
                    } else
                        return -1;
                }
            });
            for (int i = 0; i < subjectsList.size(); i++) {
                HashMap<String, Object> courseSubjectShaixuanMap = subjectsList.get(i);
                if (i == 0) {
                    courseSubjectShaixuanMap.put("isSelected", true);
                    subjectsList.set(i, courseSubjectShaixuanMap);
                } else {
                    courseSubjectShaixuanMap.put("isSelected", false);
                    subjectsList.set(i, courseSubjectShaixuanMap);
                }
            }

            cate_id = courseSectionList.get(position).get("id") + "";
            gradeId = gradesList.get(0).get("id") + "";
            subjectId = subjectsList.get(0).get("id") + "";
            tv_grade.setText(gradesList.get(0).get("name") + "");
            tv_subject.setText(subjectsList.get(0).get("name") + "");
        }


    }

    /**
     * 初始化列表视图
     */
    private void initRecyclerView() {
        // Wires the list to dataList and sets up pull-to-refresh, load-more and the footer that
        // shows load status.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        xRecyclerView.setLayoutManager(linearLayoutManager);
        onlineSubjectFragmentAdapter = new OnlineSubjectFragmentAdapter(getActivity(), dataList, false, null);
        xRecyclerView.setAdapter(onlineSubjectFragmentAdapter);
        // Both inflated blank views are added as headers.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        xRecyclerView.addHeaderView(headerView);
        xRecyclerView.addHeaderView(footerView);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(22);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Back to page 1 before posting, so Response sees isRefresh and replaces dataList.
                isRefresh = true;
                pageno = 1;
                PostList();
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request is sent; Response steps it back if the
                // request fails.
                isLoadMore = true;
                tv_status.setText("正在加载...");
                pageno++;
                PostList();
            }
        });
        // Custom footer whose tv_status Response writes; tv_status is null until this runs, so
        // Response must not receive a reply before initRecyclerView.
        final View fooView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        fooView.setLayoutParams(layoutParams);
        xRecyclerView.setFootView(fooView);
        tv_status = fooView.findViewById(R.id.tv_status);
        tv_status.setTextColor(getResources().getColor(R.color.grayone));



        onlineSubjectFragmentAdapter.setonItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                // position is used directly as a dataList index, relying on the adapter to report
                // it within its own rows.
                String courseId = dataList.get(position).get("id") + "";
                Intent intent = new Intent(getActivity(), ExcellentCourseDetailActivity.class);
                intent.putExtra("courseId", courseId);
                startActivity(intent);
            }
        });


    }

    @OnClick({R.id.ll_all_subject, R.id.ll_all_grade})
    public void OnClick(View view) {
        // Both ids are bound through ButterKnife's OnClick, so the layout must contain both.
        switch (view.getId()) {
            case R.id.ll_all_grade:
                showAllGradePop();
                break;
            case R.id.ll_all_subject:
                showAllSubjectPop();
                break;
        }
    }

    /**
     * 初始化年级筛选弹出窗
     */
    private void initGradePopWindow() {
        // The view, adapter and listeners are made once; later calls only create the window if it
        // is missing.
        if (null == gradeShaixuanPopWindowView) {
            gradeShaixuanPopWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_course_shaixuan_pop, null);
            RecyclerView recyclerView = gradeShaixuanPopWindowView.findViewById(R.id.recyclerView);
            // Grades are laid out in a 3-column grid.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            courseGradeShaixuanAdapter = new CourseShaixuanAdapter(getActivity(), gradesList);
            recyclerView.setAdapter(courseGradeShaixuanAdapter);
            courseGradeShaixuanAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
                @Override
                public void OnItemClick(View v, int position) {
                    // Exactly the clicked grade is marked, then the subject list is rebuilt from
                    // that grade's children.
                    for (int i = 0; i < gradesList.size(); i++) {
                        HashMap<String, Object> courseGradeShaixuanMap = gradesList.get(i);
                        if (i == position) {
                            courseGradeShaixuanMap.put("isSelected", true);
                            gradesList.set(i, courseGradeShaixuanMap);
                        } else {
                            courseGradeShaixuanMap.put("isSelected", false);
                            gradesList.set(i, courseGradeShaixuanMap);
                        }
                    }
                    courseGradeShaixuanAdapter.notifyDataSetChanged();
                    String gradeId1 = gradesList.get(position).get("id") + "";
                    subjectsList.clear();
                    for (int i = 0; i < courseCateList.size(); i++) {
                        HashMap<String, Object> courseCateMap = courseCateList.get(i);
                        if (!gradeId1.isEmpty() && gradeId1.equals(courseCateMap.get("pid") + "")) {
                            subjectsList.add(courseCateMap);
                        }
                    }
                    // A grade with no subjects clears subjectId, empties the subject grid through
                    // the shared list, restores the default subject label, and still saves and
                    // refreshes.
                    if (subjectsList.isEmpty()) {
                        courseSubjectShaixuanAdapter.notifyDataSetChanged();
                        gradeId = gradesList.get(position).get("id") + "";
                        subjectId = "";
                        if (gradeShaixuanPopWindow != null) {
                            gradeShaixuanPopWindow.dismiss();
                        }
                        xRecyclerView.smoothScrollToPosition(0);
                        // The ids are assigned before refresh(), whose listener resets to page 1
                        // and sends them through PostList.
                        xRecyclerView.refresh();
                        tv_grade.setText(gradesList.get(position).get("name") + "");
                        tv_subject.setText(defaultSubjectText);
                        // Saved under the current cate_id, the same key initData reads; columnId
                        // is stored too, but initData only reads gradeId and subjectId.
                        Map map = new HashMap();
                        map.put("columnId", cate_id);
                        map.put("gradeId", gradeId);
                        map.put("subjectId", subjectId);
                        ShareUtil.setMap(getActivity(), Constanst.userPhoneNum + "sxsj", cate_id, map);
                        return;
                    }
                    Collections.sort(subjectsList, new Comparator<HashMap<String, Object>>() {
                        public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                            //按ordid升序排列
                            int ordid1 = Integer.parseInt((String) o1.get("ordid"));
                            int ordid2 = Integer.parseInt((String) o2.get("ordid"));
                            if (ordid1 > ordid2) {
                                return 1;
                            } else if (ordid1 == ordid2) {
                                return 0;
                            } else
                                return -1;
                        }
                    });
                    // A new grade resets the subject choice to that grade's first subject by
                    // ordid.
                    for (int i = 0; i < subjectsList.size(); i++) {
                        HashMap<String, Object> courseSubjectShaixuanMap = subjectsList.get(i);
                        if (i == 0) {
                            courseSubjectShaixuanMap.put("isSelected", true);
                            subjectsList.set(i, courseSubjectShaixuanMap);
                        } else {
                            courseSubjectShaixuanMap.put("isSelected", false);
                            subjectsList.set(i, courseSubjectShaixuanMap);
                        }
                    }
                    courseSubjectShaixuanAdapter.notifyDataSetChanged();
                    gradeId = gradesList.get(position).get("id") + "";
                    subjectId = subjectsList.get(0).get("id") + "";

                    if (gradeShaixuanPopWindow != null) {
                        gradeShaixuanPopWindow.dismiss();
                    }
                    xRecyclerView.smoothScrollToPosition(0);
                    xRecyclerView.refresh();
                    tv_grade.setText(gradesList.get(position).get("name") + "");
                    tv_subject.setText(subjectsList.get(0).get("name") + "");
                    Map map = new HashMap();
                    map.put("columnId", cate_id);
                    map.put("gradeId", gradeId);
                    map.put("subjectId", subjectId);
                    ShareUtil.setMap(getActivity(), Constanst.userPhoneNum + "sxsj", cate_id, map);
                }
            });


            // Tapping the area around the grid dismisses the pop-up.
            FrameLayout fl_main = gradeShaixuanPopWindowView.findViewById(R.id.fl_outside);
            fl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (gradeShaixuanPopWindow != null) {
                        gradeShaixuanPopWindow.dismiss();
                    }
                }
            });
        }
        // Full screen with a transparent background; outside touch and focus let the window close
        // on an outside tap.
        if (null == gradeShaixuanPopWindow) {  //宽高为填充整个屏幕
            gradeShaixuanPopWindow = new MyPopupWindow(getActivity());
            gradeShaixuanPopWindow.setContentView(gradeShaixuanPopWindowView);
            gradeShaixuanPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            gradeShaixuanPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            gradeShaixuanPopWindow.setBackgroundDrawable(new ColorDrawable(0));
            gradeShaixuanPopWindow.setOutsideTouchable(true);
            gradeShaixuanPopWindow.setFocusable(true);
        }

    }

    /**
     * 初始化科目筛选弹出窗
     */
    private void initSubjectPopWindow() {
        if (null == subjectShaixuanPopWindowView) {
            subjectShaixuanPopWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_course_shaixuan_pop, null);
            RecyclerView recyclerView = subjectShaixuanPopWindowView.findViewById(R.id.recyclerView);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            courseSubjectShaixuanAdapter = new CourseShaixuanAdapter(getActivity(), subjectsList);
            recyclerView.setAdapter(courseSubjectShaixuanAdapter);
            courseSubjectShaixuanAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
                @Override
                public void OnItemClick(View v, int position) {
                    // Only the subject changes; gradeId and cate_id keep their values and are
                    // saved together with the new subjectId.
                    for (int i = 0; i < subjectsList.size(); i++) {
                        HashMap<String, Object> courseSubjectShaixuanMap = subjectsList.get(i);
                        if (i == position) {
                            courseSubjectShaixuanMap.put("isSelected", true);
                            subjectsList.set(i, courseSubjectShaixuanMap);
                        } else {
                            courseSubjectShaixuanMap.put("isSelected", false);
                            subjectsList.set(i, courseSubjectShaixuanMap);
                        }
                    }
                    courseSubjectShaixuanAdapter.notifyDataSetChanged();
                    subjectId = subjectsList.get(position).get("id") + "";
                    if (subjectShaixuanPopWindow != null) {
                        subjectShaixuanPopWindow.dismiss();
                    }
                    xRecyclerView.smoothScrollToPosition(0);
                    xRecyclerView.refresh();
                    tv_subject.setText(subjectsList.get(position).get("name") + "");
                    Map map = new HashMap();
                    map.put("columnId", cate_id);
                    map.put("gradeId", gradeId);
                    map.put("subjectId", subjectId);
                    ShareUtil.setMap(getActivity(), Constanst.userPhoneNum + "sxsj", cate_id, map);
                }
            });


            FrameLayout fl_main = subjectShaixuanPopWindowView.findViewById(R.id.fl_outside);
            fl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (subjectShaixuanPopWindow != null) {
                        subjectShaixuanPopWindow.dismiss();
                    }
                }
            });
        }
        if (null == subjectShaixuanPopWindow) {  //宽高为填充整个屏幕
            subjectShaixuanPopWindow = new MyPopupWindow(getActivity());
            subjectShaixuanPopWindow.setContentView(subjectShaixuanPopWindowView);
            subjectShaixuanPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            subjectShaixuanPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            subjectShaixuanPopWindow.setBackgroundDrawable(new ColorDrawable(0));
            subjectShaixuanPopWindow.setOutsideTouchable(true);
            subjectShaixuanPopWindow.setFocusable(true);
        }

    }

    private void showAllGradePop() {
        // Shows the grade grid anchored to ll_shaixuan, passing that view's current width and 0.
        MyPopupWindow.adapterApiV24ForShowAsDropDown(gradeShaixuanPopWindow, ll_shaixuan, ll_shaixuan.getWidth(), 0);
    }


    private void showAllSubjectPop() {
        MyPopupWindow.adapterApiV24ForShowAsDropDown(subjectShaixuanPopWindow, ll_shaixuan, ll_shaixuan.getWidth(), 0);
    }

    /**
     * The content view being covered, the no-network view, and whether the latter is currently in
     * place; all three are set lazily by initNoNetView.
     */
    private View replaceView;
    private View noNetView;
    private boolean haveShowNoNetView=false;
    /**
     * Does nothing while connected or while the no-network view is already showing; otherwise
     * swaps it in where the view with the given id sits.
     */
    public void initNoNetView(int replaceResId) {
        // 获取当前要替换的view控件
        if (!NetWorkUtils.isNetConnected(getActivity())) {
            if (!haveShowNoNetView) {
                replaceView = getView().findViewById(replaceResId);
                noNetView = View.inflate(getActivity(), R.layout.layout_no_network, null);
                View tv_retry = noNetView.findViewById(R.id.tv_retry);
                tv_retry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry swaps back only once connected; showHasNetView then reposts the
                        // request through transView.
                        if (!NetWorkUtils.isNetConnected(getActivity())) {
                            ToastUtil.show(getActivity(), "网络异常,请重试", Toast.LENGTH_SHORT);
                        } else {
                            showHasNetView(replaceView, noNetView);
                        }
                    }
                });
                showNoNetView(replaceView, noNetView);
            }
        }
    }

    /**
     * The flag is set before transView, so transView does not post while the no-network view goes
     * in.
     */
    private void showNoNetView(View replaceView, View noNetView) {
        if (replaceView != null) {
            if (!haveShowNoNetView) {
                // 如果当前显示内容，没有网路
                // 处理网络异常
                haveShowNoNetView = true;
                transView(replaceView, noNetView);
            }
        }
    }

    /**
     * Clearing the flag first makes transView call PostList once the content view is back.
     */
    private void showHasNetView(View replaceView, View noNetView) {
        // 如果当前显示内容，有网路
        if (replaceView != null && haveShowNoNetView) {
            haveShowNoNetView = false;
            transView(noNetView, replaceView);
        }
    }

    // 处理view之间的转换
    private void transView(View old, View replace) {
        // 1.获取当前view组件处于哪一个容易当中
        ViewGroup viewGroup = (ViewGroup) old.getParent();
        // 2.通过容器 获取当前old在容器中的索引位置
        int indexOfChild = viewGroup.indexOfChild(old);
        // 3.移除原来的View组件  根据 indexOfChild，并获取删除view的布局设计
        ViewGroup.LayoutParams layoutParams = old.getLayoutParams();
        // 4.删除old控件，添加replace组件到 容器视图当中
        viewGroup = (ViewGroup) old.getParent();
        // old must still be attached, since its parent, index and layout params are what place
        // replace in the same slot.
        viewGroup.removeView(old);
        // 5.添加视图到父容器 在指定的索引位置上，设计的布局的宽高属性
        viewGroup.addView(replace, indexOfChild, layoutParams);
        // 切回内容视图时重新请求数据
        if (!haveShowNoNetView) {
            // Posts only when switching back to content, because showNoNetView sets the flag
            // before the swap and showHasNetView clears it.
            PostList();
        }
    }

    // 处理view之间的转换
    private void transView2(View old, View replace) {
        // 如果当前显示内容，有网路
        if (haveShowNoNetView) {
            // Same swap as transView but it never posts; Response uses it after a success, when
            // data is already arriving.
            haveShowNoNetView = false;
        }
        // 1.获取当前view组件处于哪一个容易当中
        ViewGroup viewGroup = (ViewGroup) old.getParent();
        // 2.通过容器 获取当前old在容器中的索引位置
        int indexOfChild = viewGroup.indexOfChild(old);
        // 3.移除原来的View组件  根据 indexOfChild，并获取删除view的布局设计
        ViewGroup.LayoutParams layoutParams = old.getLayoutParams();
        // 4.删除old控件，添加replace组件到 容器视图当中
        viewGroup = (ViewGroup) old.getParent();
        // noNetView must be attached here, which Response ensures by calling this only while the
        // flag is set.
        viewGroup.removeView(old);
        // 5.添加视图到父容器 在指定的索引位置上，设计的布局的宽高属性
        viewGroup.addView(replace, indexOfChild, layoutParams);
    }
}
