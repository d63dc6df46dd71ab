/*
 * Lists ShanpaoFundStatusBean fund entries. Each row shows a cover, the fund and project names, an
 * intro, the amount raised, and a donate button that opens DonateActivity. The button's listener
 * is attached once per inflated row. It finds its entry through the position that getView writes
 * into the button's tag on every bind, and it stores that position in currentPostion. getDialog
 * builds a two-choice dialog for the entry at currentPostion, so a button click must come first.
 * Its action handlers cancel the dialog and clear the dialog field.
 */
package com.milelio.shanpao.ui.shanpao.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import cn.zendarel.component.widget.tool.DialogUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.bean.ShanpaoFundStatusBean;
import com.milelio.shanpao.ui.shanpao.activity.DonateActivity;

import java.util.List;

public class ShanPaoListAdapter extends BaseAdapter {

	private Context context = null;
	private List<ShanpaoFundStatusBean> list = null;
	
	/**
	 * Index of the entry whose donate button was last pressed; getDialog reads it to choose the
	 * project. It starts at 0.
	 */
	private int currentPostion;
	/**
	 * Most recent dialog built by getDialog; either action handler cancels it and sets this back
	 * to null.
	 */
	private Dialog dialog = null;
	
	private LayoutInflater inflater = null;
	/**
	 * 构造方法
	 * @param context :上下文对象
	 * @param list	：闪跑基金列表
	 */
	public ShanPaoListAdapter(Context context, List<ShanpaoFundStatusBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows, so getView never reads from it.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.layout_shanpao_list_new_item, null);
			holder = new ViewHolder();
			holder.donate_item_avatar = (ImageView) convertView.findViewById(R.id.donate_item_avatar);
			holder.fund_name = (TextView) convertView.findViewById(R.id.fund_name);
			holder.donate_item_name = (TextView) convertView.findViewById(R.id.donate_item_name);	
			holder.item_intro = (TextView) convertView.findViewById(R.id.item_intro);
			holder.want_to_donate = (Button) convertView.findViewById(R.id.want_to_donate);
			holder.raise_all_money = (TextView) convertView.findViewById(R.id.raise_all_money);
			
			/**
			 * 我要捐助按钮
			 */
			holder.want_to_donate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This listener is created only when a row is inflated, so it cannot use the
					// position parameter; it reads the position from the button's tag, which
					// getView rewrites on every bind.
					currentPostion = (Integer) v.getTag();
					int donate_id = list.get(currentPostion).getDonated_id();
					String donate_item_name = list.get(currentPostion).getDonated_name();

