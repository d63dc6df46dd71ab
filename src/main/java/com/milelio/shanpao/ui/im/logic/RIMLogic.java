package com.milelio.shanpao.ui.im.logic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.View;

import cn.zendarel.component.base.manager.ActivityManager;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.RongIMUtils;
import com.milelio.shanpao.common.webview.CampaignActivity;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.core.initialize.InitializeUtils;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.PopWindowDBManager;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.StrangerDBManager;
import com.milelio.shanpao.db.SqlManage.Model.PopWindow;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.model.Parser;
import com.milelio.shanpao.model.bean.IMGroup;
import com.milelio.shanpao.model.bean.IMGroupRequest;
import com.milelio.shanpao.model.bean.PushBean;
import com.milelio.shanpao.model.bean.Stranger;
import com.milelio.shanpao.model.request.RIMTokenRequest;
import com.milelio.shanpao.ui.groups.event.EventFreshGroup;
import com.milelio.shanpao.ui.groups.group.sysmsg.GroupTranslateResponse;
import com.milelio.shanpao.ui.im.bean.IMUserInfo;
import com.milelio.shanpao.ui.im.bean.PushExtrasBean;
import com.milelio.shanpao.ui.im.model.PrivateMessage;
import com.milelio.shanpao.ui.im.model.RCChallengeItemMessage;
import com.milelio.shanpao.ui.im.model.RCGroupMessage;
import com.milelio.shanpao.ui.im.model.RCIndoorRecordMsg;
import com.milelio.shanpao.ui.im.model.RCInviteRunMessage;
import com.milelio.shanpao.ui.im.model.RCPhotoMessage;
import com.milelio.shanpao.ui.im.model.RCRedPacketMessage;
import com.milelio.shanpao.ui.im.model.RCRideRecordMsg;
import com.milelio.shanpao.ui.im.model.RCRunGroupActivityMessage;
import com.milelio.shanpao.ui.im.model.RCRunMateMessage;
import com.milelio.shanpao.ui.im.model.RCRunResultMessage;
import com.milelio.shanpao.ui.im.model.RCShareZXMessage;
import com.milelio.shanpao.ui.im.model.RCSystemRedPacketMsg;
import com.milelio.shanpao.ui.im.model.SystemMessage;
import com.milelio.shanpao.ui.im.model.SystemMessage2;
import com.milelio.shanpao.ui.im.provider.conversation.MyAppServiceConversationProvider;
import com.milelio.shanpao.ui.im.provider.conversation.MyCustomerServiceConversationProvider;
import com.milelio.shanpao.ui.im.provider.conversation.MyDiscussionConversationProvider;
import com.milelio.shanpao.ui.im.provider.conversation.MyGroupConversationProvider;
import com.milelio.shanpao.ui.im.provider.conversation.MyPrivateConversationProvider;
import com.milelio.shanpao.ui.im.provider.conversation.MyPublicServiceConversationProvider;
import com.milelio.shanpao.ui.im.provider.conversation.MySystemConversationProvider;
import com.milelio.shanpao.ui.im.push.ActivityPushExtrasListener;
import com.milelio.shanpao.ui.im.push.CharityPushExtrasListener;
import com.milelio.shanpao.ui.im.push.CommunityPushExtrasListener;
import com.milelio.shanpao.ui.im.push.GarminSyncRecordsPushExtrasListener;
import com.milelio.shanpao.ui.im.push.GroupDetailPushExtrasListener;
import com.milelio.shanpao.ui.im.push.MultiUserPushExtrasListener;
import com.milelio.shanpao.ui.im.push.OfflineMatchPushExtrasListener;
import com.milelio.shanpao.ui.im.push.RunGroupPushExtrasListener;
import com.milelio.shanpao.ui.im.push.SelfDefPushBroadcastReceiver;
import com.milelio.shanpao.ui.im.push.UriPushExtrasListener;
import com.milelio.shanpao.ui.im.push.WakeupUserPushExtrasListener;
import com.milelio.shanpao.ui.im.ui.RCChallengeItemProvider;
import com.milelio.shanpao.ui.im.ui.RCGroupMessageItemProvider;
import com.milelio.shanpao.ui.im.ui.RCIndoorResultItemProvider;
import com.milelio.shanpao.ui.im.ui.RCInviteRunMessageItemProvider;
import com.milelio.shanpao.ui.im.ui.RCPhotoItemProvider;
import com.milelio.shanpao.ui.im.ui.RCRideResultItemProvider;
import com.milelio.shanpao.ui.im.ui.RCRunGroupActivityItemProvider;
import com.milelio.shanpao.ui.im.ui.RCRunMateProvider;
import com.milelio.shanpao.ui.im.ui.RCRunResultMessageItemProvider;
import com.milelio.shanpao.ui.im.ui.RCShareZXMessageItemProvider;
import com.milelio.shanpao.ui.im.ui.RIM_ConversationActivity;
import com.milelio.shanpao.ui.im.ui.RIM_Group_SettingActivity;
import com.milelio.shanpao.ui.im.ui.RIM_SettingActivity;
import com.milelio.shanpao.ui.medal.ui.MedalInfoActivity;
import com.milelio.shanpao.ui.training.playing.view.activity.StartTrainingActivity;
import com.milelio.shanpao.ui.training.playing.view.activity.VoiceSettingsActivity;
import com.milelio.shanpao.ui.training.runplan.bridge.RunPlanFunctionBridge;

