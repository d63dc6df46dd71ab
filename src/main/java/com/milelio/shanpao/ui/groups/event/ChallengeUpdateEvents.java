/*
 * Carries a single update flag, set once when the event is built.
 */
package com.milelio.shanpao.ui.groups.event;

public class ChallengeUpdateEvents {
    public boolean update=false;
    public ChallengeUpdateEvents(boolean is_update){
        this.update=is_update;
    }
}
