package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * The place found around the located point (GetCityorProvinceCode): the first POI's title and
 * snippet, its position as GPS text, and the codes and names of its city and province. It is
 * cached as JSON under the key "CityCodeBean".
 */
public class CityCodeBean implements SPSerializable {
    public String title;
    public String desc;
    /** Latitude as text; callers parse it with Double.valueOf. */
    public String lat;
    /** Longitude as text; callers parse it with Double.valueOf. */
    public String lon;
    public String city_code;
    public String city_name;
    public String province_code;
    public String province_name;
}
