/*
 * Builds the home screen: three image carousels, a fixed five-entry grid, two course lists, an
 * exercise-explanation list, and a popup ad shown at most once a day in one of two dialogs. Data
 * arrives through a chain of four POST requests in a fixed order: the index request, then synced
 * courses, then parent courses, then the learning-stage list. Each later request is sent from the
 * Response case that handles the reply before it. Response picks the case by the reply's url,
 * matched against the URL constants, fills the shared lists that the adapters and banners were
 * built over, and then notifies them. Pull-to-refresh stays disabled until the last request in the
 * chain has replied, and the isRefresh flag switches the index reply between clear-and-rebuild
 * handling and first-load handling. Banner auto-turning is started and stopped from the lifecycle
 * and visibility callbacks.
 */
package com.brabevel.ywl.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.jwenfeng.library.pulltorefresh.view.HeadView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.ExampleExplainMainActivity;
import com.brabevel.ywl.activity.ExampleExplainSelectPageActivity;
import com.brabevel.ywl.activity.ExcellentCourseDetailActivity;
import com.brabevel.ywl.activity.MainSearchActivity;
import com.brabevel.ywl.activity.NewsHeadlinesDetailsActivity;
import com.brabevel.ywl.activity.NewsHeadlinesMainActivity;
import com.brabevel.ywl.activity.OnlineHearingActivity;
import com.brabevel.ywl.activity.OnlineHearingDetailActivity;
import com.brabevel.ywl.activity.OnlineSubjectActivity;
import com.brabevel.ywl.activity.SourceDownloadActivity;
import com.brabevel.ywl.activity.WebActivity;
import com.brabevel.ywl.adapter.ExampleExplainHomePageAdapter;
import com.brabevel.ywl.adapter.HomeFragmentGridViewAdapter;
import com.brabevel.ywl.adapter.OnlineSubjectFragmentAdapter2;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.BannerUtil;
import com.brabevel.ywl.util.GlideUtil;
import com.brabevel.ywl.util.LearningPathDao1;
import com.brabevel.ywl.util.LearningPathDao2;
import com.brabevel.ywl.util.ToastUtil;
import com.brabevel.ywl.view.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
首页
 */
public class HomeFragment extends BaseFragment {
    /**
     * Key that Response matches against to find the index reply; its path ends in the same
     * index/index pair that PostList sends as controller and action.
     */
    private static final String dataUrl = "https://www.brabevel800.com/api/data/index/index";
    /**
     * Top carousel, fed from bannerList, which mirrors the "data" field of each entry in
     * mBannerList in the same order.
     */
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    /**
     * Headline carousel; it only ever shows the first entry of the reply's newAds list.
     */
    @BindView(R.id.hot_news_banner)
    ConvenientBanner hot_news_banner;
    @BindView(R.id.recyclerView_example_explain)
    RecyclerView recyclerView_example_explain;
    private HomeFragmentGridViewAdapter homeFragmentGridViewAdapter;
    /**
     * Adapter over mSynSubjectList; the same adapter class also backs the parent-course list
     * through onlineSubjectFragmentAdapter2.
     */
    private OnlineSubjectFragmentAdapter2 onlineSubjectFragmentAdapter;
    private OnlineSubjectFragmentAdapter2 onlineSubjectFragmentAdapter2;
    private ExampleExplainHomePageAdapter exampleExplainHomePageAdapter;
    /**
     * These three flags are set once a banner's pages have been configured. In the refresh path a
     * set flag means the existing banner is only notified instead of being set up again.
     */
    private boolean convenientBannerIsInit;//是否已创建banner
    private boolean hotNewsBannerIsInit;
    private boolean xtBannerIsInit;
    /**
     * Raw carousel entries whose positions line up with bannerList, so a click on page i is passed
     * to BannerUtil.jump as mBannerList.get(i).
     */
    List<HashMap<String, Object>> mBannerList = new ArrayList<>();
    /**
     * Image strings handed to convenientBanner; the lifecycle callbacks also read its size to
     * decide whether turning applies.
     */
    private List<String> bannerList = new ArrayList<>();
    /**
     * Exercise-explanation rows shared by reference with exampleExplainHomePageAdapter; only the
     * refresh path of the index reply clears them before new rows are added.
     */
    private List<HashMap<String, Object>> recyclerVierExampleList = new ArrayList<>();
    /**
     * Shared by reference with onlineSubjectFragmentAdapter; the synSubjectUrl reply replaces its
     * contents, and code 4002 empties it.
     */
    private List<HashMap<String, Object>> mSynSubjectList = new ArrayList<>();//同步课程全部数据
    /**
     * Shared by reference with onlineSubjectFragmentAdapter2; the parentCoursesUrl reply replaces
     * its contents, and code 4002 empties it.
     */
    private List<HashMap<String, Object>> mParentCoursesList = new ArrayList<>();//家长课程全部数据
    /**
     * Holds at most one entry, the first item of newAds, because both index-reply paths clear it
     * before adding; newsBannerList holds that entry's image string.
     */
    private List<HashMap<String, Object>> newsTopList = new ArrayList<>();
    private List<String> newsBannerList = new ArrayList<>();
    /**
     * Holds at most one entry, the first item of xtAds, and xtBannerList holds its image string.
     */
    private List<HashMap<String, Object>> xtTopList = new ArrayList<>();
    private List<String> xtBannerList = new ArrayList<>();


