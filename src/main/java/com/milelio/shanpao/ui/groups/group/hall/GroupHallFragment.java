/*
 * Activity for the running-group hall: a sticky-header list of recommended groups, with an ad
 * header and a grid of menu buttons above it. On create it registers for EventBus events and shows
 * any cached hall response at once, or a progress dialog when nothing is cached; it then always
 * requests fresh data. The menu grid also shows cached buttons first and replaces them only when
 * the server sends a newer version. Loading more fetches later pages of all groups into the same
 * adapter. The event handlers reload the hall or update one group's member count in place.
 */
package com.milelio.shanpao.ui.groups.group.hall;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.common.ui.GridViewNoTouch;
import com.milelio.shanpao.common.ui.Item_Ads;
import com.milelio.shanpao.common.ui.refresh.RefreshLayout;
import com.milelio.shanpao.constant.GoTo;
import cn.zendarel.component.data.db.old.cache.Cache;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.ui.groups.bean.Group;
import com.milelio.shanpao.ui.groups.event.EventFocus;
import com.milelio.shanpao.ui.groups.event.EventFreshGroup;
import com.milelio.shanpao.ui.groups.group.GroupUtils;
import com.milelio.shanpao.ui.groups.group.all.GroupAllRequest;
import com.milelio.shanpao.ui.groups.group.all.GroupAllResponse;
import com.milelio.shanpao.ui.groups.group.shenhe.RefreshGroupMember;
import com.milelio.shanpao.ui.home.faxian.bean.ButtonList;
import com.milelio.shanpao.ui.home.faxian.bean.FaxianBean;
import com.milelio.shanpao.ui.person.model.network.response.GetButtonsResponse;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class GroupHallFragment extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    
    /**
     * Static so it can be read from elsewhere; it is overwritten from base info on each successful
     * hall response and otherwise keeps its last value.
     */
    public static int all_miles ;//创建跑团需要的里程数
    
    private Item_Ads item_ads = new Item_Ads();
    
    private RefreshLayout refresh_layout;
    /**
     * Reset to 0 on each hall reload. It is incremented before each load-more request and
     * decremented if that request fails, so the next load-more retries the same page.
     */
    private int page_recomend = 0;       //全部圈子的最新的page
    /**
     * Set true in setGroupHome when any of the user's groups has is_colonel equal to 1; the menu
     * checks it before opening group creation.
     */
    private boolean is_have_group = false;
    
    private StickyListHeadersListView listview_group;
    private GroupHallAdapter adapter_group;
    
    private CommonTitle profile;
    private GroupHallRequest request;
    
    private GridViewNoTouch grid_tags;
    private GroupHallMenuAdapter grid_adapter;
    /**
     * Cache key under which the raw menu-button response is stored and read back.
     */
    private static final String BUTTON_LIST = "group_button_list";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The guard matters because EventBus register throws if this instance is already
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_home);
        initData();
        // initView creates refresh_layout and adapter_group, which setGroupHome below needs when a
        // cached response is shown.
        initView();
        bindListener();
        request = new GroupHallRequest();
        request.setUser_id(xUserInfo.getUser_id());
        request.setUser_token(xUserInfo.getUser_token());
        // The cache is looked up by the request's body map, so a hit only comes from a request
        // with the same user id and token.
        HashMap<String, String> map = RequestDataCreate.creataBodyMap(request);
        Cache cache = CacheDBHelper.getDB(map);
        if (cache != null) {
            ResponseBean rb = Parser.parseResponse(cache.getResult());
            GroupHallResponse res = GsonTool.toObject(rb.getData(), GroupHallResponse.class);
            setGroupHome(res);
        }else{
            showProgressDialog(context, true);//无缓存时显示等待界面
        }
        // Runs whether or not the cache hit, so cached data appears first and is then replaced by
        // the server's answer.
        getGroupHome();
        // 添加广告
        item_ads.post("runninggroup_01");
        
    }
    
    @Override
    protected void initView() {
        profile = (CommonTitle) findViewById(R.id.profile);
        profile.getLeftRes().setOnClickListener(this);
        View left = findViewById(R.id.et_search);
        left.setOnClickListener(this);
        initListGroup();
        initMenus();
    }
    
    @Override
    protected void initData() {
        
    }
    
    @Override
    protected void bindListener() {
    }
    
    protected void initListGroup() {
        refresh_layout = (RefreshLayout) findViewById(R.id.refresh_layout);        
        refresh_layout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            
            @Override
            public void onLoad() {
                // Pre-increments: after a hall reload has set the counter to 0, the first
                // load-more asks for page 1 with an empty search string.
                getAllGroups("", ++page_recomend);     
                
            }
        });         

        listview_group = (StickyListHeadersListView) findViewById(R.id.list);
        listview_group.setDrawingListUnderStickyHeader(false);
        listview_group.setAreHeadersSticky(true);
        listview_group.setOnItemClickListener(this);
        // The ad view is added here and the menu grid after it in initMenus; onItemClick subtracts
        // both headers from list positions.
        listview_group.addHeaderView(item_ads.getView(context));
        adapter_group = new GroupHallAdapter();
        adapter_group.init(context, null);
        listview_group.setAdapter(adapter_group);        
    }
    
    private void initMenus(){
        // Inflated without being attached, then given AbsListView params (-1 is full width, -2
        // wraps the height) because it becomes a list header.
        grid_tags = (GridViewNoTouch) this.getLayoutInflater().inflate(R.layout.group_hall_menu, grid_tags, false);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(-1, -2);
        grid_tags.setLayoutParams(lp);
        grid_adapter = new GroupHallMenuAdapter();
        grid_adapter.init(context);
        grid_tags.setAdapter(grid_adapter);
        grid_tags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GetButtonsResponse.ButtonList item = grid_adapter.getItem(position);
                if (grid_adapter.getItem(position) == null) {
                    return;
                }
                // Type 20 opens group creation, or shows a toast instead if the user already leads
                // a group. Type 21 opens all games. Every other type goes to Item_Ads.toType with
                // the button's id, title and URL.
                if (item.main_type == 20) {
                    Analy.onEvent(context, "rungroup_server_setting_button1");
                    if(is_have_group){
                        ToastUtil.showShortToast(context, "您已创建过一个跑团,无法继续创建!");
                    }else{
                        GoTo.toGroupCreateGroupActivity(context);
                    }
                } else if (item.main_type == 21) {
                    Analy.onEvent(context, "rungroup_server_setting_button3");
                    GoTo.toGamesAllActivity(context);
                } else {
                    Item_Ads.toType(context, item.main_type, item.main_id, item.title, item.jump_url);
                }
               
            }
        });
        listview_group.addHeaderView(grid_tags);
        
        // Cached buttons are shown at once and their version is kept, so the request below can
        // send the version the client already has.
        Cache faxian = CacheDBHelper.getDB(BUTTON_LIST);
        if(faxian!=null){
            FaxianBean bean = GsonTool.toObject(faxian.getResult(), FaxianBean.class);
            if(bean!=null){
                if(bean.getButton_list()!=null && bean.getButton_list().size()>0){
                    grid_adapter.clear();
                    grid_adapter.addAll(toMenuButtons(bean.getButton_list()));
                    grid_adapter.notifyDataSetChanged();
                }
                // Stays 0 when nothing is cached, so any server version above 0 counts as newer.
                version = bean.getVersion();
            }
        }
        
        FaxianBean request = new FaxianBean();
        request.setType("run_group");
        request.setVersion(version);
        Request.post(context, request, new ResCallBack<FaxianBean>() {

            @Override
            public void onFailure(int statusCode, String string, Throwable throwable) {
            }
            @Override
            public void onSuccess(FaxianBean response, String string) {
                grid_tags.setVisibility(View.VISIBLE);
                // Only a strictly newer version replaces the grid and the cache. Example: with
                // version 3 cached, a reply of 3 keeps the cached buttons and a reply of 4
                // replaces and re-caches them.
                if(response.getVersion()>version){                    
                    grid_adapter.clear();
                    grid_adapter.addAll(toMenuButtons(response.getButton_list()));
                    grid_adapter.notifyDataSetChanged();
                    Cache cache = new Cache();
                    cache.setUpdate_time(0);
                    // The raw response string is stored, and initMenus parses it back into a
                    // FaxianBean on the next launch.
                    cache.setResult(string);
                    cache.setApidata(BUTTON_LIST);
                    CacheDBHelper.insertDB(cache);
                }
            }

            @Override
            public void onErrCode(String errorCode, String errorStr) {
            }
        });
    }
    /** The menu adapter holds the buttons in GetButtonsResponse's form; both carry the same JSON fields. */
    private static List<GetButtonsResponse.ButtonList> toMenuButtons(List<ButtonList> buttons) {
        return GsonTool.toList(GsonTool.toString(buttons), GetButtonsResponse.ButtonList.class);
    }
    private int version = 0;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_search:
                Analy.onEvent(context, "rungroup_search");
                GoTo.toGroupAllSearchActivity(context, "");
                break;
            case R.id.left_res:
                finish();
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include the ad and menu headers, so they are shifted to adapter indexes;
        // header taps and positions past the end are ignored. Example: with two headers, position
        // 2 maps to item 0.
        int pos = position - listview_group.getHeaderViewsCount();

        if (adapter_group.getCount() == 0 || pos < 0 || pos >= adapter_group.getCount()) {
            return;
        }
        GroupHallType type = adapter_group.getItem(pos);
        GroupUtils.judgeGroup(context, type.group);

    }
            
    public void getGroupHome() {
        // Resets paging, so a load-more after this reload starts again at page 1.
        page_recomend = 0;
        if(request==null){
            return;
        }
        Request.post(context, request, new ResCallBack<GroupHallResponse>() {
            @Override
            public void onFailure(int statusCode, String string, Throwable throwable) {
                closeProgressDialog();
                refresh_layout.setRefreshing(false);
                ToastUtil.showShortToast(context, string);
            }
            
            @Override
            public void onSuccess(GroupHallResponse response, String string) {
                closeProgressDialog();
                if(response==null){
                    return;
                }
                all_miles = response.getBaseinfo().getCreate_miles();
                refresh_layout.setRefreshing(false);
                setGroupHome(response);
                // Both lists are appended to the shared static group_all collection on every
                // successful reload.
                CommonSearchXListActivity2Group.group_all.addAll(response.getRecommendlist());
                CommonSearchXListActivity2Group.group_all.addAll(response.getMylist());
            }
            
            @Override
            public void onErrCode(String code, String errorStr) {
                closeProgressDialog();
                refresh_layout.setRefreshing(false);
                Codes.Show(context, code);
            }
        });
        
    }
    
    private void setGroupHome(GroupHallResponse response) {
        GroupAllResponse recommended = new GroupAllResponse();
        recommended.setList(response.getRecommendlist());
        adapter_group.setData(recommended, true);
        // Load-more is enabled only while base info's total count is larger than the number of
        // recommendations received. Example: 30 total with 10 received enables it; 10 with 10
        // disables it.
        if (response.getRecommendlist() != null && response.getBaseinfo().getAll_count() > response.getRecommendlist().size()) {
            refresh_layout.setLoadingEnable(true);
        } else {
            refresh_layout.setLoadingEnable(false);
        }
        if (response.getMylist() != null && response.getMylist().size() > 0) {
            for(Group group :response.getMylist()){
                // Stops at the first group the user leads; everything above has already run, so
                // returning only skips the rest of the loop.
                if(group.getIs_colonel()==1){
                    is_have_group = true;
                    return;
                }
            }
        }
    }
    
    private void getAllGroups(String search, int page) {
        GroupAllRequest request = new GroupAllRequest();
        request.setUser_id(xUserInfo.getUser_id());
        request.setUser_token(xUserInfo.getUser_token());
        request.setSearch_content(search);
        request.setPage(page);
        Request.post(context, request, new ResCallBack<GroupAllResponse>() {
            @Override
            public void onFailure(int statusCode, String string, Throwable throwable) {
                // The counter is rolled back only if no later page has been requested since, so
                // the next load-more retries this page.
                if (page == page_recomend) {
                    page_recomend--;
                }
                refresh_layout.setLoading(false);
            }            
            @Override
            public void onSuccess(GroupAllResponse response, String string) {
                refresh_layout.setLoading(false);
                // A missing or empty page means there is nothing more, so load-more is turned off.
                if(response==null||response.getList()==null||response.getList().size()==0){
                    refresh_layout.setLoadingEnable(false);
                }else{
                    CommonSearchXListActivity2Group.group_all.addAll(response.getList());
                    adapter_group.setData(response, false);
                    int perpage = response.getPerpage();
                    int count = response.getCount();
                    int page = response .getPage();
                    int list_count = response.getList().size();
                    // Paging ends when page times perpage plus this page's size equals the total.
                    // Example: page 2, perpage 10, 5 items and count 25 gives 25, so loading
                    // stops; with count 30 it stays on.
                    if((page*perpage+list_count) ==count ){                    
                        refresh_layout.setLoadingEnable(false);
                    }else{
                        refresh_layout.setLoadingEnable(true);
                    }
                }
            }
            
            @Override
            public void onErrCode(String code, String errorStr) {
                if (page == page_recomend) {
                    page_recomend--;
                }
                Codes.Show(context, code);
                refresh_layout.setLoading(false);
            }
        });        
    }
    
    @Override
    public void onDestroy() {
        // Matches the guarded registration in onCreate, so the destroyed activity no longer
        // receives events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
    public static final String SAVED_GROUP = "saved_group";
    /** 刷新跑团首页 */
    public void onEventMainThread(EventFreshGroup event) {
        getGroupHome();
    }
    
    public void onEventMainThread(EventFocus event){
        GoTo.toGroupAllSearchActivity(context, "");  
    }
    
    /**
     * Adds event.num to the member count of the first listed group with a matching id, then
     * redraws; if no group matches, nothing changes.
     */
    public void onEventMainThread(RefreshGroupMember event) {
        for (GroupHallType type : adapter_group.getItems()) {
            if (type.group != null) {
                if (type.group.getRun_group_id() == event.group_id) {
                    type.group.setEntry_num(type.group.getEntry_num()+event.num);
                    adapter_group.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
