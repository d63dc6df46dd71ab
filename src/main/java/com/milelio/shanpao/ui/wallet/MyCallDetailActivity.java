/*
 * Shows a user's phone-credit bill history as an expandable list grouped by month, loaded page by
 * page from the server for the phone number passed in the launch intent. getCallBill posts each
 * request and merges the result into the list shared with the adapter, which renders month groups
 * and one row per bill. All groups are kept expanded, and the first visible month is pinned as a
 * header. Paging starts from an upward finger drag or a tap on the bottom footer: either one shows
 * a loading footer and posts a delayed message, and the handler then fetches the next page.
 * Pull-to-refresh reloads page 0 and replaces the list.
 */
package com.milelio.shanpao.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.person.bean.UserCallInfoBean;
import com.milelio.shanpao.ui.wallet.coupons.response.CallBillBean;
import com.milelio.shanpao.ui.wallet.coupons.response.CallBillRequest;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyCallDetailActivity extends SPBaseActivity implements AbsListView.OnScrollListener,
		PinnedHeaderExpandableListView.OnHeaderUpdateListener {

	/**
	 * Message code the handler reacts to; it arrives one second after a load-more gesture and
	 * triggers the next page request.
	 */
	private final static int REFRESH = 256;//加载更多

	PinnedHeaderExpandableListView mListView;
	private TextView textView;
	private MyexpandableListAdapter adapter;
	/**
	 * Month groups in display order; the same instance is handed to the adapter, so every change
	 * here must be followed by notifyDataSetChanged.
	 */
	private List<CallBillBean.CallList> list;
	/**
	 * True from the moment a load-more is scheduled until the handler sends the request, so
	 * repeated drags don't queue extra pages.
	 */
	boolean isUpdateData = false;
	private UserCallInfoBean mUserCallInfoBean;
	private int visibleItem;
	/**
	 * First visible position from the previous onScroll call, compared with the new one to set
	 * upScroll.
	 */
	private int lastVisibleItemPosition;
	SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * footer is the loading indicator shown while a page is pending; list_bottom is the tappable
	 * end-of-list footer shown after each successful load.
	 */
	View footer, list_bottom;
	/**
	 * Index of the last requested page; the handler pre-increments it before each load-more, and
	 * pull-to-refresh resets it to 0.
	 */
	int myPage = 0;
	/**
	 * Set by onScroll; while true, the next touch event takes its Y as the new baseline for drag
	 * direction.
	 */
	boolean upScroll = true;
	Handler handler = new MyHander(this);
	/**
	 * Cleared when a page comes back with no bill rows, which stops further drag-triggered loads
	 * until a load returns data again.
	 */
	boolean hasData = true;
	/**
	 * Y of the previous touch event, used to detect an upward finger drag.
	 */
	float lastY;

	@Override protected SPBaseActivity.TitleParams getTitleParams() {
		return new SPBaseActivity.TitleParams(createDefaultLeftAction(), getString(R.string.account_my_account_call_detail));
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_calls_detail);
		mListView = (PinnedHeaderExpandableListView) findViewById(R.id.call_list);
		list = new ArrayList<CallBillBean.CallList>();
		// Its phone field is sent with every bill request, so the activity expects this extra to
		// be present.
		mUserCallInfoBean = (UserCallInfoBean) getIntent().getSerializableExtra("USERCALLINFOBEAN");
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
		footer = getLayoutInflater().inflate(R.layout.list_footermore, null);
		list_bottom = getLayoutInflater().inflate(R.layout.list_bottom, null);
		// Footers added to a ListView need AbsListView layout params; the inflate call passes no
		// parent, so they are set here.
		list_bottom.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		list_bottom.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Tapping the end-of-list footer follows the same steps as the drag gesture below,
				// but without checking isUpdateData or hasData.
				mListView.removeFooterView(list_bottom);
				mListView.addFooterView(footer);
				handler.sendEmptyMessageDelayed(REFRESH, 1000L);
				isUpdateData = true;
			}
		});
		mListView.setOnScrollListener(this);
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override public boolean onTouch(View v, MotionEvent event) {
				// The baseline is taken on the first event after onScroll sets upScroll, not only
				// on ACTION_DOWN.
				if (upScroll) {
					lastY = event.getY();
					upScroll = false;
				}
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					float moveY = event.getY();
					// A smaller Y means the finger moved up, which scrolls the list toward its
					// end; for example, lastY 500 and moveY 480 schedules a load if none is
					// pending and the last page had rows.
					if (moveY < lastY) {
						if (!isUpdateData) {
							if (hasData) {
								mListView.removeFooterView(list_bottom);
								mListView.addFooterView(footer);
								handler.sendEmptyMessageDelayed(REFRESH, 1000L);
								isUpdateData = true;
							}
						}
					}
					lastY = moveY;
				}
				// Returning false leaves the event to the list, so normal scrolling still happens.
				return false;
			}
		});
		adapter = new MyexpandableListAdapter(this, list);
		mListView.setAdapter(adapter);
		textView = (TextView) findViewById(R.id.text);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override public void onRefresh() {

				// The header listener is detached during reload so the pinned header isn't updated
				// from a list being replaced; a successful load sets it again.
				mListView.setOnHeaderUpdateListener(null);
				mListView.removeFooterView(list_bottom);
				// top=true makes onSuccess clear the list before adding page 0; the spinner is
				// hidden right away rather than when the response arrives.
				getCallBill(0, true);
				myPage = 0;
				swipeRefreshLayout.setRefreshing(false);
			}
		});
		getCallBill(0, true);
	}

	@Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		visibleItem = firstVisibleItem + visibleItemCount;
		// A larger or equal first visible position sets upScroll so the next touch resets the drag
		// baseline; scrolling back toward the top clears it.
		if (firstVisibleItem > lastVisibleItemPosition) {
			upScroll = true;
		}
		if (firstVisibleItem < lastVisibleItemPosition) {
			upScroll = false;
		}
		if (firstVisibleItem == lastVisibleItemPosition) {
			upScroll = true;
		}
		lastVisibleItemPosition = firstVisibleItem;
	}

	@Override public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex = mListView.getCount() - 1;
		int lastIndex = itemsLastIndex;
	}

	/**
	 * 话费记录
	 */

	final void getCallBill(int page, final boolean top) {
		// Requests one page of 20 bills for the user's phone; top selects whether the result
		// replaces the list or is appended to it.
		CallBillRequest request = new CallBillRequest();
		request.phone = mUserCallInfoBean.phone;
		request.page = page;
		request.perpage = 20;
		Request.post(this, request, new ResCallBack<CallBillBean>() {
			@Override public void onSuccess(CallBillBean response, String responseString) {

				// Whether the page has data is judged only by the first month's bill rows, so the
				// response is expected to contain at least one month.
				if (response.list.get(0).bill_detail_list.size() != 0) {
					hasData = true;
					textView.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					if (top) {
						list.clear();
						list.addAll(response.list);
					} else {
						// Paging can split one month across two responses. If the loaded list ends
						// with month 202403 and the new page starts with 202403 then 202402, the
						// new 202403 rows are appended to the existing group and only 202402 is
						// added as a new group.
						int listlastMonth = list.get(list.size() - 1).month;
						int responseFirstMonth = response.list.get(0).month;
						if (listlastMonth == responseFirstMonth) {
							CallBillBean.CallList callList = list.get(list.size() - 1);
							list.remove(list.size() - 1);
							callList.bill_detail_list.addAll(response.list.get(0).bill_detail_list);
							list.add(callList);
							if (response.list.size() > 1) {
								for (int i = 1; i < response.list.size(); i++) {
									list.add(response.list.get(i));
								}
							}
						} else {
							list.addAll(response.list);
						}
					}
					adapter.notifyDataSetChanged();
					// Consuming group clicks keeps every month expanded, since the loop below
					// expands all groups after each load.
					mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
						@Override
						public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
							return true;
						}
					});
					for (int i = 0; i < adapter.getGroupCount(); i++) {
						mListView.expandGroup(i);
					}
					// The footer was removed before the request, so it is added back once per
					// successful load.
					mListView.addFooterView(list_bottom);
					mListView.setGroupIndicator(null);
					mListView.setOnHeaderUpdateListener(MyCallDetailActivity.this);
				} else {
					// An empty page marks the end of the data; the empty text replaces the list
					// only when nothing has been loaded yet.
					hasData = false;
					mListView.removeFooterView(list_bottom);
					if (list.size() <= 0) {
						textView.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					}
				}
			}

			@Override public void onFailure(int statusCode, String responseString, Throwable throwable) {
				// On failure or an error code, the empty text is shown and the list hidden,
				// including when earlier pages are already on screen.
				textView.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			}

			@Override public void onErrCode(String errCode, String errMsg) {
				textView.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			}
		});
	}

	@Override public View getPinnedHeader() {
		// Uses the same layout as the group rows, so the pinned header matches the month row it
		// covers.
		View headerView = getLayoutInflater().inflate(R.layout.activity_my_calls_title, null);
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		return headerView;
	}

	@Override public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
		CallBillBean.CallList firstVisibleGroup = (CallBillBean.CallList) adapter
				.getGroup(firstVisibleGroupPos);
		TextView textView = (TextView) headerView.findViewById(R.id.bill_month);
		TextView billIn = (TextView) headerView.findViewById(R.id.bill_in);
		TextView billOut = (TextView) headerView.findViewById(R.id.bill_out);
		TextView billExpired = (TextView) headerView.findViewById(R.id.bill_expired);
		LinearLayout mLayout = (LinearLayout) headerView.findViewById(R.id.title_layout);
		mLayout.setOnClickListener(null);
		int systemYear = 1;
		int systemMonth = 1;
		int interfaceYear = 1;
		int interfaceMonth = 1;
		Calendar c = Calendar.getInstance();
		systemYear = c.get(Calendar.YEAR);
		systemMonth = c.get(Calendar.MONTH) + 1;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
		// month is a yyyyMM number such as 202403, parsed to year 2024 and month 3; if parsing
		// fails both stay 1, so the label shows month 1.
		String monthText = String.valueOf(firstVisibleGroup.month);
		try {
			Date date = sdf.parse(monthText);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			interfaceYear = calendar.get(Calendar.YEAR);
			interfaceMonth = calendar.get(Calendar.MONTH) + 1;
		} catch (ParseException e) {
			SLog.e(e);
		}
		// The current calendar month gets a fixed label; any other month, whatever its year, shows
		// only its month number.
		if (systemYear == interfaceYear && systemMonth == interfaceMonth) {
			textView.setText("本月");
		} else {
			textView.setText(interfaceMonth + "月");
		}
		billIn.setText(firstVisibleGroup.month_total_bills.toString());
		billOut.setText(firstVisibleGroup.month_exchange_bills.toString());
		billExpired.setText(firstVisibleGroup.month_expire_bills.toString());

	}

	/**
	 * Holds the activity weakly so a pending delayed message does not keep a destroyed activity in
	 * memory; messages arriving after it is collected are dropped.
	 */
	private static class MyHander extends Handler {
		WeakReference<MyCallDetailActivity> weakReference;

		public MyHander(MyCallDetailActivity myCallDetailActivity) {
			weakReference = new WeakReference<>(myCallDetailActivity);
		}

		@Override public void handleMessage(Message msg) {
			MyCallDetailActivity activity = weakReference.get();
			if (activity == null) {
				return;
			}
			if (msg.what == REFRESH) {
				activity.mListView.removeFooterView(activity.footer);
				// Pre-incrementing moves myPage to the page being requested, for example from 0 to
				// 1 on the first load-more, and top=false makes the result append.
				activity.getCallBill(++activity.myPage, false);
				// Cleared once the request is sent rather than when its response arrives, so
				// another drag can schedule a further page while this one is in flight.
				activity.isUpdateData = false;
			}
		}
	}

	/**
	 * 话费记录详细信息适配器
	 */
	class MyexpandableListAdapter extends BaseExpandableListAdapter {
		/**
		 * Same list instance the activity mutates; the adapter keeps no copy of its own.
		 */
		private List<CallBillBean.CallList> list;
		private LayoutInflater inflater;

		public MyexpandableListAdapter(Context context, List<CallBillBean.CallList> list) {
			this.list = list;
			inflater = LayoutInflater.from(context);
		}

		@Override public int getGroupCount() {
			return list.size();
		}

		@Override public int getChildrenCount(int groupPosition) {
			return list.get(groupPosition).bill_detail_list.size();
		}

		@Override public Object getGroup(int groupPosition) {
			return list.get(groupPosition);
		}

		@Override public Object getChild(int groupPosition, int childPosition) {
			return list.get(groupPosition).bill_detail_list.get(childPosition);
		}

		@Override public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// Recycled views carry their holder in the tag, so findViewById runs only once per
			// inflated row.
			GroupHolder groupHolder = null;
			if (convertView == null) {
				groupHolder = new GroupHolder();
				convertView = inflater.inflate(R.layout.activity_my_calls_title, null);
				groupHolder.billMonth = (TextView) convertView.findViewById(R.id.bill_month);
				groupHolder.billIn = (TextView) convertView.findViewById(R.id.bill_in);
				groupHolder.billOut = (TextView) convertView.findViewById(R.id.bill_out);
				groupHolder.billExpired = (TextView) convertView.findViewById(R.id.bill_expired);
				convertView.setTag(groupHolder);
			} else {
				groupHolder = (GroupHolder) convertView.getTag();
			}
			CallBillBean.CallList monthBill = (CallBillBean.CallList) getGroup(groupPosition);
			int systemYear = 1;
			int systemMonth = 1;
			int interfaceYear = 1;
			int interfaceMonth = 1;
			Calendar c = Calendar.getInstance();
			systemYear = c.get(Calendar.YEAR);
			systemMonth = c.get(Calendar.MONTH) + 1;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
			String monthText = String.valueOf(monthBill.month);
			try {
				Date date = sdf.parse(monthText);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				interfaceYear = calendar.get(Calendar.YEAR);
				interfaceMonth = calendar.get(Calendar.MONTH) + 1;
			} catch (ParseException e) {
				SLog.e(e);
			}
			if (systemYear == interfaceYear && systemMonth == interfaceMonth) {
				groupHolder.billMonth.setText("本月");
			} else {
				groupHolder.billMonth.setText(interfaceMonth + "月");
			}
			groupHolder.billIn.setText(monthBill.month_total_bills);
			groupHolder.billOut.setText(monthBill.month_exchange_bills);
			groupHolder.billExpired.setText(monthBill.month_expire_bills);
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			ChildHolder childHolder = null;
			if (convertView == null) {
				childHolder = new ChildHolder();
				convertView = inflater.inflate(R.layout.activity_my_calls_item, null);
				childHolder.mLayout = (LinearLayout) convertView.findViewById(R.id.call_item);
				childHolder.billDes = (TextView) convertView.findViewById(R.id.bill_des);
				childHolder.billTime = (TextView) convertView.findViewById(R.id.bill_time);
				childHolder.billMoney = (TextView) convertView.findViewById(R.id.bill_money);
				childHolder.billStatus = (TextView) convertView.findViewById(R.id.bill_status);
				childHolder.billImageView = (ImageView) convertView.findViewById(R.id.bill_img);
				convertView.setTag(childHolder);
			} else {
				childHolder = (ChildHolder) convertView.getTag();
			}

			final CallBillBean.CallListBean mCallListBean = (CallBillBean.CallListBean) getChild(groupPosition, childPosition);

			// Type 2 rows get a fixed description; other types show the server's remarks.
			if (mCallListBean.bill_type == 2) {
				childHolder.billDes.setText("提取话费");
			} else {
				childHolder.billDes.setText(mCallListBean.remarks);
			}
			// create_time is in seconds; multiplying by 1000L converts it to milliseconds in long
			// arithmetic, avoiding int overflow.
			Date date = new Date(mCallListBean.create_time * 1000L);
			String billTimeText = "";
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
				billTimeText = sdf.format(date);
			} catch (Exception e) {
				SLog.e(e);
			}
			childHolder.billTime.setText(billTimeText);
			// money is expected to contain a decimal point. An integer part over three digits is
			// cut to the first four characters plus an ellipsis, so 12345.60 shows as 1234...,
			// while 12.50 is kept whole.
			int separatePoint = mCallListBean.money.indexOf(".");
			String integer = mCallListBean.money.substring(0, separatePoint);
			String decimal = mCallListBean.money.substring(separatePoint);
			String money;
			if (integer.length() > 3) {
				String mInteger = mCallListBean.money.substring(0, 4);
				money = mInteger + "...";
			} else {
				money = integer + decimal;
			}
			// Type 1 is shown as a credit with a plus sign and types 2 and 3 as debits with a
			// minus; any other type shows the bare amount.
			switch (mCallListBean.bill_type) {
			case 1:
				childHolder.billMoney.setText("+" + money);
				childHolder.billImageView.setBackgroundResource(R.drawable.calls1);
				break;
			case 2:
				childHolder.billMoney.setText("-" + money);
				childHolder.billImageView.setBackgroundResource(R.drawable.calls2);
				break;
			case 3:
				childHolder.billMoney.setText("-" + money);
				childHolder.billImageView.setBackgroundResource(R.drawable.call3);
				break;
			default:
				childHolder.billMoney.setText(money);
				childHolder.billImageView.setBackgroundResource(R.drawable.calls1);
				break;
			}
			// Only statuses 3 to 6 get text and a color; others set no text and keep the color
			// left on a recycled row.
			String mStatus = null;
			switch (mCallListBean.status) {
			case 3:
				mStatus = "提取成功";
				childHolder.billStatus.setTextColor(Color.parseColor("#95989C"));
				break;
			case 4:
				mStatus = "提取失败";
				childHolder.billStatus.setTextColor(Color.parseColor("#95989C"));
				break;
			case 5:
				mStatus = "处理中";
				childHolder.billStatus.setTextColor(Color.parseColor("#FFE10C0C"));
				break;
			case 6:
				mStatus = "话费清零";
				childHolder.billStatus.setTextColor(Color.parseColor("#95989C"));
				break;
			default:
				break;
			}
			childHolder.billStatus.setText(mStatus);
			// A fresh listener is attached on every bind so a recycled row opens the bill it
			// currently shows; the bill id is passed as a string under BILLID.
			childHolder.mLayout.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					Intent account = new Intent(MyCallDetailActivity.this, MyCallItemDetailActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putString("BILLID", String.valueOf(mCallListBean.id));
					account.putExtras(mBundle);
					startActivity(account);
				}
			});
			return convertView;
		}

		@Override public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	/**
	 * View holders cache each row's child views for reuse across binds.
	 */
	class GroupHolder {
		TextView billMonth, billIn, billOut, billExpired;
	}

	class ChildHolder {
		LinearLayout mLayout;
		TextView billDes, billTime, billMoney, billStatus;
		ImageView billImageView;
	}
}
