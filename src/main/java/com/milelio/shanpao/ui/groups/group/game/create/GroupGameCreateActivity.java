/*
 * Builds the screen that creates a new group game or edits an existing one, chosen by the
 * launching Intent's extras. A "group_id" extra selects create mode. A "game" extra, a JSON string
 * parsed into GroupGameDetailResponse, selects edit mode, and it wins when both are present.
 * onCreate reads the mode and then runs initView, bindListener and initData in that order. The
 * form state lives in fields (time and endtime in milliseconds, routeIndex, typeIndex, motion_id)
 * that the click handlers and pickers update. getCreateFree or getModifyFree validates those
 * fields and copies them into a request. Submitting posts that request under the isUploading
 * guard, and on success it posts EventBus events and finishes. A route is either typed text or a
 * run record picked on another screen, whose path is loaded from the local cache or the network
 * and drawn on the map.
 */
package com.milelio.shanpao.ui.groups.group.game.create;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.old.cache.Cache;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import cn.zendarel.component.network.body.RequestDataCreate;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.component.widget.AutoBottomMenuDialog;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.amap.api.maps.MapView;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.map.MapTools;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.wheels.Item_Time;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.Parser;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.ui.groups.event.GameEvent;
import com.milelio.shanpao.ui.groups.group.game.detail.GroupGameDetailResponse;
import com.milelio.shanpao.ui.groups.group.game.modify.GroupGameModifyRequest;
import com.milelio.shanpao.ui.groups.group.game.modify.GroupGameModifyResponse;
import com.milelio.shanpao.ui.groups.group.setting.RefreshGroupBaseInfoEvent;
import com.milelio.shanpao.ui.motion.bean.request.SportDetailRequest;
import com.milelio.shanpao.ui.motion.bean.response.SportDetailResponse;
import com.milelio.shanpao.ui.shanpao.activity.VertifyPayActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Handles clicks for the title-bar back button, the type labels, the time rows, the route row, the
 * submit button and the start-time dialog. The end-time dialog reuses the ids sure and cancel, so
 * it gets the separate listener endclick.
 */
public class GroupGameCreateActivity extends SPBaseActivity implements View.OnClickListener {

	/**
	 * postCreateGame picks one of these codes from typeIndex: 1 gives 143, 2 gives 144 and 3 gives
	 * 145. Its success callback compares against them to choose the toast and the type stored in
	 * freeResp.
	 */
	public static final int ShanPaoGroupCreateGameBenefits = 143;
	public static final int ShanPaoGroupCreateGameCharge = 144;
	public static final int ShanPaoGroupCreateGameFree = 145;

	/**
	 * Opens the payment check again for a paid order (out_trade_no) whose payment the server could
	 * not confirm yet.
	 */
	public static void goToVertify(Context context, String out_trade_no) {
		Intent intent = new Intent(context, VertifyPayActivity.class);
		// The order number is passed under the key trade_no.
		intent.putExtra("trade_no", out_trade_no);
		context.startActivity(intent);
	}

	/**
	 * Set in onCreate. The "game" check runs after the "group_id" check, so edit mode wins when
	 * both extras exist.
	 */
	private int activity_type = 1;// 1 创建 2 编辑

	Activity context;

	private GroupGameDetailResponse game;

	/* activity view */
	private ScrollView scrollview;
	private View layout_type;
	private TextView tv_type_1;
	private TextView tv_type_2;
	private TextView tv_type_3;

	private EditText et_gamename;
	private View layout_time;
	private View layout_endtime;
	private Item_Time item_time;
	private Item_Time item_endtime;
	private TextView tv_time;
	private TextView tv_endtime;
	private EditText et_intro;
	private EditText et_point;
	private MapView mapView;
	private EditText et_route;
	private View layout_route;
	private AutoBottomMenuDialog dialog_bottom;

	private View layout_type_benefits;
	private View layout_type_charge;
	private View layout_type_free; // 三个类型的布局

	private EditText benefits_et_money;
	private EditText benefits_et_km;

	private EditText charge_et_price;
	private EditText charge_et_content;

	private int group_id;
	private int color_focus;
	private int color_unfocus;

