/*
 * Holder for the three parts of one response: a sport record, a step record and personal bests.
 * Each part is a separate bean with its own getters and setters. A part stays null until its
 * setter is called, so readers should check each one.
 */
package com.milelio.shanpao.ui.motion.lastrecord;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.motion.lastrecord.bean.LastRecordSportBean;
import com.milelio.shanpao.ui.motion.lastrecord.bean.LastRecordStepBean;
import com.milelio.shanpao.ui.motion.lastrecord.bean.PersonalBest;

/**
 * des: 最近一次记录的数据
 */

public class LastRecordDataResponse implements SPSerializable {
    private LastRecordSportBean sport;
    private LastRecordStepBean step;
    /**
     * Holds a single PersonalBest object, not a list.
     */
    private PersonalBest best_list;

    public LastRecordSportBean getSport() {
        return sport;
    }

    public void setSport(LastRecordSportBean sport) {
        this.sport = sport;
    }

    public LastRecordStepBean getStep() {
        return step;
    }

    public void setStep(LastRecordStepBean step) {
        this.step = step;
    }

    public PersonalBest getBest_list() {
        return best_list;
    }

    public void setBest_list(PersonalBest best_list) {
        this.best_list = best_list;
    }
}
