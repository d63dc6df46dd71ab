/*
 * Pairs two lists of Competition objects, the user's own races and the latest races; each list is
 * null until its setter runs, and the setter keeps the list reference it is given.
 */
package com.milelio.shanpao.ui.challenge.bean;

import java.util.List;

public class CompetitionListBean {

    private List<Competition> my_race_list;

    private List<Competition> latest_list;


    public List<Competition> getMy_race_list() {
        return my_race_list;
    }

    public void setMy_race_list(List<Competition> my_race_list) {
        this.my_race_list = my_race_list;
    }

    public List<Competition> getLatest_list() {
        return latest_list;
    }

    public void setLatest_list(List<Competition> latest_list) {
        this.latest_list = latest_list;
    }
}
