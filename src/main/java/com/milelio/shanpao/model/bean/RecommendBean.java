package com.milelio.shanpao.model.bean;

/**
 * 周边的人中推荐的一项 (recommend_list)：用户、距离（米）、性别、昵称与头像。
 * 字段与 AroundBean 相同。
 */
public class RecommendBean extends AroundBean {
}
