/*
 * Shows a fund home screen: a header with the total mileage drawn as digit images, an ad banner
 * and up to two suggested funds, above a paged list of fund items. onCreate registers a broadcast
 * receiver, then initView builds the header and list, then initData fires two independent
 * requests: getRunDistance fills the header and getShanPaoList fills the list. The page and action
 * fields carry paging state between a pull gesture, its request and the callback that merges
 * results. When an update broadcast names a fund, getSingleItem fetches that fund's money and
 * updateFundList patches the matching list rows in place.
 */
package com.milelio.shanpao.ui.shanpao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.libs.utils.GsonTool;
import com.milelio.libs.utils.base.DisplayUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.Item_Ads;
import com.milelio.shanpao.common.ui.ads.AdsBanner;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.model.bean.ShanpaoFundStatusBean;
import com.milelio.shanpao.model.request.DonateRequestBean;
import com.milelio.shanpao.model.request.ShanPaoListRequest;
import com.milelio.shanpao.model.response.ShanpaoFundListBean;
import com.milelio.shanpao.ui.shanpao.adapter.ShanPaoListAdapter;
import com.milelio.shanpao.ui.shanpao.bean.FundMileage;
import com.milelio.shanpao.ui.shanpao.bean.SuggestItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the listener for list pull gestures, list row taps and header clicks, so every
 * user action routes back into the methods below.
 */
public class ShanPaoWelfareHomeActivity extends BaseActivity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener, View.OnClickListener {
	//Btn
	private ImageView back = null;

	private XListView listView = null;
	private ShanPaoListAdapter adapter = null;

	//Header
	private LinearLayout display_gallery = null;
	private LinearLayout all_fund = null;
	private LinearLayout donate_distance = null;
	private LinearLayout company_donate = null;
	private LinearLayout my_welfare = null;
	private LinearLayout linear_suggest_welfare = null;
	private ImageView oof_suggest_welfare_one = null;
	private TextView welfare_name_one = null;
	private TextView welfare_donate_one = null;
	private ImageView oof_suggest_welfare_two = null;
	private TextView welfare_name_two = null;
	private TextView welfare_donate_two = null;

	/**
	 * Zero-based page index sent with each list request; load-more raises it before sending and
	 * the failure callbacks lower it again.
	 */
	private int page = 0;
	/**
	 * Records which gesture started the pending list request so setList knows whether to replace
	 * or append; starting at refresh makes the first load from initData replace.
	 */
	private int action = 1000;
	private final int refresh = 1000, loadmore = 1001;
	/**
	 * Raw total from the mileage response, kept before conversion and formatting for display.
	 */
	private long all_mileage = 0;

	//Data
	private List<ShanpaoFundStatusBean> list = null;
	private LayoutInflater inflater = null;
	private Item_Ads item_ads = new Item_Ads();

	// ---------- 推荐的公益基金 -------------
	private SuggestItemBean suggestItemBean1;
	private SuggestItemBean suggestItemBean2;

