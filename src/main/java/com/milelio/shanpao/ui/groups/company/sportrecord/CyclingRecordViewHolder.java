/*
 * Binds one sport record row in one of four ways: a SportRecord with its sport image, a local
 * SportRecord, a SportRecord with its riding image, or a Card's CardB entry. Each binder fills the
 * background image, avatar, title and two stat texts, then decides which of the like count, share
 * icon, join button and appeal icon are visible. showZan turns the like view on and hooks it to
 * the shared click listener, which posts a like for whichever of card or sport was bound. INIT
 * must run before any binder, since the binders write to the views it looks up.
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

@SuppressWarnings("deprecation")
public class CyclingRecordViewHolder extends CommonViewHolder {
	protected RectImageView iv_bg;
	protected RoundImageView iv_tip;
	protected TextView tv_title;
	protected TextView tv_text1;
	protected TextView tv_text2;
	protected TextView btn_join;

	protected TextView tv_zan;
	protected ImageView iv_select;
	protected ImageView iv_appeal;

	protected ImageView iv_share;

	/**
	 * Set only by setCardB; when non-null, the like click uses its CardB in preference to sport.
	 */
	private Card card;
	/**
	 * Set by every SportRecord binder; the like click uses it only when card is null.
	 */
	private SportRecord sport;

	@Override
	protected int getContentView() {
		return R.layout.sport_record_item2;
	}

	/**
	 * The join button and like count start hidden here, and each binder then decides whether to
	 * show them.
	 */
	@Override
	protected void INIT(View layout) {
		iv_bg = (RectImageView) layout.findViewById(R.id.iv_bg);
		iv_tip = (RoundImageView) layout.findViewById(R.id.iv_tip);
		tv_title = (TextView) layout.findViewById(R.id.tv_title);
		tv_text1 = (TextView) layout.findViewById(R.id.tv_text1);
		tv_text2 = (TextView) layout.findViewById(R.id.tv_text2);
		btn_join = (TextView) layout.findViewById(R.id.btn_join);
		tv_zan = (TextView) layout.findViewById(R.id.tv_zan);
		iv_select = (ImageView) layout.findViewById(R.id.iv_select);
		iv_share = (ImageView) layout.findViewById(R.id.iv_share);
		iv_appeal = (ImageView) layout.findViewById(R.id.iv_appeal);

		btn_join.setVisibility(View.GONE);
		tv_zan.setVisibility(View.GONE);
	}

	/**
	 * Shows the like count and hides the share icon through showZan. The filled like icon appears
	 * only when getIs_praise() is exactly 1, and any other value gets the empty icon.
	 */
	public void setSportRecord(SportRecord bean) {
		sport = bean;
		BitmapCache.display(Urls.getSportRecordImageUrl(bean.getMotion_id()),
				iv_bg, R.drawable.default_item);
		DisplayUtil.displayHead(bean.getAvatar_src(), iv_tip);

		tv_title.setText(SportUtils.toDateYMD(bean.getFinish_time()));
		tv_text1.setText(SportUtils.toKMUnits(bean.getValid_distance()));
		tv_text2.setText(SportUtils.toTimer(bean.getTime_use()));
		tv_zan.setText(String.valueOf(bean.getPraise_num()));
		showZan();
		if (bean.getIs_praise() == 1) {
			tv_zan.setCompoundDrawables(
					DrawableUtils.getDrawable(R.drawable.sport_record_zaned),
					null, null, null);
		} else {
			tv_zan.setCompoundDrawables(
					DrawableUtils.getDrawable(R.drawable.sport_record_zan),
					null, null, null);
		}
	}

	/**
	 * Binds a record kept on the device: distance comes from getRun_mileage() rather than
	 * getValid_distance(). The like count and share icon are hidden, and the join button shows the
	 * group_apply label, so with tv_zan hidden no like click can reach this record.
	 */
	public void setSportRecordLocale(SportRecord bean) {
		sport = bean;
		BitmapCache.display("", iv_bg, R.drawable.default_item);
		DisplayUtil.displayHead(bean.getAvatar_src(), iv_tip);
		showIsAppeal(bean.getStatus());

		tv_title.setText(SportUtils.toDateYMD(bean.getFinish_time()));
		tv_text1.setText(SportUtils.toKMUnits(bean.getRun_mileage()));
		tv_text2.setText(SportUtils.toTimer(bean.getTime_use()));

		tv_zan.setVisibility(View.GONE);
		iv_share.setVisibility(View.GONE);
		btn_join.setVisibility(View.VISIBLE);
		btn_join.setText(R.string.group_apply);

	}

	/**
	 * Binds the record with the riding image url. showZan hides iv_share, so iv_share must be made
	 * visible after that call; swapping the two would leave the share icon hidden.
	 */
	public void setSportRecordNet(SportRecord bean) {
		sport = bean;
		BitmapCache.display(Urls.getRidingRecordImageUrl(bean.getMotion_id()),
				iv_bg, R.drawable.default_item);
		DisplayUtil.displayHead(bean.getAvatar_src(), iv_tip);

		tv_title.setText(SportUtils.toDateYMD(bean.getFinish_time()));
		tv_text1.setText(SportUtils.toKMUnits(bean.getValid_distance()));
		tv_text2.setText(SportUtils.toTimer(bean.getTime_use()));
		btn_join.setVisibility(View.GONE);
		tv_zan.setVisibility(View.VISIBLE);
		tv_zan.setText(String.valueOf(bean.getPraise_num()));
		showIsAppeal(bean.getStatus());
		showZan();
		iv_share.setVisibility(View.VISIBLE);
		iv_share.setOnClickListener(click);
		if (bean.getIs_praise() == 1) {
			tv_zan.setCompoundDrawables(
					DrawableUtils.getDrawable(R.drawable.sport_record_zaned),
					null, null, null);
		} else {
			tv_zan.setCompoundDrawables(
					DrawableUtils.getDrawable(R.drawable.sport_record_zan),
					null, null, null);
		}

	}

	/**
	 * One listener serves every binding, and only a view whose id is tv_zan posts a like. The
	 * clicked TextView is passed to Zan.postZanRiding, and card is tested before sport.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.tv_zan) {
				if (card != null) {
					Zan.postZanRiding(mContext, card.getBlist().getMotion_id(),
							card.getBlist(), (TextView) v);
				} else if (sport != null) {
					Zan.postZanRiding(mContext, sport.getMotion_id(), sport,
							(TextView) v);
				}
			}
		}
	};

	/**
	 * A non-zero motion id loads the sport image by id, while a motion id of 0 falls back to the
	 * map image url. The title shows the nick name instead of a finish date.
	 */
	public void setCardB(Card bean) {
		card = bean;
		CardB b = bean.getBlist();
		if (b.getMotion_id() != 0) {
			DisplayUtil.displaySport(b.getMotion_id(), iv_bg);
		} else {
			DisplayUtil.display44(b.getMotion_map_src(), iv_bg);// 显示地图
		}
		DisplayUtil.displayHead(b.getAvatar_src(), iv_tip);
		tv_title.setText(b.getNick_name());
		tv_text1.setText(SportUtils.toKMUnits(b.getValid_distance()));
		tv_text2.setText(SportUtils.toTimer(b.getTime_use()));
		tv_zan.setText(String.valueOf(b.getPraise_num()));
		showZan();
		if (b.getIs_praise() == 1) {
			tv_zan.setCompoundDrawables(
					DrawableUtils.getDrawable(R.drawable.sport_record_zaned),
					null, null, null);
		} else {
			tv_zan.setCompoundDrawables(
					DrawableUtils.getDrawable(R.drawable.sport_record_zan),
					null, null, null);
		}
	}

	/**
	 * Makes the like count visible and clickable and hides the share icon; a caller that wants the
	 * share icon must show it after this call.
	 */
	private void showZan() {
		tv_zan.setVisibility(View.VISIBLE);
		tv_zan.setOnClickListener(click);
		iv_share.setVisibility(View.GONE);
	}

	/**
	 * Only status 3 shows the appeal icon, and every other value hides it explicitly, so a reused
	 * row never keeps the icon from an earlier record.
	 */
	@SuppressWarnings("deprecation")
	private void showIsAppeal(int status) {
		if (status == 3) {
			iv_appeal.setVisibility(View.VISIBLE);
		} else {
			iv_appeal.setVisibility(View.GONE);
		}
	}

	/**
	 * Puts the choosed drawable in iv_select; hideSelected swaps in choosed_1 to clear the mark.
	 */
	public void showSelected() {
		BitmapCache.display(R.drawable.choosed, iv_select);

	}

	public void hideSelected() {
		BitmapCache.display(R.drawable.choosed_1, iv_select);

	}

}
