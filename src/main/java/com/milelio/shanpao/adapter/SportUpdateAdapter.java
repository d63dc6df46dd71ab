/*
 * Supplies the rows of a list of recommended items, each showing a background image, a target
 * amount, a title with its sponsor and a cash reward. One row at a time is marked as selected
 * through the public mPosition field. reflush resolves that position once from the item id saved
 * in shared preferences, and later calls return the cached value. getView then gives the selected
 * row a visible check mark and a lighter overlay, and gives every other row a hidden mark and a
 * darker overlay.
 */
package com.milelio.shanpao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.model.response.RecommendItemsResponse;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.tool.SportUtils;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;

import java.util.List;

public class SportUpdateAdapter extends BaseAdapter {
	private Context context = null;
	private List<RecommendItemsResponse> list = null;
	/**
	 * Index of the selected row; -1 means it has not been resolved yet, which makes the next
	 * reflush call read the saved item id.
	 */
	public int mPosition = -1;
	private int item_id;

	public SportUpdateAdapter(Context context,
			List<RecommendItemsResponse> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Returns the selected position, initialising it from the saved item id on first call.
	 */
	public int reflush() {
			// Once a position other than -1 is cached, preferences are not read again, so a newly
			// saved id is picked up only after mPosition is reset to -1.
			if (mPosition != -1) {
				return mPosition;
			}
			// Defaults to the first row when the saved id is -1 or matches no item; e.g. saved id
			// 7 with item ids [3, 7, 9] gives 1.
			mPosition = 0;
			item_id = Integer.parseInt(SharedPreferencesUtils.getSharedPreferences(context, "shanpaoItemId"));
			if (item_id != -1) {
				int length = list.size();
				// The loop does not stop at a match, so with duplicate item ids the last matching
				// row wins.
				for (int i = 0; i < length; i++) {
					if(list.get(i).getItem_id() == item_id) {
						mPosition = i;
					}
				}
			}
			return mPosition;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView, which reads the list directly, is not asked
		// for any row in that case.
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return (list == null) ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are inflated only when no recycled view is offered, and the holder caches the child
		// lookups on the row's tag for reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sportupdate, null);
			holder = new ViewHolder();
			holder.iv_shanpao_bg = (ImageView) convertView
					.findViewById(R.id.iv_shanpao_bg);
			holder.tv_target_amount = (CustomFontTextView) convertView
					.findViewById(R.id.tv_target_amount);
			holder.tv_shanpao_sp = (TextView) convertView
					.findViewById(R.id.tv_shanpao_sp);
			holder.tv_shanpao_price = (TextView) convertView
					.findViewById(R.id.tv_shanpao_price);
			holder.iv_shanpao_select = (ImageView) convertView
					.findViewById(R.id.iv_shanpao_select);
			holder.v_mengban = convertView.findViewById(R.id.v_mengban);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RecommendItemsResponse bean = list.get(position);
		if (bean != null) {
			ShanPaoApplication.finalBitmap.display(holder.iv_shanpao_bg, bean
					.getIcon_src());
			holder.tv_target_amount.setText(SportUtils.toCash(bean
					.getTarget_amount(), context));
			holder.tv_shanpao_sp.setText(bean.getTitle() + "/"
					+ bean.getSponsor() + "赞助");
			holder.tv_shanpao_price.setText("现金奖励 " + SportUtils.toCashKM(bean.getDonate_price(), context));
		}
		// The overlay colours are ARGB: 0x33 alpha (about 20% black) for the selected row and 0x99
		// alpha (about 60% black) for the others. This runs even for a null entry, so selection
		// marking always matches mPosition.
		if (mPosition == position) {
			holder.iv_shanpao_select.setVisibility(View.VISIBLE);
			holder.v_mengban.setBackgroundColor(0x33000000);
		} else {
			holder.iv_shanpao_select.setVisibility(View.INVISIBLE);
			holder.v_mengban.setBackgroundColor(0x99000000);
		}

		return convertView;
	}

	public class ViewHolder {
		public ImageView iv_shanpao_bg = null;
		public CustomFontTextView tv_target_amount = null;
		public TextView tv_shanpao_sp = null;
		public TextView tv_shanpao_price = null;
		public ImageView iv_shanpao_select = null;
		public View v_mengban;
	}
}
