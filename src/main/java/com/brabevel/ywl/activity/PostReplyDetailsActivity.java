/*
 * Shows the replies under one first-level comment of a post, and lets the user add a reply or
 * delete one of the listed replies. Each of the three requests is built as a controller/action map
 * and sent with getJsonUtil().PostJson. Results are handled in Response, which dispatches on its
 * id argument against the three endpoint constants. The fields pageno, isLoadMore and isRefresh
 * are set just before a list request, and Response reads them to decide whether to append, replace
 * or roll back the page. Intent extras read in handleIntent feed both the request parameters and
 * the header view at the top of the list.
 */
package com.brabevel.ywl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.azimolabs.keyboardwatcher.KeyboardWatcher;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.PostReplyDetailsAdapter;
import com.brabevel.ywl.inter.DeleteIconClickListener;
import com.brabevel.ywl.util.CheckLoginUtil;
import com.brabevel.ywl.util.GlideUtil;
import com.brabevel.ywl.util.LoginInterceptor;
import com.brabevel.ywl.util.SoftUtil;
import com.brabevel.ywl.util.ToastUtil;
import com.brabevel.ywl.view.BasePopupWindow;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Desc : 回复详情页
 */
public class PostReplyDetailsActivity extends BaseActivity implements KeyboardWatcher.OnKeyboardToggleListener {

