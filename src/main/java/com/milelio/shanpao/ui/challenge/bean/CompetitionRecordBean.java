package com.milelio.shanpao.ui.challenge.bean;

import java.util.List;

/**
 * One page of the user's race results; count is the total over all pages.
 */
public class CompetitionRecordBean {

    private int count;

    private int page;

    private List<CompetitionRecord> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<CompetitionRecord> getList() {
        return list;
    }

    public void setList(List<CompetitionRecord> list) {
        this.list = list;
    }
}
