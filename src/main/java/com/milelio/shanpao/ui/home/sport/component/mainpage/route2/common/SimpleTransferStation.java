/*
 * Holds one static callback. Each receive replaces the previous one, and send delivers an object
 * to it once and then clears it, so later sends do nothing until the next receive.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common;

import cn.zendarel.library.base.util.contract.Callback;

/**
 * 简单粗暴的中转站，非线程安全，单向单次通信
 */
public class SimpleTransferStation {
    private SimpleTransferStation(){}
    private static Callback callback;

    public static <T> void receive(Callback<T> callback){
        SimpleTransferStation.callback = callback;
    }

    public static void send(Object object){
        if(callback != null){
            callback.callback(object);
            callback = null;
        }
    }
}
