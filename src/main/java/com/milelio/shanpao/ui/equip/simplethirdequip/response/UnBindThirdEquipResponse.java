/*
 * Declares no fields, so no values are mapped from this reply.
 */
package com.milelio.shanpao.ui.equip.simplethirdequip.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class UnBindThirdEquipResponse implements SPSerializable{
}
