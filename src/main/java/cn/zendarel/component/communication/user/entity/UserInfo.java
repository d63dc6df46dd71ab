/*
 * Holds the user profile that Gson maps from server JSON, with plain accessors for nearly every
 * field and a few methods that compute or rewrite values. getWeight replaces a weight below 1 with
 * a default chosen by sex, and isFirst reads the first-use flag once and then marks it used.
 * calcAge turns a birthday stored as epoch seconds into whole years, and stores the current time
 * as the birthday when it cannot parse one. The static get reads the current instance from the
 * UserService registered with SPService, and InnerUser describes the entries of bind_user_list.
 */
package cn.zendarel.component.communication.user.entity;

import cn.zendarel.component.communication.R;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.contract.SPSerializable;
import cn.zendarel.library.base.util.time.DateUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.List;

public class UserInfo implements SPSerializable {


    /**
     * Each SerializedName here repeats the field name as the JSON key. Fields without one, such as
     * local_tag and add_time, are also mapped by Gson under their field names.
     */
    @SerializedName(value = "avatar_id")
    private int avatar_id;
    @SerializedName(value = "avatar_src")
    private String avatar_src;
    @SerializedName(value = "back_img_id")
    private int back_img_id;
    @SerializedName(value = "back_img_src")
    private String back_img_src;
    @SerializedName(value = "bind_phone")
    private String bind_phone;
    @SerializedName(value = "birthday")
    private String birthday;
    @SerializedName(value = "im_token")
    private String im_token;
    @SerializedName(value = "im_status")
    private int im_status;
    @SerializedName(value = "nick_name")
    private String nick_name;
    @SerializedName(value = "user_id")
    private int user_id;
    @SerializedName(value = "user_token")
    private String user_token;
    @SerializedName(value = "user_name")
    private String user_name;
    @SerializedName("wap_token")
    private String wap_token;
    /**
     * isFirst treats 1 as first use and overwrites the field with 2 once it has been read.
     */
    @SerializedName(value = "is_first")
    private int is_first;//是否是第一次用
    private int local_tag;//判断用户是登陆还是游客
    @SerializedName(value = "is_third")
    private int is_third;//是否第三方登陆
    @SerializedName(value = "is_bind")
    private int is_bind;//判断是否绑定了手机
    @SerializedName(value = "is_set_deal")
    private int is_set_deal;//用户是否设置过配速
    @SerializedName(value = "is_push")
    private int is_push;//接收好友消息
    /**
     * getWeight checks only for 1 here; every other value gets the 59.6 default.
     */
    @SerializedName(value = "sex")
    private int sex;//判断性别 0 女 1男
    @SerializedName(value = "integral")
    private int integral;//积分

    /**
     * 67.7 holds for objects built by the constructor, but JSON or setWeight can replace it, and
     * getWeight checks the value again on each read.
     */
    @SerializedName(value = "weight")
    private double weight = 67.7;
    /**
     * getHeight has no fallback, so a 0 from JSON is returned as 0.
     */
    @SerializedName(value = "height")
    private double height = 169.7;
    @SerializedName(value = "last_login_time")
    private long last_login_time;

    @SerializedName(value = "is_group_user")//是否有跑团
    private int is_group_user;

    @SerializedName(value = "grouplist")//用户拥有的跑团列表
    private List<GroupListBean> grouplist;

    @SerializedName(value = "profession_name")
    private String profession_name;
    @SerializedName(value = "user_level")
    private int user_level;

    @SerializedName("bind_user_list")
    private List<InnerUser> bind_user_list;

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public List<InnerUser> getBind_user_list() {
        return bind_user_list;
    }

