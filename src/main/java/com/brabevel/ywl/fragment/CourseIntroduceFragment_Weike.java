package com.brabevel.ywl.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.PriceDescriptionAdapter;
import com.brabevel.ywl.view.MyWebView;

/**
 * 微课介绍
 */
public class CourseIntroduceFragment_Weike extends BaseFragment {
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
        xRecyclerView_price_description.setLayoutManager(new LinearLayoutManager(getActivity()));
        xRecyclerView_price_description.setPullRefreshEnabled(false);
        xRecyclerView_price_description.setLoadingMoreEnabled(false);
        xRecyclerView_price_description.setAdapter(new PriceDescriptionAdapter(getActivity()));
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {

    }
}
