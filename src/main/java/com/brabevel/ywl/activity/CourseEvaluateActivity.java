/*
 * Displays the course image, name and teacher passed in through the intent and posts the text
 * typed for that order as a review. When the comment reply arrives with code "200", the screen
 * sets RESULT_OK and closes, so the caller can tell that a review was saved. handleIntent must
 * fill the four fields before initView runs, because initView copies them into the views and the
 * submit handler reads orderId.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevel.ywl.R;
import com.brabevel.ywl.util.GlideUtil;
import com.brabevel.ywl.util.ToastUtil;

import java.util.HashMap;

/**
 * 课程评价
 */
public class CourseEvaluateActivity extends BaseActivity {

    /**
     * Response acts only on replies whose url equals this value, so it must match the address the
     * comment request is answered from. Replies with any other url fall through the switch and are
     * ignored.
     */
    private static final String COMMENT_URL = "https://www.brabevel800.com/api/data/myOrder/comment";

    private TextView tv_title;
    private ImageView iv_course_img;
    private TextView tv_course_name;
    private TextView tv_teacher_name;
    private EditText et_content;
    private String courseImg;
    private String courseName;
    private String teacherName;
    private String orderId;

    @Override
    protected void handleIntent(Intent intent) {
        // With a null intent, all four fields stay null. initView then shows empty text and hands
        // a null image address to GlideUtil.
        if (intent != null) {
            courseImg = intent.getStringExtra("courseImg");
            courseName = intent.getStringExtra("courseName");
            teacherName = intent.getStringExtra("teacherName");
            orderId = intent.getStringExtra("orderId");
        }
    }

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_course_evaluate);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("课程评价");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_course_img = findViewById(R.id.iv_course_img);
        tv_course_name = findViewById(R.id.tv_course_name);
        tv_teacher_name = findViewById(R.id.tv_teacher_name);
        GlideUtil.loadNetImageView(this, courseImg, iv_course_img);
        tv_course_name.setText(courseName);
        tv_teacher_name.setText(teacherName);
        et_content = findViewById(R.id.et_content);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The controller and action entries select the operation on the server, and
                // orderId ties the review to one order. The text goes exactly as typed: nothing
                // here checks it, so an empty review is still sent.
                HashMap<String, String> map = new HashMap<>();
                map.put("controller", "myOrder");
                map.put("action", "comment");
                map.put("orderId", orderId);
                map.put("info", et_content.getText().toString());
                getJsonUtil().PostJson(CourseEvaluateActivity.this, map, v);
            }
        });
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        switch (url) {
            case COMMENT_URL:
                // The server message is shown on both success and failure. Only code "200" sets
                // the result and closes the screen, so after an error the user stays here with the
                // typed text intact.
                ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                if ("200".equals(code)) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }
}
