/*
 * Shows sponsor rank rows with an avatar, a rank and nickname, a value that depends on the board
 * type, and a praise button with its count. The type set by setType decides how each row is drawn
 * and which request a praise click sends: types 1 and 2 go through lovePraise and type 3 goes
 * through crowdFundLike. A click reads the row position from the button's tag, stores that Sponsor
 * in love, shows a progress HUD and posts the request. Each of the three callbacks closes the HUD.
 * On success the Sponsor's praise fields are updated and notifyDataSetChanged makes getView redraw
 * the row.
 */
package com.milelio.shanpao.ui.shanpao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.model.Parser;
import com.milelio.shanpao.model.bean.LovePraiseRequest;
import com.milelio.shanpao.model.bean.Sponsor;
import com.milelio.shanpao.model.request.StepRankRequest;

import java.util.List;

public class RankAdapter extends BaseAdapter {

	/** context **/
	private Context context = null;
	/** sponsor collection **/
	private List<Sponsor> list = null;
	/** LayoutInflater **/
	private LayoutInflater inflater = null;
	/** Sponsor class **/
	private Sponsor love = null;
	/**点赞位置*/
	private int pos;
	/**类型 1 金额榜 2 里程榜 3 步数榜*/
	private int type;
	
	/**
	 * Keeps the list reference and builds the inflater once from the context. The same context is
	 * used for toasts, colours and the progress HUD.
	 */
	public RankAdapter(Context context, List<Sponsor> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}
	
	protected void showProgressDialogMsg(String msg,Context context, boolean isCanCel) {
		ProgressDialogUtils.showHUD(msg, context, isCanCel);
	}

	public void showProgressDialog(Context context, boolean isCanCel) {
		ProgressDialogUtils.showHUD(context, isCanCel);
	}
	
	public void closeProgressDialog(){
		ProgressDialogUtils.closeHUD();
	}
	
