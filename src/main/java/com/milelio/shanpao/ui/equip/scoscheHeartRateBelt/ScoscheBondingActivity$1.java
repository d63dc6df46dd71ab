/*
 * Broadcast receiver owned by `ScoscheBondingActivity` that reacts to Bluetooth adapter state
 * changes and to classic discovery results. `onReceive` wraps the real handler in a join point and
 * hands it to the around advice of `BroadcastReceiverAspect`, which reaches
 * `onReceive_aroundBody0` through the closure class. The body reads the activity's shared list and
 * writes its `searchResult` flag. Found devices reach the list through a message to
 * `refreshHandler` rather than being added here.
 */
package com.milelio.shanpao.ui.equip.scoscheHeartRateBelt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import cn.zendarel.componet.aspect.BroadcastReceiverAspect;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.equip.scoscheHeartRateBelt.bean.BltDevice;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ScoscheBondingActivity$1 extends BroadcastReceiver {
    /**
     * Static join point description, filled once during class initialization before any
     * `onReceive` call and passed to `Factory.makeJP` on every receive.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ScoscheBondingActivity activity;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ScoscheBondingActivity.java", ScoscheBondingActivity$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onReceive",
                        "com.milelio.shanpao.ui.equip.scoscheHeartRateBelt.ScoscheBondingActivity$1",
                        "android.content.Context:android.content.Intent", "context:intent", "", "void"), 70);
    }

    ScoscheBondingActivity$1(ScoscheBondingActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The real receive logic, reached only when the aspect proceeds through the closure. Intents
     * with no action are ignored.
     */
    static final void onReceive_aroundBody0(ScoscheBondingActivity$1 receiver, Context context, Intent intent, JoinPoint point) {
        ScoscheBondingActivity activity = receiver.activity;
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // 监听蓝牙开关状态，蓝牙已关闭时跳转到未绑定页面
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // Transitional states such as turning off or on are ignored. Only the fully off
                // state leaves this screen, and `finish` removes it from the back stack.
                if (state == BluetoothAdapter.STATE_OFF) {
                    activity.startActivity(new Intent(activity, ScoscheUnBondActivity.class));
                    activity.finish();
                }
                break;
            case BluetoothDevice.ACTION_FOUND:
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Devices without a name are skipped. Matching is substring containment of the
                // configured belt name string.
                if (bluetoothDevice.getName() != null) {
                    if (bluetoothDevice.getName().contains(activity.getResources().getString(R.string.scosche_heart_rate_belt_name))) {
                        //过滤掉重复连接的
                        if (activity.list != null) {
                            boolean exists = false;
                            // Linear scan by MAC address. If the list already holds an entry with
                            // this address, a repeated `ACTION_FOUND` for it sends nothing.
                            for (BltDevice one : activity.list) {
                                if (one.macAddress.equals(bluetoothDevice.getAddress())) {
                                    exists = true;
                                    break;
                                }
                            }
                            if (!exists) {
                                Message msg = new Message();
                                // DEVICE_FOUND
                                msg.what = 1;
                                msg.obj = new BltDevice(bluetoothDevice.getName(), bluetoothDevice.getAddress());
                                // Marks the current scan as having found a belt, so a later
                                // timeout in `stopSearch` keeps the list instead of switching to
                                // the re-search view.
                                activity.searchResult = true;
                                activity.refreshHandler.sendMessage(msg);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    // onReceive 经 BroadcastReceiverAspect 包裹后执行
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Builds the runtime join point from the static part, with this receiver as both this
            // and target, plus the two arguments.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, context, intent);
            BroadcastReceiverAspect aspect = BroadcastReceiverAspect.aspectOf();
            Object[] args = {this, context, intent, point};
            // The argument order `{this, context, intent, point}` must match the slots the closure
            // unpacks.
            aspect.onReceiveMethodAround(new ScoscheBondingActivity$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the advice throws, checked or not, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast erases to `Throwable`, so the original exception propagates
        // unchanged. The declared return type lets callers write `throw`.
        throw (T) thrown;
    }
}
