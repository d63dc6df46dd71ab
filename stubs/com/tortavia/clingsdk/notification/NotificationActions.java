// Stand-in for the Cling band SDK's NotificationActions (not in this tree): the broadcast actions of phone events that the band is told about.
package com.tortavia.clingsdk.notification;

public final class NotificationActions {
    private static final String P = "com.tortavia.cling.notification.";
    public static final String ACTION_SMS = P + "ACTION_SMS";
    public static final String ACTION_INCOMING_CALL = P + "ACTION_INCOMING_CALL";
    public static final String ACTION_MISSED_CALL = P + "ACTION_MISSED_CALL";
    public static final String ACTION_CALL_OFFHOOK = P + "ACTION_CALL_OFFHOOK";
    public static final String ACTION_VOICE_MAIL = P + "ACTION_VOICE_MAIL";
    public static final String ACTION_CALENDAR = P + "ACTION_CALENDAR";
    public static final String ACTION_EMAIL = P + "ACTION_EMAIL";
    public static final String ACTION_NEWS = P + "ACTION_NEWS";
    public static final String ACTION_FITNESS_HEALTH = P + "ACTION_FITNESS_HEALTH";
    public static final String ACTION_FINANCE = P + "ACTION_FINANCE";
    public static final String ACTION_LOCATION = P + "ACTION_LOCATION";
    public static final String ACTION_ENTERTAINMENT = P + "ACTION_ENTERTAINMENT";

    private NotificationActions() {
    }
}
