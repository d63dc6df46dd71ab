/*
 * Shows the notice list for one group, loaded page by page from the server, and tracks which
 * notices the user has read. Read notice ids are kept as strings in mPositionList, loaded from and
 * saved to SharedPreferences as a slash-joined string, and pushed to the adapter whenever they
 * change. The title's right action marks every loaded notice read, and opening a notice marks that
 * one, and both paths can post an EventBus event. onCreate runs through PermissionAspect, which
 * calls onCreate_aroundBody0 to read the extras, open preferences and build the views.
 */
package com.milelio.shanpao.ui.groups.group.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.refresh.RefreshLayout;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.group.setting.RunGroupNoticePostActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @功能: 通知公告列表
 */
public class GroupInformActivity extends SPBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
    /**
     * Static join point describing onCreate, set once in the static initializer and used by every
     * onCreate call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    private ListView list;
    private LinearLayout layout_join;
    private GroupNoticesAdapter adapter;
    private View view_join;
    private ImageView iv_nothing;
    private TextView tv_nothing;
    private RefreshLayout refreshLayout;
    private GroupNoticesResponse groupNoticesResponse;
    private LinearLayout  layout_nothing;

    /**
     * run_group_id, is_creator and run_group_name come from the launching intent, and they keep
     * their defaults (0 and null) when no extras are passed.
     */
    private int run_group_id;
    private int is_creator;
    private String run_group_name;
    /**
     * Page number of the last page that loaded successfully. Refresh resets it to 0, and load-more
     * requests the page after it.
     */
    private int pages;
    /**
     * Notices of the latest non-empty response. It stays null until one arrives, and while it is
     * null the all-read action does nothing.
     */
    private List<GroupNoticesResponse.ListBean> responseList;

    private SharedPreferences mSp;
    /**
     * Ids of notices treated as read, as strings. The click path and the all-read path skip ids
     * already present.
     */
    private List<String>mPositionList=new ArrayList<>();
    /**
     * Reusable buffers for building the slash-joined id strings in onPause and in the all-read
     * action, each cleared before use.
     */
    private StringBuffer sb=new StringBuffer();
    private StringBuffer sb1=new StringBuffer();

    static {
        // Runs before any instance exists, so ajc$tjp_0 is set by the time onCreate builds its
        // join point.
        ajc$preClinit();
    }

    // join point for onCreate, handed to PermissionAspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("GroupInformActivity.java", GroupInformActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.groups.group.home.GroupInformActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 102);
    }

    @Override
    protected TitleParams getTitleParams() {
        TitleParams params = new TitleParams(createDefaultLeftAction(), SportUtils.toString("通知公告"), new BaseTitle.BaseAction() {
            @Override
            public void doAction(View view) {
               // Nothing is marked read before the first non-empty page has loaded.
               if(responseList==null){
                   return;
               }

                // Joins the loaded notice ids as "id/" pairs, so for ids 12 and 34 this stores
                // "12/34/" under isClick.
                sb1.setLength(0);
                for (int i = 0; i < responseList.size(); i++) {
                   GroupNoticesResponse.ListBean listBean = responseList.get(i);
                   int notice_id = listBean.getNotice_id();
                    String s = String.valueOf(notice_id);
                    sb1.append(s+"/");
                }

                String s = sb1.toString();
                mSp.edit().putString("isClick",s).commit();

                String isClick = mSp.getString("isClick", "/");
                if(isClick!=null){
                    // split drops the trailing empty piece, so "12/34/" yields 12 and 34, and only
                    // ids not already in mPositionList are added.
                    String[] split = isClick.split("/");
                    for (String s1 : split){
                        if(!mPositionList.contains(s1)){
                            mPositionList.add(s1);
                        }
                    }
                    adapter.setNotice(mPositionList);
                    adapter.notifyDataSetChanged();
                }
                EventBus.getDefault().post(new GroupInformEvent());
            }

            @Override
            public View getView(Context context) {
                TextView tv_right = new TextView(GroupInformActivity.this);
                tv_right.setText(R.string.all_read);
                tv_right.setTextColor(getResources().getColor(R.color.skin_high_light));
                LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are in pixels, so the 50 pixel right gap changes in apparent size with
                // screen density.
                LayoutParams.setMargins(0, 0, 50, 0);
                tv_right.setLayoutParams(LayoutParams);
                return tv_right;
            }
        });
        return params;
    }

    static final void onCreate_aroundBody0(GroupInformActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // Goes through super$onCreate because this static method cannot call super directly.
        activity.super$onCreate(savedInstanceState);
        // Extras are read before initView because it uses is_creator for the layout_join
        // visibility and run_group_id for the first request.
        if(activity.getIntent().getExtras()!=null){
            activity.run_group_id = activity.getIntent().getExtras().getInt("run_group_id");
            activity.is_creator = activity.getIntent().getExtras().getInt("is_creator");
            activity.run_group_name = activity.getIntent().getExtras().getString("run_group_name");
        }
        activity.setContentView(R.layout.activity_group_inform);

        // Preferences are opened before initView, because its initData call reads saved ids from
        // mSp.
        activity.mSp = activity.getSharedPreferences("noticeId", Context.MODE_PRIVATE);

        activity.initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // the real body runs in onCreate_aroundBody0 through PermissionAspect
        try {
            // The join point records this activity and the Bundle, and the closure carries them
            // into onCreate_aroundBody0.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new GroupInformActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the advice threw, checked or not, without wrapping it.
            throw rethrow$(throwable);
        }
    }

    protected void initView() {
        list = (ListView) findViewById(R.id.list);
        layout_join = (LinearLayout) findViewById(R.id.layout_join);
        iv_nothing = (ImageView) findViewById(R.id.iv_nothing);
        view_join = findViewById(R.id.view_join);
        tv_nothing = (TextView) findViewById(R.id.tv_nothing);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        layout_nothing = (LinearLayout) findViewById(R.id.layout_nothing);
        setGroupNotices(0);
        adapter = new GroupNoticesAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        // initData hands the read list to the adapter, so it runs after the adapter is created.
        initData();
        // layout_join leads to the notice post screen through onClick, so it is shown only when
        // is_creator is 1. Otherwise view_join is hidden along with it.
        if (is_creator == 1) {
            layout_join.setVisibility(View.VISIBLE);
        } else {
            layout_join.setVisibility(View.GONE);
            view_join.setVisibility(View.GONE);
        }
        layout_join.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts again from page 0.
                pages = 0;
                setGroupNotices(0);
            }
        });
        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more asks for the next page; pages moves on only when that page arrives.
                setGroupNotices(pages + 1);
            }
        });
    }

    /**
     * Posts a page request with the current user's id and token. Every callback stops the refresh
     * spinner, and only a successful reply changes pages, the list or the empty state.
     */
    private void setGroupNotices(int page) {
        final GroupNoticesRequest req = new GroupNoticesRequest();
        UserInfo info = UserInfo.get();
        req.user_id = info.getUser_id();
        req.user_token = info.getUser_token();
        req.run_group_id = run_group_id;
        req.page = page;
        Request.post(this, req, new ResCallBack<GroupNoticesResponse>(){

            @Override
            public void onFailure(int statusCode, String responseString, Throwable error) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(GroupNoticesResponse res, String responseString) {
                refreshLayout.setRefreshing(false);
                pages = page;
                // An empty page shows the empty-state message and leaves the previous list and
                // load-more setting as they were.
                if (res.getList().size() == 0) {
                    layout_nothing.setVisibility(View.VISIBLE);
                    tv_nothing.setText("还没有公告");
                    iv_nothing.setImageResource(R.drawable.res_nothing_default);
                } else {
                    layout_nothing.setVisibility(View.GONE);
                    int perpage = res.getPerpage();
                    int count = res.getCount();
                    int getPage = res.getPage();
                    int itemCount = res.getList().size();
                    // Load-more is turned off once the items received cover the total count,
                    // counting pages from zero. Example: page 2 with 10 per page and 5 items gives
                    // 2*10+5 = 25, which matches a count of 25.
                    if((getPage*perpage+itemCount)==count){
                        refreshLayout.setLoadingEnable(false);
                    }else {
                        refreshLayout.setLoadingEnable(true);
                    }
                    groupNoticesResponse = res;
                    adapter.setData(res);
                    responseList = res.getList();

                }

            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    protected void initData(){
        // Reads the ids saved by onPause. With the default "/", split returns no pieces, so
        // nothing is added.
        String isClick = mSp.getString("noticeId", "/");
        if(isClick!=null){
            String[] split = isClick.split("/");
            for (String s : split){
                mPositionList.add(s);
            }
            adapter.setNotice(mPositionList);
            adapter.notifyDataSetChanged();
        }
    }

    protected void bindListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the read list again on return to this screen so a notice opened from here shows as
        // read.
        adapter.setNotice(mPositionList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.layout_join) {
            // Logs an analytics event, then opens the post screen with this group's id and name.
            Analy.onEvent("rungroup_annoucement_edit");
            Intent intent = new Intent(this, RunGroupNoticePostActivity.class);
            intent.putExtra("run_group_id", run_group_id);
            intent.putExtra("run_group_name", run_group_name);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks on an empty list, or at a position outside the adapter's range, are ignored.
        if(parent.getAdapter().getCount()==0){
            return;
        }
        if (position < 0 || position >= parent.getAdapter().getCount()) {
            return;
        }

        GroupNoticesResponse.ListBean notice = (GroupNoticesResponse.ListBean) adapter.getItem(position);
        String noticeid = String.valueOf(notice.getNotice_id());
        if(!mPositionList.contains(noticeid)){
            mPositionList.add(notice.getNotice_id()+"");
        }

        int size = mPositionList.size();
        int loadedCount = groupNoticesResponse.getList().size();
        // Posts GroupInformEvents once the read list holds more entries than there are loaded
        // notices. Example: with 5 loaded, this fires from 6 entries on.
        if((size-1)>=loadedCount){
            EventBus.getDefault().post(new GroupInformEvents());
        }
        adapter.notifyDataSetChanged();
        // Opens the detail screen with the notice's id and the notice itself.
        GoTo.toGroupNoticeDetailActivity(this, notice.getNotice_id(),notice);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Saves the read list as "id/" pairs under noticeId, the key initData reads on the next
        // creation. Example: 12 and 34 become "12/34/".
        sb.setLength(0);
        for (String s: mPositionList){
            sb.append(s+"/");
        }
        String s = sb.toString();
        mSp.edit().putString("noticeId",s).commit();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
