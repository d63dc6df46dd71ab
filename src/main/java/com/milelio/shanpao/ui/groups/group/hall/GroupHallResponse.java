/*
 * Holds the group hall reply: three Group lists (list, mylist and recommendlist) and a Baseinfo
 * with three counters. Every accessor is a plain get or set with no checks, so a list or the
 * Baseinfo stays null until it is set. Both classes implement SPSerializable.
 */
package com.milelio.shanpao.ui.groups.group.hall;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.groups.bean.Group;

import java.util.List;

public class GroupHallResponse implements SPSerializable{


    private List<Group> list;
    private List<Group> mylist;
    private List<Group> recommendlist;
    private Baseinfo baseinfo;


    public List<Group> getList() {
        return list;
    }

    public void setList(List<Group> list) {
        this.list = list;
    }

    public List<Group> getMylist() {
        return mylist;
    }

    public void setMylist(List<Group> mylist) {
        this.mylist = mylist;
    }

    public List<Group> getRecommendlist() {
        return recommendlist;
    }

    public void setRecommendlist(List<Group> recommendlist) {
        this.recommendlist = recommendlist;
    }

    public Baseinfo getBaseinfo() {
        return baseinfo;
    }

    public void setBaseinfo(Baseinfo baseinfo) {
        this.baseinfo = baseinfo;
    }



    /**
     * Three int counters, create_miles, my_count and all_count, each 0 until set.
     */
    public static class Baseinfo implements SPSerializable {

        private int create_miles;
        private int my_count;
        private int all_count;

        public int getCreate_miles() {
            return create_miles;
        }

        public void setCreate_miles(int create_miles) {
            this.create_miles = create_miles;
        }

        public int getMy_count() {
            return my_count;
        }

        public void setMy_count(int my_count) {
            this.my_count = my_count;
        }

        public int getAll_count() {
            return all_count;
        }

        public void setAll_count(int all_count) {
            this.all_count = all_count;
        }
    }
}
