/*
 * Shows the user's learning records from a local store opened through LearningPathDao1, in a
 * database whose name is prefixed with Constanst.userPhoneNum. initViewsAndEvents sets up the
 * XRecyclerView over dataList, and loadData later fills that same list from select() and switches
 * between the list and the empty layout. loadData runs from onLazyLoad, after deleteData removes
 * any rows, and from onResume once the learn-now button has been pressed. Item clicks store the
 * record and open the course detail, and item deletes remove one record by id. dataList is shared
 * with the adapter, so every change mutates it in place and then notifies the adapter.
 */
package com.brabevel.ywl.fragment;

import android.content.Intent;
import android.util.Log;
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
import com.brabevel.ywl.activity.ExcellentCourseDetailActivity;
import com.brabevel.ywl.activity.OnlineSubjectActivity;
import com.brabevel.ywl.adapter.OnlineWeikeFragmentAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.inter.RecyclerViewOnItemDeleteListener;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.LearningPathDao1;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnlineWeikeFragment extends BaseFragment {
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.ll_nothing_layout)
    LinearLayout ll_nothing_layout;
    private OnlineWeikeFragmentAdapter onlineWeikeFragmentAdapter;
    /**
     * The adapter receives this exact instance, so it must be cleared and refilled rather than
     * replaced; assigning a new list would leave the adapter showing old rows.
     */
    private List<HashMap<String, Object>> dataList = new ArrayList<>();
    private LearningPathDao1 learningPathDao1;
    /**
     * Built once per fragment instance, so a userPhoneNum of "abc" gives
     * "abc_online_weike_learning_info.db".
     */
    private String DB_NAME = Constanst.userPhoneNum + "_online_weike_learning_info.db";
    private String TABLE_NAME = "onlineWeikeLearning";
    private TextView tv_status;
    //  控制上次去学习是否刷新
    private boolean isGotoLearn = false;

    @Override
    protected void Response(String requestFun, String RequestAction, String result, Object object) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_online_weike;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        initRecyclerView();
    }

    /**
     * Must run before loadData, which calls notifyDataSetChanged on the adapter created here.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        xRecyclerView.setLayoutManager(linearLayoutManager);
        onlineWeikeFragmentAdapter = new OnlineWeikeFragmentAdapter(getActivity(), dataList);
        xRecyclerView.setAdapter(onlineWeikeFragmentAdapter);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        // Two header views from the same layout sit above the data rows.
        xRecyclerView.addHeaderView(view);
        xRecyclerView.addHeaderView(view1);
        //        下拉刷新
        xRecyclerView.setPullRefreshEnabled(false);
        //        是否启用加载更多功能
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        // Both callbacks are empty, so rows come only from loadData.
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //        刷新
            }

            @Override
            public void onLoadMore() {
                //        加载更多
            }
        });
        onlineWeikeFragmentAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                //        item点击事件
                new LearningPathDao1(getActivity(), TABLE_NAME, DB_NAME).insert(dataList.get(position));
                HashMap<String, Object> hashMap = dataList.get(position);
                Log.i("OnlineWeikeFragment", "    hashMap    " + hashMap);
                Intent intent = new Intent(getActivity(), ExcellentCourseDetailActivity.class);
                // Concatenating with "" turns an Integer id 12 into "12" and a missing id into
                // "null".
                intent.putExtra("courseId", hashMap.get("id") + "");
                startActivity(intent);

            }
        });
        onlineWeikeFragmentAdapter.setOnItemDeleteListener(new RecyclerViewOnItemDeleteListener() {
            @Override
            public void OnItemDelete(View view, int position) {
                //        item删除
                String id = dataList.get(position).get("id") + "";
                LearningPathDao1 learningPathDao1 = new LearningPathDao1(getActivity(), TABLE_NAME, DB_NAME);
                // The row leaves dataList only when the store reports success; on failure, list
                // and screen stay unchanged.
                boolean isDelete = learningPathDao1.deleteSingle(id);
                if (isDelete) {
                    ToastUtil.show(getActivity(), "删除成功", Toast.LENGTH_SHORT);
                    dataList.remove(position);
                    onlineWeikeFragmentAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(getActivity(), "删除失败", Toast.LENGTH_SHORT);
                }
            }
        });
        //  设置没有更多提示语
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        footView.setLayoutParams(params);
        tv_status = footView.findViewById(R.id.tv_status);
        // The footer shows a fixed status text instead of the default loading footer.
        xRecyclerView.setFootView(footView);
        xRecyclerView.setNoMore(false);
        tv_status.setText("仅保存两个月的浏览记录");
    }

    /**
     * Creates the DAO on first use, replaces dataList with select(), then shows either the list or
     * the empty layout.
     */
    public void loadData() {
        if (learningPathDao1 == null) {
            learningPathDao1 = new LearningPathDao1(getActivity(), TABLE_NAME, DB_NAME);
        }
        //  防止数据源变化，重置的时候重复添加
        dataList.clear();
        //  每次加载都查询最新的
        List<HashMap<String, Object>> datas = learningPathDao1.select();
        dataList.addAll(datas);
        onlineWeikeFragmentAdapter.notifyDataSetChanged();
        // Empty result: the list becomes GONE and ll_nothing_layout VISIBLE; each view is only
        // touched when its state differs.
        if (dataList == null || dataList.size() == 0) {
            if (xRecyclerView.getVisibility() == View.VISIBLE) {
                xRecyclerView.setVisibility(View.GONE);
            }
            //  没有数据的时候
            if (ll_nothing_layout.getVisibility() == View.GONE) {
                ll_nothing_layout.setVisibility(View.VISIBLE);
            }
        } else {
            if (xRecyclerView.getVisibility() == View.GONE) {
                xRecyclerView.setVisibility(View.VISIBLE);
            }
            if (ll_nothing_layout.getVisibility() == View.VISIBLE) {
                ll_nothing_layout.setVisibility(View.GONE);
            }
        }
    }


    public void deleteData() {
        if (learningPathDao1 == null) {
            learningPathDao1 = new LearningPathDao1(getActivity(), TABLE_NAME, DB_NAME);
        }
        // deleteAll returns the number of removed rows; with 0, for example on an already-empty
        // store, there is no toast and no reload.
        int deleteNum = learningPathDao1.deleteAll();
        if (deleteNum > 0) {
            ToastUtil.show(getActivity(), "清空成功", Toast.LENGTH_SHORT);
            //  重新加载数据
            loadData();
        }


    }

    @Override
    public void onLazyLoad() {
        // The first fill of the list happens here.
        loadData();
    }

    @OnClick(R.id.tv_goto_learn_now)
    public void OnClick(View v) {
        // Only tv_goto_learn_now is bound to this handler.
        switch (v.getId()) {
            case R.id.tv_goto_learn_now:
                //  跳转去学习，添加完成返回加载刷新载入
                isGotoLearn = true;
                // Setting the flag before leaving makes the next onResume reload.
                startActivity(new Intent(getActivity(), OnlineSubjectActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //  手动控制首次进入点击按钮加载刷新
        if (isGotoLearn) {
            // The flag is never reset, so after the first press every later resume reloads from
            // the store.
            loadData();
        }
    }
}
