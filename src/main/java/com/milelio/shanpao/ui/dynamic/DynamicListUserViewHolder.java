/*
 * Renders the header of a feed post: avatar, nickname, post date, recommend badge and a right-hand
 * button whose role depends on the adapter type. In type 3 lists, and for the logged-in user's own
 * posts in type 2 lists, the button is a delete control: it confirms through an AutoAlert and then
 * sends DynamicDeleteRequest. Elsewhere, while the author is not followed, it is a follow button
 * that sends DynamicFollowRequest. Each request adds a string key with addList before sending and
 * removes it in every callback, and isContains checks that key before a new attempt. In type 1 and
 * 2 lists, tapping the avatar opens the author's profile.
 */
package com.milelio.shanpao.ui.dynamic;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.dynamic.event.DynamicCommentEvent;
import com.milelio.shanpao.ui.dynamic.event.DynamicDeletePostEvent;
import com.milelio.shanpao.ui.dynamic.request.DynamicDeleteRequest;
import com.milelio.shanpao.ui.dynamic.request.DynamicFollowRequest;

import de.greenrobot.event.EventBus;

public class DynamicListUserViewHolder extends DynamicListCommonViewHolder implements View.OnClickListener{

	private LinearLayout layout_bg;
	private ImageView img_user;
	private ImageView iv_recommend_icon;
	private TextView tv_name;
	private TextView tv_content;
	private TextView tv_right;
	/**
	 * Holds the button's layout background so setData can put it back after photo_detail was set
	 * on this view.
	 */
	private Drawable followBg;
	
	/**
	 * One key per request kind, so a pending follow does not block a delete and the reverse.
	 */
	private final String postFollowStr="postFollow";
	private final String postDeleteStr="postDelete";
	
	@Override
	protected int getContentView() {
		return R.layout.dynamic_list_user;
	}

	@Override
	protected void INIT(View view) {
		layout_bg=(LinearLayout)view.findViewById(R.id.layout_bg);
		img_user=(ImageView)view.findViewById(R.id.img_user);
		tv_name=(TextView)view.findViewById(R.id.tv_name);
		tv_content=(TextView)view.findViewById(R.id.tv_content);
		tv_right=(TextView)view.findViewById(R.id.tv_right);
		// Must be read before any setBackgroundResource call below replaces the background.
		followBg=tv_right.getBackground();
		iv_recommend_icon=(ImageView)view.findViewById(R.id.iv_recommend_icon);
		tv_right.setOnClickListener(this);
		// Set up once per holder from the adapter type: type 3 fixes the button as the delete
		// icon, type 4 hides it, and types 1 and 2 make the avatar clickable.
		if(adapter.type==3){
			//个人中心
			tv_right.setVisibility(View.VISIBLE);
			tv_right.setText("");
			tv_right.setBackgroundResource(R.drawable.photo_detail);
		}else if(adapter.type==2){
			//主页
			img_user.setOnClickListener(this);
		}else if(adapter.type==4){
			//热搜
			tv_right.setVisibility(View.GONE);
		}else if(adapter.type==1){
			//分组或大厅
			img_user.setOnClickListener(this);
		}
	}

