/*
 * SPSerializable holder for a step count and a maximum step count, read and written only through
 * plain getters and setters with no checks.
 */
package com.milelio.shanpao.ui.groups.company.sportrecord;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 存储的月步数
 */

public class StepRecordsResponse2 implements SPSerializable {

   private int step_numbers;
    private int max_step_numbers;

    public int getStep_numbers() {
        return step_numbers;
    }

    public void setStep_numbers(int step_numbers) {
        this.step_numbers = step_numbers;
    }

    public int getMax_step_numbers() {
        return max_step_numbers;
    }

    public void setMax_step_numbers(int max_step_numbers) {
        this.max_step_numbers = max_step_numbers;
    }
}