    /**
     * Null until initDatas fills it with five fixed entries; initDatas runs before initGridView so
     * the adapter receives the filled list rather than null.
     */
    private List<HashMap<String, Object>> gridViewList;//首页入口网格
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.recyclerView_subject)
    RecyclerView recyclerView_subject;
    @BindView(R.id.recyclerView_parent_class)
    RecyclerView recyclerView_parent_class;
    /**
     * Placeholders that are shown in place of the synced-course, parent-course and explanation
     * lists when a reply has no rows.
     */
    @BindView(R.id.ll_no_data_subject)
    LinearLayout ll_no_data_subject;
    @BindView(R.id.ll_no_data_subject2)
    LinearLayout ll_no_data_subject2;
    @BindView(R.id.ll_no_data_explain)
    LinearLayout ll_no_data_explain;
    /**
     * Carousel that only ever shows the first entry of the reply's xtAds list.
     */
    @BindView(R.id.xt_banner)
    ConvenientBanner xt_banner;
    @BindView(R.id.parent_class_banner)
    ConvenientBanner parent_class_banner;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    public void onLazyLoad() {

    }

    /**
     * Refresh starts disabled and is turned back on in the LEARNING_URL reply; refresh() disables
     * it again, so a new pull cannot start while the four-request chain is still running.
     */
    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout pullToRefreshLayout;

    /**
     * True from a pull-refresh until the index reply has been handled. It selects the
     * clear-and-rebuild path and stops the popup ad from showing again.
     */
    private boolean isRefresh; //是否是刷新

    /**
     * Both dialogs are built once in initViewsAndEvents and shown only from the index reply, after
     * their image views have been loaded.
     */
    private Dialog youhuiDialog;//优惠券弹窗
    private Dialog priceDialog;//线上课程、在线听力、讲评辅导弹窗
    private ImageView iv_youhui;//优惠券弹窗
    private ImageView iv_price;//线上课程、在线听力、讲评辅导弹窗
    /**
     * Copy of the reply's popup_ad map that the dialog click handlers read. It is filled with
     * putAll, so keys from an earlier reply remain unless they are overwritten.
     */
    private HashMap<String, Object> popupMap = new HashMap<>();
    /**
     * Last signIn value from the index reply; it is also broadcast over EventBus as part of a
     * string.
     */
    private int signIn;//签到状态
    /**
     * Key for the coupon reply, which is triggered by PostReceiveVolumeList.
     */
    private static final String RECEIVE_URL = "https://www.brabevel800.com/api/data/couseVideo/getCoupon";//领取卷
    private static final String synSubjectUrl = "https://www.brabevel800.com/api/data/couseVideo/syncCourses";
    private static final String parentCoursesUrl = "https://www.brabevel800.com/api/data/couseVideo/parentCourses";
    private static final String LEARNING_URL = "https://www.brabevel800.com/api/data/studyPhase/my";//学习阶段列表


    /**
     * Each name/table pair selects the learning-path store for one content type, and the database
     * names are prefixed with Constanst.userPhoneNum as it reads when the fragment is constructed.
     * Different values of that field therefore produce different database names.
     */
    private String DB_NAME = Constanst.userPhoneNum + "_example_explain_learning_info.db";
    private String TABLE_NAME = "exampleExplainLearning";
    private String DB_NAME1 = Constanst.userPhoneNum + "_online_hearing_learning_info.db";
    private String TABLE_NAME1 = "onlineHearingLearning";
    private String DB_NAME2 = Constanst.userPhoneNum + "_online_weike_learning_info.db";
    private String TABLE_NAME2 = "onlineWeikeLearning";

    /**
     * Registers with EventBus, wires the search entry, and starts the request chain. It then
     * builds the grid and lists over the still-empty shared lists, so later replies only need to
     * notify the adapters, and creates the dialogs whose image views the index reply loads into.
     */
    @Override
    protected void initViewsAndEvents(View view) {

        // Guarded because EventBus refuses a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        view.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MainSearchActivity.class));
            }
        });
        // Starts the chain; the dataUrl case of Response sends the next request once this reply is
        // handled.
        PostList();
        initDatas();
        initGridView();
        initSynSubjectRecyclerView();
        initParentCoursesRecyclerView();
        initExampleExplainRecyclerView();
        //初始化优惠券Dialog
        initYouhuiAdDialog();
        //初始化价格Dialog
        initPriceAdDialog();
        // Refresh and load-more both start disabled; load-more is never enabled in this class.
        pullToRefreshLayout.setCanRefresh(false);
        pullToRefreshLayout.setCanLoadMore(false);
        // Replaces the library's default header with HeadRefreshView below.
        pullToRefreshLayout.setHeaderView(new HeadRefreshView(getActivity()));
        // A pull disables further pulls, marks the reload as a refresh, and restarts the whole
        // chain from the index request; finishRefresh is called from the index reply.
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                pullToRefreshLayout.setCanRefresh(false);
                isRefresh = true;
                PostList();
            }

            @Override
            public void loadMore() {

            }
        });

    }

    /**
     * 获取个人学习状态列表
     */
    private void PostLearningStateList() {
        //发送请求
        Map<String, String> params = new HashMap<>();
        // Final request of the chain, sent from the parentCoursesUrl case; its reply is handled in
        // the LEARNING_URL case, which re-enables refresh.
        params.put("controller", "studyPhase");
        params.put("action", "my");
        getJsonUtil().PostJson(getActivity(), params);
    }

    /*
    初始化优惠券Dialog
     */
    private void initYouhuiAdDialog() {
        // Built only once; iv_youhui is kept so that the index reply can later load the coupon
        // image into it.
        if (youhuiDialog == null) {
            youhuiDialog = new Dialog(getActivity(),
                    R.style.mDialog);
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View v = layoutInflater.inflate(R.layout.layout_youhui_ad_dialog, null);
            FrameLayout fl_youhui = v.findViewById(R.id.fl_youhui);
            iv_youhui = v.findViewById(R.id.iv_youhui);
            ImageView iv_close = v.findViewById(R.id.iv_close);
            fl_youhui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //领取卷
                    if (!popupMap.isEmpty()) {
                        // Acts only after an index reply has filled popupMap. The popup id is sent
                        // as the couponId parameter, and the RECEIVE_URL case closes this dialog
                        // when the reply arrives.
                        PostReceiveVolumeList("" + popupMap.get("id"));
                    }
                }
            });
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (youhuiDialog != null) {
                        youhuiDialog.dismiss();
                    }
                }
            });
            // The view was inflated with a null root, so its full-screen size comes from these
            // params passed to setContentView.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            youhuiDialog.setContentView(v, lp);
            // Not cancelable, so the back key does not close it; only iv_close or a coupon reply
            // dismisses it.
            youhuiDialog.setCancelable(false);
        }
    }


    /*
   初始化线上课程、在线听力、讲评辅导Dialog
    */
    private void initPriceAdDialog() {
        // Built only once; iv_price is kept so the index reply can load the popup image into it
        // for any non-coupon type.
        if (priceDialog == null) {
            priceDialog = new Dialog(getActivity(),
                    R.style.mDialog);
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View v = layoutInflater.inflate(R.layout.layout_price_ad_dialog, null);
            iv_price = v.findViewById(R.id.iv_price);
            ImageView iv_close = v.findViewById(R.id.iv_close);
            iv_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // String concatenation turns a missing key into "null", so a popup without a
                    // flag matches neither branch and the click only closes the dialog.
                    String flag = "" + popupMap.get("flag");//0跳转内部页面1跳转外部页面
                    String type = "" + popupMap.get("type");//0公告1听力课程2讲评课程5优课
                    String id = "" + popupMap.get("id");
                    String url = "" + popupMap.get("url");//URL
                    if ("0".equals(flag)) {
                        //0跳转内部页面
                        switch (type) {
                            case "0":
                                //公告
                                Intent newsIntent = new Intent(getActivity(), NewsHeadlinesDetailsActivity.class);
                                newsIntent.putExtra("id", id);
                                startActivity(newsIntent);
                                break;
                            case "1":
                                //听力课程
                                new LearningPathDao2(getActivity(), TABLE_NAME1, DB_NAME1).insert(popupMap);
                                Intent onlineIntent = new Intent(getActivity(), OnlineHearingDetailActivity.class);
                                onlineIntent.putExtra("url", url);
                                startActivity(onlineIntent);
                                break;
                            case "2":
                                //讲评课程
                                new LearningPathDao1(getActivity(), TABLE_NAME, DB_NAME).insert(popupMap);
                                Intent echoIntent = new Intent(getActivity(), ExampleExplainSelectPageActivity.class);
                                echoIntent.putExtra("id", id);
                                startActivity(echoIntent);
                                break;
                            case "5":
                                //优课
                                new LearningPathDao1(getActivity(), TABLE_NAME2, DB_NAME2).insert(popupMap);
                                Intent intent = new Intent(getActivity(), ExcellentCourseDetailActivity.class);
                                Bundle b = new Bundle();
                                // Put into a Bundle under courseId as a Serializable String,
                                // whereas the course lists use putExtra with the same key and a
                                // String value.
                                b.putSerializable("courseId", id);
                                intent.putExtras(b);
                                startActivity(intent);
                                break;
                        }
                    } else if ("1".equals(flag)) {
                        //1跳转外部页面
                        Intent webIntent = new Intent(getActivity(), WebActivity.class);
                        webIntent.putExtra("url", url);
                        startActivity(webIntent);
                    }
                    // Runs after every click, including flag or type values that match no branch,
                    // so the dialog never stays open once the image is tapped.
                    if (priceDialog != null && priceDialog.isShowing()) {
                        priceDialog.dismiss();
                    }
                }
            });
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (priceDialog != null) {
                        priceDialog.dismiss();
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            priceDialog.setContentView(v, lp);
            priceDialog.setCancelable(false);
        }
    }


    /**
     * 获取列表数据
     */
    private void PostList() {
        //发送请求
        Map<String, String> params = new HashMap<>();
        // Same index/index pair as the end of dataUrl; the reply is handled in that case of
        // Response.
        params.put("controller", "index");
        params.put("action", "index");
        getJsonUtil().PostJson(getActivity(), params);

    }

    /**
     * 获取同步课程全部列表数据
     */
    private void PostSynSubjectList() {
        //发送请求
        Map<String, String> params = new HashMap<>();
        // Sent from the dataUrl case after the index reply is handled, whatever code that reply
        // carried.
        params.put("controller", "couseVideo");
        params.put("action", "syncCourses");
        getJsonUtil().PostJson(getActivity(), params);

    }

    /**
     * 获取家长课程全部列表数据
     */
    private void PostParentCourses() {
        //发送请求
        Map<String, String> params = new HashMap<>();
        // Sent from the synSubjectUrl case after synced courses are handled, whatever code that
        // reply carried.
        params.put("controller", "couseVideo");
        params.put("action", "parentCourses");
        getJsonUtil().PostJson(getActivity(), params);

    }

    /**
     * 领取优惠券
     */
    private void PostReceiveVolumeList(String couponId) {
        // The RECEIVE_URL case dismisses this loading dialog for every reply code.
        showLoadingDialog();
        //发送请求
        HashMap<String, String> params = new HashMap<>();
        params.put("controller", "couseVideo");
        params.put("action", "getCoupon");
        params.put("couponId", couponId);
        getJsonUtil().PostJson(getActivity(), params);

    }

    /**
     * 习题讲解列表
     */
    private void initExampleExplainRecyclerView() {
        // Returns false so this list does not scroll vertically by itself inside the home page;
        // the same override is used for the two course lists.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView_example_explain.setLayoutManager(linearLayoutManager);
        exampleExplainHomePageAdapter = new ExampleExplainHomePageAdapter(getActivity(), recyclerVierExampleList);
        recyclerView_example_explain.setAdapter(exampleExplainHomePageAdapter);
        exampleExplainHomePageAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                //插入数据库
                new LearningPathDao1(getActivity(), TABLE_NAME, DB_NAME).insert(recyclerVierExampleList.get(position));
                HashMap<String, Object> mapItem = recyclerVierExampleList.get(position);
                Intent intent = new Intent(getActivity(), ExampleExplainSelectPageActivity.class);
                intent.putExtra("id", mapItem.get("id") + "");
                startActivity(intent);
            }
        });
    }

    /**
     * 同步课程列表
     */
    private void initSynSubjectRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView_subject.setLayoutManager(linearLayoutManager);
        onlineSubjectFragmentAdapter = new OnlineSubjectFragmentAdapter2(getActivity(), mSynSubjectList);
        recyclerView_subject.setAdapter(onlineSubjectFragmentAdapter);
        onlineSubjectFragmentAdapter.setonItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // The tapped position is shifted by 3 before the lookup. For example, tapping row
                // 0 opens the course at index 3 of mSynSubjectList, so the list must hold at least
                // position + 4 entries for get to succeed.
                String courseId = mSynSubjectList.get(position + 3).get("id") + "";
                Intent intent = new Intent(getActivity(), ExcellentCourseDetailActivity.class);
                intent.putExtra("courseId", courseId);
                startActivity(intent);
            }
        });
    }

    /**
     * 家长课程列表
     */
    private void initParentCoursesRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView_parent_class.setLayoutManager(linearLayoutManager);
        onlineSubjectFragmentAdapter2 = new OnlineSubjectFragmentAdapter2(getActivity(), mParentCoursesList);
        recyclerView_parent_class.setAdapter(onlineSubjectFragmentAdapter2);
        onlineSubjectFragmentAdapter2.setonItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // Same offset as the synced-course list: row 0 maps to index 3 of
                // mParentCoursesList.
                String courseId = mParentCoursesList.get(position + 3).get("id") + "";
                Intent intent = new Intent(getActivity(), ExcellentCourseDetailActivity.class);
                intent.putExtra("courseId", courseId);
                startActivity(intent);
            }
        });
    }


    /**
     * 首页 同步课程、家长课堂、在线听力、教育资讯
     */
    private void initGridView() {
        // The positions in the click switch below follow the order in which initDatas adds its
        // five entries, so reordering one requires changing the other.
        homeFragmentGridViewAdapter = new HomeFragmentGridViewAdapter(getActivity(), gridViewList);
        gridView.setAdapter(homeFragmentGridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                switch (position) {
                    case 0:
                        intent = new Intent(getActivity(), OnlineSubjectActivity.class);
                        // Type 0 opens the synced-course list and type 1 the parent-course list;
                        // OnClick sends the same values for its section headers.
                        intent.putExtra("type", 0);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(getActivity(), OnlineSubjectActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(getActivity(), OnlineHearingActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(getActivity(), NewsHeadlinesMainActivity.class);
                        startActivity(intent);
                        break;
                    case 4:
                        startActivity(new Intent(getActivity(), SourceDownloadActivity.class));
                        break;
                }
            }
        });
    }

    /**
     * 初始化首页网格数据
     */
    private void initDatas() {
        // Builds the list only once per fragment instance, so calling this again leaves the
        // existing list and its adapter untouched.
        if (gridViewList == null) {
            gridViewList = new ArrayList<>();
            HashMap<String, Object> demo1 = new HashMap<>();
            demo1.put("name", "同步课程");
            // pic holds a drawable resource id as an Integer rather than an image address.
            demo1.put("pic", R.mipmap.icon_home_page_two_new);
            gridViewList.add(demo1);
            HashMap<String, Object> demo2 = new HashMap<>();
            demo2.put("name", "家长课堂");
            demo2.put("pic", R.mipmap.icon_home_page_one);
            gridViewList.add(demo2);
            HashMap<String, Object> demo3 = new HashMap<>();
            demo3.put("name", "在线听力");
            demo3.put("pic", R.mipmap.icon_home_page_three);
            gridViewList.add(demo3);
            HashMap<String, Object> demo4 = new HashMap<>();
            demo4.put("name", "教育资讯");
            demo4.put("pic", R.mipmap.icon_home_page_four);
            gridViewList.add(demo4);
            HashMap<String, Object> demo5 = new HashMap<>();
            demo5.put("name", "资源下载");
            demo5.put("pic", R.mipmap.img_type_zip);
            gridViewList.add(demo5);
        }
    }


    /**
     * Rebuilds bannerList from mBannerList and gives it to the banner along with the page holder,
     * indicator and click handler. Turning starts only when there are two or more pages.
     */
    private void initBanner() {
        // Cleared first because the refresh path of Response may already have filled bannerList
        // from the same entries; otherwise each image would be listed twice.
        bannerList.clear();
        for (int i = 0; i < mBannerList.size(); i++) {
            // String concatenation stores a missing data value as "null" instead of failing.
            bannerList.add(mBannerList.get(i).get("data") + "");
        }
        convenientBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Holder createHolder(View itemView) {
                        return new LocalImageHolderView(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_localimage;
                    }
                }, bannerList)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int i) {
                        // The page index is used directly on mBannerList, which depends on
                        // bannerList having been built from it in the same order.
                        BannerUtil.jump(getActivity(), mBannerList.get(i));
                    }
                });

        if (bannerList != null) {
            // With one page, for example a single flash_data item, the dots are hidden, looping is
            // off and turning is stopped; two or more pages loop and turn automatically.
            if (bannerList.size() > 1) {
                convenientBanner.setPointViewVisible(true);
                convenientBanner.setCanLoop(true);
                convenientBanner.startTurning();
            } else {
                convenientBanner.setPointViewVisible(false);
                convenientBanner.setCanLoop(false);
                convenientBanner.stopTurning();
            }
        }
        convenientBannerIsInit = true;
    }

    /**
     * Works like initBanner for the headline carousel, without page indicators. newsTopList holds
     * at most one entry here, so this banner ends up in the non-looping branch.
     */
    private void initHotNewsBanner() {
        newsBannerList.clear();
        for (int i = 0; i < newsTopList.size(); i++) {
            newsBannerList.add(newsTopList.get(i).get("data") + "");
        }
        hot_news_banner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Holder createHolder(View itemView) {
                        return new LocalImageHolderView(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_localimage;
                    }
                }, newsBannerList)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int i) {
                        BannerUtil.jump(getActivity(), newsTopList.get(i));
                    }
                });
        if (newsBannerList != null) {
            if (newsBannerList.size() > 1) {
                hot_news_banner.setCanLoop(true);
                hot_news_banner.startTurning();
            } else {
                hot_news_banner.setCanLoop(false);
                hot_news_banner.stopTurning();
            }
        }
        hotNewsBannerIsInit = true;
    }


    /**
     * Works like initHotNewsBanner for the xtAds carousel; xtTopList also holds at most one entry,
     * so looping stays off.
     */
    private void initXtBanner() {
        xtBannerList.clear();
        for (int i = 0; i < xtTopList.size(); i++) {
            xtBannerList.add(xtTopList.get(i).get("data") + "");
        }
        xt_banner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Holder createHolder(View itemView) {
                        return new LocalImageHolderView(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_localimage;
                    }
                }, xtBannerList)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int i) {
                        BannerUtil.jump(getActivity(), xtTopList.get(i));
                    }
                });
        if (xtBannerList != null) {
            if (xtBannerList.size() > 1) {
                xt_banner.setCanLoop(true);
                xt_banner.startTurning();
            } else {
                xt_banner.setCanLoop(false);
                xt_banner.stopTurning();
            }
        }
        xtBannerIsInit = true;
    }

    /*
    在Fragment切换或退出到后台时，也需要对自动翻页进行设置：
    暂停时停止自动翻页，恢复时启动自动翻页
     */
    @Override
    public void onResume() {
        //开始自动翻页
        super.onResume();
        // The size check runs before the banner is touched, so before any data has arrived the
        // empty lists leave every banner alone. Turning restarts only for a multi-page banner that
        // has stopped.
        if (bannerList != null && bannerList.size() > 1 && !convenientBanner.isTurning()) {
            convenientBanner.setCanLoop(true);
            convenientBanner.startTurning();
        }
        if (newsBannerList != null && newsBannerList.size() > 1 && !hot_news_banner.isTurning()) {
            hot_news_banner.setCanLoop(true);
            hot_news_banner.startTurning();
        }
        if (xtBannerList != null && xtBannerList.size() > 1 && !xt_banner.isTurning()) {
            xt_banner.setCanLoop(true);
            xt_banner.startTurning();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onPause() {
        //停止翻页
        super.onPause();
        // Stops only multi-page banners that are turning, because single-page banners are never
        // started.
        if (bannerList != null && bannerList.size() > 1 && convenientBanner.isTurning()) {
            convenientBanner.stopTurning();
        }
        if (newsBannerList != null && newsBannerList.size() > 1 && hot_news_banner.isTurning()) {
            hot_news_banner.stopTurning();
        }
        if (xtBannerList != null && xtBannerList.size() > 1 && xt_banner.isTurning()) {
            xt_banner.stopTurning();
        }
    }

    /**
     * 这个方法会在Fragment可见/不可见的时候回调，可见时，isVisibleToUser为true；不可见时，isVisibleToUser为false
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint that super has just stored. Before the first index reply all three lists
        // are empty, so every check stops before a banner field is read.
        if (getUserVisibleHint()) {
            //用户可见
            if (bannerList != null && bannerList.size() > 1 && !convenientBanner.isTurning()) {
                convenientBanner.setCanLoop(true);
                convenientBanner.startTurning();
            }
            if (newsBannerList != null && newsBannerList.size() > 1 && !hot_news_banner.isTurning()) {
                hot_news_banner.setCanLoop(true);
                hot_news_banner.startTurning();
            }
            if (xtBannerList != null && xtBannerList.size() > 1 && !xt_banner.isTurning()) {
                xt_banner.setCanLoop(true);
                xt_banner.startTurning();
            }

        } else {
            //用户不可见
            if (bannerList != null && bannerList.size() > 1 && convenientBanner.isTurning()) {
                convenientBanner.stopTurning();
            }
            if (newsBannerList != null && newsBannerList.size() > 1 && hot_news_banner.isTurning()) {
                hot_news_banner.stopTurning();
            }
            if (xtBannerList != null && xtBannerList.size() > 1 && xt_banner.isTurning()) {
                xt_banner.stopTurning();
            }
        }
    }

    /**
     * Each section title and its "more" link share a case and open the same screen; the type
     * extras match those of grid positions 0 and 1.
     */
    @OnClick({R.id.tv_syn_subject, R.id.ll_more_subject, R.id.tv_parent_class, R.id.ll_more_subject2, R.id.tv_xt_explain, R.id.ll_more_example_explain})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_syn_subject://同步课程
            case R.id.ll_more_subject:
                Intent intent = new Intent(getActivity(), OnlineSubjectActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.tv_parent_class://家长课程
            case R.id.ll_more_subject2:
                intent = new Intent(getActivity(), OnlineSubjectActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tv_xt_explain://习题讲解
            case R.id.ll_more_example_explain:
                startActivity(new Intent(getActivity(), ExampleExplainMainActivity.class));
                break;
        }
    }

    /**
     * Only the literal "刷新首页数据" is acted on, by starting a refresh on pullToRefreshLayout. Other
     * strings fall through, including the sign-in status string this class posts itself, which it
     * also receives because it subscribes to String.
     */
    @Subscribe
    public void onEventMainThread(String message) {
        if (message == null) {
            return;
        }
        switch (message) {
            case "刷新首页数据":
                pullToRefreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initViewsAndEvents so the bus no longer holds this
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles each reply by its url. Each of the first three cases sends the next request whatever
     * code came back, so a failed step still lets the later lists load and allows refresh to be
     * re-enabled.
     */
    @Override
    protected void Response(String code, String msg, String url, Object object) {
        switch (url) {
            case dataUrl:
                //获取轮播列表数据
                if ("200".equals(code)) {
                    // The reply is cast to nested HashMaps and ArrayLists; data is read for
                    // flash_data, newAds, xtAds, xtjj, signIn, share and popup_ad.
                    HashMap<String, Object> objectMap = (HashMap<String, Object>) object;
                    HashMap<String, Object> dataMap = (HashMap<String, Object>) objectMap.get("data");
                    // An empty data map skips every section and leaves the lists and banners as
                    // they were, but the request chain still continues below.
                    if (!dataMap.isEmpty()) {
                        //首页刷新时先清空，再全部重新加载
                        if (isRefresh) {
                            // On refresh, the banner and explanation lists are emptied first so
                            // the reply replaces their contents instead of appending to them; the
                            // course lists are replaced by their own replies.
                            mBannerList.clear();
                            bannerList.clear();
                            recyclerVierExampleList.clear();
                            newsTopList.clear();
                            newsBannerList.clear();
                            xtTopList.clear();
                            xtBannerList.clear();
                            //处理轮播图
                            ArrayList<HashMap<String, Object>> flashList = (ArrayList<HashMap<String, Object>>) dataMap.get("flash_data");
                            if (flashList != null && flashList.size() > 0) {
                                if (convenientBanner.getVisibility() == View.GONE) {
                                    convenientBanner.setVisibility(View.VISIBLE);
                                }
                                // bannerList is filled here. If the banner is not yet set up,
                                // initBanner clears and rebuilds it; otherwise only
                                // notifyDataSetChanged runs, using this copy.
                                mBannerList.addAll(flashList);
                                for (int i = 0; i < mBannerList.size(); i++) {
                                    bannerList.add(mBannerList.get(i).get("data") + "");
                                }
                                if (!convenientBannerIsInit) {
                                    initBanner();
                                } else {
                                    convenientBanner.notifyDataSetChanged();
                                }
                            } else {
                                // With no flash_data the carousel is hidden, and because
                                // bannerList was cleared above, the lifecycle callbacks leave it
                                // alone.
                                if (convenientBanner.getVisibility() == View.VISIBLE) {
                                    convenientBanner.setVisibility(View.GONE);
                                }
                            }
                            //处理头条轮播图
                            ArrayList<HashMap<String, Object>> newAdsList = (ArrayList<HashMap<String, Object>>) dataMap.get("newAds");
                            if (newAdsList != null && newAdsList.size() > 0) {
                                if (hot_news_banner.getVisibility() == View.GONE) {
                                    hot_news_banner.setVisibility(View.VISIBLE);
                                }
                                // Only the first newAds entry is used; any further entries are
                                // ignored.
                                newsTopList.add(newAdsList.get(0));
                                for (int i = 0; i < newsTopList.size(); i++) {
                                    newsBannerList.add(newsTopList.get(i).get("data") + "");
                                }
                                if (!hotNewsBannerIsInit) {
                                    initHotNewsBanner();
                                } else {
                                    hot_news_banner.notifyDataSetChanged();
                                }
                            } else {
                                if (hot_news_banner.getVisibility() == View.VISIBLE) {
                                    hot_news_banner.setVisibility(View.GONE);
                                }
                            }
                            //xtAds轮播图
                            ArrayList<HashMap<String, Object>> xtAdsList = (ArrayList<HashMap<String, Object>>) dataMap.get("xtAds");
                            if (xtAdsList != null && xtAdsList.size() > 0) {
                                if (xt_banner.getVisibility() == View.GONE) {
                                    xt_banner.setVisibility(View.VISIBLE);
                                }
                                // Only the first xtAds entry is used; any further entries are
                                // ignored.
                                xtTopList.add(xtAdsList.get(0));
                                for (int i = 0; i < xtTopList.size(); i++) {
                                    xtBannerList.add(xtTopList.get(i).get("data") + "");
                                }
                                if (!xtBannerIsInit) {
                                    initXtBanner();
                                } else {
                                    xt_banner.notifyDataSetChanged();
                                }
                            } else {
                                if (xt_banner.getVisibility() == View.VISIBLE) {
                                    xt_banner.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            //处理轮播图
                            ArrayList<HashMap<String, Object>> flashList = (ArrayList<HashMap<String, Object>>) dataMap.get("flash_data");
                            // First-load path: each section that is present is reset to the
                            // reply's content, and its init method always runs, configuring the
                            // banner pages again.
                            if (flashList != null && flashList.size() > 0) {
                                if (convenientBanner.getVisibility() == View.GONE) {
                                    convenientBanner.setVisibility(View.VISIBLE);
                                }
                                mBannerList.clear();
                                mBannerList.addAll(flashList);
                                initBanner();
                            } else {
                                if (convenientBanner.getVisibility() == View.VISIBLE) {
                                    convenientBanner.setVisibility(View.GONE);
                                }
                            }
                            //处理头条轮播图
                            ArrayList<HashMap<String, Object>> newAdsList = (ArrayList<HashMap<String, Object>>) dataMap.get("newAds");
                            if (newAdsList != null && newAdsList.size() > 0) {
                                if (hot_news_banner.getVisibility() == View.GONE) {
                                    hot_news_banner.setVisibility(View.VISIBLE);
                                }
                                newsTopList.clear();
                                newsTopList.add(newAdsList.get(0));
                                initHotNewsBanner();
                            } else {
                                if (hot_news_banner.getVisibility() == View.VISIBLE) {
                                    hot_news_banner.setVisibility(View.GONE);
                                }
                            }
                            //xtAds轮播图
                            ArrayList<HashMap<String, Object>> xtAdsList = (ArrayList<HashMap<String, Object>>) dataMap.get("xtAds");
                            if (xtAdsList != null && xtAdsList.size() > 0) {
                                if (xt_banner.getVisibility() == View.GONE) {
                                    xt_banner.setVisibility(View.VISIBLE);
                                }
                                xtTopList.clear();
                                xtTopList.add(xtAdsList.get(0));
                                initXtBanner();
                            } else {
                                if (xt_banner.getVisibility() == View.VISIBLE) {
                                    xt_banner.setVisibility(View.GONE);
                                }
                            }
                        }
                        //习题讲解列表
                        ArrayList<HashMap<String, Object>> xtjjList = (ArrayList<HashMap<String, Object>>) dataMap.get("xtjj");
                        if (xtjjList != null && xtjjList.size() > 0) {
                            recyclerView_example_explain.setVisibility(View.VISIBLE);
                            ll_no_data_explain.setVisibility(View.GONE);
                            // Appended rather than replaced; only the refresh path above empties
                            // the list beforehand.
                            recyclerVierExampleList.addAll(xtjjList);
                        } else {
                            recyclerView_example_explain.setVisibility(View.GONE);
                            ll_no_data_explain.setVisibility(View.VISIBLE);
                        }
                        // Notified in both branches, so a list emptied during refresh is also
                        // redrawn.
                        exampleExplainHomePageAdapter.notifyDataSetChanged();
                        //签到状态，通过EventBus通知
                        signIn = (int) dataMap.get("signIn");
                        EventBus.getDefault().post("签到状态" + signIn);
                        //分享内容数据
                        Constanst.AppShareMap.putAll((HashMap<? extends String, ? extends String>) dataMap.get("share"));
                        //弹窗广告
                        HashMap<String, Object> popupAdMap = (HashMap<String, Object>) dataMap.get("popup_ad");
                        // Popup handling runs only on first load, never on refresh. Type "4"
                        // selects the coupon dialog, and any other type uses the price dialog.
                        if ((!popupAdMap.isEmpty()) && !isRefresh) {
                            popupMap.putAll(popupAdMap);
                            if ("4".equals("" + popupAdMap.get("type"))) {
                                //4是优惠券
                                GlideUtil.loadNetImageView(getActivity().getApplicationContext(),
                                        "" + popupMap.get("data"), iv_youhui);
                                // getCurrentDay also stores today's value, so the first call on a
                                // given day returns true and later calls that day return false;
                                // either dialog appears at most once per day.
                                if (getCurrentDay()) {
                                    youhuiDialog.show();
                                }
                            } else {
                                GlideUtil.loadNetImageView(getActivity().getApplicationContext(),
                                        "" + popupMap.get("data"), iv_price);
                                if (getCurrentDay()) {
                                    priceDialog.show();
                                }
                            }
                        }
                    }
                } else {
                    // Any non-200 index code shows the server's message, and the chain below still
                    // proceeds.
                    ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
                }
                // Ends the pull animation and clears the flag whatever the code was, so the next
                // index reply is treated as a first load unless another pull starts.
                if (isRefresh) {
                    pullToRefreshLayout.finishRefresh();
                    isRefresh = false;
                }
                //获取同步课程数据
                PostSynSubjectList();
                break;
            case synSubjectUrl:
                if ("200".equals(code)) {
                    //同步课程
                    HashMap<String, Object> objectMap = (HashMap<String, Object>) object;
                    // This reply carries courseList at the top level of the object, not under data
                    // as in the index reply.
                    ArrayList<HashMap<String, Object>> syncCourseList = (ArrayList<HashMap<String, Object>>) objectMap.get("courseList");
                    if (syncCourseList != null && syncCourseList.size() > 0) {
                        ll_no_data_subject.setVisibility(View.GONE);
                        recyclerView_subject.setVisibility(View.VISIBLE);
                        mSynSubjectList.clear();
                        mSynSubjectList.addAll(syncCourseList);
                        onlineSubjectFragmentAdapter.notifyDataSetChanged();
                    } else {
                        ll_no_data_subject.setVisibility(View.VISIBLE);
                        recyclerView_subject.setVisibility(View.GONE);
                    }
                } else if ("4002".equals(code)) {
                    // Code 4002 is treated as an empty result: the list is cleared, the adapter is
                    // notified and the placeholder is shown, with no toast.
                    mSynSubjectList.clear();
                    onlineSubjectFragmentAdapter.notifyDataSetChanged();
                    ll_no_data_subject.setVisibility(View.VISIBLE);
                    recyclerView_subject.setVisibility(View.GONE);
                } else {
                    ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
                }
                //获取家长课程数据
                PostParentCourses();
                break;
            case parentCoursesUrl:
                if ("200".equals(code)) {
                    //家长课程
                    HashMap<String, Object> objectMap1 = (HashMap<String, Object>) object;
                    ArrayList<HashMap<String, Object>> parentCoursesList = (ArrayList<HashMap<String, Object>>) objectMap1.get("courseList");
                    if (parentCoursesList != null && parentCoursesList.size() > 0) {
                        ll_no_data_subject2.setVisibility(View.GONE);
                        recyclerView_parent_class.setVisibility(View.VISIBLE);
                        mParentCoursesList.clear();
                        mParentCoursesList.addAll(parentCoursesList);
                        onlineSubjectFragmentAdapter2.notifyDataSetChanged();
                    } else {
                        ll_no_data_subject2.setVisibility(View.VISIBLE);
                        recyclerView_parent_class.setVisibility(View.GONE);
                    }
                } else if ("4002".equals(code)) {
                    // Code 4002 empties the parent-course list in the same way as for synced
                    // courses.
                    mParentCoursesList.clear();
                    onlineSubjectFragmentAdapter2.notifyDataSetChanged();
                    ll_no_data_subject2.setVisibility(View.VISIBLE);
                    recyclerView_parent_class.setVisibility(View.GONE);
                } else {
                    ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
                }
                // Sent after the parent-course reply whatever its code; this is the last step of
                // the chain.
                PostLearningStateList();
                break;
            case LEARNING_URL:
                if ("200".equals(code)) {
                    HashMap<String, Object> map = (HashMap<String, Object>) object;
                    // In this reply the stage rows sit under data as a list.
                    ArrayList<HashMap<String, Object>> studyStageList = (ArrayList<HashMap<String, Object>>) map.get("data");
                    if (studyStageList != null) {
                        for (int j = 0; j < studyStageList.size(); j++) {
                            HashMap<String, Object> objJ = studyStageList.get(j);
                            // Each entry whose default is "1" overwrites Constanst.learning as
                            // grade-subject; for example, grade 7 and subject math give "7-math".
                            // With several defaults the last one wins, and with none the value is
                            // left unchanged.
                            if ("1".equals("" + objJ.get("default"))) {
                                //默认
                                Constanst.learning = objJ.get("grade") + "-" + objJ.get("subject");
                            }
                        }
                    }
                } else {
                    ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
                }
                // Re-enables pull-to-refresh only once the last reply of the chain has arrived,
                // whatever its code.
                pullToRefreshLayout.setCanRefresh(true);
                break;

            case RECEIVE_URL:
                //领取优惠券
                dismissLoadingDialog();
                // Every code branch closes the coupon dialog and shows the server's message; 200
                // and 4001 are handled separately but behave the same.
                if ("200".equals(code)) {
                    if (youhuiDialog != null && youhuiDialog.isShowing()) {
                        youhuiDialog.dismiss();
                    }
                    ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
                } else if ("4001".equals(code)) {
                    if (youhuiDialog != null && youhuiDialog.isShowing()) {
                        youhuiDialog.dismiss();
                    }
                    ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
                } else {
                    if (youhuiDialog != null && youhuiDialog.isShowing()) {
                        youhuiDialog.dismiss();
                    }
                    ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
                }
                break;
        }

    }

    /*
    获取当天是否显示首页弹窗，当天首次进入显示，否则不显示
     */
    public boolean getCurrentDay() {
        //1.先取出sharedprefer中存储的时间
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Today is formatted as yyyyMMdd and parsed as an eight-digit int, so a later day always
        // compares greater than an earlier stored one.
        Date date = new Date(System.currentTimeMillis());
        int dateInt = Integer.parseInt(format.format(date));
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sp = getActivity().getSharedPreferences("Today_Date", 0);//0代表私有

        // A missing key yields -1, so the very first call always passes. commit writes the value
        // synchronously before true is returned, so a second call the same day returns false.
        if (dateInt > sp.getInt("currentDateInSp", -1)) {//-1代表尚未存储过日期
            //当天首次进入该app，走该方法
            SharedPreferences.Editor et = sp.edit();
            et.putInt("currentDateInSp", dateInt);
            et.commit();
            return true;
        } else {
            //还是今天，不走该方法
            return false;
        }
    }

    /**
     * Page holder shared by all three carousels: each page's string is passed to
     * GlideUtil.loadNetImageView for its single ImageView.
     */
    private class LocalImageHolderView extends Holder<String> {
        private ImageView imageView;


        public LocalImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            // The image view is looked up here once per holder and reused by every later updateUI
            // call.
            imageView = itemView.findViewById(R.id.imageView);
        }

        @Override
        public void updateUI(String data) {
            // Skips loading once the fragment has no activity; the application context is used so
            // the image load does not hold on to the activity.
            if (getActivity() != null) {
                GlideUtil.loadNetImageView(getActivity().getApplicationContext(), data, imageView);
            }
        }
    }

    /**
     * 首页下拉刷新头部
     */
    private class HeadRefreshView extends FrameLayout implements HeadView {
        /**
         * Custom pull header: the refresh layout reports pull progress, loading and reset, and
         * this view turns them into arrow rotation and status text.
         */
        private TextView textView;
        private ImageView iv_arrow;

        /**
         * The constructors chain down to the three-argument one, which builds the header once
         * through init.
         */
        public HeadRefreshView(@NonNull Context context) {
            this(context, null);
        }

        public HeadRefreshView(@NonNull Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public HeadRefreshView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init(context);
        }

        private void init(Context context) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // Inflated without a parent and added as the only child of this FrameLayout, so the
            // view references are taken from the inflated tree.
            View v = layoutInflater.inflate(R.layout.layout_refresh_header, null);
            addView(v);
            iv_arrow = v.findViewById(R.id.iv_arrow);
            textView = v.findViewById(R.id.textView);
        }

        /**
         * 进度始终调用
         *
         * @param progress      当前进度
         * @param canRefreshHei 超过该值为下拉状态
         */
        @Override
        public void progress(float progress, float canRefreshHei) {
            // The arrow flips at 90% of the threshold, while the text switches at 10 below it. For
            // example, with canRefreshHei 200 the arrow turns at progress 180 and the text at 190;
            // with canRefreshHei 100 both change at 90.
            if ((progress / canRefreshHei) >= 0.9f) {
                iv_arrow.setRotation(180);
            } else {
                iv_arrow.setRotation(0);
            }
            if (progress >= canRefreshHei - 10) {
                textView.setText("释放刷新");
            } else {
                textView.setText("下拉刷新");
            }
        }

        /**
         * 刷新中调用
         */
        @Override
        public void loading() {
            // The arrow is hidden while loading, and normal() shows it again.
            iv_arrow.setVisibility(View.GONE);
            textView.setText("刷新中...");
        }

        /**
         * 普通下拉调用
         */
        @Override
        public void normal() {
            iv_arrow.setVisibility(View.VISIBLE);
            textView.setText("下拉刷新");
        }

        /**
         * 从底部到距离底部CanRefreshHei的时候调用
         */
        @Override
        public void finishing(float progress, float canRefreshHei) {

        }

        /**
         * 开始加载时调用
         */
        @Override
        public void begin() {

        }

        /**
         * 定义head View
         *
         * @return HeadView
         */
        @Override
        public View getView() {
            // The header view is this FrameLayout itself, which already contains the inflated
            // layout.
            return this;
        }
    }
}
