/*
 * Builds a tabbed screen: a strip of text tabs inside a horizontal scroll view above a ViewPager.
 * onCreate first sets up the fixed tab and page at index 0, then requests the category list. On
 * success initPagerViewer2 appends one tab and one ZiXunFragment for each category. mTextViewList
 * and mFragmentList stay in step, so tab i always selects page i. The pager adapter holds the same
 * mFragmentList, so appending to it and calling notifyDataSetChanged grows the pager. Selecting a
 * page recolours the tabs and may scroll the strip.
 */
package com.milelio.shanpao.ui.home.faxian.zixun;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseFragmentActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.model.request.ShanPaoZiXunListRequest;
import com.milelio.shanpao.ui.home.faxian.zixun.bean.ZiXunCatItem;
import com.milelio.shanpao.ui.home.faxian.zixun.bean.ZiXunCatResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ZiXunActivity extends BaseFragmentActivity implements View.OnClickListener {

	private ViewPager mPager = null;
	private ArrayList<Fragment> mFragmentList = new ArrayList<>();
	private ArrayList<TextView> mTextViewList = new ArrayList<>();

	private ImageView back = null;
	/**
	 * Index of the page selected last; onPageSelected compares it with the new one to pick a
	 * scroll direction.
	 */
	private int mSaved = 0;
	private LinearLayout line;
	private HorizontalScrollView hsv;
	private LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before initPagerViewer2 inflates the category tabs.
		inflater=LayoutInflater.from(this);
		setContentView(R.layout.activity_consulting);
		initView();
		getZiXunSortList();
	}

	protected void initView() {
		hsv = (HorizontalScrollView) findViewById(R.id.hsv);
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		line = (LinearLayout) findViewById(R.id.line);
		initTextView();
		initPagerViewer();
	}

	private void initTextView() {
		// Clearing first keeps tv_recommend at index 0, matching the recommend page at index 0 of
		// mFragmentList.
		mTextViewList.clear();
		TextView tv_recommend = (TextView) findViewById(R.id.tv_recommend);
		mTextViewList.add(tv_recommend);
		tv_recommend.setOnClickListener(new MyOnClickListener(0));
	}

	private void initPagerViewer() {
		mFragmentList.clear();
		mPager = (ViewPager) findViewById(R.id.viewpage);
		ZiXunRecommendFragment fragment = new ZiXunRecommendFragment();
		mFragmentList.add(fragment);
		// Passes mFragmentList itself, so later additions to it are what the adapter counts and
		// returns.
		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList));
		mPager.setCurrentItem(0);
		mPager.addOnPageChangeListener(new MyOnPageChangeListener());
	}

	public void initPagerViewer2(List<ZiXunCatItem> beans) {
		// With no categories, only the recommend tab and page remain.
		if(beans.size()==0){
			return;
		}
		int len = beans.size();
		for (int i = 0; i < len; i++) {
			ZiXunCatItem bean=beans.get(i);
			// Inflated with no parent; line.addView attaches it below.
			TextView view = (TextView) inflater.inflate(R.layout.item_find_textview, null);
			mTextViewList.add(view);
			view.setText(bean.getCate_name());
			// Uses i + 1 because index 0 is the recommend tab. For example, the first category (i
			// = 0) becomes tab and page 1.
			view.setOnClickListener(new MyOnClickListener(i + 1));
			line.addView(view);
			Fragment fragment = ZiXunFragment.newInstance(bean.getConsult_cate_id());
			mFragmentList.add(fragment);
		}
		// getCount reads the shared list's size, so the pager only sees the new pages after this
		// call.
		mPager.getAdapter().notifyDataSetChanged();
	}

	/** 获取咨询分类列表 */
	private void getZiXunSortList() {
		// Without user info no request is sent, and the screen keeps only the recommend tab.
		if (ShanPaoApplication.sUserInfo == null) {
			Toast.makeText(context, "用户信息获取错误", Toast.LENGTH_SHORT).show();
			return;
		}
		ShanPaoZiXunListRequest request = new ShanPaoZiXunListRequest();
		// Category query; the list fragments call isList() on the same request type instead.
		request.isCat();
		request.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
		request.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
		Request.post(context, request, new ResCallBack<ZiXunCatResponse>() {
			@Override
			public void onSuccess(ZiXunCatResponse response, String responseString) {
				initPagerViewer2(response.getList());
			}

			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				ToastUtil.showShortToast(ZiXunActivity.this.context, responseString);
			}

			@Override
			public void onErrCode(String code, String responseString) {
				Codes.Show(ZiXunActivity.this.context, code);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_res:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * getCount and getItem read the shared list each time they are called, with no copy of their
	 * own.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> list;

		public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}
	}

	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Logs a Umeng event on every tab click and then switches the page; onPageSelected
			// does the recolouring.
			MobclickAgent.onEvent(ZiXunActivity.this.context, "information_home_ad");
			mPager.setCurrentItem(index);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Resets every tab to grey before the selected one is highlighted, so exactly one tab
			// shows the yellow colour.
			for (TextView tv : mTextViewList) {
				tv.setTextColor(Color.parseColor("#454040"));
			}
			mTextViewList.get(position).setTextColor(getResources().getColor(R.color.shanpao_yellow));
			// Moving forward to page 3 or later scrolls the strip fully right. Moving back, or
			// staying put, to page 2 or earlier scrolls it fully left. For example, going from 4
			// to 3 scrolls nothing, and going from 3 to 1 scrolls left.
			if (position > mSaved) {
				if (position >= 3) {
					hsv.fullScroll(View.FOCUS_RIGHT);
				}
			} else {
				if (position <= 2) {
					hsv.fullScroll(View.FOCUS_LEFT);
				}
			}
			mSaved = position;
		}
	}

}
