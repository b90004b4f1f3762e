/*
 * Hosts the app's bottom-tab shell, which swaps five lazily created fragments inside one
 * container, and runs a chain of startup requests that ends in an optional in-app APK update.
 * After login is confirmed, a message on mHandler asks for the user profile. Its reply in Response
 * fills the static fields of Constanst and then posts the message that asks for the version check.
 * A newer version fills the update dialog; its confirm button leads through network and permission
 * checks to an OkDownload task and then to the system package installer. EventBus strings, share
 * callbacks from PlatformActionListener, back-key timing and touch dispatch are handled on the
 * same activity.
 */
package com.brabevel.ywl.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.tencent.mm.opensdk.utils.Log;
import com.tencent.smtt.sdk.QbSdk;
import com.brabevel.ywl.R;
import com.brabevel.ywl.fragment.FindFragment;
import com.brabevel.ywl.fragment.HomeFragment;
import com.brabevel.ywl.fragment.JoinGroupFragment;
import com.brabevel.ywl.fragment.MineFragment;
import com.brabevel.ywl.fragment.StudyFragment;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.other.MyApplication;
import com.brabevel.ywl.util.ApkVersionCodeUtil;
import com.brabevel.ywl.util.CheckLoginUtil;
import com.brabevel.ywl.util.NetWorkUtils;
import com.brabevel.ywl.util.PermissionUtil;
import com.brabevel.ywl.util.SoftUtil;
import com.brabevel.ywl.util.ToastUtil;
import com.brabevel.ywl.view.BaseDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements PlatformActionListener so that share results can be shown as toasts and can close the
 * share popup held by MineFragment. The update fields dialog, update_url, forcedUpdate, dataMap
 * and status are shared by Response, onResume, the download listener and onDestroy.
 */
public class MainActivity extends BaseActivity implements PlatformActionListener {

