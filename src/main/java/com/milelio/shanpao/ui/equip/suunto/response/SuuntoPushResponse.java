/*
 * Serializable push reply holding a message type and a toast text.
 */
package com.milelio.shanpao.ui.equip.suunto.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class SuuntoPushResponse implements SPSerializable {
    public int msg_type;
    public String toast;
}
