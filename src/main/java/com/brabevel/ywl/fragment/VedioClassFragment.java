package com.brabevel.ywl.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.ExcellentCourseActivity;

/**
 * 视频课
 */
public class VedioClassFragment extends BaseFragment {
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.tv_excellent_weike)
    TextView tv_excellent_weike;
    @BindView(R.id.tv_excellent_course)
    TextView tv_excellent_course;
    @BindView(R.id.ll_nothing_layout)
    LinearLayout ll_nothing_layout;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_vedio_class;
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {

    }

    @OnClick({R.id.tv_excellent_weike, R.id.tv_excellent_course, R.id.tv_goto_learn_now})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_excellent_weike:
                tv_excellent_weike.setTextColor(getResources().getColor(R.color.orangeone));
                tv_excellent_course.setTextColor(getResources().getColor(R.color.normal_black));
                break;
            case R.id.tv_excellent_course:
                tv_excellent_weike.setTextColor(getResources().getColor(R.color.normal_black));
                tv_excellent_course.setTextColor(getResources().getColor(R.color.orangeone));
                break;
            case R.id.tv_goto_learn_now:
                startActivity(new Intent(getActivity(), ExcellentCourseActivity.class));
                break;
        }
    }
}
