/*
 * Shows a paged charity ranking in a pull-to-refresh list, with a header card built from the
 * response's own sponsor entry (avatar, rank, praise count, donated amount) that can be opened,
 * praised or shared. onCreateView builds the views and then asks for page 0. onRefresh and
 * onLoadMore set page and action before calling requestRank. Its success callback hands the body
 * to setData, which reads action to decide whether the rows replace or extend list. Tapping praise
 * calls lovePraise, whose result goes through setPraise and updates both the header and any
 * matching list rows.
 */
package com.milelio.shanpao.ui.fragment.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.Parser;
import com.milelio.shanpao.model.bean.LovePraiseRequest;
import com.milelio.shanpao.model.bean.RankShareBean;
import com.milelio.shanpao.model.bean.Sponsor;
import com.milelio.shanpao.model.request.RankRequest;
import com.milelio.shanpao.model.response.SponsorRankResponseBean;
import com.milelio.shanpao.ui.shanpao.activity.RankActivity;
import com.milelio.shanpao.ui.shanpao.adapter.RankAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FragmentLove extends BaseFragment implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener, View.OnClickListener {
	private Context context;
	private LayoutInflater mInflater;
	private View header = null;
	private LinearLayout not_empty = null;
	private LinearLayout empty = null;

	private RoundImageView love_avatar = null;// 头像
	private TextView love_rank = null; // 排名
	private LinearLayout linear_love = null;
	private ImageView love_praise = null;// 点赞img
	private TextView love_praise_num = null;// 点赞数
	private TextView love_money = null;// 我累计为慈善项目捐献了多少元
	private RelativeLayout show = null;

	private XListView listView = null;
	TextView tv_content;

	private Sponsor loveBean = null;
	/**
	 * Backing list handed to the adapter; it is only cleared and appended in place, so the adapter
	 * keeps seeing the same instance.
	 */
	private List<Sponsor> list = null;
	private RankAdapter adapter = null;
	/**
	 * Zero-based page number sent with each request; onLoadMore raises it before requesting and
	 * the failure callbacks lower it again.
	 */
	private int page = 0;// 当前页
	/**
	 * Holds either refresh or loadmore; setData reads it to replace or append rows, and the
	 * failure callbacks read it to decide whether to roll page back.
	 */
	private int action = 1000;// 下拉分页的标记
	private final int refresh = 1000;
	private final int loadmore = 1001;
	private int top_love = 1;
	FrameLayout fl_holder;// 有网络时显示,无网络时隐藏

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		mInflater = LayoutInflater.from(context);

		// initView must run before initData because the request callbacks touch listView,
		// tv_content and the header views that initView looks up.
		layout_view = inflater.inflate(R.layout.fragment_love, null);

		initView();
		initData();
		return layout_view;
	}

	@Override
	protected void initView() {

		listView = (XListView) layout_view.findViewById(R.id.love_list);
		// If list survives from an earlier view of this fragment, it is emptied and paging reset
		// so the first request starts again from page 0.
		if (list == null) {
			list = new ArrayList<Sponsor>();
		}
		else {
			list.clear();
			page = 0;
			action = refresh;
		}
		
		tv_content = (TextView) layout_view.findViewById(R.id.tv_content);
		tv_content.setText(getString(R.string.nocontent_hint));
		tv_content.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.res_nothing_default), null, null);
		

		// The header is inflated without a parent and added to the list as its first row, so list
		// positions are offset by it.
		header = mInflater.inflate(R.layout.layout_love_header, null);
		not_empty = (LinearLayout) header.findViewById(R.id.linear_love_not_empty);
		empty = (LinearLayout) header.findViewById(R.id.linear_love_empty);
		fl_holder=(FrameLayout) header.findViewById(R.id.fl_holder);
		love_avatar = (RoundImageView) header.findViewById(R.id.love_my_avatar);
		love_avatar.setOnClickListener(this);
		love_rank = (TextView) header.findViewById(R.id.love_my_rank);
		linear_love = (LinearLayout) header.findViewById(R.id.love_linear_praise);
		linear_love.setOnClickListener(this);
		love_praise = (ImageView) header.findViewById(R.id.love_my_praise);
		love_praise_num = (TextView) header.findViewById(R.id.love_my_praise_num);
		love_money = (TextView) header.findViewById(R.id.love_my_money);
		show = (RelativeLayout) header.findViewById(R.id.relative_love_show);
		show.setOnClickListener(this);

		listView.addHeaderView(header);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		adapter = new RankAdapter(context, list);
		adapter.setType(1);
		// The adapter is attached only while the list has none.
		if (listView.getAdapter() == null) {
			adapter.setType(1);
			listView.setAdapter(adapter);
		}

	}

	@Override
	protected void initData() {
		requestRank();

	}

	/**
	 * 请求慈善榜
	 */
	private void requestRank() {
		RankRequest rankRequest = new RankRequest("loveRank");
		// Pages hold 20 rows, the same size setData uses to detect the last page.
		rankRequest.page = page;
		rankRequest.perpage = 20;

		rankRequest.post(new ResCallBack() {

			@Override
			public void onSuccess(Object response, String responseBody) {
				listView.stopLoadMore();
				listView.stopRefresh();
				setData(responseBody);

			}

			@Override
			public void onFailure(int statusCode, String errorResponse,
					Throwable e) {
				listView.stopLoadMore();
				listView.stopRefresh();
				// Undoes the increment made by onLoadMore so the next load-more asks for the same
				// page again; a refresh leaves page at 0.
				if (action == loadmore && page > 0) {
					page = page - 1;
				}
				ToastUtils.showShortToast(context, errorResponse);
			}

			@Override
			public void onErrCode(String errCode, String errMsg) {
				listView.stopLoadMore();
				listView.stopRefresh();
				if (action == loadmore && page > 0) {
					page = page - 1;
				}
				Codes.Show(context, errCode);
			}
		});
	}

	/**
	 * 设置数据
	 */
	private void setData(String body) {
		// Connectivity is checked when the response arrives. When offline, the header holder is
		// hidden, the no-content hint is shown and load-more is turned off before any parsing.
		if (!NetUtils.isConnected()) {
			fl_holder.setVisibility(View.GONE);
			tv_content.setVisibility(View.VISIBLE);
			listView.setPullLoadEnable(false);
			return;
		} else {
			fl_holder.setVisibility(View.VISIBLE);
		}
		SponsorRankResponseBean rankResponseBean = Parser.parseSponsor(body);
		// A failed parse shows a toast and leaves the current header and rows unchanged.
		if (rankResponseBean == null) {
			ToastUtils.showShortToast(context, "数据返回或解析异常");
			return;
		}
		loveBean = rankResponseBean.sponsor;
		if (loveBean != null) {
			not_empty.setVisibility(View.VISIBLE);
			empty.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(loveBean.getAvatar_src())) {
				DisplayUtil.displayHead(loveBean.getAvatar_src(), love_avatar);
			} else {
				love_avatar.setImageResource(R.drawable.crowd_list_pic);
			}
			// Colour spans follow the text length, e.g. rank 12 gives "位列第12名": 0–3 white, 3–5
			// orange for "12", 5–6 white for "名".
			SpannableStringBuilder borecolor = new SpannableStringBuilder("位列第"
					+ loveBean.getMyRank() + "名");
			borecolor.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, 3,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			borecolor.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF5B08")), 3,
					String.valueOf(loveBean.getMyRank()).length() + 3,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			borecolor.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),
					String.valueOf(loveBean.getMyRank()).length() + 3,
					String.valueOf(loveBean.getMyRank()).length() + 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			love_rank.setText(borecolor);

			// An is_praise of 1 marks the entry as already praised; any other value gets the grey
			// icon.
			if (loveBean.getIs_praise() == 1) {
				love_praise.setImageResource(R.drawable.red_praised);
				love_praise_num.setTextColor(context.getResources().getColor(
						R.color.primary1));
			} else {
				love_praise.setImageResource(R.drawable.gray_nopraise);
				love_praise_num.setTextColor(context.getResources().getColor(
						R.color.text2));
			}
			love_praise_num.setText(loveBean.getPraise_num() + "");
			// The prefix is 11 characters, so 0–11 is white, 11 up to length−1 (the converted
			// amount) is orange, and the last character "元" is white; e.g. amount "12.50" makes
			// length 17, with orange on 11–16.
			String love_money_text = "您累计为慈善项目捐献了"+AmountUtil.convertFtoY(loveBean.getData_amount())+"元";
			SpannableStringBuilder colorMoney = new SpannableStringBuilder(
					love_money_text);
			colorMoney.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, 11,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			colorMoney.setSpan(
					new ForegroundColorSpan(Color.parseColor("#FFFF5B08")), 11,
					love_money_text.length() - 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			colorMoney.setSpan(
					new ForegroundColorSpan(Color.parseColor("#ffffff")),
					love_money_text.length() - 1, love_money_text.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			love_money.setText(colorMoney);
		} else {
			not_empty.setVisibility(View.GONE);
			empty.setVisibility(View.VISIBLE);
		}
		List<Sponsor> tempList = rankResponseBean.list;
		// Fewer than 20 rows means this is the last page, so load-more is turned off.
		if (tempList != null && tempList.size() > 0) {
			if (tempList.size() < 20) {
				listView.setPullLoadEnable(false);
			}
			tv_content.setVisibility(View.GONE);
			if (action == refresh) {
				list.clear();
				list.addAll(tempList);
				adapter.notifyDataSetChanged();
			} else if (action == loadmore) {
				list.addAll(tempList);
				adapter.notifyDataSetChanged();
			}
		} else {
			// With no rows, the no-content hint appears only when the response reports page 0; an
			// empty later page just stops load-more.
			if (rankResponseBean.page == 0) {
				tv_content.setVisibility(View.VISIBLE);
			}
			listView.setPullLoadEnable(false);
		}
	}

	/**
	 * 请求点赞接口，rank_user_id 为受赠人id
	 */
	private void lovePraise(final int rank_user_id) {
		LovePraiseRequest request = new LovePraiseRequest("praiseRank");
		// Sends type 1 with the target id; the progress dialog stays up until one of the three
		// callbacks closes it.
		request.type = 1;
		request.rank_user_id = rank_user_id;// 受赠人id
		showProgressDialog(context, true);
		request.post(new ResCallBack() {

			@Override
			public void onSuccess(Object response, String responseBody) {
				closeProgressDialog();
				setPraise(responseBody);
			}

			@Override
			public void onFailure(int statusCode, String errorResponse,
					Throwable e) {
				closeProgressDialog();
				ToastUtils.showShortToast(context, errorResponse);
			}

			@Override
			public void onErrCode(String errCode, String errMsg) {
				closeProgressDialog();
				Codes.Show(context, errCode);
			}
		});
	}

	/**
	 * 点赞设置
	 */
	private void setPraise(String body) {
		LovePraiseRequest request = Parser.parseLovePraise(body);
		if (request != null) {
			// When is_praise is 1, loveBean takes the server's praise count. When it is 2, only
			// the icon and colour turn grey and loveBean is left unchanged.
			if (request.is_praise == 1) {
				love_praise.setImageResource(R.drawable.red_praised);
				love_praise_num.setTextColor(context.getResources().getColor(
						R.color.btn_primary));
				loveBean.setIs_praise(1);
				loveBean.setPraise_num(request.praise_num);
			} else if (request.is_praise == 2) {
				love_praise.setImageResource(R.drawable.gray_nopraise);
				love_praise_num.setTextColor(context.getResources().getColor(
						R.color.text2));
			}
			// The displayed count always comes from the response, whatever is_praise is.
			love_praise_num.setText(String.valueOf(request.praise_num));
			// List rows with the same rank_user_id as the header are bumped by one locally rather
			// than given the server count, then the adapter is refreshed.
			if (request.is_praise == 1 && list != null && list.size() > 0) {
				for (Sponsor sponsor : list) {
					if (loveBean.getRank_user_id() == sponsor.getRank_user_id()) {
						sponsor.setPraise_num(sponsor.getPraise_num() + 1);
						sponsor.setIs_praise(1);
					}
				}
				adapter.notifyDataSetChanged();
			}
		} else {
			ToastUtils.showShortToast(context, "服务器返回异常或解析异常");
		}
	}

	@Override
	protected void bindListener() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.love_my_avatar: // 点击头像查看详情
			if (loveBean != null) {
				GoTo.toOtherPeopleCenter(context, loveBean.getRank_user_id());
			}
			break;
		case R.id.love_linear_praise: // 点赞
			if (loveBean != null) {
				// 1 shows an "already praised" toast, 2 sends the praise request, and any other
				// value does nothing.
				if (loveBean.getIs_praise() == 1) {
					ToastUtils.showShortToast(context, getString(R.string.havepraise));
					break;
				} else if (loveBean.getIs_praise() == 2) {
					lovePraise(loveBean.getRank_user_id());
				}
			}
			break;
		case R.id.relative_love_show:
			// Sharing needs a connection and a loaded loveBean. It casts the host to RankActivity,
			// so this fragment must be hosted there, and the share text uses that activity's
			// sum_donation after conversion.
			if (NetUtils.isConnected()) {
				if (loveBean != null) {
					Analy.onEvent("shareRank");
					RankShareBean rankShareBean = ((RankActivity) getActivity()).getShareBean();
					ShareDialog shareDialog = new ShareDialog(getActivity(), ShareUtils.ShareLove(loveBean, context, AmountUtil.convertFtoY(rankShareBean.sum_donation)), null);
					shareDialog.show();
				}
			} else {
				ToastUtils.show(R.string.net_error);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions include the header row, so the item is taken from the parent's adapter instead
		// of list; a null item is ignored.
		Sponsor bean = (Sponsor) parent.getAdapter().getItem(position);
		if (bean != null) {
			GoTo.toOtherPeopleCenter(context, bean.getRank_user_id());
		}
	}

	@Override
	public void onRefresh() {
		// Restarts from page 0 and re-enables load-more, which an earlier short or empty page may
		// have turned off.
		page = 0;
		action = refresh;
		adapter.setType(1);
		listView.setPullLoadEnable(true);
		requestRank();

	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request; requestRank's failure callbacks step it back.
		page = page + 1;
		action = loadmore;
		adapter.setType(1);
		listView.setPullLoadEnable(true);
		requestRank();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Clears the support Fragment's private mChildFragmentManager by reflection so a later
			// attach does not reuse the old child manager; if the field is missing or
			// inaccessible, the app fails with a RuntimeException.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
