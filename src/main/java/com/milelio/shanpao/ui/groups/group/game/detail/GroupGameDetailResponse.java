/*
 * Holds the details of one group activity: its id, title, image, times, join count, gather point
 * as text plus longitude and latitude, route, charge, money figures, and the owning group's id and
 * name. It also holds membership, join and apply flags for the group and its circle, stored as
 * ints. The member list reuses ShanPaoGroupFragmentIntroResponse.MemberList, so both responses
 * share one entry shape. The nested Path and Kms types are standalone value holders with their own
 * coordinate fields. All state lives in plain fields behind getters and setters with no checks or
 * derived values, apart from isEnd, which is a public field.
 */
package com.milelio.shanpao.ui.groups.group.game.detail;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.groups.group.detail.ShanPaoGroupFragmentIntroResponse;

import java.util.ArrayList;

public class GroupGameDetailResponse implements SPSerializable {


    /**
     * Unset fields keep Java defaults: ints are 0, doubles 0.0, the long 0L, and Strings and the
     * list null.
     */
    private String run_group_name;
    private int activity_id;
    private int img_id;
    private String img_src;
    private String title;
    private int activity_time;
    /**
     * join_num is stored apart from member_num and memberlist, and the class keeps no link between
     * these counts.
     */
    private int join_num;
    private String introduction;
    private String gather_point;
    private int way_type;
    private String way_path;
    private int charge;
    private String explain;
    /**
     * activity_type, charge and the three money fields are ints whose values get no meaning here;
     * nothing computes remain_money from sum_money or per_mileage_price.
     */
    private int activity_type;
    private int remain_money;
    private int sum_money;
    private int per_mileage_price;
    /**
     * motion_id is the only long field, matching the long motion_id in GroupGameCreateFreeRequest.
     */
    private long motion_id;
    private int is_join;


    private int run_group_id;
    /**
     * These membership and apply flags are ints rather than booleans, and each is set
     * independently, so any combination can be held.
     */
    private int is_member;
    private int is_apply_join;
    private int finish_time;
    /**
     * now_time is an int like activity_time and finish_time, so the three compare without
     * conversion; this class compares none of them itself.
     */
    private int now_time;
    private int colonel_user_id;

    private int member_num;
    /**
     * The circle flags and circle_id sit beside the group flags but are set and read separately
     * from them.
     */
    private int is_apply_join_circle;
    private int circle_id;
    private int is_join_circle;
    /**
     * creatorId and canEdit are spelled in camelCase while most fields use snake_case; anything
     * that maps by field name sees these exact spellings.
     */
    private int creatorId;
    private int canEdit;
    /**
     * The coordinates default to 0.0, so an unset point reads as 0.0, 0.0 rather than as missing;
     * the gather_point text is kept separately.
     */
    private double gather_point_lon;
    private double gather_point_lat;
    /**
     * html_url is kept as a plain String, and nothing here checks its form.
     */
    private String html_url;
    private String creatorName;
    /**
     * Public with no accessor; it stays false until code assigns it and is never set from the time
     * fields.
     */
    public boolean isEnd;
    /**
     * Declared as ArrayList rather than List, so setMemberlist needs an ArrayList, and the getter
     * returns the stored list, not a copy.
     */
    private ArrayList<ShanPaoGroupFragmentIntroResponse.MemberList> memberlist;

    public int getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(int canEdit) {
        this.canEdit = canEdit;
    }

    public double getGather_point_lon() {
        return gather_point_lon;
    }

    public void setGather_point_lon(double gather_point_lon) {
        this.gather_point_lon = gather_point_lon;
    }

    public double getGather_point_lat() {
        return gather_point_lat;
    }

