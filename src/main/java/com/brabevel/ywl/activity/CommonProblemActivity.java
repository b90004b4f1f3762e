/*
 * Shows the help questions as a list of titles and opens the answer screen for a tapped one,
 * passing its "url" entry. initView sets up an inline adapter over problemList and posts
 * bangzhu/questions once. Response appends the returned "data" list and refreshes the adapter. On
 * failure the message is toasted and the list stays as it was.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 常见问题：问题列表，点开看答案页
 */
public class CommonProblemActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;

    /**
     * Filled only by Response. It starts empty, so no rows show until the reply arrives.
     */
    private List<HashMap<String, Object>> problemList = new ArrayList<>();

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_common_problem);
    }

    @Override
    public void initView() {
        tv_title.setText("常见问题");
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Paging and pull-to-refresh are off, so the single request in initView is the only load.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView textView = new TextView(CommonProblemActivity.this);
                textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setPadding(30, 30, 30, 30);
                textView.setBackgroundColor(Color.WHITE);
                return new RecyclerView.ViewHolder(textView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final HashMap<String, Object> map = problemList.get(position);
                ((TextView) holder.itemView).setText("" + map.get("title"));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The url is passed as text, so a missing key arrives as "null".
                        startActivity(new Intent(CommonProblemActivity.this, CommonProblemAnswerActivity.class).putExtra("url", "" + map.get("url")));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return problemList.size();
            }
        });
        // Sent from initView, so the list loads once per screen creation and not on each resume.
        HashMap<String, String> map = new HashMap<>();
        map.put("controller", "bangzhu");
        map.put("action", "questions");
        getJsonUtil().PostJson(this, map);
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        if ("200".equals(code) && "0".equals("" + ((HashMap) result).get("status"))) {
            // Appends rather than replaces. With one request per creation, each question appears
            // once.
            problemList.addAll((ArrayList<HashMap<String, Object>>) ((HashMap) result).get("data"));
            xRecyclerView.getAdapter().notifyDataSetChanged();
        } else {
            ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
        }
    }

    @OnClick({R.id.ll_back})
    public void OnClick(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }
}