    /**
     * These URL constants are used only as case labels in Response; the request maps name the
     * endpoint by controller and action instead.
     */
    private static final String newsDetailUrl = "https://www.brabevel800.com/api/data/posts/my_comment";
    private static final String newsWriteCommentsUrl = "https://www.brabevel800.com/api/data/posts/w_comment";
    private static final String deleteConmmentsUrl = "https://www.brabevel800.com/api/data/posts/delete_comment";

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.et_write_comments)
    EditText et_write_comments;
    @BindView(R.id.tv_comments_release)
    TextView tv_comments_release;
    @BindView(R.id.tv_reply_count)
    TextView tv_reply_count;
    @BindView(R.id.ll_write_comments_txt)
    LinearLayout ll_write_comments_txt;//写评论
    @BindView(R.id.ll_write_comments_et)
    LinearLayout ll_write_comments_et;//输入评论

    private CircleImageView circleImageView;
    private TextView tv_name;
    private TextView tv_content;
    private TextView tv_time;

    private String id;
    /**
     * Page number sent with each list request. It starts at 1, is raised by onLoadMore, is lowered
     * again when that page comes back empty, and is reset to 1 after a reply is posted.
     */
    private int pageno = 1;
    /**
     * isRefresh and isLoadMore are set before a list request and cleared by Response when the
     * answer is handled; they choose between replacing and appending the list.
     */
    private boolean isRefresh;
    private boolean isLoadMore;
    /**
     * pid is never assigned in this class, so PostWriteComments always sends null for it.
     */
    private String pid = null;
    private String c_id;//一级评论ID
    private TextView tv_status;
    private String etCommentsText;//输入框字符

    private Bundle bundle;
    private String reply_nums;

    private PostReplyDetailsAdapter postReplyDetailsAdapter;
    /**
     * This backing list is shared with PostReplyDetailsAdapter. It is changed in place and each
     * change is followed by notifyDataSetChanged so the adapter sees it.
     */
    private List<HashMap<String, Object>> mDataList = new ArrayList<HashMap<String, Object>>();

    private BasePopupWindow deletePopupWindow;
    private View deletePopwindowView;
    /**
     * Position of the reply whose delete icon was tapped. PostDeleteCommentsList and the delete
     * branch of Response read it later.
     */
    private int deletePosition;

    @Override
    protected void Response(String stateCode, String errorMsg, String id, Object o) {
        // In every branch, a stateCode other than "200" shows errorMsg as a toast and changes
        // nothing else.
        switch (id) {
            case newsDetailUrl:
                if ("200".equals(stateCode)) {
                    // On success, o is a map holding "data" (a list of reply maps), "reply_nums"
                    // and "msg".
                    HashMap<String, Object> hashMap = (HashMap<String, Object>) o;
                    ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) hashMap.get("data");
                    if (list != null && list.size() > 0) {
                        // A non-empty page is appended for load-more and for the first load. After
                        // a refresh it replaces the whole list, so a freshly posted reply is not
                        // shown twice.
                        if (isLoadMore) {
                            isLoadMore = false;
                            xRecyclerView.loadMoreComplete();
                            mDataList.addAll(list);
                        } else if (isRefresh) {
                            isRefresh = false;
                            xRecyclerView.refreshComplete();
                            mDataList.clear();
                            mDataList.addAll(list);
                            xRecyclerView.smoothScrollToPosition(3);
                        } else {
                            mDataList.addAll(list);
                        }
                        // Concatenating with "" turns the count into a string whatever type the
                        // server sent. The header then reads, for example, "12条回复".
                        reply_nums = hashMap.get("reply_nums") + "";
                        tv_reply_count.setText(reply_nums + "条回复");
                        postReplyDetailsAdapter.notifyDataSetChanged();
                    } else {
                        //没有更多数据处理
                        if (isLoadMore) {
                            isLoadMore = false;
                            // Undoes the increment made in onLoadMore. For example, if page 3 came
                            // back empty, pageno returns to 2 and a later load-more asks for page
                            // 3 again.
                            pageno--;
                            xRecyclerView.loadMoreComplete();
                        } else if (isRefresh) {
                            isRefresh = false;
                            xRecyclerView.refreshComplete();
                            tv_reply_count.setText("0条回复");
                        } else {
                            tv_reply_count.setText("0条回复");
                        }
                        tv_status.setText("" + hashMap.get("msg"));
                        //显示没有更多数据
                        xRecyclerView.setNoMore(true);
                    }

                } else {
                    ToastUtil.show(PostReplyDetailsActivity.this, errorMsg, Toast.LENGTH_SHORT);
                }
                break;

            case newsWriteCommentsUrl:
                if ("200".equals(stateCode)) {
                    HashMap<String, Object> msgMap = (HashMap<String, Object>) o;
                    // A "status" of "0" means the reply was accepted. Appending "" handles a
                    // numeric 0 or a missing key (which becomes "null") without a cast.
                    if ("0".equals(msgMap.get("status") + "")) {
                        // Clears the input, hides the keyboard and swaps back to the "write
                        // comment" placeholder bar.
                        et_write_comments.setText("");
                        SoftUtil.hideSoft(PostReplyDetailsActivity.this);
                        ll_write_comments_txt.setVisibility(View.VISIBLE);
                        ll_write_comments_et.setVisibility(View.GONE);
                        // Reloads from page 1 with isRefresh set, so Response replaces the list
                        // and the new reply appears together with the updated count.
                        pageno = 1;
                        isRefresh = true;
                        PostMyCommentList();
                        ToastUtil.show(PostReplyDetailsActivity.this, msgMap.get("msg") + "", Toast.LENGTH_SHORT);
                    } else {
                        // When the reply is rejected, the text is cleared too, but the input bar
                        // stays open.
                        et_write_comments.setText("");
                        ToastUtil.show(PostReplyDetailsActivity.this, msgMap.get("msg") + "", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtil.show(PostReplyDetailsActivity.this, errorMsg, Toast.LENGTH_SHORT);
                }
                break;

            case deleteConmmentsUrl:
                // Closes the dialog opened by PostDeleteCommentsList before any outcome is
                // handled.
                dismissLoadingDialog();
                if ("200".equals(stateCode)) {
                    HashMap<String, Object> msgMap = (HashMap<String, Object>) o;
                    if ("0".equals(msgMap.get("status") + "")) {
                        ToastUtil.show(PostReplyDetailsActivity.this, msgMap.get("msg") + "", Toast.LENGTH_SHORT);
                        if (deletePopupWindow != null) {
                            deletePopupWindow.dismiss();
                        }
                        // Removes the local item at the stored position instead of reloading, so
                        // pageno and the already loaded pages stay as they are.
                        mDataList.remove(deletePosition);
                        postReplyDetailsAdapter.notifyDataSetChanged();
                        //删除成功后回复数减1
                        reply_nums = (Integer.parseInt(reply_nums) - 1) + "";
                        tv_reply_count.setText(reply_nums + "条回复");
                    } else {
                        ToastUtil.show(PostReplyDetailsActivity.this, "" + msgMap.get("msg"), Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtil.show(PostReplyDetailsActivity.this, errorMsg, Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        // id is the post id and c_id the first-level comment id; both are sent with every list
        // request and every reply request.
        id = intent.getStringExtra("id");
        c_id = intent.getStringExtra("c_id");

        // The full extras are kept to fill the header fields and are copied into the login bundle
        // in OnClick.
        bundle = intent.getExtras();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_reply_details);
    }

    @Override
    public void beforeInitView() {
        // Registers this activity for keyboard shown/closed callbacks, which only write log lines.
        new KeyboardWatcher(this).setListener(this);
    }

    @Override
    public void initView() {
        // First page request: pageno is 1 and neither flag is set, so Response appends the result
        // to the empty list.
        PostMyCommentList();

        initRecyclerView();
        listenEtChanged();
    }

    /**
     * Re-checks the release button's look on every text change.
     */
    private void listenEtChanged() {
        et_write_comments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkedText();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void checkedText() {
        // Only trimmed text counts, so input made of spaces alone keeps the gray background.
        etCommentsText = et_write_comments.getText().toString().trim();
        if (etCommentsText != null && etCommentsText.length() > 0) {
            tv_comments_release.setBackground(getResources().getDrawable(R.drawable.bg_comments_release_blue));
        } else {
            tv_comments_release.setBackground(getResources().getDrawable(R.drawable.bg_comments_release_gray));
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        xRecyclerView.setLayoutManager(linearLayoutManager);

        postReplyDetailsAdapter = new PostReplyDetailsAdapter(this, mDataList);
        xRecyclerView.setAdapter(postReplyDetailsAdapter);

        // Two header views sit above the replies: the original comment first, then the empty-head
        // layout.
        View headView = LayoutInflater.from(PostReplyDetailsActivity.this).inflate(R.layout.layout_reply_details_head, null);
        initHeadView(headView);
        View emptyHeadView = LayoutInflater.from(PostReplyDetailsActivity.this).inflate(R.layout.layout_empty_head, null);
        xRecyclerView.addHeaderView(headView);
        xRecyclerView.addHeaderView(emptyHeadView);

        //设置下拉刷新是否可用
        xRecyclerView.setPullRefreshEnabled(false);
        //加载更多是否可用
        xRecyclerView.setLoadingMoreEnabled(true);
        //刷新的动画样式
        xRecyclerView.setRefreshProgressStyle(22);

        // Pull-to-refresh is disabled, so onRefresh stays empty and isRefresh is set only after a
        // reply is posted.
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Advances the page before the request; Response rolls it back if the page comes
                // back empty.
                pageno++;
                isLoadMore = true;
                PostMyCommentList();
            }
        });

        //底布局
        View footView = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview_footer, null);
        // tv_status in the footer receives the server's msg once no more data is returned.
        tv_status = footView.findViewById(R.id.tv_status);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        footView.setLayoutParams(params);
        footView.setBackgroundColor(getResources().getColor(R.color.white));
        xRecyclerView.setFootView(footView);
        xRecyclerView.loadMoreComplete();

        postReplyDetailsAdapter.setOnDeleteIconClickListener(new DeleteIconClickListener() {
            @Override
            public void OnDeleteIconClick(View view, int position) {
                // Stores the position first, because the popup's confirm button reads it only when
                // tapped.
                deletePosition = position;
                showDeletePop();
            }
        });
    }

    private void showDeletePop() {
        // The popup view and window are each built once and reused, so later calls only show the
        // existing window again.
        if (deletePopwindowView == null) {
            deletePopwindowView = LayoutInflater.from(PostReplyDetailsActivity.this).inflate(R.layout.layout_delete_pop, null);
            // Confirm sends the delete request; the popup stays up until Response dismisses it on
            // success.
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

            // Tapping fl_outside also dismisses the popup, since the window itself is set not to
            // close on outside touches.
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
            deletePopupWindow = new BasePopupWindow(PostReplyDetailsActivity.this);
            // 设置PopupWindow的View
            deletePopupWindow.setContentView(deletePopwindowView);
            // 设置PopupWindow弹窗的宽度和高度
            deletePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // A full-screen window with a transparent background lets the popup layout control
            // everything that is drawn.
            deletePopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置PopupWindow是否能响应外部点击事件
            deletePopupWindow.setOutsideTouchable(false);//非点击外层消失
            // 设置PopupWindow是否能响应点击事件
            deletePopupWindow.setFocusable(true);
            deletePopupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        // Shown over ll_base, at the bottom, with no offset.
        deletePopupWindow.showAtLocation((View) findViewById(R.id.ll_base), Gravity.BOTTOM, 0, 0);
    }

    private void PostDeleteCommentsList(View view) {
        showLoadingDialog();
        // The reply to delete is looked up by the stored deletePosition. Its "id" is sent as the
        // second-level comment id together with type "2".
        HashMap<String, Object> listItem = mDataList.get(deletePosition);

        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("controller", "posts");
        stringObjectHashMap.put("action", "delete_comment");
        stringObjectHashMap.put("id", listItem.get("id") + "");//二级评论
        stringObjectHashMap.put("type", "2");
        // Unlike the other two requests, this one passes the tapped confirm view to PostJson as a
        // third argument.
        getJsonUtil().PostJson(PostReplyDetailsActivity.this, stringObjectHashMap, view);
    }

    private void initHeadView(View headView) {
        circleImageView = headView.findViewById(R.id.circleImageView);
        tv_name = headView.findViewById(R.id.tv_name);
        tv_content = headView.findViewById(R.id.tv_content);
        tv_time = headView.findViewById(R.id.tv_time);

        // The header fields come from the extras captured in handleIntent: img_url, username,
        // content and atime.
        GlideUtil.loadNetImageView(getApplicationContext(), bundle.getString("img_url"), circleImageView);
        tv_name.setText(bundle.getString("username"));
        tv_content.setText(bundle.getString("content"));
        tv_time.setText(bundle.getString("atime"));


    }

    @Override
    public void afterInitView() {

    }

    /**
     * One handler serves four views; the binding class routes their clicks here.
     */
    @OnClick({R.id.ll_back, R.id.ll_write_comments_txt, R.id.et_write_comments, R.id.tv_comments_release})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_write_comments_txt:
                // Swaps the placeholder bar for the input bar and opens the keyboard.
                ll_write_comments_txt.setVisibility(View.GONE);
                ll_write_comments_et.setVisibility(View.VISIBLE);
                SoftUtil.showSoft(this);
                ll_write_comments_et.requestFocus();
                break;
            case R.id.et_write_comments:
                et_write_comments.setCursorVisible(true);
                break;
            case R.id.tv_comments_release:
                // Empty or whitespace-only text shows a toast and sends nothing.
                String strContent = et_write_comments.getText().toString().trim();
                if (strContent == null || strContent.length() == 0) {
                    ToastUtil.show(PostReplyDetailsActivity.this, getString(R.string.comments_content), Toast.LENGTH_SHORT);
                    return;
                }
                //决策是否需要登录
                if (CheckLoginUtil.isLogin(this)) {
                    PostWriteComments();
                } else {
                    // The stored extras are copied so that adding "type" does not change
                    // this.bundle; if there are no extras, an empty bundle is used.
                    Bundle bundle = this.bundle != null ? new Bundle(this.bundle) : new Bundle();
                    bundle.putString("type", "ReplyDetailsActivity");
                    // When the user is not logged in, no reply is sent; the login flow receives
                    // the class name string and the bundle instead.
                    LoginInterceptor.interceptor(PostReplyDetailsActivity.this, "com.brabevel.ywl.activity.ReplyDetailsActivity", bundle);
                }


                break;
            default:
                break;
        }
    }

    private void PostWriteComments() {
        // Reply request: type "1", post id, first-level comment id c_id, trimmed content and pid.
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("controller", "posts");
        stringObjectHashMap.put("action", "w_comment");
        stringObjectHashMap.put("id", id);//帖子
        stringObjectHashMap.put("type", "1");
        stringObjectHashMap.put("content", et_write_comments.getText().toString().trim());
        stringObjectHashMap.put("c_id", c_id);//一级评论
        stringObjectHashMap.put("pid", pid);
        getJsonUtil().PostJson(PostReplyDetailsActivity.this, stringObjectHashMap);
    }

    private void PostMyCommentList() {
        // List request for page pageno of the replies under comment c_id of post id.
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("controller", "posts");
        stringObjectHashMap.put("action", "my_comment");
        stringObjectHashMap.put("page", pageno);
        stringObjectHashMap.put("id", id);//帖子
        stringObjectHashMap.put("c_id", c_id);//一级评论
        getJsonUtil().PostJson(PostReplyDetailsActivity.this, stringObjectHashMap);
    }

    @Override
    public void onKeyboardShown(int keyboardSize) {
        Log.i("Keyboard", "       onKeyboardShown        ");
    }

    @Override
    public void onKeyboardClosed() {
        Log.i("Keyboard", "       onKeyboardClosed        ");
    }


    /**
     * 控制键盘显示和隐藏
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, the keyboard is closed if it is open, and then the event is
        // dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();  //（1）获得当前焦点所在view
            if (SoftUtil.isSoftShowing(this)) {   //（2）判断软键盘是否打开，如果打开将其关闭
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            // Some view in the window consumed the event.
            return true;
        }
        // Reached only for events other than finger-down that no view in the window consumed.
        return super.onTouchEvent(ev);
    }
}
