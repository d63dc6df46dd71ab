/*
 * Shows and changes the settings of one RongIM group or discussion conversation: pin to top,
 * do-not-disturb, clearing history, a grid of member avatars, and leaving. On create it reads
 * targetId and conversationType from the intent, asks the RongIM client for the current pin and
 * notification state, and requests group info from the server. The response decides whether the
 * creator flag must first come from a second member request before setGroupInfo fills the grid and
 * sets up the exit button. The pin and notification toggles flip a field before the request and
 * restore it on error. Leaving calls the server, then RongIM, posts EventBus events and finishes;
 * any other String event makes the activity reload its group info.
 */
package com.milelio.shanpao.ui.im.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.MyGridView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.bean.GroupMember;
import com.milelio.shanpao.model.bean.IMGroupRequest;
import com.milelio.shanpao.model.request.QuitRunGroupRequest;
import com.milelio.shanpao.model.response.GroupChatResponseBean;
import com.milelio.shanpao.ui.groups.event.EventFreshGroup;
import com.milelio.shanpao.ui.groups.group.member.GroupNewMembersRequest;
import com.milelio.shanpao.ui.groups.group.member.GroupNewMembersResponse;
import com.milelio.shanpao.ui.im.IMBaseActivity;
import com.milelio.shanpao.ui.im.bean.UpdateEvent;
import com.milelio.shanpao.ui.person.contact.adapter.PeopleAvatarAdapter;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * Handles clicks on the setting rows and on the avatar grid. Its fields are filled by initData, by
 * the RongIM callbacks and by the server callbacks, and are read later by the click handlers.
 */
