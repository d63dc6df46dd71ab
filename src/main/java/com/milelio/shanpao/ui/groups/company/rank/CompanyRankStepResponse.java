package com.milelio.shanpao.ui.groups.company.rank;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.groups.company.home.CompanyHomeResponse;

import java.util.List;

/**
 * One page of the company's step rank; page, count and perpage describe the paging.
 */
public class CompanyRankStepResponse implements SPSerializable {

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
