/*
 * Shows the user's own comments in a paged list and lets them delete one. initView builds the list
 * and posts the request for page 1; scrolling to the end raises pageno and posts the next page.
 * Every server reply comes back through Response, which picks its branch by the url and by the
 * isLoadMore and isRefresh flags. Deleting is a three-step flow: the delete icon stores
 * deletePosition, the popup's confirm button posts the delete, and a successful reply removes that
 * entry from mCommentsDataList, the list given to the adapter, before the adapter is notified.
 */
package com.brabevel.ywl.activity;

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
import com.brabevel.ywl.adapter.NewsHeadLinesDetailsAdapter;
import com.brabevel.ywl.inter.DeleteIconClickListener;
import com.brabevel.ywl.util.ToastUtil;
import com.brabevel.ywl.view.BasePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostMyCommentsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    private static final String MY_COMMENTS_URL = "https://www.brabevel800.com/api/data/posts/user_comment";//用户评论列表
    /**
     * These flags tell Response which branch to take for a list reply, and each one is cleared
     * there once its reply has been handled.
     */
    private boolean isLoadMore;//是否是加载更多
    private boolean isRefresh;//是否是刷新
    private List<HashMap<String, Object>> mCommentsDataList = new ArrayList<>();
    /**
     * Raised before each load-more request and lowered again when that request fails or comes back
     * empty, so a later attempt asks for the same page. For example, if page 2 comes back empty,
     * pageno returns to 1 and the next load-more asks for page 2 again.
     */
    private int pageno = 1;//页数
    /**
     * Taken from the "id" extra in handleIntent and sent as "id" with every list request.
     */
    private String id;

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    private TextView tv_status;
    private NewsHeadLinesDetailsAdapter newsHeadLinesDetailsAdapter;
    private View deletePopwindowView;//删除的popwindow
    private BasePopupWindow deletePopupWindow;//删除的popwindow
    private static final String DELETE_URL = "https://www.brabevel800.com/api/data/posts/delete_comment";//删除评论
    /**
     * Index into mCommentsDataList, set when a delete icon is clicked. It is read when the delete
     * is posted and again when a successful reply removes the entry, so the list must not change
     * in between.
     */
    private int deletePosition;
    /**
     * Stays -1 until the confirm button sets it to 0; after a successful delete, Response
     * refreshes the adapter only when it is 0 or 1.
     */
    private int deleteType = -1;

    @Override
    protected void Response(String status, String desc, String url, Object obj) {
        // Picks how to handle a reply by the url it arrives with: the comment list or the comment
        // delete.
        switch (url) {
            case MY_COMMENTS_URL:
                // A status of "200" means the request succeeded, and the page of comments is read
                // from the "data" key.
                if ("200".equals(status)) {//请求成功
                    HashMap dataMap = (HashMap) obj;
                    ArrayList<HashMap<String, Object>> mTempDataList = (ArrayList<HashMap<String, Object>>) dataMap.get("data");
                    if (mTempDataList != null && mTempDataList.size() > 0) {
                        // Load-more appends the page to the existing list, refresh replaces the
                        // list and scrolls, and the first load just replaces the list.
                        if (isLoadMore) {
                            isLoadMore = false;
                            xRecyclerView.loadMoreComplete();
                            mCommentsDataList.addAll(mTempDataList);
                            tv_status.setText("加载完毕");
                        } else if (isRefresh) {
                            isRefresh = false;
                            xRecyclerView.refreshComplete();
                            mCommentsDataList.clear();
                            mCommentsDataList.addAll(mTempDataList);
                            xRecyclerView.smoothScrollToPosition(3);
                        } else {
                            mCommentsDataList.clear();
                            mCommentsDataList.addAll(mTempDataList);
                        }
                        newsHeadLinesDetailsAdapter.notifyDataSetChanged();//刷新列表
                    } else {//返回的数据为空
                        if (isLoadMore) {
                            isLoadMore = false;
                            pageno--;
                            xRecyclerView.loadMoreComplete();
                            tv_status.setText(dataMap.get("msg") + "");
                            xRecyclerView.setNoMore(true);
                        } else if (isRefresh) {
                            isRefresh = false;
                            xRecyclerView.refreshComplete();
                        }
                    }
                } else {//请求失败
                    // A failed load-more rolls back pageno and shows desc in the footer; any other
                    // failed request shows desc as a toast.
                    if (isLoadMore) {
                        isLoadMore = false;
                        pageno--;
                        xRecyclerView.loadMoreComplete();
                        newsHeadLinesDetailsAdapter.notifyDataSetChanged();
                        tv_status.setText(desc);
                    } else if (isRefresh) {
                        isRefresh = false;
                        xRecyclerView.refreshComplete();
                        ToastUtil.show(this, desc, Toast.LENGTH_SHORT);
                    } else {
                        ToastUtil.show(this, desc, Toast.LENGTH_SHORT);
                    }
                }
                break;
            case DELETE_URL://删除提交
                // Done before any check, so the loading dialog from PostDeleteCommentsList closes
                // on success and on failure alike.
                dismissLoadingDialog();//隐藏dialog
                if ("200".equals(status)) {
                    HashMap jsonObject = (HashMap) obj;
                    String mStatus = jsonObject.get("status")+"";
                    // An inner "status" of "0" means the comment was deleted; any other value only
                    // shows the server's message and leaves the list unchanged.
                    if ("0".equals(mStatus)) {
                        ToastUtil.show(this, jsonObject.get("msg") + "", Toast.LENGTH_SHORT);
                        if(deletePopupWindow != null)deletePopupWindow.dismiss();
                        mCommentsDataList.remove(deletePosition);
                        if(deleteType == 0){
                            if (newsHeadLinesDetailsAdapter != null)
                                newsHeadLinesDetailsAdapter.notifyDataSetChanged();
                        }else if(deleteType == 1){
                            if (newsHeadLinesDetailsAdapter != null)
                                newsHeadLinesDetailsAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.show(this, jsonObject.get("msg") + "", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtil.show(this, desc, Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        if (intent != null) {
            id = intent.getStringExtra("id");
        }
    }

    @Override
    public void beforeInitView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_post_my_comments);
    }

    @Override
    public void initView() {
        // initRecyclerView has to run before the first request, because Response uses the adapter
        // and tv_status that it creates.
        tv_title.setText("我的评论列表");
        initRecyclerView();//初始化recyclerView
        PostMyCommentsList();
    }

    @Override
    public void afterInitView() {

    }

    @OnClick({R.id.ll_back})
    public void OnClick(View view) {
        if (view.getId() == R.id.ll_back) {//返回
            finish();
        }
    }

    //用户评论列表
    private void PostMyCommentsList() {
        // Sends the current pageno as "page", so load-more must raise pageno before calling this.
        HashMap<String, Object> map = new HashMap<>();
        map.put("controller", "posts");
        map.put("action", "user_comment");
        map.put("id", id);
        map.put("page", pageno);
        getJsonUtil().PostJson(this, map);
    }

    //初始化RecyclerView
    private void initRecyclerView() {
        //创建布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        xRecyclerView.setLayoutManager(layoutManager);
        //设置适配器
        newsHeadLinesDetailsAdapter = new NewsHeadLinesDetailsAdapter(this, mCommentsDataList);
        xRecyclerView.setAdapter(newsHeadLinesDetailsAdapter);
        View header1 = LayoutInflater.from(this).inflate(R.layout.layout_empty_head, null);
        View header2 = LayoutInflater.from(this).inflate(R.layout.layout_empty_head, null);
        xRecyclerView.addHeaderView(header1);
        xRecyclerView.addHeaderView(header2);
        // With pull-to-refresh off, only load-more starts further requests.
        xRecyclerView.setPullRefreshEnabled(false);//是否允许下拉刷新
        xRecyclerView.setLoadingMoreEnabled(true);//是否允许加载更多
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            //下拉刷新
            @Override
            public void onRefresh() {
            }

            //上拉加载更多
            @Override
            public void onLoadMore() {
                // The flag is set before the request so that Response treats the reply as a page
                // to append.
                isLoadMore = true;
                pageno++;
                PostMyCommentsList();
                tv_status.setText("正在加载...");
            }


        });//加载数据监听器
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview_footer, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        footerView.setLayoutParams(params);
        // The footer's status text, which Response and onLoadMore update with the loading state or
        // a message.
        tv_status = footerView.findViewById(R.id.tv_status);
        xRecyclerView.setFootView(footerView);
        xRecyclerView.loadMoreComplete();
        newsHeadLinesDetailsAdapter.setOnDeleteIconClickListener(new DeleteIconClickListener() {
            @Override
            public void OnDeleteIconClick(View view, int position) {
                // Only the position is kept here; the comment's id is read from the list later,
                // when the delete is actually posted.
                deletePosition = position;
                showDeletePop();//删除提示的popwindow
            }
        });
    }

    //删除的popwindow
    private void showDeletePop(){
        // The popup view and its listeners are built once and reused on later calls.
        if(deletePopwindowView == null){
            //删除的popwindow
            deletePopwindowView = LayoutInflater.from(this).inflate(R.layout.layout_delete_pop,null);
            deletePopwindowView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the delete as coming from the confirm button, then posts it, passing
                    // the clicked view to the request.
                    deleteType = 0;
                    PostDeleteCommentsList(v);//删除
                }
            });
            deletePopwindowView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(deletePopupWindow != null)deletePopupWindow.dismiss();
                }
            });
            deletePopwindowView.findViewById(R.id.fl_outside).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(deletePopupWindow != null)deletePopupWindow.dismiss();
                }
            });
        }
        if(deletePopupWindow == null){
            deletePopupWindow = new BasePopupWindow(this);
            deletePopupWindow.setContentView(deletePopwindowView);
            deletePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            deletePopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // The window covers the whole screen and ignores outside touches, so the fl_outside
            // background click is what dismisses it.
            deletePopupWindow.setOutsideTouchable(false);
            deletePopupWindow.setFocusable(true);
        }
        deletePopupWindow.showAtLocation((View) findViewById(R.id.ll_base), Gravity.BOTTOM, 0, 0);
    }

    //删除
    private void PostDeleteCommentsList(View view) {
        showLoadingDialog();
        // Relies on deletePosition still pointing at the same entry as when the icon was clicked.
        HashMap hashMap = mCommentsDataList.get(deletePosition);
        HashMap<String, Object> map = new HashMap<>();
        map.put("controller", "posts");
        map.put("action", "delete_comment");
        map.put("id", hashMap.get("id")+"");
        // The comment id is sent as a string, together with a fixed "type" of "1".
        map.put("type", "1");
        getJsonUtil().PostJson(this, map,view);
    }
}
