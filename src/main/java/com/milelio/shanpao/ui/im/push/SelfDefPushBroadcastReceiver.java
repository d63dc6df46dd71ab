/*
 * Receives a broadcast carrying a Rong IM Message under the SELFDEF_PUSH_MESSAGE extra and routes
 * its extra payload by conversation type. System conversations log a monitor event, then pass the
 * extra string of a TextMessage or RichContentMessage to SystemMessage.handlerMsg, while red
 * packet messages are ignored. Private conversations pass only TextMessage extras to
 * PrivateMessage.handlerMsg. Both handlers get the application instance rather than the broadcast
 * context.
 */
package com.milelio.shanpao.ui.im.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.zendarel.component.statistics.autopoint.MiguMonitor;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ui.im.model.PrivateMessage;
import com.milelio.shanpao.ui.im.model.RCRedPacketMessage;
import com.milelio.shanpao.ui.im.model.SystemMessage;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

/**
 * 处理自定义推送的广播接收器
 */
public class SelfDefPushBroadcastReceiver extends BroadcastReceiver {
    /**
     * Intent extra key under which a sender must put the Parcelable Message; an intent without it
     * leaves the receiver doing nothing.
     */
    public static final String SELFDEF_PUSH_MESSAGE="selfdef_push_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent and a missing extra both end processing silently.
        if (intent==null){
            return;
        }
       Message message=intent.getParcelableExtra(SELFDEF_PUSH_MESSAGE);
       if (message!=null){
           MessageContent messageContent =message.getContent();
           if (message.getConversationType() == Conversation.ConversationType.SYSTEM){
               // The event is logged for every system message before the content type is checked,
               // so it also counts red packet and empty-extra messages.
               MiguMonitor.onEvent("5010025");
               if (messageContent instanceof TextMessage) {
                   TextMessage textMessage = (TextMessage) messageContent;
                   // A null or empty extra gives the handler nothing to parse, so the message is
                   // dropped.
                   if (!TextUtils.isEmpty(textMessage.getExtra())) {
                       SystemMessage.handlerMsg(ShanPaoApplication.getInstance(), textMessage.getExtra());
                   }
               } else if (messageContent instanceof RCRedPacketMessage) {
                   // 红包消息在此不处理
               }else if (messageContent instanceof RichContentMessage) {
                   RichContentMessage textMessage = (RichContentMessage) messageContent;
                   if (!TextUtils.isEmpty(textMessage.getExtra())) {
                       SystemMessage.handlerMsg(ShanPaoApplication.getInstance(),textMessage.getExtra());
                   }
               }
           }else if(message.getConversationType() == Conversation.ConversationType.PRIVATE){
               // Only plain text content is handled for private chats; other content types fall
               // through without effect.
               if (messageContent instanceof TextMessage) {
                   TextMessage textMessage = (TextMessage) messageContent;
                   if (!TextUtils.isEmpty(textMessage.getExtra())) {
                       PrivateMessage.handlerMsg(ShanPaoApplication.getInstance(), textMessage.getExtra());
                   }
               }
           }
       }
    }
}
