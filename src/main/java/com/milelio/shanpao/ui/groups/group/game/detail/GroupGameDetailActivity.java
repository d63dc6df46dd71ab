/*
 * Shows one group running activity. The id comes from the launching intent, and a detail request
 * goes out through the shared handler; the reply fills the title, times, route, reward or fee
 * panel and member avatars. The register button runs a join flow whose branches depend on circle
 * and membership flags in the loaded detail. A join reply that carries a trade number opens the
 * payment screen, and the payment result comes back as a broadcast that starts a server check.
 * Detail, join, visit-join and check replies all arrive in handlerMsg, keyed by the request code
 * in msg.arg1, and a route map can be toggled to fill the screen and later restored.
 */
package com.milelio.shanpao.ui.groups.group.game.detail;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import cn.zendarel.library.image.BitmapCache;
import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.map.MapTools;
import com.milelio.shanpao.common.net.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import cn.zendarel.component.widget.tool.DialogUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import cn.zendarel.component.data.db.old.cache.Cache;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import com.milelio.shanpao.model.bean.PayArgument;
import com.milelio.shanpao.model.response.PayVerticalResponseBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.ui.groups.event.GameEvent;
import com.milelio.shanpao.ui.groups.event.JoinEvent;
import com.milelio.shanpao.ui.groups.group.detail.ShanPaoGroupFragmentIntroResponse;
import com.milelio.shanpao.ui.groups.group.detail.ShanPaoGroupHomeResponse;
import com.milelio.shanpao.ui.groups.group.game.create.GroupGameCreateActivity;
import com.milelio.shanpao.ui.motion.bean.request.SportDetailRequest;
import com.milelio.shanpao.ui.run.bean.response.SportDetailResponse;
import com.milelio.shanpao.ui.wallet.change.ChooseModeOfPayActivity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 约跑详情
 */
public class GroupGameDetailActivity extends BaseActivity implements android.view.View.OnClickListener {

	/**
	 * Set from the intent in onCreate and reused for every detail refresh and join request.
	 */
	private int activity_id;
	private TextView tv_name, tv_remtime, tv_time, tv_endtime, tv_point,
			tv_route, tv_intro, tv_detail;
	private TextView tv_people_num, tv_people_more;
	private Button btn_reg, btn_edit;
	private ImageView img_bg;
	private LinearLayout layout_members, layout_benefits, layout_charge;
	private TextView tv_amount, tv_amount_, tv_price, tv_charge,
			tv_charge_content;

	private ImageView left_res, right_res, img_touchimg;
	private TextView center_txt;
	private RelativeLayout layout_pathmap;
	private MapView mapView;

	/**
	 * Initialized in onCreate with the map view; drawPath is called on it from cache hits, network
	 * replies and code-123 replies.
	 */
	private MapTools mapT = new MapTools();

	/**
	 * Created lazily by showJoin for users not yet in the group; its ok and cancel buttons route
	 * back through onClick, and postJoinActivityVisit reads its text field.
	 */
	private Dialog dialog;

	/** The paid order last sent to checkCash; a failed check sends the user back to verify it. */
	private String out_trade_no;

