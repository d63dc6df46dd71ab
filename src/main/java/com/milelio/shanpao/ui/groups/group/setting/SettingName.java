/*
 * Name part of an update reply, holding the group's new name string.
 */
package com.milelio.shanpao.ui.groups.group.setting;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class SettingName implements SPSerializable {

    public String name;

}