    public void setBind_user_list(List<InnerUser> bind_user_list) {
        this.bind_user_list = bind_user_list;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getLoginid() {
        return loginid;
    }

    @SerializedName(value = "loginid")
    private String loginid;


    @SerializedName(value = "star_level")
    private int star_level;
    /**
     * 个人介绍
     */
    @SerializedName(value = "person_desc")
    private String person_desc;

    @SerializedName(value = "show_group")
    private int show_group;//根据这个字段判断是否显示“我的跑团”功能

    /**
     * Named values of third_login_dialogue_type.
     */
    public static final int CONST_THIRD_LOGIN_DIALOG_TYPE_NO_COMINGOUT = 0;
    public static final int CONST_THIRD_LOGIN_DIALOG_TYPE_BIND_PHONE = 1;
    public static final int CONST_THIRD_LOGIN_DIALOG_TYPE_RESET_PHONE = 2;

    //third_login_dialogue_type是三方登陆后是否弹出弹窗 :0代表不弹出 ,1代表弹出绑定提醒 ,2为弹出更换手机号码提醒
    @SerializedName(value = "third_login_dialogue_type")
    private int third_login_dialogue_type;

    @SerializedName(value = "qq_popup_msg")
    private String qq_popup_msg;

    //视频地址
    public void setV_url(String v_url) {
        this.v_url = v_url;
    }

    public String getV_url() {
        return v_url;
    }

    @SerializedName(value = "v_url")
    private String v_url;

    public int getThird_login_dialogue_type() {
        return third_login_dialogue_type;
    }

    public void setThird_login_dialogue_type(int third_login_dialogue_type) {
        this.third_login_dialogue_type = third_login_dialogue_type;
    }


    public String getQq_popup_msg() {
        return qq_popup_msg;
    }

    public void setQq_popup_msg(String qq_popup_msg) {
        this.qq_popup_msg = qq_popup_msg;
    }

    public int getLocal_tag() {
        return local_tag;
    }

    public void setLocal_tag(int local_tag) {
        this.local_tag = local_tag;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getWap_token() {
        return wap_token;
    }

    public void setWap_token(String wap_token) {
        this.wap_token = wap_token;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getBind_phone() {
        return bind_phone;
    }

    public void setBind_phone(String bind_phone) {
        this.bind_phone = bind_phone;
    }


    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }


    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }


    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }


