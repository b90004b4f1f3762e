/*
 * Shows the user's learning stages in a three-column grid and lets them switch stage. On start it
 * posts two requests: one fills gradeList with the user's own stages, the other fills mGradeList
 * with every grade that can be chosen. A tap in the grid or in the dialog calls choose, which
 * finds the grade by name in mGradeList, remembers it and posts an add request. A successful add
 * reply stores the chosen grade in preferences and the shared stage holder, posts a refresh event
 * and reloads the user's stages. Response tells the replies apart by their request address.
 */
package com.brabevel.ywl.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.SelectLearningGradeAdapter;
import com.brabevel.ywl.adapter.SelectLearningGradeDialogAdapter;
import com.brabevel.ywl.bean.MessageLearningStage;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.login.LoginEnterPhoneNumberActivity;
import com.brabevel.ywl.util.ShareUtil;
import com.brabevel.ywl.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的学习阶段：我的学段（studyPhase/my），切换学段（studyPhase/index → studyPhase/add）
 */
public class MyLearningStageActivity extends BaseActivity {

    private static final String MY_URL = "https://www.brabevel800.com/api/data/studyPhase/my";
    private static final String INDEX_URL = "https://www.brabevel800.com/api/data/studyPhase/index";
    private static final String ADD_URL = "https://www.brabevel800.com/api/data/studyPhase/add";

    private TextView tv_title;
    private RecyclerView recyclerView;
    /**
     * The user's own stages, each a map with "grade" (a name) and "isSelect" (true when the server
     * marks that stage as default).
     */
    private List<HashMap<String, Object>> gradeList = new ArrayList<>();
    /**
     * All selectable grades, each read for "name" and "grade_id". choose searches only this list,
     * so a tap before its reply has arrived posts nothing.
     */
    private List<HashMap<String, Object>> mGradeList = new ArrayList<>();
    private SelectLearningGradeAdapter selectLearningGradeAdapter;
    private AlertDialog gradeDialog;
    /**
     * Set by choose and read when the add reply comes back.
     */
    private HashMap<String, Object> chosenGrade;

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_learning_stage);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recyclerView);
        tv_title.setText("我的学习阶段");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        selectLearningGradeAdapter = new SelectLearningGradeAdapter(this, gradeList);
        selectLearningGradeAdapter.setRecyclerViewOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int pos) {
                choose(gradeList.get(pos).get("grade"));
            }
        });
        recyclerView.setAdapter(selectLearningGradeAdapter);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_add_stage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGradeDialog();
            }
        });
        // Response handles each reply by its address, so these two can arrive in either order.
        post("my", null);
        post("index", null);
    }

    private void post(String action, Object gradeId) {
        Map<String, Object> map = new HashMap<>();
        map.put("controller", "studyPhase");
        map.put("action", action);
        // Only the add request carries a grade, and it sends an empty subject id along with it.
        if (gradeId != null) {
            map.put("grade_id", gradeId);
            map.put("subject_id", "");
        }
        getJsonUtil().PostJson(this, map);
    }

    //按年级名找到年级并保存为当前学段
    private void choose(Object name) {
        // With no break, every grade whose name matches is posted and chosenGrade ends up as the
        // last match; a name with no match posts nothing.
        for (HashMap<String, Object> grade : mGradeList) {
            if (grade.get("name").equals(name)) {
                chosenGrade = grade;
                post("add", grade.get("grade_id"));
            }
        }
    }

    private void showGradeDialog() {
        // Marks each grade that matches a stage flagged as the user's default. Example: gradeList
        // [A default, B not] marks A true and every other grade false.
        for (HashMap<String, Object> grade : mGradeList) {
            boolean isSelected = false;
            for (HashMap<String, Object> my : gradeList) {
                isSelected = isSelected || ((boolean) my.get("isSelect") && grade.get("name").equals(my.get("grade")));
            }
            grade.put("isSelected", isSelected);
        }
        RecyclerView dialogRecyclerView = new RecyclerView(this);
        dialogRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The dialog keeps the grades it opened with: a later reply replaces mGradeList's rows.
        final List<HashMap<String, Object>> shown = new ArrayList<>(mGradeList);
        SelectLearningGradeDialogAdapter dialogAdapter = new SelectLearningGradeDialogAdapter(this, shown);
        dialogAdapter.setRecyclerViewOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int pos) {
                // The dialog is dismissed before choose, so it is gone by the time any reply comes
                // in.
                gradeDialog.dismiss();
                choose(shown.get(pos).get("name"));
            }
        });
        dialogRecyclerView.setAdapter(dialogAdapter);
        gradeDialog = new AlertDialog.Builder(this).setTitle("选择学习阶段").setView(dialogRecyclerView).show();
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        // Code 4000 opens the phone-number login screen and closes this one, whatever request the
        // reply belongs to.
        if ("4000".equals(code)) {
            startActivity(new Intent(this, LoginEnterPhoneNumberActivity.class));
            finish();
            return;
        }
        // Any other code except 200 only shows the server's message.
        if (!"200".equals(code)) {
            ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
            return;
        }
        HashMap<String, Object> map = (HashMap<String, Object>) result;
        switch (url) {
            case MY_URL:
                gradeList.clear();
                for (HashMap<String, Object> row : (ArrayList<HashMap<String, Object>>) map.get("data")) {
                    HashMap<String, Object> grade = new HashMap<>();
                    grade.put("grade", row.get("grade"));
                    // The default flag is compared as text, so both the number 1 and the string
                    // "1" count.
                    grade.put("isSelect", "1".equals("" + row.get("default")));
                    gradeList.add(grade);
                }
                selectLearningGradeAdapter.notifyDataSetChanged();
                break;
            case INDEX_URL:
                mGradeList.clear();
                // The whole list is replaced with the new reply, so rows from an earlier reply do
                // not pile up.
                mGradeList.addAll((ArrayList<HashMap<String, Object>>) map.get("grade"));
                break;
            case ADD_URL:
                ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                // The message is shown whether or not the add worked. status is compared as text,
                // so 0 in either form counts as success.
                if ("0".equals("" + map.get("status"))) {
                    ShareUtil.putString(this, "grade", "" + chosenGrade.get("grade_id"));
                    ShareUtil.putString(this, "Learning_State", "" + chosenGrade.get("name"));
                    MessageLearningStage.getInstance().setGradeName("" + chosenGrade.get("name"));
                    EventBus.getDefault().post("刷新首页数据");
                    // Reloading the user's stages lets the grid show the new default.
                    post("my", null);
                }
                break;
        }
    }
}
