package com.milelio.shanpao.ui.training.home.bean;

/**
 * 课程-加入课程
 */
public class TrainCourseJoin {
}
