/*
 * Abstract base for the rank-list fragments that builds a ranked list, pages through it and syncs
 * the phone's contacts for the friend view. onCreateView runs the subclass hook setRank before
 * initView, so any fields it sets are in place when the adapter is built. initView then wires the
 * views, installs the contacts handler and calls the bindListener, observerListener and getRankMe
 * hooks in that order. Contact sync runs syncInfo, then a background MyThread, then the handler on
 * the main looper, then requestData. Rank pages go through convertRankListData for a fresh list
 * and addRankListData for later pages.
 */
package com.milelio.shanpao.ui.runeveryday.fragment.rank;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.PermissionChecker;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.model.runeveryday.RedContactFriendModel;
import cn.zendarel.component.data.db.model.runeveryday.RedContactModel;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.hujiang.permissiondispatcher.NeedPermission;
import com.milelio.shanpao.R;
import com.milelio.shanpao.baseui.WeakHandler;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.db.business.DaoManager;
import com.milelio.shanpao.ui.runeveryday.RunEveryDayHomeActivity;
import com.milelio.shanpao.ui.runeveryday.adapter.RedRankListAdapter;
import com.milelio.shanpao.ui.runeveryday.bean.ComuRankBean;
import com.milelio.shanpao.ui.runeveryday.bean.ContactPeopleBean;
import com.milelio.shanpao.ui.runeveryday.bean.ContactRequestBean;
import com.milelio.shanpao.ui.runeveryday.bean.ContactResponseBean;
import com.milelio.shanpao.ui.runeveryday.bean.MemoryContactPeople;
import com.milelio.shanpao.ui.runeveryday.bean.RankMeBean;
import com.milelio.shanpao.ui.runeveryday.bean.RankResponseBean;
import com.milelio.shanpao.ui.runeveryday.bean.RankUserBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜列表基类
 */

public abstract class RankListFragment extends BaseFragment {

    protected View mContentView = null;
    protected RedRankListAdapter adapter;

    protected NetworkAnomalyLayout networkAnomalyLayout;
    protected XListView xListView;
    protected TextView tvNothing;
    /**
     * Page index of the current result; addRankListData only shows the empty placeholder when this
     * is 0.
     */
    protected int page;

    /**
     * Owns the paging state; its isShowOVer flag is true once the last page has arrived, which
     * stops auto load-more in onScroll.
     */
    protected XListViewUtils xListUtils = new XListViewUtils(0);

    /**排行榜类型-世界类型*/
    public static final int  Worldlist_CateId_Type = 4;
    /**排行榜类型-好友类型*/
    public static final int  Friendlist_CateId_Type = 3;
    /**
     * Category ids given to users on the month (5) and year (6) boards when rankType is 0.
     */
    public static final int Monthlist_CateId_Type = 5;
    public static final int Yearlist_CateId_Type = 6;