					Intent intent = new Intent(context, DonateActivity.class);
					// DonateActivity must read the same two keys, donated_item_id and
					// donated_item_name.
					intent.putExtra("donated_item_id", donate_id);
					intent.putExtra("donated_item_name", donate_item_name);
					context.startActivity(intent);
					// The analytics event fires once per click, after the activity start is
					// requested.
					UmengAnaly.onEvent(context, "fund_donate_money");
				}
			});
			
			convertView.setTag(holder);
			
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// This runs on every bind, not only on inflation, so a recycled button always points at
		// the entry now shown. Without it, a click would open the project that the row displayed
		// earlier.
		holder.want_to_donate.setTag(position);
			
		ShanpaoFundStatusBean bean = list.get(position);

		if(bean != null) {
			/**
			 * 当公益项目的封面不为空时，显示封面
			 */
			if(!TextUtils.isEmpty(bean.getIcon_url())) {
				DisplayUtil.display44(bean.getIcon_url(), holder.donate_item_avatar);	
			}else {
				BitmapCache.display(R.drawable.default_item, holder.donate_item_avatar);	
			}
			
			holder.fund_name.setText(bean.getFund_name());
			holder.donate_item_name.setText(bean.getDonated_name());		
			holder.item_intro.setText(bean.getIntro());
			holder.raise_all_money.setText(AmountUtil.convertFtoY(bean.getDonate_money()) + "元");
		}
	
		return convertView;
	}
	
	
	/**
	 * 获取闪跑dialog弹框对象	
	 */
	private Dialog getDialog() {
		/**
		 * 得到自定义的Dialog
		 */
		dialog = DialogUtils.getCenterDialog(context, R.layout.layout_launch_dialog);
		/**
		 * 我要捐助部分的UI控件
		 */
		final RelativeLayout relative_want_donate = (RelativeLayout) dialog.findViewById(R.id.relative_want_donate);	
		final ImageView donate_gray_icon = (ImageView) dialog.findViewById(R.id.donate_gray_icon);	
		final TextView I_want_to_donate_two = (TextView) dialog.findViewById(R.id.I_want_to_donate_two);
		final TextView change_world = (TextView) dialog.findViewById(R.id.change_world);
		
		// The id and name are read once, when the dialog is built, and captured in final locals.
		// Both choices therefore act on this project even if currentPostion changes while the
		// dialog is open.
		final int donate_id = list.get(currentPostion).getDonated_id();
		final String donate_item_name = list.get(currentPostion).getDonated_name();
		/**
		 * 监听触摸事件
		 */
		relative_want_donate.setOnTouchListener(new View.OnTouchListener() {
			// ACTION_DOWN highlights the block, and ACTION_UP restores the normal colors before
			// acting.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()) {
					// 按下事件
					case MotionEvent.ACTION_DOWN:
						relative_want_donate.setBackgroundColor(context.getResources().getColor(R.color.launch_shanpao_dialog_bg));
						BitmapCache.display(R.drawable.donate_white_icon, donate_gray_icon);
						I_want_to_donate_two.setTextColor(context.getResources().getColor(R.color.white));
						change_world.setTextColor(context.getResources().getColor(R.color.white));
						break;
					// 松开事件
					case MotionEvent.ACTION_UP:		
						relative_want_donate.setBackgroundColor(context.getResources().getColor(R.color.white));
						BitmapCache.display(R.drawable.donate_gray_icon, donate_gray_icon);
						I_want_to_donate_two.setTextColor(context.getResources().getColor(R.color.launch_dialog_font));	
						change_world.setTextColor(context.getResources().getColor(R.color.launch_dialog_font));

						// Opens the donation screen with the same extra keys as the row button,
						// then cancels the dialog and drops the field's reference to it.
						Intent intent = new Intent(context, DonateActivity.class);
						intent.putExtra("donated_item_id", donate_id);
						intent.putExtra("donated_item_name", donate_item_name);
						context.startActivity(intent);
						dialog.cancel();
						dialog = null;
						break;
				}
				// Returning true consumes ACTION_DOWN, which keeps the matching ACTION_UP coming
				// to this listener.
				return true;
				}
		});	
		
		 /**
		  * 发起闪跑部分的UI控件
		  */
		final RelativeLayout relative_launch_shanpao = (RelativeLayout) dialog.findViewById(R.id.relative_launch_shanpao);	
		final ImageView launch_shanpao_grey_icon = (ImageView) dialog.findViewById(R.id.launch_shanpao_grey_icon);	
		final TextView launch_shanpao_activity  = (TextView) dialog.findViewById(R.id.launch_shanpao_activity);
		final TextView launch_shanpao_activity_info  = (TextView) dialog.findViewById(R.id.launch_shanpao_activity_info);
		/**
		 * 监听触摸事件
		 */
		relative_launch_shanpao.setOnTouchListener(new View.OnTouchListener() {
					
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()) {
					// 按下事件
					case MotionEvent.ACTION_DOWN:
						// The pressed state uses a drawable background; on release, the background
						// is set to a plain white color instead.
						relative_launch_shanpao.setBackgroundResource(R.drawable.shape_shanpao_dialog_selected);
						BitmapCache.display(R.drawable.launch_shanpao_white_icon, launch_shanpao_grey_icon);
						launch_shanpao_activity.setTextColor(context.getResources().getColor(R.color.white));
						launch_shanpao_activity_info.setTextColor(context.getResources().getColor(R.color.white));
						break;
					// 松开事件
					case MotionEvent.ACTION_UP:
						relative_launch_shanpao.setBackgroundColor(context.getResources().getColor(R.color.white));
						BitmapCache.display(R.drawable.launch_shanpao_grey_icon, launch_shanpao_grey_icon);
						launch_shanpao_activity.setTextColor(context.getResources().getColor(R.color.launch_dialog_font));
						launch_shanpao_activity_info.setTextColor(context.getResources().getColor(R.color.launch_dialog_font));
							
						GoTo.toDonationDistance(context, donate_id);
						dialog.cancel();
						dialog = null;
						break;
				}				
				return true;
			}
		});
		
		/**
		 * 关闭dialog
		 */
		dialog.findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close only dismisses; unlike the two action handlers, it leaves the field
				// pointing at this dialog until getDialog replaces it.
				dialog.dismiss();
			}
		});
		return dialog;
	}
	
	/**
	 * Caches a row's six child views and is stored as the row's tag.
	 */
	public class ViewHolder {
		/**
		 * 捐赠项目背景
		 */
		public ImageView donate_item_avatar = null;
		/**
		 * 基金名称
		 */
		public TextView fund_name = null;
		/**
		 * 公益项目名称
		 */
		public TextView donate_item_name = null;
		/**
		 * 公益项目描述
		 */
		public TextView item_intro = null;
		/**
		 * 我想捐助按钮
		 */
		public Button want_to_donate = null;
		/**
		 * 已募集金额
		 */
		public TextView raise_all_money = null;
	}
	
	
}
