/*
 * Serializable holder for a user's sex, weight, height and birthday, all as public fields.
 */
package com.milelio.shanpao.ui.equip.mi.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class MISyncUserInfoResponse implements SPSerializable {


    public int sex;

    public double weight;

    public double height;

    public long birthday;
}
