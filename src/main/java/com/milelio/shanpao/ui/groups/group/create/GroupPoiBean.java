package com.milelio.shanpao.ui.groups.group.create;

import com.milelio.shanpao.ui.dynamic.bean.DynamicPoiBean;

/**
 * A place chosen for a group: the post place plus the codes of its province and city.
 */
public class GroupPoiBean extends DynamicPoiBean {

    private String province_code;
    private String city_code;

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }
}
