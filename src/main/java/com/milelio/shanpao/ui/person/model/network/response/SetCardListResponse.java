package com.milelio.shanpao.ui.person.model.network.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 保存的返回值
 */

public class SetCardListResponse implements SPSerializable {
}
