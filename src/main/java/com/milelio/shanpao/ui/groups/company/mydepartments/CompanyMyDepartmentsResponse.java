package com.milelio.shanpao.ui.groups.company.mydepartments;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.groups.bean.CircleGroup;

import java.util.List;

/**
 * The user's departments in the company; page, count and perpage describe the paging.
 */
public class CompanyMyDepartmentsResponse implements SPSerializable {

    private int page;
    private int count;
    private int perpage;
    private List<CircleGroup> list;

    public int getPage() {
        return page;
    }

    public int getCount() {
        return count;
    }

    public int getPerpage() {
        return perpage;
    }

    public List<CircleGroup> getList() {
        return list;
    }
}
