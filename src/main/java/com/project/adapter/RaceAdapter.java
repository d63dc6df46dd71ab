/*
 * Binds MatchNode entries to listitem_for_race rows showing title, a labelled match time, a
 * labelled enrollnu and an image, and opens DetailActivity for the tapped row. Unlike
 * MyRaceAdapter, the constructor does no image-loader setup. The list is kept by reference, so
 * getCount follows it and clear() empties the caller's list before a redraw.
 */
package com.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.project.HTTPClient.Node.MatchNode;
import com.project.activity.DetailActivity;

import java.util.List;

public class RaceAdapter extends MyBaseAdapter{
	private LayoutInflater inflater;
	private List<MatchNode> list;
	private Context context;

	public RaceAdapter(Context context,List<MatchNode> list) {
		super();
		this.context=context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}
	
	/**
	 * Clears the constructor's list itself and then notifies the view to redraw with zero rows.
	 */
	public void clear(){
		list.clear();
		this.notifyDataSetChanged();
		
	}
	class ViewHolder{
		private TextView title;
		private TextView matchtime;
		private TextView enrollnu;
		private ImageView image;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflate a row and attach a fresh holder when nothing is recycled; otherwise reuse the
		// holder stored in the recycled row's tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listitem_for_race, null, false);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Final so the anonymous click listener can capture this row's race.
		final MatchNode race = list.get(position);
		viewHolder.title = (TextView) convertView.findViewById(R.id.title);
		viewHolder.matchtime = (TextView) convertView.findViewById(R.id.matchtime);
		viewHolder.enrollnu = (TextView) convertView.findViewById(R.id.enrollnu);
		viewHolder.image= (ImageView) convertView.findViewById(R.id.image);
		
		viewHolder.title.setText(race.title);
		viewHolder.matchtime.setText("比赛时间："+race.matchtime);
		viewHolder.enrollnu.setText("报名人数"+race.enrollnu);
		BitmapCache.display(race.image, viewHolder.image);
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(context, DetailActivity.class);
				Bundle bundle = new Bundle();
				// The ID is stored as an int under matchID, and the bundle is then copied into the
				// intent's extras.
				bundle.putInt("matchID", race.ID);
				intent.putExtras(bundle);
				// NEW_TASK allows the start when context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

			}
		});
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
