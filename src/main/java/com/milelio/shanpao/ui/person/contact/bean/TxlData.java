/*
 * Carries FansBean contact rows, in the field date, as one SPSerializable payload.
 */
package com.milelio.shanpao.ui.person.contact.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.person.bean.FansBean;

import java.util.List;

public class TxlData implements SPSerializable {
    public List<FansBean> date;

}
