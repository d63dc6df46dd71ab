/*
 * Binds a list of sport records into rows showing a record image, avatar, finish date, distance,
 * time and like count, and lets the user toggle a like on each row. Each inflated row gets one
 * click listener on its like area. getView stores the row's current position in that area's tag,
 * and the listener reads it back to find the record. The listener posts a cancel or add request
 * depending on the record's is_praise value. On a non-null reply it updates that record's flag and
 * count and calls notifyDataSetChanged, so getView redraws the checkbox and number.
 */
package com.milelio.shanpao.ui.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.model.bean.SportCancelZanBean;
import com.milelio.shanpao.ui.person.bean.SportDetail;
import com.milelio.shanpao.ui.person.bean.SportZanBean;
import com.milelio.shanpao.ui.person.bean.SportZanRequestBean;

import java.util.List;

public class OtherDatialKListadapter extends BaseAdapter
{
    /**
     * Backing records. When null, getCount reports zero rows and getItem returns null; getView and
     * the click listener index it directly.
     */
    private List<SportDetail> list;
    
    private Context context;
    
    /**
     * Position of the most recently clicked like area, read from its tag and shared across all
     * rows.
     */
    private int pos;
    
    /**
     * Record of the most recent like click. Each click overwrites it, so the reply callbacks work
     * on their own captured copy instead.
     */
    private SportDetail detail = null;
    
    SportDetail bean;
    
    public OtherDatialKListadapter(Context context, List<SportDetail> list)
    {
        this.context = context;
        this.list = list;
    }

	@Override
	public int getCount()
	{
		return list == null ? 0 : list.size();
	}
	
