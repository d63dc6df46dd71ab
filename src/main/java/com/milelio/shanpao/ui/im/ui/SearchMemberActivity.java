/*
 * Shows a paged, keyword-filtered list of members of a group or discussion fetched from the
 * server, and lets a group creator lift a ban, start a ban or remove a member from a long-press
 * dialog. onCreate registers with EventBus, then initView sets up the XListView before initData
 * reads the intent extras, binds the adapter over the shared list and sends the first fetch. The
 * page and action fields are set by onRefresh or onLoadMore before each getGroupChatInfo call, and
 * setData later reads them to replace or append rows. The groupMember field holds the row from the
 * last long press, and the dialog buttons, delMember and recoverGag all act on it.
 */
package com.milelio.shanpao.ui.im.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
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

public class SearchMemberActivity extends IMBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private LinearLayout empty_member = null;
    private String targetId = null;
    private String conversationType = null;
    private int isCreator;
    private XListView listView = null;
    private List<GroupMember> list = null;
    private GroupMemberAdapter adapter = null;
    /**
     * Zero-based page number sent with each fetch; onRefresh resets it, onLoadMore increments it
     * before sending, and failed fetches roll it back.
     */
    private int page = 0;
    /**
     * Tells setData whether new rows replace or extend the list; it starts as refresh so the first
     * fetch from initData replaces.
     */
    private int action = 1000;
    private final int refresh = 1000;
    private final int loadmore = 1001;
    private Dialog ban_del_dialog = null;
    private TextView ban = null;
    private TextView del = null;
    private Dialog sureDialog = null;
    /**
     * Member chosen by the most recent long press, read later by the dialog buttons, delMember and
     * recoverGag.
     */
    private GroupMember groupMember = null;
    /**
     * Optional search filter taken from the intent and sent unchanged with every fetch; stays null
     * when the extra is absent.
     */
    private String key_word = null;

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.group_chat_member));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_member);
        // greenrobot EventBus throws if the same subscriber registers twice, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must come first, because initData sets the adapter on listView and may attach
        // the long-click listener.
        initView();
        initData();
    }

    /**
     * Finds the first row whose member_user_id matches the event's ban_user_id, copies its is_ban,
     * then redraws; nothing happens while the list is empty or null.
     */
    public void onEventMainThread(BanEvent event) {
        if (list != null && list.size() > 0) {
            for (GroupMember member : list) {
                if (member.member_user_id == event.ban_user_id) {
                    member.is_ban = event.is_ban;
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Missing extras leave targetId or conversationType null, which makes getGroupChatInfo show a
     * toast and skip the request; isCreator stays 0.
     */
    protected void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra("targetId")) {
                targetId = intent.getStringExtra("targetId");
            }
            if (intent.hasExtra("conversationType")) {
                conversationType = intent.getStringExtra("conversationType");
            }
            if (intent.hasExtra("isCreator")) {
                isCreator = intent.getIntExtra("isCreator", 0);
            }
            if (intent.hasExtra("key_word")) {
                key_word = intent.getStringExtra("key_word");
            }
        }

        list = new ArrayList<>();
        // The adapter wraps this same list instance, so later edits to list followed by
        // notifyDataSetChanged refresh the rows.
        adapter = new GroupMemberAdapter(context, list);
        listView.setAdapter(adapter);

        // only the group creator may ban or remove members
        if (isCreator == 1 && "GROUP".equals(conversationType)) {
            // The listener is attached only in this branch, so in every other case a long press
            // opens no dialog.
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    groupMember = (GroupMember) parent.getAdapter().getItem(position);
                    // Returning true for admin rows consumes the press without showing the dialog,
                    // so admins are never offered ban or removal here.
                    if (null != groupMember && groupMember.is_admin == 1) {
                        return true;
                    }
                    if (null != groupMember) {
                        // The dialog is built once and reused; createBanDialog also assigns the
                        // ban and del fields, which must exist before ban.setText below.
                        if (null == ban_del_dialog) {
                            ban_del_dialog = createBanDialog();
                        }
                        // is_ban: 1 = banned, 2 = not banned
                        if (groupMember.is_ban == 1) {
                            ban.setText(R.string.lift_gag);
                        } else if (groupMember.is_ban == 2) {
                            ban.setText(R.string.gag);
                        }
                        // For an is_ban value other than 1 or 2, the label keeps whatever text it
                        // last had.
                        ban_del_dialog.show();
                    }
                    return true;
                }
            });
        }
        getGroupChatInfo();
    }

    protected void initView() {
        empty_member = (LinearLayout) findViewById(R.id.linear_empty_member);
        listView = (XListView) findViewById(R.id.search_member_list);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // Resets any refresh or load indicator the view may already show before a request is made.
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
    }

    protected void bindListener() {

    }

    /**
     * Besides returning the dialog, this fills the ban_del_dialog, ban and del fields and routes
     * both buttons to this activity's onClick.
     */
    private Dialog createBanDialog() {
        ban_del_dialog = DialogUtils.getCenterCancelDialog(context, R.layout.layout_del_ban);
        ban = (TextView) ban_del_dialog.findViewById(R.id.gag);
        ban.setOnClickListener(this);
        del = (TextView) ban_del_dialog.findViewById(R.id.del_memeber);
        del.setOnClickListener(this);
        return ban_del_dialog;
    }

    /**
     * The confirm button calls delMember, which uses whatever groupMember holds at the moment of
     * the click.
     */
    private Dialog createSureDialog() {
        sureDialog = DialogUtils.getCenterDialog(context, R.layout.layout_del);
        sureDialog.findViewById(R.id.del_member_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureDialog.dismiss();
            }
        });
        sureDialog.findViewById(R.id.del_member_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delMember();
                sureDialog.dismiss();
            }
        });
        return sureDialog;
    }

    /**
     * Sends targetId as group_id with im_type 1 for GROUP or 2 for DISCUSSION; any other
     * conversation type leaves im_type unset. The page size of 20 matches the short-page check in
     * setData.
     */
    private void getGroupChatInfo() {
        if (null == targetId || null == conversationType) {
            ToastUtils.showShortToast(context, R.string.sp_im_group_chat_incomplete_user_info);
            return;
        }
        IMGroupRequest imGroupRequest = new IMGroupRequest();
        imGroupRequest.setAPIName("IMGroup", "getGroupMemberList");
        imGroupRequest.group_id = targetId;
        if ("GROUP".equals(conversationType)) {
            imGroupRequest.im_type = 1;
        } else if ("DISCUSSION".equals(conversationType)) {
            imGroupRequest.im_type = 2;
        }
        imGroupRequest.page = page;
        // Captures the page this request asked for, so a failure rolls page back only if no newer
        // refresh or load has changed it since. Example: load more moves page from 0 to 1 and the
        // request fails, so page 1 equals requestedPage and drops back to 0; if onRefresh had
        // already reset page to 0, nothing changes.
        final int requestedPage = page;
        imGroupRequest.perpage = 20;
        imGroupRequest.key_word = key_word;
        showPendingDialog(true);
        imGroupRequest.post(new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                listView.stopLoadMore();
                listView.stopRefresh();
                dismissPendingDialog();
                // The page > 0 check keeps a failed first-page request from making page negative.
                if (page == requestedPage && page > 0) {
                    page--;
                }
                ToastUtils.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(Object o, String responseString) {
                listView.stopLoadMore();
                listView.stopRefresh();
                dismissPendingDialog();
                // setData reads action as it stands when the response arrives, so a newer
                // onRefresh or onLoadMore decides how these rows merge.
                setData(responseString);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                listView.stopLoadMore();
                listView.stopRefresh();
                dismissPendingDialog();
                if (page == requestedPage && page > 0) {
                    page--;
                }
                Codes.Show(context, code);
            }
        });
    }

    /**
     * Removes the single member held in groupMember. The run group id comes from targetId; when
     * targetId does not split into exactly three parts, group_id stays null and is sent as null.
     */
    private void delMember() {
        if (null == targetId || null == conversationType || null == groupMember) {
            ToastUtils.showShortToast(context, R.string.sp_im_group_chat_incomplete_user_info);
            return;
        }
        List<Integer> listInt = new ArrayList<>();
        listInt.add(groupMember.member_user_id);
        // the run group id is the third part of the target id
        String[] group = targetId.split("_");
        String group_id = null;
        if (group.length == 3) {
            group_id = group[2];
        }
        DelMemberRequest delMemberRequest = new DelMemberRequest();
        UserInfo userInfo = UserInfo.get();
        // The caller's id and token from UserInfo go with the request.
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
            public void onSuccess(Object o, String responseString) {
                dismissPendingDialog();
                // List.remove matches by equals; the removed member's id is then posted on
                // EventBus as a String for any other subscribers.
                list.remove(groupMember);
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(String.valueOf(groupMember.member_user_id));
            }

            @Override
            public void onErrCode(String code, String responseString) {
                dismissPendingDialog();
                Codes.Show(context, code);
            }
        });
    }

    /**
     * A null parse result leaves the screen unchanged. A count of 0 shows the empty view, a
     * positive count shows the list, and a negative count changes neither. Load more is turned off
     * for a short page, when the list reaches count, or when a page is empty. Example: count 45
     * with pages of 20, 20 and 5; after the third page, 5 < 20 and size 45 == count both turn it
     * off.
     */
    private void setData(String response) {
        GroupChatResponseBean bean = GsonUtils.toObject(response, GroupChatResponseBean.class);
        if (null != bean) {
            List<GroupMember> tempList = bean.list;
            if (bean.count == 0) {
                empty_member.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else if (bean.count > 0) {
                empty_member.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            if (null != tempList && tempList.size() > 0) {
                if (tempList.size() < 20) {
                    listView.setPullLoadEnable(false);
                }
                if (action == refresh) {
                    list.clear();
                    list.addAll(tempList);
                    adapter.notifyDataSetChanged();
                } else if (action == loadmore) {
                    list.addAll(tempList);
                    adapter.notifyDataSetChanged();
                }
                // Relies on the server's count matching the total number of rows across all pages.
                if (list.size() == bean.count) {
                    listView.setPullLoadEnable(false);
                }
            } else {
                listView.setPullLoadEnable(false);
            }
        }
    }

    /**
     * Sends a BanTalkBean with type 1 for groupMember's id on talk targetId. On success it posts a
     * BanEvent with is_ban 2, which onEventMainThread receives to update the matching row.
     */
    private void recoverGag() {
        if (null == targetId) {
            ToastUtils.showShortToast(context, R.string.sp_im_group_chat_incomplete_user_info);
            return;
        }
        BanTalkBean banTalkBean = new BanTalkBean();
        banTalkBean.talk_id = targetId;
        banTalkBean.type = 1;
        List<Integer> listId = new ArrayList<>();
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
            public void onSuccess(Object o, String responseString) {
                dismissPendingDialog();
                ToastUtils.showCenterToast(context, R.string.sp_im_lift_ban);
                if (null != groupMember) {
                    BanEvent event = new BanEvent();
                    event.is_ban = 2;
                    event.ban_user_id = groupMember.member_user_id;
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                dismissPendingDialog();
                Codes.Show(context, code);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Setting action and page before the fetch makes setData replace the list with page 0.
        action = refresh;
        page = 0;
        // Load more is turned back on here because setData may have turned it off after an earlier
        // short or final page.
        listView.setPullLoadEnable(true);
        getGroupChatInfo();
    }

    @Override
    public void onLoadMore() {
        action = loadmore;
        // page is raised before the request is sent; the failure callbacks lower it again when the
        // request fails.
        page++;
        listView.setPullLoadEnable(true);
        getGroupChatInfo();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from parent.getAdapter() instead of list, matching how the long-click
        // handler reads it.
        GroupMember bean = (GroupMember) parent.getAdapter().getItem(position);
        if (null != bean) {
            GoTo.toOtherPeopleCenter(context, bean.member_user_id);
        }
    }

    @Override
    public void onClick(View v) {
        // For the gag button, a banned member (is_ban 1) is unbanned directly, while a member who
        // is not banned (is_ban 2) opens a screen to pick the ban time; the delete button opens
        // the confirmation dialog, which is built lazily on first use.
        switch (v.getId()) {
            case R.id.gag:
                if (null != ban_del_dialog && ban_del_dialog.isShowing()) {
                    ban_del_dialog.dismiss();
                }
                if (groupMember.is_ban == 1) {
                    recoverGag();
                } else if (groupMember.is_ban == 2 && null != targetId) {
                    GoTo.toBanTimeActivity(context, targetId, groupMember.member_user_id);
                }
                break;
            case R.id.del_memeber:
                if (null != ban_del_dialog && ban_del_dialog.isShowing()) {
                    ban_del_dialog.dismiss();
                }
                if (null == sureDialog) {
                    sureDialog = createSureDialog();
                }
                sureDialog.show();
                break;
            default:
                break;
        }
    }
}
