/*
 * Lists listening items one page at a time. afterInitView requests page 1; scrolling to the end
 * raises pageno and requests the next page, and each reply appends its items to dataList and sets
 * the footer text. A page with fewer than pageSize items marks the list as finished. Tapping an
 * item records it in a per-user local database, then opens the detail screen with the item's url
 * and id.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.OnlineHearingAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.LearningPathDao2;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 在线听力列表
 */
public class OnlineHearingActivity extends BaseActivity {

    private static final String DATA_URL = "https://www.brabevel800.com/api/data/listening/index";

    private TextView tv_title;
    private XRecyclerView xRecyclerView;
    private OnlineHearingAdapter onlineHearingAdapter;
    private List<HashMap<String, Object>> dataList = new ArrayList<>();
    /**
     * Prefixed with the user's phone number so that each user's records go to their own database
     * file; the value is read once, when the activity object is created.
     */
    private String DB_NAME = Constanst.userPhoneNum + "_online_hearing_learning_info.db";
    private String TABLE_NAME = "onlineHearingLearning";
    private TextView tv_status;
    /**
     * The 1-based number of the last page requested. It is raised before each load-more request
     * and lowered again if that request fails, but never below 1.
     */
    private int pageno = 1;
    private int pageSize = 10;
    /**
     * True while a load-more request is waiting, so Response knows to end the footer's loading
     * state.
     */
    private boolean isLoadMore;

    @Override
    public void beforeInitView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_online_hearing);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        xRecyclerView = findViewById(R.id.xRecyclerView);
        tv_title.setText("在线听力");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        onlineHearingAdapter = new OnlineHearingAdapter(this, dataList, false, null);
        xRecyclerView.setAdapter(onlineHearingAdapter);
        xRecyclerView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_empty_head, null));
        xRecyclerView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_empty_head, null));
        // Pull-to-refresh is off; only load-more asks for further pages.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                pageno++;
                // tv_status is assigned further down in initView, well before a scroll can trigger
                // this callback.
                tv_status.setText("正在加载...");
                PostList();
            }
        });
        View footView = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview_footer, null);
        xRecyclerView.setFootView(footView);
        tv_status = footView.findViewById(R.id.tv_status);
        onlineHearingAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // The tapped item is written to the local database before the detail screen opens,
                // using a new DAO object for each tap.
                new LearningPathDao2(OnlineHearingActivity.this, TABLE_NAME, DB_NAME).insert(dataList.get(position));
                HashMap<String, Object> map = dataList.get(position);
                Intent intent = new Intent(OnlineHearingActivity.this, OnlineHearingDetailActivity.class);
                // Values are turned into text with + "", so a missing key arrives as the string
                // "null".
                intent.putExtra("url", map.get("url") + "");
                intent.putExtra("id", map.get("id") + "");
                startActivity(intent);
            }
        });
    }

    @Override
    public void afterInitView() {
        PostList();
    }

    private void PostList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("controller", "listening");
        params.put("action", "index");
        params.put("page", pageno);
        params.put("pageSize", pageSize);
        getJsonUtil().PostJson(this, params);
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        // Replies for other addresses are dropped before the load-more state is reset.
        if (!DATA_URL.equals(url)) {
            return;
        }
        // Ending the load-more state first stops the footer's loading whatever code the reply
        // carries.
        if (isLoadMore) {
            isLoadMore = false;
            xRecyclerView.loadMoreComplete();
        }
        if ("200".equals(code)) {
            List<HashMap<String, Object>> list = (List<HashMap<String, Object>>) ((HashMap<String, Object>) result).get("listening");
            // Items are appended rather than replaced, so the pages build up in request order.
            dataList.addAll(list);
            onlineHearingAdapter.notifyDataSetChanged();
            // Example: with pageSize 10, a page of 10 items keeps load-more on; a page of 7 shows
            // the end text and turns further loading off.
            tv_status.setText(list.size() < pageSize ? "没有更多了" : "加载完毕");
            xRecyclerView.setNoMore(list.size() < pageSize);
        } else if ("4002".equals(code)) {
            // Math.max keeps pageno at 1 when the very first request fails, so the next try asks
            // for page 1 again.
            pageno = Math.max(1, pageno - 1);
            tv_status.setText(msg);
            xRecyclerView.setNoMore(true);
        } else {
            // Other errors also undo the page step but leave load-more on, so the next scroll asks
            // for the same page again.
            pageno = Math.max(1, pageno - 1);
            ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
        }
    }
}
