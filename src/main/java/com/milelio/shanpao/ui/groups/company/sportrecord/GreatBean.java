/*
 * Holds one like entry's user, like and step fields; create_time is a boxed Long, so it can be
 * null when unset.
 */
package com.milelio.shanpao.ui.groups.company.sportrecord;

public class GreatBean {
    public String nick_name;
    public String memLogo;
    public int like_num;
    public int like_status;
    public String name;
    public int step_num;
    public Long create_time;
    public int user_id;
}
