/*
 * Feeds today's member beans to a sticky-header list drawn as a vertical timeline. There is one
 * view type, and every header is an empty View with id 0, so all rows share a single blank header.
 * getView reuses the holder of a recycled view, binds the bean for the position, refreshes it and
 * paints a connecting line behind the row. setActiveDayResponse appends rather than replaces, so
 * callers clear with clearDate first to avoid duplicate rows.
 */
package com.milelio.shanpao.ui.groups.group.active.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.milelio.libs.utils.base.DisplayUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.groups.group.active.bean.ActiveTodayMemberBean;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class GroupMadeAdapter extends BaseAdapter implements StickyListHeadersAdapter{

	private ArrayList<ActiveTodayMemberBean> todayDatalist = new ArrayList<ActiveTodayMemberBean>();
	protected LayoutInflater mInflater;
	protected Context mContext;
	
	public GroupMadeAdapter(Context context){
		mContext = context;
	}
	
	
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getCount() {
		return todayDatalist != null? todayDatalist.size():0;
	}

	@Override
	public Object getItem(int position) {
		return todayDatalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ActiveViewHolder holder = null;
		if (convertView == null) {
			holder = new ActiveViewHolderToday();
			convertView = holder.initView(mContext, mInflater, parent);
		} else {
			// Relies on the holder having been stored as the view's tag when the view was first
			// created.
			holder = (ActiveViewHolder) convertView.getTag();
		}
		if(holder != null){
			((ActiveViewHolderToday) holder).setActiveDayMemberBean(todayDatalist.get(position));
			holder.refreshView();
		}
		final View finalConvertView = convertView;
		// A new background is set on every bind. It draws at paint time, so it reads the row's
		// measured height and the circle's width then. The line's x is dp2px(20) plus half the
		// width of circle_point.
		convertView.setBackgroundDrawable(new ColorDrawable(){
			@Override
			public void draw( Canvas canvas){
				Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				mLinePaint.setColor(mContext.getResources().getColor(R.color.setting_content));
				float offestX = DisplayUtils.dp2px(20f) + finalConvertView.findViewById(R.id.circle_point).getWidth()/2;
				float startY = 0;
				float endY = finalConvertView.getHeight();
				// The first row's line starts at mid-height and the last row's line ends there, so
				// the line joins the circles without running past the ends; a single row gets both
				// and draws a zero-length line.
				if(position == 0){
					startY = endY/2;
				}
				if(position == (getCount()-1)){
					endY = endY/2;
				}
				canvas.drawLine(offestX, startY, offestX, endY, mLinePaint);
			}
		});
		return convertView;
	}
	
	public void setActiveDayResponse(ArrayList<ActiveTodayMemberBean> todayDatalist){
		this.todayDatalist.addAll(todayDatalist);
		this.notifyDataSetChanged();
	}
	

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		View v = new View(parent.getContext());
		return v;
	}

	@Override
	public long getHeaderId(int position) {
		return 0;
	}
	
	public void clearDate(){
		todayDatalist.clear();
		this.notifyDataSetChanged();
	}

}
