package com.milelio.shanpao.model.request;

/**
 * 项目内个人排名请求（分页）的 body 参数
 * 字段与 AttendShanPaoListRequest 相同。
 */
public class DetailRankRequestBean extends AttendShanPaoListRequest {
}
