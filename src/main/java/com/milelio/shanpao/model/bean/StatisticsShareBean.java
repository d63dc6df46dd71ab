package com.milelio.shanpao.model.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 分享统计的应答：服务器只回结果码，正文没有字段要读
 */
public class StatisticsShareBean implements SPSerializable {
}
