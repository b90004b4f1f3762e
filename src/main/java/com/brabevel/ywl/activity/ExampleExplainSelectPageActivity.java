/*
 * Shows the pages of one exercise explanation, identified by the id extra. onResume posts the
 * detail request every time the screen returns, and Response either shows the price and the unlock
 * button, or fills the page list and scrolls to the furthest page recorded. While the user
 * scrolls, the first visible page is stored in a local database under the user, the exercise and
 * the page, which is what the restore step looks up.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.ExampleExplainDao;
import com.brabevel.ywl.util.GlideUtil;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 习题讲解：选择页
 */
public class ExampleExplainSelectPageActivity extends BaseActivity {

    private static final String DATA_URL = "https://www.brabevel800.com/api/data/xtjj/detail";

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.ll_lokc_now_layout)
    LinearLayout ll_lokc_now_layout;
    @BindView(R.id.ll_lock_already_layout)
    LinearLayout ll_lock_already_layout;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_unlock)
    TextView tv_unlock;

    /**
     * Sent with the detail request and the unlock intent, and used as exampleId in every stored
     * page record.
     */
    private String id;
    private List<HashMap<String, Object>> pageList = new ArrayList<>();
    private PageAdapter pageAdapter;
    private ExampleExplainDao exampleExplainDao;//记录用户在该习题中看到的页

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
        setContentView(R.layout.activity_example_explain_select_page);
    }

    @Override
    public void initView() {
        tv_title.setText("习题讲解");
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        pageAdapter = new PageAdapter();
        xRecyclerView.setAdapter(pageAdapter);
        ll_lokc_now_layout.setVisibility(View.GONE);
        ll_lock_already_layout.setVisibility(View.GONE);
        exampleExplainDao = new ExampleExplainDao(this, "exampleExplainPage", "example_explain_page.db");
        xRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                //第0行为刷新头
                int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() - 1;
                // The index is shifted by one to skip the header row; for example, first visible
                // item 3 maps to page 2. The range check skips the header itself and any row past
                // the pages. A record is written on every scroll event, and what repeated inserts
                // do is left to the DAO.
                if (position >= 0 && position < pageList.size()) {
                    exampleExplainDao.insert(pageMap(position));
                }
            }
        });
    }

    @Override
    public void afterInitView() {
    }

    /**
     * Because the request is sent on every resume, returning from the unlock screen reloads the
     * lock state and the pages.
     */
    @Override
    protected void onResume() {
        super.onResume();
        HashMap<String, Object> map = new HashMap<>();
        map.put("controller", "xtjj");
        map.put("action", "detail");
        map.put("id", id);
        getJsonUtil().PostJson(this, map);
    }

    /**
     * Builds the key of one stored record: the current user's phone number, this exercise's id and
     * the page's id. position must therefore lie inside pageList.
     */
    private HashMap<String, Object> pageMap(int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", Constanst.userPhoneNum);
        map.put("exampleId", id);
        map.put("pageId", pageList.get(position).get("id"));
        return map;
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        switch (url) {
            case DATA_URL:
                if ("200".equals(code)) {
                    HashMap<String, Object> map = (HashMap<String, Object>) result;
                    HashMap<String, Object> xtjj = (HashMap<String, Object>) map.get("xtjj");
                    // The title from the reply replaces the generic title set in initView.
                    tv_title.setText(xtjj.get("title") + "");
                    // Cleared before both branches, so a locked reply leaves no pages from an
                    // earlier unlocked load.
                    pageList.clear();
                    // isLock is joined to "" first, so a numeric 1 and the string "1" both count
                    // as locked.
                    if ("1".equals(map.get("isLock") + "")) {
                        //未购买：显示价格与立即解锁
                        ll_lokc_now_layout.setVisibility(View.VISIBLE);
                        ll_lock_already_layout.setVisibility(View.GONE);
                        tv_price.setText("¥" + xtjj.get("price"));
                        pageAdapter.notifyDataSetChanged();
                    } else {
                        ll_lokc_now_layout.setVisibility(View.GONE);
                        ll_lock_already_layout.setVisibility(View.VISIBLE);
                        pageList.addAll((List<HashMap<String, Object>>) map.get("pages"));
                        pageAdapter.notifyDataSetChanged();
                        //回到上次看到的页
                        for (int i = pageList.size() - 1; i > 0; i--) {
                            // Scans from the last page downward and stops at the first stored
                            // record, so the highest recorded page wins. Index 0 is not checked,
                            // so when nothing from index 1 onward matches, the list stays at the
                            // top. The +1 skips the header; for example, page 4 is scrolled to
                            // adapter position 5.
                            if (exampleExplainDao.select(pageMap(i))) {
                                ((LinearLayoutManager) xRecyclerView.getLayoutManager()).scrollToPositionWithOffset(i + 1, 0);
                                break;
                            }
                        }
                    }
                } else {
                    ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @OnClick({R.id.ll_back, R.id.ll_unlock_now})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_unlock_now:
                Intent intent = new Intent(this, SettleCenterExampleActivity.class);
                // The settlement screen receives the exercise id under the key xtjjId.
                intent.putExtra("xtjjId", id);
                startActivity(intent);
                break;
        }
    }

    /**
     * Positions here index pageList directly; the header row that the scroll and restore code
     * account for is not part of this adapter.
     */
    private class PageAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(ExampleExplainSelectPageActivity.this).inflate(R.layout.item_example_explain_page, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            HashMap<String, Object> map = pageList.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(map.get("title") + "");
            GlideUtil.loadNetImageView(ExampleExplainSelectPageActivity.this, map.get("img") + "", (ImageView) holder.itemView.findViewById(R.id.imageView));
        }

        @Override
        public int getItemCount() {
            return pageList.size();
        }
    }
}
