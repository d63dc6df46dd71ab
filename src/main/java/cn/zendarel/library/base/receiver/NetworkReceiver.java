package cn.zendarel.library.base.receiver;

import android.content.IntentFilter;

import cn.zendarel.library.base.receiver.base.SPReceiver;

/**
 * 网络使用管理广播监听<br/>
 * 监听 android.intent.action.MANAGE_NETWORK_USAGE 广播
 */
public class NetworkReceiver extends SPReceiver {

    @Override
    public IntentFilter getIntentFilter() {
        // Adds no action-specific handling, so events arrive through the base dispatch with extra
        // null.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MANAGE_NETWORK_USAGE");
        return filter;
    }
}
