/*
 * Plain holder of two ints, roomid and id, not SPSerializable.
 */
package com.milelio.shanpao.ui.live.bean;

public class LiveLuckdrawTaskResponse {

    public int roomid;
    public int id;
}
