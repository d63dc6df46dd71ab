/*
 * Holds four int values for one motion record (motion_id, praise_num, user_id, is_praise), set
 * once by the constructor and read directly as public fields; it implements SPSerializable.
 */
package com.milelio.shanpao.ui.motion.motionrecord;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class EventZan implements SPSerializable{

    public int motion_id;
    public int praise_num;
    public int user_id;
    public int is_praise;

    public EventZan(int motion_id, int praise_num, int user_id, int is_praise) {
        this.motion_id = motion_id;
        this.praise_num = praise_num;
        this.user_id = user_id;
        this.is_praise = is_praise;
    }
}
