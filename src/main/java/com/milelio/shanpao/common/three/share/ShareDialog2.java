/*
 * Shows a bottom dialog whose grid lists the share channels picked by the bean's status, then
 * routes a tapped channel to an in-app screen or to ShareSDKUtils. Each constructor calls init,
 * which builds the dialog, finds its views, attaches listeners and fills slist in initDate;
 * setShareBean reruns initDate for a new status. Once setSportshare has flagged the bean, a tap
 * first posts a SportResultShareBeanReq, and only a non-null reply copies the image, url, title
 * and text into the bean and goes on. Codes 6, 7 and 8 open group chat, nearby people or friends
 * screens with the message content; other codes go to ShareSDKUtils with the status listener.
 */
package com.milelio.shanpao.common.three.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.util.NetUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.model.bean.SportMsgBean;
import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.motion.camera.CameraActivity;
import com.milelio.shanpao.ui.person.PeopleVicinityActivity;
import com.milelio.shanpao.ui.person.contact.GroupChatActivity;
import com.milelio.shanpao.ui.person.contact.MyFriendActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享的dialog
 */
public class ShareDialog2 implements AdapterView.OnItemClickListener, View.OnClickListener{
	private ShareAdapter adapter;
	private GridView gv_share;
	private LinearLayout ll_return;
	
	private Button btn_again,btn_finish,btn_cancle;
	private Dialog dialog;
	private Activity context;
	private ShareBean shareBean;//数据
	/**
	 * The adapter holds this same list, so initDate clears and refills it in place and never
	 * replaces it.
	 */
	private List<Integer> slist = new ArrayList<Integer>();
	private MessageContent mcontent;//聊天内容
	private int type;
	private String title;//标题
	/**
	 * Copied from the bean in init and setShareBean, and read only by initDate. A value outside 1
	 * to 12, or 0 when the bean is null, leaves the grid empty.
	 */
	private int status;
	private ShareStatusListener mShareStatusLsListener;
	private  TextView tv_dialog_title;
	private ShareClick shareClick ;
	
	public ShareDialog2(Activity content, ShareBean shareBean) {
    	this.shareBean = shareBean;
        init(content, shareBean);
    }
	/**
	 * The listener is set after init; that is enough because only jump reads it, when a tile is
	 * tapped.
	 */
	public ShareDialog2(Activity content, ShareBean shareBean, ShareStatusListener listener) {
    	this.shareBean = shareBean;
        init(content, shareBean);
        this.mShareStatusLsListener = listener;
    }
	public ShareDialog2(Activity context, ShareBean shareBean,String title) {
		this.shareBean = shareBean;
		// Must be set before init, because initDate reads the title only during that call.
		this.title = title;
		init(context, shareBean);
	}
	
