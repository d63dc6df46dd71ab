package com.milelio.shanpao.ui.challenge.bean;

import java.util.List;

/**
 * One category of the challenge list: its name and id and the challenges in it.
 */
public class CategoryChallenge {

    private int category_id;

    private String category;

    private List<Challenge> challenge_list;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<Challenge> getChallenge_list() {
        return challenge_list;
    }

    public void setChallenge_list(List<Challenge> challenge_list) {
        this.challenge_list = challenge_list;
    }
}
