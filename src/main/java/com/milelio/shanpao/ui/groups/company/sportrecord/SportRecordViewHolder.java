/*
 * Binds one sport-record row layout to either a SportRecord or a Card, with separate binders for
 * the background image, labels, appeal marker, selection marker and like control. Each binder
 * stores its source object in a field. The shared click listener later reads those fields to post
 * a like through Zan.postZanSport. INIT hides the join button and like count up front, so only
 * setSportRecordLocale shows the join button again.
 */
package com.milelio.shanpao.ui.groups.company.sportrecord;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.base.util.DrawableUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RectImageView;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.groups.bean.Card;
import com.milelio.shanpao.ui.groups.bean.CardB;
import com.milelio.shanpao.ui.groups.bean.SportRecord;
import com.milelio.shanpao.ui.groups.company.Zan;

public class SportRecordViewHolder extends CommonViewHolder {

    protected RectImageView iv_bg;
    protected RoundImageView iv_tip;
    protected TextView tv_title;
    protected TextView tv_text1;
    protected TextView tv_text2;
    protected TextView btn_join;
    protected TextView tv_zan;
    protected ImageView iv_select;
    protected ImageView iv_share;
    protected ImageView iv_appeal;

    /**
     * Set by every setSportRecord* binder; showSelected and hideSelected read its status, so one
     * of those binders must run before them.
     */
    private SportRecord sport;
    /**
     * Set only by setCardB and never reset here, so once a card is bound the like listener posts
     * for the card's record even if a SportRecord is bound later.
     */
    private Card card;
    @Override
    protected int getContentView() {
        return R.layout.sport_record_item_group;
    }

    @Override
    protected void INIT(View v) {
        iv_bg = (RectImageView) v.findViewById(R.id.iv_bg);
        iv_tip = (RoundImageView) v.findViewById(R.id.iv_tip);
        tv_title = (TextView) v.findViewById(R.id.tv_title);
        tv_text1 = (TextView) v.findViewById(R.id.tv_text1);
        tv_text2 = (TextView) v.findViewById(R.id.tv_text2);
        btn_join = (TextView) v.findViewById(R.id.btn_join);
        tv_zan = (TextView) v.findViewById(R.id.tv_zan);
        iv_select = (ImageView) v.findViewById(R.id.iv_select);
        iv_share = (ImageView) v.findViewById(R.id.iv_share);
        iv_appeal = (ImageView) v.findViewById(R.id.iv_appeal);
        btn_join.setVisibility(View.GONE);
        tv_zan.setVisibility(View.GONE);
    }

