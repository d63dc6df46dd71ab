/*
 * Holds a countdown number and an array of content strings in public fields, set by the
 * constructor.
 */
package com.milelio.shanpao.ui.training.runplan.voice;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class RunPlanVoiceBean implements SPSerializable {
    public int mCountDownNum;
    public String[] contents;

    public RunPlanVoiceBean(int countDownNum, String[] contents) {
        this.mCountDownNum = countDownNum;
        this.contents = contents;
    }
}
