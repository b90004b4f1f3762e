/*
 * Shows paged search results for one keyword and type in a pull-to-refresh list. Each page is
 * fetched by posting a form map through the base fragment's JSON helper, and the reply is handled
 * in Response. onLazyLoad starts the loading animation and triggers a refresh. The list's refresh
 * and load-more callbacks set isRefresh or isLoadMore and the page number before calling PostList,
 * and Response reads those flags to decide whether to replace, append or roll back. When offline,
 * a no-network view takes a placeholder's place; retry swaps it back and posts again.
 */
package com.brabevel.ywl.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.ExcellentCourseDetailActivity;
import com.brabevel.ywl.adapter.OnlineSubjectFragmentAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.NetWorkUtils;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MainSearchOnlineSubjectFragment extends BaseFragment {
	@BindView(R.id.xRecyclerView)
	XRecyclerView xRecyclerView;
	@BindView(R.id.ll_preload_layout)
	LinearLayout ll_preload_layout;
	@BindView(R.id.iv_preload_layout)
	ImageView iv_preload_layout;
	@BindView(R.id.tv_preload_layout)
	TextView tv_preload_layout;
	@BindView(R.id.ll_nothing_layout)
	LinearLayout ll_nothing_layout;

	/**
	 * Set by the list callbacks before posting and cleared in Response; when neither flag is set,
	 * Response replaces the list and shows failures as a toast.
	 */
	private boolean isRefresh;
	private TextView tv_status;
	/**
	 * Page numbers start at 1 and are reset on refresh. Load-more raises the number before posting
	 * and lowers it again when that page is empty or fails, so the next attempt asks for the same
	 * page: at page 3, load-more asks for 4, and an empty answer puts it back to 3.
	 */
	private int pageno = 1;
	private boolean isLoadMore;
	/**
	 * The adapter is built with this list and the item click handler indexes it, so Response only
	 * clears and refills it and then notifies the adapter.
	 */
	private ArrayList<HashMap<String, Object>> dataList = new ArrayList<>();
	/**
	 * Assigned in showLoadingLayout; dismissLoadingLayout calls stop on it, so the loading layout
	 * must have been shown first.
	 */
	private AnimationDrawable drawable;
	private OnlineSubjectFragmentAdapter onlineSubjectFragmentAdapter;
	private static final String dataUrl = "https://www.brabevel800.com/api/data/index/search";
	private String DB_NAME = Constanst.userPhoneNum + "_example_explain_learning_info.db";
	private String TABLE_NAME = "exampleExplainLearning";

	private HashMap<String, Object> typeMap;

	private String searchContent;

	public MainSearchOnlineSubjectFragment() {
	}

	/**
	 * Android rebuilds fragments through the empty constructor; onCreate then takes typeMap's type
	 * and searchContent back from the saved state.
	 */
	@SuppressLint("ValidFragment")
	public MainSearchOnlineSubjectFragment(HashMap<String, Object> typeMap, String searchContent) {
		super();
		this.typeMap = typeMap;
		this.searchContent = searchContent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null typeMap here means the fragment was rebuilt through the empty constructor; only
		// the "type" entry is restored, as text.
		if (savedInstanceState != null && typeMap == null) {
			typeMap = new HashMap<>();
			typeMap.put("type", savedInstanceState.getString("type"));
			searchContent = savedInstanceState.getString("searchContent");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (typeMap != null) {
			// Concatenation turns a missing value into the text "null", which is what onCreate
			// later restores.
			outState.putString("type", typeMap.get("type") + "");
		}
		outState.putString("searchContent", searchContent);
	}

	@Override
	public void onLazyLoad() {
		showLoadingLayout();
		// Refreshing the list runs the listener's onRefresh, which resets the page to 1 and posts.
		xRecyclerView.refresh();
	}

	/**
	 * Requires typeMap, set by the two-argument constructor or restored in onCreate; a missing
	 * "type" key is sent as "null".
	 */
	private void PostList() {
		HashMap<String, String> map = new HashMap<>();
		map.put("controller", "index");
		map.put("action", "search");
		map.put("page", pageno + "");
		map.put("type", typeMap.get("type") + "");
		map.put("keywords", searchContent);
		getJsonUtil().PostJson(getActivity(), map);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void Response(String code, String message, String url, Object response) {
		switch (url) {
		case dataUrl:
			dismissLoadingLayout();
			if ("200".equals(code)) {
				HashMap<String, Object> map = (HashMap<String, Object>) response;
				// The server status is compared as text, and "0" marks success within an
				// HTTP-level "200".
				if ("0".equals(map.get("status") + "")) {
					ArrayList<HashMap<String, Object>> alList = (ArrayList<HashMap<String, Object>>) map.get("data");
					// A missing or empty page counts as no data.
					if (alList == null || alList.size() <= 0) {
						if (isLoadMore) {
							isLoadMore = false;
							// Rolling the page back and calling setNoMore stops further load-more
							// attempts; the footer shows the server's message.
							pageno--;
							xRecyclerView.loadMoreComplete();
							tv_status.setText(map.get("msg") + "");
							xRecyclerView.setNoMore(true);
						} else if (isRefresh) {
							// An empty first page shows the nothing layout and empties the list.
							showErrorOrNothingLayout();
							isRefresh = false;
							dataList.clear();
							xRecyclerView.refreshComplete();
						} else {
							dataList.clear();
							ToastUtil.show(getActivity(), message, Toast.LENGTH_SHORT);
						}
					} else {
						ll_nothing_layout.setVisibility(View.GONE);
						if (isLoadMore) {
							xRecyclerView.loadMoreComplete();
							isLoadMore = false;
							dataList.addAll(alList);
							tv_status.setText("加载完毕");
						} else if (isRefresh) {
							isRefresh = false;
							xRecyclerView.refreshComplete();
							dataList.clear();
							dataList.addAll(alList);
						} else {
							dataList.clear();
							dataList.addAll(alList);
						}
					}
					// A single notify covers every branch under a success status, including an
					// empty result.
					onlineSubjectFragmentAdapter.notifyDataSetChanged();
				} else {
					if (isLoadMore) {
						isLoadMore = false;
						pageno--;
						xRecyclerView.loadMoreComplete();
						tv_status.setText(map.get("msg") + "");
						xRecyclerView.setNoMore(true);
					} else if (isRefresh) {
						showErrorOrNothingLayout();
						isRefresh = false;
						dataList.clear();
						xRecyclerView.refreshComplete();
						onlineSubjectFragmentAdapter.notifyDataSetChanged();
					} else {
						dataList.clear();
						ToastUtil.show(getActivity(), map.get("msg") + "", Toast.LENGTH_SHORT);
						onlineSubjectFragmentAdapter.notifyDataSetChanged();
					}
				}
			} else if ("-200".equals(code)) {
				// "-200" swaps in the no-network view when offline; while connected the pending
				// refresh or load-more is ended instead.
				if (NetWorkUtils.isNetConnected(getActivity())) {
					if (isLoadMore) {
						isLoadMore = false;
						pageno--;
						xRecyclerView.loadMoreComplete();
						tv_status.setText(message);
					} else if (isRefresh) {
						isRefresh = false;
						xRecyclerView.refreshComplete();
					}
				}
				// initNoNetView checks connectivity itself, so this does nothing while connected.
				initNoNetView(R.id.ll_net_layout);
			} else {
				// Other codes follow the failure pattern: roll back load-more, empty the list on
				// refresh, otherwise show a toast.
				if (isLoadMore) {
					isLoadMore = false;
					pageno--;
					xRecyclerView.loadMoreComplete();
					tv_status.setText(message);
				} else if (isRefresh) {
					showErrorOrNothingLayout();
					isRefresh = false;
					dataList.clear();
					xRecyclerView.refreshComplete();
					onlineSubjectFragmentAdapter.notifyDataSetChanged();
				} else {
					ToastUtil.show(getActivity(), message, Toast.LENGTH_SHORT);
					onlineSubjectFragmentAdapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}

	private void showErrorOrNothingLayout() {
		ll_nothing_layout.setVisibility(View.VISIBLE);
	}

	private void showLoadingLayout() {
		ll_preload_layout.setVisibility(View.VISIBLE);
		iv_preload_layout.setImageResource(R.drawable.animation_boy_running);
		drawable = (AnimationDrawable) iv_preload_layout.getDrawable();
		drawable.start();
		tv_preload_layout.setText("努力加载中...");
		tv_preload_layout.setTextColor(getResources().getColor(R.color.normal_black));
	}

	private void dismissLoadingLayout() {
		drawable.stop();
		ll_preload_layout.setVisibility(View.GONE);
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.fragment_main_search_example_explain;
	}

	@Override
	protected void initViewsAndEvents(View rootView) {
		initXRecyclerView();
	}

	private void initXRecyclerView() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		xRecyclerView.setLayoutManager(linearLayoutManager);
		// searchContent must already be set by the constructor or onCreate, because it is handed
		// to the adapter here.
		onlineSubjectFragmentAdapter = new OnlineSubjectFragmentAdapter(getActivity(), dataList, true, searchContent);
		xRecyclerView.setAdapter(onlineSubjectFragmentAdapter);

		// two empty header views above the list
		View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
		View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_head, null);
		xRecyclerView.addHeaderView(view1);
		xRecyclerView.addHeaderView(view2);

		xRecyclerView.setPullRefreshEnabled(true);
		xRecyclerView.setLoadingMoreEnabled(true);
		xRecyclerView.setRefreshProgressStyle(22);
		xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				isRefresh = true;
				pageno = 1;
				PostList();
			}

			@Override
			public void onLoadMore() {
				pageno = pageno + 1;
				isLoadMore = true;
				tv_status.setText("正在加载...");
				PostList();
			}
		});
		onlineSubjectFragmentAdapter.setonItemClickListener(new RecyclerViewOnItemClickListener() {

			@Override
			public void OnItemClick(View v, int postion) {
				// The clicked position indexes dataList directly; a missing "id" is passed on as
				// the text "null".
				String id = dataList.get(postion).get("id") + "";
				Intent intent = new Intent(getActivity(), ExcellentCourseDetailActivity.class);
				intent.putExtra("courseId", id);
				startActivity(intent);
			}
		});

		View footView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		footView.setLayoutParams(layoutParams);
		xRecyclerView.setFootView(footView);
		footView.setBackgroundColor(getResources().getColor(R.color.white));
		// tv_status stays null until this line runs, and both onLoadMore and Response write to it.
		tv_status = footView.findViewById(R.id.tv_status);
		tv_status.setTextColor(getResources().getColor(R.color.grayone));

	}

	/**
	 * True while the no-network view is in place; it stops a second copy from being inserted.
	 */
	private boolean haveShowNoNetView = false;

	/**
	 * 处理没有网络的情况
	 * 
	 * @param relativeLayoutId
	 */
	public void initNoNetView(int relativeLayoutId) {
		if (!NetWorkUtils.isNetConnected(getActivity())) {
			if (!haveShowNoNetView) {
				// The placeholder may be null, and then showNoNetView does nothing. The retry
				// listener captures both views so it can swap them back later.
				final View placeholderView = getView().findViewById(relativeLayoutId);
				final View noNetView = View.inflate(getActivity(), R.layout.layout_no_network, null);
				View tv_retry = noNetView.findViewById(R.id.tv_retry);
				tv_retry.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!NetWorkUtils.isNetConnected(getActivity())) {
							ToastUtil.show(getActivity(), "网络异常,请重试", Toast.LENGTH_SHORT);
						} else {
							showHasNetView(placeholderView, noNetView);
						}
					}
				});
				showNoNetView(placeholderView, noNetView);
			}
		}

	}

	/**
	 * 显示没有网络和服务器的view
	 * 
	 */
	private void showNoNetView(View placeholderView, View noNetView) {
		if (placeholderView != null) {
			if (!haveShowNoNetView) {
				haveShowNoNetView = true;
				transView(placeholderView, noNetView);
			}
		}
	}

	/**
	 * 显示数据加载页面
	 * 
	 */
	private void showHasNetView(View placeholderView, View noNetView) {
		if (placeholderView != null) {
			if (haveShowNoNetView) {
				haveShowNoNetView = false;
				transView(noNetView, placeholderView);

			}
		}
	}

	/**
	 * 切换view
	 * 
	 * @param oldLayout
	 * @param newLayout
	 */
	private void transView(View oldLayout, View newLayout) {
		// Puts newLayout in oldLayout's position in the same parent, with the same layout params;
		// newLayout must not already have a parent.
		ViewGroup parent = (ViewGroup) oldLayout.getParent();
		int index = parent.indexOfChild(oldLayout);
		ViewGroup.LayoutParams layoutParams = oldLayout.getLayoutParams();
		ViewGroup viewParent = (ViewGroup) oldLayout.getParent();
		viewParent.removeView(oldLayout);
		viewParent.addView(newLayout, index, layoutParams);
		// Callers flip the flag before calling this, so a post happens only when swapping back to
		// the data view, and it reuses the current pageno.
		if (!haveShowNoNetView) {
			PostList();
		}
	}
}
