/*
 * Event carrying a page move or a step count to FragmentHome3 over the event bus.
 */
package com.milelio.shanpao.ui.home.sport;

public class EventFragmentHome {



    public int type;
    public int step_num;
    //type -1 left , 1 right,2 step_num
    public EventFragmentHome(int type) {
        this.type = type;
    }


    /**
     * The Object argument is ignored; it only gives this constructor a signature distinct from the
     * one-int form.
     */
    public EventFragmentHome(int step_num, Object o) {
        type = 2;
        this.step_num = step_num;
    }

}
