/*
 * Shows a screen of running groups: a list whose header views hold a banner, a menu grid and two
 * horizontal strips, one for the user's own groups and one for recommended groups, above a paged
 * list of groups. Two request paths feed it. getGroupHome fills the strips and also restarts
 * paging. getAllGroups loads pages filtered by the located position, or by a city picked in the
 * address dialog. The first page waits for a location fix in onResume. Cached replies are drawn at
 * start before the network answers, and EventBus events patch rows in place or reload everything.
 */
package com.milelio.shanpao.ui.groups.group.hall;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.old.cache.Cache;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import cn.zendarel.component.network.body.RequestDataCreate;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.GridViewNoTouch;
import com.milelio.shanpao.common.ui.Item_Ads;
import com.milelio.shanpao.common.ui.ads.AdsViewPager;
import com.milelio.shanpao.common.ui.refresh.RefreshLayout;
import com.milelio.shanpao.common.ui.wheels.Item_Address_Create;
import com.milelio.shanpao.common.ui.wheels.Item_association_title;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.Parser;
import com.milelio.shanpao.model.bean.ShanPaoBanner;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.model.response.ShanPaoBannerResponseBean;
import com.milelio.shanpao.ui.groups.bean.Group;
import com.milelio.shanpao.ui.groups.event.EventFocus;
import com.milelio.shanpao.ui.groups.event.EventFreshGroup;
import com.milelio.shanpao.ui.groups.group.GroupUtils;
import com.milelio.shanpao.ui.groups.group.all.GroupAllResponse;
import com.milelio.shanpao.ui.groups.group.all.RecommendGroupRequest;
import com.milelio.shanpao.ui.groups.group.setting.RefreshGroupBaseInfoEvent;
import com.milelio.shanpao.ui.groups.group.shenhe.RefreshGroupMember;
import com.milelio.shanpao.ui.groups.request.GroupCreateCheckRequest;
import com.milelio.shanpao.ui.groups.request.GroupCreateCheckResponse;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocation;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocationManager;
import com.milelio.shanpao.ui.person.model.network.request.GetButtonsRequest;
import com.milelio.shanpao.ui.person.model.network.response.GetButtonsResponse;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.HashMap;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Listens for clicks on the search box and on rows of the paged list; the menu grid and both
 * horizontal strips set their own item listeners.
 */
