/*
 * Serializable reply for the achievement request: the user id, the count, perpage and page paging
 * values, and that page's list of UserLevelTask entries.
 */
package com.milelio.shanpao.ui.person.userlevel.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.person.userlevel.bean.UserLevelTask;

import java.util.ArrayList;

public class UserAchievementResponse implements SPSerializable {

    public long user_id;
    public int count;
    public int perpage;
    public int page;
    public ArrayList<UserLevelTask> list;
}
