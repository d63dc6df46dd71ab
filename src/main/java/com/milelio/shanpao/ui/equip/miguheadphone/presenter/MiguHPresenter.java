package com.milelio.shanpao.ui.equip.miguheadphone.presenter;

/**
 * 耳机页面Presenter
 */
public interface MiguHPresenter {
    /**
     * 获取并开启蓝牙
     */
    void getAndOpenBle();

    /**
     * 根据保存的设备名选择显示的帧
     *
     * @param equipName 已保存的心率设备名
     * @param equipTip  本页面设备名
     */
    void chooseFrame(String equipName, String equipTip);

    void onDestroy();
}
