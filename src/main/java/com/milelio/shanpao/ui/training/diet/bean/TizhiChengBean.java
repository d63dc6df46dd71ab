/*
 * Plain holder of a name and a nullable Integer type, read by TrainUseTizhiViewHolderAdapter.
 */
package com.milelio.shanpao.ui.training.diet.bean;

public class TizhiChengBean {

    public String name;
    public Integer type;
}
