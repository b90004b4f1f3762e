/*
 * Lists the user's own unexpired items, either micro-lessons or courses, and opens a course detail
 * page from an item's study button. kind selects the category: the two tabs switch it, recolour
 * themselves and refetch, and onLazyLoad makes the first request. Response refills the shared
 * dataList the adapter shows. When that list ends up empty, it swaps in ll_nothing_layout, whose
 * button opens ExcellentCourseActivity.
 */
package com.brabevel.ywl.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.ExcellentCourseActivity;
import com.brabevel.ywl.activity.ExcellentCourseDetailActivity;
import com.brabevel.ywl.adapter.MySubjectFragmentAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频课：我在学的精品微课 / 精品课程（未过期），没有时去精品课程学习
 */
public class VedioClassFragment extends BaseFragment {
    private static final String DATA_URL = "https://www.brabevel800.com/api/data/user2/myCourses";

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.tv_excellent_weike)
    TextView tv_excellent_weike;
    @BindView(R.id.tv_excellent_course)
    TextView tv_excellent_course;
    @BindView(R.id.ll_nothing_layout)
    LinearLayout ll_nothing_layout;

    private List<HashMap<String, Object>> dataList = new ArrayList<>();
    private MySubjectFragmentAdapter adapter;
    /**
     * Sent as the kind parameter. It is "weike" at start and "course" after the second tab is
     * tapped.
     */
    private String kind = "weike";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_vedio_class;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MySubjectFragmentAdapter(getActivity(), dataList);
        adapter.setOnGotoStudyClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // Rows whose status is "0" ignore the study button. Any other value opens the
                // detail page, including a missing status, which reads as "null".
                if (!"0".equals(dataList.get(position).get("status") + "")) {
                    Intent intent = new Intent(getActivity(), ExcellentCourseDetailActivity.class);
                    intent.putExtra("courseId", dataList.get(position).get("id") + "");
                    startActivity(intent);
                }
            }
        });
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null));
        xRecyclerView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null));
        xRecyclerView.setPullRefreshEnabled(false);
        // Paging is off, and PostList always requests page 1 with a page size of 20.
        xRecyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    public void onLazyLoad() {
        PostList();
    }

    private void PostList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("controller", "user2");
        params.put("action", "myCourses");
        params.put("page", 1);
        params.put("pageSize", 20);
        params.put("expired", 0);
        params.put("kind", kind);
        getJsonUtil().PostJson(getActivity(), params);
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        // Only the reply from the my-courses endpoint is handled; replies with any other url are
        // ignored.
        if (!DATA_URL.equals(url)) {
            return;
        }
        // The list is cleared before the result is checked, so an error reply leaves it empty and
        // shows the nothing layout.
        dataList.clear();
        if ("200".equals(code)) {
            // Only code 200 is checked here, not a body status. A missing courses key just leaves
            // the list empty.
            List<HashMap<String, Object>> courses = (List<HashMap<String, Object>>) ((HashMap<String, Object>) result).get("courses");
            if (courses != null) {
                dataList.addAll(courses);
            }
        } else {
            ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
        }
        adapter.notifyDataSetChanged();
        // Example: an empty reply gives dataList size 0, which hides the list and shows
        // ll_nothing_layout; one or more rows do the reverse.
        xRecyclerView.setVisibility(dataList.isEmpty() ? View.GONE : View.VISIBLE);
        ll_nothing_layout.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tv_excellent_weike, R.id.tv_excellent_course, R.id.tv_goto_learn_now})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_excellent_weike:
            case R.id.tv_excellent_course:
                // Either tab falls through to here; the tapped one turns orange and decides the
                // kind.
                boolean weike = v.getId() == R.id.tv_excellent_weike;
                tv_excellent_weike.setTextColor(getResources().getColor(weike ? R.color.orangeone : R.color.normal_black));
                tv_excellent_course.setTextColor(getResources().getColor(weike ? R.color.normal_black : R.color.orangeone));
                kind = weike ? "weike" : "course";
                PostList();
                break;
            case R.id.tv_goto_learn_now:
                startActivity(new Intent(getActivity(), ExcellentCourseActivity.class));
                break;
        }
    }
}
