/*
 * Renders riding records with CyclingRecordViewHolder rows, using the same section-title scheme as
 * the indoor list. One not-uploaded title goes on the first local record and a year-month title on
 * the first row of each month, tracked in haveUpdateIndex and notUpdateIndex. getView fills that
 * state lazily, doPosition rebuilds it from a full scan, and clear resets it through doPosition.
 * Each row also has a share button that builds a share dialog and a chat message describing that
 * ride.
 */
package com.milelio.shanpao.ui.groups.company.sportrecord;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.libs.utils.base.FormatUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.three.share.ShareDialog2;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.groups.bean.SportRecord;
import com.milelio.shanpao.ui.im.model.RCRunResultMessage;

import java.util.Calendar;
import java.util.HashMap;

public class RidingRecordAdapter extends CommonXListAdapter<SportRecord>{

	/**
	 * Year-month key to the one position whose row shows that month's title.
	 */
	private HashMap<String, Integer> haveUpdateIndex = new HashMap<String, Integer>();
	/**
	 * Position holding the not-uploaded title; -1 means no local row has claimed it yet.
	 */
	private int notUpdateIndex = -1;

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.sport_record_items, null);
			holder = new ViewHolder();
			holder.holder = new CyclingRecordViewHolder();
			holder.holder.initView(context, convertView);
			holder.layout_title = (RelativeLayout) convertView.findViewById(R.id.layout_title);
			holder.tv_title_left = (TextView) convertView.findViewById(R.id.tv_title_left);
			holder.iv_left = (ImageView) convertView.findViewById(R.id.iv_left);
			holder.tv_title_right = (TextView) convertView.findViewById(R.id.tv_title_right);
			holder.iv_share = (ImageView) convertView.findViewById(R.id.iv_share);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final SportRecord bean = list.get(position);
		if(bean.isLocale()){//本地数据
			//不更新
			if(notUpdateIndex==-1||notUpdateIndex==position){
				notUpdateIndex = position;
				holder.layout_title.setVisibility(View.VISIBLE);
				holder.tv_title_left.setText(R.string.sport_list_no_update);
				holder.tv_title_left.setTextColor(Color.parseColor("#EF5D06"));
				holder.iv_left.setVisibility(View.VISIBLE);
			}else{
				holder.layout_title.setVisibility(View.GONE);
			}
			holder.holder.setSportRecordLocale(bean);
		}else{
			// Title visibility is set either way so a recycled row does not keep a title from its
			// earlier position.
			boolean add = addPosition(bean.getFinish_time(), position);
			if(add){
				holder.layout_title.setVisibility(View.VISIBLE);
				holder.tv_title_left.setText(SportUtils.toDateYM(bean.getFinish_time()));
				// Month titles take their color from the hui resource, while the not-uploaded
				// title uses a fixed hex color.
				holder.tv_title_left.setTextColor(context.getResources().getColor(R.color.hui));
				holder.iv_left.setVisibility(View.GONE);
			}else{
				holder.layout_title.setVisibility(View.GONE);
			}
			holder.holder.setSportRecordNet(bean);
		}
		// A new listener is set on every bind, so a recycled row shares its current record and not
		// the one it showed before.
		holder.iv_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog opens only when Util.isFastDoubleClick returns true; otherwise a
				// short toast is shown instead.
				if (Util.isFastDoubleClick()) {
					ShareDialog2 dialog = new ShareDialog2((Activity)context, ShareUtils.ridingShareBean(context, bean));
					RCRunResultMessage message = new RCRunResultMessage();
					// The description combines the ride's mileage and time used, and the title
					// uses the mileage alone. The link comes from Urls.Share_Ride, the run id is
					// the motion id as text, and the uid is the one held in
					// ShanPaoApplication.sUserInfo.
					message.kRecordDesc = FormatUtils.format(R.string.company_run_time, SportUtils.toKMUnits(bean.getRun_mileage()), SportUtils.toTimer(bean.getTime_use()));
					message.kRecordIcon = "http://runner-app.example/Public/img/share_icon.png";
					message.kRecordTitle = FormatUtils.format(R.string.company_run_for_kind, SportUtils.toKMUnits(bean.getRun_mileage()));
					message.kRecordUrl = Urls.Share_Ride(bean.getMotion_id());
					message.kRunId = String.valueOf(bean.getMotion_id());
					message.kFriendUid = ShanPaoApplication.sUserInfo.getUser_id();
					dialog.setMessageContent(message);
					dialog.show();
				} else {
					Toast.makeText(context, R.string.company_fast_click, Toast.LENGTH_SHORT).show();
				}
			}
		});
		return convertView;
	}

	public class ViewHolder{
		public RelativeLayout layout_title;
		public TextView tv_title_left;
		public ImageView iv_left;
		public TextView tv_title_right;
		public CyclingRecordViewHolder holder;
		public ImageView iv_share;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(getItem(position).isLocale()){//本地数据
		}
	}
	
	@Override
	public void clear() {
		super.clear();
		doPosition();
	}

	public void doPosition() {
		haveUpdateIndex.clear();
		notUpdateIndex = -1;
		int count = list.size();
		// Walking indices upward gives every month's title, and the not-uploaded title, to the
		// lowest matching position regardless of draw order.
		for (int i = 0; i < count; i++) {
			SportRecord bean = list.get(i);
			if (bean.isLocale()) {
				// 未更新，显示未标题
				if (notUpdateIndex==-1||notUpdateIndex == i) {
					notUpdateIndex = i;
				}
			} else {
				addPosition(bean.getFinish_time(), i);
			}
		}
	}

	public boolean addPosition(int time, int position) {
		Calendar calendar = Calendar.getInstance();
		// Seconds are multiplied as long; in int the product would overflow for any finish time
		// above 2,147,483 seconds.
		calendar.setTimeInMillis(time * 1000L);
		int year = calendar.get(Calendar.YEAR);
		// Calendar months are 0-based, so 1 is added before FormatUtils.toStrings joins year and
		// month into the key.
		int month = calendar.get(Calendar.MONTH) + 1;
		String key = FormatUtils.toStrings(year, month);
		// True when the month is still unclaimed or already owned by this same position; otherwise
		// the row hides its title.
		if (!haveUpdateIndex.containsKey(key) || haveUpdateIndex.get(key) == position) {
			// 显示标题
			haveUpdateIndex.put(key, position);
			return true;
		} else {
			// 不显示标题
			return false;
		}

	}
}
