/*
 * Carries the sign-up result code in sign_status. Callers compare it against the RESULT constants:
 * 0 means success, and the other codes mark specific outcomes such as closed sign-up, a closed
 * community or missing identity binding.
 */
package com.milelio.shanpao.ui.home.sport.common.signupfeature;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class FeaturnRunSignupResponse implements SPSerializable {

    //未知错误
    public static final long RESULT_FAILED = 1;

    //没有绑定身份信息
    public static final long RESULT_BIND_INFO = 33000116;

    //活动报名成功
    public static final long RESULT_SUCCESS = 0;

    //报名活动已截止
    public static final long RESULT_OVER_ACTIVITY = 501004;

    //社群未开启
    public static final long RESULT_OVER_COMMUNITY = 501047;

    //报名切换手机号
    public static final long RESULT_PERIONAL_PHONE = 501055;

    public static final long RESULT_DIFF_COMMUNITY = 5000118;

    public long sign_status;// 返回码
}
