/*
 * Binds a list of Kilometer segment records to speed-analysis list rows and reports cumulative
 * times for the entries numbered 21 and 42 back to a FragmentSpeedAnaly. The constructor first
 * rewrites the records in place, turning each segment's usedTime into a running duration and
 * finding the fastest and slowest numbered segments. It then scans the records so the fragment
 * receives those cumulative times. getView draws each row from this shared state: the segment
 * time, the change from the previous row and a bar sized against the slowest segment, or, for a
 * number -1 entry, a remainder row with a popup trigger.
 */
package com.milelio.shanpao.ui.motion.motionresult.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FloatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.ui.motion.motionresult.FragmentSpeedAnaly;

import java.util.List;

public class ClassicAdapter extends BaseAdapter {
    /**
     * Row of the numbered segment with the smallest usedTime. It is set by checkSumTime and drawn
     * with the green bar.
     */
    int mMaxSpeedIndex ;
    /**
     * Row of the numbered segment with the largest usedTime. Its bar is drawn at the full 130dp.
     */
    int mMinSpeedIndex;
	private Context context = null;
	private List<Kilometer> list = null;
	private LayoutInflater inflater = null;
	/**
	 * Despite the names, maxSpeed holds the smallest segment time and minSpeed the largest, both
	 * truncated to whole units, and vSpeed is their difference. Example: times 300, 280, 320 give
	 * maxSpeed 280, minSpeed 320 and vSpeed 40.
	 */
	private double maxSpeed,minSpeed,vSpeed;
	/**
	 * Cumulative duration of entry 21, kept so the entry-42 call can pass both values. It stays 0
	 * if no entry 21 comes before entry 42.
	 */
	private int banma;
	private FragmentSpeedAnaly fragmentSpeedAnaly;
    /*
     * 与Listview 绑定的数据和界面显示
     */
	public ClassicAdapter(Context context, List<Kilometer> list,FragmentSpeedAnaly fragmentSpeedAnaly) {
		this.context = context;		
		this.list = list; 
		this.fragmentSpeedAnaly = fragmentSpeedAnaly;
		// Must run before showMara and before any getView, since both read the durations and
		// indices it fills in.
		checkSumTime(list);
		inflater = LayoutInflater.from(context);
		showMara(list,fragmentSpeedAnaly);
	}

	 /**
	  * Forwards the cumulative duration of entry 21 to showBanMa, and that of entry 42, together
	  * with the stored entry-21 value, to showQuanMa. The type argument is read from the fragment
	  * on every iteration. It defaults to 1 when the fragment has no arguments, and a type of 2
	  * suppresses both calls.
	  */
	 public void showMara(List<Kilometer> list,FragmentSpeedAnaly fragmentSpeedAnaly){
		 if(list == null) return;
		 for (int i = 0; i < list.size(); i++) {
			 Kilometer km = list.get(i);
			 Bundle bundle = fragmentSpeedAnaly.getArguments();
			 int type = 1;
			 if(bundle != null){
				 type = bundle.getInt("type");
			 }
			 if(km.number == 21 && 2!=type){
				 banma = km.duration;
				 fragmentSpeedAnaly.showBanMa(banma);
			 }else if(km.number == 42&& 2!=type){
				 fragmentSpeedAnaly.showQuanMa(banma,km.duration);
			 }
		 }
	 }

	 /**
	  * Rewrites the list in place: each entry's duration becomes the running sum of the truncated
	  * usedTime values. The exception is a trailing number -1 entry in a list of more than one,
	  * whose usedTime is instead recomputed as its duration minus the previous entry's. Only
	  * numbered entries take part in the fastest and slowest search. Example: usedTime 300, 280,
	  * 320 yields durations 300, 580, 900.
	  */
	 private void checkSumTime(List<Kilometer> list){
        if(list == null || list.isEmpty()) return;
        double timeST = 0;
        maxSpeed = 0;
        minSpeed = 0;
        for (int i = 0; i < list.size(); i++) {
            Kilometer km = list.get(i);
            // The cast drops any fraction, so the running sum and the comparisons use whole units.
            double runspeed = (int) km.usedTime;
            if(i == list.size()-1 && km.number == -1 && list.size() > 1){
                km.usedTime = km.duration -list.get(i-1).duration;
            }else{
                timeST += runspeed;
                km.duration = (int) timeST;
            }
            if(km.number!=-1){
                // While minSpeed is still zero, the first numbered entry seeds the fastest value
                // unconditionally, since maxSpeed starts at 0 and no time would compare smaller.
                if(runspeed<maxSpeed||FloatUtils.isZero(minSpeed)){
                    maxSpeed = runspeed;
                    mMaxSpeedIndex = i;
                }
                if(runspeed>minSpeed){
                    minSpeed = runspeed;
                    mMinSpeedIndex = i;
                }
            }
        }
        vSpeed = minSpeed-maxSpeed;
	 }
	
