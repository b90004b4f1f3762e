/*
 * Shows a launch ad image during a three-second countdown, then routes the user to phone login or,
 * if a token is stored, to a server check that picks the next screen. A Handler re-posts mRunnable
 * once a second to update the skip label. Reaching zero, tapping skip, or coming back from a
 * tapped ad each call route(). Tapping the ad stops the countdown, opens the ad's target and sets
 * adClicked, which onRestart reads. The step reply fills shared user fields in Constanst before
 * launching identity selection, grade selection or the main screen.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brabevel.ywl.R;
import com.brabevel.ywl.login.LoginEnterPhoneNumberActivity;
import com.brabevel.ywl.login.LoginSelectGradeActivity;
import com.brabevel.ywl.login.LoginSelectIdentityActivity;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.BannerUtil;
import com.brabevel.ywl.util.ShareUtil;
import com.brabevel.ywl.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class AdLaunchActivity extends BaseActivity {

    /**
     * Response switches on this exact string, so it must match the URL that the step request
     * reports back.
     */
    private static final String STEP_URL = "https://www.brabevel800.com/api/data/user2/step";

    private ImageView iv_ad;
    private TextView tv_skip;

    private HashMap<String, Object> initAdMap;
    /**
     * Seconds left on the countdown. Starting at 3, the ticks show 2 and then 1, and the third
     * tick reaches 0 and calls route(), three seconds after initView.
     */
    private int currentSeconds = 3;
    /**
     * Set when the ad is tapped, so onRestart knows the user has returned from the ad target and
     * routing should go on.
     */
    private boolean adClicked = false;
    private Handler mHandler = new Handler();

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            currentSeconds = currentSeconds - 1;
            if (currentSeconds > 0) {
                tv_skip.setText("跳过 " + currentSeconds);
                // Re-posting itself keeps the ticks going. removeCallbacks(mRunnable) in route,
                // the ad click and onDestroy breaks the chain.
                mHandler.postDelayed(this, 1000);
            } else {
                route();
            }
        }
    };

    @Override
    protected void handleIntent(Intent intent) {
        // The extras must carry "initAdMap". Its "data" entry is the image source loaded in
        // initView, and the whole map is passed to BannerUtil.jump on tap.
        initAdMap = (HashMap<String, Object>) intent.getExtras().getSerializable("initAdMap");
    }

    @Override
    public void beforeInitView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_ad_launch);
    }

    @Override
    public void initView() {
        iv_ad = findViewById(R.id.iv_ad);
        tv_skip = findViewById(R.id.tv_skip);
        // Appending "" turns a missing "data" entry into the text "null" instead of a null
        // argument.
        Glide.with(this).load(initAdMap.get("data") + "").into(iv_ad);
        // The label shows the starting 3 at once, because the first tick only runs after one
        // second.
        tv_skip.setText("跳过 " + currentSeconds);
        iv_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop the countdown before leaving, so route() cannot fire while the ad target is
                // open.
                mHandler.removeCallbacks(mRunnable);
                adClicked = true;
                BannerUtil.jump(AdLaunchActivity.this, initAdMap);
            }
        });
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // route removes the pending tick itself, so skipping also cancels the countdown.
                route();
            }
        });
        mHandler.postDelayed(mRunnable, 1000);
    }

    @Override
    public void afterInitView() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the ad's own page: go on as the countdown would.
        if (adClicked) {
            adClicked = false;
            route();
        }
    }

    /**
     * Shared by countdown end, skip and return from the ad. With a non-empty "User-Token" it asks
     * the server which setup step the user is at; otherwise it opens phone login and closes this
     * screen. Removing callbacks first stops a pending tick from calling route a second time.
     */
    private void route() {
        mHandler.removeCallbacks(mRunnable);
        String token = ShareUtil.getString(this, "User-Token");
        if (token != null && token.length() > 0) {
            PostWhatStepList();
        } else {
            startActivity(new Intent(this, LoginEnterPhoneNumberActivity.class));
            finish();
        }
    }

    private void PostWhatStepList() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("controller", "user2");
        params.put("action", "step");
        getJsonUtil().PostJson(this, params, tv_skip);
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        switch (url) {
            case STEP_URL:
                dismissLoadingDialog();
                if ("200".equals(code)) {
                    HashMap<String, Object> body = (HashMap<String, Object>) result;
                    // Status "0" means the token was accepted. Each user field is copied into
                    // Constanst as a string, so a missing key is stored as "null".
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
                        // Step "1" opens identity selection, "2" opens grade selection and "0"
                        // opens the main screen. Any other value starts nothing, but the screen
                        // still finishes.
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
                        ToastUtil.show(this, body.get("msg") + "", Toast.LENGTH_SHORT);
                        startActivity(new Intent(this, LoginEnterPhoneNumberActivity.class));
                        finish();
                    }
                } else if ("4000".equals(code)) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drop any pending tick so the runnable cannot call route() after the activity is
        // destroyed.
        mHandler.removeCallbacks(mRunnable);
    }
}
