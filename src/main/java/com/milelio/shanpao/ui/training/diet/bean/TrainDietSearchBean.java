package com.milelio.shanpao.ui.training.diet.bean;

/**
 * Describe: 搜索结果
 */
public class TrainDietSearchBean {
}
