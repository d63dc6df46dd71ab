/*
 * Plain serializable holder for a circle's id, name and logo.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 子圈信息
 */
public class CompanyDepartBean implements SPSerializable {

    public int circle_id;
    public String circle_name;
    public String logo;
}
