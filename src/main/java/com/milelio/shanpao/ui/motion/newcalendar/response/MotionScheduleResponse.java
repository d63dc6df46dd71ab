/*
 * Serializable holder for a list of MotionCalendarScheduleBean; getList returns null unless
 * setList has been called, so callers should check before iterating.
 */
package com.milelio.shanpao.ui.motion.newcalendar.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.motion.newcalendar.bean.MotionCalendarScheduleBean;

import java.util.List;

public class MotionScheduleResponse implements SPSerializable {

    private List<MotionCalendarScheduleBean> list;

    public List<MotionCalendarScheduleBean> getList() {
        return list;
    }

    public void setList(List<MotionCalendarScheduleBean> list) {
        this.list = list;
    }

}
