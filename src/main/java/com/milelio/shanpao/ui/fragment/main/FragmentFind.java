/*
 * Shows a screen whose ViewPager pages are paired with a horizontal row of tab TextViews. It
 * starts with one fixed Recommend page and tab, then requests a category list from the server.
 * handlerMsg parses the reply for request code 122 and appends one tab and one TestFragment per
 * category. A tab click moves the pager to that tab's index, and each page change recolours the
 * tabs and scrolls the tab bar, so tabs and pages stay in step.
 */
package com.milelio.shanpao.ui.fragment.main;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.model.bean.ZiXunSortBean;
import com.milelio.shanpao.model.request.ShanPaoZiXunListRequest;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.fragment.BaseFragmentActivity;
import com.milelio.shanpao.ui.fragment.other.Recommend;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentFind extends BaseFragmentActivity implements View.OnClickListener {

	private ImageView back = null;

	private ViewPager mPager = null;
	/**
	 * Both lists share indices: entry i of mFragmentList is the page for tab i of mTextViewList,
	 * with index 0 the Recommend page. onPageSelected relies on this when it indexes mTextViewList
	 * by pager position.
	 */
	private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();// 页面集合
	private ArrayList<TextView> mTextViewList = new ArrayList<TextView>();// 导航栏TextView集合，tab跟着pager一起变
	private HorizontalScrollView hsv;
	private LinearLayout line;
	/**
	 * Position of the previously selected page, compared in onPageSelected to tell the direction
	 * of movement.
	 */
	private int mSaved = 0;
	private LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Kept so initPagerViewer2 can inflate category tabs after the server replies.
		inflater = LayoutInflater.from(this);
		setContentView(R.layout.activity_consulting);

		// Views, the pager and its adapter must exist before initData, because the reply handling
		// appends to line and mPager.
		initView();
		initData();
	}

	protected void initView() {
		hsv = (HorizontalScrollView) findViewById(R.id.hsv);
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);

		line = (LinearLayout)findViewById(R.id.line);
		initTextView();
		initPagerViewer();
	}

	protected void initData() {
		getZiXunSortList();
	}
	private void initTextView() {
		// Clearing first keeps the Recommend tab at index 0, matching the Recommend fragment at
		// pager position 0.
		mTextViewList.clear();
		TextView tv_recommend = (TextView) findViewById(R.id.tv_recommend);
		mTextViewList.add(tv_recommend);
		tv_recommend.setOnClickListener(new MyOnClickListener(0));
	}

	private void initPagerViewer() {// 初始化viewpager
		mFragmentList.clear();
		mPager = (ViewPager) findViewById(R.id.viewpage);

		Recommend fragment = new Recommend(); // 推荐
		mFragmentList.add(fragment);

		// The adapter holds this same list object, so fragments appended later appear once
		// notifyDataSetChanged is called.
		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList));
		mPager.setCurrentItem(0);

		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	/**
	 * Appends one tab and one page per category in list order. An empty list returns early and
	 * leaves only the Recommend page.
	 */
	public void initPagerViewer2(ArrayList<ZiXunSortBean> arr) {// 初始化viewpager
		if (arr.size() == 0) {
			return;
		}

		for (int i = 0, len = arr.size(); i < len; i++) {
			final ZiXunSortBean bean = arr.get(i);
			TextView tv_test = (TextView) inflater.inflate(R.layout.item_find_textview, null);
			mTextViewList.add(tv_test);
			tv_test.setText(bean.getCate_name());
			// Offset by one because index 0 is the Recommend tab, so the first category (i = 0)
			// selects page 1.
			tv_test.setOnClickListener(new MyOnClickListener(i + 1));
			line.addView(tv_test);
			Fragment fragment = TestFragment.newInstance(bean.getConsult_cate_id());
			mFragmentList.add(fragment);
		}
		mPager.getAdapter().notifyDataSetChanged();

	}
	/**
	 * Needs a logged-in user; without one it shows a toast and sends nothing. The code 122 passed
	 * to sendRequest comes back in msg.arg1 and selects the parsing branch below.
	 */
	private void getZiXunSortList(){
		if(ShanPaoApplication.sUserInfo == null){
			Toast.makeText(context, "用户信息获取错误", Toast.LENGTH_SHORT).show();
			return;
		}
		ShanPaoZiXunListRequest bean = new ShanPaoZiXunListRequest();
		bean.setCmd("ConsultCate");
		bean.setOpt("getConsultCate");
		bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
		bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
		Request.getInstance().sendRequest(baseFragmentHandler, bodyMap, 122);

	}
	@Override
	public void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		switch(msg.what){
		// what 0 carries the JSON reply in obj; any other value has its obj text shown as a short
		// toast.
		case 0:
			String json = msg.obj.toString();
			Log.d("tag", json);
			ResponseBean response = Parser.parseResponse(json);
			// Only a result equal to "10000" (ignoring case) is parsed; any other result code is
			// handed to Codes.Show.
			if (response.getResult().equalsIgnoreCase("10000")) {
				if(msg.arg1 == 122){
					ArrayList<ZiXunSortBean> list = new ArrayList<ZiXunSortBean>();
					String data = response.getData();
					try {
						JSONObject object = new JSONObject(data);
						// A missing or null list yields an empty list, so no tabs are added.
						// Missing fields of an item leave that bean's defaults in place, but the
						// item is still added.
						if(object.has("list") && !object.isNull("list")){
							JSONArray array = object.getJSONArray("list");
							for(int i = 0; i < array.length(); i++){
								ZiXunSortBean zbean = new ZiXunSortBean();
								JSONObject obj = array.getJSONObject(i);
								if(obj.has("consult_cate_id") && !obj.isNull("consult_cate_id")){
									zbean.setConsult_cate_id(obj.getInt("consult_cate_id"));
								}
								if(obj.has("cate_name") && !obj.isNull("cate_name")){
									zbean.setCate_name(obj.getString("cate_name"));
								}
								list.add(zbean);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// A parse error leaves the switch before initPagerViewer2, so items
						// already parsed are discarded and no tabs are added.
						break;
					}
					initPagerViewer2(list);
				}



			} else {

				Codes.Show(context, response.getResult());

			}
			break;
		default:
			ToastUtil.showShortToast(context, msg.obj.toString());
			break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FragmentFind"); // 统计页面
		MobclickAgent.onResume(context);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FragmentFind");
		MobclickAgent.onPause(context);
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
	 * Reads the shared fragment list live, so getCount grows as categories are appended.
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
			MobclickAgent.onEvent(context, "information_home_ad"); // 统计activity资讯进入
			mPager.setCurrentItem(index);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Resets every tab to the plain colour before highlighting the selected one, so
			// exactly one tab is highlighted.
			for (TextView textview : mTextViewList) {
				textview.setTextColor(Color.parseColor("#454040"));
			}
			mTextViewList.get(position).setTextColor(getResources().getColor(R.color.shanpao_yellow));
			// keep the selected tab visible in the scrolling tab bar
			if (position > mSaved) {
				// Moving forward to position 3 or beyond scrolls fully right; moving back to 2 or
				// below scrolls fully left. For example, 1→3 scrolls right, 4→2 scrolls left, and
				// 0→1 or 5→4 leaves the bar where it is.
				if (position >= 3) {
					hsv.fullScroll(View.FOCUS_RIGHT);
				}
			} else {
				if (position <= 2) {
					hsv.fullScroll(View.FOCUS_LEFT);
				}
			}
			// Saved for the direction test on the next selection.
			mSaved = position;
		}

	}

}
