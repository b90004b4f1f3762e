/*
 * Lists the listening-practice history kept in a local database file for each user, and lets the
 * user open or delete entries. initViewsAndEvents builds the list once. loadData then refills the
 * shared dataList from LearningPathDao2 on lazy load, after a clear, and on resume once the user
 * has gone to learn. The adapter renders that same list instance, so each change to dataList is
 * followed by a notify call.
 */
package com.brabevel.ywl.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.OnlineHearingActivity;
import com.brabevel.ywl.activity.OnlineHearingDetailActivity;
import com.brabevel.ywl.adapter.OnlineHearingAdapter_WithTime;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.inter.RecyclerViewOnItemDeleteListener;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.LearningPathDao2;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 在线听力学习记录（本地数据库）
 */
public class OnlineHearingFragment extends BaseFragment {
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.ll_nothing_layout)
    LinearLayout ll_nothing_layout;
    private OnlineHearingAdapter_WithTime onlineHearingAdapter;
    private List<HashMap<String, Object>> dataList = new ArrayList<>();
    private LearningPathDao2 learningPathDao2;
    /**
     * The file name is built when the fragment is constructed, so the phone number in Constanst at
     * that moment decides which database this instance reads.
     */
    private String DB_NAME = Constanst.userPhoneNum + "_online_hearing_learning_info.db";
    private String TABLE_NAME = "onlineHearingLearning";
    private TextView tv_status;
    /**
     * Set on the first trip to the learning screen and never cleared, so from then on every
     * onResume reloads the list.
     */
    private boolean isGotoLearn = false;

    @Override
    protected void Response(String code, String msg, String url, Object result) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_online_hearing;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        initRecyclerView();
    }

    private void initRecyclerView() {
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds this same dataList, which loadData clears and refills in place rather
        // than replacing.
        onlineHearingAdapter = new OnlineHearingAdapter_WithTime(getActivity(), dataList);
        xRecyclerView.setAdapter(onlineHearingAdapter);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        xRecyclerView.addHeaderView(view);
        xRecyclerView.addHeaderView(view1);
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });
        onlineHearingAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // The clicked record is passed to insert on a new DAO before the detail page
                // opens, so viewing an entry writes it back to the history table.
                new LearningPathDao2(getActivity(), TABLE_NAME, DB_NAME).insert(dataList.get(position));
                HashMap<String, Object> hashMap = dataList.get(position);
                Intent intent = new Intent(getActivity(), OnlineHearingDetailActivity.class);
                // Each value is joined with an empty string, so a missing url or id arrives as the
                // text "null" rather than as a null extra.
                intent.putExtra("url", hashMap.get("url") + "");
                intent.putExtra("id", hashMap.get("id") + "");
                startActivity(intent);
            }
        });
        onlineHearingAdapter.setOnItemDeleteListener(new RecyclerViewOnItemDeleteListener() {
            @Override
            public void OnItemDelete(View view, int position) {
                String id = dataList.get(position).get("id") + "";
                // Only a successful delete removes the row from dataList. On failure the list
                // stays as it is and only a toast is shown.
                boolean isDelete = new LearningPathDao2(getActivity(), TABLE_NAME, DB_NAME).deleteSingle(id);
                if (isDelete) {
                    ToastUtil.show(getActivity(), "删除成功", Toast.LENGTH_SHORT);
                    dataList.remove(position);
                    onlineHearingAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(getActivity(), "删除失败", Toast.LENGTH_SHORT);
                }
            }
        });
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        footView.setLayoutParams(params);
        tv_status = footView.findViewById(R.id.tv_status);
        // The custom footer carries tv_status, which is given a fixed retention notice here rather
        // than a loading state.
        xRecyclerView.setFootView(footView);
        xRecyclerView.setNoMore(false);
        tv_status.setText("仅保存两个月的浏览记录");
    }

    /**
     * Creates the DAO lazily, replaces the list with whatever select returns and switches between
     * the list and the empty layout. For example, zero rows hides xRecyclerView and shows
     * ll_nothing_layout.
     */
    public void loadData() {
        if (learningPathDao2 == null) {
            learningPathDao2 = new LearningPathDao2(getActivity(), TABLE_NAME, DB_NAME);
        }
        dataList.clear();
        dataList.addAll(learningPathDao2.select());
        onlineHearingAdapter.notifyDataSetChanged();
        if (dataList.size() == 0) {
            xRecyclerView.setVisibility(View.GONE);
            ll_nothing_layout.setVisibility(View.VISIBLE);
        } else {
            xRecyclerView.setVisibility(View.VISIBLE);
            ll_nothing_layout.setVisibility(View.GONE);
        }
    }

    /**
     * StudyFragment's clear button calls this. The list reloads only when deleteAll reports at
     * least one removed row, so clearing an empty history shows no toast and changes nothing.
     */
    public void deleteData() {
        if (learningPathDao2 == null) {
            learningPathDao2 = new LearningPathDao2(getActivity(), TABLE_NAME, DB_NAME);
        }
        if (learningPathDao2.deleteAll() > 0) {
            ToastUtil.show(getActivity(), "清空成功", Toast.LENGTH_SHORT);
            loadData();
        }
    }

    @Override
    public void onLazyLoad() {
        loadData();
    }

    @OnClick(R.id.tv_goto_learn_now)
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_goto_learn_now:
                // Marks the trip so that coming back to this screen reloads the history.
                isGotoLearn = true;
                startActivity(new Intent(getActivity(), OnlineHearingActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isGotoLearn) {
            loadData();
        }
    }
}
