/*
 * Wraps one Integer field, is_open, which the getSetinfo and setSetinfo accessors read and write.
 */
package com.milelio.shanpao.ui.groups.group.home;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class GroupAddResponse implements SPSerializable {
  private Integer is_open;

  public Integer getSetinfo() {
    return is_open;
  }

  public void setSetinfo(Integer setinfo) {
    this.is_open = setinfo;
  }
}
