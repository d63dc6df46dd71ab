/*
 * Response for step records: a list of StepRecordBean plus a boxed current_time, which is null
 * until it is set or mapped, so callers reading it as a long must check first.
 */
package com.milelio.shanpao.ui.motion.bean.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class StepRecordResponse implements SPSerializable{
    private List<StepRecordBean> list;
    private Long current_time;

    public List<StepRecordBean> getList() {
        return list;
    }

    public Long getCurrent_time() {
        return current_time;
    }

    public void setList(List<StepRecordBean> list) {
        this.list = list;
    }

    public void setCurrent_time(Long current_time) {
        this.current_time = current_time;
    }
}
