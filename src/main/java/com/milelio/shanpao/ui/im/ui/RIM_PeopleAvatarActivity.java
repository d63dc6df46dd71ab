/*
 * Shows the members of a group or discussion chat in a pull-to-refresh list, fetched from the
 * server 20 at a time, and opens a member's profile on tap. When started with creator rights for a
 * GROUP of type 1, a long press on a non-admin member opens a dialog to ban, lift a ban or remove
 * them, and removal needs a second confirmation dialog. The shared fields action and page tell the
 * response handler whether to replace or append the rows, and page is rolled back when a load-more
 * fails. EventBus events keep the rows in sync: a BanEvent updates one member's ban state and a
 * String user id removes one member. Pressing search in the name box hands the keyword to
 * SearchMemberActivity.
 */
package com.milelio.shanpao.ui.im.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.bean.BanTalkBean;
import com.milelio.shanpao.model.bean.GroupMember;
import com.milelio.shanpao.model.bean.IMGroupRequest;
import com.milelio.shanpao.model.response.GroupChatResponseBean;
import com.milelio.shanpao.ui.im.IMBaseActivity;
import com.milelio.shanpao.ui.im.bean.BanEvent;
import com.milelio.shanpao.ui.im.bean.DelMemberRequest;
import com.milelio.shanpao.ui.person.contact.adapter.GroupMemberAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RIM_PeopleAvatarActivity extends IMBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, XListView.IXListViewListener {

    /**
     * Marker values stored in action, so the shared response handler knows whether the request in
     * flight is a refresh or a load-more.
     */
    private final int refresh = 1000;
    private final int loadmore = 1001;

    private String targetId = null;
    private String conversationType = null;
    private XListView listView = null;
    private List<GroupMember> list = null;
    private GroupMemberAdapter adapter = null;
    /**
     * Zero-based page index sent to the server: reset to 0 by onRefresh, raised by onLoadMore, and
     * lowered again when a load-more fails.
     */
    private int page = 0;
    private int action = refresh;

    /**
     * Built once, on the first long press, by createBanDialog; ban and del are views inside it
     * whose clicks go to onClick.
     */
    private Dialog ban_del_dialog = null;
    private TextView ban = null;
    private TextView del = null;
    private Dialog sureDialog = null;

    /**
     * Filled from intent extras and left at 0 when an extra is missing. isCreator 1 enables member
     * management, and g_type 1 makes setData flag the member whose id equals colonel_id as admin.
     */
    private int isCreator, g_type, colonel_id;

    /**
     * Member chosen by the last long press; the ban, lift-ban and delete actions and their dialogs
     * all act on it. Loop variables of the same name in setData and the event handlers hide this
     * field.
     */
    private GroupMember groupMember = null;

    private EditText member_name = null;

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(
                createDefaultLeftAction(),
                SportUtils.toString(R.string.group_chat_member));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rim_people_avatar);
        // Registration must happen before any event arrives; the check keeps the activity from
        // being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run first, because initData sets the adapter on listView.
        initView();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("targetId")) {
                targetId = intent.getStringExtra("targetId");
            }

            if (intent.hasExtra("conversationType")) {
                conversationType = intent.getStringExtra("conversationType");
            }

            if (intent.hasExtra("isCreator")) {
                isCreator = intent.getIntExtra("isCreator", 0);
            }

            if (intent.hasExtra("G_type")) {
                g_type = intent.getIntExtra("G_type", -1);
            }
            if (intent.hasExtra("colonel_id")) {
                colonel_id = intent.getIntExtra("colonel_id", -1);
            }
        }
        // The adapter is given this same list, so each later change to list is followed by
        // notifyDataSetChanged.
        list = new ArrayList<GroupMember>();
        adapter = new GroupMemberAdapter(context, list);
        listView.setAdapter(adapter);
        if (isCreator == 1) {// 是群创建者，可以删除和禁言群成员
            // Only GROUP conversations of type 1 get the long-press menu; a discussion or any
            // other type never does, even for the creator.
            if ("GROUP".equals(conversationType) && g_type == 1) {
                listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        // Saved in the field, because onClick and the dialogs act on this member
                        // later.
                        groupMember = (GroupMember) parent.getAdapter().getItem(position);
                        // Admins (is_admin 1, set in setData for colonel_id) cannot be managed;
                        // returning true consumes the press, so the menu stays closed.
                        if (groupMember != null && groupMember.is_admin == 1) {
                            return true;
                        }
                        if (groupMember != null) {
                            // The dialog is reused, but the ban label is set again on each press
                            // because it depends on this member.
                            if (ban_del_dialog == null) {
                                ban_del_dialog = createBanDialog();
                            }
                            // is_ban 1 means banned, so the option is to lift it; 2 means not
                            // banned, so the option is to gag. Any other value keeps the previous
                            // label.
                            if (groupMember.is_ban == 1) {
                                ban.setText(R.string.lift_gag);
                            } else if (groupMember.is_ban == 2) {
                                ban.setText(R.string.gag);
                            }
                            ban_del_dialog.show();
                        }
                        return true;
                    }
                });
            }


        }
        // First load: action starts as refresh and page as 0.
        getGroupChatInfo();

    }

    protected void initView() {
        member_name = (EditText) findViewById(R.id.member_name);

        member_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                // Only the search key starts a search; returning false leaves the default editor
                // handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(member_name.getWindowToken(), 0);

                    // Passes the chat ids, creator flag and keyword; g_type and colonel_id are not
                    // passed on.
                    Intent intent = new Intent(context, SearchMemberActivity.class);
                    intent.putExtra("targetId", targetId);
                    intent.putExtra("conversationType", conversationType);
                    intent.putExtra("isCreator", isCreator);
                    intent.putExtra("key_word", member_name.getText().toString());
                    startActivity(intent);
                    // The box is cleared 300 ms later, after the search screen has been started.
                    member_name.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            member_name.setText("");
                        }
                    }, 300);
                }
                return false;
            }
        });
        listView = (XListView) findViewById(R.id.group_chat_list);
        // Both gestures start enabled; setData turns load-more off once no further page exists.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
    }

    protected void bindListener() {

    }

    private Dialog createBanDialog() {

        // Sets the field as well as returning it; both option views route their clicks to this
        // activity's onClick.
        ban_del_dialog = DialogUtils.getCenterCancelDialog(context, R.layout.layout_del_ban);

        ban = (TextView) ban_del_dialog.findViewById(R.id.gag);
        ban.setOnClickListener(this);
        del = (TextView) ban_del_dialog.findViewById(R.id.del_memeber);
        del.setOnClickListener(this);
        return ban_del_dialog;
    }

    private Dialog createSureDialog() {
        sureDialog = DialogUtils.getCenterDialog(context, R.layout.layout_del);
        sureDialog.findViewById(R.id.del_member_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sureDialog.dismiss();

            }
        });

        // Confirming removes the member held in groupMember, then closes the dialog.
        sureDialog.findViewById(R.id.del_member_sure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                delMember();
                sureDialog.dismiss();
            }
        });
        return sureDialog;
    }

    private void getGroupChatInfo() {
        // Without both ids no request is sent and only a toast is shown, so the list stays empty.
        if (targetId == null || conversationType == null) {
            ToastUtils.showShortToast(context,
                    R.string.sp_im_group_chat_incomplete_user_info);
            return;
        }

        IMGroupRequest request = new IMGroupRequest();
        request.setAPIName("IMGroup", "getGroupMemberList");
        request.group_id = targetId;
        // GROUP maps to im_type 1 and DISCUSSION to 2; any other type leaves im_type at the
        // request's default.
        if ("GROUP".equals(conversationType)) {
            request.im_type = 1;
        } else if ("DISCUSSION".equals(conversationType)) {
            request.im_type = 2;
        }
        request.page = page;
        // Page size 20; setData treats a reply with fewer rows than this as the last page.
        request.perpage = 20;
        showPendingDialog(true);
        request.post(new ResCallBack() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Undoes the page++ from onLoadMore, so the next load-more asks for the same page;
                // a refresh stays at page 0.
                if (action == loadmore && page > 0) {
                    page--;
                }
                listView.stopLoadMore();
                listView.stopRefresh();
                dismissPendingDialog();

                ToastUtils.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(Object object, String responseString) {
                listView.stopLoadMore();
                listView.stopRefresh();
                dismissPendingDialog();
                // Progress indicators are stopped before parsing, so they end even when the reply
                // cannot be parsed.
                setData(responseString);
            }

            @Override
            public void onErrCode(String errCode, String errorMsg) {
                if (action == loadmore && page > 0) {
                    page--;
                }
                listView.stopLoadMore();
                listView.stopRefresh();
                dismissPendingDialog();
                Codes.Show(context, errCode);
            }
        });
    }

    private void delMember() {
        // groupMember is set only by the long press, so removal needs a member to have been picked
        // first.
        if (targetId == null || conversationType == null || groupMember == null) {
            ToastUtils.showShortToast(context,
                    R.string.sp_im_group_chat_incomplete_user_info);
            return;
        }


        List<Integer> listInt = new ArrayList<Integer>();
        listInt.add(groupMember.member_user_id);

        String group_id = null;
        // The server group id is the third part of targetId split on underscores, e.g. "a_b_c"
        // gives "c"; any other part count leaves run_group_id null.
        String[] group = targetId.split("_");
        if (group.length == 3) {
            group_id = group[2];
        }
        DelMemberRequest delMemberRequest = new DelMemberRequest();
        UserInfo userInfo = UserInfo.get();
        // The request carries the current user's id and token.
        delMemberRequest.userId = userInfo.getUser_id();
        delMemberRequest.userToken = userInfo.getUser_token();
        delMemberRequest.run_group_id = group_id;
        delMemberRequest.member_ids = listInt;
        showPendingDialog(true);
        Request.post(context, delMemberRequest, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                dismissPendingDialog();
                ToastUtils.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(Object object, String responseString) {

                dismissPendingDialog();
                // The member is dropped locally first; the id is then posted as a String, which
                // reaches onEventMainThread(String) here and any other subscribers.
                list.remove(groupMember);
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(String.valueOf(groupMember.member_user_id));


            }

            @Override
            public void onErrCode(String errCode, String errorMsg) {
                dismissPendingDialog();
                Codes.Show(context, errCode);
            }
        });

    }

    private void setData(String response) {
        // If parsing yields null, nothing changes.
        GroupChatResponseBean bean = GsonUtils.toObject(response, GroupChatResponseBean.class);
        if (bean != null) {
            List<GroupMember> tempList = bean.list;
            // For type 1 every member is set to is_admin 2, then the one whose id equals
            // colonel_id is set to 1; the long-press check relies on this.
            if (g_type == 1 && tempList != null) {
                for (GroupMember groupMember : tempList) {
                    groupMember.is_admin = 2;
                    if (groupMember.member_user_id == colonel_id) {
                        groupMember.is_admin = 1;
                    }
                }
            }
            if (tempList != null && tempList.size() > 0) {
                // A page shorter than 20 rows is the last one, so load-more is turned off.
                if (tempList.size() < 20) {
                    listView.setPullLoadEnable(false);
                }
                // A refresh replaces all rows, while a load-more appends to them.
                if (action == refresh) {
                    list.clear();
                    list.addAll(tempList);
                    adapter.notifyDataSetChanged();

                } else if (action == loadmore) {
                    list.addAll(tempList);
                    adapter.notifyDataSetChanged();
                }
                // Load-more also stops once the loaded rows match the server total, e.g. 40 rows
                // after two full pages when count is 40.
                if (list.size() == bean.count) {
                    listView.setPullLoadEnable(false);
                }
            } else {
                // An empty page turns load-more off and leaves the current rows as they are, even
                // on a refresh.
                listView.setPullLoadEnable(false);
            }

        }

    }

    /**
     * 解除禁言
     */
    private void recoverGag() {
        if (targetId == null) {
            ToastUtils.showShortToast(context,
                    R.string.sp_im_group_chat_incomplete_user_info);
            return;
        }

        // type 1 is the value sent here to lift a ban; talk_id is the whole targetId, not split.
        BanTalkBean banTalkBean = new BanTalkBean();
        banTalkBean.talk_id = targetId;
        banTalkBean.type = 1;
        List<Integer> listId = new ArrayList<Integer>();
        listId.add(groupMember.member_user_id);
        banTalkBean.block_user_ids = listId;
        showPendingDialog(true);
        banTalkBean.post(new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                dismissPendingDialog();
                ToastUtils.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(Object object, String responseString) {
                dismissPendingDialog();
                ToastUtils.showCenterToast(context, R.string.sp_im_lift_ban);
                // Posting a BanEvent with is_ban 2 makes onEventMainThread(BanEvent) mark the
                // member as not banned, so the next long press offers gag.
                if (groupMember != null) {
                    BanEvent event = new BanEvent();
                    event.is_ban = 2;
                    event.ban_user_id = groupMember.member_user_id;
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onErrCode(String errCode, String errorMsg) {
                dismissPendingDialog();
                Codes.Show(context, errCode);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more is enabled again because setData may have turned it off on the last page.
        action = refresh;
        page = 0;
        listView.setPullLoadEnable(true);
        getGroupChatInfo();

    }

    @Override
    public void onLoadMore() {
        action = loadmore;
        // page is raised before the request, and the failure callbacks lower it again.
        page++;
        listView.setPullLoadEnable(true);
        getGroupChatInfo();
    }

    /**
     * Gives the first member whose id matches the event its new ban state, then redraws the list.
     */
    public void onEventMainThread(BanEvent event) {
        if (list != null && list.size() > 0) {
            for (GroupMember groupMember : list) {
                if (groupMember.member_user_id == event.ban_user_id) {
                    groupMember.is_ban = event.is_ban;
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Any String posted on the bus lands here and must be a decimal user id, since
     * Integer.parseInt throws NumberFormatException otherwise.
     */
    public void onEventMainThread(String ban_user_id) {
        if (list != null && list.size() > 0) {
            for (GroupMember groupMember : list) {
                if (groupMember.member_user_id == Integer.parseInt(ban_user_id)) {
                    // The loop breaks right after the removal; going on iterating the modified
                    // ArrayList would throw ConcurrentModificationException.
                    list.remove(groupMember);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupMember bean = (GroupMember) parent.getAdapter().getItem(position);
        if (bean != null) {
            // Opens the tapped member's profile by user id.
            GoTo.toOtherPeopleCenter(context, bean.member_user_id);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gag:
                // The options dialog closes first, whichever option was picked.
                if (ban_del_dialog != null && ban_del_dialog.isShowing()) {
                    ban_del_dialog.dismiss();
                }
                // A banned member (1) is unbanned at once; a member who is not banned (2) goes to
                // the ban-time screen to choose a duration.
                if (groupMember.is_ban == 1) {// 解除禁言
                    recoverGag();
                } else if (groupMember.is_ban == 2) {// 禁言
                    if (targetId != null) {
                        GoTo.toBanTimeActivity(context, targetId, groupMember.member_user_id);
                    }
                }

                break;
            case R.id.del_memeber:
                if (ban_del_dialog != null && ban_del_dialog.isShowing()) {
                    ban_del_dialog.dismiss();
                }
                // The confirmation dialog is created on first use and then reused.
                if (sureDialog == null) {
                    sureDialog = createSureDialog();
                }
                sureDialog.show();
                break;
        }

    }
}
