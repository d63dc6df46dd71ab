package com.milelio.shanpao.ui.wallet.coupons;

/**
 * Both callbacks receive the code exactly as typed in the input, untrimmed.
 */
public interface AddCouponsListener {
    /**
     * 添加优惠券成功回调
     * @param codeId 优惠券码
     */
    void onSuccess(String codeId);

    /**
     * 添加优惠券失败回调
     * @param codeId 优惠券码
     */
    void onFail(String codeId);
}
