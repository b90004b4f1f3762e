/*
 * Sets up a course-order list screen that shares the orders layout but loads nothing: onLazyLoad
 * and Response are empty, so no request is sent and no reply is handled. The list has
 * pull-to-refresh off, load-more on with empty listener callbacks, an adapter given null data, two
 * blank headers, and a footer showing a fixed no-more-data message.
 */
package com.brabevel.ywl.fragment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.CourseOrdersAdapter;

public class CourseToBePayFragment extends BaseFragment {

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;

    private CourseOrdersAdapter courseOrdersAdapter;
    private TextView tv_status;

    @Override
    public void onLazyLoad() {

    }

    @Override
    protected void Response(String code, String msg, String url, Object response) {

    }

    @Override
    protected void initViewsAndEvents(View view) {
        initRecyclerView();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_orders_list;
    }

    private void initRecyclerView() {
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        xRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter receives null in place of a data list.
        courseOrdersAdapter = new CourseOrdersAdapter(getActivity(), null);
        xRecyclerView.setAdapter(courseOrdersAdapter);
        View empty_view1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        View empty_view2 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        xRecyclerView.addHeaderView(empty_view1);
        xRecyclerView.addHeaderView(empty_view2);
        // Refresh is off, and the load-more callback is empty, so pulling up loads nothing.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {//上拉和刷新

            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
            }
        });

        View view;
        view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        view.setLayoutParams(lp);
        xRecyclerView.setFootView(view);
        tv_status = view.findViewById(R.id.tv_status);
        // The footer text is set once here, and no load path changes it.
        tv_status.setText("没有更多数据");
        tv_status.setTextColor(getResources().getColor(R.color.grayone));
    }
}
