/*
 * Shows a paged, pull-to-refresh list of study cards. onLazyLoad posts the first page request, and
 * the reply comes back through Response. There, the isRefresh and isLoadMore flags set by the
 * list's loading listener decide whether dataList is replaced or appended to. Response then
 * updates the adapter and the footer status text. Tapping a card or its order button opens the
 * detail screen, or a notice dialog when the card's status is "0". Two EventBus messages trigger a
 * full refresh; the fragment registers in initViewsAndEvents and unregisters in onDestroy.
 */
package com.brabevel.ywl.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.StudyCardDetailActivity;
import com.brabevel.ywl.adapter.StudyCardAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.inter.ReplyIconClickListener;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//学习卡主页
public class StudyCardFragment extends BaseFragment {
    /**
     * Response compares each reply's interface string with this value, so only replies reported
     * under it are handled; any other reply falls through the switch unused.
     */
    private static final String DATA_URL = "https://www.brabevel800.com/api/data/courseStudyCard/index";
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;  //数据列表

    /**
     * Page number sent as the page parameter, starting at 1; onRefresh resets it to 1, onLoadMore
     * raises it before sending, and a failed load-more lowers it back.
     */
    private int pageno = 1;             //当前页数
    /**
     * Also acts as the end-of-list threshold on first load: a page with 1 to 4 items (fewer than
     * 5) marks the list as having no more.
     */
    private int pageSize = 5;          //每页数据量
    /**
     * Set by the loading listener before a request and cleared in Response; Response checks
     * isRefresh before isLoadMore, so if both were set the reply is treated as a refresh.
     */
    private boolean isRefresh = false;  //刷新事件
    private boolean isLoadMore = false; //加载更多事件
    /**
     * Footer status text, assigned only in initRecyclerView, so Response must not run before the
     * views are initialised.
     */
    private TextView tv_status;         //加载底部标识
    /**
     * Backing list shared with StudyCardAdapter by reference; it is changed in place and never
     * reassigned, so the adapter shows each change after notifyDataSetChanged.
     */
    private List<HashMap<String,Object>> dataList = new ArrayList<>();
    private StudyCardAdapter studyCardAdapter;
    private Dialog shelvesDialog;



    @Override
    public void onLazyLoad() {
        PostList();
    }

    private void PostList(){
        // controller and action select the card index endpoint, while page and pageSize select the
        // slice; the reply arrives later in Response.
        HashMap<String,Object> map = new HashMap<>();
        map.put("controller","courseStudyCard");
        map.put("action","index");
        map.put("page",pageno);
        map.put("pageSize",pageSize);
        getJsonUtil().PostJson(getActivity(),map);
    }
    @Override
    protected void Response(String status, String msg, String interf, Object object) {
        switch (interf){
            case DATA_URL:
                if ("200".equals(status)) {
                    // The payload must be a map whose cardList entry is a list of card maps; any
                    // other shape fails this cast.
                    ArrayList<HashMap<String,Object>> arrayList = (ArrayList<HashMap<String,Object>>)((HashMap<String,Object>)object).get("cardList");
                    // A successful refresh replaces the whole list with page 1 and closes the pull
                    // header.
                    if(isRefresh){
                        isRefresh = false;
                        dataList.clear();
                        dataList.addAll(arrayList);
                        studyCardAdapter.notifyDataSetChanged();
                        xRecyclerView.refreshComplete();
                        return;
                    }
                    if(isLoadMore){
                        tv_status.setText(getResources().getString(R.string.load_complete));
                        isLoadMore =false;
                        dataList.addAll(arrayList);
                        studyCardAdapter.notifyDataSetChanged();
                        xRecyclerView.loadMoreComplete();
                        return;
                    }else{
                        dataList.addAll(arrayList);
                        studyCardAdapter.notifyDataSetChanged();
                        // Only checked on first load: with pageSize 5, a page of 3 items disables
                        // load-more as the last page, 5 items leaves it on, and 0 items matches
                        // neither bound.
                        if(arrayList.size()>0 && arrayList.size()<pageSize){
                            xRecyclerView.setNoMore(true);
                            tv_status.setText(getResources().getString(R.string.no_loadmore));
                        }
                    }
                    return;
                }
                // Any status other than 200 lands here; 4002 is treated as "no data" rather than
                // as an error.
                if(isRefresh){
                    // A failed refresh empties the list instead of keeping stale cards.
                    dataList.clear();
                    isRefresh = false;
                    studyCardAdapter.notifyDataSetChanged();
                    xRecyclerView.refreshComplete();
                    if("4002".equals(status)){
                        tv_status.setText(getResources().getString(R.string.nothing_here));
                        xRecyclerView.setNoMore(true);
                    }else{
                        ToastUtil.show(getActivity(),msg,Toast.LENGTH_SHORT);
                        return;
                    }
                    return;
                }
                if(isLoadMore){
                    isLoadMore =false;
                    // Undoes the increment from onLoadMore: if page 3 fails, pageno goes back to
                    // 2, so the next load-more asks for page 3 again.
                    pageno--;
                    xRecyclerView.loadMoreComplete();
                    if("4002".equals(status)){
                        tv_status.setText(getResources().getString(R.string.no_loadmore));
                        xRecyclerView.setNoMore(true);
                    }else{
                        ToastUtil.show(getActivity(),msg,Toast.LENGTH_SHORT);
                    }
                    return;
                }else{
                    // On a first-load failure, 4002 shows the empty-state text and any other
                    // status shows a toast with the server message.
                    if("4002".equals(status)){
                        tv_status.setText(getResources().getString(R.string.nothing_here));
                        xRecyclerView.setNoMore(true);
                    }else{
                        ToastUtil.show(getActivity(),msg,Toast.LENGTH_SHORT);
                    }
                }
                return;

        }
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        // Pairs with the unregister in onDestroy; EventBus throws if the same instance registers
        // twice, so this relies on initViewsAndEvents running once per instance.
        EventBus.getDefault().register(this);
        initRecyclerView();
    }


