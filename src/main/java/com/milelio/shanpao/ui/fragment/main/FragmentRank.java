/*
 * Shows three server-ranked boards (runs, items and sponsors) under a tab strip and a ViewPager,
 * and builds share text for the selected board. onCreateView wires the tabs and pager and sends
 * one summary request. That request's totals are kept as strings for the share dialog. List pages
 * come from requestRank, sent by tab clicks when a board is empty and by pull-to-refresh or
 * load-more. Every reply goes to one Handler, which dispatches on the request code in msg.arg1 and
 * on the current `type`. It fills the podium, header and "my rank" views and the backing lists.
 * Shared state is `type`, the per-board page counters and action flags, and the Sponsor fields
 * read later by click handlers and the share builder.
 */
package com.milelio.shanpao.ui.fragment.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.adapter.ShanPaoPageAdapter;
import com.milelio.shanpao.adapter.shanpao.CommonRankAdapter;
import com.milelio.shanpao.ui.shanpao.adapter.RankFragmentPagerAdapter;
import com.milelio.shanpao.model.bean.DetailRankBean;
import com.milelio.shanpao.model.bean.Runner;
import com.milelio.shanpao.model.bean.Sponsor;
import com.milelio.shanpao.model.bean.SponsorBean;
import com.milelio.shanpao.model.request.GetRankingBean;
import com.milelio.shanpao.model.request.RankRequestBean;
import com.milelio.shanpao.model.response.GetRankingResponseBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.model.response.SponsorRankResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.tool.AmountUtil;
import com.milelio.shanpao.tool.BitmapUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.NetCheckUtil;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.HomeActivity;
import com.milelio.shanpao.ui.activity.UmengShare;
import com.milelio.shanpao.ui.activity.my.MyOtherPeopleActivity;
import com.milelio.shanpao.ui.activity.shanpao.ShanPaoDetailActivity;
import com.milelio.shanpao.ui.fragment.BaseFragment;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as the listener for clicks, page changes, list refresh and load-more, list item
 * taps and share-dialog dismissal, so every callback reads and writes the same fields below.
 */
