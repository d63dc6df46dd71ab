/*
 * Shows a month calendar in a ViewPager of three reused CalendarCard pages above a list of race
 * entries, and keeps the two in step. onCreate either refreshes the shared CalenderData singleton
 * over HTTP (when the homeID extra is "0") or reads what it already holds. Both paths end in
 * getInfoDone, which fills the list and marks the chosen date on every card. Page changes pass
 * through measureDirection, which records the slide direction, and then updateCalendarView, which
 * uses it and clears it. Date taps arrive through clickDate, which marks the date on the cards and
 * scrolls the list to that day's races.
 */
package com.project.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.tools.Util;
import com.project.HTTPClient.Node.CalenderData;
import com.project.HTTPClient.Node.MatchNode;
import com.project.HTTPClient.model.FLSSFirstModel;
import com.project.HTTPClient.model.FLSSFirstModelListener;
import com.project.activity.BaseActivity;
import com.project.activity.ImaxHomeActivity;
import com.project.adapter.AddNewProjectAdapter;
import com.project.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalendarActivity extends BaseActivity implements View.OnClickListener,
		AddNewProjectAdapter.OnAddClickListener, CalendarCard.OnCellClickListener {

	/**
	 * 左右滑动
	 */
	enum SildeDirection {
		RIGHT, LEFT, NO_SILDE;
	}

	private ViewPager mViewPager;
	private TextView monthText;
	/**
	 * Last selected page. It starts at 498 to equal the page set in setViewPager, so the first
	 * real swipe is compared against the right index.
	 */
	private int mCurrentIndex = 498;
	private CalendarCard[] mShowViews;
	/**
	 * Set by measureDirection and reset to NO_SILDE by updateCalendarView after each page change.
	 */
	private SildeDirection mDirection = SildeDirection.NO_SILDE;
	private CalendarViewAdapter<CalendarCard> adapter;
	/**
	 * The three cards shared by every page; the card for a page is picked by its position modulo
	 * 3.
	 */
	private CalendarCard[] views;
	private ImageButton preImgBtn, nextImgBtn, closeImgBtn, timeTextView;
	private RelativeLayout timeLayout;
	private List<String> listMacth = new ArrayList<String>();
	private List<MatchNode> allRaces;
	private List<MatchNode> l;
	private int Index = 0;
	private ListView newSubListView;
	private AddNewProjectAdapter addNewProjectAdapter;
	private String isHome;
	private int i;
	/**
	 * Set when clickDate finds a race on the tapped day, and cleared at the end of each call so
	 * one tap's result does not carry into the next.
	 */
	private boolean isDayMatch = false;

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void bindListener() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_calendar);
		mViewPager = (ViewPager) findViewById(R.id.vp_calendar);
		preImgBtn = (ImageButton) findViewById(R.id.btnPreMonth);
		nextImgBtn = (ImageButton) findViewById(R.id.btnNextMonth);
		monthText = (TextView) findViewById(R.id.tvCurrentMonth);
		closeImgBtn = (ImageButton) findViewById(R.id.btnClose);
		newSubListView = (ListView) findViewById(R.id.newSubListView);
		timeTextView = (ImageButton) findViewById(R.id.time);
		timeLayout = (RelativeLayout) findViewById(R.id.timeRelayout);

		preImgBtn.setOnClickListener(this);
		nextImgBtn.setOnClickListener(this);
		closeImgBtn.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		timeTextView.setOnClickListener(this);

		Intent intent = getIntent();
		isHome = intent.getStringExtra("homeID");
		// The cards are created once, with this activity as their click listener, and are recycled
		// across all pages.
		views = new CalendarCard[3];
		for (int i = 0; i < 3; i++) {
			views[i] = new CalendarCard(this, null, this);
		}
		adapter = new CalendarViewAdapter<CalendarCard>(views);
		setViewPager();
		// A homeID of "0" fetches race data first; any other value goes straight to the data
		// already held by CalenderData.
		if (isHome.equals("0")) {
			getAllHomeRace();
		} else {
			getInfoDone();
		}
	}

	private void setViewPager() {
		mViewPager.setAdapter(adapter);
		// Starting at 498 leaves 498 pages to the left for paging backward.
		mViewPager.setCurrentItem(498);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Direction must be measured before the update, because the update reads it and
				// then clears it.
				measureDirection(position);
				updateCalendarView(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPreMonth:
			// Changing the page fires onPageSelected, so the arrow buttons go through the same
			// path as a swipe.
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
			break;
		case R.id.btnNextMonth:
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
			break;
		case R.id.btnClose:
			finish();
			break;
		case R.id.timeRelayout:
			// Opens ImaxHomeActivity and closes this screen only when races are loaded and
			// Util.fastclick() returns true; the time button below does the same.
			if (allRaces != null && allRaces.size() > 0) {
				if (Util.fastclick()) {// 屏蔽多次快速点击的bug
					Intent in = new Intent(getApplicationContext(), ImaxHomeActivity.class);// 赛事表无数据不跳转
					startActivity(in);
					finish();
				}
			}
			break;
		case R.id.time:
			if (allRaces != null && allRaces.size() > 0) {
				if (Util.fastclick()) {// 屏蔽多次快速点击的bug
					Intent intent = new Intent(getApplicationContext(), ImaxHomeActivity.class);// 赛事表无数据不跳转
					startActivity(intent);
					finish();
				}
			}
			break;
		}
	}

	private void getAllHomeRace() {
		// The singleton is cleared first so that getInfoDone reads only the fresh response.
		CalenderData.getInstance().clearData();
		showProgressDialog(context, true);
		FLSSFirstModel model = FLSSFirstModel.getInstance(CalendarActivity.this);
		model.getInfo("" + ShanPaoApplication.getInstance().sUserInfo.getUser_id(), new FLSSFirstModelListener() {
			@Override
			public void onHttpDone() {
				closeProgressDialog();
				Log.d("getAllHomeRace", "getInfoDone");
				getInfoDone();
			}

			@Override
			public void onHttpErr(String err) {
				// On failure only the dialog is closed, and getInfoDone is not called.
				closeProgressDialog();
			}
		});
	}

	@Override
	public void clickDate(CustomDate date) {
		String clickTime = date.toString();
		// n counts races whose matchtime string equals the tapped date exactly, and it feeds the
		// selection offset below.
		int n = getSameMatchPosition(clickTime);
		for (int i = 0; i < 3; i++) {
			views[i].update(clickTime);
		}
		if (allRaces != null && allRaces.size() > 0) {
			for (int i = 0; i < allRaces.size(); i++) {
				if (isSameDate(allRaces.get(i).matchtime, date.toString())) {
					// Only the last matching index survives the loop. If this day's n races sit
					// together, say at 4, 5 and 6 with n = 3, the last call selects 6 - 3 + 1 = 4,
					// the first of them.
					newSubListView.setSelection(i - n + 1);
					isDayMatch = true;
				}
			}
		}
		if (!isDayMatch) {
			ToastUtil.showShortToast(context, "您所选择的日期无赛事");
		}
		isDayMatch = false;
	}

	@Override
	public void clickMatchTime(String time) {
		LogUtil.d("wangshang", "time" + time);
		for (int i = 0; i < 3; i++) {
			views[i].update(time);
		}
	}

	/**
	 * 获取相同赛事有几项
	 */
	private int getSameMatchPosition(String time) {
		int h = 0;
		if (allRaces != null && allRaces.size() > 0) {
			for (int i = 0; i < allRaces.size(); i++) {
				if (time.equalsIgnoreCase(allRaces.get(i).matchtime)) {
					h++;
				}
			}
		}
		return h;
	}

	/**
	 * Parses only the yyyy-MM-dd start of each string, so any time after the day is ignored.
	 * Returns false if date1 cannot be parsed, or if date2 fails while date1 parses.
	 */
	public static boolean isSameDate(String date1, String date2) {
		SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
		Date date11 = null, date22 = null;
		try {
			date11 = myFmt.parse(date1);
			date22 = myFmt.parse(date2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date11 != null && date11.equals(date22);
	}

	@Override
	public void changeDate(CustomDate date) {
		// A month below 10 gets a leading zero: 3 gives "03", while 12 stays "12".
		monthText.setText(date.year + "/"
				+ (date.month > 9 ? date.month : ("0" + date.month)));
	}

	/**
	 * 计算方向
	 * 
	 * @param position
	 */
	private void measureDirection(int position) {

		// Equal positions leave the direction as it was.
		if (position > mCurrentIndex) {
			mDirection = SildeDirection.RIGHT;

		} else if (position < mCurrentIndex) {
			mDirection = SildeDirection.LEFT;
		}
		mCurrentIndex = position;
	}

	/**
	 * 初始化数据
	 * 
	 */
	private void getInfoDone() {

		allRaces = CalenderData.getInstance().getAllMatchNode();// 获取赛事表的小项
		Index = CalenderData.getInstance().matchDateIndex();
		listMacth = CalenderData.getInstance().getAllDate();
		// Index picks the date to show from the list of race dates, and all three cards are
		// updated with that date.
		String machDate = listMacth.get(Index);
		for (int i = 0; i < 3; i++) {
			views[i].update(machDate);
		}
		closeProgressDialog();
		addNewProjectAdapter = new AddNewProjectAdapter(CalendarActivity.this, allRaces, this);
		newSubListView.setAdapter(addNewProjectAdapter);
		int n = 0;
		// n stays 0 for an empty date, so any selection below falls on i + 1.
		if (!TextUtils.isEmpty(machDate)) {
			n = getSameMatchPosition(machDate);
		}
		if (allRaces != null && allRaces.size() > 0) {
			for (int i = 0; i < allRaces.size(); i++) {
				if (isSameDate(allRaces.get(i).matchtime, machDate)) {
					newSubListView.setSelection(i - n + 1);
				}
			}
		}
		addNewProjectAdapter.notifyDataSetInvalidated();
	}

	/**
	 * 更新日历视图
	 */
	private void updateCalendarView(int position) {
		mShowViews = adapter.getAllItems();
		if (mDirection == SildeDirection.RIGHT) {
			// For example, moving from page 498 to 499 gives RIGHT, and card 499 % 3 = 1 slides
			// right.
			mShowViews[position % mShowViews.length].rightSlide();
		} else if (mDirection == SildeDirection.LEFT) {
			mShowViews[position % mShowViews.length].leftSlide();
		}
		// Clearing here means a page change that does not move left or right triggers no slide.
		mDirection = SildeDirection.NO_SILDE;
	}

}
