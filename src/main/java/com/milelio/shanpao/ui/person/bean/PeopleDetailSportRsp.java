/*
 * Bundles step, run, riding and train metrics with longest and total figures for step, run and
 * riding.
 */
package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class PeopleDetailSportRsp implements SPSerializable {
    public PeopleDetailRsp step;
    public PeopleDetailRsp run;
    public PeopleDetailRsp riding;
    public PeopleDetailRsp train;
    public int step_longest_numbers;
    public int step_numbers;
    public int run_longest_mileage;
    public int run_mileages;
    public int riding_longest_mileages;
    public int riding_mileages;
    /**
     * use_time and training_maxtime are long and start at 0.
     */
    public long use_time=0;
    public long  training_maxtime=0;
}