	@Override
	public void setData(DynamicListData data) {
		super.setData(data);
		if(data==null||data.entity==null){
			return;
		}
		// Replaces the entity's follow flag with the value DynamicListAdapterFunction.getFollow
		// returns for it, before the button logic below reads the flag.
		data.entity.setIs_follow(DynamicListAdapterFunction.getFollow(data.entity));
		DisplayUtil.displayHead(data.entity.getAvatar_src(), img_user);
		tv_name.setText(data.entity.getNickname());
		tv_content.setText(SportUtils.toDateY_M_D(data.entity.getAdd_time()));
		if(data.entity.getIs_recommend()==1){
			iv_recommend_icon.setVisibility(View.VISIBLE);
		}else {
			iv_recommend_icon.setVisibility(View.GONE);
		}
		// Types 3 and 4 keep the state set in INIT. For type 2, when the author id equals the
		// logged-in id, the delete icon is shown. Otherwise is_follow 0 shows the follow text and
		// any nonzero value hides the button.
		if(adapter.type!=3&&adapter.type!=4){
			if(adapter.type==2 && data.entity.getUser_id()==UserInfo.get().getUser_id()){
				//主页里的自己的
				tv_right.setVisibility(View.VISIBLE);
				tv_right.setText("");
				tv_right.setBackgroundResource(R.drawable.photo_detail);
			}else{
				if(data.entity.getIs_follow()==0){
					//显示"关注"
					tv_right.setVisibility(View.VISIBLE);
					tv_right.setText(R.string.plus_follow);
					// Brings back the saved background in case an earlier bind on this holder set
					// photo_detail.
					tv_right.setBackgroundDrawable(followBg);
					tv_right.setEnabled(true);
				}else{
					// 已关注则隐藏
					tv_right.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(data==null||data.entity==null){
			return;
		}
		if(v.getId()==R.id.tv_right){
			// Same condition that decides the delete icon in INIT and setData, so the action
			// matches what the button shows.
			if(adapter.type==3 || 
					(adapter.type==2 && data.entity.getUser_id()==UserInfo.get().getUser_id())){
				//删除
				if(isContains(this.postDeleteStr)){
					return;
				}
				AutoAlert.getAlert(mContext, mAutoAlert).setContentText(R.string.is_delete).show();
			}else {
				//关注
				if(data.entity.getIs_follow() == 0)
					postFollow();
			}
		}else if(v.getId()==R.id.img_user){
			//详细信息
			GoTo.toOtherPeopleCenter(mContext, data.entity.getUser_id());
			EventBus.getDefault().post(new DynamicCommentEvent(false));
		}
	}
	
	//关注
	private void postFollow(){
		// A follow tap while the previous one is still waiting returns here without a second
		// request.
		if(isContains(this.postFollowStr)){
			return;
		}
		addList(postFollowStr);
		DynamicFollowRequest params = new DynamicFollowRequest();
		UserInfo userInfo = UserInfo.get();
		params.userId = userInfo.getUser_id();
		params.userToken = userInfo.getUser_token();
  		// The action is always 1 here, so this path only ever asks to follow, never to unfollow.
  		params.action = 1;//关注
		params.follow_id = data.entity.getUser_id();
		Request.post(mContext,params,new ResCallBack<DynamicFollowRequest>() {
			@Override
			public void onSuccess(DynamicFollowRequest response, String responseString) {
				removeList(postFollowStr);
				// Records the response through DynamicListAdapterFunction.addFollow before setData
				// reruns, and setData calls getFollow again.
				DynamicListAdapterFunction.addFollow(response);
				// Any nonzero is_follow from the server is stored as 1, and setData rebinds so the
				// button is hidden or shown from it.
				data.entity.setIs_follow(response.is_follow!=0? 1 : 0);
				setData(data);
				if (response.is_follow != 0) {
					//关注成功
					ToastUtils.showShortToast(mContext, R.string.follow_success);
				} else {
					//取消关注
					ToastUtils.showShortToast(mContext, R.string.follow_cancel);
				}			
			}
			@Override
			public void onErrCode(String errCode, String errMsg) {
				// Each outcome removes the key, so a failed follow can be tried again.
				removeList(postFollowStr);
				Codes.Show(mContext, errCode);
			}
			
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				removeList(postFollowStr);
				ToastUtils.showShortToast(mContext,responseString);
			}
		});
	}
	
	
	private AutoAlert.OnClick mAutoAlert=new AutoAlert.OnClick() {
		
		@Override
		public void onConfirm() {
			//确认删除
			postDelete();
		}
		
		@Override
		public void onCancel() {
			
		}
	};
	
//	删除
	private void postDelete() {
		// No isContains check here; onClick makes it before the confirmation dialog appears.
		addList(postDeleteStr);
		final DynamicDeleteRequest params = new DynamicDeleteRequest();
		UserInfo userInfo = UserInfo.get();
		params.setUser_id(userInfo.getUser_id());
		params.setUser_token(userInfo.getUser_token());
		params.setPost_id(data.entity.getId());
		Request.post(mContext, params, new ResCallBack<DynamicDeleteRequest>() {

			@Override
			public void onSuccess(DynamicDeleteRequest response, String responseString) {
				removeList(postDeleteStr);
				ToastUtils.showShortToast(mContext, R.string.delete_success);
				// Only a type 3 list removes the post from this adapter directly; the response's
				// post id is then posted as DynamicDeletePostEvent for any subscriber.
				if(adapter.type==3){
					DynamicListAdapterFunction.deletePost(adapter, response.getPost_id());
				}
				EventBus.getDefault().post(new DynamicDeletePostEvent(response.getPost_id()));
			}

			@Override
			public void onErrCode(String errCode, String errMsg) {
				// Both failure paths clear the key as well, so a delete can be retried.
				removeList(postDeleteStr);
				Codes.Show(mContext, errCode);
			}

			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				removeList(postDeleteStr);
				ToastUtils.showShortToast(mContext,responseString);
			}
		});
	}

}