public class GroupHallActivity extends SPBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Banner header; it is the first header view added to the list, and its auto-turning is
     * started in onResume and stopped in onPause.
     */
    private Item_Ads mItemAds = new Item_Ads();
    private GridViewNoTouch grid_tags;
    public static final String SAVED_GROUP = "saved_group";
    private GroupHallRequest request;
    private GroupHallMenuAdapter grid_adapter;
    /**
     * Set by setGroupHome when one of the user's groups has is_colonel equal to 1 before any
     * official group is met in the scan; reset to false on each call.
     */
    private boolean is_have_group;
    public static final String PATH_GROUP_INVITATION = "groupinvitation";
    public static final String GROUP_ID = "group_id";
    public static final String SUFFIX_GROUP = "group.html";
    public static final String SUFFIX_INDEX = "index.html";

    /**
     * Index of the last page asked for from getAllGroups; onLoad raises it before sending, a
     * failed page request lowers it back, and getGroupHome and the city picker reset it to 0.
     */
    private int page_near = 0;

    private GroupHallMyAdapter myListAdapter;

    /**
     * Null while the my-group title is not a header of the list; it is cleared together with
     * my_group_list when the strip is taken out.
     */
    private Item_association_title my_group_title = null;

    private RecyclerView my_group_list = null;

    private Item_association_title recommend_group_title = null;

    private GroupHallRecommendAdapter recommendListAdapter;

    /**
     * Null until initRecommendListViews builds the strip, and cleared again when an
     * EventFreshGroup event detaches it.
     */
    private RecyclerView recommend_group_list = null;

    private UserInfo xUserInfo = UserInfo.get();

    private RefreshLayout mRefreshLayout;

    /**
     * Cache key under which the raw menu button reply is stored and read back.
     */
    private static final String BUTTON_LIST = "group_button_list";

    private StickyListHeadersListView mListView;

    /**
     * 是否是官方跑团
     */
    private boolean is_official = false;


    private GroupHallAdapter mAdapter;

    /**
     * Stays -1 until the first network reply of getGroupHome, then holds the number of the user's
     * groups; the cached reply drawn at start does not set it.
     */
    private int mGroupCount = -1;

    /**
     * Location sent with every page request; all four fields are null when neither a fresh fix nor
     * a cached location is available.
     */
    private Double mLatitude;
    private Double mLongitude;
    /**
     * Once true, getLocation returns at once, so later onResume calls reuse the stored position
     * and do not start another first-page load.
     */
    private boolean mIsLocated;
    private String mCityName;
    private String mProvinceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration is guarded so the same instance is not registered twice; onDestroy undoes
        // it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_home);
        // initView runs first because it creates the refresh layout and list that initData and
        // bindListener use, and it adds the banner and menu headers before any group strip is
        // appended.
        initView();
        initData();
        bindListener();
    }

    private void getLocation() {
        if (mIsLocated) {
            return;
        }
        // In all three branches below the callback stores the position and then loads page 0, with
        // null fields when no position is known.
        final GroupHallActivity context = this;
        RichLocationManager.get().getRichLocation(richLocation -> {
            context.mIsLocated = true;
            if (richLocation.isValid()) {
                SLog.i("getLocation: adCode\t \t city Code\t" + richLocation.latitude + "\t pro \t" +
                        richLocation.longitude);
                context.mLatitude = richLocation.latitude;
                context.mLongitude = richLocation.longitude;
                context.mCityName = richLocation.city;
                context.mProvinceName = richLocation.province;
            } else if (RichLocationManager.get().hasCachedLocation()) {
                RichLocation rich = RichLocationManager.get().getCachedLocation();
                context.mLatitude = rich.latitude;
                context.mLongitude = rich.longitude;
                context.mCityName = rich.city;
                context.mProvinceName = rich.province;
                SLog.i("getLocation: " + rich.isValid());
            } else {
                SLog.i("getLocation: 无效定位,无缓存点");
                context.mLatitude = null;
                context.mLongitude = null;
                context.mCityName = null;
                context.mProvinceName = null;
            }
            context.getAllGroups(0);
        });
    }

    private void showCitySwitchDialog() {
        getItemAddressCreate().show();
    }

    private Item_Address_Create mItemAddressCreate;

    /**
     * Built on the first city switch and reused for every later one.
     */
    private Item_Address_Create getItemAddressCreate() {
        if (mItemAddressCreate == null) {
            mItemAddressCreate = new Item_Address_Create(this, mAddressCallback);
        }
        return mItemAddressCreate;
    }

    private String mCityCode;
    private String mProvinceCode;

    /**
     * Confirming the picker stores its city and province codes, which getAllGroups then sends with
     * every later page request next to the location, and reloads from page 0.
     */
    private Item_Address_Create.CallBack mAddressCallback = new Item_Address_Create.CallBack() {
        @Override
        public void sure() {
            SLog.i("sure: cityCode\t" + mItemAddressCreate.getCityCode() + "\t provinceCode\t" + mItemAddressCreate
                    .getProvinceCode());
            mCityCode = mItemAddressCreate.getCityCode();
            mProvinceCode = mItemAddressCreate.getProvinceCode();
            getAllGroups(page_near = 0);
        }
    };


    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.group));
    }

    protected void initView() {
        // The screen's own title bar (getTitleParams) closes it; the layout's bar serves GroupHallFragment.
        findViewById(R.id.profile).setVisibility(View.GONE);
        findViewById(R.id.et_search).setOnClickListener(this);
        // The retry button of the anomaly layout reloads the same data as pull-to-refresh.
        nal_grouphall = ((NetworkAnomalyLayout) findViewById(R.id.nal_grouphall));
        nal_grouphall.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                getGroupHome();
            }
        });
        initListGroup();
        initMenus();
    }

    protected void initData() {
        myListAdapter = new GroupHallMyAdapter(this);
        recommendListAdapter = new GroupHallRecommendAdapter(this);
        // Starts loading the banner for this slot key.
        mItemAds.post("runninggroup_01");
        request = new GroupHallRequest();
        request.setUser_id(xUserInfo.getUser_id());
        request.setUser_token(xUserInfo.getUser_token());
        // 读缓存
        Cache cache = CacheDBHelper.getDB(RequestDataCreate.createBodyMap(request).get("CACHEAPI"));
        if (cache != null) {
            ResponseBean rb = Parser.parseResponse(cache.getResult());
            GroupHallResponse response = GsonUtils.toObject(rb.data, GroupHallResponse.class);
            if (response != null) {
                setGroupHome(response);
            }
        }
        getGroupHome();
    }

    protected void bindListener() {
        mItemAds.setCallBack(new Item_Ads.CallBack() {
            @Override
            public void loadSuccess(ShanPaoBannerResponseBean response, String responseString) {

            }

            @Override
            public void clicked(ShanPaoBanner banner) {
                // Reports the clicked banner's ad id as a monitoring event.
                int adId = banner.getAd_id();
                HashMap<String, String> extras = new HashMap<>();
                extras.put("广告ID", String.valueOf(adId));
                MiguMonitor.onEvent("2020017", extras);
            }
        });
        // Pull-to-refresh is switched off while the banner pager reports a touch down and back on
        // at touch up, so dragging the banner does not start a refresh.
        mItemAds.getAdsBanner().setViewPageCallBack(new AdsViewPager.CallBack() {
            @Override
            public void down() {
                mRefreshLayout.setOnRefresh(false);
            }

            @Override
            public void up() {
                mRefreshLayout.setOnRefresh(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mItemAds != null) {
            mItemAds.startTurning();
        }
        // Location is requested here and not in onCreate; its callback loads the first page of
        // groups.
        getLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mItemAds != null) {
            mItemAds.stopTurning();
        }
    }

    protected void initListGroup() {
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        // Loading more stays off until a page reply shows that more groups remain.
        mRefreshLayout.setLoadingEnable(false);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getGroupHome();
            }
        });
        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The counter is raised before the request; getAllGroups lowers it again if this
                // page fails.
                getAllGroups(++page_near);
            }
        });
        mListView = (StickyListHeadersListView) findViewById(R.id.list);
        mListView.setDrawingListUnderStickyHeader(false);
        mListView.setAreHeadersSticky(false);
        mListView.setOnItemClickListener(this);
        // Header views appear in the order they are added: banner, then menu grid, then the group
        // strips appended later by setGroupHeaderList.
        mListView.addHeaderView(mItemAds.getView(this));
        mAdapter = new GroupHallAdapter();
        mAdapter.init(this, null);
        mAdapter.setSwitchCityListener(v -> showCitySwitchDialog());
        mAdapter.setShowLabel(true);
        mListView.setAdapter(mAdapter);
    }

    private void initMenus() {
        // grid_tags is still null here, so the grid is inflated without a parent; it is then given
        // AbsListView layout params because it becomes a header of the list.
        grid_tags = (GridViewNoTouch) getLayoutInflater().inflate(R.layout.group_hall_menu, grid_tags, false);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        grid_tags.setLayoutParams(lp);
        grid_adapter = new GroupHallMenuAdapter();
        grid_adapter.init(this);
        grid_tags.setAdapter(grid_adapter);
        grid_tags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GetButtonsResponse.ButtonList item = grid_adapter.getItem(position);
                if (is_official) {

                }
                if (grid_adapter.getItem(position) != null) {
                    // Menu types: 20 checks connectivity and then asks the server whether a group
                    // may be created, 21 opens the games list, -1 opens the rank screen, and any
                    // other type is passed with its id, title and URL to the banner jump logic.
                    if (item.main_type == 20) {//创建跑团
                        Analy.onEvent("createGroup");
                        MiguMonitor.onEvent("2020019");
                        if (!NetUtils.isConnected()) {
                            ToastUtils.show(getResources().getString(R.string.net_no_net));
                        } else {
                            checkCreateGroup();
                        }
                    } else if (item.main_type == 21) {
                        Analy.onEvent("rungroup_server_setting_button3");
                        GoTo.toGamesAllActivity(GroupHallActivity.this);
                    } else if (item.main_type == -1) {
                        MiguMonitor.onEvent("2020020");
                        GoTo.toGroupRankActivity(GroupHallActivity.this);
                    } else {
                        Analy.onEvent("rungroup_ad");
                        Item_Ads.toType(GroupHallActivity.this, item.main_type, item.main_id, item.title, item
                                .jump_url);
                    }
                }
            }
        });
        mListView.addHeaderView(grid_tags);

        // Cached buttons are shown at once and their version is kept, so the request below
        // replaces them only when the server sends a newer version.
        Cache faxian = CacheDBHelper.getDB(BUTTON_LIST);
        if (faxian != null) {
            GetButtonsResponse getButtonsResponse = GsonUtils.toObject(faxian.getResult(),
                    GetButtonsResponse.class);
            if (getButtonsResponse != null) {
                if (getButtonsResponse.buttonList != null
                        && getButtonsResponse.buttonList.size() > 0) {
                    grid_adapter.clear();
                    grid_adapter.addAll(getButtonsResponse.buttonList);
                    grid_adapter.notifyDataSetChanged();
                }
                version = getButtonsResponse.version;
            }
        }
        GetButtonsRequest getButtonsRequest = new GetButtonsRequest();
        getButtonsRequest.type = "run_group";
        getButtonsRequest.version = version;
        getButtonsRequest.post(new ResCallBack<GetButtonsResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(GetButtonsResponse o, String responseString) {
                grid_tags.setVisibility(View.VISIBLE);
                // Example: cached version 3 and reply version 3 keep the grid and cache as they
                // are; reply version 4 replaces the grid and stores the new reply. With no cache
                // the version is 0, so any positive reply version fills the grid.
                if (o.version > version) {
                    grid_adapter.clear();
                    grid_adapter.addAll(o.buttonList);
                    grid_adapter.notifyDataSetChanged();
                    Cache cache = new Cache();
                    cache.setUpdate_time(0L);
                    cache.setResult(responseString);
                    cache.setApidata(BUTTON_LIST);
                    CacheDBHelper.insertDB(cache);
                }
            }

            @Override
            public void onErrCode(String code, String result) {
            }
        });
    }

    /**
     * Version of the button list now shown; 0 until a cached list is read.
     */
    private int version = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_search: {
                Analy.onEvent("rungroup_search");
                GoTo.toGroupAllSearchActivity(this, "");
            }
            break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count the header views too; with only the banner and menu grid as headers,
        // position 2 is adapter item 0.
        int pos = position - mListView.getHeaderViewsCount();
        if (mAdapter.getCount() == 0 || pos < 0 || pos >= mAdapter.getCount()) {
            return;
        }
        GroupHallType type = mAdapter.getItem(pos);
        GroupUtils.judgeGroup(this, type.group);
        MiguMonitor.onEvent("2020026");
    }


    private NetworkAnomalyLayout nal_grouphall;
    /**
     * Static, so it is shared by every instance; it holds create_miles from the latest hall reply.
     */
    public static int all_miles;

    /**
     * Paging is reset here, and once the location is known the paged group list is reloaded from
     * page 0 by getAllGroups.
     */
    public void getGroupHome() {
        page_near = 0;
        if (mIsLocated) {
            getAllGroups(0);
        }
        // request is built in initData, which runs after initView has set the listeners that call
        // this method.
        if (request == null) {
            return;
        }
        Request.post(this, request, new ResCallBack<GroupHallResponse>() {
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                mRefreshLayout.setRefreshing(false);
                nal_grouphall.showNetworkAnomaly(statusCode, 1);

            }

            public void onSuccess(GroupHallResponse response, String responseString) {
                if (response == null) {
                    return;
                }
                all_miles = response.getBaseinfo().getCreate_miles();
                mRefreshLayout.setRefreshing(false);
                setGroupHome(response);
                mGroupCount = response.getMylist().size();
                // Every group of the reply is appended to a static list held by the search
                // activity.
                CommonSearchXListActivity2Group.group_all.addAll(response.getRecommendlist());
                CommonSearchXListActivity2Group.group_all.addAll(response.getMylist());
                CommonSearchXListActivity2Group.group_all.addAll(response.getList());
            }

            public void onErrCode(String code, String result) {
                mRefreshLayout.setRefreshing(false);
                Codes.Show(GroupHallActivity.this, code);
            }
        });
    }


    /**
     * Builds the my-group title and horizontal strip and appends both as header views; a strip
     * that already exists is left as it is.
     */
    private void initMyListViews() {
        if (my_group_list != null) {
            return;
        }
        my_group_list = (RecyclerView) getLayoutInflater().inflate(R.layout.group_hall_horizontal_view,
                my_group_list, false);
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        my_group_list.setLayoutManager(ms);
        my_group_title = new Item_association_title(this);
        my_group_title.setLeftText(R.string.group_mygroup);
        my_group_title.getView_10line().setVisibility(View.VISIBLE);
        my_group_title.getRightView().setVisibility(View.GONE);
        my_group_list.setAdapter(myListAdapter);

        myListAdapter.setOnItemClickListener(new GroupHallMyAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int pos, Group mGroup) {
                // The tapped position is checked against the adapter's bounds before the group is
                // opened.
                if (myListAdapter.getItemCount() == 0 || pos < 0
                        || pos >= myListAdapter.getItemCount()) {
                    return;
                }
                GroupUtils.judgeGroup(GroupHallActivity.this, mGroup);
                MiguMonitor.onEvent("2020024");
            }
        });
        mListView.addHeaderView(my_group_title);
        mListView.addHeaderView(my_group_list);
    }

    /**
     * Builds and appends the recommended title and strip once; later calls only keep the adapter's
     * data current.
     */
    private void initRecommendListViews() {
        if (recommend_group_list != null) {
            return;
        }
        recommend_group_title = new Item_association_title(this);
        recommend_group_title.setLeftText(R.string.group_recommendgroup);
        recommend_group_title.getView_10line().setVisibility(View.VISIBLE);
        recommend_group_title.getRightView().setVisibility(View.GONE);
        recommend_group_list = (RecyclerView)
                getLayoutInflater().inflate(R.layout.group_hall_horizontal_view, recommend_group_list, false);
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommend_group_list.setLayoutManager(ms);
        recommend_group_list.setAdapter(recommendListAdapter);

        recommendListAdapter.setOnItemClickListener(new GroupHallRecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, Group mGroup) {
                if (recommendListAdapter.getItemCount() == 0 || pos < 0
                        || pos >= recommendListAdapter.getItemCount()) {
                    return;
                }
                GroupUtils.judgeGroup(GroupHallActivity.this, mGroup);
                MiguMonitor.onEvent("2020025", null);
            }
        });
        mListView.addHeaderView(recommend_group_title);
        mListView.addHeaderView(recommend_group_list);
    }

    private void setGroupHeaderList(GroupHallResponse response) {
        if (response == null) {
            return;
        }
        // If the user has no groups, the my-group header views are taken out of the list. The
        // fields are cleared so the views are rebuilt when groups appear again.
        if (response.getMylist() == null || response.getMylist().size() == 0) {
            mListView.removeHeaderView(my_group_title);
            mListView.removeHeaderView(my_group_list);
            my_group_title = null;
            my_group_list = null;
        } else {
            // On a first fill the my-group strip is built before the recommended one, so it sits
            // above it; if it is removed and rebuilt later, it is appended after the recommended
            // strip.
            initMyListViews();
            myListAdapter.setData(response.getMylist());
            my_group_title.setGroupCount(response.getMylist().size());
        }
        // With no recommended groups the strip and its earlier data stay as they are.
        if (response.getRecommendlist() == null || response.getRecommendlist().size() == 0) {
        } else {
            // Data is set before the strip is built, so on the first build the adapter already
            // holds the groups when it is attached.
            recommendListAdapter.setData(response.getRecommendlist());
            initRecommendListViews();
        }
    }

    private void setGroupHome(GroupHallResponse response) {
        setGroupHeaderList(response);
        is_have_group = false;
        if (response == null || response.getMylist() == null) {
            return;
        }
        // 检查是否有官方直属团
        if (response.getMylist().size() > 0) {
            // The scan stops at the first group that is either colonel or official; this method
            // only ever sets is_official to true and never resets it.
            for (Group g : response.getMylist()) {
                if (g.getIs_colonel() == 1) {
                    is_have_group = true;
                    break;
                } else if (g.getIs_official() == 1) {
                    is_official = true;
                    break;
                }
            }
        }

    }

    /**
     * A page request carries the page number, the city and province codes chosen in the picker (if
     * any) and the stored location.
     */
    private void getAllGroups(int page) {
        RecommendGroupRequest request = new RecommendGroupRequest();
        request.page = page;
        request.city_code = mCityCode;
        request.province_code = mProvinceCode;
        request.lat = mLatitude;
        request.lon = mLongitude;
        request.city = mCityName;
        request.province = mProvinceName;
        Request.post(this, request, new ResCallBack<GroupAllResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                mRefreshLayout.setLoading(false);
                // Rollback only happens when the failed page is still the latest: onLoad raises
                // page_near to 2, page 2 fails, and page_near drops back to 1, so the next pull
                // asks for page 2 again.
                if (page > 0 && page == page_near) {
                    page_near--;
                }
            }

            @Override
            public void onSuccess(GroupAllResponse response, String responseString) {
                mRefreshLayout.setLoading(false);
                if (response == null) {
                    return;
                }

                boolean loadMoreEnable = false;
                // Example: page_near 0 and a count of 25 give 20 < 25, so loading more is on;
                // page_near 1 and the same count give 30 < 25, so it is turned off.
                if (((page_near + 2) * 10) < response.getCount()) {
                    loadMoreEnable = true;
                }

                mRefreshLayout.setLoadingEnable(loadMoreEnable);

                if (response.getList() == null) {
                    // An empty list replaces null so that the calls below receive a list.
                    response.setList(Collections.emptyList());
                }
                CommonSearchXListActivity2Group.group_all.addAll(response.getList());
                mAdapter.refreshRecommendTips(response.getType(), response.getCity());
                // The flag is true only when page_near is 0, as after a refresh or a city change.
                mAdapter.setData(response, page_near == 0);
            }

            @Override
            public void onErrCode(String code, String result) {
                Codes.Show(GroupHallActivity.this, code);
                mRefreshLayout.setLoading(false);
                if (page > 0 && page == page_near) {
                    page_near--;
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Both strips are detached and their fields cleared before reloading, so the rebuild adds them
     * again in my-group then recommended order after the menu grid.
     */
    public void onEventMainThread(EventFreshGroup _event) {
        if (my_group_title != null && my_group_list != null) {
            mListView.removeHeaderView(my_group_title);
            mListView.removeHeaderView(my_group_list);
            my_group_title = null;
            my_group_list = null;
        }
        if (recommend_group_title != null && recommend_group_list != null) {
            mListView.removeHeaderView(recommend_group_title);
            mListView.removeHeaderView(recommend_group_list);
            recommend_group_title = null;
            recommend_group_list = null;
        }
        getGroupHome();
    }

    public void onEventMainThread(EventFocus _event) {
        GoTo.toGroupAllSearchActivity(this, "");
    }

    /**
     * Adds the event's count to the member count of the first row whose group id matches, then
     * redraws.
     */
    public void onEventMainThread(RefreshGroupMember _e) {
        for (GroupHallType group : mAdapter.getItems()) {
            if (null != group.group && group.group.getRun_group_id()
                    == _e.group_id) {
                group.group.setEntry_num(group.group.getEntry_num()
                        + _e.num);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Finds the first row holding the event's group; type 1 copies the avatar id and source, type
     * 2 copies the name, and other types change nothing.
     */
    public void onEventMainThread(RefreshGroupBaseInfoEvent event) {
        Group group = null;
        for (GroupHallType item : mAdapter.getItems()) {
            if (null != item.group && item.group.getRun_group_id()
                    == event.baseinfo.run_group_id) {
                group = item.group;
                break;
            }
        }
        if (null == group) {
            return;
        }
        switch (event.type) {
            case 1:
                group.setMark_id(event.baseinfo.avatar_id);
                group.setMark_src(event.baseinfo.avatar_src);
                mAdapter.notifyDataSetChanged();
                break;
            case 2:
                group.setName(event.baseinfo.run_group_name);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Confirm dismisses the dialog and opens group creation; cancel only dismisses it.
     */
    private void showGroupDialog() {
        final Dialog dialogGroup = DialogUtils.getCenterDialog(this, R.layout.circle_create_company_dialog);
        TextView tv_create_circle_content = (TextView) dialogGroup.findViewById(R.id.tv_create_circle_content);
        tv_create_circle_content.setText(R.string.group_create_toast);
        dialogGroup.findViewById(R.id.tv_company_create_ok).setOnClickListener(view -> {
            dialogGroup.dismiss();
            GoTo.toGroupCreateGroupActivity(this);
        });
        dialogGroup.findViewById(R.id.tv_company_create_cancel).setOnClickListener(view ->
                dialogGroup.dismiss());
        dialogGroup.show();
    }

    /**
     * Asks the server whether the user may create a group; failures and error codes show nothing.
     */
    private void checkCreateGroup() {
        GroupCreateCheckRequest request = new GroupCreateCheckRequest();
        request.post(new ResCallBack<GroupCreateCheckResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(GroupCreateCheckResponse response, String responseString) {
                // A value of 0 rechecks connectivity and then shows the confirm dialog; 1 and 2
                // each show their own message; any other value shows nothing.
                if (response.isRunGroup == 0) {
                    if (!NetUtils.isConnected()) {
                        ToastUtils.show(getResources().getString(R.string.net_no_net));
                    } else {
                        showGroupDialog();
                    }
                } else {
                    int resId = 0;
                    if (response.isRunGroup == 1) {
                        resId = R.string.group_create_toast1;
                    } else if (response.isRunGroup == 2) {
                        resId = R.string.group_create_toast2;
                    }
                    if (resId != 0) {
                        final Dialog toast = DialogUtils.getCenterDialog(GroupHallActivity.this, R.layout
                                .circle_create_group_dialog);
                        toast.findViewById(R.id.tv_group_create_ok).setOnClickListener
                                (v -> toast.dismiss());
                        TextView mToast = (TextView) toast.findViewById(R.id.tv_create_circle_content);
                        mToast.setText(resId);
                        toast.show();
                    }
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {

            }
        });
    }


}
