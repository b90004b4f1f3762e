/*
 * Lists the user's credit exchange records in a single list that is not paged. initView shows an
 * animated loading placeholder and posts one request. Response stops the animation, appends the
 * returned records to the list shared with the adapter, and decides whether the placeholder stays.
 * When there are no records, the placeholder is reused to show the server message once the running
 * image is hidden.
 */
package com.brabevel.ywl.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.MyCreditAdapter;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 兑换记录
 */
public class CreditExchangeRecordActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.ll_preload_layout)
    LinearLayout ll_preload_layout;
    @BindView(R.id.iv_preload_layout)
    ImageView iv_preload_layout;
    @BindView(R.id.tv_preload_layout)
    TextView tv_preload_layout;

    /**
     * Shared with MyCreditAdapter. Response only appends to it, and nothing here clears it.
     */
    private List<HashMap> recordList = new ArrayList<HashMap>();
    private MyCreditAdapter myCreditAdapter;
    private AnimationDrawable drawable;

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_credit_exchange_record);
    }

    @Override
    public void initView() {
        tv_title.setText("兑换记录");
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Refresh and load-more are both off, so the single request from initView is the only
        // load.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        myCreditAdapter = new MyCreditAdapter(this, recordList);
        xRecyclerView.setAdapter(myCreditAdapter);
        ll_preload_layout.setVisibility(View.VISIBLE);
        iv_preload_layout.setImageResource(R.drawable.animation_boy_running);
        // The cast requires animation_boy_running to be an animation-list drawable. Response later
        // stops this same instance.
        drawable = (AnimationDrawable) iv_preload_layout.getDrawable();
        drawable.start();
        tv_preload_layout.setText("努力加载中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("controller", "user");
        map.put("action", "exchangeLog");
        getJsonUtil().PostJson(this, map);
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        drawable.stop();
        // Success needs both code "200" and a body status of "0". The status is joined to ""
        // first, so a number 0 and the string "0" both match, while a missing status becomes
        // "null" and fails.
        if ("200".equals(code) && "0".equals("" + ((HashMap) result).get("status"))) {
            recordList.addAll((ArrayList<HashMap>) ((HashMap) result).get("data"));
            myCreditAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
        }
        //无记录或失败时在占位布局中显示提示
        ll_preload_layout.setVisibility(recordList.isEmpty() ? View.VISIBLE : View.GONE);
        // The running image is hidden in every case. With an empty list, only the message text is
        // left in the placeholder; with records, the whole placeholder is already gone.
        iv_preload_layout.setVisibility(View.GONE);
        tv_preload_layout.setText(msg);
    }

    @OnClick({R.id.ll_back})
    public void OnClick(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }
}
