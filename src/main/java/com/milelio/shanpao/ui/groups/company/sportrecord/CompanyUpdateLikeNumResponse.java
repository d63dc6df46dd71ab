/*
 * Holds a code and a msg, both strings, as public fields.
 */
package com.milelio.shanpao.ui.groups.company.sportrecord;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class CompanyUpdateLikeNumResponse implements SPSerializable {
    public String code;
    public String msg;
}
