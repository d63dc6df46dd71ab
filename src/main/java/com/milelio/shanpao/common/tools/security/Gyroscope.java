package com.milelio.shanpao.common.tools.security;

/**
 * 陀螺仪的一次读数（绕 x、y、z 三轴的角速度，单位 rad/s）
 */
public class Gyroscope {
  private float x;
  private float y;
  private float z;

  public Gyroscope(float x, float y, float z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }
}
