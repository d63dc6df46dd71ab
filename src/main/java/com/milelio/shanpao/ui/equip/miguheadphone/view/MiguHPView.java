package com.milelio.shanpao.ui.equip.miguheadphone.view;

/**
 * 耳机页面视图：由Presenter决定显示哪个帧
 */
public interface MiguHPView {
    /**
     * 请求打开蓝牙
     */
    void openBluetooth();

    /**
     * 蓝牙已开启，按已绑定设备选择显示的帧
     */
    void startDetailFrame();

    /**
     * 关闭页面
     */
    void onFinish();

    /**
     * 手机不支持，提示后关闭
     */
    void showNoFrame();

    /**
     * 已绑定帧
     */
    void showBoundFrame();

    /**
     * 搜索帧
     */
    void showSearchingFrame();
}
