/*
 * A list adapter over Cards that picks the row layout from each card's c_type. Type 1 rows are
 * bound by DynamicCardViewHolder, and type 2 rows by SportRecordViewHolder. A new row creates its
 * holder, while a recycled row gets its holder back from the view's tag. A tap on a row opens the
 * dynamic detail screen or the run result screen, chosen by the same type.
 */
package com.milelio.shanpao.ui.groups.dynamics;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.bean.Card;
import com.milelio.shanpao.ui.groups.company.sportrecord.SportRecordViewHolder;

public class DynamicsAdapter extends CommonXListAdapter<Card> {

	@Override
	public int getItemViewType(int position) {
		Card card = getItem(position);
		return card.getC_type();
	}

	@Override
	public int getViewTypeCount() {
		// Three slots cover types 0 to 2, which holds the values 1 and 2 used below.
		return 3;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DynamicCardViewHolder holder_card = null;
		SportRecordViewHolder holder_record = null;
		Card card = getItem(position);
		int type = getItemViewType(position);

		// Only types 1 and 2 build a row here.
		if (convertView == null) {
			if (type == 1) {
				holder_card = new DynamicCardViewHolder();
				convertView = holder_card.initView(context, inflater, parent);
			} else if (type == 2) {
				holder_record = new SportRecordViewHolder();
				convertView = holder_record.initView(context, inflater, parent);
			}
		} else {
			// ListView recycles a row only into a position with the same view type, so the tag's
			// holder class matches type.
			if (type == 1) {
				holder_card = (DynamicCardViewHolder) convertView.getTag();
			} else if (type == 2) {
				holder_record = (SportRecordViewHolder) convertView.getTag();
			}
		}

		if (type == 1) {
			// The card holder gets the group name from the request, which must be a
			// DynamicsRequest; the holder uses that name when sharing.
			holder_card.setCardA(card, ((DynamicsRequest) request).getRun_group_name());
		} else if (type == 2) {
			holder_record.setCardB(card);
		}

		return convertView;
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Card card = getItem(position);
		// Type 1 opens by the post's A-list id and type 2 by the B-list motion id; a tap on any
		// other type does nothing.
		if (card.getC_type() == 1) {
			GoTo.toDynamicDetailActivity(context, card.getAlist().getId());
		} else if (card.getC_type() == 2) {
			GoTo.toRunResultActivity(context, card.getBlist().getMotion_id());
		}
	}

}
