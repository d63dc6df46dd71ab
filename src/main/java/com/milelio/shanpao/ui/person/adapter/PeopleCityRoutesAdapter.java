/*
 * Binds route items into list rows and lets the user praise a route from its row. getView reuses
 * each row's ViewHolder through the view tag and fills it from the item at that position. Unless
 * type is 2, the first row also shows a header with the constructor's city and a link to
 * PeoplevRecommendMyActivity. Tapping the praise checkbox posts a DoPraiseReq, and the reply is
 * written back into the item so later binds show the server's state.
 */
package com.milelio.shanpao.ui.person.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.AdImageView;
import com.milelio.shanpao.ui.person.PeopleCityRoutesActivity;
import com.milelio.shanpao.ui.person.PeoplevRecommendMyActivity;
import com.milelio.shanpao.ui.person.bean.DoPraiseReq;
import com.milelio.shanpao.ui.person.bean.GetRunWayItem;

/**
 * 
 * Desc 城市路线Adapter
 * 
 */
public class PeopleCityRoutesAdapter extends CommonXListAdapter<GetRunWayItem> {

	/**
	 * Cached child views of one row, stored as the row's tag so a recycled row skips the
	 * findViewById lookups.
	 */
	public class ViewHolder {
		RelativeLayout rl_holer;
		TextView tv_locat_city;
		TextView tv_more;
		AdImageView ivBG;
		TextView tv_location;
		TextView tv_km;
		CheckBox cb_zan_number;
	}

	/** 当前城市 */
	private String city;

	/**
	 * Only compared against 2: any other value shows the header on the first row.
	 */
	int type;

	public PeopleCityRoutesAdapter(String city, int type) {
		this.city = city;
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.peoplev_item1, parent, false);
			holder.rl_holer = (RelativeLayout) convertView
					.findViewById(R.id.rl_holer);
			holder.tv_locat_city = (TextView) convertView
					.findViewById(R.id.tv_locat_city);
			holder.tv_more = (TextView) convertView.findViewById(R.id.tv_more);
			holder.ivBG = (AdImageView) convertView
					.findViewById(R.id.img_ads);
			holder.tv_location = (TextView) convertView
					.findViewById(R.id.tv_location);
			holder.tv_km = (TextView) convertView.findViewById(R.id.tv_km);
			holder.cb_zan_number = (CheckBox) convertView
					.findViewById(R.id.cb_zan_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows are recycled, so visibility is set on every bind rather than only when the row is
		// inflated.
		holder.cb_zan_number.setVisibility(View.VISIBLE);
		final GetRunWayItem bean = list.get(position);
		// Only one row carries the header; every other row, including a recycled view that used to
		// be the first row, hides it.
		if (position == 0 && type != 2) {
			holder.rl_holer.setVisibility(View.VISIBLE);
			holder.tv_locat_city.setText(city);
			holder.tv_more.setText("我的路线");
			// Clears any drawable on the link text, so only the words are shown.
			holder.tv_more.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, null);
		} else {
			holder.rl_holer.setVisibility(View.GONE);
		}
		DisplayUtil.display66(bean.img_src, holder.ivBG);
		holder.tv_location.setText(bean.info);
		holder.tv_km.setText(SportUtils.toKM(bean.distance) + "KM");
		holder.cb_zan_number.setChecked(bean.is_praise == 1 ? true : false);
		holder.cb_zan_number.setText(String.valueOf(bean.praise_num));
		// The tag records which item this checkbox currently shows, so the praise reply can check
		// by identity that the row still holds the same route before updating it.
		holder.cb_zan_number.setTag(bean);
		holder.tv_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						PeoplevRecommendMyActivity.class);
				// Resets a static field on PeopleCityRoutesActivity before the other screen is
				// opened.
				PeopleCityRoutesActivity.last_postion = -1;
				context.startActivity(intent);
			}
		});
		// Captured by the click listener, which reads the checkbox state when tapped and updates
		// it again in the reply callback.
		final ViewHolder finalHolder = holder;
		holder.cb_zan_number.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DoPraiseReq bean1 = new DoPraiseReq();
				UserInfo userInfo = UserInfo.get();
				bean1.userId = userInfo.getUser_id();
				bean1.userToken = userInfo.getUser_token();
				bean1.way_id = bean.way_id;
				// A CheckBox toggles before its click listener runs, so isChecked is the state
				// just chosen: 1 when it is now checked, 2 when it is now unchecked.
				bean1.is_praise = finalHolder.cb_zan_number.isChecked() ? 1
						: 2;
				Request.post(context, bean1, new ResCallBack<DoPraiseReq>() {
					@Override
					public void onFailure(int statusCode,
							String responseString, Throwable throwable) {
						// On failure or an error code only a message is shown, and the item is
						// left unchanged.
						ToastUtils.show(responseString);
					}
					@Override
					public void onSuccess(DoPraiseReq o, String responseString) {
						// The server's reply replaces the bean, and the checkbox while it still
						// shows this route, so later rebinds show the confirmed state and count.
						if (o != null) {
							bean.is_praise = o.is_praise;
							bean.praise_num = o.praise_num;
							if (finalHolder.cb_zan_number.getTag() == bean) {
								finalHolder.cb_zan_number.setChecked((o.is_praise == 1) ? true : false);
								finalHolder.cb_zan_number.setText(String .valueOf(o.praise_num));
							}
						}
					}
					@Override
					public void onErrCode(String code, String responseString) {
						Codes.Show(context, code);
					}
				});
			}
		});
		return convertView;
	}
}
