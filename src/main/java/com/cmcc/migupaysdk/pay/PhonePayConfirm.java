/*
 * Drives a phone-bill payment through MiguSdk in up to three calls: fetch a picture code, fetch an
 * SMS code, then pay. Each public entry that takes an OnCallBack stores it in callBack and wraps
 * it in a result callback built with this instance. The static getCallBack hands that stored
 * callback to code holding the instance. The two serial numbers sdkSeq and feeRequestSeq are
 * shared state: the code-fetching methods either adopt the caller's values (transaction code "10")
 * or draw fresh 30-character random ones, and pay draws fresh ones whenever the code is not "1".
 * Every SDK call sits in a try block whose exceptions are only logged.
 */
package com.cmcc.migupaysdk.pay;

import android.content.Context;

import com.cmcc.migupaysdk.bean.PhonePayBean;
import com.cmcc.migupaysdk.payutil.OnCallBack;
import com.zendarel.sdk.api.CallBack;
import com.zendarel.sdk.api.MiguSdk;
import com.zendarel.sdk.api.VerifyInfo;

import app.pay.ui.PayResultCallback3;
import app.pay.ui.PicResultCallback;
import app.pay.ui.PayUtils;
import app.pay.ui.Logger2;
import app.pay.ui.SmsResultCallback;

public class PhonePayConfirm {
    /**
     * Never reassigned in this class, so getVerificationCode always passes false to querySmsCode;
     * pay passes its own flag parameter instead.
     */
    private Boolean flag = false;
    private CallBack.IPayCallback payCallback = null;
    /**
     * Shared by the methods below; each one overwrites both serial numbers before its SDK call, so
     * a later call replaces the pair set by an earlier one.
     */
    private String feeRequestSeq;
    private String sdkSeq;
    private OnCallBack callBack;

    /**
     * 获取图形验证码
     * @param context
     * @param transCode
     * @param phonePayBean
     * @param feeRequestSeq
     * @param sdkSeq
     * @param pvCallBack
     */
    public void getGraphCode(Context context, String transCode, PhonePayBean phonePayBean, String feeRequestSeq, String sdkSeq, OnCallBack pvCallBack) {
        // Stored before the SDK call, so getCallBack already returns this callback while
        // queryPicCode runs.
        callBack = pvCallBack;
        PicResultCallback picCallBack = new PicResultCallback(PhonePayConfirm.this, pvCallBack);

        try {
            String smsSize = phonePayBean.getPicturePixel();
            // A null transCode makes equals throw; the catch below logs it and queryPicCode is
            // never called.
            if (transCode.equals("10")) {
                //交易码等于10，使用支付传递过来的流水号
                this.sdkSeq = sdkSeq;
                this.feeRequestSeq = feeRequestSeq;
            } else {
                //交易码不等于10，自己重新生成流水号
                this.sdkSeq = PayUtils.randomAlphanumeric(30);
                this.feeRequestSeq = PayUtils.randomAlphanumeric(30);
            }
            MiguSdk.queryPicCode(context, smsSize, this.sdkSeq, this.feeRequestSeq, picCallBack);
        } catch (Exception e) {
            Logger2.error(e.getMessage(), e);
        }
    }

    /**
     * Returns the OnCallBack stored by the most recent getGraphCode, OnCallBack-taking
     * getVerificationCode or pay; null if none of them has run.
     */
    public static OnCallBack getCallBack(PhonePayConfirm phonePayConfirm) {
        return phonePayConfirm.callBack;
    }

    /**
     * 获取短信验证码
     *
     * @param context
     * @param transCode
     * @param number
     * @param feeRequestSeq
     * @param sdkSeq
     * @param smsCallBack
     */
    public void getVerificationCode(Context context, String transCode, String number, String feeRequestSeq, String sdkSeq, OnCallBack smsCallBack) {
        callBack = smsCallBack;
        SmsResultCallback smsResultCallback = new SmsResultCallback(PhonePayConfirm.this, smsCallBack);
        // Delegates to the overload below, which holds the serial-number logic shared by both
        // entry points.
        getVerificationCode(context, transCode, number, feeRequestSeq, sdkSeq, smsResultCallback);
    }

    /**
     * Callers can pass an ISmsCallBack directly here; this overload does not touch callBack, so
     * getCallBack keeps returning whatever an earlier call stored.
     */
    public void getVerificationCode(final Context context, String transCode, String number, String feeRequestSeq, String sdkSeq, CallBack.ISmsCallBack smsCallBack) {
        try {
            if (transCode.equals("10")) {
                //交易码等于10，使用支付传递过来的流水号
                this.sdkSeq = sdkSeq;
                this.feeRequestSeq = feeRequestSeq;
            } else {
                //交易码不等于10，自己重新生成流水号
                this.sdkSeq = PayUtils.randomAlphanumeric(30);
                this.feeRequestSeq = PayUtils.randomAlphanumeric(30);
            }
            MiguSdk.querySmsCode(context, flag, number, this.sdkSeq, this.feeRequestSeq, smsCallBack);
        } catch (Exception e) {
            Logger2.error(e.getMessage(), e);
        }

    }


    /**
     * 开始支付
     *
     * @param context      上下文对象
     * @param flag
     * @param phonePayBean 计费信息
     * @param phoneNo      手机号
     * @param transCode    //交易码
     * @param picToken     //图形验证码唯一标识
     * @param smsToken     //短信验证码唯一标识
     * @param smsCode      //短信验证码
     */
    public void pay(final Context context, final boolean flag, PhonePayBean phonePayBean, String phoneNo, String transCode, String picCode, String picToken, String smsToken, String smsCode, OnCallBack pcallback) {
        try {
            callBack = pcallback;
            payCallback = new PayResultCallback3(PhonePayConfirm.this);
            String cpParam = phonePayBean.getCpparam();
            String reservedParam = phonePayBean.getReservedParam();
            VerifyInfo verifyInfo = null;
            // Only transaction code "1" sends a null VerifyInfo. Any other code, including "10",
            // gets two fresh serial numbers here rather than the ones set by the code-fetching
            // calls, plus the picture and SMS tokens and codes.
            if (!transCode.equals("1")) {
                sdkSeq = PayUtils.randomAlphanumeric(30);
                feeRequestSeq = PayUtils.randomAlphanumeric(30);
                verifyInfo = new VerifyInfo();
                verifyInfo.setSdkSeq(sdkSeq);
                verifyInfo.setFeeRequestSeq(feeRequestSeq);
                verifyInfo.setPicToken(picToken);
                verifyInfo.setSmsToken(smsToken);
                verifyInfo.setSmsCode(smsCode);
                verifyInfo.setPicCode(picCode);
            }

            // The flag passed here is the parameter, which hides the field of the same name.
            MiguSdk.pay(context, flag, phoneNo, transCode, verifyInfo, cpParam, reservedParam, payCallback);
        } catch (Exception e) {
            Logger2.error(e.getMessage(), e);
        }
    }

}
