/*
 * Holds a hot-topic title, URL and item list, the same trio TrainTodayBean receives from JSON.
 */
package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class TrainTodayHotBean implements SPSerializable {

    public String todayHotTitle;

    public String todayHotUrl;

    public List<TodayHotBean> hotBeanList;

}