public class FragmentRank extends BaseFragment implements View.OnClickListener,
		ViewPager.OnPageChangeListener, XListView.IXListViewListener, AdapterView.OnItemClickListener,
		DialogInterface.OnDismissListener {
	/**
	 * Set from getActivity() in onCreateView and used afterwards by every toast, request, progress
	 * dialog and colour lookup, so none of those paths may run before onCreateView.
	 */
	private Context context;
	private LayoutInflater mInflater;

	private ViewPager mPager = null;
	/**
	 * Child fragments in pager order as added in initPagerViewer: index 0 FragmentDonate, 1
	 * FragmentRunner, 2 FragmentItem.
	 */
	private List<Fragment> fragmentList = null;
	private RankFragmentPagerAdapter fragmentAdapter = null;
	private TextView donate = null;
	private TextView best_runner = null;
	private TextView hottest_item = null;

	/**
	 * Sponsor board views; the reply handler writes the top donor into donateAvatar, sponsorName
	 * and sponsorMoney, and the caller's own entry into the relative_my_donate row.
	 */
	private View donateView = null;
	private XListView donateList = null;
	private List<Sponsor> list_donate = null;
	private CommonRankAdapter adapter_donate = null;
	private View donateHeader = null;
	private ImageView donateAvatar = null;
	private TextView sponsorName = null;
	private CustomFontTextView sponsorMoney = null;
	private RelativeLayout relative_my_donate = null;
	private CustomFontTextView my_donate_rank = null;
	private RoundImageView my_donate_avatar = null;
	private TextView my_donate_name = null;
	private CustomFontTextView my_donate_num = null;

	/**
	 * Runner board views; the first three rows of a refresh reply go to the podium slots below,
	 * and the rest go to list_runner.
	 */
	private View runnerView = null;
	private XListView runnerList = null;
	private List<Sponsor> list_runner = null;
	private CommonRankAdapter adapter_runner = null;
	private View runnerHeader = null;

	/**
	 * First podium slot; the second and third slots below follow the same pattern.
	 */
	private RelativeLayout relative_first_avatar = null;
	private ImageView first_avatar = null;
	private TextView first_name = null;
	private CustomFontTextView first_distance = null;

	private RelativeLayout relative_second_avatar = null;
	private ImageView second_avatar = null;
	private TextView second_name = null;
	private CustomFontTextView second_distance = null;

	private RelativeLayout relative_third_avatar = null;
	private RoundImageView third_avatar = null;
	private TextView third_name = null;
	private CustomFontTextView third_distance = null;

	/**
	 * Caller's own row on the runner board, shown or hidden on each runner refresh reply.
	 */
	private RelativeLayout relative_my_rank = null;
	private CustomFontTextView my_rank = null;
	private RoundImageView my_avatar = null;
	private TextView my_name = null;
	private CustomFontTextView my_num = null;

	/**
	 * Item board views; the first row of a refresh reply fills the first_item header (cover,
	 * title, entry count), and the rest go to list_item.
	 */
	private View itemView = null;
	private XListView itemList = null;
	private List<Sponsor> list_item = null;
	private CommonRankAdapter adapter_item = null;
	private View itemHeader = null;
	private RelativeLayout first_item;
	private ImageView item_cover;
	private TextView item_name;
	private TextView attend_num;

	private List<View> viewList = null;
	private ShanPaoPageAdapter pageAdapter = null;

	/**
	 * Zero-based page counters, one per board. onRefresh resets them to 0 and onLoadMore
	 * increments them. requestRank sends only the counter matching `type`.
	 */
	private int page_donate = 0;
	private int page_runner = 0;
	private int page_item = 0;

	/**
	 * Page size sent with every list request; the reply handler tests the row count against the
	 * literal 10, so a change here needs the same change there.
	 */
	private int perpage = 10;
	/**
	 * Tells the reply handler whether the next rows replace the list (refresh) or are appended
	 * (load-more); starting at refresh makes the first reply replace.
	 */
	private int donate_action = 1000;
	private int runner_action = 1000;
	private int item_action = 1000;
	/**
	 * All three boards share the same refresh and load-more values (1000 and 1001), so the
	 * per-board names compare interchangeably.
	 */
	private final int refresh_donate = 1000;
	private final int loadmore_donate = 1001;
	private final int refresh_runner = 1000;
	private final int loadmore_runner = 1001;
	private final int refresh_item = 1000;
	private final int loadmore_item = 1001;
	private TextView right_txt;
	/**
	 * Selected board: 1 runs, 2 items, 3 sponsors. It picks the page sent, the reply branch, the
	 * item-tap target and the share text. Only the tab clicks in onClick change it, and it starts
	 * at 2.
	 */
	private int type = 2;
	/**
	 * Current runner podium entries and the caller's runner entry, kept after a refresh reply so
	 * the avatar and my-rank clicks can open profiles.
	 */
	private Sponsor firstSponsor = null;
	private Sponsor secondSponsor = null;
	private Sponsor thirdSponsor = null;
	private Sponsor mySponsor = null;

	/**
	 * Top donor and the caller's donor entry from the sponsor reply; the type 1 share path also
	 * overwrites myDonate and firstDonate through thirdDonate from HomeActivity.
	 */
	private Sponsor firstDonate = null;
	private Sponsor secondDonate = null;
	private Sponsor thirdDonate = null;
	private Sponsor myDonate = null;

	/**
	 * Top item from the last item refresh, read by the first_item click.
	 */
	private Sponsor firstItem = null;
	/**
	 * Copy of HomeActivity.run_line_type; values 0 to 3 choose which of HomeActivity's four static
	 * rank sets the type 2 share text uses.
	 */
	int run_line_type;
	private int theme = R.style.dialog_style;
	/**
	 * Share dialog inputs, rebuilt on each share click before the dialog is created.
	 */
	private String picurl = "";
	private String umtitle = "";
	private String content = "";
	private String content1 = "";
	private String shareUrl = "";
	/**
	 * Totals from the summary reply, formatted as strings for share text. The ones initialised to
	 * "-" show a dash if that reply never arrived or lacked that part; release_mileage,
	 * sum_mileage and sum_donation2 start as null.
	 */
	private String release_mileage;
	private String sum_mileage;
	private String sum_donation2;
	private String sum_donation = "-";
	private String sum_earning = "-";
	private String item_count = "-";
	private String strtotal_number = "-";
	/**
	 * Last rank text shown or shared; written by both the runner and sponsor replies and by the
	 * type 1 share path.
	 */
	private String myRankText = "-";
	/**
	 * Scratch entries for the type 2 share text. Because they are fields, they keep the previous
	 * share's values when run_line_type is outside 0 to 3.
	 */
	private Sponsor first = null;
	private Sponsor second = null;
	private Sponsor third = null;
	private Sponsor my = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// context must be set before getRanking, which uses it for the request title map and the
		// progress dialog.
		context = getActivity();
		mInflater = LayoutInflater.from(context);

		// layout_view is inherited from BaseFragment and must be inflated before initView runs its
		// findViewById calls.
		layout_view = inflater.inflate(R.layout.fragment_rank, null);
		this.initView();
		this.initData();
		// Only the summary is requested here; ranking lists are fetched later by tab clicks or
		// pull gestures.
		getRanking();
		return layout_view;
	}

	@Override
	protected void initView() {
		// right_txt opens the share dialog; it is disabled while a dialog is showing.
		right_txt = (TextView) layout_view.findViewById(R.id.right_txt);
		right_txt.setOnClickListener(this);
		donate = (TextView) layout_view.findViewById(R.id.donate);
		donate.setOnClickListener(this);
		best_runner = (TextView) layout_view.findViewById(R.id.best_runner);
		best_runner.setOnClickListener(this);
		hottest_item = (TextView) layout_view.findViewById(R.id.hottest_item);
		hottest_item.setOnClickListener(this);
		initPagerViewer();
	}

	/**
	 * Sends the Rank/shareRank summary request with the stored user id and token. With no user
	 * info it only shows a toast and sends nothing.
	 */
	private void getRanking() {
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(context, "数据库异常");
		} else {
			GetRankingBean bean = new GetRankingBean();
			bean.setCmd("Rank");
			bean.setOpt("shareRank");
			bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
			bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
			HashMap<String, String> titleMap = RequestDataCreate
					.creataTitleMap(context);
			HashMap<String, String> bodyMap = RequestDataCreate
					.creataBodyMap(bean);
			// Request code 61 comes back as msg.arg1 and routes the reply to the summary branch;
			// the progress dialog is closed by the handler on any reply.
			Request.getInstance().sendRequest(handler, titleMap, bodyMap, 61);
			ProgressDialogUtil.getInstance().showProgressDialog(context, true);
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void bindListener() {

	}

	/**
	 * Sends one ranking page for the board in `type`, with the page counter of that board and
	 * perpage rows, under request code 11. For a type outside 1 to 3 no page is set on the bean.
	 */
	private void requestRank(String cmd, String opt) {
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(context, "数据库异常");
		} else {
			RankRequestBean bean = new RankRequestBean();
			bean.setCmd(cmd);
			bean.setOpt(opt);
			// Example: after one load-more on the runner board, type 1 sends page_runner 1 with
			// perpage 10.
			if (type == 1) {
				bean.setPage(page_runner);
			} else if (type == 2) {
				bean.setPage(page_item);
			} else if (type == 3) {
				bean.setPage(page_donate);
			}

			bean.setPerpage(perpage);
			bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
			bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
			HashMap<String, String> titleMap = RequestDataCreate
					.creataTitleMap(context);
			HashMap<String, String> bodyMap = RequestDataCreate
					.creataBodyMap(bean);
			Request.getInstance().sendRequest(handler, titleMap, bodyMap, 11);
			ProgressDialogUtil.getInstance().showProgressDialog(context, true);
		}
	}

	private void initPagerViewer() {
		fragmentList = new ArrayList<Fragment>();
		FragmentRunner runner = new FragmentRunner();
		FragmentItem item = new FragmentItem();
		FragmentDonate donate = new FragmentDonate();
		fragmentList.add(donate);
		fragmentList.add(runner);
		fragmentList.add(item);
		mPager = (ViewPager) layout_view.findViewById(R.id.viewpage);
		// With three pages, a limit of 3 keeps every page alive, so switching tabs never recreates
		// a child fragment.
		mPager.setOffscreenPageLimit(3);
		fragmentAdapter = new RankFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
		mPager.setAdapter(fragmentAdapter);
		// Page 1 matches the default type 2 in onClick's mapping. The listener is attached after
		// this call, so this initial selection does not trigger onPageSelected.
		mPager.setCurrentItem(1);
		mPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Only recolours the tab labels (0 best_runner, 1 hottest_item, 2 donate, the same mapping
	 * onClick uses); swiping does not change `type`.
	 */
	@Override
	public void onPageSelected(int position) {
		if (position == 2) {
			donate.setTextColor(context.getResources().getColor(
					R.color.deep_yellow));
			best_runner.setTextColor(context.getResources().getColor(
					R.color.black));
			hottest_item.setTextColor(context.getResources().getColor(
					R.color.black));
		} else if (position == 0) {
			donate.setTextColor(context.getResources().getColor(R.color.black));
			best_runner.setTextColor(context.getResources().getColor(
					R.color.deep_yellow));
			hottest_item.setTextColor(context.getResources().getColor(
					R.color.black));
		} else if (position == 1) {
			donate.setTextColor(context.getResources().getColor(R.color.black));
			best_runner.setTextColor(context.getResources().getColor(
					R.color.black));
			hottest_item.setTextColor(context.getResources().getColor(
					R.color.deep_yellow));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPageStart and onPageEnd are paired by this exact name, so the string must match in
		// onPause.
		MobclickAgent.onPageStart("FragmentRank");
		MobclickAgent.onResume(context);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FragmentRank");
		MobclickAgent.onPause(context);
	}

	/**
	 * Pull-to-refresh for the board in `type`. It resets that board's page to 0, marks the reply
	 * as a refresh, re-enables load-more and requests the first page.
	 */
	@Override
	public void onRefresh() {
		if (type == 3) {
			page_donate = 0;
			donate_action = refresh_donate;
			adapter_donate.setType(3);
			donateList.setPullLoadEnable(true);
			requestRank("rank", "getSponsorRankList");
		} else if (type == 1) {
			page_runner = 0;
			runner_action = refresh_runner;
			adapter_runner.setType(1);
			runnerList.setPullLoadEnable(true);
			requestRank("rank", "getRunsRankList");
		} else if (type == 2) {
			page_item = 0;
			item_action = refresh_item;
			adapter_item.setType(2);
			itemList.setPullLoadEnable(true);
			requestRank("rank", "getItemsRankList");
		}
	}

	/**
	 * Load-more for the board in `type`; the page is incremented before the request and is not
	 * rolled back if the reply fails or is empty. Example: page_item 0 becomes 1.
	 */
	@Override
	public void onLoadMore() {
		if (type == 3) {
			page_donate++;
			donate_action = loadmore_donate;
			adapter_donate.setType(3);
			donateList.setPullLoadEnable(true);
			requestRank("rank", "getSponsorRankList");
		} else if (type == 1) {
			page_runner++;
			runner_action = loadmore_runner;
			adapter_runner.setType(1);
			runnerList.setPullLoadEnable(true);
			requestRank("rank", "getRunsRankList");
		} else if (type == 2) {
			page_item++;
			item_action = loadmore_item;
			adapter_item.setType(2);
			itemList.setPullLoadEnable(true);
			requestRank("rank", "getItemsRankList");
		}
	}

	/**
	 * Created with no Looper argument, so it is bound to the thread that constructs the fragment
	 * and runs handleMessage there, where it updates views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj must be non-null; its string form is the raw response text.
			String result = msg.obj.toString();
			Log.d("tag", result);
			// Closed before msg.what is checked, so every reply, including failures and unhandled
			// codes, hides the progress dialog.
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			case 0:
				ResponseBean responseBean = Parser.parseResponse(result);
				if (responseBean != null && responseBean.getResult() != null
						&& responseBean.getData() != null) {
					// Only a result equal to "10000" (case-insensitive) reaches the data path; any
					// other result is turned into a message by Codes further down.
					if (responseBean.getResult().equalsIgnoreCase("10000")) {
						// arg1 carries the request code given to sendRequest: 11 for a ranking
						// page, 61 for the summary.
						if (msg.arg1 == 11) {
							SponsorRankResponseBean bean = Parser
									.parseSponsor(responseBean.getData());

							// The branch is picked by `type` when the reply arrives, not by the
							// type that sent the request.
							if (type == 2) {
								List<Sponsor> tempList = bean.getList();
								if (tempList != null && tempList.size() > 0) {
									// Fewer than a full page of 10 rows is treated as the last
									// page, so load-more is switched off.
									if (tempList.size() < 10) {
										itemList.setPullLoadEnable(false);
									}
									// On refresh the first row fills the header and leaves the
									// list; example: 10 rows give one header item and 9 list rows.
									if (item_action == refresh_item) {
										firstItem = tempList.get(0);
										if (firstItem != null) {
											if (TextUtils.isEmpty(firstItem
													.getImg_src())) {
												item_cover
														.setImageResource(R.drawable.people);
											} else {
												ShanPaoApplication.finalBitmap
														.display(
																item_cover,
																firstItem
																		.getImg_src());

											}
											item_name.setText(firstItem
													.getTitle());
											attend_num.setText("参与人数："
													+ firstItem.getEntry_num()
													+ "人");

										}
										// Index 0 is removed even when firstItem is null, so a
										// null first row never reaches the list.
										tempList.remove(0);
										list_item.clear();
										list_item.addAll(tempList);
										adapter_item.notifyDataSetChanged();
									} else if (item_action == loadmore_item) {
										list_item.addAll(tempList);
										adapter_item.notifyDataSetChanged();
									}
								} else {
									// A null or empty reply turns load-more off and leaves the
									// list unchanged.
									itemList.setPullLoadEnable(false);
								}
							} else if (type == 1) {
								List<Sponsor> tempList = bean.getList();
								if (tempList != null && tempList.size() > 0) {
									if (tempList.size() < 10) {
										runnerList.setPullLoadEnable(false);
									}

									// Runner refresh fills podium slots from the first rows by
									// count. Example: 5 rows put rows 0 to 2 on the podium and 3
									// to 4 in the list; 2 rows fill first and second, leave the
									// list empty and leave the third slot and thirdSponsor as
									// before.
									if (runner_action == refresh_runner) {
										if (tempList.size() == 1) {
											firstSponsor = tempList.get(0);
											if (firstSponsor != null) {
												if (TextUtils
														.isEmpty(firstSponsor
																.getAvatar_src())) {
													first_avatar
															.setImageResource(R.drawable.people);
												} else {
													// Emptiness is tested on avatar_src, while the
													// loaded URL is built from avatar_id at 240 by 240.
													ShanPaoApplication.finalBitmap
															.display(
																	first_avatar,
																	"http://file.rankapp.example/index.php/Web/getInstationImage?file_id="
																			+ firstSponsor
																					.getAvatar_id()
																			+ "&width=240&height=240");
												}

												first_name.setText(firstSponsor
														.getNickname());
												// convertFtoKM returns a string that Double.valueOf
												// parses; a non-numeric string throws
												// NumberFormatException out of handleMessage.
												String km = AmountUtil
														.convertFtoKM(firstSponsor
																.getData_amount());
												first_distance
														.setText(AmountUtil
																.formatKm(Double
																		.valueOf(km)));
											}
											// Removal is by object, which drops the first element
											// equal to firstSponsor.
											tempList.remove(firstSponsor);
										} else if (tempList.size() == 2) {
											firstSponsor = tempList.get(0);
											if (firstSponsor != null) {
												if (TextUtils
														.isEmpty(firstSponsor
																.getAvatar_src())) {
													first_avatar
															.setImageResource(R.drawable.people);
												} else {
													ShanPaoApplication.finalBitmap
															.display(
																	first_avatar,
																	"http://file.rankapp.example/index.php/Web/getInstationImage?file_id="
																			+ firstSponsor
																					.getAvatar_id()
																			+ "&width=240&height=240");
												}

												first_name.setText(firstSponsor
														.getNickname());
												String km = AmountUtil
														.convertFtoKM(firstSponsor
																.getData_amount());
												first_distance
														.setText(AmountUtil
																.formatKm(Double
																		.valueOf(km)));
											}
											secondSponsor = tempList.get(1);
											if (secondSponsor != null) {
												if (TextUtils
														.isEmpty(secondSponsor
																.getAvatar_src())) {
													second_avatar
															.setImageResource(R.drawable.people);
												} else {
													ShanPaoApplication.finalBitmap
															.display(
																	second_avatar,
																	"http://file.rankapp.example/index.php/Web/getInstationImage?file_id="
																			+ secondSponsor
																					.getAvatar_id()
																			+ "&width=240&height=240");

												}
												second_name
														.setText(secondSponsor
																.getNickname());
												String km = AmountUtil
														.convertFtoKM(secondSponsor
																.getData_amount());
												second_distance
														.setText(AmountUtil
																.formatKm(Double
																		.valueOf(km)));
											}
											tempList.remove(firstSponsor);
											tempList.remove(secondSponsor);
										} else if (tempList.size() == 3) {
											firstSponsor = tempList.get(0);
											if (firstSponsor != null) {
												if (TextUtils
														.isEmpty(firstSponsor
																.getAvatar_src())) {
													first_avatar
															.setImageResource(R.drawable.people);
												} else {
													ShanPaoApplication.finalBitmap
															.display(
																	first_avatar,
																	"http://file.rankapp.example/index.php/Web/getInstationImage?file_id="
																			+ firstSponsor
																					.getAvatar_id()
																			+ "&width=240&height=240");
												}

												first_name.setText(firstSponsor
														.getNickname());
												String km = AmountUtil
														.convertFtoKM(firstSponsor
																.getData_amount());
												first_distance
														.setText(AmountUtil
																.formatKm(Double
																		.valueOf(km)));
											}
											secondSponsor = tempList.get(1);
											if (secondSponsor != null) {
												if (TextUtils
														.isEmpty(secondSponsor
																.getAvatar_src())) {
													second_avatar
															.setImageResource(R.drawable.people);
												} else {
													ShanPaoApplication.finalBitmap
															.display(
																	second_avatar,
																	"http://file.rankapp.example/index.php/Web/getInstationImage?file_id="
																			+ secondSponsor
																					.getAvatar_id()
																			+ "&width=240&height=240");

												}
												second_name
														.setText(secondSponsor
																.getNickname());
												String km = AmountUtil
														.convertFtoKM(secondSponsor
																.getData_amount());
												second_distance
														.setText(AmountUtil
																.formatKm(Double
																		.valueOf(km)));
											}
											thirdSponsor = tempList.get(2);
											if (thirdSponsor != null) {
												if (TextUtils
														.isEmpty(thirdSponsor
																.getAvatar_src())) {
													third_avatar
															.setImageResource(R.drawable.people);
												} else {
													// The third slot and the my-rank avatars are
													// RoundImageViews loaded through BitmapUtil instead
													// of finalBitmap.
													BitmapUtil
															.getInstance()
															.loadImg(
																	"http://file.rankapp.example/index.php/Web/getInstationImage?file_id="
																			+ thirdSponsor
																					.getAvatar_id()
																			+ "&width=240&height=240",
																	third_avatar,
																	getActivity(),
																	2);
												}
												third_name.setText(thirdSponsor
														.getNickname());
												String km = AmountUtil
														.convertFtoKM(thirdSponsor
																.getData_amount());
												third_distance
														.setText(AmountUtil
																.formatKm(Double
																		.valueOf(km)));
											}
											tempList.remove(firstSponsor);
											tempList.remove(secondSponsor);
											tempList.remove(thirdSponsor);
										} else if (tempList.size() >= 4) {
											firstSponsor = tempList.get(0);
											if (firstSponsor != null) {
												if (TextUtils
														.isEmpty(firstSponsor
																.getAvatar_src())) {
													first_avatar
															.setImageResource(R.drawable.people);
												} else {
													ShanPaoApplication.finalBitmap
															.display(
																	first_avatar,
																	"http://file.rankapp.example/index.php/Web/getInstationImage?file_id="
																			+ firstSponsor
																					.getAvatar_id()
																			+ "&width=240&height=240");
												}

												first_name.setText(firstSponsor
														.getNickname());
												String km = AmountUtil
														.convertFtoKM(firstSponsor
																.getData_amount());
												first_distance
														.setText(AmountUtil
																.formatKm(Double
																		.valueOf(km)));
											}
											secondSponsor = tempList.get(1);
											if (secondSponsor != null) {
												if (TextUtils
														.isEmpty(secondSponsor
																.getAvatar_src())) {
													second_avatar
															.setImageResource(R.drawable.people);
												} else {
													ShanPaoApplication.finalBitmap
															.display(
																	second_avatar,
																	"http://file.rankapp.example/index.php/Web/getInstationImage?file_id="
																			+ secondSponsor
																					.getAvatar_id()
																			+ "&width=240&height=240");

												}
												second_name
														.setText(secondSponsor
																.getNickname());
												String km = AmountUtil
														.convertFtoKM(secondSponsor
																.getData_amount());
												second_distance
														.setText(AmountUtil
																.formatKm(Double
																		.valueOf(km)));
											}
											thirdSponsor = tempList.get(2);
											if (thirdSponsor != null) {
												if (TextUtils
														.isEmpty(thirdSponsor
																.getAvatar_src())) {
													third_avatar
															.setImageResource(R.drawable.people);
												} else {
													BitmapUtil
															.getInstance()
															.loadImg(
																	"http://file.rankapp.example/index.php/Web/getInstationImage?file_id="
																			+ thirdSponsor
																					.getAvatar_id()
																			+ "&width=240&height=240",
																	third_avatar,
																	getActivity(),
																	2);
												}
												third_name.setText(thirdSponsor
														.getNickname());
												String km = AmountUtil
														.convertFtoKM(thirdSponsor
																.getData_amount());
												third_distance
														.setText(AmountUtil
																.formatKm(Double
																		.valueOf(km)));
											}
											tempList.remove(firstSponsor);
											tempList.remove(secondSponsor);
											tempList.remove(thirdSponsor);
										}
										// The caller's own entry is refreshed only on a refresh,
										// not on load-more. If it is absent, the row is hidden and
										// myRankText goes back to "-".
										mySponsor = bean.getSponsor();
										if (mySponsor != null) {
											relative_my_rank
													.setVisibility(View.VISIBLE);
											String myRank = String
													.valueOf(mySponsor
															.getMyRank());
											my_rank.setText(myRank);
											myRankText = myRank;
											if (TextUtils.isEmpty(mySponsor
													.getAvatar_src())) {
												my_avatar
														.setImageResource(R.drawable.people);
											} else {
												BitmapUtil
														.getInstance()
														.loadImg(
																"http://file.rankapp.example/index.php/Web/getInstationImage?file_id="
																		+ mySponsor
																				.getAvatar_id()
																		+ "&width=240&height=240",
																my_avatar,
																getActivity(),
																2);
											}

											my_name.setText(mySponsor
													.getNickname());
											String km = AmountUtil
													.convertFtoKM(mySponsor
															.getData_amount());
											my_num.setText(AmountUtil.formatKm(Double
													.valueOf(km)) + "公里");
										} else {
											myRankText = "-";
											relative_my_rank
													.setVisibility(View.GONE);

										}

										// The list is replaced by the rows left after the podium
										// entries were removed.
										list_runner.clear();
										list_runner.addAll(tempList);
										adapter_runner.notifyDataSetChanged();
									} else if (runner_action == loadmore_runner) {
										list_runner.addAll(tempList);
										adapter_runner.notifyDataSetChanged();
									}
								} else {
									runnerList.setPullLoadEnable(false);
								}
							} else if (type == 3) {
								// Unlike the runner board, the caller's donor row is updated on
								// every non-empty reply, including load-more. A null or empty list
								// changes nothing, and load-more stays as onRefresh or onLoadMore
								// left it.
								List<Sponsor> tempList = bean.getList();
								if (tempList != null && tempList.size() > 0) {
									if (tempList.size() < 10) {
										donateList.setPullLoadEnable(false);
									}
									myDonate = bean.getSponsor();
									if (myDonate != null) {
										relative_my_donate
												.setVisibility(View.VISIBLE);
										String myRank = String
												.valueOf(myDonate.getMyRank());
										my_donate_rank.setText(myRank);
										myRankText = myRank;
										if (TextUtils.isEmpty(myDonate
												.getAvatar_src())) {
											my_donate_avatar
													.setImageResource(R.drawable.people);
										} else {
											BitmapUtil
													.getInstance()
													.loadImg(
															"http://file.rankapp.example/index.php/Web/getInstationImage?file_id="
																	+ myDonate
																			.getAvatar_id()
																	+ "&width=240&height=240",
															my_donate_avatar,
															getActivity(), 2);
										}
										my_donate_name.setText(myDonate
												.getNickname());
										// convertFtoY gives a string that is parsed and formatted
										// without decimals, then suffixed with " RMB".
										String km = AmountUtil
												.convertFtoY(myDonate
														.getData_amount());
										my_donate_num
												.setText(AmountUtil
														.formatMoneyNotDot(Double
																.valueOf(km))
														+ " RMB");
									} else {
										relative_my_donate
												.setVisibility(View.GONE);
									}
									// On refresh the top donor fills the header and leaves the
									// list; example: 10 rows give one header donor and 9 list
									// rows.
									if (donate_action == refresh_donate) {
										firstDonate = tempList.get(0);
										if (firstDonate != null) {
											if (TextUtils
													.isEmpty(firstDonate
															.getAvatar_src())) {
												donateAvatar
														.setImageResource(R.drawable.people);
											} else {
												ShanPaoApplication.finalBitmap
														.display(
																donateAvatar,
																"http://file.rankapp.example/index.php/Web/getInstationImage?file_id="
																		+ firstDonate
																				.getAvatar_id()
																		+ "&width=240&height=240");
											}
											sponsorName.setText(firstDonate
													.getNickname());
											String MoneyNum = AmountUtil
													.convertFtoY(firstDonate
															.getData_amount());
											sponsorMoney.setText(AmountUtil
													.formatMoneyNotDot(Double
															.valueOf(MoneyNum)));
										}

										tempList.remove(0);
										list_donate.clear();
										list_donate.addAll(tempList);
										adapter_donate.notifyDataSetChanged();
									} else if (donate_action == loadmore_donate) {
										list_donate.addAll(tempList);
										adapter_donate.notifyDataSetChanged();
									}

								}
							}

						} else if (msg.arg1 == 61) {
							// Summary reply: totals are converted, parsed and formatted into the
							// strings that the share texts later embed.
							GetRankingResponseBean bean = Parser
									.getRank(responseBean.getData());
							Runner runner = bean.getRunner();
							if (runner != null) {
								String km = AmountUtil.convertFtoKM(runner.getSum_mileage());
								sum_mileage = AmountUtil.formatMoney(Double
										.valueOf(km));
								String MoneyNum1 = AmountUtil.convertFtoY(runner
										.getSum_donation());
								sum_donation = AmountUtil.formatMoney(Double
										.valueOf(MoneyNum1));
								String MoneyNum = AmountUtil.convertFtoY(runner
										.getSum_earning());
								sum_earning = AmountUtil.formatMoney(Double
										.valueOf(MoneyNum));
							} else {
								// A missing runner part only shows a toast; the three runner
								// totals keep their previous or default values.
								Toast.makeText(context, "数据链接异常", Toast.LENGTH_SHORT).show();
							}
							SponsorBean sponsor = bean.getSponsor();
							if (sponsor != null) {
								String MoneyNum1 = AmountUtil.convertFtoY(sponsor
										.getSum_donation());
								sum_donation2 = AmountUtil.formatMoney(Double
										.valueOf(MoneyNum1));
								// item_count becomes a string by concatenation, so a zero count
								// shares as "0".
								item_count = sponsor.getItem_count() + "";
								String km = AmountUtil.convertFtoKM(sponsor.getRelease_mileage());
								strtotal_number = AmountUtil.formatMoney(Double
										.valueOf(km));// 发起任务总里程
							} else {
								Toast.makeText(context, "数据链接异常", Toast.LENGTH_SHORT).show();
							}
						}
					} else {
						// Codes maps a non-success result code to a message that is shown as a
						// toast.
						Codes codes = new Codes(context);
						String res = codes.getCodes(responseBean.getResult());
						Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is fetched from the parent's adapter, so the position is indexed the way that
		// adapter counts; a null result does nothing.
		Sponsor bean = (Sponsor) parent.getAdapter().getItem(position);
		if (bean != null) {
			// Runner and sponsor rows both open the profile screen, passing data_amount as
			// run_mileage even for donors.
			if (type == 1) {
				DetailRankBean detailRankBean = new DetailRankBean();
				detailRankBean.setUser_id(bean.getUser_id());
				detailRankBean.setAvatar_src(bean.getAvatar_src());
				detailRankBean.setRun_mileage(bean.getData_amount());
				detailRankBean.setNickname(bean.getNickname());
				Intent intent = new Intent(context, MyOtherPeopleActivity.class);
				intent.putExtra("other_person", detailRankBean);
				startActivity(intent);
			} else if (type == 2) {
				// A non-positive item_id is treated as bad server data and shows a toast instead
				// of opening the detail screen.
				if (bean.getItem_id() <= 0) {
					ToastUtil.showShortToast(context, "服务器返回数据异常");
				} else {
					Intent intent = new Intent(context,
							ShanPaoDetailActivity.class);
					intent.putExtra("item_id", bean.getItem_id());
					startActivity(intent);
				}

			} else if (type == 3) {
				DetailRankBean detailRankBean = new DetailRankBean();
				detailRankBean.setUser_id(bean.getUser_id());
				detailRankBean.setAvatar_src(bean.getAvatar_src());
				detailRankBean.setRun_mileage(bean.getData_amount());
				detailRankBean.setNickname(bean.getNickname());
				Intent intent = new Intent(context, MyOtherPeopleActivity.class);
				intent.putExtra("other_person", detailRankBean);
				startActivity(intent);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_txt:
			// No dialog is built when the network check fails; only a toast is shown.
			boolean util = NetCheckUtil.isNetLive();
			if (util == true) {
			// Stays disabled until onDismiss, which prevents stacking several share dialogs.
			right_txt.setClickable(false);
			MobclickAgent.onEvent(context, "information_details_share");

			picurl = "http://rankapp.example/Public/img/shanpao_icon.png";

			// Type 2 shares runner-ranking data from HomeActivity statics, not from this
			// fragment's lists.
			if (type == 2) {

				// A run_line_type outside 0 to 3 leaves `my` and the podium fields at their
				// previous values.
				run_line_type = HomeActivity.run_line_type;
				if (run_line_type == 0) {
					my = HomeActivity.mySponsor;
				} else if (run_line_type == 1) {
					my = HomeActivity.mySponsor1;
				} else if (run_line_type == 2) {
					my = HomeActivity.mySponsor2;
				} else if (run_line_type == 3) {
					my = HomeActivity.mySponsor3;
				}

				// Personal text embeds sum_donation and sum_earning from the summary reply, which
				// stay "-" if it has not arrived.
				if (my != null) {

					String name = my.getNickname();
					String km = AmountUtil
							.convertFtoKM(my.getData_amount());
					String mileage = AmountUtil.formatKm(Double
							.valueOf(km));
					String rank = my.getMyRank()+"";

					umtitle = "我在善跑-善跑排行榜位列"+rank+"名";
					content = "我为善奔跑"+mileage+"（个人总里程），募捐善款"+sum_donation+"元（个人募捐总金额），赚取"+sum_earning+"元（个人获利总金额）。";
				}
				else {
					//个人排行榜中没有数据
					if (run_line_type == 0) {
						first = HomeActivity.firstSponsor;
						second = HomeActivity.secondSponsor;
						third = HomeActivity.thirdSponsor;
					} else if (run_line_type == 1) {
						first = HomeActivity.firstSponsor1;
						second = HomeActivity.secondSponsor1;
						third = HomeActivity.thirdSponsor1;
					} else if (run_line_type == 2) {
						first = HomeActivity.firstSponsor2;
						second = HomeActivity.secondSponsor2;
						third = HomeActivity.thirdSponsor2;
					} else if (run_line_type == 3) {
						first = HomeActivity.firstSponsor3;
						second = HomeActivity.secondSponsor3;
						third = HomeActivity.thirdSponsor3;
					}
					// With no first entry an invitation text is shared; a missing second or third
					// entry appears as "-".
					if (first != null) {
						//有人刷出排行榜
						String one = first.getNickname();
						int key = first.getData_amount();
						String km = AmountUtil.convertFtoKM(key);
						String mileage1 = AmountUtil.formatKm(Double
								.valueOf(km));
						String rank_one = mileage1+ "公里" ;
						String two = "-";
						String mileage2 = "-";
						if (second != null) {
							two = second.getNickname();
							int key2 = second.getData_amount();
							String km2 = AmountUtil.convertFtoKM(key2);
							mileage2 = AmountUtil.formatKm(Double
									.valueOf(km2)) ;
						}
						String three = "-";
						String rank_third = "-";
						if (third != null) {
							three = third.getNickname();
							int key3 = third.getData_amount();
							String km3 = AmountUtil.convertFtoKM(key3);
							String mileage3 = AmountUtil.formatKm(Double.valueOf(km3));
							rank_third = mileage3 + "公里" ;
						}
						umtitle = "善跑排行榜榜单";
						content = "第一名" + "  "+ one+ " "+rank_one + "第二名" + "  "+ two+ " "+mileage2 + "第三名" + "  "+ three+ " "+rank_third + "";
					}else {
						//无人刷出排行榜
						umtitle = "善跑排行榜榜单";
						content = "快来成为第一个开跑的小伙伴吧！";
					}

				}

				// sUserInfo is dereferenced here without the null check that the request methods
				// make.
				shareUrl="http://www.rankapp.example/index.php/Web/allrankshare/userId/"+ShanPaoApplication.sUserInfo.getUser_id();

			} else if (type == 1) {//金额信息
				// Type 1 shares donation data and overwrites myDonate, which the
				// relative_my_donate click also reads.
				myDonate = HomeActivity.donate_my;
				if (myDonate != null) {
					myRankText = new StringBuilder().append(myDonate.getMyRank()).toString();
					//有排名数据 myrank
					String MoneyNum = AmountUtil
							.convertFtoY(myDonate
									.getData_amount());
					String moneynum = AmountUtil
							.formatMoneyNotDot(Double
									.valueOf(MoneyNum));
					// Embeds item_count and strtotal_number from the summary reply, which stay "-"
					// if it has not arrived.
					umtitle = "我在捐款排行榜位列"+myRankText +"名";
					content = "我为善跑捐款"+moneynum +"元（个人捐款总额），"
							+ "发起"+item_count+"项善跑任务，发起任务总里程" + strtotal_number + "km(发起任务总里程数)。";

				}else {
				    //没有排名数据 myrank 为空的情况
					 umtitle = "捐款排行榜";
					// Top three donors from HomeActivity replace the fields the donate_avatar
					// click reads; a missing donor appears as "-".
					firstDonate = HomeActivity.donate_first;
					String one = "-";
					String moneyone = "-";
					if (firstDonate != null) {
						one = firstDonate.getNickname();
						String MoneyNum = AmountUtil
								.convertFtoY(firstDonate
										.getData_amount());
						moneyone = AmountUtil
							.formatMoneyNotDot(Double
									.valueOf(MoneyNum));
					}
					secondDonate = HomeActivity.donate_second;
					String two = "-";
					String moneytwo = "-";
					if (secondDonate != null) {
						two = secondDonate.getNickname();
						String MoneyNum2 = AmountUtil
								.convertFtoY(secondDonate
										.getData_amount());
						moneytwo = AmountUtil
								.formatMoneyNotDot(Double
										.valueOf(MoneyNum2));
					}
					thirdDonate = HomeActivity.donate_third;
					String three = "-";
					String moneythree = "-";
					if (thirdDonate != null) {
						three = thirdDonate.getNickname();
						String MoneyNum3 = AmountUtil
								.convertFtoY(thirdDonate
										.getData_amount());
						moneythree = AmountUtil
								.formatMoneyNotDot(Double
										.valueOf(MoneyNum3));
					}

					content = "第一名 " + one + ",已经赞助了"
							+ moneyone + "元,第二名 " + two + "已近赞助了"
							+ moneytwo + "元,第三名 " + three + "已经赞助了"
							+ moneythree + "元";
				}

				 shareUrl = "http://share.demohost.example/index.php/"+"Web/rankShare/typeId/1/userId/"+ShanPaoApplication.sUserInfo.getUser_id();

			} else if (type == 3) {
				// Type 3 shares a fixed title and text with a URL that depends only on the user
				// id.
				umtitle = "最热活动";
				content = "这个夏天快来跑一下吧";
				shareUrl="http://share.demohost.example/index.php/"+"Web/rankShare/typeId/3/userId/"+ShanPaoApplication.sUserInfo.getUser_id();
			}
		UmengShare dialog2 = new UmengShare(context, theme, picurl, umtitle, content, shareUrl, 2);
			// This fragment is the dismiss listener, so closing the dialog in any way re-enables
			// right_txt.
			dialog2.setOnDismissListener(this);
			dialog2.show();
			} else {
				Toast.makeText(context, "请检查网络状态", Toast.LENGTH_SHORT).show();

		}
			break;
		// Tab click: selects pager page 0, highlights the label and sets type 1. It requests a
		// page only when the list is null or empty and its adapter exists; later data comes from
		// the pull gestures.
		case R.id.best_runner:
			MobclickAgent.onEvent(context, "rank_fun");
			mPager.setCurrentItem(0);
			donate.setTextColor(context.getResources().getColor(R.color.black));
			best_runner.setTextColor(context.getResources().getColor(
					R.color.deep_yellow));
			hottest_item.setTextColor(context.getResources().getColor(
					R.color.black));
			type = 1;
			if (list_runner == null || list_runner.size() <= 0) {
				if (adapter_runner != null) {
					adapter_runner.setType(1);
					requestRank("rank", "getRunsRankList");
				}
			}
			break;
		case R.id.hottest_item:
			MobclickAgent.onEvent(context, "rank_run");
			mPager.setCurrentItem(1);
			donate.setTextColor(context.getResources().getColor(R.color.black));
			best_runner.setTextColor(context.getResources().getColor(
					R.color.black));
			hottest_item.setTextColor(context.getResources().getColor(
					R.color.deep_yellow));
			type = 2;
			if (list_item == null || list_item.size() <= 0) {
				if (adapter_item != null) {
					adapter_item.setType(2);
					requestRank("rank", "getItemsRankList");
				}
			}
			break;
		case R.id.donate:
			MobclickAgent.onEvent(context, "rank_hot");
			mPager.setCurrentItem(2);
			donate.setTextColor(context.getResources().getColor(
					R.color.deep_yellow));
			best_runner.setTextColor(context.getResources().getColor(
					R.color.black));
			hottest_item.setTextColor(context.getResources().getColor(
					R.color.black));
			type = 3;
			if (list_donate == null || list_donate.size() <= 0) {
				if (adapter_donate != null) {
					adapter_donate.setType(3);
					requestRank("rank", "getSponsorRankList");
				}
			}
			break;
		// Podium avatar clicks open the profile of the entry currently in that slot; an empty slot
		// does nothing.
		case R.id.second_runner_avatar:
			if (secondSponsor != null) {

				DetailRankBean detailRankBean = new DetailRankBean();
				detailRankBean.setUser_id(secondSponsor.getUser_id());
				detailRankBean.setAvatar_src(secondSponsor.getAvatar_src());
				detailRankBean.setRun_mileage(secondSponsor.getData_amount());
				detailRankBean.setNickname(secondSponsor.getNickname());
				Intent intent = new Intent(context, MyOtherPeopleActivity.class);
				intent.putExtra("other_person", detailRankBean);
				startActivity(intent);
			}
			break;
		case R.id.first_runner_avatar:
			if (firstSponsor != null) {
				DetailRankBean detailRankBean = new DetailRankBean();
				detailRankBean.setUser_id(firstSponsor.getUser_id());
				detailRankBean.setAvatar_src(firstSponsor.getAvatar_src());
				detailRankBean.setRun_mileage(firstSponsor.getData_amount());
				detailRankBean.setNickname(firstSponsor.getNickname());
				Intent intent = new Intent(context, MyOtherPeopleActivity.class);
				intent.putExtra("other_person", detailRankBean);
				startActivity(intent);
			}
			break;
		case R.id.third_runner_avatar:
			if (thirdSponsor != null) {
				DetailRankBean detailRankBean = new DetailRankBean();
				detailRankBean.setUser_id(thirdSponsor.getUser_id());
				detailRankBean.setAvatar_src(thirdSponsor.getAvatar_src());
				detailRankBean.setRun_mileage(thirdSponsor.getData_amount());
				detailRankBean.setNickname(thirdSponsor.getNickname());
				Intent intent = new Intent(context, MyOtherPeopleActivity.class);
				intent.putExtra("other_person", detailRankBean);
				startActivity(intent);
			}
			break;
		// Opens the caller's own runner entry; with no entry from the last runner refresh, nothing
		// happens.
		case R.id.relative_my_rank:
			if (mySponsor != null) {
				DetailRankBean detailRankBean = new DetailRankBean();
				detailRankBean.setUser_id(mySponsor.getUser_id());
				detailRankBean.setAvatar_src(mySponsor.getAvatar_src());
				detailRankBean.setRun_mileage(mySponsor.getData_amount());
				detailRankBean.setNickname(mySponsor.getNickname());
				Intent intent = new Intent(context, MyOtherPeopleActivity.class);
				intent.putExtra("other_person", detailRankBean);
				startActivity(intent);
			}
			break;
		// Opens the top donor, who comes from the last sponsor refresh or from the type 1 share
		// path, whichever ran last.
		case R.id.donate_avatar:
			if (firstDonate != null) {
				DetailRankBean detailRankBean = new DetailRankBean();
				detailRankBean.setUser_id(firstDonate.getUser_id());
				detailRankBean.setAvatar_src(firstDonate.getAvatar_src());
				detailRankBean.setRun_mileage(firstDonate.getData_amount());
				detailRankBean.setNickname(firstDonate.getNickname());
				Intent intent = new Intent(context, MyOtherPeopleActivity.class);
				intent.putExtra("other_person", detailRankBean);
				startActivity(intent);
			}
			break;
		case R.id.relative_my_donate:
			if (myDonate != null) {
				DetailRankBean detailRankBean = new DetailRankBean();
				detailRankBean.setUser_id(myDonate.getUser_id());
				detailRankBean.setAvatar_src(myDonate.getAvatar_src());
				detailRankBean.setRun_mileage(myDonate.getData_amount());
				detailRankBean.setNickname(myDonate.getNickname());
				Intent intent = new Intent(context, MyOtherPeopleActivity.class);
				intent.putExtra("other_person", detailRankBean);
				startActivity(intent);
			}
			break;
		// Uses the same item_id check as a list tap on the item board.
		case R.id.first_item:
			if (firstItem != null) {
				if (firstItem.getItem_id() <= 0) {
					ToastUtil.showShortToast(context, "服务器返回数据异常");
				} else {
					Intent intent = new Intent(context,
							ShanPaoDetailActivity.class);
					intent.putExtra("item_id", firstItem.getItem_id());
					startActivity(intent);
				}

			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		// Re-enables the share button that onClick disabled before showing the dialog.
		right_txt.setClickable(true);
	}

	/**
	 * After detach, the support Fragment's private child manager field is cleared by reflection so
	 * a later attach builds a new child FragmentManager. If the field is absent from the support
	 * library in use, the exception is rethrown unchecked and detach fails.
	 */
	@Override public void onDetach() {
		super.onDetach();

		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
