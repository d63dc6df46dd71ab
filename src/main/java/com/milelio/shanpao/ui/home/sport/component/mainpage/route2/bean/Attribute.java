/*
 * Models an id-and-label tag read from JSON, and also serves as a fixed local table for two tag
 * families: road surfaces and route surroundings. listRoadbed and listRouteEnv build their entries
 * on every call, and the four lookup helpers scan that list linearly for a matching id. Equality
 * and hashing use only the id, so entries with the same id compare equal whatever their label or
 * family.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:路况列表
 *
 */
public class Attribute implements SPSerializable {


    @SerializedName("id")
    public int intValue;

    @SerializedName("tag_name")
    public String stringValue;


    public Attribute() {

    }

    public Attribute(int intValue, String stringValue) {
        this.intValue = intValue;
        this.stringValue = stringValue;
    }

    @Override
    public int hashCode() {
        // The id doubles as the hash, which keeps hashCode consistent with equals.
        return intValue;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Attribute)) {
            return false;
        }
        try {
            // Labels are ignored here, so new Attribute(2, "a") equals new Attribute(2, "b").
            return intValue == ((Attribute) o).intValue;
        } catch (Exception e) {

        }
        return false;
    }

    public static class AttributeResp{

        @SerializedName("tablist")
        public List<Attribute> list;
    }


    /*
      路况属性
     */
    public static List<Attribute> listRoadbed() {
        // Builds a new list on each call, so callers may change it without affecting later calls;
        // ids run 1 to 5.
        List<Attribute> list = new ArrayList<>();
        list.add(new Attribute(1,"塑胶"));
        list.add(new Attribute(2,"柏油沥青"));
        list.add(new Attribute(3,"水泥"));
        list.add(new Attribute(4,"沙土"));
        list.add(new Attribute(5,"混合路"));
        return list;
    }

    /*
   路线属性
   */
    public static List<Attribute> listRouteEnv() {
        List<Attribute> list = new ArrayList<>();
        list.add(new Attribute(1,"体育场"));
        list.add(new Attribute(2,"公园"));
        list.add(new Attribute(3,"景点"));
        list.add(new Attribute(4,"森林"));
        list.add(new Attribute(5,"其他"));
        return list;
    }

    /**
     * Returns the matching label or "--": getRoadbed(3) gives "水泥", and getRoadbed(0) gives "--".
     */
    public static String getRoadbed(int roadbedValue){
        List<Attribute> list = listRoadbed();
        if(list != null && !list.isEmpty()){
            for (Attribute attribute: list){
                if (attribute.intValue == roadbedValue) {
                    return attribute.stringValue;
                }
            }
        }

        return "--";
    }

    /**
     * Same lookup over listRouteEnv: getRouteEnv(2) gives "公园", and getRouteEnv(9) gives "--".
     */
    public static String getRouteEnv(int roadbedValue){
        List<Attribute> list = listRouteEnv();
        if(list != null && !list.isEmpty()){
            for (Attribute attribute: list){
                if (attribute.intValue == roadbedValue) {
                    return attribute.stringValue;
                }
            }
        }

        return "--";
    }

    /**
     * Returns the matching entry, a new object from listRoadbed, or null when no id matches;
     * getRouteEnvAttr behaves the same way for route surroundings.
     */
    public static Attribute getRoadbedAttr(int attr){
        List<Attribute> list = listRoadbed();
        if(list != null && !list.isEmpty()){
            for (Attribute attribute: list){
                if (attribute.intValue == attr) {
                    return attribute;
                }
            }
        }

        return null;
    }

    public static Attribute getRouteEnvAttr(int attr){
        List<Attribute> list = listRouteEnv();
        if(list != null && !list.isEmpty()){
            for (Attribute attribute: list){
                if (attribute.intValue == attr) {
                    return attribute;
                }
            }
        }

        return null;
    }

}
