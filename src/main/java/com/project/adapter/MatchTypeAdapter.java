/*
 * Shows match types as rows with a name and a checkbox. Each row's checked state is kept in
 * mChecked, a list of flags parallel to the data that starts all false. Clicking the checkbox of
 * row 0 flips every flag and redraws the list, while clicking any other row records only that
 * checkbox's state. getView then sets each checkbox from its flag, so the flags decide what is
 * shown, not the recycled views. listItemID and selectedPosition are only stored and returned for
 * callers.
 */
package com.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.project.HTTPClient.Node.CommonNode;

import java.util.ArrayList;
import java.util.List;

public class MatchTypeAdapter extends MyBaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private List<CommonNode> list;

	/**
	 * Holds one flag per entry of list. getView and the reset and set loops index it by position,
	 * so it must be at least as long as list.
	 */
	private List<Boolean> mChecked;

	private List<Integer> listItemID = new ArrayList<Integer>();

	private int selectedPosition = -1;

	public MatchTypeAdapter(final Context context, final List<CommonNode> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;

		this.mChecked = new ArrayList<Boolean>();
		for (int i = 0; i < this.list.size(); i++) {
			this.mChecked.add(false);
		}

	}

	public void clearListItemID() {
		this.listItemID.clear();
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(final int position) {
		return position;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	public List<Integer> getListItemID() {
		return this.listItemID;
	}

	public int getSelectedPosition() {
		return this.selectedPosition;
	}

	@SuppressWarnings("unused")
	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = this.inflater.inflate(
					R.layout.listitem_for_match_type, null, false);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final CommonNode matchType = this.list.get(position);

		viewHolder.matchTypeName = (TextView) convertView
				.findViewById(R.id.matchTypeName);
		viewHolder.matchTypeCheckBox = (CheckBox) convertView
				.findViewById(R.id.matchTypeCheckBox);
		viewHolder.diverView = convertView.findViewById(R.id.diver);
		viewHolder.matchTypeName.setText(matchType.name);
		// This is an OnClickListener, not a checked-change listener, so the setChecked call below
		// does not fire it.
		viewHolder.matchTypeCheckBox
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						// the first item toggles all items
						if (position == 0) {
							// If item 0 was checked, every flag is cleared; otherwise every flag
							// is set. Notifying a change rebinds all rows to show the result.
							if (MatchTypeAdapter.this.mChecked.get(0)) {
								MatchTypeAdapter.this.resetmChecked();
							} else {
								MatchTypeAdapter.this.setmChecked();
							}

							MatchTypeAdapter.this.notifyDataSetChanged();
						} else {
							// By the time of the click the checkbox has already toggled, so its
							// state is the new value. For example, clicking unchecked row 3 makes
							// flag 3 true. Rows other than 0 never change flag 0.
							final CheckBox checkBox = (CheckBox) v;
							MatchTypeAdapter.this.mChecked.set(position,
									checkBox.isChecked());
						}
					}
				});

		// Runs on every bind, so a recycled checkbox shows this row's flag rather than the
		// previous row's.
		viewHolder.matchTypeCheckBox.setChecked(this.mChecked.get(position));

		return convertView;
	}

	public List<Boolean> getmChecked() {
		return this.mChecked;
	}

	public void setListItemID(final List<Integer> listItemID) {
		// Replaces the list that getListItemID returns, so earlier references to the old list no
		// longer see changes.
		this.listItemID = listItemID;
	}

	public void setSelectedPosition(final int position) {
		this.selectedPosition = position;
	}

	public void setmChecked(final List<Boolean> checked) {
		// Replaces the flag list itself; the new list must hold one entry per item.
		this.mChecked = checked;
	}

	public void resetmChecked() {
		// Writes in place with list.size() as the bound, so mChecked must be at least that long.
		for (int i = 0; i < this.list.size(); i++) {
			this.mChecked.set(i, false);
		}
	}

	/**
	 * Works like resetmChecked but sets every flag to true. Unlike the overload that takes a list,
	 * it keeps the current list object.
	 */
	public void setmChecked() {
		for (int i = 0; i < this.list.size(); i++) {
			this.mChecked.set(i, true);
		}
	}

	class ViewHolder {
		private TextView matchTypeName;
		private CheckBox matchTypeCheckBox;
		private View diverView;
	}

}
