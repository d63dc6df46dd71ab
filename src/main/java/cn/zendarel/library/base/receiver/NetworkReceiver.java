/*
 * Connectivity-change receiver that adds only its filter to SPReceiver, so each change reaches
 * observers as a plain ActionEvent with no extra.
 */
package cn.zendarel.library.base.receiver;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.zendarel.library.base.receiver.base.SPReceiver;

/**
 * 网络变化广播监听<br/>
 * 监听 {@link ConnectivityManager#CONNECTIVITY_ACTION} 广播
 */
public class NetworkReceiver extends SPReceiver {

    @Override
    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        return filter;
    }
}
