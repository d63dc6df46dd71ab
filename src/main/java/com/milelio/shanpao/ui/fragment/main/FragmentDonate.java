/*
 * Shows the sponsor donation ranking as a pull-to-refresh list, with a header for the top sponsor
 * and the current user's own rank. The first load, onRefresh and onLoadMore all go through
 * requestRank, which sends a paged request with the shared handler. The reply comes back to
 * handlerMsg, which parses it and fills the header and list. It also publishes the top three
 * sponsors and the user's own entry in static HomeActivity fields. page and action are shared
 * between the request and reply paths, so each reply is read using the action set when it was
 * requested. Taps on the header or a row open MyOtherPeopleActivity with a DetailRankBean built
 * from that sponsor.
 */
package com.milelio.shanpao.ui.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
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
import com.milelio.shanpao.adapter.shanpao.CommonRankAdapter;
import com.milelio.shanpao.model.bean.DetailRankBean;
import com.milelio.shanpao.model.bean.Sponsor;
import com.milelio.shanpao.model.request.RankRequestBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.model.response.SponsorRankResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.tool.AmountUtil;
import com.milelio.shanpao.tool.BitmapUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.HomeActivity;
import com.milelio.shanpao.ui.activity.my.MyOtherPeopleActivity;
import com.milelio.shanpao.ui.fragment.BaseFragment;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentDonate extends BaseFragment implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Hides BaseFragment's context and is set from getActivity in onCreateView; the base field is
	 * set separately in onAttach.
	 */
	private Context context;
	private LayoutInflater mInflater;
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

	private Sponsor firstDonate = null;
	private Sponsor secondDonate = null;
	private Sponsor thirdDonate = null;
	private Sponsor myDonate = null;

	/**
	 * Zero-based page of the last successful load, sent with perpage in each request.
	 */
	private int page = 0;
	private int perpage = 10;
	/**
	 * Starts as refresh, so the first load from initData fills the header the same way a
	 * pull-to-refresh does.
	 */
	private int action = 1000;

	private final int refresh = 1000;
	private final int loadmore = 1001;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		mInflater = LayoutInflater.from(context);
		layout_view = inflater.inflate(R.layout.fragment_donate, null);
		// initView must run before initData, because initData uses adapter_donate, which initView
		// creates.
		initView();
		initData();
		return layout_view;
	}

	@Override
	protected void initView() {
		// 榜
		donateList = (XListView) layout_view.findViewById(R.id.donate_list);

		// Reuses the existing list when the view is recreated, emptying it so stale rows are not
		// shown.
		if (list_donate == null) {
			list_donate = new ArrayList<Sponsor>();
		} else {
			list_donate.clear();
		}

		// 头部
		donateHeader = mInflater.inflate(R.layout.layout_donate_header, null);

		// 榜首头像
		donateAvatar = (ImageView) donateHeader.findViewById(R.id.donate_avatar);
		donateAvatar.setOnClickListener(this);
		// 赞助商名称
		sponsorName = (TextView) donateHeader.findViewById(R.id.sponsor_name);
		// 赞助的总金额
		sponsorMoney = (CustomFontTextView) donateHeader.findViewById(R.id.sponsor_money);

		// 我的赞助排名
		relative_my_donate = (RelativeLayout) donateHeader.findViewById(R.id.relative_my_donate);
		relative_my_donate.setOnClickListener(this);
		my_donate_rank = (CustomFontTextView) donateHeader.findViewById(R.id.my_donate_rank);
		my_donate_avatar = (RoundImageView) donateHeader.findViewById(R.id.my_donate_avatar);
		my_donate_name = (TextView) donateHeader.findViewById(R.id.my_donate_name);
		my_donate_num = (CustomFontTextView) donateHeader.findViewById(R.id.my_donate_num);

		donateList.addHeaderView(donateHeader);
		// Both pull modes start enabled, and the indicators are reset before the first request.
		donateList.setPullLoadEnable(true);
		donateList.setPullRefreshEnable(true);
		donateList.stopLoadMore();
		donateList.stopRefresh();
		donateList.setXListViewListener(this);
		donateList.setOnItemClickListener(this);
		adapter_donate = new CommonRankAdapter(context, list_donate);
		donateList.setAdapter(adapter_donate);
	}

	@Override
	protected void initData() {
		adapter_donate.setType(3);
		requestRank("rank", "getSponsorRankList");
	}

	/**
	 * 公用的请求
	 */
	private void requestRank(String cmd, String opt) {
		// With no cached user, nothing is sent. On a load-more, the page advanced by onLoadMore is
		// rolled back, and the indicators are stopped so the list is not left spinning.
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(context, "数据库异常");
			if (action == loadmore) {
				page--;
			}
			donateList.stopLoadMore();
			donateList.stopRefresh();
		} else {
			RankRequestBean bean = new RankRequestBean();
			bean.setCmd(cmd);
			bean.setOpt(opt);
			bean.setPage(page);
			bean.setPerpage(perpage);
			bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
			bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
			HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(context);
			HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
			// 63 tags this request; handlerMsg only parses replies whose arg1 is 63.
			Request.getInstance().sendRequest(handler, titleMap, bodyMap, 63);
			ProgressDialogUtil.getInstance().showProgressDialog(context, true);
		}
	}

	@Override
	protected void handlerMsg(Message msg) {
		// The base call applies the pending count and the 201009 login check before this reply is
		// shown.
		super.handlerMsg(msg);
		String result = msg.obj.toString();
		Log.d("tag", result);
		// The dialog is closed here for every reply, whatever the base counter says.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		donateList.stopLoadMore();
		donateList.stopRefresh();
		// Undoes the advance made by onLoadMore, and the success branch below adds it back. E.g.
		// onLoadMore turns page 0 into 1, this makes it 0, a non-empty reply restores 1, and an
		// empty or failed reply leaves 0.
		if (action == loadmore) {
			page--;
		}
		switch (msg.what) {
		case 0:
			ResponseBean responseBean = Parser.parseResponse(result);
			if (responseBean != null && responseBean.getResult() != null && responseBean.getData() != null) {
				// Only result "10000" is parsed as rank data; any other code is turned into a
				// message by Codes and toasted.
				if (responseBean.getResult().equalsIgnoreCase("10000")) {
					if (msg.arg1 == 63) {
						SponsorRankResponseBean bean = Parser.parseSponsor(responseBean.getData());
						if (bean != null) {
							List<Sponsor> tempList = bean.getList();
							if (tempList != null && tempList.size() > 0) {
								// A short page means no more rows: with perpage 10, a reply of 7
								// rows turns off pull-to-load.
								if (tempList.size() < perpage) {
									donateList.setPullLoadEnable(false);
								}
								// 我的赞助排名
								myDonate = bean.getSponsor();
								if(myDonate != null) {
									HomeActivity.donate_my = myDonate;
									relative_my_donate.setVisibility(View.VISIBLE);
									String myRank = String.valueOf(myDonate.getMyRank());
									my_donate_rank.setText(myRank);
									if (TextUtils.isEmpty(myDonate.getAvatar_src())) {
										my_donate_avatar.setImageResource(R.drawable.people);
									} else {
										BitmapUtil.getInstance().loadImg("http://files.example/index.php/Web/getInstationImage?file_id=" + myDonate.getAvatar_id() + "&width=240&height=240", my_donate_avatar, getActivity(), 2);
									}
									my_donate_name.setText(myDonate.getNickname());
									// The string from convertFtoY is parsed with Double.valueOf,
									// which throws NumberFormatException on non-numeric text.
									String km = AmountUtil.convertFtoY(myDonate.getData_amount());
									my_donate_num.setText(AmountUtil.formatMoneyNotDot(Double.valueOf(km)) + " RMB");
								} else {
									HomeActivity.donate_my = null;
									relative_my_donate.setVisibility(View.GONE);
								}
								// Only a refresh touches the header and the three HomeActivity
								// slots; the second and third slots are written only when the
								// reply holds that many rows.
								if (action == refresh) {
									// 排行榜中listview的头部的头像内容
									firstDonate = tempList.get(0);
									if (firstDonate != null) {
										HomeActivity.donate_first = firstDonate;
										if (TextUtils.isEmpty(firstDonate.getAvatar_src())) {
											donateAvatar.setImageResource(R.drawable.people);
										} else {
											ShanPaoApplication.finalBitmap.display(donateAvatar, "http://files.example/index.php/Web/getInstationImage?file_id=" + firstDonate.getAvatar_id() + "&width=240&height=240");
										}
										sponsorName.setText(firstDonate.getNickname());
										String yuan = AmountUtil.convertFtoY(firstDonate.getData_amount());
										sponsorMoney.setText(AmountUtil.formatMoneyNotDot(Double.valueOf(yuan)));
									} else {
										HomeActivity.donate_first = null;
									}
									secondDonate = tempList.size() > 1 ? tempList.get(1) : null;
									if (secondDonate != null) {
										HomeActivity.donate_second = secondDonate;
									}
									thirdDonate = tempList.size() > 2 ? tempList.get(2) : null;
									if (thirdDonate != null) {
										HomeActivity.donate_third = thirdDonate;
									}
									// The top sponsor is shown in the header, so it is dropped
									// from the list: a 10-row reply shows one sponsor in the
									// header and nine below it.
									tempList.remove(0);
									list_donate.clear();
									list_donate.addAll(tempList);
									adapter_donate.notifyDataSetChanged();
								} else if (action == loadmore) {
									// Restores the page lowered above, so page again names the
									// page just appended.
									page++;
									list_donate.addAll(tempList);
									adapter_donate.notifyDataSetChanged();
								}
							} else {
								donateList.setPullLoadEnable(false);
							}
						} else {
							ToastUtil.showShortToast(context, "数据返回或解析异常");
						}
					}

				} else {
					Codes codes = new Codes(context);
					String res = codes.getCodes(responseBean.getResult());
					// 0 is Toast.LENGTH_SHORT.
					Toast.makeText(context, res, 0).show();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void bindListener() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.donate_avatar: // 排行榜中listview的头部的头像内容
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
		case R.id.relative_my_donate: // 我的排名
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
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Resolved through the parent's adapter rather than adapter_donate, because position
		// counts the header added in initView; a tap that yields no Sponsor opens nothing.
		Sponsor bean = (Sponsor) parent.getAdapter().getItem(position);
		if (bean != null) {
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

	@Override
	public void onRefresh() {
		// Restarts from page 0 and re-enables load-more, which a short page may have turned off.
		page = 0;
		action = refresh;
		adapter_donate.setType(3);
		donateList.setPullLoadEnable(true);
		requestRank("rank", "getSponsorRankList");
	}

	@Override
	public void onLoadMore() {
		// page advances before the request and is rolled back unless the reply adds rows.
		page++;
		action = loadmore;
		adapter_donate.setType(3);
		donateList.setPullLoadEnable(true);
		requestRank("rank", "getSponsorRankList");
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Reflection sets the support Fragment's private mChildFragmentManager to null after
		// detaching; if the field is missing or access is refused, a RuntimeException is thrown.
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