	@Override
	public Object getItem(int position)
	{
        // Returns null when there is no list; otherwise the position goes straight to List.get.
        return list == null ? null : list.get(position);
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
		    convertView = LayoutInflater.from(context).inflate(R.layout.other_detail_item, null);
		    holder = new ViewHolder();
		    holder.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
		    holder.iv_tip = (ImageView) convertView.findViewById(R.id.iv_tip);
		    holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		    holder.tv_text1 = (TextView) convertView.findViewById(R.id.tv_text1);
		    holder.tv_text2 = (TextView) convertView.findViewById(R.id.tv_text2);
		    holder.btn_join = (Button) convertView.findViewById(R.id.btn_join);
		    holder.ll_zan = (LinearLayout) convertView.findViewById(R.id.ll_zan);
		    holder.cb_zan = (CheckBox) convertView.findViewById(R.id.check_box);
		    holder.tv_zan_num = (TextView) convertView.findViewById(R.id.tv_zan_num);
		    // The listener is attached once, when the row is first inflated, and stays with the
		    // view when it is recycled. It therefore cannot capture position and finds its record
		    // through the view tag.
		    holder.ll_zan.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
				    // The tag holds the position set by the latest getView for this row, so a
				    // recycled row resolves to the record it currently shows.
				    pos = (Integer) v.getTag();
					detail = list.get(pos);
					// Captured so the asynchronous reply updates the record that was clicked, even
					// if another click reassigns detail before the reply arrives.
					final SportDetail clickedDetail = detail;
					if(detail!=null){
						// is_praise 1 means the record is already liked, so the click sends
						// cancelPraise. 2 means not liked, so it sends clickPraise. Any other
						// value sends nothing.
						if(detail.getIs_praise()==1){
							SportZanRequestBean requestbean=new SportZanRequestBean();
							requestbean.setCmd("UserMotionRecord");
							requestbean.setOpt("cancelPraise");
							// Sends the logged-in user's id and token along with the record's
							// motion_id, so sUserInfo must be set before any click.
							requestbean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
							requestbean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
							requestbean.setMotion_id(detail.getMotion_id());
							Request.post(context, requestbean, new ResCallBack<SportCancelZanBean>()
		                    {
				
				                @Override
				                public void onSuccess(SportCancelZanBean Cbean, String json)
				                {
				                    if (Cbean != null)
				                    {
				                    	Toast.makeText(context, "取消赞成功", Toast.LENGTH_SHORT).show();
				                    	// A successful cancel marks the record as not liked and
				                    	// takes the like count from the server reply rather than
				                    	// decrementing it locally.
				                    	clickedDetail.setIs_praise(2);
				                    	clickedDetail.setPraise_num(Cbean.getPraise_num());
				                    	// Redraws the visible rows so the checkbox and count
				                    	// reflect the changed record.
				                    	OtherDatialKListadapter.this.notifyDataSetChanged();
				                    }
				                }
				                
				                @Override
				                public void onErrCode(String errcode, String msg)
				                {
				            	    
				                }
				                
				                @Override
				                public void onFailure(int statusCode, String content, Throwable e)
				                {
				                	
				                }
		                    });
							
						}else if(detail.getIs_praise()==2){
							
							SportZanRequestBean requestbean=new SportZanRequestBean();
							requestbean.setCmd("UserMotionRecord");
							requestbean.setOpt("clickPraise");
							requestbean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
							requestbean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
							requestbean.setMotion_id(detail.getMotion_id());
							Request.post(context, requestbean, new ResCallBack<SportZanBean>()
		                    {
				
				                @Override
				                public void onSuccess(SportZanBean Cbean, String json)
				                {
				                    if (Cbean != null)
				                    {
				                    	Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
				                    	// Mirrors the cancel path: it marks the record as liked
				                    	// and copies the server's count.
				                    	clickedDetail.setIs_praise(1);
				                    	clickedDetail.setPraise_num(Cbean.getPraise_num());
				                    	OtherDatialKListadapter.this.notifyDataSetChanged();
				                    }
				                }
				                
				                @Override
				                public void onErrCode(String errcode, String msg)
				                {
				           
				                }
				                
				                @Override
				                public void onFailure(int statusCode, String content, Throwable e)
				                {
				               
				                }
		                    });
						
						}
						
						
					}
				}
			});
		    convertView.setTag(holder);
		}else
		{
		    holder = (ViewHolder) convertView.getTag();
		}
	    // Set on every bind, including recycled views, so the shared listener sees the position
	    // this row currently shows.
	    holder.ll_zan.setTag(position);
		
		 // In this list the join button is always hidden and the like area always shown.
		 holder.btn_join.setVisibility(View.GONE);
		    holder.ll_zan.setVisibility(View.VISIBLE);
		    SportDetail bean = list.get(position);
		    
		    if (bean != null)
		    {
		        // The image URL is derived from the record's motion_id, and default_item is the
		        // placeholder drawable passed to the cache.
		        BitmapCache.display(Urls.getSportRecordImageUrl(bean.getMotion_id()), holder.iv_bg, R.drawable.default_item);
		        DisplayUtil.displayHead(bean.getAvatar_src(), holder.iv_tip);
		        // SportUtils formats finish_time, valid_distance and time_use into date, kilometre
		        // and timer text.
		        holder.tv_title.setText(SportUtils.toDateYMD(bean.getFinish_time()));
		        holder.tv_text1.setText(SportUtils.toKMUnits(bean.getValid_distance()));
		        holder.tv_text2.setText(SportUtils.toTimer(bean.getTime_use()));
		        holder.tv_zan_num.setText(String.valueOf(bean.getPraise_num()));
		        // The checkbox follows is_praise: 2 unchecks it and 1 checks it.
		        if(bean.getIs_praise()==2){
		        	 holder.cb_zan.setChecked(false);
		        }else if(bean.getIs_praise()==1){
		        	 holder.cb_zan.setChecked(true);
		        }
		    }
		return convertView;
	}
	
	/**
	 * Caches the row's child views in the row's tag, so findViewById runs once per inflated row.
	 */
	public class ViewHolder
	{
	    public ImageView iv_bg;
	    
	    public ImageView iv_tip;
	    
	    public TextView tv_title;
	    
	    public TextView tv_text1;
	    
	    public TextView tv_text2;
	    
	    public Button btn_join;
	    
	    public LinearLayout ll_zan;
	    
	    public CheckBox cb_zan;
	    
	    public TextView tv_zan_num;
	    
	}
	
}
