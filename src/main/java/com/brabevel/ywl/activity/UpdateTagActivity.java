/*
 * Lets the user pick tags from two server-supplied groups, subjects and interests, and save the
 * chosen set. Response fills subjectList and interestList from the first and second entries of the
 * returned tags list, marks rows already listed in u_tags and copies u_tags into
 * choosedInterestList. Grid clicks and delete clicks keep each row's isSelect flag in step with
 * choosedInterestList, whose entries point back to a row by type ("0" subject, "1" interest) and
 * location (the row's index). Saving posts that list as JSON and, on success, stores it and closes
 * the screen.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.ChoosedInterestAdapter;
import com.brabevel.ywl.adapter.UpdateTagSubjectAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.util.ShareUtil;
import com.brabevel.ywl.util.ToastUtil;
import com.brabevel.ywl.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UpdateTagActivity extends BaseActivity {
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.gridView_choose_interest)
    MyGridView gridView_choose_interest;//选择的标签都会展示在这里
    @BindView(R.id.gridView_subject)
    MyGridView gridView_subject;//展示科目
    @BindView(R.id.gridView_interest)
    MyGridView gridView_interest;//展示爱好类的tag
    private ChoosedInterestAdapter choosedInterestAdapter;
    /**
     * Chosen tags shown in the top grid and sent on save; each entry holds val, location and type,
     * and this same list object backs choosedInterestAdapter, so every change here needs
     * notifyDataSetChanged to show.
     */
    private List<HashMap<String, Object>> choosedInterestList = new ArrayList<>();
    private UpdateTagSubjectAdapter updateTagSubjectAdapter;

    /**
     * Read from the intent extra; when true, a successful save posts a second refresh event.
     */
    private boolean isFromMyCredit;

    private Map<String, Object> subjectMap = new HashMap<>();//科目大类的所有数据
    private List<HashMap<String, Object>> subjectList = new ArrayList<>();//科目大类的val数据结构

    private UpdateTagSubjectAdapter updateTagInterestAdapter;

    private Map<String, Object> interestMap = new HashMap<>();//爱好类的所有数据集结构
    private List<HashMap<String, Object>> interestList = new ArrayList<>();//爱好类的val数据结构

    /**
     * Response tells replies apart by comparing url with these two constants; a reply whose url
     * matches neither is ignored.
     */
    private static final String dataUrl = "https://www.brabevel800.com/api/data/user/tags";
    private static final String addTags = "https://www.brabevel800.com/api/data/user/add_tags";

    /**
     * Code "200" means the request itself went through; any other code only shows msg as a toast.
     */
    @Override
    protected void Response(String code, String msg, String url, Object data) {
        switch (url) {
            case dataUrl:

                if ("200".equals(code)) {
                    //成功的时候取值
                    HashMap<String, Object> result = (HashMap<String, Object>) data;
                    //只取"data"字段的值
                    HashMap<String, Object> data_map = (HashMap<String, Object>) result.get("data");

                    // tags must hold at least two group maps, subjects first and interests second,
                    // each with a val list of names; u_tags is the user's existing selection and
                    // may be null.
                    ArrayList<HashMap<String, Object>> tagsList = (ArrayList<HashMap<String, Object>>) data_map.get("tags");
                    ArrayList<HashMap<String, Object>> u_tags = (ArrayList<HashMap<String, Object>>) data_map.get("u_tags");

                    //解析科目
                    //科目map拿到数据
                    HashMap<String, Object> subjetMap = (HashMap<String, Object>) tagsList.get(0);
                    subjectMap.putAll(subjetMap);

                    //科目val
                    ArrayList<String> subject_Strings = (ArrayList<String>) subjetMap.get("val");
                    // Rows are appended, not replaced, and initSubjectList calls
                    // notifyDataSetChanged on updateTagSubjectAdapter, so that adapter must exist
                    // before this reply is handled.
                    initSubjectList(subject_Strings, u_tags);

                    //解析爱好
                    HashMap<String, Object> interest_map = (HashMap<String, Object>) tagsList.get(1);
                    interestMap.putAll(interest_map);

                    //爱好val
                    ArrayList<String> interest_Strings = (ArrayList<String>) interest_map.get("val");
                    initInterestList(interest_Strings, u_tags);

                    //解析已选标签
                    if (u_tags != null) {
                        // Existing tags become the first chosen entries, so they can be deleted
                        // later by type and location just like tags picked on this screen.
                        choosedInterestList.addAll(u_tags);
                        choosedInterestAdapter.notifyDataSetChanged();
                    }

                } else {
                    ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                }

                break;
            case addTags:

                // Closes the dialog opened by the save button before any outcome is shown.
                dismissLoadingDialog();
                if ("200".equals(code)) {
                    HashMap<String, Object> resultMap = (HashMap<String, Object>) data;
                    // Inside a 200 reply the save only counts when status is "0"; the "" + turns a
                    // missing status into "null", which falls to the else branch.
                    String status = "" + resultMap.get("status");
                    if ("0".equals(status)) {
                        // The same JSON that was sent is passed to ShareUtil.putString under the
                        // key tags before the events are posted and the screen is closed.
                        ShareUtil.putString(this, "tags", new Gson().toJson(choosedInterestList));
                        ToastUtil.show(this, "" + resultMap.get("msg"), Toast.LENGTH_SHORT);
                        EventBus.getDefault().post("选择学习阶段成功");
                        if (isFromMyCredit) {
                            EventBus.getDefault().post("刷新我的积分首页数据");
                        }
                        finish();
                    } else {
                        ToastUtil.show(this, "" + resultMap.get("msg"), Toast.LENGTH_SHORT);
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
            isFromMyCredit = intent.getBooleanExtra("isFromMyCredit", false);
        }
    }

    //初始化爱好类需要的list
    private void initInterestList(ArrayList<String> interest_strings, ArrayList<HashMap<String, Object>> u_tags) {
        // One row per name with isSelect false, kept in server order, so a row's index equals the
        // location value used by chosen entries.
        if (interest_strings != null) {
            for (int i = 0; i < interest_strings.size(); i++) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("name", "" + interest_strings.get(i));
                map.put("isSelect", false);
                interestList.add(map);
            }
        }

        if (u_tags != null) {
            for (int i = 0; i < u_tags.size(); i++) {
                // Only u_tags entries of type "1" belong to this group; their location is parsed
                // as an index, so location "3" marks the fourth row, and it must be within
                // interestList or get throws.
                if ("1".equals("" + u_tags.get(i).get("type"))) {
                    String location = "" + u_tags.get(i).get("location");
                    HashMap<String, Object> interestM = interestList.get(Integer.parseInt(location));
                    interestM.put("isSelect", true);
                    interestList.set(Integer.parseInt(location), interestM);
                }
            }
        }

        updateTagInterestAdapter.notifyDataSetChanged();
    }

    //初始化科目需要的list
    private void initSubjectList(ArrayList<String> subject, ArrayList<HashMap<String, Object>> u_tags) {
        // Same steps as initInterestList for the subject group, matching u_tags entries of type
        // "0".
        if (subject != null) {
            for (int i = 0; i < subject.size(); i++) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("name", "" + subject.get(i));
                map.put("isSelect", false);
                subjectList.add(map);
            }
        }

        if (u_tags != null) {
            for (int i = 0; i < u_tags.size(); i++) {
                if ("0".equals("" + u_tags.get(i).get("type"))) {
                    String location = "" + u_tags.get(i).get("location");
                    HashMap<String, Object> subjectM = subjectList.get(Integer.parseInt(location));
                    subjectM.put("isSelect", true);
                    subjectList.set(Integer.parseInt(location), subjectM);
                }
            }
        }

        updateTagSubjectAdapter.notifyDataSetChanged();

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_update_tag);
    }

    @Override
    public void beforeInitView() {

    }

    @Override
    public void initView() {
        tv_title.setText("选择你感兴趣的标签");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("保存");
        // The reply to this request fills the lists behind the three adapters created by the calls
        // that follow.
        PostList();
        initChooseInterestGridView();
        initSubjectGridView();
        initInterestGridView();

    }

    /**
     * Asks for the tag groups with controller user and action tags through the shared JSON helper.
     */
    private void PostList() {
        Map<String, Object> map = new HashMap<>();
        map.put("controller", "user");
        map.put("action", "tags");
        getJsonUtil().PostJson(this, map);
    }


    private void initInterestGridView() {
        updateTagInterestAdapter = new UpdateTagSubjectAdapter(UpdateTagActivity.this, interestList);
        gridView_interest.setAdapter(updateTagInterestAdapter);

        gridView_interest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> interest_map = interestList.get(position);
                Boolean isSelect = (Boolean) interest_map.get("isSelect");

                // Clicking a row that is already selected does nothing, so clicks never add the
                // same row to choosedInterestList twice; an unselected row is marked and gets a
                // new entry.
                if (!isSelect) {
                    interest_map.put("isSelect", true);
                    interestList.set(position, interest_map);
                    updateTagInterestAdapter.notifyDataSetChanged();

                    HashMap<String, Object> chooseMap = new HashMap<>();
                    chooseMap.put("val", interest_map.get("name"));
                    // location is the grid position stored as an Integer: clicking the third
                    // interest adds {val: its name, location: 2, type: "1"}, and the delete
                    // handler later parses that 2 back to unmark the row.
                    chooseMap.put("location", position);

                    chooseMap.put("type", "1");
                    choosedInterestList.add(chooseMap);
                    choosedInterestAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    //初始化科目的gridview
    private void initSubjectGridView() {
        updateTagSubjectAdapter = new UpdateTagSubjectAdapter(UpdateTagActivity.this, subjectList);
        gridView_subject.setAdapter(updateTagSubjectAdapter);

        gridView_subject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> subject_map = subjectList.get(position);
                Boolean isSelect = (Boolean) subject_map.get("isSelect");

                if (!isSelect) {
                    subject_map.put("isSelect", true);
                    subjectList.set(position, subject_map);
                    updateTagSubjectAdapter.notifyDataSetChanged();

                    HashMap<String, Object> chooseMap = new HashMap<>();
                    chooseMap.put("val", subject_map.get("name"));
                    chooseMap.put("location", position);

                    chooseMap.put("type", "0");
                    choosedInterestList.add(chooseMap);
                    choosedInterestAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initChooseInterestGridView() {
        choosedInterestAdapter = new ChoosedInterestAdapter(UpdateTagActivity.this, choosedInterestList);
        gridView_choose_interest.setAdapter(choosedInterestAdapter);

        // Deleting a chosen tag first clears isSelect on its source row, found by type and
        // location, so the row can be clicked again; an entry with any other type is only removed.
        choosedInterestAdapter.setOnDeleteClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                HashMap<String, Object> chooseMap = choosedInterestList.get(position);//type表示类型：0科目类，1爱好类
                String type = "" + chooseMap.get("type");
                if ("0".equals(type)) {//更新科目类的点击效果
                    // The "" + before parseInt accepts location whether it was stored as an
                    // Integer or as a string.
                    int location = Integer.parseInt("" + chooseMap.get("location"));
                    HashMap<String, Object> subjectMap = subjectList.get(location);//拿到最新的subjectMap
                    boolean isSelect = (boolean) subjectMap.get("isSelect");
                    if (isSelect) {
                        subjectMap.put("isSelect", false);
                        subjectList.set(location, subjectMap);
                        updateTagSubjectAdapter.notifyDataSetChanged();
                    }
                } else if ("1".equals(type)) {//更新爱好类的点击效果
                    int location = Integer.parseInt("" + chooseMap.get("location"));
                    HashMap<String, Object> interestMap = interestList.get(location);//拿到最新的interestMap
                    boolean isSelect = (boolean) interestMap.get("isSelect");
                    if (isSelect) {
                        interestMap.put("isSelect", false);
                        interestList.set(location, interestMap);
                        updateTagInterestAdapter.notifyDataSetChanged();
                    }
                }


                // Removal comes last because the entry's fields are read first, and it goes by
                // index, so position must match the list as currently shown.
                choosedInterestList.remove(position);
                choosedInterestAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void afterInitView() {

    }

    @OnClick({R.id.ll_back, R.id.tv_right})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right://保存此处修改
                //提交完成之前进行检测是否有数据选择了
                if (choosedInterestList != null && choosedInterestList.size() > 0) {
                    showLoadingDialog();
                    PostSaveList();
                } else {
                    ToastUtil.show(this, "请至少选择一个标签", Toast.LENGTH_SHORT);
                }

                break;
        }
    }

    private void PostSaveList() {
        // The whole chosen list, including entries loaded from u_tags, is sent as one JSON string
        // under tags.
        String params = new Gson().toJson(choosedInterestList);

        Map<String, Object> map = new HashMap<>();
        map.put("controller", "user");
        map.put("action", "add_tags");
        map.put("tags", params);
        getJsonUtil().PostJson(this, map, tv_right);
    }


}
