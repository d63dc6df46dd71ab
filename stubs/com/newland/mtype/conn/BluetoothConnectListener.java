// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.mtype.conn;

public interface BluetoothConnectListener {
    void isConnected(boolean connected, int state);
}
