/*
 * Carries a list of AchieveBeantwo items for a response, read and replaced whole through one
 * getter and one setter.
 */
package com.milelio.shanpao.model.response;

import com.milelio.shanpao.model.bean.AchieveBeantwo;

import java.util.List;

public class AchieveMentListResponse {

    private List<AchieveBeantwo> list;

    public List<AchieveBeantwo> getList() {
        return list;
    }

    public void setList(List<AchieveBeantwo> list) {
        this.list = list;
    }


}
