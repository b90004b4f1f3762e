/*
 * Shows one group's posts of type "1" in a list with pull-to-refresh and load-more, asking the
 * server for ten posts per page. onLazyLoad sends the first request. The loading listener set up
 * in initRecyclerView sets isRefresh or isLoadMore and moves pageno before calling PostList.
 * Response then reads those flags to decide whether to append to, replace or clear mDataList, the
 * list the adapter also holds. Response also undoes the page step when a load-more fails or comes
 * back empty, and writes status text into the footer. Tapping a post opens the detail screen only
 * when groupStatus is "2".
 */
package com.brabevel.ywl.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.CommunityPostDetailActivity;
import com.brabevel.ywl.adapter.DongtaiAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lint's fragment check is suppressed because the group's constructor takes the group id, and that
 * id is sent with every list request. The empty constructor is for the system's rebuild, which takes
 * the id back from the saved state.
 */
@SuppressLint("ValidFragment")
public class GroupAllPostFragment extends BaseFragment {

    /**
     * Created in initRecyclerView over mDataList. Every change Response makes to mDataList is
     * followed by notifyDataSetChanged on this adapter, except where the list is left untouched.
     */
    private DongtaiAdapter dongtaiAdapter;
    /**
     * The adapter is given this same list object, so it is changed in place with clear and addAll
     * and never reassigned. A new list here would leave the adapter showing the old one.
     */
    private List<HashMap<String, Object>> mDataList = new ArrayList<>();
    /**
     * Set by onLoadMore and cleared in Response, so Response knows the reply belongs to a
     * load-more. When both flags are false, the reply is the first lazy load and its rows are just
     * appended.
     */
    private boolean isLoadMore;
    /**
     * Set by onRefresh and cleared in Response, so Response knows to replace the rows rather than
     * append them.
     */
    private boolean isRefresh;
    /**
     * Status line inside the custom footer. It is assigned only in initRecyclerView, and every
     * branch of Response writes to it.
     */
    private TextView tv_status;
    /**
     * Sent as the "type" value of each request. The value "1" here is what sets this list apart
     * from GroupJinghuaPostFragment, which sends "2".
     */
    private String PostType = "1";
    /**
     * Response acts only when its method argument equals this string. Any other method matches no
     * case and is ignored.
     */
    private static final String POST_URL = "https://www.brabevel800.com/api/data/posts/flists";

    /**
     * Group id sent with every request. It is set by the constructor or restored in onCreate.
     */
    private String id;
    /**
     * Read only by the item click handler. It is set through setJoinGroupStatus or restored from
     * the saved state, and stays null until one of those happens.
     */
    private String groupStatus;

    public GroupAllPostFragment(String id) {
        this.id = id;
    }

    public GroupAllPostFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id == null check keeps an id passed to the constructor from being overwritten. Only
        // an instance made through the empty constructor during a rebuild takes id and groupStatus
        // from the bundle.
        if (savedInstanceState != null && id == null) {
            id = savedInstanceState.getString("id");
            groupStatus = savedInstanceState.getString("groupStatus");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putString("id", id);
        outState.putString("groupStatus", groupStatus);
    }

    /**
     * Page number of the next or current request. It starts at 1, is reset to 1 by refresh and is
     * raised before a load-more. Response lowers it again when that load-more brings no rows.
     */
    private int pageno = 1;

