/*
 * Carries one boolean, is_refresh, fixed by the constructor's argument; no other state.
 */
package com.milelio.shanpao.ui.charity.event;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class CharityKMRefresh implements SPSerializable{
    public boolean is_refresh = false;

    public CharityKMRefresh(boolean b) {
        is_refresh = b;
    }
}
