/*
 * Holds three integers from an exchange result: fruit_num, id and use_fruit_num. There are only
 * getters and setters, so any relation between the two fruit counts is kept by the code that fills
 * and reads them.
 */
package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class DoExchangeRsp implements SPSerializable {
    private int fruit_num;
    private int id;
    private int use_fruit_num;

    public int getFruit_num() {
        return fruit_num;
    }

    public void setFruit_num(int fruit_num) {
        this.fruit_num = fruit_num;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUse_fruit_num() {
        return use_fruit_num;
    }

    public void setUse_fruit_num(int use_fruit_num) {
        this.use_fruit_num = use_fruit_num;
    }
}
