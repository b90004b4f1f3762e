/*
 * Runs the checkout screen for a course order: it loads the order figures, lets the user pick
 * WeChat or Alipay, launches the chosen payment SDK and moves to the order detail screen on
 * success. The intent's type decides the first request: type "0" creates an order from courseId
 * and couponId, type "1" loads an existing order by orderId. Every server reply comes back through
 * Response, which branches on the request URL, fills the price views and hands payment parameters
 * to CallWechatPayment or CallAlipayPayment. Alipay results return through mHandler on the main
 * thread, WeChat results arrive as String events through EventBus, and both success paths end in
 * JumpToOrderDetailActivity.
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
import android.view.ViewGroup;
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
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderPaymentCourseActivity extends BaseActivity{
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_course_name)
    TextView tv_course_name;
    @BindView(R.id.tv_merchant_name)
    TextView tv_merchant_name;
    @BindView(R.id.tv_merchant_price)
    TextView tv_merchant_price;
    @BindView(R.id.tv_youhui_price)
    TextView tv_youhui_price;
    @BindView(R.id.tv_topay_price)
    TextView tv_topay_price;
    @BindView(R.id.tv_actual_price)
    TextView tv_actual_price;
    @BindView(R.id.iv_wechat_checked)
    ImageView iv_wechat_checked;
    @BindView(R.id.iv_ailpay_checked)
    ImageView iv_ailpay_checked;
    @BindView(R.id.ll_goto_payment)
    LinearLayout ll_goto_payment;

    /**
     * Response switches on the url string it receives, so each of these constants must match the
     * address the request helper reports for the matching controller/action pair.
     */
    private static final String DATA_URL = "https://www.brabevel800.com/api/data/order/createOrder";
    private static final String ALI_PAY_URL = "https://www.brabevel800.com/api/data/order/pay";//支付宝支付接口
    private static final String ALI_PAY_URL2 = "https://www.brabevel800.com/api/data/aliAppPay/unifiedorder";//支付宝APP支付接口

    private static final String WECHAT_PAY_URL = "https://www.brabevel800.com/api/data/wxpay/unifiedorder";//微信统一下单接口
    private static final String DETAIL_URL = "https://www.brabevel800.com/api/data/myOrder/detail";//订单详情接口

    private String courseId;// 课程id
    private String couponId;// 优惠券id
    private String type;//0:立即购买   1 :去支付
    private String orderId;//订单号

    /**
     * Stays 1 unless the Alipay row is tapped in OnClick, so tapping pay without choosing uses
     * WeChat.
     */
    private int payMode=1;//支付方式：1-微信支付，2-支付宝支付
    private String trade_no;//支付宝返回的交易信息号
    private String out_trade_no;//支付宝返回的商户订单号
    private String payStatus;//支付状态
    /**
     * Signed order string taken from the Alipay unified-order reply and passed unchanged to
     * PayTask.payV2; CallAlipayPayment refuses to start while it is empty.
     */
    private String orderInfoStr;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_order_payment_course);
    }

    @Override
    public void initView() {
        tv_title.setText("订单结算详情");
        // Paired with the unregister in onDestroy; the same String subscriber also receives the
        // strings this class posts itself, which the WeChatErrCode prefix check then ignores.
        EventBus.getDefault().register(this);
        if("0".equals(type)){
            PostCreateOrderList();
        }else if("1".equals(type)){
            PostDetailList();
        }
    }

    /**
     *获取订单详情
     */
    private  void  PostDetailList(){
        showLoadingDialog();
        Map map = new HashMap();
        map.put("controller", "myOrder");
        map.put("action", "detail");
        map.put("orderId", orderId);
        getJsonUtil().PostJson(this,map);
    }

    //创建订单
    private void PostCreateOrderList() {
        showLoadingDialog();
        Map map = new HashMap();
        map.put("controller", "order");
        map.put("action", "createOrder");
        map.put("courseId", courseId);
        map.put("couponId", couponId);
        getJsonUtil().PostJson(this, map);
    }


    @Override
    public void beforeInitView() {

    }

    @Override
    public void afterInitView() {

    }

  @OnClick({R.id.ll_goto_payment, R.id.ll_back, R.id.ll_wechat_selected, R.id.ll_ailpay_selected})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_goto_payment:
                // Both payment requests send orderId, so this relies on the create-order or detail
                // reply (or the intent) having set it first.
                if(payMode==1){
                        PostWeChatPayList();
                }else if(payMode==2){
                     PostAliPayList2();// 支付宝APP支付
                }
                break;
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
        }
    }

    /**
     * 微信支付吊起接口
     */
    private void CallWechatPayment(HashMap map) {
        PayReq request = new PayReq();
        //应用APPID
        request.appId = "" + map.get("appid");
        //微信支付分配的ID
        request.partnerId = "" + map.get("partnerid");
        //预付单交易号
        request.prepayId = "" + map.get("prepayid");
        //微信页面调起指定扩展字段  包名
        request.packageValue = "" + map.get("package");
        //随机字符串
        request.nonceStr = "" + map.get("noncestr");
        //时间戳
        request.timeStamp = "" + map.get("timestamp");
        // 签名
        request.sign = "" + map.get("sign");
        //将请求发往微信
        MyApplication.wxapi.sendReq(request);
    }

    /**
     * 支付宝支付
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AlipayPayResult payResult = new AlipayPayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.i("OrderPaymentCourse","   支付成功      payResult:"+payResult);
                        // The SDK's "result" entry is a JSON string; its
                        // alipay_trade_app_pay_response object carries out_trade_no and trade_no,
                        // which are only logged and stored here.
                        String response=""+((Map<String, String>) msg.obj).get("result");
                        ObjectMapper objectMapper = new ObjectMapper();
                        try {
                            Map<String, Object> responseMap = objectMapper.readValue(response, new TypeReference<Map<String, Object>>(){});
                            HashMap alipay_trade_app_pay_response = (HashMap) responseMap.get("alipay_trade_app_pay_response");
                            out_trade_no = "" + alipay_trade_app_pay_response.get("out_trade_no");
                            trade_no = "" + alipay_trade_app_pay_response.get("trade_no");
                            Log.i("OrderPaymentCourse","     out_trade_no:   "+out_trade_no);
                            Log.i("OrderPaymentCourse","     trade_no:   "+trade_no);
                        } catch (IOException e) {
                            // A parse failure is only logged; payStatus is still set and the jump
                            // to the order detail screen still happens because resultStatus
                            // already reported success.
                            e.printStackTrace();
                        }
                        payStatus="SUCCESS";
                        JumpToOrderDetailActivity();
                    } else {
                        showAlipayErrorDialog(OrderPaymentCourseActivity.this, "支付失败:" + payResult);
                        Log.i("OrderPaymentCourse","   支付失败      payResult:"+payResult);
                        payStatus="ERROR";
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付调起接口
     */
    private void CallAlipayPayment() {

        if (TextUtils.isEmpty(orderInfoStr)) {
            showAlipayErrorDialog(this, "错误: 需要配置 OrderPaymentCourseActivity 中的 orderInfo");
            return;
        }
        Log.i("OrderPaymentCourse","     orderInfoStr:    "+orderInfoStr);
        Log.i("OrderPaymentCourse","     orderId:    "+orderId);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 支付宝APP支付
                PayTask alipay = new PayTask(OrderPaymentCourseActivity.this);
                Map<String, String> result = alipay.payV2(orderInfoStr, true);
                Log.i("OrderPaymentCourse", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                // The result map goes back as msg.obj with what = SDK_PAY_FLAG, which is the only
                // case mHandler acts on.
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝支付错误弹框
     */
    private void showAlipayErrorDialog(Context context, String instroction) {
        final Dialog dialog = new Dialog(this, R.style.mDialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.credit_not_enough_dialog, null);
        View iv_cancel = view.findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        TextView tv_instroction = view.findViewById(R.id.tv_instroction);
        tv_instroction.setText(instroction);

        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //设置不可取消
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * 微信支付
     */
    private void PostWeChatPayList() {
        showLoadingDialog();
        Map map = new HashMap();
        map.put("controller", "wxpay");
        map.put("action", "unifiedorder");
        map.put("type", "course");
        map.put("orderId", orderId);
        getJsonUtil().PostJson(this, map, ll_goto_payment);
    }

    /**
     * 支付宝支付
     */
    private void PostAliPayList() {
        showLoadingDialog();
        Map map = new HashMap();
        map.put("controller", "order");
         map.put("action", "pay");
        map.put("payMode", ""+payMode);
        map.put("orderId", orderId);
        getJsonUtil().PostJson(this, map,  ll_goto_payment);
    }
    /**
     * 支付宝APP支付
     */
    private void PostAliPayList2() {
        showLoadingDialog();
        Map map = new HashMap();
        map.put("controller", "aliAppPay");
        map.put("action", "unifiedorder");
        map.put("type", "course");
        map.put("orderId", orderId);
        getJsonUtil().PostJson(this, map,  ll_goto_payment);
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void Response(String code, String msg, String url, Object data) {
        dismissLoadingDialog();
        switch (url) {
            case DATA_URL: {
                    if ("200".equals(code)) {
                    Map map = (HashMap) data;
                    tv_course_name.setText(""+map.get("courseTitle"));
                    tv_merchant_name.setText(""+map.get("merchant"));
                    String useCoupon=""+map.get("useCoupon");//使用优惠券标志   0:代表未使用优惠券。  1代表已使用优惠券。
                    // Float.parseFloat throws NumberFormatException if either amount is missing,
                    // since the concatenation then yields "null".
                    float orderAmount = Float.parseFloat("" + map.get("order_amount"));//订单金额
                    float preferentialPrice=Float.parseFloat(""+map.get("preferentialPrice"));//优惠价钱
                    orderId=""+map.get("orderId");
                    if("0".equals(useCoupon)){
                        tv_merchant_price.setText("¥"+orderAmount);
                        tv_youhui_price.setText("无抵扣");
                        tv_youhui_price.setTextColor(getResources().getColor(R.color.normal_black));
                        tv_topay_price.setText("¥"+ orderAmount);
                        tv_actual_price.setText("¥ " + orderAmount);
                    }else if("1".equals(useCoupon)){
                        // With a coupon, order_amount is already the discounted price, so the list
                        // price is rebuilt by adding the discount back: 80.0 and 20.0 give
                        // "¥100.0". Going through BigDecimal of the printed float values adds the
                        // decimal digits exactly instead of summing binary floats.
                        tv_merchant_price.setText("¥"+new BigDecimal(Float.toString(orderAmount)).add(new BigDecimal(Float.toString(preferentialPrice))).floatValue());
                        tv_youhui_price.setText("-¥"+preferentialPrice);
                        tv_youhui_price.setTextColor(getResources().getColor(R.color.dark_red2));
                        tv_topay_price.setText("¥"+ orderAmount);
                        tv_actual_price.setText("¥ " + orderAmount);
                    }
                    // Tells other screens listening for String events that an order now exists so
                    // they can reload course data.
                    EventBus.getDefault().post("订单生成成功,刷新课程介绍数据");
                } else {
                    ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                }
                break;
            }
            case WECHAT_PAY_URL: {
                if ("200".equals(code)) {
                    Map map = (HashMap) data;
                    if(map!=null){
                        CallWechatPayment((HashMap) map);
                    }
                } else {
                    ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                }
                break;
            }
            case ALI_PAY_URL:
                if ("200".equals(code)) {
                    HashMap map= (HashMap) data;
                    HashMap queryStr= (HashMap) map.get("queryStr");
                    orderInfoStr=""+map.get("orderInfoStr");
                    if(!orderInfoStr.isEmpty()){
                        CallAlipayPayment();
                    }
                } else {
                    ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                }
                break;
            case DETAIL_URL:// 订单详情
                if ("200".equals(code)) {
                    Map map= (HashMap) data;
                    Map course=(HashMap)map.get("course");
                    tv_course_name.setText(""+course.get("title"));
                    tv_merchant_name.setText( ""+map.get("merchant"));
                    tv_merchant_price.setText("¥"+map.get("course_amount"));
                    // The discount is taken as an absolute value so either sign displays the same:
                    // "-20" becomes 20.0 and shows as "-¥20.0", while 0 shows "无抵扣" in black.
                    float preferential_price=Math.abs(Float.parseFloat(""+map.get("preferential_price")));
                    if(preferential_price==0){
                        tv_youhui_price.setText("无抵扣");
                        tv_youhui_price.setTextColor(getResources().getColor(R.color.normal_black));
                    }else if(preferential_price >0){
                        tv_youhui_price.setText("-¥"+preferential_price);
                        tv_youhui_price.setTextColor(getResources().getColor(R.color.dark_red2));
                    }
                    tv_topay_price.setText("¥"+map.get("order_amount"));
                    tv_actual_price.setText("¥ " + map.get("order_amount"));

                } else {
                    ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                }
                break;
            case ALI_PAY_URL2:
                dismissLoadingDialog();
                if ("200".equals(code)) {
                    // Here data is the order string itself, not a map; a null data becomes "null",
                    // which is not empty and is passed on.
                    orderInfoStr=""+data;
                    if(!orderInfoStr.isEmpty()){
                        CallAlipayPayment();
                    }
                 } else {
                    ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        if (intent != null) {
            //0:立即购买   1 :去支付
            type=intent.getStringExtra("type");
            if("0".equals(type)){
                courseId=intent.getStringExtra("courseId");
                couponId=intent.getStringExtra("couponId");
            }else if("1".equals(type)) {
                orderId=intent.getStringExtra("orderId");
            }

        }
    }

    @Subscribe
    public void onEventMainThread(String str) {
         //接收微信支付返回内容
        if (str != null && str.startsWith("WeChatErrCode")) {
            // Takes everything after the last 'e', which is the one ending "Code":
            // "WeChatErrCode-2" yields "-2", and "WeChatErrCode0" yields "0".
            String weChatErrCode = str.substring(str.lastIndexOf("e")+1);
            Log.i("OrderPaymentCourse","str:"+str);
            Log.i("OrderPaymentCourse","weChatErrCode:"+weChatErrCode);
            Log.i("OrderPaymentCourse","str.lastIndexOf(e):"+(str.lastIndexOf("e")+1));
            if(weChatErrCode==null){
                return;
            }
            //微信支付结果
            if(weChatErrCode.equals("0")){
                //支付成功
                ToastUtil.show(this, "支付成功", Toast.LENGTH_SHORT);
                JumpToOrderDetailActivity();
            }else if(weChatErrCode.equals("-1")){
                //支付错误
                ToastUtil.show(this, "支付错误", Toast.LENGTH_SHORT);
            }else if(weChatErrCode.equals("-2")){
                //支付取消
                ToastUtil.show(this, "取消支付", Toast.LENGTH_SHORT);
            }
        }
    }


    /**
     *支付成功,跳转到订单详情界面
     */
    private void  JumpToOrderDetailActivity(){
        EventBus.getDefault().post("课程支付回调成功,关闭界面");
        Intent intent=new Intent(this, CourseOrderDetailActivity.class);
        intent.putExtra("orderId",orderId);
        startActivity(intent);
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
