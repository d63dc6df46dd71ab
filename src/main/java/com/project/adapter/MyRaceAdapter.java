/*
 * Binds a list of MatchNode entries to listitem_for_myrace rows showing title, isregist, match
 * time and an image, and opens DetailActivity for the tapped row. The adapter keeps the caller's
 * list by reference, so getCount follows that list and clear() empties it before redrawing.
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
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.project.HTTPClient.Node.MatchNode;
import com.project.activity.DetailActivity;

import java.util.List;

public class MyRaceAdapter extends MyBaseAdapter{
	private LayoutInflater inflater;
	private List<MatchNode> list;
	private Context context;

	public MyRaceAdapter(Context context,List<MatchNode> list) {
		super();
		this.context=context;
		inflater = LayoutInflater.from(context);
		this.list = list;
		// configuration and imageLoader are inherited from MyBaseAdapter; each construction builds
		// a default Universal Image Loader configuration from the context and initialises the
		// loader with it.
		configuration = ImageLoaderConfiguration.createDefault(this.context);
			imageLoader.init(configuration);
	}
	
	
	/**
	 * Empties the same list passed to the constructor, not a copy, then redraws; an unmodifiable
	 * list throws UnsupportedOperationException here.
	 */
	public void clear(){
		list.clear();
		this.notifyDataSetChanged();
		
	}
	class ViewHolder{
		private TextView title;
		private TextView statusName;
		private TextView matchtime;
		private ImageView image;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the MatchNode: getItem(3) yields Integer 3.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		super.getView(position, convertView, parent);
		ViewHolder viewHolder = null;
		// A null convertView means there is no recycled row, so one is inflated and given a fresh
		// holder as its tag; otherwise the holder stored on the recycled row is reused.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listitem_for_myrace, null, false);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listener below captures this row's match rather than whatever the row
		// shows later.
		final MatchNode myRace = list.get(position);
		viewHolder.title = (TextView) convertView.findViewById(R.id.title);
		viewHolder.matchtime = (TextView) convertView.findViewById(R.id.matchtime);
		viewHolder.statusName=(TextView)convertView.findViewById(R.id.statusName);
		viewHolder.image= (ImageView) convertView.findViewById(R.id.image);
		
		viewHolder.title.setText(myRace.title);
		viewHolder.statusName.setText(myRace.isregist);
		viewHolder.matchtime.setText("比赛时间："+myRace.matchtime);
	
		BitmapCache.display(myRace.image, viewHolder.image);
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(context, DetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("matchID", myRace.ID);
				intent.putExtras(bundle);
				// NEW_TASK lets startActivity work when context is not an Activity, such as an
				// application context.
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
