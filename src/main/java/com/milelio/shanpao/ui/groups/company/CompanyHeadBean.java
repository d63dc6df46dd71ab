/*
 * Serializable list entry pairing a logo id and a circle id with a display name.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 人头展示
 */
public class CompanyHeadBean implements SPSerializable {

    public int logo_id;
    public int circle_id;
    //姓名
    public String name;
}
