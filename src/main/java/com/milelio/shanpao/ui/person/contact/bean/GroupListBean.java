/*
 * Holds a list of ChartGroupBean group entries as one SPSerializable payload.
 */
package com.milelio.shanpao.ui.person.contact.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class GroupListBean implements SPSerializable {

    public List<ChartGroupBean> list;

}
