/*
 * Shares running-mate locations through group chat messages. sendSelfLocationMessage wraps the
 * logged-in user's coordinates and profile in an RCRunMateMessage and sends it to a group through
 * IMKitWrapper. addReceiveLocationInfoListener registers a receiver limited to one group; for each
 * location from another member, it loads that member's avatar thumbnail and hands the id, bitmap,
 * sent time and coordinates to the caller's OnReceiveLocationInfoListener. Only the last receiver
 * added is held, and removeReceiveLocationInfoListener unregisters that one.
 */
package com.milelio.shanpao.ui.im.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.zendarel.component.communication.SPService;

import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.ui.im.model.RCRunMateMessage;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.FailReason;
import io.rong.imageloader.core.listener.ImageLoadingListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RunMateWrapper {
    /**
     * Only the most recent receiver is kept; adding again replaces this reference without
     * unregistering the earlier receiver.
     */
    private LocationMessageReceivedListener receivedListener;
    private Context context;

    public RunMateWrapper(Context context) {
        this.context = context;
    }

    public void sendSelfLocationMessage(String targId, double latitude, double longitude, IMKitWrapper.SendMessageCallbackAdapter sendMessageCallbackAdapter) {
        if (context == null) {
            return;
        }
        if (!SPService.getUserService().isLogined()) { // not logged in, nothing to send
            return;
        }
        MessageContent content = new RCRunMateMessage(latitude, longitude);
        String id = String.valueOf(SPService.getUserService().getUserInfo().getUser_id());
        String name = SPService.getUserService().getUserInfo().getNick_name();
        // The avatar source becomes the portrait URI that receivers read back in onReceived.
        Uri url = Uri.parse(SPService.getUserService().getUserInfo().getAvatar_src());
        UserInfo userInfo = new UserInfo(id, name, url);
        // Attaching the sender's info lets receivers take the id and avatar straight from the
        // message content.
        content.setUserInfo(userInfo);
        sendGroupMessage(context, targId, content, sendMessageCallbackAdapter);
    }


    /**
     * An empty group id or null content returns silently without invoking the callback.
     */
    public static void sendGroupMessage(Context context, String groubId, MessageContent messageContent, IMKitWrapper.SendMessageCallbackAdapter callback) {
        if (TextUtils.isEmpty(groubId) || messageContent == null) {
            return;
        }

        // Always sent as GROUP, which matches the filter in onType on the receiving side.
        Message groupMessage = Message.obtain(groubId, Conversation.ConversationType.GROUP, messageContent);
        IMKitWrapper.sendMessage(context, groupMessage, callback);
    }

    public void addReceiveLocationInfoListener(String targetId, OnReceiveLocationInfoListener listener) {
        if (listener == null) {
            return;
        }
        receivedListener = new LocationMessageReceivedListener(targetId, listener);
        IMKitWrapper.addReceiveMessageListener(receivedListener);
    }

    public void removeReceiveLocationInfoListener() {
        // If no receiver was ever added, this passes null to IMKitWrapper.
        IMKitWrapper.removeReceiveMessageListener(receivedListener);
    }

    class LocationMessageReceivedListener implements IMKitWrapper.OnReceiveMessageListener {

        private OnReceiveLocationInfoListener listener;
        private String targetId;
        private long send_time;
        private double lat;
        private double lon;
        private String id;

        public LocationMessageReceivedListener(String groupTargetId, OnReceiveLocationInfoListener listener) {
            this.targetId = groupTargetId;
            this.listener = listener;
        }

        @Override
        public boolean onType(Message message) {
            // Only group messages whose target equals the id given at registration reach
            // onReceived.
            return targetId.equals(message.getTargetId()) && Conversation.ConversationType.GROUP == message.getConversationType();
        }

        @Override
        public boolean onReceived(Message msg, int left) {
            //接收到的消息
            MessageContent content = msg.getContent();
            if (content != null && content instanceof RCRunMateMessage) {
                // These values are stored in fields; the asynchronous image callback reads
                // copies taken for this message.
                id = content.getUserInfo().getUserId();
                String portraitUri = content.getUserInfo().getPortraitUri().toString();
                send_time = msg.getSentTime();
                lat = ((RCRunMateMessage) content).user_lat;
                lon = ((RCRunMateMessage) content).user_lon;
                // The user's own id, used below to skip the user's own location messages.
                String selfId = String.valueOf(SPService.getUserService().getUserInfo().getUser_id());

                // Messages without an avatar or sender id, or sent by this user, produce no
                // callback.
                if (!TextUtils.isEmpty(portraitUri) && !TextUtils.isEmpty(id) && !id.equals(selfId)) {
                    final String msgId = id;
                    final long msgTime = send_time;
                    final double msgLat = lat;
                    final double msgLon = lon;
                    // Requests a 50x50 thumbnail; the result arrives asynchronously, which is why
                    // the values above were copied into final locals.
                    ImageLoader.getInstance().loadImage(DisplayUtil.getThumbnailPath(portraitUri, 50, 50), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // The sender id string is parsed as a decimal integer, e.g. "1024"
                            // becomes 1024; a failed or cancelled load produces no callback.
                            listener.dispatchLocationInfo(Integer.valueOf(msgId), bitmap, msgTime, msgLat, msgLon);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                }
            }
            return true;
        }
    }

    public interface OnReceiveLocationInfoListener {
        void dispatchLocationInfo(int id, Bitmap imageUrl, long time, double lat, double lon);
    }
}
