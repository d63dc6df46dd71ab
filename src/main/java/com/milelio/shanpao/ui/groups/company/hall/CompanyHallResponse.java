/*
 * Serializable page of circles. It carries the paging numbers page, count and perpage, the Circle
 * list, and a user_id, and has no behavior of its own.
 */
package com.milelio.shanpao.ui.groups.company.hall;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.groups.bean.Circle;

import java.util.List;

public class CompanyHallResponse implements SPSerializable {

    public int page;
    public int count;
    public int perpage;
    public List<Circle> list;


    public int user_id;
}
