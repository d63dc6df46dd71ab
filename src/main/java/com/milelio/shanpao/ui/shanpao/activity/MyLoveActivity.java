/*
 * Shows the signed-in user's donation profile above a two-page swipe view, and reacts to a
 * "vertify_module" broadcast by checking a payment with the server. onCreate registers the
 * broadcast receiver, then initView binds the views, starts the async profile request and builds
 * the pager. getUserInfo posts a request whose success response goes to setData, which fills the
 * header. The receiver passes the parcelled payment result to shanPaoVertical, whose server check
 * may open ImproveShanPaoActivityOne and close this screen.
 */
package com.milelio.shanpao.ui.shanpao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseFragmentActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.constant.RequestConsts;
import com.milelio.shanpao.model.request.AboutShanPaoRequestBean;
import com.milelio.shanpao.model.request.AfterPayRequestBean;
import com.milelio.shanpao.model.response.LoveUserBean;
import com.milelio.shanpao.model.response.PayVerticalResponseBean;
import com.milelio.shanpao.ui.fragment.child.FragmentDoanteForLove;
import com.milelio.shanpao.ui.fragment.child.FragmentShanpaoForLove;
import com.milelio.shanpao.ui.shanpao.adapter.RankFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for the back button and both segment buttons itself, and listens for pager
 * changes so the segment buttons match the visible page.
 */