	/**
	 * Registered in initData for the vertify_module action. A broadcast carrying after_pay starts
	 * the server check of that order, and one without it only shows a toast.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("vertify_module".equals(intent.getAction())) {
				PayVerticalResponseBean afterPay = intent.getParcelableExtra("after_pay");
				if(afterPay!=null){
					ToastUtil.showShortToast(context, "支付完成！请等待验证");
					checkCash(afterPay.getOut_trade_no());
				}else{
					ToastUtil.showShortToast(context, "支付回调为null");
				}
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registration comes before super.onCreate and is undone in onDestroy; the isRegistered
		// guard keeps a second registration from happening.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shanpaogroup_game_detail);

		// getExtras() is read without a null check, so the intent must carry extras; both keys are
		// optional.
		if (getIntent().getExtras().containsKey("activity")) {
			ShanPaoGroupHomeResponse.Topactivitylist item = (ShanPaoGroupHomeResponse.Topactivitylist) getIntent()
					.getExtras().getSerializable("activity");
			activity_id = item.getActivity_id();
		}

		// This is checked after the serializable item, so a plain activity_id extra overrides it;
		// with neither key the id stays 0.
		if (getIntent().getExtras().containsKey("activity_id")) {
			activity_id = getIntent().getExtras().getInt("activity_id");
		}

		mapView = (MapView) findViewById(R.id.map);
		// The saved state is passed so the map view can restore itself; the lifecycle methods
		// below forward to the same view.
		mapT.init(context, mapView, savedInstanceState);

		// The order matters: listeners need the views found first, and initData sends the detail
		// request whose reply writes into those views.
		initView();
		bindListener();
		initData();

	}

	@Override
	protected void initView() {
		left_res = (ImageView) findViewById(R.id.left_res);
		right_res = (ImageView) findViewById(R.id.right_res);
		center_txt = (TextView) findViewById(R.id.center_txt);
		layout_pathtext = findViewById(R.id.layout_pathtext);
		layout_pathmap = (RelativeLayout) findViewById(R.id.layout_pathmap);
		layout_top = findViewById(R.id.layout_top);

		img_touchimg = (ImageView) findViewById(R.id.flex);

		scrollview = (ScrollView) findViewById(R.id.scrollview);

		layout_members = (LinearLayout) findViewById(R.id.layout_members);

		tv_name = (TextView) findViewById(R.id.tv_name);
		btn_reg = (Button) findViewById(R.id.btn_reg);
		// Hidden until setGameDetail picks the button's state from the loaded detail.
		btn_reg.setVisibility(View.GONE);

		img_bg = (ImageView) findViewById(R.id.img_bg);

		tv_remtime = (TextView) findViewById(R.id.tv_remtime);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_endtime = (TextView) findViewById(R.id.tv_endtime);
		tv_point = (TextView) findViewById(R.id.tv_point);
		tv_route = (TextView) findViewById(R.id.tv_route);
		tv_intro = (TextView) findViewById(R.id.tv_intro);
		layout_benefits = (LinearLayout) findViewById(R.id.layout_benefits);
		tv_amount = (TextView) findViewById(R.id.tv_amount);
		tv_amount_ = (TextView) findViewById(R.id.tv_amount_);
		tv_price = (TextView) findViewById(R.id.tv_price);
		layout_charge = (LinearLayout) findViewById(R.id.layout_charge);
		tv_charge = (TextView) findViewById(R.id.tv_charge);
		tv_charge_content = (TextView) findViewById(R.id.tv_charge_content);
		tv_detail = (TextView) findViewById(R.id.tv_detail);

		tv_people_num = (TextView) findViewById(R.id.tv_people_num);
		tv_people_more = (TextView) findViewById(R.id.tv_people_more);
		hsv = findViewById(R.id.hsv);
		hsv.setVisibility(View.GONE);
		tv_people_more.setVisibility(View.GONE);
		btn_edit = (Button) findViewById(R.id.btn_edit);
		// The share icon is hidden only when is_share is present and false; with the key absent it
		// stays visible, and INVISIBLE keeps its space in the title bar.
		if (getIntent().getExtras().containsKey("is_share")
				&& !getIntent().getExtras().getBoolean("is_share")) {
			right_res.setVisibility(View.INVISIBLE);
		}

		layout_benefits.setVisibility(View.GONE);
		layout_charge.setVisibility(View.GONE);
	}

	@Override
	protected void bindListener() {
		btn_reg.setOnClickListener(this);
		left_res.setOnClickListener(this);
		right_res.setOnClickListener(this);
		btn_edit.setOnClickListener(this);
		img_touchimg.setOnClickListener(this);
		tv_people_more.setOnClickListener(this);
		tv_detail.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// On API 33 and later a receiver registered at runtime must declare whether it is
		// exported; this one is not exported, so it only gets broadcasts from this app.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, new IntentFilter("vertify_module"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, new IntentFilter("vertify_module"));
		}
		getGameDetail(activity_id);
	}
	
	/**
	 * Stores the order number so a failed check can reopen verification, then sends it under code
	 * 158; a success reply marks the button as registered and refreshes the detail.
	 */
	private void checkCash(String out_trade_no){
		this.out_trade_no = out_trade_no;
		GroupGameJoinCheckRequest bean = new GroupGameJoinCheckRequest();
		bean.setUser_id(xUserInfo.getUser_id());
		bean.setUser_token(xUserInfo.getUser_token());
		bean.setOut_trade_no(out_trade_no);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
		Request.getInstance().sendRequest(handler, bodyMap, 158);
	}

