// Stand-in for China Mobile's Bluetooth SIM-card service API (com.chinamobile.bluetoothapi; the SDK is not in the tree):
// the interfaces the pay service calls, handed in by the card service when it binds.
package com.chinamobile.bluetoothapi;

import android.os.RemoteException;

/**
 * 与读卡器中卡的一次会话，在其上打开逻辑通道
 */
public interface ISession {

    /**
     * 按 AID 选择应用并打开逻辑通道
     */
    IChannel openLogicalChannel(byte[] aid) throws RemoteException;

    /**
     * 按 AID 打开逻辑通道（卡商扩展的选择方式），选择应答由 IChannel.getSelectResponse 取得
     */
    IChannel openLogicalChannelByYL(byte[] aid) throws RemoteException;

    /**
     * 关闭会话及其上所有通道
     */
    void close() throws RemoteException;
}
