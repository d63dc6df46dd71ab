/*
 * Pairs two lists, the user's own challenges as Challenge objects and challenges grouped by
 * category as CategoryChallenge objects; each list stays null until its setter runs.
 */
package com.milelio.shanpao.ui.challenge.bean;

import java.util.List;

public class ChallengeListBean {

    private List<Challenge> my_challenge_list;

    private List<CategoryChallenge> cate_challenge_list;

    public List<Challenge> getMy_challenge_list() {
        return my_challenge_list;
    }

    public void setMy_challenge_list(List<Challenge> my_challenge_list) {
        this.my_challenge_list = my_challenge_list;
    }

    public List<CategoryChallenge> getCate_challenge_list() {
        return cate_challenge_list;
    }

    public void setCate_challenge_list(List<CategoryChallenge> cate_challenge_list) {
        this.cate_challenge_list = cate_challenge_list;
    }
}
