/*
 * Keeps in memory the cards a run result can share and the current sport mode, with plain getters
 * and setters.
 */
package com.milelio.shanpao.ui.motion.motionresult.model;

import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.ui.motion.motionresult.bean.card.MotionCardBean;

import java.util.List;

/**
 * 运动分享的Repository
 */
public class SportShareRepository extends SPRepository {
    //这里如果需要分享的卡片
    private List<MotionCardBean> sportCardData;
    //当前的运动类型
    private int sportMode;

    /**
     * The card list stays null until setSportCardData is called, and sportMode starts at 0.
     */
    public SportShareRepository() {
        sportMode = 0;
    }

    public List<MotionCardBean> getSportCardData() {
        return sportCardData;
    }

    public void setSportCardData(List<MotionCardBean> sportCardData) {
        this.sportCardData = sportCardData;
    }

    public int getSportMode() {
        return sportMode;
    }

    public void setSportMode(int sportMode) {
        this.sportMode = sportMode;
    }
}
