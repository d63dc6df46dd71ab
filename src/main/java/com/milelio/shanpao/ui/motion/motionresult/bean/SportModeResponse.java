/*
 * Response body for the sport-mode query, bundling the mode list, achievement items, result cards
 * and the weather/city block. The JSON key "achieve_itmes" must keep exactly that spelling, or
 * Gson will not fill achieveItmes.
 */
package com.milelio.shanpao.ui.motion.motionresult.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.motion.motionresult.bean.card.MotionWeatherBean;

import java.util.List;

public class SportModeResponse implements SPSerializable {

    @SerializedName("mode_list")
    public List<SportResultMode> modeList;

    @SerializedName("achieve_itmes")
    public List<SportResultAchieve> achieveItmes;

    @SerializedName("card_list")
    public List<SportResultCard> cardList;

    @SerializedName("weather_city")
    public MotionWeatherBean weatherCity;
}
