/*
 * Intro part of an update reply; its single string holds the group's new intro.
 */
package com.milelio.shanpao.ui.groups.group.setting;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class SettingIntro implements SPSerializable {

    /**
     * intro : 没有
     */

    public String intro;

}
