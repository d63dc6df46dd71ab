/*
 * Holds the company home page payload as plain fields with getters and setters, and has no logic
 * of its own. The top level carries the circle's identity, names, counts and integer flags, plus
 * nested groups. Members and Departments each pair a list with its own total count. Activitys
 * wraps one entry with a run-activity slot and a step-activity slot. Steps holds the step ranking
 * as Step rows plus a count. Nothing is validated or defaulted, so object fields stay null and int
 * fields stay 0 until set, and every class here, nested ones included, implements SPSerializable.
 */
package com.milelio.shanpao.ui.groups.company.home;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.groups.bean.Activity;
import com.milelio.shanpao.ui.groups.bean.ActivityStep;
import com.milelio.shanpao.ui.groups.bean.Department;
import com.milelio.shanpao.ui.groups.bean.Member;
import com.milelio.shanpao.ui.groups.bean.Notice;
import com.milelio.shanpao.ui.groups.bean.Public;
import com.milelio.shanpao.ui.groups.bean.Redbag;
import com.milelio.shanpao.ui.groups.bean.Setinfo;

import java.util.ArrayList;
import java.util.List;

public class CompanyHomeResponse implements SPSerializable {

    /**
     * Flags such as is_join, is_colonel and is_apply_join are ints, not booleans. No range is
     * enforced here, so callers decide which values count as set.
     */
    private int is_join;
    private int mark_id;
    private String mark_src;
    private int circle_id;
    /**
     * member and department each carry a list and a separate count. The count is not derived from
     * the list size, so the two can disagree.
     */
    private Members member;
    private Departments department;
    private Setinfo setinfo;
    /**
     * Entries are Activitys wrappers, not Activity objects, so readers must choose between each
     * entry's run_activity and step_activity.
     */
    private ArrayList<Activitys> activitylist;
    private ArrayList<Notice> noticelist;
    private ArrayList<Public> publicalist;
    /**
     * The redbag list and redbag_num are set independently; redbag_num is not computed from the
     * list.
     */
    private ArrayList<Redbag> redbag;
    private String name;
    private int redbag_num;
    private int avatar_id;
    private String avatar_src;
    private int colonel_user_id;
    private String colonel_name;
    private String introduction;
    private int is_colonel;
    private int is_apply_join;
    private int sum_sponsor;
    private int sum_mileage;
    private int run_group_num;
    private int run_group_id;
    private int member_num;
    /**
     * Step ranking block; it stays null until set, so readers must check for null before reading
     * its list.
     */
    private Steps step_rank;


public Steps getStep_rank() {
     return step_rank;
}

public void setStep_rank(Steps step_rank) {
    this.step_rank = step_rank;
}

public int getIs_apply_join() {
        return is_apply_join;
         }

public void setIs_apply_join(int is_apply_join) {
        this.is_apply_join = is_apply_join;
        }

public int getRedbag_num() {
        return redbag_num;
        }

public void setRedbag_num(int redbag_num) {
        this.redbag_num = redbag_num;
        }


/**
 * Returns the stored list itself rather than a copy, so changes made through it show up in this
 * response.
 */
public ArrayList<Redbag> getRedbag() {
        return redbag;
        }

public void setRedbag(ArrayList<Redbag> redbag) {
        this.redbag = redbag;
        }


public int getRun_group_id() {
        return run_group_id;
        }

public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
        }

public ArrayList<Public> getPublicalist() {
        return publicalist;
        }

public void setPublicalist(ArrayList<Public> publicalist) {
        this.publicalist = publicalist;
        }

/**
 * May return null when no member block was set; the Members count and list inside it are separate
 * values.
 */
public Members getMember() {
        return member;
        }

public void setMember(Members member) {
        this.member = member;
        }

public Departments getDepartment() {
        return department;
        }

public void setDepartment(Departments department) {
        this.department = department;
        }

public Setinfo getSetinfo() {
        return setinfo;
        }

public void setSetinfo(Setinfo setinfo) {
        this.setinfo = setinfo;
        }

/**
 * Each entry's list_type is stored next to its two payloads, but nothing here links list_type to
 * the slot that is filled.
 */
public ArrayList<Activitys> getActivitylist() {
        return activitylist;
        }

public void setActivitylist(ArrayList<Activitys> activitylist) {
        this.activitylist = activitylist;
        }

public ArrayList<Notice> getNoticelist() {
        return noticelist;
        }

