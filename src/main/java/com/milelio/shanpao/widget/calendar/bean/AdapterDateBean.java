/*
 * Pairs a calendar date with an adapter position, copying year, month and day from a given
 * DateBean when constructed.
 */
package com.milelio.shanpao.widget.calendar.bean;

import android.support.annotation.NonNull;

public class AdapterDateBean extends DateBean {

    public int position;
    public AdapterDateBean(int position,@NonNull DateBean dateBean){
        this.position=position;
        this.year=dateBean.year;
        this.month=dateBean.month;
        this.day=dateBean.day;

    }
}
