/*
 * Wraps a list of SwitechStauts entries behind a plain getter and setter, and the list may be
 * null.
 */
package com.milelio.shanpao.model.bean;

import java.util.List;

public class SwitchingBean {

    private List<SwitechStauts> list;
    

    public List<SwitechStauts> getList() {
        return list;
    }

    public void setList(List<SwitechStauts> list) {
        this.list = list;
    }

}
