package com.milelio.shanpao.ui.groups.company.rank;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.groups.bean.Department;

import java.util.List;

/**
 * One page of the company's department rank; page, count and perpage describe the paging.
 */
public class CompanyRankDepartmentResponse implements SPSerializable {

    private int page;
    private int count;
    private int perpage;
    private List<Department> list;

    public int getPage() {
        return page;
    }

    public int getCount() {
        return count;
    }

    public int getPerpage() {
        return perpage;
    }

    public List<Department> getList() {
        return list;
    }
}
