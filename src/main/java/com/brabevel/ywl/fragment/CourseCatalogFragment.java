/*
 * Shows a course's video catalog as a pull-to-refresh list with a header that holds grade and
 * subject, lesson count and a sort toggle. PostList sends the course id, page, page size and sort
 * order through the base fragment's JSON helper, and Response merges the list reply into dataList
 * according to the isRefresh and isLoadMore flags that the loading listener sets before each
 * request. dataList and listMap are the same instances the adapter holds, so they are changed in
 * place and then redrawn with notifyDataSetChanged. The first successful page-1 reply also hands
 * the list and a start index to the host ExcellentCourseDetailActivity, once. Item clicks either
 * ask that activity to play the tapped row or show a purchase tip that closes itself after three
 * seconds.
 */
package com.brabevel.ywl.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.ExcellentCourseDetailActivity;
import com.brabevel.ywl.adapter.CourseCatalogFragmentAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.util.GlideUtil;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程目录
 */
public class CourseCatalogFragment extends BaseFragment {
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    /**
     * Rows shown by the adapter and passed to the host activity. It is never reassigned, only
     * cleared and refilled, so every holder keeps seeing the current rows. Each row gains an
     * "isSelected" flag.
     */
    private List<HashMap<String, Object>> dataList = new ArrayList<>();
    /**
     * Holds "is_free" and "isBuy" as strings. It is filled on each successful reply and read both
     * by the adapter and by the item click handler.
     */
    private Map<String, Object> listMap = new HashMap<>();

    private static final String LIST_URL = "https://www.brabevel800.com/api/data/couseVideo/getVideoList";
    private CourseCatalogFragmentAdapter courseCatalogFragmentAdapter;
    /**
     * Set by the loading listener just before PostList and cleared in Response. When both are
     * false the reply is treated as the initial load and appended.
     */
    private boolean isRefresh, isLoadMore;
    private TextView tv_status;
    private int pageno = 1;
    /**
     * A page size of 10000 asks for up to that many entries in a single request, so page 1 is
     * expected to carry the whole catalog.
     */
    private int pageSize = 10000;
    private String courseId;
    private TextView tv_grade_and_subject, tv_lesson_nums;
    private LinearLayout ll_sort, ll_head;
    private ImageView iv_sort;
    /**
     * Order sent with every request, either "asc" or "desc". isSort is true while the order is
     * ascending, and the header sort click flips both.
     */
    private String sort = "asc";
    private boolean isSort = true;

    @Override
    public void onLazyLoad() {
        PostList();
    }

    /**
     * Reads courseId, pageno, pageSize and sort at call time. Callers must update pageno and the
     * mode flags first, because Response relies on them to decide how to merge the reply.
     */
    private void PostList() {
        HashMap maps = new HashMap();
        maps.put("controller", "couseVideo");
        maps.put("action", "getVideoList");
        maps.put("id", courseId);
        maps.put("page", pageno + "");
        maps.put("pageSize", pageSize + "");
        maps.put("sort", sort);
        getJsonUtil().PostJson(getActivity(), maps);
    }

