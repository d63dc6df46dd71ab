/*
 * Event posted on EventBus by RunningAndRidingControlView each time it redraws its lock state,
 * with type TYPE_LOCKED or TYPE_UNLOCKED and an optional extra string.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride;

/**
 * 户外跑发广播消息
 */
public class EventOutdoor {
    /**   未锁屏    */
    public static final int TYPE_UNLOCKED = 0;
    /**   锁屏     */
    public static final int TYPE_LOCKED = 1;

    public int type;
    public String event;

    public EventOutdoor(int type){
        this.type = type;
    }

    public EventOutdoor(int type, String event){
        this.type = type;
        this.event = event;
    }
}
