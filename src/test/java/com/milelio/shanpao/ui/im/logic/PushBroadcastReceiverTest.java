package com.milelio.shanpao.ui.im.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.milelio.shanpao.ui.im.bean.PushExtrasBean;

import io.rong.push.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushBroadcastReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<PushExtrasBean> seen = new ArrayList<>();

    @After
    public void tearDown() {
        PushExtrasListenerManager.get().removeAll();
    }

    private void addListener(final boolean consume) {
        PushExtrasListenerManager.get().add(new IPushExtrasListener() {
            @Override
            public boolean onNotificationMessageArrived(Context c, PushExtrasBean bean, String originJson) {
                seen.add(bean);
                return consume;
            }

            @Override
            public boolean onNotificationMessageClicked(Context c, PushExtrasBean bean, String originJson) {
                return false;
            }
        });
    }

    private boolean arrive(String extras) {
        return new PushBroadcastReceiver().onNotificationMessageArrived(context,
                new PushNotificationMessage("push-1", extras));
    }

    private List<Notification> posted() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void knownTypeTakenByListener_isMarkedFromPushAndPostsNothing() {
        addListener(true);
        addListener(true);

        assertTrue(arrive("{\"msg_type\":66,\"title\":\"t\",\"jumpUrl\":\"x\"}"));
        assertEquals(1, seen.size());
        assertTrue(seen.get(0).fromPush);
        assertEquals(66, seen.get(0).msg_type);
        assertTrue(posted().isEmpty());
    }

    @Test
    public void knownTypeNobodyTakes_postsOwnNotification() {
        addListener(false);

        assertTrue(arrive("{\"msg_type\":55,\"title\":\"活动\",\"content\":\"马上开始\"}"));
        assertEquals(1, seen.size());
        List<Notification> notifications = posted();
        assertEquals(1, notifications.size());
        assertEquals("活动", notifications.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("马上开始", notifications.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void unknownTypeOrEmptyExtras_leftToTheSdk() {
        addListener(true);

        assertFalse(arrive("{\"msg_type\":99}"));
        assertFalse(arrive("{}"));
        assertFalse(arrive(""));
        assertTrue(seen.isEmpty());
        assertTrue(posted().isEmpty());
    }
}
