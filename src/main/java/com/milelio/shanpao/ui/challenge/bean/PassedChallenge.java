package com.milelio.shanpao.ui.challenge.bean;

import java.util.List;

/**
 * One page of passed challenges: count is the total over all pages, page the page it answers.
 */
public class PassedChallenge {

    private int count;

    private int page;

    private List<Challenge> list;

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

    public List<Challenge> getList() {
        return list;
    }

    public void setList(List<Challenge> list) {
        this.list = list;
    }
}
