/*
 * Shows a paged, searchable list of groups in a pull-to-refresh list and lets the user apply to
 * join one. The lazy first load, search, refresh and load-more all post the same list request
 * built from the shared pageno and searchContent. Each sets one of three flags, and Response reads
 * them to decide whether to append to mDataList, replace it or clear it. A join tap posts a join
 * request. On success, Response, or a tag sent over EventBus, sets the row at joinClickPosition to
 * status 1.
 */
package com.brabevel.ywl.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.GroupDetailActivity;
import com.brabevel.ywl.adapter.CommunityAggregationOrderAdapter2;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.inter.ReplyIconClickListener;
import com.brabevel.ywl.util.SoftUtil;
import com.brabevel.ywl.util.ToastUtil;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class JoinGroupFragment extends BaseFragment { 
	
	private CommunityAggregationOrderAdapter2 communityAggregationOrderAdapter2; 
	
	@BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
	
	@BindView(R.id.et_search_content)
	EditText et_search_content;
	
	/**
	 * Rows given to the adapter when it is created; Response edits this same list in place with
	 * clear, addAll and set, then calls notifyDataSetChanged.
	 */
	private List<HashMap<String, Object>> mDataList;
	/**
	 * Mode flags for the pending list request. Response checks them in the order load-more,
	 * refresh, search and resets the one it handles; all three false means the lazy first load.
	 */
	private boolean isLoadMore;
    private boolean isRefresh;
    private boolean isSearch;
    private TextView tv_status;
	/**
	 * Page sent with list requests, starting at 1. Refresh and search reset it to 1, load-more
	 * increments it, and an empty or failed load-more steps it back.
	 */
	private int pageno = 1;
	/**
	 * Trimmed text from the search box; it stays empty until the first search and is reused by
	 * later pages.
	 */
	private String searchContent = "";
	/**
	 * Response compares its url argument with these two constants to tell a list reply from a join
	 * reply.
	 */
	private static final String DATA_URL = "https://www.brabevel800.com/api/data/forums/index";
	private static final String joinUrl = "https://www.brabevel800.com/api/data/forums/join";
	
	@Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_join_group;
    }

    /**
     * The list exists before any view is built, so initRecyclerView can hand the adapter a
     * non-null list.
     */
    public JoinGroupFragment() {
    	mDataList = new ArrayList<HashMap<String, Object>>();
    }

    @Override
    public void onLazyLoad() { 
    	PostList();
    }

    @Override
    protected void initViewsAndEvents(View root) {
        // Paired with unregister in onDestroy, so onEventMainThread receives the join-success tag
        // while the fragment lives.
        EventBus.getDefault().register(this);
        
    	initRecyclerView();

    	et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action starts a search; returning false leaves other
				// actions to the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					SoftUtil.hideSoft(getActivity());
					searchContent = et_search_content.getText().toString().trim();
					isSearch = true;
					pageno = 1;
					PostSearchList();
					return true;
				}
				return false;
			}
		});
    }
    
    /**
     * This sends the current search keywords, so refresh and load-more keep the same filter.
     */
    private void PostList() {
		Map<String,String> data = new HashMap<String, String>();
		data.put("controller", "forums");
		data.put("action", "index");
		data.put("page", "" + pageno);
		data.put("keywords", searchContent);
		getJsonUtil().PostJson(getActivity(), data);
	}
    
    private void PostSearchList() {
    	// Unlike PostList, a search shows the loading dialog, which the list branch of Response
    	// dismisses.
    	showLoadingDialog();
		Map<String,String> data = new HashMap<String, String>();
		data.put("controller", "forums");
		data.put("action", "index");
		data.put("page", "" + pageno);
		data.put("keywords", searchContent);
		getJsonUtil().PostJson(getActivity(), data);
	}
    
    private void initRecyclerView() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		xRecyclerView.setLayoutManager(layoutManager);
		// 实例化适配器
		communityAggregationOrderAdapter2 = new CommunityAggregationOrderAdapter2(getActivity(), mDataList);

		xRecyclerView.setAdapter(communityAggregationOrderAdapter2);

		// 添加两个空的头部视图
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head,null);
		View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head,null);
		xRecyclerView.addHeaderView(view);
		xRecyclerView.addHeaderView(view1);

		//下拉刷新
		xRecyclerView.setPullRefreshEnabled(true);

		//上拉加载
		xRecyclerView.setLoadingMoreEnabled(true);

		xRecyclerView.setRefreshProgressStyle(22);

		xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {

				// Marks the reply as a replacement, so Response clears mDataList before adding
				// page 1.
				isRefresh = true;
				pageno = 1;
				PostList();
			}

			@Override
			public void onLoadMore() {

				isLoadMore = true;
				// The page is advanced before sending. If the page comes back empty or fails,
				// Response undoes the step: for example, 2 becomes 3 and then returns to 2.
				pageno++;
				PostList();
				// tv_status is assigned further down in this method, before the list can fire any
				// load-more.
				tv_status.setText("正在加载...");
			}
		});

		View footView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		footView.setLayoutParams(layoutParams);
		// Footer text that Response uses for end-of-list and error messages.
		tv_status = footView.findViewById(R.id.tv_status);
		tv_status.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

		xRecyclerView.setFootView(footView);
		xRecyclerView.loadMoreComplete();
		communityAggregationOrderAdapter2.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
			@Override
			public void OnItemClick(View view, int position) {
				// A join from the group page comes back as "申请加群成功,改变状态" for this row.
				joinClickPosition = position;
				HashMap<String,Object> map = mDataList.get(position);
				Intent intent = new Intent(getActivity(), GroupDetailActivity.class);
				intent.putExtra("id", ""+map.get("id"));
				intent.putExtra("name", ""+map.get("name"));
				intent.putExtra("status", ""+map.get("status"));
				startActivity(intent);
			}
		});
		communityAggregationOrderAdapter2.setOnJoinClickListener(new ReplyIconClickListener() {
			@Override
			public void OnReplyIconClick(View view, int position) {
				// Remembered so the asynchronous join reply updates the right row; a second tap
				// before the reply arrives moves it.
				joinClickPosition = position;
				HashMap<String,Object> map = mDataList.get(position);
				String status = ""+map.get("status");
				// Status 0 sends a join request, 1 and 2 only show a toast, and any other value
				// does nothing.
				if ("0".equals(status)){
					PostJoinList(view,""+map.get("id"));
				}else if ("1".equals(status)){
					ToastUtil.show(getActivity(),"您申请已提交,不必重复申请",Toast.LENGTH_SHORT);
				}else if ("2".equals(status)){
					ToastUtil.show(getActivity(),"您已加入该群,不必重复加入",Toast.LENGTH_SHORT);
				}
			}
		});
    }

	private int joinClickPosition;
	/**
	 * The tapped view travels with the request; the reply arrives in Response under joinUrl.
	 */
	private void PostJoinList(View view,String groudId) {
		Map<String,String> data = new HashMap<String, String>();
		data.put("controller", "forums");
		data.put("action", "join");
		data.put("id", groudId);
		getJsonUtil().PostJson(getActivity(), data,view);
	}

    @OnClick({R.id.tv_search})  
	public void OnClick(View v) {
    	switch (v.getId()) {
		case R.id.tv_search:
			// Same steps as the keyboard search action: take the trimmed text, mark search mode
			// and restart at page 1.
			searchContent = et_search_content.getText().toString().trim();
			isSearch = true;
			pageno = 1;
			PostSearchList();
			break;
		}
	}
    
    @Override
	protected void Response(String requestCode, String responseJson, String url, Object result) {
		switch (url) {
		case DATA_URL:
			dismissLoadingDialog();
			// A request code other than 200 goes to the outer else branch, which shows the raw
			// responseJson instead of a parsed msg.
			if ("200".equals(requestCode)) {
                HashMap<String, Object> resultMap = (HashMap<String, Object>) result;
				String status = "" + resultMap.get("status");
				ArrayList<HashMap<String,Object>> list = (ArrayList<HashMap<String, Object>>) resultMap.get("data");
				// Server status 0 with rows is success, and the mode flags pick how the rows are
				// merged; an empty list is handled by the else branch below.
				if ("0".equals(status)) {
					if (list != null && list.size() > 0) {

						if (xRecyclerView.getVisibility() ==View.GONE){
							xRecyclerView.setVisibility(View.VISIBLE);
						}
						if (isLoadMore) {
							xRecyclerView.loadMoreComplete();
							isLoadMore = false;
							mDataList.addAll(list);
							tv_status.setText("加载完毕");
						} else if (isRefresh) {
							xRecyclerView.refreshComplete();
							isRefresh = false;
							mDataList.clear();
							mDataList.addAll(list);
						} else if (isSearch) {
							xRecyclerView.setNoMore(false);
							isSearch = false;
							mDataList.clear();
							mDataList.addAll(list);
						} else {
							mDataList.addAll(list);
							tv_status.setText("我是有底线的");
						}

					} else {
						if (isLoadMore) {
							isLoadMore = false;
							// Undo the increment from onLoadMore so the next load-more asks for
							// the same page, and stop further load-more.
							pageno--;
							xRecyclerView.loadMoreComplete();
							tv_status.setText("我是有底线的");
							xRecyclerView.setNoMore(true);
						} else if (isRefresh) {
							isRefresh = false;
							mDataList.clear();
							xRecyclerView.refreshComplete();

						} else if (isSearch) {
                            // A search with no matches hides the list entirely.
                            xRecyclerView.setVisibility(View.GONE);
							isSearch = false;
							mDataList.clear();
							tv_status.setText("我是有底线的");
						}else {
                            xRecyclerView.setVisibility(View.GONE);
                        }
					}
					communityAggregationOrderAdapter2.notifyDataSetChanged();
				} else {
					// A non-zero server status shows the server's msg in the footer, with the same
					// per-mode cleanup as an empty reply.
					if (isLoadMore) {
						isLoadMore = false;
						pageno--;
						xRecyclerView.loadMoreComplete();
						tv_status.setText(""+resultMap.get("msg"));
						xRecyclerView.setNoMore(true);
					} else if (isRefresh) {
                        xRecyclerView.setVisibility(View.GONE);
						mDataList.clear();
						isRefresh = false;
						xRecyclerView.refreshComplete();
						tv_status.setText(""+resultMap.get("msg"));
					} else if (isSearch) {
                        xRecyclerView.setNoMore(false);
						mDataList.clear();
						isSearch = false;
						tv_status.setText(""+resultMap.get("msg"));
					}else {
                        xRecyclerView.setVisibility(View.GONE);
                        tv_status.setText(""+resultMap.get("msg"));
                    }
					communityAggregationOrderAdapter2.notifyDataSetChanged();
				}
			} else {
				if (isLoadMore) {
					isLoadMore = false;
					// Same page rollback as for an empty load-more, so pageno still points at the
					// last page that loaded.
					pageno--;
					xRecyclerView.loadMoreComplete();
					tv_status.setText(responseJson);
				} else if (isRefresh) {
                    xRecyclerView.setVisibility(View.GONE);
					isRefresh = false;
					mDataList.clear();
					xRecyclerView.refreshComplete();
					communityAggregationOrderAdapter2.notifyDataSetChanged();
				} else if (isSearch) {
                    xRecyclerView.setVisibility(View.GONE);
                    xRecyclerView.setNoMore(false);
					isSearch = false;
					mDataList.clear();
					communityAggregationOrderAdapter2.notifyDataSetChanged();
					tv_status.setText(responseJson);
				}else {
                    xRecyclerView.setVisibility(View.GONE);
                    tv_status.setText(responseJson);
                }
			}
			break;
			case joinUrl:
				if ("200".equals(requestCode)) {
					HashMap<String, Object> resultMap = (HashMap<String, Object>) result;
					String status = "" + resultMap.get("status");
					if ("0".equals(status)) {
						ToastUtil.show(getActivity(), ""+resultMap.get("msg"), Toast.LENGTH_SHORT);
						// Marks the remembered row as applied, so a second tap shows a toast
						// instead of posting again.
						HashMap<String,Object> map = mDataList.get(joinClickPosition);
						map.put("status","1");
						mDataList.set(joinClickPosition,map);
						communityAggregationOrderAdapter2.notifyDataSetChanged();
					}else {
						ToastUtil.show(getActivity(), ""+resultMap.get("msg"), Toast.LENGTH_SHORT);
					}
				}else {
					ToastUtil.show(getActivity(),responseJson,Toast.LENGTH_SHORT);
				}
				break;
		}
	}

	@Subscribe
	public void onEventMainThread(String tag) {
    	// A null tag is ignored before the switch, which would otherwise fail on a null string.
    	if (null == tag){
    		return;
		}
		switch (tag){
			// Sent when a join succeeds from the group page opened by an item click; this repeats
			// the row update done for a direct join reply.
			case "申请加群成功,改变状态":
				HashMap<String,Object> map = mDataList.get(joinClickPosition);
				map.put("status","1");
				mDataList.set(joinClickPosition,map);
				communityAggregationOrderAdapter2.notifyDataSetChanged();
				break;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the register call in initViewsAndEvents, so a destroyed fragment no longer
		// receives events.
		EventBus.getDefault().unregister(this);
	}
}
