package com.milelio.shanpao.ui.wallet.coupons.response;

import java.util.List;

/**
 * The user's coupons with the server's current time (a numeric string of seconds), against
 * which each coupon's validity is shown.
 */
public class CouponsInfoList {
    private String now_time;
    private List<CouponBean> list;

    public String getNow_time() {
        return now_time;
    }

    public List<CouponBean> getList() {
        return list;
    }
}
