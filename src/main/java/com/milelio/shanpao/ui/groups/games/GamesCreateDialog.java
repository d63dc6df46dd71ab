/*
 * Shows a centered dialog with two create options: a game (type 2) and a step entry (type 3). Each
 * option is an Item_Game row that takes a highlighted look while pressed and goes back on release.
 * Tapping an option dismisses the dialog and opens the matching create screen for run_group_id.
 * The dialog, its listeners and both items are built on the first show and reused afterwards.
 * is_circle is static and set by every constructor, and the Item_Game constructor reads it to
 * choose the titles.
 */
package com.milelio.shanpao.ui.groups.games;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import cn.zendarel.component.widget.tool.DialogUtils;
import com.milelio.shanpao.constant.GoTo;

public class GamesCreateDialog {

	private int run_group_id;
	private Context context;
	/**
	 * Because the field is static, constructing another GamesCreateDialog changes the title choice
	 * for any Item_Game built later, including one built on an older instance's first show.
	 */
	private static boolean is_circle;
	private Dialog dialog;

	public GamesCreateDialog(Context context, int run_group_id, boolean is_circle) {
		this.context = context;
		this.run_group_id = run_group_id;
		GamesCreateDialog.is_circle = is_circle;
	}

	/**
	 * Does nothing before the first show, because the dialog is only created there.
	 */
	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void show() {
		// The dialog is built only once; later calls to show reuse the same dialog, views and
		// items.
		if (dialog == null) {
			dialog = DialogUtils.getCenterDialog(context,
					R.layout.group_dialog_select_games);
			ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
			View layout_game = dialog.findViewById(R.id.layout_game);
			View layout_jibu = dialog.findViewById(R.id.layout_jibu);

			// The numbers 2 and 3 select the game and step resources in Item_Game.
			game_game = new Item_Game(context, layout_game, 2);
			game_jibu = new Item_Game(context, layout_jibu, 3);

			View.OnClickListener click = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Every click dismisses the dialog first, including the close button, which
					// then falls through to default.
					dialog.dismiss();
					switch (v.getId()) {
					case R.id.layout_game:
						GoTo.toGroupCrateGame(context, run_group_id);
						break;
					case R.id.layout_jibu:
						GoTo.toGroupCreateStepActivity(context, run_group_id);
						break;
					default:
						break;
					}
				}
			};

			// Returning true consumes every event, so the view's normal click detection never
			// runs. ACTION_UP therefore calls performClick itself, which dismisses and navigates,
			// and then isUp resets the look in case the dialog is shown again.
			View.OnTouchListener touch = new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if (v.getId() == R.id.layout_game) {
							game_game.isDown();
						} else if (v.getId() == R.id.layout_jibu) {
							game_jibu.isDown();
						}
						break;
					case MotionEvent.ACTION_UP:
						v.performClick();
						if (v.getId() == R.id.layout_game) {
							game_game.isUp();
						} else if (v.getId() == R.id.layout_jibu) {
							game_jibu.isUp();
						}
						break;
					}
					return true;
				}
			};
			// The close icon has no touch listener, so it uses normal click handling.
			iv_close.setOnClickListener(click);
			layout_game.setOnClickListener(click);
			layout_game.setOnTouchListener(touch);
			layout_jibu.setOnClickListener(click);
			layout_jibu.setOnTouchListener(touch);
		}
		dialog.show();
	}

	Item_Game game_game, game_jibu;

	/**
	 * Holds one option row. iv1 and iv1_ are its normal and pressed icons, while tv1 and tv1_ are
	 * the texts for its two labels. type must be 2 or 3, or the ids stay 0 and setText(0) fails to
	 * find a resource.
	 */
	public static class Item_Game {
		ImageView iv_public;
		TextView tv_public, tv_public_;
		View layout;
		Context context;
		int type;
		int iv1, iv1_, tv1, tv1_;

		public Item_Game(Context context, View view, int type) {
			layout = view;
			this.context = context;
			this.type = type;
			iv_public = (ImageView) view.findViewById(R.id.iv_public);
			tv_public = (TextView) view.findViewById(R.id.tv_public);
			tv_public_ = (TextView) view.findViewById(R.id.tv_public_);
			if (type == 2) {
				iv1 = R.drawable.group_games_type_game;
				iv1_ = R.drawable.group_games_type_game_;
				// is_circle is read once, at construction, from the shared static field.
				if (is_circle) {
					tv1 = R.string.game_type_22;
				} else {
					tv1 = R.string.game_type_2;
				}
				tv1_ = R.string.game_type_2_;
			} else if (type == 3) {
				iv1 = R.drawable.group_games_type_step;
				iv1_ = R.drawable.group_games_type_step_;
				if (is_circle) {
					tv1 = R.string.game_type_33;
				} else {
					tv1 = R.string.game_type_3;
				}
				tv1_ = R.string.game_type_3_;
			}

			iv_public.setBackgroundResource(iv1);
			tv_public.setText(tv1);
			tv_public_.setText(tv1_);
		}

		public void isDown() {
			// The pressed look swaps in the parsed ARGB background, the pressed icon and white
			// text on both labels.
			layout.setBackgroundColor(Color.parseColor("#FFEF5D06"));
			iv_public.setBackgroundResource(iv1_);
			tv_public.setTextColor(context.getResources().getColor(R.color.white));
			tv_public_.setTextColor(context.getResources().getColor(R.color.white));
		}

		public void isUp() {
			// Restores the background from the setting_content color, the normal icon and the
			// text2 color on both labels.
			layout.setBackgroundColor(context.getResources().getColor(R.color.setting_content));
			iv_public.setBackgroundResource(iv1);
			tv_public.setTextColor(context.getResources().getColor(R.color.text2));
			tv_public_.setTextColor(context.getResources().getColor(R.color.text2));
		}
	}
}
