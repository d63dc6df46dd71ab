/*
 * Shows a list of ButtonList entries, each as a title and an icon, and lets a drag reorder the
 * backing list. onCreate inflates one item layout and wraps it in a ViewHolder. onBind fills that
 * holder from the entry, choosing its icon by use_local_icon and main_type. onItemMove shifts the
 * entry inside mDatas, treating each adapter position as one greater than its index in mDatas.
 */
package com.milelio.shanpao.ui.home.faxian.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.faxian.helper.OnItemMoveListener;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.ui.home.faxian.bean.ButtonList;

public class FaxianAdapter2 extends BaseRecyclerAdapter<ButtonList> implements OnItemMoveListener {

	@Override
	public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
		View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_faxian_item, parent, false);
		ViewHolder vh = new ViewHolder(layout);
		return vh;
	}

	/**
	 * Caches the title and icon views once per inflated item so onBind need not look them up
	 * again.
	 */
	class ViewHolder extends Holder {

		TextView mTextView;
		ImageView img_src;

		public ViewHolder(View itemView) {
			super(itemView);
			mTextView = (TextView) itemView.findViewById(R.id.tv_name);
			img_src = (ImageView) itemView.findViewById(R.id.img_src);
		}
	}

	@Override
	public void onBind(RecyclerView.ViewHolder viewHolder, final int RealPosition, final ButtonList data) {
		if (viewHolder instanceof ViewHolder) {
			ViewHolder holder = (ViewHolder) viewHolder;
			// An entry whose main_type is -2 is left unbound: neither its title nor its icon is
			// set.
			if (data.getMain_type() != -2) {
				holder.mTextView.setText(data.getTitle());
				// With use_local_icon 1, a known main_type gets a bundled drawable. Any other
				// main_type falls to the default branch and goes through display11 with the
				// entry's icon and faxian_icon_near.
				if (data.getUse_local_icon() == 1) {
					switch (Integer.valueOf(data.getMain_type())) {
						case 10:
							holder.img_src.setBackgroundResource(R.drawable.faxian_icon_paotuan);
							break;
						case 13:
							holder.img_src.setBackgroundResource(R.drawable.faxian_icon_qiye);
							break;
						case 14:
							holder.img_src.setBackgroundResource(R.drawable.faxian_icon_gongyi);
							break;
						case 15:
							holder.img_src.setBackgroundResource(R.drawable.faxian_icon_rank);
							break;
						case 16:
							holder.img_src.setBackgroundResource(R.drawable.faxian_icon_near);
							break;
						case 17:
							holder.img_src.setBackgroundResource(R.drawable.faxian_icon_equip);
							break;
						case 19:
							holder.img_src.setBackgroundResource(R.drawable.faxian_icon_scanx);
							break;
						default:
							DisplayUtil.display11(data.getIcon(), holder.img_src,R.drawable.faxian_icon_near);
							break;
					}
				} else {
					// Without the local flag, the icon always goes through display45, with
					// faxian_icon_near and 120 as extra arguments.
					DisplayUtil.display45(data.getIcon(), holder.img_src,R.drawable.faxian_icon_near, 120);
				}
			}
		}
	}

	@Override
	public void onItemMove(int fromPosition, int toPosition) {
		// Both positions are shifted down by one to index mDatas, so they must be at least 1, or
		// the list access throws IndexOutOfBoundsException. For example, moving from position 3 to
		// 1 removes mDatas[2] and inserts it at index 0, and notifyItemMoved(3, 1) then gets the
		// unshifted positions.
		ButtonList item = mDatas.get(fromPosition - 1);
		mDatas.remove(fromPosition - 1);
		mDatas.add(toPosition - 1, item);
		notifyItemMoved(fromPosition, toPosition);
	}
}
