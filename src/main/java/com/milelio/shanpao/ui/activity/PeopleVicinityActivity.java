/*
 * Lists nearby users, plus a block of recommended users, from a server query made at the device's
 * current position. Every load starts with a location request; the location callback calls
 * getDate, which may show a cached reply on refresh and then sends the query, and handlerMsg
 * parses the reply into setPeopleList. The shared fields page and action tell getDate which page
 * to ask for and tell setPeopleList whether to replace or append the nearby list. A slide-down
 * filter panel lets the user pick a sex and a day choice, kept in sex and day.
 */
package com.milelio.shanpao.ui.activity;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.milelio.shanpao.R;
import cn.zendarel.component.data.db.old.cache.Cache;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import com.milelio.shanpao.adapter.PeopleVicinityAdapter;
import com.milelio.shanpao.adapter.PeoplevicinityAdaptertwo;
import com.milelio.shanpao.model.bean.AroundBean;
import com.milelio.shanpao.model.bean.PeopleVicinityeBean;
import com.milelio.shanpao.model.bean.RecommendBean;
import com.milelio.shanpao.model.response.PeopleVicinityResponseBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A header view holds a second XListView of recommended users above the main nearby list. This
 * activity is the refresh, load and item listener of both, so a pull on either one runs onRefresh
 * or onLoadMore, which act on the main list.
 */
public class PeopleVicinityActivity extends BaseActivity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {
	private View mHeadView;

	private ImageView left_res;
	private TextView right_text;

	/**
	 * Sent as the km field of every query.
	 */
	private int distances = 5000;
	/**
	 * Zero-based page index: onRefresh resets it to 0 and onLoadMore raises it by one before
	 * asking for a location.
	 */
	private int page = 0;
	/**
	 * Page size sent to the server; setPeopleList treats fewer than 10 nearby users as the last
	 * page, so the two values must stay equal.
	 */
	private int prepage = 10;

	private XListView listView = null;
	private XListView listViewHolder = null;

	private List<RecommendBean> rlist = null;
	private List<AroundBean> alist = null;

	private PeopleVicinityAdapter adapter = null;
	private PeoplevicinityAdaptertwo adapterholder = null;

	private final int refresh = 0x3E8; // IXListView刷新状态为加载
	private final int loadmore = 0x3E9; // IXListView刷新状态为更多

	private LocationManagerProxy mLocationManagerProxy;// 高德定位类

	/**
	 * 筛选面板展开动画
	 */
	private Animation expand;
	/**
	 * 筛选面板收起动画
	 */
	private Animation put_away;

	private RelativeLayout rl_chose;
	private LinearLayout ll_chose2;
	private ImageView img_women;
	private ImageView img_men;
	private TextView tv_women;
	private TextView tv_men;
	private TextView tv_all;
	private LinearLayout ll_women;
	private LinearLayout ll_men;
	private LinearLayout ll_all;

	private TextView tv_one_day;
	private TextView tv_five_day;
	private TextView tv_ten_day;
	private LinearLayout ll_one_day;
	private LinearLayout ll_five_day;
	private LinearLayout ll_ten_day;
	private LinearLayout ll_dismiss;
	private ImageView img_queding;
	private ImageView img_quxiao;

	/**
	 * Set by the filter panel: 2 for women, 1 for men, 0 for all.
	 */
	private int sex;

	/**
	 * Set by the filter panel to 1, 5 or 10 from the three day choices.
	 */
	private int day;

	private TextView title1, title2, title3;
	private LinearLayout ll_title;