    /**
     * Used both as a switch label in Response and as the URL the profile reply is matched against,
     * so it must stay a compile-time constant equal to the request's URL.
     */
    private static final String userInfoUrl = "https://www.brabevel800.com/api/data/user/user_info";
    /**
     * Matched in Response to route the version-check reply; like userInfoUrl it must stay a
     * constant for the switch to compile.
     */
    private static final String UpdateUrl = "https://www.brabevel800.com/api/data/version/index";
    /**
     * Request code shared by the two checkPermission calls and onRequestPermissionsResult; a grant
     * arriving under this code resumes the download.
     */
    private static final int downloadPermissionCode = 0x0382;
    /**
     * FragmentManager
     */
    private HomeFragment homeFragment;
    /**
     * Created by showFindFragment but never hidden by hideFragment, so once shown it stays visible
     * under whichever fragment is shown next.
     */
    private FindFragment findFragment;
    private StudyFragment studyFragment;
    private MineFragment mineFragment;
    private JoinGroupFragment joinGroupFragment;
    @BindView(R.id.iv_home)
    ImageView iv_home;//底部导航栏选中头像
    @BindView(R.id.tv_home)
    TextView tv_home;//底部导航栏文字
    @BindView(R.id.iv_study)
    ImageView iv_study;//底部导航栏选中头像
    @BindView(R.id.tv_study)
    TextView tv_study;//底部导航栏文字
    @BindView(R.id.iv_message)
    ImageView iv_message;//底部导航栏选中头像
    @BindView(R.id.tv_message)
    TextView tv_message;//底部导航栏文字
    @BindView(R.id.iv_mine)
    ImageView iv_mine;//底部导航栏选中头像
    @BindView(R.id.tv_mine)
    TextView tv_mine;//底部导航栏文字

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_main);

    }

    @Override
    public void beforeInitView() {
    }

    @Override
    public void initView() {
        //注册eventbus
        EventBus.getDefault().register(this);
        /* SDK内核初始化周期回调，包括 下载、安装、加载 */
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.e("QbSdk","加载内核是否成功:"+arg0);
            }

            @Override
            public void onCoreInitFinished() {
                Log.e("QbSdk","加载内核是否成功:onCoreInitFinished");
            }
        });
        //默认显示找学习界面
        showHomeFragment();
        // Message 1 makes mHandler call PostUserInfoList. The version check only follows the
        // profile reply, so a logged-out start reaches neither request.
        if (CheckLoginUtil.isLogin(this)) {
            Message message = Message.obtain();
            message.what = 1;
            mHandler.sendMessage(message);
        }
        // Shows the newbie guide overlay; the library limits it by label and show count rather
        // than by any check in this class.
        initGuideLayout();

    }

    private List<HashMap<String,Object>> groupList = new ArrayList<>();

    @Override
    public void afterInitView() {
    }

    /**
     * Builds a three-page overlay guide on a translucent black background, with everywhere-cancel
     * disabled so only the declared views move it on. Pages 1 and 2 wire their skip image to
     * controller.remove(), which closes the whole guide rather than just the page. Page 3 passes
     * its skip id to setLayoutRes next to its got-it id instead of wiring a listener. The label
     * "guide1" with a show count of 1 keeps it to a single display.
     */
    private void initGuideLayout() {
        GuidePage page1 = GuidePage.newInstance().setEverywhereCancelable(false)
                .setBackgroundColor(getResources().getColor(R.color.alpha_normal_black))
                .setLayoutRes(R.layout.main_activity_guide_layout1, R.id.iv_i_got_it1)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, final Controller controller) {
                        ImageView iv_skip = view.findViewById(R.id.iv_skip1);
                        iv_skip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The controller comes from the library callback; the null test
                                // keeps a tap from throwing if none was supplied.
                                if (controller != null) {
                                    controller.remove();
                                }
                            }
                        });
                    }
                });
        GuidePage page2 = GuidePage.newInstance().setEverywhereCancelable(false)
                .setBackgroundColor(getResources().getColor(R.color.alpha_normal_black))
                .setLayoutRes(R.layout.main_activity_guide_layout2, R.id.iv_i_got_it2)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, final Controller controller) {
                        ImageView iv_skip = view.findViewById(R.id.iv_skip2);
                        iv_skip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (controller != null) {
                                    controller.remove();
                                }
                            }
                        });
                    }
                });
        GuidePage page3 = GuidePage.newInstance().setEverywhereCancelable(false)
                .setBackgroundColor(getResources().getColor(R.color.alpha_normal_black))
                .setLayoutRes(R.layout.main_activity_guide_layout3, R.id.iv_i_got_it3, R.id.iv_skip3)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, final Controller controller) {
                    }
                });
        // The page-changed listener is left empty, so switching pages has no side effect here.
        NewbieGuide.with(this)
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int page) {
                    }
                })
                .setLabel("guide1")
                .setShowCounts(1)//控制次数,默认无限次
                .addGuidePage(page1)
                .addGuidePage(page2)
                .addGuidePage(page3)
                .alwaysShow(false)//总是显示,默认false只显示一次
                .build()
                .show();
    }

    @Override
    protected void Response(String flag, String error, String url, Object object) {
        switch (url) {
            case userInfoUrl:
                // Posted before the flag is checked, so the version check runs even when the
                // profile request failed.
                Message message = Message.obtain();
                message.what = 3;
                mHandler.sendMessage(message);
                if ("200".equals(flag)) {
                    HashMap<String, Object> mHashMap = (HashMap<String, Object>) object;
                    if ("0".equals("" + mHashMap.get("status"))) {
                        // Every profile field is copied into a static on Constanst as a string. A
                        // missing key becomes "" rather than "null", because "" + null would
                        // otherwise store the text "null".
                        HashMap<String, Object> userInfoMap = (HashMap<String, Object>) mHashMap.get("data");
                        if (userInfoMap.get("nickname") != null) {
                            // The "" + value concatenation turns numbers or other JSON types into
                            // strings, for example a numeric sex 1 becomes "1".
                            Constanst.userNickName =  "" + userInfoMap.get("nickname");
                        } else {
                            Constanst.userNickName =  "";
                        }
                        if (userInfoMap.get("realname") != null) {
                            Constanst.userRealName =  "" + userInfoMap.get("realname");
                        } else {
                            Constanst.userRealName =  "";
                        }
                        if (userInfoMap.get("username") != null) {
                            Constanst.userPhoneNum =  "" + userInfoMap.get("username");
                        } else {
                            Constanst.userPhoneNum =  "";
                        }
                        if (userInfoMap.get("img") != null) {
                            Constanst.userHeadImg =  "" + userInfoMap.get("img");
                        } else {
                            Constanst.userHeadImg =  "";
                        }
                        if (userInfoMap.get("sex") != null) {
                            Constanst.userSex =  "" + userInfoMap.get("sex");
                        } else {
                            Constanst.userSex =  "";
                        }
                        if (userInfoMap.get("birthday") != null) {
                            Constanst.userBirthday =  "" + userInfoMap.get("birthday");
                        } else {
                            Constanst.userBirthday =  "";
                        }
                        if (userInfoMap.get("address") != null) {
                            Constanst.userAddress =  "" + userInfoMap.get("address");
                        } else {
                            Constanst.userAddress =  "";
                        }
                        if(userInfoMap.get("role_id")!=null){
                            Constanst.user_role_id=""+userInfoMap.get("role_id");
                        }else {
                            Constanst.user_role_id="";
                        }
                        if(userInfoMap.get("learning")!=null){
                            Constanst.learning=""+userInfoMap.get("learning");
                        }else {
                            Constanst.learning="";
                        }


                    } else {
                        ToastUtil.show(MainActivity.this, "" + mHashMap.get("msg"), Toast.LENGTH_SHORT);
                    }

                } else {
                    ToastUtil.show(MainActivity.this, error, Toast.LENGTH_SHORT);
                }
                break;
            case UpdateUrl:
                // Message 4 has no case in mHandler, so this post is a no-op that only keeps the
                // pattern of the profile branch.
                Message message1 = Message.obtain();
                message1.what = 4;
                mHandler.sendMessage(message1);
                if ("200".equals(flag)) {
                    HashMap<String, Object> updateMap = (HashMap<String, Object>) object;
                    // status and dataMap are kept in fields because onResume reuses them to show
                    // the dialog again; status is "0" only when dataMap has just been assigned
                    // from the same reply.
                    status="" + updateMap.get("status");
                    if ("0".equals(status)) {
                        dataMap= (HashMap<String, Object>) updateMap.get("data");
                        // The cast assumes the JSON parser produced an Integer for versionCode;
                        // for example a server value 12 against an installed code 10 opens the
                        // dialog, while 10 or a missing value leaves it closed.
                        Integer versionCode=(Integer) dataMap.get("versionCode");//版本号
                        String versionName=""+dataMap.get("versionName");//版本名称
                        if(versionCode!=null&& versionCode.intValue()>ApkVersionCodeUtil.getVersionCode(this)){
                            // Must be set before initUpdateDialog, which reads it to decide
                            // whether the cancel button is hidden.
                            forcedUpdate=""+dataMap.get("forcedUpdate");//是否强制更新'1' 强制更新,其他不是
                            initUpdateDialog();
                            tv_version_name.setText("发现版本号 : "+versionName);
                            // Only the first description line is shown, and only when the list is
                            // non-empty, since the dialog has a single text view for it.
                            ArrayList<String> instructionsList=(ArrayList<String>)dataMap.get("desc");
                            if(instructionsList!=null&&instructionsList.size()>0){
                                tv_version_instroction1.setText(instructionsList.get(0));
                            }
                            // Stored for the confirm handler, startDownLoadApk and onDestroy,
                            // which all key the download task by this URL.
                            update_url=""+dataMap.get("url");
                            showUpdateDialog();
                        }
                    } else {
                        ToastUtil.show(MainActivity.this, "" + updateMap.get("msg"), Toast.LENGTH_SHORT);
                    }

                } else {
                    ToastUtil.show(MainActivity.this, error, Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * 接口请求
     */
    private void PostVersionUpdateList() {
        HashMap<String, String> parMap = new HashMap<>();
        parMap.put("controller", "version");
        parMap.put("action", "index");
        getJsonUtil().PostJson(this, parMap);
    }

    private View updateView;
    private TextView tv_version_instroction1;
    private TextView tv_version_name;
    private ProgressBar mProgressBar;
    private TextView tv_cancel,tv_confirm;

    /**
     * Builds the update dialog and its views once; later calls only reuse it, so the forcedUpdate
     * check below runs only when the dialog is first built. Callers fill the version name,
     * description and update_url after this returns, then call showUpdateDialog. The dialog is not
     * cancelable, so it can be closed only by the cancel button, by a finished download or by
     * onDestroy.
     */
    private void initUpdateDialog() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.mDialog);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            updateView = inflater.inflate(R.layout.layout_update_app_dialog, null);
            tv_version_name = updateView.findViewById(R.id.tv_version_name);//版本名称
            tv_version_instroction1 = updateView.findViewById(R.id.tv_version_instroction1);//版本更新说明
            mProgressBar = updateView.findViewById(R.id.mProgressBar);//下载进度
            tv_cancel = updateView.findViewById(R.id.tv_cancel);
            tv_confirm = updateView.findViewById(R.id.tv_confirm);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty update_url means the server gave no download address, so
                    // only an error toast is shown.
                    if (update_url != null && update_url.length() != 0) {
                        //启动下载任务
                        if (!NetWorkUtils.checkWifiState(MainActivity.this)) {//未连接wifi网络
                            BaseDialog.Builder builder = new BaseDialog.Builder(MainActivity.this);
                            builder.setTitle("下载需要消耗数据流量，是否在wifi连接下再进行下载操作？");//设置标题
                            builder.setNegativeButton("好", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setPositiveButton("继续下载", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // API 23 and above need runtime storage permission. When
                                    // checkPermission does not return true, the download is
                                    // resumed later from onRequestPermissionsResult under
                                    // downloadPermissionCode.
                                    if (Build.VERSION.SDK_INT >= 23) {
                                        if (PermissionUtil.checkPermission(MainActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, downloadPermissionCode)) {
                                            startDownLoadApk();
                                        }
                                    } else {
                                        //安卓6.0以下
                                        startDownLoadApk();
                                    }
                                }
                            });
                            builder.create().show();
                            return;
                        }
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (PermissionUtil.checkPermission(MainActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, downloadPermissionCode)) {
                                startDownLoadApk();
                            } else {
                                return;
                            }
                        } else {
                            //安卓6.0以下
                            startDownLoadApk();
                        }
                    } else {
                        ToastUtil.show(MainActivity.this, "错误的下载url", Toast.LENGTH_SHORT);
                    }
                }
            });
            dialog.setContentView(updateView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // Only the exact value "1" hides cancel and forces the update; any other value,
            // including "", keeps cancel visible.
            if (!(forcedUpdate.isEmpty()) && "1".equals(forcedUpdate)) {
                tv_cancel.setVisibility(View.GONE);
            } else {
                tv_cancel.setVisibility(View.VISIBLE);
            }
            // Back and outside taps cannot close the dialog, so a forced update leaves no way out
            // but downloading.
            dialog.setCancelable(false);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == downloadPermissionCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownLoadApk();
            } else {
                if (!shouldShowRequestPermissionRationale(permissions[0]) || !shouldShowRequestPermissionRationale(permissions[1])) {
                    BaseDialog.Builder builder = new BaseDialog.Builder(this);
                    builder.setTitle("下载需要写SD卡的权限，是否跳转到设置权限界面？");//设置标题
                    builder.setPositiveButton("跳转", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PermissionUtil.jumpToPermissionActivity(MainActivity.this);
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

///////////////////////////////////////////okgo+okdownload/////////////////////////////////////////////////

    private void startDownLoadApk() {

        // The folder is set on the shared OkDownload instance before the lookup, so existing and
        // new tasks resolve into the same update directory.
        OkDownload okDownload = OkDownload.getInstance();
        okDownload.setFolder(Constanst.UPDATE_VERSION_DOWN_LOAD_PATH);
        // An existing task for the same URL decides the branch: a finished one goes straight to
        // installing, a running one only shows progress, and anything else, including no task,
        // starts a new request.
        DownloadTask task = okDownload.getTask(update_url);
        if (task != null && task.progress.status == Progress.FINISH) {
            JumpToInstallActivity(task.progress);
        } else if (task != null && task.progress.status == Progress.LOADING) {
            // Hiding both buttons while loading keeps a second tap from starting another request;
            // the progress bar is the only visible control until onFinish or onError.
            if (tv_cancel.getVisibility() == View.VISIBLE) {
                tv_cancel.setVisibility(View.GONE);
            }
            if (tv_confirm.getVisibility() == View.VISIBLE) {
                tv_confirm.setVisibility(View.GONE);
            }
            if (mProgressBar.getVisibility() == View.GONE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            ToastUtil.show(MainActivity.this, "正在下载，请稍候", Toast.LENGTH_SHORT);
        } else {
            if (tv_cancel.getVisibility() == View.VISIBLE) {
                tv_cancel.setVisibility(View.GONE);
            }
            if (tv_confirm.getVisibility() == View.VISIBLE) {
                tv_confirm.setVisibility(View.GONE);
            }
            if (mProgressBar.getVisibility() == View.GONE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            // A plain GET of update_url with a fixed header and parameter; OkDownload receives it
            // under the trimmed URL as task tag.
            GetRequest getRequest = OkGo.get(update_url)
                    .headers("aaa", "666")
                    .params("bbb", "888");
            // save() keeps the task record so a later getTask finds it; the file is always named
            // file.apk, so each update overwrites the previous download.
            OkDownload.request(update_url.trim(), getRequest)
                    .save()
                    .fileName("file.apk")
                    .register(new MyListDownLoadListener(update_url))
                    .start();
        }
    }

    /**
     * Download callbacks keyed by the tag passed in. onDestroy unregisters by update_url, which
     * matches the tag given here, so the activity stops getting callbacks after it is destroyed.
     */
    private class MyListDownLoadListener extends DownloadListener {

        public MyListDownLoadListener(Object tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            // fraction runs from 0 to 1, so 0.457 gives (int) 45.7 = 45 percent; the cast
            // truncates rather than rounds.
            int percent = (int) (progress.fraction * 100);
            mProgressBar.setProgress(percent);
        }

        @Override
        public void onError(Progress progress) {
            // Removing the task makes the next confirm tap fall to the fresh-request branch of
            // startDownLoadApk instead of finding a failed task.
            OkDownload.getInstance().removeTask(update_url);
            ToastUtil.show(MainActivity.this, "下载出错", Toast.LENGTH_SHORT);
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // The dialog closes before the installer opens; a later onResume can build it again
            // while the installed version is still older.
            if (dialog != null) {
                dialog.dismiss();
            }
            JumpToInstallActivity(progress);
        }

        @Override
        public void onRemove(Progress progress) {

        }

    }

    /**
     * 跳转到安装页
     *
     * @param mProgress
     */
    private void JumpToInstallActivity(Progress mProgress) {
        // Opens the system installer for the downloaded APK. A missing file removes the task so a
        // new download can start. From API 24 the file is shared through a FileProvider content
        // URI with read permission granted, because a file URI would be rejected there. From API
        // 26, without the install-unknown-apps permission the settings screen is opened instead
        // and this call returns; the dialog shown again by onResume lets the user retry.
        File updateFile = new File(mProgress.filePath);
        if (!updateFile.exists()) {
            OkDownload.getInstance().removeTask(update_url);
            ToastUtil.show(MainActivity.this, "文件不存在", Toast.LENGTH_SHORT);
            return;
        }
        Intent installApkIntent;
        try {
            installApkIntent = new Intent(Intent.ACTION_VIEW);
            installApkIntent.addCategory(Intent.CATEGORY_DEFAULT);
            installApkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installApkIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the package name plus ".FileProvider", so it must match the
                // provider declared in the manifest.
                Uri contentUri = FileProvider.getUriForFile(MainActivity.this, this.getPackageName() + ".FileProvider", updateFile);
                installApkIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean haveInstallPermission = this.getPackageManager().canRequestPackageInstalls();
                    if (!haveInstallPermission) {
                        startInstallPermissionSettingActivity();
                        return;
                    }
                }
            } else {
                installApkIntent.setDataAndType(Uri.fromFile(updateFile), "application/vnd.android.package-archive");
            }
            // Starting only when an activity resolves avoids ActivityNotFoundException on devices
            // with no installer for this intent.
            List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(installApkIntent, 0);
            if (resolveInfoList.size() > 0) {
                startActivity(installApkIntent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 0 is RESULT_CANCELED, so cancelled results stop here before the request code
        // is checked.
        if (resultCode == 0) {
            return;
        }
        switch (requestCode) {
            case mRequestCode:
                ToastUtil.show(this, "取消安装", Toast.LENGTH_SHORT);
                break;
        }

    }

    /**
     * 8.0检查是否允许安装外部apk
     */
    private void checkIsAndroidO() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (!b) {
                startInstallPermissionSettingActivity();
                return;
            }
        }
    }

    private Dialog dialog;

    /**
     * Requires initUpdateDialog to have run first, because dialog is created only there.
     */
    private void showUpdateDialog() {
        dialog.show();
    }

    /**
     * 隐藏所有Fragments
     *
     * @param transaction
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (homeFragment != null && homeFragment.isVisible()) {
            transaction.hide(homeFragment);
        }
        if (studyFragment != null && studyFragment.isVisible()) {
            transaction.hide(studyFragment);
        }
        if (mineFragment != null && mineFragment.isVisible()) {
            transaction.hide(mineFragment);
        }
        if (joinGroupFragment != null && joinGroupFragment.isVisible()) {
            transaction.hide(joinGroupFragment);
        }
    }

    /**
     * Each show method follows the same order: create and add the fragment once into
     * R.id.container, hide the others in the same transaction, then show the target. Fragments are
     * never removed, so switching tabs keeps each fragment's state.
     */
    private void showHomeFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            fragmentTransaction.add(R.id.container, homeFragment);
        }
        hideFragment(fragmentTransaction);
        fragmentTransaction.show(homeFragment);
        fragmentTransaction.commit();
    }

    private void showFindFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (findFragment == null) {
            findFragment = new FindFragment();
            fragmentTransaction.add(R.id.container, findFragment);
        }
        hideFragment(fragmentTransaction);
        fragmentTransaction.show(findFragment);
        fragmentTransaction.commit();
    }

    private void showStudyFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (studyFragment == null) {
            studyFragment = new StudyFragment();
            fragmentTransaction.add(R.id.container, studyFragment);
        }
        hideFragment(fragmentTransaction);
        fragmentTransaction.show(studyFragment);
        fragmentTransaction.commit();
    }

    private void showJoinGroupFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (joinGroupFragment == null) {
            joinGroupFragment = new JoinGroupFragment();
            fragmentTransaction.add(R.id.container, joinGroupFragment);
        }
        hideFragment(fragmentTransaction);
        fragmentTransaction.show(joinGroupFragment);
        fragmentTransaction.commit();
    }

    private void showMineFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mineFragment == null) {
            mineFragment = new MineFragment();
            fragmentTransaction.add(R.id.container, mineFragment);
        }
        hideFragment(fragmentTransaction);
        fragmentTransaction.show(mineFragment);
        fragmentTransaction.commit();
    }


    /**
     * Binds the four tab layouts. Each case updates the tab styling before showing the matching
     * fragment; the message tab shows JoinGroupFragment.
     */
    @OnClick({R.id.ll_home_page, R.id.ll_study, R.id.ll_message, R.id.ll_mine})
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.ll_home_page:
                homeSelected();
                showHomeFragment();

                break;
            case R.id.ll_study:
                studySelected();
                showStudyFragment();

                break;
            case R.id.ll_message:
                messageSelected();
                showJoinGroupFragment();
                break;
            case R.id.ll_mine:
                mineSelected();
                showMineFragment();

                break;
        }
    }

    /**
     * Paints the chosen tab with the blue icon and orange text and resets the other tabs to gray;
     * the other three selectors do the same for their own tab.
     */
    private void homeSelected() {
        iv_home.setImageResource(R.mipmap.icon_home_page_blue);
        tv_home.setTextColor(getResources().getColor(R.color.orangeone));
        iv_study.setImageResource(R.mipmap.icon_study_gray);
        tv_study.setTextColor(getResources().getColor(R.color.light_gray16));
        iv_message.setImageResource(R.mipmap.icon_seek_knowledge_gray);
        tv_message.setTextColor(getResources().getColor(R.color.light_gray16));
        iv_mine.setImageResource(R.mipmap.icon_mine_gray);
        tv_mine.setTextColor(getResources().getColor(R.color.light_gray16));
    }

    private void studySelected() {
        iv_home.setImageResource(R.mipmap.icon_home_page_gray);
        tv_home.setTextColor(getResources().getColor(R.color.light_gray16));
        iv_study.setImageResource(R.mipmap.icon_study_blue);
        tv_study.setTextColor(getResources().getColor(R.color.orangeone));
        iv_message.setImageResource(R.mipmap.icon_seek_knowledge_gray);
        tv_message.setTextColor(getResources().getColor(R.color.light_gray16));
        iv_mine.setImageResource(R.mipmap.icon_mine_gray);
        tv_mine.setTextColor(getResources().getColor(R.color.light_gray16));
    }

    private void messageSelected() {
        iv_home.setImageResource(R.mipmap.icon_home_page_gray);
        tv_home.setTextColor(getResources().getColor(R.color.light_gray16));
        iv_study.setImageResource(R.mipmap.icon_study_gray);
        tv_study.setTextColor(getResources().getColor(R.color.light_gray16));
        tv_message.setTextColor(getResources().getColor(R.color.orangeone));
        iv_mine.setImageResource(R.mipmap.icon_mine_gray);
        tv_mine.setTextColor(getResources().getColor(R.color.light_gray16));
    }

    private void mineSelected() {
        iv_home.setImageResource(R.mipmap.icon_home_page_gray);
        tv_home.setTextColor(getResources().getColor(R.color.light_gray16));
        iv_study.setImageResource(R.mipmap.icon_study_gray);
        tv_study.setTextColor(getResources().getColor(R.color.light_gray16));
        iv_message.setImageResource(R.mipmap.icon_seek_knowledge_gray);
        tv_message.setTextColor(getResources().getColor(R.color.light_gray16));
        iv_mine.setImageResource(R.mipmap.icon_mine_blue);
        tv_mine.setTextColor(getResources().getColor(R.color.orangeone));
    }

    /**
     * Time of the last back press in milliseconds, compared in onKeyDown to detect a second press
     * within two seconds.
     */
    private long firstTime = 0;//定义两次点击间隔

    /**
     * Receives plain string events. Account changes such as a new phone number, a new password or
     * a deleted account close this activity; "刷新MainActivity" refetches the profile through
     * message 0, but only while logged in.
     */
    @Subscribe
    public void onEventMainThread(String str) {
        if (str == null) {
            return;
        }
        switch (str) {
            case "更换绑定手机号成功":
                finish();
                break;

            case "修改登录密码成功":
                finish();
                break;
            case "关闭MainActivity":
                finish();
                break;
            case "刷新MainActivity":
                if (CheckLoginUtil.isLogin(this)) {
                    Message message = Message.obtain();
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
                break;
            case "注销账号成功关闭当前界面":
                finish();
                break;
        }
    }

    private HashMap<String, Object> dataMap;
    private String forcedUpdate;
    private String update_url;
    private String status;
    private static final int mRequestCode = 0x206;
    private boolean isFirstIn = true;
    /**
     * Serialises the request chain on the main thread: 0 and 1 both fetch the profile, 3 runs the
     * version check, and 2 and 4 are accepted but do nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    PostUserInfoList();
                    break;
                case 1:
                    PostUserInfoList();
                    break;
                case 2:
                    break;
                case 3:
                    PostVersionUpdateList();
                    break;
            }

        }
    };

    /**
     * Sends the profile request; the reply arrives in the userInfoUrl case of Response, which then
     * starts the version check.
     */
    public void PostUserInfoList() {
        Map<String, String> parMap = new HashMap<>();
        parMap.put("controller", "user");
        parMap.put("action", "user_info");
        getJsonUtil().PostJson(this, parMap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (update_url != null) {
            // The task is looked up by the trimmed URL, the key used when it was created, and then
            // unregistered by the listener tag.
            DownloadTask task = OkDownload.getInstance().getTask(update_url.trim());
            if (task != null) {
                task.unRegister(update_url);
            }
        }
        // Dismissing before clearing the reference keeps the dialog window from outliving the
        // activity; initUpdateDialog would build a fresh one if called again.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog=null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long secondTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (secondTime - firstTime < 2000) {
                MyApplication.appExit();
            } else {
                ToastUtil.show(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT);
                firstTime = System.currentTimeMillis();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch down while the soft keyboard is showing, the keyboard is hidden and the event
        // consumed, so that tap does not reach the views beneath.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (SoftUtil.isSoftShowing(this) && imm != null) {
                SoftUtil.hideSoft(this);
                return true;//不继续往下传递
            } else {
                return super.dispatchTouchEvent(ev);
            }
        } else {//superDispatchTouchEvent为false，当手指落点无任何子元素，则直接返回父元素的onTouchEvent了
            // Other actions skip the keyboard check and go straight to the window's view tree,
            // falling back to the activity's onTouchEvent when no view handles them.
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }

            return onTouchEvent(ev);
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (mineFragment != null) {
            mineFragment.dismissSharePopWindow();
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtil.show(this, "分享过程中遇到了一点小问题", Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.show(this, "分享已取消", Toast.LENGTH_SHORT);
    }

    /**
     * The first resume, right after initView, is skipped via isFirstIn because the version reply
     * has not arrived yet. On later resumes, such as coming back from the installer or the
     * permission screen, a stored successful version reply still newer than the installed code
     * shows the dialog again. The progress bar and confirm button are reset, so a fresh confirm
     * tap is possible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstIn) {
            if ("0".equals(status)) {
                // dataMap is non-null here because status becomes "0" only in the Response branch
                // that assigns it.
                Integer versionCode = (Integer) dataMap.get("versionCode");//版本号
                String versionName = "" + dataMap.get("versionName");//版本名称
                if (versionCode != null && versionCode.intValue() > ApkVersionCodeUtil.getVersionCode(MainActivity.this)) {
                    forcedUpdate = "" + dataMap.get("forcedUpdate");//是否强制更新'1' 强制更新,其他不是
                    initUpdateDialog();
                    mProgressBar.setVisibility(View.GONE);
                    tv_confirm.setVisibility(View.VISIBLE);
                    tv_version_name.setText("发现版本号 : "+versionName);
                    ArrayList<String> instructionsList = (ArrayList<String>) dataMap.get("desc");
                    if (instructionsList != null && instructionsList.size() > 0) {
                        tv_version_instroction1.setText(instructionsList.get(0));
                    }
                    update_url = "" + dataMap.get("url");
                    showUpdateDialog();
                }
            }
        }
        isFirstIn = false;
    }
}