	@Override
	public void onClick(View v) {
		// Until the detail reply sets bean, every click except the back icon is dropped, because
		// several branches read bean.
		if (bean != null || v.getId() == R.id.left_res)
			switch (v.getId()) {
			case R.id.btn_reg:
				showJoin();
				break;
			case R.id.left_res:
				// While the map fills the screen, the back icon restores it instead of closing the
				// screen.
				if (isFull) {
					showMapFull();
				} else {
					finish();
				}
				break;
			case R.id.right_res:
				ShareUtils.getShare(GroupGameDetailActivity.this)
						.setShareBean(ShareUtils.getShareBean(bean))
						.setMessageContent(ShareUtils.getRCMessage(bean))
						.show();
				break;
			case R.id.flex:
				showMapFull();
				break;
			case R.id.tv_people_more:
				GoTo.toGroupGameMemberActivity(context, bean.getActivity_id());
				break;
			// btn_cancel and btn_ok belong to the join dialog, and img_user to the member avatars,
			// whose tag holds the member user id.
			case R.id.btn_cancel:
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			case R.id.btn_edit:
				GoTo.toGameModifyActivity(context, bean);
				break;
			case R.id.btn_ok:
				postJoinActivityVisit();
				break;
			case R.id.img_user:
				GoTo.toOtherPeopleCenter(context, v.getTag());
				break;
			case R.id.tv_detail:
				GoTo.toWebNoShareActivity(context, bean.getHtml_url());
				break;

			default:
				break;
			}
	}

	/**
	 * Hidden while the map is full screen and shown again on restore.
	 */
	private View layout_top;
	private View hsv;
	/**
	 * True while the map fills the screen; the back icon and back key read it to restore the map
	 * rather than leave.
	 */
	private boolean isFull = false;
	private ScrollView scrollview;
	/**
	 * Scroll position saved on entering full screen and reapplied after the map shrinks back.
	 */
	private int scrollx, scrolly;
	private int height;
	/**
	 * The map's height and margins before full screen, so the restore branch can put them back.
	 */
	private int top, left, right, bottom;

