/*
 * Binds running task records into rows with a name, description, image and circular progress
 * indicator, styling each row by its task type. The bean supplies the image resource and the
 * colour resources for the circle and its progress, which are resolved through the context's
 * resources. Types 0, 1 and 2 each choose a description colour and a background drawable, and type
 * 1 also hides the progress circle.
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
import com.milelio.shanpao.common.ui.RoundProgressBarShape;
import com.milelio.shanpao.ui.motion.bean.RunningTaskBean;

import java.util.List;

/**
 * Description: 多样性任务的list适配器
 * 
 */
public class RunningTaskAdapter extends BaseAdapter
{
    /**
     * Must be non-null, because getCount, getItem and getView index it directly.
     */
    private List<RunningTaskBean> list;
    
    private Context context;

    /**
     * Keeps the caller's list and context; the context is used both to inflate rows and to resolve
     * colour resources.
     */
    public RunningTaskAdapter(Context context, List<RunningTaskBean> list)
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_running_task, null);
            holder = new ViewHolder();
            holder.layoutBack = (LinearLayout)convertView.findViewById(R.id.ll_task_type);
            holder.taskName = (TextView) convertView.findViewById(R.id.tv_task_name);
            holder.taskImg = (ImageView) convertView.findViewById(R.id.tv_task_image);
            holder.taskDesc = (TextView) convertView.findViewById(R.id.tv_task_content);
            holder.progress = (RoundProgressBarShape) convertView.findViewById(R.id.progress_bar);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each bind reads the bean at this position afresh, since the holder may belong to a
        // recycled row.
        RunningTaskBean taskList = list.get(position);
        if(taskList != null)
        {
        	holder.taskName.setText(taskList.getTaskName());
        	holder.taskDesc.setText(taskList.getTaskDesc());
        	// getTaskImgId, getCircleColor and getProgressColor return resource ids, and getColor
        	// turns the colour ids into colour values.
        	holder.taskImg.setImageResource(taskList.getTaskImgId());
        	holder.progress.setCricleColor(context.getResources().getColor(taskList.getCircleColor()));
        	holder.progress.setCricleProgressColor(context.getResources().getColor(taskList.getProgressColor()));
        	// The progress value is applied before visibility is decided, so a type 1 row still
        	// holds a value while its circle is hidden.
        	holder.progress.setProgress(taskList.getProgressValue());
        	// a recycled view may still have the progress hidden from a type 1 item
        	holder.progress.setVisibility(View.VISIBLE);
        	switch(taskList.getType()){
        	case 0:
        		holder.taskDesc.setTextColor(context.getResources().getColor(R.color.redbag_text_color));
        		holder.layoutBack.setBackgroundResource(R.drawable.red_bag_back);
	        	break;
        	case 1:
        		// INVISIBLE keeps the circle's space in the layout.
        		holder.progress.setVisibility(View.INVISIBLE);
        		holder.taskDesc.setTextColor(context.getResources().getColor(R.color.activity_text_color));
        		holder.layoutBack.setBackgroundResource(R.drawable.activity_back);
        		break;
        	case 2:
        		holder.taskDesc.setTextColor(context.getResources().getColor(R.color.challenge_text_color));
        		holder.layoutBack.setBackgroundResource(R.drawable.challenge_back);
        		break;
        	}
        }
        return convertView;
    }
    
    /**
     * Child view cache stored in the row's tag, so each lookup happens once per inflated row.
     */
    public class ViewHolder
    {
    	public LinearLayout layoutBack;
        public TextView taskName;
        public ImageView taskImg;
        public TextView taskDesc;
        public RoundProgressBarShape progress;
    }

}