    /**
     * 初始化RecyclerView控件
     */
    private void initRecyclerView() {
        //设置布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        xRecyclerView.setLayoutManager(layoutManager);
        //设置适配器
        studyCardAdapter = new StudyCardAdapter(getActivity(), dataList);
        xRecyclerView.setAdapter(studyCardAdapter);

        View emptyHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head,null);
        // Inflated twice because a single View can have only one parent, so each header needs its
        // own instance.
        View emptyHeaderView2 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head,null);
        xRecyclerView.addHeaderView(emptyHeaderView);
        xRecyclerView.addHeaderView(emptyHeaderView2);

        xRecyclerView.setPullRefreshEnabled(true);      //设置刷新
        xRecyclerView.setLoadingMoreEnabled(true);      //设置加载更多
        xRecyclerView.setRefreshProgressStyle(22);      //设置下拉刷新样式
        xRecyclerView.setLoadingMoreProgressStyle(22);  //设置上拉加载样式
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                //下拉刷新
                isRefresh = true;
                // A refresh always restarts from page 1, and Response then replaces dataList
                // instead of appending to it.
                pageno = 1;
                PostList();
            }

            @Override
            public void onLoadMore() {
                // The flag and page are set before PostList so that Response knows to append and
                // can roll pageno back on failure.
                isLoadMore = true;
                //上拉加载更多
                pageno ++;
                tv_status.setText("正在加载...");
                PostList();
            }
        });

        //商品点击事件
        studyCardAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                HashMap<String,Object> dataMap = dataList.get(position);
                // Concatenating with "" works for both String and numeric status values, and a
                // missing status gives "null" instead of a NullPointerException.
                if("0".equals(dataMap.get("status")+"")){
                    showShelvesDialog();
                }else{
                    Intent intent = new Intent(getActivity(),StudyCardDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole card map is passed to the detail screen as a Serializable extra
                    // under the key dataMap.
                    bundle.putSerializable("dataMap",dataMap);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        //立即下单点击事件
        studyCardAdapter.setOnOutItemClickListener(new ReplyIconClickListener() {
            @Override
            public void OnReplyIconClick(View view, int position) {
                // Same decision as the item click: status "0" shows the notice, and any other
                // value opens the detail screen.
                HashMap<String,Object> dataMap = dataList.get(position);
                if("0".equals(dataMap.get("status")+"")){
                    showShelvesDialog();
                }else{
                    Intent intent = new Intent(getActivity(),StudyCardDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dataMap",dataMap);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        //底部加载控件
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer, null);
        // Full-width, centred footer that holds the status text that Response updates.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        footView.setLayoutParams(layoutParams);
        xRecyclerView.setFootView(footView);
        // tv_status comes from the footer, so it exists only after this line has run.
        tv_status =  (TextView)footView.findViewById(R.id.tv_status);
        tv_status.setTextColor(getResources().getColor(R.color.grayone));

    }
    //下架提醒
    private void showShelvesDialog() {
        // A new dialog is built on every call and stored in shelvesDialog, replacing the reference
        // to any earlier one.
        shelvesDialog = new Dialog(getActivity(),R.style.mDialog);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.commodity_shelves_tips_dialog, null);
        ((TextView)view.findViewById(R.id.tv_content)).setText("抱歉,该商品已被下架");
        (( TextView)view.findViewById(R.id.tv_cancel)).setText("我知道了");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shelvesDialog!=null){
                    shelvesDialog.dismiss();
                }
            }
        });
        shelvesDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Not cancelable, so back presses and outside taps do not close it; only the button's
        // dismiss does.
        shelvesDialog.setCancelable(false);
        shelvesDialog.show();
    }

    @Subscribe
    public void onEventMainThread(String message) {
        // EventBus delivers any posted String here; null is ignored, and unknown messages fall
        // through the switch.
        if(message == null){
            return;
        }
        switch (message){
            case "学习卡订单生成成功,刷新列表":
                // refresh() shows the pull header and calls the loading listener's onRefresh,
                // which reloads page 1 so the list reflects the new order or payment state.
                xRecyclerView.refresh();
                break;
            case "学习卡支付回调成功,刷新界面":
                xRecyclerView.refresh();
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_study_card;
    }
}
