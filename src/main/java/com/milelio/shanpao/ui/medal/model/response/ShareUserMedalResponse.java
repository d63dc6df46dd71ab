/*
 * Medal share data: the user's id and nickname, and the medal's name, description, picture and the
 * time it was obtained.
 */
package com.milelio.shanpao.ui.medal.model.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class ShareUserMedalResponse implements SPSerializable{
    public long user_id;
    public long medal_get_time;
    public String medal_name;
    public String medal_desc;
    public String medal_picture;
    public String user_nickname;
}
