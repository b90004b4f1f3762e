/*
 * Shows the checkout screen for one course: it posts the course id from the launching intent, then
 * fills the title, price, grouped phone number and coupon count from the reply, and lets the user
 * pick at most one coupon in a bottom popup before ordering. Response saves the reply code in
 * netCode, which the order button checks later, and saves preferentialPrice, userHasCoupon and the
 * coupon maps in dataList, which is handed to the popup's adapter. Choosing a coupon recomputes
 * the amount due and sets couponId, which is passed to the payment screen. EventBus registration
 * runs from initView to onDestroy so that a course payment success message closes the screen.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.YouhuiVolumeUseAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.GlideUtil;
import com.brabevel.ywl.util.ToastUtil;
import com.brabevel.ywl.view.BasePopupWindow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettleCenterCourseActivity extends BaseActivity{
    /**
     * Matched against the url given to Response to pick out the course order detail reply.
     */
    private static final String DATA_URL="https://www.brabevel800.com/api/data/order/courseOrderDetail";
    @BindView(R.id.ll_base)
    LinearLayout ll_base;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_course_name)
    TextView tv_course_name;
    @BindView(R.id.tv_discount_price)
    TextView tv_discount_price;
    @BindView(R.id.tv_several_available)
    TextView tv_several_available;
    @BindView(R.id.tv_usage_state)
    TextView tv_usage_state;
    @BindView(R.id.tv_phone_number)
    TextView tv_phone_number;
    @BindView(R.id.tv_need_pay)
    TextView tv_need_pay;
    @BindView(R.id.iv_select_agree_buy_notes)
    ImageView iv_select_agree_buy_notes;

    /**
     * 数据
     */
    private List<HashMap<String,Object>> dataList = new ArrayList<>();
    /**
     * 课程id
     */
    private String courseId;
    /**
     * 状态码
     */
    private String netCode;
    /**
     * 优惠后的价格
     */
    private float preferentialPrice;
    /**
     * 有无优惠券
     */
    private String userHasCoupon;
    /**
     * 优惠券id
     */
    private String couponId = "";
    // 是否同意购买须知
    private boolean isAgreeBuyNotes = true;

    /**
     * 优惠券弹框
     */
    private BasePopupWindow youhuiPopWindow;
    /**
     * Inflated on the first call to showCardOffsetPop and reused on later calls.
     */
    private View youhuiPopWindowView;
    /**
     * Stays null until the popup is first built, so Response checks it before notifying.
     */
    private YouhuiVolumeUseAdapter youhuiVolumeUseAdapter;

    /**
     * Tag is the server code. It is stored in netCode even when the request fails, so the order
     * button can refuse on 4000. Any code other than 200 only shows msg as a toast.
     */
    @Override
    protected void Response(String Tag, String msg, String url, Object result) {
        switch (url) {
            case DATA_URL:
                netCode = Tag;
                if ("200".equals(netCode)) {
                    HashMap<String,Object> hashMap = (HashMap<String,Object>) result;
                    // 课程对象
                    HashMap<String,Object> course = (HashMap<String,Object>) hashMap.get("course");
                    // Appending "" turns a missing title into the text null instead of throwing.
                    tv_course_name.setText(course.get("title") + "");
                    tv_discount_price.setText("¥" + course.get("preferentialPrice"));
                    tv_need_pay.setText("¥ " + course.get("preferentialPrice"));
                    tv_usage_state.setText("未使用");
                    // 手机号码
                    String phoneNumber = hashMap.get("tel") + "";
                    // Groups the phone number as 4, 4 and the rest, e.g. 12345678901 becomes 1234
                    // 5678  901; the string needs at least 8 characters for the substrings.
                    phoneNumber = phoneNumber.substring(0,4) + "  " + phoneNumber.substring(4,8) + "  " +phoneNumber.substring(8);
                    tv_phone_number.setText(phoneNumber);
                    // Kept as a float so that selecting or clearing a coupon can recompute the
                    // amount due from it.
                    preferentialPrice = Float.parseFloat(course.get("preferentialPrice") + "");
                    // 有无优惠券
                    userHasCoupon = hashMap.get("userHasCoupon") + "";
                    // 优惠券列表
                    ArrayList<HashMap<String,Object>> userCoupons = (ArrayList<HashMap<String,Object>>)hashMap.get("userCoupons");
                    // Each coupon map gets isChecked=false before it is appended to dataList, so
                    // the popup opens with nothing selected.
                    if ("1".equals(userHasCoupon) && userCoupons != null){
                        for (int i = 0; i < userCoupons.size(); i++){
                            HashMap<String,Object> hashMap1 = userCoupons.get(i);
                            hashMap1.put("isChecked",false);
                            userCoupons.set(i,hashMap1);
                        }
                        dataList.addAll(userCoupons);
                        // The adapter exists only if the popup was opened before this reply
                        // arrived.
                        if (youhuiVolumeUseAdapter != null){
                            youhuiVolumeUseAdapter.notifyDataSetChanged();
                        }
                        tv_several_available.setText(userCoupons.size() + "张可用");
                    }else if ("0".equals(userHasCoupon) || userCoupons == null){
                        tv_several_available.setText("0张可用");
                    }
                } else {
                    ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The course id arrives as the extra id; if it is absent, null is posted as the courseId.
        if (intent!=null){
            courseId = intent.getStringExtra("id");
        }
    }

    @Override
    public void beforeInitView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_settle_center_course);
    }

    /**
     * Registers for events and then requests the detail once per creation; the reply is handled
     * later in Response.
     */
    @Override
    public void initView() {
        tv_title.setText("结算中心");
        EventBus.getDefault().register(this);
        PostList();
    }

    @Override
    public void afterInitView() {

    }

    /**
     * Builds the form values controller, action and courseId for the order detail request.
     */
    private void PostList() {
        HashMap<String, String> valuePair = new HashMap<>();
        valuePair.put("controller", "order");
        valuePair.put("action", "courseOrderDetail");
        valuePair.put("courseId", courseId);
        getJsonUtil().PostJson(this, valuePair);
    }

    @OnClick({R.id.ll_back,R.id.ll_use_card_offset,R.id.tv_place_order,R.id.tv_buy_notes,R.id.iv_select_agree_buy_notes})
    public void OnClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // Opens only when the reply set userHasCoupon to 1; before any reply it is null, so
            // the tap does nothing.
            case R.id.ll_use_card_offset: // 使用立减优惠
                if ("1".equals(userHasCoupon)){
                    showCardOffsetPop();
                }
                break;
            case R.id.tv_place_order: // 立即下单
                // The agreement check runs first, and returning skips the listing check.
                if (!isAgreeBuyNotes) {
                    ToastUtil.show(this, "请阅读并同意购买须知!", Toast.LENGTH_SHORT);
                    return;
                }
                // Only code 4000 blocks the order. Any other code, even null before a reply, goes
                // on to payment with couponId, which is empty when no coupon is chosen.
                if ("4000".equals(netCode)){// 课程已下架
                    ToastUtil.show(this, "课程已下架", Toast.LENGTH_SHORT);
                }else{
                    intent = new Intent(this,OrderPaymentCourseActivity.class);
                    intent.putExtra("type","0");
                    intent.putExtra("courseId",courseId);
                    intent.putExtra("couponId",couponId);
                    startActivity(intent);
                    // Finishing here removes this screen, so going back from payment does not
                    // return to it.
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
                // Toggles agreement and swaps the icon: gray when not agreed, green when agreed.
                // The screen starts as agreed.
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
     * 使用优惠券弹出框
     */
    private void showCardOffsetPop() {
        // The view and the popup are built lazily on the first tap, so the recycler and its
        // adapter are set up only once.
        if (youhuiPopWindowView == null) {
            youhuiPopWindowView = LayoutInflater.from(this).inflate(R.layout.layout_use_youhui_volume_pop,null);
            // 取消
            View tvCancel = youhuiPopWindowView.findViewById(R.id.tv_cancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (youhuiPopWindow != null){
                        youhuiPopWindow.dismiss();
                    }
                }
            });
            XRecyclerView xRecyclerView = youhuiPopWindowView.findViewById(R.id.xRecyclerView);
            initUseYouhuiVolumeRecycler(xRecyclerView);
        }
        if (youhuiPopWindow == null) {
            youhuiPopWindow = new BasePopupWindow(this);
            youhuiPopWindow.setContentView(youhuiPopWindowView);
            youhuiPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            youhuiPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            youhuiPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            youhuiPopWindow.setOutsideTouchable(true);
            youhuiPopWindow.setFocusable(true);
        }
        // Shown at the bottom of the window that holds ll_base.
        youhuiPopWindow.showAtLocation(ll_base, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 初始化使用优惠券数据
     */
    private void initUseYouhuiVolumeRecycler(XRecyclerView xRecyclerView) {
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        youhuiVolumeUseAdapter = new YouhuiVolumeUseAdapter(this, dataList);
        xRecyclerView.setAdapter(youhuiVolumeUseAdapter);
        View headView1 = LayoutInflater.from(this).inflate(R.layout.layout_empty_head, null);
        View headView2 = LayoutInflater.from(this).inflate(R.layout.layout_empty_head, null);
        xRecyclerView.addHeaderView(headView1);
        xRecyclerView.addHeaderView(headView2);
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setRefreshProgressStyle(22);
        youhuiVolumeUseAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                HashMap<String,Object> hashMap = dataList.get(position);
                // Tapping an unchecked coupon checks it alone and clears all the others, so at
                // most one is selected. Tapping the checked coupon clears every coupon.
                if (!(boolean) hashMap.get("isChecked")){
                    for (int i = 0; i < dataList.size(); i++){
                        if (position == i) {
                            HashMap<String, Object> hashMap1 = dataList.get(i);
                            hashMap1.put("isChecked", true);
                            dataList.set(i, hashMap1);
                        } else {
                            HashMap<String, Object> hashMap1 = dataList.get(i);
                            hashMap1.put("isChecked", false);
                            dataList.set(i, hashMap1);
                        }
                    }
                    youhuiVolumeUseAdapter.notifyDataSetChanged();
                    // 选中状态
                    float price = Float.parseFloat(hashMap.get("price") + "");
                    tv_usage_state.setText("-¥" + price);
                    tv_usage_state.setTextColor(getResources().getColor(R.color.orangeone));
                    // Subtracts in decimal by way of Float.toString, e.g. 99.9 minus 10.0 gives
                    // 89.9 with no binary float residue.
                    BigDecimal first = new BigDecimal(Float.toString(preferentialPrice));
                    BigDecimal second = new BigDecimal(Float.toString(price));
                    tv_need_pay.setText("¥" + first.subtract(second).floatValue());
                    // The selected coupon's id is carried to the payment screen.
                    couponId = hashMap.get("id") + "";
                }else{
                    for (int i = 0; i < dataList.size(); i++){
                        HashMap<String,Object> hashMap1 = dataList.get(i);
                        hashMap1.put("isChecked",false);
                        dataList.set(i, hashMap1);
                    }
                    youhuiVolumeUseAdapter.notifyDataSetChanged();
                    // 取消状态
                    tv_usage_state.setText("未使用");
                    tv_usage_state.setTextColor(getResources().getColor(R.color.normal_black));
                    // Clearing the coupon restores the full price and empties couponId.
                    tv_need_pay.setText("¥" + preferentialPrice);
                    couponId = "";
                }
                // The popup closes after either a selection or a clear.
                youhuiPopWindow.dismiss();
            }
        });
    }

    /**
     * Only the course payment success message closes the screen; other strings are ignored.
     */
    @Subscribe
    public void onEventMainThread(String msg){
        if (msg == null){
            return;
        }
        switch (msg){
            case "课程支付回调成功,关闭界面":
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that EventBus stops delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
