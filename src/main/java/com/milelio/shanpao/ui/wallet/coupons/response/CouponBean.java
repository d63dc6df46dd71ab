/*
 * Client-side model of one coupon in a coupon list, exposed through plain getters and setters and
 * tagged with ICouponsListData so list code can hold it. Its type field is matched against the
 * COUPONS_TYPE_* constants, for example by ConponsUtils.canUseNow. voucher_status is matched
 * against USABLE through EXPIRED. The long time fields carry timestamps, and now_time records the
 * current time at which the coupon was fetched.
 */
package com.milelio.shanpao.ui.wallet.coupons.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.wallet.coupons.ICouponsListData;

public class CouponBean implements SPSerializable, ICouponsListData {

    /**
     * Type codes are not contiguous: 1 to 5 are the basic kinds and 7 and 8 are the activity
     * kinds. No constant here uses 6.
     */
    public static final int COUPONS_TYPE_ACTIVITY_GENERAL = 7; //活动优惠券普通

    public static final int COUPONS_TYPE_ACTIVITY_SPECIAL = 8; //活动优惠券专享

    public static final int COUPONS_TYPE_DISCOUNT = 1; //折扣券

    public static final int COUPONS_TYPE_VOUCHER = 2; // 代金券

    public static final int COUPONS_TYPE_AMOUNT = 3; //金额券

    /**
     * Exchange coupons are the only declared type that canUseNow rejects.
     */
    public static final int COUPONS_TYPE_EXCHANGE = 4; // 兑换券

    public static final int COUPONS_TYPE_AMOUNT_NEW = 5; //新金额券

    /**
     * 卷状态
     */

    public static final int USABLE = 0; // 可使用

    /**
     * With USABLE = 0 these codes run from 0 to 3. An unset int field reads as 0, which equals
     * USABLE.
     */
    public static final int USED = 1; // 已使用

    public static final int USABLE_SOON = 2; //即将使用

    public static final int EXPIRED = 3; // 已过期

    private String abstracts;//摘要
    private long activity_id;//活动id
    /**
     * Face value held as a double, so values such as 0.1 are not exact in binary.
     */
    private double coupon;//优惠券金额
    private long end_time;//结束时间戳
    private String icon_url;//图片
    private String id;//记录id
    private String race_url;//关联路由
    private long son_activity_id;//子活动id
    private long start_time;//开始时间戳
    /**
     * Kept apart from voucher_status; both are raw ints that the setters store without validation.
     */
    private int status;//状态 被使用(已使用),未使用
    private long task_id;//mp任务id
    private long team_num;//团队人数
    /**
     * 团队类型
     */
    private int team_type;//团队类型0：个人 ，1：团队
    /**
     * 卷名称
     */
    private String title;
    /**
     * 优惠券类型
     */
    private int type;
    /**
     * 使用时间
     */
    private long use_time;
    /**
     * 卷状态 即将可用  可 用  过期
     */
    private int voucher_status;

    /**
     * 卷获取的当前时间
     */
    private long now_time;

    /**
     * The getters and setters pass values straight through with no checks, so any int or long the
     * server sends is stored as it is.
     */
    public String getAbstracts() {
        return abstracts;
    }

    public void setAbstracts(String abstracts) {
        this.abstracts = abstracts;
    }

    public long getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(long activity_id) {
        this.activity_id = activity_id;
    }

    public double getCoupon() {
        return coupon;
    }

    public void setCoupon(double coupon) {
        this.coupon = coupon;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRace_url() {
        return race_url;
    }

    public void setRace_url(String race_url) {
        this.race_url = race_url;
    }

    public long getSon_activity_id() {
        return son_activity_id;
    }

    public void setSon_activity_id(long son_activity_id) {
        this.son_activity_id = son_activity_id;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTask_id() {
        return task_id;
    }

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }

    public long getTeam_num() {
        return team_num;
    }

    public void setTeam_num(long team_num) {
        this.team_num = team_num;
    }

    public int getTeam_type() {
        return team_type;
    }

    public void setTeam_type(int team_type) {
        this.team_type = team_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUse_time() {
        return use_time;
    }

    public void setUse_time(long use_time) {
        this.use_time = use_time;
    }

    /**
     * Compare the result against USABLE, USED, USABLE_SOON and EXPIRED.
     */
    public int getVoucher_status() {
        return voucher_status;
    }

    public void setVoucher_status(int voucher_status) {
        this.voucher_status = voucher_status;
    }

    /**
     * ConponsUtils.notYetAvailable and dateFormat take such a current-time value as their first
     * argument instead of reading the clock themselves.
     */
    public long getNow_time() {
        return now_time;
    }

    public void setNow_time(long now_time) {
        this.now_time = now_time;
    }
}
