package com.milelio.shanpao.common.tools.security;

/**
 * 加速度传感器的一次读数（x、y、z 三轴，单位 m/s²）
 */
public class Acceleration {
  private float x;
  private float y;
  private float z;

  public Acceleration(float x, float y, float z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }
}