	/**
	 * 设置排行榜类型
	 * 1 金额榜 2 里程榜 3 步数榜
	 * @param type
	 */
	public void setType(int type){
		this.type=type;
	}
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if(convertView == null) {
			// The click listener is attached only once per inflated view, so it cannot capture
			// position. Instead it reads the position from the tag that is set on each bind below.
			convertView = inflater.inflate(R.layout.layout_rank, null);
			vh = new ViewHolder();
			vh.rank_avatar = (RoundImageView) convertView.findViewById(R.id.rank_avatar);
			vh.rank_name = (TextView) convertView.findViewById(R.id.rank_name);
			vh.rank_value = (TextView) convertView.findViewById(R.id.rank_value);
			vh.praise_num = (TextView)convertView.findViewById(R.id.praise_num);
			vh.rank_praise = (ImageView) convertView.findViewById(R.id.rank_praise);
			vh.rank_relative_praise = (RelativeLayout) convertView.findViewById(R.id.rank_relative_praise);
			vh.rank_relative_praise.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// pos and love are adapter fields; each request keeps the Sponsor that was
					// clicked when it was sent, and its callbacks update that one.
					pos =(Integer)v.getTag();
					love = list.get(pos);
					if(love != null){
						// An is_praise of 1 only shows a toast saying the row is already praised,
						// and 2 sends a praise. Any other value does nothing.
						if(love.getIs_praise() == 1) {
							ToastUtils.showShortToast(context, "您已经点过赞了");
						}else if(love.getIs_praise() == 2) {
							// Each type sends a different id. Type 1 sends rank_user_id and type 2
							// sends main_id, both through lovePraise. Type 3 sends rank_id through
							// crowdFundLike.
							if(type==1){
								lovePraise(love.getRank_user_id());
							}else if(type==3){
								crowdFundLike(love.getRank_id());
							}else if(type==2){
								lovePraise(love.getMain_id());
							}
						}
					}
				}
			});
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The tag is rebound on every call, recycled views included, so a click resolves to the
		// row that view shows now.
		vh.rank_relative_praise.setTag(position);
		Sponsor bean = list.get(position);
		if(bean != null){
			DisplayUtil.displayHead(bean.getAvatar_src(), vh.rank_avatar);
			// Only an is_praise of 1 gets the red icon and the primary colour; every other value,
			// including 2, shows the grey state. Both branches set the icon and the colour, so a
			// recycled row does not carry over the previous state.
			if(bean.getIs_praise() == 1){
				vh.rank_praise.setImageResource(R.drawable.red_praised);
				vh.praise_num.setTextColor(context.getResources().getColor(R.color.primary1));
			} else {
				vh.rank_praise.setImageResource(R.drawable.gray_nopraise);
				vh.praise_num.setTextColor(context.getResources().getColor(R.color.text2));
			}
			vh.praise_num.setText(""+bean.getPraise_num());
			// Types 1 and 2 show data_amount converted to yuan or kilometres and prefix the name
			// with getMyRank. Type 3 shows the step count and prefixes the name with getRank.
			if(type==1){
				vh.rank_value.setText(AmountUtil.convertFtoY(bean.getData_amount())+"元");
				vh.rank_name.setText(bean.getMyRank()+" "+bean.getNickname());
			}else if(type == 2){
				vh.rank_value.setText(AmountUtil.convertFtoKM(bean.getData_amount())+"KM");
				vh.rank_name.setText(bean.getMyRank()+" "+bean.getNickname());
			}else if(type == 3){
				vh.rank_value.setText(bean.getStep_num()+"步");
				vh.rank_name.setText(bean.getRank()+" "+bean.getNickname());
			}
		}
		
		return convertView;
	}
	
	
	/**
	 * 点赞（类型 1、2）
	 * @param rank_user_id
	 */
	private void lovePraise(int rank_user_id) {
		final Sponsor love = this.love;
		showProgressDialog(context, true);
		// Type 1 posts the praiseRank action with type 1 and the id in rank_user_id. Type 2 posts
		// praiseTimeOutStatistics and sends the same parameter as main_id, which is the value the
		// click handler passes for that board.
		if(type==1){
			LovePraiseRequest request = new LovePraiseRequest("praiseRank");
			request.type = 1;
			request.rank_user_id = rank_user_id;
			request.post(new ResCallBack() {

				@Override
				public void onSuccess(Object requestCode, String responseString) {
					closeProgressDialog();
					// The parsed response carries the server's new praise_num and is_praise, and
					// these replace the local values. If parsing returns null, the item is left
					// unchanged and a toast appears.
					LovePraiseRequest info = Parser.parseLovePraise(responseString);
					if(info != null) {
						love.setPraise_num(info.praise_num);
						love.setIs_praise(info.is_praise);
						notifyDataSetChanged();
					} else {
						ToastUtils.showShortToast(context, "服务器返回异常或解析异常");
					}
				}

				// Codes.Show turns a server error code into a message. A transport failure shows
				// the raw response string as a toast instead.
				@Override
				public void onErrCode(String errCode, String msg) {
					closeProgressDialog();
					Codes.Show(context, errCode);
				}

				@Override
				public void onFailure(int statusCode, String responseString, Throwable throwable) {
					closeProgressDialog();
					ToastUtils.showShortToast(context, responseString);
				}
			});
		}else if(type==2){
			// The callbacks match those of type 1; only the action name and the id field differ.
			LovePraiseRequest request = new LovePraiseRequest("praiseTimeOutStatistics");
			request.main_id = rank_user_id;
			request.post(new ResCallBack() {

				@Override
				public void onSuccess(Object requestCode, String responseString) {
					closeProgressDialog();
					LovePraiseRequest info = Parser.parseLovePraise(responseString);
					if(info != null) {
						love.setPraise_num(info.praise_num);
						love.setIs_praise(info.is_praise);
						notifyDataSetChanged();
					} else {
						ToastUtils.showShortToast(context, "服务器返回异常或解析异常");
					}
				}

				@Override
				public void onErrCode(String errCode, String msg) {
					closeProgressDialog();
					Codes.Show(context, errCode);
				}

				@Override
				public void onFailure(int statusCode, String responseString, Throwable throwable) {
					closeProgressDialog();
					ToastUtils.showShortToast(context, responseString);
				}
			});
		}
	}
	
	/**
	 * 点赞（类型 3）
	 * @param rank_id
	 */
	private void crowdFundLike(int rank_id) {
		// A type 3 praise posts a StepRankRequest that carries only the rank id.
		StepRankRequest request = new StepRankRequest();
		request.rankId=rank_id;
		final Sponsor love = this.love;
		showProgressDialog(context, true);
		request.post(new ResCallBack() {

			@Override
			public void onSuccess(Object requestCode, String responseString) {
				closeProgressDialog();
				// The success body is not parsed. The count is raised by one locally and the item
				// is marked praised, so praise_num 7 becomes 8 with is_praise 1, and a later click
				// only shows the toast.
				love.setPraise_num(love.getPraise_num() + 1);
				love.setIs_praise(1);
				notifyDataSetChanged();
			}

			@Override
			public void onErrCode(String errCode, String msg) {
				closeProgressDialog();
				Codes.Show(context, errCode);
			}

			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				closeProgressDialog();
				ToastUtils.showShortToast(context, responseString);
			}
		});
	}
	
	/**
	 * Holds one row's child views, including the praise container whose tag carries the bound
	 * position.
	 */
	public class ViewHolder {
		public RoundImageView rank_avatar = null;
		public TextView rank_name = null;
		public TextView rank_value = null;
		public TextView praise_num = null;
		public ImageView rank_praise = null;
		public RelativeLayout rank_relative_praise = null;
	}

}