    public void setGather_point_lat(double gather_point_lat) {
        this.gather_point_lat = gather_point_lat;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public int getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(int circle_id) {
        this.circle_id = circle_id;
    }

    public int getIs_join_circle() {
        return is_join_circle;
    }

    public void setIs_join_circle(int is_join_circle) {
        this.is_join_circle = is_join_circle;
    }

    public int getIs_apply_join_circle() {
        return is_apply_join_circle;
    }

    public void setIs_apply_join_circle(int is_apply_join_circle) {
        this.is_apply_join_circle = is_apply_join_circle;
    }

    public String getHtml_url() {
        return html_url;
    }

    public void setHtml_url(String html_url) {
        this.html_url = html_url;
    }


    public int getMember_num() {
        return member_num;
    }

    public void setMember_num(int member_num) {
        this.member_num = member_num;
    }

    public ArrayList<ShanPaoGroupFragmentIntroResponse.MemberList> getMemberlist() {
        return memberlist;
    }

    /**
     * Stores the reference passed in, so later changes to that list show through getMemberlist.
     */
    public void setMemberlist(ArrayList<ShanPaoGroupFragmentIntroResponse.MemberList> memberlist) {
        this.memberlist = memberlist;
    }

    public int getColonel_user_id() {
        return colonel_user_id;
    }

    public void setColonel_user_id(int colonel_user_id) {
        this.colonel_user_id = colonel_user_id;
    }


    public int getNow_time() {
        return now_time;
    }

    public void setNow_time(int now_time) {
        this.now_time = now_time;
    }


    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public int getImg_id() {
        return img_id;
    }

    public void setImg_id(int img_id) {
        this.img_id = img_id;
    }

    public String getImg_src() {
        return img_src;
    }

    public void setImg_src(String img_src) {
        this.img_src = img_src;
    }

    public String getRun_group_name() {
        return run_group_name;
    }

    public void setRun_group_name(String run_group_name) {
        this.run_group_name = run_group_name;
    }

    public int getJoin_num() {
        return join_num;
    }

    public void setJoin_num(int join_num) {
        this.join_num = join_num;
    }

    public int getIs_join() {
        return is_join;
    }

    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getActivity_time() {
        return activity_time;
    }

    public void setActivity_time(int activity_time) {
        this.activity_time = activity_time;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getGather_point() {
        return gather_point;
    }

    public void setGather_point(String gather_point) {
        this.gather_point = gather_point;
    }

    public int getWay_type() {
        return way_type;
    }

    public void setWay_type(int way_type) {
        this.way_type = way_type;
    }

    public String getWay_path() {
        return way_path;
    }

    public void setWay_path(String way_path) {
        this.way_path = way_path;
    }

    public int getCharge() {
        return charge;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public int getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(int activity_type) {
        this.activity_type = activity_type;
    }

    public int getRemain_money() {
        return remain_money;
    }

    public void setRemain_money(int remain_money) {
        this.remain_money = remain_money;
    }

    public int getSum_money() {
        return sum_money;
    }

    public void setSum_money(int sum_money) {
        this.sum_money = sum_money;
    }

    public int getPer_mileage_price() {
        return per_mileage_price;
    }

    public void setPer_mileage_price(int per_mileage_price) {
        this.per_mileage_price = per_mileage_price;
    }

    public long getMotion_id() {
        return motion_id;
    }

    public void setMotion_id(long motion_id) {
        this.motion_id = motion_id;
    }

    public int getRun_group_id() {
        return run_group_id;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public int getIs_member() {
        return is_member;
    }

    public void setIs_member(int is_member) {
        this.is_member = is_member;
    }

    public int getIs_apply_join() {
        return is_apply_join;
    }

    public void setIs_apply_join(int is_apply_join) {
        this.is_apply_join = is_apply_join;
    }

    public int getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(int finish_time) {
        this.finish_time = finish_time;
    }


    /**
     * Path stores lat and lon as doubles with int time and s, and has no logic beyond its
     * accessors.
     */
    public static class Path {
        private double lat;
        private double lon;
        private int time;
        private int s;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getS() {
            return s;
        }

        public void setS(int s) {
            this.s = s;
        }
    }

    /**
     * Kms keeps run_id as a String while km is an int; lat and lon are doubles as in Path.
     */
    public static class Kms {

        private double lat;
        private double lon;
        private String run_id;
        private int km;
        private double t;
        private double d;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public String getRun_id() {
            return run_id;
        }

        public void setRun_id(String run_id) {
            this.run_id = run_id;
        }

        public int getKm() {
            return km;
        }

        public void setKm(int km) {
            this.km = km;
        }

        public double getT() {
            return t;
        }

        public void setT(double t) {
            this.t = t;
        }

        public double getD() {
            return d;
        }

        public void setD(double d) {
            this.d = d;
        }
    }
}
