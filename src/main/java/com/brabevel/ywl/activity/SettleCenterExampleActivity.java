/*
 * Shows the checkout screen for an exercise set identified by xtjjId: on every resume it posts the
 * id, and the reply fills the title, a price formatted to two decimals, the expiry and the phone
 * number. A bold purchase note is set once in initView. The order button checks the agreement
 * toggle and the reply code saved in netCode, then hands xtjjId to the exercise payment screen and
 * closes this one. EventBus registration runs from initView to onDestroy so that a payment success
 * message closes the screen.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabevel.ywl.R;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.GlideUtil;
import com.brabevel.ywl.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettleCenterExampleActivity extends BaseActivity{
    private final static String DATA_URL = "https://www.brabevel800.com/api/data/orderXtjj/xtjjOrderDetail";
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_course_name)
    TextView tv_course_name;
    @BindView(R.id.tv_discount_price)
    TextView tv_discount_price;
    @BindView(R.id.tv_term_of_validity)
    TextView tv_term_of_validity;
    @BindView(R.id.tv_purchase_instructions)
    TextView tv_purchase_instructions;
    @BindView(R.id.tv_phone_number)
    TextView tv_phone_number;
    @BindView(R.id.tv_need_pay)
    TextView tv_need_pay;
    @BindView(R.id.iv_select_agree_buy_notes)
    ImageView iv_select_agree_buy_notes;

    /**
     * 习题id
     */
    private String xtjjId;
    /**
     * 状态码
     */
    private String netCode;
    // 是否同意购买须知
    private boolean isAgreeBuyNotes = true;

    /**
     * netCode is stored before the success check, so a failed reply still governs the order
     * button.
     */
    @Override
    protected void Response(String Tag, String msg, String url, Object result) {
        switch (url) {
            case DATA_URL:
                netCode = Tag;
                if ("200".equals(netCode)) {
                    HashMap<String,Object> hashMap = (HashMap<String,Object>) result;
                    // 习题对象
                    HashMap<String,String> xtjj = (HashMap<String,String>) hashMap.get("xtjj");
                    tv_course_name.setText(xtjj.get("title") + "");
                    float price = Float.parseFloat(xtjj.get("price") + "");
                    // The pattern #0.00 keeps two decimals and a leading zero, e.g. 5.5 becomes
                    // 5.50 and 0.5 becomes 0.50.
                    DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                    String priceString = decimalFormat.format(price);
                    tv_discount_price.setText("¥ " + priceString);
                    tv_term_of_validity.setText(xtjj.get("expire") + "");
                    // 手机号码
                    String phoneNumber = hashMap.get("tel") + "";
                    // The phone number is shown as received, without grouping.
                    tv_phone_number.setText(phoneNumber);
                    // The amount due is the same formatted price, since no discount is applied on
                    // this screen.
                    tv_need_pay.setText("¥ " + priceString);
                } else {
                    ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        if (intent!=null){
            xtjjId = intent.getStringExtra("xtjjId");
        }
    }

    @Override
    public void beforeInitView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_settle_center_example);
    }

    @Override
    public void initView() {
        tv_title.setText("结算中心");
        EventBus.getDefault().register(this);
        // "购买说明:" 设置字体加粗
        SpannableString spannableString = new SpannableString("购买说明:   平台在新学期将下架上一学期的习题,购买后请尽快学习!");
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan,0,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_purchase_instructions.setText(spannableString);
    }

    @Override
    public void afterInitView() {

    }

    /**
     * Called from onResume, so the detail is fetched again each time the screen comes back to the
     * foreground.
     */
    private void PostList() {
        HashMap<String, String> valuePair = new HashMap<>();
        valuePair.put("controller", "orderXtjj");
        valuePair.put("action", "xtjjOrderDetail");
        valuePair.put("xtjjId", xtjjId);
        getJsonUtil().PostJson(this, valuePair);
    }

    @OnClick({R.id.ll_back,R.id.tv_place_order,R.id.tv_buy_notes,R.id.iv_select_agree_buy_notes})
    public void OnClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_place_order: // 立即下单
                if (!isAgreeBuyNotes) {
                    ToastUtil.show(this, "请阅读并同意购买须知!", Toast.LENGTH_SHORT);
                    return;
                }
                // Only code 4000 blocks the order; any other code, even before a reply, goes on to
                // payment.
                if ("4000".equals(netCode)){// 习题已下架
                    ToastUtil.show(this, "习题已下架", Toast.LENGTH_SHORT);
                }else{
                    intent = new Intent(this,OrderPaymentExampleActivity.class);
                    intent.putExtra("type","0");
                    intent.putExtra("xtjjId",xtjjId);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack once payment opens.
                    finish();
                }
                break;
            case R.id.tv_buy_notes: // 购买须知
                intent = new Intent(this,WebActivity.class);
                intent.putExtra("title","购买须知");
                intent.putExtra("url",Constanst.SERVER + "/static/pages/ywl.html");
                startActivity(intent);
                break;
            case R.id.iv_select_agree_buy_notes:
                // Toggles agreement and swaps the icon between gray and green; the screen starts
                // as agreed.
                if (isAgreeBuyNotes) {
                    isAgreeBuyNotes = false;
                    GlideUtil.loadLocalImageView(getApplicationContext(), R.mipmap.icon_gray_yes_read, iv_select_agree_buy_notes);
                } else {
                    isAgreeBuyNotes = true;
                    GlideUtil.loadLocalImageView(getApplicationContext(), R.mipmap.icon_green_yes_read, iv_select_agree_buy_notes);
                }
                break;
        }
    }

    /**
     * Only the exercise payment success message closes the screen.
     */
    @Subscribe
    public void onEventMainThread(String msg){
        if (msg == null){
            return;
        }
        switch (msg){
            case "习题支付回调成功,关闭界面":
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        // onResume also runs right after creation, so this call does the first fetch as well as
        // each refresh.
        super.onResume();
        PostList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that EventBus stops delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