	//是否更新资金量
	private int donated_item_id = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_shanpao);

		// The receiver is paired with the unregister call in onDestroy.
		registerReceiver(receiver, new IntentFilter("update_shanpao_list"));
		//layout
		initView();
		// Must follow initView, because initData sets the adapter on the list view that initView
		// creates.
		initData();
	}

	private View mHeadView;

	@Override
	protected void bindListener() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		//释放资源
		// 解绑
		if (receiver != null)
			context.unregisterReceiver(receiver);
	}

	private void initListView() {
		listView = (XListView) findViewById(R.id.listview);
		// The header is added here, before initData calls setAdapter, which older ListView
		// versions require.
		listView.addHeaderView(mHeadView);

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.stopLoadMore();
		listView.stopRefresh();

		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onRefresh() {
		// Resets to the first page and re-enables load-more, since an earlier end of data may have
		// turned it off.
		action = refresh;
		page = 0;
		listView.setPullLoadEnable(true);
		getShanPaoList();
	}

	@Override
	public void onLoadMore() {
		action = loadmore;
		// Advances the page before the request; if it fails, the callback decrements it so the
		// next pull asks for the same page again.
		page++;
		listView.setPullLoadEnable(true);
		getShanPaoList();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Going through the parent's adapter accounts for the header row's offset; a tap on the
		// header gives a null item, which the check below ignores.
		ShanpaoFundStatusBean bean = (ShanpaoFundStatusBean) parent.getAdapter().getItem(position);
		if (bean != null) {
			Analy.onEvent(context, "fundItem");

			GoTo.toDonationActivity(context, bean.getDonated_id(), bean.getDonated_name());
		}
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);

		inflater = LayoutInflater.from(context);

		mHeadView = inflater.inflate(R.layout.layout_shanpao_header_new, null);
		display_gallery = (LinearLayout) mHeadView.findViewById(R.id.display_gallery);

		all_fund = (LinearLayout) mHeadView.findViewById(R.id.oof_welfare_allfund);
		all_fund.setOnClickListener(this);
		donate_distance = (LinearLayout) mHeadView.findViewById(R.id.oof_welfare_donate_distance);
		donate_distance.setOnClickListener(this);
		company_donate = (LinearLayout) mHeadView.findViewById(R.id.oof_welfare_company_donate);
		company_donate.setOnClickListener(this);
		my_welfare = (LinearLayout) mHeadView.findViewById(R.id.oof_welfare_mywelfare);
		my_welfare.setOnClickListener(this);

		item_ads.setView(context, (AdsBanner) mHeadView.findViewById(R.id.ads));
		//广告
		item_ads.post("non-profitfoundation_01");

		linear_suggest_welfare = (LinearLayout) mHeadView.findViewById(R.id.linear_suggest_welfare);
		// Stays hidden until setDistance receives one or two suggested funds.
		linear_suggest_welfare.setVisibility(View.GONE);
		oof_suggest_welfare_one = (ImageView) mHeadView.findViewById(R.id.oof_suggest_welfare_one);
		oof_suggest_welfare_one.setOnClickListener(this);
		welfare_name_one = (TextView) mHeadView.findViewById(R.id.welfare_name_one);
		welfare_donate_one = (TextView) mHeadView.findViewById(R.id.welfare_donate_one);
		oof_suggest_welfare_two = (ImageView) mHeadView.findViewById(R.id.oof_suggest_welfare_two);
		oof_suggest_welfare_two.setOnClickListener(this);
		welfare_name_two = (TextView) mHeadView.findViewById(R.id.welfare_name_two);
		welfare_donate_two = (TextView) mHeadView.findViewById(R.id.welfare_donate_two);

		// Runs after both suggestion images are found, since it resizes them.
		setImageViewHeight();

		//listview
		initListView();
	}

	/**
	 * Makes both suggestion images square, half of the screen width left after the side and middle
	 * gaps. For example, if the screen is 1080 px and sp2px gives 36 for 12 and 15 for 5, the gap
	 * is 87 and each side is (1080 - 87) / 2 = 496 px with integer division.
	 */
	private void setImageViewHeight() {
		int screenWidth = DisplayUtils.getScreenWidth();
		int white_px = DisplayUtils.sp2px(12) * 2 + DisplayUtils.sp2px(5);
		// 重置图标宽高
		RelativeLayout.LayoutParams param_avatar = null;
		param_avatar = new RelativeLayout.LayoutParams((screenWidth - white_px) / 2, (screenWidth - white_px) / 2);
		oof_suggest_welfare_one.setLayoutParams(param_avatar);
		oof_suggest_welfare_two.setLayoutParams(param_avatar);
	}

	@Override
	protected void initData() {
		// The adapter holds this same list instance, so setList and updateFundList change it in
		// place and then notify the adapter.
		list = new ArrayList<>();
		adapter = new ShanPaoListAdapter(this, list);
		listView.setAdapter(adapter);

		//走动的距离
		getRunDistance();

		//资金列表
		getShanPaoList();
	}

	@Override
	public void onResume() {
		super.onResume();
		//广告
		item_ads.startTurning();
	}

	@Override
	public void onPause() {
		super.onPause();
		//广告
		item_ads.stopTurning();
	}

	private void getShanPaoList() {
		// Without logged-in user info there is no id or token to send, so a toast is shown and no
		// request is made.
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(this, "数据库异常");
			return;
		}
		ShanPaoListRequest bean = new ShanPaoListRequest();
		bean.setCmd("Fund");
		bean.setOpt("fundTrend");
		bean.setPage(page);
		// Fixed page size of 20, which the count check in setList relies on to reach the total.
		bean.setPerpage(20);
		bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
		bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
		Request.post(context, bean, new ResCallBack() {

			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				// Each of the three callbacks stops both pull indicators, so whichever gesture
				// started the request has its spinner cleared.
				listView.stopLoadMore();
				listView.stopRefresh();
				closeProgressDialog();
				// Only load-more changed the page, so only it is rolled back; a failed refresh
				// leaves page at 0.
				if (action == loadmore) page--;
				ToastUtil.showShortToast(context, responseString);
			}

			@Override
			public void onSuccess(Object result, String responseString) {
				listView.stopLoadMore();
				listView.stopRefresh();
				closeProgressDialog();
				setList(responseString);
			}

			@Override
			public void onErrCode(String code, String responseString) {
				listView.stopLoadMore();
				listView.stopRefresh();
				closeProgressDialog();
				if (action == loadmore) page--;
				Codes.Show(context, code);
			}

		});
	}

	/**
	 * Parses the response and merges it by action: refresh replaces the whole list, load-more
	 * appends. Load-more is disabled once the list holds bean.getCount() items, when a page comes
	 * back empty, or when parsing fails. With a count of 45, pages 0, 1 and 2 give sizes 20, 40
	 * and 45, and the third reaches the count.
	 */
	private void setList(String response) {
		ShanpaoFundListBean bean = GsonTool.toObject(response, ShanpaoFundListBean.class);
		if (bean != null) {
			List<ShanpaoFundStatusBean> tempList = bean.getList();
			// An empty page leaves the current rows untouched, even on a refresh, and only turns
			// off load-more.
			if (tempList != null && tempList.size() > 0) {
				if (action == refresh) {
					list.clear();
					list.addAll(tempList);
					adapter.notifyDataSetChanged();
				} else if (action == loadmore) {
					list.addAll(tempList);
					adapter.notifyDataSetChanged();
				}

				// Uses exact equality, so if the list size never lands on the reported count,
				// load-more stays on until an empty page arrives.
				if (bean.getCount() == list.size()) {
					listView.setPullLoadEnable(false);
				}
			} else {
				listView.setPullLoadEnable(false);
			}
		} else {
			listView.setPullLoadEnable(false);
			ToastUtil.showShortToast(this, "数据解析异常");
		}
	}

	private void getRunDistance() {
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(this, "数据库异常");
			return;
		}
		ShanPaoListRequest bean = new ShanPaoListRequest();
		bean.setCmd("Fund");
		bean.setOpt("getTotalMileage");
		bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
		bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
		// Asks the server to include up to two suggested funds along with the total mileage.
		bean.setDonated_item_count(2);
		Request.post(context, bean, new ResCallBack() {

			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				closeProgressDialog();
				ToastUtil.showShortToast(context, responseString);
			}

			@Override
			public void onSuccess(Object result, String responseString) {
				closeProgressDialog();
				setDistance(responseString);
			}

			@Override
			public void onErrCode(String code, String responseString) {
				closeProgressDialog();
				Codes.Show(context, code);
			}

		});
	}

	/**
	 * Turns the mileage into a formatted string and adds one ImageView per character to
	 * display_gallery, choosing a digit or comma drawable. Views are appended without clearing the
	 * gallery, and initData is the only caller. The same response then fills the suggested-fund
	 * area according to how many items it holds.
	 */
	private void setDistance(String response) {
		FundMileage fundMileage = GsonTool.toObject(response, FundMileage.class);
		if (fundMileage != null) {
			all_mileage = fundMileage.getAll_mileage();
			String distance = AmountUtil.formatKm(AmountUtil.convertFtoKMNotDot(all_mileage));
			char char_n = ' ';
			for (int i = 0; i < distance.length(); i++) {
				char_n = distance.charAt(i);
				ImageView imageView = new ImageView(context);
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Bottom gravity lines up glyph images of different heights, such as the comma and
				// the digits, along a common bottom edge.
				linearParams.gravity = Gravity.BOTTOM;
				linearParams.setMargins(3, 3, 3, 3);
				imageView.setLayoutParams(linearParams);
				// The view is added before its image is chosen, so a character outside the cases
				// still takes a slot, with margins but no drawable.
				display_gallery.addView(imageView);
				switch (char_n) {
					case '1':
						imageView.setImageResource(R.drawable.num_one);
						break;
					case '2':
						imageView.setImageResource(R.drawable.num_two);
						break;
					case '3':
						imageView.setImageResource(R.drawable.num_three);
						break;
					case '4':
						imageView.setImageResource(R.drawable.num_four);
						break;
					case '5':
						imageView.setImageResource(R.drawable.num_five);
						break;
					case '6':
						imageView.setImageResource(R.drawable.num_six);
						break;
					case '7':
						imageView.setImageResource(R.drawable.num_seven);
						break;
					case '8':
						imageView.setImageResource(R.drawable.num_eight);
						break;
					case '9':
						imageView.setImageResource(R.drawable.num_nine);
						break;
					case '0':
						imageView.setImageResource(R.drawable.num_zero);
						break;
					case ',':
						imageView.setImageResource(R.drawable.comma);
						break;
				}
			}
			//推荐的公益基金
			List<SuggestItemBean> suggestList = fundMileage.getDonated_item_list();
			// Exactly two items fill both slots with coloured amounts; exactly one fills only the
			// first slot, with plain text; any other count or a null list hides the whole area.
			if (suggestList != null && suggestList.size() == 2) {
				linear_suggest_welfare.setVisibility(View.VISIBLE);
				suggestItemBean1 = suggestList.get(0);
				suggestItemBean2 = suggestList.get(1);
				DisplayUtil.display44(suggestItemBean1.getIcon_src(), oof_suggest_welfare_one);
				welfare_name_one.setText(suggestItemBean1.getDonated_name());
				String donate_money1 = AmountUtil.convertFtoY(suggestItemBean1.getDonate_money());
				SpannableStringBuilder style_donate_money1 = new SpannableStringBuilder("共募捐" + donate_money1 + "元");
				// The three-character prefix takes indices 0 to 3 in white, the amount takes 3 to
				// 3 + length in orange, and the final character takes one more index in white. For
				// an amount "12.50" the orange span is 3 to 8 and the white suffix is 8 to 9.
				style_donate_money1.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, 3,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				style_donate_money1.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF5B08")), 3,
						3 + donate_money1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				style_donate_money1.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),
						3 + donate_money1.length(), 4 + donate_money1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				welfare_donate_one.setText(style_donate_money1);

				DisplayUtil.display44(suggestItemBean2.getIcon_src(), oof_suggest_welfare_two);
				welfare_name_two.setText(suggestItemBean2.getDonated_name());
				final String donate_money2 = AmountUtil.convertFtoY(suggestItemBean2.getDonate_money());
				SpannableStringBuilder style_donate_money2 = new SpannableStringBuilder("共募捐" + donate_money2 + "元");
				style_donate_money2.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, 3,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				style_donate_money2.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF5B08")), 3,
						3 + donate_money2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				style_donate_money2.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),
						3 + donate_money2.length(), 4 + donate_money2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				welfare_donate_two.setText(style_donate_money2);
			} else if (suggestList != null && suggestList.size() == 1) {
				linear_suggest_welfare.setVisibility(View.VISIBLE);
				suggestItemBean1 = suggestList.get(0);
				DisplayUtil.display44(suggestItemBean1.getIcon_src(), oof_suggest_welfare_one);
				welfare_name_one.setText(suggestItemBean1.getDonated_name());
				// The single-item case sets plain text, so this amount gets no orange span.
				welfare_donate_one.setText("共募捐" + AmountUtil.convertFtoY(suggestItemBean1.getDonate_money()) + "元");
			} else {
				linear_suggest_welfare.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Fetches the current money for one fund and passes it to updateFundList; it needs user info
	 * and an id other than -1.
	 */
	private void getSingleItem() {
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(this, "数据库异常");
			return;
		}
		if (donated_item_id == -1) {
			ToastUtil.showShortToast(this, "项目ID为空");
			return;
		}
		DonateRequestBean bean = new DonateRequestBean();
		bean.setCmd("DonatedItem");
		bean.setOpt("getDonateItemMoney");
		bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
		bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
		bean.setDonated_item_id(donated_item_id);
		// The id is captured when the request is sent and written back on success, so the response
		// is applied to the fund it was requested for even if another broadcast changed
		// donated_item_id in the meantime.
		final int requestedId = donated_item_id;
		Request.post(context, bean, new ResCallBack() {

			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				closeProgressDialog();
				ToastUtil.showShortToast(context, responseString);
			}

			@Override
			public void onSuccess(Object result, String responseString) {
				closeProgressDialog();
				donated_item_id = requestedId;
				updateFundList(responseString);
			}

			@Override
			public void onErrCode(String code, String responseString) {
				closeProgressDialog();
				Codes.Show(context, code);
			}

		});
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; the back button and the header tiles each start a
		// screen or close this one, and most also send analytics events.
		switch (v.getId()) {
			case R.id.left_res:
				finish();
				break;
			case R.id.oof_welfare_donate_distance:
				GoTo.toDonationDistance(context);
				break;
			case R.id.oof_welfare_mywelfare:
				Analy.onEvent(context, "mineFund");

				GoTo.toMyWelfare(context);
				break;
			// The braces scope the local intent to this case.
			case R.id.oof_welfare_allfund: {
				Intent intent = new Intent(context, WelfareFoundationListActivity.class);
				context.startActivity(intent);

				Analy.onEvent(context, "allFund");
				UmengAnaly.onEvent(context, "fund_all");
			}
			break;
			case R.id.oof_welfare_company_donate:
				GoTo.toWebActivity(context, Urls.getCompanyDonate(), false, getString(R.string.oof_welfare_company_donate));
				Analy.onEvent(context, "companyFund");
				UmengAnaly.onEvent(context, "fund_qiyedonate");

				break;
			case R.id.oof_suggest_welfare_one:
				// The suggestion beans are set only after setDistance succeeds, so a tap before
				// that does nothing.
				if (suggestItemBean1 != null) {
					Analy.onEvent(context, "fundAd");

					GoTo.toDonationActivity(context, suggestItemBean1.getDonated_id(), suggestItemBean1.getDonated_name());
				}
				break;
			case R.id.oof_suggest_welfare_two:
				if (suggestItemBean2 != null) {
					Analy.onEvent(context, "fundAd");

					GoTo.toDonationActivity(context, suggestItemBean2.getDonated_id(), suggestItemBean2.getDonated_name());
				}
				break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/*****************
	 * 刷新界面接收
	 ******************/
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("update_shanpao_list".equals(intent.getAction())) {
				// A missing extra yields -1, which getSingleItem rejects with a toast instead of
				// sending a request.
				donated_item_id = intent.getIntExtra("donated_item_id", -1);
				getSingleItem();
			}
		}
	};

	/**
	 * Reads money from the response, defaulting to 0 when the key is missing or null, and writes
	 * it to every list row whose donated id matches, notifying the adapter after each match.
	 * Malformed JSON returns before any row is touched.
	 */
	private void updateFundList(String data) {
		int money = 0;
		try {
			JSONObject object = new JSONObject(data);
			if (object.has("money") && !object.isNull("money")) {
				money = object.getInt("money");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// The guard also covers a callback that arrives when no fund id is set or the list and
		// adapter were never created.
		if (donated_item_id == -1 || list == null || adapter == null) {
			return;
		}
		for (ShanpaoFundStatusBean statusBean : list) {
			if (statusBean.getDonated_id() == donated_item_id) {
				statusBean.setDonate_money(money);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
