/*
 * Holds the changed setting of an update reply as an address, name or intro object.
 */
package com.milelio.shanpao.ui.groups.group.setting;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class UpdateValueBean implements SPSerializable {

    public SettingAddress address;
    public SettingName name;
    public SettingIntro intro;

}
