package com.milelio.shanpao.ui.groups.company.sportrecord;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.groups.bean.SportRecord;

import java.util.List;

/**
 * One page of sport records, with page, count and perpage describing the paging.
 */
public class SportRecordsResponse implements SPSerializable {

    private int page;
    private int count;
    private int perpage;
    private List<SportRecord> list;

    public int getPage() {
        return page;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPerpage() {
        return perpage;
    }

    public List<SportRecord> getList() {
        return list;
    }

    public void setList(List<SportRecord> list) {
        this.list = list;
    }
}
