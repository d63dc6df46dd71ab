/*
 * Carries a list of GreatBean entries and a like count as public fields, and implements
 * SPSerializable.
 */
package com.milelio.shanpao.ui.groups.company.sportrecord;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class CompanyGreatResponse implements SPSerializable {
    public List<GreatBean> list;
    public int like_num;
}
