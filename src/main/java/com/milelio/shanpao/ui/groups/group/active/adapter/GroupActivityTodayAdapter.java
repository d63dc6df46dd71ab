/*
 * ListView adapter for today's member rows, backed by one list of ActiveTodayMemberBean that it
 * owns. setTodayDataList appends to that list and clearDate empties it, each followed by a
 * refresh. New rows build an ActiveViewHolderToday; reused rows read it back from the view's tag.
 */
package com.milelio.shanpao.ui.groups.group.active.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.milelio.shanpao.ui.groups.group.active.bean.ActiveTodayMemberBean;

import java.util.ArrayList;

public class GroupActivityTodayAdapter extends BaseAdapter {
	private ArrayList<ActiveTodayMemberBean> todayDataList = new ArrayList<ActiveTodayMemberBean>();

    protected Context mContext;
    protected LayoutInflater mInflater;

    public GroupActivityTodayAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
    	return todayDataList != null ? todayDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return todayDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they change whenever rows shift.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ActiveViewHolderToday holder = null;
        // A null convertView means there is no row to reuse, so a new holder builds the view;
        // otherwise the holder comes from the view's tag, and a null tag skips binding.
        if (convertView == null) {
        	holder = new ActiveViewHolderToday();
        	convertView = holder.initView(mContext, mInflater, parent);
        } else {
        	holder = (ActiveViewHolderToday) convertView.getTag();
        }
        if (holder != null) {
        	holder.setActiveDayMemberBean(todayDataList.get(position));
            holder.refreshView();
        }
        return convertView;
    }
    
    /**
     * Appends rather than replaces, so a fresh list needs clearDate first; a null argument throws
     * from addAll.
     */
    public void setTodayDataList(ArrayList<ActiveTodayMemberBean> todayholderBeans){
    	todayDataList.addAll(todayholderBeans);
    	 notifyDataSetChanged();
    }

    
    /**
     * 清空数据
     */
    public void clearDate(){
    	// Notifies the list view so its row count matches the cleared list.
    	if (todayDataList != null) {
    		todayDataList.clear();
		}
    	notifyDataSetChanged();
    }
}
