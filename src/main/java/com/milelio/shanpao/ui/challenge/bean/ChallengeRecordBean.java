package com.milelio.shanpao.ui.challenge.bean;

import java.util.List;

/**
 * One page of the user's challenge results; count is the total over all pages.
 */
public class ChallengeRecordBean {

    private int count;

    private int page;

    private List<ChallengeRecord> list;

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

    public List<ChallengeRecord> getList() {
        return list;
    }

    public void setList(List<ChallengeRecord> list) {
        this.list = list;
    }
}
