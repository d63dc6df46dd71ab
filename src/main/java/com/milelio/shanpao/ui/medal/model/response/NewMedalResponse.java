/*
 * List of new medals for a user, where each entry locates one medal by category, child category
 * and medal id, alongside the has_new_medal value.
 */
package com.milelio.shanpao.ui.medal.model.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.ArrayList;

public class NewMedalResponse implements SPSerializable {
    public ArrayList<NewMedal> list;
    public int user_id;
    public int has_new_medal;

    public static class NewMedal implements SPSerializable {
        public long category_id;
        public long category_child_id;
        public long medal_id;
    }

}
