/*
 * Loads a course's details on first visibility and fills in the title, the want-to-learn and
 * viewed counts, the text sections, an HTML body and a lecturer list. The request is built inline,
 * with the same controller and action as the course introduction. Response ignores every reply
 * whose URL is not the detail one. The price description list is set up once in initViewsAndEvents
 * with its own adapter and takes nothing from the reply.
 */
package com.brabevel.ywl.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.CourseLecturerAdapter;
import com.brabevel.ywl.adapter.PriceDescriptionAdapter;
import com.brabevel.ywl.util.ToastUtil;
import com.brabevel.ywl.view.MyWebView;

import java.util.HashMap;
import java.util.List;

/**
 * 微课介绍
 */
public class CourseIntroduceFragment_Weike extends BaseFragment {
    /**
     * Response returns early for any reply whose URL does not equal this constant.
     */
    private static final String DETAIL_URL = "https://www.brabevel800.com/api/data/couseVideo/getCourseDetail";
    @BindView(R.id.xRecyclerView_lecturer)
    RecyclerView xRecyclerView_lecturer;
    @BindView(R.id.webView)
    MyWebView webView;
    @BindView(R.id.xRecyclerView_price_description)
    XRecyclerView xRecyclerView_price_description;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_want_learn)
    TextView tv_want_learn;
    @BindView(R.id.tv_already_look)
    TextView tv_already_look;
    @BindView(R.id.tv_course_instroduce)
    TextView tv_course_instroduce;
    @BindView(R.id.tv_fit_people)
    TextView tv_fit_people;
    @BindView(R.id.tv_teaching_target)
    TextView tv_teaching_target;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_course_introduce_weike;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        xRecyclerView_lecturer.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull refresh and load-more are both turned off, so the list shows only what
        // PriceDescriptionAdapter holds.
        xRecyclerView_price_description.setLayoutManager(new LinearLayoutManager(getActivity()));
        xRecyclerView_price_description.setPullRefreshEnabled(false);
        xRecyclerView_price_description.setLoadingMoreEnabled(false);
        xRecyclerView_price_description.setAdapter(new PriceDescriptionAdapter(getActivity()));
    }

    @Override
    public void onLazyLoad() {
        HashMap<String, String> params = new HashMap<>();
        params.put("controller", "couseVideo");
        params.put("action", "getCourseDetail");
        // courseId is read from the arguments each time the request is built and is not stored, so
        // the arguments must still hold it at load time.
        params.put("id", getArguments().getString("courseId"));
        getJsonUtil().PostJson(getActivity(), params);
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        // The early return stops replies to other requests from being cast to a detail map.
        if (!DETAIL_URL.equals(url)) {
            return;
        }
        // On any code other than "200", only the server message is shown and the views keep their
        // previous content.
        if ("200".equals(code)) {
            HashMap<String, Object> map = (HashMap<String, Object>) result;
            tv_title.setText(map.get("title") + "");
            tv_want_learn.setText(map.get("wantLearn") + "人想学");
            tv_already_look.setText(map.get("studyPeopleNums") + "人已看");
            tv_course_instroduce.setText(map.get("introduce") + "");
            tv_fit_people.setText(map.get("fit_people") + "");
            tv_teaching_target.setText(map.get("teaching_target") + "");
            webView.loadDataWithBaseURL(null, map.get("content") + "", "text/html", "utf-8", null);
            // teachers must be a list of maps. Each successful reply replaces the lecturer adapter
            // with a new one.
            xRecyclerView_lecturer.setAdapter(new CourseLecturerAdapter(getActivity(), (List<HashMap<String, Object>>) map.get("teachers")));
        } else {
            ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
        }
    }
}