    /**
     * Static, so it is shared by every instance: the most recent initView wins, and MyThread posts
     * to whichever handler is current when its work ends.
     */
    private static WeakHandler mContactsHandler;
    private WeakHandler mOwnContactsHandler;
    protected RankMeBean rankMeBean;
    protected Integer fragmentType;
    /**
     * Next rank number to assign; convertRankListData resets it to 1, and each user row added
     * afterwards takes it and bumps it, so later pages continue the numbering.
     */
    protected int rankCount = 1;
    /**
     * 0 selects the world, month or year category ids; any other value selects the friend id and
     * enables the trailing type-10 row.
     */
    protected int rankType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.red_rank_list_layout, container, false);
        setRank();
        initView();
        return mContentView;
    }

    @Override
    protected void initView() {
        xListView = (XListView) mContentView.findViewById(R.id.xlist_rank_list);
        networkAnomalyLayout = (NetworkAnomalyLayout) mContentView.findViewById(R.id.nal_rank_list);
        tvNothing = (TextView) mContentView.findViewById(R.id.tv_nothing);
        rankMeBean = new RankMeBean();
        adapter = new RedRankListAdapter(fragmentType);
        adapter.init(context);

        // The handler runs on the main looper, so requestData and its UI calls happen on the UI
        // thread even though the message comes from MyThread.
        mOwnContactsHandler = new ContactsHandler(Looper.getMainLooper(),(RunEveryDayHomeActivity) context);
        mContactsHandler = mOwnContactsHandler;

        bindListener();
        observerListener();

        getRankMe();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void bindListener() {

        // The adapter reports its item count; at 0 the "nothing" text is shown.
        adapter.setOnDataRefreshCallBack(integer -> {
            if (integer == 0){
                tvNothing.setVisibility(View.VISIBLE);
            }else{
                tvNothing.setVisibility(View.GONE);
            }
        });
        xListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires whenever the last item is visible and more pages may exist. It puts the
                // footer into state 2 and triggers its click, the same path as a tap on the
                // footer.
                if ((firstVisibleItem + visibleItemCount == totalItemCount) && !xListUtils.isShowOVer) {   //to load more items
                    xListView.mFooterView.setState(2);
                    xListView.mFooterView.callOnClick();
                }
            }
        });
        networkAnomalyLayout.setOnClickRefreshListener(this::getRankMe);
        // Tapping refresh-contacts in the list starts the permission-gated contact sync.
        adapter.setOnRefreshContactsListener(() -> syncInfo());
    }

    @NeedPermission(
            needGotoSetting = true,
            permissions = {Manifest.permission.READ_CONTACTS},
            deniedMsgResId = 2131691982,
            deniedBtnResId = 2131691981
    )
    private void syncInfo() {
        // The dialog stays up until requestData closes it on every outcome: an empty list, a
        // failure, an error code or success.
        showProgressDialog(context, false);
        MyThread myThread = new MyThread((RunEveryDayHomeActivity) context);
        myThread.start();
    }

    /**
     * Static with a weak reference to the activity, so the thread keeps neither the fragment nor
     * the activity alive while contacts load.
     */
    static class MyThread extends Thread{
        private WeakReference<RunEveryDayHomeActivity> mThreadActivityRef;

        MyThread(RunEveryDayHomeActivity activity){
            mThreadActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            RunEveryDayHomeActivity activity = mThreadActivityRef.get();

            MemoryContactPeople.getInstance().initContactPeopleList(activity);
            // The static field is read only after loading ends, so the message reaches the handler
            // of the live instance. If onDestroy has cleared it, nothing is sent.
            WeakHandler handler = mContactsHandler;
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Ignores the message contents; any message triggers requestData on the enclosing fragment.
     */
    class ContactsHandler extends WeakHandler<RunEveryDayHomeActivity>{
        ContactsHandler(Looper looper, RunEveryDayHomeActivity activity) {
            super(looper, activity);
        }
        @Override
        protected void handleMessage(RunEveryDayHomeActivity contactsActivity, Message msg) {
            requestData();
        }
    }


    public void requestData(){
        List<ContactPeopleBean> list = MemoryContactPeople.getInstance().getRequestList();
        // No contacts to match means no request: the dialog is closed and nothing is stored or
        // refreshed.
        if(list.size() == 0){
            closeProgressDialog();
            return;
        }
        ContactRequestBean requestBean = new ContactRequestBean();
        requestBean.user_id = UserInfo.get().getUser_id();
        requestBean.list = list;
        Request.post(context, requestBean, new ResCallBack<ContactResponseBean>(){
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                closeProgressDialog();
            }

            @Override
            public void onSuccess(ContactResponseBean responseBean, String s) {
                closeProgressDialog();
                ToastUtils.show("匹配成功");
                // The rank is reloaded right away, before the contact tables are rewritten.
                getRankMe();
                if (responseBean != null) {
                    // Both stored contact sets are wiped first, so the tables reflect only this
                    // response. Matched contacts go in as type 11 and the rest as type 7.
                    DaoManager.getInstance().getRedContactDao().deleteFriendList();
                    DaoManager.getInstance().getRedContactDao().deleteNoFriendList();
                    List<ContactPeopleBean> beanList = new ArrayList();
                    for(int i = 0; i < responseBean.list.size(); i++){
                        ContactPeopleBean bean = responseBean.list.get(i);
                        bean.type = 11;
                        beanList.add(bean);
                        RedContactFriendModel model = new RedContactFriendModel();
                        model.type = 11;
                        model.contact_name = bean.contact_name;
                        model.contact_phone = bean.contact_phone;
                        DaoManager.getInstance().getRedContactDao().insertAsync(model);
                    }
                    List<ContactPeopleBean> list = new ArrayList();
                    for(int i = 0; i < responseBean.otherList.size(); i++){
                        ContactPeopleBean bean = responseBean.otherList.get(i);
                        bean.type = 7;
                        String firstletter = getContactFirstLetter(bean.contact_name);
                        // Contacts whose name gives no letter are grouped under "#". For example,
                        // an empty result from getContactFirstLetter yields "#", and "Z" yields
                        // "Z".
                        String sortkey = firstletter.isEmpty() ? "#" : String.valueOf(firstletter.charAt(0));
                        bean.sortkey = sortkey;
                        list.add(bean);
                        RedContactModel model = new RedContactModel();
                        model.type = 7;
                        model.contact_name = bean.contact_name;
                        model.contact_phone = bean.contact_phone;
                        model.sortkey = sortkey;
                        DaoManager.getInstance().getRedContactDao().insertAsync(model);
                    }
                }
            }
            @Override
            public void onErrCode(String s, String s1) {
                closeProgressDialog();
            }
        });
    }

    /**
     *  获取通讯录姓名的首字母
     */
    public String getContactFirstLetter(String contactUserName) {
        // Takes the first letter of the name's short pinyin, upper-cased, so a short pinyin of
        // "zs" gives "Z". Any exception, such as a null name or an empty pinyin making substring
        // throw, is swallowed and "" is returned.
        String firstLetter = "";
        try {
            firstLetter = PinyinHelper.getShortPinyin(contactUserName).substring(0, 1)
                    .toUpperCase();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return firstLetter;
    }

    protected void initXListView() {
        // Pull-to-refresh and load-more both go to the subclass's getRankList with the page number
        // tracked by xListUtils. Item clicks are forwarded to the adapter.
        xListUtils.initList(xListView, adapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                getRankList(page);
            }

            @Override
            public void onLoadMore(int page) {
                getRankList(page);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.onItemClick(parent,view,position,id);
            }
        }, true);
    }

    /**
     * 转换列表排行数据
     */
    protected void convertRankListData(RankResponseBean rankResponseBean) {
        // Restarts the list with three fixed rows: a header (type 1), the caller's own rank (type
        // 2, sharing the rankMeBean reference) and a title row (type 3). Ranked users are appended
        // after them.
        rankCount = 1;
        adapter.clear();
        ComuRankBean comuRankBean2_headerBean = new ComuRankBean(1);
        adapter.add(comuRankBean2_headerBean);

        ComuRankBean comuRankBean3_rankme = new ComuRankBean(2);
        comuRankBean3_rankme.rankMeBean = rankMeBean;
        adapter.add(comuRankBean3_rankme);

        ComuRankBean comuRankBean4_ranktitle = new ComuRankBean(3);
        adapter.add(comuRankBean4_ranktitle);

        addRankListData(rankResponseBean);
    }
    /**
     * 增加排行列表数据
     */
    protected void addRankListData(RankResponseBean rankResponseBean) {
        // On the friend board a previous page may have ended with the type-10 row. It is removed
        // so that row always stays last after new users are appended.
        if(rankType == 1){
            List<ComuRankBean> rankBeanList = adapter.getList();
            if(rankBeanList.get(rankBeanList.size()-1).type == 10){
                rankBeanList.remove(rankBeanList.get(rankBeanList.size()-1));

            }
        }
        // An empty first page shows a type-9 row, plus a type-10 row on the friend board, and
        // leaves the paging flags as they were.
        if ((rankResponseBean.list == null || rankResponseBean.list.size() == 0) && page == 0) {
            ComuRankBean comuRankBean2_headerBean = new ComuRankBean(9);
            adapter.add(comuRankBean2_headerBean);
            if(rankType == 1){
                ComuRankBean rankBean=new ComuRankBean(10);
                adapter.add(rankBean);
            }
        } else {
            if(rankResponseBean.list != null && rankResponseBean.list.size()>0){
                // Output order follows rank_users, not list. Each uid is matched to its user in
                // list, so a user missing from rank_users is never shown. For example, rank_users
                // [7, 3] with rankCount 1 gives user 7 rank 1 and user 3 rank 2.
                for (Long uid : rankResponseBean.rank_users){
                    for(RankUserBean userBean : rankResponseBean.list){
                        if (uid.longValue() == userBean.user_id){
                            // The day count and category depend on fragmentType: 0 uses maxDayNum,
                            // 1 uses month_continue and 2 uses year_continue. Any other value
                            // keeps maxDayNum and leaves cateId unchanged.
                            userBean.dayNum = userBean.maxDayNum;
                            switch (fragmentType){
                                case 0:
                                    userBean.dayNum = userBean.maxDayNum;
                                    if( rankType == 0){
                                        userBean.cateId = Worldlist_CateId_Type;
                                    }else{
                                        userBean.cateId = Friendlist_CateId_Type;
                                    }

                                    break;
                                case 1:
                                    userBean.dayNum = userBean.month_continue;
                                    if( rankType == 0){
                                        userBean.cateId = Monthlist_CateId_Type;
                                    }else{
                                        userBean.cateId = Friendlist_CateId_Type;
                                    }
                                    break;
                                case 2:
                                    userBean.dayNum = userBean.year_continue;
                                    if( rankType == 0){
                                        userBean.cateId = Yearlist_CateId_Type;
                                    }else{
                                        userBean.cateId = Friendlist_CateId_Type;
                                    }
                                    break;
                            }
                            userBean.rankNum = rankCount;
                            rankCount = rankCount+1;
                            ComuRankBean comuRankBean = new ComuRankBean(4);
                            comuRankBean.rankUserBean = userBean;
                            adapter.add(comuRankBean);
                            // Stops at the first match, so one rank_users entry adds at most one
                            // row.
                            break;
                        }
                    }
                }
            }
            // A full page means more may follow. With perpage 20, 20 results keep load-more on; 12
            // results (or a null list) mark the end and append the friend board's closing row.
            if (rankResponseBean.list != null && (rankResponseBean.list.size() >= rankResponseBean.perpage)&&rankResponseBean.list.size() != 0) {
                xListUtils.isShowOVer = false;
                xListView.setPullLoadEnable(true);
            } else {
                xListUtils.isShowOVer = true;
                xListView.setPullLoadEnable(false);
                if(rankType == 1){
                    ComuRankBean rankBean=new ComuRankBean(10);
                    adapter.add(rankBean);
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    public abstract void setRank();

    public abstract void getRankList(int page);

    protected abstract void getRankMe();

    @Override
    public void onStop() {
        // Drops queued messages so a contact sync that finished earlier does not run requestData
        // while the fragment is stopped.
        if (mContactsHandler != null) {
            mContactsHandler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Clears the shared handler only if it still belongs to this instance, so destroying an
        // older fragment does not cut off a newer one's sync.
        if (mContactsHandler == mOwnContactsHandler) {
            mContactsHandler = null;
        }
        super.onDestroy();
    }

    public abstract void observerListener();

    protected boolean selfPermissionGranted() {
        // Starts as true, so on releases below M (install-time permissions) and on
        // NameNotFoundException the result is true.
        boolean result = true;

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int targetSdkVersion = info.applicationInfo.targetSdkVersion;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // targetSdkVersion >= Android M, we can
                // use Context#checkSelfPermission
                if (targetSdkVersion >= Build.VERSION_CODES.M) {
                    result = context.checkSelfPermission(Manifest.permission.READ_CONTACTS)
                            == PackageManager.PERMISSION_GRANTED;
                } else { // targetSdkVersion < Android M, we have to use PermissionChecker
                    result = PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                            == PermissionChecker.PERMISSION_GRANTED;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Re-fetches only the caller's own rank through the subclass hook.
     */
    public void doRefresh() {
        getRankMe();
    }
}
