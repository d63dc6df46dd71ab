// Stand-in for the wristband SDK's link-state callback (com.veltedor.lib.bluetooth; absent).
package com.veltedor.lib.bluetooth;

/**
 * Stands in for the wristband SDK's link-state callback: 0 disconnected, 1 connected, 2 lost.
 */
public interface BlueToothStateCallback {
    void getbleConnectState(int isconnect);
}
