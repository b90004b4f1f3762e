/*
 * Shows the list of replies to the user's feedback. It posts a request when the screen is built
 * and again on each pull-to-refresh, and the shared Response callback copies the returned
 * "replies" list into dataList for the adapter to display. dataList is a single list owned by the
 * activity and handed to the adapter once, so updates replace its contents in place and then
 * notify the adapter. The isRefresh flag tells Response whether a pull-refresh spinner must be
 * stopped.
 */
package com.brabevel.ywl.activity;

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
import com.brabevel.ywl.adapter.FeedBackReplyAdapter;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 反馈回复
 */
public class FeedBackReplyActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.ll_nothing_layout)
    LinearLayout ll_nothing_layout;
    private TextView tv_status;

    private static final String DATA_URL = "https://www.brabevel800.com/api/data/bangzhu/replies";
    /**
     * This is the same list instance the adapter holds. It must be cleared and refilled, never
     * reassigned, or the adapter keeps showing the old list.
     */
    private List<HashMap<String, Object>> dataList = new ArrayList<>();
    private FeedBackReplyAdapter feedBackReplyAdapter;
    /**
     * Set on the first pull-to-refresh and never reset here, so from then on every successful or
     * failed response also calls refreshComplete.
     */
    private boolean isRefresh;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_feedback_reply);
    }

    @Override
    public void beforeInitView() {

    }

    @Override
    public void initView() {
        tv_title.setText("反馈回复");
        // The request is sent before the list is set up, so Response needs feedBackReplyAdapter to
        // be assigned by the time the reply is handled.
        PostList();
        initXRecyclerView();
    }

    //请求服务器
    private void PostList() {
        // Only the controller and action names are sent; no paging or date range is passed.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("controller", "bangzhu");
        paramsMap.put("action", "replies");
        getJsonUtil().PostJson(this, paramsMap);
    }

    @Override
    public void afterInitView() {

    }

    //点击事件
    @OnClick({R.id.ll_back})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    private void initXRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        feedBackReplyAdapter = new FeedBackReplyAdapter(this, dataList);
        xRecyclerView.setAdapter(feedBackReplyAdapter);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(22);

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                PostList();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // Custom footer at the list's end. Its text is set once here to a note that only the last
        // three months of replies are kept.
        View footView = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview_footer, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        footView.setLayoutParams(params);
        xRecyclerView.setFootView(footView);
        tv_status = footView.findViewById(R.id.tv_status);
        tv_status.setTextColor(getResources().getColor(R.color.grayone));
        tv_status.setText("仅保留最近的 3 个月反馈回复");
    }

    @Override
    protected void Response(String errCode, String msg, String url, Object object) {
        // Replies are matched by request URL; responses for any other URL are ignored.
        switch (url) {
            case DATA_URL:
                if ("200".equals(errCode) && object != null) {
                    //请求数据成功
                    HashMap<String, Object> mapOne = (HashMap<String, Object>) object;
                    ArrayList<HashMap<String, Object>> dataListOne = (ArrayList<HashMap<String, Object>>) mapOne.get("replies");
                    if (!dataListOne.isEmpty()) {
                        xRecyclerView.setVisibility(View.VISIBLE);
                        ll_nothing_layout.setVisibility(View.GONE);
                        // Both branches replace the whole list, so the first load and a refresh
                        // give the same contents; only the refresh path also stops the spinner.
                        if (isRefresh) {
                            dataList.clear();
                            dataList.addAll(dataListOne);
                            feedBackReplyAdapter.notifyDataSetChanged();
                            xRecyclerView.refreshComplete();
                        } else {
                            dataList.clear();
                            dataList.addAll(dataListOne);
                            feedBackReplyAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty replies list hides the list and shows the placeholder layout
                        // instead.
                        xRecyclerView.setVisibility(View.GONE);
                        ll_nothing_layout.setVisibility(View.VISIBLE);
                        if (isRefresh) {
                            xRecyclerView.refreshComplete();
                        }
                    }
                } else {
                    // On a non-200 code or a null payload the previous list stays on screen. Only
                    // the toast appears, and during a refresh the spinner stops.
                    ToastUtil.show(this, "服务器数据异常", Toast.LENGTH_SHORT);
                    if (isRefresh) {
                        xRecyclerView.refreshComplete();
                    }
                }
                break;
        }
    }
}
