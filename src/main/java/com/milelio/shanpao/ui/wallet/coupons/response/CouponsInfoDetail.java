/*
 * Detail model for a single coupon. Unlike the list-level CouponBean, its start and end times are
 * strings rather than long timestamps. It adds display flags for a QR code (is_show) and a bar
 * code (is_barCode), together with their image URLs. It implements no SPSerializable interface and
 * carries no serialization annotations, so any name-based mapping uses the field names exactly as
 * written.
 */
package com.milelio.shanpao.ui.wallet.coupons.response;

public class CouponsInfoDetail {

    /**
     *   show 值为1不显示二维码
     *   show 值为2显示二维码
     */

    public static final int QR_CODE_HIDE = 1;

    /**
     * Compare getIs_show() with these constants. The field comment names 1 as the default, but an
     * unset int reads as 0, which matches neither constant.
     */
    public static final int QR_CODE_SHOW = 2;

    private long activity_id;//活动id
    /**
     * This field has a getter but no setter, as does is_barCode, so only a mapper filling fields
     * directly can set it.
     */
    private String barCode_url;//条码,可扫码使用
    private String code_url;//二维码
    /**
     * Amount held as a double, the same type as CouponBean.coupon.
     */
    private double coupon;
    private String detailed_desc;//详细说明
    /**
     * Kept as a raw string, so ConponsUtils' long-based helpers cannot take it without parsing it
     * first.
     */
    private String end_time;//有效时间 暂时先用字符串接受
    private String get_time;//领取时间
    private String id;//记录ID
    /**
     * Only the values 1 and 0 are described, and unlike is_show no constants are declared for
     * them.
     */
    private int is_barCode;//是否显示条码 1为显示 0为不显示
    private int is_show;//是否显示二维码 1为不显示 2为显示 默认为1
    private String race_url;//关联路由
    private String send_explain;//赠送人信息
    private long son_activity_id;//子活动ID
    private String start_time;
    private int status;
    private long task_id;//mp任务ID
    private long team_num;//团队人数
    /**
     * 团队类型 0是个人，1是团队
     */
    private int team_type;
    private String title;
    /**
     * 优惠券类型 2：代金券 3：优惠券
     */
    private int type;

    public long getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(long activity_id) {
        this.activity_id = activity_id;
    }

    public String getBarCode_url() {
        return barCode_url;
    }

    public String getCode_url() {
        return code_url;
    }

    public void setCode_url(String code_url) {
        this.code_url = code_url;
    }

    public double getCoupon() {
        return coupon;
    }

    public void setCoupon(double coupon) {
        this.coupon = coupon;
    }

    public String getDetailed_desc() {
        return detailed_desc;
    }

    public void setDetailed_desc(String detailed_desc) {
        this.detailed_desc = detailed_desc;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getGet_time() {
        return get_time;
    }

    public void setGet_time(String get_time) {
        this.get_time = get_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSend_explain() {
        return send_explain;
    }

    public void setSend_explain(String send_explain) {
        this.send_explain = send_explain;
    }

    public long getSon_activity_id() {
        return son_activity_id;
    }

    public void setSon_activity_id(long son_activity_id) {
        this.son_activity_id = son_activity_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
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

    public String getRace_url() {
        return race_url;
    }

    public void setRace_url(String race_url) {
        this.race_url = race_url;
    }

    /**
     * Returns the raw flag; callers decide what any value other than 0 and 1 means.
     */
    public int getIs_barCode() {
        return is_barCode;
    }

    /**
     * Returns the raw value, to be checked against QR_CODE_HIDE and QR_CODE_SHOW.
     */
    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }
}
