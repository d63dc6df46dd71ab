/*
 * Holds the banner entries; the list starts empty rather than null.
 */
package com.milelio.shanpao.ui.training.diet.bean;

import com.milelio.shanpao.model.bean.ShanPaoBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练饮食页面的banner数据
 **/
public class TrainDietBannerBean {
    public List<ShanPaoBanner> banners = new ArrayList<>();
}
