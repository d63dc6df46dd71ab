/*
 * Shows another user's public profile and the latest item they took part in. onCreate reads the
 * user id and optional cached objects from the intent extras, then initData sends one
 * "getOtherPersonInfo" request through the shared Request helper with this activity's handler. The
 * reply comes back asynchronously to handlerMsg, which parses it and fills the header, the
 * statistics and the item block through setOtherPersonInfo and setOtherPersonShanPaoDetail. Clicks
 * on the avatar, the back button and the item block are then routed through onClick.
 */
package com.milelio.shanpao.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.model.bean.DetailRankBean;
import com.milelio.shanpao.model.bean.OtherPersionLastItemBean;
import com.milelio.shanpao.model.request.OtherPersionInfoRequset;
import com.milelio.shanpao.model.response.OtherPersionInfoResponse;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.model.response.ShanPaoDetailResponse;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.tool.BitmapUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.tool.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.ui.activity.shanpao.ShanPaoDetailActivity;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.widget.ImageTouchActivity;
import com.milelio.shanpao.common.ui.RoundImageView;

import java.util.HashMap;

public class MyOtherPeopleActivity extends BaseActivity implements View.OnClickListener{

	private ImageView img_back;
	
	private ImageView iv_other_bg;
	
	/** 排名 */
	private TextView tv_pm;
	/** 最长有效里程 */
	private CustomFontTextView tv_lc;
	/** 配速 */
	private CustomFontTextView tv_ps;
	/** 捐助善款 */
	private CustomFontTextView tv_sy;
	
	/** 姓名 */
	private TextView tv_name;
	/** 累计距离 */
	private CustomFontTextView tv_mileage;
	/** 图像 */
	private RoundImageView img_user;
	private ImageView shanpao_bg;
	private TextView shanpao_price;
	private TextView shanpao_je; 
	private TextView shanpao_yy;
	private TextView shanpao_gs;
	
	private LinearLayout layout_my_shanpao;
	
