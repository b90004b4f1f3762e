/*
 * Lets the user pick student (role "1") or teacher (role "2") and posts the choice to
 * user2/setIdentity. Tapping a card only records roleId in memory and recolours the two titles;
 * nothing is sent until next step, which refuses to send while no role is chosen. On success the
 * role is kept both in Constanst.user_role_id and in ShareUtil under "Identity", and the grade
 * selection screen replaces this one; a 4000 code sends the user back to phone number entry
 * instead.
 */
package com.brabevel.ywl.login;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.BaseActivity;
import com.brabevel.ywl.activity.WebActivity;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.ShareUtil;
import com.brabevel.ywl.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择身份：学生 "1"，老师 "2"
 */
public class LoginSelectIdentityActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_student_title)
    TextView tv_student_title;
    @BindView(R.id.tv_student_content)
    TextView tv_student_content;
    @BindView(R.id.iv_student_icon)
    ImageView iv_student_icon;
    @BindView(R.id.tv_teacher_title)
    TextView tv_teacher_title;
    @BindView(R.id.tv_teacher_content)
    TextView tv_teacher_content;
    @BindView(R.id.iv_teacher_icon)
    ImageView iv_teacher_icon;
    @BindView(R.id.tv_next_step)
    TextView tv_next_step;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    private static final String IDENTITY_URL = "https://www.brabevel800.com/api/data/user2/setIdentity";

    /**
     * Empty until a card is tapped; the last tap wins, so tapping student then teacher leaves "2".
     */
    private String roleId = "";

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        switch (url) {
            case IDENTITY_URL:
                if ("200".equals(code) && "0".equals("" + ((HashMap<String, Object>) result).get("status"))) {
                    // Only now, after the server accepted it, is roleId copied into the global and
                    // the saved preference, so a failed request leaves the old values in place.
                    Constanst.user_role_id = roleId;
                    ShareUtil.putString(this, "Identity", roleId);
                    startActivity(new Intent(this, LoginSelectGradeActivity.class));
                    finish();
                } else if ("4000".equals(code)) {
                    startActivity(new Intent(this, LoginEnterPhoneNumberActivity.class));
                    finish();
                } else {
                    ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public void beforeInitView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_login_select_identity);
    }

    @Override
    public void initView() {
        tv_title.setText("选择身份");
    }

    @Override
    public void afterInitView() {

    }

    @OnClick({R.id.tv_next_step, R.id.ll_back, R.id.ll_student, R.id.ll_teacher, R.id.tv_user_protocol})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_student:
                roleId = "1";
                // The highlight follows the selection: the chosen title turns orangeone and the
                // other goes back to normal_black.
                tv_student_title.setTextColor(getResources().getColor(R.color.orangeone));
                tv_teacher_title.setTextColor(getResources().getColor(R.color.normal_black));
                break;
            case R.id.ll_teacher:
                roleId = "2";
                tv_student_title.setTextColor(getResources().getColor(R.color.normal_black));
                tv_teacher_title.setTextColor(getResources().getColor(R.color.orangeone));
                break;
            case R.id.tv_user_protocol:
                Intent intent = new Intent(this, WebActivity.class);
                // Opens the user agreement in WebActivity with whatever address
                // Constanst.USER_PROTOCOL holds at tap time.
                intent.putExtra("url", Constanst.USER_PROTOCOL);
                startActivity(intent);
                break;
            case R.id.tv_next_step:
                if (roleId.length() == 0) {
                    ToastUtil.show(this, "请选择身份", Toast.LENGTH_SHORT);
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("controller", "user2");
                map.put("action", "setIdentity");
                map.put("role_id", roleId);
                getJsonUtil().PostJson(this, map, tv_next_step);
                break;
        }
    }
}
