/*
 * Plain holder for two integers, a star count and a star type, read and written through accessors
 * with no checks, so unset values stay 0.
 */
package com.milelio.shanpao.ui.groups.bean;

public class ActiveWeekData {

    private int star_count;
    private int star_type;

    public int getStarCount() {
        return star_count;
    }

    public void setStarCount(int star_count) {
        this.star_count = star_count;
    }

    public int getStar_type() {
        return star_type;
    }

    public void setStar_type(int star_type) {
        this.star_type = star_type;
    }

}
