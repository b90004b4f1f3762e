/*
 * Shows a screen of downloadable resources, filtered by a category tree of up to five levels, and
 * downloads and unpacks the chosen archive. PostTypeList fetches the tree; Response fills
 * mTypeList and starts a cascade from initFirstTypeList down through initFifthTypeList. Each level
 * picks its first child by default, and the deepest shown level sets selectedId and calls PostList
 * to load the paged list. A tap on a row's download icon goes through DownloadFile and the handler
 * to an OkDownload task. That task's ListDownloadListener refreshes the tapped row and, on finish,
 * unpacks the zip on a background thread through solveZipFile.
 */
package com.brabevel.ywl.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.OnlineHearingTypeAdapter;
import com.brabevel.ywl.adapter.SourceDownloadFragmentAdapter;
import com.brabevel.ywl.inter.DownloadIconClickListener;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.NetWorkUtils;
import com.brabevel.ywl.util.PermissionUtil;
import com.brabevel.ywl.util.ToastUtil;
import com.brabevel.ywl.view.BaseDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

/**
 * (资源下载)
 */

public class SourceDownloadActivity extends BaseActivity {
    /**
     * Response compares the url it receives against these two constants to tell a list page reply
     * from a category tree reply.
     */
    private static final String DATA_URL = "https://www.brabevel800.com/api/data/source/index";//(资源下载列表)
    private static final String TYPE_URL = "https://www.brabevel800.com/api/data/source/allcate";//(全部分类)
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    /**
     * Holds one ArrayList per category level, in order: index 0 is the top level and index k is
     * level k+1. Each entry below the top is linked to its parent by a "pid" that equals the
     * parent's "cate_id". Only the TYPE_URL branch of Response fills it, by appending.
     */
    private List mTypeList = new ArrayList();

    /**
     * Each of these five lists holds the children of the item currently selected one level up. The
     * adapters are built once over these same list objects, so they are cleared and refilled in
     * place; giving a field a new list would leave its adapter showing the old one.
     */
    private List<HashMap<String, Object>> firstList = new ArrayList<HashMap<String, Object>>();//第一类的列表数据
    private List<HashMap<String, Object>> secondList = new ArrayList<HashMap<String, Object>>();//第二类的列表数据
    private List<HashMap<String, Object>> threedList = new ArrayList<HashMap<String, Object>>();//第三类的列表数据
    private List<HashMap<String, Object>> fourthList = new ArrayList<HashMap<String, Object>>();//第四类的列表数据
    private List<HashMap<String, Object>> fifthList = new ArrayList<HashMap<String, Object>>();//第五类的列表数据
    private List<HashMap<String, Object>> mDataList = new ArrayList<HashMap<String, Object>>();//列表数据
    LinearLayout ll_type, ll_leixing, ll_tushu, ll_xueke, ll_banben, ll_nianji;  //综合分类，类型，图书类型，学科，版本，年级
    RecyclerView recyclerView_leixing, recyclerView_tushu, recyclerView_xueke, recyclerView_banben, recyclerView_nianji;
    private OnlineHearingTypeAdapter onlineHearingTypeAdapter_leixing, onlineHearingTypeAdapter_tushu, onlineHearingTypeAdapter_xueke, onlineHearingTypeAdapter_banben, onlineHearingTypeAdapter_nianji;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    private SourceDownloadFragmentAdapter sourceDownloadFragmentAdapter;
    /**
     * True only between onLoadMore and the next DATA_URL reply. PostList reads it to decide
     * whether to keep pageno or reset it to 1, and Response reads it to decide between appending
     * and replacing.
     */
    private boolean isLoadMore;
    private boolean isRefresh;
    private TextView tv_status;
    /**
     * A page number starting at 1. onLoadMore raises it before requesting, and Response lowers it
     * again when that page fails or comes back empty, so the next load-more asks for the same
     * page.
     */
    private int pageno = 1;
    private String selectedId;//传递给接口的参数，被选中项的Id
    /**
     * The view holder of the row whose download icon was tapped last. The handler passes it to the
     * new ListDownloadListener, so progress is drawn on that row.
     */
    private SourceDownloadFragmentAdapter.MyViewHolder holder;
    /**
     * DOWN_LOAD_URL and chName are written by DownloadFile and read later by the handler when its
     * message runs. A second DownloadFile call before then overwrites them.
     */
    private String DOWN_LOAD_URL;
    private String chName;
    private String id;
    private String title;
    private final int writePermissionCode = 1001;//写SD卡权限的请求码
    private int clickPosition;//需要下载的View的点击位置
    /**
     * Starts true so that the first onResume skips a refresh that initRecyclerView has already
     * done.
     */
    private boolean isFristshow = true;

