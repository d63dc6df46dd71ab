/*
 * Turns a list of banners into image pages for a ViewPager, building each page once in setList and
 * keeping it in views. A page shows a default drawable unless the banner has an image URL, and a
 * tap logs an analytics event and opens the banner's link in the in-app web view.
 */
package com.milelio.shanpao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.model.bean.Banner;
import com.milelio.shanpao.common.webview.MyWebViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainViewPagerAdapter extends PagerAdapter{
	
	private List<View> views = new ArrayList<View>();
	public List<Banner> list = null;
	private LayoutInflater inflater;
	private Context context;
	
	public MainViewPagerAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
		
	}
	
	public void setList(List<Banner> list){
		this.list = list;
		views.clear();
		loadViews();
	}
	
	private void loadViews(){
		if (list != null){
			for (int i = 0; i < list.size(); i++){
				ImageView btn = (ImageView) inflater.inflate(R.layout.adapter_main, null);
				String url = list.get(i).img_src;
				// The placeholder is set first, so a banner without a usable image URL still shows
				// the default icon.
				btn.setImageResource(R.drawable.gg_icon);
				// The literal text "null" is treated the same as a missing URL.
				if (url!=null && !url.equals("null")){
					ShanPaoApplication.finalBitmap.display(btn, url);
				}
				btn.setOnClickListener(new MyBannerClickListener(list.get(i)));
				views.add(btn);
			}
		}
	}
	
	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	
	 /**
	  * Returns the same prebuilt view it adds, matched by identity in isViewFromObject;
	  * destroyItem only detaches it.
	  */
	 public Object instantiateItem(ViewGroup container, int position) {  
	        container.addView(views.get(position));
	        return views.get(position);
	 }

	 @Override
	 public void destroyItem(ViewGroup container, int position, Object object) {
	        container.removeView((View) object);
	 }
	 
	 class MyBannerClickListener implements View.OnClickListener{

		 private Banner banner;
	 
		private MyBannerClickListener(Banner banner) {
			this.banner = banner;
		}

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(context, "find_ads");
			Intent intent = new Intent(context, MyWebViewActivity.class);
			// The web view gets the banner's url and a fixed title.
			intent.putExtra("url", banner.getUrl());
			intent.putExtra("title", "资讯详情");
			context.startActivity(intent);
		 }
	 }
}
