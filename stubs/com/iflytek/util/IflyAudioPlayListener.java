// Stand-in for a listener of the iFlytek audio utilities (com.iflytek.util).
package com.iflytek.util;

public interface IflyAudioPlayListener {
    void onCurPlayPos(int position);
}
