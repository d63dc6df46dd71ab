/*
 * Binds per-kilometre split records into rows showing the kilometre number, time taken, pace and
 * the difference from a reference pace. Row backgrounds alternate in colour. The fastest or
 * slowest split is highlighted with a colour and an icon, and the difference is coloured by its
 * sign. Each style property is set in every branch, so a recycled row does not keep an earlier
 * row's look.
 */
package com.milelio.shanpao.ui.run.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.motion.bean.RunningPaceBean;

import java.util.List;

public class RunningPaceAdapter extends BaseAdapter{
	
	/**
	 * Must be non-null, because getCount, getItem and getView use it without a check.
	 */
	private List<RunningPaceBean> list;
	private Context context;
	
	public RunningPaceAdapter(Context context, List<RunningPaceBean> list)
	{
		this.list = list;
		this.context = context;
	}
	
    @Override
    public int getCount()
    {
        return list.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_running_pace, null);
            holder = new ViewHolder();
            holder.ll_pace_item = (LinearLayout) convertView.findViewById(R.id.ll_pace_item);
            holder.tv_kilo = (TextView)convertView.findViewById(R.id.tv_kilo);
            holder.img_fastest = (ImageView)convertView.findViewById(R.id.img_fastest);
            holder.tv_timeCost = (TextView)convertView.findViewById(R.id.tv_time_cost);
            holder.tv_pace = (TextView)convertView.findViewById(R.id.tv_pace);
            holder.tv_differential = (TextView)convertView.findViewById(R.id.tv_differential);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions 0, 2, 4 and so on (odd row numbers counting from one) get the first colour,
        // and the others get the second.
        if((position+1)%2!=0){
        	holder.ll_pace_item.setBackgroundColor(context.getResources().getColor(R.color.pace_list_item_color1));
        }else{
        	holder.ll_pace_item.setBackgroundColor(context.getResources().getColor(R.color.pace_list_item_color2));
        }
        RunningPaceBean bean = list.get(position);
        // Kilometre number followed by a literal KM suffix, so 3 becomes 3KM.
        holder.tv_kilo.setText(bean.getKiloNum()+"KM");
        
        holder.tv_timeCost.setText(SportUtils.toTimer(bean.getTimeCost()));
        
        holder.tv_pace.setText(SportUtils.toPacePerKm(bean.getPace()));
        
        // Fastest is checked first, so a split flagged as both fastest and slowest is styled as
        // fastest.
        if(bean.isFastest())
        {
	        holder.tv_kilo.setTextColor(context.getResources().getColor(R.color.pace_text_orange));
	        holder.tv_timeCost.setTextColor(context.getResources().getColor(R.color.pace_text_orange));
	        holder.tv_pace.setTextColor(context.getResources().getColor(R.color.pace_text_orange));
	        holder.img_fastest.setImageResource(R.drawable.fastest);
	        holder.img_fastest.setVisibility(View.VISIBLE);
        } else if (bean.isSlowest())
        {
        	holder.tv_kilo.setTextColor(context.getResources().getColor(R.color.pace_text_green));
	        holder.tv_timeCost.setTextColor(context.getResources().getColor(R.color.pace_text_green));
	        holder.tv_pace.setTextColor(context.getResources().getColor(R.color.pace_text_green));
	        holder.img_fastest.setImageResource(R.drawable.slowest);
	        holder.img_fastest.setVisibility(View.VISIBLE);
        } else
        {
        	holder.tv_kilo.setTextColor(context.getResources().getColor(R.color.pace_text_gray));
	        holder.tv_timeCost.setTextColor(context.getResources().getColor(R.color.pace_text_gray));
	        holder.tv_pace.setTextColor(context.getResources().getColor(R.color.pace_text_gray));
	        // INVISIBLE rather than GONE keeps the icon's space in the layout.
	        holder.img_fastest.setVisibility(View.INVISIBLE);
        }
        // A negative differential gets a plus prefix in orange, a positive one gets a minus prefix
        // in green, and zero gets a plus prefix in gray. The raw signed value is passed to
        // toPacePerKm in each case.
        if(bean.getDifferential() < 0)
        {
        	holder.tv_differential.setText("+"+SportUtils.toPacePerKm(bean.getDifferential()));
        	holder.tv_differential.setTextColor(context.getResources().getColor(R.color.pace_text_orange));
        }else if(bean.getDifferential() > 0)
        {
        	holder.tv_differential.setText("-"+SportUtils.toPacePerKm(bean.getDifferential()));
        	holder.tv_differential.setTextColor(context.getResources().getColor(R.color.pace_text_green));
        }else{
        	holder.tv_differential.setText("+"+SportUtils.toPacePerKm(bean.getDifferential()));
        	holder.tv_differential.setTextColor(context.getResources().getColor(R.color.pace_text_gray));
        }
		return convertView;
	}
	
	/**
	 * Holds the row's child views, stored as the row's tag, so each lookup happens once per
	 * inflated row.
	 */
	public class ViewHolder
	{
	    public LinearLayout ll_pace_item;
	    public TextView tv_kilo;
	    public ImageView img_fastest;
	    public TextView tv_timeCost;
	    public TextView tv_pace;
	    public TextView tv_differential;
	}
}
