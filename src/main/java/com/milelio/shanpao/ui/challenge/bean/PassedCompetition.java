package com.milelio.shanpao.ui.challenge.bean;

import java.util.List;

/**
 * One page of passed races: count is the total over all pages, page the page it answers.
 */
public class PassedCompetition {

    private int count;

    private int page;

    private List<Competition> list;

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

    public List<Competition> getList() {
        return list;
    }

    public void setList(List<Competition> list) {
        this.list = list;
    }
}
