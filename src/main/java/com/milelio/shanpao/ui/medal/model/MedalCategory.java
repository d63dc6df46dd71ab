/*
 * Plain medal category entry: its id, its name, a weight held as a string, and the count of new
 * medals.
 */
package com.milelio.shanpao.ui.medal.model;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class MedalCategory implements SPSerializable {
    public long medal_category_id;
    public String medal_category_name;
    public String medal_category_weight;
    public int has_new_medal_num;
}