	/**
	 * Starts equal to refresh, so the first location result after initData replaces the lists and
	 * may show a cached reply.
	 */
	private int action = 0x3E8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_people_vicinity);
		context = PeopleVicinityActivity.this;
		initView();
		initData();
		bindListener();
	}

	@Override
	public void onRefresh() {
		// Mode and page are set before the location request because getDate and setPeopleList read
		// them when the callback arrives.
		action = refresh;
		page = 0;
		// The proxy is null only when initData found no user info; stopping the indicator here
		// keeps the pull from staying open.
		if (mLocationManagerProxy == null) {
			listView.stopRefresh();
			return;
		}
		// Turns paging back on, since setPeopleList turns it off once the data runs out.
		listView.setPullLoadEnable(true);
		mLocationManagerProxy.requestLocationData(
				"lbs", -1, 15, locationLis);
	}

	@Override
	public void onLoadMore() {
		if (mLocationManagerProxy == null) {
			listView.stopLoadMore();
			return;
		}
		action = loadmore;
		// For example, after a refresh loads page 0, the first load-more asks for page 1 with a
		// fresh location.
		page++;
		listView.setPullLoadEnable(true);
		mLocationManagerProxy.requestLocationData(
				"lbs", -1, 15, locationLis);
	}

	@Override
	protected void initView() {
		// The header is inflated first because initListView2 looks up views inside it and
		// initListView adds it to the main list.
		mHeadView = LayoutInflater.from(this).inflate(
				R.layout.activity_people_item2, null);
		initListView2();
		left_res = (ImageView) findViewById(R.id.left_res);
		right_text = (TextView) findViewById(R.id.right_text);

		initListView();

		rl_chose = (RelativeLayout) findViewById(R.id.rl_chose);
		ll_chose2 = (LinearLayout) findViewById(R.id.ll_chose2);
		img_women = (ImageView) findViewById(R.id.img_women);
		img_men = (ImageView) findViewById(R.id.img_men);
		tv_women = (TextView) findViewById(R.id.tv_women);
		tv_men = (TextView) findViewById(R.id.tv_men);
		tv_all = (TextView) findViewById(R.id.tv_all);
		ll_women = (LinearLayout) findViewById(R.id.ll_women);
		ll_men = (LinearLayout) findViewById(R.id.ll_men);
		ll_all = (LinearLayout) findViewById(R.id.ll_all);

		tv_one_day = (TextView) findViewById(R.id.tv_one_day);
		tv_five_day = (TextView) findViewById(R.id.tv_five_day);
		tv_ten_day = (TextView) findViewById(R.id.tv_ten_day);
		ll_one_day = (LinearLayout) findViewById(R.id.ll_one_day);
		ll_five_day = (LinearLayout) findViewById(R.id.ll_five_day);
		ll_ten_day = (LinearLayout) findViewById(R.id.ll_ten_day);
		ll_dismiss = (LinearLayout) findViewById(R.id.ll_dismiss);

		img_queding = (ImageView) findViewById(R.id.img_queding);
		img_quxiao = (ImageView) findViewById(R.id.img_quxiao);

		// Both animations are loaded once here and reset in onClick before each run.
		expand = AnimationUtils.loadAnimation(this, R.anim.running_drop_down);
		put_away = AnimationUtils.loadAnimation(this, R.anim.people_put_away);
	}

	private void initListView2() {
		listViewHolder = (XListView) mHeadView
				.findViewById(R.id.people_listview2);
		title1 = (TextView) mHeadView.findViewById(R.id.tv_title1);
		title2 = (TextView) mHeadView.findViewById(R.id.tv_title2);
		title3 = (TextView) mHeadView.findViewById(R.id.tv_title3);
		ll_title = (LinearLayout) mHeadView.findViewById(R.id.ll_title);
		listViewHolder.setOnItemClickListener(this);
		listViewHolder.setXListViewListener(this);
	}

	private void initListView() {
		listView = (XListView) findViewById(R.id.people_listview);
		listView.addHeaderView(mHeadView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		// Without user info nothing else is set up: the lists, adapter and location proxy stay
		// null, which is why the pull, pause and destroy handlers check the proxy.
		if (xUserInfo == null) {
			Toast.makeText(context, "用户信息获取错误", Toast.LENGTH_SHORT).show();
		} else {
			rlist = new ArrayList<RecommendBean>();
			alist = new ArrayList<AroundBean>();
			// The adapter is built on both lists and is notified each time setPeopleList changes
			// either one.
			adapter = new PeopleVicinityAdapter(this, rlist, alist);
			listView.setAdapter(adapter);
			mLocationManagerProxy = LocationManagerProxy.getInstance(context);
			mLocationManagerProxy.setGpsEnable(true);
			// The first location result reaches locationLis and triggers the first query.
			mLocationManagerProxy.requestLocationData(
					"lbs", -1, 15, locationLis);

		}

	}

	/**
	 * 获取网络列表
	 * 
	 * @param lon 经度
	 * @param lat 纬度
	 */
	private void getDate(Double lon, Double lat) {
		PeopleVicinityeBean bean = new PeopleVicinityeBean();
		bean.setCmd("UserPosition");
		bean.setOpt("getAroundUsers");
		// User id and token are read without a null check; getDate runs only from locationLis,
		// which is registered only after initData found xUserInfo.
		bean.setUser_id(xUserInfo.getUser_id());
		bean.setUser_token(xUserInfo.getUser_token());
		bean.setLon(lon);
		bean.setLat(lat);
		bean.setKm(distances);
		bean.setPage(page);
		bean.setPrepage(prepage);
		// The same map serves as the request body and as the cache lookup argument.
		HashMap<String, String> bodyMap = RequestDataCreate
				.creataBodyMap(bean);
		// 是否缓存
		Cache cache = CacheDBHelper.getDB(bodyMap);
		// On refresh, a cached response for the same request body is shown at once. The network
		// request below is still sent.
		if (cache != null && action == refresh) {
			ResponseBean rb = Parser.parseResponse(cache.getResult());
			PeopleVicinityResponseBean zb = PeopleVicinityResponseBean
					.people(rb.getData());
			setPeopleList(zb);
		}
		// The reply comes back through handler; handlerMsg parses a people list only when arg1 is
		// 78, the tag passed here.
		Request.getInstance().sendRequest(handler, bodyMap, 78);
	}

	private AMapLocationListener locationLis = new AMapLocationListener() {

		@Override
		public void onLocationChanged(Location arg0) {
		}

		@Override
		public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
		}

		@Override
		public void onProviderEnabled(String arg0) {
		}

		@Override
		public void onProviderDisabled(String arg0) {
		}

		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			// Error code 0 means the fix succeeded, and longitude goes first to match getDate's
			// parameter order. A null location or any other code is only logged, so no query is
			// sent for that request.
			if (amapLocation != null
					&& amapLocation.getAMapException().getErrorCode() == 0) {
				// 定位成功，获取附近的人
				getDate(amapLocation.getLongitude(), amapLocation.getLatitude());
				
				
			} else {
				// 显示错误码
				Log.e("AmapErr", "Location ERR:"
						+ (amapLocation == null ? "null"
								: amapLocation.getAMapException().getErrorCode()));
			}
		}
	};

	private void setPeopleList(PeopleVicinityResponseBean bean) {
		// A null bean means the reply could not be parsed: paging stops and a toast reports it,
		// with both lists left unchanged.
		if (bean == null) {
			listView.setPullLoadEnable(false);
			ToastUtil.showShortToast(context, "数据解析异常");
			return;
		}
		List<AroundBean> around = bean.getAround_list();
		List<RecommendBean> recommend = bean.getRecommend_list();
		if (around != null && around.size() > 0) {
			// A short page is the last one. With prepage 10, a reply of 7 users turns load-more
			// off, while a full 10 keeps it on and a later empty page turns it off below.
			if (around.size() < 10) {
				listView.setPullLoadEnable(false);
			}
			// A refresh replaces the nearby list and a load-more appends to it; an empty or
			// missing list leaves the shown nearby users as they are.
			if (action == refresh) {
				alist.clear();
				alist.addAll(around);
				adapter.notifyDataSetChanged();
			} else if (action == loadmore) {
				alist.addAll(around);
				adapter.notifyDataSetChanged();
			}
		} else {
			listView.setPullLoadEnable(false);
		}
		if (recommend != null && recommend.size() > 0) {
			// Recommended users replace the current ones here. The header list shows
			// only while some arrive.
			rlist.clear();
			rlist.addAll(recommend);
			// The main adapter was built with rlist, so it is notified as well.
			adapter.notifyDataSetChanged();
			if (adapterholder != null) {
				adapterholder.notifyDataSetChanged();
			}
			ll_title.setVisibility(View.VISIBLE);
			listViewHolder.setVisibility(View.VISIBLE);
		} else {
			ll_title.setVisibility(View.GONE);
			listViewHolder.setVisibility(View.GONE);
		}
	}

	@Override
	protected void bindListener() {
		left_res.setOnClickListener(this);
		right_text.setOnClickListener(this);
		rl_chose.setOnClickListener(this);
		ll_women.setOnClickListener(this);
		ll_men.setOnClickListener(this);
		ll_all.setOnClickListener(this);
		ll_one_day.setOnClickListener(this);
		ll_five_day.setOnClickListener(this);
		ll_ten_day.setOnClickListener(this);
		ll_dismiss.setOnClickListener(this);
		img_queding.setOnClickListener(this);
		img_quxiao.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.right_text:
			// rl_chose stays unclickable until the drop-down animation ends, and right_text turns
			// unclickable when it starts; img_quxiao makes right_text clickable again.
			rl_chose.setClickable(false);
			rl_chose.setVisibility(View.VISIBLE);
			expand.reset();
			// fillAfter keeps the panel drawn at the animation's end position instead of snapping
			// back when the animation finishes.
			expand.setFillAfter(true);
			ll_chose2.startAnimation(expand);
			expand.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
					right_text.setClickable(false);
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					rl_chose.setClickable(true);
				}
			});
			break;

		case R.id.ll_women:
			// Each sex choice highlights its own row and resets the other two to the unselected
			// colors and icons, so exactly one row looks selected.
			sex = 2;
			ll_women.setBackgroundColor(Color.parseColor("#cc3d16"));
			img_women.setImageDrawable(context.getResources().getDrawable(
					R.drawable.withe_women));
			tv_women.setTextColor(Color.parseColor("#ffffff"));
			ll_men.setBackgroundColor(Color.parseColor("#F6F6F6"));
			img_men.setImageDrawable(context.getResources().getDrawable(
					R.drawable.bule_men));
			tv_men.setTextColor(Color.parseColor("#0a0a0a"));
			ll_all.setBackgroundColor(Color.parseColor("#F6F6F6"));
			tv_all.setTextColor(Color.parseColor("#0a0a0a"));
			break;

		case R.id.ll_men:
			sex = 1;
			ll_women.setBackgroundColor(Color.parseColor("#F6F6F6"));
			img_women.setImageDrawable(context.getResources().getDrawable(
					R.drawable.red_women));
			tv_women.setTextColor(Color.parseColor("#0a0a0a"));
			ll_men.setBackgroundColor(Color.parseColor("#cc3d16"));
			img_men.setImageDrawable(context.getResources().getDrawable(
					R.drawable.withe_men));
			tv_men.setTextColor(Color.parseColor("#ffffff"));
			ll_all.setBackgroundColor(Color.parseColor("#F6F6F6"));
			tv_all.setTextColor(Color.parseColor("#0a0a0a"));
			break;

		case R.id.ll_all:
			sex = 0;
			ll_women.setBackgroundColor(Color.parseColor("#F6F6F6"));
			img_women.setImageDrawable(context.getResources().getDrawable(
					R.drawable.red_women));
			tv_women.setTextColor(Color.parseColor("#0a0a0a"));
			ll_men.setBackgroundColor(Color.parseColor("#F6F6F6"));
			img_men.setImageDrawable(context.getResources().getDrawable(
					R.drawable.bule_men));
			tv_men.setTextColor(Color.parseColor("#0a0a0a"));
			ll_all.setBackgroundColor(Color.parseColor("#cc3d16"));
			tv_all.setTextColor(Color.parseColor("#ffffff"));
			break;

		case R.id.ll_one_day:
			// Day choices work like the sex choices: one row is highlighted and the other two are
			// reset.
			day = 1;
			ll_one_day.setBackgroundColor(Color.parseColor("#cc3d16"));
			tv_one_day.setTextColor(Color.parseColor("#ffffff"));
			ll_five_day.setBackgroundColor(Color.parseColor("#F6F6F6"));
			tv_five_day.setTextColor(Color.parseColor("#0a0a0a"));
			ll_ten_day.setBackgroundColor(Color.parseColor("#F6F6F6"));
			tv_ten_day.setTextColor(Color.parseColor("#0a0a0a"));
			break;

		case R.id.ll_five_day:
			day = 5;
			ll_one_day.setBackgroundColor(Color.parseColor("#F6F6F6"));
			tv_one_day.setTextColor(Color.parseColor("#0a0a0a"));
			ll_five_day.setBackgroundColor(Color.parseColor("#cc3d16"));
			tv_five_day.setTextColor(Color.parseColor("#ffffff"));
			ll_ten_day.setBackgroundColor(Color.parseColor("#F6F6F6"));
			tv_ten_day.setTextColor(Color.parseColor("#0a0a0a"));
			break;

		case R.id.ll_ten_day:
			day = 10;
			ll_one_day.setBackgroundColor(Color.parseColor("#F6F6F6"));
			tv_one_day.setTextColor(Color.parseColor("#0a0a0a"));
			ll_ten_day.setBackgroundColor(Color.parseColor("#cc3d16"));
			tv_ten_day.setTextColor(Color.parseColor("#ffffff"));
			ll_five_day.setBackgroundColor(Color.parseColor("#F6F6F6"));
			tv_five_day.setTextColor(Color.parseColor("#0a0a0a"));
			break;

		case R.id.img_quxiao:
			// Closing re-enables the open button at once, while rl_chose is hidden only when the
			// put-away animation ends, so the panel can slide out in view.
			right_text.setClickable(true);
			put_away.reset();
			put_away.setFillAfter(true);
			ll_chose2.startAnimation(put_away);
			put_away.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					rl_chose.setVisibility(View.GONE);
				}
			});
			break;

		default:
			break;
		}

	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// Both indicators are stopped for every message, success or not, before the reply is
		// examined.
		listView.stopLoadMore();
		listView.stopRefresh();
		switch (msg.what) {
		// Only what 0 is parsed; any other value just ends the indicators.
		case 0:
			String result = msg.obj.toString();
			Log.d("tag", result);
			ResponseBean responseBean = Parser.parseResponse(result);
			// Result 10000 is treated as success; any other code is turned into a message by Codes
			// and shown in a toast.
			if (responseBean.getResult().equalsIgnoreCase("10000")) {
				if (msg.arg1 == 78) {
					PeopleVicinityResponseBean bean = PeopleVicinityResponseBean
							.people(responseBean.getData());
					setPeopleList(bean);
				}
			} else {
				Codes codes = new Codes(context);
				String res = codes.getCodes(responseBean.getResult());
				Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 用户信息获取失败时未创建定位
		if (mLocationManagerProxy != null) {
			// Stops location callbacks while paused. The proxy is released in onDestroy.
			mLocationManagerProxy.removeUpdates(locationLis);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.destroy();
		}
	}

}
