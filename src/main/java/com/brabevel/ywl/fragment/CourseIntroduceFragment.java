/*
 * Loads one course's details on first visibility. It fills in the price, rating, text sections, an
 * HTML body and a lecturer list, and offers a coupon when the reply includes one. Both requests go
 * through Post, which sends the controller, the action and one key–value pair to the shared
 * JsonUtil. Response tells the replies apart by their URL. The claim request relies on the coupon
 * field, which only a successful detail reply sets, and a successful claim relabels the coupon as
 * claimed.
 */
package com.brabevel.ywl.fragment;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.CourseLecturerAdapter;
import com.brabevel.ywl.util.LoadStarUtil;
import com.brabevel.ywl.util.ToastUtil;
import com.brabevel.ywl.view.MyWebView;

import java.util.HashMap;
import java.util.List;

/**
 * 课程介绍
 */
public class CourseIntroduceFragment extends BaseFragment {
    /**
     * Response compares each reply URL with these two constants, so a reply under any other URL is
     * ignored.
     */
    private static final String DETAIL_URL = "https://www.brabevel800.com/api/data/couseVideo/getCourseDetail";
    private static final String RECEIVE_URL = "https://www.brabevel800.com/api/data/couseVideo/getCoupon";
    @BindView(R.id.xRecyclerView_lecturer)
    RecyclerView xRecyclerView_lecturer;
    @BindView(R.id.ll_base)
    LinearLayout ll_base;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_study_nums)
    TextView tv_study_nums;
    @BindView(R.id.rl_original_price)
    RelativeLayout rl_original_price;
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;
    @BindView(R.id.tv_present_price)
    TextView tv_present_price;
    @BindView(R.id.tv_course_instroduce)
    TextView tv_course_instroduce;
    @BindView(R.id.tv_fit_people)
    TextView tv_fit_people;
    @BindView(R.id.tv_teaching_target)
    TextView tv_teaching_target;
    @BindView(R.id.ll_study_nums)
    LinearLayout ll_study_nums;
    @BindView(R.id.ll_youhui_and_instruction)
    LinearLayout ll_youhui_and_instruction;
    @BindView(R.id.webView)
    MyWebView webView;
    @BindView(R.id.tv_youhui_status)
    TextView tv_youhui_status;
    @BindView(R.id.iv_star_one)
    ImageView iv_star_one;
    @BindView(R.id.iv_star_two)
    ImageView iv_star_two;
    @BindView(R.id.iv_star_three)
    ImageView iv_star_three;
    @BindView(R.id.iv_star_four)
    ImageView iv_star_four;
    @BindView(R.id.iv_star_five)
    ImageView iv_star_five;
    @BindView(R.id.tv_score_num)
    TextView tv_score_num;

    private String courseId;
    /**
     * Set from each successful detail reply, and null when the course has no coupon. It is read
     * again when a claim is sent and when the claim succeeds.
     */
    private HashMap<String, Object> coupon;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_course_introduce;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        // The arguments must be set before the view is created and must contain courseId, which is
        // kept for the detail request.
        courseId = getArguments().getString("courseId");
        xRecyclerView_lecturer.setLayoutManager(new LinearLayoutManager(getActivity()));
        // OR-ing the strike-through flag into the existing flags keeps the other paint settings
        // while drawing the original price crossed out.
        tv_original_price.setPaintFlags(tv_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void onLazyLoad() {
        // This runs once per view, so the details are fetched again only after the view is
        // recreated.
        Post("getCourseDetail", "id", courseId);
    }

    private void Post(String action, String key, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("controller", "couseVideo");
        params.put("action", action);
        params.put(key, value);
        getJsonUtil().PostJson(getActivity(), params);
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        switch (url) {
            case DETAIL_URL:
                // The code is compared as text. Any value other than "200" shows the server
                // message instead.
                if ("200".equals(code)) {
                    HashMap<String, Object> map = (HashMap<String, Object>) result;
                    tv_title.setText(map.get("title") + "");
                    tv_study_nums.setText(map.get("studyPeopleNums") + "人已学习");
                    // preferentialPrice must parse as a float. Above zero, the current price is
                    // shown with the original price crossed out beside it. Zero or below shows the
                    // free label and hides the original price.
                    if (Float.parseFloat(map.get("preferentialPrice") + "") > 0) {
                        tv_present_price.setText("￥" + map.get("preferentialPrice"));
                        tv_original_price.setText("￥" + map.get("price"));
                        rl_original_price.setVisibility(View.VISIBLE);
                    } else {
                        tv_present_price.setText("免费");
                        rl_original_price.setVisibility(View.GONE);
                    }
                    // score must parse as a float. It drives the five star images and the label,
                    // and Float formatting means a score of 4 shows as 4.0分.
                    float score = Float.parseFloat(map.get("score") + "");
                    LoadStarUtil.loadStar(getActivity(), score, iv_star_one, iv_star_two, iv_star_three, iv_star_four, iv_star_five);
                    tv_score_num.setText(score + "分");
                    tv_course_instroduce.setText(map.get("introduce") + "");
                    tv_fit_people.setText(map.get("fit_people") + "");
                    tv_teaching_target.setText(map.get("teaching_target") + "");
                    // With a null base URL, the HTML string loads with nothing to resolve relative
                    // links against.
                    webView.loadDataWithBaseURL(null, map.get("content") + "", "text/html", "utf-8", null);
                    // Each successful detail reply replaces the lecturer adapter with a new one
                    // built from the teachers list.
                    xRecyclerView_lecturer.setAdapter(new CourseLecturerAdapter(getActivity(), (List<HashMap<String, Object>>) map.get("teachers")));
                    coupon = (HashMap<String, Object>) map.get("coupon");
                    // The whole coupon section is hidden when there is no coupon, which keeps the
                    // claim tap out of reach while coupon is null.
                    ll_youhui_and_instruction.setVisibility(coupon == null ? View.GONE : View.VISIBLE);
                    if (coupon != null) {
                        tv_youhui_status.setText(coupon.get("title") + " 领取");
                    }
                } else {
                    ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
                }
                break;
            case RECEIVE_URL:
                if ("200".equals(code)) {
                    // Only a successful claim changes the label. The server message is shown
                    // either way.
                    tv_youhui_status.setText(coupon.get("title") + " 已领取");
                }
                ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
                break;
        }
    }

    @OnClick(R.id.ll_receive_youhui_volume)
    public void OnClick(View v) {
        // Sends the id from the coupon map that the detail reply stored, under the key couponId.
        Post("getCoupon", "couponId", coupon.get("id") + "");
    }
}
