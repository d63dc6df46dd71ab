/*
 * Shows enrollment options as a single-choice list of names. getView gives the row whose index
 * equals selectedPosition white text on the main color, and every other row the unselected colors.
 * The index starts at -1 and changes only through setSelectedPosition, which does not trigger a
 * redraw by itself.
 */
package com.project.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.project.HTTPClient.Node.CommonNode;

import java.util.List;

public class MatchEnrollAdapter extends MyBaseAdapter {
   private Context context;
	
	private LayoutInflater inflater;
	
	private List<CommonNode> list;
	
	private int selectedPosition = -1;
	
	
	/**
	 * Keeps the context so color resources can be fetched while rows are bound.
	 */
	public MatchEnrollAdapter(Context context,List<CommonNode> list){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}
	
	
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View converView,
			ViewGroup converViewGroup) {
			ViewHolder viewHolder;
			if(converView==null){
				
				viewHolder = new ViewHolder();
				converView = inflater.inflate(R.layout.listitem_for_match_enroll, null, false);
				converView.setTag(viewHolder);
				
			}else{
				viewHolder = (ViewHolder) converView.getTag();
			}
			
			final CommonNode enroll = list.get(position);
			
			// Each bind fetches the name and background views again from the inflated
			// listitem_for_match_enroll layout.
			viewHolder.name = (TextView)converView.findViewById(R.id.name);
			viewHolder.bgLayout = (LinearLayout)converView.findViewById(R.id.bgLayout);
			
			
			
			viewHolder.name.setText(enroll.name);
			
			// Example: after setSelectedPosition(2) and a refresh, row 2 is white on the main
			// color and rows 0, 1 and 3 get the unselected pair. Recycled rows are recolored
			// either way.
			if(selectedPosition==position){
				Resources resource = context.getResources();
				viewHolder.name.setTextColor(resource.getColor(R.color.white));
				viewHolder.bgLayout.setBackgroundResource(R.color.imaxmaincolor);
			}else{
				Resources resource = context.getResources();
				viewHolder.name.setTextColor(resource.getColor(R.color.imaxtextsubmit));
				viewHolder.bgLayout.setBackgroundResource(R.color.imaxnoselectbg);
			}

		
		
		return converView;
	}

	public void setSelectedPosition(int position) {
		// Any int is accepted; a value outside 0 to getCount minus one leaves every row
		// unselected.
		selectedPosition = position;
	}

	class ViewHolder {
		private TextView name;
		private LinearLayout bgLayout;
	}

}
