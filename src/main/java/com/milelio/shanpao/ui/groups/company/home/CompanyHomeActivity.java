/*
 * Shows a company group's home page: a header built by CompanyHomeTopView, a sticky list that
 * holds either a ranking or a post feed, and footers for the activity strip and paging links.
 * onCreate reads the group ids, builds the views and starts independent requests for home info,
 * the viewer's groups, member info and an ad banner. The home-info response, kept in bean, sets
 * the join bar, header and activities, then loads the tab stored in the static isTodayActive. Rank
 * and feed responses first strip the typed rows left by the previous load before adding new ones.
 * EventBus events update the join state, open the full ranking and show the team-ranking switcher.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.EventExtraListener;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.cache.old.SPUtils;
import cn.zendarel.library.base.config.StaticVariable;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.shanpao.pedometer.StepService;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.Item_Ads;
import com.milelio.shanpao.common.ui.refresh.RefreshLayout;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.external.choosephoto.ChoosePhotoIntent;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.external.ugcvideo.helper.PostDynamicHelper;
import com.milelio.shanpao.model.bean.ShanPaoBanner;
import com.milelio.shanpao.model.response.ShanPaoBannerResponseBean;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.ComuEventBus;
import com.milelio.shanpao.ui.community.follow.tool.model.network.response.ComuFollowResponse;
import com.milelio.shanpao.ui.community.zan.ComuEventTypeBus;
import com.milelio.shanpao.ui.dynamic.Nothing2;
import com.milelio.shanpao.ui.dynamic.request.DynamicListRequest;
import com.milelio.shanpao.ui.groups.bean.Circle;
import com.milelio.shanpao.ui.groups.company.CircleActivityBean;
import com.milelio.shanpao.ui.groups.company.CompanyDepartBean;
import com.milelio.shanpao.ui.groups.company.CompanyHomeInfoRequest;
import com.milelio.shanpao.ui.groups.company.CompanyHomeInfoResponse;
import com.milelio.shanpao.ui.groups.company.CompanyHomePersonRequest;
import com.milelio.shanpao.ui.groups.company.CompanyHomePersonResponse;
import com.milelio.shanpao.ui.groups.company.CompanyHomeRankBean;
import com.milelio.shanpao.ui.groups.company.CompanyHomeRankPersionRequest;
import com.milelio.shanpao.ui.groups.company.CompanyHomeRankPersonResponse;
import com.milelio.shanpao.ui.groups.company.CompanyMemberInfoRequest;
import com.milelio.shanpao.ui.groups.company.CompanyMemberInfoResponse;
import com.milelio.shanpao.ui.groups.company.EventCompanyActivityJoin;
import com.milelio.shanpao.ui.groups.company.model.network.request.CompanyHallMyCircleRequest;
import com.milelio.shanpao.ui.groups.company.model.network.response.CompanyHallMyCircleResponse;
import com.milelio.shanpao.ui.groups.company.rank2.CompanyApplicationActivity;
import com.milelio.shanpao.ui.groups.company.sportrecord.CompanyHomeLikeInfoRequest;
import com.milelio.shanpao.ui.groups.company.sportrecord.CompanyHomeLikeRequest;
import com.milelio.shanpao.ui.groups.company.sportrecord.CompanyLikeInfoResponse;
import com.milelio.shanpao.ui.groups.company.sportrecord.CompanyUpdateLikeNumResponse;
import com.milelio.shanpao.ui.groups.group.home.GoMoreListEvent;
import com.milelio.shanpao.ui.live.utils.NetUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

//设置activity_bar背景透明度：255*%透明度比例，比如透明度为百分之50.则设置成：255*0.5.

public class CompanyHomeActivity extends SPBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, EventExtraListener {
    private ImageView img_back;
    private ImageView mMore;
    private ImageView iv_group_img;
    private ImageView iv_post_dynamic;
    private ImageView iv_arrow_down;
    private ImageView iv_join;
    private RelativeLayout rl_holder;
    private LinearLayout layout_join;
    private ImageView img_user_bg;
    private TextView tv_holder_name;
    private TextView tv_join;
    private View view_join;
    private TextView tv_tip_more;
    private TextView tv_tip_intro;
    private LinearLayout lin_activity;
    /**
     * Height in pixels of ll_sc_holder, read once after the first layout; the scroll handler
     * divides by it to turn scroll distance into a 0–255 alpha for the title bar.
     */
    private int height;
    /**
     * Latest scroll offset from getScrollY; used by the title-bar fade and by the ranking-switcher
     * dialog to size itself.
     */
    private int currentY;
    private LinearLayout ll_sc_holder;
    private LinearLayout mGotThumbs;
    private StickyListHeadersListView stickyList;
    public View footView;
    public View footView_thay;
    private RecyclerView all_active;
    /**
     * Last home-info response, shared by click handlers, tab callbacks and both adapters; null
     * until the first success and again after a null response.
     */
    private CompanyHomeInfoResponse bean;
    private CompanyHomeAdapter adapter;
    private CompanyActivityAdapter companyActivityAdapter;
    private RefreshLayout refreshLayout;
    /**
     * Header helper that receives home info, ad banners, department lists and the viewer's own
     * data as each response arrives.
     */
    private CompanyHomeTopView topView;
    /**
     * Parent group id from the intent; when nonzero it replaces circle_id in the header data and
     * is used as the feed area instead of circle_id_1.
     */
    private int topCircleId = 0;
    private ListView ll_title_name;
    private LinearLayout mLin_more;
    private LinearLayout mLin_more_bt;
    private TextView mUsers;
    private TextView mNumberPraise;
    private RelativeLayout mToday_likes_num;
    private TextView mDot;
    private TextView mother;

    private EditText mJoinPassword;
    private TextView mCheckPassword;
    /**
     * True between onPause and onResume; the three tab callbacks return early while it is set, so
     * tab clicks delivered while the page is in the background load nothing.
     */
    private boolean isBackstage = false;
    private Nothing2 nothing2;
    /**
     * Fetches the ad banner for this page; the callback set in initView passes the loaded banner
     * to topView.
     */
    private Item_Ads item_ads = new Item_Ads();
    private UserInfo xUserInfo = UserInfo.get();
    private NetworkAnomalyLayout nal_company_home;
    /**
     * getCompanyHomeInfo maps any other join_type to TYPE_JOIN_AUDIT, so the code below only ever
     * sees these three values.
     */
    public static final int TYPE_JOIN_AUDIT = 1; // 审核加入
    public static final int TYPE_JOIN_PASSWORD = 2; // 密码加入
    public static final int TYPE_JOIN_DIRECT = 3; // 无条件加入
    /**
     * Values of is_in_circle as compared in setJoinState, joinCompany and the join click handler.
     */
    public static final int STATUS_YES = 1; // 已加入
    public static final int STATUS_NO = 2; // 未加入
    public static final int STATUS_AUDIT = 3; // 待审核
    /**
     * Static, so a value set by one instance is still there for the next; receiveIntentArgs keeps
     * it when an intent carries no circle_id. getMemberUserInfo and the event extras use this id,
     * while most requests use circle_id_1.
     */
    public static int circle_id; // 集团ID
    private String circle_name; // 集团名
    private String logo_url;
    private int mIsInCircle;
    private Dialog mDialog;
    /**
     * Switcher dialog for the viewer's groups, built on the first arrow click and reset to null
     * when a response lists no groups.
     */
    private Dialog popupMenu;
    /**
     * Static tab selector: 0 loads rank type 2 with its view-all link and the viewer's own rank
     * row, 1 loads rank type 1, 2 loads the post feed. getCompanyHomeInfo reads it after each
     * refresh to reload the same tab.
     */
    public static int isTodayActive = 0;
    public static int is_Active_View_Title = 0;

    private View iv_company_notice;
    /**
     * Event extras holding the group id under the key "集团ID"; sent with most monitor events and
     * returned from getOnEventExtra.
     */
    private HashMap<String, String> mEventExtra = new HashMap<>();
    /**
     * Static flag set false when the ranking is hidden from a non-member and true once a non-empty
     * ranking has been added to the list.
     */
    public static boolean ifShow = false;

    /**
     * Receives a user id from a ranking row and sends a like for that user through getDatas, which
     * then reloads the default ranking.
     */
    private CompanyHomeThayUserViewHolder.OnItemClickListener onItemClickListener_ = new CompanyHomeThayUserViewHolder.OnItemClickListener() {
        @Override
        public void getData(int id) {
            getDatas(id);
        }
    };

    /**
     * Tab callbacks from the ranking header row. Each acts only while the page is in the
     * foreground and the viewer is a member or the ranking is public, and each stores its tab in
     * isTodayActive, so a later pull-to-refresh reloads the same tab.
     */
    private CompanyHomeRankViewHolder.OnItemClickListener onItemClickListener = new CompanyHomeRankViewHolder.OnItemClickListener() {
        @Override
        public void onOneItemClick() {
            if (isBackstage) {
                return;
            } else {
                // Tab 0: default ranking with rank type 2; the post button and the feed's
                // load-more button are hidden and the view-all link is shown.
                if (bean.is_rank_public == 1 || bean.is_in_circle == 1) {
                    iv_post_dynamic.setVisibility(View.GONE);
                    isTodayActive = 0;
                    mLin_more.setVisibility(View.VISIBLE);
                    tv_isopen.setVisibility(View.VISIBLE);
                    mLin_more_bt.setVisibility(View.GONE);
                    getRankPersion(0, 2);
                    MiguMonitor.onEvent("2020065",mEventExtra);
                }
            }

        }

        @Override
        public void onTwoItemClick() {
            if (isBackstage) {
                return;
            } else {
                // Tab 1: rank type 1; the whole view-all box is hidden.
                if (bean.is_rank_public == 1 || bean.is_in_circle == 1) {
                    iv_post_dynamic.setVisibility(View.GONE);
                    isTodayActive = 1;
                    mLin_more.setVisibility(View.GONE);
                    getRankPersion(0, 1);
                    MiguMonitor.onEvent("2020065",mEventExtra);
                }
            }

        }

        @Override
        public void onThreeItemClick() {
            if (isBackstage) {
                return;
            } else {
                if (bean.is_rank_public == 1 || bean.is_in_circle == 1) {
                    // Posting is offered only to members, even when the ranking is public to
                    // others.
                    if (bean.is_in_circle == 1) {
                        iv_post_dynamic.setVisibility(View.VISIBLE);
                    } else {
                        iv_post_dynamic.setVisibility(View.GONE);
                    }
                    if (tv_isopen != null) {
                        mLin_more.setVisibility(View.VISIBLE);
                        tv_isopen.setVisibility(View.GONE);
                        mLin_more_bt.setVisibility(View.VISIBLE);
                    }
                    isTodayActive = 2;
                    // The feed is paged by the load-more button in the footer, so the refresh
                    // layout's own loading is turned off here; getDynamic turns it back on once a
                    // page with items arrives.
                    refreshLayout.setLoadingEnable(false);
                    nothing2.hide();
                    getDynamic(0, false);
                    MiguMonitor.onEvent("2020072",mEventExtra);
                }
            }

        }
    };
    /**
     * Departments the viewer belongs to, copied from the member-info response.
     */
    private List<CompanyDepartBean> companyDepartBeans;
    /**
     * Entries of the ranking-switcher dialog: the whole group first, then one per department;
     * rebuilt on each member-info response that lists departments.
     */
    private List<CompanyRankTimeBean> list_type_right;
    /**
     * Page index of the feed; getDynamic stores the requested page here, and the load-more button
     * increments it before asking for the next page.
     */
    private int page_my;
    /**
     * Click handler for rows of the ranking-switcher dialog; each row carries its
     * CompanyRankTimeBean as its view tag.
     */
    private View.OnClickListener type_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupMenu_type.dismiss();
            Object tag = v.getTag();
            if (tag == null || !(tag instanceof CompanyRankTimeBean)) {
                return;
            }
            CompanyRankTimeBean title = (CompanyRankTimeBean) tag;
            // An entry with an empty name is ignored; otherwise its name becomes mTypeName, which
            // getRankPersion gives to the viewer's own rank row, and rank type 2 is reloaded for
            // the entry's circle id.
            if (!TextUtils.isEmpty(title.type_name)) {
                mTypeName = title.type_name;
                getRankPersion(0, 2, title.id);
            }

        }
    };
    /**
     * Current ranking page, refilled from each rank response before it goes to
     * CompanyHomeAdapter.addRankPersion.
     */
    public List<CompanyHomeRankBean> companyHomeRankBeans;
    private TextView tv_isopen;
    /**
     * Group id from the intent for this instance; the id sent with most requests and page
     * launches.
     */
    private int circle_id_1;

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // greenrobot EventBus throws when the same subscriber registers twice, so registration is
        // checked first; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.company_home);
        // The ids must be read before initView and initData, because the requests started there
        // send circle_id_1.
        receiveIntentArgs(this.getIntent());
        Analy.onEvent("circleInfo_slide", "circle_id", circle_id_1);
        HashMap<String, String> extra = new HashMap<>();
        extra.put("top_circle_id", String.valueOf(circle_id));
        MiguMonitor.onEvent("2020008",extra);
        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        receiveIntentArgs(intent);
        Analy.onEvent("circleInfo_slide", "circle_id", circle_id_1);
        Map<String, String> extra = new HashMap<>();
        extra.put("top_circle_id", String.valueOf(circle_id));

        initData();
    }

    @Override
    protected void onDestroy() {
        // These statics outlive the activity, so they are reset here; otherwise the next instance
        // would start on the tab last chosen here.
        is_Active_View_Title = 0;
        isTodayActive = 0;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Reads the group ids from the intent. With no extras at all it shows a missing-parameter
     * toast and finishes; with extras but no circle_id it keeps the static circle_id left by an
     * earlier instance and finishes only if that is 0.
     */
    protected void receiveIntentArgs(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            ToastUtils.showShortToast(this, R.string.company_missing_parameter);
            finish();
            return;
        }
        if (intent.hasExtra("circle_id")) {
            circle_id = intent.getExtras().getInt("circle_id");
            circle_id_1 = intent.getExtras().getInt("circle_id");
        } else {
            if (circle_id == 0) {
                ToastUtils.showShortToast(this, R.string.company_missing_parameter);
                finish();
            }
        }
        if (intent.hasExtra("top_ircle_id")) {
            topCircleId = intent.getExtras().getInt("top_ircle_id");
        }
        // The map keeps one value per key, so after onNewIntent the new id replaces the old one in
        // every later event.
        mEventExtra.put("集团ID", String.valueOf(circle_id));
        Analy.onEvent("Group_Company_slide", "company_id", circle_id_1);
    }

    /**
     * Clears the three lists and starts four independent requests: home info, the viewer's groups
     * for the switcher arrow, the ad banner and member info. Their callbacks can arrive in any
     * order, and each writes only its own views or lists.
     */
    protected void initData() {
        companyDepartBeans = new ArrayList<>();
        list_type_right = new ArrayList<>();
        companyHomeRankBeans = new ArrayList<>();
        getCompanyHomeInfo();
        getMyCompany();
        item_ads.post("groupdetails_ad", circle_id_1);
        getMemberUserInfo();
    }

    /**
     * Finds the title-bar views and sets their starting state: the join bar, the settings icon and
     * the chat icon stay hidden until the home-info response decides them, and the title text
     * starts white over the header image.
     */
    protected void initView() {
        tv_join = (TextView) findViewById(R.id.tv_join);
        iv_post_dynamic = (ImageView) findViewById(R.id.iv_post_dynamic);
        iv_arrow_down = (ImageView) findViewById(R.id.iv_arrow_down);
        iv_post_dynamic.setOnClickListener(this);
        layout_join = (LinearLayout) findViewById(R.id.layout_join);
        layout_join.setOnClickListener(this);
        view_join = findViewById(R.id.view_join);
        iv_join = (ImageView) findViewById(R.id.iv_join);
        layout_join.setVisibility(View.GONE);
        view_join.setVisibility(View.GONE);
        rl_holder = (RelativeLayout) findViewById(R.id.rl_holder);
        findViewById(R.id.rl_back).setOnClickListener(this);
        rl_holder.setOnClickListener(this);
        img_back = (ImageView) findViewById(R.id.img_back);
        mMore = (ImageView) findViewById(R.id.peoplep_img_more);
        mMore.setVisibility(View.GONE);
        iv_group_img = (ImageView) findViewById(R.id.iv_group_img);
        iv_group_img.setVisibility(View.GONE);
        mMore.setOnClickListener(this);
        iv_group_img.setOnClickListener(this);
        tv_holder_name = (TextView) findViewById(R.id.tv_holder_name);
        tv_holder_name.setTextColor(Color.WHITE);
        companyActivityAdapter = new CompanyActivityAdapter(this);
        initList();
        item_ads.setCallBack(new Item_Ads.CallBack() {

            @Override
            public void clicked(ShanPaoBanner banner) {

            }

            @Override
            public void loadSuccess(ShanPaoBannerResponseBean response, String responseString) {
                topView.setData(response);
            }
        });
        nal_company_home = (NetworkAnomalyLayout) findViewById(R.id.nal_company_home);
        // Retry from the network-error view reloads home info and the switcher groups, but not
        // member info or the ad banner.
        nal_company_home.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                refreshLayout.setRefreshing(true);
                getCompanyHomeInfo();
                getMyCompany();
            }
        });
    }

    /**
     * Builds the list: topView as the sticky list's header, the adapter for ranking or feed rows,
     * and two footers, footView for the empty message through Nothing2 and footView_thay with the
     * activity strip, view-all link and load-more button. Many fields found here live inside that
     * header and those footers, not in the activity layout.
     */
    private void initList() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Pull-to-refresh reloads only home info; its success handler then reloads the tab in
            // isTodayActive.
            @Override
            public void onRefresh() {
                getCompanyHomeInfo();
            }
        });
        stickyList = (StickyListHeadersListView) findViewById(R.id.list);
        stickyList.setDrawingListUnderStickyHeader(true);
        stickyList.setAreHeadersSticky(true);
        stickyList.setOnItemClickListener(this);
        topView = new CompanyHomeTopView();
        topView.initView(this);
        stickyList.addHeaderView(topView.getView());
        iv_company_notice = topView.getView().findViewById(R.id.iv_company_notice);
        iv_company_notice.setOnClickListener(this);
        img_user_bg = (ImageView) topView.getView().findViewById(R.id.img_user_bg);
        ll_sc_holder = (LinearLayout) topView.getView().findViewById(R.id.ll_sc_holder);
        mother = (TextView) topView.getView().findViewById(R.id.tv_more);

        mGotThumbs = (LinearLayout) topView.getView().findViewById(R.id.lin_me);
        mNumberPraise = (TextView) topView.getView().findViewById(R.id.tv_nums);
        mToday_likes_num = (RelativeLayout) topView.getView().findViewById(R.id.today_likes_num);
        mDot = (TextView) topView.getView().findViewById(R.id.tv_round);
        mUsers = (TextView) topView.getView().findViewById(R.id.tv_user);
        adapter = new CompanyHomeAdapter(onItemClickListener, onItemClickListener_);
        adapter.init(this);
        stickyList.setAdapter(adapter);
        footView = LayoutInflater.from(this).inflate(R.layout.dynamic_post_reply_none, null);
        footView_thay = LayoutInflater.from(this).inflate(R.layout.layout_holder_more, null);
        all_active = (RecyclerView) footView_thay.findViewById(R.id.recy_more);
        lin_activity = (LinearLayout) footView_thay.findViewById(R.id.lin_activity);
        tv_isopen = (TextView) footView_thay.findViewById(R.id.tv_isopen);
        tv_tip_more = (TextView) footView_thay.findViewById(R.id.tv_tip_more);
        tv_tip_intro = (TextView) footView_thay.findViewById(R.id.tv_tip_intro);
        mLin_more = (LinearLayout) footView_thay.findViewById(R.id.lin_more);
        mLin_more_bt = (LinearLayout) footView_thay.findViewById(R.id.lin_more_bt);
        footView.setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_background));
        stickyList.addFooterView(footView);
        stickyList.addFooterView(footView_thay);
        // The empty message lives in the first footer, so showing or hiding nothing2 places it
        // under the list rows.
        nothing2 = new Nothing2(footView);
        nothing2.getLayout().setBackgroundResource(R.color.skin_content_background);
        nothing2.init(R.string.company_no_rank, R.drawable.icon_group_company_null);
        // Activities scroll sideways in a single strip.
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        all_active.setLayoutManager(ms);
        all_active.setAdapter(companyActivityAdapter);
        final ViewTreeObserver vto = rl_holder.getViewTreeObserver();
        // Opens the full ranking with rank type 2 and rank time 1, the same values
        // getRankPersion(0, 2) sends for the default tab.
        tv_isopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CompanyRankPersionActivity.class);
                intent.putExtra("circle_id", circle_id_1);
                intent.putExtra("is_end", 1);
                intent.putExtra("rank_type", 2);
                intent.putExtra("rank_time", 1);
                startActivity(intent);
            }
        });
        // Feed paging: page_my is advanced first so getDynamic asks for the next page, and
        // getDynamic then stores the same value back.
        mLin_more_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page_my++;
                getDynamic(page_my, false);
            }
        });
        // Opening the like record hides the unread dot at once; the next getLikeIfo response sets
        // it again from read_status.
        mToday_likes_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDot.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putInt("id", circle_id_1);
                Intent mIntent = new Intent(getApplicationContext(), GreatRecordActivity.class);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        });
        tv_tip_more.setOnClickListener(view -> {
            Analy.onEvent("group_moreactivity");
            Analy.onEvent("Group_Company_MoreActivity");
            MiguMonitor.onEvent("2020056",mEventExtra);
            GoTo.toCompanyActivitysActivity(this, circle_id_1, circle_name);
        });
        // Taps on positions outside the adapter's range are dropped before any event is sent.
        companyActivityAdapter.setOnItemClickListener((view, pos, mCircleActivityBean) -> {
            if (companyActivityAdapter.getItemCount() == 0 || pos < 0 || pos >= companyActivityAdapter.getItemCount())
                return;
            Analy.onEvent("group_activitydetail");
            Analy.onEvent("Group_Company_CompanyActivity");
            GoTo.toCompanyActivityDetail(this, mCircleActivityBean, circle_id_1);
            HashMap<String,String> extras = new HashMap<>();
            extras.put("集团ID", String.valueOf(circle_id));
            MiguMonitor.onEvent("2020061",extras);
        });
        // getHeight returns 0 until the first layout pass, so the holder height is read in a
        // layout listener that removes itself on its first call; the scroll listener is added only
        // then, so the fade math uses the measured height.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rl_holder.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = ll_sc_holder.getHeight();
                refreshLayout.addOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // Three bands of scroll offset drive the title bar: at the top the bar is
                        // transparent with white text; within the holder height the white
                        // background and black title fade in together; past it the bar is opaque
                        // white and the icons switch to their dark versions.
                        currentY = getScrollY();
                        if (currentY <= 0) {
                            float b = ((float) currentY / height);
                            float alpha = 255 * b;
                            tv_holder_name.setTextColor(Color.WHITE);
                            img_back.setImageResource(R.drawable.people_back_white);
                            rl_holder.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));

                        } else if (currentY > 0 && currentY <= height) {
                            // Example: height 300 and currentY 150 give b 0.5 and alpha 127.5,
                            // cast to 127, so the white background and the black title are both
                            // about half opaque.
                            float b = ((float) currentY / height);
                            float alpha = 255 * b;
                            iv_group_img.setImageResource(R.drawable.icon_group_company_msg);
                            tv_holder_name.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                            img_back.setImageResource(R.drawable.people_back_white);
                            mMore.setImageResource(R.drawable.people_more_white);
                            int i = (int) alpha;
                            rl_holder.setBackgroundColor(Color.argb(i, 255, 255, 255));

                        } else if (currentY > 0 && currentY >= height) {
                            // Reached only when currentY is above height, since the branch before
                            // covers currentY equal to height.
                            rl_holder.setBackgroundColor(getResources().getColor(R.color.white));
                            img_back.setImageResource(R.drawable.people_back_yellow);
                            mMore.setImageResource(R.drawable.people_more_black);
                            iv_arrow_down.setImageResource(R.drawable.gray_arrow_down);
                            iv_group_img.setImageResource(R.drawable.group_company_chat);
                        }

                    }
                });
            }
        });
    }

    /**
     * Estimates how far the list has scrolled from its first visible row, counting every row above
     * as tall as that row and adding the holder height once past row 0. Example: row 0 at top -40
     * gives 40; row 2, 100 px tall, at top -30 with a 60 px holder gives 30 + 200 + 60 = 290.
     */
    public int getScrollY() {
        View c = stickyList.getWrappedList().getChildAt(0); //this is the first visible row
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = stickyList.getWrappedList().getFirstVisiblePosition();
        int top = c.getTop();
        int topHeight = 0;
        if (firstVisiblePosition >= 1) {
            topHeight = ll_sc_holder.getHeight();
        }
        return -top + c.getHeight() * firstVisiblePosition + topHeight;
    }

    /**
     * Passes the logo URI and the header background view to DisplayUtil.blurTransformation.
     */
    private void loadView(String localUri) {
        DisplayUtil.blurTransformation(this, img_user_bg, 50, localUri, R.drawable.default_avatar);
    }

    /**
     * Loads the group's home info, which drives the rest of the page: on success it stores the
     * response in bean, sets the join bar and header, then either loads the selected tab or, when
     * the ranking is hidden from this viewer, adds a placeholder row instead.
     */
    private void getCompanyHomeInfo() {
        CompanyHomeInfoRequest request = new CompanyHomeInfoRequest();
        request.circleId = circle_id_1;
        request.post(new ResCallBack<CompanyHomeInfoResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // A failure stops the refresh spinner and shows the network-error view, whose
                // retry reloads this request.
                refreshLayout.setRefreshing(false);
                nal_company_home.showNetworkAnomaly(statusCode, 1);
            }

            @Override
            public void onSuccess(CompanyHomeInfoResponse response, String responseString) {
                bean = response;
                // With a null response bean becomes null and the list keeps its old rows; only a
                // redraw is requested.
                if (bean == null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                // Any join_type other than password or direct becomes audit; for example 0 or 4
                // becomes 1, so joinCompany then sends need_audit true.
                if (bean.join_type != TYPE_JOIN_DIRECT && bean.join_type != TYPE_JOIN_PASSWORD) {
                    bean.join_type = TYPE_JOIN_AUDIT;
                }
                // setJoinState runs first; for a member of a top or down circle it calls
                // setCompanyInfo itself, so in that case the header and list are built twice, the
                // second time by the next line.
                setJoinState(response.is_in_circle);
                setCompanyInfo(response);
                // The ranking is shown to members or when it is public; the like summary is loaded
                // next to the selected tab.
                if (bean.is_rank_public == 1 || bean.is_in_circle == 1) {
                    getLikeIfo();
                    mGotThumbs.setVisibility(View.VISIBLE);
                    if (isTodayActive == 1) {
                        getRankPersion(0, 1);
                    } else if (isTodayActive == 0) {
                        getRankPersion(0, 2);
                    } else {
                        getDynamic(0, false);
                    }
                } else {
                        // For other viewers the view-all box, activity strip and like row are
                        // hidden, and one item of type 9 with headtype 3 is appended after the
                        // rows setCompanyInfo built.
                        mLin_more.setVisibility(View.GONE);
                        lin_activity.setVisibility(View.GONE);
                        mGotThumbs.setVisibility(View.GONE);
                        ifShow = false;
                        CompanyHomeData homeData = new CompanyHomeData();
                        homeData.type = 9;
                        homeData.headtype = 3;
                        adapter.add(homeData);
                        adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onErrCode(String code, String responseString) {
                refreshLayout.setRefreshing(false);
                Codes.Show(CompanyHomeActivity.this, code);
            }
        });
    }

    /**
     * Rebuilds the header and list from a home-info response: clears the adapter, refills it from
     * CompanyHomeAdapter.convertData and the activity strip, and caches the name, membership and
     * logo for the settings click. Rank and feed rows are not loaded here; getCompanyHomeInfo
     * loads them afterwards.
     */
    private void setCompanyInfo(CompanyHomeInfoResponse response) {
        refreshLayout.setRefreshing(false);
        adapter.clear();

        // Notices are shown to members or when they are public.
        if (response.is_notice_public == 1 || response.is_in_circle == 1) {
            iv_company_notice.setVisibility(View.VISIBLE);
        } else {
            iv_company_notice.setVisibility(View.GONE);
        }
        tv_holder_name.setText(response.circle_name);
        // The settings icon shows only for members of a circle whose is_down or is_top is 1.
        if (response.is_in_circle == 1 && (response.is_down == 1 || response.is_top == 1)) {
            mMore.setVisibility(View.VISIBLE);
        } else {
            mMore.setVisibility(View.GONE);
        }
        loadView(response.logo_url);

        adapter.setResponse(bean);
        adapter.addAll(CompanyHomeAdapter.convertData(response));
        setCompanyActivity(response);
        circle_name = response.circle_name;
        mIsInCircle = response.is_in_circle;
        logo_url = response.logo_url;
        if (response.is_in_circle == 1) {
            CircleActivityBean.showTip(this, circle_id_1, response.new_activity_time);
        }
        adapter.notifyDataSetChanged();
        // In both callers response is the same object as bean, so this also replaces
        // bean.circle_id, which the notice, chat and post actions use later.
        if (topCircleId != 0) {
            response.circle_id = topCircleId;
        }
        topView.setData(response);
    }

    /**
     * Fills the horizontal activity strip when activities are public or the viewer is a member;
     * otherwise it returns without changing the strip's visibility.
     */
    private void setCompanyActivity(CompanyHomeInfoResponse response) {
        if (response.is_activity_public != 1 && response.is_in_circle != 1) {
            return;
        }
        if (response.activity_list == null || response.activity_list.size() == 0) {
            lin_activity.setVisibility(View.GONE);
        } else {
            // The activity adapter gets both the list and the whole response.
            companyActivityAdapter.setData(response.activity_list);
            companyActivityAdapter.setData(bean);
            lin_activity.setVisibility(View.VISIBLE);
            if (all_active == null) {
                return;
            }
            companyActivityAdapter.notifyDataSetChanged();
            tv_tip_intro.setText(R.string.company_activity);
        }
    }

    /**
     * Loads the departments the viewer belongs to in this group; they feed topView and the
     * ranking-switcher entries. A missing or empty list leaves both as they were.
     */
    private void getMemberUserInfo() {
        CompanyMemberInfoRequest request = new CompanyMemberInfoRequest();
        request.user_id = xUserInfo.getUser_id();
        request.user_token = xUserInfo.getUser_token();
        request.circle_id = circle_id;
        Request.post(getApplicationContext(), request, new ResCallBack<CompanyMemberInfoResponse>() {

            @Override
            public void onSuccess(CompanyMemberInfoResponse response, String responseString) {
                if (response == null || response.user_circle == null || response.user_circle.size() <= 0) {
                    return;
                }
                topView.setData(response.user_circle);
                companyDepartBeans.clear();
                companyDepartBeans.addAll(response.user_circle);
                list_type_right.clear();
                // The first entry always targets the whole group by circle_id_1, then each
                // department follows with its name plus "榜单". Example: departments A and B give
                // three entries: whole group, "A榜单" and "B榜单".
                list_type_right.add(new CompanyRankTimeBean(circle_id_1, "整个集团榜单"));
                for (int i = 0; i < response.user_circle.size(); i++) {
                    list_type_right.add(new CompanyRankTimeBean(response.user_circle.get(i).circle_id, response.user_circle.get(i).circle_name+"榜单"));
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.showShortToast(getApplicationContext(), responseString);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(getApplicationContext(), code);
            }
        });
    }

    /**
     * Loads the viewer's own data for this group and passes it to topView; setJoinState calls it
     * only for members of a top circle.
     */
    public void getUserInfo() {
        CompanyHomePersonRequest request = new CompanyHomePersonRequest();
        request.user_id = xUserInfo.getUser_id();
        request.user_token = xUserInfo.getUser_token();
        request.circle_id = circle_id_1;
        Request.post(this, request, new ResCallBack<CompanyHomePersonResponse>() {

            @Override
            public void onSuccess(CompanyHomePersonResponse response, String responseString) {
                topView.setData(response);
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.showShortToast(CompanyHomeActivity.this, responseString);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(CompanyHomeActivity.this, code);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.peoplep_img_more:
                Analy.onEvent("Group_Company_More");
                MiguMonitor.onEvent("2020081",mEventExtra);
                GoTo.toCompanySettingActivity(this, circle_name, circle_id_1, mIsInCircle, logo_url);
                break;
            case R.id.iv_post_dynamic:
                Analy.onEvent("Group_Company_Dynamic_Creat");
                dealVideoSwitch();
                break;
            // The CPA point is recorded on every join-bar tap, before branching.
            case R.id.layout_join:
                String[] keys = {"oper_type", "team_id"};
                String[] values = {"01", String.valueOf(circle_id_1)};
                CpaHelper.cpaSetMorePoint(keys, values, "user_team");
                // A non-member of a password-join group must pass the password dialog first; a
                // member of a down circle gets the group chat; every other case goes to the
                // application page.
                if (bean.is_in_circle == STATUS_NO && bean.join_type == TYPE_JOIN_PASSWORD) {
                    checkJoinPassword();
                } else if (bean.is_down == 1 && bean.is_in_circle == 1) {
                    GoTo.toCircleChat(this, bean.circle_id, bean.circle_name);
                } else {
                    joinCompany();
                }
                break;
            case R.id.iv_company_notice:
                Analy.onEvent("group_morenotice");
                Analy.onEvent("Group_Company_Notice");
                GoTo.toCompanyNoticesActivity(this, bean.circle_id);
                break;
            case R.id.iv_group_img:
                // The chat icon opens chat for a down circle and the application page otherwise;
                // the monitor event is sent in both cases.
                if (bean.is_down == 1) {
                    Analy.onEvent("Group_Company_Conversation");
                    GoTo.toCircleChat(this, bean.circle_id, bean.circle_name);
                } else {
                    Intent intent = new Intent(this, CompanyApplicationActivity.class);
                    intent.putExtra("circle_id",circle_id_1);
                    startActivity(intent);
                    Analy.onEvent("group_apply_join");
                }
                MiguMonitor.onEvent("2020077");
                break;
            default:
                break;
        }
    }

    /**
     * Opens the application page. type 2 is sent for a down circle (is_down 1) the viewer has not
     * joined (is_in_circle 2), otherwise 1; need_audit is true only for join_type 1.
     */
    private void joinCompany() {
        Intent intent = new Intent(this, CompanyApplicationActivity.class);
        boolean isDepartment = bean.is_down == 1 && bean.is_in_circle == 2;
        intent.putExtra("type", isDepartment ? 2 : 1);
        intent.putExtra("circle_id", circle_id_1);
        intent.putExtra("join_type", bean.join_type);
        intent.putExtra("need_audit", bean.join_type == TYPE_JOIN_AUDIT);
        startActivity(intent);
        Analy.onEvent("group_apply_join");
    }

    /**
     * Shows a centred dialog for the join password and compares the entry with bean.join_password:
     * a match closes the dialog and continues with joinCompany, a mismatch shows a toast and
     * leaves the dialog open. Each call builds a new dialog and new listeners.
     */
    private void checkJoinPassword() {
        mDialog = DialogUtils.getCenterDialog(this, R.layout.circle_join_password);

        mJoinPassword = (EditText) mDialog.findViewById(R.id.et_join_password);
        mCheckPassword = (TextView) mDialog.findViewById(R.id.tv_check_join_password);
        mCheckPassword.setOnClickListener(
                (View v) -> {
                    String password = mJoinPassword.getText().toString();
                    // An empty entry does nothing.
                    if (TextUtils.isEmpty(password)) {
                        return;
                    }
                    if (password.equals(bean.join_password)) {
                        mDialog.dismiss();
                        joinCompany();
                    } else {
                        ToastUtils.showCenterShortToast(this, R.string.circle_join_password_fail);
                    }
                }
        );
        mJoinPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirm text is highlighted and clickable only while the field has text, and
                // grey and not clickable when it is empty.
                @ColorRes int color;
                if (TextUtils.isEmpty(mJoinPassword.getText())) {
                    color = R.color.text2;
                } else {
                    color = R.color.skin_high_light;
                }
                mCheckPassword.setTextColor(getResources().getColor(color));
                mCheckPassword.setClickable(!TextUtils.isEmpty(mJoinPassword.getText().toString()));
            }
        });
        mDialog.show();
    }

    /**
     * Reads the stored isOpenVideo flag, false when never stored: when set the post-type chooser
     * opens, otherwise the post page opens directly with group type 3 and this circle's id.
     */
    private void dealVideoSwitch() {
        boolean videoSwitch = (boolean) SPUtils.get(ShanPaoApplication.getInstance(), "isOpenVideo", false);
        if (videoSwitch) {
            showMoreDynamicBtn();
        } else {
            GoTo.toDynamicPostActivity(this, 3, bean.circle_id);
        }
    }

    private void showMoreDynamicBtn() {
        // Each chooser option makes the post button visible again after it acts.
        PostDynamicHelper.get().showMoreDynamic(getApplicationContext(), iv_post_dynamic, new PostDynamicHelper.MoreBtnCallback() {
            @Override
            public void onClickClose() {
                iv_post_dynamic.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClickPhoto() {
                // The picker allows up to 9 images with GIFs and videos, hides the camera, uses
                // the temp video cache path and tags the post with group type 3 and this circle's
                // id; its result returns under request code 4098.
                ChoosePhotoIntent choosePhotoIntent = new ChoosePhotoIntent(getBaseContext())
                        .setMaxImageSize(9)
                        .setShowGif(true)
                        .setShowCamera(false)
                        .setCacheDir(StaticVariable.TEMP_VIDEO_PATH)
                        .setVideoFooter(true)
                        .setShowVideo(true)
                        .setGtype(3)
                        .setGid(bean.circle_id);
                choosePhotoIntent.putExtra("fromWhere", "moreDynamic");
                choosePhotoIntent.startActivity(CompanyHomeActivity.this, 4098);
                iv_post_dynamic.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClickEdit() {
                Comu.groupToCreatePostActivity(CompanyHomeActivity.this, 3, bean.circle_id, 101);
                iv_post_dynamic.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count the header views, so the header count is subtracted to get the
        // adapter index; with one header, position 3 is item 2. Taps on the header, footers or an
        // empty list fall outside the range and are dropped.
        int pos = position - stickyList.getHeaderViewsCount();
        if (adapter.getCount() == 0 || pos < 0 || pos >= adapter.getCount())
            return;
        adapter.onItemClick(parent, view, pos, id);
    }

    /**
     * Sets up the join bar from a membership status, only for circles whose is_top or is_down is
     * 1; for others the join bar and chat icon are hidden and the bar is not clickable. Status 1
     * hides the bar, marks bean as joined and rebuilds the page; status 3 shows a disabled pending
     * label; any other status shows the join button, or hides it when NetUtils.getNetWorkState
     * returns -1.
     */
    public void setJoinState(int status) {
        if (bean.is_top == 1 || bean.is_down == 1) {
            if (status == STATUS_YES) {
                view_join.setVisibility(View.GONE);
                layout_join.setVisibility(View.GONE);
                layout_join.setOnClickListener(null);
                if (bean.is_top == 1) {
                    getUserInfo();
                } else if (bean.is_down == 1) {
                    iv_group_img.setVisibility(View.VISIBLE);
                }
                // bean is marked as joined before the rebuild so setCompanyInfo shows the
                // member-only parts such as notices, settings and activities.
                bean.is_in_circle = STATUS_YES;
                setCompanyInfo(bean);
            } else if (status == STATUS_AUDIT) {
                tv_join.setText(R.string.wait_verify);
                layout_join.setEnabled(false);
                view_join.setVisibility(View.VISIBLE);
                layout_join.setVisibility(View.VISIBLE);
                iv_join.setVisibility(View.VISIBLE);
                layout_join.setOnClickListener(null);
            } else {
                if (NetUtils.getNetWorkState(this) == -1) {
                    layout_join.setVisibility(View.GONE);
                    iv_join.setVisibility(View.GONE);
                } else {
                    tv_join.setText(R.string.group_intro_join);
                    view_join.setVisibility(View.VISIBLE);
                    layout_join.setVisibility(View.VISIBLE);
                    iv_join.setVisibility(View.VISIBLE);
                    layout_join.setOnClickListener(this);
                }
            }
        } else {
            iv_group_img.setVisibility(View.GONE);
            view_join.setVisibility(View.GONE);
            layout_join.setVisibility(View.GONE);
            layout_join.setOnClickListener(null);
        }
    }

    /**
     * Default ranking request: circle id 0 makes the three-argument version fall back to
     * circle_id_1.
     */
    public void getRankPersion(int page, int rank_type) {
        getRankPersion(page, rank_type, 0);
    }

    /**
     * Loads one page of ten entries for rank time 1 and the given rank type, for circleId when
     * positive and otherwise for circle_id_1. On success it strips the earlier rank and feed rows
     * from the adapter, then adds the new ones, or shows the empty footer when the page has no
     * entries.
     */
    public void getRankPersion(int page, int rank_type, int circleId) {
        CompanyHomeRankPersionRequest request = new CompanyHomeRankPersionRequest();
        UserInfo userInfo = UserInfo.get();
        request.user_id = userInfo.getUser_id();
        request.user_token = userInfo.getUser_token();
        if (circleId > 0) {
            request.circle_id = circleId;
        } else {
            request.circle_id = circle_id_1;
        }
        request.rank_time = 1;
        request.rank_type = rank_type;
        request.page = page;
        request.perpage = 10;

        Request.post(this, request, new ResCallBack<CompanyHomeRankPersonResponse>() {

            @Override
            public void onSuccess(CompanyHomeRankPersonResponse response, String responseString) {
                closeProgressDialog();
                response.convertPersion(rank_type);
                companyHomeRankBeans.clear();
                if (response.list != null) {
                    companyHomeRankBeans.addAll(response.list);
                }
                // Rows of types 4, 5, 6, 12, 13 and 14 from an earlier ranking or feed are
                // removed; walking from the end keeps the indexes still to visit unchanged as
                // items are taken out.
                for (int i = adapter.getCount() - 1; i >= 0; i--) {
                    CompanyHomeData data = adapter.getItem(i);
                    if (data.type == 12
                            || data.type == 13
                            || data.type == 4
                            || data.type == 5
                            || data.type == 6
                            || data.type == 14) {
                        adapter.getItems().remove(data);
                    }
                }
                // With no entries the empty message is shown and the method stops, so ifShow keeps
                // its earlier value and no own-rank row is added.
                if (response.list == null || response.list.size() == 0) {
                    mLin_more.setVisibility(View.GONE);
                    nothing2.show();
                    adapter.notifyDataSetChanged();
                    return;
                }
                mLin_more.setVisibility(View.VISIBLE);
                tv_isopen.setVisibility(View.VISIBLE);
                mLin_more_bt.setVisibility(View.GONE);
                nothing2.hide();
                adapter.notifyDataSetChanged();
                //处理我的排名
                if (response.my_rank != null) {
                    // The viewer's own rank row (type 6) is added only on tab 0, labelled with the
                    // team name last chosen in the switcher; on other tabs the view-all box is
                    // hidden.
                    if (isTodayActive == 0) {
                        // 添加
                        response.my_rank.setmName(mTypeName);
                        mLin_more.setVisibility(View.VISIBLE);
                        tv_isopen.setVisibility(View.VISIBLE);
                        mLin_more_bt.setVisibility(View.GONE);
                        CompanyHomeData homeData1 = new CompanyHomeData();
                        homeData1.type = 6;
                        homeData1.headtype = 3;
                        adapter.setData(response.my_rank);
                        adapter.add(homeData1);
                        adapter.notifyDataSetChanged();
                    } else {
                        mLin_more.setVisibility(View.GONE);
                    }
                }
                ifShow = true;
                CompanyHomeAdapter.addRankPersion(adapter, companyHomeRankBeans, bean, response.my_rank);
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtils.showShortToast(CompanyHomeActivity.this, responseString);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                Codes.Show(CompanyHomeActivity.this, code);
            }
        });
    }

    /**
     * Sends a like from the viewer to the ranked user id in this group, then reloads the first
     * page of rank type 2 so the new count shows, whichever tab is selected.
     */
    public void getDatas(int id) {
        CompanyHomeLikeRequest request = new CompanyHomeLikeRequest();
        UserInfo userInfo = UserInfo.get();
        request.user_id = userInfo.getUser_id();
        request.user_token = userInfo.getUser_token();
        request.group_id = circle_id_1;
        request.rank_user_id = id;

        Request.post(this, request, new ResCallBack<CompanyUpdateLikeNumResponse>() {

            @Override
            public void onSuccess(CompanyUpdateLikeNumResponse response, String responseString) {
                closeProgressDialog();
                getRankPersion(0, 2);
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtils.showShortToast(CompanyHomeActivity.this, responseString);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                Codes.Show(CompanyHomeActivity.this, code);
            }
        });
    }

    /**
     * Loads the viewer's like summary for this group: the count, an unread flag and up to two
     * liker names.
     */
    public void getLikeIfo() {
        CompanyHomeLikeInfoRequest request = new CompanyHomeLikeInfoRequest();
        UserInfo userInfo = UserInfo.get();
        request.user_id = userInfo.getUser_id();
        request.user_token = userInfo.getUser_token();
        request.group_id = circle_id_1;

        Request.post(this, request, new ResCallBack<CompanyLikeInfoResponse>() {

            @Override
            public void onSuccess(CompanyLikeInfoResponse response, String responseString) {
                if (response != null) {
                    // With zero likes the row cannot be tapped, so the like record does not open
                    // on an empty list.
                    if (response.like_num == 0) {
                        mToday_likes_num.setEnabled(false);
                    } else {
                        mToday_likes_num.setEnabled(true);
                    }
                    mNumberPraise.setText(response.like_num + "");
                    if (response.read_status == 1) // 0-全部已读 1-有未读
                        mDot.setVisibility(View.VISIBLE);
                    else
                        mDot.setVisibility(View.GONE);
                    // One name shows as "A.."; two or more show the first two, so ["A", "B", "C"]
                    // becomes "A,B..". With none, both the names and the more label are hidden.
                    if (response.praisePersonlList != null && response.praisePersonlList.length > 0) {
                        if (response.praisePersonlList.length == 1)
                            mUsers.setText(response.praisePersonlList[0] + "..");
                        else if (response.praisePersonlList.length >= 2)
                            mUsers.setText(response.praisePersonlList[0] + "," + response.praisePersonlList[1] + "..");
                    } else {
                        mUsers.setVisibility(View.GONE);
                        mother.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtils.showShortToast(CompanyHomeActivity.this, responseString);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                Codes.Show(CompanyHomeActivity.this, code);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on resume and set on pause, so the tab callbacks act only while the page is in
        // the foreground.
        isBackstage = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBackstage = true;
    }

    public void onEventMainThread(ComuEventBus event) {
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    /**
     * Loads one page of the group feed with tags 4, scoped to topCircleId when set and otherwise
     * to circle_id_1. On success the old rows of types 4 to 6 are stripped and the response goes
     * to the adapter's removeRankResponse with bean; the refresh layout's loading follows whether
     * the page had items. Every call in this class passes isFirst false.
     */
    private void getDynamic(final int page, final boolean isFirst) {
        page_my = page;
        DynamicListRequest request = new DynamicListRequest();
        request.tags = 4;
        request.page = page;
        if (topCircleId == 0) {
            request.area_id = circle_id_1;
        } else {
            request.area_id = topCircleId;
        }

        Request.post(this, request, new ResCallBack<ComuFollowResponse>() {
            @Override
            public void onSuccess(ComuFollowResponse response, String responseString) {
                for (int i = adapter.getCount() - 1; i >= 0; i--) {
                    CompanyHomeData data = adapter.getItem(i);
                    if (data.type == 4 || data.type == 5 || data.type == 6)
                        adapter.getItems().remove(data);
                }

                if (response == null) {
                    refreshLayout.setLoadingEnable(false);
                    nothing2.hide();
                    adapter.removeRankResponse(response, bean);
                    adapter.notifyDataSetChanged();
                    return;
                }
                if (response.list.size() == 0) {
                    refreshLayout.setLoadingEnable(false);
                    // For an empty page the adapter gets the response and is redrawn only when it
                    // is the first page, page_my 0.
                    if (page_my == 0) {
                        nothing2.hide();
                        adapter.removeRankResponse(response, bean);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    refreshLayout.setLoadingEnable(true);
                    if (!isFirst) {
                        nothing2.hide();
                        adapter.removeRankResponse(response, bean);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.showShortToast(CompanyHomeActivity.this, responseString);
                nal_company_home.showNetworkAnomaly(statusCode, 1);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(CompanyHomeActivity.this, code);
                refreshLayout.setLoading(false);
            }
        });
    }

    /**
     * Loads the viewer's groups, with run_team 2, for the title switcher arrow. With none the
     * arrow is hidden; otherwise its click builds the dialog once, choosing the scrolling layout
     * for more than five groups and the wrap layout for five or fewer, and refills the list on
     * every click.
     */
    private void getMyCompany() {
        CompanyHallMyCircleRequest request = new CompanyHallMyCircleRequest();
        request.run_team = 2;
        Request.post(this, request, new ResCallBack<CompanyHallMyCircleResponse>() {

            @Override
            public void onSuccess(final CompanyHallMyCircleResponse response, String responseString) {
                if (response == null || response.circle_info.size() <= 0) {
                    // Reset so that a later response with groups builds a fresh dialog.
                    popupMenu = null;
                    iv_arrow_down.setVisibility(View.GONE);
                    return;
                }
                iv_arrow_down.setVisibility(View.VISIBLE);
                iv_arrow_down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupMenu == null) {
                            if (response.circle_info.size() > 5)
                                popupMenu = DialogUtils.getTopCancelDialog(CompanyHomeActivity.this, R.layout.group_company_title);
                            else
                                popupMenu = DialogUtils.getTopCancelDialog(CompanyHomeActivity.this, R.layout.group_company_wrap_title);
                            ll_title_name = (ListView) popupMenu.findViewById(R.id.ll_title_name);
                        }
                        initTopCircles(response.circle_info);
                        popupMenu.show();
                        MiguMonitor.onEvent("2020075",mEventExtra);
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {

            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(CompanyHomeActivity.this, code);
            }
        });
    }

    /**
     * Fills the switcher list with a new adapter on each call. Picking the current group only
     * closes the dialog; picking another opens the company home for group_mark 1 or the group page
     * otherwise, and this page finishes.
     */
    private void initTopCircles(List<Circle> circles) {
        if (circles == null || circles.size() == 0) {
            return;
        }
        final CompanyTitleAdapter adapter = new CompanyTitleAdapter(this);
        ll_title_name.setAdapter(adapter);
        adapter.setData(circles);
        ll_title_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupMenu.dismiss();
                Circle item = (Circle) adapter.getItem(position);
                int circle_id = item.circle_id;
                if (bean.circle_id == circle_id) return;
                if (item.group_mark == 1) {
                    GoTo.toCompanyHomeActivity(CompanyHomeActivity.this, circle_id);
                } else {
                    Analy.onEvent("rungroup_others");
                    GoTo.toGroupActivity(CompanyHomeActivity.this, circle_id);
                }
                finish();
            }
        });
    }


    /**
     * Applies a membership change made elsewhere; for a new member setJoinState also rebuilds the
     * page.
     */
    public void onEventMainThread(CompanyJoinEvent event) {
        setJoinState(event.joinStatus);
    }

    /**
     * Opens the full ranking, passing whether this is a down circle, and asks the step service to
     * process its step data when an instance exists.
     */
    public void onEventMainThread(GoMoreListEvent event) {
        GoTo.toCompanyRankPersionActivity(this, circle_id_1, bean.is_down == 1, 1, 1);
        if (StepService.getInstance() != null) {
            StepService.getInstance().dealStepData(true);
        }
        MiguMonitor.onEvent("2020066",mEventExtra);
    }

    /**
     * Updates the joined flag, stored as a string, on each activity in bean whose id matches the
     * event.
     */
    public void onEventMainThread(EventCompanyActivityJoin event) {
        if (this.bean == null || this.bean.activity_list == null)
            return;
        for (CircleActivityBean actiivtyBean : this.bean.activity_list) {
            if (actiivtyBean.circle_activity_id == event.circle_activity_id) {
                actiivtyBean.is_join = String.valueOf(event.is_join);
            }
        }
    }

    //----------------------------换榜单------------------------------------
    private Dialog popupMenu_type;
    /**
     * Container inside the switcher dialog that initTopCircles_type fills with rows and
     * separators.
     */
    private LinearLayout popupLayout_type;  // 弹出菜单布局
    /**
     * Label given to the viewer's own rank row on tab 0; it starts as the switcher's prompt text
     * and becomes the chosen team's name after a pick.
     */
    private String mTypeName = "切换团队榜单";

    /**
     * Opens the ranking-switcher dialog, building a new one on each event with a size value of
     * 1000 minus the scroll offset, so currentY 200 gives 800. The rows come from list_type_right;
     * before member info has filled it the dialog shows with no rows.
     */
    public void onEventMainThread(ComuEventTypeBus event) {
        int d_height = 1000 - currentY;
        popupMenu_type = DialogUtils.getCompanyDialog(this, R.layout.group_company_title_black_popwindow, d_height);
        popupLayout_type = (LinearLayout) popupMenu_type.findViewById(R.id.ll_title_name);
        initTopCircles_type(list_type_right, type_click);
        popupMenu_type.show();
    }

    /**
     * Supplies the group-id extras attached to automatic event points.
     */
    @Override
    public Map<String, String> getOnEventExtra() {
        return mEventExtra;
    }

    @Override
    public boolean immediatelyUpload() {
        return false;
    }

    /**
     * Rebuilds the switcher rows: one text row per entry with a thin line between rows and none
     * after the last, so three entries give five child views. An empty list or a missing container
     * leaves the dialog as it was.
     */
    private void initTopCircles_type(List<CompanyRankTimeBean> circles, View.OnClickListener click) {
        if (circles == null || circles.size() == 0) {
            return;
        }
        if (popupLayout_type != null) {
            popupLayout_type.removeAllViews();
            int len = circles.size();
            for (int i = 0; i < len; i++) {
                popupLayout_type.addView(getTopCircleTextView_type(circles.get(i), click));
                if (i != len - 1) {
                    popupLayout_type.addView(getTopCircleLineView());
                }
            }
        }
    }

    /**
     * Separator 0.5 dp tall spanning the full width, in the content background colour.
     */
    private View getTopCircleLineView() {
        View line = new View(getApplicationContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(0.5f));
        line.setLayoutParams(params);
        line.setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_background));
        return line;
    }

    /**
     * Row for one switcher entry; the entry is stored as the tag so type_click can read it back,
     * with 20 dp horizontal and 10 dp vertical padding.
     */
    private TextView getTopCircleTextView_type(CompanyRankTimeBean title, View.OnClickListener click) {
        TextView tv = new TextView(getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        tv.setText(title.type_name);
        tv.setTag(title);
        tv.setOnClickListener(click);
        int ten = DisplayUtils.dp2px(10);
        int tw = DisplayUtils.dp2px(20);
        tv.setPadding(tw, ten, tw, ten);
        tv.setTextColor(DisplayUtils.getColor(R.color.skin_content_foreground));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.getDimensionPixelSize(R.dimen.setting_title_big));
        return tv;
    }
}
