/*
 * Event object for the headphone screens: index holds one of the event code constants from 1 to
 * 13, and the other fields carry optional data. Each constructor sets only its own fields, so view
 * otherwise stays null and str_id and type stay zero. MiguHeadPhoneActivity.onEventMainThread acts
 * on the SEARCHING, UNBOUND and BOUND codes and ignores the rest.
 */
package com.milelio.shanpao.ui.equip.miguheadphone;

import android.view.View;

public class MiguHPEvent {
    /**
     * 未绑定
     */
    public final static int MIGU_HEAD_PHONE_EVENT_UNBOUND = 1;

    /**
     * 已扫描设备
     */
    public final static int MIGU_HEAD_PHONE_EVENT_SEARCHED = 2;

    /**
     * 正在扫描
     */
    public final static int MIGU_HEAD_PHONE_EVENT_SEARCHING = 3;

    /**
     * 详情
     */
    public final static int MIGU_HEAD_PHONE_EVENT_PROFILE = 4;

    /**
     * 绑定引导
     */
    public final static int MIGU_HEAD_PHONE_EVENT_GUIDANCE = 5;

    /**
     * 选项设置
     */
    public final static int MIGU_HEAD_PHONE_EVENT_SETTINGS = 6;

    /**
     * 绑定引导内容
     */
    public final static int MIGU_HEAD_PHONE_EVENT_GUIDANCE_CONTENT = 7;

    /**
     * 心率测试
     */
    public final static int MIGU_HEAD_PHONE_EVENT_HEART_RATE_TEST = 8;

    /**
     * 已绑定
     */
    public final static int MIGU_HEAD_PHONE_EVENT_BOUND = 9;

    /**
     * 已获取设备
     */
    public final static int MIGU_HEAD_PHONE_EVENT_GET_BLE_OBJ = 10;

    /**
     * 打开蓝牙
     */
    public final static int MIGU_HEAD_PHONE_EVENT_OPEN_BLUETOOTH = 11;

    /**
     * 无法获取设备
     */
    public final static int MIGU_HEAD_PHONE_EVENT_CANNOT_GET_BLE_OBJ = 12;

    /**
     * 心率说明
     */
    public final static int MIGU_HEAD_PHONE_EVENT_EXPLAIN = 13;

    /**
     * 当前视图对象
     */
    private View view;

    /**
     * Event code compared against the constants above; every constructor sets it.
     */
    private int index;

    /**
     * Set only by the three-argument constructor or its setter, and zero otherwise.
     */
    private int str_id;

    /**
     * Set only by the (index, type) constructor or its setter, and zero otherwise.
     */
    private int type;

    public MiguHPEvent(int index) {
        this.index = index;
    }

    /**
     * With BOUND or SEARCHING, this view is the frame the activity removes from its root before
     * adding the replacement frame.
     */
    public MiguHPEvent(int index, View view) {
        this.index = index;
        this.view = view;
    }

    public MiguHPEvent(int index, int type) {
        this.index = index;
        this.type = type;
    }

    public MiguHPEvent(int index, View view, int str_id) {
        this.index = index;
        this.view = view;
        this.str_id = str_id;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getStr_id() {
        return str_id;
    }

    public void setStr_id(int str_id) {
        this.str_id = str_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
