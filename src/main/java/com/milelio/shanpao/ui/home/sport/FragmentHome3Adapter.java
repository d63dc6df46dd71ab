/*
 * Supplies the home ViewPager's pages, one per entry in types, building a run or step holder for
 * each position and binding it from the last AppHomeResponse. Each view it builds is kept in views
 * by position, so later calls can reach the holders without a layout pass. setData and
 * notifyInvalidated rebind every kept page; setStep_num touches only step pages. Holders are
 * recovered through each view's tag.
 */
package com.milelio.shanpao.ui.home.sport;

import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.common.ui.ads.RecyclingPagerAdapter;

import java.util.HashMap;
import java.util.Map;

public class FragmentHome3Adapter extends RecyclingPagerAdapter{
	
	public static final int Type_Step = 1;
	public static final int Type_Run = 2;
	
	/**
	 * Position 0 is the run page and position 1 the step page; every method here indexes this
	 * array by position.
	 */
	public static final int[] types = new int[]{Type_Run,Type_Step};
	
	private HashMap<Integer,View> views = new HashMap<Integer, View>();
	
	private AppHomeResponse response;
	
	@Override
	public View getView(int position, View convertView, ViewGroup container) {

		FragmentHome3ViewHolderRun holder_run = null;
		FragmentHome3ViewHolderStep holder_step = null;
		
		// Views are recorded only when built; a recycled convertView must already carry its holder
		// as its tag.
		if (convertView == null) {
			//新建
			switch (types[position]) {
			case Type_Step:
				holder_step = new FragmentHome3ViewHolderStep();
				convertView = holder_step.initView(container.getContext(), null, container);
				break;
			case Type_Run:
				holder_run = new FragmentHome3ViewHolderRun();
				convertView = holder_run.initView(container.getContext(), null, container);
				break;
			default:
				break;
			}
			views.put(position, convertView);
		}else{
			//复用
			switch (types[position]) {
			case Type_Step:
				holder_step = (FragmentHome3ViewHolderStep) convertView.getTag();
				break;
			case Type_Run:
				holder_run = (FragmentHome3ViewHolderRun) convertView.getTag();
				break;
			default:
				break;
			}
		}

		
		//bind data
		switch (types[position]) {
		case Type_Step:
			holder_step.setData(response != null ? response.getStep() : null);
			break;
		case Type_Run:
			holder_run.setData(response != null ? response.getRun() : null);
			break;
		default:
			break;
		}
		
		return convertView;
	}

	@Override
	public int getCount() {
		return types == null ? 0 : types.length;
	}
	
	public void setData(AppHomeResponse response){
		this.response = response;
		// Rebinds the kept views directly rather than calling notifyDataSetChanged, which would
		// empty views.
		notifyInvalidated();
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Drops every kept view; getView records only views it builds afresh.
		views.clear();
		super.notifyDataSetChanged();
	}
	
	
	/**
	 * A count sent before getView has built the step page is dropped.
	 */
	public void setStep_num(long step_num) {
		for(Map.Entry<Integer, View> entry : views.entrySet()){
			switch( types[entry.getKey()]){
			case Type_Step:
				FragmentHome3ViewHolderStep holder_step = (FragmentHome3ViewHolderStep) entry.getValue().getTag();
				holder_step.setStep_num(step_num);
			default:
				break;
			}
		}
	}

	public void notifyInvalidated() {
		for(Map.Entry<Integer, View> entry : views.entrySet()){
			switch( types[entry.getKey()]){
			case Type_Run:{
				FragmentHome3ViewHolderRun holder_run = (FragmentHome3ViewHolderRun) entry.getValue().getTag();
				holder_run.setData(response != null ? response.getRun() : null);
				break;
			}
			case Type_Step:{
				FragmentHome3ViewHolderStep holder_step = (FragmentHome3ViewHolderStep) entry.getValue().getTag();
				holder_step.setData(response != null ? response.getStep() : null);
			}
			default:
				break;
			}
		}
	}
	


}
