/*
 * Binds a distance ranking of Sponsor rows, each showing rank, avatar, nickname, distance in
 * kilometres and a praise count on alternating grey and white backgrounds. Tapping a row's praise
 * area for an unpraised sponsor sends a praise request and shows a progress dialog. A handler
 * later writes the server's new count and praise state into that Sponsor and refreshes the list.
 * The dialog is kept in a field so the handler can close it when the reply arrives.
 */
package com.milelio.shanpao.ui.shanpao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseHandler;
import com.milelio.shanpao.common.net.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.progress.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.progress.SimleProgressDialog;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.constant.RequestConsts;
import com.milelio.shanpao.model.bean.LovePraiseBean;
import com.milelio.shanpao.model.bean.Sponsor;
import com.milelio.shanpao.model.response.ResponseBean;

import java.util.HashMap;
import java.util.List;

public class DistanceRankAdapter extends BaseAdapter {
	private Context context = null;
	private List<Sponsor> list = null;
	private LayoutInflater inflater = null;
	/**
	 * love holds the row whose praise request was last sent. Each request's handler writes
	 * the server's praise count and state into the row it was sent for.
	 */
	private Sponsor love = null;
	private int type;

	/**
	 * Set by both show methods and cleared by closeProgressDialog, so only the most recently shown
	 * dialog can be closed through it.
	 */
	private SimleProgressDialog mProgressDialog = null;
	public class ViewHolder {
		public CustomFontTextView rank = null;
		public TextView name = null;
		public ImageView avatar = null;
		public TextView num = null;
		public ImageView praise = null;
		public CustomFontTextView distance = null;
		public LinearLayout distance_linear_praise = null;
	}

	public DistanceRankAdapter(Context context, List<Sponsor> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}
	
	protected void showProgressDialogMsg(String msg,Context context, boolean needCancle){
		this.mProgressDialog = ProgressDialogUtil.showProgressDialogMsg(msg, context, needCancle);
	}
	
	
	protected void showProgressDialog(Context context, boolean needCancle){
		this.mProgressDialog = ProgressDialogUtil.showProgressDialog(context, needCancle);
	}

	/**
	 * The praise handler calls this for every reply it processes, so the dialog also closes on
	 * errors and timeouts.
	 */
	protected void closeProgressDialog(){
		ProgressDialogUtil.closeProgressDialog(mProgressDialog);
		this.mProgressDialog = null;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_distance_rank_item, null);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView
                    .findViewById(R.id.distance_cover);
            holder.rank = (CustomFontTextView) convertView
                    .findViewById(R.id.distance_rank);
            holder.num = (TextView) convertView
                    .findViewById(R.id.distance_praise_num);

