/*
 * Serializable holder for a list of MotionCalendarBean, exposed through a plain getter and setter;
 * the list stays null until setList is called.
 */
package com.milelio.shanpao.ui.motion.newcalendar.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.motion.newcalendar.bean.MotionCalendarBean;

import java.util.List;

public class MotionCalendarScheduleResponse implements SPSerializable {

    private List<MotionCalendarBean> list;

    public List<MotionCalendarBean> getList() {
        return list;
    }

    public void setList(List<MotionCalendarBean> list) {
        this.list = list;
    }
}
