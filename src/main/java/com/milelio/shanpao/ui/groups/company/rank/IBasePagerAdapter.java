/*
 * Lets a pager adapter receive the selected page index and activity type.
 */
package com.milelio.shanpao.ui.groups.company.rank;

public interface IBasePagerAdapter {
    void setPageCurrItem(int currItem, int currActivityType);
}
