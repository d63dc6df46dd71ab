/*
 * Shows a monthly ranking in a pull-to-refresh list, with a header that holds three podium slots
 * and a row for the current user. onCreateView inflates the layout, builds the views and adapter
 * in initView, and then initData sends the first request. onRefresh and onLoadMore set page and
 * action before calling requestRank. The callbacks in requestRank stop the list indicators, and on
 * success hand the JSON text to setData. The shared action field tells setData whether to rebuild
 * the header and replace the rows or to append them, and tells the failure callbacks whether to
 * roll page back. Taps on a podium avatar, the user row or a list row open that person's center
 * through GoTo, using the rank user id.
 */
package com.milelio.shanpao.ui.fragment.child;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.Parser;
import com.milelio.shanpao.model.bean.Sponsor;
import com.milelio.shanpao.model.request.RankRequest;
import com.milelio.shanpao.model.response.SponsorRankResponseBean;
import com.milelio.shanpao.ui.shanpao.adapter.CommonRankAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** 排行榜--月 */
public class FragmentMonth extends BaseFragment implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {
	private Context context;
	private LayoutInflater mInflater;
	private XListView runnerList = null;
	private List<Sponsor> list_runner = null;
	private CommonRankAdapter adapter_runner = null;

	private View runnerHeader = null;

	private RelativeLayout relative_first_avatar = null;
	private RoundImageView first_avatar = null;
	private TextView first_name = null;
	private TextView first_runner_rank = null;
	private CustomFontTextView first_distance = null;
	private ImageView first_flag = null;
	private ImageView first_flag_bg = null;

	private RelativeLayout relative_second_avatar = null;
	private RoundImageView second_avatar = null;
	private TextView second_name = null;
	private TextView second_runner_rank = null;
	private CustomFontTextView second_distance = null;
	private ImageView second_flag = null;
	private ImageView second_flag_bg = null;

	private RelativeLayout relative_third_avatar = null;
	private RoundImageView third_avatar = null;
	private TextView third_name = null;
	private TextView third_runner_rank = null;
	private CustomFontTextView third_distance = null;
	private ImageView third_flag = null;
	private ImageView third_flag_bg = null;

	private RelativeLayout relative_my_rank = null;
	private TextView my_rank = null;
	private RoundImageView my_avatar = null;
	private TextView my_name = null;
	private TextView my_num = null;

	/**
	 * Zero-based page index sent with each request. onRefresh resets it to 0, onLoadMore
	 * increments it before requesting, and a failed load-more decrements it so that the next pull
	 * asks for the same page again.
	 */
	private int page = 0;
	/**
	 * Page size sent to the server. setData also compares the returned count against it to decide
	 * whether more pages exist.
	 */
	private int perpage = 20;
	
