package com.milelio.shanpao.model.bean.sportrecord;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * SportList月份分组包装类.
 */
public class SportListMonthly<T> implements SPSerializable {

    /**
     * 总数.
     */
    public String total;
    /**
     * 月份.
     * 格式为: "2017-06".
     */
    public String month;
    /**
     * 以月为分组的列表.
     */
    public List<T> sportList;
}
