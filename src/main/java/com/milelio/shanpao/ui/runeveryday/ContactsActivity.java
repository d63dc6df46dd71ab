/*
 * Screen that lists contacts in two groups: friends first, then other contacts with a side letter
 * index that scrolls the list. onCreate first loads the stored groups from the DAO into the
 * adapter. Tapping sync goes through syncInfo, which shows a dialog and starts MyThread to read
 * device contacts into MemoryContactPeople. MyThread then messages the static handler, which runs
 * requestData on the UI thread. requestData posts the contacts to the server; on success it
 * replaces both the adapter contents and the stored rows. Both onCreate and syncInfo reach their
 * real bodies only through PermissionAspect advice and the closure classes.
 */
package com.milelio.shanpao.ui.runeveryday;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.model.runeveryday.RedContactFriendModel;
import cn.zendarel.component.data.db.model.runeveryday.RedContactModel;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.hujiang.permissiondispatcher.NeedPermission;
import com.milelio.shanpao.R;
import com.milelio.shanpao.baseui.WeakHandler;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.db.business.DaoManager;
import com.milelio.shanpao.ui.runeveryday.adapter.ContactsListAdapter;
import com.milelio.shanpao.ui.runeveryday.bean.ContactPeopleBean;
import com.milelio.shanpao.ui.runeveryday.bean.ContactRequestBean;
import com.milelio.shanpao.ui.runeveryday.bean.ContactResponseBean;
import com.milelio.shanpao.ui.runeveryday.bean.MemoryContactPeople;
import com.milelio.shanpao.ui.runeveryday.contact.ContactLetterListView;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ContactsActivity extends SPBaseActivity {

    /**
     * Caches the NeedPermission annotation of syncInfo after the first reflective lookup, so later
     * syncs skip reflection.
     */
    private static Annotation ajc$anno$0;
    /**
     * Static join point parts built once in ajc$preClinit and passed to Factory.makeJP on every
     * onCreate and syncInfo call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    private Context mContext;

    private XListView xListView;
    private ContactLetterListView letterListView;
    private ContactsListAdapter adapter;
    private TextView tvSync, tvNothing;
    /**
     * Static so that MyThread, a static class, can post to it; each initView replaces it with a
     * handler for the newest activity.
     */
    private static WeakHandler  mContactsHandler;
    private  MyThread myThread;

    static {
        ajc$preClinit();
    }

    // 权限切面的连接点信息
    private static void ajc$preClinit() {
        Factory factory = new Factory("ContactsActivity.java", ContactsActivity.class);
        // The first signature argument holds java.lang.reflect.Modifier flags: 4 is protected for
        // onCreate, and 2 is private for syncInfo.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.runeveryday.ContactsActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 56);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "syncInfo", "com.milelio.shanpao.ui.runeveryday.ContactsActivity", "", "", "",
                        "void"), 146);
    }

    /**
     * The real onCreate body. Being static, it reaches the superclass through super$onCreate.
     * setContentView must come before initView, which finds views. initView must run before
     * bindListener, which uses the adapter and letter bar that initView creates.
     */
    static final void onCreate_aroundBody0(ContactsActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        ajc$this.super$onCreate(savedInstanceState);
        ajc$this.setContentView(R.layout.activity_contacts);
        ajc$this.mContext = ajc$this;
        ajc$this.initView();
        ajc$this.bindListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new ContactsActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throws checked throwables from the advice unchanged, without declaring them.
            throw rethrow$(throwable);
        }
    }

    private void initView() {
        // Created on the main looper, so handleMessage, and through it requestData, runs on the UI
        // thread.
        mContactsHandler = new ContactsHandler(getMainLooper(), this) ;
        tvSync = (TextView) findViewById(R.id.tv_sync);
        tvNothing = (TextView) findViewById(R.id.tv_nothing);
        xListView = (XListView) findViewById(R.id.xlist_rank_list);
        // Pull-to-refresh and load-more are off, and the list is filled only from the DAO or by a
        // sync.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        xListView.stopLoadMore();
        xListView.stopRefresh();
        adapter = new ContactsListAdapter(mContext);
        adapter.init(mContext);
        xListView.setAdapter(adapter);
        letterListView = (ContactLetterListView)findViewById(R.id.lv_letter);
        getData();
    }

    /**
     * 获取红包好友，红包小伙伴以及其他的联系人的数据
     */
    private void getData( ) {
        List<ContactPeopleBean> redFriendBeans =  DaoManager.getInstance().getRedContactDao().getFriendList() ;
        adapter.addAll(redFriendBeans);
        //记录好友数量，其后的条目使用字母索引列
        adapter.setIndexContact(redFriendBeans.size());
        List<ContactPeopleBean> redFriendBuddyBeans = DaoManager.getInstance().getRedContactDao().getNoFriendList() ;
        adapter.addAll(redFriendBuddyBeans);
        adapter.notifyDataSetChanged();

        if (adapter.getList().size() == 0) {
            tvNothing.setVisibility(View.VISIBLE);
        } else {
            tvNothing.setVisibility(View.GONE);
        }
    }

    private void bindListener() {
        adapter.setOnDataRefreshCallBack(new ContactsListAdapter.OnDataRefreshCallBack() {
            @Override
            public void onDataRefresh(int size) {
                if(size == 0){
                    tvNothing.setVisibility(View.VISIBLE);
                }else{
                    tvNothing.setVisibility(View.GONE);
                }
            }
        });

        letterListView.setOnTouchingLetterChangedListener(new ContactLetterListView.OnTouchingLetterChangedListener() {

            @Override
            public boolean onTouchingLetterChanged(String s) {
                // -1 means no row has that letter; returning false leaves the list where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position == -1) {
                    return false;
                }
                // The +2 offset converts an adapter position to a list position, the inverse of
                // the -2 used in onScroll.
                xListView.setSelection(position + 2);
                return true;
            }
        });

        xListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            	// The letter bar shows only once the top row is past the friend rows. With
            	// indexContact 3, it appears from firstVisibleItem 5, and the highlighted section
            	// is that of adapter position 3.
            	if(firstVisibleItem > adapter.getIndexContact() + 1){
                    letterListView.setVisibility(View.VISIBLE);
                    int section = adapter.getSectionForPosition(firstVisibleItem - 2);
                    letterListView.updateLetterIndexView(section);
                }else{
                    letterListView.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The click goes through syncInfo, not syncInfo_aroundBody2, so the permission advice
        // always sees it.
        tvSync.setOnClickListener(v -> syncInfo());
    }

    /**
     * 同步联系人
     */
    @NeedPermission(permissions = {Manifest.permission.READ_CONTACTS},
            needGotoSetting = true,
            deniedMsgResId = 2131691982,
            deniedBtnResId = 2131691981)
    private void syncInfo() {
        try {
            // The aspect receives the closure and the NeedPermission annotation. The sync body
            // runs only if the advice proceeds.
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, point};
            ProceedingJoinPoint proceedingPoint = new ContactsActivity$AjcClosure3(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                // getDeclaredMethod is needed because syncInfo is private; getMethod would not
                // find it.
                annotation = ContactsActivity.class.getDeclaredMethod("syncInfo").getAnnotation(NeedPermission.class);
                ajc$anno$0 = annotation;
            }
            aspect.adviceOnNeedPermissionMethod(proceedingPoint, (NeedPermission) annotation);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * The real sync body. The dialog opens before the thread starts and is closed by requestData
     * on each of its paths: empty list, failure, error code or success.
     */
    static final void syncInfo_aroundBody2(ContactsActivity ajc$this, JoinPoint point) {
        ajc$this.showPendingDialog();
        ajc$this.myThread =  new MyThread(ajc$this);
        ajc$this.myThread.start();
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.contacts_invitation));
    }

    public void requestData() {
        List<ContactPeopleBean> list = MemoryContactPeople.getInstance().getRequestList();
        int size = list.size() ;
        // With no contacts to send, no request is posted; the dialog is only closed.
        if (size == 0) {
            dismissPendingDialog();
            return;
        }
        ContactRequestBean request = new ContactRequestBean();
        request.user_id = UserInfo.get().getUser_id();
        request.list = list;
        Request.post(mContext, request, new ResCallBack<ContactResponseBean>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                dismissPendingDialog();
            }

            @Override
            public void onSuccess(ContactResponseBean data, String responseString) {

				// With null data, the lists are left as they were, but the toast still shows and
				// the dialog closes.
				if (data != null) {
					// The adapter and both stored tables are cleared before refilling, so the
					// response replaces earlier results instead of adding to them.
					adapter.clear();
					DaoManager.getInstance().getRedContactDao().deleteFriendList();
					DaoManager.getInstance().getRedContactDao().deleteNoFriendList();

					List<ContactPeopleBean> redFriendBeans = new ArrayList<ContactPeopleBean>();
					for (int i = 0; i < data.list.size(); i++) {
						ContactPeopleBean friend = data.list.get(i);
						// Friends are tagged type 11, both in the adapter bean and in the stored
						// RedContactFriendModel row.
						friend.type = 11;
						redFriendBeans.add(friend);

						RedContactFriendModel redFriend = new RedContactFriendModel();
						redFriend.type = 11;
						redFriend.contact_name = friend.contact_name;
						redFriend.contact_phone = friend.contact_phone;
						// Each row is inserted asynchronously, so the database may lag the adapter
						// briefly.
						DaoManager.getInstance().getRedContactDao().insertAsync(redFriend);
					}
					adapter.addAll(redFriendBeans);
					// Resets the friend count, so letter indexing starts after the newly returned
					// friends.
					adapter.setIndexContact(redFriendBeans.size()); // 记录好友数量，其后的条目使用字母索引列

					List<ContactPeopleBean> redFriendBuddyBeans = new ArrayList<ContactPeopleBean>();
					for (int i = 0; i < data.otherList.size(); i++) {
						ContactPeopleBean friend = data.otherList.get(i);
						// Other contacts are tagged type 7, and each gets a sort key for the
						// letter index.
						friend.type = 7;
						String firstLetter = getContactFirstLetter(friend.contact_name);
						// The sort key is the first pinyin initial. For example, initials "zs"
						// give "Z", and a name that yields no letter falls back to "#".
						friend.sortkey = firstLetter.isEmpty() ? "#" : String.valueOf(firstLetter.charAt(0));
						redFriendBuddyBeans.add(friend);

						RedContactModel redContacts = new RedContactModel();
						redContacts.type = 7;
						redContacts.contact_name = friend.contact_name;
						redContacts.contact_phone = friend.contact_phone;
						redContacts.sortkey = friend.sortkey;
						DaoManager.getInstance().getRedContactDao().insertAsync(redContacts);
					}
					adapter.addAll(redFriendBuddyBeans);
					// Notified once, after both groups are in the adapter.
					adapter.notifyDataSetChanged();
				}
				ToastUtils.show("匹配成功");				
				dismissPendingDialog();
            }

            @Override
            public void onErrCode(String errMsg, String responseString) {
                dismissPendingDialog();
            }
        });
    }

    /**
     * Holds the activity weakly, so a long contact read does not keep a finished activity alive.
     * After loading contacts, it sends message 0 to the static handler.
     */
    static class MyThread extends Thread {
        private WeakReference<ContactsActivity> mThreadActivityRef ;

        MyThread(ContactsActivity activity){
            mThreadActivityRef = new WeakReference<>(activity);
        }
        @Override
        public void run() {
            ContactsActivity activity =  mThreadActivityRef.get() ;
            MemoryContactPeople.getInstance().initContactPeopleList(activity);
            // handleMessage does not inspect what, so any message starts requestData.
            mContactsHandler.sendEmptyMessage(0);
        }
    }

    static class ContactsHandler extends WeakHandler<ContactsActivity>{

        ContactsHandler(Looper mainLooper, ContactsActivity activity) {
            super(mainLooper, activity);
        }


        @Override
        protected void handleMessage(ContactsActivity contactsActivity, Message msg) {
            // Runs requestData for the activity the WeakHandler passes in.
            SPExecutor.get().runOnUiThread(contactsActivity::requestData);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mContactsHandler != null) {
            // Drops messages queued so far. A message MyThread sends after this point is still
            // delivered.
            mContactsHandler.removeCallbacksAndMessages(null);
        }

    }


    /**
     * Returns the uppercased first character of the name's short pinyin. An empty pinyin makes
     * substring throw, which is caught, so the result is "".
     */
    public String getContactFirstLetter(String contactName) {
        String firstLetter = "";
        try {
            String pinyin = PinyinHelper.getShortPinyin(contactName);
            firstLetter = pinyin.substring(0, 1).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firstLetter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the context reference held after destroy.
        mContext = null;
    }

    // 以非受检方式重新抛出切面中的异常
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The generic T lets a checked throwable escape without a throws clause, and the return
        // type lets callers write throw rethrow$(...).
        throw (T) thrown;
    }

    /**
     * Bridge that lets the static onCreate body call the superclass onCreate.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
