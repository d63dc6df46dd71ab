/*
 * Holds the data for one run group's introduction: its ids and name, two running totals, province
 * and city as separate code and name pairs, a free-text introduction, the colonel's name and user
 * id, an avatar id and source, a member count, a join flag and a list of member entries. All state
 * is plain fields read and written through matching getters and setters, with no validation and no
 * derived values. The nested MemberList type is also the element type of the member list in
 * GroupGameDetailResponse, so a change to it reaches both responses.
 */
package com.milelio.shanpao.ui.groups.group.detail;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.io.Serializable;
import java.util.List;

public class ShanPaoGroupFragmentIntroResponse implements SPSerializable {

    /**
     * Numeric fields that are never set stay 0, and String and list fields stay null, so an absent
     * value can't be told apart from a real 0 here.
     */
    private int run_group_id;
    private int mark_id;
    private String mark_src;
    private String name;
    private int sum_sponsor;
    private int sum_mileage;
    /**
     * Province and city each come as a code and a name stored independently; nothing keeps a code
     * matched to its name.
     */
    private String province_code;
    private String province_name;
    private String city_code;
    private String city_name;
    private String introduction;
    private int create_time;
    private String colonel_name;
    private int colonel_user_id;
    private int avatar_id;
    private String avatar_src;
    /**
     * member_num is stored apart from memberlist, so it need not equal memberlist.size(); a count
     * of 12 with 3 entries is kept exactly as given.
     */
    private int member_num;
    /**
     * is_join is an int, not a boolean, and this class gives its values no meaning.
     */
    private int is_join;
    private List<MemberList> memberlist;

    public int getColonel_user_id() {
        return colonel_user_id;
    }

    public void setColonel_user_id(int colonel_user_id) {
        this.colonel_user_id = colonel_user_id;
    }

    public int getRun_group_id() {
        return run_group_id;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public int getMark_id() {
        return mark_id;
    }

    public void setMark_id(int mark_id) {
        this.mark_id = mark_id;
    }

    public String getMark_src() {
        return mark_src;
    }

    public void setMark_src(String mark_src) {
        this.mark_src = mark_src;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSum_sponsor() {
        return sum_sponsor;
    }

    public void setSum_sponsor(int sum_sponsor) {
        this.sum_sponsor = sum_sponsor;
    }

    public int getSum_mileage() {
        return sum_mileage;
    }

    public void setSum_mileage(int sum_mileage) {
        this.sum_mileage = sum_mileage;
    }

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public String getColonel_name() {
        return colonel_name;
    }

    public void setColonel_name(String colonel_name) {
        this.colonel_name = colonel_name;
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

    public int getMember_num() {
        return member_num;
    }

    public void setMember_num(int member_num) {
        this.member_num = member_num;
    }

    public int getIs_join() {
        return is_join;
    }

    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this object;
     * it is null if never set.
     */
    public List<MemberList> getMemberlist() {
        return memberlist;
    }

    public void setMemberlist(List<MemberList> memberlist) {
        this.memberlist = memberlist;
    }

    /**
     * Implements java.io.Serializable directly rather than SPSerializable, and
     * GroupGameDetailResponse stores entries of this type too.
     */
    public static class MemberList implements Serializable{

        private int avatar_id;
        private String avatar_src;
        /**
         * Each entry carries an avatar id and source, the same pair the outer class holds, plus
         * member_user_id.
         */
        private int member_user_id;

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

        public int getMember_user_id() {
            return member_user_id;
        }

        public void setMember_user_id(int member_user_id) {
            this.member_user_id = member_user_id;
        }
    }
}
