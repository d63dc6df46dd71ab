package com.milelio.shanpao.ui.groups.group.myag;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.groups.bean.Department;

import java.util.List;

/**
 * My groups, one section per unit: its name, how many of my groups it holds, whether it is a
 * company circle (is_circle 1; the my-groups page leaves those out) and the groups themselves.
 */
public class GroupMyGroupsResponse implements SPSerializable {

    private List<Departments> list;

    public List<Departments> getList() {
        return list;
    }

    public static class Departments implements SPSerializable {
        private String name;
        private int department_count;
        private int is_circle;
        private List<Department> department;

        public String getName() {
            return name;
        }

        public int getDepartment_count() {
            return department_count;
        }

        public int getIs_circle() {
            return is_circle;
        }

        public List<Department> getDepartment() {
            return department;
        }
    }
}
