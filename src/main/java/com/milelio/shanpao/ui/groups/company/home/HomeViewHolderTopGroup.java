/*
 * Builds the run group header: an ad banner, logo, name, member count and location, plus a link to
 * the group introduction page. INIT finds the views and attaches the banner to item_ads, which
 * getAds later asks to load ads for a run group id. refreshView reads everything from
 * groupResponse.getInfo() and skips all binding when that info is null. The location text goes to
 * one of two views, depending on its length.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.libs.utils.base.FormatUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.Item_Ads;
import com.milelio.shanpao.common.ui.ads.AdsBanner;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.groups.bean.GroupBaseInfo;

public class HomeViewHolderTopGroup extends HomeViewHolder {
	private AdsBanner adsBanner;
	private ImageView iv_logo;
	private TextView tv_name;
	private TextView tv_total;
	private TextView tv_addr;
	private View line_addr;
	private TextView tv_addr2;
	private TextView group_intro;
	/**
	 * Created along with the holder, so INIT only has to attach it to the banner view.
	 */
	private Item_Ads item_ads = new Item_Ads();

	@Override
	protected int getContentView() {
		return R.layout.group_intro_top;
	}

	@Override
	public void INIT(View view) {
		iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_total = (TextView) view.findViewById(R.id.tv_total);
		tv_addr = (TextView) view.findViewById(R.id.tv_addr);
		line_addr = view.findViewById(R.id.line_addr);
		tv_addr2 = (TextView) view.findViewById(R.id.tv_addr2);
		group_intro = (TextView) view.findViewById(R.id.group_intro);
		group_intro.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
		        UmengAnaly.onEvent(mContext, "rungroup_detail_QRcode");  
				// The analytics event is sent on every tap, even before the response has loaded.
				if (groupResponse != null) {
					GoTo.toWebNoShareActivity(mContext, Urls
							.getRunGroupIntroUrl(groupResponse.getInfo()
									.getRun_group_id()), null);
				}
			}
		});

		adsBanner = (AdsBanner) view.findViewById(R.id.adsbanner);
		item_ads.setView(mContext, adsBanner);
	}

	public void getAds(int run_group_id) {
		item_ads.post("RunGroupDetail", run_group_id);
	}

	@Override
	public void refreshView() {
		GroupBaseInfo baseinfo = groupResponse.getInfo();
		if (baseinfo != null) {
			DisplayUtil.display44(baseinfo.getAvatar_src(), iv_logo);
			tv_name.setText(baseinfo.getRun_group_name());
			String totalPepole = FormatUtils.format(
					R.string.input_group_sumpeploe, baseinfo.getJoin_num());
			tv_total.setText(totalPepole);
			// Missing names are left out and the joined text is trimmed, so isEmpty fires when
			// both are absent. Up to 7 characters, for example 3 + 1 + 3, stays on the first line.
			String addr = ((baseinfo.getProvince_name() == null ? "" : baseinfo.getProvince_name())
					+ " " + (baseinfo.getCity_name() == null ? "" : baseinfo.getCity_name())).trim();
			// Long addresses go to the second-line text view
			if(TextUtils.isEmpty(addr)||addr.length()<=7){
				// Each branch sets all three views so a recycled row never keeps the other layout,
				// and the divider is shown only together with the first-line text.
				tv_addr2.setVisibility(View.GONE);
				tv_addr.setVisibility(View.VISIBLE);
				line_addr.setVisibility(View.VISIBLE);
				tv_addr.setText(addr);
			}else{
				tv_addr2.setVisibility(View.VISIBLE);
				tv_addr.setVisibility(View.GONE);
				line_addr.setVisibility(View.GONE);
				tv_addr2.setText(addr);
			}
		}
	}
}
