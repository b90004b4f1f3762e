/*
 * Drives the profile tab. It fills the header from user values held in static Constanst fields,
 * sends taps on the menu rows to their screens, opens a QR and barcode scanner after a camera
 * permission check, and shows a reusable share popup. Each time the fragment resumes, or is shown
 * again after being hidden, it posts a request for the unread feedback-reply count. The reply
 * comes back through Response, which stores the count in Constanst.REPLY_COUNT and shows or hides
 * the reply tag. The scanner starts either straight from the click or from the permission
 * callback, and its decoded text ends up in onActivityResult, which opens it as a web page.
 */
package com.brabevel.ywl.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.CardBagMainActivity;
import com.brabevel.ywl.activity.HelpAndFeedBackActivity;
import com.brabevel.ywl.activity.MyCollectionActivity;
import com.brabevel.ywl.activity.MyExampleActivity;
import com.brabevel.ywl.activity.MyLearningStageActivity;
import com.brabevel.ywl.activity.MyOrderActivity;
import com.brabevel.ywl.activity.MySubjectActivity;
import com.brabevel.ywl.activity.MyWrongBookListActivity;
import com.brabevel.ywl.activity.SettingActivity;
import com.brabevel.ywl.activity.SignInActivity;
import com.brabevel.ywl.activity.StudyCardSubjectActivity;
import com.brabevel.ywl.activity.WebActivity;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.CopyStrToClipBoardUtil;
import com.brabevel.ywl.util.GlideUtil;
import com.brabevel.ywl.util.MobShareSDKUtil;
import com.brabevel.ywl.util.PermissionUtil;
import com.brabevel.ywl.util.ToastUtil;
import com.brabevel.ywl.view.BaseDialog;
import com.brabevel.ywl.view.BasePopupWindow;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class MineFragment extends BaseFragment {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone_num)
    TextView tv_phone_num;
    @BindView(R.id.tv_role)
    TextView tv_role;
    @BindView(R.id.circleImageView)
    CircleImageView circleImageView;
    /**
     * The inflated popup content and the window that shows it stay null until the first share tap.
     * After that they are reused for the life of the fragment, so the button listeners are
     * attached only once.
     */
    private View sharePopwindowView;
    private BasePopupWindow sharePopupWindow;

    // 意见反馈未读回复标识
    @BindView(R.id.iv_feedback_reply_tag)
    ImageView iv_feedback_reply_tag;
    /**
     * Compared against the action string in Response to pick out the unread-reply result; its last
     * two path segments match the controller and action values that PostFeedBackReplyCount sends.
     */
    private static final String FeedBackReplyUrl = "https://www.brabevel800.com/api/data/bangzhu/reply_count";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mine;
    }

    /**
     * Callback for posted requests; only the unread-reply action is handled, and any other action
     * falls through and is ignored. On code "200" the object is read as a string map and its
     * reply_count value is parsed to an int; any other code shows the server message as a toast.
     */
    @Override
    protected void Response(String code, String msg, String action, Object object) {
        switch (action) {
            case FeedBackReplyUrl:
                //意见反馈未读回复
                if ("200".equals(code)) {//200
                    HashMap<String, String> map = (HashMap) object;
                    // Stored in the shared static rather than in a field, so the count outlives
                    // this fragment instance. The empty-string concatenation turns whatever the
                    // map holds into text before parsing.
                    Constanst.REPLY_COUNT = Integer.parseInt("" + map.get("reply_count"));

                    // Zero or a negative count hides the tag: reply_count "3" shows it, "0" hides
                    // it.
                    if (Constanst.REPLY_COUNT > 0) {
                        //显示提示标识
                        iv_feedback_reply_tag.setVisibility(View.VISIBLE);
                    } else {
                        //隐藏提示标识
                        iv_feedback_reply_tag.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * Fills the header once after the view is set up; onResume fills it again on every return.
     */
    @Override
    protected void initViewsAndEvents(View view) {
        initUserInfo();
    }

    /**
     * Reads only static Constanst values, so it shows whatever was last stored there. The nickname
     * wins when it is non-null, non-empty and not the literal text "null". Otherwise an
     * 11-character phone number is shown masked. With neither, tv_name keeps its previous text.
     */
    private void initUserInfo() {
        GlideUtil.loadNetImageView(getActivity().getApplicationContext(), Constanst.userHeadImg, circleImageView);
        if (Constanst.userNickName != null && Constanst.userNickName.length() != 0 && !Constanst.userNickName.equals("null")) {
            tv_name.setText(Constanst.userNickName);
        } else if (Constanst.userPhoneNum != null && Constanst.userPhoneNum.length() == 11) {
            // Keeps the first three and last four characters: 13812345678 becomes 138****5678.
            String replaceFour = Constanst.userPhoneNum.substring(0, 3) + "****" + Constanst.userPhoneNum.substring(7, 11);
            tv_name.setText(replaceFour);
        }
        // The second text view still shows the full number without a mask.
        tv_phone_num.setText(Constanst.userPhoneNum);
        // Role "1" maps to student and "2" to teacher; any other value, or an empty one, leaves
        // tv_role unchanged.
        if (Constanst.user_role_id != null && Constanst.user_role_id.length() > 0) {
            if ("1".equals(Constanst.user_role_id)) {
                tv_role.setText("学生");
            } else if ("2".equals(Constanst.user_role_id)) {
                tv_role.setText("老师");
            }
        }
    }

    /**
     * This hook does no work; the data loads happen in onResume and onHiddenChanged.
     */
    @Override
    public void onLazyLoad() {
    }

    /**
     * One handler for every clickable row that the view binder wires up. An id not listed here
     * never reaches it, so a new row needs both an id in this list and a case below.
     */
    @OnClick({
            R.id.iv_setting,
            R.id.ll_scan,
            R.id.ll_sign_in,
            R.id.ll_learning_stage,
            R.id.ll_my_example,
            R.id.ll_my_subject,
            R.id.ll_my_order,
            R.id.ll_my_card_coupon,
            R.id.ll_my_wrong_book,
            R.id.ll_my_collection,
            R.id.ll_app_share,
            R.id.ll_help_feedback,
            R.id.ll_study_card_subject
    })
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                //设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            // When checkPermission returns false the scanner is not opened here. It opens later
            // only if onRequestPermissionsResult sees requestCameraPermissonCode with its first
            // grant result granted.
            case R.id.ll_scan:
                //扫一扫
                if (PermissionUtil.checkPermission(getContext(), this,
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        }, requestCameraPermissonCode)) {
                    // This config block is repeated in onRequestPermissionsResult. Both copies
                    // must be changed together, or the two launch paths will scan differently.
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    /*ZxingConfig是配置类
                     *可以设置是否显示底部布局，闪光灯，相册，
                     * 是否播放提示音  震动
                     * 设置扫描框颜色等
                     * */
                    ZxingConfig config = new ZxingConfig();
                    config.setShowbottomLayout(true);
                    config.setPlayBeep(false);
                    config.setShake(true);
                    config.setShowAlbum(true);
                    config.setShowFlashLight(true);
                    config.setDecodeBarCode(true);
                    config.setReactColor(R.color.white);
                    config.setFrameLineColor(R.color.transparent);
                    config.setFullScreenScan(true);
                    intent.putExtra("zxingConfig", config);
                    // The decoded result returns to onActivityResult under REQUEST_CODE_SCAN.
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                }
                break;
            case R.id.ll_sign_in:
                //签到
                startActivity(new Intent(getActivity(), SignInActivity.class));
                break;
            case R.id.ll_learning_stage:
                //学段
                startActivity(new Intent(getActivity(), MyLearningStageActivity.class));
                break;
            case R.id.ll_my_example:
                //我的案例
                startActivity(new Intent(getActivity(), MyExampleActivity.class));
                break;
            case R.id.ll_my_subject:
                //我的学科
                startActivity(new Intent(getActivity(), MySubjectActivity.class));
                break;
            case R.id.ll_my_order:
                //我的订单
                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                break;
            case R.id.ll_my_card_coupon:
                //我的卡券
                startActivity(new Intent(getActivity(), CardBagMainActivity.class));
                break;
            case R.id.ll_my_wrong_book:
                //错题夹
                startActivity(new Intent(getActivity(), MyWrongBookListActivity.class));
                break;
            case R.id.ll_my_collection:
                //我的收藏
                startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                break;
            // Opens the share sheet, which refuses to open and shows a toast when no share data
            // has been loaded.
            case R.id.ll_app_share:
                //app分享
                showAppSharePop();
                break;
            case R.id.ll_help_feedback:
                //帮助与反馈
                startActivity(new Intent(getActivity(), HelpAndFeedBackActivity.class));
                break;
            case R.id.ll_study_card_subject:
                //学习卡科目
                startActivity(new Intent(getActivity(), StudyCardSubjectActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Needs Constanst.AppShareMap to be filled elsewhere; a null or empty map only shows a toast.
     * On every call it overwrites the map's title and desc entries before showing, so these fixed
     * texts replace any earlier values.
     */
    private void showAppSharePop() {
        if (Constanst.AppShareMap == null || Constanst.AppShareMap.isEmpty()) {
            ToastUtil.show(getActivity(), "App分享数据为空!", Toast.LENGTH_SHORT);
            return;
        }
        Constanst.AppShareMap.put("title", "盈未来APP");
        Constanst.AppShareMap.put("desc", "为教师减轻备课负担，为学生提分助力，为家长指引正确的家庭教育。");
        // Built once. Each platform button passes the current AppShareMap to MobShareSDKUtil at
        // tap time, so later changes to the map are still used without rebuilding the listeners.
        if (sharePopwindowView == null) {
            sharePopwindowView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_share_pop, null);
            sharePopwindowView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharePopupWindow != null) sharePopupWindow.dismiss();
                }
            });
            sharePopwindowView.findViewById(R.id.iv_wechat_friends_circle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobShareSDKUtil.showShare(getActivity(), WechatMoments.NAME, Constanst.AppShareMap);
                }
            });
            sharePopwindowView.findViewById(R.id.iv_wechat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobShareSDKUtil.showShare(getActivity(), Wechat.NAME, Constanst.AppShareMap);
                }
            });
            sharePopwindowView.findViewById(R.id.iv_qq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobShareSDKUtil.showShare(getActivity(), QQ.NAME, Constanst.AppShareMap);
                }
            });
            sharePopwindowView.findViewById(R.id.iv_qzone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobShareSDKUtil.showShare(getActivity(), QZone.NAME, Constanst.AppShareMap);
                }
            });
            sharePopwindowView.findViewById(R.id.iv_weibo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobShareSDKUtil.showShare(getActivity(), SinaWeibo.NAME, Constanst.AppShareMap);
                }
            });
            sharePopwindowView.findViewById(R.id.iv_copy_link).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //copy share_url
                    CopyStrToClipBoardUtil.copyStrToClipBoard(getActivity(), Constanst.AppShareMap.get("share_url") + "");
                    ToastUtil.show(getActivity(), "分享链接复制成功!", Toast.LENGTH_SHORT);
                }
            });
        }
        // The window settings are applied only when the window is first created; later calls reuse
        // it as is.
        if (sharePopupWindow == null) {
            sharePopupWindow = new BasePopupWindow(getActivity());
            sharePopupWindow.setContentView(sharePopwindowView);
            sharePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            sharePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            sharePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            sharePopupWindow.setOutsideTouchable(true);
            sharePopupWindow.setFocusable(true);
        }
        // Anchors the popup to the bottom of the host activity's ll_base view, so the host layout
        // must contain that id.
        sharePopupWindow.showAtLocation((View) getActivity().findViewById(R.id.ll_base), Gravity.BOTTOM, 0, 0);
    }

    // 扫一扫
    private final int requestCameraPermissonCode = 1968;
    /**
     * Each request code pairs a launch with its callback: requestCameraPermissonCode with
     * onRequestPermissionsResult, and REQUEST_CODE_SCAN with onActivityResult.
     */
    private final int REQUEST_CODE_SCAN = 6168;

    /**
     * Acts only on a successful scan that returns a non-null intent. Cancelled scans and other
     * request codes fall through with no effect.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == REQUEST_CODE_SCAN) {
                if (null != data) {
                    // The decoded text, whatever it contains, is handed to WebActivity as its url
                    // extra.
                    String result1 = data.getStringExtra("codedContent");
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", result1);
                    startActivity(intent);
                    Log.i("REQUEST_CODE_SCAN", "扫描结果为:      " + result1);
                }
            }
        }
    }

    /**
     * Only grantResults[0] decides whether the scanner opens; the other entries are not checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == requestCameraPermissonCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                /*ZxingConfig是配置类
                 *可以设置是否显示底部布局，闪光灯，相册，
                 * 是否播放提示音  震动
                 * 设置扫描框颜色等
                 * */
                ZxingConfig config = new ZxingConfig();
                config.setShowbottomLayout(true);
                config.setPlayBeep(false);
                config.setShake(true);
                config.setShowAlbum(true);
                config.setShowFlashLight(true);
                config.setDecodeBarCode(true);
                config.setReactColor(R.color.white);
                config.setFrameLineColor(R.color.transparent);
                config.setFullScreenScan(true);
                intent.putExtra("zxingConfig", config);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            } else {
                //用户勾选了不再询问
                //提示用户手动打开权限
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    BaseDialog.Builder builder = new BaseDialog.Builder(getActivity());
                    builder.setTitle("下载资料需要调用摄像头的权限，是否跳转到设置权限界面？");
                    builder.setPositiveButton("跳转", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sends the user to the permission settings screen; nothing here
                            // retries the scan when they return.
                            PermissionUtil.jumpToPermissionActivity(getActivity());
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }
    }

    /**
     * Runs on every return to this fragment, so the header picks up values changed on other
     * screens and the reply count is fetched again.
     */
    @Override
    public void onResume() {
        super.onResume();
        //用户信息需要刷新
        initUserInfo();

        // 获取意见反馈未读回复消息数
        PostFeedBackReplyCount();
    }

    /**
     * Covers show and hide switching, where onResume does not run; only the reply count is
     * refreshed here, not the header.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //当此Fragment显示时
        if (!hidden) {
            //刷新数据
            PostFeedBackReplyCount();
        }
    }

    //隐藏分享弹窗
    public void dismissSharePopWindow() {
        // Does nothing when the popup was never created.
        if (sharePopupWindow != null) sharePopupWindow.dismiss();
    }

    /**
     * Its result is handled in Response, not here; each call posts a new request.
     */
    private void PostFeedBackReplyCount() {
        Map<String, Object> pramsMap = new HashMap<>();
        pramsMap.put("controller", "bangzhu");
        pramsMap.put("action", "reply_count");
        getJsonUtil().PostJson(getActivity(), pramsMap);
    }
}
