package com.milelio.shanpao.ui.groups.group.shenhe;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * Reply to passing or refusing join applications: the applications handled and how many are left.
 */
public class GroupVerifyPassResponse implements SPSerializable {
    private int remain_num;
    private List<Member> list;

    public int getRemain_num() {
        return remain_num;
    }

    public List<Member> getList() {
        return list;
    }

    /** One handled application. */
    public static class Member implements SPSerializable {
        private int apply_id;
        private int user_id;

        public int getApply_id() {
            return apply_id;
        }

        public int getUser_id() {
            return user_id;
        }
    }
}