	/**
	 * Start time in milliseconds. 0 means none was chosen, and both request builders reject that.
	 */
	private long time;
	/**
	 * End time in milliseconds. 0 means no end time: it is then sent as 0 and the start-before-end
	 * check is skipped.
	 */
	private long endtime = 0;
	/**
	 * 1 means a typed route in et_route and 2 means a run record drawn on the map. showRoute sets
	 * it, and setModifyGameData copies it from the game.
	 */
	private int routeIndex = 1;
	/**
	 * 1 is benefits, 2 is charge and 3 is free, as set by showType. It decides which extra fields
	 * are required and sent.
	 */
	private int typeIndex = 1;
	private MapTools mapT = new MapTools();
	/**
	 * Id of the chosen run record. It stays -1 until one is picked, and route type 2 is refused
	 * while it is -1.
	 */
	private long motion_id = -1;

	UserInfo xUserInfo = UserInfo.get();
	private Button btn_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.shanpaogroup_creategame);

		color_focus = getResources().getColor(R.color.btn_primary);
		color_unfocus = getResources().getColor(R.color.text1);

		// In create mode the group id comes from the Intent and becomes the request's run group
		// id.
		if (getIntent().getExtras().containsKey("group_id")) {
			activity_type = 1;
			group_id = getIntent().getExtras().getInt("group_id");
		}

		// In edit mode the game arrives as JSON and is parsed back. It later supplies the group id
		// and activity id for the modify request.
		if (getIntent().getExtras().containsKey("game")) {
			activity_type = 2;

			String str = getIntent().getExtras().getString("game");
			game = GsonUtils.toObject(str, GroupGameDetailResponse.class);
		}

		mapView = (MapView) findViewById(R.id.map);
		// The map stays hidden until a run record is chosen. showRoute(2) makes it visible.
		mapView.setVisibility(View.GONE);
		mapT.init(context, mapView, savedInstanceState);

		// Order matters. initView creates item_time and item_endtime, and setModifyGameData
		// (called from initData) writes into them. bindListener also uses the views that initView
		// looks up.
		initView();
		bindListener();
		initData();
	}

	@Override
	protected TitleParams getTitleParams() {
		return null;
	}

	/** init */
	protected void initView() {
		layout_type = findViewById(R.id.layout_type);
		tv_type_1 = (TextView) findViewById(R.id.tv_type_1);
		tv_type_2 = (TextView) findViewById(R.id.tv_type_2);
		tv_type_3 = (TextView) findViewById(R.id.tv_type_3);
		layout_type_charge = findViewById(R.id.layout_type_charge);
		layout_type_benefits = findViewById(R.id.layout_type_benefits);
		layout_type_free = findViewById(R.id.layout_type_free);
		layout_time = findViewById(R.id.layout_time);
		layout_endtime = findViewById(R.id.layout_endtime);
		layout_route = findViewById(R.id.layout_route);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_endtime = (TextView) findViewById(R.id.tv_endtime);

		item_time = new Item_Time(context);
		// The start picker's sure and cancel buttons are routed to this activity's onClick, which
		// matches their ids.
		Dialog dialog = item_time.getDialog();
		dialog.findViewById(R.id.sure).setOnClickListener(this);
		dialog.findViewById(R.id.cancel).setOnClickListener(this);
		item_endtime = new Item_Time(context);
		Dialog enddialog = item_endtime.getDialog();
		// The end picker has the same button ids, so it uses endclick instead. Its cancel button
		// is relabelled and clears the end time rather than only closing the dialog.
		enddialog.findViewById(R.id.sure).setOnClickListener(endclick);
		TextView btn = (TextView) enddialog.findViewById(R.id.cancel);
		btn.setText(R.string.group_game_endtime);
		btn.setOnClickListener(endclick);

		scrollview = (ScrollView) findViewById(R.id.scrollview);
		et_gamename = (EditText) findViewById(R.id.et_gamename);
		et_intro = (EditText) findViewById(R.id.et_intro);
		et_point = (EditText) findViewById(R.id.et_point);
		et_route = (EditText) findViewById(R.id.et_route);
		btn_submit = (Button) findViewById(R.id.btn_create);
		charge_et_price = (EditText) findViewById(R.id.charge_et_price);
		charge_et_content = (EditText) findViewById(R.id.charge_et_content);
		benefits_et_money = (EditText) findViewById(R.id.benefits_et_money);
		benefits_et_km = (EditText) findViewById(R.id.benefits_et_km);

		// Benefits is the type selected on a fresh form.
		showType(1);

		if (SPConfig.isDebug()) {
			benefits_et_money.setInputType(8192);
			charge_et_price.setInputType(8192);
		}
	}

	/** bind listener */
	protected void bindListener() {
		findViewById(R.id.left_res).setOnClickListener(this);
		tv_type_1.setOnClickListener(this);
		tv_type_2.setOnClickListener(this);
		tv_type_3.setOnClickListener(this);
		btn_submit.setOnClickListener(this);

		layout_time.setOnClickListener(this);
		layout_endtime.setOnClickListener(this);
		layout_route.setOnClickListener(this);
		// These multi-line fields get ontouch so that, once focused, they keep drag gestures
		// instead of the outer ScrollView taking them.
		et_intro.setOnTouchListener(ontouch);
		charge_et_content.setOnTouchListener(ontouch);
		et_route.setOnTouchListener(ontouch);
	}

	/** init data */
	protected void initData() {
		// In edit mode the type picker and type fields are hidden and the form is filled from the
		// game. In create mode the end-time row shows its placeholder text.
		if (activity_type == 2) {
			// 编辑
			initModifyGameView();
			setModifyGameData();
		} else {
			tv_endtime.setText(R.string.group_game_endtime);
		}
	}

	private void initModifyGameView() {
		// An existing game's type is not editable here, and getModifyFree sends no type-specific
		// fields.
		layout_type.setVisibility(View.GONE);

		layout_type_benefits.setVisibility(View.GONE);
		layout_type_charge.setVisibility(View.GONE);
		layout_type_free.setVisibility(View.GONE);
		((TextView) findViewById(R.id.center_txt)).setText(R.string.group_game_modify);
		btn_submit.setText(R.string.group_applymodify);
	}

	private void setModifyGameData() {
		et_gamename.setText(game.getTitle());
		// The game holds seconds, while the fields hold milliseconds; for example, 1500 becomes
		// 1500000. The label is formatted from the seconds value.
		time = game.getActivity_time() * 1000L;
		item_time.setTime(time);
		tv_time.setText(SportUtils.toDate1(game.getActivity_time()));
		endtime = game.getFinish_time() * 1000L;
		// A finish time of 0 means none. The end picker then starts at the start time, and the
		// label shows its placeholder.
		if (endtime == 0) {
			item_endtime.setTime(time);
			tv_endtime.setText(R.string.group_game_endtime);
		} else {
			item_endtime.setTime(endtime);
			tv_endtime.setText(SportUtils.toDate1(game.getFinish_time()));
		}
		et_intro.setText(game.getIntroduction());
		et_point.setText(game.getGather_point());
		routeIndex = game.getWay_type();
		// way_type 1 restores the typed route. Any other value is shown as a run record, and its
		// path is fetched by motion id.
		if (routeIndex == 1) {
			showRoute(1);
			et_route.setText(game.getWay_path());
		} else {
			showRoute(2);
			motion_id = game.getMotion_id();
			getSportDetail(game.getMotion_id());
		}
	}

	/**
	 * Each MapView lifecycle call is forwarded from the matching activity callback.
	 */
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	/**
	 * Switches between a typed route and the run-record map and stores the choice in routeIndex.
	 * Values other than 1 and 2 change nothing.
	 */
	private void showRoute(int type) {
		switch (type) {
			case 1: {
				routeIndex = 1;
				et_route.setVisibility(View.VISIBLE);
				mapView.setVisibility(View.GONE);

				et_route.setFocusable(true);
				et_route.setFocusableInTouchMode(true);
				break;
			}
			case 2: {
				routeIndex = 2;
				et_route.setVisibility(View.GONE);
				mapView.setVisibility(View.VISIBLE);
				mapView.setFocusable(true);
				mapView.setFocusableInTouchMode(true);
				break;
			}
		}
	}

	/**
	 * Highlights the chosen type label and shows only that type's field group. Values outside 1 to
	 * 3 leave typeIndex and the views unchanged.
	 */
	private void showType(int type) {
		switch (type) {
			case 1: {
				typeIndex = 1;
				tv_type_1.setTextColor(color_focus);
				tv_type_2.setTextColor(color_unfocus);
				tv_type_3.setTextColor(color_unfocus);
				layout_type_benefits.setVisibility(View.VISIBLE);
				layout_type_charge.setVisibility(View.GONE);
				layout_type_free.setVisibility(View.GONE);
				break;
			}
			case 2: {
				typeIndex = 2;
				tv_type_1.setTextColor(color_unfocus);
				tv_type_2.setTextColor(color_focus);
				tv_type_3.setTextColor(color_unfocus);
				layout_type_benefits.setVisibility(View.GONE);
				layout_type_charge.setVisibility(View.VISIBLE);
				layout_type_free.setVisibility(View.GONE);
				break;
			}
			case 3: {
				typeIndex = 3;
				tv_type_1.setTextColor(color_unfocus);
				tv_type_2.setTextColor(color_unfocus);
				tv_type_3.setTextColor(color_focus);
				layout_type_benefits.setVisibility(View.GONE);
				layout_type_charge.setVisibility(View.GONE);
				layout_type_free.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_res:
				showExit();
				break;
			case R.id.tv_type_1:
				showType(1);
				break;
			case R.id.tv_type_2:
				showType(2);
				break;
			case R.id.tv_type_3:
				showType(3);
				break;
			case R.id.layout_time:
				item_time.show();
				break;
			// These cancel and sure cases belong to the start-time picker, since the end picker's
			// buttons go to endclick.
			case R.id.cancel:
				item_time.dismiss();
				break;
			case R.id.sure:
				// The picker's value is stored as the start time. The request builders later
				// divide it by 1000 to send seconds.
				time = item_time.getTime();
				item_time.dismiss();
				tv_time.setText(SportUtils.toDate1(time));
				break;
			case R.id.layout_endtime:
				item_endtime.show();
				break;
			case R.id.layout_route:
				showBottom();
				break;
			// The mode decides between the modify request and the create request.
			case R.id.btn_create:
				if (activity_type == 2)
					postModifyGame();
				else
					postCreateGame();
				break;
			default:
				break;
		}
	}

	/** show Bottom */
	private void showBottom() {
		// The menu is built on first use and then reused. The handler treats id 0 as typing a
		// route and id 1 as picking a run record; any other id only closes the menu.
		if (dialog_bottom == null) {
			dialog_bottom = new AutoBottomMenuDialog(context);
			dialog_bottom.addButtonView(SportUtils.toString(R.string.group_game_input_route));
			dialog_bottom.addButtonView(SportUtils.toString(R.string.group_game_choose_run_record));
			dialog_bottom.addButtonView(SportUtils.toString(R.string.cancel));
			dialog_bottom.setOnclickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog_bottom.dismiss();
					switch (v.getId()) {
						case 0: {
							showRoute(1);
							break;
						}
						case 1: {
							// Request code 1000 is matched in onActivityResult, which reads
							// motion_id from the result.
							GoTo.toSportRecordSelectActivity(context, 1000);
							break;
						}
						default:
							break;
					}
				}
			});
		}
		dialog_bottom.show();
	}

	/** get bean */
	private GroupGameCreateFreeRequest getCreateFree() {
		String title = et_gamename.getText().toString();
		String intro = et_intro.getText().toString();
		String point = et_point.getText().toString();
		String route = et_route.getText().toString();

		String sum_money = benefits_et_money.getText().toString();
		String target_mileage = benefits_et_km.getText().toString();

		String price = charge_et_price.getText().toString();
		String explain = charge_et_content.getText().toString();

		// The checks run in a fixed order and stop at the first failure. Each failure shows one
		// toast and returns null, which makes postCreateGame return without posting.
		if (title.trim().length() == 0) {
			ToastUtils.showShortToast(context, R.string.group_game_input_name);
			return null;
		}
		if (time == 0) {
			ToastUtils.showShortToast(context, R.string.group_game_input_start_time);
			return null;
		}
		// The start must still lie in the future at submit time. An end time, when set, must be
		// strictly later, so equal times are rejected.
		if (time < System.currentTimeMillis()) {
			ToastUtils.showShortToast(context, R.string.group_game_start_time_wrong);
			return null;
		}
		if (endtime != 0 && time >= endtime) {
			ToastUtils.showShortToast(context, R.string.group_game_end_time_wrong);
			return null;
		}
		// Unlike the title, the gathering point is not trimmed, so a value of only spaces passes.
		if (point.length() == 0) {
			ToastUtils.showShortToast(context, R.string.group_game_input_point);
			return null;
		}
		if (routeIndex == 1 && route.trim().length() == 0) {
			ToastUtils.showShortToast(context, R.string.group_game_input_route);
			return null;
		}
		if (routeIndex == 2 && motion_id == -1) {
			ToastUtils.showShortToast(context, R.string.group_game_choose_route);
			return null;
		}

		// 类型
		if (typeIndex == 1 && sum_money.length() == 0) {
			ToastUtils.showShortToast(context, R.string.group_game_input_total_money);
			return null;
		}
		if (typeIndex == 1 && target_mileage.length() == 0) {
			ToastUtils.showShortToast(context, R.string.group_game_input_target_miles);
			return null;
		}
		if (typeIndex == 2 && price.length() == 0) {
			ToastUtils.showShortToast(context, R.string.group_game_fee_scale);
			return null;
		}
		if (typeIndex == 2 && explain.length() == 0) {
			ToastUtils.showShortToast(context, R.string.group_game_fee_description);
			return null;
		}

		GroupGameCreateFreeRequest bean = new GroupGameCreateFreeRequest();
		bean.setUser_id(xUserInfo.getUser_id());
		bean.setUser_token(xUserInfo.getUser_token());

		// group_id is set only in create mode, from the launching Intent.
		bean.setRun_group_id(group_id);

		bean.setTitle(title);
		// Times are sent in whole seconds, and an unset end time goes out as 0.
		bean.setActivity_time((int) (time / 1000));
		bean.setFinish_time((int) (endtime / 1000));
		bean.setIntroduction(intro);
		bean.setGather_point(point);
		bean.setWay_type(routeIndex);
		bean.setMotion_id(motion_id);
		bean.setWay_path(route);
		if (typeIndex == 1) {
			// The entered values are scaled before sending: money ×100 (5 → 500) and mileage ×1000
			// (3 → 3000). Money may be fractional and is rounded to whole cents. Mileage must be a
			// whole number.
			bean.setSum_money((int) Math.round(Double.parseDouble(sum_money) * 100));
			bean.setTarget_mileage(Integer.parseInt(target_mileage) * 1000);
		} else if (typeIndex == 2) {
			// The charge is scaled like the money above, so 12.5 becomes 1250.
			bean.setCharge((int) Math.round(Double.parseDouble(price) * 100));
			bean.setExplain(explain);
		}
		return bean;
	}

	/** get bean */
	private GroupGameModifyRequest getModifyFree() {
		String title = et_gamename.getText().toString();
		String intro = et_intro.getText().toString();
		String point = et_point.getText().toString();
		String route = et_route.getText().toString();

		if (title.trim().length() == 0) {
			ToastUtils.showShortToast(context, R.string.group_game_input_name);
			return null;
		}
		if (time == 0) {
			ToastUtils.showShortToast(context, R.string.group_game_input_start_time);
			return null;
		}
		if (time < System.currentTimeMillis()) {
			ToastUtils.showShortToast(context, R.string.group_game_start_time_wrong);
			return null;
		}
		if (endtime != 0 && time >= endtime) {
			ToastUtils.showShortToast(context, R.string.group_game_end_time_wrong);
			return null;
		}
		if (point.length() == 0) {
			ToastUtils.showShortToast(context, R.string.group_game_input_point);
			return null;
		}
		if (routeIndex == 1 && route.trim().length() == 0) {
			ToastUtils.showShortToast(context, R.string.group_game_input_route);
			return null;
		}
		if (routeIndex == 2 && motion_id == -1) {
			ToastUtils.showShortToast(context, R.string.group_game_choose_route);
			return null;
		}

		// Same checks as getCreateFree minus the type-specific ones, because type fields are
		// hidden and not sent when editing.
		GroupGameModifyRequest bean = new GroupGameModifyRequest();
		bean.setUser_id(xUserInfo.getUser_id());
		bean.setUser_token(xUserInfo.getUser_token());
		// The group and activity ids come from the game being edited, not from the form.
		bean.setRun_group_id(game.getRun_group_id()); // group_id
		bean.setActivity_id(game.getActivity_id());

		// content
		bean.setTitle(title);
		bean.setActivity_time((int) (time / 1000));
		bean.setFinish_time((int) (endtime / 1000));
		bean.setIntroduction(intro);
		bean.setGather_point(point);
		bean.setWay_type(routeIndex);
		bean.setMotion_id(motion_id);
		bean.setWay_path(route);
		return bean;
	}

	/**
	 * Set to true before a post and cleared in every callback. While it is true, another submit
	 * only shows a toast.
	 */
	private boolean isUploading = false;

	/** post request */
	private void postCreateGame() {
		if (isUploading) {
			ToastUtils.showShortToast(context, R.string.group_game_creating);
			return;
		}
		GroupGameCreateFreeRequest request = this.getCreateFree();
		if (request == null) {
			return;
		}
		// The request is marked by type through isBenefits, isCharge or isFree. The matching code
		// is copied into finalCode because the anonymous callback needs a final value.
		int code = ShanPaoGroupCreateGameBenefits;
		if (typeIndex == 1) {
			request.isBenefits();
			code = ShanPaoGroupCreateGameBenefits;
		} else if (typeIndex == 2) {
			request.isCharge();
			code = ShanPaoGroupCreateGameCharge;
		} else if (typeIndex == 3) {
			request.isFree();
			code = ShanPaoGroupCreateGameFree;
		}
		isUploading = true;
		this.showProgressDialog(context, true);

		final int finalCode = code;
		Request.post(context, request, new ResCallBack<GroupGameCreateFreeResponse>() {

			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				// On failure or an error code the progress dialog closes and isUploading is
				// cleared, so the user can submit again.
				ToastUtils.showShortToast(context, responseString);
				closeProgressDialog();
				isUploading = false;
			}

			@Override
			public void onSuccess(GroupGameCreateFreeResponse response, String responseString) {
				// Each type shows a toast and goes to the new game's detail screen.
				if (finalCode == ShanPaoGroupCreateGameBenefits) {
					ToastUtils.showShortToast(context, R.string.group_game_free_created);
					// Each branch keeps the response in freeResp, tagged 1, 2 or 3. goIntoDetail
					// then opens the new game and finishes this screen.
					freeResp = response;
					freeResp.type = 1;
					goIntoDetail(response.getActivity_id());
				} else if (finalCode == ShanPaoGroupCreateGameCharge) {
					ToastUtils.showShortToast(context, R.string.group_game_charge_created);
					freeResp = response;
					freeResp.type = 2;
					goIntoDetail(response.getActivity_id());
				} else if (finalCode == ShanPaoGroupCreateGameFree) {
					ToastUtils.showShortToast(context, R.string.group_game_free_created);
					freeResp = response;
					freeResp.type = 3;
					goIntoDetail(response.getActivity_id());
				}
				closeProgressDialog();
				isUploading = false;

			}

			@Override
			public void onErrCode(String code, String responseString) {
				Codes.Show(context, code);
				closeProgressDialog();
				isUploading = false;
			}
		});
	}

	/**
	 * Last successful create response, tagged with the game type. It is written only in
	 * postCreateGame's success callback.
	 */
	private GroupGameCreateFreeResponse freeResp;

	private void postModifyGame() {
		if (isUploading) {
			ToastUtils.showShortToast(context, R.string.group_game_modifying);
			return;
		}
		GroupGameModifyRequest request = this.getModifyFree();
		if (request == null) {
			return;
		}
		isUploading = true;

		this.showProgressDialog(context, true);

		Request.post(context, request, new ResCallBack<GroupGameModifyResponse>() {

			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				ToastUtils.showShortToast(context, responseString);
				isUploading = false;
				closeProgressDialog();
			}

			@Override
			public void onSuccess(GroupGameModifyResponse response, String responseString) {
				ToastUtils.showShortToast(context, getString(R.string.group_game_modify_completed));
				// A successful edit hands the response to goIntoDetail, which broadcasts it and
				// closes this screen without opening another one.
				goIntoDetail(response);
				isUploading = false;
				closeProgressDialog();
			}

			@Override
			public void onErrCode(String code, String responseString) {
				Codes.Show(context, code);
				isUploading = false;
				closeProgressDialog();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the run-record pick (request 1000) is handled. A result without motion_id leaves
		// the route as it was.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 1000: {
					if (data == null)
						return;
					if (data.getExtras().containsKey("motion_id")) {
						showRoute(2);
						// The id is read as an int and widened into the long field before the path
						// is requested.
						motion_id = data.getExtras().getInt("motion_id");
						getSportDetail(motion_id);
					}
					break;
				}
				default:
					break;
			}
		}
	}

	private void getSportDetail(long motion_id) {
		// The request body map also keys the local cache. On a hit, the cached result is parsed
		// and drawn after a 300 ms delay posted on the map view.
		SportDetailRequest bean = new SportDetailRequest("UserMotionRecord", "recordResult");
		bean.motionId = motion_id;
		bean.setIsGetPath(true);
		HashMap<String, String> map = RequestDataCreate.createBodyMap(bean);
		Cache cache = CacheDBHelper.getDB(map);
		if (cache != null) {
			mapView.postDelayed(new Runnable() {
				public void run() {
					ResponseBean rb = Parser.parseResponse(cache.getResult());
					SportDetailResponse b = GsonUtils.toObject(rb.data, SportDetailResponse.class);
					setSportDetail(b);
				}
			}, 300);
		} else {
			// On a cache miss the detail is fetched with the path included. Failures and error
			// codes do nothing, so the map stays without a path.
			Request.post(context, bean, new ResCallBack<SportDetailResponse>() {
				public void onFailure(int statusCode, String responseString, Throwable throwable) {
				}

				public void onSuccess(SportDetailResponse b, String responseString) {
					setSportDetail(b);
				}

				public void onErrCode(String code, String responseString) {
				}
			});

		}
	}

	/**
	 * Create success posts GameEvent(1) and RefreshGroupBaseInfoEvent(0) on the default EventBus.
	 * It then opens the detail screen for the new activity id and finishes this screen.
	 */
	private void goIntoDetail(int activity_id) {
		EventBus.getDefault().post(new GameEvent(1));
		EventBus.getDefault().post(new RefreshGroupBaseInfoEvent(0));
		GoTo.toGameDetailActivity(context, activity_id);
		finish();
	}

	/** edit game */

	private void goIntoDetail(GroupGameModifyResponse bean) {
		EventBus.getDefault().post(new GameEvent(1));
		EventBus.getDefault().post(new GameEvent(2, bean));
		finish();
	}

	/**
	 * A null detail is ignored. Otherwise the record's path is drawn on the map through mapT.
	 */
	private void setSportDetail(SportDetailResponse bean) {
		if (bean == null)
			return;
		mapT.drawPath(bean.path, null);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is intercepted and the exit dialog is shown instead. Returning false means this
		// screen finishes only when the dialog is confirmed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showExit() {
		AutoAlert autoAlert = AutoAlert.getAlert(context, new AutoAlert.OnClick() {
			@Override
			public void onCancel() {
			}

			@Override
			public void onConfirm() {
				finish();
			}
		});
		// The exit message differs between edit mode and create mode.
		if (activity_type == 2) {
			autoAlert.setContentText(R.string.group_create_modify_exit_info);
		} else {
			autoAlert.setContentText(R.string.group_create_exit_info);
		}

		autoAlert.show();
	}

	private View.OnTouchListener ontouch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only a focused field stops the ScrollView from intercepting. Returning false still
			// lets the field's own touch handling run.
			if (v.isFocused()) {
				scrollview.requestDisallowInterceptTouchEvent(true);
			}
			return false;
		}
	};

	View.OnClickListener endclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The dialog closes first for either button. Sure stores the picked end time; cancel
			// resets it to 0, meaning no end time, and restores the placeholder.
			item_endtime.dismiss();
			switch (v.getId()) {
				case R.id.sure:
					endtime = item_endtime.getTime();
					tv_endtime.setText(SportUtils.toDate1(endtime));
					break;
				case R.id.cancel:
					endtime = 0;
					tv_endtime.setText(R.string.group_game_endtime);
					break;
				default:
					break;
			}
		}
	};
}