    /**
     * When lastOldGroup is true the background loads from the record's image URL, showing
     * default_item while loading; otherwise a fixed placeholder is shown and no request is made.
     * showZan leaves the share icon hidden in this mode.
     */
    public void setSportRecord(SportRecord sport, boolean lastOldGroup) {
        this.sport = sport;
        if (lastOldGroup){
            BitmapCache.display(Urls.getSportRecordImageUrl(sport.getMotion_id()),
                    iv_bg, R.drawable.default_item);
        } else {
            iv_bg.setImageResource(R.drawable.group_img_default_diagram);
        }
        DisplayUtil.displayHead(sport.getAvatar_src(), iv_tip);
        tv_title.setText(SportUtils.toDateYMD(sport.getFinish_time()));
        tv_text1.setText(SportUtils.toKMUnits(sport.getValid_distance()));
        tv_text2.setText(SportUtils.toTimer(sport.getTime_use()));
        tv_zan.setText(String.valueOf(sport.getPraise_num()));
        showIsAppeal(sport.getStatus());
        showZan();
        // An is_praise value of 1 shows the filled like icon; every other value, including 0,
        // shows the empty one.
        if (sport.getIs_praise() == 1) {
            tv_zan.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.sport_record_zaned), null, null, null);
        } else {
            tv_zan.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.sport_record_zan), null, null, null);
        }
    }

    /**
     * Local records get no network image or like handling: the like count and share icon are
     * hidden and the join button shows the apply text. Distance comes from run_mileage here, while
     * the other binders use valid_distance.
     */
    public void setSportRecordLocale(SportRecord sport) {
        this.sport = sport;
        iv_bg.setImageResource(R.drawable.default_item);
        DisplayUtil.displayHead(sport.getAvatar_src(), iv_tip);
        showIsAppeal(sport.getStatus());
        tv_title.setText(SportUtils.toDateYMD(sport.getFinish_time()));
        tv_text1.setText(SportUtils.toKMUnits(sport.getRun_mileage()));
        tv_text2.setText(SportUtils.toTimer(sport.getTime_use()));

        tv_zan.setVisibility(View.GONE);
        iv_share.setVisibility(View.GONE);
        btn_join.setVisibility(View.VISIBLE);
        btn_join.setText(R.string.group_apply);
    }

    public void setSportRecordNet(SportRecord sport) {
        this.sport = sport;
        BitmapCache.display(Urls.getSportRecordImageUrl(sport.getMotion_id()), iv_bg, R.drawable.default_item);
        DisplayUtil.displayHead(sport.getAvatar_src(), iv_tip);
        tv_title.setText(SportUtils.toDateYMD(sport.getFinish_time()));
        tv_text1.setText(SportUtils.toKMUnits(sport.getValid_distance()));
        tv_text2.setText(SportUtils.toTimer(sport.getTime_use()));

        btn_join.setVisibility(View.GONE);
        tv_zan.setText(String.valueOf(sport.getPraise_num()));
        showIsAppeal(sport.getStatus());
        showZan();

        // Must come after showZan, which hides the share icon; reversing the order would leave it
        // hidden in this mode.
        iv_share.setVisibility(View.VISIBLE);
        iv_share.setOnClickListener(click);

        if (sport.getIs_praise() == 1) {
            tv_zan.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.sport_record_zaned), null, null, null);
        } else {
            tv_zan.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.sport_record_zan), null, null, null);
        }
    }

    /**
     * Shows the card's nested CardB; a nonzero motion id loads the background by id, while 0 falls
     * back to the motion map image source. The title shows the nickname instead of a date, and the
     * appeal marker keeps its previous state.
     */
    public void setCardB(Card card) {
        this.card = card;
        CardB sport = card.getBlist();
        if (sport.getMotion_id()!=0) {
            DisplayUtil.displaySport(sport.getMotion_id(), iv_bg);
        } else {
            DisplayUtil.display44(sport.getMotion_map_src(), iv_bg);
        }
        DisplayUtil.displayHead(sport.getAvatar_src(), iv_tip);
        tv_title.setText(sport.getNick_name());
        tv_text1.setText(SportUtils.toKMUnits(sport.getValid_distance()));
        tv_text2.setText(SportUtils.toTimer(sport.getTime_use()));
        tv_zan.setText(String.valueOf(sport.getPraise_num()));
        showZan();
        if (sport.getIs_praise() == 1) {
            tv_zan.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.sport_record_zaned), null, null, null);
        } else {
            tv_zan.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.sport_record_zan), null, null, null);
        }
    }

    /**
     * Attaches the like listener and hides the share icon; callers that want sharing must show it
     * again afterwards.
     */
    private void showZan() {
        tv_zan.setOnClickListener(click);
        iv_share.setVisibility(View.GONE);
    }

    /**
     * Only status 3 shows the appeal icon; any other value hides it, which also resets a recycled
     * row.
     */
    private void showIsAppeal(int isAppeal) {
        if (isAppeal == 3) {
            iv_appeal.setVisibility(View.VISIBLE);
        } else {
            iv_appeal.setVisibility(View.GONE);
        }
    }

    /**
     * Status-3 records never show the selection marker; other records show the chosen icon, while
     * hideSelected shows the unchosen icon rather than hiding the view.
     */
    public void showSelected() {
        if (sport.getStatus() == 3) {
            iv_select.setVisibility(View.GONE);
            return;
        }
        iv_select.setVisibility(View.VISIBLE);
        iv_select.setImageResource(R.drawable.choosed);
    }

    public void hideSelected() {
        if (sport.getStatus() == 3) {
            iv_select.setVisibility(View.GONE);
            return;
        }
        iv_select.setVisibility(View.VISIBLE);
        iv_select.setImageResource(R.drawable.choosed_2);
    }

    /**
     * Acts only on clicks on the like count view, passing that view with the motion id and source
     * object; if neither card nor sport is set the click does nothing.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_zan) {
                if (card != null) {
                    Zan.postZanSport(mContext, card.getBlist().getMotion_id(), card.getBlist(), (TextView) v);
                } else if (sport != null) {
                    Zan.postZanSport(mContext, sport.getMotion_id(), sport, (TextView) v);
                }
            }
        }
    };

}
