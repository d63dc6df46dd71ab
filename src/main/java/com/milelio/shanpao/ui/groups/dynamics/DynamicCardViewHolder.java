/*
 * Binds one post Card into a list row. INIT looks up the row's views and attaches one shared click
 * listener to the share and like labels. setCardA(Card) fills the avatar, name, time, address,
 * text, reply count and like count, and picks the liked or unliked icon. It also keeps the card in
 * a field, and the listener reads that card and run_group_name when a tap arrives. Taps are
 * ignored until setCardA(Card) has run. setImg and setImgs show either one image or a grid of
 * images.
 */
package com.milelio.shanpao.ui.groups.dynamics;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import cn.zendarel.library.base.util.DrawableUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.AutoGridView;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.groups.bean.Card;
import com.milelio.shanpao.ui.groups.bean.CardA;
import com.milelio.shanpao.ui.groups.company.Zan;
import com.milelio.shanpao.ui.groups.company.home.HomeType;
import com.milelio.shanpao.ui.groups.group.detail.ShanPaoGroupFragmentDynamicResponse;
import com.milelio.shanpao.ui.groups.group.post.GroupPostImgsAdapter;

import java.util.List;

public class DynamicCardViewHolder extends CommonViewHolder {

	private RoundImageView img_user;
	private TextView tv_name, tv_time, tv_intro, tv_share, tv_chat, tv_zan,tv_address;
	private AutoGridView gridview;
	private ImageView img_one;

	@Override
	protected int getContentView() {
		return R.layout.dynamic_item_card;
	}

	@Override
	protected void INIT(View convertView) {
		img_user = (RoundImageView) convertView.findViewById(R.id.img_user);
		tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		tv_intro = (TextView) convertView.findViewById(R.id.tv_intro);
		tv_address = (TextView) convertView.findViewById(R.id.tv_address);
		gridview = (AutoGridView) convertView.findViewById(R.id.gridview);
		img_one = (ImageView) convertView.findViewById(R.id.img_one);
		tv_share = (TextView) convertView.findViewById(R.id.tv_share);
		tv_chat = (TextView) convertView.findViewById(R.id.tv_chat);
		tv_zan = (TextView) convertView.findViewById(R.id.tv_zan);
		tv_share.setOnClickListener(click);
		tv_zan.setOnClickListener(click);
	}

	public void setUserIcon(String avatar_src) {
		DisplayUtil.displayHead(avatar_src, img_user);
	}

	public void setName(String nick_name) {
		tv_name.setText(nick_name);
	}

	public void setTime(int post_time) {
		tv_time.setText(SportUtils.convertTimeToString2(post_time));
	}

	public void setAddress(String position){
		tv_address.setText(position);
	}

	public void setIntro(String content) {
		tv_intro.setText(content);
	}

	/**
	 * Only the first image of the list is shown. A null or empty list leaves img_one unchanged, so
	 * it keeps whatever it showed before.
	 */
	public void setImg(Context context,List<ShanPaoGroupFragmentDynamicResponse.Img> imglist) {
		if (imglist != null && imglist.size() > 0) {
			BitmapCache.display(imglist.get(0).getImg_src(), img_one,
					R.drawable.default_item);
		}

	}

	/**
	 * Each call builds a new GroupPostImgsAdapter over the given list and replaces the grid's
	 * adapter.
	 */
	public void setImgs(Context context,List<ShanPaoGroupFragmentDynamicResponse.Img> imglist) {
		GroupPostImgsAdapter adapter = new GroupPostImgsAdapter(context, imglist);
		gridview.setAdapter(adapter);
	}

	/**
	 * Stores only the group name used when sharing; the bound card and the shown views are left as
	 * they are.
	 */
	public void setCardA(HomeType homeType) {
		run_group_name = homeType.run_group_name;
	}

	public void setCardA(Card card, String run_group_name) {
		setCardA(card);
		this.run_group_name = run_group_name;
	}

	/**
	 * Null until the first setCardA(Card); the click listener checks it before acting.
	 */
	private Card card;
	public void setCardA(Card card) {
		this.card = card;
		CardA carda = card.getAlist();
		setUserIcon(carda.getAvatar_src()); // 用户头像
		setName(carda.getNickname()); // 昵称
		setTime(carda.getAdd_time()); // 时间
		setAddress(carda.getPosition());//地址
		setIntro(carda.getContents());//内容

		// The "" + prefix turns the int into a String. An int passed straight to setText would be
		// read as a string resource id.
		tv_chat.setText("" + carda.getReply_num());
		tv_zan.setText("" + carda.getPraise_num());
		// Only an is_praise of 1 shows the liked icon; 0 or any other value shows the unliked one.
		if (carda.getIs_praise() == 1) {
			tv_zan.setCompoundDrawables(
					DrawableUtils.getDrawable(R.drawable.dynamic_list_zaned),
					null, null, null);
		} else {
			tv_zan.setCompoundDrawables(
					DrawableUtils.getDrawable(R.drawable.dynamic_list_unzan),
					null, null, null);
		}
	}

	String run_group_name;

	/**
	 * Shared by tv_share and tv_zan and told apart by view id, so a new clickable view also needs
	 * a case here.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (card != null) {
				switch (v.getId()) {
				case R.id.tv_zan:
					// only sport records can be liked from here
					if (card.getC_type() == 2) {
						// The motion id and the record object both come from the card's B list,
						// and the tapped label itself is passed in.
						Zan.postZanSport(mContext, card.getBlist()
								.getMotion_id(), card.getBlist(),
								(TextView) v);
					}

					break;
				case R.id.tv_share:
					// mContext is cast to Activity, so the holder must be created with an Activity
					// context or a share tap throws ClassCastException.
					ShareUtils
							.getShare((Activity) mContext)
							.setShareBean(
									ShareUtils.getShareBean(card, run_group_name))
							.setMessageContent(ShareUtils.getRCMessage(card))
							.show();
					break;

				default:
					break;
				}
			}
		}
	};

}
