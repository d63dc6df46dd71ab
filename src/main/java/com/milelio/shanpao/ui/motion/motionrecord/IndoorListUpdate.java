/*
 * EventBus message; when its flag is true, IndoorRecordActivity reloads its list.
 */
package com.milelio.shanpao.ui.motion.motionrecord;

public class IndoorListUpdate {

    boolean is_update;
    
    public IndoorListUpdate(boolean is_update){
        this.is_update = is_update;
    }
}
