/*
 * Reply holding the caller's own circle id and a list of CompanyHeadBean entries.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class CompanyHeadsResponse implements SPSerializable {

    public int my_circle_id;
    public List<CompanyHeadBean> list;
}