	/*
	 * 返回列表长度
	 */
	public int getCount() {
		// Returning 0 for a null list keeps getView, which indexes list directly, from being
		// called.
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/*
	 * 更新列表显示
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_speed_list_item, null);
			// 自定义的ViewHolder类
			holder = new ViewHolder();
			holder.km = (TextView) convertView.findViewById(R.id.tv_km);			
			holder.useTime = (TextView) convertView.findViewById(R.id.tv_use_time);	
			holder.timeAdd = (TextView) convertView.findViewById(R.id.tv_timeAdd);
			holder.speed = (TextView) convertView.findViewById(R.id.tv_speed);
			holder.tv_speed_progress = (TextView) convertView.findViewById(R.id.tv_speed_progress);
			holder.iv_run_speed = (ImageView) convertView.findViewById(R.id.iv_run_speed);
			holder.iv_km_less = (ImageView) convertView.findViewById(R.id.iv_km_less);
			// 调用setTag，将创建的ViewHolder关联到对应视图
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Not cached in the holder, so it is looked up on every bind. It is final so the click
		// listener can capture it.
		final ImageView iv_log_gps = (ImageView) convertView.findViewById(R.id.iv_log_gps);
		// Recycled rows keep the visibility, colours and backgrounds set for earlier positions, so
		// every state that any branch below changes is reset here first.
		holder.iv_run_speed.setVisibility(View.INVISIBLE);
		holder.iv_km_less.setVisibility(View.INVISIBLE);
		holder.speed.setTextColor(context.getResources().getColor(R.color.skin_text_primary));
		holder.tv_speed_progress.setBackgroundResource(R.drawable.shape_corner_tv_speed_progress);
		holder.useTime.setVisibility(View.VISIBLE);
		holder.km.setVisibility(View.VISIBLE);
		convertView.setVisibility(View.VISIBLE);
		holder.tv_speed_progress.setVisibility(View.VISIBLE);
		holder.speed.setVisibility(View.VISIBLE);
		convertView.findViewById(R.id.tv_speed_end).setVisibility(View.GONE);
		convertView.findViewById(R.id.blank).setVisibility(View.GONE);
		convertView.findViewById(R.id.sys_blank).setVisibility(View.GONE);
		iv_log_gps.setVisibility(View.GONE);
		Kilometer km = list.get(position);
		if(km != null){
			// Only the last row shows the extra bottom spacer.
			if(position == list.size()-1){
				 convertView.findViewById(R.id.sys_blank).setVisibility(View.VISIBLE);
			}
			if(km.number != -1){
				
				// Every fifth numbered segment gets a marker icon.
				if(km.number %5 == 0){
					holder.iv_run_speed.setVisibility(View.VISIBLE);
					holder.iv_run_speed.setImageResource(R.drawable.run_speed_5x);
				}
					
				holder.km.setText(km.number + ""); 
				holder.useTime.setText(SportUtils.toTimer(km.duration));
				holder.speed.setText(SportUtils.toPacePerKm(km.usedTime));
				if(position == 0){
					holder.timeAdd.setText("");
				}else if(position != 0){
					// Difference in whole-unit segment times from the previous row: a positive
					// value means slower and gets "+", a negative value faster and gets "-".
					// Example: 310 after 300 gives +10, formatted as a pace.
					int add = (int) km.usedTime - (int) list.get(position-1).usedTime;
					String addtime = SportUtils.toPacePerKm(Math.abs(add));
					if(add > 0){
						holder.timeAdd.setText("+"+addtime);
						holder.timeAdd.setTextColor(context.getResources().getColor(R.color.ugc_music_selected));
					    
					}else if(add < 0){
						holder.timeAdd.setText("-"+addtime);
						holder.timeAdd.setTextColor(context.getResources().getColor(R.color.speed_subtract));
					}else if(add == 0){
						holder.timeAdd.setText("00'00''");
						holder.timeAdd.setTextColor(context.getResources().getColor(R.color.skin_text_primary));
					}
				}
				ViewGroup.LayoutParams lp = holder.tv_speed_progress.getLayoutParams();
				// Bar width is segment time relative to the slowest segment (minSpeed) scaled to
				// 130dp, with a 60dp floor. The slowest row takes the full 130dp in pink, and the
				// fastest row is green with white speed text.
				if (position == mMaxSpeedIndex||position == mMinSpeedIndex) {
		            if (position == mMinSpeedIndex){
                        lp.width = DisplayUtils.dp2px(130);
                        holder.tv_speed_progress.setBackgroundResource(R.drawable.shape_corner_tv_speed_progress_pink);
                    } else { //最快的一公里
                        double widthRatio = km.usedTime / minSpeed;
                        float img_width = (float) widthRatio * 130;
                        if (img_width <= 60) {
                            img_width = 60;
                            lp.width = DisplayUtils.dp2px(img_width);
                        }else{
                            lp.width = DisplayUtils.dp2px(img_width);
                        }
                        holder.tv_speed_progress.setBackgroundResource(R.drawable.shape_corner_tv_speed_progress_green);
                        holder.speed.setTextColor(context.getResources().getColor(R.color.white));
                    }
				}else{
					//因为本条用来计算进度条用，所以用最慢的来计算
                    double widthRatio = km.usedTime / minSpeed;
                    float img_width = (float) widthRatio * 130;
					if (img_width <= 60) {
						img_width = 60;
						lp.width = DisplayUtils.dp2px(img_width);
					}else{
						lp.width = DisplayUtils.dp2px(img_width);
					}
				}
				holder.tv_speed_progress.setLayoutParams(lp);
			}else{
			    // Remainder row: hidden entirely when it has no positive time. Otherwise it
			    // replaces the pace columns with the time elapsed since the previous entry.
			    if(km.usedTime < 0 || FloatUtils.isZero(km.usedTime)){
                    convertView.setVisibility(View.GONE);
                }
				holder.km.setVisibility(View.INVISIBLE); 
				holder.tv_speed_progress.setVisibility(View.GONE);
				holder.speed.setVisibility(View.GONE); 
				holder.useTime.setVisibility(View.GONE);
				convertView.findViewById(R.id.tv_speed_end).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.blank).setVisibility(View.VISIBLE);
				if(position > 0){
					holder.timeAdd.setText(SportUtils.toTimer(km.duration - list.get(position-1).duration));
				}
				holder.timeAdd.setTextColor(context.getResources().getColor(R.color.skin_text_third));
				iv_log_gps.setVisibility(View.VISIBLE);
				// A new popup is built on every bind of this row. Tapping the icon shows it below
				// the icon, dims the window to 0.7 alpha and passes the position to
				// showListBottom, and dismissing it restores alpha 1. Both alpha changes cast the
				// constructor's context to Activity, so the adapter must be created with an
				// Activity.
				final View view = View.inflate(context, R.layout.popup_sport_speed_content, null);
                final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true); 
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));	
                popupWindow.setOutsideTouchable(true);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {                           
                        backgroundAlpha(1f, (Activity)context);    //恢复背景色
                    }
                });
                iv_log_gps.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						popupWindow.showAsDropDown(iv_log_gps);
						backgroundAlpha(0.7f, (Activity)context);    //染暗的背景色
						fragmentSpeedAnaly.showListBottom(position);
					}
				});
				
			}
				
		}
		
		return convertView;
	}
	
    /**
     * 设置窗口背景透明度
     */    
    private void backgroundAlpha(float bgAlpha, Activity context){            
        // Sets alpha on the whole Activity window. The attributes have to be written back with
        // setAttributes for the change to apply.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();            
        lp.alpha = bgAlpha;            
        context.getWindow().setAttributes(lp);        
    } 

	/*
	 * 自定义ViewHold 用于提高View显示速度
	 */
	public class ViewHolder {		
		/**
		 * Filled once per inflated row and stored with setTag, so recycled rows skip the
		 * findViewById calls.
		 */
		public TextView km = null; 
		public TextView useTime = null;
		public TextView timeAdd = null;
		public TextView tv_speed_progress = null;
		public TextView speed = null;
		public ImageView iv_run_speed = null;
		public ImageView iv_km_less = null;
	}

}
