/*
 * Holds three lists of ChallengeMyBean entries (mylist, latelylist and endinglist) with a plain
 * getter and setter for each. No list is created here, so each one stays null until its setter
 * runs, and each setter stores the given list without copying it.
 */
package com.milelio.shanpao.ui.challenge.bean;

import java.util.List;

public class ChallengeBeanDetail {

    private List<ChallengeMyBean> mylist;
    private List<ChallengeMyBean> latelylist;
    private List<ChallengeMyBean> endinglist;

    public List<ChallengeMyBean> getMylist() {
        return mylist;
    }

    public void setMylist(List<ChallengeMyBean> mylist) {
        this.mylist = mylist;
    }

    public List<ChallengeMyBean> getLatelylist() {
        return latelylist;
    }

    public void setLatelylist(List<ChallengeMyBean> latelylist) {
        this.latelylist = latelylist;
    }

    public List<ChallengeMyBean> getEndinglist() {
        return endinglist;
    }

    public void setEndinglist(List<ChallengeMyBean> endinglist) {
        this.endinglist = endinglist;
    }
}
