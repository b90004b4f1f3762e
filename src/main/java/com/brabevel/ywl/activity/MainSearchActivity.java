/*
 * Runs searches and keeps a search history. The history is loaded from preferences as a JSON array
 * and shown in a list. Each search moves the term to the front of that history, saves it back, and
 * replaces the pager's adapter with four result fragments, each given the term and a type value.
 * The history list object is shared with the adapter, so every change to it is followed by
 * notifyDataSetChanged. A counter, saved and restored with the instance state, gives each search's
 * pages their own item ids.
 */
package com.brabevel.ywl.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.FragmentPagerAdapter;
import com.brabevel.ywl.adapter.SearchRecyclerAdapter;
import com.brabevel.ywl.fragment.MainSearchExampleExplainFragment;
import com.brabevel.ywl.fragment.MainSearchNewsFragment;
import com.brabevel.ywl.fragment.MainSearchOnlineHearingFragment;
import com.brabevel.ywl.fragment.MainSearchOnlineSubjectFragment;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.util.EtDrawableLeftUtil;
import com.brabevel.ywl.util.ShareUtil;
import com.brabevel.ywl.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索：课程、听力、习题、资讯
 */
public class MainSearchActivity extends BaseActivity {

    private EditText et_search;
    private LinearLayout ll_history_search;
    private ViewPager viewPager;
    private SearchRecyclerAdapter searchRecyclerAdapter;
    /**
     * Most recent term first. The same list object is handed to the adapter, so it must be changed
     * in place and never reassigned.
     */
    private List<String> historyList = new ArrayList<>();
    /**
     * Tab titles, in the same order as the fragments built in search.
     */
    private List<String> titleList = Arrays.asList("课程", "听力", "习题", "资讯");
    /**
     * Number of searches run so far; search uses it to build the pages' item ids.
     */
    private int searchCount;

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_main_search);
    }

    @Override
    public void initView() {
        et_search = findViewById(R.id.et_search);
        ll_history_search = findViewById(R.id.ll_history_search);
        viewPager = findViewById(R.id.viewPager);
        EtDrawableLeftUtil.setSearchEtImgSize(et_search);
        try {
            // A missing preference is read as an empty array.
            JSONArray history = new JSONArray(ShareUtil.getString(this, "searchHistory") == null ? "[]" : ShareUtil.getString(this, "searchHistory"));
            for (int i = 0; i < history.length(); i++) {
                historyList.add(history.getString(i));
            }
        } catch (JSONException e) {
            // A malformed stored value throws part way through, so the list is cleared to drop any
            // entries added before the error.
            historyList.clear();
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchRecyclerAdapter = new SearchRecyclerAdapter(this, historyList);
        searchRecyclerAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                // Putting the tapped entry into the box and reusing search also moves that entry
                // to the front of the history.
                et_search.setText(historyList.get(position));
                search();
            }
        });
        recyclerView.setAdapter(searchRecyclerAdapter);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only editor action id 3 starts a search. Returning false leaves the event
                // unconsumed, so the editor still does its own handling.
                if (actionId == 3) {
                    search();
                }
                return false;
            }
        });
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_back:
                        finish();
                        break;
                    case R.id.tv_search:
                        search();
                        break;
                    case R.id.tv_clean_history:
                        // The in-memory list and the stored key are cleared together, so a later
                        // load cannot bring the old terms back.
                        historyList.clear();
                        ShareUtil.remove(MainSearchActivity.this, "searchHistory");
                        searchRecyclerAdapter.notifyDataSetChanged();
                        break;
                }
            }
        };
        findViewById(R.id.ll_back).setOnClickListener(clickListener);
        findViewById(R.id.tv_search).setOnClickListener(clickListener);
        findViewById(R.id.tv_clean_history).setOnClickListener(clickListener);
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the counter lets numbering continue after the activity is recreated.
        outState.putInt("searchCount", searchCount);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The restored pages keep their item ids, so the next search counts on from them.
        searchCount = savedInstanceState.getInt("searchCount");
    }

    private void search() {
        final String searchContent = et_search.getText().toString().trim();
        // Empty or whitespace-only input only shows a toast; the history and the current results
        // stay as they are.
        if (searchContent.length() == 0) {
            ToastUtil.show(this, "请输入搜索内容", Toast.LENGTH_SHORT);
            return;
        }
        // Removing before inserting keeps each term once: searching "a" with history [b, a] gives
        // [a, b].
        historyList.remove(searchContent);
        historyList.add(0, searchContent);
        ShareUtil.putString(this, "searchHistory", new JSONArray(historyList).toString());
        searchRecyclerAdapter.notifyDataSetChanged();
        List<Fragment> fragmentList = new ArrayList<>();
        // The tabs run course, listening, exercise, news, but the type values passed are 1, 2, 4,
        // 3 in that order.
        fragmentList.add(new MainSearchOnlineSubjectFragment(typeMap("1"), searchContent));
        fragmentList.add(new MainSearchOnlineHearingFragment(typeMap("2"), searchContent));
        fragmentList.add(new MainSearchExampleExplainFragment(typeMap("4"), searchContent));
        fragmentList.add(new MainSearchNewsFragment(typeMap("3"), searchContent));
        // Each search gets its own item ids, so the pager makes the new fragments instead of
        // re-attaching the ones of the last search.
        final int searchNo = ++searchCount;
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), this, fragmentList, titleList) {
            @Override
            public long getItemId(int position) {
                // Example: the second search gives ids 20 to 23 and the third gives 30 to 33. Ids
                // stay apart between searches as long as there are fewer than ten pages.
                return searchNo * 10L + position;
            }
        });
        // No code in this class shows the history panel again after this point.
        ll_history_search.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
    }

    private HashMap<String, Object> typeMap(String type) {
        // A new map on each call, so no two fragments share one.
        HashMap<String, Object> typeMap = new HashMap<>();
        typeMap.put("type", type);
        return typeMap;
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
    }
}
