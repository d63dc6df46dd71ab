package com.milelio.shanpao.model.response;

import com.milelio.shanpao.model.bean.FundItemBean;
import java.util.List;

/**
 * One page of a fund's donation items; count is the total over all pages.
 */
public class FundItemResponseBean {

    private int count;

    private List<FundItemBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<FundItemBean> getList() {
        return list;
    }

    public void setList(List<FundItemBean> list) {
        this.list = list;
    }
}
