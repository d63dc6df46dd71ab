/*
 * Contract for loading a sport type's lower page, or clearing it.
 */
package com.milelio.shanpao.ui.home.sport.component.nextpage;

public interface ISportNextView {

    boolean showPage(int type) ;
    void clearNextPage();

}
