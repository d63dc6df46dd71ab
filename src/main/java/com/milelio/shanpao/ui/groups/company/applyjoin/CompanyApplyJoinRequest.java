package com.milelio.shanpao.ui.groups.company.applyjoin;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Application to join a company circle (with its invitation code, the applicant's name, phone and
 * department); the server echoes it back with is_immediately_join 1 when no review is needed.
 */
public class CompanyApplyJoinRequest implements SPSerializable {
    private String cmd = "circle";
    private String opt = "applyJoinCircle";
    private int user_id;
    private String user_token;
    private int circle_id;
    private int code;
    private String name;
    private String phone;
    private int department_id;
    private int activity_id;
    private int is_immediately_join;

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

    public int getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(int circle_id) {
        this.circle_id = circle_id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(int department_id) {
        this.department_id = department_id;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public int getIs_immediately_join() {
        return is_immediately_join;
    }

    public void setIs_immediately_join(int is_immediately_join) {
        this.is_immediately_join = is_immediately_join;
    }
}
