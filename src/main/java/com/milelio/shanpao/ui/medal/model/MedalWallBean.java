/*
 * One row of the medal wall list. TYPE_TITLE rows carry a second-level category and TYPE_MEDAL
 * rows carry third-level entries, and the setters return this so calls can be chained.
 */
package com.milelio.shanpao.ui.medal.model;

import java.util.ArrayList;
import java.util.List;

public class MedalWallBean {
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_MEDAL = 2;

    public int type;
    public LevelTwoMedalBean titleMedalData;
    public List<LevelThreeMedalBean> medalDatas;

    public MedalWallBean(int type){
        this.type = type;
    }

    public MedalWallBean setTitleMedalData(LevelTwoMedalBean titleMedalData) {
        this.titleMedalData = titleMedalData;
        return this;
    }

    public MedalWallBean setMedalDatas(List<LevelThreeMedalBean> medalDatas) {
        this.medalDatas = medalDatas;
        return this;
    }

    /**
     * Replaces rather than appends: an existing list is cleared and refilled in place, so a list
     * handed in earlier through setMedalDatas is emptied as well.
     */
    public MedalWallBean addAllMedalDatas(List<LevelThreeMedalBean> medalDatas) {
        if(this.medalDatas == null)
            this.medalDatas = new ArrayList<>();
        else
            this.medalDatas.clear();
        this.medalDatas.addAll(medalDatas);
        return this;
    }
}
