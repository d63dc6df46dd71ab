/*
 * Wraps a list of ChildList entries in an event object and stores the list reference as given.
 */
package com.milelio.shanpao.ui.groups.company.rank2.event;

import com.milelio.shanpao.ui.groups.company.rank2.bean.ChildList;

import java.util.List;

public class EventDialogDate {
    public List<ChildList> list;
    public EventDialogDate(List<ChildList> list) {
        this.list = list;
    }
}
