package com.brabevel.ywl.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

/**
 * 直播课
 */
public class OnliveClassFragment extends BaseFragment {
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.tv_onlive_reservation)
    TextView tv_onlive_reservation;
    @BindView(R.id.tv_onlive_course)
    TextView tv_onlive_course;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_onlive_class;
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {

    }

    @OnClick({R.id.tv_onlive_reservation, R.id.tv_onlive_course})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_onlive_reservation:
                tv_onlive_reservation.setTextColor(getResources().getColor(R.color.orangeone));
                tv_onlive_course.setTextColor(getResources().getColor(R.color.normal_black));
                break;
            case R.id.tv_onlive_course:
                tv_onlive_reservation.setTextColor(getResources().getColor(R.color.normal_black));
                tv_onlive_course.setTextColor(getResources().getColor(R.color.orangeone));
                break;
        }
    }
}
