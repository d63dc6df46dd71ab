/*
 * Declares an empty type that DynamicDataList holds as its ad payload.
 */
package com.milelio.shanpao.ui.groups.group.home;

public class  DynamicAdData{

}
