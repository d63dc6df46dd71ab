// Stand-in for China Mobile's Bluetooth SIM-card service API (com.chinamobile.bluetoothapi; the SDK is not in the tree):
// the interfaces the pay service calls, handed in by the card service when it binds.
package com.chinamobile.bluetoothapi;

import android.os.RemoteException;

/**
 * 卡上的一个逻辑通道：发送 APDU 指令并取回应答
 */
public interface IChannel {

    /**
     * 发送一条 APDU 指令，返回卡的应答（末两字节为状态码）
     */
    byte[] transmit(byte[] command) throws RemoteException;

    /**
     * 打开通道时选择应用的应答
     */
    byte[] getSelectResponse() throws RemoteException;

    void close() throws RemoteException;
}
