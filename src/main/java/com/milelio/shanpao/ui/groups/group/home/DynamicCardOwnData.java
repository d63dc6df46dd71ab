/*
 * Holds one private int post type, with no accessor; DynamicCardData keeps it as data.
 */
package com.milelio.shanpao.ui.groups.group.home;

public class  DynamicCardOwnData{

    private int type;   //帖子类型


}
