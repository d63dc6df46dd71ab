// Stand-in for China Mobile's Bluetooth SIM-card service API (com.chinamobile.bluetoothapi; the SDK is not in the tree):
// the interfaces the pay service calls, handed in by the card service when it binds.
package com.chinamobile.bluetoothapi;

import android.os.RemoteException;

/**
 * 蓝牙卡服务中的一个读卡器（安全芯片所在的卡槽）
 */
public interface IReader {

    /**
     * 与卡建立会话
     */
    ISession openSession() throws RemoteException;
}
