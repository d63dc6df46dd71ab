// Stand-in for a listener of the iFlytek audio utilities (com.iflytek.util).
package com.iflytek.util;

public interface IflyRecorderListener {
    void OnReceiveBytes(byte[] data, int length);
}
