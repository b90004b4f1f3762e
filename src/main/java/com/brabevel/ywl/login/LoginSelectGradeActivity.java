/*
 * Lets the user pick one grade from a list supplied by the server and submit it. initView sets up
 * a three-column grid and requests the grade list. Response fills mGradeList on success and
 * preselects the first entry. A tap updates the "isSelected" flag kept in each row map. The commit
 * button collects the selected row's grade_id and posts it. A successful add stores the id under
 * "grade" and opens MainActivity. Status "4000" in either reply opens the phone-number entry
 * screen and closes this one.
 */
package com.brabevel.ywl.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.BaseActivity;
import com.brabevel.ywl.activity.MainActivity;
import com.brabevel.ywl.adapter.MyLearningStageAdapter_Grade2;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.util.ShareUtil;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginSelectGradeActivity extends BaseActivity {

    @BindView(R.id.recyclerView_grade)
    RecyclerView recyclerView_grade;
    @BindView(R.id.tv_commit)
    TextView tv_commit;

    private MyLearningStageAdapter_Grade2 myLearningStageAdapter_grade2;
    /**
     * The adapter receives this list by reference, and rows are changed in place before the
     * adapter is refreshed, so the field must not be reassigned to a new list.
     */
    private List<HashMap<String, Object>> mGradeList = new ArrayList<>();
    private static final String DATA_URL = "https://www.brabevel800.com/api/data/studyPhase/index";
    private static final String ADD_URL = "https://www.brabevel800.com/api/data/studyPhase/add";

    /**
     * Set only by the commit click and read by PostAddList and the successful add reply; it stays
     * "" when no row is selected.
     */
    private String gradeId;

    @Override
    protected void Response(String status, String msg, String url, Object data) {
        // Replies are told apart by the url they came from; any other url falls through and is
        // ignored.
        switch (url) {
            case DATA_URL:
                if ("200".equals(status)) {
                    // Expects the reply body to be a map whose "grade" key holds the row maps; if
                    // that key is missing, the list is left as it was.
                    HashMap<String, ArrayList<HashMap<String, Object>>> mh = (HashMap<String, ArrayList<HashMap<String, Object>>>) data;
                    ArrayList<HashMap<String, Object>> list = mh.get("grade");
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            HashMap<String, Object> hashMap = list.get(i);
                            // Only the first row is marked selected, so with rows A, B, C the grid
                            // opens with A chosen, and committing without a tap sends A's
                            // grade_id.
                            if (i == 0) {
                                hashMap.put("isSelected", true);
                            } else {
                                hashMap.put("isSelected", false);
                            }

                            list.set(i, hashMap);
                        }

                        mGradeList.addAll(list);
                        myLearningStageAdapter_grade2.notifyDataSetChanged();
                    }
                } else if ("4000".equals(status)) {
                    startActivity(new Intent(this, LoginEnterPhoneNumberActivity.class));
                    this.finish();
                } else {
                    ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                }
                break;

            case ADD_URL: {
                if ("200".equals(status)) {
                    HashMap<String, Object> hashMap = (HashMap<String, Object>) data;
                    // Concatenating with "" turns a missing status into "null", which fails the
                    // "0" check, so only the message is shown.
                    String sta = "" + hashMap.get("status");
                    if ("0".equals(sta)) {
                        // The chosen grade is saved before the screen switches to MainActivity.
                        ShareUtil.putString(this, "grade", gradeId);
                        ToastUtil.show(this, hashMap.get("msg")+"", Toast.LENGTH_SHORT);
                        startActivity(new Intent(this, MainActivity.class));
                        this.finish();
                    } else {
                        ToastUtil.show(this, hashMap.get("msg")+"", Toast.LENGTH_SHORT);
                    }
                } else if ("4000".equals(status)) {
                    startActivity(new Intent(this, LoginEnterPhoneNumberActivity.class));
                    this.finish();
                } else {
                    ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                }
            }
            break;
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_login_select_grade);
    }

    @Override
    public void beforeInitView() {

    }

    @Override
    public void initView() {
        initGradeRecyclerView();
        PostList();
    }

    @Override
    public void afterInitView() {

    }

    private void initGradeRecyclerView() {
        // Vertical scrolling is turned off, so the grid does not scroll on its own.
        GridLayoutManager manager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView_grade.setLayoutManager(manager);
        myLearningStageAdapter_grade2 = new MyLearningStageAdapter_Grade2(this, mGradeList, null);
        recyclerView_grade.setAdapter(myLearningStageAdapter_grade2);
        myLearningStageAdapter_grade2.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // Selects the tapped row and clears every other row, which keeps at most one row
                // selected. Tapping the row that is already selected skips the refresh.
                for (int i = 0; i < mGradeList.size(); i++) {
                    if (i == position) {
                        HashMap<String, Object> gradeMap = mGradeList.get(i);
                        boolean aBoolean = (boolean) gradeMap.get("isSelected");
                        if (!aBoolean) {
                            gradeMap.put("isSelected", true);
                            mGradeList.set(i, gradeMap);

                            myLearningStageAdapter_grade2.notifyDataSetChanged();
                        }

                    } else {
                        HashMap<String, Object> gradeMap = mGradeList.get(i);
                        gradeMap.put("isSelected", false);
                        mGradeList.set(i, gradeMap);

                    }
                }
            }
        });
    }

    public void PostList() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("controller", "studyPhase");
        map.put("action", "index");

        // Sends the controller and action pair through the base class's JSON helper; the reply is
        // handled in Response.
        getJsonUtil().PostJson(this, map);
    }

    @OnClick({R.id.tv_commit})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                gradeId = "";
                if (mGradeList != null) {
                    // Picks up the last flagged row; because a tap keeps at most one row selected,
                    // there is normally one match or none.
                    for (int i = 0; i < mGradeList.size(); i++) {
                        HashMap<String, Object> hashMap = mGradeList.get(i);
                        boolean aBoolean = (boolean) hashMap.get("isSelected");
                        if (aBoolean) {
                            gradeId = hashMap.get("grade_id") + "";
                        }
                    }
                }

                // gradeId was reset to "" above, so an empty value here means no row was selected,
                // and a toast is shown instead of posting.
                if (gradeId==null||gradeId.length()<=0){
                    ToastUtil.show(this,"需要选择年级", Toast.LENGTH_SHORT);
                }else {
                    PostAddList();
                }

                break;
        }
    }

    private void PostAddList() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("controller", "studyPhase");
        map.put("action", "add");
        map.put("grade_id", gradeId);
        map.put("subject_id", "");

        // Unlike PostList, this call also passes the commit button to the helper.
        getJsonUtil().PostJson(this, map,tv_commit);
    }

}
