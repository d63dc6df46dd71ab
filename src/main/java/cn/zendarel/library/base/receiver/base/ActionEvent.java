/*
 * Value handed to SPReceiver observers: the received action and intent, set by the constructor,
 * plus an optional extra that BatteryReceiver fills for level changes.
 */
package cn.zendarel.library.base.receiver.base;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zendarel.library.base.general.IEvent;

public class ActionEvent implements IEvent {

    @NonNull public String action;
    @NonNull public Intent intent;
    @Nullable public String extra;

    public ActionEvent(@NonNull String action, @NonNull Intent intent) {
        this.action = action;
        this.intent = intent;
    }
}
