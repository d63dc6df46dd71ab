/*
 * Wraps the list of MedalCategory entries returned for a user's medal categories.
 */
package com.milelio.shanpao.ui.medal.model.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.medal.model.MedalCategory;

import java.util.ArrayList;

public class UserMedalCategoryResponse implements SPSerializable {
    public ArrayList<MedalCategory> list;
}
