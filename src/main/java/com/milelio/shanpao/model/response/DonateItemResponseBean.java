package com.milelio.shanpao.model.response;

/**
 * 捐赠项目分页列表：count 为所有页的总数，list 为这一页（由 Gson 从应答的 data 填充）
 */
public class DonateItemResponseBean extends DonatedItemListResponseBean {
}
