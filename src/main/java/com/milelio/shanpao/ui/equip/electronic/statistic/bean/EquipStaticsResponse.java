/*
 * Carries the statistics reply: the per-day records, a count of recorded days and the user id.
 */
package com.milelio.shanpao.ui.equip.electronic.statistic.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class EquipStaticsResponse implements SPSerializable {
    public List<EquipStaticsDayDataBean> list;
    public int record_days;
    public Long user_id;
}
