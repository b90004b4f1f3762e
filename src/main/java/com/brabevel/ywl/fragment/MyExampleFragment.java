/*
 * Shows a paged list of the user's example-explanation items fetched from DATA_URL, filtered by
 * the integer type argument read when the views are set up. initXRecyclerView builds the adapter
 * over dataList and wires pull-to-refresh and load-more. Those listeners set isRefresh or
 * isLoadMore and adjust pageno before PostList sends a request. Response then uses the flags to
 * replace, append to or keep the list, and clears them. Tapping an item can store it through
 * LearningPathDao1 and open a select-page screen, and a no-network result swaps in a retry view
 * whose successful retry reloads the list.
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
import com.brabevel.ywl.activity.ExampleExplainMainActivity;
import com.brabevel.ywl.activity.ExampleExplainSelectPageActivity;
import com.brabevel.ywl.adapter.MyExampleFragmentAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.inter.RecyclerViewOnItemDeleteListener;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.LearningPathDao1;
import com.brabevel.ywl.util.NetWorkUtils;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyExampleFragment extends BaseFragment {

    /**
     * Serves only as the request code that Response matches; results carrying any other code are
     * ignored.
     */
    private static final String DATA_URL = "https://www.brabevel800.com/api/data/user2/myXtjj";

    @BindView(R.id.ll_nothing_layout) LinearLayout ll_nothing_layout;///无数据布局
    @BindView(R.id.xRecyclerView) XRecyclerView xRecyclerView;///列表

    private MyExampleFragmentAdapter myExampleFragmentAdapter;///适配器
    /**
     * Holds the raw item maps taken from the courses array; the click handlers read items from it
     * by the position the adapter reports.
     */
    private List<HashMap<String,Object>> dataList = new ArrayList<>();///数据
    /**
     * Set true by the loading listener and cleared in Response or finishLoadingOnFail; while both
     * flags are false, a result is handled as the first load of the page.
     */
    private boolean isRefresh;///是否下拉刷新
    private boolean isLoadMore;///是否加载刷新
    /**
     * Starts at 1. Refresh resets it to 1, load-more raises it before sending, and a failed
     * load-more lowers it again so the same page is requested next time.
     */
    private int pageno=1;///第几页数据
    /**
     * A page shorter than this marks the end. For example, pages of 5, 5 and 3 items show the end
     * text and turn off loading after the third.
     */
    private int pageSize=5;///每页展示数据个数
    /**
     * Built from the user's phone number when the fragment instance is created, so each user gets
     * a separate local database file.
     */
    private String DB_NAME = Constanst.userPhoneNum + "_example_explain_learning_info.db";///数据库名
    private String TABLE_NAME = "exampleExplainLearning";///表名

    /**
     * Footer status text; it exists only after initXRecyclerView has run, and Response writes into
     * it.
     */
    private TextView tv_status;///底部布局状态

    /**
     * Type 0 requests with an empty expired value and type 1 with expired set to 1. Any other
     * value sends no request, and the click handlers also branch on it.
     */
    private int type;///页面类型
    /**
     * Guards against stacking a second no-network view; it is also read by transView to decide
     * whether to reload.
     */
    private boolean haveShowNoNetView = false;//是否已显示无网络布局

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_my_example;
    }

    @Override
    public void onLazyLoad() {
        // Both mode flags are still false here, so the result of this request takes the first-load
        // branches in Response.
        PostList();
    }

    @Override
    protected void initViewsAndEvents(View view) {
        // Read before initXRecyclerView because the adapter is constructed with the type.
        type = getArguments().getInt("type");
        initXRecyclerView();
    }

    /**
     * Receives every request result. isSuccess is a status string: "200" means data arrived,
     * "-200" is handled as no network, and anything else ends any loading state and shows message
     * as a toast.
     */
    @Override
    protected void Response(String isSuccess, String message, String requestCode, Object data) {
        switch (requestCode){
            case DATA_URL:
                if("200".equals(isSuccess)) {
                    // The payload is expected to be a map whose courses entry is a list of item
                    // maps; a missing or empty list goes to the empty-data branch below.
                    HashMap<String,Object> returnData = (HashMap<String, Object>) data;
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
                            myExampleFragmentAdapter.notifyDataSetChanged();
                            // With pageSize 5, a refresh that returns 3 items means there is no
                            // next page, so further loading is switched off.
                            if (list.size() < pageSize) {
                                tv_status.setText("我是有底线的");
                                xRecyclerView.setNoMore(true);// 显示没有更多数据的状态
                            }

                        } else if (isLoadMore) {
                            //上拉加载  将服务器最新请求到的数据中没显示过的数据 添加到数据集合中，刷新适配器 将isLoadMore 重置为false
                            isLoadMore = false;
                            xRecyclerView.loadMoreComplete();
                            dataList.addAll(list);
                            myExampleFragmentAdapter.notifyDataSetChanged();

                            // Default footer text after a page arrives; it is replaced just below
                            // when the page came back short.
                            tv_status.setText("加载完毕");
                            if (list.size() < pageSize) {
                                tv_status.setText("我是有底线的");
                                xRecyclerView.setNoMore(true);// 显示没有更多数据的状态
                            }

                        } else {
                            //刚开始进入该页面 将原数据集合清空，将服务器请求到的最新数据装入数据集合，刷新适配器
                            dataList.clear();
                            dataList.addAll(list);
                            myExampleFragmentAdapter.notifyDataSetChanged();

                            if (list.size() < pageSize) {
                                tv_status.setText("我是有底线的");
                                xRecyclerView.setNoMore(true);// 显示没有更多数据的状态
                            }

                        }
                    }else{
                        // No items came back. A refresh clears the list and shows the empty
                        // layout, a load-more keeps what is shown and marks the end, and a first
                        // load only shows the empty layout.
                        if (isRefresh) {
                            isRefresh = false;
                            xRecyclerView.refreshComplete();
                            dataList.clear();
                            myExampleFragmentAdapter.notifyDataSetChanged();
                            xRecyclerView.setVisibility(View.GONE);
                            ll_nothing_layout.setVisibility(View.VISIBLE);
                        }else if(isLoadMore){
                            isLoadMore = false;
                            xRecyclerView.loadMoreComplete();
                            // The list is null or empty in this branch, so this condition always
                            // holds and a load-more that returns nothing always ends further
                            // loading.
                            if (list == null || list.size() < pageSize) {
                                tv_status.setText("我是有底线的");
                                xRecyclerView.setNoMore(true);// 显示没有更多数据的状态
                            }
                        }else{
                            xRecyclerView.setVisibility(View.GONE);
                            ll_nothing_layout.setVisibility(View.VISIBLE);
                        }

                    }

                }else if("-200".equals(isSuccess)) {
                    //没有网络
                    finishLoadingOnFail();
                    // Any refresh or load-more spinner has already been stopped above, so the list
                    // is not left loading behind the no-network view.
                    initNoNetView(R.id.ll_net_layout);
                }else{
                    finishLoadingOnFail();
                    ToastUtil.show(getActivity(), message, Toast.LENGTH_SHORT);
                }

                break;

        }
    }

    ///请求失败时结束刷新或加载状态
    private void finishLoadingOnFail(){
        if (isRefresh) {
            isRefresh = false;
            xRecyclerView.refreshComplete();
        } else if (isLoadMore) {
            isLoadMore = false;
            // Undoes the increment made in onLoadMore: for example, pageno 3 after a failed
            // request goes back to 2, and the next load-more asks for page 3 again.
            pageno--;
            xRecyclerView.loadMoreComplete();
        }
    }

    ///请求列表数据
    private void PostList(){
        // Sends the controller and action names with the current page and page size; the only
        // difference between the two types is the expired value.
        HashMap<String,Object> hashMapData = new HashMap<>();
        hashMapData.put("controller","user2");
        hashMapData.put("action","myXtjj");
        hashMapData.put("page",pageno);
        hashMapData.put("pageSize",pageSize);
        if(type == 0){
            hashMapData.put("expired","");
            getJsonUtil().PostJson(getActivity(),hashMapData);

        }else if(1==type){
            hashMapData.put("expired","1");
            getJsonUtil().PostJson(getActivity(),hashMapData);

        }

    }

    ///初始化XRecyclerView
    private void initXRecyclerView(){
        // Must run before any result arrives, because Response uses the adapter and tv_status
        // created here.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        xRecyclerView.setLayoutManager(linearLayoutManager);
        myExampleFragmentAdapter = new MyExampleFragmentAdapter(getActivity(),dataList,type);
        xRecyclerView.setAdapter(myExampleFragmentAdapter);
        View mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head,null);
        View mEmptyView1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head,null);
        xRecyclerView.addHeaderView(mEmptyView);
        xRecyclerView.addHeaderView(mEmptyView1);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(22);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {//下啦刷新
                // Page 1 with isRefresh set makes Response replace dataList rather than append to
                // it.
                isRefresh = true;
                pageno = 1;
                PostList();
            }

            @Override
            public void onLoadMore() {//上啦加载更多
                // Flag and page are set before PostList so the result is appended as the next
                // page; the footer shows loading text until Response updates it.
                isLoadMore = true;
                pageno++;
                PostList();

                tv_status.setText("正在加载...");
            }
        });

        View mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer,null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity= Gravity.CENTER;
        mFooterView.setLayoutParams(params);
        xRecyclerView.setFootView(mFooterView);
        // Looked up in the footer view after it is attached; the colors are set once here and only
        // the text changes later.
        tv_status = mFooterView.findViewById(R.id.tv_status);
        tv_status.setTextColor(getResources().getColor(R.color.light_gray22));
        tv_status.setBackgroundColor(getResources().getColor(R.color.white));

        myExampleFragmentAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view,int position) {
                // For type 0, only items whose status text is "1" open; status is turned into a
                // string first, so a missing value becomes "null" and is ignored like "0". For
                // type 1 every item opens. Opening stores the item map in the local table before
                // starting the select-page screen with the item's id as text.
                HashMap<String,Object> single = dataList.get(position);
                if(type == 0){
                    String status = "" + single.get("status");
                    if(!"0".equals(status)){
                        if("1".equals(status)) {
                            //存储到本地离线课程数据库中
                            LearningPathDao1 learningPathDao1 = new LearningPathDao1(getActivity(), TABLE_NAME, DB_NAME);
                            learningPathDao1.insert(dataList.get(position));

                            HashMap<String,Object> map = dataList.get(position);
                            Intent intent = new Intent(getActivity(),ExampleExplainSelectPageActivity.class);
                            intent.putExtra("id",""+map.get("id"));
                            startActivity(intent);
                        }

                    }
                }else if(1==type){
                    //存储到本地离线课程数据库中
                    LearningPathDao1 learningPathDao1 = new LearningPathDao1(getActivity(),TABLE_NAME,DB_NAME);
                    learningPathDao1.insert(dataList.get(position));

                    HashMap<String,Object> map = dataList.get(position);
                    Intent intent = new Intent(getActivity(),ExampleExplainSelectPageActivity.class);
                    intent.putExtra("id",""+map.get("id"));
                    startActivity(intent);

                }

            }
        });
        // Second adapter callback; only type 1 reacts, with the same store-and-open steps as a
        // type 1 item click, and type 0 ignores it.
        myExampleFragmentAdapter.setOnItemAllClickListener(new RecyclerViewOnItemDeleteListener() {
            @Override
            public void OnItemDelete(View view, int position) {
                HashMap<String, Object> map = dataList.get(position);
                if (1 == type) {
                    //存储到本地离线课程数据库中
                    LearningPathDao1 learningPathDao1 = new LearningPathDao1(getActivity(), TABLE_NAME, DB_NAME);
                    learningPathDao1.insert(dataList.get(position));

                    HashMap<String, Object> map1 = dataList.get(position);
                    Intent intent = new Intent(getActivity(), ExampleExplainSelectPageActivity.class);
                    intent.putExtra("id", "" + map1.get("id"));
                    startActivity(intent);

                }

            }
        });

    }

    /**
     * Empty-state button that opens the example main screen.
     */
    @OnClick({R.id.tv_goto_learn_now})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.tv_goto_learn_now:
                Intent toChooseSubject = new Intent(getActivity(),ExampleExplainMainActivity.class);
                startActivity(toChooseSubject);
                break;
        }
    }

    /**
     * 无网络显示调用
     * @param id
     */
    public void initNoNetView(int id){
        // id names the view to swap out. Nothing happens if the device is online again or a
        // no-network view is already showing, so repeated "-200" results do not inflate a second
        // replacement.
        if(!NetWorkUtils.isNetConnected(getActivity()) && !haveShowNoNetView){
            final View replaceView = getView().findViewById(id);
            final View noNetView = View.inflate(getActivity(),R.layout.layout_no_network,null);
            // Retry checks connectivity again: still offline shows a toast, while online swaps the
            // original view back, and that swap reloads the list.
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
            // Set before transView so that transView does not send a request while switching to
            // the offline view.
            haveShowNoNetView = true;
            transView(replaceView,noNetView);
        }
    }

    private void showHasNetView(View replaceView, View noNetView){
        if(replaceView != null && haveShowNoNetView){
            // Cleared before transView, which is what makes transView call PostList once the
            // original view is back.
            haveShowNoNetView = false;
            transView(noNetView,replaceView);
        }

    }

    private void transView(View oldView, View newView){
        // Takes the old view's index and layout params before removing it, so the new view lands
        // in the same slot of the same parent with the same size.
        int index = ((ViewGroup)oldView.getParent()).indexOfChild(oldView);
        ViewGroup.LayoutParams params = oldView.getLayoutParams();
        ViewGroup parent = (ViewGroup)oldView.getParent();
        parent.removeView(oldView);
        parent.addView(newView,index,params);
        // Reloads only when switching back to the normal view, not when going offline.
        if(!haveShowNoNetView){
            PostList();
        }

    }

}