    /**
     * Assigned by GroupAllPostFragment_ViewBinding and set to null by its unbind.
     */
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_group_all_post;
    }

    @Override
    public void onLazyLoad() {
        // Neither flag is set here, so Response appends the rows of this first reply to mDataList.
        PostList();

    }


    private void PostList() {
        // Uses a raw Map, so the values can mix types. The page is put as an int, while pageSize
        // is the string "10".
        Map params = new HashMap();
        params.put("controller", "posts");
        params.put("action", "flists");
        params.put("id", id);
        params.put("type", PostType);
        params.put("page", pageno);
        params.put("pageSize", "10");
        // The reply comes back through Response. The flags and pageno must already be set before
        // this call so Response can read them.
        getJsonUtil().PostJson(getActivity(), params);
    }

    @Override
    protected void Response(String status, String msg, String method, Object data) {


        // A switch on a String compares with equals, so a null method would throw
        // NullPointerException here.
        switch (method) {
            case POST_URL: {
                // "200" is the outer result. Only then is data cast and read. Any other value
                // falls to the last branch, which shows msg.
                if ("200".equals(status)) {
                    HashMap<String, Object> mcod = (HashMap<String, Object>) data;
                    // Concatenating with "" turns a missing status into the text "null" instead of
                    // throwing. Such a reply then goes to the non-"0" branch.
                    String addresssta = "" + mcod.get("status");


                    // A missing "data" entry gives null, which the size check below treats the
                    // same as an empty page.
                    ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) mcod.get("data");

                    if ("0".equals(addresssta)) {


                        if (list != null && list.size() > 0) {

                            // A load-more with rows appends after the existing rows and keeps the
                            // pageno step made in onLoadMore.
                            if (isLoadMore) {
                                xRecyclerView.loadMoreComplete();
                                isLoadMore = false;
                                mDataList.addAll(list);
                                tv_status.setText("加载完毕");

                            } else if (isRefresh) {
                                // A refresh with rows drops the old rows first, so the list then
                                // holds page 1 only.
                                xRecyclerView.refreshComplete();
                                isRefresh = false;
                                mDataList.clear();
                                mDataList.addAll(list);
                            } else {
                                // First lazy load: there is nothing to complete on the view, so
                                // the rows are only appended.
                                mDataList.addAll(list);
                            }
                            dongtaiAdapter.notifyDataSetChanged();
                        } else {
                            // An empty load-more undoes the step. For example, if page 3 comes
                            // back empty, pageno goes from 3 back to 2. setNoMore then stops
                            // further load-more attempts.
                            if (isLoadMore) {
                                isLoadMore = false;
                                pageno--;
                                xRecyclerView.loadMoreComplete();
                                tv_status.setText("我是有底线的");
                                xRecyclerView.setNoMore(true);
                            } else if (isRefresh) {
                                isRefresh = false;
                                // An empty refresh clears the old rows so none are left over, and
                                // shows the server's msg in the footer.
                                mDataList.clear();
                                xRecyclerView.refreshComplete();
                                tv_status.setText(mcod.get("msg") + "");
                            } else {
                                tv_status.setText(mcod.get("msg") + "");
                            }
                            dongtaiAdapter.notifyDataSetChanged();

                        }
                    } else {
                        // Inner status other than "0": the same page rollback and no-more as an
                        // empty load-more, but the footer shows the server's msg.
                        if (isLoadMore) {
                            isLoadMore = false;
                            pageno--;
                            xRecyclerView.loadMoreComplete();
                            tv_status.setText(mcod.get("msg") + "");
                            xRecyclerView.setNoMore(true);
                        } else if (isRefresh) {
                            mDataList.clear();
                            isRefresh = false;
                            xRecyclerView.refreshComplete();
                            tv_status.setText(mcod.get("msg") + "");
                        } else {
                            tv_status.setText(mcod.get("msg") + "");
                        }
                        dongtaiAdapter.notifyDataSetChanged();
                    }

                } else {
                    // Outer status other than "200" on a load-more: pageno is rolled back, but
                    // setNoMore is not called and mDataList is unchanged. A later load-more asks
                    // for the same page again.
                    if (isLoadMore) {
                        isLoadMore = false;
                        pageno--;
                        xRecyclerView.loadMoreComplete();
                        tv_status.setText(msg);

                    } else if (isRefresh) {
                        isRefresh = false;
                        // A failed refresh clears the list, so old rows do not stay under the
                        // error text.
                        mDataList.clear();
                        xRecyclerView.refreshComplete();
                        tv_status.setText(msg);
                        dongtaiAdapter.notifyDataSetChanged();
                    } else {
                        tv_status.setText(msg);
                        dongtaiAdapter.notifyDataSetChanged();
                    }

                }
            }
        }

    }


    @Override
    protected void initViewsAndEvents(View rootView) {

        initRecyclerView();


    }

    private void initRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager
                (getActivity());
        xRecyclerView.setLayoutManager(layoutManager);
        // The adapter holds mDataList itself, which is why Response only changes that list in
        // place.
        dongtaiAdapter = new DongtaiAdapter(getActivity(), mDataList);
        xRecyclerView.setAdapter(dongtaiAdapter);
        // Two blank headers are inflated from the same layout. With a null parent, any layout
        // params on the layout's root are not applied.
        final View emptyHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        View emptyHeadView2 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
        xRecyclerView.addHeaderView(emptyHeadView);
        xRecyclerView.addHeaderView(emptyHeadView2);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        // Each gesture sets its flag and moves pageno before PostList, which is the order Response
        // depends on.
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // Refresh always asks for page 1, whatever earlier load-mores did to pageno.
                pageno = 1;
                PostList();


            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // Raised before the request so the request asks for the next page. For example, 1
                // becomes 2. Response lowers it again if that page fails or is empty.
                pageno++;

                PostList();
                tv_status.setText("正在加载...");

            }
        });
        // Footer that holds tv_status. It fills the list's width and is centred.
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        footView.setLayoutParams(layoutParams);
        tv_status = footView.findViewById(R.id.tv_status);
        tv_status.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        // Hands the custom footer to the list, so tv_status sits in the list's footer area.
        xRecyclerView.setFootView(footView);

        xRecyclerView.loadMoreComplete();

        dongtaiAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View item, int postion) {
                // A null groupStatus ignores the tap.
                if (groupStatus != null) {


                    // "0" and "1" show the same toast. Only "2" opens the post, and any other
                    // value does nothing.
                    if ("0".equals(groupStatus)) {
                        ToastUtil.show(getActivity(), "请先加群", Toast.LENGTH_SHORT);
                    } else if ("1".equals(groupStatus)) {
                        ToastUtil.show(getActivity(), "请先加群", Toast.LENGTH_SHORT);
                    } else if ("2".equals(groupStatus)) {
                        // The tap position indexes mDataList directly. The post id is turned into
                        // text with "" +, so a missing id is passed on as "null".
                        HashMap<String, Object> stringObjectHashMap = mDataList.get(postion);
                        Intent intent = new Intent(getActivity(), CommunityPostDetailActivity.class);
                        intent.putExtra("id", stringObjectHashMap.get("id") + "");
                        startActivity(intent);

                    }

                }
            }

        });


    }

    /**
     * Only changes the value that later taps check. The list is not reloaded.
     */
    public void setJoinGroupStatus(String mGroupStatus) {

        groupStatus = mGroupStatus;

    }
}
