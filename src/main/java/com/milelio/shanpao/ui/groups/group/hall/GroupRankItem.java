package com.milelio.shanpao.ui.groups.group.hall;

/**
 * One tab of the group rank screen: its title, the rank page url and its sort position.
 */
public class GroupRankItem {

    private String name;
    private String url;
    private int sort;

    public GroupRankItem(String name, String url, int sort) {
        this.name = name;
        this.url = url;
        this.sort = sort;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getSort() {
        return sort;
    }
}
