/*
 * Reply with one list of TizhiChengBean entries, which is null when the list key is absent.
 */
package com.milelio.shanpao.ui.training.diet.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.training.diet.bean.TizhiChengBean;

import java.util.ArrayList;

/**
 * 体脂秤
 */
public class TizhiChengResponse implements SPSerializable {

    public ArrayList<TizhiChengBean> list;
}
