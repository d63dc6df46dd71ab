package com.milelio.shanpao.thirdauth;

/**
 * A false result covers error, cancel and unusable data alike.
 */
public interface OnAuthListener {

    /**
     * 异步回调
     *
     * @param result 是否授权成功
     */
    void onAuthReturn(boolean result);

}
