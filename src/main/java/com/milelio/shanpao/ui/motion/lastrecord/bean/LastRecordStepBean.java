/*
 * Pairs a step count with the date it belongs to. Both are longs that read 0 until set, so a
 * missing date cannot be told apart from zero.
 */
package com.milelio.shanpao.ui.motion.lastrecord.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * des: 用户步数
 */

public class LastRecordStepBean implements SPSerializable {
    /**
     * 当日步数
     */
    private long step_num;

    /**
     * 步数日期
     */
    private long step_date;

    public long getStep_num() {
        return step_num;
    }

    public void setStep_num(long step_num) {
        this.step_num = step_num;
    }

    public long getStep_date() {
        return step_date;
    }

    public void setStep_date(long step_date) {
        this.step_date = step_date;
    }
}
