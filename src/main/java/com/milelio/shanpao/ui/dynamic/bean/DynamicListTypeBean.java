/*
 * Wraps one list row: an int list_type next to three payload fields, a single post bean, a single
 * ad-typed bean and a list of recommended users. Each can be set and read on its own.
 */
package com.milelio.shanpao.ui.dynamic.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class DynamicListTypeBean implements SPSerializable{
    /**
     * Only stored here. Nothing in this class checks that the payload field matching this value is
     * non-null, or that the other two are null, so a reader must null-check whichever field it
     * picks.
     */
    private int list_type;

    private DynamicPostBean list_data_post;

    private DynamicLIstAdBean list_data_ad;

    private List<DynamicListRecommendBean> list_data_recommend;

    public void setList_type(int list_type) {
        this.list_type = list_type;
    }

    public void setList_data_post(DynamicPostBean list_data_post) {
        this.list_data_post = list_data_post;
    }

    public void setList_data_ad(DynamicLIstAdBean list_data_ad) {
        this.list_data_ad = list_data_ad;
    }

    public void setList_data_recommend(List<DynamicListRecommendBean> list_data_recommend) {
        this.list_data_recommend = list_data_recommend;
    }

    public int getList_type() {
        return list_type;
    }

    public DynamicPostBean getList_data_post() {
        return list_data_post;
    }

    public DynamicLIstAdBean getList_data_ad() {
        return list_data_ad;
    }

    public List<DynamicListRecommendBean> getList_data_recommend() {
        return list_data_recommend;
    }
}
