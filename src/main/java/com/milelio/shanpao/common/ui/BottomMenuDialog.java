/*
 * Builds the same stacked bottom menu as AutoBottomMenuDialog, but a tap goes either to a caller's
 * OnClickListener or to a Handler that receives the button index. This class sets no window
 * gravity or animation. As there, the buttons are made in onCreate from the items and icons
 * arrays.
 */
package com.milelio.shanpao.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.milelio.shanpao.R;

public class BottomMenuDialog extends Dialog {
	
	private Context mContext;
	private View.OnClickListener buttons_menu_onclickListener;
	private String[] itemList;
	private int[] iconList;
	/**
	 * A null listener leaves the buttons without a click listener, so a tap neither closes the
	 * dialog nor reports anything.
	 */
	public BottomMenuDialog(Context context,View.OnClickListener buttons_menu_onclicklistener,
			String[] items,int[] icons) {
		super(context, R.style.custom_dialog);
		mContext = context;
		buttons_menu_onclickListener = buttons_menu_onclicklistener;
		this.itemList = items;
		this.iconList = icons;
		setCanceledOnTouchOutside(true);
	}

	/**
	 * A click closes the dialog and sends the button's index to handler as the message's what.
	 */
	public BottomMenuDialog(Context context, final Handler handler, String[] items, int[] icons) {
		// The null is cast so the listener constructor is chosen over this one; the field is
		// replaced right after, before onCreate builds the buttons.
		this(context, (View.OnClickListener) null, items, icons);
		buttons_menu_onclickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// The button's index becomes the message's what: tapping the third button sends
				// what 2. A null handler throws here, on the first tap.
				handler.sendEmptyMessage((Integer) v.getTag());
			}
		};
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initButtonsMenu();
	};
	
	private void initButtonsMenu() {
		setContentView(R.layout.frame_layout_bottom_menu_buttons);
		LinearLayout menuContainer = (LinearLayout) findViewById(R.id.linear_bottom_container);

		// ----------------add menu buttons to container----------------
		DisplayMetrics dm = mContext.getResources()
				.getDisplayMetrics();
		int screenW = dm.widthPixels;
		int k = 0;
		View view_item = null;
		Button button = null;
		String item_str = null;
		int item_res = 0;
		WindowManager.LayoutParams lpItem = new WindowManager.LayoutParams(screenW, WindowManager.LayoutParams.WRAP_CONTENT, 0, 0, 0);
		for (k = 0; k < itemList.length; k++) {
			view_item = LayoutInflater.from(mContext).inflate(R.layout.frame_layout_bottom_menu_buttons_item, null);
			button = (Button) view_item.findViewById(R.id.linear_bottom_container_item);
			item_str = itemList[k];
			// icons must have at least as many entries as items, or this index is out of bounds.
			item_res = iconList[k];
			button.setText(item_str);
			button.setTag(k);
			if(buttons_menu_onclickListener!=null){
				button.setOnClickListener(buttons_menu_onclickListener);
			}
			button.setBackgroundResource(item_res);
			button.setTextColor(Color.RED);
			// The last button gets white text and all others red.
			if (k == itemList.length - 1) {
				button.setTextColor(Color.WHITE);
			}

			view_item.setLayoutParams(lpItem);
			menuContainer.addView(view_item);
		}
	
	}
}
