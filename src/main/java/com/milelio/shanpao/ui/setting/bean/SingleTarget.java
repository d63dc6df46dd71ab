/*
 * Serializable pair of an int category and a long value; SINGLE_TAEGET_EXTRA_FLAG holds a key
 * string for storing it, and toString prints both fields.
 */
package com.milelio.shanpao.ui.setting.bean;

import java.io.Serializable;

public class SingleTarget implements Serializable {


    public static final String SINGLE_TAEGET_EXTRA_FLAG = "single_data";

    public int category;
    public long value;

    public SingleTarget(int category, long value) {
        this.category = category;
        this.value = value;
    }

    @Override
    public String toString() {
        return "SingleTarget{" +
                ", category=" + category +
                ", value=" + value +
                '}';
    }
}
