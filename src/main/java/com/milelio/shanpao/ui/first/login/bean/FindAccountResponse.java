/*
 * Response type for findAccount; it has no fields, so no reply data is read.
 */
package com.milelio.shanpao.ui.first.login.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class FindAccountResponse implements SPSerializable {

}
