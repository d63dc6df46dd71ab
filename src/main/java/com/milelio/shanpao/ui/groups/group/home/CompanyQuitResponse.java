/*
 * Holds two boxed Long values, top_circle_id and user_id, with plain getters and setters; because
 * they are boxed, either one stays null until it is set.
 */
package com.milelio.shanpao.ui.groups.group.home;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class CompanyQuitResponse implements SPSerializable {

  private Long top_circle_id;
  private Long user_id;

  public Long getTop_circle_id() {
    return top_circle_id;
  }

  public void setTop_circle_id(Long top_circle_id) {
    this.top_circle_id = top_circle_id;
  }

  public Long getUser_id() {
    return user_id;
  }

  public void setUser_id(Long user_id) {
    this.user_id = user_id;
  }
}
