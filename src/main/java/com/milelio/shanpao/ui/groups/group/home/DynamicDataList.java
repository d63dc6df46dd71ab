/*
 * Wraps one feed entry: an int list_type plus three payload slots for a post, an ad or a
 * recommendation. Nothing here links list_type to which slot is filled or keeps the others empty.
 * Slots whose setters are never called stay null, so readers should check a slot before using it.
 */
package com.milelio.shanpao.ui.groups.group.home;

public class  DynamicDataList{
    private int list_type;                      //列表类型
    private DynamicCardData list_data_post;                //列表的动态数据
    private DynamicAdData list_data_ad;                    //广告的数据
    private DynamicRecommendData list_data_recommend;      //推荐数据

    public int getList_type() {
        return list_type;
    }

    public void setList_type(int list_type) {
        this.list_type = list_type;
    }

    public DynamicCardData getList_data_post() {
        return list_data_post;
    }

    public void setList_data_post(DynamicCardData list_data_post) {
        this.list_data_post = list_data_post;
    }

    public DynamicAdData getList_data_ad() {
        return list_data_ad;
    }

    public void setList_data_ad(DynamicAdData list_data_ad) {
        this.list_data_ad = list_data_ad;
    }

    public DynamicRecommendData getList_data_recommend() {
        return list_data_recommend;
    }

    public void setList_data_recommend(DynamicRecommendData list_data_recommend) {
        this.list_data_recommend = list_data_recommend;
    }



}
