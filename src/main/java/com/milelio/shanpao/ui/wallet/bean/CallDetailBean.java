package com.milelio.shanpao.ui.wallet.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * Module       : 现金钱包
 * Comments     :话费充值详情
 */

public class CallDetailBean implements SPSerializable {
    /**
     * 流水编号
     */
    @SerializedName("id")
    public long id;
    /**
     * 用户id
     */
    @SerializedName("user_id")
    public long user_id;
    /**
     * 充值电话号码
     */
    @SerializedName("phone")
    public String phone;


    /**
     * 1 用户申请充值话费
     * 2 超九话费返回至账户
     */
    @SerializedName("bill_type")
    public int bill_type;

    /**
     * 话费改变值(充值话费)
     */
    @SerializedName("money")
    public String money;
    /**
     * 0 充值中
     * 1 已完成
     * 2 已退回
     */
    @SerializedName("status")
    public int status;
    /**
     * 创建时间
     */
    @SerializedName("create_time")
    public long create_time;
    /**
     * 完成时间
     */
    @SerializedName("end_time")
    public long end_time;
    /**
     * 第三方订单号，审核接单
     */
    @SerializedName("check_swift_number")
    public String check_swift_number;
    /**
     * 市场接单订单号，充值时
     */
    @SerializedName("market_swift_number")
    public String market_swift_number;
    /**
     * 备注
     */
    @SerializedName("remarks")
    public String remarks;
}
