package com.milelio.shanpao.model.response;

import java.util.List;

/**
 * One page of a donation item's donors, grouped by time; count is the total over all pages.
 */
public class LoveResponsebean {

    private int count;

    private List<LoverListBean> log_list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<LoverListBean> getLog_list() {
        return log_list;
    }

    public void setLog_list(List<LoverListBean> log_list) {
        this.log_list = log_list;
    }
}
