/*
 * Shows a list of cancelled course orders in an XRecyclerView that currently has no data source.
 * On setup it gives the list an adapter with null data and two blank header rows. It turns
 * pull-to-refresh off and load-more on, and adds a centred footer that always reads "no more
 * data". Response and onLazyLoad are empty, so the fragment never fills the list after that.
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

public class CourseHasBeenCancelledFragment extends BaseFragment {
    @BindView(R.id.xRecyclerView) XRecyclerView xRecyclerView;
    private TextView tv_status;
    /**
     * Created with a null list, so it starts with no rows until data is supplied elsewhere.
     */
    private CourseOrdersAdapter courseOrdersAdapter;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_orders_list;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        xRecyclerView.setLayoutManager(manager);
        //创建adapter
        courseOrdersAdapter = new CourseOrdersAdapter(getActivity(),null);
        //给recyclerView设置adapter
        xRecyclerView.setAdapter(courseOrdersAdapter);
        // The same empty layout is inflated twice because one view instance can only be added
        // once; each becomes its own header row above the items.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        View headerView_second = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        xRecyclerView.addHeaderView(headerView);
        xRecyclerView.addHeaderView(headerView_second);
        //设置XRecyclerView的属性
        xRecyclerView.setPullRefreshEnabled(false);

        // Load-more stays enabled, but both listener callbacks below are empty, so reaching the
        // end triggers no request.
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(22);//设置下拉刷新的样式
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }
            @Override
            public void onLoadMore() {
            }
        });
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer, null);
        // Full width with centred gravity keeps the footer text in the middle of the list.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.gravity= Gravity.CENTER;
        footerView.setLayoutParams(param);
        xRecyclerView.setFootView(footerView);
        // The footer's status label is fixed to a grey "no more data" message and is never
        // updated.
        tv_status=(TextView)(footerView.findViewById(R.id.tv_status));
        tv_status.setText("没有更多数据");
        tv_status.setTextColor(getResources().getColor(R.color.grayone));
    }


    @Override
    protected void Response(String resultCode, String code, String msg, Object result) {

    }

    @Override
    public void onLazyLoad() {
    }
}
