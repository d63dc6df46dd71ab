package com.milelio.shanpao.common.tools.security;

/**
 * 一次屏幕触摸：位置与时间，随反作弊数据一起上报
 */
public class TouchInfo {
  private float x;
  private float y;
  private long time;

  public TouchInfo(float x, float y, long time) {
    this.x = x;
    this.y = y;
    this.time = time;
  }
}
