/*
 * Reply to setBlack carrying both user ids and the resulting is_black value.
 */
package com.milelio.shanpao.ui.setting.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class SetBlackListRsp implements SPSerializable {
	public int black_uid;
	public int user_id;
	public int is_black;
}
