/*
 * Carries a fruit count; CharityExchangeFragment shows it in its header text when posted.
 */
package com.milelio.shanpao.ui.charity.event;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class CharityFruitNumberEvent implements SPSerializable{
    public int number = 0;

    public CharityFruitNumberEvent(int number){
        this.number = number;
    }
}
