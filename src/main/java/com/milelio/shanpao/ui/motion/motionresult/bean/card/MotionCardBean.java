/*
 * One card on the motion result page. type tells which payload field applies, and the two static
 * helpers map the same type to the card's header icon and title. The constructor sets only type,
 * so every payload field starts null until it is assigned. TYPE_BRIEF and TYPE_MORE_BRIEF get
 * neither an icon nor a title from the helpers.
 */
package com.milelio.shanpao.ui.motion.motionresult.bean.card;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import cn.zendarel.library.base.util.DrawableUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;

import java.util.List;

public class MotionCardBean {

    /**
     * These card types use their own numbering, distinct from SportResultCard.ID_CARD_: weather is
     * 2 here but 4 there, so converting between them needs an explicit mapping.
     */
    public static final int TYPE_ACHIEVEMENT = 1;
    public static final int TYPE_WEATHER = 2;
    public static final int TYPE_WELFARE = 3;
    public static final int TYPE_FEELING = 4;
    public static final int TYPE_BRIEF = 5;
    public static final int TYPE_MORE_BRIEF = 6;
    public static final int TYPE_RUN_ASSESS = 7;
    public int type;
    public MotionBaseBean motionBaseData;
    public MotionSecondBean motionSecondBean;
    public List<AchievementBean> achievementList;
    public MotionWeatherBean motionWeather;
    public MontionWelfareBean montionWelfare;
    public MotionFeelingBean motionFeeling;
    public MotionRunAssessBean motionRunAssessBean;

    public int getType() {
        return type;
    }

    public MotionCardBean(int type) {
        this.type = type;
    }

    /**
     * 成就 icon_card_achievement
     * 天气 icon_card_weather
     * 公益 icon_card_welfare
     * 感受 icon_card_feeling
     */
    @Nullable
    public static Drawable getCardIcon(int type) {
        // TYPE_BRIEF, TYPE_MORE_BRIEF and any unknown type fall to the default branch and return
        // null, matching the @Nullable annotation.
        Drawable icon = null;
        switch (type) {
            case TYPE_ACHIEVEMENT:
                icon = DrawableUtils.getDrawable(R.drawable.icon_card_achievement);
                break;
            case TYPE_WEATHER:
                icon = DrawableUtils.getDrawable(R.drawable.icon_card_weather);
                break;
            case TYPE_WELFARE:
                icon = DrawableUtils.getDrawable(R.drawable.icon_card_welfare);
                break;
            case TYPE_FEELING:
                icon = DrawableUtils.getDrawable(R.drawable.icon_card_feeling);
                break;
            case TYPE_RUN_ASSESS:
                icon = DrawableUtils.getDrawable(R.drawable.icon_card_run_assess);
                break;
            default:
                break;
        }
        return icon;
    }

    @Nullable
    public static CharSequence getCardTitle(int type) {
        // This switch handles the same five types as getCardIcon. When a card type is added,
        // update both switches, or the card will get an icon without a title or a title without an
        // icon.
        CharSequence title = null;
        switch (type) {
            case TYPE_ACHIEVEMENT:
                title = SportUtils.toString(R.string.motion_card_title_achievement);
                break;
            case TYPE_WEATHER:
                title = SportUtils.toString(R.string.motion_card_title_weather);
                break;
            case TYPE_WELFARE:
                title = SportUtils.toString(R.string.motion_card_title_welfare);
                break;
            case TYPE_FEELING:
                title = SportUtils.toString(R.string.motion_card_title_feeling);
                break;
            case TYPE_RUN_ASSESS:
                title = SportUtils.toString(R.string.motion_card_title_run_assess);
                break;
            default:
                break;
        }
        return title;
    }
}
