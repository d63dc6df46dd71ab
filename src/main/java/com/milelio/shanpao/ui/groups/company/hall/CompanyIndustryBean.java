/*
 * Serializable holder of two strings, industry_name and short_name, with no behavior.
 */
package com.milelio.shanpao.ui.groups.company.hall;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class CompanyIndustryBean implements SPSerializable {

    public String industry_name;
    public String short_name;
}
