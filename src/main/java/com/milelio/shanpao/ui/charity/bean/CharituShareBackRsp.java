/*
 * Holds one integer, reward_mileage, behind a plain getter and setter, and implements
 * SPSerializable like its sibling beans.
 */
package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class CharituShareBackRsp implements SPSerializable {
    private int reward_mileage;

    public int getReward_mileage() {
        return reward_mileage;
    }

    public void setReward_mileage(int reward_mileage) {
        this.reward_mileage = reward_mileage;
    }
}
