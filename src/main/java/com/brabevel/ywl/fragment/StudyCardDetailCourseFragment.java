/*
 * Lists the courses of one study card, fetched once by card id, with refresh and paging turned
 * off. onLazyLoad reads the card id from the arguments and posts the request. On status "200",
 * Response replaces dataList with the returned "courses" array and notifies the adapter created in
 * initRecyclerView. Tapping a row opens the course detail screen with that row's id. Any reply
 * needs the adapter, so initViewsAndEvents must have run first.
 */
package com.brabevel.ywl.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.ExcellentCourseDetailActivity;
import com.brabevel.ywl.adapter.StudyCardDetailCourseAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyCardDetailCourseFragment extends BaseFragment {
    @BindView(R.id.xRecyclerView)
    XRecyclerView  xRecyclerView;
    private static final String DATA_URL = "https://www.brabevel800.com/api/data/courseStudyCard/courses";
    /**
     * Rows shown by the adapter; item clicks index into this list by position.
     */
    private List<HashMap> dataList=new ArrayList<HashMap>();//课程列表
    private String studyCardId;
    private StudyCardDetailCourseAdapter studyCardDetailCourseAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_study_card_detail_course;
    }

    @Override
    public void onLazyLoad() {
        // The fragment must be created with an arguments bundle holding "studyCardId"; without a
        // bundle this line throws.
        studyCardId = getArguments().getString("studyCardId");
        PostList();
    }
    private void PostList() {
        Map map = new HashMap();
        map.put("controller", "courseStudyCard");
        map.put("action", "courses");
        // The card id goes into the request as read, and it is null if the argument was missing.
        map.put("card_id", studyCardId);
        getJsonUtil().PostJson(getActivity(), map);
    }
    @Override
    protected void Response(String tag, String message, String Url, Object ReturnCode) {
        // Switching on a String throws NullPointerException if Url is null; other URLs fall
        // through and are ignored.
        switch (Url) {
            case DATA_URL:
                //课程列表
                if ("200".equals(tag)) {
                    HashMap param = (HashMap) ReturnCode;
                    final List<HashMap> liveDataList = (ArrayList) param.get("courses");
                    // An empty or missing course list leaves the previous rows in place and shows
                    // no message.
                    if (liveDataList != null && liveDataList.size() > 0) {
                        dataList.clear();
                        dataList.addAll(liveDataList);
                        studyCardDetailCourseAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.show(getActivity(),message,Toast.LENGTH_SHORT);
                }
                break;
        }
    }
    @Override
    protected void initViewsAndEvents(View mFragmentView) {
        initRecyclerView();
    }
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        xRecyclerView.setLayoutManager(layoutManager);
        studyCardDetailCourseAdapter = new StudyCardDetailCourseAdapter(getActivity(), dataList);
        xRecyclerView.setAdapter(studyCardDetailCourseAdapter);
        //不可下拉刷新
        xRecyclerView.setPullRefreshEnabled(false);
        //不可加载更多
        xRecyclerView.setLoadingMoreEnabled(false);

        studyCardDetailCourseAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View item, int position) {
                HashMap hashMap = dataList.get(position);
                Intent  intent = new Intent(getActivity(), ExcellentCourseDetailActivity.class);//精品课程详情页
                // The id is passed as a string, so a row without an id sends "null".
                intent.putExtra("courseId", ""+hashMap.get("id"));
                startActivity(intent);
            }
        });
    }

}
