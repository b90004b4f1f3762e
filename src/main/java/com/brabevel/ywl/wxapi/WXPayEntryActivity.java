/*
 * Opened with WeChat's result intent; onCreate hands it to the app-wide API object, which calls
 * onReq or onResp on this activity.
 */
package com.brabevel.ywl.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.brabevel.ywl.other.MyApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the WeChat pay result and posts "WeChatErrCode" + errCode (0 ok, -1 error, -2
 * cancelled) for the payment screens.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.wxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types post nothing; a cancelled payment posts "WeChatErrCode-2".
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post("WeChatErrCode" + resp.errCode);
        }
        // Finishing in every case keeps this screen from staying open after it has passed on the
        // result.
        finish();
    }
}