	public void setType(int type) {
		this.type = type;
		// Only code 8 changes the layout: it swaps the cancel button for the return row. Views
		// exist here because every constructor has already run init.
		if (type==8) {//我的好友
			btn_cancle.setVisibility(View.GONE);
			ll_return.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 带了参数的分享，分享前需请求服务器
	 * @param motion_id 运动id
	 * @param type 类型
	 * @param img_id 贴图id
	 */
	public ShareDialog2 setSportshare(int motion_id, int type, int img_id){
		SportMsgBean mSportMsgBean = new SportMsgBean();
		mSportMsgBean.motion_id = motion_id;
		mSportMsgBean.img_id = img_id;
		mSportMsgBean.type = type;
		
		// Needs a non-null shareBean. The flag makes onItemClick ask the server before sharing.
		shareBean.setmSportMsgBean(mSportMsgBean);
		shareBean.setIs_request_server(true);
		return this;
	}
	/**
	 * 初始化
	 */
	public void init(Activity context, ShareBean shareBean) {
		this.context = context;
		if (shareBean!=null) {
			status = shareBean.getStatus();
		}
		// The dialog must exist before initView finds views in it. Views must exist before
		// bindListener and initDate, and status is read above because initDate chooses the list
		// from it.
		dialog= DialogUtils.getBottomDialog(context, R.layout.dialog_share2);
		initView();	
		bindListener();
		initDate();
	}
	private void initView() {
		gv_share = (GridView) dialog.findViewById(R.id.gv_share);
		ll_return = (LinearLayout) dialog.findViewById(R.id.ll_return);
		btn_finish = (Button) dialog.findViewById(R.id.btn_finish);
		btn_again = (Button) dialog.findViewById(R.id.btn_again);
		btn_cancle = (Button) dialog.findViewById(R.id.btn_cancle);
		tv_dialog_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
	}
	private void bindListener() {
		btn_cancle.setOnClickListener(this);
		btn_finish.setOnClickListener(this);
		btn_again.setOnClickListener(this);
		gv_share.setOnItemClickListener(this);
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The host Activity has to forward its own onActivityResult here so UMShareAPI receives
		// results from channels that open another screen.
		UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
	}
	/**初始化数据*/
	private void initDate() {
		if (!TextUtils.isEmpty(title)) {
			tv_dialog_title.setText(title);
		}
		// Clearing first makes a repeated call through setShareBean replace the tiles rather than
		// append to them.
		slist.clear();
		/*
		 * * 1.微信 2.微信朋友圈 3. QQ好友 	4. QQ空间 5. 新浪微博 
		   6. 群组     7. 附近的人           8. 我的好友
		 */
		if (status==1){
			slist.add(1);
			slist.add(2);
			slist.add(5);
			slist.add(4);
			
		}else if(status==2){
			slist.add(1);
			slist.add(2);
			slist.add(8);
			slist.add(7);
		}else if(status==3){
			// Example: status 3 runs i = 1 to 5 and yields [1, 2, 3, 4, 5]; status 5 yields [1, 2,
			// 3] and then 5.
			for (int i=1;i<6;i++){
				slist.add(i);
			}
		}
		else if(status==4){
			slist.add(1);
			slist.add(2);
			slist.add(8);
			slist.add(7);
			slist.add(5);
			slist.add(3);
			slist.add(4);
		}
		else if(status==5){
			for (int i=1;i<4;i++){
				slist.add(i);
			}
			slist.add(5);
		}
		else if(status==6){
			slist.add(1);
			slist.add(2);
			slist.add(8);
			slist.add(7);
			slist.add(5);
			slist.add(3);
			slist.add(4);
			slist.add(6);
		}
		else if(status==7){
			slist.add(1);
			slist.add(2);
			slist.add(3);
			slist.add(5);
		}
		else if(status==8){
			slist.add(1);
			slist.add(2);
			slist.add(8);
			slist.add(7);
			slist.add(5);
			slist.add(3);
			slist.add(6);
		}
		else if(status==9){
			slist.add(1);
			slist.add(2);
			slist.add(7);
			slist.add(5);
			slist.add(3);
			slist.add(4);
		}
		else if(status==10){
			slist.add(1);
			slist.add(2);
			slist.add(8);
			slist.add(7);
			slist.add(5);
			slist.add(3);
		}
		else if(status==11){
			slist.add(1);
			slist.add(2);
			slist.add(3);
			slist.add(5);
		}
		else if(status==12){
			slist.add(1);
			slist.add(2);
			slist.add(8);
			slist.add(7);
			slist.add(5);
			
		}
		// The adapter is created on the first call only; later calls just notify it that slist
		// changed.
		if (adapter==null) {
			adapter = new ShareAdapter(context, slist);
			gv_share.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}
	public ShareDialog2 setMessageContent(MessageContent content) {
		this.mcontent = content;
		return this;
	}
	/**
	 * 设置分享内容
	 * @param shareBean
	 */
	public ShareDialog2 setShareBean(ShareBean shareBean) {
		this.shareBean = shareBean;
		if (shareBean!=null) {
			status = shareBean.getStatus();
		}
		initDate();
		return this;
	}
	
	/**
	 * 分享状态返回监听
	 * @param listener
	 */
	public ShareDialog2 setShareStatusListener(ShareStatusListener listener){
		this.mShareStatusLsListener = listener;
		return this;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// Without a network the tap only shows a toast and the dialog stays open.
		if (!NetUtils.isConnected()) {
			Generict.ToastShort(context, "请检查网络");
			return;
		}
		if (slist!=null) {
			/*
			 * * 1.微信 2.微信朋友圈 3. QQ好友 	4. QQ空间 5. 新浪微博 
			   6. 群组     7. 附近的人           8. 我的好友
			 */
			final int share_type = slist.get(position);
			if (shareBean.is_request_server()) {//需先请求分享服务器
				// With the flag set but no sport bean, a tap does nothing and the dialog stays
				// open.
				if (shareBean.getmSportMsgBean()!=null) {
					//转换为服务器的分享渠道编号
					int type = share_type;
					// Local codes 3, 4, 7 and 8 become server channels 6, 7, 4 and 3; codes 1, 2,
					// 5 and 6 pass through unchanged. Tapping code 8, for example, sends channel
					// 3.
					if (share_type==3) {
						type = 6;
					}else if (share_type==4) {
						type = 7;
					}else if (share_type==7) {
						type = 4;
					}else if (share_type==8) {
						type = 3;
					}
					if (shareClick!=null) {
						// The listener gets the local code before the request and hears nothing
						// about how the request ends.
						shareClick.clickItemType(share_type);
					}
					
					SportResultShareBeanReq reqbean = new SportResultShareBeanReq();
					reqbean.setMotion_id(shareBean.getmSportMsgBean().motion_id);
					reqbean.setChannel(type);
					reqbean.setType(shareBean.getmSportMsgBean().type);
					reqbean.setImg_id(shareBean.getmSportMsgBean().img_id);
					Request.post(context, reqbean, new ResCallBack<SportResultShareBean>() {

						@Override
						public void onErrCode(String code, String info) {
							// On an error code or a failure the dialog closes and a message shows,
							// and no share takes place.
							dialog.dismiss();
							Codes.Show(context, code);
						}

						@Override
						public void onFailure(int statusCode, String responseString, Throwable throwable) {
							dialog.dismiss();
							Generict.ToastShort(context, responseString);
						}

						@Override
						public void onSuccess(SportResultShareBean result, String responseString) {
							// Only non-empty fields overwrite the bean; the title fills both title
							// and content3.
							if (result!=null) {
								if (!TextUtils.isEmpty(result.getImg_url())) {
									shareBean.setUmImage(new UMImage(context, result.getImg_url()));
								}
								if (!TextUtils.isEmpty(result.getUrl())) {
									shareBean.setShareUrl(result.getUrl());
								}
								if (!TextUtils.isEmpty(result.getTitle())) {
									shareBean.setTitle(result.getTitle());
									shareBean.setContent3(result.getTitle());
								}
								if (!TextUtils.isEmpty(result.getContents())) {
									shareBean.setContent(result.getContents());
								}
								dialog.dismiss();
								jump(slist.get(position));
							}
						}
					});
				}
			}else {
				// Without the server flag the tap shares at once with the bean as it is.
				dialog.dismiss();
				jump(share_type);
			}
			
		}
	}
	private void jump(int share_type) {
		//群聊	附近的人	我的好友
		if (share_type==6) {
			Intent intent = new Intent(context, GroupChatActivity.class);
			intent.putExtra("share_news", mcontent);
			if (shareBean.is_photo_share()) {
				// The photo url is added only for photo shares; the group chat screen receives the
				// message under share_news.
				intent.putExtra("chart_photo_url", shareBean.getRmPhoto_url());
			}
			context.startActivity(intent);
		}else if(share_type==7){//附近的人
			Intent intent = new Intent(context, PeopleVicinityActivity.class);
			intent.putExtra("share_news", mcontent);
			intent.putExtra("k_value", shareBean.getParameter());
			intent.putExtra("source", shareBean.getType());
			if (shareBean.is_photo_share()) {//照片
				intent.putExtra("other_photo_url", shareBean.getRmPhoto_url());
				// peopleVicinity_share is 3 for a photo share and 4 for a plain share.
				intent.putExtra("peopleVicinity_share", 3);//照片分享
			}else {
				intent.putExtra("peopleVicinity_share", 4);//普通分享
			}
			context.startActivity(intent);
		}else if(share_type==8){//我的好友
			Intent intent = new Intent(context, MyFriendActivity.class);
			// This screen reads the message under msg_content, not share_news, and also receives
			// type 1.
			intent.putExtra("msg_content", mcontent);
			intent.putExtra("type", 1);
			intent.putExtra("k_value", shareBean.getParameter());
			intent.putExtra("source", shareBean.getType());
			if (shareBean.is_photo_share()) {//照片
				intent.putExtra("friend_photo_url", shareBean.getRmPhoto_url());
			}
			context.startActivity(intent);
		}
		
		else ShareSDKUtils.share(context,shareBean, share_type,mShareStatusLsListener);
	}
	@Override
	public void onClick(View v) {
		// Every button closes the dialog first; the cancel button has no case, so closing is all
		// it does.
		dialog.dismiss();
		switch (v.getId()) {

		case R.id.btn_again://再跑一次
			Intent intent = new Intent();
			intent.setClass(context, CameraActivity.class);
			context.startActivity(intent);

			break;
		case R.id.btn_finish: {
			GoTo.toRunActivity(context);
			break;

		}
		}
	}
	/**
	* 显示dialog的method
	*/
	public void show(){
		// Without a network the dialog is not shown and a toast appears instead.
		if (!NetUtils.isConnected()) {
			Generict.ToastShort(context, "请检查网络");
			return;
		}
		dialog.show();
	}
	public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener){
		// Both listener setters act on the dialog built in init, so they can be called at any time
		// after construction.
		dialog.setOnCancelListener(cancelListener);
	}
	
	public void setOnDismissListener(DialogInterface.OnDismissListener listener){
		dialog.setOnDismissListener(listener);
	}
    
	public void setShareClick(ShareClick shareClick) {
		this.shareClick = shareClick;
	}
}
