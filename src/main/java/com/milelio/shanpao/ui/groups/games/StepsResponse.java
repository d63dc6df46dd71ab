package com.milelio.shanpao.ui.groups.games;

import com.milelio.shanpao.ui.groups.bean.ActivityStep;
import java.util.List;

/**
 * One page of step-count activities; XListViewUtils reads it through getList.
 */
public class StepsResponse {
    public List<ActivityStep> list;

    public List<ActivityStep> getList() {
        return list;
    }
}