public class MyLoveActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	private ImageView back=null;
	private ImageView user_bg=null;
	private ImageView user_avatar=null;
	private TextView user_name=null;
	private TextView user_donate=null;
	private RadioGroup segment_group=null;
	private RadioButton segment_donate_item=null;
	private RadioButton segment_create_item=null;
	private ViewPager mylove_viewpage=null;
	private List<Fragment> fragmentList=null;
	private RankFragmentPagerAdapter fragmentAdapter=null;
	/**
	 * Holds the last payment result read from the broadcast; it stays set after the check
	 * finishes.
	 */
	private PayVerticalResponseBean afterPayShanPao=null;	
	/**
	 * Reacts only to the "vertify_module" action and reads the "after_pay" parcelable extra; a
	 * broadcast without that extra is ignored.
	 */
	private BroadcastReceiver receiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("vertify_module".equals(intent.getAction())) {
				afterPayShanPao=intent.getParcelableExtra("after_pay");
				if (afterPayShanPao!=null) {
					shanPaoVertical(afterPayShanPao);
				}
			}
		}		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_love);
		// From API 33, a receiver registered at runtime must declare whether it is exported;
		// RECEIVER_NOT_EXPORTED accepts only broadcasts sent from within this app.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, new IntentFilter("vertify_module"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, new IntentFilter("vertify_module"));
		}
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the receiver does not outlive the activity.
		if (receiver!=null) {
			unregisterReceiver(receiver);
		}
	}

	protected void initView() {
		back=(ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		user_bg=(ImageView) findViewById(R.id.user_bg);
		user_avatar=(ImageView) findViewById(R.id.user_avatar);
		user_name=(TextView) findViewById(R.id.user_name);
		user_donate=(TextView) findViewById(R.id.user_donate);
		// Runs before the pager exists, but the request is asynchronous, so setData only touches
		// the header views bound above.
		getUserInfo();
		segment_group=(RadioGroup) findViewById(R.id.segment_group);
		segment_donate_item=(RadioButton) findViewById(R.id.segment_donate_item);
		segment_donate_item.setOnClickListener(this);
		segment_create_item=(RadioButton) findViewById(R.id.segment_create_item);
		segment_create_item.setOnClickListener(this);
        mylove_viewpage=(ViewPager) findViewById(R.id.mylove_viewpage);
        // Page order matters: index 0 is the donation fragment and index 1 is the other fragment,
        // and onClick and onPageSelected both depend on these indices.
        fragmentList=new ArrayList<>();  
        FragmentDoanteForLove donate=new FragmentDoanteForLove();
        FragmentShanpaoForLove shanpao=new FragmentShanpaoForLove();
        fragmentList.add(donate);  
        fragmentList.add(shanpao);  
        fragmentAdapter=new RankFragmentPagerAdapter(getSupportFragmentManager(), fragmentList); 
        mylove_viewpage.setAdapter(fragmentAdapter);
        mylove_viewpage.setOnPageChangeListener(this); 
        mylove_viewpage.setCurrentItem(0);
	}
	
	private void getUserInfo(){
		// Without a logged-in user no request is sent, and the header keeps its layout defaults.
		if (ShanPaoApplication.sUserInfo==null) {
			ToastUtil.showShortToast(context, "数据库异常");
		}else {
			AboutShanPaoRequestBean param=new AboutShanPaoRequestBean();
			param.setCmd("Fund");
			param.setOpt("userInfo");
			param.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
			param.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
			// Each of the three callbacks below closes this dialog, so it cannot stay open after
			// any response.
			showProgressDialog(context, true);
			Request.post(context, param, new ResCallBack() {
				
				@Override
				public void onSuccess(Object obj, String msg) {
					closeProgressDialog();
					setData(msg);
				}
				
				@Override
				public void onFailure(int arg0, String arg1, Throwable arg2) {
					closeProgressDialog();
					ToastUtil.showShortToast(context, arg1);
				}
				
				@Override
				public void onErrCode(String resDesc, String code) {
					closeProgressDialog();
					Codes.Show(context, resDesc);
				}
			});
		}
	}
	
	/**
	 * Parses the raw response string rather than the callback object; a null parse result means
	 * the JSON did not map to LoveUserBean.
	 */
	private void setData(String msg){
		LoveUserBean loveUserBean=GsonTool.toObject(msg, LoveUserBean.class);
		if (loveUserBean!=null) {
			// Builds the image URL by appending the image id and fixed size parameters to the
			// picture base; for example, id 42 gives SERVER_SP_PIC + "42&width=1080&height=603".
			BitmapCache.display(RequestConsts.SERVER_SP_PIC+loveUserBean.getBack_img_id()+"&width=1080&height=603", user_bg, R.drawable.default_item);
			// A non-empty user_icon selects the server avatar, fetched by icon_id at 240 by 240;
			// otherwise the default drawable is shown.
			if (!TextUtils.isEmpty(loveUserBean.getUser_icon())) {
				BitmapCache.display(RequestConsts.SERVER_SP_PIC+loveUserBean.getIcon_id()+"&width=240&height=240", user_avatar, R.drawable.default_item);
			}else {
				BitmapCache.display(R.drawable.default_item, user_avatar);
			}
			user_name.setText("亲爱的 "+loveUserBean.getUser_name());
			// The total donated comes from the server raw and is formatted by
			// AmountUtil.convertFtoY before being placed in the thank-you text.
			user_donate.setText("感谢您捐赠的"+AmountUtil.convertFtoY(loveUserBean.getAll_donate_money())+"元善款\n您的爱心将送去需要关怀的人们");
		}else {
			ToastUtil.showShortToast(context, "数据解析异常");
		}
	}
	
	/**
	 * Asks the server to check the payment identified by its main id and out trade number, then
	 * decides whether to continue to the follow-up screen.
	 */
	private void shanPaoVertical(PayVerticalResponseBean payResult){
		if (payResult==null) {
			ToastUtil.showShortToast(context, "数据传递异常");
		}else if(ShanPaoApplication.sUserInfo==null){
			ToastUtil.showShortToast(context, "获取用户数据信息异常");
		}else {
			AfterPayRequestBean param=new AfterPayRequestBean();
			param.setCmd("PublishItem");
			param.setOpt("checkActivityPay");
			param.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
			param.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
			param.setItem_id(payResult.getMain_id());
			param.setOut_tarde_no(payResult.getOut_trade_no());
			showProgressDialog(context, true);
			Request.post(context, param, new ResCallBack() {
				
				@Override
				public void onSuccess(Object obj, String msg) {
					closeProgressDialog();
					PayVerticalResponseBean bean=GsonTool.toObject(msg, PayVerticalResponseBean.class);
					// Only category 1 leads on. A null parse result or any other category just
					// closes the dialog, and the activity stays open.
					if (bean!=null && bean.getCate_id()==1) {
						//善跑
						Intent intent=new Intent(context,ImproveShanPaoActivityOne.class);
						intent.putExtra("item_id",bean.getMain_id());
						intent.putExtra("trade_no",bean.getOut_trade_no());
						intent.putExtra("target_amount",bean.getTarget_amount());
						startActivity(intent);
						// Finishes this screen after launching the next one, so the back button
						// does not return here.
						finish();
					}
				}
				
				@Override
				public void onFailure(int arg0, String arg1, Throwable arg2) {
					closeProgressDialog();
					ToastUtil.showShortToast(context, arg1);
				}
				
				@Override
				public void onErrCode(String resDesc, String code) {
					closeProgressDialog();
					Codes.Show(context, resDesc);
				}
			});
		}	
	}
	
	/**
	 * Segment clicks move the pager, and the pager's onPageSelected then updates the checked
	 * state. Both paths use the same index mapping.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.segment_donate_item:
			mylove_viewpage.setCurrentItem(0);
			break;
		case R.id.segment_create_item:
			mylove_viewpage.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	/**
	 * Keeps the two radio buttons in step with swipes; any index other than 0 or 1 leaves them
	 * unchanged.
	 */
	@Override
	public void onPageSelected(int arg0) {
		if (arg0==0) {
			segment_donate_item.setChecked(true);
			segment_create_item.setChecked(false);
		}else if (arg0==1) {
			segment_donate_item.setChecked(false);
			segment_create_item.setChecked(true);
		}
	}

}
