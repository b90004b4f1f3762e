/*
 * Hosts two post-list fragments for the group id from the intent in one container and switches
 * between them by hiding one and showing the other. It also offers buttons for the group's files,
 * a new post and a join request. The membership status from the intent decides whether the join
 * button shows, and it is passed to both fragments. A successful join reply changes the status to
 * "1", updates both fragments, hides the button and posts an EventBus string event. Response
 * handles only replies for the join address.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brabevel.ywl.R;
import com.brabevel.ywl.fragment.GroupAllPostFragment;
import com.brabevel.ywl.fragment.GroupJinghuaPostFragment;
import com.brabevel.ywl.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 群主页: the group's posts (all / essence), its files, a new post and joining.
 */
public class GroupDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Response ignores replies whose url differs from this one.
     */
    private static final String JOIN_URL = "https://www.brabevel800.com/api/data/forums/join";
    private String id;
    private String name;
    private String status;//0:未加入;1:待审核;2:已加群
    private GroupAllPostFragment groupAllPostFragment;
    private GroupJinghuaPostFragment groupJinghuaPostFragment;
    private TextView tv_all, tv_jinghua, tv_join;

    @Override
    protected void handleIntent(Intent intent) {
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        status = intent.getStringExtra("status");
    }

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_group_detail);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(name);
        tv_all = findViewById(R.id.tv_all);
        tv_jinghua = findViewById(R.id.tv_jinghua);
        tv_join = findViewById(R.id.tv_join);
        // Only "0" shows the join button; null or any other value hides it.
        tv_join.setVisibility("0".equals(status) ? View.VISIBLE : View.GONE);
        // The activity itself handles clicks on all six views, in onClick.
        for (int viewId : new int[]{R.id.ll_back, R.id.tv_all, R.id.tv_jinghua, R.id.tv_join, R.id.tv_group_files, R.id.tv_apply_post}) {
            findViewById(viewId).setOnClickListener(this);
        }
        // Both fragments receive the same group id and the same starting status.
        groupAllPostFragment = new GroupAllPostFragment(id);
        groupJinghuaPostFragment = new GroupJinghuaPostFragment(id);
        groupAllPostFragment.setJoinGroupStatus(status);
        groupJinghuaPostFragment.setJoinGroupStatus(status);
        // Both fragments are added at once with the essence list hidden. Switching tabs then only
        // toggles visibility, so each list keeps its state.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, groupAllPostFragment)
                .add(R.id.fl_container, groupJinghuaPostFragment)
                .hide(groupJinghuaPostFragment)
                .commit();
    }

    @Override
    public void afterInitView() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_all:
                showTab(groupAllPostFragment, groupJinghuaPostFragment, tv_all, tv_jinghua);
                break;
            case R.id.tv_jinghua:
                showTab(groupJinghuaPostFragment, groupAllPostFragment, tv_jinghua, tv_all);
                break;
            case R.id.tv_join:
                Map<String, String> data = new HashMap<String, String>();
                data.put("controller", "forums");
                data.put("action", "join");
                // Sends controller forums, action join and the group id; the reply comes back to
                // Response with the join address.
                data.put("id", id);
                getJsonUtil().PostJson(this, data, tv_join);
                break;
            case R.id.tv_group_files:
            case R.id.tv_apply_post:
                // One case covers both buttons: the view id picks the folder list or the post
                // editor, and each is given the group id.
                Intent intent = new Intent(this, view.getId() == R.id.tv_group_files ? GroupFolderListActivity.class : ApplyPostActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
        }
    }

    /**
     * Callers pass the tab being opened first. For example, tapping tv_jinghua shows the essence
     * fragment, colours tv_jinghua orange and turns tv_all grey.
     */
    private void showTab(Fragment show, Fragment hide, TextView selected, TextView other) {
        getSupportFragmentManager().beginTransaction().hide(hide).show(show).commit();
        selected.setTextColor(getResources().getColor(R.color.orangeone));
        other.setTextColor(getResources().getColor(R.color.light_gray16));
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        if (!JOIN_URL.equals(url)) {
            return;
        }
        // A code other than "200" shows the server message and leaves the status unchanged.
        if (!"200".equals(code)) {
            ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
            return;
        }
        HashMap<String, Object> resultMap = (HashMap<String, Object>) result;
        // The server's message is shown even when its inner status means the application was not
        // accepted.
        ToastUtil.show(this, "" + resultMap.get("msg"), Toast.LENGTH_SHORT);
        // An inner status of "0" counts as an accepted application, which moves the local state to
        // "1" (pending) rather than to joined.
        if ("0".equals("" + resultMap.get("status"))) {
            status = "1";
            groupAllPostFragment.setJoinGroupStatus(status);
            groupJinghuaPostFragment.setJoinGroupStatus(status);
            tv_join.setVisibility(View.GONE);
            // Posted as a plain String event, so a subscriber that matches on its text depends on
            // this exact wording.
            EventBus.getDefault().post("申请加群成功,改变状态");
        }
    }
}