	/**
	 * Tag values for action. Only equality with action is ever tested, so the numbers themselves
	 * carry no meaning.
	 */
	private final int refresh = 1000;
	private final int loadmore = 1001;
	private int action = refresh;		// 下拉刷新，还是上拉加载更多
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		mInflater = LayoutInflater.from(context);
		// The inflated root goes into layout_view, which initView searches for the list, so it
		// must be set before initView runs.
		layout_view = inflater.inflate(R.layout.fragment_month, null);
		initView();
		// initView must come first, because initData uses adapter_runner, which is created at the
		// end of initView.
		initData();
		return layout_view;
	}

	
	@Override
	protected void initView() {
		runnerList = (XListView) layout_view.findViewById(R.id.runner_month);
		// If the view is rebuilt on the same instance, the existing list is kept and emptied
		// rather than replaced. The adapter built below is given this very list object, so
		// setData's in-place edits show up after notifyDataSetChanged.
		if (null == list_runner) {
			list_runner = new ArrayList<Sponsor>();
		} else {
			list_runner.clear();
		}
		// One header view carries the podium and the user row. Its ids are looked up on
		// runnerHeader, not on layout_view, because the header is not yet attached.
		runnerHeader = mInflater.inflate(R.layout.fragment_week_header, null);
		
		relative_my_rank = (RelativeLayout) runnerHeader.findViewById(R.id.relative_my_rank);
		relative_my_rank.setOnClickListener(this);			// 用于点击查看他人中心
		
		my_rank = (TextView) runnerHeader.findViewById(R.id.my_rank);
		my_avatar = (RoundImageView) runnerHeader
				.findViewById(R.id.my_avatar);
		my_name = (TextView) runnerHeader.findViewById(R.id.my_name);
		my_num = (TextView) runnerHeader.findViewById(R.id.my_num);
		
		// 第一名
		relative_first_avatar = (RelativeLayout) runnerHeader.findViewById(R.id.relative_first_bg);
		// onClick has a case only for the avatar ids and relative_my_rank, so a tap on this
		// container's own id falls through the switch with no action.
		relative_first_avatar.setOnClickListener(this);
		first_avatar = (RoundImageView) runnerHeader
				.findViewById(R.id.first_runner_avatar);
		first_avatar.setOnClickListener(this);		// 用于点击查看他人中心
		first_runner_rank = (TextView) runnerHeader
				.findViewById(R.id.first_runner_rank);
		first_name = (TextView) runnerHeader.findViewById(R.id.first_runner_name);
		first_distance = (CustomFontTextView) runnerHeader.findViewById(R.id.first_distance);
		first_flag = (ImageView) runnerHeader.findViewById(R.id.week_first_flag);
		// Each flag image is a fixed drawable, loaded once here and never changed by setData.
		BitmapCache.display(R.drawable.first_flag , first_flag);
		first_flag_bg = (ImageView) runnerHeader.findViewById(R.id.week_first_flag_bg);
		BitmapCache.display(R.drawable.first_flag_bg , first_flag_bg);
		
		// 第二名
		relative_second_avatar = (RelativeLayout) runnerHeader
				.findViewById(R.id.relative_second_bg);
		second_avatar = (RoundImageView) runnerHeader
				.findViewById(R.id.second_runner_avatar);
		second_avatar.setOnClickListener(this);		// 用于点击查看他人中心
		second_runner_rank = (TextView) runnerHeader
				.findViewById(R.id.second_runner_rank);
		second_name = (TextView) runnerHeader
				.findViewById(R.id.second_runner_name);
		second_distance = (CustomFontTextView) runnerHeader
				.findViewById(R.id.second_distance);
		second_flag = (ImageView) runnerHeader
				.findViewById(R.id.week_second_flag);
		BitmapCache.display(R.drawable.second_flag , second_flag);
		second_flag_bg = (ImageView) runnerHeader
				.findViewById(R.id.week_second_flag_bg);
		BitmapCache.display(R.drawable.second_flag_bg , second_flag_bg);
		
		// 第三名
		relative_third_avatar = (RelativeLayout) runnerHeader
				.findViewById(R.id.relative_third_bg);
		third_avatar = (RoundImageView) runnerHeader
				.findViewById(R.id.third_runner_avatar);
		third_avatar.setOnClickListener(this);		// 用于点击查看他人中心
		third_runner_rank = (TextView) runnerHeader
				.findViewById(R.id.third_runner_rank);
		third_name = (TextView) runnerHeader
				.findViewById(R.id.third_runner_name);
		third_distance = (CustomFontTextView) runnerHeader
				.findViewById(R.id.third_distance);
		third_flag = (ImageView) runnerHeader
				.findViewById(R.id.week_third_flag);
		BitmapCache.display(R.drawable.third_flag , third_flag);
		third_flag_bg = (ImageView) runnerHeader
				.findViewById(R.id.week_third_flag_bg);
		BitmapCache.display(R.drawable.third_flag_bg , third_flag_bg);
		
		// The header row shifts every list position by one, which onItemClick handles through the
		// adapter the list reports.
		runnerList.addHeaderView(runnerHeader);
		runnerList.setPullLoadEnable(true);
		runnerList.setPullRefreshEnable(true);
		// Both indicators start idle; every request callback stops them again the same way.
		runnerList.stopLoadMore();
		runnerList.stopRefresh();
		runnerList.setXListViewListener(this);
		runnerList.setOnItemClickListener(this);
		adapter_runner = new CommonRankAdapter(context, list_runner);
		// Type 2 is set again in initData, onRefresh and onLoadMore, so each request runs with the
		// adapter in this same mode.
		adapter_runner.setType(2);

		runnerList.setAdapter(adapter_runner);
	}
	
	/** 请求接口 */
	private void requestRank() {
		// Each call builds a fresh request from the current page and perpage, so callers must
		// update those fields before calling.
		RankRequest rankRequest = new RankRequest("getRunsRankList");
		rankRequest.page = page;
		rankRequest.perpage = perpage;
		rankRequest.type = 3;			// 月榜
	
		// Every one of the three callbacks closes this dialog, so it is dismissed on success,
		// failure or server error alike.
		showProgressDialog(context, true);
		rankRequest.post(new ResCallBack() {
			@Override
			public void onFailure(int statusCode, String responseString, Throwable e) {
				closeProgressDialog();
				runnerList.stopLoadMore();
				runnerList.stopRefresh();
				// Rolls back the increment that onLoadMore made before sending. A refresh always
				// requests page 0, so it needs no rollback.
				if(action == loadmore){
					page--;
				}
				Codes.Show(context, responseString);
			}

			@Override
			public void onSuccess(Object statusCode, String responseString) {
				closeProgressDialog();
				runnerList.stopLoadMore();
				runnerList.stopRefresh();
				setData(responseString);
			}

			@Override
			public void onErrCode(String errCode, String errDescription) {
				closeProgressDialog();
				runnerList.stopLoadMore();
				runnerList.stopRefresh();
				if(action == loadmore){
					page--;
				}
				// Passes the server error code, unlike onFailure, which passes the raw response
				// text.
				Codes.Show(context, errCode);
			}
		});
	}
	
	/**
	 * These four fields hold the entries behind the podium slots and the user row, for onClick to
	 * read. They stay null until a refresh fills them, and slots two and three are nulled again at
	 * the start of each non-empty refresh.
	 */
	private Sponsor firstSponsor = null;
	private Sponsor secondSponsor = null;
	private Sponsor thirdSponsor = null;
	private Sponsor mySponsor = null;
	private void setData(String responseString){
		// If parsing yields null, a toast is shown and nothing changes. This includes page, so a
		// load-more that ends here keeps its incremented page.
		SponsorRankResponseBean resultBean = Parser.parseSponsor(responseString);
		if(null == resultBean){
			ToastUtils.showShortToast(context, "数据返回或解析异常");
			return;
		}
		List<Sponsor> tempList = resultBean.list;
		// A null or empty list skips all updates and only disables pull-to-load, leaving the
		// previous header and rows on screen.
		if(tempList != null && tempList.size() > 0){
			// With perpage 20, a page of 13 entries disables further loading here. A page of
			// exactly 20 leaves it enabled, and the next, empty page then disables it through the
			// else branch at the end.
			if(tempList.size() < perpage){
				// 表示没有跟多数据了
				runnerList.setPullLoadEnable(false);
			}
			if(action == refresh){
				// On refresh the first one to three entries fill the podium header and are removed
				// from tempList, so the list rows start at rank 4. A refresh with fewer entries
				// than before has the unused podium slots and their sponsor fields cleared first.
				secondSponsor = null;
				thirdSponsor = null;
				second_name.setText("");
				second_distance.setText("");
				second_avatar.setImageResource(R.drawable.ic_group_default_avatar);
				third_name.setText("");
				third_distance.setText("");
				third_avatar.setImageResource(R.drawable.ic_group_default_avatar);
				// Any non-empty list has at least one entry, so the first slot is always
				// overwritten. That is why it is not cleared above the way the second and third
				// slots are.
				if(tempList.size() == 1){
					// 数据总数为1
					firstSponsor = tempList.get(0);
					if(null != firstSponsor){
						if(TextUtils.isEmpty(firstSponsor.getAvatar_src())){
							first_avatar.setImageResource(R.drawable.ic_group_default_avatar);
						}else{
							DisplayUtil.displayHead(firstSponsor.getAvatar_src() , first_avatar);
						}
						first_name.setText(firstSponsor.getNickname());
						first_runner_rank.setText("1");
						// The converted distance string is parsed back with Double.valueOf before
						// formatting, so a non-numeric string from convertFtoKM would throw
						// NumberFormatException here.
						String km = AmountUtil.convertFtoKM(firstSponsor.getData_amount());
						first_distance.setText(AmountUtil.formatKm(Double.valueOf(km)));
					}
					// Removal is by object, so this strips the entry taken from index 0, leaving
					// the list empty for the rows below.
					tempList.remove(firstSponsor);
				}else if(tempList.size() == 2){
					// 数据总数为2
					firstSponsor = tempList.get(0);
					if(null != firstSponsor){
						if(TextUtils.isEmpty(firstSponsor.getAvatar_src())){
							first_avatar.setImageResource(R.drawable.ic_group_default_avatar);
						}else{
							DisplayUtil.displayHead(firstSponsor.getAvatar_src() , first_avatar);
						}
						first_name.setText(firstSponsor.getNickname());
						first_runner_rank.setText("1");
						String km = AmountUtil.convertFtoKM(firstSponsor.getData_amount());
						first_distance.setText(AmountUtil.formatKm(Double.valueOf(km)));
					}
					
					secondSponsor = tempList.get(1);
					if(null != secondSponsor){
						if(TextUtils.isEmpty(secondSponsor.getAvatar_src())){
							second_avatar.setImageResource(R.drawable.ic_group_default_avatar);
						}else{
							DisplayUtil.displayHead(secondSponsor.getAvatar_src() , second_avatar);
						}
						second_name.setText(secondSponsor.getNickname());
						second_runner_rank.setText("2");
						String km = AmountUtil.convertFtoKM(secondSponsor.getData_amount());
						second_distance.setText(AmountUtil.formatKm(Double.valueOf(km)));
					}
					tempList.remove(firstSponsor);
					tempList.remove(secondSponsor);
				}else if(tempList.size() == 3){
					// 数据总数为3
					firstSponsor = tempList.get(0);
					if(null != firstSponsor){
						if(TextUtils.isEmpty(firstSponsor.getAvatar_src())){
							first_avatar.setImageResource(R.drawable.ic_group_default_avatar);
						}else{
							DisplayUtil.displayHead(firstSponsor.getAvatar_src() , first_avatar);
						}
						first_runner_rank.setText("1");
						first_name.setText(firstSponsor.getNickname());
						String km = AmountUtil.convertFtoKM(firstSponsor.getData_amount());
						first_distance.setText(AmountUtil.formatKm(Double.valueOf(km)));
					}
					
					secondSponsor = tempList.get(1);
					if(null != secondSponsor){
						if(TextUtils.isEmpty(secondSponsor.getAvatar_src())){
							second_avatar.setImageResource(R.drawable.ic_group_default_avatar);
						}else{
							DisplayUtil.displayHead(secondSponsor.getAvatar_src() , second_avatar);
						}
						second_name.setText(secondSponsor.getNickname());
						second_runner_rank.setText("2");
						String km = AmountUtil.convertFtoKM(secondSponsor.getData_amount());
						second_distance.setText(AmountUtil.formatKm(Double.valueOf(km)));
					}
					thirdSponsor = tempList.get(2);
					if(null != thirdSponsor){
						if(TextUtils.isEmpty(thirdSponsor.getAvatar_src())){
							third_avatar.setImageResource(R.drawable.ic_group_default_avatar);
						}else{
							DisplayUtil.displayHead(thirdSponsor.getAvatar_src() , third_avatar);
						}
						third_name.setText(thirdSponsor.getNickname());
						third_runner_rank.setText("3");
						String km = AmountUtil.convertFtoKM(thirdSponsor.getData_amount());
						third_distance.setText(AmountUtil.formatKm(Double.valueOf(km)));
					}
					tempList.remove(firstSponsor);
					tempList.remove(secondSponsor);
					tempList.remove(thirdSponsor);
				}else if(tempList.size() >= 4){
					// 数据总数大于等于4
					firstSponsor = tempList.get(0);
					if(null != firstSponsor){
						if(TextUtils.isEmpty(firstSponsor.getAvatar_src())){
							first_avatar.setImageResource(R.drawable.ic_group_default_avatar);
						}else{
							DisplayUtil.displayHead(firstSponsor.getAvatar_src() , first_avatar);
						}
						first_name.setText(firstSponsor.getNickname());
						first_runner_rank.setText("1");
						String km = AmountUtil.convertFtoKM(firstSponsor.getData_amount());
						first_distance.setText(AmountUtil.formatKm(Double.valueOf(km)));
					}
					
					secondSponsor = tempList.get(1);
					if(null != secondSponsor){
						if(TextUtils.isEmpty(secondSponsor.getAvatar_src())){
							second_avatar.setImageResource(R.drawable.ic_group_default_avatar);
						}else{
							DisplayUtil.displayHead(secondSponsor.getAvatar_src() , second_avatar);
						}
						second_name.setText(secondSponsor.getNickname());
						second_runner_rank.setText("2");
						String km = AmountUtil.convertFtoKM(secondSponsor.getData_amount());
						second_distance.setText(AmountUtil.formatKm(Double.valueOf(km)));
					}
					thirdSponsor = tempList.get(2);
					if(null != thirdSponsor){
						if(TextUtils.isEmpty(thirdSponsor.getAvatar_src())){
							third_avatar.setImageResource(R.drawable.ic_group_default_avatar);
						}else{
							DisplayUtil.displayHead(thirdSponsor.getAvatar_src() , third_avatar);
						}
						third_name.setText(thirdSponsor.getNickname());
						third_runner_rank.setText("3");
						String km = AmountUtil.convertFtoKM(thirdSponsor.getData_amount());
						third_distance.setText(AmountUtil.formatKm(Double.valueOf(km)));
					}
					tempList.remove(firstSponsor);
					tempList.remove(secondSponsor);
					tempList.remove(thirdSponsor);
				}
				
				// 个人信息
				mySponsor = resultBean.sponsor;
				if(null != mySponsor){
					relative_my_rank.setVisibility(View.VISIBLE);
					String rank_str  = String.valueOf(mySponsor.getMyRank());
					
					my_rank.setText("" + rank_str);
					if(TextUtils.isEmpty(mySponsor.getAvatar_src())){
						my_avatar.setImageResource(R.drawable.ic_group_default_avatar);
					}else{
						DisplayUtil.displayHead(mySponsor.getAvatar_src() , my_avatar);
					}
					my_name.setText(mySponsor.getNickname());
					String km = AmountUtil.convertFtoKM(mySponsor.getData_amount());
					// Shown as the 本月 prefix, the formatted distance, then a KM suffix.
					my_num.setText("本月："+AmountUtil.formatKm(Double.valueOf(km))+"KM");
				}else{
					relative_my_rank.setVisibility(View.GONE);
				}
				
				// The list is cleared and refilled in place rather than reassigned, because the
				// adapter keeps a reference to this object.
				list_runner.clear();
				list_runner.addAll(tempList);
				adapter_runner.notifyDataSetChanged();
				
			}else if(action == loadmore){
				// Later pages are appended whole with no podium extraction, since the podium comes
				// only from page 0. For example, with 20 per page, page 1 adds ranks 21 to 40
				// after ranks 4 to 20.
				list_runner.addAll(tempList);
				adapter_runner.notifyDataSetChanged();
			}
		}else{
			runnerList.setPullLoadEnable(false);
		}
	}

	@Override
	protected void initData() {
		adapter_runner.setType(2);
		// The first request uses the initial page 0 and the refresh action, so it fills the podium
		// and the user row.
		requestRank();
	}

	@Override
	protected void bindListener() {
	}


	@Override
	public void onClick(View v) {
		// Each case checks its sponsor field for null, because a tap can arrive before any data
		// loads, or on a slot that the last refresh cleared.
		switch(v.getId()){
		case R.id.first_runner_avatar:
			if(firstSponsor != null){
				GoTo.toOtherPeopleCenter(context, firstSponsor.getRank_user_id());
			}
			break;
		case R.id.second_runner_avatar:
			if(secondSponsor != null){
				GoTo.toOtherPeopleCenter(context , secondSponsor.getRank_user_id());
			}
			break;
		case R.id.third_runner_avatar:
			if(thirdSponsor != null){
				GoTo.toOtherPeopleCenter(context , thirdSponsor.getRank_user_id());
			}
			break;
		case R.id.relative_my_rank:
			if(mySponsor != null){
				GoTo.toOtherPeopleCenter(context , mySponsor.getRank_user_id());
			}
			break;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position counts the header row added in initView, so the item is read through the adapter
		// the list reports rather than by indexing list_runner. A null item is skipped.
		Sponsor bean = (Sponsor) parent.getAdapter().getItem(position);
		if(null != bean){
			GoTo.toOtherPeopleCenter(context, bean.getRank_user_id());
		}
	}


	@Override
	public void onRefresh() {
		// Pull-to-load is turned back on because a short or empty page may have disabled it, and a
		// new first page may have more behind it.
		page = 0;
		action = refresh;
		adapter_runner.setType(2);
		runnerList.setPullLoadEnable(true);
		requestRank();
	}


	@Override
	public void onLoadMore() {
		// The page is advanced before the request goes out, and the failure callbacks undo this
		// when action is still loadmore.
		page++;
		action = loadmore;
		adapter_runner.setType(2);
		runnerList.setPullLoadEnable(true);
		requestRank();
	}
	
	@Override  
	public void onDetach() {  
	    super.onDetach();  
	    // Sets the support Fragment's private child fragment manager field to null through
	    // reflection, so the child manager is created afresh if this instance is attached again.
	    try {  
	        Field childFragmentManager = Fragment.class  
	                .getDeclaredField("mChildFragmentManager");  
	        childFragmentManager.setAccessible(true);  
	        childFragmentManager.set(this, null);  
	  
	    } catch (NoSuchFieldException e) {  
	        // If the support library has no field by that name, the checked exception is rethrown
	        // unchecked, so onDetach fails instead of carrying on silently.
	        throw new RuntimeException(e);  
	    } catch (IllegalAccessException e) {  
	        throw new RuntimeException(e);  
	    }  
	} 
}
