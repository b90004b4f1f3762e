/*
 * Splash screen that fetches the agreement and policy texts, then routes the user to the guide, a
 * launch ad, phone login, a setup step or the main screen. initView sends the protocol request,
 * and Response, switched on the request url, chains the next step. The protocol reply always calls
 * isFirstIn, which either opens the guide or requests the launch ad. An empty or failed ad reply
 * posts mRunnable, which checks the saved token and either requests the user's setup step or opens
 * login. The shared state is the static Constanst fields filled from the replies, plus mHandler
 * and currentSeconds driving the delayed check.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brabevel.ywl.R;
import com.brabevel.ywl.guide.GuideActivity;
import com.brabevel.ywl.login.LoginEnterPhoneNumberActivity;
import com.brabevel.ywl.login.LoginSelectGradeActivity;
import com.brabevel.ywl.login.LoginSelectIdentityActivity;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.GuideSPUtil;
import com.brabevel.ywl.util.ShareUtil;
import com.brabevel.ywl.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ChannelActivity extends BaseActivity {

    private static final String PROTOCOL_URL = "https://www.brabevel800.com/api/data/user2/protocol";
    private static final String DATA_URL = "https://www.brabevel800.com/api/data/user2/init_ad";
    private static final String STEP_URL = "https://www.brabevel800.com/api/data/user2/step";

    @BindView(R.id.imageView)
    ImageView imageView;

    /**
     * Countdown for mRunnable: starting at 1, the first run drops it to 0, so the routing branch
     * runs at once. The only delay is the 500 ms used when the runnable is posted.
     */
    private int currentSeconds = 1;
    /**
     * Created in a field initializer while the activity is built, so it posts to the UI thread's
     * looper and the runnable may start activities.
     */
    private Handler mHandler = new Handler();

    /**
     * Ticks once a second until currentSeconds reaches 0. Then it sends a user with a stored
     * "User-Token" to the step request, a user without one to phone login, and a first-time opener
     * to the guide.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            currentSeconds = currentSeconds - 1;
            if (currentSeconds > 0) {
                mHandler.postDelayed(this, 1000);
            } else {
                mHandler.removeCallbacks(this);
                GuideSPUtil guideSPUtil = GuideSPUtil.getInstance();
                guideSPUtil.markOpenApp(getApplicationContext());
                // markOpenApp is called before isFirstOpen is read, the same order isFirstIn uses.
                if (!guideSPUtil.isFirstOpen()) {
                    String token = ShareUtil.getString(ChannelActivity.this, "User-Token");
                    // A null or empty token counts as logged out.
                    if (token != null && token.length() > 0) {
                        PostWhatStepList();
                    } else {
                        startActivity(new Intent(ChannelActivity.this, LoginEnterPhoneNumberActivity.class));
                        finish();
                    }
                } else {
                    startActivity(new Intent(ChannelActivity.this, GuideActivity.class));
                    finish();
                }
            }
        }
    };

    @Override
    protected void Response(String tag, String msg, String url, Object response) {
        switch (url) {
            case PROTOCOL_URL:
                if ("200".equals(tag)) {
                    HashMap<String, Object> body = (HashMap<String, Object>) response;
                    if (body != null) {
                        HashMap<String, Object> protocols = (HashMap<String, Object>) body.get("data");
                        // Prefixing "" turns each value into a String, so a missing key is stored
                        // as the text "null".
                        Constanst.USER_PROTOCOL = "" + protocols.get("agreement");
                        Constanst.CANCEL_PROTOCOL = "" + protocols.get("logout");
                        Constanst.PRIVACY_POLICY = "" + protocols.get("privacy");
                        Constanst.CANCEL_RISK_TIP = "" + protocols.get("risk");
                    }
                } else {
                    ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                }
                // Runs whether or not the protocol request succeeded, so a failed fetch does not
                // stop startup.
                isFirstIn();
                break;
            case DATA_URL:
                if ("200".equals(tag)) {
                    HashMap<String, Object> hashMaps = (HashMap<String, Object>) response;
                    HashMap<String, Object> stringObjectHashMap = (HashMap<String, Object>) hashMaps.get("data");
                    HashMap<String, Object> initAdMap = (HashMap<String, Object>) stringObjectHashMap.get("init_ad");
                    // A non-empty init_ad map is passed whole, as a Serializable, to the ad
                    // screen, which then takes over. An empty or missing map falls through to the
                    // delayed routing check.
                    if (initAdMap != null && !initAdMap.isEmpty()) {
                        Intent intent = new Intent(this, AdLaunchActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("initAdMap", initAdMap);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else {
                        // 为空。
                        mHandler.postDelayed(mRunnable, 500);
                    }
                } else if ("4000".equals(tag)) {
                    startActivity(new Intent(this, LoginEnterPhoneNumberActivity.class));
                    finish();
                } else {
                    // Any other failure code still continues to the routing check after 500 ms.
                    mHandler.postDelayed(mRunnable, 500);
                }
                break;
            case STEP_URL:
                // Closes the dialog opened by PostWhatStepList before any branch navigates away.
                dismissLoadingDialog();
                if ("200".equals(tag)) {
                    HashMap<String, Object> body = (HashMap<String, Object>) response;
                    // status is compared as text, so a numeric 0 or a string "0" both match.
                    if ("0".equals("" + body.get("status"))) {
                        HashMap<String, Object> userInfo = (HashMap<String, Object>) body.get("data");
                        Constanst.userNickName = userInfo.get("nickname") + "";
                        Constanst.userRealName = userInfo.get("realname") + "";
                        Constanst.userPhoneNum = userInfo.get("username") + "";
                        Constanst.userHeadImg = userInfo.get("img") + "";
                        Constanst.userSex = userInfo.get("sex") + "";
                        Constanst.userBirthday = userInfo.get("birthday") + "";
                        Constanst.userAddress = userInfo.get("address") + "";
                        Constanst.user_role_id = userInfo.get("role_id") + "";
                        // "1" opens identity selection, "2" opens grade selection and "0" opens
                        // the main screen. Any other value starts nothing, but the activity still
                        // finishes.
                        String step = body.get("step") + "";
                        if ("1".equals(step)) {
                            startActivity(new Intent(this, LoginSelectIdentityActivity.class));
                        } else if ("2".equals(step)) {
                            startActivity(new Intent(this, LoginSelectGradeActivity.class));
                        } else if ("0".equals(step)) {
                            startActivity(new Intent(this, MainActivity.class));
                        }
                        finish();
                    } else {
                        // A non-zero status shows the message and goes to phone login.
                        ToastUtil.show(this, body.get("msg") + "", Toast.LENGTH_SHORT);
                        startActivity(new Intent(this, LoginEnterPhoneNumberActivity.class));
                        finish();
                    }
                } else if ("4000".equals(tag)) {
                    startActivity(new Intent(this, LoginEnterPhoneNumberActivity.class));
                    finish();
                } else {
                    ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                    startActivity(new Intent(this, LoginEnterPhoneNumberActivity.class));
                    finish();
                }
                break;
        }
    }

    /**
     * Each request sends only the controller and action pair. This activity is the callback, and
     * the reply arrives in Response.
     */
    private void PostAdList() {
        Map<String, String> params = new HashMap<>();
        params.put("controller", "user2");
        params.put("action", "init_ad");
        getJsonUtil().PostJson(this, params);
    }

    private void PostWhatStepList() {
        // Shown only for this request; the STEP_URL branch dismisses it on every outcome.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("controller", "user2");
        params.put("action", "step");
        getJsonUtil().PostJson(this, params);
    }

    private void PostProtocolList() {
        Map<String, String> params = new HashMap<>();
        params.put("controller", "user2");
        params.put("action", "protocol");
        getJsonUtil().PostJson(this, params);
    }

    @Override
    public void beforeInitView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_channel);
    }

    @Override
    public void initView() {
        // Hides the system bars before the request is sent, so the splash fills the screen while
        // the reply is awaited.
        hideBottomUIMenu();
        PostProtocolList();
        // Configures and starts the Baidu Mobile Statistics SDK: send delay, session timeout,
        // debug logging and device MAC collection. start is called last, after the settings.
        StatService.setOn(this, 9527);
        StatService.setLogSenderDelayed(5);
        StatService.setSessionTimeOut(30);
        StatService.setDebugOn(true);
        StatService.enableDeviceMac(this, true);
        StatService.start(this);
        // Skips both the memory and disk caches, so the launcher image is decoded fresh each time.
        Glide.with(this).load(R.mipmap.img_laucher).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    @Override
    public void afterInitView() {

    }

    public void isFirstIn() {
        GuideSPUtil guideSPUtil = GuideSPUtil.getInstance();
        guideSPUtil.markOpenApp(this);
        if (guideSPUtil.isFirstOpen()) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {
            PostAdList();
        }
    }

    private void hideBottomUIMenu() {
        // API 12–18 only hide the navigation and status bars. From API 19, IMMERSIVE_STICKY is
        // added so the bars hide again after a swipe reveals them. API 11 and below are left
        // unchanged.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending run so the runnable cannot start an activity after this one is
        // destroyed.
        mHandler.removeCallbacks(mRunnable);
    }
}
