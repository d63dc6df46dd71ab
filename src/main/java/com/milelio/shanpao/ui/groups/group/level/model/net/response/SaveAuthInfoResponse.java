/*
 * Empty response type for saveAuthInfo; the call is handled only through its callback.
 */
package com.milelio.shanpao.ui.groups.group.level.model.net.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class SaveAuthInfoResponse implements SPSerializable {
}
