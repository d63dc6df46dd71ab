/*
 * Medal that carries an extra isChosen flag and is built from just a medal id.
 */
package com.milelio.shanpao.ui.medal.model;

public class ChosenMedalBean extends Medal {
    public boolean isChosen;

    public ChosenMedalBean(long medal_id) {
        super(medal_id);
    }
}
