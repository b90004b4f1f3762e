/*
 * Drives the checkout screen for a study card: it either creates a new order or loads an existing
 * one, shows its title, price, validity and phone, and then pays it through WeChat Pay or Alipay.
 * Every server call goes out through getJsonUtil().PostJson and comes back to Response, which
 * switches on the request URL. Each controller/action pair sent here mirrors the last two path
 * segments of one of the URL constants handled there. The order id, chosen payMode and trade
 * fields are shared state that later requests read, so an order must be created or loaded before
 * payment starts. WeChat results arrive as EventBus strings, while Alipay results come back
 * through mHandler after a background SDK call.
 */
package com.brabevel.ywl.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.brabevel.ywl.Alipay.AlipayPayResult;
import com.brabevel.ywl.R;
import com.brabevel.ywl.other.MyApplication;
import com.brabevel.ywl.util.GlideUtil;
import com.brabevel.ywl.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderPaymentStudyCardActivity extends BaseActivity {

    @BindView(R.id.ll_goto_payment)
    LinearLayout ll_goto_payment;
    @BindView(R.id.iv_wechat_checked)
    ImageView iv_wechat_checked;
    @BindView(R.id.iv_ailpay_checked)
    ImageView iv_ailpay_checked;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_valid_time)
    TextView tv_valid_time;
    @BindView(R.id.tv_phone_num)
    TextView tv_phone_num;
    @BindView(R.id.tv_actual_price)
    TextView tv_actual_price;
    /**
     * Response matches the reply url against these constants with a string switch, so each one
     * must stay identical to the url handed back for its request, or that reply falls through the
     * switch unhandled.
     */
    private static final String CREATE_URL = "https://www.brabevel800.com/api/data/orderCard/createOrder";
    private static final String WECHAT_PAY_URL = "https://www.brabevel800.com/api/data/wxpay/unifiedorder";
    private static final String ALI_PAY_URL = "https://www.brabevel800.com/api/data/orderCard/pay";
    private static final String ALI_PAY_URL2 = "https://www.brabevel800.com/api/data/aliAppPay/unifiedorder";
    private static final String CALL_BACK_URL = "https://www.brabevel800.com/api/data/orderCard/callback";
    private static final String DETAIL_URL = "https://www.brabevel800.com/api/data/myCardOrder/detail";
    /**
     * Defaults to WeChat Pay (1). The payment button reads it to choose between PostWeChatPayList
     * and PostAliPayList2, and PostCallBackList sends it to the server.
     */
    private int payMode=1;// 1 微信支付    2： 阿里支付
    /**
     * Comes from the intent or from a createOrder reply. Every payment request, and the order
     * detail screen opened after success, uses it.
     */
    private String orderId;
    /**
     * Read from the intent only when an order has to be created; PostCreateOrderList sends it.
     */
    private String cardId;
    /**
     * Signed order string handed to PayTask.payV2; CallAlipayPayment refuses to start when it is
     * empty.
     */
    private String orderInfoStr;
    private String out_trade_no;
    /**
     * Parsed from the Alipay synchronous result on status 9000 and forwarded by PostCallBackList.
     * If that JSON fails to parse, it keeps its earlier value, which is null at first.
     */
    private String trade_no;
    /**
     * Set to SUCCESS or ERROR after an Alipay attempt, and sent as the code field of the callback
     * request.
     */
    private String payStatus;
    /**
     * Message.what tag that routes the pay thread's message to the SDK_PAY_FLAG case in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Launch mode: "2" always creates an order, and "3" creates one only when no orderId was
     * passed. With any other value initView requests nothing.
     */
    private String type;
    @Override
    public void beforeInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object data) {
        // The loading dialog shown by each Post method is dismissed first, so a non-200 code still
        // clears it.
        dismissLoadingDialog();
        switch (url){
            // Order created: fills the summary and keeps the new orderId, which the later payment
            // requests need. The EventBus post lets other subscribers refresh. It also reaches
            // this activity's own subscriber, which ignores it because it lacks the WeChatErrCode
            // prefix.
            case CREATE_URL:
                if("200".equals(code)){
                    HashMap<String, Object> dataMap = (HashMap<String, Object>) data;
                    tv_name.setText(dataMap.get("cardTitle")+"");
                    tv_price.setText("¥ " + dataMap.get("order_amount"));
                    tv_actual_price.setText("¥ " + dataMap.get("order_amount"));
                    tv_valid_time.setText("" + dataMap.get("expire"));
                    tv_phone_num.setText(""+dataMap.get("tel"));
                    orderId=dataMap.get("orderId")+"";
                    ToastUtil.show(this,msg,Toast.LENGTH_SHORT);
                    EventBus.getDefault().post("学习卡订单生成成功,刷新列表");
                }else{
                    ToastUtil.show(this,msg,Toast.LENGTH_SHORT);
                }
                break;
                // A prepay reply with data is turned straight into a WeChat PayReq; a 200 reply
                // with null data does nothing.
                case WECHAT_PAY_URL:
                    if("200".equals(code)){
                        HashMap<String, Object> dataMap = (HashMap<String, Object>) data;
                        if(dataMap!=null){
                            CallWechatPayment(dataMap);
                        }
                    }else{
                        ToastUtil.show(this,msg,Toast.LENGTH_SHORT);
                    }
                 break;
            // Existing order: both price fields show the nested card map's preferentialPrice,
            // without the currency prefix that the create case adds.
            case DETAIL_URL:
                if("200".equals(code)){
                    HashMap<String, Object> dataMap = (HashMap<String, Object>) data;
                    HashMap<String, Object> cardMap = (HashMap<String, Object>) dataMap.get("card");
                    tv_name.setText(""+cardMap.get("title"));
                    tv_valid_time.setText(""+dataMap.get("courseExpire"));
                    tv_phone_num.setText(""+dataMap.get("tel"));
                    tv_price.setText(""+cardMap.get("preferentialPrice"));
                    tv_actual_price.setText(""+cardMap.get("preferentialPrice"));
                }else{
                    ToastUtil.show(this,msg,Toast.LENGTH_SHORT);
                }
                break;
            // Reply to the orderCard/pay request; only orderInfoStr is taken from it before Alipay
            // is started.
            case ALI_PAY_URL:
                if("200".equals(code)){
                    HashMap<String, Object> dataMap = (HashMap<String, Object>) data;
                    HashMap<String, Object> queryStrMap = (HashMap<String, Object>) dataMap.get("queryStr");
                    orderInfoStr=""+dataMap.get("orderInfoStr");
                    CallAlipayPayment();
                }else{
                    ToastUtil.show(this,msg,Toast.LENGTH_SHORT);
                }
            break;
            // The server accepted the payment callback, so this notifies subscribers, opens the
            // order detail for the same orderId and finishes this screen.
            case CALL_BACK_URL:
                if("200".equals(code)){
                    EventBus.getDefault().post("学习卡支付回调成功,刷新界面");
                    Intent intent=new Intent(this, StudyCardOrderDetailActivity.class);
                    intent.putExtra("orderId",orderId);
                    startActivity(intent);
                    finish();
                }else{
                    ToastUtil.show(this,msg,Toast.LENGTH_SHORT);
                }
            break;
            // Here the data itself is the order string. It is stringified and handed to the Alipay
            // SDK only when non-empty.
            case ALI_PAY_URL2:
                dismissLoadingDialog();
                if("200".equals(code)){
                    orderInfoStr=data+"";
                    if(!orderInfoStr.isEmpty()){
                        CallAlipayPayment();
                    }
                }else{
                    ToastUtil.show(this,msg,Toast.LENGTH_SHORT);
                }
            break;
        }
    }

    /**
     * Reports an Alipay result to the server. It must run after mHandler has set trade_no and
     * payStatus, because both are read from those fields here.
     */
    private void PostCallBackList() {
        showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("controller", "orderCard");
        map.put("action", "callback");
        map.put("payMode",payMode+"");
        map.put("orderId",orderId);
        map.put("trade_no",trade_no);
        map.put("code",payStatus);
        getJsonUtil().PostJson(this, map);
    }

    @Override
    protected void handleIntent(Intent intent) {
        if(intent!=null){
            type = intent.getStringExtra("type");
            orderId = intent.getStringExtra("orderId");
            if("2".equals(type)){
                cardId = intent.getStringExtra("cardId");
            }else if("3".equals(type)){// 没有订单号时需要先创建订单
                if(orderId==null||orderId.length()<=0){
                    cardId = intent.getStringExtra("cardId");
                }
            }

        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_order_payment_study_card);
    }

    @Override
    public void initView() {
        tv_title.setText("学习卡");
        EventBus.getDefault().register(this);
        if("2".equals(type)){
            PostCreateOrderList();
        }else if("3".equals(type)){
            if(orderId==null||orderId.length()<=0){
                PostCreateOrderList();
            }else{
                Log.i("StudyCardDetailActivity","   OrderPaymentStudyCardActivity刷新了数据    ");
                PostOrderDetailList();
            }
        }


    }

    /**
     * Loads an existing order by orderId; the reply fills the screen in the DETAIL_URL case.
     */
    private void PostOrderDetailList() {
        showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("controller", "myCardOrder");
        map.put("action", "detail");
        map.put("orderId", orderId);
        getJsonUtil().PostJson(this, map);
    }

    /**
     * Creates the order for cardId; the reply in the CREATE_URL case supplies the orderId used by
     * payment.
     */
    private void PostCreateOrderList() {
        showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("controller", "orderCard");
        map.put("action", "createOrder");
        map.put("cardId",cardId);
        getJsonUtil().PostJson(this, map);
    }

    @Override
    public void afterInitView() {

    }

    /**
     * Choosing a method only updates payMode and swaps the two check icons. Nothing is sent until
     * the payment row is pressed, which uses the last selected mode (WeChat if untouched).
     */
    @OnClick({R.id.ll_wechat_selected, R.id.ll_ailpay_selected, R.id.ll_goto_payment, R.id.ll_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_wechat_selected:
                payMode=1;
                GlideUtil.loadLocalImageView(this, R.mipmap.icon_blue_circle_choose, iv_wechat_checked);
                GlideUtil.loadLocalImageView(this, R.mipmap.icon_gray_circle_choose, iv_ailpay_checked);
                break;
            case R.id.ll_ailpay_selected:
                payMode=2;
                GlideUtil.loadLocalImageView(this, R.mipmap.icon_gray_circle_choose, iv_wechat_checked);
                GlideUtil.loadLocalImageView(this, R.mipmap.icon_blue_circle_choose, iv_ailpay_checked);
                break;
            case R.id.ll_goto_payment:
                Log.i("学习卡支付", "    payMode:   "+payMode);
                if(payMode==1){
                    PostWeChatPayList();
                }else if(payMode==2){
                    PostAliPayList2();
                }
                break;
            case R.id.ll_back:
                finish();
                break;

        }
    }

    /**
     * Copies the server's prepay fields into a PayReq as strings, so a missing key becomes the
     * text "null". This screen learns the outcome only through a WeChatErrCode event handled in
     * onEventMainThread.
     */
    private void CallWechatPayment(HashMap<String, Object> dataMap) {

        PayReq req = new PayReq();
        req.appId = dataMap.get("appid")+"";
        req.partnerId = dataMap.get("partnerid")+"";
        req.prepayId = dataMap.get("prepayid")+"";
        req.packageValue = dataMap.get("package")+"";
        req.nonceStr =dataMap.get("noncestr")+"";
        req.timeStamp =dataMap.get("timestamp")+"";
        req.sign = dataMap.get("sign")+"";
        MyApplication.wxapi.sendReq(req);
    }

    /**
     * payV2 runs on a new thread so the UI thread is not held while the Alipay screen is open. The
     * result map is posted back through mHandler with SDK_PAY_FLAG, so it is handled on the thread
     * that owns mHandler.
     */
    private void CallAlipayPayment() {
        if (TextUtils.isEmpty(orderInfoStr)) {
            showAlipayErrorDialog(this, "错误: 需要配置 OrderPaymentCourseActivity 中的 orderInfo");
            return;
        }
        Log.i("OrderPaymentStudy我的","     orderInfoStr:    "+orderInfoStr);
        Log.i("OrderPaymentStudy我的","     orderId:    "+orderId);
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderPaymentStudyCardActivity.this);
                Map<String, String> result = alipay.payV2(orderInfoStr, true);
                Log.i("OrderPaymentStudy我的", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Shows errorMsg in a dialog that back press cannot dismiss; only the iv_cancel icon closes
     * it.
     */
    private void showAlipayErrorDialog(Context context,String errorMsg) {
        final Dialog dialog = new Dialog(this, R.style.mDialog);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.credit_not_enough_dialog, null);
        ImageView iv_cancel=view.findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog!=null){
                dialog.dismiss();
                }
            }
        });
        TextView tv_instroction = view.findViewById(R.id.tv_instroction);
        tv_instroction.setText(errorMsg);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Asks the server for WeChat prepay parameters for this card order; the reply is handled in
     * the WECHAT_PAY_URL case.
     */
    private void PostWeChatPayList() {
        showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("controller", "wxpay");
        map.put("action", "unifiedorder");
        map.put("type", "card");
        map.put("orderId", orderId);
        getJsonUtil().PostJson(this, map,ll_goto_payment);
    }
    /**
     * Sends the orderCard/pay request, whose reply is the ALI_PAY_URL case. The payment button
     * calls PostAliPayList2 instead.
     */
    private void PostAliPayList() {
        showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("controller", "orderCard");
        map.put("action", "pay");
        map.put("payMode",payMode+"");
        map.put("orderId", orderId);
        getJsonUtil().PostJson(this, map,ll_goto_payment);
    }
    /**
     * Requests the Alipay order string for this order. The ALI_PAY_URL2 case handles the reply and
     * starts CallAlipayPayment.
     */
    private void PostAliPayList2() {
        showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("controller", "aliAppPay");
        map.put("action", "unifiedorder");
        map.put("type", "card");
        map.put("orderId", orderId);
        getJsonUtil().PostJson(this, map,ll_goto_payment);
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it binds to
     * that thread's Looper. handleMessage therefore runs there, not on the pay thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AlipayPayResult payResult = new AlipayPayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.i("OrderPaymentStudy我的", "   支付成功      payResult:"+payResult);
                        // The raw result entry is JSON with the trade ids under
                        // alipay_trade_app_pay_response, e.g.
                        // {"alipay_trade_app_pay_response":{"out_trade_no":…,"trade_no":…}}.
                        String str=""+((Map<String, String>) (msg.obj)).get("result");
                        ObjectMapper objectMapper = new ObjectMapper();
                        Map<String,Object> map = null;
                        try {
                            map = objectMapper.readValue(str, new TypeReference<Map<String,Object>>() {
                            });
                            HashMap<String, Object> dataMap = (HashMap<String, Object>) map.get("alipay_trade_app_pay_response");
                            out_trade_no=dataMap.get("out_trade_no")+"";
                            trade_no=dataMap.get("trade_no")+"";
                            Log.i("OrderPaymentCourse","     out_trade_no:   "+out_trade_no);
                            Log.i("OrderPaymentCourse","     trade_no:   "+trade_no);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        payStatus="SUCCESS";
                        // 通知后台支付成功，修改该订单为已经支付状态
                        PostCallBackList();

                    } else {
                        Log.i("OrderPaymentStudy我的", "   支付失败      payResult:"+payResult);
                        payStatus="ERROR";

                    }
                    break;
                }

            }
        }
    };

    /**
     * Receives every String posted on the default bus, including this class's own refresh
     * messages, and acts only on those prefixed WeChatErrCode. The code is everything after the
     * last 'e': "WeChatErrCode0" gives "0" and "WeChatErrCode-2" gives "-2". "0" opens the order
     * detail and finishes, "-1" and "-2" only show a toast, and any other code is ignored.
     */
    @Subscribe
    public void onEventMainThread(String str) {
        if(str==null){
            return;
        }
        if(str.startsWith("WeChatErrCode")){
            String weChatErrCode = str.substring(str.lastIndexOf("e") + 1);
            Log.i("OrderPaymentStudy我的", "str:"+str);
            Log.i("OrderPaymentStudy我的", "weChatErrCode:"+weChatErrCode);
            Log.i("OrderPaymentStudy我的", "str.lastIndexOf(e):"+(str.lastIndexOf("e") + 1));
            if(weChatErrCode==null){
                return;
            }
            // Unlike the Alipay path, a WeChat success goes straight to the detail screen without
            // calling PostCallBackList.
            if(weChatErrCode.equals("0")){
                ToastUtil.show(this,"支付成功",Toast.LENGTH_SHORT);
                EventBus.getDefault().post("学习卡支付回调成功,刷新界面");
                Intent intent=new Intent(this, StudyCardOrderDetailActivity.class);
                intent.putExtra("orderId",orderId);
                startActivity(intent);
                finish();
            }else if(weChatErrCode.equals("-1")){
                ToastUtil.show(this,"支付错误",Toast.LENGTH_SHORT);
            }else if(weChatErrCode.equals("-2")){
                ToastUtil.show(this,"取消支付",Toast.LENGTH_SHORT);
            }

        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the destroyed activity stops receiving bus
        // events.
        EventBus.getDefault().unregister(this);
    }
}
