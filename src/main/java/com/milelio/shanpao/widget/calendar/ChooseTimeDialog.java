/*
 * Item_Time wheel dialog, built with a type code and an inclusive minimum and maximum year.
 */
package com.milelio.shanpao.widget.calendar;

import android.content.Context;

import com.milelio.shanpao.common.ui.wheels.Item_Time;

public class ChooseTimeDialog extends Item_Time {

    public ChooseTimeDialog(Context context,  int type,int minYear, int maxYear) {
        super(context,type,minYear,maxYear);
    }
}
