package com.milelio.shanpao.ui.groups.games;

import com.milelio.shanpao.ui.groups.bean.Activity;
import java.util.List;

/**
 * One page of running activities; XListViewUtils reads it through getList.
 */
public class GamesResponse {
    public List<Activity> list;

    public List<Activity> getList() {
        return list;
    }
}
