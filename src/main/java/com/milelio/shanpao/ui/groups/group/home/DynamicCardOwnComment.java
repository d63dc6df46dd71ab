/*
 * Declares an empty type that DynamicCardData holds as its reply_data.
 */
package com.milelio.shanpao.ui.groups.group.home;

public class  DynamicCardOwnComment{

}
