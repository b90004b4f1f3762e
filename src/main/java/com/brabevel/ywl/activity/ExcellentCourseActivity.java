/*
 * Shows a paged list of course videos, filtered by a category id, with several ways to choose that
 * category. On start the category request goes out. Its reply fills the horizontal top-category
 * row, stores nested per-branch filter levels in mS_navList and the pop-up titles in mTitleList,
 * and requests the first page. The top row, the subject grid and both pop-up filters each end the
 * same way: they set shaixuanId, reset pageno to 1 and call PostList. Response then replaces
 * dataList, while scrolling to the end raises pageno and appends. The load listener and Response
 * share isLoadMore and pageno, so an empty or failed extra page rolls the page number back.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.ExcellentCourseAdapter;
import com.brabevel.ywl.adapter.ExcellentCourseSubjectAdapter;
import com.brabevel.ywl.adapter.PopGridViewAdapter;
import com.brabevel.ywl.adapter.SubjectAdapter_Course;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.util.ToastUtil;
import com.brabevel.ywl.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*********
 * 精品课程
 ***************/

public class ExcellentCourseActivity extends BaseActivity {

    /**
     * Response compares reply URLs against this to recognise a page of the course list.
     */
    private static final String DATA_URL = "https://www.brabevel800.com/api/data/video/index";

