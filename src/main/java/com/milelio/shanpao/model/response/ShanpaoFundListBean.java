package com.milelio.shanpao.model.response;

import com.milelio.shanpao.model.bean.ShanpaoFundStatusBean;

import java.util.List;

/**
 * One page of the welfare home's donation items: count is the total over all pages.
 */
public class ShanpaoFundListBean {

    private int count;

    private List<ShanpaoFundStatusBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ShanpaoFundStatusBean> getList() {
        return list;
    }

    public void setList(List<ShanpaoFundStatusBean> list) {
        this.list = list;
    }
}
