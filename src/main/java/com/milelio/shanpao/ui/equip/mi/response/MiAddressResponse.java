/*
 * Serializable holder with a single public field, the login address string.
 */
package com.milelio.shanpao.ui.equip.mi.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class MiAddressResponse implements SPSerializable {

    /**
     * 登录地址
     */
    public String login_address;
}