import de.greenrobot.event.EventBus;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RIMLogic {
    @SuppressLint("StaticFieldLeak")
    private static volatile RIMLogic mInstance;

    private static int zanMessageNum;
    private static int commentMessageNum;

    private static int unreadPrivateMessageNum;
    private static int newFriendMessageNum;
    private Application mContext;
    private StrangerDBManager strangerManager = null;
    private boolean initlized = false;
    private boolean isinitializing = false; /*初始化Rim正在请求"*/
    private String mLastMessageUid;
    private FloatPanel mFloatPanel;

    private RIMLogic(Application context) {
        mContext = context;
    }

    /**
     * This is double-checked locking on a volatile field. Only the first call's Application is
     * kept; the argument to any later call is ignored.
     */
    public static RIMLogic get(Application context) {
        if (mInstance == null) {
            synchronized (RIMLogic.class) {
                if (mInstance == null) {
                    mInstance = new RIMLogic(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * The static counters are read and written under the class lock, so a read from another thread
     * sees the latest write.
     */
    public static synchronized int getUnreadPrivateMessageNum() {
        return unreadPrivateMessageNum;
    }

    public static synchronized void setUnreadPrivateMessageNum(int unreadPrivateMessageNum) {
        RIMLogic.unreadPrivateMessageNum = unreadPrivateMessageNum;
    }

    public static synchronized int getNewFriendMessageNum() {
        return newFriendMessageNum;
    }

    public static synchronized void setNewFriendMessageNum(int newFriendMessageNum) {
        RIMLogic.newFriendMessageNum = newFriendMessageNum;
    }

    public static synchronized int getZanMessageNum() {
        return zanMessageNum;
    }

    public static synchronized void setZanMessageNum(int zanMessageNum) {
        RIMLogic.zanMessageNum = zanMessageNum;
    }

    public static synchronized int getCommentMessageNum() {
        return commentMessageNum;
    }

    public static synchronized void setCommentMessageNum(int commentMessageNum) {
        RIMLogic.commentMessageNum = commentMessageNum;
    }

    public void registerEvent() {
        RongIM.registerMessageType(RCGroupMessage.class);
        RongIM.registerMessageTemplate(new RCGroupMessageItemProvider());

        RongIM.registerMessageType(RCInviteRunMessage.class);
        RongIM.registerMessageTemplate(new RCInviteRunMessageItemProvider());

        RongIM.registerMessageType(RCShareZXMessage.class);
        RongIM.registerMessageTemplate(new RCShareZXMessageItemProvider());

        RongIM.registerMessageType(RCRunResultMessage.class);
        RongIM.registerMessageTemplate(new RCRunResultMessageItemProvider());

        RongIM.registerMessageType(RCRideRecordMsg.class);
        RongIM.registerMessageTemplate(new RCRideResultItemProvider());

        RongIM.registerMessageType(RCIndoorRecordMsg.class);
        RongIM.registerMessageTemplate(new RCIndoorResultItemProvider());

        RongIM.registerMessageType(RCChallengeItemMessage.class);
        RongIM.registerMessageTemplate(new RCChallengeItemProvider());

        RongIM.registerMessageType(RCPhotoMessage.class);
        RongIM.registerMessageTemplate(new RCPhotoItemProvider());

        RongIM.registerMessageType(RCRunGroupActivityMessage.class);
        RongIM.registerMessageTemplate(new RCRunGroupActivityItemProvider());

        RongIM.registerMessageType(RCRunMateMessage.class);
        RongIM.registerMessageTemplate(new RCRunMateProvider());

        // 私聊
        RongIM.getInstance().registerConversationTemplate(new MyPrivateConversationProvider());
        // 客服
        RongIM.getInstance().registerConversationTemplate(new MyAppServiceConversationProvider());
        // 企业服务
        RongIM.getInstance().registerConversationTemplate(new MyCustomerServiceConversationProvider());
        // 讨论组
        RongIM.getInstance().registerConversationTemplate(new MyDiscussionConversationProvider());
        // 跑团
        RongIM.getInstance().registerConversationTemplate(new MyGroupConversationProvider());
        // 公共服务
        RongIM.getInstance().registerConversationTemplate(new MyPublicServiceConversationProvider());
        // 系统消息
        RongIM.getInstance().registerConversationTemplate(new MySystemConversationProvider());

        /**
         * 设置接收消息的监听器。
         */
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {

            /**
             * 收到消息的处理。
             *
             * @param modelMsg 收到的消息实体。
             * @param left   剩余未拉取消息数目。
             * @return doesNeedPlaySound   收到消息是否需要响铃。true表示不需要响铃，false表示需要响铃。
             */
            @Override
            public boolean onReceived(Message modelMsg, int left) {
                if (modelMsg == null) {
                    return false;
                }

                // Only the immediately preceding UID is remembered, so this catches a message
                // delivered twice in a row, not a repeat that arrives after another message. On
                // the first message mLastMessageUid is null and equalsIgnoreCase(null) is false.
                // The repeat is deleted locally and true is returned, so it makes no sound.
                if (modelMsg.getUId().equalsIgnoreCase(mLastMessageUid)) {
                    // 过滤重复接收到的同一条消息
                    if (RongIM.getInstance() != null) {
                        RongIM.getInstance().deleteMessages(new int[]{modelMsg.getMessageId()}, null);
                    }

                    return true;
                } else {
                    mLastMessageUid = modelMsg.getUId();
                }

                // This branch runs when the IM kit has no instance or client. It posts a plain
                // notification that opens the launcher activity. It uses the fixed id 0, so each
                // such notification replaces the last, and both the title and the text are the
                // sender's name.
                if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
                    // 处在通知栏，但APP不存在的情况。
                    Intent intent = RongContext.getInstance().getPackageManager().getLaunchIntentForPackage(RongContext.getInstance().getPackageName());
                    PendingIntent pendingIntent = PendingIntent.getActivity(RongContext.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    UserInfo info = modelMsg.getContent().getUserInfo();
                    Notification notification = new NotificationCompat.Builder(RongContext.getInstance())
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(info.getName())
                            .setContentText(info.getName())
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .build();

                    NotificationManagerCompat nm = NotificationManagerCompat.from(RongContext.getInstance());
                    nm.notify(0, notification);
                    return true;
                }

                MessageContent msgContent = modelMsg.getContent();

                if (msgContent instanceof RCSystemRedPacketMsg) {
                    RCSystemRedPacketMsg msg = (RCSystemRedPacketMsg) msgContent;

                    cn.zendarel.component.communication.user.entity.UserInfo userInfo = SPService.getUserService().getUserInfo();
                    // A system red packet is shown only when the logged-in user is its sender or
                    // its receiver. Every other red packet is dropped silently by returning true.
                    if (msg.recver_id == userInfo.getUser_id() || msg.sender_id == userInfo.getUser_id()) {

                    } else {
                        return true;
                    }
                }

                if (modelMsg.getConversationType() != Conversation.ConversationType.SYSTEM) {
                    // Every non-system conversation is handed to the IMKitWrapper listeners and
                    // the method returns here. All the handling below applies only to SYSTEM
                    // conversations. When several listeners match, the value of the last one wins,
                    // and with no match the result is false, which means the sound plays.
                    boolean result = false;
                    for (IMKitWrapper.OnReceiveMessageListener listener : IMKitWrapper.getReceiveMessageListeners()) {
                        if (listener == null) {
                            continue;
                        }
                        if (listener.onType(modelMsg)) {
                            // The return value tells RongIM whether to stay silent: true means no
                            // sound and false means play the sound.
                            result = listener.onReceived(modelMsg, left);
                        }
                    }

                    return result;
                }

                // Messages that CommandMessageLogic handles are consumed here and never reach the
                // text handling below.
                if (CommandMessageLogic.handleMessage(msgContent)) {
                    return true;
                }

                if (msgContent instanceof TextMessage) {
                    TextMessage msg = (TextMessage) msgContent;

                    if (AppUtils.isForeground(ShanPaoApplication.getInstance(), "com.milelio.shanpao")) {
                        Activity activity = ActivityManager.get().getCurrentActivity();
                        // The floating panel appears only when the app is in the foreground, the
                        // user is logged in, no run is in progress, and the current screen is not
                        // a training screen or an IM conversation or settings screen. It is shown
                        // before the extra is checked, so a text with no extra still shows the
                        // panel.
                        if (activity != null
                                && !RunManager.get().isRunning()
                                && !(activity instanceof StartTrainingActivity)
                                && !(activity instanceof VoiceSettingsActivity)
                                && !(activity instanceof RIM_ConversationActivity)
                                && !(activity instanceof RIM_Group_SettingActivity)
                                && !(activity instanceof RIM_SettingActivity)
                                && SPService.getUserService().isLogined()) {
                            if (mFloatPanel == null) {
                                mFloatPanel = new FloatPanel();
                            }

                            mFloatPanel.showPanelView(activity, msg);
                        }
                    }

                    // A text with no extra stops here and returns false, so the sound plays.
                    if (TextUtils.isEmpty(msg.getExtra())) {
                        return false;
                    }

                    SystemMessage2.handlerMsg(ShanPaoApplication.getInstance(), msg.getExtra());
                    PushBean bean = Parser.parsePush(msg.getExtra());
                    if (bean == null) {
                        return false;
                    }

                    if (bean.getMsg_type() == 4) {
                        GroupTranslateResponse groupResponse = GsonUtils.toObject(msg.getExtra(), GroupTranslateResponse.class);
                        if (groupResponse == null) {
                            return false;
                        }

                        // The group list is refreshed only for msg_cate 3, or for msg_cate 1 when
                        // is_pass is 1. After this, type 4 falls through to the push listeners
                        // below.
                        if (groupResponse.getMsg_cate() == 3 || ((groupResponse.getMsg_cate() == 1) && groupResponse.getIs_pass() == 1)) {
                            EventBus.getDefault().post(new EventFreshGroup());
                        }
                    }

                    if (bean.getMsg_type() == 10) {
                        Context context = ShanPaoApplication.getInstance();
                        // In the foreground the page opens at once. In the background the URL is
                        // saved to the PopWindow table instead, so it can be shown later. Either
                        // way the message falls through to the push listeners.
                        if (AppUtils.isForeground(context, "com.milelio.shanpao")) {
                            if (context != null && !TextUtils.isEmpty(bean.getHtml_url())) {
                                Intent intent = new Intent(context, CampaignActivity.class);
                                intent.putExtra("html_url", bean.getHtml_url());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        } else {
                            if (context != null && !TextUtils.isEmpty(bean.getHtml_url())) {
                                PopWindow item = new PopWindow();
                                item.setHtml_url(bean.getHtml_url());
                                PopWindowDBManager.shareManager(context).insert(item);
                            }
                        }
                    }

                    if (bean.getMsg_type() == 67) {
                        Context context2 = ShanPaoApplication.getInstance();
                        // This type acts only when the app is in the foreground. Nothing is queued
                        // for the background case.
                        if (!AppUtils.isForeground(context2, "com.milelio.shanpao")) {

                        } else {
                            if (!TextUtils.isEmpty(bean.getHtml_url())) {
                                //延时10秒处理
                                final Context context = context2;
                                SPExecutor.get().runOnUiThreadDelayed(() -> GoTo.toCharityHappinessActivity(context, bean), 10000L);
                            }
                        }
                    }

                    if (bean.getMsg_type() == 50) {//勋章推送类型 特殊处理
                        // Medal messages are deleted from the conversation so that they show up
                        // only through the medal screen or the stored text.
                        if (RongIM.getInstance() != null) {
                            RongIM.getInstance().deleteMessages(new int[]{modelMsg.getMessageId()}, null);
                        }

                        Context mContext = ShanPaoApplication.getInstance();
                        // During quiet time nothing opens. The new extra is appended to the medal
                        // text already stored, with no separator, so several medals pile up in one
                        // string until it is read.
                        if (RongIMUtils.isInQuietTime(mContext)) {
                            StringBuffer sb = new StringBuffer();
                            sb.append(MedalInfoActivity.getMedalMessage(mContext));
                            sb.append(msg.getExtra());
                            MedalInfoActivity.saveMedalMessage(mContext, sb.toString());
                        } else {
                            MedalInfoActivity.pushMedalActivity(msg.getExtra());
                        }

                        return true;
                    }

                    // Type 51 first needs RongContext. When it is null, false is returned.
                    if (bean.getMsg_type() == 51) {// 推送本地消息
                        Context rongContext = RongContext.getInstance();
                        if (rongContext == null) {
                            return false;
                        }

                        if (AppUtils.isForeground(rongContext, SPConfig.getPackageName())) {
                            // Only here is the local notification's result passed back as the
                            // return value. In the background, false is returned and the default
                            // sound plays.
                            return IMNotificationUtils.sendLocalNotification(rongContext, msg.getExtra());
                        } else return false;
                    }

                    if (bean.getMsg_type() == 68) {// 分享成就
                        if (RongIM.getInstance() != null) {
                            RongIM.getInstance().deleteMessages(new int[]{modelMsg.getMessageId()}, null);
                        }

                        Context mContext = ShanPaoApplication.getInstance();

                        if (mContext != null && !TextUtils.isEmpty(msg.getExtra())) {
                            String shareData = "";
                            // If the extra has no "data" object, shareData stays empty and no
                            // share screen opens. The message has already been deleted either way,
                            // and true is returned.
                            try {
                                shareData = new JSONObject(msg.getExtra()).getJSONObject("data").toString();
                            } catch (Exception e) {
                                SLog.e(e);
                            }
                            if (!TextUtils.isEmpty(shareData)) {
                                RunPlanFunctionBridge.toRunPlanCompleteShareActivity(mContext, shareData);
                            }
                        }

                        return true;
                    }

                    Context rongContext = RongContext.getInstance();

                    IPushExtrasListener listener;
                    boolean handled = false;
                    List<IPushExtrasListener> listeners = PushExtrasListenerManager.get().getListeners();
                    // Listeners run in the order they were added in registerEvent, and the first
                    // one that returns true stops the loop. The extra is parsed again for each
                    // listener, so one listener's changes to its bean are not seen by the next.
                    // fromPush is false because this message arrived over IM rather than as a
                    // push.
                    for (IPushExtrasListener item : listeners) {
                        if (item == null) {
                            continue;
                        }
                        listener = item;
                        PushExtrasBean pushExtrasBean = GsonUtils.toObject(msg.getExtra(), PushExtrasBean.class);
                        if (pushExtrasBean != null) {
                            pushExtrasBean.fromPush = false;
                        }

                        handled = listener.onNotificationMessageArrived(rongContext, pushExtrasBean, msg.getExtra());
                        if (handled) {
                            break;
                        }
                    }

                    // If no listener claimed the message and the app is in the background, the app
                    // posts its own notification and returns true. In the foreground an unclaimed
                    // message falls through and returns false.
                    if (!handled
                            && !AppUtils.isForeground(ShanPaoApplication.getInstance(), "com.milelio.shanpao")) {
                        PushExtrasBean pushExtrasBean = GsonUtils.toObject(msg.getExtra(), PushExtrasBean.class);
                        sendDefineBroadcast(rongContext, modelMsg, pushExtrasBean);
                        return true;
                    }
                }

                return false;
            }
        });

        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {

            /**
             * 消息在UI展示后执行/自己的消息发出后执行,无论消息是否发送成功
             * @param message             消息实体
             */
            @Override
            public Message onSend(Message message) {
                // Each matching listener sees the message, but the message is returned unchanged.
                // A listener can only change it by mutating the same object.
                for (IMKitWrapper.OnSendMessageListener listener : IMKitWrapper.getSendMessageListeners()) {
                    if (listener == null) {
                        continue;
                    }
                    if (listener.onType(message)) {
                        listener.onSend(message);
                    }
                }

                return message;
            }

            /**
             * 消息在UI展示后执行/消息发送完成后执行
             * @param message             消息实体
             * @param sentMessageErrorCode 发送消息失败的状态码，消息发送成功 sentMessageErrorCode 为 null
             */
            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                boolean result = false;

                for (IMKitWrapper.OnSendMessageListener listener : IMKitWrapper.getSendMessageListeners()) {
                    if (listener == null) {
                        continue;
                    }
                    if (listener.onType(message)) {
                        // As with received messages, the last matching listener's value is the one
                        // returned.
                        result = listener.onSent(message, sentMessageErrorCode);
                    }
                }

                return result;
            }
        });
        //融云回调
        RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {

            /**
             * 当点击消息时执行。
             *
             * @param context 应用当前上下文。
             * @param view    触发点击的 View。
             * @param message 被点击的消息的实体信息。
             * @return 如果用户自己处理了点击后的逻辑处理，则返回 true， 否则返回 false, false 走融云默认处理方式。
             */
            @Override
            public boolean onMessageClick(Context context, View view, Message message) {


                if (message == null) {
                    return false;
                }
                final MessageContent content = message.getContent();


                // In SYSTEM conversations, a click is consumed even when the extra is empty, so
                // RongIM's default handling never runs. The only exception is a red packet, which
                // returns false and falls back to the default.
                if (message.getConversationType() == Conversation.ConversationType.SYSTEM) {

                    if (content instanceof TextMessage) {
                        TextMessage msg = (TextMessage) content;
                        if (msg == null || TextUtils.isEmpty(msg.getExtra())) {
                            return true;
                        }
                        SystemMessage.handlerMsg(ShanPaoApplication.getInstance(), msg.getExtra());
                    } else if (content instanceof RCRedPacketMessage) {
                        return false;
                    } else if (content instanceof RichContentMessage) {
                        RichContentMessage msg = (RichContentMessage) content;
                        if (msg == null || TextUtils.isEmpty(msg.getExtra())) {
                            return true;
                        }

                        SystemMessage.handlerMsg(ShanPaoApplication.getInstance(), msg.getExtra());
                    }

                    return true;
                } else if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    if (content instanceof TextMessage) {
                        TextMessage msg = (TextMessage) content;
                        // In private chats, a text with no extra returns false, so RongIM's
                        // default click handling runs.
                        if (msg == null || TextUtils.isEmpty(msg.getExtra())) {
                            return false;
                        }
                        PrivateMessage.handlerMsg(ShanPaoApplication.getInstance(), msg.getExtra());
                    }
                }

                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String link) {
                return false;
            }

            /**
             * 当长按消息时执行。
             *
             * @param context 应用上下文。
             * @param view    触发点击的 View。
             * @param message 被点击的消息的实体信息。
             * @return 如果用户自己处理了长按后的逻辑处理，则返回 true， 否则返回 false, false 走融云默认处理方式, 弹出默认dialog。
             */
            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }

            /**
             * 当点击用户头像后执行。
             *
             * @param context          上下文。
             * @param conversationType 会话类型。
             * @param userinfo         被点击的用户的信息。
             * @return 如果用户自己处理了点击后的逻辑处理，则返回 true， 否则返回 false, false 走融云默认处理方式。
             */
            @Override
            public boolean onUserPortraitClick(Context context, final Conversation.ConversationType conversationType, UserInfo userinfo) {

                cn.zendarel.component.communication.user.entity.UserInfo userInfo = SPService.getUserService().getUserInfo();
                if (userInfo == null) {
                    return false;
                }

                if (userinfo != null && userinfo.getUserId() != null) {
                    // Clicks on the system account, on the user's own avatar or on the public
                    // account are consumed without opening any screen.
                    if ("1".equals(userinfo.getUserId())) { //系统
                        return true;
                    } else if (userinfo.getUserId().equals(String.valueOf(userInfo.getUser_id()))) {// 自己
                        return true;
                    } else if (userinfo.getUserId().equals(Urls.getPublicId())) {

                    } else {// 其他人
                        // Any other user id must be numeric. A non-numeric id makes
                        // Integer.parseInt throw NumberFormatException.
                        GoTo.toOtherPeopleCenter(context, Integer.parseInt(userinfo.getUserId()));
                    }
                }

                return true;
            }

            /**
             * 当长按用户头像后执行。
             *
             * @param context          上下文。
             * @param conversationType 会话类型。
             * @param userInfo         被点击的用户的信息。
             * @return 如果用户自己处理了长按后的逻辑处理，则返回 true， 否则返回 false, false 走融云默认处理方式。
             */
            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                return false;
            }
        });

        // The list is cleared first so that calling registerEvent again does not add each listener
        // twice. The order below is the order in which arrived messages are offered to the
        // listeners, and the first one to claim a message wins.
        PushExtrasListenerManager.get().removeAll();
        PushExtrasListenerManager.get().add(new WakeupUserPushExtrasListener());
        PushExtrasListenerManager.get().add(new ActivityPushExtrasListener());
        PushExtrasListenerManager.get().add(new CommunityPushExtrasListener());
        PushExtrasListenerManager.get().add(new GroupDetailPushExtrasListener());
        PushExtrasListenerManager.get().add(new OfflineMatchPushExtrasListener());
        PushExtrasListenerManager.get().add(new RunGroupPushExtrasListener());
        PushExtrasListenerManager.get().add(new MultiUserPushExtrasListener());
        PushExtrasListenerManager.get().add(new CharityPushExtrasListener());
        PushExtrasListenerManager.get().add(new GarminSyncRecordsPushExtrasListener());
        PushExtrasListenerManager.get().add(new UriPushExtrasListener());
    }

    public boolean initlized() {
        String rimToken = SPService.getUserService().getUserInfo().getUser_token();
        // This reports false whenever the user token is empty, even if the IM connection flag is
        // set.
        if (rimToken == null || rimToken.length() == 0) {
            return false;
        }


        return initlized;
    }

    public boolean initlizeSDK(boolean refreshToken) {

        if (!SPService.getUserService().isLogined())
            return false;
        if (isinitializing) {
            return true;
        }
        // Once set, this flag is cleared by logout, disconnectIM, refreshTokenAndConnect or a
        // failed token request. Until then every later call returns true at the guard above
        // without requesting a token or connecting, including after a failed connect.
        isinitializing = true;
        // When a refresh is requested, the request is sent even if an IM token is already stored.
        if (refreshToken)
            return requestRIMToken(refreshToken);
        String rimToken = SPService.getUserService().getUserInfo().getRim_token();
        if (rimToken == null || rimToken.length() == 0) {
            return requestRIMToken(false);
        } else {
            return connectRimServer(null);
        }
    }

    public boolean logout() {
        // The status listener is removed before logging out, so the status changes caused by the
        // logout do not reach the kick handler.
        RongIMClient.setConnectionStatusListener(null);
        RongIM.getInstance().logout();
        initlized = false;
        isinitializing = false;
        return true;
    }

    public boolean disconnectIM() {
        RongIMClient.setConnectionStatusListener(null);
        RongIMClient.getInstance().disconnect();
        initlized = false;
        isinitializing = false;
        return true;
    }

    // 刷新融云的token并连接
    private boolean refreshTokenAndConnect() {
        disconnectIM();

        cn.zendarel.component.communication.user.entity.UserInfo userInfo = SPService.getUserService().getUserInfo();
        // The stored IM token and status are cleared and both flags are reset, so
        // initlizeSDK(true) passes its isinitializing guard and asks the server for a refreshed
        // token.
        userInfo.setRim_status(0);
        userInfo.setRim_token("");

        initlized = false;
        isinitializing = false;

        initlizeSDK(true);

        return true;
    }

    private void getUnreadPrivateMsgCount() {
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener((unreadCount) -> {
            setUnreadPrivateMessageNum(unreadCount);

            Context context = AppUtils.getContext();

            // 评论未读数
            int commentMsgCount = SharedPreferencesUtils.getSharedPreferences(context, "comment_msg_count", 0);
            // 赞未读数
            int zanMsgCount = SharedPreferencesUtils.getSharedPreferences(context, "zan_msg_count", 0);
            // 新粉丝未读数
            int newFansMsgCount = SharedPreferencesUtils.getSharedPreferences(context, "new_fans_msg_count", 0);

            // The badge total adds three locally stored counters to the RongIM unread count. For
            // example, 3 unread IM messages + 2 comments + 1 like + 0 new fans gives 6. The
            // broadcast is sent only after the total has been stored, so receivers read the new
            // value.
            setUnreadPrivateMessageNum(getUnreadPrivateMessageNum() + commentMsgCount + zanMsgCount + newFansMsgCount);

            Intent intent = new Intent();
            intent.setAction("unread_num");
            context.sendBroadcast(intent);
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP,//单聊//群聊
                Conversation.ConversationType.DISCUSSION,//讨论组
                Conversation.ConversationType.SYSTEM,//系统
                Conversation.ConversationType.APP_PUBLIC_SERVICE,//公用账号会话
                Conversation.ConversationType.PUBLIC_SERVICE);//公众账号会话

    }

    // 从跑步服务器获取im token
    private boolean requestRIMToken(boolean refreshToken) {
        cn.zendarel.component.communication.user.entity.UserInfo localUserInfo = SPService.getUserService().getUserInfo();
        if (null == localUserInfo) {
            SLog.i(RIMLogic.class.getSimpleName(), "无效用户信息，需要重新登录");
            return false;
        }
        CpaHelper.onApiCall("ImServer", "getUserImToken");
        RIMTokenRequest rimTokenRequest = new RIMTokenRequest();
        rimTokenRequest.app_version = AppUtils.getVersionName();
        rimTokenRequest.is_refresh = refreshToken ? 1 : 0;
        rimTokenRequest.post(new ResCallBack<String>() {

            @Override
            public void onSuccess(String data, String response) {
                // A null data value skips the update but still connects, using whatever IM token
                // is already stored. A JSON parse error returns without connecting.
                if (data == null) {
                    // 请求远程IM_TOKEN失败
                } else {
                    try {
                        JSONObject obj = new JSONObject(data);
                        if (!obj.isNull("im_token")) {
                            localUserInfo.setRim_token(obj.getString("im_token"));
                        }

                        if (!obj.isNull("im_status")) {
                            localUserInfo.setRim_status(obj.getInt("im_status"));
                        }

                        SPService.getUserService().saveUserInfo(localUserInfo);
                    } catch (JSONException e) {
                        SLog.i(RIMLogic.class.getSimpleName(), "解析数据发生错误");
                        isinitializing = false;
                        return;
                    }
                }

                if (!connectRimServer(null)) {
                    isinitializing = false;
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable error) {
                SLog.i(RIMLogic.class.getSimpleName(), responseString);
                isinitializing = false;
            }

            @Override
            public void onErrCode(String errCode, String errReason) {
                SLog.i(RIMLogic.class.getSimpleName(), "未知错误");
                isinitializing = false;
            }
        });
        // True means only that the request was posted. On onFailure or onErrCode no connect
        // follows, and isinitializing is cleared.
        return true;
    }

    public boolean connectRimServer(ConnectRimServerCallback callback) {
        cn.zendarel.component.communication.user.entity.UserInfo userInfo = SPService.getUserService().getUserInfo();

        String rimToken = userInfo.getRim_token();
        // With no stored IM token, this returns false before the SDK is initialised and before any
        // listener is installed.
        if (null == rimToken || rimToken.length() == 0) {
            return false;
        }

        // The RongIM SDK is initialised on first use here, so a connect can happen before the
        // application's own initialisation has done it.
        if (!InitializeUtils.isInitIMRongSdk) {
            InitializeUtils.initRongIM(ShanPaoApplication.getInstance());
        }

        RongIM.connect(rimToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                if (null != callback) {
                    callback.onSuccess(userId);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode code) {
                initlized = false;
                RongIMClient.ErrorCode naviError = RongIMClient.ErrorCode.RC_NAVI_RESOURCE_ERROR;
                if (null != callback) {
                    callback.onError(code);
                }
            }

            @Override
            public void onTokenIncorrect() {
                initlized = false;
                if (null != callback) {
                    callback.onTokenIncorrect();
                }
            }
        });

        // 监听融云返回的连接状态
        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
                switch (connectionStatus) {
                    // A kick by another client is reported to the monitor and then logs the user
                    // out. All other status changes are ignored.
                    case KICKED_OFFLINE_BY_OTHER_CLIENT:
                        Map<String, String> extra = new HashMap<>();
                        extra.put("type", "1");//1 IM 导致用户掉线提示
                        MiguMonitor.onEvent("5010174", extra, true);
                        SPService.getUserService().logout("融云：KICKED_OFFLINE_BY_OTHER_CLIENT", true);
                        break;
                    default:
                        break;
                }
            }
        });

        getUnreadPrivateMsgCount();

        registerExtensionModules();

        // This is set as soon as the connect call has been issued, before RongIM reports a result.
        // onError and onTokenIncorrect set it back to false, so a true value here means a connect
        // was attempted, not that one succeeded.
        initlized = true;
        return true;
    }

    private void registerExtensionModules() {
        RongExtensionManager mgr = RongExtensionManager.getInstance();
        List<IExtensionModule> extModules = mgr.getExtensionModules();
        IExtensionModule defaultModule = null;

        if (extModules != null) {
            for (IExtensionModule module : extModules) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }

            // The app module is registered only in place of DefaultExtensionModule. Once that
            // module has been removed, later connects find nothing to swap, so
            // ShanPaoExtensionModule is not registered twice.
            if (defaultModule != null) {
                mgr.unregisterExtensionModule(defaultModule);
                mgr.registerExtensionModule(new ShanPaoExtensionModule());
            }
        }
    }


    public static void startConversation(String targetId, String targetName, String type, Activity activity) {
        String packageName = activity.getApplicationInfo().packageName;// 获得当前项目的包名
        Uri uri = Uri.parse("rong://" + packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName().toLowerCase(Locale.CHINA))
                .appendQueryParameter("targetId", String.valueOf(targetId))
                .appendQueryParameter("title", targetName)
                .appendQueryParameter("type", type)
                .build();

        Intent intent = new Intent("android.intent.action.VIEW", uri);
        activity.startActivity(intent);
    }

    private UserInfo getUserInfo() {
        cn.zendarel.component.communication.user.entity.UserInfo userInfo = SPService.getUserService().getUserInfo();
        // The current user's avatar URL is built at 100x100, the same size used for strangers read
        // from the table.
        return new UserInfo(String.valueOf(userInfo.getUser_id()), userInfo.getNick_name(), Uri.parse(NetworkConfig.getPicServerUrl(userInfo.getAvatar_src(), 100, 100)));
    }

    public void setUserInfo() {
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        RongIM.getInstance().refreshUserInfoCache(getUserInfo());
        RongIM.getInstance().setCurrentUserInfo(getUserInfo());
        // The user info provider asks RongIM to cache what it returns; the group provider does
        // not. Messages carry the sender's info, and the current user's info is filled in at once
        // without waiting for the provider.
        RongIM.setUserInfoProvider(this::requestStranger, true);
        RongIM.setGroupInfoProvider(this::requestGroup, false);
    }

    public static void refreshGroupInfo(String groupId, String groupName, String groupAvatar) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(groupName) || TextUtils.isEmpty(groupAvatar)) {
            return;
        }

        // RongIM group ids carry the "run_group_" prefix, so a groupId of "42" is cached as
        // "run_group_42". The refresh is skipped unless the id, the name and the avatar are all
        // non-empty.
        Group groupInfo = new Group("run_group_" + groupId, groupName, Uri.parse(groupAvatar));
        RongIM.getInstance().refreshGroupInfoCache(groupInfo);
    }

    public static void refreshGroupInfo(Group groupInfo) {
        if (groupInfo == null) {
            return;
        }

        RongIM.getInstance().refreshGroupInfoCache(groupInfo);
    }

    private Group requestGroup(String groupId) {
        IMGroupRequest imGroupRequest = new IMGroupRequest();
        imGroupRequest.setAPIName("ImServer", "getIMGroupInfo");
        imGroupRequest.group_id = groupId;
        imGroupRequest.post(new ResCallBack<IMGroup>() {
            @Override
            public void onSuccess(IMGroup imGroup, String rawResp) {
                if (imGroup == null) {
                    return;
                }

                String groupName = imGroup.group_name;
                if (TextUtils.isEmpty(groupName) || TextUtils.isEmpty(imGroup.group_id)) {
                    return;
                }

                // The group id is used as the server returns it, with no prefix added. The icon is
                // requested at 150x150.
                Group group = new Group(imGroup.group_id, groupName, Uri.parse(NetworkConfig.getPicServerUrl(imGroup.icon_src, 150, 150)));
                RIMLogic.refreshGroupInfo(group);
            }

            @Override
            public void onFailure(int httpCode, String errCode, Throwable throwable) {
            }

            @Override
            public void onErrCode(String errCode, String errReason) {
            }
        });
        // This always returns null at once. The group name and avatar arrive later through
        // refreshGroupInfoCache. The group is registered with caching off in setUserInfo.
        return null;
    }

    private UserInfo requestStranger(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }

        // The current user is answered from the local profile, without reading the table or
        // calling the network.
        if (userId.equals(String.valueOf(SPService.getUserService().getUserInfo().getUser_id()))) {
            return getUserInfo();
        }

        if (strangerManager == null) {
            strangerManager = new StrangerDBManager(mContext);
        }

        List<Stranger> strangerList = strangerManager.find(userId);
        // A cached stranger is used only when exactly one row matches. Zero or several rows
        // trigger a network lookup, and null is returned now; the answer arrives later through
        // refreshUserInfoCache and is saved to the stranger table.
        if (strangerList != null && strangerList.size() == 1) {
            Stranger bean = strangerList.get(0);
            UserInfo info = new UserInfo("" + String.valueOf(bean.person_user_id), "" + bean.nick_name, Uri.parse(NetworkConfig.getPicServerUrl(bean.avatar_src, 100, 100)));
            RongIM.getInstance().refreshUserInfoCache(info);

            return info;
        }

        if (strangerList == null || strangerList.size() != 1) {
            IMUserInfo bean = new IMUserInfo();
            cn.zendarel.component.communication.user.entity.UserInfo userInfo = SPService.getUserService().getUserInfo();
            bean.user_id = userInfo.getUser_id();
            bean.user_token = userInfo.getUser_token();

            bean.person_user_id = userId;

            Request.post(mContext, bean, new ResCallBack() {

                @Override
                public void onSuccess(Object data, String response) {
                    if (response == null) {
                        return;
                    }

                    Stranger stranger = GsonUtils.toObject(response, Stranger.class);
                    if (stranger == null) {
                        return;
                    }

                    if (strangerManager == null) {
                        strangerManager = new StrangerDBManager(mContext);
                    }

                    strangerManager.insert(stranger);
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(stranger.person_user_id), stranger.nick_name,
                            Uri.parse(NetworkConfig.getPicServerUrl(stranger.avatar_src, 100, 100))));
                }

                @Override
                public void onFailure(int httpCode, String errCode, Throwable arg3) {

                }

                @Override
                public void onErrCode(String errCode, String errReason) {

                }
            });
        }

        return null;
    }

    private void sendDefineBroadcast(Context mContext, Message message, PushExtrasBean pushExtrasBean) {
        PackageManager pm = mContext.getPackageManager();
        // When the push has no title, the notification falls back to the application label.
        String label = (String) pm.getApplicationLabel(mContext.getApplicationInfo());

        Intent localIntent = new Intent(mContext,
                SelfDefPushBroadcastReceiver.class);
        localIntent.putExtra("selfdef_push_message", message);
        // The pending intent and the notification each take a fresh value from the shared counter.
        // A distinct request code stops FLAG_UPDATE_CURRENT from overwriting the message extra of
        // an earlier notification. A distinct notification id stops this notification from
        // replacing an earlier one.
        PendingIntent pIntent = PendingIntent.getBroadcast(mContext,
                IMNotificationUtils.mNotificationId.decrementAndGet(),
                localIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(
                mContext)
                .setContentIntent(pIntent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentText(pushExtrasBean.content)
                .setContentTitle(
                        TextUtils.isEmpty(pushExtrasBean.title) ? label : pushExtrasBean.title)
                .build();
        NotificationManagerCompat NM = NotificationManagerCompat.from(mContext);
        NM.notify(IMNotificationUtils.mNotificationId.decrementAndGet(), notification);
    }

    public interface ConnectRimServerCallback {
        void onSuccess(String userId);

        void onError(RongIMClient.ErrorCode errorCode);

        void onTokenIncorrect();
    }
}
