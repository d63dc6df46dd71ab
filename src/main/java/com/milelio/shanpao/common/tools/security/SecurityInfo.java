package com.milelio.shanpao.common.tools.security;

import java.util.ArrayList;
import java.util.List;

/**
 * 反作弊数据：一次上报的请求体（cmd/opt 定接口，其余字段为采集到的用户、基站、传感器、定位与触摸数据）
 */
public class SecurityInfo {
  private String cmd = "Security";
  private String opt = "uploadSecurityInfo";
  private int type;
  private String runId;
  private String mobile;
  private String token;
  private String userId;
  private String lac;
  private String cid;
  private int bsss;
  private Acceleration acceleration;
  private Gyroscope gyroSensor;
  private Float lightSensor;
  private Float lat;
  private Float lng;
  private List<TouchInfo> touchList = new ArrayList<>();

  public void pushTouchInfo(TouchInfo touchInfo) {
    synchronized (touchList) {
      touchList.add(touchInfo);
    }
  }

  /**
   * 加速度已到，且 GPS 打开时定位也已到，才算采集完整；陀螺仪、亮度与触摸有则带上
   *
   * @param gpsEnabled GPS 是否打开
   */
  public boolean isReady(boolean gpsEnabled) {
    return acceleration != null && (!gpsEnabled || (lat != null && lng != null));
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setRunId(String runId) {
    this.runId = runId;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setLac(String lac) {
    this.lac = lac;
  }

  public void setCid(String cid) {
    this.cid = cid;
  }

  public void setBsss(int bsss) {
    this.bsss = bsss;
  }

  public void setAcceleration(Acceleration acceleration) {
    this.acceleration = acceleration;
  }

  public void setGyroSensor(Gyroscope gyroSensor) {
    this.gyroSensor = gyroSensor;
  }

  public void setLightSensor(float lightSensor) {
    this.lightSensor = lightSensor;
  }

  public void setLat(float lat) {
    this.lat = lat;
  }

  public void setLng(float lng) {
    this.lng = lng;
  }
}
