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
