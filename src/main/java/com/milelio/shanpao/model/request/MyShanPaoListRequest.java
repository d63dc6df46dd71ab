package com.milelio.shanpao.model.request;

/**
 * 我的善跑项目列表请求（分页）的 body 参数
 * 字段与 GetJoinItemsRequest 相同。
 */
public class MyShanPaoListRequest extends GetJoinItemsRequest {
}
