/*
 * Serializable reply to the level-info request, with profile fields (nickname, sex, avatar id and
 * source, v_url, profession name) and level fields: current level, star and experience, experience
 * values named for the current and next level, and two status ints.
 */
package com.milelio.shanpao.ui.person.userlevel.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class UserLevelInfoResponse implements SPSerializable {

    public long user_id;
    public String nick_name;
    public int sex;
    public int avatar_id;
    public String avatar_src;
    public long cur_level;
    public long cur_star;
    public long cur_exp_value;
    public long next_level_exp_value;
    public long cur_level_exp_value;
    public String v_url;
    public String profession_name;
    public int level_status;
    public int star_status;

}
