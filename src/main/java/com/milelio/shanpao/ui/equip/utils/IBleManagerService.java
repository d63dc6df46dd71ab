package com.milelio.shanpao.ui.equip.utils;

/**
 * 用于外接第三方设备
 * 在这里设计外接第三方设备所需要的接口
 */
public interface IBleManagerService {

    /**
     * 重连设备
     */
    public void reDirectConnect();

    /**
     *
     *获取当前连接的设备
     */
    public  int  getHeadSetType();


    /**
     * 断开已连上的蓝牙设备
     */
    public void disConnectBle();
    /**
     *  获取通用蓝牙连接状态
     */
    public  boolean  getCommonBleConnectedStatus();

    /**
     * 第三方的蓝牙连接
     */
    public boolean getBleConnectedStatus();

    /**
     * 获取蓝牙 GATT 连接状态
     */
    public  boolean  getBleGattConnectedStatus();

    /**
     * 获取蓝牙的mac地址
     */
    public String getMacAddress();
}