    /**
     * Response compares reply URLs against this to recognise the category and filter data.
     */
    private static final String SHAIXUAN_URL = "https://www.brabevel800.com/api/data/video/cate";

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_right)
    ImageView iv_right;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Adapter for the horizontal top-category row, backed by recyclerList.
     */
    private ExcellentCourseAdapter excellentCourseAdapter;

    /**
     * Status text in the load-more footer. It is assigned only in initXRecyclerView, and
     * Response's load-more branches write to it.
     */
    private TextView tv_status;

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;

    /**
     * Adapter for the vertical course list, backed by dataList. Response refreshes it after every
     * list reply that reaches a branch calling notifyDataSetChanged.
     */
    private SubjectAdapter_Course subjectAdapter_course;

    @BindView(R.id.gridView_subject)
    GridView gridView_subject;

    /**
     * Adapter for the second-level subject grid, backed by subjectList.
     */
    private ExcellentCourseSubjectAdapter excellentCourseSubjectAdapter;

    /**
     * Top categories. Index 0 is the synthetic "all" entry with an empty cate_id, and server
     * entries follow. Each map carries an isChecked flag that the click handler keeps true for
     * only the tapped item.
     */
    private List<HashMap<String,Object>> recyclerList = new ArrayList<>();

    /**
     * Second-level subjects of the chosen top category. When it is filled from a top-row tap, the
     * first entry is checked and becomes the active filter.
     */
    private List<HashMap<String,Object>> subjectList = new ArrayList<>();

    /**
     * Rows of the course list. A first-page reply replaces them and a load-more reply appends.
     * Item clicks index into this list to find the course id.
     */
    private List<HashMap<String,Object>> dataList = new ArrayList<>();

    /**
     * Set by onLoadMore and cleared by Response. It tells Response whether to append rows and
     * whether a failure must undo the pageno increment.
     */
    private boolean isLoadMore = false;

    /**
     * One entry per top-level branch, taken from the reply's "s_nav" array. Each entry is a list
     * of level lists: index 0 holds second-level items, 1 third-level and 2 fourth-level. A child
     * links to its parent when its pid equals the parent's cate_id.
     */
    private List<Object> mS_navList = new ArrayList<>();

    /**
     * Scratch list reused by the top-row click handler to collect the children of the tapped
     * category before they are copied into subjectList.
     */
    List<HashMap<String,Object>> secondList = new ArrayList<>();

    /**
     * Titles from the reply's "titles" array. The first pop-up reads index 0, and the second
     * pop-up reads indexes 2 and 3.
     */
    List<String> mTitleList = new ArrayList<>();

    /**
     * One-based page number sent with each list request. It is reset to 1 whenever the filter
     * changes.
     */
    private int pageno=1;

    @BindView(R.id.ll_shaixuan_first)
    LinearLayout ll_shaixuan_first;

    @BindView(R.id.ll_second_layout)
    LinearLayout ll_second_layout;

    @BindView(R.id.ll_shaixuan_second)
    LinearLayout ll_shaixuan_second;  //第二种筛选方式

    /**
     * cate_id sent as the list filter. The empty string stands for the "all" selection.
     */
    private String shaixuanId = "";

    private PopupWindow popupWindow1,popupWindow2;

    private View popWindowView1, popWindowView2;
    /**
     * Index into mS_navList of the active branch. It is 0 after tapping top position 1, 1 after
     * position 2, and -1 after "all". The second pop-up reads its filter levels from mS_navList at
     * this index.
     */
    private int selectPosition_first2 = -1;
    private PopGridViewAdapter popGridViewAdapter_threed;
    private List<HashMap<String, Object>> threedList = new ArrayList<>();
    private PopGridViewAdapter popGridViewAdapter_fourth;
    private MyGridView gridView_fourth2;
    private LinearLayout ll_fourth2;
    /**
     * Level of the last selection in the second pop-up: 3 for the third grid, 4 for the fourth, -1
     * for none. selectPosition_all holds the index into threedList or fourthList to match.
     */
    private int isWhatLevelChecked = -1;
    private int selectPosition_all = -1;
    private List<HashMap<String, Object>> fourthList = new ArrayList<>();
    private PopGridViewAdapter popGridViewAdapter_threed1;
    private int selectPosition_threed1 = -1;
    /**
     * cate_id whose children fill the third grid. It is also the filter applied when the second
     * pop-up is confirmed with nothing picked.
     */
    private String threedParentId = "";

    /**
     * Routes each network reply by its URL. Category data builds the filter structures. List data
     * is added to or replaces dataList, depending on isLoadMore.
     */
    @Override
    protected void Response(String resultcode, String resultmsg, String url, Object bean) {
        // PostList runs before the result code is checked, so the first page is requested even
        // when category loading fails.
        if (url.equals(SHAIXUAN_URL)) {
            PostList();
            if ("200".equals(resultcode)) {
                HashMap<String, Object> dataMap = (HashMap<String, Object>) bean;
                // The "nav" entries become the top row after initRecyclerViewData adds the "all"
                // head in front.
                ArrayList<HashMap<String, Object>> recyclerData = (ArrayList<HashMap<String, Object>>) dataMap.get("nav");
                initRecyclerViewData(recyclerData);

                ArrayList<ArrayList<HashMap<String, Object>>> secondSubject = (ArrayList<ArrayList<HashMap<String, Object>>>) dataMap.get("s_nav");
                mS_navList.addAll(secondSubject);

                ArrayList<String> mTitleListTemp = (ArrayList<String>) dataMap.get("titles");
                mTitleList.addAll(mTitleListTemp);

            } else {
                ToastUtil.show(this, resultmsg,Toast.LENGTH_SHORT);
            }

        } else if (url.equals(DATA_URL)) {
            // Two checks apply: resultcode "200" for the transport and status "0" inside the
            // payload. Because status is built with +"", a missing key becomes "null" and takes
            // the failure branch.
            if ("200".equals(resultcode)) {
                HashMap<String,Object> dataMap = (HashMap<String, Object>) bean;
                String status = dataMap.get("status")+"";
                if("0".equals(status)){
                    ArrayList<HashMap<String,Object>> data = (ArrayList<HashMap<String, Object>>)dataMap.get("data");

                    if(data!=null && data.size()>0){
                        // A load-more reply appends, and a first-page reply replaces.
                        // setNoMore(false) re-enables loading more after a filter change that had
                        // reached the end before.
                        if (isLoadMore) {
                            xRecyclerView.loadMoreComplete();
                            isLoadMore = false;
                            dataList.addAll(data);
                            tv_status.setText("加载完毕");
                        }else{
                            dataList.clear();
                            dataList.addAll(data);
                            xRecyclerView.setNoMore(false);
                        }
                    }else{
                        // An empty extra page undoes the increment from onLoadMore and marks the
                        // end. Example: page 3 comes back empty, so pageno returns to 2 and no
                        // further loads fire.
                        if (isLoadMore) {
                            isLoadMore = false;
                            pageno--;
                            xRecyclerView.loadMoreComplete();
                            tv_status.setText(""+dataMap.get("msg"));
                            xRecyclerView.setNoMore(true);
                        } else {
                            // An empty first page clears the list, so the old filter's rows do not
                            // stay visible.
                            dataList.clear();
                            ToastUtil.show(this, resultmsg,Toast.LENGTH_SHORT);
                        }
                    }
                    subjectAdapter_course.notifyDataSetChanged();
                }else{
                // Payload failure: it is handled like an empty page, but the toast shows the
                // payload's msg instead of resultmsg.
                if (isLoadMore) {
                    isLoadMore = false;
                    pageno--;
                    xRecyclerView.loadMoreComplete();
                    tv_status.setText(""+dataMap.get("msg"));
                    xRecyclerView.setNoMore(true);
                } else {
                    dataList.clear();
                    ToastUtil.show(this, ""+dataMap.get("msg"),Toast.LENGTH_SHORT);
                    subjectAdapter_course.notifyDataSetChanged();
                }
                }
            }else{
                // Transport failure while loading more rolls pageno back but does not call
                // setNoMore, so scrolling again retries the same page.
                if (isLoadMore) {
                    isLoadMore = false;
                    pageno--;
                    xRecyclerView.loadMoreComplete();
                    tv_status.setText(resultmsg);
                } else {
                    ToastUtil.show(this, resultmsg,Toast.LENGTH_SHORT);
                    subjectAdapter_course.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Rebuilds the top row. A checked "all" head goes first, then each server entry is marked
     * unchecked; these maps come from the reply. Because of the head, the server entry at index i
     * sits at row position i+1, which is why the click switch maps positions 1 and 2 to mS_navList
     * indexes 0 and 1.
     */
    private void initRecyclerViewData(ArrayList<HashMap<String, Object>> recyclerData) {
        HashMap<String,Object> headMap = new HashMap<>();
        headMap.put("cate_id","");
        headMap.put("cate_name","全部");
        headMap.put("isChecked",true);
        recyclerList.add(0,headMap);
        for (int i=0;i<recyclerData.size();i++){
            HashMap<String, Object> dataMap = recyclerData.get(i);
            dataMap.put("isChecked",false);
            recyclerList.add(dataMap);
        }
        excellentCourseAdapter.notifyDataSetChanged();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_excellent_weike);
    }

    @Override
    public void beforeInitView() {

    }

    /**
     * The category request goes out before the adapters below are built. Response uses
     * excellentCourseAdapter and subjectAdapter_course, so it relies on the reply arriving after
     * initView returns.
     */
    @Override
    public void initView() {
        tv_title.setText("精品课程");

        //搜索
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.mipmap.icon_black_search);

        //筛选的数据
        PostShaixuanList();

        //分类加载
        initRecyclerView();

        //初始化第二个分类的列表
        initSubjectRecyclerView();
        //主体内容加载
        initXRecyclerView();

    }

    private void initXRecyclerView() {

        // Vertical course list with load-more paging. Its footer view supplies tv_status.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        xRecyclerView.setLayoutManager(layoutManager);
        subjectAdapter_course = new SubjectAdapter_Course(this, dataList);
        xRecyclerView.setAdapter(subjectAdapter_course);

        // Two empty head views are added above the list content.
        View header = LayoutInflater.from(this).inflate(R.layout.layout_empty_head,null);
        View header1 = LayoutInflater.from(this).inflate(R.layout.layout_empty_head,null);
        xRecyclerView.addHeaderView(header);
        xRecyclerView.addHeaderView(header1);

        // Pull-to-refresh is off, so only onLoadMore does work; refreshing comes from the filter
        // controls resetting pageno.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(22);

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

                // The page is incremented before the request. Response decrements it again if that
                // page fails or is empty.
                pageno++;
                isLoadMore = true;
                tv_status.setText("正在加载...");
                PostList();
            }
        });

        subjectAdapter_course.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int posititon) {
                Intent intent = new Intent(ExcellentCourseActivity.this,ExcellentCourseDetailActivity.class);
                // The id is turned into a String with +"", so a row without an id passes "null" to
                // the detail screen.
                intent.putExtra("courseId",dataList.get(posititon).get("id")+"");
                startActivity(intent);
            }
        });

        //加载更多
        View footView = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview_footer,null);
        // The footer is created here rather than in a layout so that tv_status can be looked up
        // from it right after.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        footView.setLayoutParams(layoutParams);
        xRecyclerView.setFootView(footView);
        tv_status = footView.findViewById(R.id.tv_status);
        tv_status.setTextColor(getResources().getColor(R.color.grayone));

    }

    /**
     * Sends a list request using the current pageno and shaixuanId at call time, so callers set
     * both first. The reply arrives in Response.
     */
    private void PostList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("controller", "video");
        params.put("action", "index");
        params.put("page", pageno + "");
        params.put("cate_id",shaixuanId);
        getJsonUtil().PostJson(this,params);
    }



    /**
     * Requests the category and filter tree. It has no page or filter parameters, and its reply is
     * handled under SHAIXUAN_URL in Response.
     */
    private void PostShaixuanList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("controller", "video");
        params.put("action", "cate");
        getJsonUtil().PostJson(this,params);
    }

    @Override
    public void afterInitView() {

    }

    /**
     * Second-level subject grid. Tapping an unchecked subject makes it the only checked one,
     * filters by its cate_id and reloads from page 1. Tapping the subject that is already checked
     * does nothing.
     */
    private void initSubjectRecyclerView() {

        excellentCourseSubjectAdapter = new ExcellentCourseSubjectAdapter(this, subjectList);
        gridView_subject.setAdapter(excellentCourseSubjectAdapter);

        gridView_subject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> hashMap = subjectList.get(position);
                boolean isChecked = (boolean) hashMap.get("isChecked");

                if(!isChecked){
                    hashMap.put("isChecked",true);
                    subjectList.set(position,hashMap);

                    for (int j=0;j<subjectList.size();j++){
                        if(position!=j){
                            HashMap<String, Object> dataMap = subjectList.get(j);
                            dataMap.put("isChecked",false);
                            subjectList.set(j,dataMap);
                        }
                    }

                    excellentCourseSubjectAdapter.notifyDataSetChanged();

                    // The subject's cate_id becomes the filter, and pageno returns to 1 so
                    // Response replaces rather than appends.
                    HashMap<String, Object> shaixuanMap = subjectList.get(position);
                    shaixuanId = shaixuanMap.get("cate_id")+"";
                    pageno=1;
                    PostList();
                }
            }
        });

    }

    /**
     * Horizontal top-category row. A tap on an unchecked item makes it the only checked one, then
     * switches which filter bar is shown and which filter is applied.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        excellentCourseAdapter = new ExcellentCourseAdapter(this,recyclerList);
        recyclerView.setAdapter(excellentCourseAdapter);

        excellentCourseAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int posititon) {
                HashMap<String, Object> hashMap11 = recyclerList.get(posititon);
                boolean isChecked = (boolean) hashMap11.get("isChecked");

                // Tapping the item that is already checked is ignored, so it does not reload the
                // list.
                if(!isChecked){
                    for (int i=0;i<recyclerList.size();i++){
                        HashMap<String, Object> hashMap = recyclerList.get(i);
                        if(posititon==i){
                            hashMap.put("isChecked",true);
                        }else{
                            hashMap.put("isChecked",false);
                        }
                    }
                    excellentCourseAdapter.notifyDataSetChanged();

                    // Both visibilities are read before any change, so the checks below compare
                    // against the state before the tap.
                    int secondIsVisiable = ll_second_layout.getVisibility();  //第二布局
                    int firstIsVisiable = ll_shaixuan_first.getVisibility();  //第一布局

                    // Only positions 0 to 2 have cases. Tapping any later position changes only
                    // the check marks.
                    switch (posititon){
                        // "All": shows the first filter bar, hides the second layout, clears the
                        // filter and reloads page 1.
                        case 0:  //全部

                            if (secondIsVisiable == View.VISIBLE){
                                ll_second_layout.setVisibility(View.GONE);
                            }
                            if(firstIsVisiable==View.GONE){
                                ll_shaixuan_first.setVisibility(View.VISIBLE);
                            }

                            boolean isChecked1 = (boolean) recyclerList.get(posititon).get("isChecked");
                            if(isChecked1){  //选中
                                shaixuanId = "";
                                pageno=1;
                                PostList();
                                // -1 records that no branch of mS_navList is active.
                                selectPosition_first2 = -1;
                            }

                            break;
                        // First server category, which uses branch 0 of mS_navList.
                        case 1:

                            boolean chinaCheck = (boolean) recyclerList.get(posititon).get("isChecked");
                            if(chinaCheck){  //选中

                                ArrayList<ArrayList<HashMap<String, Object>>> pmapsChina = (ArrayList<ArrayList<HashMap<String, Object>>>) mS_navList.get(0);
                                // A branch without filter levels hides both bars and filters
                                // directly by this category's own cate_id. The return skips the
                                // visibility block after the if.
                                if( pmapsChina== null || pmapsChina.size()==0){
                                    if (secondIsVisiable == View.VISIBLE){
                                        ll_second_layout.setVisibility(View.GONE);
                                    }

                                    if(firstIsVisiable==View.VISIBLE){
                                        ll_shaixuan_first.setVisibility(View.GONE);
                                    }

                                    if(recyclerList!=null && recyclerList.size()>0){
                                        // Index 1 is the item that was just tapped.
                                        HashMap<String,Object> map = recyclerList.get(1);
                                        shaixuanId = map.get("cate_id")+"";
                                        pageno = 1;
                                        PostList();
                                    }
                                    return;
                                }

                                String subjectType = ""+recyclerList.get(posititon).get("cate_id");

                                ArrayList<ArrayList<HashMap<String, Object>>> pmap0 = (ArrayList<ArrayList<HashMap<String, Object>>>) mS_navList.get(0);
                                // Level 0 of the branch holds the second-level candidates for this
                                // category.
                                ArrayList<HashMap<String, Object>> smap = pmap0.get(0);

                                if (smap == null) {
                                    return;
                                }
                                if (subjectType == null) {
                                    return;
                                }

                                secondList.clear();
                                // Keeps children whose pid equals the category's cate_id. The
                                // value is compared with String.equals, so it matches only when
                                // pid is stored as a String. Example: cate_id "5" keeps items
                                // whose pid is "5".
                                for (int i = 0; i < smap.size(); i++) {
                                    HashMap<String, Object> mapsecond = smap.get(i);

                                    if (subjectType.equals(mapsecond.get("pid"))) {
                                        secondList.add(mapsecond);
                                    }
                                }

                                subjectList.clear();
                                // The first child is checked and the rest are unchecked, matching
                                // the filter chosen just below.
                                for (int j = 0; j < secondList.size(); j++) {
                                    HashMap<String, Object> hashMapSecond = secondList.get(j);
                                    if (j == 0) {
                                        hashMapSecond.put("isChecked", true);
                                    } else {
                                        hashMapSecond.put("isChecked", false);
                                    }
                                    subjectList.add(hashMapSecond);
                                }
                                excellentCourseSubjectAdapter.notifyDataSetChanged();

                                // With no children, shaixuanId and pageno stay as they were and no
                                // request is sent, but the second layout is still shown.
                                if(subjectList!=null && subjectList.size()>0){
                                    HashMap<String, Object> hashMapFirst = subjectList.get(0);
                                    shaixuanId = hashMapFirst.get("cate_id")+"";

                                    pageno = 1;
                                    PostList();
                                }
                                selectPosition_first2 = 0;
                            }


                            // The second layout with the subject grid replaces the first filter
                            // bar.
                            if (secondIsVisiable == View.GONE){
                                ll_second_layout.setVisibility(View.VISIBLE);
                            }
                            if(firstIsVisiable==View.VISIBLE){
                                ll_shaixuan_first.setVisibility(View.GONE);
                            }
                            break;
                        // Second server category. It follows the same steps as case 1, using
                        // branch 1 of mS_navList and row position 2.
                        case 2:

                            boolean GaokaoCheck = (boolean) recyclerList.get(posititon).get("isChecked");
                            if(GaokaoCheck){  //选中

                                ArrayList<ArrayList<HashMap<String, Object>>> pmapsGaokao = (ArrayList<ArrayList<HashMap<String, Object>>>) mS_navList.get(1);
                                if( pmapsGaokao== null || pmapsGaokao.size()==0){
                                    if (secondIsVisiable == View.VISIBLE){
                                        ll_second_layout.setVisibility(View.GONE);
                                    }

                                    if(firstIsVisiable==View.VISIBLE){
                                        ll_shaixuan_first.setVisibility(View.GONE);
                                    }
                                    if(recyclerList!=null && recyclerList.size()>0){
                                        HashMap<String,Object> map = recyclerList.get(2);
                                        shaixuanId = map.get("cate_id")+"";
                                        pageno = 1;
                                        PostList();
                                    }
                                    return;
                                }

                                String gaokaoType = ""+recyclerList.get(posititon).get("cate_id");

                                ArrayList<ArrayList<HashMap<String, Object>>> pmap1 = (ArrayList<ArrayList<HashMap<String, Object>>>) mS_navList.get(1);
                                ArrayList<HashMap<String, Object>> smap = pmap1.get(0);

                                if (smap == null) {
                                    return;
                                }
                                if (gaokaoType == null) {
                                    return;
                                }

                                secondList.clear();
                                for (int i = 0; i < smap.size(); i++) {
                                    HashMap<String, Object> mapsecond = smap.get(i);

                                    if (gaokaoType.equals(mapsecond.get("pid"))) {
                                        secondList.add(mapsecond);
                                    }
                                }

                                subjectList.clear();
                                for (int j = 0; j < secondList.size(); j++) {
                                    HashMap<String, Object> hashMapSecond = secondList.get(j);
                                    if (j == 0) {
                                        hashMapSecond.put("isChecked", true);
                                    } else {
                                        hashMapSecond.put("isChecked", false);
                                    }
                                    subjectList.add(hashMapSecond);
                                }
                                excellentCourseSubjectAdapter.notifyDataSetChanged();

                                if(subjectList!=null && subjectList.size()>0){
                                    HashMap<String, Object> hashMapFirst = subjectList.get(0);
                                    shaixuanId = hashMapFirst.get("cate_id")+"";

                                    pageno = 1;
                                    PostList();
                                }
                                selectPosition_first2 = 1;
                            }


                            if (secondIsVisiable == View.GONE){
                                ll_second_layout.setVisibility(View.VISIBLE);
                            }
                            if(firstIsVisiable==View.VISIBLE){
                                ll_shaixuan_first.setVisibility(View.GONE);
                            }
                            break;

                    }
                }
            }
        });

    }

    /**
     * Click targets are bound by ButterKnife. The two filter areas open their own pop-ups.
     */
    @OnClick({R.id.ll_back, R.id.iv_right,R.id.ll_shaixuan_first,R.id.ll_shaixuan_second})
    public void OnClick(View v) {

        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_right:
                startActivity(new Intent(this,ExcellentCourseSearchActivity.class));
                break;
            case R.id.ll_shaixuan_first:
                showFirstShaixuanPop();
                break;
            case R.id.ll_shaixuan_second:
                showSecondShaixuanPop();
                break;
        }
    }

    /**
     * The pop-up and its view are built once and reused. initPopWindowView2 runs on every opening
     * so the grids reflect the subject that is selected now.
     */
    private void showSecondShaixuanPop() {

        if (popupWindow2 == null) {
            popupWindow2 = new PopupWindow(this);
            popupWindow2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }

        if (popWindowView2 == null) {
            popWindowView2 = LayoutInflater.from(this).inflate(R.layout.layout_shaixuan_pop_weike, null);
        }

        initPopWindowView2(popWindowView2, popupWindow2);

        popupWindow2.setContentView(popWindowView2);
        popupWindow2.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow2.setOutsideTouchable(false);
        popupWindow2.setFocusable(true);
        popupWindow2.showAsDropDown(findViewById(R.id.ll_title), 0, 0, 5);

        popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Fills the second pop-up. The third grid holds children of the selected subject, and tapping
     * a third item fills the fourth grid with its children. Confirming applies the deepest
     * selection.
     */
    private void initPopWindowView2(View popWindowView, PopupWindow popupWindow2) {
        popWindowView.findViewById(R.id.ll_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow2 != null) {
                    popupWindow2.dismiss();
                }
            }
        });

        LinearLayout ll_threed = popWindowView.findViewById(R.id.ll_threed);
        TextView tv_title_threed = popWindowView.findViewById(R.id.tv_title_threed);
        MyGridView gridView_threed = popWindowView.findViewById(R.id.gridView_threed);
        ll_fourth2 = popWindowView.findViewById(R.id.ll_fourth);
        TextView tv_title_fourth = popWindowView.findViewById(R.id.tv_title_fourth);
        gridView_fourth2 = popWindowView.findViewById(R.id.gridView_fourth);

        // Both grids start hidden and appear only when data for them is found below.
        ll_threed.setVisibility(View.GONE);
        ll_fourth2.setVisibility(View.GONE);


        View tv_resetThreed = popWindowView.findViewById(R.id.tv_reset);
        // Reset hides the fourth grid and clears the third selection. If the third grid was never
        // filled there is no adapter, and the reset leaves the selection fields unchanged.
        tv_resetThreed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int fourthVisiable = ll_fourth2.getVisibility();
                if(fourthVisiable==View.VISIBLE){
                    ll_fourth2.setVisibility(View.GONE);
                }
                if (popGridViewAdapter_threed != null) {
                    popGridViewAdapter_threed.changeDefault();

                    selectPosition_all = -1;

                    isWhatLevelChecked = -1;
                }

            }
        });

        View tv_finish = popWindowView.findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The deepest selection wins. Example: a fourth-grid tap at index 2 gives
                // isWhatLevelChecked 4, so the filter becomes fourthList.get(2)'s cate_id. With
                // nothing picked, the current subject stays the filter.
                if(isWhatLevelChecked == 3){
                    HashMap<String, Object> map = threedList.get(selectPosition_all);
                    shaixuanId = map.get("cate_id")+"";
                    pageno = 1;
                    PostList();

                }else if(isWhatLevelChecked==4){
                    HashMap<String, Object> map = fourthList.get(selectPosition_all);
                    shaixuanId = map.get("cate_id")+"";
                    pageno = 1;
                    PostList();

                }else{
                    shaixuanId = threedParentId;
                    pageno = 1;
                    PostList();
                }

                // Selection state is cleared so the next opening starts fresh.
                isWhatLevelChecked = -1;
                selectPosition_all = -1;

                if(popupWindow2!=null){
                    popupWindow2.dismiss();
                }
            }
        });

        //悬浮窗对应数据
        tv_title_threed.setText(mTitleList.get(2));
        // Requires mTitleList to hold at least four titles.
        tv_title_fourth.setText(mTitleList.get(3));


        //获取第三个筛选的数据
        threedParentId = shaixuanId;
        // threedParentId starts as the current filter and is replaced by the checked subject's
        // cate_id, if one is checked. Only one subject is checked at a time, so the loop finds at
        // most one.
        if(subjectList!=null && subjectList.size()>0){
            // The checked subject's cate_id is the parent id used to choose third-level items.
            for (int i=0;i<subjectList.size();i++){
                HashMap<String,Object> boolMap = subjectList.get(i);
                boolean isChecked = (boolean) boolMap.get("isChecked");
                if(isChecked){
                    threedParentId = ""+boolMap.get("cate_id");
                }
            }
        }

        // Reads the active branch. Fewer than two levels means there is no third-level list, and
        // the pop-up stays empty apart from a toast.
        ArrayList<ArrayList<HashMap<String, Object>>> pmapsThreed = (ArrayList<ArrayList<HashMap<String, Object>>>) mS_navList.get(selectPosition_first2);

        if( pmapsThreed== null || pmapsThreed.size()<2){
            ToastUtil.show(this,"暂无筛选数据",Toast.LENGTH_SHORT);
            return;
        }

        ArrayList<ArrayList<HashMap<String, Object>>> threedListTemp = (ArrayList<ArrayList<HashMap<String, Object>>>) mS_navList.get(selectPosition_first2);
        ArrayList<HashMap<String, Object>> separateListThree = threedListTemp.get(1);

        // Level 1 of the branch holds the third-level candidates.
        if( separateListThree== null || separateListThree.size()==0){
            ll_threed.setVisibility(View.GONE);
            ToastUtil.show(this,"该版块暂时无数据",Toast.LENGTH_SHORT);
            return;
        }


        ll_threed.setVisibility(View.VISIBLE);

        // pid is turned into a String with ""+ before comparing, so numeric and string pids both
        // match threedParentId.
        threedList.clear();
        for(int i=0;i<separateListThree.size();i++){
            HashMap<String,Object> mapThree = separateListThree.get(i);
            String pidThree = "" + mapThree.get("pid");

            if (threedParentId != null && threedParentId.equals(pidThree)) {
                threedList.add(mapThree);
            }
        }

        if(threedList!=null&&threedList.size()>0){
            // The adapter is created once and stays attached to threedList, which is cleared and
            // refilled in place. Later openings only reset its selection.
            if(popGridViewAdapter_threed ==null){
                popGridViewAdapter_threed  = new PopGridViewAdapter(this,threedList);
                gridView_threed.setAdapter(popGridViewAdapter_threed);

                popGridViewAdapter_threed.changeDefault();

                gridView_threed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                        // Records a level-3 selection and then rebuilds the fourth grid for this
                        // item. initFourthGridView reads selectPosition_all, so it must be set
                        // first.
                        popGridViewAdapter_threed.changeState(position);

                        isWhatLevelChecked = 3;
                        selectPosition_all = position;

                        //联动  第四个
                        initFourthGridView();
                    }
                });

            }else{

                // On reopening, any earlier third or fourth selection is dropped and must be made
                // again.
                selectPosition_all = -1;
                isWhatLevelChecked = -1;

                popGridViewAdapter_threed .changeDefault();
                popGridViewAdapter_threed .notifyDataSetChanged();
            }

        }else{
            ll_threed.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the fourth grid with children of the third item at selectPosition_all. It is called
     * only from the third grid's click handler, so that index refers to threedList.
     */
    private void initFourthGridView() {

        HashMap<String, Object> threedMap = threedList.get(selectPosition_all);
        String pidFourth = ""+threedMap.get("cate_id");

        ArrayList<ArrayList<HashMap<String, Object>>> fourthListTemp = (ArrayList<ArrayList<HashMap<String, Object>>>) mS_navList.get(selectPosition_first2);
        // Level 2 of the active branch holds the fourth-level candidates.
        ArrayList<HashMap<String, Object>> fourthListNew = fourthListTemp.get(2);

        if( fourthListNew== null || fourthListNew.size()==0){
            ll_fourth2.setVisibility(View.GONE);
            ToastUtil.show(this,"该版块暂时无数据",Toast.LENGTH_SHORT);
            return;
        }

        ll_fourth2.setVisibility(View.VISIBLE);
        fourthList.clear();
        // pid is compared as a String, as for the third level.
        for (int i=0; i<fourthListNew.size();i++){
            HashMap<String, Object> map = fourthListNew.get(i);
            String pidFourthItem = ""+map.get("pid");
            if(pidFourth != null && pidFourth.equals(pidFourthItem)){
                fourthList.add(map);
            }
        }
        if(fourthList!=null && fourthList.size()>0){
            // Created once and bound to fourthList, which is refilled in place. A later third-item
            // tap only clears the fourth selection.
            if(popGridViewAdapter_fourth ==null){
                popGridViewAdapter_fourth  = new PopGridViewAdapter(this,fourthList);
                gridView_fourth2 .setAdapter(popGridViewAdapter_fourth );

                popGridViewAdapter_fourth.changeDefault();

                gridView_fourth2 .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        popGridViewAdapter_fourth.changeState(position);
                        // A fourth tap switches the shared index to refer to fourthList. Tapping a
                        // third item again switches it back to level 3.
                        isWhatLevelChecked = 4;
                        selectPosition_all = position;
                    }
                });
            }else{
                popGridViewAdapter_fourth.changeDefault();
                popGridViewAdapter_fourth.notifyDataSetChanged();
            }
        }else{
            ll_fourth2.setVisibility(View.GONE);
        }
    }

    /**
     * Same reuse pattern as the second pop-up, but this one lists the top categories.
     */
    private void showFirstShaixuanPop() {

        if (popupWindow1 == null) {
            popupWindow1 = new PopupWindow(this);
            popupWindow1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow1.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }

        if (popWindowView1 == null) {
            popWindowView1 = LayoutInflater.from(this).inflate(R.layout.layout_shaixuan_pop_weike, null);
        }

        initPopWindowView1(popWindowView1, popupWindow1);

        popupWindow1.setContentView(popWindowView1);
        popupWindow1.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow1.setOutsideTouchable(false);
        popupWindow1.setFocusable(true);
        popupWindow1.showAsDropDown(findViewById(R.id.ll_title), 0, 0, 5);

    }

    /**
     * Fills the first pop-up's single grid with recyclerList, the same list behind the top row, so
     * the "all" head is its first cell.
     */
    private void initPopWindowView1(View popWindowView, PopupWindow popupWindow1) {
        popWindowView.findViewById(R.id.ll_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                }
            }
        });

        TextView tv_title_threed = popWindowView.findViewById(R.id.tv_title_threed);
        LinearLayout ll_threed = popWindowView.findViewById(R.id.ll_threed);

        MyGridView gridView_threed = popWindowView.findViewById(R.id.gridView_threed);

        if(mTitleList!=null && mTitleList.size()>0){
            // Index 0 of mTitleList titles this grid.
            tv_title_threed.setText(mTitleList.get(0));
        }

        if(recyclerList!=null && recyclerList.size()>0){
            ll_threed.setVisibility(View.VISIBLE);
            // Created once. Later openings clear the pending selection instead.
            if(popGridViewAdapter_threed1 ==null){
                popGridViewAdapter_threed1  = new PopGridViewAdapter(this,recyclerList);
                gridView_threed.setAdapter(popGridViewAdapter_threed1);

                popGridViewAdapter_threed1.changeDefault();

                gridView_threed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        popGridViewAdapter_threed1.changeState(position);
                        selectPosition_threed1 = position;
                    }
                });

            }else{

                // A selection made before the pop-up was last closed is discarded.
                selectPosition_threed1 = -1;

                popGridViewAdapter_threed1 .changeDefault();
                popGridViewAdapter_threed1 .notifyDataSetChanged();
            }
        }


        // Clears the pending selection. Confirming afterwards applies the "all" filter.
        TextView tv_resetThreed = popWindowView.findViewById(R.id.tv_reset);
        tv_resetThreed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition_threed1 = -1;
                if (popGridViewAdapter_threed1 != null) {
                    popGridViewAdapter_threed1.changeDefault();
                }
            }
        });

        TextView tv_finish = popWindowView.findViewById(R.id.tv_finish);
        // Dismisses the pop-up, then reloads page 1. With no pick, the filter is empty; otherwise
        // it is the picked row's cate_id. Picking the "all" cell also gives the empty id from its
        // map.
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(popupWindow1 != null){
                    popupWindow1.dismiss();
                }
                if(selectPosition_threed1 == -1){
                    shaixuanId = "";

                    pageno=1;
                    PostList();

                }else{
                    HashMap<String, Object> map = recyclerList.get(selectPosition_threed1);
                    shaixuanId = map.get("cate_id")+"";
                    pageno=1;
                    PostList();
                }
            }
        });

    }


}
