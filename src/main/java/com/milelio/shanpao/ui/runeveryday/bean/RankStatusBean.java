/*
 * Pairs a rankType, meant to be SHOW_RED_RANK_LIST or HIDE_RED_RANK_LIST, with a hideCount, both
 * set by the constructor.
 */
package com.milelio.shanpao.ui.runeveryday.bean;

public class RankStatusBean {

    public static final int SHOW_RED_RANK_LIST = 1;
    public static final int HIDE_RED_RANK_LIST = 2;

    public int rankType;
    public int hideCount;


    public RankStatusBean(int rankType, int hideCount) {
        this.rankType = rankType;
        this.hideCount = hideCount;
    }
}
