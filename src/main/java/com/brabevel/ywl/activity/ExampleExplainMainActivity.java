/*
 * Paged three-column grid of exercise explanations, filtered by category, version, subject and
 * grade. afterInitView requests the filter options and then triggers a refresh whose listener
 * posts page 1. Response fills optionMap from the option reply, builds the category tab row, and
 * merges each list reply into dataList depending on which of isRefresh or isLoadMore is pending.
 * Every filter change goes through select, which updates both the isSelected flags and filterMap,
 * then reloads so PostList sends the new values. A network failure swaps the content area for a
 * retry view.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.CourseShaixuanAdapter;
import com.brabevel.ywl.adapter.ExampleExplainMainListAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.util.NetWorkUtils;
import com.brabevel.ywl.util.ToastUtil;
import com.brabevel.ywl.view.MyPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 习题讲解
 */
public class ExampleExplainMainActivity extends BaseActivity {

    private static final String CATE_URL = "https://www.brabevel800.com/api/data/xtjj/cate";
    private static final String DATA_URL = "https://www.brabevel800.com/api/data/xtjj/index";

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.recyclerView_title)
    RecyclerView recyclerView_title;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_subject)
    TextView tv_subject;
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    @BindView(R.id.ll_net_layout)
    LinearLayout ll_net_layout;

    /**
     * Backs ExampleExplainMainListAdapter. Refresh replies clear it before appending; load-more
     * replies only append.
     */
    private List<HashMap<String, Object>> dataList = new ArrayList<>();
    private ExampleExplainMainListAdapter exampleExplainMainListAdapter;
    private TextView tv_status;
    /**
     * Together with isLoadMore, this records which kind of request the next list reply answers.
     * Response clears the flag it handles, and a "-200" reply clears both.
     */
    private boolean isRefresh;
    private boolean isLoadMore;
    /**
     * Current page, starting at 1. onLoadMore increments it before posting, and Response steps it
     * back when that page comes back empty or failed, so the next load-more asks for the same page
     * again.
     */
    private int pageno = 1;
    /**
     * Also the full-page threshold. With 9, a reply of 9 rows leaves load-more on, while a reply
     * of 5 marks the end of the list.
     */
    private int pageSize = 9;
    /**
     * Each value is the id of the chosen option, with "" meaning no filter. PostList copies all
     * four into every list request.
     */
    private HashMap<String, String> filterMap = new HashMap<>();//cate_id, version, subject, grade
    /**
     * Uses the same keys as filterMap, and each list starts with the "all" entry added by options.
     * It stays empty until the category reply succeeds, so showShaixuanPop returns early before
     * then.
     */
    private HashMap<String, List<HashMap<String, Object>>> optionMap = new HashMap<>();//筛选项
    private MyPopupWindow shaixuanPopWindow;

    @Override
    public void beforeInitView() {
        // All four keys are preset to "" so that the first list request, which can run before the
        // options arrive, still sends every filter unselected.
        filterMap.put("cate_id", "");
        filterMap.put("version", "");
        filterMap.put("subject", "");
        filterMap.put("grade", "");
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_example_explain_main);
    }

    @Override
    public void initView() {
        tv_title.setText("习题讲解");
        xRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        exampleExplainMainListAdapter = new ExampleExplainMainListAdapter(this, dataList, false, null);
        xRecyclerView.setAdapter(exampleExplainMainListAdapter);
        xRecyclerView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_empty_head, null));
        xRecyclerView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_empty_head, null));
        xRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // A refresh always restarts at page 1, and Response clears dataList before adding
                // the reply.
                pageno = 1;
                PostList();
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                pageno++;
                // The footer label is shown while the next page loads; Response replaces it with
                // the end text or "loaded" text.
                tv_status.setText("正在加载...");
                PostList();
            }
        });
        View footView = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview_footer, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        footView.setLayoutParams(layoutParams);
        xRecyclerView.setFootView(footView);
        tv_status = footView.findViewById(R.id.tv_status);
        exampleExplainMainListAdapter.setonItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                Intent intent = new Intent(ExampleExplainMainActivity.this, ExampleExplainSelectPageActivity.class);
                // The id is joined to "" so that a numeric id still travels as a string extra,
                // which the selection page reads with getStringExtra.
                intent.putExtra("id", dataList.get(position).get("id") + "");
                startActivity(intent);
            }
        });
    }

    @Override
    public void afterInitView() {
        PostCate();
        // refresh() fires the loading listener's onRefresh, which posts page 1. The option request
        // and the list request run independently, so the list can arrive before the filters.
        xRecyclerView.refresh();
    }

    ///请求筛选项
    private void PostCate() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("controller", "xtjj");
        map.put("action", "cate");
        getJsonUtil().PostJson(this, map);
    }

    ///请求列表数据
    private void PostList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("controller", "xtjj");
        map.put("action", "index");
        map.put("page", pageno + "");
        map.put("pageSize", pageSize + "");
        // filterMap is merged after the paging keys, and none of its four keys collide with them.
        map.putAll(filterMap);
        map.put("keywords", "");
        getJsonUtil().PostJson(this, map);
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        // A "-200" code is handled before the url switch, whichever request it answers. Both
        // loading indicators are stopped and both flags reset so a later reply is not misread,
        // then the retry view is shown if the device is offline.
        if ("-200".equals(code)) {
            isRefresh = false;
            isLoadMore = false;
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
            initNoNetView(R.id.ll_net_layout);
            return;
        }
        switch (url) {
            case CATE_URL:
                if ("200".equals(code)) {
                    HashMap<String, Object> map = (HashMap<String, Object>) result;
                    // Each option group gets an "all" entry at index 0, selected by default. A
                    // group missing from the reply becomes a list holding only that entry.
                    optionMap.put("cate_id", options((List<HashMap<String, Object>>) map.get("cates"), "全部"));
                    optionMap.put("version", options((List<HashMap<String, Object>>) map.get("versions"), "全部版本"));
                    optionMap.put("subject", options((List<HashMap<String, Object>>) map.get("subjects"), "全部科目"));
                    optionMap.put("grade", options((List<HashMap<String, Object>>) map.get("grades"), "全部年级"));
                    final List<HashMap<String, Object>> cateList = optionMap.get("cate_id");
                    // One grid column per category keeps all tabs on one row; for example, three
                    // server categories plus "all" give four columns. options always adds one
                    // entry, so the span count is never zero.
                    recyclerView_title.setLayoutManager(new GridLayoutManager(this, cateList.size()));
                    final CourseShaixuanAdapter cateAdapter = new CourseShaixuanAdapter(this, cateList);
                    recyclerView_title.setAdapter(cateAdapter);
                    cateAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
                        @Override
                        public void OnItemClick(View view, int position) {
                            // select rewrites the isSelected flags in the shared list and the
                            // cate_id filter. Notifying the adapter redraws the tabs, and refresh
                            // reloads page 1 with the new category.
                            select("cate_id", position);
                            cateAdapter.notifyDataSetChanged();
                            xRecyclerView.refresh();
                        }
                    });
                } else {
                    ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                }
                break;
            case DATA_URL:
                HashMap<String, Object> map = (HashMap<String, Object>) result;
                // A list counts as received only when code is "200" and the body status is "0";
                // anything else leaves list null and ends in the toast branch.
                List<HashMap<String, Object>> list = "200".equals(code) && "0".equals("" + map.get("status"))
                        ? (List<HashMap<String, Object>>) map.get("data") : null;
                // A refresh reply clears the old rows and re-enables load-more even when it
                // failed, so a failed refresh leaves an empty grid.
                if (isRefresh) {
                    isRefresh = false;
                    xRecyclerView.refreshComplete();
                    dataList.clear();
                    xRecyclerView.setNoMore(false);
                    tv_status.setText("");
                } else if (isLoadMore) {
                    isLoadMore = false;
                    xRecyclerView.loadMoreComplete();
                    // An empty or failed page is taken back. For example, if page 3 returns
                    // nothing, pageno drops to 2 and the next onLoadMore asks for 3 again.
                    if (list == null || list.isEmpty()) {
                        pageno--;
                    }
                }
                if (list != null) {
                    dataList.addAll(list);
                    // Fewer rows than pageSize means the last page has arrived and loading more
                    // stops. The footer text tells a completely empty result apart from reaching
                    // the end of a non-empty list.
                    if (list.size() < pageSize) {
                        tv_status.setText(dataList.isEmpty() ? "这里什么都没有" : "我是有底线的");
                        xRecyclerView.setNoMore(true);
                    } else {
                        tv_status.setText("加载完毕");
                    }
                } else {
                    // When the body map exists, its own msg is preferred over the msg argument.
                    ToastUtil.show(this, map == null ? msg : map.get("msg") + "", Toast.LENGTH_SHORT);
                }
                // Notified in every branch, because a refresh may already have cleared dataList
                // even when the reply failed.
                exampleExplainMainListAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 筛选项：首项为“全部”(id 为空)，默认选中
     */
    private List<HashMap<String, Object>> options(List<HashMap<String, Object>> list, String allName) {
        List<HashMap<String, Object>> options = new ArrayList<>();
        HashMap<String, Object> all = new HashMap<>();
        all.put("id", "");
        all.put("name", allName);
        all.put("isSelected", true);
        options.add(all);
        if (list != null) {
            // Server entries are added unchanged; their selection state is only set once select
            // runs over the list.
            options.addAll(list);
        }
        return options;
    }

    private void select(String key, int position) {
        List<HashMap<String, Object>> list = optionMap.get(key);
        // Afterwards exactly the entry at position is selected and every other entry, including
        // "all", is set false.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).put("isSelected", i == position);
        }
        // Choosing "all" at index 0 stores "" and so removes this filter from the next request.
        filterMap.put(key, list.get(position).get("id") + "");
    }

    ///筛选弹窗
    private void showShaixuanPop(View anchor, final String key, final TextView textView) {
        // The popup adapter works on the same list held in optionMap, so a selection made here is
        // still marked the next time the popup opens.
        final List<HashMap<String, Object>> list = optionMap.get(key);
        // Null until the category reply has been processed, so tapping a filter before then does
        // nothing.
        if (list == null) {
            return;
        }
        View popView = LayoutInflater.from(this).inflate(R.layout.layout_course_shaixuan_pop, null);
        RecyclerView recyclerView = popView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        CourseShaixuanAdapter adapter = new CourseShaixuanAdapter(this, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                select(key, position);
                textView.setText(list.get(position).get("name") + "");
                // The field is read when the click happens, by which point it already holds the
                // window created below.
                shaixuanPopWindow.dismiss();
                // Scrolling to the top before refresh shows the reloaded page 1 from its start.
                xRecyclerView.smoothScrollToPosition(0);
                xRecyclerView.refresh();
            }
        });
        shaixuanPopWindow = new MyPopupWindow(this);
        shaixuanPopWindow.setContentView(popView);
        shaixuanPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        shaixuanPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        shaixuanPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        shaixuanPopWindow.setOutsideTouchable(true);
        shaixuanPopWindow.setFocusable(true);
        // The popup fills the screen, so the fl_outside area around the options acts as the
        // outside tap that closes it.
        popView.findViewById(R.id.fl_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shaixuanPopWindow.dismiss();
            }
        });
        MyPopupWindow.adapterApiV24ForShowAsDropDown(shaixuanPopWindow, anchor, 0, 0);
    }

    /**
     * 无网络时用 layout_no_network 替换 ll_net_layout，点击重试后恢复并重新请求
     */
    private void initNoNetView(int id) {
        final View replaceView = findViewById(id);
        // Returns when the area has already been swapped out, because findViewById no longer finds
        // it, so repeated "-200" replies never stack retry views. It also returns while online, in
        // which case a "-200" only stops the indicators.
        if (replaceView == null || NetWorkUtils.isNetConnected(this)) {
            return;
        }
        final ViewGroup parent = (ViewGroup) replaceView.getParent();
        // The index and layout params are kept so the retry view takes the same slot, and the
        // original can later be put back exactly where it was.
        final int index = parent.indexOfChild(replaceView);
        final View noNetView = View.inflate(this, R.layout.layout_no_network, null);
        parent.removeView(replaceView);
        parent.addView(noNetView, index, replaceView.getLayoutParams());
        noNetView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkUtils.isNetConnected(ExampleExplainMainActivity.this)) {
                    parent.removeView(noNetView);
                    // Restores the original view, then repeats the startup loading of options and
                    // page 1.
                    parent.addView(replaceView, index, noNetView.getLayoutParams());
                    PostCate();
                    xRecyclerView.refresh();
                } else {
                    ToastUtil.show(ExampleExplainMainActivity.this, "网络异常,请重试", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * The three filter rows open the same popup, each with its own filterMap key and the label to
     * update.
     */
    @OnClick({R.id.ll_back, R.id.ll_shaixuan_banben, R.id.ll_shaixuan_kemu, R.id.ll_shaixuan_nianji})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_shaixuan_banben:
                showShaixuanPop(view, "version", tv_version);
                break;
            case R.id.ll_shaixuan_kemu:
                showShaixuanPop(view, "subject", tv_subject);
                break;
            case R.id.ll_shaixuan_nianji:
                showShaixuanPop(view, "grade", tv_grade);
                break;
        }
    }
}
