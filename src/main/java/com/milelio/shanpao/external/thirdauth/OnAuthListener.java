/*
 * Callback through which the authorization flows report one success or failure result.
 */
package com.milelio.shanpao.external.thirdauth;

public interface OnAuthListener {

    /**
     * 授权返回，如果取消授权或授权出错，则成功参数为false，授权成功参数为true
     *
     * @param authed 是否已经授权，如果返回true，说明授权已经正常授权，授权信息已经保存至本地
     */
    void onAuthReturn(boolean authed);
}
