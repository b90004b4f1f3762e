/*
 * Lets the user pick a search term in three ways: from a grid of hot words the server supplies,
 * from a history list kept on the device, or by typing and pressing the keyboard's search action.
 * Every route ends in search(). That method moves the term to the front of the history, saves the
 * whole history as a JSON array string under a per-user key, and opens the result screen with the
 * term as the "keywords" extra. initView has to run before afterInitView posts the hot-words
 * request, because Response fills hotList and refreshes the gridAdapter that initView creates.
 * Clearing the history removes the stored key and hides the history section.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.ExcellentCourseSearchGridAdapter;
import com.brabevel.ywl.adapter.SearchRecyclerAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.ShareUtil;
import com.brabevel.ywl.util.ToastUtil;
import com.brabevel.ywl.view.MyGridView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 精品课程搜索：热门搜索、历史搜索，搜索后进入搜索结果
 */
public class ExcellentCourseSearchActivity extends BaseActivity {

    /**
     * Response handles a reply only when its url equals this string.
     */
    private static final String HOT_URL = "https://www.brabevel800.com/api/data/video/hotWords";

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_history_search)
    LinearLayout ll_history_search;

    /**
     * This is the backing list of gridAdapter, so it is changed in place with clear and addAll
     * rather than replaced.
     */
    private List<String> hotList = new ArrayList<>();
    /**
     * Most recent term first, with no duplicates as search() keeps it. It is shared with
     * historyAdapter, so every change must happen in place and be followed by
     * notifyDataSetChanged.
     */
    private List<String> historyList = new ArrayList<>();
    private ExcellentCourseSearchGridAdapter gridAdapter;
    private SearchRecyclerAdapter historyAdapter;
    /**
     * The key is prefixed with Constanst.userPhoneNum, read once when the activity is constructed,
     * so each user gets a separate history.
     */
    private String HISTORY_KEY = Constanst.userPhoneNum + "courseSearchHistory";

    @Override
    public void beforeInitView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_excellent_course_search);
    }

    @Override
    public void initView() {
        gridAdapter = new ExcellentCourseSearchGridAdapter(this, hotList);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes hotList directly because the grid adapter was built on that
                // same list.
                search(hotList.get(position));
            }
        });
        try {
            // A missing key falls back to "[]", so first use gives an empty list. A stored value
            // that is not a valid JSON array goes to the catch.
            JSONArray history = new JSONArray(ShareUtil.isExist(this, HISTORY_KEY) ? ShareUtil.getString(this, HISTORY_KEY) : "[]");
            for (int i = 0; i < history.length(); i++) {
                historyList.add(history.getString(i));
            }
        } catch (JSONException e) {
            // Drops any entries added before the parse error, so a partly read history is never
            // shown.
            historyList.clear();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new SearchRecyclerAdapter(this, historyList);
        recyclerView.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                search(historyList.get(position));
            }
        });
        // The history section stays hidden until at least one term exists.
        ll_history_search.setVisibility(historyList.isEmpty() ? View.GONE : View.VISIBLE);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false leaves every other action to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimming makes input of only spaces count as empty, so it shows the prompt
                    // instead of searching.
                    String keywords = et_search.getText().toString().trim();
                    if (keywords.isEmpty()) {
                        ToastUtil.show(ExcellentCourseSearchActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT);
                    } else {
                        search(keywords);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void afterInitView() {
        HashMap<String, String> params = new HashMap<>();
        params.put("controller", "video");
        params.put("action", "hotWords");
        // The reply arrives in Response together with the request url.
        getJsonUtil().PostJson(this, params);
    }

    /**
     * 记入历史搜索（最新的在前），打开搜索结果
     */
    private void search(String keywords) {
        // remove(Object) deletes the first equal entry. For example, searching "math" with history
        // ["a","math"] gives ["math","a"], not a duplicate. The list has no size limit.
        historyList.remove(keywords);
        historyList.add(0, keywords);
        // The whole list is rewritten on each search, so ["math","a"] is stored as the JSON text
        // ["math","a"].
        ShareUtil.putString(this, HISTORY_KEY, new JSONArray(historyList).toString());
        historyAdapter.notifyDataSetChanged();
        ll_history_search.setVisibility(View.VISIBLE);
        Intent intent = new Intent(this, ExcellentWeikeSearchResultActivity.class);
        intent.putExtra("keywords", keywords);
        startActivity(intent);
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        if (HOT_URL.equals(url)) {
            if ("200".equals(code)) {
                hotList.clear();
                // Expects a "200" result to be a HashMap whose "hotWords" value is a List of
                // strings; any other shape throws ClassCastException.
                hotList.addAll((List<String>) ((HashMap<String, Object>) result).get("hotWords"));
                gridAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.ll_clean_history})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.ll_clean_history:
                // Clears both the in-memory list and the stored copy, so the history is still
                // empty after the screen is reopened.
                historyList.clear();
                ShareUtil.remove(this, HISTORY_KEY);
                historyAdapter.notifyDataSetChanged();
                ll_history_search.setVisibility(View.GONE);
                break;
        }
    }
}
