/*
 * Serializable reply to the daily-task request, pairing a user id with a list of UserLevelTask
 * entries.
 */
package com.milelio.shanpao.ui.person.userlevel.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.person.userlevel.bean.UserLevelTask;

import java.util.ArrayList;

public class UserDailyTaskResponse implements SPSerializable {

    public long user_id;
    public ArrayList<UserLevelTask> list;

}
