package com.brabevel.ywl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabevel.ywl.R;
import com.brabevel.ywl.view.MyWebView;

/**
 * 课程介绍
 */
public class CourseIntroduceFragment extends BaseFragment {
    @BindView(R.id.xRecyclerView_lecturer)
    RecyclerView xRecyclerView_lecturer;
    @BindView(R.id.ll_base)
    LinearLayout ll_base;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_study_nums)
    TextView tv_study_nums;
    @BindView(R.id.rl_original_price)
    RelativeLayout rl_original_price;
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;
    @BindView(R.id.tv_present_price)
    TextView tv_present_price;
    @BindView(R.id.tv_course_instroduce)
    TextView tv_course_instroduce;
    @BindView(R.id.tv_fit_people)
    TextView tv_fit_people;
    @BindView(R.id.tv_teaching_target)
    TextView tv_teaching_target;
    @BindView(R.id.ll_study_nums)
    LinearLayout ll_study_nums;
    @BindView(R.id.ll_youhui_and_instruction)
    LinearLayout ll_youhui_and_instruction;
    @BindView(R.id.webView)
    MyWebView webView;
    @BindView(R.id.tv_youhui_status)
    TextView tv_youhui_status;
    @BindView(R.id.iv_star_one)
    ImageView iv_star_one;
    @BindView(R.id.iv_star_two)
    ImageView iv_star_two;
    @BindView(R.id.iv_star_three)
    ImageView iv_star_three;
    @BindView(R.id.iv_star_four)
    ImageView iv_star_four;
    @BindView(R.id.iv_star_five)
    ImageView iv_star_five;
    @BindView(R.id.tv_score_num)
    TextView tv_score_num;

    private String courseId;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_course_introduce;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        courseId = getArguments().getString("courseId");
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {

    }

    @OnClick(R.id.ll_receive_youhui_volume)
    public void OnClick(View v) {

    }
}