	private void showMapFull() {

		if (!isFull) {
			isFull = true;
			// Captured before any layout change, because the restore branch relies on these
			// values.
			height = layout_pathmap.getHeight();
			scrollx  = scrollview.getScrollX();
			scrolly = scrollview.getScrollY();
			BitmapCache.display(R.drawable.lcation_shrinkage, img_touchimg);
			layout_top.setVisibility(View.GONE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout_pathmap
					.getLayoutParams();
			// The full-screen height is the screen height minus the title bar: a 1920 px screen
			// with a 144 px title gives a 1776 px map.
			int titleHeight = findViewById(R.id.profile).getHeight();
			int screenHeight = getResources().getDisplayMetrics().heightPixels;

			// If the view has no layout params yet, new ones are built at the full-screen height.
			if (params == null) {
				params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, screenHeight - titleHeight);
			}
			top = params.topMargin;
			left = params.leftMargin;
			right = params.rightMargin;
			bottom = params.bottomMargin;

			params.height = screenHeight - titleHeight;
			params.setMargins(0, 0, 0, 0);
			layout_pathmap.setLayoutParams(params);
		} else {
			isFull = false;
			BitmapCache.display(R.drawable.flex, img_touchimg);
			layout_top.setVisibility(View.VISIBLE);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout_pathmap
					.getLayoutParams();
			// The restore branch mirrors the full-screen one, using the saved height when no
			// params exist.
			if (params == null) {
				params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, height);
			}
			params.height = height;
			params.setMargins(left, top, right, bottom);
			layout_pathmap.setLayoutParams(params);
			// Posted so the scroll runs after the layout pass with the restored height; scrolling
			// at once would measure the old, taller content.
			scrollview.post(new Runnable() {
				@Override
				public void run() {
					scrollview.scrollTo(scrollx, scrolly);
				}
			});
		}
	}

	private void showJoin() {
		// Ends in one of three ways: a toast when a pending application or missing membership
		// blocks joining, a direct join request, or a step that collects more input (the circle
		// application screen or the message dialog).
		if (bean.getCircle_id() != 0) {// 此活动有圈子
			if (bean.getCircle_id() == bean.getRun_group_id()) {// 发起圈子和参与圈子是同一个
				if (bean.getIs_apply_join_circle() == 1) {// 已申请加入此圈子
					ToastUtil.showShortToast(context,
							R.string.company_tip_already_join_company_please_wait);
				} else {
					// A user already in the circle joins directly; otherwise the circle
					// application screen opens with both the circle and activity ids.
					if (bean.getIs_join_circle() == 1) {
						postJoinActivity();
					} else {
						GoTo.toCommpanyApplyJoinActivity(context,
								bean.getCircle_id(), bean.getActivity_id());
					}
				}
			} else {// 发起圈子和参与圈子不是同一个
				if (bean.getIs_member() != 1) {// 参与圈子必须是发起圈子的成员
					ToastUtil.showShortToast(context,
							R.string.department_tip_join_activity);
				} else {
					postJoinActivity();// 参与圈子成员直接发起参与
				}
			}
		} else {// 此活动无圈子
			if (bean.getIs_apply_join() == 1) {// getIs_apply_join()
												// 1是，已经发起过加入申请用户还未处理
				ToastUtil.showShortToast(context,
						R.string.group_tip_already_join_group_please_wait);
			} else {
				if (bean.getIs_member() == 1) { // getIs_member() 1是,此用户已经是此跑团的成员
					postJoinActivity();
				} else { // 此用户还未加入此跑团 需要验证输入信息
					// The dialog is built once and reused on later taps, so its listeners are
					// attached only once.
					if (dialog == null) {
						dialog = DialogUtils
								.getCenterDialog(context,
										R.layout.shanpaogroup_dialog_ok_cancel);
						dialog.findViewById(R.id.btn_ok).setOnClickListener(
								this);
						dialog.findViewById(R.id.btn_cancel)
								.setOnClickListener(this);
					}
					dialog.show();
				}
			}
		}
	}

	/**
	 * 活动详情
	 * 
	 * @param activity_id
	 */
	private void getGameDetail(int activity_id) {
		// The reply comes back under code 146 and is passed to setGameDetail. The same call
		// refreshes the detail after each successful join and on edit and join events.
		GroupGameDetailRequest bean = new GroupGameDetailRequest();
		bean.setUser_id(xUserInfo.getUser_id());
		bean.setUser_token(xUserInfo.getUser_token());
		bean.setActivity_id(activity_id);
		Request.getInstance().sendRequest(handler, RequestDataCreate.creataBodyMap(bean),
				146);
	}

	/**
	 * 报名活动
	 */

	private void postJoinActivity() {
		// Takes run_group_id from the loaded detail, so this needs bean to be set; the reply comes
		// back under code 149.
		GroupGameJoinRequest bean = new GroupGameJoinRequest();
		bean.setUser_id(xUserInfo.getUser_id());
		bean.setUser_token(xUserInfo.getUser_token());
		bean.setActivity_id(activity_id);
		bean.setRun_group_id(this.bean.getRun_group_id());
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
		Request.getInstance().sendRequest(handler, bodyMap,
				149);
	}

	private void postJoinActivityVisit() {
		// Does nothing if the dialog was never created; the dialog is dismissed before its text is
		// read.
		if (dialog != null) {
			dialog.dismiss();
			EditText et_content = (EditText) dialog
					.findViewById(R.id.et_content);
			String content = et_content.getText().toString();
			// A message of only spaces, such as "   ", trims to length 0 and is replaced by the
			// default text built from the nick name, group name and activity title.
			if (content.trim().length() == 0)
				content = SportUtils.format(
						R.string.group_joingroup_tip_activity,
						xUserInfo.getNick_name(), bean.getRun_group_name(),
						bean.getTitle());

			GroupGameJoinRequest bean = new GroupGameJoinRequest();
			bean.setUser_id(xUserInfo.getUser_id());
			bean.setUser_token(xUserInfo.getUser_token());
			bean.setActivity_id(activity_id);
			bean.setRun_group_id(this.bean.getRun_group_id());
			bean.setContent(content);
			bean.isVisit();
			HashMap<String, String> bodyMap = RequestDataCreate
					.creataBodyMap(bean);
			// Sent under code 177, which handlerMsg treats apart from the plain join.
			Request.getInstance().sendRequest(handler, bodyMap,
					177);
		}
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// what 0 carries the response text; any other value carries a message that is shown as a
		// toast.
		switch (msg.what) {
		case 0:

			String result = msg.obj.toString();
			Log.d("tag", result);
			ResponseBean responseBean = Parser.parseResponse(result);
			// Only a result of 10000 takes the success branches; any other result goes to the else
			// block below.
			if (responseBean.getResult().equalsIgnoreCase("10000")) {
				if (msg.arg1 == 146) {

					GroupGameDetailResponse bean = GsonTool.toObject(
							responseBean.getData(),
							GroupGameDetailResponse.class);
					setGameDetail(bean);

				} else if (msg.arg1 == 149) {
					// A 149 reply with empty data counts as a finished registration with no
					// payment step.
					if(responseBean.getData() != null
							&& responseBean.getData().length() != 0){
						// When the current user is the activity's colonel, the join is shown as
						// done without parsing the reply for payment.
						if (xUserInfo.getUser_id() == bean.getColonel_user_id()) {
							ToastUtil.showShortToast(context, "报名成功");
							GradientDrawable myGrad = (GradientDrawable) btn_reg
									.getBackground();
							myGrad.setColor(Color.parseColor("#C5C3C8"));
							btn_reg.setText(R.string.group_game_reged);
							btn_reg.setOnClickListener(null);
							getGameDetail(activity_id);
							return;
						}
							GroupGameJoinResponse bean = GsonTool.toObject(
									responseBean.getData(),
									GroupGameJoinResponse.class);
							// A non-empty trade number in the reply opens the payment screen with
							// that number and fee; the outcome returns through the receiver, which
							// calls checkCash.
							if (bean != null && bean.getOut_trade_no() != null
									&& bean.getOut_trade_no().length()!=0) {
								Intent intent = new Intent(context,
										ChooseModeOfPayActivity.class);
								PayArgument pay = new PayArgument();
								pay.setTitle("参与活动费");
								pay.setTotal_fee(bean.getTotal_fee());
								pay.setTrade_no(bean.getOut_trade_no());
								intent.putExtra("pay_argument", pay);
								startActivity(intent);
							} else {
								// Marks the application locally, so showJoin gives the
								// pending-application toast even before the refreshed detail
								// arrives.
								this.bean.setIs_apply_join(1);
								ToastUtil.showShortToast(context, "报名成功");
								GradientDrawable myGrad = (GradientDrawable) btn_reg
										.getBackground();
								myGrad.setColor(Color.parseColor("#C5C3C8"));
								btn_reg.setText(R.string.group_game_reged);
								btn_reg.setOnClickListener(null);
								getGameDetail(activity_id);
							}
						
					}else{
						ToastUtil.showShortToast(context, "报名成功");
						GradientDrawable myGrad = (GradientDrawable) btn_reg
								.getBackground();
						myGrad.setColor(Color.parseColor("#C5C3C8"));
						btn_reg.setText(R.string.group_game_reged);
						btn_reg.setOnClickListener(null);
						getGameDetail(activity_id);
					}
					

				} else if(msg.arg1 == 158){
					ToastUtil.showShortToast(context, "报名成功");
					GradientDrawable myGrad = (GradientDrawable) btn_reg
							.getBackground();
					myGrad.setColor(Color.parseColor("#C5C3C8"));
					btn_reg.setText(R.string.group_game_reged);
					btn_reg.setOnClickListener(null);
					getGameDetail(activity_id);
				} else if (msg.arg1 == 123) {
					SportDetailResponse bean = SportDetailResponse
							.parse(responseBean.getData());
					mapT.drawPath(bean.getPath(), null);
				}
			} else {
				// A visit-join reply under code 177 that does not return 10000 is still reported
				// as a submitted application, and the button's listener is removed.
				if (msg.arg1 == 177) {
					this.bean.setIs_apply_join(1);
					ToastUtil.showShortToast(context, "已提交申请");
					btn_reg.setOnClickListener(null);
				} else {
					Codes.Show(context, responseBean.getResult());
					// A failed check reopens verification for the order stored by checkCash.
					if(msg.arg1 == 158){
						GroupGameCreateActivity.goToVertify(context, out_trade_no);
					}
				}
			}
			break;
		default:
			ToastUtil.showShortToast(context, msg.obj.toString());
			// A failure under code 158 also reopens verification, as in the branch above.
			if(msg.arg1 == 158){
				GroupGameCreateActivity.goToVertify(context, out_trade_no);
			}
			break;
		}
	}

	/**
	 * The last loaded detail. It stays null until the first 146 reply; onClick, showJoin, the join
	 * handlers and the event handlers all read it.
	 */
	private GroupGameDetailResponse bean;
	private boolean is_colonel;
	private View layout_pathtext;

	/**
	 * 写入控件
	 * 
	 * @param bean
	 */
	private void setGameDetail(GroupGameDetailResponse bean) {
		// Stored first so that clicks and event handlers see the new detail.
		this.bean = bean;
		is_colonel = bean.getColonel_user_id() == xUserInfo.getUser_id();

		if (is_colonel) {
			btn_edit.setVisibility(View.VISIBLE);
		} else {
			btn_edit.setVisibility(View.GONE);
		}

		center_txt.setText(bean.getRun_group_name());
		tv_name.setText(bean.getTitle());
		DisplayUtil.display73(bean.getImg_id(), img_bg,
				R.drawable.default_item);
		tv_point.setText(bean.getGather_point());
		tv_intro.setText(bean.getIntroduction());

		// All three times come from the same server reply, so the comparisons below use the
		// server's clock rather than the device's.
		int now = bean.getNow_time();
		int actime = bean.getActivity_time();
		int fitime = bean.getFinish_time();

		tv_remtime.setText(SportUtils.convertTimeToString(now, actime, fitime));

		int color;
		btn_reg.setVisibility(View.VISIBLE);
		// After the start, the activity counts as finished only when a non-zero finish time has
		// passed: now=1000, actime=900, fitime=0 gives the in-progress state, because 0 means
		// there is no end time.
		if (now >= actime) {
			btn_edit.setVisibility(View.GONE);
			if (now >= fitime && fitime != 0) {
				color = Color.parseColor("#C5C3C8");
				btn_reg.setText(R.string.group_game_reg_timed);
				btn_reg.setOnClickListener(null);
			} else {
				color = Color.parseColor("#1DB300");
				btn_reg.setText(R.string.group_game_reg_timeing);
				btn_reg.setOnClickListener(null);
			}
		} else {

			if (bean.getIs_join() == 1) {// 1已报名过
				color = Color.parseColor("#C5C3C8");
				btn_reg.setText(R.string.group_game_reged);
				btn_reg.setOnClickListener(null);
			} else {
				color = Color.parseColor("#FFA101");
				btn_reg.setText(R.string.group_game_reg);
				// Only the open-for-registration state attaches the listener; every other state
				// clears it.
				btn_reg.setOnClickListener(this);
			}

		}
		// The button background is cast to GradientDrawable, so setColor tints it in place with
		// the color chosen above.
		GradientDrawable myGrad = (GradientDrawable) btn_reg.getBackground();
		myGrad.setColor(color);

		tv_time.setText(SportUtils.toDate1(bean.getActivity_time()));
		// A finish time of 0 shows a fixed end-time text instead of a date.
		if (bean.getFinish_time() == 0) {
			tv_endtime.setText(R.string.group_game_endtime);
		} else {
			tv_endtime.setText(SportUtils.toDate1(bean.getFinish_time()));
		}

		int way_type = bean.getWay_type();
		// A way_type of 1 shows the text route; any other value shows the map and fetches the
		// recorded route by motion id.
		if (way_type == 1) {// 描述路线
			tv_route.setText(bean.getWay_path());
			layout_pathtext.setVisibility(View.VISIBLE);
			layout_pathmap.setVisibility(View.GONE);
		} else {// 地图路线
			layout_pathtext.setVisibility(View.GONE);
			layout_pathmap.setVisibility(View.VISIBLE);
			getSportDetail(bean.getMotion_id());
		}

		int activity_type = bean.getActivity_type();
		// Type 1 fills the reward panel through toCashYuanFloat, type 2 fills the fee panel, and
		// any other type hides both.
		if (activity_type == 1) {// 悬赏
			layout_benefits.setVisibility(View.VISIBLE);
			layout_charge.setVisibility(View.GONE);
			tv_amount.setText(SportUtils
					.toCashYuanFloat(bean.getSum_money()));
			tv_amount_.setText(SportUtils.toCashYuanFloat(bean
					.getRemain_money()));
			tv_price.setText(SportUtils.toCashYuanFloat(bean
					.getPer_mileage_price()));
		} else if (activity_type == 2) {
			layout_benefits.setVisibility(View.GONE);
			layout_charge.setVisibility(View.VISIBLE);
			// The ## placeholder is replaced with the charge divided by 100 using integer
			// division, so 2550 becomes 25.
			tv_charge.setText(getResources().getString(
					R.string.group_charge_people).replace("##",
					(bean.getCharge() / 100) + ""));
			tv_charge_content.setText(bean.getExplain());
		} else {
			layout_benefits.setVisibility(View.GONE);
			layout_charge.setVisibility(View.GONE);
		}
		tv_people_num.setText(SportUtils.toString(R.string.group_game_people,
				"--", bean.getMember_num()));
		setMembers(bean.getMemberlist());

	}

	private void setMembers(List<ShanPaoGroupFragmentIntroResponse.MemberList> members) {
		// The layout is cleared first, so repeated refreshes do not stack avatars.
		layout_members.removeAllViews();
		if (members == null || members.size() == 0) {
			tv_people_more.setVisibility(View.GONE);
			hsv.setVisibility(View.GONE);
		} else {
			tv_people_more.setVisibility(View.VISIBLE);
			hsv.setVisibility(View.VISIBLE);
			int len = members.size();
			for (int i = 0; i < len; i++) {
				View view = LayoutInflater.from(context).inflate(
						R.layout.shanpaogroup_item_tx, null);
				RoundImageView img_user = (RoundImageView) view
						.findViewById(R.id.img_user);
				DisplayUtil.display44(members.get(i).getAvatar_src(), img_user,
						R.drawable.default_tx);
				// The member user id in the tag is what onClick passes on for img_user.
				img_user.setTag(members.get(i).getMember_user_id());
				img_user.setOnClickListener(this);
				layout_members.addView(view);
			}
		}
	}

	private void getSportDetail(long motion_id) {

		// The same body map is used as the cache key, so a cached reply matches only this motion
		// id and these flags.
		SportDetailRequest bean = new SportDetailRequest("UserMotionRecord", "recordResult");
		bean.motionId = motion_id;
		bean.isEffectSet = 2;
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
		Cache cache = CacheDBHelper.getDB(bodyMap);
		if (cache != null) {
			ResponseBean rb = Parser.parseResponse(cache.getResult());
			SportDetailResponse sportDetailResponse = SportDetailResponse
					.parse(rb.getData());
			// A cached path is drawn at once; if the cached km list or path is empty, a network
			// request follows and draws again.
			mapT.drawPath(sportDetailResponse.getPath(), null);
			if (sportDetailResponse.getKms() == null
					|| sportDetailResponse.getKms().size() == 0
					|| sportDetailResponse.getPath() == null
					|| sportDetailResponse.getPath().size() == 0) {
				request(bean);
			}
		} else {
			request(bean);
		}
	}

	private void request(SportDetailRequest bean) {
		// Each callback closes the progress dialog; success parses the reply and draws the path.
		Request.post(context, bean, new ResCallBack() {

			@Override
			public void onFailure(int statusCode, String responseString,
					Throwable throwable) {
				closeProgressDialog();
				ToastUtil.showShortToast(context, responseString);
			}

			@Override
			public void onSuccess(Object o, String responseString) {
				closeProgressDialog();
				SportDetailResponse bean = SportDetailResponse
						.parse(responseString);
				mapT.drawPath(bean.getPath(), null);
			}

			@Override
			public void onErrCode(String code, String result) {
				closeProgressDialog();
				Codes.Show(context, code);
			}
		});
	}

	/**
	 * MapView needs the activity's resume, pause, save and destroy calls forwarded to it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// Undoes the event bus registration from onCreate, then destroys the map and removes the
		// receiver registered in initData.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();

		mapView.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	public void onEventMainThread(GameEvent event) {
		// Type 2 copies the edited fields into the loaded detail and redraws at once, then fetches
		// the full detail again; bean must already be loaded.
		if (event.type == 2) {
			bean.setTitle(event.bean.getTitle());
			bean.setActivity_time(event.bean.getActivity_time());
			bean.setIntroduction(event.bean.getIntroduction());
			bean.setGather_point(event.bean.getGather_point());
			bean.setWay_type(event.bean.getWay_type());
			bean.setWay_path(event.bean.getWay_path());
			setGameDetail(bean);
			getGameDetail(activity_id);
		}
	}

	public void onEventMainThread(JoinEvent event) {
		// Type 1 triggers a fresh detail request so the member list and button state update.
		if (event.type == 1) {
			getGameDetail(activity_id);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Back while the map is full screen restores it and returns false instead of passing the
		// key on, so the screen stays open.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && isFull) {
			showMapFull();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
	
	/**
	 * Used only to route SSO results in onActivityResult.
	 */
	UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
		// The handler is null when the request code does not belong to an SSO login, and then the
		// result is left alone.
		if(ssoHandler != null){
		   ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
