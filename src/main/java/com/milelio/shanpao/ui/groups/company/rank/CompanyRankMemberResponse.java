package com.milelio.shanpao.ui.groups.company.rank;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.groups.bean.Member;

import java.util.List;

/**
 * One page of the company's member rank; page, count and perpage describe the paging.
 */
public class CompanyRankMemberResponse implements SPSerializable {

    private int page;
    private int count;
    private int perpage;
    private List<Member> list;

    public int getPage() {
        return page;
    }

    public int getCount() {
        return count;
    }

    public int getPerpage() {
        return perpage;
    }

    public List<Member> getList() {
        return list;
    }
}