public void setNoticelist(ArrayList<Notice> noticelist) {
        this.noticelist = noticelist;
        }

public int getCircle_id() {
        return circle_id;
        }

public void setCircle_id(int circle_id) {
        this.circle_id = circle_id;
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

public int getIs_colonel() {
        return is_colonel;
        }

public void setIs_colonel(int is_colonel) {
        this.is_colonel = is_colonel;
        }

public int getIs_join() {
        return is_join;
        }

public void setIs_join(int is_join) {
        this.is_join = is_join;
        }

public String getIntroduction() {
        return introduction;
        }

public void setIntroduction(String introduction) {
        this.introduction = introduction;
        }

public int getRun_group_num() {
        return run_group_num;
        }

public void setRun_group_num(int run_group_num) {
        this.run_group_num = run_group_num;
        }

public String getColonel_name() {
        return colonel_name;
        }

public void setColonel_name(String colonel_name) {
        this.colonel_name = colonel_name;
        }

public int getColonel_user_id() {
        return colonel_user_id;
        }

public void setColonel_user_id(int colonel_user_id) {
        this.colonel_user_id = colonel_user_id;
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

/**
 * Member list plus member_count. The count is kept separately and may exceed the list length if
 * the list holds only part of the members.
 */
public static class Members implements SPSerializable {

    private ArrayList<Member> list;
    private int member_count;



    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    public ArrayList<Member> getList() {
        return list;
    }

    public void setList(ArrayList<Member> list) {
        this.list = list;
    }
}

/**
 * Department list plus department_count, kept separately in the same way as Members.
 */
public static class Departments implements SPSerializable {

    private ArrayList<Department> list;
    private int department_count;

    public int getDepartment_count() {
        return department_count;
    }

    public void setDepartment_count(int department_count) {
        this.department_count = department_count;
    }


    public ArrayList<Department> getList() {
        return list;
    }

    public void setList(ArrayList<Department> list) {
        this.list = list;
    }
}

/**
 * One activity entry with two payload slots, run_activity and step_activity. Nothing here ensures
 * that exactly one of them is non-null, so both, one or neither may be set.
 */
public static class Activitys implements SPSerializable {

    private int list_type;
    private Activity run_activity;
    private ActivityStep step_activity;

    public int getList_type() {
        return list_type;
    }

    public void setList_type(int list_type) {
        this.list_type = list_type;
    }


    public Activity getRun_activity() {
        return run_activity;
    }

    public ActivityStep getStep_activity() {
        return step_activity;
    }

    public void setStep_activity(ActivityStep step_activity) {
        this.step_activity = step_activity;
    }

    public void setRun_activity(Activity run_activity) {
        this.run_activity = run_activity;
    }
}

/**
 * Ranking container. Unlike the other groups it uses List rather than ArrayList, and
 * step_rank_count is stored apart from the list size.
 */
public static class Steps implements SPSerializable {

    private List<Step> list;
    private int step_rank_count;

    public int getStep_rank_count() {
        return step_rank_count;
    }

    public void setStep_rank_count(int step_rank_count) {
        this.step_rank_count = step_rank_count;
    }

    public List<Step> getList() {
        return list;
    }

    public void setList(List<Step> list) {
        this.list = list;
    }
}
/**
 * One ranking row. Its namelist reuses Department, and its fields are declared after the first
 * accessors, which Java allows.
 */
public static class Step implements SPSerializable {
    private List<Department> namelist;

    public List<Department> getNamelist() {
        return namelist;
    }

    public int getStep_num() {
        return step_num;
    }

    public void setStep_num(int step_num) {
        this.step_num = step_num;
    }

    public void setNamelist(List<Department> namelist) {
        this.namelist = namelist;
    }

    /**
     * user_id identifies the ranked user; nothing here checks it against the enclosing circle or
     * run_group_id.
     */
    private int user_id;
    private int avatar_id;
    private String avatar_src;
    private int run_group_id;
    private String nickname;
    /**
     * total_step_num and step_num are independent fields; neither is derived from the other here.
     */
    private int total_step_num;
    private int step_num;
    /**
     * Rank as delivered. The Steps list is neither sorted nor checked against it, so list order
     * and rank can differ.
     */
    private int rank;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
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

    public int getRun_group_id() {
        return run_group_id;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getTotal_step_num() {
        return total_step_num;
    }

    public void setTotal_step_num(int total_step_num) {
        this.total_step_num = total_step_num;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
}
