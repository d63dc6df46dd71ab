package com.milelio.shanpao.ui.groups.group.step.member;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.groups.company.home.CompanyHomeResponse;

import java.util.List;

/**
 * One page of a step challenge's members; page, count and perpage describe the paging.
 */
public class GroupStepMembersResponse implements SPSerializable {

    private int page;
    private int count;
    private int perpage;
    private List<CompanyHomeResponse.Step> list;

    public int getPage() {
        return page;
    }

    public int getCount() {
        return count;
    }

    public int getPerpage() {
        return perpage;
    }

    public List<CompanyHomeResponse.Step> getList() {
        return list;
    }
}
