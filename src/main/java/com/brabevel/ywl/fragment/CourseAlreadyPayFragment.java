/*
 * Builds the paid-orders list. initViewsAndEvents sets up the bound xRecyclerView with a linear
 * layout, a CourseOrdersAdapter, two empty header views, load more and a footer whose status text
 * says there is no more data.
 */
package com.brabevel.ywl.fragment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.CourseOrdersAdapter;

public class CourseAlreadyPayFragment extends BaseFragment {
    /**
     * CourseAlreadyPayFragment_ViewBinding fills this field, and initRecyclerView dereferences it,
     * so binding has to happen before initViewsAndEvents.
     */
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    private TextView tv_status;
    private CourseOrdersAdapter courseOrdersAdapter;

    @Override
    protected void initViewsAndEvents(View view) {
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
        xRecyclerView.setLayoutManager(linearLayout);
        courseOrdersAdapter = new CourseOrdersAdapter(getActivity(), null);
        xRecyclerView.setAdapter(courseOrdersAdapter);
        //设置头部
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        // The two identical empty headers are inflated separately because one View can have only
        // one parent.
        View header2 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        xRecyclerView.addHeaderView(header);
        xRecyclerView.addHeaderView(header2);
        // Pull-to-refresh is switched off here, unlike in CourseAllOrdersFragment, and load more
        // stays enabled.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        // Only the refresh progress style is set; this fragment never calls
        // setLoadingMoreProgressStyle.
        xRecyclerView.setRefreshProgressStyle(22);//设置下拉刷新样式
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });
        // The footer is stretched to full width with wrap-content height and centred, then passed
        // to setFootView.
        View foot = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer, null);
        LinearLayout.LayoutParams footViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footViewParams.gravity = Gravity.CENTER;
        foot.setLayoutParams(footViewParams);
        xRecyclerView.setFootView(foot);
        // tv_status is looked up in the footer, not in the fragment layout, and set to the
        // no-more-data text in grayone.
        tv_status = foot.findViewById(R.id.tv_status);
        tv_status.setText("没有更多数据");
        tv_status.setTextColor(getResources().getColor(R.color.grayone));
    }

    @Override
    protected void Response(String where, String busiModul, String messageID, Object message) {

    }

    /**
     * Returns fragment_orders_list, the same layout CourseAllOrdersFragment uses, which must
     * contain the xRecyclerView id that the binding requires.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_orders_list;
    }

    @Override
    public void onLazyLoad() {

    }

}
