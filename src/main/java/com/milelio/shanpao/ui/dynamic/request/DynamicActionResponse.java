/*
 * Response with one int, actionResult, which has a getter but which no method in this class
 * assigns.
 */
package com.milelio.shanpao.ui.dynamic.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 类描述：动态详情作用
 */
public class DynamicActionResponse implements SPSerializable {

    private int actionResult;

    public int getActionResult() {
        return actionResult;
    }
}
