/*
 * Shows one page of live classes fetched from the server: either reservations or live courses. The
 * kind field picks which list PostList asks for. The two tabs set it, recolour themselves and
 * refetch, while onLazyLoad makes the first request with the default. Response fills the shared
 * dataList the adapter renders and writes any error text into the footer.
 */
package com.brabevel.ywl.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.ExcellentCourseDetailActivity;
import com.brabevel.ywl.adapter.SubjectAdapter_Course;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 直播课：直播预约 / 直播课程
 */
public class OnliveClassFragment extends BaseFragment {
    private static final String DATA_URL = "https://www.brabevel800.com/api/data/video/index";

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.tv_onlive_reservation)
    TextView tv_onlive_reservation;
    @BindView(R.id.tv_onlive_course)
    TextView tv_onlive_course;

    private List<HashMap<String, Object>> dataList = new ArrayList<>();
    private SubjectAdapter_Course adapter;
    private TextView tv_status;
    /**
     * Sent as the kind parameter. It is "reserve" at start and switched between "reserve" and
     * "live" by OnClick.
     */
    private String kind = "reserve";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_onlive_class;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SubjectAdapter_Course(getActivity(), dataList);
        adapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), ExcellentCourseDetailActivity.class);
                // The detail page gets the row's id as courseId; a missing id becomes the text
                // "null".
                intent.putExtra("courseId", dataList.get(position).get("id") + "");
                startActivity(intent);
            }
        });
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null));
        xRecyclerView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null));
        xRecyclerView.setPullRefreshEnabled(false);
        // Pull refresh and load more are both off, and PostList always asks for page 1, so only
        // the first page is shown.
        xRecyclerView.setLoadingMoreEnabled(false);
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer, null);
        xRecyclerView.setFootView(footView);
        tv_status = footView.findViewById(R.id.tv_status);
    }

    @Override
    public void onLazyLoad() {
        PostList();
    }

    private void PostList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("controller", "video");
        params.put("action", "index");
        params.put("page", "1");
        params.put("cate_id", "");
        params.put("kind", kind);
        getJsonUtil().PostJson(getActivity(), params);
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        // Response is given the url of each reply, and only this list endpoint's reply is handled
        // here.
        if (!DATA_URL.equals(url)) {
            return;
        }
        // The list is cleared before the result is checked, so a failed reply leaves it empty
        // instead of showing the previous kind.
        dataList.clear();
        HashMap<String, Object> map = (HashMap<String, Object>) result;
        // Success needs both code 200 and a body status of "0". The footer text is then cleared.
        if ("200".equals(code) && "0".equals(map.get("status") + "")) {
            dataList.addAll((List<HashMap<String, Object>>) map.get("data"));
            tv_status.setText("");
        } else {
            // On failure the footer shows the body's msg, or the callback's msg when there is no
            // body.
            tv_status.setText(map == null ? msg : map.get("msg") + "");
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_onlive_reservation, R.id.tv_onlive_course})
    public void OnClick(View v) {
        // Any click other than the reservation tab counts as the live tab. For example, tapping
        // tv_onlive_course turns it orange and sets kind to "live" before refetching.
        boolean reservation = v.getId() == R.id.tv_onlive_reservation;
        tv_onlive_reservation.setTextColor(getResources().getColor(reservation ? R.color.orangeone : R.color.normal_black));
        tv_onlive_course.setTextColor(getResources().getColor(reservation ? R.color.normal_black : R.color.orangeone));
        kind = reservation ? "reserve" : "live";
        PostList();
    }
}
