/*
 * Push message payload with a message type and a medal id held as a string.
 */
package com.milelio.shanpao.ui.medal.model.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class MedalRIMPushResponse implements SPSerializable {
    public int msg_type;
    public String medalId;
}
