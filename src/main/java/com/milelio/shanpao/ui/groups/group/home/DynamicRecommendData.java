/*
 * Declares an empty type that DynamicDataList holds as its recommendation payload.
 */
package com.milelio.shanpao.ui.groups.group.home;

public class  DynamicRecommendData{

}
