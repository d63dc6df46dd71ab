/*
 * Reply carrying a user id and an integer is_success flag.
 */
package com.milelio.shanpao.ui.medal.model.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class InitMedalResponse implements SPSerializable {
    public long user_id;
    public int is_success;
}
