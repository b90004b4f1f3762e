/*
 * Shows one community post by its id: a header with the post text and images, a paged comment
 * list, a like toggle, and a popup for reading, writing and deleting comments. initView sets up
 * the list and asks for the post detail, and the detail case in Response then asks for the current
 * comment page, so the first comment page is requested only after the detail reply arrives. Every
 * request result comes back through Response, which branches on the request URL and updates the
 * views. The main list and the popup list share one comment list and the same paging fields, so
 * each change to that list is followed by notifying whichever adapters exist.
 */
package com.brabevel.ywl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.CommunityPostDetailGridAdapter;
import com.brabevel.ywl.adapter.NewsHeadLinesDetailsAdapter;
import com.brabevel.ywl.inter.DeleteIconClickListener;
import com.brabevel.ywl.inter.ReplyIconClickListener;
import com.brabevel.ywl.util.CheckLoginUtil;
import com.brabevel.ywl.util.GlideEngine;
import com.brabevel.ywl.util.LoginInterceptor;
import com.brabevel.ywl.util.SoftUtil;
import com.brabevel.ywl.util.ToastUtil;
import com.brabevel.ywl.view.BasePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityPostDetailActivity extends BaseActivity {
    /**
     * Response tells replies apart by matching the finished request's URL against these five
     * constants, so each must stay distinct.
     */
    private static final String POST_DETAIL_URL = "https://www.brabevel800.com/api/data/posts/detail";//帖子详情
    private static final String COMMENTS_URL = "https://www.brabevel800.com/api/data/posts/comments";//评论列表
    private static final String WRITE_URL = "https://www.brabevel800.com/api/data/posts/w_comment";//写评论
    private static final String DELETE_URL = "https://www.brabevel800.com/api/data/posts/delete_comment";//删除评论
    private static final String DIANZAN_URL = "https://www.brabevel800.com/api/data/posts/dianzan";//点赞或取消点赞
    @BindView(R.id.tv_title)
    TextView tv_title;
    //标题
    @BindView(R.id.tv_my_comments_count)
    TextView tv_my_comments_count;
    /**
     * Total comment count, also changed locally: one added after a written comment and one taken
     * off after a delete. It must hold a plain integer string for Integer.parseInt.
     */
    @BindView(R.id.tv_comments_count)
    TextView tv_comments_count;
    /**
     * Like count, moved up or down by one on each like toggle reply and parsed as an integer each
     * time.
     */
    @BindView(R.id.tv_dianzan_count)
    TextView tv_dianzan_count;
    /**
     * Main list: the post header view and a blank header sit above the comments, and the footer's
     * tv_status shows the paging state.
     */
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    /**
     * The icon also shows the like state: blue when liked, gray when not.
     */
    @BindView(R.id.iv_dianzan)
    ImageView iv_dianzan;
    //点赞
    private NewsHeadLinesDetailsAdapter newsHeadLinesDetailsAdapter;
    /**
     * Status text in the main list's footer; assigned in initXRecyclerView before any request is
     * sent, so Response can always write to it.
     */
    private TextView tv_status;
    /**
     * Set by either list's load-more listener and cleared when the comment reply arrives; it makes
     * Response append the page instead of replacing the list.
     */
    private boolean isLoadMore;
    /**
     * When true, Response replaces the list, scrolls and adds one to the count, then clears it.
     */
    private boolean isRefresh;
    /**
     * One list owned by the activity and handed to both adapters, so the main list and the popup
     * show the same items and every change needs both notified.
     */
    private List<HashMap<String, Object>> mCommentsDataList = new ArrayList<>();
    /**
     * Sent as the id parameter of the detail, comments, like and write requests and passed on to
     * the reply and my-comments screens.
     */
    private String id;//帖子id
    /**
     * 1-based page of comments to request. Load-more raises it before asking and Response lowers
     * it again when that page comes back empty or fails, e.g. 2 → 3, empty reply → 2.
     */
    private int pageno = 1;
    //评论列表
    private View popWindowView;
    /**
     * Comments popup window, created on first open and reused after that.
     */
    private BasePopupWindow popWindow;
    private LinearLayout ll_write_comments_txt, ll_write_comments_et;
    //写评论
    private EditText et_write_comments_pop;
    /**
     * These popup members stay null until showCommentsPop first runs, which is why Response checks
     * them for null before use.
     */
    private NewsHeadLinesDetailsAdapter newsHeadLinesDetailsAdapter_pop;
    private XRecyclerView xRecyclerView_pop;
    private TextView tv_noting_layout_pop, tv_status_pop;
    /**
     * Confirm-delete popup, built lazily in showDeletePop and shared by both lists.
     */
    private BasePopupWindow deletePopupWindow;
    private View deletePopwindowView;
    /**
     * Must still index the same item in mCommentsDataList when the delete reply arrives, since
     * that item is then removed by this index.
     */
    private int deletePosition;//删除的评论在列表中的位置
    /**
     * Stays -1 until a delete icon is tapped; any value other than 0 or 1 skips the adapter
     * updates in Response's delete case.
     */
    private int deleteType = -1;//0表示在帖子评论列表中删除，1表示在评论弹窗中删除
    /**
     * Mirrors the dianzan field of the detail reply and decides which type PostDianZanList sends.
     */
    private boolean isDianZan;   // 是否点赞，默认为false
    //帖子头部信息
    private TextView tv_author_name, tv_group_name, tv_post_title, tv_post_time, tv_looked_count, tv_post_content;
    private GridView gridView;
    //帖子图片列表
    private List mPostImgList = new ArrayList();
    private CommunityPostDetailGridAdapter communityPostDetailGridAdapter;
    //图片集合
    private List<LocalMedia> mLocalPicList = new ArrayList<>();

    /**
     * Called for each finished request: a responseCode of "200" means the request went through,
     * header is the text toasted or shown when it did not, currentUrl picks the case, and object
     * is the parsed reply as nested HashMaps and ArrayLists.
     */
    @Override
    protected void Response(String responseCode, String header, String currentUrl, Object object) {
        switch (currentUrl) {
            case POST_DETAIL_URL:
                // The comment page is requested before the detail result is checked, so the
                // comment list loads whether or not the detail succeeded.
                PostCommentsList();
                // A "200" reply whose status is "0" counts as success; any other status shows the
                // reply's msg instead.
                if ("200".equals(responseCode)) {
                    HashMap<String, Object> objectHashMap = (HashMap<String, Object>) object;
                    String value = objectHashMap.get("status") + "";
                    if ("0".equals(value)) {
                        HashMap<String, Object> dataHashMap = (HashMap<String, Object>) objectHashMap.get("data");
                        //帖子显示
                        tv_author_name.setText(dataHashMap.get("nickname") + "");
                        tv_group_name.setText("【" + dataHashMap.get("forums") + "】");
                        tv_post_title.setText(dataHashMap.get("title") + "");
                        tv_post_time.setText(dataHashMap.get("atime") + "");
                        tv_looked_count.setText("浏览数 : " + dataHashMap.get("views"));
                        tv_post_content.setText(dataHashMap.get("content") + "");
                        // When p_imgs has items they are appended to the grid's list and the grid
                        // is shown; an empty list hides the grid.
                        ArrayList arrayList = (ArrayList) dataHashMap.get("p_imgs");
                        if (!arrayList.isEmpty()) {
                            gridView.setVisibility(View.VISIBLE);
                            mPostImgList.addAll(arrayList);
                            communityPostDetailGridAdapter.notifyDataSetChanged();
                        } else {
                            gridView.setVisibility(View.GONE);
                        }
                        //其他评论,我的评论等信息
                        tv_comments_count.setText(dataHashMap.get("comments") + "");
                        tv_dianzan_count.setText(dataHashMap.get("loves") + "");
                        tv_my_comments_count.setText(dataHashMap.get("user_comment_nums") + "");
                        // dianzan "1" means liked and "0" not liked; any other value leaves
                        // isDianZan and the icon as they were.
                        String status = dataHashMap.get("dianzan") + "";
                        if ("0".equals(status)) {
                            isDianZan = false;
                            iv_dianzan.setImageResource(R.mipmap.img_dianzan_gray);
                        } else if ("1".equals(status)) {
                            isDianZan = true;
                            iv_dianzan.setImageResource(R.mipmap.img_dianzan_blue);
                        }
                    } else {
                        ToastUtil.show(CommunityPostDetailActivity.this, objectHashMap.get("msg") + "", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtil.show(CommunityPostDetailActivity.this, header, Toast.LENGTH_SHORT);
                }
                break;

            // Comment page reply. The flags choose one of three modes: load-more appends the page,
            // refresh replaces it and scrolls, and the plain case (first load or page 1 after a
            // new comment) replaces the list.
            case COMMENTS_URL:
                if ("200".equals(responseCode)) {
                    HashMap<String, Object> objectHashMap = (HashMap<String, Object>) object;
                    // A missing or empty data list is treated below as the end of the comments.
                    ArrayList<HashMap<String, Object>> dataList = (ArrayList<HashMap<String, Object>>) objectHashMap.get("data");
                    if (dataList != null && dataList.size() > 0) {
                        // Appended page: both footers show the finished text and both lists stop
                        // their load-more spinners.
                        if (isLoadMore) {
                            isLoadMore = false;
                            xRecyclerView.loadMoreComplete();
                            mCommentsDataList.addAll(dataList);
                            tv_status.setText("加载完毕");
                            if (xRecyclerView_pop != null) {
                                xRecyclerView_pop.loadMoreComplete();
                            }
                            if (tv_status_pop != null) {
                                tv_status_pop.setText("加载完毕");
                            }
                        } else {
                            if (isRefresh) {
                                isRefresh = false;
                                xRecyclerView.refreshComplete();
                                mCommentsDataList.clear();
                                mCommentsDataList.addAll(dataList);
                                xRecyclerView.smoothScrollToPosition(3);
                                //更新回复数
                                updateTvCommentsCount();

                            } else {
                                // Plain case: the list is replaced, then, if the popup exists, its
                                // list view is shown and its empty text hidden, since the list now
                                // has items.
                                mCommentsDataList.clear();
                                mCommentsDataList.addAll(dataList);
                                if (mCommentsDataList != null && mCommentsDataList.size() > 0) {
                                    if (xRecyclerView_pop != null && tv_noting_layout_pop != null) {
                                        if (xRecyclerView_pop.getVisibility() == View.GONE) {
                                            xRecyclerView_pop.setVisibility(View.VISIBLE);
                                        }
                                        if (tv_noting_layout_pop.getVisibility() == View.VISIBLE) {
                                            tv_noting_layout_pop.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                        // Both adapters share mCommentsDataList, so both must be told it changed.
                        newsHeadLinesDetailsAdapter.notifyDataSetChanged();
                        if (newsHeadLinesDetailsAdapter_pop != null) {
                            newsHeadLinesDetailsAdapter_pop.notifyDataSetChanged();
                        }
                    } else {
                        // Empty page during load-more: pageno steps back so the same page is asked
                        // for next time, the reply's msg goes to the footers, and both lists stop
                        // offering more.
                        if (isLoadMore) {
                            isLoadMore = false;
                            pageno--;
                            xRecyclerView.loadMoreComplete();
                            tv_status.setText(objectHashMap.get("msg") + "");
                            xRecyclerView.setNoMore(true);
                            if (tv_status_pop != null) {
                                tv_status_pop.setText(objectHashMap.get("msg") + "");
                            }
                            if (xRecyclerView_pop != null) {
                                xRecyclerView_pop.setNoMore(true);
                            }
                        } else {
                            if (isRefresh) {
                                isRefresh = false;
                                xRecyclerView.refreshComplete();
                            } else {
                                // Empty first page: both footers show the no-comments hint.
                                tv_status.setText("暂无评论,赶紧抢个沙发~");
                                if (tv_status_pop != null) {
                                    tv_status_pop.setText("暂无评论,赶紧抢个沙发~");
                                }
                            }
                        }
                    }
                } else {
                    // Failed request: a load-more again rolls pageno back, e.g. 3 → 2, and shows
                    // header in the footers; the other cases only toast it.
                    if (isLoadMore) {
                        isLoadMore = false;
                        pageno--;
                        xRecyclerView.loadMoreComplete();
                        newsHeadLinesDetailsAdapter.notifyDataSetChanged();
                        tv_status.setText(header);
                        if (xRecyclerView_pop != null) {
                            xRecyclerView_pop.loadMoreComplete();
                        }
                        if (newsHeadLinesDetailsAdapter_pop != null) {
                            newsHeadLinesDetailsAdapter_pop.notifyDataSetChanged();
                        }
                        if (tv_status_pop != null) {
                            tv_status_pop.setText(header);
                        }
                    } else {
                        if (isRefresh) {
                            isRefresh = false;
                            xRecyclerView.refreshComplete();
                            ToastUtil.show(CommunityPostDetailActivity.this, header, Toast.LENGTH_SHORT);
                        } else {
                            ToastUtil.show(CommunityPostDetailActivity.this, header, Toast.LENGTH_SHORT);
                        }
                    }
                }
                break;

            // Write-comment reply; the loading dialog opened in PostWriteComments is closed before
            // anything else.
            case WRITE_URL:
                dismissLoadingDialog();
                if ("200".equals(responseCode)) {
                    HashMap<String, Object> objectHashMap = (HashMap<String, Object>) object;
                    String value = objectHashMap.get("status") + "";
                    if ("0".equals(value)) {
                        // Success clears the box, hides the keyboard and swaps the editor back to
                        // the tap-to-write row.
                        et_write_comments_pop.setText("");
                        SoftUtil.hideSoft(CommunityPostDetailActivity.this);
                        ll_write_comments_txt.setVisibility(View.VISIBLE);
                        ll_write_comments_et.setVisibility(View.GONE);
                        pageno = 1;//只有刷新的时候，才需要重新赋值
                        PostCommentsList();//回复成功，要重新刷新
                        // After the toast the shown count goes up by one, e.g. 7 → 8. The page 1
                        // reload just sent lands in Response's replace branch unless a load-more
                        // flag is still set.
                        ToastUtil.show(CommunityPostDetailActivity.this, objectHashMap.get("msg") + "", Toast.LENGTH_SHORT);
                        //更新回复数字
                        updateTvCommentsCount();
                    } else {
                        // On failure the typed text is cleared as well, and the reply's msg is
                        // shown.
                        et_write_comments_pop.setText("");
                        ToastUtil.show(CommunityPostDetailActivity.this, objectHashMap.get("msg") + "", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtil.show(CommunityPostDetailActivity.this, header, Toast.LENGTH_SHORT);
                }
                break;

            // Delete reply: on success the confirm popup closes, the item at deletePosition leaves
            // the shared list, the adapters are refreshed and the count drops by one.
            case DELETE_URL:
                dismissLoadingDialog();
                if ("200".equals(responseCode)) {
                    HashMap<String, Object> objectHashMap = (HashMap<String, Object>) object;
                    String value = objectHashMap.get("status") + "";
                    if ("0".equals(value)) {
                        ToastUtil.show(CommunityPostDetailActivity.this, objectHashMap.get("msg") + "", Toast.LENGTH_SHORT);
                        if (deletePopupWindow != null) {
                            deletePopupWindow.dismiss();
                        }
                        //从集合中删除，然后再刷新
                        mCommentsDataList.remove(deletePosition);
                        // deleteType 0 (main list) only refreshes the adapters; deleteType 1
                        // (popup) also switches the popup between its list and its empty text,
                        // e.g. deleting the last comment shows the empty text.
                        if (deleteType == 0) {
                            if (newsHeadLinesDetailsAdapter != null) {
                                newsHeadLinesDetailsAdapter.notifyDataSetChanged();
                            }
                            if (newsHeadLinesDetailsAdapter_pop != null) {
                                newsHeadLinesDetailsAdapter_pop.notifyDataSetChanged();
                            }
                        } else if (deleteType == 1) {
                            if (newsHeadLinesDetailsAdapter != null) {
                                newsHeadLinesDetailsAdapter.notifyDataSetChanged();
                            }
                            if (newsHeadLinesDetailsAdapter_pop != null) {
                                if (mCommentsDataList == null || mCommentsDataList.size() == 0) {
                                    xRecyclerView_pop.setVisibility(View.GONE);
                                    tv_noting_layout_pop.setVisibility(View.VISIBLE);
                                } else {
                                    xRecyclerView_pop.setVisibility(View.VISIBLE);
                                    tv_noting_layout_pop.setVisibility(View.GONE);
                                }
                                newsHeadLinesDetailsAdapter_pop.notifyDataSetChanged();
                            }
                        }
                        // Local decrement of the shown count, e.g. "12" → "11"; Integer.parseInt
                        // needs the text to be a plain integer.
                        String comments_count = tv_comments_count.getText().toString().trim();
                        tv_comments_count.setText((Integer.parseInt(comments_count) - 1) + "");
                    } else {
                        ToastUtil.show(CommunityPostDetailActivity.this, objectHashMap.get("msg") + "", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtil.show(CommunityPostDetailActivity.this, header, Toast.LENGTH_SHORT);
                }
                break;

            // Like reply: on a 200 reply the msg is toasted and the local state flips, e.g. not
            // liked with count 5 becomes liked with 6, and the next toggle returns it to 5.
            case DIANZAN_URL:
                if ("200".equals(responseCode)) {
                    HashMap<String, Object> objectHashMap = (HashMap<String, Object>) object;
                    ToastUtil.show(CommunityPostDetailActivity.this, objectHashMap.get("msg") + "", Toast.LENGTH_SHORT);
                    isDianZan = !isDianZan;
                    if (isDianZan) {
                        iv_dianzan.setImageResource(R.mipmap.img_dianzan_blue);
                        String status = tv_dianzan_count.getText().toString().trim();
                        tv_dianzan_count.setText((Integer.parseInt(status) + 1) + "");
                    } else {
                        iv_dianzan.setImageResource(R.mipmap.img_dianzan_gray);
                        String status = tv_dianzan_count.getText().toString().trim();
                        tv_dianzan_count.setText((Integer.parseInt(status) - 1) + "");
                    }
                } else {
                    ToastUtil.show(CommunityPostDetailActivity.this, header, Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    //更新回复数
    public void updateTvCommentsCount() {
        // Adds one to the shown count. Text that is empty after trimming is left as it is, e.g. ""
        // stays "" and "7" becomes "8".
        String comments_count = tv_comments_count.getText().toString().trim();
        if (comments_count != null && comments_count.length() > 0) {
            int count = Integer.parseInt(comments_count);
            count = count + 1;
            comments_count = count + "";
            tv_comments_count.setText(comments_count);
        }
    }

    /**
     * Reads the post id; with no intent or no extra, id stays null and goes into each request map
     * as it is.
     */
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
        setContentView(R.layout.activity_community_post_detail);
    }

    /**
     * initXRecyclerView creates the header views and the adapters that the detail reply fills, so
     * it has to run before the detail request is sent.
     */
    @Override
    public void initView() {
        tv_title.setText("帖子详情");
        initXRecyclerView();
        PostPostDetailList();
    }

    /**
     * Requests the post detail; its reply is handled in Response's detail case, which also starts
     * the comment load.
     */
    private void PostPostDetailList() {
        Map<String, String> map = new HashMap<>();
        map.put("controller", "posts");
        map.put("action", "detail");
        map.put("id", id);
        getJsonUtil().PostJson(this, map);
    }

    /**
     * Requests page pageno of comments. Callers set pageno and isLoadMore first, because Response
     * picks its branch from them when the reply comes back.
     */
    private void PostCommentsList() {
        Map<String, String> map = new HashMap<>();
        map.put("controller", "posts");
        map.put("action", "comments");
        map.put("id", id);
        map.put("page", pageno + "");
        getJsonUtil().PostJson(this, map);
    }

    //下拉上拉
    private void initXRecyclerView() {
        // Main list setup: adapter over the shared list, the post header plus a blank header,
        // pull-to-refresh off and load-more on.
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        xRecyclerView.setLayoutManager(manager);
        newsHeadLinesDetailsAdapter = new NewsHeadLinesDetailsAdapter(this, mCommentsDataList);
        xRecyclerView.setAdapter(newsHeadLinesDetailsAdapter);
        View headView = LayoutInflater.from(this).inflate(R.layout.community_post_headview, null);
        View emptyHead = LayoutInflater.from(this).inflate(R.layout.layout_empty_head, null);
        initHeadView(headView);
        xRecyclerView.addHeaderView(headView);
        xRecyclerView.addHeaderView(emptyHead);
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(22);
        // Load-more raises pageno before requesting, so the call asks for the next page; Response
        // lowers it again if that page is empty or fails.
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                pageno++;
                PostCommentsList();
                tv_status.setText("正在加载...");
            }
        });
        // Custom footer whose tv_status carries the paging text; it is centred, white and as wide
        // as the list.
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview_footer, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        footerView.setLayoutParams(layoutParams);
        footerView.setBackgroundColor(getResources().getColor(R.color.white));
        tv_status = footerView.findViewById(R.id.tv_status);
        xRecyclerView.setFootView(footerView);
        xRecyclerView.loadMoreComplete();
        // A reply tap opens the reply screen with the post id, the comment id as c_id, and the
        // commenter's avatar, name, text and time. If the comment has no userinfo map, nothing
        // opens.
        newsHeadLinesDetailsAdapter.setOnReplyIconClickListener(new ReplyIconClickListener() {
            @Override
            public void OnReplyIconClick(View view, int position) {
                Intent replyIntent = new Intent(CommunityPostDetailActivity.this, PostReplyDetailsActivity.class);
                replyIntent.putExtra("id", id);
                replyIntent.putExtra("c_id", mCommentsDataList.get(position).get("id") + "");
                HashMap<String, Object> map = mCommentsDataList.get(position);
                HashMap<String, Object> userinfo = (HashMap<String, Object>) map.get("userinfo");
                if (userinfo != null) {
                    Bundle bundle = new Bundle();
                    String img_url = userinfo.get("img_url") + "";
                    String username = userinfo.get("username") + "";
                    String content = map.get("content") + "";
                    String atime = map.get("atime") + "";
                    bundle.putString("img_url", img_url);
                    bundle.putString("username", username);
                    bundle.putString("content", content);
                    bundle.putString("atime", atime);
                    replyIntent.putExtras(bundle);
                    startActivity(replyIntent);
                }
            }
        });
        // A delete tap only records which list it came from and which item, then asks for
        // confirmation; the request itself is sent from the confirm button.
        newsHeadLinesDetailsAdapter.setOnDeleteIconClickListener(new DeleteIconClickListener() {
            @Override
            public void OnDeleteIconClick(View view, int position) {
                deleteType = 0;
                deletePosition = position;
                showDeletePop();
            }
        });
    }

    /**
     * Builds the full-screen confirm view and its window once, then shows it at the bottom of
     * ll_base on each call. Cancel and a tap on fl_outside close it, and the window itself ignores
     * outside touches.
     */
    private void showDeletePop() {
        if (deletePopwindowView == null) {
            deletePopwindowView = LayoutInflater.from(this).inflate(R.layout.layout_delete_pop, null);
            deletePopwindowView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostDeleteCommentsList(v);
                }
            });
            deletePopwindowView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deletePopupWindow != null) {
                        deletePopupWindow.dismiss();
                    }
                }
            });
            deletePopwindowView.findViewById(R.id.fl_outside).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deletePopupWindow != null) {
                        deletePopupWindow.dismiss();
                    }
                }
            });
        }
        if (deletePopupWindow == null) {
            deletePopupWindow = new BasePopupWindow(this);
            deletePopupWindow.setContentView(deletePopwindowView);
            deletePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            deletePopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            deletePopupWindow.setOutsideTouchable(false);
            deletePopupWindow.setFocusable(true);
        }
        deletePopupWindow.showAtLocation((View) findViewById(R.id.ll_base), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sends a delete for the comment at deletePosition, using that comment's id and type 1; the
     * tapped view goes to PostJson along with the map.
     */
    private void PostDeleteCommentsList(View view) {
        showLoadingDialog();
        HashMap<String, Object> map = mCommentsDataList.get(deletePosition);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("controller", "posts");
        hashMap.put("action", "delete_comment");
        hashMap.put("id", map.get("id") + "");
        hashMap.put("type", 1 + "");
        getJsonUtil().PostJson(CommunityPostDetailActivity.this, hashMap, view);
    }

    /**
     * Finds the post header's views; this must run before the detail reply arrives, since that
     * reply fills them.
     */
    private void initHeadView(View headView) {
        tv_author_name = headView.findViewById(R.id.tv_author_name);
        tv_group_name = headView.findViewById(R.id.tv_group_name);
        tv_post_title = headView.findViewById(R.id.tv_post_title);
        tv_post_time = headView.findViewById(R.id.tv_post_time);
        tv_looked_count = headView.findViewById(R.id.tv_looked_count);
        tv_post_content = headView.findViewById(R.id.tv_post_content);
        gridView = headView.findViewById(R.id.gridView);
        initGridView();
    }

    /**
     * Grid of post images over mPostImgList. A tap rebuilds mLocalPicList from every URL and opens
     * a full-screen preview at the tapped index, e.g. tapping the third of four images opens at
     * index 2 of 4.
     */
    private void initGridView() {
        communityPostDetailGridAdapter = new CommunityPostDetailGridAdapter(this, mPostImgList);
        gridView.setAdapter(communityPostDetailGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mLocalPicList.clear();
                if (!mPostImgList.isEmpty()) {
                    for (int i = 0; i < mPostImgList.size(); i++) {
                        LocalMedia localMedia = LocalMedia.parseLocalMedia(mPostImgList.get(i) + "", 0, 0);
                        mLocalPicList.add(localMedia);
                    }
                }
                PictureSelector.create(CommunityPostDetailActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, mLocalPicList);
            }
        });
    }

    /**
     * Back closes the screen, comments opens the popup, the like icon sends a toggle only when the
     * user is logged in, and my-comments opens that screen with the post id.
     */
    @OnClick({R.id.ll_back, R.id.ll_comments, R.id.iv_dianzan, R.id.ll_my_comments})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.ll_comments:
                //展示评论列表
                showCommentsPop();
                break;
            case R.id.iv_dianzan:
                if (CheckLoginUtil.isLogin(CommunityPostDetailActivity.this)) {
                    PostDianZanList();
                }
                break;
            case R.id.ll_my_comments:
                Intent intent = new Intent(this, PostMyCommentsActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
        }
    }

    /**
     * type tells the server which way to toggle: 1 when currently liked, 0 when not. isDianZan
     * flips only when the reply arrives, so a second tap before then sends the same type again.
     */
    private void PostDianZanList() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("controller", "posts");
        hashMap.put("action", "dianzan");
        hashMap.put("id", id);
        if (isDianZan) {
            hashMap.put("type", 1 + "");
        } else {
            hashMap.put("type", 0 + "");
        }
        getJsonUtil().PostJson(CommunityPostDetailActivity.this, hashMap, iv_dianzan);
    }

    /**
     * First call inflates and wires the popup and creates its list over the shared comment list.
     * Later calls only set list versus empty-text visibility from the current data. The window is
     * created once and shown at the bottom of ll_base.
     */
    private void showCommentsPop() {
        if (popWindowView == null) {
            popWindowView = LayoutInflater.from(this).inflate(R.layout.layout_news_comments_pop, null);
            popWindowView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popWindow != null) {
                        popWindow.dismiss();
                    }
                }
            });
            //写评论模块
            ll_write_comments_txt = popWindowView.findViewById(R.id.ll_write_comments_txt);
            // Tapping the write row swaps it for the editor, opens the keyboard and focuses the
            // box; a successful write swaps them back in Response.
            ll_write_comments_et = popWindowView.findViewById(R.id.ll_write_comments_et);
            et_write_comments_pop = popWindowView.findViewById(R.id.et_write_comments_pop);
            final TextView tv_comments_release = popWindowView.findViewById(R.id.tv_comments_release);
            ll_write_comments_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_write_comments_txt.setVisibility(View.GONE);
                    ll_write_comments_et.setVisibility(View.VISIBLE);
                    SoftUtil.showSoft(CommunityPostDetailActivity.this);
                    et_write_comments_pop.requestFocus();
                }
            });
            // The send button turns blue when the trimmed text is not empty and gray otherwise,
            // e.g. text of only spaces stays gray.
            et_write_comments_pop.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String comment = et_write_comments_pop.getText().toString().trim();
                    if (comment != null && comment.length() > 0) {
                        tv_comments_release.setBackground(getResources().getDrawable(R.drawable.bg_comments_release_blue));
                    } else {
                        tv_comments_release.setBackground(getResources().getDrawable(R.drawable.bg_comments_release_gray));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            tv_comments_release.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blank or whitespace-only text sends nothing.
                    String comment = et_write_comments_pop.getText().toString().trim();
                    if (comment == null || comment.length() == 0) {
                        return;
                    }
                    // Without login no request is sent, and LoginInterceptor brings the user back to
                    // this post after sign-in.
                    if (CheckLoginUtil.isLogin(CommunityPostDetailActivity.this)) {
                        PostWriteComments(comment, tv_comments_release);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id);
                        bundle.putString("type", "NewsHeadlinesDetailsActivity");
                        LoginInterceptor.interceptor(CommunityPostDetailActivity.this, CommunityPostDetailActivity.class.getName(), bundle);
                    }
                }
            });
            xRecyclerView_pop = popWindowView.findViewById(R.id.xRecyclerView);
            tv_noting_layout_pop = popWindowView.findViewById(R.id.tv_noting_layout_pop);
            // With no comments yet, the popup shows its empty text in place of the list.
            if (mCommentsDataList == null || mCommentsDataList.size() == 0) {
                xRecyclerView_pop.setVisibility(View.GONE);
                tv_noting_layout_pop.setVisibility(View.VISIBLE);
            } else {
                xRecyclerView_pop.setVisibility(View.VISIBLE);
                tv_noting_layout_pop.setVisibility(View.GONE);
            }
            LinearLayoutManager manager = new LinearLayoutManager(CommunityPostDetailActivity.this);
            xRecyclerView_pop.setLayoutManager(manager);
            // Second adapter over the same list object as the main one, so the two lists stay in
            // step.
            newsHeadLinesDetailsAdapter_pop = new NewsHeadLinesDetailsAdapter(CommunityPostDetailActivity.this, mCommentsDataList);
            xRecyclerView_pop.setAdapter(newsHeadLinesDetailsAdapter_pop);
            View emptyHeadFirst = LayoutInflater.from(this).inflate(R.layout.layout_empty_head, null);
            View emptyHeadSecond = LayoutInflater.from(this).inflate(R.layout.layout_empty_head, null);
            xRecyclerView_pop.addHeaderView(emptyHeadFirst);
            xRecyclerView_pop.addHeaderView(emptyHeadSecond);
            xRecyclerView_pop.setPullRefreshEnabled(false);
            xRecyclerView_pop.setLoadingMoreEnabled(true);
            xRecyclerView_pop.setRefreshProgressStyle(22);
            // Shares pageno and isLoadMore with the main list, so paging from either list moves
            // the same page counter.
            xRecyclerView_pop.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                }

                @Override
                public void onLoadMore() {
                    isLoadMore = true;
                    pageno++;
                    PostCommentsList();
                    tv_status_pop.setText("正在加载...");
                }
            });
            View footerView = LayoutInflater.from(CommunityPostDetailActivity.this).inflate(R.layout.layout_recyclerview_footer, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            footerView.setLayoutParams(layoutParams);
            footerView.setBackgroundColor(getResources().getColor(R.color.white));
            tv_status_pop = footerView.findViewById(R.id.tv_status);
            xRecyclerView_pop.setFootView(footerView);
            xRecyclerView_pop.loadMoreComplete();
            // Same reply navigation as the main list, reading the same shared comment list.
            newsHeadLinesDetailsAdapter_pop.setOnReplyIconClickListener(new ReplyIconClickListener() {
                @Override
                public void OnReplyIconClick(View view, int position) {
                    Intent replyIntent = new Intent(CommunityPostDetailActivity.this, PostReplyDetailsActivity.class);
                    replyIntent.putExtra("id", id);
                    replyIntent.putExtra("c_id", mCommentsDataList.get(position).get("id") + "");
                    HashMap<String, Object> map = mCommentsDataList.get(position);
                    HashMap<String, Object> userinfo = (HashMap<String, Object>) map.get("userinfo");
                    if (userinfo != null) {
                        Bundle bundle = new Bundle();
                        String img_url = userinfo.get("img_url") + "";
                        String username = userinfo.get("username") + "";
                        String content = map.get("content") + "";
                        String atime = map.get("atime") + "";
                        bundle.putString("img_url", img_url);
                        bundle.putString("username", username);
                        bundle.putString("content", content);
                        bundle.putString("atime", atime);
                        replyIntent.putExtras(bundle);
                        startActivity(replyIntent);
                    }
                }
            });
            newsHeadLinesDetailsAdapter_pop.setOnDeleteIconClickListener(new DeleteIconClickListener() {
                @Override
                public void OnDeleteIconClick(View view, int position) {
                    //评论弹窗中删除评论
                    deleteType = 1;
                    // Popup delete records deleteType 1 so the delete reply also updates the
                    // popup's empty state.
                    deletePosition = position;
                    showDeletePop();
                }
            });
        } else {
            if (mCommentsDataList == null || mCommentsDataList.size() == 0) {
                xRecyclerView_pop.setVisibility(View.GONE);
                tv_noting_layout_pop.setVisibility(View.VISIBLE);
            } else {
                xRecyclerView_pop.setVisibility(View.VISIBLE);
                tv_noting_layout_pop.setVisibility(View.GONE);
            }
        }
        // Created once: full width, content height, transparent background, closed by outside
        // taps, and focusable with pan mode so the keyboard can move the editor into view.
        if (popWindow == null) {
            popWindow = new BasePopupWindow(CommunityPostDetailActivity.this);
            popWindow.setContentView(popWindowView);
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindow.setBackgroundDrawable(new ColorDrawable(0));
            popWindow.setOutsideTouchable(true);
            popWindow.setFocusable(true);
            popWindow.setInputMethodMode(BasePopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
            popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        popWindow.showAtLocation((View) findViewById(R.id.ll_base), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Posts the new comment with type 0 and the trimmed text; the loading dialog shown here is
     * closed in Response's write case.
     */
    private void PostWriteComments(String comment, TextView tv_comments_release) {
        showLoadingDialog();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("controller", "posts");
        hashMap.put("action", "w_comment");
        hashMap.put("id", id);
        hashMap.put("type", 0 + "");
        hashMap.put("content", comment);
        getJsonUtil().PostJson(CommunityPostDetailActivity.this, hashMap, tv_comments_release);
    }

    @Override
    public void afterInitView() {

    }
}
