/*
 * Carries a list of Achieve items; getList and setList read and write the field alist, despite the
 * method names.
 */
package com.milelio.shanpao.model.response;

import com.milelio.shanpao.model.bean.Achieve;

import java.util.List;

public class AchieveMentaListResposnse {


    private List<Achieve> alist;

    public List<Achieve> getList() {
        return alist;
    }

    public void setList(List<Achieve> alist) {
        this.alist = alist;
    }
}
