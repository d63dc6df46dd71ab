// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud): the native speech engine is not available here;
// requests answer with error 21001 (engine not installed).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
