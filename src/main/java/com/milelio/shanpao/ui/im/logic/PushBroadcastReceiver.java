/*
 * Receives RongCloud push notifications and decides who shows them. On arrival it drops MIUI
 * devices, empty or "{}" extras, unparseable extras and message types missing from
 * PushExtrasBean.MSG_TYPE_ALL. It then offers a freshly parsed bean to each registered
 * IPushExtrasListener in turn until one claims the message. If none does, it posts its own
 * notification whose tap is routed to CustomPushBroadcastReceiver. Clicks are only recorded for
 * statistics and never claimed.
 */
package com.milelio.shanpao.ui.im.logic;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.first.MIUIUtils;
import com.milelio.shanpao.ui.im.bean.PushExtrasBean;
import com.milelio.shanpao.ui.im.push.CustomPushBroadcastReceiver;

import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.util.Arrays;
import java.util.List;

public class PushBroadcastReceiver extends PushMessageReceiver {

    /**
     * An empty JSON object is treated the same as missing extras.
     */
    private static final String JSON_EMPTY_OBJ = "{}";

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        // On MIUI this receiver returns false and does not handle the message.
        if (MIUIUtils.isMiUi()) {
            return false;
        }
        String extras = pushNotificationMessage.getExtra();
        if (TextUtils.isEmpty(extras) || JSON_EMPTY_OBJ.equalsIgnoreCase(extras)) {
            return false;
        }
        PushExtrasBean pushExtrasBean = GsonUtils.toObject(extras, PushExtrasBean.class);
        if (pushExtrasBean == null) {
            return false;
        }

        // binarySearch needs a sorted array, so the shared static array is sorted in place first;
        // e.g. {3, 1, 2} becomes {1, 2, 3}, and a msg_type of 4 then yields a negative index and
        // is rejected.
        Arrays.sort(PushExtrasBean.MSG_TYPE_ALL);
        if (Arrays.binarySearch(PushExtrasBean.MSG_TYPE_ALL, pushExtrasBean.msg_type) < 0) {
            return false;
        }
        boolean result = false;
        List<IPushExtrasListener> controllerList = PushExtrasListenerManager.get().getListeners();
        for (IPushExtrasListener pushExtrasListener : controllerList) {
            if (pushExtrasListener == null) {
                continue;
            }

            // Each listener gets its own parse, so a listener changing fields cannot affect later
            // listeners or the bean passed to sendBroadcast; fromPush marks the bean as coming
            // from a push.
            PushExtrasBean listenerPushExtraBean= GsonUtils.toObject(extras, PushExtrasBean.class);
            if (listenerPushExtraBean != null) {
                /**
                 * 表示来自推送
                 */
                listenerPushExtraBean.fromPush = true;
            }
            result = pushExtrasListener.onNotificationMessageArrived(context, listenerPushExtraBean, extras);

            /**
             * 统计融云的推送点击率
             */
            if (result && !TextUtils.isEmpty(pushNotificationMessage.getPushId())) {
                // The event is recorded only by a listener that claimed the message, and only when
                // a push id is present.
                RongPushClient.recordNotificationEvent(pushNotificationMessage.getPushId());
            }

            // The first listener to return true wins, and later listeners never see the message.
            if (result) {
                break;
            }
        }
        if (!result) {
            /**
             * 进行普通的消息推送
             */
            result = sendBroadcast(context, pushNotificationMessage, extras, pushExtrasBean);
        }
        return result;
    }

    /**
     * Each call uses the counter twice: at 1073741823, the broadcast request code becomes
     * 1073741822 and the notification id 1073741821. Distinct request codes keep each
     * PendingIntent apart, so FLAG_UPDATE_CURRENT does not overwrite the extras of earlier
     * notifications. It always returns true.
     */
    public boolean sendBroadcast(Context context, PushNotificationMessage pushNotificationMessage, String extras, PushExtrasBean pushExtrasBean) {
        PackageManager packageManager = context.getPackageManager();
        String appName = (String) packageManager.getApplicationLabel(context.getApplicationInfo());

        Intent localIntent = new Intent(context, CustomPushBroadcastReceiver.class);
        // The tap carries the raw extras JSON and the push id, not the parsed bean.
        localIntent.putExtra("PushExtrasBean", extras);
        localIntent.putExtra("PushExtrasID", pushNotificationMessage.getPushId());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, IMNotificationUtils.mNotificationId.decrementAndGet(),
                localIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The title falls back to the application label when the pushed title is blank.
        Notification notification = new NotificationCompat.Builder(context)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)//自动设置默认声音，来电闪光灯等。如果在channel中设置，就以channel中设置为准。
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentText(pushExtrasBean.content)
                .setContentTitle(TextUtils.isEmpty(pushExtrasBean.title)? appName : pushExtrasBean.title)
                .build();
        NotificationManagerCompat NM = NotificationManagerCompat.from(context);
        NM.notify(IMNotificationUtils.mNotificationId.decrementAndGet(), notification);
        return true;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        /**
         * 统计融云的推送点击率
         */
        if (!TextUtils.isEmpty(pushNotificationMessage.getPushId())) {
            RongPushClient.recordNotificationEvent(pushNotificationMessage.getPushId());
        }
        return false;
    }
}
