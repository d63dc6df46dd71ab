/*
 * Event object keyed by an int type; of three constructors, one sets the type alone, one type and
 * title, and one fixes type 3 and adds two flags.
 */
package com.milelio.shanpao.ui.groups.event;

public class GroupEvent {

    public int type;

    public String title;

    public boolean is_join;
    public boolean is_colonel;

    public GroupEvent(int type) {
        this.type = type;
    }

    //类型固定为3
    public GroupEvent(String title, boolean is_join, boolean is_colonel) {
        this.type = 3;
        this.title = title;
        this.is_join = is_join;
        this.is_colonel = is_colonel;
    }

    public GroupEvent(int type, String title) {
        this.type = type;
        this.title = title;
    }
}
