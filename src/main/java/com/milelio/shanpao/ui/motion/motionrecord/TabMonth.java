/*
 * Holds a Month together with an int start position, exposed through plain getters and setters;
 * implements SPSerializable so instances can travel wherever that contract is accepted.
 */
package com.milelio.shanpao.ui.motion.motionrecord;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.model.bean.sportrecord.Month;

public class TabMonth implements SPSerializable {
    private Month month; //月
    private int startPos; //开始位置

    public Month getMonth() {
        return month;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setMonth(Month month) {
        this.month = month;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }
}