    @Override
    protected void Response(String state, String message, String url, Object object) {
        // Only the list endpoint is handled; replies for any other URL are ignored.
        switch (url) {
            case LIST_URL:
                if ("200".equals(state)) {
                    HashMap<String, Object> hashMap = (HashMap<String, Object>) object;
                    // Header fields are concatenated as strings, so a missing key shows as "null",
                    // for example "null·null".
                    tv_grade_and_subject.setText(hashMap.get("grade") + "·" + hashMap.get("subject"));
                    tv_lesson_nums.setText("共" + hashMap.get("courseNums") + "节课");
                    // Stored as strings through concatenation so later checks can compare with "0"
                    // and "1". An Integer 0 becomes "0".
                    listMap.put("is_free", hashMap.get("is_free") + "");
                    listMap.put("isBuy", hashMap.get("isBuy") + "");

                    // The value is parsed from its string form, so a missing or non-numeric "step"
                    // throws NumberFormatException. Positive values are shifted down by one: 3
                    // becomes index 2, while 0 stays 0.
                    int step = Integer.parseInt(hashMap.get("step") + "");
                    if (step > 0) {
                        step = step - 1;
                    }
                    step_position = step;

                    List<HashMap<String, Object>> dataLists = (ArrayList<HashMap<String, Object>>) hashMap.get("videoList");
                    if (dataLists != null && dataLists.size() > 0) {
                        if (isRefresh) {
                            isRefresh = false;
                            dataList.clear();
                            dataList.addAll(dataLists);
                            courseCatalogFragmentAdapter.notifyDataSetChanged();
                            xRecyclerView.refreshComplete();
                        } else if (isLoadMore) {
                            isLoadMore = false;
                            dataList.addAll(dataLists);
                            courseCatalogFragmentAdapter.notifyDataSetChanged();
                            xRecyclerView.loadMoreComplete();
                            tv_status.setText("加载完毕");
                        } else {
                            dataList.addAll(dataLists);
                            courseCatalogFragmentAdapter.notifyDataSetChanged();
                        }
                        // Runs after every merge, so newly added rows get isSelected=false while
                        // rows already marked keep their flag.
                        initDataListIsSelected();
                    } else {
                        if (isRefresh) {
                            isRefresh = false;
                            dataList.clear();
                            courseCatalogFragmentAdapter.notifyDataSetChanged();
                            xRecyclerView.refreshComplete();
                            tv_status.setText("我是有底线的");
                        } else if (isLoadMore) {
                            isLoadMore = false;
                            // Undoes the increment from onLoadMore so pageno still names the last
                            // page that returned data. Example: page 1 loaded, load more asks for
                            // page 2, the reply is empty, and pageno goes back to 1. setNoMore
                            // then stops further load-more calls.
                            pageno--;
                            xRecyclerView.loadMoreComplete();
                            xRecyclerView.setNoMore(true);
                            tv_status.setText("我是有底线的");
                        } else {
                            tv_status.setText("我是有底线的");
                            courseCatalogFragmentAdapter.notifyDataSetChanged();
                        }
                    }

                    // Built on every successful reply, but only handed over under the page-1,
                    // first-time condition below.
                    Map<String, Object> videoMap = new HashMap<>();
                    videoMap.put("is_free", hashMap.get("is_free") + "");
                    videoMap.put("isBuy", hashMap.get("isBuy") + "");
                    videoMap.put("preferentialPrice", hashMap.get("preferentialPrice") + "");
                    videoMap.put("videoList", dataList);
                    if (getActivity() != null) {
                        if (pageno == 1) {
                            // isFirstResponse goes from -1 to 0 here. Later refreshes and sort
                            // toggles then update only this list, not the activity's video data.
                            // The activity receives the adjusted step index.
                            if (isFirstResponse == -1) {
                                isFirstResponse = 0;
                                ((ExcellentCourseDetailActivity) getActivity()).setNetVideoListData(videoMap, step);
                            }
                        }
                    }
                } else {
                    // Failed refresh empties the list. Failed load more rolls back pageno and
                    // stops further loading; state "4002" shows the message only in the footer,
                    // while other states also toast it.
                    if (isRefresh) {
                        dataList.clear();
                        isRefresh = false;
                        courseCatalogFragmentAdapter.notifyDataSetChanged();
                        xRecyclerView.refreshComplete();
                        ToastUtil.show(getActivity(), message, Toast.LENGTH_SHORT);
                    } else if (isLoadMore) {
                        isLoadMore = false;
                        pageno--;
                        xRecyclerView.loadMoreComplete();
                        if ("4002".equals(state)) {
                            tv_status.setText(message);
                            xRecyclerView.setNoMore(true);
                        } else {
                            tv_status.setText(message);
                            xRecyclerView.setNoMore(true);
                            ToastUtil.show(getActivity(), message, Toast.LENGTH_SHORT);
                        }

                    } else {
                        ToastUtil.show(getActivity(), message, Toast.LENGTH_SHORT);
                    }
                }
                // Runs after both success and failure of the list reply. A sort click therefore
                // stays disabled until the reply arrives plus two seconds, which keeps requests
                // with the other order from overlapping.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_sort.setEnabled(true);
                    }
                }, 2000);
                break;
        }
    }

    /**
     * Adds isSelected=false to rows that lack the key and leaves existing values alone. Because
     * rows are the same map objects, set(i, map) stores the same map back.
     */
    private void initDataListIsSelected() {
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                HashMap<String, Object> map = dataList.get(i);
                Object isSelected = map.get("isSelected");
                if (isSelected == null) {
                    map.put("isSelected", false);
                    dataList.set(i, map);
                }
            }
        }
    }

    @Override
    protected void initViewsAndEvents(View view) {
        // The fragment must be created with an argument bundle, since getArguments() returns null
        // when none was set and this line would then throw.
        courseId = getArguments().getString("courseId");
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        xRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the same list and map instances that Response mutates, so no data is
        // copied into it.
        courseCatalogFragmentAdapter = new CourseCatalogFragmentAdapter(getActivity(), dataList, listMap);
        xRecyclerView.setAdapter(courseCatalogFragmentAdapter);

        // The catalog header is added before the empty spacer header. initHeadView binds its views
        // first, because Response writes to them.
        View heard = LayoutInflater.from(getActivity()).inflate(R.layout.layout_course_catalog_head, null);
        View empty_head = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        initHeadView(heard);
        xRecyclerView.addHeaderView(heard);
        xRecyclerView.addHeaderView(empty_head);

        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(22);
        // Each callback sets its mode flag and page before PostList. Refresh restarts at page 1,
        // while load more moves to the next page and rolls back on an empty or failed reply.
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                pageno = 1;
                PostList();
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                tv_status.setText("正在加载...");
                pageno++;
                PostList();
            }
        });
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        footer.setLayoutParams(layoutParams);
        xRecyclerView.setFootView(footer);
        // Looked up here because onLoadMore and Response write loading and end-of-list texts into
        // this footer view.
        tv_status = footer.findViewById(R.id.tv_status);
        tv_status.setText("");
        tv_status.setBackgroundColor(getResources().getColor(R.color.white));
        tv_status.setTextColor(getResources().getColor(R.color.grayone));

        courseCatalogFragmentAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // Rows of type "1" or "2" always play. Type "0" plays when is_free is "0".
                // Otherwise isBuy "0" shows the purchase tip and isBuy "1" plays. Any other
                // combination does nothing.
                HashMap<String, Object> map = dataList.get(position);
                String type = map.get("type") + "";
                String is_free = String.valueOf(listMap.get("is_free"));
                String isBuy = String.valueOf(listMap.get("isBuy"));
                if ("0".equals(type)) {
                    if ("0".equals(is_free)) {
                        if (getActivity() != null) {
                            ((ExcellentCourseDetailActivity) getActivity()).changeItemClickVideo(dataList, position);
                        }
                    } else {
                        if ("0".equals(isBuy)) {
                            showBuyTipsDialog();
                            // Schedules an automatic close after 3000 ms. The dialog's dismiss
                            // listener removes this callback if the user closes it sooner.
                            mHandler.postDelayed(mRunnable, 3 * 1000);
                        } else if ("1".equals(isBuy)) {
                            if (getActivity() != null) {
                                ((ExcellentCourseDetailActivity) getActivity()).changeItemClickVideo(dataList, position);
                            }
                        }
                    }
                } else if ("1".equals(type)) {
                    if (getActivity() != null) {
                        ((ExcellentCourseDetailActivity) getActivity()).changeItemClickVideo(dataList, position);
                    }
                } else if ("2".equals(type)) {
                    if (getActivity() != null) {
                        ((ExcellentCourseDetailActivity) getActivity()).changeItemClickVideo(dataList, position);
                    }
                }
            }
        });

    }

    private int step_position;

    /**
     * Marks only the given row as selected and clears every other row, then redraws. Example with
     * 5 rows and position 2: row 2 becomes true, rows 0, 1, 3 and 4 false. A position outside the
     * list leaves no row selected.
     */
    public void changeItemBgData(int position) {
        selectPosition = position;
        for (int i = 0; i < dataList.size(); i++) {
            HashMap<String, Object> map = dataList.get(i);
            if (position == i) {
                map.put("isSelected", true);
            } else {
                map.put("isSelected", false);
            }
            dataList.set(i, map);
        }
        courseCatalogFragmentAdapter.notifyDataSetChanged();
    }

    /**
     * Holds the most recent purchase tip; each showBuyTipsDialog call replaces it with a new
     * dialog.
     */
    private Dialog tipsDialog;
    private Handler mHandler = new Handler();
    /**
     * Closes the tip only if it is still showing, so it does nothing when the user already closed
     * it.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (tipsDialog != null) {
                if (tipsDialog.isShowing()) {
                    tipsDialog.dismiss();
                }
            }
        }
    };

    /**
     * Builds a fresh dialog on every call, with a close icon and fixed purchase text. It is
     * cancelable, so back or an outside tap also dismisses it.
     */
    private void showBuyTipsDialog() {
        tipsDialog = new Dialog(getActivity(), R.style.mDialog);
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.credit_not_enough_dialog, null);
        ImageView iv_cancel = layout.findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipsDialog != null) {
                    tipsDialog.dismiss();
                }
            }
        });
        TextView tv_instroction = layout.findViewById(R.id.tv_instroction);
        tv_instroction.setText("购买该课程后才能观看!");
        tipsDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tipsDialog.setCancelable(true);
        tipsDialog.show();
        // The listener is attached after show(). Any dismissal path cancels the pending
        // auto-close.
        tipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mHandler.removeCallbacks(mRunnable);
            }
        });
    }

    private void initHeadView(View head) {
        tv_grade_and_subject = head.findViewById(R.id.tv_grade_and_subject);
        tv_lesson_nums = head.findViewById(R.id.tv_lesson_nums);
        ll_sort = head.findViewById(R.id.ll_sort);
        iv_sort = head.findViewById(R.id.iv_sort);
        ll_head = head.findViewById(R.id.ll_head);
        ll_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until Response re-enables it two seconds after the reply, so repeated
                // taps cannot start overlapping refreshes.
                ll_sort.setEnabled(false);
                if (isSort) {
                    isSort = false;
                    sort = "desc";
                    // sort is set before refresh(), which runs the refresh callback, so the new
                    // request carries the new order and replaces the list from page 1.
                    xRecyclerView.refresh();
                    GlideUtil.loadLocalImageView(getActivity(), R.mipmap.icon_blue_sort_down, iv_sort);
                } else {
                    isSort = true;
                    sort = "asc";
                    xRecyclerView.refresh();
                    GlideUtil.loadLocalImageView(getActivity(), R.mipmap.icon_blue_sort_up, iv_sort);

                }
            }
        });
    }

    /**
     * Stays -1 until the first page-1 success has been passed to the activity, then becomes 0.
     */
    private int isFirstResponse = -1;
    /**
     * Last position given to changeItemBgData, or -1 before any call.
     */
    private int selectPosition = -1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_course_catalog;
    }
}
