/*
 * Shows the user's points, the running count of sign-in days and a ranking list, and lets the user
 * sign in for today. Both loading and signing in go through post with a controller/action map, and
 * the answer comes back through Response. On a data reply Response fills the views. After a
 * sign-in reply it asks for the data again, so the counts and the button text change. rankingsList
 * is shared with the adapter and is refilled in place.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.SignInAdapter;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到：当前积分、每日签到、签到排行
 */
public class SignInActivity extends BaseActivity implements View.OnClickListener {

    private static final String DATA_URL = "https://www.brabevel800.com/api/data/signIn/index";
    private static final String SIGN_IN_URL = "https://www.brabevel800.com/api/data/signIn/add";

    private TextView tv_title;
    private TextView tv_score;
    private TextView tv_sign_in_days;
    private TextView tv_sign_in;
    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list, so it is cleared and refilled rather than replaced.
     */
    private List<HashMap<String, Object>> rankingsList = new ArrayList<>();
    private SignInAdapter signInAdapter;

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_sign_in);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_score = findViewById(R.id.tv_score);
        tv_sign_in_days = findViewById(R.id.tv_sign_in_days);
        tv_sign_in = findViewById(R.id.tv_sign_in);
        recyclerView = findViewById(R.id.recyclerView);
        tv_title.setText("签到");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        signInAdapter = new SignInAdapter(this, rankingsList);
        recyclerView.setAdapter(signInAdapter);
        // One listener serves the back, sign-in, credit-list and tag views; onClick tells them
        // apart by id.
        for (int id : new int[]{R.id.ll_back, R.id.tv_sign_in, R.id.ll_my_credit, R.id.ll_update_tag}) {
            findViewById(id).setOnClickListener(this);
        }
        // The first page load is sent only after the views and adapter exist, because Response
        // writes into them.
        post("index");
    }

    /**
     * Builds the request body; only the action differs between loading (index) and signing in
     * (add).
     */
    private void post(String action) {
        Map<String, Object> map = new HashMap<>();
        map.put("controller", "signIn");
        map.put("action", action);
        getJsonUtil().PostJson(this, map, tv_sign_in);
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        // A reply counts as success only when code is "200" and the body's status reads "0". A
        // missing status becomes the text "null" and fails the check. On any failure the server
        // message is shown and nothing else is updated.
        if (!"200".equals(code) || !"0".equals("" + ((HashMap) result).get("status"))) {
            ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
            return;
        }
        // The url of the reply picks the branch; any other url is ignored.
        switch (url) {
            case DATA_URL:
                HashMap<String, Object> data = (HashMap<String, Object>) ((HashMap) result).get("data");
                tv_score.setText("" + data.get("score"));
                tv_sign_in_days.setText("已累计签到" + data.get("days") + "天");
                // signIn equal to 1 means today is already done; otherwise the button offers the
                // credits to be earned, for example credits 5 gives "签到 +5积分".
                tv_sign_in.setText((int) data.get("signIn") == 1 ? "今日已签到" : "签到 +" + data.get("credits") + "积分");
                rankingsList.clear();
                // The ranking entries replace the old ones in the adapter's list, then the whole
                // list is redrawn.
                rankingsList.addAll((ArrayList<HashMap<String, Object>>) data.get("ranking"));
                signInAdapter.notifyDataSetChanged();
                break;
            case SIGN_IN_URL:
                ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                // Reloads the page data after a sign-in so the points, the day count and the
                // button text show the new state.
                post("index");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_sign_in:
                post("add");
                break;
            case R.id.ll_my_credit:
                startActivity(new Intent(this, MyCreditListActivity.class));
                break;
            case R.id.ll_update_tag:
                startActivity(new Intent(this, UpdateTagActivity.class).putExtra("isFromMyCredit", true));
                break;
        }
    }
}