    /**
     * Any weight below 1 counts as unset: sex 1 gets 67.7, any other sex value gets 59.6, and the
     * default is written back to the field. Example: weight 0.0 with sex 0 stores and returns
     * 59.6, while 0.5 with sex 1 becomes 67.7.
     */
    public double getWeight() {
        if (weight < 1d) {
            if (sex == 1) {
                weight = 67.7;
            } else {
                weight = 59.6;
            }
        }
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getAvatar_id() {
        return avatar_id;
    }

    public void setAvatar_id(int avatar_id) {
        this.avatar_id = avatar_id;
    }


    public String getAvatar_src() {
        return avatar_src;
    }

    public void setAvatar_src(String avatar_src) {
        this.avatar_src = avatar_src;
    }


    public int getBack_img_id() {
        return back_img_id;
    }

    public void setBack_img_id(int back_img_id) {
        this.back_img_id = back_img_id;
    }

    public String getBack_img_src() {
        return back_img_src;
    }

    public void setBack_img_src(String back_img_src) {
        this.back_img_src = back_img_src;
    }

    public int getIs_push() {
        return is_push;
    }

    public void setIs_push(int is_push) {
        this.is_push = is_push;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getIs_set_deal() {
        return is_set_deal;
    }

    public void setIs_set_deal(int is_set_deal) {
        this.is_set_deal = is_set_deal;
    }

    /**
     * The Rim accessors read and write im_token, so the JSON key stays im_token.
     */
    public String getRim_token() {
        return im_token;
    }

    public void setRim_token(String rim_token) {
        this.im_token = rim_token;
    }

    /** 注册时间，旧接口的登录应答带回 */
    private int add_time;

    /**
     * add_time is only written here; Gson carries it under its field name.
     */
    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    /**
     * Same pattern as above, for im_status.
     */
    public int getRim_status() {
        return im_status;
    }

    public void setRim_status(int rim_status) {
        this.im_status = rim_status;
    }

    public int getIs_first() {
        return is_first;
    }

    public void setIs_first(int is_first) {
        this.is_first = is_first;
    }

    public int getIs_third() {
        return is_third;
    }

    public void setIs_third(int is_third) {
        this.is_third = is_third;
    }

    public int getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(int is_bind) {
        this.is_bind = is_bind;
    }

    public long getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(long last_login_time) {
        this.last_login_time = last_login_time;
    }

    public int getIs_group_user() {
        return is_group_user;
    }

    public void setIs_group_user(int is_group_user) {
        this.is_group_user = is_group_user;
    }

    public List<GroupListBean> getGrouplist() {
        return grouplist;
    }

    public void setGrouplist(List<GroupListBean> grouplist) {
        this.grouplist = grouplist;
    }

    public String getProfession_name() {
        return profession_name;
    }

    public void setProfession_name(String profession_name) {
        this.profession_name = profession_name;
    }

    public int getUser_level() {
        return user_level;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public int getStar_level() {
        return star_level;
    }

    public void setStar_level(int star_level) {
        this.star_level = star_level;
    }

    public int getShow_group() {
        return show_group;
    }

    public void setShow_group(int show_group) {
        this.show_group = show_group;
    }
    public String getPerson_desc() {
        return person_desc;
    }

    public void setPerson_desc(String person_desc) {
        this.person_desc = person_desc;
    }

    /**
     * Returns true only when is_first is exactly 1. It then sets the field to 2, so every later
     * call on this object returns false. The change is made only on this object, and the caller
     * decides whether to save it.
     */
    public boolean isFirst() {
        final boolean result = is_first == 1;
        is_first = 2;
        return result;
    }

    /**
     * Writes the same 2 that isFirst leaves behind, without reading the old value.
     */
    public void notFirst() {
        this.is_first = 2;
    }

    /**
     * Expects the birthday as epoch seconds in text. It is multiplied by 1000, formatted with the
     * date pattern resource, and the year, month and day are cut from offsets 0-4, 5-7 and 8-10 of
     * the result.
     */
    public int calcAge() {
        String birthday;

        try {
            // Long.parseLong throws for a null or non-numeric birthday, and any exception from
            // formatting lands in the same catch.
            birthday = DateUtils.format(FormatUtils.toString(R.string.library_base_pattern_date_yyyy_MM_dd), Long.parseLong(getBirthday()) * 1000);
        } catch (Exception e) {
            //防止数据出错
            setBirthday(String.valueOf(System.currentTimeMillis() / 1000));
            // Reformats the current time just stored into birthday, so the object itself changes
            // and the age works out to 0.
            birthday = DateUtils.format(FormatUtils.toString(R.string.library_base_pattern_date_yyyy_MM_dd), Long.parseLong(getBirthday()) * 1000);
        }

        // Year 1970, month 1 and day 1 are used only when the cut or parse below fails, and that
        // failure is logged.
        int birthYear = 1970;
        int birthMonth = 1;
        int birthDay = 1;

        try {
            birthYear = Integer.parseInt(birthday.substring(0, 4));
            birthMonth = Integer.parseInt(birthday.substring(5, 7));
            birthDay = Integer.parseInt(birthday.substring(8, 10));
        } catch (Exception e) {
            SLog.e(e);
        }

        // Starts from the difference in calendar years and takes one off below if this year's
        // birthday is still ahead.
        int age = Calendar.getInstance().get(Calendar.YEAR) - birthYear;

        // A birth year equal to the current year returns 0 at once; without this check, a birth
        // month later in the current year would give -1.
        if (age == 0) {
            return age;
        }

        // Calendar.MONTH counts from 0, so adding 1 lines it up with birthMonth's range of 1 to
        // 12.
        int currMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int currDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        //当前月份和生日月份
        if (currMonth < birthMonth) {
            age--;
        } else {
            // Example: born on the 15th of month 8, today is the 10th of month 8, 34 years later.
            // Age starts at 34, the months match, and 10 < 15, so 33 is returned; on the 15th
            // itself it stays 34.
            if (birthMonth == currMonth) {
                if (currDay < birthDay) {
                    age--;
                }
            }
        }

        return age;
    }

    /**
     * Each call goes through SPService.getUserService, which throws InitException when no
     * UserService implementation has been registered, and returns whatever that service's
     * getUserInfo returns.
     */
    public static UserInfo get() {
       return SPService.getUserService().getUserInfo();
    }

    /**
     * Gson-mapped entry of bind_user_list; its user_id is a long, while the outer user_id is an
     * int.
     */
    public static class InnerUser implements SPSerializable {

        @SerializedName("user_id")
        public long user_id;

        @SerializedName("avatar_src")
        public String avatar_src;

        @SerializedName("bind_phone")
        public String bind_phone;

        @SerializedName("nick_name")
        public String nick_name;

        @SerializedName("last_login_time")
        public long last_login_time;
    }




}
