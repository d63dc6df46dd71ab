/*
 * Builds the deep-link intent that opens a chat screen and posts local notifications for private
 * messages. sendLocalNotification parses a JSON payload into a LocalNotificationBean, builds the
 * chat intent from its sender fields, and posts a notification only when some activity can handle
 * that intent. Notification ids come from a counter that PushBroadcastReceiver also draws from.
 */
package com.milelio.shanpao.ui.im.logic;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.im.bean.LocalNotificationBean;

import io.rong.imlib.model.Conversation;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 跳转跟意图相关的Utils
 */

public class IMNotificationUtils {

    /**
     * 通知的ID，只会递减。
     */
    public static AtomicInteger mNotificationId = new AtomicInteger(Integer.MAX_VALUE / 2);

    /**
     * 跳转私信聊天的Intent
     *
     * @param targetId
     * @param fromName
     * @return
     */
    public static Intent getStartPrivateChatPendingIntent(String targetId, String fromName) {
        Uri uri = new Uri.Builder()
                .scheme("rong")
                .authority(SPConfig.getPackageName())
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.SYSTEM.getName().toLowerCase())//私信
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", fromName)//跳转界面title
                .build();
        // Returns a plain Intent; sendLocalNotification wraps it in a PendingIntent, while
        // FloatPanel starts it directly.
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * 本地私信消息推送
     *
     * @param context
     * @param data 私信json数据
     * @return
     */
    public static boolean sendLocalNotification(Context context, String data) {
        LocalNotificationBean localNotificationBean
                = GsonUtils.toObject(data, LocalNotificationBean.class);
        // Null or unparseable data returns false and shows nothing.
        if (localNotificationBean == null) {
            return false;
        }

        Intent intent = getStartPrivateChatPendingIntent(localNotificationBean.fromId, localNotificationBean.fromName);
        // If no installed activity handles this URI, nothing is posted and the method returns
        // false.
        if (intent.resolveActivity(context.getApplicationContext().getPackageManager()) != null) {
            // The fixed request code 5500 with FLAG_UPDATE_CURRENT makes all local notifications
            // share one PendingIntent, whose intent is replaced by the newest call.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context, 5500,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification = new NotificationCompat.Builder(context)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)//自动设置默认声音，来电闪光灯等。如果在channel中设置，就以channel中设置为准。
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentText(localNotificationBean.msg)
                    .setContentTitle(localNotificationBean.title)
                    .build();
            NotificationManagerCompat NM = NotificationManagerCompat.from(context);
            // Counting down from Integer.MAX_VALUE / 2 gives distinct ids, starting at 1073741822,
            // and the shared counter keeps these apart from push notification ids.
            NM.notify(mNotificationId.decrementAndGet(), notification);
            return true;
        }
        return false;
    }
}
