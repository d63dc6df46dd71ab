package com.milelio.shanpao.model.sport.record.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 提交响应
 */
public class SubmitRunRecordExResponse implements SPSerializable {
}
