/*
 * Settles an exercise order. On open it either creates a new order for xtjjId or loads an existing
 * orderId, fills in the title, price, expiry and phone, and records the orderId from the reply.
 * The pay button sends that orderId to the WeChat or Alipay unified-order endpoint, chosen by
 * payMode. A WeChat reply becomes a PayReq for the WeChat API, whose outcome arrives later as
 * EventBus strings. An Alipay reply goes to PayTask on a worker thread, with the result handled
 * back on the UI thread. Both success paths end in JumpToOrderDetailActivity.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.brabevel.ywl.Alipay.AlipayPayResult;
import com.brabevel.ywl.R;
import com.brabevel.ywl.other.MyApplication;
import com.brabevel.ywl.util.GlideUtil;
import com.brabevel.ywl.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * 习题订单支付: type "0" creates the order for xtjjId, type "1" loads orderId; pays by WeChat
 * (payMode 1) or Alipay app pay (payMode 2).
 */
public class OrderPaymentExampleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Response switches on these URLs to tell which request a reply belongs to.
     */
    private static final String CREATE_URL = "https://www.brabevel800.com/api/data/orderXtjj/createOrder";
    private static final String DETAIL_URL = "https://www.brabevel800.com/api/data/myXtjjOrder/detail";
    private static final String WECHAT_PAY_URL = "https://www.brabevel800.com/api/data/wxpay/unifiedorder";
    private static final String ALI_PAY_URL2 = "https://www.brabevel800.com/api/data/aliAppPay/unifiedorder";
    private TextView tv_title, tv_name, tv_price, tv_valid_time, tv_phone_num, tv_actual_price;
    private ImageView iv_wechat_checked, iv_ailpay_checked;
    private LinearLayout ll_goto_payment;
    private String type;//0 新订单,1 已有订单
    private String xtjjId;
    /**
     * Comes from the intent for an existing order and is overwritten by each successful create or
     * detail reply; the pay request sends whatever value it holds at click time.
     */
    private String orderId;
    private int payMode = 1;//1 微信支付 2 支付宝支付

    @Override
    protected void handleIntent(Intent intent) {
        if (intent != null) {
            type = intent.getStringExtra("type");
            xtjjId = intent.getStringExtra("xtjjId");
            orderId = intent.getStringExtra("orderId");
        }
    }

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_order_payment_study_card);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("订单结算详情");
        tv_name = findViewById(R.id.tv_name);
        tv_price = findViewById(R.id.tv_price);
        tv_valid_time = findViewById(R.id.tv_valid_time);
        tv_phone_num = findViewById(R.id.tv_phone_num);
        tv_actual_price = findViewById(R.id.tv_actual_price);
        iv_wechat_checked = findViewById(R.id.iv_wechat_checked);
        iv_ailpay_checked = findViewById(R.id.iv_ailpay_checked);
        ll_goto_payment = findViewById(R.id.ll_goto_payment);
        for (int id : new int[]{R.id.ll_back, R.id.ll_wechat_selected, R.id.ll_ailpay_selected, R.id.ll_goto_payment}) {
            findViewById(id).setOnClickListener(this);
        }
        // Registered before the order request so WeChat result strings reach this screen while it
        // lives; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        HashMap<String, String> map = new HashMap<>();
        // Both ids go into either request; type "0" creates an order and any other value loads its
        // detail.
        map.put("controller", "0".equals(type) ? "orderXtjj" : "myXtjjOrder");
        map.put("action", "0".equals(type) ? "createOrder" : "detail");
        map.put("xtjjId", xtjjId);
        map.put("orderId", orderId);
        // The dialog is dismissed at the start of Response, whatever the outcome.
        showLoadingDialog();
        getJsonUtil().PostJson(this, map);
    }

    @Override
    public void afterInitView() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_wechat_selected:
            case R.id.ll_ailpay_selected:
                // For example, tapping the Alipay row sets payMode 2, which paints the Alipay
                // check blue and the WeChat check gray.
                payMode = v.getId() == R.id.ll_wechat_selected ? 1 : 2;
                GlideUtil.loadLocalImageView(this, payMode == 1 ? R.mipmap.icon_blue_circle_choose : R.mipmap.icon_gray_circle_choose, iv_wechat_checked);
                GlideUtil.loadLocalImageView(this, payMode == 2 ? R.mipmap.icon_blue_circle_choose : R.mipmap.icon_gray_circle_choose, iv_ailpay_checked);
                break;
            case R.id.ll_goto_payment:
                showLoadingDialog();
                HashMap<String, String> map = new HashMap<>();
                // Both controllers receive the same fields; only the controller name changes with
                // payMode.
                map.put("controller", payMode == 1 ? "wxpay" : "aliAppPay");
                map.put("action", "unifiedorder");
                map.put("type", "xtjj");
                map.put("orderId", orderId);
                getJsonUtil().PostJson(this, map, ll_goto_payment);
                break;
        }
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        dismissLoadingDialog();
        // Any non-200 reply shows the server message and stops, leaving the screen unchanged.
        if (!"200".equals(code)) {
            ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
            return;
        }
        switch (url) {
            case CREATE_URL:
            case DETAIL_URL:
                HashMap map = (HashMap) result;
                // Order fields sit at the top level of the reply and the exercise title under
                // course; "" + turns each into a string, so a missing value shows as "null".
                tv_name.setText("" + ((HashMap) map.get("course")).get("title"));
                tv_price.setText("¥ " + map.get("order_amount"));
                // Both the price and the actual price show the same order_amount.
                tv_actual_price.setText("¥ " + map.get("order_amount"));
                tv_valid_time.setText("" + map.get("expire"));
                tv_phone_num.setText("" + map.get("tel"));
                orderId = "" + map.get("orderId");
                break;
            case WECHAT_PAY_URL:
                HashMap pay = (HashMap) result;
                PayReq request = new PayReq();
                // Each PayReq field is copied as a string from the lowercase key of the same
                // meaning in the reply.
                request.appId = "" + pay.get("appid");
                request.partnerId = "" + pay.get("partnerid");
                request.prepayId = "" + pay.get("prepayid");
                request.packageValue = "" + pay.get("package");
                request.nonceStr = "" + pay.get("noncestr");
                request.timeStamp = "" + pay.get("timestamp");
                request.sign = "" + pay.get("sign");
                // The payment outcome does not come back here; it arrives later as an EventBus
                // string handled by onEventMainThread.
                MyApplication.wxapi.sendReq(request);
                break;
            case ALI_PAY_URL2:
                // The whole Alipay reply is used as the order info string for PayTask.
                final String orderInfoStr = "" + result;
                // PayTask.payV2 blocks while the payment runs, so it is called on a new thread and
                // its result is posted back with runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final AlipayPayResult payResult = new AlipayPayResult(new PayTask(OrderPaymentExampleActivity.this).payV2(orderInfoStr, true));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only status "9000" opens the order detail; any other status
                                // shows the failure toast with the result text.
                                if ("9000".equals(payResult.getResultStatus())) {
                                    JumpToOrderDetailActivity();
                                } else {
                                    ToastUtil.show(OrderPaymentExampleActivity.this, "支付失败:" + payResult, Toast.LENGTH_SHORT);
                                }
                            }
                        });
                    }
                }).start();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(String str) {
        // Any string not matched here is ignored.
        if ("WeChatErrCode0".equals(str)) {
            ToastUtil.show(this, "支付成功", Toast.LENGTH_SHORT);
            JumpToOrderDetailActivity();
        } else if ("WeChatErrCode-1".equals(str)) {
            ToastUtil.show(this, "支付错误", Toast.LENGTH_SHORT);
        } else if ("WeChatErrCode-2".equals(str)) {
            ToastUtil.show(this, "取消支付", Toast.LENGTH_SHORT);
        }
    }

    private void JumpToOrderDetailActivity() {
        // Announces the successful payment on the EventBus before switching screens.
        EventBus.getDefault().post("习题支付回调成功,关闭界面");
        Intent intent = new Intent(this, ExampleOrderDetailActivity.class);
        // Passes the id kept from the last create or detail reply.
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
