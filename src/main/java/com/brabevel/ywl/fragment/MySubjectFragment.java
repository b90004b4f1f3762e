/*
 * Shows the user's courses from DATE_URL as one list, filtered by chargeable and expired values
 * that onLazyLoad derives from the type argument. initXRecyclerView builds the adapter over
 * dataList with pull-to-refresh and load-more turned off. PostList sends the page, page size and
 * both filters, and Response fills dataList or shows the empty layout. The study action on an item
 * opens the course detail screen unless the item's status is "0". A no-network result swaps in a
 * retry view, and a successful retry sends the request again.
 */
package com.brabevel.ywl.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.ExcellentCourseDetailActivity;
import com.brabevel.ywl.activity.OnlineSubjectActivity;
import com.brabevel.ywl.adapter.MySubjectFragmentAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.util.NetWorkUtils;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MySubjectFragment extends BaseFragment{

    /**
     * Serves only as the request code matched in Response.
     */
    private static final String DATE_URL = "https://www.brabevel800.com/api/data/user2/myCourses";

    @BindView(R.id.ll_nothing_layout) LinearLayout ll_nothing_layout;///无数据布局
    @BindView(R.id.xRecyclerView) XRecyclerView xRecyclerView;///课程列表

    private MySubjectFragmentAdapter mySubjectFragmentAdapter;//课程列表适配器
    /**
     * Raw course maps from the courses array; the study click reads the item at the position the
     * adapter reports.
     */
    private List<HashMap<String,Object>> dataList = new ArrayList<>();///数据
    /**
     * Nothing in this class sets these flags to true, so Response takes its first-load branches.
     */
    private boolean isRefresh;///是否下拉刷新 
    private boolean isLoadMore;///是否加载刷新 
    /**
     * Nothing in this class changes it, so every request asks for page 1.
     */
    private int pageno=1;///第几页数据
    private int pageSize=5;///每页展示数据个数

    private TextView tv_status;///底部布局状态
    /**
     * Both stay -1 when type is not 0, 1 or 2, and -1 is then sent to the server unchanged.
     */
    private int chargeable = -1;  //   1表示该课程需要收费  0 表示该课程不需要收费
    private int expired = -1;  //即过期状态，0表示未过期, 1表示已过期
    /**
     * Mapped in onLazyLoad: 0 is free and not expired, 1 is paid and not expired, 2 is free and
     * expired.
     */
    private int type;

    private boolean haveShowNoNetView = false;//是否已显示无网络布局

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_my_subject;
    }

    @Override
    public void onLazyLoad() {
        // The filters must be set before PostList so that the first request carries them.
        type = getArguments().getInt("type");
        switch (type){
            case 0:
                chargeable = 0;
                expired = 0;
                break;
            case 1:
                chargeable = 1;
                expired = 0;
                break;
            case 2:
                chargeable = 0;
                expired = 1;
                break;
        }
        PostList();
    }

    @Override
    protected void initViewsAndEvents(View view) {
        initXRecyclerView();
    }

    /**
     * Handles request results. "200" with data fills or empties the list, "-200" shows the
     * no-network view, and any other status shows message as a toast.
     */
    @Override
    protected void Response(String isSuccess, String message, String requestCode, Object data) {

        switch (requestCode){
            case DATE_URL:
                if("200".equals(isSuccess)) {
                    HashMap<String,Object> returnData = (HashMap<String, Object>) data;
                    // The payload is expected to be a map whose courses entry is a list of course
                    // maps; a missing or empty list goes to the empty-data branch.
                    ArrayList<HashMap<String,Object>> list = (ArrayList<HashMap<String, Object>>) returnData.get("courses");
                    if(list != null && !list.isEmpty()){
                        xRecyclerView.setVisibility(View.VISIBLE);
                        ll_nothing_layout.setVisibility(View.GONE);
                        if (isRefresh) {
                            //下拉刷新 ， 将原数据集合清空，将服务器请求到的最新数据装入数据集合，刷新适配器  将isRefresh重置为false
                            isRefresh = false;
                            xRecyclerView.refreshComplete();
                            dataList.clear();
                            dataList.addAll(list);
                            mySubjectFragmentAdapter.notifyDataSetChanged();

                            if (list.size() < pageSize) {
                                tv_status.setText("我是有底线的");
                                xRecyclerView.setNoMore(true);// 显示没有更多数据的状态
                            }

                        } else if (isLoadMore) {
                            //上拉加载  将服务器最新请求到的数据中没显示过的数据 添加到数据集合中，刷新适配器 将isLoadMore 重置为false
                            isLoadMore = false;
                            xRecyclerView.loadMoreComplete();
                            dataList.addAll(list);
                            mySubjectFragmentAdapter.notifyDataSetChanged();

                            tv_status.setText("加载完毕");
                            if (list.size() < pageSize) {
                                tv_status.setText("我是有底线的");
                                xRecyclerView.setNoMore(true);// 显示没有更多数据的状态
                            }

                        } else {
                            //刚开始进入该页面 将原数据集合清空，将服务器请求到的最新数据装入数据集合，刷新适配器
                            dataList.clear();
                            dataList.addAll(list);
                            mySubjectFragmentAdapter.notifyDataSetChanged();

                            // On a first load the footer always shows the end text and loading is
                            // turned off, even when a full page of 5 arrives.
                            tv_status.setText("我是有底线的");
                            xRecyclerView.setNoMore(true);// 显示没有更多数据的状态
                            if (list.size() < pageSize) {
                                tv_status.setText("我是有底线的");
                                xRecyclerView.setNoMore(true);// 显示没有更多数据的状态
                            }
                        }

                    }else{
                        // No courses came back; on the first load this only hides the list and
                        // shows the empty layout.
                        if (isRefresh) {
                            isRefresh = false;
                            xRecyclerView.refreshComplete();
                            dataList.clear();
                            mySubjectFragmentAdapter.notifyDataSetChanged();
                            xRecyclerView.setVisibility(View.GONE);
                            ll_nothing_layout.setVisibility(View.VISIBLE);
                        }else if(isLoadMore){
                            isLoadMore = false;
                            xRecyclerView.loadMoreComplete();
                            if (list == null || list.size() < pageSize) {
                                tv_status.setText("我是有底线的");
                                xRecyclerView.setNoMore(true);// 显示没有更多数据的状态
                            }
                        }else{
                            xRecyclerView.setVisibility(View.GONE);
                            ll_nothing_layout.setVisibility(View.VISIBLE);
                        }

                    }

                }else if("-200".equals(isSuccess)){
                    //无网络
                    initNoNetView(R.id.ll_net_layout);
                }else{
                    ToastUtil.show(getActivity(), message, Toast.LENGTH_SHORT);
                }

                break;
        }

    }

    ///请求列表数据
    private void PostList(){
        // Both filters go out as numbers, and the request is sent whatever the type is.
        HashMap<String,Object> params = new HashMap<>();
        params.put("controller","user2");
        params.put("action","myCourses");
        params.put("page",pageno);
        params.put("pageSize",pageSize);
        params.put("chargeable",chargeable);
        params.put("expired",expired);
        getJsonUtil().PostJson(getActivity(),params);
    }

    ///初始化XRecyclerView
    private void initXRecyclerView(){
        // Must run before any result arrives, since Response uses the adapter and tv_status set up
        // here.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        xRecyclerView.setLayoutManager(linearLayoutManager);
        mySubjectFragmentAdapter = new MySubjectFragmentAdapter(getActivity(),dataList);
        xRecyclerView.setAdapter(mySubjectFragmentAdapter);
        View mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head,null);
        View mEmptyView1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head,null);
        xRecyclerView.addHeaderView(mEmptyView);
        xRecyclerView.addHeaderView(mEmptyView1);
        // Both gestures are off, which is why the loading listener below has empty bodies and the
        // list comes from a single request.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(22);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {//下啦刷新

            }

            @Override
            public void onLoadMore() {//上啦加载更多

            }
        });

        View mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer,null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity= Gravity.CENTER;
        mFooterView.setLayoutParams(params);
        xRecyclerView.setFootView(mFooterView);
        tv_status = mFooterView.findViewById(R.id.tv_status);
        tv_status.setTextColor(getResources().getColor(R.color.light_gray22));
        tv_status.setBackgroundColor(getResources().getColor(R.color.white));
        // The footer starts with the end text because no further pages are ever requested.
        tv_status.setText("我是有底线的");
        mySubjectFragmentAdapter.setOnGotoStudyClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // Status is turned into a string first, so a missing value becomes "null" and
                // still opens the detail screen; only "0" is blocked. The id is passed as courseId
                // text.
                HashMap<String,Object> tempMap = dataList.get(position);
                String status = "" +tempMap.get("status");
                if(!"0".equals(status)){
                    String id = "" +tempMap.get("id");
                    Intent gotoExcellentCourseDetailActivity = new Intent(getActivity(), ExcellentCourseDetailActivity.class);
                    gotoExcellentCourseDetailActivity.putExtra("courseId",id);
                    startActivity(gotoExcellentCourseDetailActivity);
                }
            }
        });
    }

    /**
     * Empty-state button that opens the online subject screen.
     */
    @OnClick({R.id.tv_goto_learn_now})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.tv_goto_learn_now:
                Intent toChooseSubject = new Intent(getActivity(),OnlineSubjectActivity.class);
                startActivity(toChooseSubject);
                break;
        }
    }

    /**
     * 无网络显示调用
     * @param id
     */
    public void initNoNetView(int id){
        // Acts only while the device is offline and no replacement is already showing, so repeated
        // "-200" results do not stack views.
        if(!NetWorkUtils.isNetConnected(getActivity()) && !haveShowNoNetView){
            final View replaceView = getView().findViewById(id);
            final View noNetView = View.inflate(getActivity(),R.layout.layout_no_network,null);
            // Retry checks connectivity again: still offline shows a toast, while online restores
            // the original view and thereby sends the request again.
            noNetView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!NetWorkUtils.isNetConnected(getActivity())){
                        ToastUtil.show(getActivity(), "网络异常,请重试", Toast.LENGTH_SHORT);
                    }else{
                        showHasNetView(replaceView,noNetView);
                    }
                }
            });
            showNoNetView(replaceView,noNetView);
        }
    }

    private void showNoNetView(View replaceView, View noNetView){
        if(replaceView != null && !haveShowNoNetView){
            // Set before transView so that switching to the offline view does not send a request.
            haveShowNoNetView = true;
            transView(replaceView,noNetView);
        }
    }

    private void showHasNetView(View replaceView, View noNetView){
        if(replaceView != null && haveShowNoNetView){
            // Cleared before transView so that transView calls PostList after restoring the
            // original view.
            haveShowNoNetView = false;
            transView(noNetView,replaceView);
        }

    }

    private void transView(View oldView, View newView){
        // Reads the old view's index and layout params before removing it, so the new view takes
        // the same slot in the same parent with the same size.
        int index = ((ViewGroup)oldView.getParent()).indexOfChild(oldView);
        ViewGroup.LayoutParams params = oldView.getLayoutParams();
        ViewGroup parent = (ViewGroup)oldView.getParent();
        parent.removeView(oldView);
        parent.addView(newView,index,params);
        // Reloads only when the normal view has been put back.
        if(!haveShowNoNetView){
            PostList();
        }

    }

}
