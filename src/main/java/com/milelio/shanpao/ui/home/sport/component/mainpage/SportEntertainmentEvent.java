/*
 * Carries one int type, set in the constructor and read through getType.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage;

public class SportEntertainmentEvent {
    int type;

    public SportEntertainmentEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
