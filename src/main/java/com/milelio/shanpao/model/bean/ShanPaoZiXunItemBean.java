package com.milelio.shanpao.model.bean;

/**
 * 闪跑资讯的一条（由 net.Parser 从应答 JSON 填充），字段与资讯列表的一条相同
 */
public class ShanPaoZiXunItemBean extends ConsultingItemBean {
}
