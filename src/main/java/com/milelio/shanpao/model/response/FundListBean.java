package com.milelio.shanpao.model.response;

import com.milelio.shanpao.model.bean.FundBean;
import java.util.List;

/**
 * One page of the welfare funds; count is the total over all pages.
 */
public class FundListBean {

    private int count;

    private List<FundBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<FundBean> getList() {
        return list;
    }

    public void setList(List<FundBean> list) {
        this.list = list;
    }
}
