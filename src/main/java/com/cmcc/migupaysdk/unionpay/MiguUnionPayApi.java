package com.cmcc.migupaysdk.unionpay;

import com.cmcc.migupaysdk.bean.PhonePayBean;
import com.cmcc.migupaysdk.interfaces.PayCallback;
import com.cmcc.migupaysdk.interfaces.SignDialogCallback;
import com.cmcc.migupaysdk.payutil.SunEnum;

import org.json.JSONObject;

/**
 * 咪咕联盟支付接口定义
 */
public interface MiguUnionPayApi {

    /**
     * 弹出咪咕支付收银台
     *
     */
    void startPopupCashier(JSONObject jsonObject, PayCallback payCallback);

    /**
     * 签约
     *
     */
    void userSign(JSONObject jsonObject, PayCallback payCallback);

    /**
     * 查询用户状态接口
     *
     */
    void queryUserState(JSONObject jsonObject, PayCallback payCallback);

    /**
     * 充值
     *
     */
    void recharge(JSONObject jsonObject, PayCallback payCallback);

    /**
     * 弹出阳光计划支付
     *
     * @param jsonObject   支付参数
     * @param phonePayBean 计费信息
     * @param policyName   计费策略名称
     */
    void startPhonePayCashier(JSONObject jsonObject, PhonePayBean phonePayBean, SunEnum policyName, PayCallback payCallback);

    /**
     * 无手机号支付
     *
     */
    void noPhonePay(JSONObject jsonObject, PayCallback payCallback);

    /**
     * 兼容老版本支付
     *
     */
    void pay(JSONObject jsonObject, PhonePayBean phonePayBean, SunEnum policyName, PayCallback payCallback);

    /**
     * 获取阳光计划信息
     */
    void getSEPayinfo(PayCallback payCallback);

    /**
     * 特殊支付
     *
     */
    void specialpay(JSONObject jsonObject, PayCallback payCallback);


    /**
     * 弹出我的资产
     *
     */
    void invokeMyAssets(JSONObject jsonObject, PayCallback payCallback);
    /**
     * Same operation as the JSON form, with the fields passed as separate arguments.
     */
    void invokeMyAssets(String companyID, String productID, String idValue, String idType, int entrance, String bankCode, PayCallback payCallback);
    /**
     * Adds preferential as an int and originId to the shorter overload.
     */
    void invokeMyAssets(String companyID, String productID, String idValue, String idType, int entrance, String bankCode, int preferential, String originId, PayCallback payCallback);

    /**
     * 退出阳光计划
     */
    void exitSunPlan();

    /**
     * The registered SignDialogCallback is kept by the implementation.
     */
    void setSignDialog(SignDialogCallback signDialogCallback);

    /**
     * Returns the PayCallback held by the implementation.
     */
    PayCallback getPayCallback();

    /**
     * 签约提示框
     * 包名+咪咕支付开通提示
     * 确定
     */
    void showUnionCardSignPage(String companyID, String productID, String idValue, String idType, int entrance, String bankCode, PayCallback payCallback);

    /**
     * 选择充值号码
     * companyID 咪咕支付分配给接入商户的唯一标志
     * productID 咪咕支付计费策略ID 阳光计划对应的计费策略ID
     * idValue
     * price     价格：传入当前计费策略的最终真实价格 例如：计费策略为8元现金包，价格填写：8.00
     */
    void invokeChooseRechargeNum(String companyID, String productID, String idValue, String price, PayCallback payCallback);

    /**
     * 选择充值号码（带messageId）
     * companyID 咪咕支付分配给接入商户的唯一标志
     * productID 咪咕支付计费策略ID 阳光计划对应的计费策略ID
     * idValue
     * price     价格：传入当前计费策略的最终真实价格 例如：计费策略为8元现金包，价格填写：8.00
     * messageId 商户订单号,商户在发起支付请求时生成的唯一订单号
     */
    void invokeChooseRechargeNum(String companyID, String productID, String idValue, String price, String messageId, PayCallback payCallback);

    /**
     * 弹出我的咪咕币
     * companyID 咪咕支付分配给接入商户的唯一标志
     * productID 咪咕支付计费策略ID 阳光计划对应的计费策略ID
     * idValue
     * price     价格：传入当前计费策略的最终真实价格 例如：计费策略为8元现金包，价格填写：8.00
     */
    void invokeMyMiguMoney(String companyID, String productID, String idValue, String price, PayCallback payCallback);

    /**
     * 弹出我的咪咕币(带messageId)
     * companyID 咪咕支付分配给接入商户的唯一标志
     * productID 咪咕支付计费策略ID 阳光计划对应的计费策略ID
     * idValue
     * price     价格：传入当前计费策略的最终真实价格 例如：计费策略为8元现金包，价格填写：8.00
     * messageId 商户订单号,商户在发起支付请求时生成的唯一订单号
     */
    void invokeMyMiguMoney(String companyID, String productID, String idValue, String price, String messageId, PayCallback payCallback);

}
