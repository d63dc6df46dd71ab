/*
 * Wraps a single isCheck flag; the constructor argument always replaces the true default.
 */
package com.milelio.shanpao.ui.training.diet.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class GlobalValue implements SPSerializable {
    public boolean isCheck = true;//编辑删除功能

    public GlobalValue(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