public class RIM_Group_SettingActivity extends IMBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    //聊天置顶
    private RelativeLayout setTop = null;
    private ImageView set_top_img = null;

    //新消息通知
    private RelativeLayout newsNotify = null;
    private ImageView news_notify_img = null;

    //清除聊天记录
    private RelativeLayout clearAllNote = null;

    //退出
    private Button exit = null;

    /**
     * Raw type name from the intent. It is mapped to type, and also picks im_type in the server
     * requests.
     */
    private String conversationType = null;
    /**
     * Stays null when conversationType matches none of PRIVATE, GROUP, DISCUSSION or SYSTEM. The
     * pin, notification and clear actions in onClick then return without doing anything.
     */
    private Conversation.ConversationType type = null;
    private String targetId = null;

    /**
     * Mirrors the pin state. onClick flips it before asking RongIM and flips it back if the call
     * fails.
     */
    private boolean isTop = false;
    /**
     * Null until the notification query returns a non-null status. While it is null, tapping the
     * notification row ends at the guard in onClick.
     */
    private Conversation.ConversationNotificationStatus status = null;

    private MyGridView group_chat_grid_view = null;
    /**
     * Members from the last response, plus one appended entry with mark 1 that the grid uses as
     * its "more" cell.
     */
    private List<GroupMember> list = null;
    private PeopleAvatarAdapter adapter = null;

    /**
     * Last parsed group-info response. It is null until a request succeeds, and both the exit
     * dialog and the grid click read it.
     */
    private GroupChatResponseBean bean = null;
    /**
     * Colonel user id from the member request. It is only passed on to the avatar screen when
     * g_type is 1.
     */
    private int colonel_id;

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return new SPBaseActivity.TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.group_msg));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rim_group_setting);
        // Checks isRegistered so the activity never registers itself a second time with the same
        // bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Views must be bound before initData, because its callbacks write into set_top_img and
        // news_notify_img.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The quit paths post this class's simple name just before finish, so that string is ignored
     * here. Any other String posted on the bus triggers a fresh getGroupChatInfo.
     */
    public void onEventMainThread(String event) {
        if (RIM_Group_SettingActivity.class.getSimpleName().equals(event)) return;
        //再次调用接口获取数据
        getGroupChatInfo();
    }

    protected void initView() {
        setTop = (RelativeLayout) findViewById(R.id.set_top);
        setTop.setOnClickListener(this);

        set_top_img = (ImageView) findViewById(R.id.set_top_img);

        newsNotify = (RelativeLayout) findViewById(R.id.news_notify);
        newsNotify.setOnClickListener(this);

        news_notify_img = (ImageView) findViewById(R.id.news_notify_img);

        clearAllNote = (RelativeLayout) findViewById(R.id.clear_all_note);
        clearAllNote.setOnClickListener(this);

        group_chat_grid_view = (MyGridView) findViewById(R.id.group_chat_grid_view);
        group_chat_grid_view.setOnItemClickListener(this);

        exit = (Button) findViewById(R.id.group_del_setting);
        exit.setOnClickListener(this);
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
        }

        // If either extra is missing, the RongIM queries are skipped. getGroupChatInfo still runs
        // below and shows the incomplete-info toast.
        if (RongIM.getInstance() != null && targetId != null && conversationType != null) {
            if ("PRIVATE".equals(conversationType)) {
                type = Conversation.ConversationType.PRIVATE;
            } else if ("GROUP".equals(conversationType)) {
                type = Conversation.ConversationType.GROUP;
            } else if ("DISCUSSION".equals(conversationType)) {
                type = Conversation.ConversationType.DISCUSSION;
            } else if ("SYSTEM".equals(conversationType)) {
                type = Conversation.ConversationType.SYSTEM;
            }

            //获取当前会话是否置顶
            RongIM.getInstance().getRongIMClient().getConversation(type, targetId,
                    new RongIMClient.ResultCallback<Conversation>() {
                        @Override
                        public void onSuccess(Conversation conversation) {
                            // A null conversation leaves isTop false and keeps the image from the
                            // layout.
                            if (null == conversation) return;

                            isTop = conversation.isTop();
                            if (isTop) {
                                set_top_img.setImageResource(R.drawable.skin_ic_toggle_on);
                            } else {
                                set_top_img.setImageResource(R.drawable.skin_ic_toggle_off);
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });

            //获取当前聊天是否为消息免打扰
            RongIM.getInstance().getRongIMClient().getConversationNotificationStatus(type, targetId,
                    new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            // Only a non-null result is stored. The toggle is drawn on for
                            // DO_NOT_DISTURB and off for NOTIFY, and any other status leaves the
                            // image as it is.
                            if (conversationNotificationStatus != null) {
                                status = conversationNotificationStatus;
                            }
                            if (status != null) {
                                if (status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                                    news_notify_img.setImageResource(R.drawable.skin_ic_toggle_on);
                                } else if (status == Conversation.ConversationNotificationStatus.NOTIFY) {
                                    news_notify_img.setImageResource(R.drawable.skin_ic_toggle_off);
                                }
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
        }

        getGroupChatInfo();
    }

    protected void bindListener() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        //置顶
        if (id == R.id.set_top) {
            // All of these are needed to build the RongIM call. Without them the click is ignored
            // and isTop is left unchanged.
            if (RongIM.getInstance() == null ||
                    RongIM.getInstance().getRongIMClient() == null ||
                    type == null || targetId == null) return;

            // Flips the value first so the request carries the new state. The image changes only
            // in the callback.
            isTop = !isTop;
            RongIM.getInstance().getRongIMClient().setConversationToTop(type, targetId, isTop,
                    new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            if (isTop) {
                                set_top_img.setImageResource(R.drawable.skin_ic_toggle_on);
                            } else {
                                set_top_img.setImageResource(R.drawable.skin_ic_toggle_off);
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            // Restores the previous value and redraws it, so the toggle again
                            // matches the state RongIM kept.
                            isTop = !isTop;
                            if (isTop) {
                                set_top_img.setImageResource(R.drawable.skin_ic_toggle_on);
                            } else {
                                set_top_img.setImageResource(R.drawable.skin_ic_toggle_off);
                            }
                        }
                    });
        //新消息通知
        } else if (id == R.id.news_notify) {
            // Works out the opposite status to send. If status is still null, the guard below
            // returns.
            if (status != null) {
                if (status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                    status = Conversation.ConversationNotificationStatus.NOTIFY;
                } else if (status == Conversation.ConversationNotificationStatus.NOTIFY) {
                    status = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                }
            }

            if (RongIM.getInstance() == null ||

                    RongIM.getInstance().getRongIMClient() == null ||

                    type == null || targetId == null || status == null) return;

            RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(type, targetId, status,
                    new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                                news_notify_img.setImageResource(R.drawable.skin_ic_toggle_on);
                            } else if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                                news_notify_img.setImageResource(R.drawable.skin_ic_toggle_off);
                            }
                            // Takes the status RongIM reports as the new current state, whatever
                            // was requested.
                            status = conversationNotificationStatus;
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            // Undoes the flip made before the request. The image was not changed
                            // yet, so it still shows the old state.
                            if (status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                                status = Conversation.ConversationNotificationStatus.NOTIFY;
                            } else if (status == Conversation.ConversationNotificationStatus.NOTIFY) {
                                status = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                            }
                        }
                    });
        //清除聊天记录
        } else if (id == R.id.clear_all_note) {
            if (RongIM.getInstance() != null &&
                    RongIM.getInstance().getRongIMClient() != null &&
                    type != null && targetId != null) {
                // Removes the conversation from the list first, and only then clears its stored
                // messages. The toast appears only if both steps succeed, and errors are silent.
                RongIM.getInstance().getRongIMClient().removeConversation(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        //清除数据库中消息
                        RongIM.getInstance().getRongIMClient().clearMessages(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        ToastUtils.showShortToast(context, R.string.sp_im_group_setting_clear_chat_records);
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }
        //退出群聊
        } else if (id == R.id.group_del_setting) {
            showExit();
        }
    }

    /**
     * Requests group info for targetId. im_type is 1 for GROUP and 2 for DISCUSSION, and is left
     * unset for any other type. With no targetId or type, only a toast is shown.
     */
    private void getGroupChatInfo() {
        if (targetId != null
                && conversationType != null) {
            IMGroupRequest imGroupRequest = new IMGroupRequest();
            imGroupRequest.setAPIName("IMGroup", "getGroupChatInfo");
            imGroupRequest.group_id = targetId;
            if ("GROUP".equals(conversationType)) {
                imGroupRequest.im_type = 1;
            } else if ("DISCUSSION".equals(conversationType)) {
                imGroupRequest.im_type = 2;
            }

            imGroupRequest.member_num = 12;

            // The dialog is dismissed in each callback, so it never stays up after a reply.
            showPendingDialog(true);
            imGroupRequest.post(new ResCallBack() {
                @Override
                public void onErrCode(String errcode, String errmsg) {
                    dismissPendingDialog();
                    Codes.Show(context, errcode);
                }

                @Override
                public void onFailure(int statusCode, String raw, Throwable error) {
                    dismissPendingDialog();
                    ToastUtils.showShortToast(context, raw);
                }

                @Override
                public void onSuccess(Object object, String raw) {
                    dismissPendingDialog();
                    bean = GsonUtils.toObject(raw, GroupChatResponseBean.class);
                    // A parsed bean whose g_type is not 1 goes straight to setGroupInfo. For
                    // g_type 1, or when parsing gives null, the creator flag comes from the member
                    // request first. For example, g_type 3 draws at once, while g_type 1 makes a
                    // second request.
                    if(bean!=null&&(bean.g_type!=1)) {
                        setGroupInfo();
                    }else {
                        useGroupMemberData();
                    }
                }
            });
        } else {
            ToastUtils.showShortToast(context, R.string.sp_im_group_chat_incomplete_user_info);
        }
    }

    private void quitRunGroup() {
        if (targetId != null && conversationType != null) {
            // Takes the run group id from the third underscore part, so "a_b_42" gives "42". With
            // any other number of parts, group_id stays null and is still sent.
            String[] group = targetId.split("_");
            String group_id = null;
            if (group.length == 3) {
                group_id = group[2];
            }

            QuitRunGroupRequest quitRunGroupRequest = new QuitRunGroupRequest();
            quitRunGroupRequest.runGroupId = group_id;
            showPendingDialog(true);
            quitRunGroupRequest.post(new ResCallBack() {
                @Override
                public void onErrCode(String errcode, String errmsg) {
                    dismissPendingDialog();
                    Codes.Show(context, errcode);
                }

                @Override
                public void onFailure(int statusCode, String raw, Throwable error) {
                    dismissPendingDialog();
                    ToastUtils.showShortToast(context, raw);
                }

                @Override
                public void onSuccess(Object object, String raw) {
                    dismissPendingDialog();
                    // The server quit comes first. If the RongIM client is not there afterwards,
                    // the dialog closes and nothing else happens.
                    if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                        //退出融云群组
                        RongIM.getInstance().getRongIMClient().quitGroup(targetId, new RongIMClient.OperationCallback() {
                            @Override
                            public void onSuccess() {
                                //退出成功
                                //弹框
                                ToastUtils.showShortToast(context, R.string.sp_im_group_setting_exit_success);
                                //从聊天列表中删除本次聊天
                                RongIM.getInstance().getRongIMClient().removeConversation(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        RongIM.getInstance().getRongIMClient().clearMessages(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean aBoolean) {

                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {

                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });

                                // This activity's own handler ignores this string, but other
                                // String subscribers on the bus receive it. The two event objects
                                // that follow tell other screens to refresh.
                                EventBus.getDefault().post(RIM_Group_SettingActivity.class.getSimpleName());

                                EventBus.getDefault().post(new UpdateEvent());
                                EventBus.getDefault().post(new EventFreshGroup());

                                RIM_Group_SettingActivity.this.finish();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                ToastUtils.showShortToast(context, String.valueOf(errorCode));
                            }
                        });
                    }
                }
            });
        } else {
            ToastUtils.showShortToast(context, R.string.sp_im_group_chat_incomplete_user_info);
        }
    }

    /**
     * Unlike quitRunGroup, no pending dialog is shown here. The server is told which member leaves
     * through the current user's id.
     */
    private void quitDiscussion() {
        if (targetId != null && conversationType != null) {
            IMGroupRequest imGroupRequest = new IMGroupRequest();
            imGroupRequest.setAPIName("IMGroup", "quitGroup");
            imGroupRequest.group_id = targetId;
            imGroupRequest.member_user_id = UserInfo.get().getUser_id();
            if ("GROUP".equals(conversationType)) {
                imGroupRequest.im_type = 1;
            } else if ("DISCUSSION".equals(conversationType)) {
                imGroupRequest.im_type = 2;
            }

            imGroupRequest.post(new ResCallBack() {
                @Override
                public void onErrCode(String errcode, String errmsg) {
                    Codes.Show(context, errcode);
                }

                @Override
                public void onFailure(int statusCode, String raw, Throwable error) {
                    ToastUtils.showShortToast(context, raw);
                }

                @Override
                public void onSuccess(Object object, String raw) {
                    //退出融云讨论组
                    if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                        // Leaves the RongIM discussion only after the server quit succeeds. The
                        // events and finish happen only if this call succeeds too.
                        RongIM.getInstance().getRongIMClient().quitDiscussion(targetId, new RongIMClient.OperationCallback() {
                            @Override
                            public void onSuccess() {
                                //退出成功
                                //弹框
                                ToastUtils.showShortToast(context, R.string.sp_im_group_setting_exit_discussion_success);

                                EventBus.getDefault().post(RIM_Group_SettingActivity.class.getSimpleName());

                                EventBus.getDefault().post(new UpdateEvent());
                                EventBus.getDefault().post(new EventFreshGroup());

                                RIM_Group_SettingActivity.this.finish();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                ToastUtils.showShortToast(context, String.valueOf(errorCode));
                            }
                        });
                    }
                }
            });
        } else {
            ToastUtils.showShortToast(context, R.string.sp_im_group_chat_incomplete_user_info);
        }
    }

    //从跑团成员接口获取团长信息
	private void useGroupMemberData() {
        // Fetches the members to find the colonel, who decides whether the current user counts as
        // creator. It runs only from the g_type 1 or null-bean branch of getGroupChatInfo.
        GroupNewMembersRequest runGroupMember = new GroupNewMembersRequest();
        runGroupMember.setUser_id(UserInfo.get().getUser_id());
        runGroupMember.setUser_token(UserInfo.get().getUser_token());
        runGroupMember.setGroup_id(targetId);
        // Parses everything after the first ten characters of targetId as an int, so
        // "abcdefghij57" gives 57. A shorter id or a non-numeric tail throws before any request is
        // sent.
        runGroupMember.setRun_group_id(Integer.parseInt(targetId.substring(10)));
        Request.post(context, runGroupMember, new ResCallBack() {
            @Override
            public void onErrCode(String errcode, String errmsg) {
                dismissPendingDialog();
                Codes.Show(context, errcode);
            }

            @Override
            public void onFailure(int statusCode, String raw, Throwable error) {
                dismissPendingDialog();
                ToastUtils.showShortToast(context, raw);

            }

            @Override
            public void onSuccess(Object object, String raw) {
                GroupNewMembersResponse res = GsonUtils.toObject(raw, GroupNewMembersResponse.class);
                dismissPendingDialog();
                if (bean != null) {
                    // is_creator becomes 1 when the current user is the colonel and 2 otherwise.
                    // If bean is null, nothing is set and setGroupInfo below does nothing.
                    bean.is_creator = UserInfo.get().getUser_id() !=res.getColonel().getUser_id() ?2 :1;
                }
                colonel_id = res.getColonel().getUser_id();
                setGroupInfo();
            }
        });
    }

    /**
     * Draws everything that depends on bean: the title, the avatar grid and the exit button.
     * Without a bean, nothing changes.
     */
    private void setGroupInfo() {//g_type 1：官跑群，2，附近群，3，自定义群，4，聊天会话
        if (bean != null) {
            // The title shows the member count from the response.
            getBaseTitle().getTitleTextView().setText(SportUtils.format(R.string.sp_im_group_chat_member_num, bean.member_count));
            list = bean.memberlist;
            // The mark-1 cell is added only when there is at least one member. It is added to
            // bean's own list, which is then handed to the adapter.
            if (list != null && list.size() > 0) {
                GroupMember member = new GroupMember();
                member.mark = 1;
                member.member_count = bean.member_count;
                list.add(member);
                adapter = new PeopleAvatarAdapter(context, list);
                group_chat_grid_view.setAdapter(adapter);
            }

            // Exit button rules. A creator sees it only for g_type 4, labelled delete. Otherwise,
            // g_type 1 shows "exit run group", 2 hides it, 3 only changes the label and keeps the
            // current visibility, and 4 shows delete. For example, a non-creator in g_type 2 gets
            // no button.
            if (bean.is_creator == 1) {
                //群主
                if (bean.g_type == 4) {
                    //讨论组
                    exit.setVisibility(View.VISIBLE);
                    exit.setText(R.string.group_chat_del);
                } else {
                    //群组
                    exit.setVisibility(View.INVISIBLE);
                }
            } else if (bean.is_creator == 2) {
                if (bean.g_type == 1) {
                    exit.setVisibility(View.VISIBLE);
                    exit.setText(R.string.exit_run_group);
                } else if (bean.g_type == 2) {
                    exit.setVisibility(View.INVISIBLE);
                } else if (bean.g_type == 3) {
                    exit.setText(R.string.exit_group);
                } else if (bean.g_type == 4) {
                    exit.setVisibility(View.VISIBLE);
                    exit.setText(R.string.group_chat_del);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The item is either a real member or the appended mark-1 cell.
        GroupMember member = (GroupMember) adapterView.getAdapter().getItem(i);
        if (member != null) {
            if (member.mark == 1) {
                //跳转至AvatarActivity
                if (targetId != null && conversationType != null) {
                    Intent intent = new Intent(context, RIM_PeopleAvatarActivity.class);
                    intent.putExtra("targetId", targetId);
                    intent.putExtra("conversationType", conversationType);
                    // Grid items exist only after setGroupInfo has run with a non-null bean, so
                    // bean is set when this runs.
                    intent.putExtra("isCreator", bean.is_creator);
                    intent.putExtra("G_type", bean.g_type);
                    if (bean.g_type == 1) {
                        intent.putExtra("colonel_id", colonel_id);
                    }

                    startActivity(intent);
                }
            } else {
                // Any member cell except the mark-1 cell opens that member's profile.
                GoTo.toOtherPeopleCenter(context, member.member_user_id);
            }
        }
    }


    /**
     * Asks for confirmation, then picks the leave path by g_type. Types 1 to 3 use quitRunGroup, 4
     * uses quitDiscussion, and any other value only shows a toast. Without a bean, a no-info toast
     * is shown instead.
     */
    private void showExit() {
        AutoAlert.getAlert(context, new AutoAlert.OnClick() {
            @Override
            public void onConfirm() {
                //退出群聊
                if (bean != null) {
                    if (bean.g_type == 1 || bean.g_type == 2 || bean.g_type == 3) {
                        //群组
                        quitRunGroup();
                    } else if (bean.g_type == 4) {
                        //讨论组
                        quitDiscussion();
                    } else {
                        ToastUtils.showCenterToast(context, R.string.sp_im_group_setting_no_type);
                    }
                } else {
                    ToastUtils.showCenterToast(context, R.string.sp_im_group_setting_no_msg);
                }
            }

            @Override
            public void onCancel() {
            }
        }).setContentText(R.string.sp_im_group_setting_quit_confirm).show();
    }
}
