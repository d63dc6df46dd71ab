/*
 * Pairs a plan target id with its title.
 */
package com.milelio.shanpao.ui.training.runplan.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class Target implements SPSerializable {

    public long target_id;
    public String target_title;
}
