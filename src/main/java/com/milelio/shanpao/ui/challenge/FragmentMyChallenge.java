/*
 * Shows the challenge hall in one list built from three sections in a single response: challenges
 * the user joined, latest challenges and challenges about to end. getData marks the first item of
 * each section as a header carrying the section size and the last as a divider-less row; the inner
 * adapter reads those flags to draw section labels and dividers. Each row's button runs, joins or
 * shows state from dekaron_status and is_join. Joining posts a request and reloads the hall on
 * success. An EventBus update event also rebuilds the list.
 */
package com.milelio.shanpao.ui.challenge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.util.PhoneUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.Item_Label;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.common.util.TimeUtil;
import com.milelio.shanpao.model.request.AttendChallengeBean;
import com.milelio.shanpao.model.request.AttendChallengeRequestBean;
import com.milelio.shanpao.ui.challenge.bean.ChallengeBeanDetail;
import com.milelio.shanpao.ui.challenge.bean.ChallengeMyBean;
import com.milelio.shanpao.ui.challenge.bean.ChallengeMyRequest;
import com.milelio.shanpao.ui.groups.event.ChallengeUpdateEvents;
import com.milelio.shanpao.ui.run.run.NewRunningActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FragmentMyChallenge extends BaseFragment implements AdapterView.OnItemClickListener,XListView.IXListViewListener{
	private XListView mListView;
	private ChallengeAdapter mAdapter;
	private List<ChallengeMyBean> mChallengeList;
	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// EventBus throws if the same subscriber is registered twice, so registration is guarded
		// and matched by the guarded unregister in onDestroy.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * EventBus delivers events to methods with this name on the main thread; only an event whose
	 * update flag is true triggers a reload.
	 */
	public void onEventMainThread(ChallengeUpdateEvents update){
		if(update.update){
			initData();
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		layout_view = inflater.inflate(R.layout.fragement_my_challenge, container, false);
		initView();
		initData();
		return layout_view;
	}

	@Override
	protected void initView() {
		mListView = (XListView)layout_view.findViewById(R.id.xlistview);
		// The whole hall arrives in one response, so load-more stays off and only pull-to-refresh
		// calls getData again.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		// A new list and adapter are made on each call, while getData reuses whatever list is
		// current and clears it only on success.
		mChallengeList = new ArrayList<ChallengeMyBean>();
		mAdapter = new ChallengeAdapter(mContext, mChallengeList);
		mListView.setAdapter(mAdapter);
		getData();
	}

	private void getData() {
		ChallengeMyRequest bean = new ChallengeMyRequest();
		bean.setCmd("Dekaron");
		bean.setOpt("dekaronHall");
		bean.setUser_token(xUserInfo.getUser_token());
		bean.setUser_id(xUserInfo.getUser_id());

		Request.post(mContext,bean,new ResCallBack<ChallengeBeanDetail>(){

			@Override
			public void onFailure(int statusCode, String responseString,
								  Throwable throwable) {
				closeProgressDialog();
				stopLoadMoreAndRefresh();
			}

			@Override
			public void onSuccess(ChallengeBeanDetail bean,
								  String responseString) {
				closeProgressDialog();
				stopLoadMoreAndRefresh();
				// Clearing only here means a failed or error response keeps the rows already
				// shown.
				mChallengeList.clear();
				//我参与的挑战
				List<ChallengeMyBean> myList = bean.getMylist();
				// For a section of 3 items, item 0 gets is_header=1 and a count of 3, and item 2
				// gets is_divider=1; a single-item section puts both flags on the same item.
				if (myList!=null&&myList.size()>0){
					myList.get(0).setIs_header(1);
					myList.get(myList.size()-1).setIs_divider(1);
					myList.get(0).setMy_challenge_number(myList.size());
					mChallengeList.addAll(myList);
				}

				//最新挑战
				List<ChallengeMyBean> lastestList = bean.getLatelylist();
				if (lastestList!=null&&lastestList.size()>0){
					lastestList.get(0).setIs_header(1);
					lastestList.get(lastestList.size()-1).setIs_divider(1);
					lastestList.get(0).setLastest_challenge_number(lastestList.size());
					mChallengeList.addAll(lastestList);
				}

				//即将结束
				List<ChallengeMyBean> endingList = bean.getEndinglist();
				if (endingList!=null&&endingList.size()>0){
					endingList.get(0).setIs_header(1);
					endingList.get(endingList.size()-1).setIs_divider(1);
					endingList.get(0).setEnding_challenge_number(endingList.size());
					mChallengeList.addAll(endingList);
				}
				// Sections are appended in the order joined, latest, ending, so each header row is
				// followed by its own items.
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onErrCode(String code, String result) {
				closeProgressDialog();
				stopLoadMoreAndRefresh();
				Codes.Show(mContext,code);
			}});
	}

	@Override
	protected void bindListener() {
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// getItem goes through the parent's adapter so that the position matches the list view's
		// own indexing.
		ChallengeMyBean bean = (ChallengeMyBean)parent.getAdapter().getItem(position);
		if (bean!=null){
			Intent intent = new Intent(mContext, ChallengeIDetailActivity.class);
			intent.putExtra("challenge_id", bean.getDekaron_id());
			intent.putExtra("is_share_display", true);
			mContext.startActivity(intent);
		}
	}

	@Override
	public void onRefresh() {
		getData();
	}

	@Override
	public void onLoadMore() {
	}

	private void showGPSisClosedDialog(){
		// The dialog is shown before its window content is set, since AlertDialog sets up its own
		// layout on show and would replace a view set earlier.
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();  
		dlg.show();
		Window window = dlg.getWindow();  
		window.setContentView(R.layout.gps_closed_dialog);
		RelativeLayout cancel = (RelativeLayout)window.findViewById(R.id.layout_cancel);
		cancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		RelativeLayout goopen = (RelativeLayout)window.findViewById(R.id.layout_goopen);
		goopen.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Opens the system location settings so the user can turn GPS on, then closes the
				// dialog.
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				mContext.startActivity(intent);
				dlg.dismiss();
			}
		});
	}

	/**
	 * Posts a join request for one challenge with a progress dialog. Only an is_join value of 1 in
	 * the reply counts as joined; it shows a toast and reloads the hall through getData.
	 */
	private void joinDekaron(int dekaron_id ){
		AttendChallengeRequestBean bean = new AttendChallengeRequestBean();
		bean.setCmd("Dekaron");
		bean.setOpt("joinDekaron");
		bean.setUser_id(xUserInfo.getUser_id());
		bean.setUser_token(xUserInfo.getUser_token());
		bean.setDekaron_id(dekaron_id);
		showProgressDialog(mContext,true);
		Request.post(mContext,bean,new ResCallBack<AttendChallengeBean>(){

			@Override
			public void onFailure(int statusCode, String responseString,
								  Throwable throwable) {
				closeProgressDialog();
				stopLoadMoreAndRefresh();
			}

			@Override
			public void onSuccess(AttendChallengeBean bean,
								  String responseString) {
				closeProgressDialog();
				stopLoadMoreAndRefresh();
				if (bean!=null){
					if(bean.getIs_join()==1){
						Toast.makeText(mContext, "恭喜您参与成功！", Toast.LENGTH_SHORT).show();
						getData();
					}
				}
			}

			@Override
			public void onErrCode(String code, String result) {
				closeProgressDialog();
				stopLoadMoreAndRefresh();
				Codes.Show(mContext,code);
			}});
	}

	private void stopLoadMoreAndRefresh() {
		mListView.stopLoadMore();
		mListView.stopRefresh();
	}

	/**
	 * Caches a row's views in the row's tag so recycled rows skip findViewById.
	 */
	static class ViewHolder{
		Item_Label rl_holder;
		ImageView img_icon_src;
		TextView tv_time_bucket;
		TextView tv_title;
		TextView tv_desc;
		TextView tv_time;
		TextView tv_is_join;
		TextView tv_challenge_num;
		TextView tv_challenge;
		LinearLayout ll_divider;
	}

	/**
	 * Non-static inner class, so row clicks can call the fragment's startActivity,
	 * showGPSisClosedDialog and joinDekaron.
	 */
	public class ChallengeAdapter extends BaseAdapter{
		private Context mContext;
		private List<ChallengeMyBean> mList;
		public ChallengeAdapter(Context context, List<ChallengeMyBean> list) {
			mContext = context;
			mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A null convertView means a fresh row: inflate it and fill a new holder; otherwise
			// reuse the holder stored in the recycled row's tag.
			if (convertView==null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_challenge_item, parent,false);
				holder = new ViewHolder();

				//头部
				holder.rl_holder = (Item_Label)convertView.findViewById(R.id.lable);
				holder.tv_challenge = holder.rl_holder.getLeftView();
				holder.tv_challenge_num = holder.rl_holder.getRightView();
				// Clears every compound drawable on the header's right text, so it shows only the
				// section count.
				holder.tv_challenge_num.setCompoundDrawables(null,null,null,null);

				//图标
				holder.img_icon_src = (ImageView)convertView.findViewById(R.id.img_icon_src);

				holder.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
				holder.tv_desc = (TextView)convertView.findViewById(R.id.tv_desc);
				holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
				holder.tv_is_join = (TextView)convertView.findViewById(R.id.tv_is_join);
				holder.ll_divider = (LinearLayout)convertView.findViewById(R.id.ll_divider);
				holder.tv_time_bucket = (TextView)convertView.findViewById(R.id.tv_time_bucket);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			holder.tv_is_join.setEnabled(true); //避免按钮重用影响，所以重置按钮状态
			final ChallengeMyBean bean = mList.get(position);
			if (bean!=null){

				// The header label comes from the section count that getData set on the header
				// item. A mine count means mine, an ending count means ending, and anything else
				// means latest.
				if(bean.getIs_header()==1){
					if (bean.getMy_challenge_number()>0){
						holder.tv_challenge.setText(mContext.getString(R.string.challenge_my_challenge));
						holder.tv_challenge_num.setText(String.valueOf(bean.getMy_challenge_number()));
					}else if (bean.getEnding_challenge_number()>0) {
						holder.tv_challenge.setText(mContext.getString(R.string.challenge_ending_challenge));
						holder.tv_challenge_num.setText(String.valueOf(bean.getEnding_challenge_number()));
					}else{
						holder.tv_challenge.setText(mContext.getString(R.string.challenge_lastest_challenge));
						holder.tv_is_join.setText(String.format(mContext.getString(R.string.challenge_join_num), bean.getEntry_num()));
						holder.tv_challenge_num.setText(String.valueOf(bean.getLastest_challenge_number()));
					}
					holder.rl_holder.setClickable(true);
					holder.rl_holder.setVisibility(View.VISIBLE);
				}else{
					holder.rl_holder.setVisibility(View.GONE);
				}

				//分割线
				if (1 == bean.getIs_divider()){
					holder.ll_divider.setVisibility(View.GONE);
				}else{
					holder.ll_divider.setVisibility(View.VISIBLE);
					holder.ll_divider.setClickable(true);
				}

				// 已参与则去跑步，为2时加入挑战
				holder.tv_is_join.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (bean.getIs_join()==1){
							if (!PhoneUtil.isGpsOpen(mContext)){
								showGPSisClosedDialog();
							}else{
								Intent intent = new Intent(mContext,NewRunningActivity.class);
								startActivity(intent);
							}
						}else if(bean.getIs_join()==2){
							joinDekaron(bean.getDekaron_id());
						}
					}
				});

				//显示图标
				if (!TextUtils.isEmpty(bean.getIcon_src())){
					DisplayUtil.display44Round(bean.getIcon_src(),holder.img_icon_src ,R.drawable.default_item,10);
				}else{
					holder.img_icon_src.setImageResource(R.drawable.avatar);
				}

				holder.tv_title.setText(bean.getTitle());
				holder.tv_desc.setText(bean.getRemark());

				//设置时间段
				if (TimeUtil.isSameDayOfMillis(bean.getStart_time(), bean.getEnd_time())){
					holder.tv_time_bucket.setText(SportUtils.toDateMD(bean.getStart_time()));
				}else{
					StringBuilder time_bucket = new StringBuilder();
					time_bucket.append(SportUtils.toDateMD(bean.getStart_time()));
					time_bucket.append("-");
					time_bucket.append(SportUtils.toDateMD(bean.getEnd_time()));
					holder.tv_time_bucket.setText(time_bucket);
				}

				//设置倒计时
				if (bean.getNow_time()<bean.getStart_time()){
					holder.tv_time.setText(String.format(mContext.getString(R.string.challenge_remain_time_start),SportUtils.TimeConversion(bean.getNow_time(), bean.getStart_time())));
				}else if(bean.getNow_time()>bean.getEnd_time()){
					holder.tv_time.setText(mContext.getString(R.string.challenge_has_end));
				}else{
					holder.tv_time.setText(String.format(mContext.getString(R.string.challenge_remain_time_end),SportUtils.TimeConversion(bean.getNow_time(), bean.getEnd_time())));
				}
				
				 //1.挑战中，2：挑战结束，0：即将开始
				
				if (bean.getDekaron_status()==2){
					holder.tv_is_join.setBackgroundResource(R.drawable.huise_running);
					holder.tv_is_join.setFocusable(false);
					holder.tv_is_join.setText(String.format(mContext.getString(R.string.challenge_end), bean.getEntry_num()));
				}else if (bean.getDekaron_status()==1) {  // 挑战中
					if (bean.getIs_join()==1){
						holder.tv_is_join.setBackgroundResource(R.drawable.challenge_luse_addent); 
						String rankText = "-";
						// A rank of 0 or less is shown as "-" instead of a number.
						if (bean.getRank()>0){
							rankText = String.valueOf(bean.getRank());
						}
						holder.tv_is_join.setText(String.format(mContext.getString(R.string.challenge_run_start), rankText,bean.getEntry_num()));
					}else{
						holder.tv_is_join.setBackgroundResource(R.drawable.challenge_running);
						String joinNum = String.format(mContext.getString(R.string.challenge_join_num), bean.getEntry_num());
						holder.tv_is_join.setText(joinNum);
					}

				}else if(bean.getDekaron_status()==0){ // 即将开始
					if (bean.getIs_join()==1){
						holder.tv_is_join.setBackgroundResource(R.drawable.huise_running);
						holder.tv_is_join.setFocusable(false);
						// A joined challenge that has not started disables the button, so taps do
						// nothing until a rebind resets it.
						holder.tv_is_join.setEnabled(false);
						holder.tv_is_join.setText(String.format(mContext.getString(R.string.challenge_wait), bean.getEntry_num()));
					}else{
						holder.tv_is_join.setBackgroundResource(R.drawable.challenge_running);
						String joinNum = String.format(mContext.getString(R.string.challenge_join_num), bean.getEntry_num());
						holder.tv_is_join.setText(joinNum);
					}
				}
			}
			return convertView;
		}
	}
}
