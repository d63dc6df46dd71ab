/*
 * Groups one donation time value with the list of DonateItemBean entries that go with it;
 * MyWelfareResonse keeps a list of these groups as donate_list.
 */
package com.milelio.shanpao.ui.shanpao.bean;

import com.milelio.shanpao.model.response.DonateItemBean;

import java.util.List;

/**
 * 用户捐赠公益里程解析捐赠内封的数据
 */
public class DonateListBean {
    /**
     * Kept as a plain int; this class does no conversion of it to a date.
     */
    private int donate_time;
    private List<DonateItemBean> list;

    public int getDonate_time() {
        return donate_time;
    }
    public void setDonate_time(int donate_time) {
        this.donate_time = donate_time;
    }
    public List<DonateItemBean> getList() {
        return list;
    }
    public void setList(List<DonateItemBean> list) {
        this.list = list;
    }


}
