/*
 * Static factories that build the network requests for the medal screens, so callers get an
 * AbstractRequest without naming the concrete request classes.
 */
package com.milelio.shanpao.ui.medal;

import cn.zendarel.component.network.body.AbstractRequest;

import com.milelio.shanpao.ui.medal.model.request.ChooseCustomMedalRequest;
import com.milelio.shanpao.ui.medal.model.request.GetUserAllMedalRequest;
import com.milelio.shanpao.ui.medal.model.request.UserLevelThreeMedalListRequest;

public class MedalRequest {

    public static AbstractRequest getChangeCustomMedalRequest(long medalId) {
        return new ChooseCustomMedalRequest(medalId);
    }

    public static AbstractRequest getUserAchieveMedalsRequest() {
        return new GetUserAllMedalRequest();
    }

    /**
     * The category id is handed straight to the level-three medal list request.
     */
    public static AbstractRequest getLevelThreeMedals(long threeCataedId) {
        return new UserLevelThreeMedalListRequest(threeCataedId);
    }
}
