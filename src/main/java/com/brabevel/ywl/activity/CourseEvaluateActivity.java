package com.brabevel.ywl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.ywl.R;
import com.brabevel.ywl.util.GlideUtil;

/**
 * 课程评价
 */
public class CourseEvaluateActivity extends BaseActivity {

    private TextView tv_title;
    private ImageView iv_course_img;
    private TextView tv_course_name;
    private TextView tv_teacher_name;
    private String courseImg;
    private String courseName;
    private String teacherName;
    private String orderId;

    @Override
    protected void handleIntent(Intent intent) {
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
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
    }
}