    @Override
    protected void Response(String code, String msg, String url, Object data) {
        switch (url) {
            case TYPE_URL:
                dismissLoadingDialog();
                if ("200".equals(code)) {
                    HashMap mHashMap = (HashMap) data;
                    String status = mHashMap.get("status") + "";
                    if (!"0".equals(status)) {
                        ToastUtil.show(this, mHashMap.get("msg") + "", Toast.LENGTH_SHORT);
                        break;
                    }
                    // "data" is expected to be a list of per-level lists. addAll appends them, so
                    // calling this branch twice would repeat the levels.
                    ArrayList arrayList = (ArrayList) mHashMap.get("data");
                    if (arrayList != null) {
                        mTypeList.addAll(arrayList);
                        initFirstTypeList();
                    }

                } else {
                    ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                }
                break;
            case DATA_URL:
                if ("200".equals(code)) {
                    HashMap datahashMap = (HashMap) data;
                    String status = datahashMap.get("status") + "";
                    ArrayList dataarrayList = (ArrayList) datahashMap.get("data");
                    // A non-zero status is handled like an empty page. During load-more, the page
                    // increment is undone and no more pages are offered. Otherwise, the list is
                    // cleared and the server message goes to the footer.
                    if (!"0".equals(status)) {
                        if (isLoadMore) {
                            isLoadMore = false;
                            pageno--;
                            xRecyclerView.loadMoreComplete();
                            tv_status.setText(datahashMap.get("msg") + "");
                            xRecyclerView.setNoMore(true);
                        } else {
                            mDataList.clear();
                            tv_status.setText(datahashMap.get("msg") + "");
                            sourceDownloadFragmentAdapter.notifyDataSetChanged();
                        }
                        return;
                    }

                    // On a non-empty page, load-more appends it to the rows already shown; a fresh
                    // query (a category change) replaces all rows.
                    if (dataarrayList != null && dataarrayList.size() > 0) {
                        if (isLoadMore) {
                            xRecyclerView.loadMoreComplete();
                            isLoadMore = false;
                            mDataList.addAll(dataarrayList);
                            tv_status.setText("加载完毕");
                        } else {
                            mDataList.clear();
                            mDataList.addAll(dataarrayList);
                        }
                        sourceDownloadFragmentAdapter.notifyDataSetChanged();
                    } else {
                        if (isLoadMore) {
                            isLoadMore = false;
                            pageno--;
                            xRecyclerView.loadMoreComplete();
                            tv_status.setText(datahashMap.get("msg") + "");
                            xRecyclerView.setNoMore(true);
                        } else {
                            mDataList.clear();
                            tv_status.setText(datahashMap.get("msg") + "");
                        }
                        sourceDownloadFragmentAdapter.notifyDataSetChanged();
                    }

                } else {
                    // On a transport failure during load-more, only the page counter and the
                    // footer are reset, and the rows already shown stay as they are. On a fresh
                    // query, a toast also appears.
                    if (isLoadMore) {
                        isLoadMore = false;
                        pageno--;
                        xRecyclerView.loadMoreComplete();
                        tv_status.setText(msg);
                    } else {
                        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                        tv_status.setText(msg + "");
                        sourceDownloadFragmentAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    //加载一级分类列表
    private void initFirstTypeList() {
        // With no category data, the whole filter header is hidden and no list request is made
        // from here.
        if ((mTypeList == null) || (mTypeList.size() == 0)) {
            if (ll_type.getVisibility() == View.VISIBLE) {
                ll_type.setVisibility(View.GONE);
            }
            return;
        }
        ArrayList OneTypeList = (ArrayList) mTypeList.get(0);
        if ((OneTypeList == null) || (OneTypeList.size() == 0)) {
            if (ll_type.getVisibility() == View.VISIBLE) {
                ll_type.setVisibility(View.GONE);
            }
            return;
        }

        // Any running animation on the filter rows is stopped before their visibility is changed.
        ll_type.clearAnimation();
        ll_leixing.clearAnimation();
        ll_tushu.clearAnimation();
        ll_xueke.clearAnimation();
        ll_banben.clearAnimation();
        ll_nianji.clearAnimation();

        //显示类型
        firstList.clear();
        firstList.addAll(OneTypeList);
        ll_type.setVisibility(View.VISIBLE);
        ll_leixing.setVisibility(View.VISIBLE);

        //得到数据，让适配器更新
        if (onlineHearingTypeAdapter_leixing == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recyclerView_leixing.setLayoutManager(layoutManager);
            onlineHearingTypeAdapter_leixing = new OnlineHearingTypeAdapter(this, firstList);
            recyclerView_leixing.setAdapter(onlineHearingTypeAdapter_leixing);
            onlineHearingTypeAdapter_leixing.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
                @Override
                public void OnItemClick(View view, int position) {
                    // A tap marks the item selected, then rebuilds every level below it from this
                    // item.
                    onlineHearingTypeAdapter_leixing.changeState(position);
                    initSecondTypeList(position);
                }
            });
            //默认选中第一项
            onlineHearingTypeAdapter_leixing.changeState(0);
            initSecondTypeList(0);
        } else {
            onlineHearingTypeAdapter_leixing.notifyDataSetChanged();
        }
    }

    //加载二级分类列表
    private void initSecondTypeList(final int position) {
        if (mTypeList.size() < 2) {
            //隐藏二类
            if (ll_tushu.getVisibility() == View.VISIBLE) {
                ll_tushu.setVisibility(View.GONE);
            }
            selectedId = firstList.get(position).get("cate_id") + "";
            PostList();
            return;
        }
        ArrayList TwoTypeList = (ArrayList) mTypeList.get(1);
        if (TwoTypeList == null || TwoTypeList.size() == 0) {
            //隐藏二、三、四、五类
            if (ll_tushu.getVisibility() == View.VISIBLE) {
                ll_tushu.setVisibility(View.GONE);
            }
            if (ll_xueke.getVisibility() == View.VISIBLE) {
                ll_xueke.setVisibility(View.GONE);
            }
            if (ll_banben.getVisibility() == View.VISIBLE) {
                ll_banben.setVisibility(View.GONE);
            }
            if (ll_nianji.getVisibility() == View.VISIBLE) {
                ll_nianji.setVisibility(View.GONE);
            }
            selectedId = firstList.get(position).get("cate_id") + "";
            PostList();
            return;
        }

        secondList.clear();

        // Both sides go through + "", so a child matches only when its "pid" text equals the
        // parent's "cate_id" text exactly. For example, with parent cate_id "7", only entries
        // whose pid is "7" are kept.
        String id = firstList.get(position).get("cate_id") + "";
        for (int i = 0; i < TwoTypeList.size(); i++) {
            HashMap item = (HashMap) TwoTypeList.get(i);
            String pid = item.get("pid") + "";
            if (id != null && id.equals(pid)) {
                secondList.add(item);
            }
        }
        // When the selected parent has no children at this level, the parent itself becomes the
        // query filter, and all deeper rows are hidden.
        if (secondList != null && secondList.size() > 0) {
            if (ll_tushu.getVisibility() == View.GONE) {
                ll_tushu.setVisibility(View.VISIBLE);
            }

            if (onlineHearingTypeAdapter_tushu == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                recyclerView_tushu.setLayoutManager(layoutManager);
                onlineHearingTypeAdapter_tushu = new OnlineHearingTypeAdapter(this, secondList);
                recyclerView_tushu.setAdapter(onlineHearingTypeAdapter_tushu);
                onlineHearingTypeAdapter_tushu.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
                    @Override
                    public void OnItemClick(View view, int position) {
                        onlineHearingTypeAdapter_tushu.changeState(position);
                        initThreedTypeList(position);
                    }
                });
            } else {
                // The adapter already exists and its list was refilled in place, so it is redrawn
                // and scrolled back to the start for the new set of children.
                onlineHearingTypeAdapter_tushu.notifyDataSetChanged();
                recyclerView_tushu.smoothScrollToPosition(0);
            }
            //默认选中第一项
            onlineHearingTypeAdapter_tushu.changeState(0);
            initThreedTypeList(0);

        } else {
            //隐藏二、三、四、五类
            if (ll_tushu.getVisibility() == View.VISIBLE) {
                ll_tushu.setVisibility(View.GONE);
            }
            if (ll_xueke.getVisibility() == View.VISIBLE) {
                ll_xueke.setVisibility(View.GONE);
            }
            if (ll_banben.getVisibility() == View.VISIBLE) {
                ll_banben.setVisibility(View.GONE);
            }
            if (ll_nianji.getVisibility() == View.VISIBLE) {
                ll_nianji.setVisibility(View.GONE);
            }
            selectedId = firstList.get(position).get("cate_id") + "";
            PostList();
        }
    }

