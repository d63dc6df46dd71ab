/*
 * Holds one achievement category: its numeric type id, its display name and the list of Achieve
 * entries in that category. Each field has a plain getter and setter with no checks, so the list
 * may be null.
 */
package com.milelio.shanpao.model.bean;

import java.util.List;

public class AchieveBeantwo {

    private int achieve_type_id;//成就类型
    private String achieve_type_name;//类型名称
    private List<Achieve> list;//列表
    
    public int getAchieve_type_id() {
        return achieve_type_id;
    }
    public void setAchieve_type_id(int achieve_type_id) {
        this.achieve_type_id = achieve_type_id;
    }
    public String getAchieve_type_name() {
        return achieve_type_name;
    }
    public void setAchieve_type_name(String achieve_type_name) {
        this.achieve_type_name = achieve_type_name;
    }
    public List<Achieve> getList() {
        return list;
    }
    public void setList(List<Achieve> list) {
        this.list = list;
    }
    

}
