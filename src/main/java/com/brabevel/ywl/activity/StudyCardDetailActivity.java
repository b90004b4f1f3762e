/*
 * Shows the detail of one study card: it loads the card from the server and switches the header
 * among the opened, unpaid, not-bought and expired layouts according to the returned type.
 * handleIntent reads the card id and an optional order id from the intent's "dataMap" extra.
 * initView registers with EventBus, creates the countdown handler and posts the detail request.
 * Response then fills the views and builds the two-page pager. While the remaining time is
 * positive, CountDownHandler decrements remainExpire once per second and posts the request again
 * when it reaches zero; payment and order events also re-post it, and the status button opens the
 * payment screen with either the order id or the card id.
 */
package com.brabevel.ywl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.FragmentPagerAdapter;
import com.brabevel.ywl.fragment.StudyCardDetailCourseFragment;
import com.brabevel.ywl.fragment.StudyCardDetailExplainFragment;
import com.brabevel.ywl.util.TimeUtils;
import com.brabevel.ywl.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StudyCardDetailActivity extends BaseActivity {

    /**
     * Response compares its url argument against this constant to pick out replies to the detail
     * request.
     */
    private static final String DETAIL_URL = "https://www.brabevel800.com/api/data/courseStudyCard/detail";
    @BindView(R.id.ll_study_card)
    LinearLayout ll_study_card;
    @BindView(R.id.ll_open_study_card)
    LinearLayout ll_open_study_card;
    @BindView(R.id.rl_original_price)
    RelativeLayout rl_original_price;
    @BindView(R.id.tv_open_status)
    TextView tv_open_status;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_course_counts)
    TextView tv_course_counts; //课程数量
    @BindView(R.id.tv_name)
    TextView tv_name; //课程名称
    @BindView(R.id.tv_instroction)
    TextView tv_instroction; //课程介绍
    @BindView(R.id.tv_valid_time)
    TextView tv_valid_time;//有效期
    @BindView(R.id.tv_price_one)
    TextView tv_price_one;
    @BindView(R.id.tv_price_two)
    TextView tv_price_two;
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;
    @BindView(R.id.ll_remaining_time)
    LinearLayout ll_remaining_time;
    @BindView(R.id.tv_remaining_time)
    TextView tv_remaining_time; //剩余时间
    @BindView(R.id.tv_time_type)
    TextView tv_time_type; //剩余/支付 时间
    @BindView(R.id.fl_white)
    FrameLayout fl_white; //遮罩层
    @BindView(R.id.ll_open_study_card_type)
    LinearLayout ll_open_study_card_type;
    @BindView(R.id.iv_pay_type)
    ImageView iv_pay_type;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Built on the first successful reply and reused afterwards, because initPager only fills
     * these lists while they are null or empty.
     */
    private List<String> titleList;
    private List<Fragment> fragmentList;
    private FragmentPagerAdapter fragmentPagerAdapter;
    private String studyCardId;
    /**
     * The "id" entry of this map is read again on every request and on every payment navigation,
     * so the map must stay set after handleIntent.
     */
    private HashMap<String, Object> dataMap;
    /**
     * Created in initView before the first request is posted, so Response can always schedule
     * ticks on it.
     */
    private CountDownHandler countDownHandler;
    /**
     * Seconds left, shared with CountDownHandler, which decrements it on each tick; for example,
     * 90061 is displayed and one second later the handler displays 90060.
     */
    private int remainExpire;
    /**
     * The server status as a string: "1", "2" and "3" select the layouts in Response and the
     * action in OnClick; it stays null until the first successful reply, so a click before then
     * does nothing.
     */
    private String type;
    /**
     * A non-empty value marks a card that was bought but not paid; it is sent with each request
     * and replaced by each reply.
     */
    private String orderId;
    /**
     * Handed to the explain fragment, which is created only once, so a shareUrl from a later reply
     * does not reach it.
     */
    private String shareUrl;

    @Override
    protected void handleIntent(Intent getIntent) {
        if (getIntent != null) {
            dataMap = (HashMap<String, Object>) getIntent.getExtras().getSerializable("dataMap");
            // A missing orderId becomes empty, as in Response, so no unpaid order is assumed.
            orderId = dataMap.get("orderId") == null ? "" : dataMap.get("orderId") + "";
            studyCardId = dataMap.get("id") + "";
        }
    }

    @Override
    protected void Response(String resp_code, String resp_msg, String url, Object tag) {
        if (url.equals(DETAIL_URL)) {
            if ("200".equals(resp_code)) {
                HashMap<String, Object> map = (HashMap<String, Object>) tag;
                // The value is turned into a string; anything other than "1", "2" or "3" matches
                // no case, so only the common fields after the switch are updated.
                type = map.get("type") + "";
                orderId = map.get("orderId") == null ? "" : map.get("orderId") + "";
                switch (type) {
                    case "1": //已开通
                        ll_study_card.setBackgroundResource(R.mipmap.bg_study_card_already_opened);
                        ll_open_study_card.setVisibility(View.INVISIBLE);
                        rl_original_price.setVisibility(View.GONE);
                        fl_white.setVisibility(View.GONE);
                        tv_open_status.setText("已开通");
                        ll_remaining_time.setVisibility(View.VISIBLE);
                        tv_valid_time.setText("有效期:  " + map.get("startTime") + "至" + map.get("endTime"));
                        tv_time_type.setText("剩余时间: ");
                        remainExpire = (int) map.get("remainExpire");
                        tv_remaining_time.setText(TimeUtils.secondsToDayHourMin(remainExpire));
                        // Example: remainExpire 3 is displayed now, the handler then displays 2, 1
                        // and 0 at one-second steps, and at 0 it posts the detail request again.
                        if (remainExpire > 0) {
                            // only one countdown chain may run at a time
                            countDownHandler.removeMessages(8888);
                            Message msg = countDownHandler.obtainMessage();
                            msg.what = 8888;
                            msg.obj = "已支付";
                            countDownHandler.sendMessageDelayed(msg, 1000);
                        } else {
                            tv_remaining_time.setText(TimeUtils.secondsToDayHourMin(remainExpire));
                        }
                        // This GONE overrides the INVISIBLE set above, so the open block takes no
                        // space and the status badge row replaces it.
                        ll_open_study_card.setVisibility(View.GONE);
                        ll_open_study_card_type.setVisibility(View.VISIBLE);
                        iv_pay_type.setImageResource(R.mipmap.icon_study_card_already_opened);
                        break;
                    case "3": //未开通
                        tv_valid_time.setText("有效期:  " + map.get("expire"));
                        // The same non-empty orderId test is used in OnClick, so the layout and
                        // the button action agree on whether an unpaid order exists.
                        if (orderId != null && orderId.length() > 0) {//已购买未支付
                            ll_study_card.setBackgroundResource(R.mipmap.bg_study_card_not_buy);
                            ll_open_study_card.setVisibility(View.INVISIBLE);
                            tv_open_status.setText("立即支付");
                            tv_original_price.setText("¥" + map.get("price"));
                            tv_price_one.setText("¥" + map.get("preferential_price"));
                            ll_remaining_time.setVisibility(View.VISIBLE);
                            rl_original_price.setVisibility(View.GONE);
                            fl_white.setVisibility(View.GONE);
                            tv_time_type.setText("剩余支付时间: ");
                            remainExpire = (int) map.get("remainExpire");
                            tv_remaining_time.setText(TimeUtils.secondsToDayHourMin(remainExpire));
                            if (remainExpire > 0) {
                                // only one countdown chain may run at a time
                                countDownHandler.removeMessages(8888);
                                Message msg = countDownHandler.obtainMessage();
                                msg.what = 8888;
                                msg.obj = "未购买";
                                countDownHandler.sendMessageDelayed(msg, 1000);
                            } else {
                                tv_remaining_time.setText(TimeUtils.secondsToDayHourMin(remainExpire));
                            }
                            ll_open_study_card.setVisibility(View.GONE);
                            ll_open_study_card_type.setVisibility(View.VISIBLE);
                            iv_pay_type.setImageResource(R.mipmap.icon_study_card_not_pay);
                        } else {
                            ll_study_card.setBackgroundResource(R.mipmap.bg_study_card_not_opened);
                            ll_open_study_card.setVisibility(View.VISIBLE);
                            rl_original_price.setVisibility(View.VISIBLE);
                            fl_white.setVisibility(View.VISIBLE);
                            tv_open_status.setText("立即开通");
                            tv_original_price.setText("¥" + map.get("price"));
                            tv_price_one.setText("¥" + map.get("preferential_price"));
                            ll_remaining_time.setVisibility(View.GONE);
                            ll_open_study_card.setVisibility(View.VISIBLE);
                            ll_open_study_card_type.setVisibility(View.GONE);
                        }
                        break;
                    // Expired: the remaining-time text is fixed and no countdown is started.
                    case "2": //已失效
                        ll_study_card.setBackgroundResource(R.mipmap.bg_study_card_already_invalid);
                        ll_open_study_card.setVisibility(View.INVISIBLE);
                        rl_original_price.setVisibility(View.GONE);
                        fl_white.setVisibility(View.GONE);
                        tv_open_status.setText("重新开通");
                        ll_remaining_time.setVisibility(View.VISIBLE);
                        tv_remaining_time.setText("已过期");
                        tv_valid_time.setText("有效期:  " + map.get("startTime") + "至" + map.get("endTime"));
                        ll_open_study_card.setVisibility(View.GONE);
                        ll_open_study_card_type.setVisibility(View.VISIBLE);
                        iv_pay_type.setImageResource(R.mipmap.icon_study_card_already_invalid);
                        break;
                }
                // These fields are set for every successful reply, including one whose type
                // matched no case.
                tv_course_counts.setText("共" + map.get("course_count") + "课程");
                tv_name.setText(map.get("title") + "");
                tv_instroction.setText(map.get("conduct_propaganda") + "");
                tv_price_two.setText("¥" + map.get("preferential_price"));
                shareUrl = map.get("shareUrl") + "";
                // Runs on every successful reply, rebuilding the adapter and the navigator around
                // the fragments kept from the first call.
                initPager();
            } else {
                ToastUtil.show(this, resp_msg, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void beforeInitView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_study_card_detail);
    }

    @Override
    public void initView() {
        tv_title.setText("学习卡");
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        countDownHandler = new CountDownHandler(this);
        // Relies on dataMap and orderId having been set by handleIntent.
        PostDetailList();
    }

    @Override
    public void afterInitView() {

    }

    /**
     * Creates the titles and fragments once: the course fragment receives studyCardId and the
     * explain fragment receives shareUrl. It then attaches the adapter and binds a tab navigator
     * with a line indicator to the pager.
     */
    private void initPager() {
        if (titleList == null || titleList.isEmpty()) {
            titleList = new ArrayList<>();
            titleList.add("课程");
            titleList.add("说明");
        }
        if (fragmentList == null || fragmentList.isEmpty()) {
            fragmentList = new ArrayList<>();
            StudyCardDetailCourseFragment fragment = new StudyCardDetailCourseFragment();
            Bundle bundle = new Bundle();
            bundle.putString("studyCardId", studyCardId);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);

            StudyCardDetailExplainFragment fragment2 = new StudyCardDetailExplainFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("shareUrl", shareUrl);
            fragment2.setArguments(bundle2);
            fragmentList.add(fragment2);
        }
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), this, fragmentList, titleList);
        viewPager.setAdapter(fragmentPagerAdapter);
        // The limit equals the page count (2), so both pages stay loaded while the user swipes.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns zero while the titles are not yet built.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(titleList.get(index));
                // Converts 16sp to pixels with the display metrics, so the title size scales with
                // the user's font settings.
                clipPagerTitleView.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getApplicationContext().getResources().getDisplayMetrics()));
                clipPagerTitleView.setTextColor(getResources().getColor(R.color.normal_black));
                clipPagerTitleView.setClipColor(getResources().getColor(R.color.orangeone));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager to that title's index.
                        viewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.orangeone));
                indicator.setLineHeight(3.0F);
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                // Integer division gives half the screen width, which matches one of the two tabs
                // in adjust mode; for example, a 1080px screen gives a 540px line, and
                // MODE_EXACTLY draws it at that width.
                indicator.setLineWidth(dm.widthPixels / 2);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll events so the indicator line and the title clip follow the
        // swipe.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Called from initView, from the countdown at zero and from both EventBus events; orderId is
     * sent even when it is empty.
     */
    private void PostDetailList() {
        HashMap<String, String> map = new HashMap();
        map.put("controller", "courseStudyCard");
        map.put("action", "detail");
        map.put("id", dataMap.get("id") + "");
        map.put("orderId", orderId);
        getJsonUtil().PostJson(this, map);
    }

    @OnClick({R.id.ll_back, R.id.tv_open_status})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_open_status:
                // An opened card only shows a toast.
                if ("1".equals(type)) {
                    ToastUtil.show(this, "已开通", Toast.LENGTH_SHORT);
                } else if ("2".equals(type)) {
                    Intent intent = new Intent(this, OrderPaymentStudyCardActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("cardId", dataMap.get("id") + "");
                    startActivity(intent);
                } else if ("3".equals(type)) {
                    // An unpaid order is paid through its orderId; otherwise the card id starts a
                    // new purchase.
                    if (orderId != null && orderId.length() > 0) {
                        Intent intent = new Intent(this, OrderPaymentStudyCardActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, OrderPaymentStudyCardActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("cardId", dataMap.get("id") + "");
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(String eventBus) {
        if (eventBus == null) return;
        switch (eventBus) {
            case "学习卡支付回调成功,刷新界面": {
                PostDetailList();
            }
            break;
            case "学习卡订单生成成功,刷新列表": {
                PostDetailList();
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so the handler does not update views after the activity is
        // destroyed.
        countDownHandler.removeMessages(8888);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the activity through a WeakReference so queued messages do not keep it in memory; each
     * message with code 8888 decrements the time and schedules the next tick until the time
     * reaches zero.
     */
    public static class CountDownHandler extends Handler {
        public final WeakReference<StudyCardDetailActivity> studyCardDetailActivityWeakReference;

        public CountDownHandler(StudyCardDetailActivity activity) {
            studyCardDetailActivityWeakReference = new WeakReference<StudyCardDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StudyCardDetailActivity activity = studyCardDetailActivityWeakReference.get();
            if (msg.what == 8888) {
                // The handler decrements before displaying, so the first tick, one second after
                // Response, shows one second less.
                activity.remainExpire--;
                activity. tv_remaining_time.setText(TimeUtils.secondsToDayHourMin(activity.remainExpire));
                if (activity.remainExpire > 0) {
                    // The rescheduled message carries no obj; handleMessage never reads obj.
                    Message msg2 = Message.obtain();
                    msg2.what = 8888;
                    sendMessageDelayed(msg2, 1000);
                } else {
                   // At zero the detail is requested again so the server status replaces the
                   // finished countdown.
                   activity.PostDetailList();
                }
            }
        }
    }


}