    //加载三级分类列表
    private void initThreedTypeList(final int position) {

        if (mTypeList.size() < 3) {
            //隐藏三类
            if (ll_xueke.getVisibility() == View.VISIBLE) {
                ll_xueke.setVisibility(View.GONE);
            }
            selectedId = secondList.get(position).get("cate_id") + "";
            PostList();
            return;
        }
        ArrayList ThreedTypeList = (ArrayList) mTypeList.get(2);
        if (ThreedTypeList == null || ThreedTypeList.size() == 0) {
            //隐藏三、四、五类
            if (ll_xueke.getVisibility() == View.VISIBLE) {
                ll_xueke.setVisibility(View.GONE);
            }
            if (ll_banben.getVisibility() == View.VISIBLE) {
                ll_banben.setVisibility(View.GONE);
            }
            if (ll_nianji.getVisibility() == View.VISIBLE) {
                ll_nianji.setVisibility(View.GONE);
            }
            selectedId = secondList.get(position).get("cate_id") + "";
            PostList();
            return;
        }

        threedList.clear();

        String id = secondList.get(position).get("cate_id") + "";
        for (int i = 0; i < ThreedTypeList.size(); i++) {
            HashMap item = (HashMap) ThreedTypeList.get(i);
            String pid = item.get("pid") + "";
            if (id != null && id.equals(pid)) {
                threedList.add(item);
            }
        }

        if (threedList != null && threedList.size() > 0) {
            if (ll_xueke.getVisibility() == View.GONE) {
                ll_xueke.setVisibility(View.VISIBLE);
            }

            if (onlineHearingTypeAdapter_xueke == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                recyclerView_xueke.setLayoutManager(layoutManager);
                onlineHearingTypeAdapter_xueke = new OnlineHearingTypeAdapter(this, threedList);
                recyclerView_xueke.setAdapter(onlineHearingTypeAdapter_xueke);
                onlineHearingTypeAdapter_xueke.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
                    @Override
                    public void OnItemClick(View view, int position) {
                        onlineHearingTypeAdapter_xueke.changeState(position);
                        initFourthTypeList(position);
                    }
                });
            } else {
                onlineHearingTypeAdapter_xueke.notifyDataSetChanged();
                recyclerView_xueke.smoothScrollToPosition(0);
            }
            //默认选中第一项
            onlineHearingTypeAdapter_xueke.changeState(0);
            initFourthTypeList(0);
        } else {
            //隐藏三、四、五类
            if (ll_xueke.getVisibility() == View.VISIBLE) {
                ll_xueke.setVisibility(View.GONE);
            }
            if (ll_banben.getVisibility() == View.VISIBLE) {
                ll_banben.setVisibility(View.GONE);
            }
            if (ll_nianji.getVisibility() == View.VISIBLE) {
                ll_nianji.setVisibility(View.GONE);
            }
            selectedId = secondList.get(position).get("cate_id") + "";
            PostList();
        }

    }

    //加载四级分类列表
    private void initFourthTypeList(final int position) {

        if (mTypeList.size() < 4) {
            //隐藏四类
            if (ll_banben.getVisibility() == View.VISIBLE) {
                ll_banben.setVisibility(View.GONE);
            }
            selectedId = threedList.get(position).get("cate_id") + "";
            PostList();
            return;
        }

        ArrayList FourthTypeList = (ArrayList) mTypeList.get(3);
        if (FourthTypeList == null || FourthTypeList.size() == 0) {
            //隐藏四、五类
            if (ll_banben.getVisibility() == View.VISIBLE) {
                ll_banben.setVisibility(View.GONE);
            }
            if (ll_nianji.getVisibility() == View.VISIBLE) {
                ll_nianji.setVisibility(View.GONE);
            }
            selectedId = threedList.get(position).get("cate_id") + "";
            PostList();
            return;
        }


        fourthList.clear();

        String id = threedList.get(position).get("cate_id") + "";
        for (int i = 0; i < FourthTypeList.size(); i++) {
            HashMap item = (HashMap) FourthTypeList.get(i);
            String pid = item.get("pid") + "";
            if (id != null && id.equals(pid)) {
                fourthList.add(item);
            }
        }

        if (fourthList != null && fourthList.size() > 0) {
            if (ll_banben.getVisibility() == View.GONE) {
                ll_banben.setVisibility(View.VISIBLE);
            }

            if (onlineHearingTypeAdapter_banben == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                recyclerView_banben.setLayoutManager(layoutManager);
                onlineHearingTypeAdapter_banben = new OnlineHearingTypeAdapter(this, fourthList);
                recyclerView_banben.setAdapter(onlineHearingTypeAdapter_banben);
                onlineHearingTypeAdapter_banben.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
                    @Override
                    public void OnItemClick(View view, int position) {
                        onlineHearingTypeAdapter_banben.changeState(position);
                        initFifthTypeList(position);
                    }
                });
            } else {
                onlineHearingTypeAdapter_banben.notifyDataSetChanged();
                recyclerView_banben.smoothScrollToPosition(0);
            }
            //默认选中第一项
            onlineHearingTypeAdapter_banben.changeState(0);
            initFifthTypeList(0);
        } else {
            //隐藏四、五类
            if (ll_banben.getVisibility() == View.VISIBLE) {
                ll_banben.setVisibility(View.GONE);
            }
            if (ll_nianji.getVisibility() == View.VISIBLE) {
                ll_nianji.setVisibility(View.GONE);
            }
            selectedId = threedList.get(position).get("cate_id") + "";
            PostList();
        }
    }

    //加载五级分类列表
    private void initFifthTypeList(final int position) {
        if (mTypeList.size() < 5) {
            //隐藏五类
            if (ll_nianji.getVisibility() == View.VISIBLE) {
                ll_nianji.setVisibility(View.GONE);
            }
            selectedId = fourthList.get(position).get("cate_id") + "";
            PostList();
            return;
        }
        ArrayList FifthTypeList = (ArrayList) mTypeList.get(4);
        if (FifthTypeList == null || FifthTypeList.size() == 0) {
            //隐藏五类
            if (ll_nianji.getVisibility() == View.VISIBLE) {
                ll_nianji.setVisibility(View.GONE);
            }
            selectedId = fourthList.get(position).get("cate_id") + "";
            PostList();
            return;
        }

        fifthList.clear();

        String id = fourthList.get(position).get("cate_id") + "";
        for (int i = 0; i < FifthTypeList.size(); i++) {
            HashMap item = (HashMap) FifthTypeList.get(i);
            String pid = item.get("pid") + "";
            if (id != null && id.equals(pid)) {
                fifthList.add(item);
            }
        }

        if (fifthList != null && fifthList.size() > 0) {
            if (ll_nianji.getVisibility() == View.GONE) {
                ll_nianji.setVisibility(View.VISIBLE);
            }

            if (onlineHearingTypeAdapter_nianji == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                recyclerView_nianji.setLayoutManager(layoutManager);
                onlineHearingTypeAdapter_nianji = new OnlineHearingTypeAdapter(this, fifthList);
                recyclerView_nianji.setAdapter(onlineHearingTypeAdapter_nianji);
                onlineHearingTypeAdapter_nianji.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
                    @Override
                    public void OnItemClick(View view, int position) {
                        onlineHearingTypeAdapter_nianji.changeState(position);
                        selectedId = fifthList.get(position).get("cate_id") + "";
                        PostList();
                    }
                });
            } else {
                onlineHearingTypeAdapter_nianji.notifyDataSetChanged();
                recyclerView_nianji.smoothScrollToPosition(0);
            }
            // 默认选中第一项
            onlineHearingTypeAdapter_nianji.changeState(0);
            // fifthList was just checked to be non-empty, so index 0 exists.
            selectedId = fifthList.get(0).get("cate_id") + "";
            PostList();
        } else {
            //隐藏五类
            if (ll_nianji.getVisibility() == View.VISIBLE) {
                ll_nianji.setVisibility(View.GONE);
            }
            selectedId = fourthList.get(position).get("cate_id") + "";
            PostList();
        }
    }

    @Override
    public void beforeInitView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_resource_download);
    }

    @Override
    public void initView() {
        tv_title.setText("资源下载");
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.mipmap.icon_white_download_file);
        initRecyclerView();
        PostTypeList();

    }

    @Override
    public void afterInitView() {

    }

    /**
     * Sets up the result list, its two header views, its footer and the row callbacks.
     */
    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        xRecyclerView.setLayoutManager(mLayoutManager);

        sourceDownloadFragmentAdapter = new SourceDownloadFragmentAdapter(this, mDataList);
        xRecyclerView.setAdapter(sourceDownloadFragmentAdapter);

        // The first header holds the five category rows. initHeaderView looks them up here, before
        // any init*TypeList method can use them.
        View mHeadView = LayoutInflater.from(this).inflate(R.layout.layout_resource_download_head, null);
        initHeaderView(mHeadView);
        View mEmptyHead = LayoutInflater.from(this).inflate(R.layout.layout_empty_head, null);
        xRecyclerView.addHeaderView(mHeadView);
        xRecyclerView.addHeaderView(mEmptyHead);
        // Pull-to-refresh is off, so new data arrives only through category changes and load-more
        // paging.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // isLoadMore is set before PostList so that PostList keeps the increased page
                // number instead of resetting it to 1.
                isLoadMore = true;
                pageno++;
                PostList();
                tv_status.setText("正在加载...");
            }
        });

        View FooterView = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview_footer, null);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.gravity = Gravity.CENTER;
        FooterView.setLayoutParams(mLayoutParams);
        // Response writes every status message to this footer text.
        tv_status = FooterView.findViewById(R.id.tv_status);
        xRecyclerView.setFootView(FooterView);
        xRecyclerView.loadMoreComplete();

        sourceDownloadFragmentAdapter.setOnDownloadIconListener(new DownloadIconClickListener() {
            @Override
            public void OnDownLoadClick(SourceDownloadFragmentAdapter.MyViewHolder holder, View v, final int position) {
                // The tag is the source_url followed by the user's phone number. This is the same
                // key under which OkDownload stores the task, and ListDownloadListener compares it
                // with the holder's tag before drawing progress.
                id = mDataList.get(position).get("id") + "";
                title = mDataList.get(position).get("title") + "";
                SourceDownloadActivity.this.holder = holder;
                SourceDownloadActivity.this.holder.setTag(mDataList.get(position).get("source_url") + Constanst.userPhoneNum);
                String source_url = mDataList.get(position).get("source_url") + "";
                //已下载完成则直接跳转到下载列表
                DownloadTask task = OkDownload.getInstance().getTask(source_url + Constanst.userPhoneNum);
                if (task != null && task.progress.status == Progress.FINISH) {
                    Intent intent = new Intent(SourceDownloadActivity.this, SourceDownloadListActivity.class);
                    startActivity(intent);
                    return;
                }
                clickPosition = position;
                //检查写SD卡权限
                if (PermissionUtil.checkPermission(SourceDownloadActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, writePermissionCode)) {
                    // Off Wi-Fi, a dialog asks first. The positive button downloads anyway, and
                    // the negative one just closes the dialog.
                    if (NetWorkUtils.checkWifiState(SourceDownloadActivity.this)) {
                        DownloadFile(mDataList.get(position));
                    } else {
                        //设置弹窗
                        final BaseDialog.Builder builder = new BaseDialog.Builder(SourceDownloadActivity.this);
                        builder.setTitle("下载需要消耗数据流量，是否在wifi连接下再进行下载操作？");
                        builder.setNegativeButton("好", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setPositiveButton("继续下载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DownloadFile(mDataList.get(position));
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                } else {
                    SourceDownloadActivity.this.holder = holder;
                }
            }
        });

        // Tapping a row body does something only for a finished download, which opens the
        // downloads list; other taps are ignored.
        sourceDownloadFragmentAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                String source_url = mDataList.get(position).get("source_url") + "";
                DownloadTask task = OkDownload.getInstance().getTask(source_url + Constanst.userPhoneNum);
                if (task != null && task.progress.status == Progress.FINISH) {
                    Intent intent = new Intent(SourceDownloadActivity.this, SourceDownloadListActivity.class);
                    startActivity(intent);
                    return;
                }
            }
        });

        sourceDownloadFragmentAdapter.updateData(0);
    }

    /**
     * Looks up the five filter rows and their horizontal lists inside the inflated header. Until
     * this runs, all of these fields are null.
     */
    private void initHeaderView(View mHeadView) {
        ll_type = mHeadView.findViewById(R.id.ll_type);
        ll_leixing = mHeadView.findViewById(R.id.ll_leixing);
        ll_tushu = mHeadView.findViewById(R.id.ll_tushu);
        ll_xueke = mHeadView.findViewById(R.id.ll_xueke);
        ll_banben = mHeadView.findViewById(R.id.ll_banben);
        ll_nianji = mHeadView.findViewById(R.id.ll_nianji);

        recyclerView_leixing = mHeadView.findViewById(R.id.recyclerView_leixing);
        recyclerView_tushu = mHeadView.findViewById(R.id.recyclerView_tushu);
        recyclerView_xueke = mHeadView.findViewById(R.id.recyclerView_xueke);
        recyclerView_banben = mHeadView.findViewById(R.id.recyclerView_banben);
        recyclerView_nianji = mHeadView.findViewById(R.id.recyclerView_nianji);
    }

    /* 下载准备工作 */
    private void DownloadFile(Map map) {

        // Downloads go to a folder specific to each user, made of the base download path followed
        // by the phone number.
        OkDownload.getInstance().setFolder(Constanst.WDXZ_DOWN_LOAD_PATH + Constanst.userPhoneNum);
        DOWN_LOAD_URL = map.get("source_url") + "";
        // The file name is the text after the last "/". For example, ".../files/pack.zip" gives
        // "pack.zip"; a url with no "/" gives the whole string, since -1 + 1 is 0.
        String fileName = DOWN_LOAD_URL.substring(DOWN_LOAD_URL.lastIndexOf("/") + 1);

        DownloadTask task = OkDownload.getInstance().getTask(DOWN_LOAD_URL + Constanst.userPhoneNum);
        if (task != null && task.progress.status == Progress.FINISH) {
            ToastUtil.show(this, title + "已存在，不必重复下载", Toast.LENGTH_SHORT);
        } else if (task != null && task.progress.status == Progress.LOADING) {
            ToastUtil.show(this, title + "正在下载，请稍候", Toast.LENGTH_SHORT);
        } else if (task != null && task.progress.status == Progress.PAUSE) {
            task.start();
        } else {
            chName = map.get("title") + "";
            Message mMessage = new Message();
            mMessage.what = 0;
            mMessage.obj = fileName;
            handler.sendMessage(mMessage);
        }
    }

    /**
     * Built at field initialisation on the activity's thread, so its messages run on that thread's
     * looper. It reads DOWN_LOAD_URL, chName and holder as they stand when the message runs, not
     * when it was posted.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 0) {
                return;
            }
            GetRequest request = OkGo.<File>get(DOWN_LOAD_URL)
                    .headers("aaa", "111")
                    .params("bbb", "222");
            // The task key, url plus phone number, must match the key used in DownloadFile and in
            // the click handlers, or those lookups will not find this task. save() stores the task
            // before start().
            DownloadTask task = OkDownload.request(DOWN_LOAD_URL + Constanst.userPhoneNum, request)
                    .save()
                    .fileName(msg.obj + "")
                    .register(new ListDownloadListener(DOWN_LOAD_URL + Constanst.userPhoneNum, holder));
            // extra1 carries the display title, and extra2 carries the start time formatted as
            // yyyy-MM-dd HH:mm:ss, for whatever reads the saved task later.
            task.progress.extra1 = chName;
            //保存个时间
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = formatter.format(curDate);
            task.progress.extra2 = time;
            task.start();
            sourceDownloadFragmentAdapter.justUpdateData(0);
        }
    };

    /**
     * 下载监听
     */
    public static class ListDownloadListener extends DownloadListener {
        private SourceDownloadFragmentAdapter.MyViewHolder holder;

        public ListDownloadListener(Object tag, SourceDownloadFragmentAdapter.MyViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            // Progress is drawn only while the holder's tag still equals this task's key, so a
            // holder that now shows another download is left alone.
            if (holder != null && tag != null && (tag + "").equals(holder.getTag())) {
                holder.refresh(progress, holder);
            }
        }

        @Override
        public void onError(Progress progress) {
        }

        @Override
        public void onFinish(final File file, final Progress progress) {
            //下载完成之后需要解压
            new Thread(new Runnable() {
                @Override
                public void run() {
                    solveZipFile(progress);
                }
            }).start();


        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

    /**
     * Unpacks the downloaded archive into a new subfolder of the task folder, named by the current
     * time in milliseconds, and then deletes the archive. Entry names are read as GBK. An invalid
     * archive is deleted and raises ZipException. Any ZipException ends the method early, so the
     * archive is not deleted by the final step in that case.
     */
    private static void solveZipFile(Progress progress) {
        String PATH_FILE = progress.filePath;  //要解压的文件
        String PATH_DIR = progress.folder + "/" + System.currentTimeMillis();  //保存的路径
        try {
            ZipFile zipFile = new ZipFile(PATH_FILE);
            zipFile.setFileNameCharset("GBK");

            if (!zipFile.isValidZipFile()) {
                //判断zip文件是否合法
                File file = new File(PATH_FILE);
                if (file.exists()) {
                    file.delete();
                }
                throw new ZipException("文件不合法");
            }
            File file = new File(PATH_DIR);
            if (file.isDirectory() && !file.exists()) {
                file.mkdir();
            }
            if (zipFile.isEncrypted()) {
                zipFile.setPassword("123".toCharArray());
            }
            @SuppressWarnings("unchecked")
            List<FileHeader> headerList = zipFile.getFileHeaders();
            int size = zipFile.getFileHeaders().size();
            for (int i = 0; i < size; i++) {
                FileHeader fileHeader = headerList.get(i);
                // Entries whose path would resolve outside PATH_DIR are skipped and not extracted.
                // If the skipped entry is the first one, no extra3 path is recorded.
                if (fileHeader.getFileName() != null && !isInsideDir(PATH_DIR, fileHeader.getFileName())) {
                    continue;
                }
                // Only the first entry sets extra3, the path later shown for the unpacked content.
                // A directory entry such as "docs/" drops its last character and gives PATH_DIR +
                // "/docs", while a file entry gives PATH_DIR itself. A first entry with no name
                // stops the method without extracting or deleting.
                if (i == 0) {
                    DownloadTask task = OkDownload.getInstance().getTaskMap().get(progress.tag);
                    if (fileHeader.getFileName() == null) {
                        return;
                    } else if (fileHeader.getFileName() != null) {
                        String name;
                        if (fileHeader.isDirectory()) {
                            name = PATH_DIR + "/" + fileHeader.getFileName().substring(0, fileHeader.getFileName().length() - 1);
                        } else {
                            //是文件
                            name = PATH_DIR;
                        }
                        // extra3 is saved only while that path does not exist yet, which is before
                        // this entry is extracted.
                        if (!new File(name).exists()) {
                            task.progress.extra3 = name;
                            task.save();
                        }
                    }
                }
                zipFile.extractFile(fileHeader, PATH_DIR);
            }
        } catch (ZipException e) {
            e.printStackTrace();
            return;
        }
        File file = new File(PATH_FILE);
        if (file.exists()) {
            file.delete();
        }

    }

    /**
     * Resolves both paths to canonical form, so ".." and links are followed. For example, dir
     * "/data/out" with entry "../x" gives "/data/x", which fails the check. Appending the
     * separator keeps "/data/outer" from passing as inside "/data/out". An IOException counts as
     * outside.
     */
    private static boolean isInsideDir(String dir, String entryName) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir, entryName).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResult) {
        // A grant needs no action here. On a denial where the system will not show a rationale, a
        // dialog offers to open the app's permission settings.
        if (requestCode == writePermissionCode) {
            if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                //用户勾选了不再询问，弹窗提示
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    BaseDialog.Builder builder = new BaseDialog.Builder(this);
                    builder.setTitle("下载资料需要写SD卡的权限，是否跳转到设置权限界面？");
                    builder.setPositiveButton("跳转", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            PermissionUtil.jumpToPermissionActivity(SourceDownloadActivity.this);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }
    }

    /*****************************************
     * 网络加载
     *********************************************
     */
    //请求全部类型列表
    private void PostTypeList() {
        // The loading dialog shown here is dismissed in the TYPE_URL branch of Response, whether
        // that reply succeeds or fails.
        showLoadingDialog();
        HashMap mHashMap = new HashMap();
        mHashMap.put("controller", "source");
        mHashMap.put("action", "allcate");
        getJsonUtil().PostJson(this, mHashMap);
    }

    //请求列表
    public void PostList() {
        // Re-enables load-more, which an earlier empty page may have turned off. pageno goes back
        // to 1 unless this call comes from load-more, so a category change always starts at the
        // first page.
        xRecyclerView.setNoMore(false);
        if (!isLoadMore) pageno = 1;
        HashMap mHashMap = new HashMap();
        mHashMap.put("controller", "source");
        mHashMap.put("action", "index");
        mHashMap.put("page", pageno + "");
        mHashMap.put("cate_id", selectedId);
        getJsonUtil().PostJson(this, mHashMap);
    }


    @OnClick({R.id.ll_back, R.id.iv_right})
    public void OnClick(View v) {
        // The back row closes the screen, and the right icon opens the downloads list.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_right:
                Intent intent = new Intent(this, SourceDownloadListActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override //在Activity被销毁的时候全部暂停下载
    protected void onDestroy() {
        super.onDestroy();
        // pauseAll stops every task OkDownload holds, not only those started from this screen.
        OkDownload.getInstance().pauseAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFristshow) {
            sourceDownloadFragmentAdapter.updateData(0);
            sourceDownloadFragmentAdapter.notifyDataSetChanged();
        }
        isFristshow = false;
    }
}