            holder.name = (TextView) convertView.findViewById(R.id.distance_name);
            holder.distance = (CustomFontTextView)convertView
                    .findViewById(R.id.distance_amount);
            holder.praise = (ImageView) convertView
                    .findViewById(R.id.distance_praise);
            holder.distance_linear_praise = (LinearLayout) convertView.findViewById(R.id.distance_linear_praise);
            // Created once per inflated row; it finds its sponsor through the position tag set on
            // every bind.
            holder.distance_linear_praise
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            int tapped = (Integer) v.getTag();
                            Sponsor item = list.get(tapped);
                            if (item != null) {
                                // is_praise 1 means already praised and only shows a toast, 2
                                // sends a request, and any other value does nothing.
                                if (item.getIs_praise() == 1) {
                                    ToastUtil.showShortToast(context, "您已经点过赞了");

                                } else if (item.getIs_praise() == 2) {
                                    love = item;
                                    lovePraise(love.getMain_id());
                                }
                            }
                        }
                    });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.distance_linear_praise.setTag(position);
        Sponsor bean = list.get(position);
        if (bean != null) {

            // Both colors are set explicitly because a recycled view keeps whatever background it
            // had. Even positions get light grey and odd positions get white.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.parseColor("#F0F0F0"));
            } else if (position % 2 == 1) {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            if (!TextUtils.isEmpty(bean.getAvatar_src())) {
                // The avatar URL is the picture server base plus the avatar id and a fixed 300 by
                // 240 size.
                BitmapCache.display(
                        RequestConsts.SERVER_SP_PIC + bean.getAvatar_id()
                                + "&width=300&height=240", holder.avatar,
                        R.drawable.default_item);
            } else {
                holder.avatar.setImageResource(R.drawable.crowd_list_pic);
            }
            // The rank is shown as given, so rank 3 reads "NO.3".
            holder.rank.setText("NO." + bean.getMyRank());
            // Only is_praise 1 gets the red icon and red count; every other value, including 2,
            // shows gray.
            if (bean.getIs_praise() == 1) {
                holder.praise.setImageResource(R.drawable.red_praised);
                holder.num.setTextColor(Color.parseColor("#FF4B4B"));
            } else {
                holder.praise.setImageResource(R.drawable.gray_nopraise);
                holder.num.setTextColor(Color.parseColor("#BABABA"));
            }
            holder.num.setText(bean.getPraise_num() + "");
            holder.name.setText(bean.getNickname());
            // The stored distance amount goes through convertFtoKM, and "KM" is appended.
            holder.distance.setText(AmountUtil.convertFtoKM(bean.getData_amount())
                    + "KM");
        }
        return convertView;
    }
    //点赞接口
	/**
	 * Each praise request gets its own handler, which writes the reply into the Sponsor it was
	 * sent for.
	 */
	@SuppressLint("HandlerLeak")
	private BaseHandler praiseHandler(final Sponsor love) {
		return new BaseHandler(this) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (!isExistObject()) {// 如果指定的对象已经不存在了，则不处理
					return;
				}
				// Closed before the switch, so the dialog goes away alike for success, unreadable
				// replies, network errors, timeouts and unlisted codes.
				closeProgressDialog(); 
				switch (msg.what) {
				case 0:
					// msg.obj holds the raw reply text. A null parse result means the reply could
					// not be read, and handling ends with a toast.
					String result = msg.obj.toString();
					Log.d("tag", result);
					ResponseBean responseBean = Parser.parseResponse(result);
					if (responseBean == null) {
						ToastUtil.showShortToast(context, "服务器返回数据异常");
						break;
					}
					// "10000" is the success code; any other result code is passed to Codes.Show
					// to display its message.
					if ("10000".equalsIgnoreCase(responseBean.getResult())) {
						// arg1 carries the request code given to sendRequest; 95 marks a praise
						// reply, matching lovePraise.
						if(msg.arg1 == 95){
							LovePraiseBean loveBean = Parser.parseLovePraise(responseBean.getData());
							if(loveBean != null){
								// Updating the Sponsor and notifying makes its row rebind, showing
								// the server's count, and the red icon when the state is 1.
								love.setPraise_num(loveBean.getPraise_num());
								love.setIs_praise(loveBean.getIs_praise());
								DistanceRankAdapter.this.notifyDataSetChanged();
							}else{
								ToastUtil.showShortToast(context, "服务器返回异常或解析异常");
							}
						}
					} else {
						Codes.Show(context, responseBean.getResult());
					}
					break;
				case 600:
					ToastUtil.showShortToast(context, "网络错误");
					break;
				case 601:
					ToastUtil.showShortToast(context, "网络超时");
					break;
				}
			}
		};
	}
	/**
	 * 点赞接口
	 */
	private void lovePraise(int main_id){
		// Without a logged-in user, no request is sent and no progress dialog is shown.
		if (null == ShanPaoApplication.sUserInfo) {
			ToastUtil.showShortToast(context, "获取用户数据异常");
		}else {
			LovePraiseBean loveParaise = new LovePraiseBean();
			// The request body carries the command, the option, the user's id and token, and the
			// tapped sponsor's main_id.
			loveParaise.setCmd("Rank");
			loveParaise.setOpt("praiseTimeOutStatistics");
			loveParaise.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
			loveParaise.setUser_token(ShanPaoApplication.sUserInfo
					.getUser_token());
			loveParaise.setMain_id(main_id);
			HashMap<String, String> bodyMap = RequestDataCreate
					.creataBodyMap(loveParaise);
			// Hands over the love field just set by the click, and 95 returns in msg.arg1. The
			// progress dialog is shown after sending and is closed by the handler.
			Request.getInstance().sendRequest(praiseHandler(love),
					bodyMap, 95);
			showProgressDialog(context, true);
		}
	}
}