	// 他人ID
	private int other_peoson_id = -1;
	/**
	 * Ranking entry passed in by the caller; it can supply the user id and is the only source of
	 * the avatar path used for full-screen preview.
	 */
	private DetailRankBean other_person = null;
	/**
	 * Item detail optionally passed in the intent; it is read only by setShanPaoDetail.
	 */
	private ShanPaoDetailResponse shanpao_detail = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_othersp);
		// An explicit "user_id" extra takes precedence: the id from other_person is used only
		// while other_peoson_id is still the -1 sentinel.
		if (getIntent().getExtras().containsKey("user_id")) {
			other_peoson_id = getIntent().getExtras().getInt("user_id");
		}
		if (getIntent().getExtras().containsKey("other_person")) {
			other_person = (DetailRankBean)getIntent().getExtras().getSerializable("other_person");
			if (other_peoson_id == -1 && other_person != null) {
				other_peoson_id = other_person.getUser_id();
			}
		}
		if (getIntent().getExtras().containsKey("shanpao_detail")) {
			shanpao_detail =(ShanPaoDetailResponse)getIntent().getExtras().getSerializable("shanpao_detail");
		}
		
		// Views must be looked up before initData, because the request's reply writes into them;
		// listeners are bound last.
		initView();
		initData();
		bindListener();
	}

	@Override
	protected void initView() {
		img_back = (ImageView)findViewById(R.id.img_back);
		
		iv_other_bg=(ImageView)findViewById(R.id.iv_my_bg);
		tv_pm=(TextView)findViewById(R.id.tv_pm);
		tv_lc=(CustomFontTextView)findViewById(R.id.tv_lc);
		tv_ps=(CustomFontTextView)findViewById(R.id.tv_ps);
		tv_sy=(CustomFontTextView)findViewById(R.id.tv_sy);
		
		tv_name = (TextView)findViewById(R.id.tv_name);
		tv_mileage = (CustomFontTextView)findViewById(R.id.tv_mileage);
		img_user = (RoundImageView)findViewById(R.id.img_user);
		shanpao_bg = (ImageView)findViewById(R.id.shanpao_bg);
		shanpao_price = (TextView)findViewById(R.id.shanpao_price);
		shanpao_je = (TextView)findViewById(R.id.shanpao_je);
		
		shanpao_yy = (TextView)findViewById(R.id.shanpao_yy);
		shanpao_gs = (TextView)findViewById(R.id.shanpao_gs);
		
		layout_my_shanpao = (LinearLayout)findViewById(R.id.layout_my_shanpao);
	}
	
	@Override
	protected void initData() {
		getShanPaoDetail();
	}

	@Override
	protected void bindListener() {
		img_user.setOnClickListener(this);
		img_back.setOnClickListener(this);
		layout_my_shanpao.setOnClickListener(this);
	}
	
	/**
	 * Fills only the name, total mileage and avatar from a ranking entry. An empty avatar path
	 * falls back to the bundled "people" drawable; otherwise the image is fetched at 240x240 by
	 * the avatar's file id.
	 */
	private void setDetailRankBean(DetailRankBean other_person){
		if(other_person != null){
			tv_name.setText(other_person.getNickname());
			tv_mileage.setText(SportUtils.toKM(other_person.getRun_mileage(), this));
			if (TextUtils.isEmpty(other_person.getAvatar_src())) {
				img_user.setImageResource(R.drawable.people);
			} else {
				BitmapUtil.getInstance().loadImg("http://files.app.example/index.php/Web/getInstationImage?file_id="+other_person.getAvatar_id()+"&width=240&height=240",img_user,this,2);
			}
		}
	}
	
	/**
	 * Hides the item block when no detail extra was supplied. Otherwise it shows the rate, target
	 * amount, donated item and sponsor, and uses the first image of the list as the background.
	 */
	private void setShanPaoDetail(ShanPaoDetailResponse detail){
		if (shanpao_detail == null) {
			shanpao_bg.setImageResource(R.drawable.other_shanpao_default);
			layout_my_shanpao.setVisibility(View.GONE);
		} else {
			layout_my_shanpao.setVisibility(View.VISIBLE);
			shanpao_price.setText(SportUtils.toCashKMStr(detail.getExchange_rate(), this));
			shanpao_je.setText(SportUtils.toCashRMB(detail.getTarget_amount(), this));
			
			shanpao_yy.setText(detail.getDonated_item());
			shanpao_gs.setText(detail.getSponsor());
			
			// Leaves the background unchanged when the image list is empty; an empty first source
			// falls back to my_top_bg.
			if (detail != null && detail.getImgList().size() != 0) {
				String src = detail.getImgList().get(0).getImg_src();
				if (TextUtils.isEmpty(src)) {
					shanpao_bg.setImageResource(R.drawable.my_top_bg);
				} else {
					ShanPaoApplication.finalBitmap.display(shanpao_bg, src);
				}
			}
		}
	}
	
	/**
	 * Fills the statistics row, the background, the name, the total mileage and the avatar from
	 * the server reply, then hands the nested latest item on. A null reply leaves every view as
	 * laid out.
	 */
	private void setOtherPersonInfo(OtherPersionInfoResponse resp){
		if(resp!=null){
			tv_lc.setText(SportUtils.toKM(resp.getValid_longest_mileage(), this));
			tv_pm.setText(SportUtils.toRank(resp.getRank()));
			tv_ps.setText(SportUtils.toPeiSu(resp.getHistory_fastest_speed(), this));
			tv_sy.setText(SportUtils.toCash(resp.getDonated(), this));
			final String src=resp.getBack_img_src();
			// The background is loaded only when the reply carries a non-empty image source;
			// otherwise the layout default stays.
			if(iv_other_bg!=null&&src!=null&&src.length()!=0){
				BitmapUtil.getInstance().loadImg(src,iv_other_bg,this,2);
			}
			
			tv_name.setText(resp.getNick_name());
			tv_mileage.setText(SportUtils.toKM(resp.getSum_mileage(), this));
			if (TextUtils.isEmpty(resp.getAvatar_src())) {
				img_user.setImageResource(R.drawable.people);
			} else {
				BitmapUtil.getInstance().loadImg("http://files.app.example/index.php/Web/getInstationImage?file_id="+resp.getAvatar_id()+"&width=240&height=240",img_user,this,2);
			}
			
			setOtherPersonShanPaoDetail(resp.getLately_item());
		}
	}
	
	/**
	 * Takes the item block out of the layout (GONE) when the user has no latest item. Otherwise it
	 * shows the block and fills it.
	 */
	private void setOtherPersonShanPaoDetail(OtherPersionLastItemBean detail){
		if (detail == null) {
			shanpao_bg.setImageResource(R.drawable.other_shanpao_default);
			layout_my_shanpao.setVisibility(View.GONE);
		} else {
			layout_my_shanpao.setVisibility(View.VISIBLE);
			// Stores the item id on the block so onClick can open that item's detail screen.
			layout_my_shanpao.setTag(detail.getItem_id());
			shanpao_price.setText(SportUtils.toCashKMStr(detail.getEarning_price(), this));
			// Shows the amount still to be raised. For example, a target of 5000 with 1200
			// recruited passes 3800 to toCashRMB.
			shanpao_je.setText(SportUtils.toCashRMB(detail.getTarget_amount()-detail.getRecruit(), this));
			
			shanpao_yy.setText(detail.getTitle());
			// Appends the " 赞助" suffix after the sponsor name.
			shanpao_gs.setText(detail.getSponsor()+" 赞助");
			
			String src = detail.getIcon_src();
			if (TextUtils.isEmpty(src)) {
				shanpao_bg.setImageResource(R.drawable.my_top_bg);
			} else {
				ShanPaoApplication.finalBitmap.display(shanpao_bg, src);
			}
		}
	}
	
	/**
	 * 获取他人详情
	 */
	private void getShanPaoDetail() {
		// With no usable id or no logged-in user, only a toast is shown and no request is sent, so
		// the screen keeps its layout defaults.
		if (other_peoson_id == -1) {
			ToastUtil.showShortToast(MyOtherPeopleActivity.this, "数据传递异常");
		} else if (xUserInfo == null) {
			ToastUtil.showShortToast(MyOtherPeopleActivity.this, "用户信息获取错误");
		} else {
			OtherPersionInfoRequset bean = new OtherPersionInfoRequset();
			bean.setCmd("UserCenter");
			bean.setOpt("getOtherPersonInfo");
			bean.setUser_id(xUserInfo.getUser_id());
			bean.setUser_token(xUserInfo.getUser_token());
			bean.setPerson_user_id(other_peoson_id);
			HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
			// The code 127 comes back as msg.arg1 in handlerMsg and selects how the reply is
			// parsed.
			Request.getInstance().sendRequest(handler, bodyMap, 127);
			// The dialog is shown after the request is queued; the base class is expected to
			// dismiss it when the reply arrives.
			ProgressDialogUtil.getInstance().showProgressDialog(MyOtherPeopleActivity.this, true);
		}
	}
	
	@Override
	protected void handlerMsg(Message msg) {
		// The base class handles the message first; only what 0 (reply), 600 and 601 (network and
		// connection errors) are handled here.
		super.handlerMsg(msg);
		
		switch (msg.what) {
		case 0:

			String result = msg.obj.toString();
			Log.d("tag", result);
			ResponseBean responseBean = Parser.parseResponse(result);
			// Only the result code "10000" leads to parsing the data; any other code is handed to
			// Codes.Show to display.
			if (responseBean.getResult().equalsIgnoreCase("10000")) {
				// Replies for other request codes are ignored, because this screen sends only
				// request 127.
				if (msg.arg1 == 127) {
					OtherPersionInfoResponse opi= OtherPersionInfoResponse.parse(responseBean.getData());
					setOtherPersonInfo(opi);
				}
			} else {
				Codes.Show(this, responseBean.getResult());
			}
			
			break;
		case 600:

			Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			break;
		case 601:

			Toast.makeText(this, getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_user:	// 用戶頭像
			// The preview opens only when the ranking entry came in through the intent and has an
			// avatar path. A profile filled only from the server reply does not open it.
			if (other_person != null && !TextUtils.isEmpty(other_person.getAvatar_src())) {
				Intent intent = new Intent(MyOtherPeopleActivity.this, ImageTouchActivity.class);
				intent.putExtra("path", other_person.getAvatar_src());
				startActivity(intent);
			}
			break;
		case R.id.img_back:
			finish();
			break;
			
		case R.id.layout_my_shanpao:// 最后闪跑
			// Reads the item id that setOtherPersonShanPaoDetail stored as the block's tag, then
			// passes it to ShanPaoDetailActivity as "item_id".
			int id = (Integer)v.getTag();
			Intent intent = new Intent(this, ShanPaoDetailActivity.class);
			intent.putExtra("item_id", id);
			startActivity(intent);
			break;
		}
	}

}
