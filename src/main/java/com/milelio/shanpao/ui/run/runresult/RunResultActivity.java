/*
 * Shows the result of a single run: the track on an AMap map, the run's statistics, the linked
 * project panel, and a screenshot-based share. The "fromwhere" intent extra decides where the data
 * comes from. A RunActivity entry reads a CommitMotionRequest and a RunnerBean from the intent. A
 * chat entry, or a "sportbean" extra, asks the server for the run's details instead. Network
 * replies come back through handlerMsg and are told apart by msg.arg1: 11 for a commit, 123 for
 * run details and 57 for the project message. The track itself is drawn either when the window
 * gains focus (RunActivity entry) or after the 123 reply.
 */
package com.milelio.shanpao.ui.run.runresult;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import cn.zendarel.library.image.BitmapCache;
import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.AppConfig;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.three.share.ShareDialog2;
import com.milelio.shanpao.common.map.AMapUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.jni.des.DES;
import com.milelio.shanpao.common.map.EvilTransform;
import com.milelio.shanpao.tool.NetCheckUtil;
import com.milelio.shanpao.common.tools.ScreenshotMap;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.RunPathsDBManage;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.RunInfoDBHelper;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.model.bean.Achieve;
import com.milelio.shanpao.model.bean.ShanPaoItemBean;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.model.bean.SportBean;
import com.milelio.shanpao.model.request.CommitMotionRequest;
import com.milelio.shanpao.model.request.GetDetailMotionRequest;
import com.milelio.shanpao.model.response.GetRecordItemMsgResponse;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.ui.activity.DebugTraceActivity;
import com.milelio.shanpao.ui.redbag.cash.receive.DialogManager;
import com.milelio.shanpao.ui.redbag.cash.receive.bean.RedBagBean;
import com.milelio.shanpao.ui.motion.bean.RunnerBean;
import com.milelio.shanpao.ui.motion.bean.SimpleCoodinates;
import com.milelio.shanpao.ui.run.bean.request.SportDetailRequest;
import com.milelio.shanpao.ui.run.bean.response.SportDetailResponse;
import com.milelio.shanpao.ui.shanpao.activity.ShanPaoDetailActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnClickListener for every button bound in bindListener, and OnDismissListener so it
 * hears when the share dialog closes.
 */
public class RunResultActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnDismissListener {
	private TextView moredetail;
	private LinearLayout taskinfo;
	// 相关控件
	private CustomFontTextView tv_distances, thistime_got_money,exchange_rate,balance,rank;
	/**
	 * Filled either from trackBean in initData or from mSportBean in updateSportRecordView.
	 * Whichever fills them later wins, because both write the same views.
	 */
	private TextView tv_finish_time, tv_average_speed, tv_total_mileage, tv_time_use, tv_use_calorie, tv_fastest_speed, tv_slowest_speed, tv_altitude; // 总里程  用时   平均速度  总公里数
	
	// 分享用的消耗大卡数
	private int fx_use_calorie;
	
	/**
	 * Holds one solid polyline per track segment. addNewPolyline either extends the last entry or
	 * starts a new one.
	 */
	private List<Polyline> polyliePaths;// 这段运动路线
	
	private LinearLayout layout_hide_display;
	private ImageView imageView_hide_display;
	private TextView textView_hide_display;

	// 地图相关控件
	private MapView mapView;
	
	// 高德
	private AMap aMap; // 地图对象
	/**
	 * Both markers are created once in init with no position. drawTrack later moves them to the
	 * first and last points of the path.
	 */
	private Marker startMarker, endMarker;// 起点、终点标记
	/**
	 * Taken from trackBean. The commit reply (arg1 11) uses it to mark the matching local run
	 * record as uploaded.
	 */
	private String only_num;
	private TextView shanpao_title;
	private TextView total_got_money,total_finish_mileage;
	private RelativeLayout layout_map, hide_display;
	private ImageView back;
	private TextView share;
	private TextView debug;
	private ImageView flex;
	private ImageView right_res;
	/**
	 * The map container's original layout height. The flex button switches the container between
	 * this height and twice this height.
	 */
	private int layout_map_height;

	/**
	 * minSpeed and maxSpeed bound the speeds that initMinSpeedClimbing accepts. Those speeds are
	 * metres (AMapUtils.calculateLineDistance) divided by whole seconds.
	 */
	private static double minSpeed = 0.3;// 最小速度
	private static double maxSpeed = 7;// 最大速度
	/**
	 * Starts at maxSpeed, so any speed the filter accepts can only lower it.
	 */
	private double run_min_speed = 7;
	private UiSettings mUiSettings;

	private List<Kilometer> kms;

	/**
	 * Rebuilt on every call to startSharePic from the currently displayed texts.
	 */
	private String picurl = "", title = "", content = "", shareUrl = "";

	private CommitMotionRequest trackBean;// 本次跑步的轨迹数据
	private List<RunPaths> path;// 路径经纬度集合

	/**
	 * true while the map has its normal height and false while it is doubled.
	 */
	private boolean layout_map_flag = true;
	
	private RunnerBean runnerBean;
	
	private SportBean mSportBean;
	
	private DialogManager dm;

	private List<RedBagBean> redBagList;

	/**
	 * A sentence fragment inserted into the share text. It is set from the donated amount and
	 * reset to empty when the project message cannot be parsed.
	 */
	private String fx_exchange_rate = "";
	
	/**
	 * Kept as a string. It is the run_id stamped on locally stored path rows, and startSharePic
	 * parses it back to an int for the share URL.
	 */
	private String mMotionId;//运动ID
	/**
	 * Adds up altitude gains between accepted consecutive points in initMinSpeedClimbing.
	 */
	private double climbing;
	
	// 好友用户ID，-1表示查看自己的记录
	private int mFristUserId=-1;

	/**
	 * lController only forwards single sign-on results in onActivityResult. mController only has
	 * its share media and platform list configured in initData.
	 */
	final UMSocialService lController = UMServiceFactory.getUMSocialService("com.umeng.login");// 登录
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");// 分享

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The call order matters. init needs only mapView, but initView must come before initData,
		// because initData reads layout_map's height and writes into the stat views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_runresult);
		mapView = (MapView) findViewById(R.id.map);
		// MapView has to receive the saved state before getMap() is used just below.
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		// Every map touch tells the parent not to intercept, so dragging the map is not taken over
		// by an enclosing scrolling layout.
		mapView.getMap().setOnMapTouchListener(new AMap.OnMapTouchListener() {
			
			@Override
			public void onTouch(MotionEvent arg0) {
				// 解决问题：父View获取到手势（onTouchEvent）后所有的滑动，不再获取子View的手势
				mapView.requestDisallowInterceptTouchEvent(true);
				
			}
		});
		init();
		initView();
		initData();
		// The bean fills the views immediately, then the details are requested. The path is asked
		// for only when the local database has no rows under this run id. Otherwise the 123
		// handler loads the rows from the database itself.
		if(getIntent().hasExtra("sportbean")){
			mSportBean = (SportBean) getIntent().getSerializableExtra("sportbean");
			mMotionId=mSportBean.getMotion_id()+"";
			updateSportRecordView();
			if (!RunPathsDBManage.shareManage(context).findByRunId(mMotionId)){					
					getSportDetail(mSportBean.getMotion_id(),true);
			} else
				getSportDetail(mSportBean.getMotion_id(),false);
		}
		// Red bags from a separate "redbagBean" extra are shown in addition to any that initData
		// showed from the RunActivity RunnerBean.
		initRunnerBean();
		bindListener();
	}

	private void init() {
		// The null check makes the marker creation run only once, even if init were called again.
		if (aMap == null) {
			aMap = mapView.getMap();
			mUiSettings = aMap.getUiSettings();
			setUpMap();
			// An anchor of (0.5, 1) puts the bottom centre of the icon on the point, so the pin
			// tip marks the location.
			startMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.beginrun)));
			endMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.endrun)));
		}
	}
	private void setUpMap() {
		mUiSettings.setZoomControlsEnabled(false); // 是否允许显示缩放按钮
		mUiSettings.setScaleControlsEnabled(true);
		// Zoom 16 applies only until drawTrack fits the camera to the track bounds.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(16));// 设置默认缩放级别
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 设置定位的类型为定位模式，有定位、跟随或地图根据面向方向旋转几种
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// MapView has its own lifecycle. Each activity callback here is forwarded to it in the
		// matching order.
		mapView.onResume();

	}

	/** 方法必须重写 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/** 方法必须重写 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);

	}

	/** 方法必须重写 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void initData() {
		polyliePaths = new ArrayList<Polyline>();
		// Read here, before any flex toggle, so it captures the height from the layout file.
		layout_map_height = layout_map.getLayoutParams().height;
		// 设置分享图片
		mController.setShareMedia(new UMImage(this, R.drawable.ic_launcher));
		mController.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN);
		// For a SportRecordActivity entry only the motion id is stored here. Nothing is requested
		// or drawn in this branch.
		if (getIntent() != null && "SportRecordActivity".equalsIgnoreCase(getIntent().getStringExtra("fromwhere"))) {
			mMotionId =getIntent().getStringExtra("motion_id");
		} else if (getIntent() != null && "RunActivity".equalsIgnoreCase(getIntent().getStringExtra("fromwhere"))) {
			if (getIntent() != null && getIntent().getSerializableExtra("trackBean") != null) {
				trackBean = (CommitMotionRequest) getIntent().getSerializableExtra("trackBean");
				// The altitude is rounded to one decimal here. The label below still shows it
				// truncated to an int: 123.46 becomes 123.5 and then shows as "123".
				trackBean.setAltitude(SportUtils.to1Decimal(trackBean.getAltitude()));
				only_num = trackBean.getOnly_num();
			}
			if (getIntent() != null && getIntent().getSerializableExtra("RunnerBean") != null) {
				runnerBean = (RunnerBean) getIntent().getSerializableExtra("RunnerBean");
				mMotionId =runnerBean.getMotion_id()+"";
			}
			if (runnerBean != null) {
				// The reply arrives in handlerMsg with arg1 57 and fills the project panel.
				getRecordItemMsg((int) runnerBean.getMotion_id(), runnerBean.getItem_id());
				// Earnings are stored in cents. For example, 1250 / 100.0 gives 12.5, shown as
				// "￥12.5".
				thistime_got_money.setText("￥" + runnerBean.getEarning_money() / 100.0);
				if(runnerBean.getAchieves() != null ){
					// One dialog is opened per achievement, so several achievements produce
					// stacked dialogs.
					for(int i=0; i < runnerBean.getAchieves().size(); i++){
						showAchieveDialog(runnerBean.getAchieves().get(i));
					}
				}
				redBagList = runnerBean.getRedbaglist();
				showRedbagDialog();
			}
			if (trackBean != null) {
				// A null or empty item id counts as 0, which hides the project panel. A
				// non-numeric id makes Integer.valueOf throw NumberFormatException.
				int item_id=0;
				if(trackBean.getItem_id() != null ){
					if(trackBean.getItem_id().length()==0)
						item_id=0;
					else
						item_id=Integer.valueOf(trackBean.getItem_id());
				}
				if (item_id <= 0) {
					taskinfo.setVisibility(View.GONE);
				} else {
					taskinfo.setVisibility(View.VISIBLE);
				}
				if (runnerBean != null) {
					// The distance labels come from the server's valid distance in runnerBean.
					// They stay unset when there is no RunnerBean extra.
					String runmileage = SportUtils.toKM(runnerBean.getValid_distance());
					tv_distances.setText(runmileage + "KM"); // 总里程
					tv_total_mileage.setText(runmileage + "KM");
				}
				tv_finish_time.setText(SportUtils.toDate0(trackBean.getFinish_time())); // 结束运动时间
				tv_average_speed.setText(SportUtils.toSpeed(trackBean.getAverage_speed()));// 设置平均速度
				double fastest_speed = trackBean.getFastest_speed();
				double slowest_speed = trackBean.getSlowest_speed();
				// A speed of zero or below is shown as "--" rather than formatted.
				if(fastest_speed>0){
					tv_fastest_speed.setText(SportUtils.toSpeed(fastest_speed));// 最快速度
				}else
					tv_fastest_speed.setText("--");// 最快速度
				if(slowest_speed>0){
					tv_slowest_speed.setText(SportUtils.toSpeed(slowest_speed));// 最慢速度
				}else
					tv_slowest_speed.setText("--");// 最慢速度
				tv_time_use.setText(SportUtils.toTimer((int) trackBean.getTime_use())); // 运动时间
				tv_use_calorie.setText(trackBean.getUse_calorie() + ""); // 消耗
				fx_use_calorie = trackBean.getUse_calorie();
				tv_altitude.setText((int) trackBean.getAltitude() + ""); // 高度
			}
		}else if(getIntent()!= null && "IM_chat_actvitiy".equalsIgnoreCase(getIntent().getStringExtra("fromwhere"))){
			// Viewing a friend's run from chat hides the screenshot button. The friend id is
			// stored after the request is sent. The later project request (from
			// updateSportRecordView, after the 123 reply) therefore already sees it.
			right_res.setVisibility(View.GONE);
			mMotionId =getIntent().getStringExtra("motion_id");
			getSportDetail(Integer.parseInt(mMotionId),true);
			mFristUserId=getIntent().getIntExtra("friend_user_id", mFristUserId);
		}
	}

	/**
	 * 成就弹窗
	 */
	private void showAchieveDialog(Achieve achieve) {
		// The dialog is shown first. Its window content is then replaced with achieve_dialog, and
		// the views are looked up in that window.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.achieve_dialog);
		ImageView achieve_img = (ImageView) window.findViewById(R.id.achieve_img);
		TextView achieve_name = (TextView) window.findViewById(R.id.achieve_name);
		TextView achieve_explain = (TextView) window.findViewById(R.id.achieve_explain);
		BitmapCache.display(achieve.getImg_src(), achieve_img);
		achieve_name.setText("" + achieve.getName());
		achieve_explain.setText("" + achieve.getExplain());
	}

	/**
	 * Builds the project-message request for this run. It passes the friend's user id as
	 * other_user_id when one was given, and otherwise the user's own id.
	 */
	private void getRecordItemMsg(int motion_id, int item_id) {
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		GetDetailMotionRequest bean = new GetDetailMotionRequest();
		bean.setCmd("UserRItem");
		bean.setOpt("getRecordItemMsg");
		bean.setUser_id(xUserInfo.getUser_id());
		bean.setUser_token(xUserInfo.getUser_token() + "");
		bean.setMotion_id(motion_id);
		bean.setItem_id(item_id);
		// 查看好友运动记录时传好友ID，否则传自己的ID
		if(mFristUserId==-1)
			bean.setOther_user_id(xUserInfo.getUser_id());
		else
			bean.setOther_user_id(mFristUserId);
		String data = null;
		try {
			// The request JSON is DES-encrypted into the APIDATA field. If encryption throws, data
			// stays null and the request is still sent.
			data = DES.encryptDES(GsonTool.toString(bean));
		} catch (Exception e) {
			e.printStackTrace();
		}
		HashMap<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("APIDATA", data);
		// Unlike getSportDetail, this call sends the title header map separately. The 57 passed
		// here is the arg1 that handlerMsg matches.
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 57);
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// what 0 carries a response body. 600 and 601 only close the progress dialog.
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			Log.d("tag", result);
			final ResponseBean responseBean = Parser.parseResponse(result);
			// Only the result code "10000" is handled by arg1. Any other code is passed to
			// Codes.Show, and the progress dialog is closed.
			if (responseBean.getResult().equalsIgnoreCase("10000")) {
				// The commit reply handles the returned RunnerBean the same way initData does
				// (project request, earnings, achievements), but it shows no red bags.
				if (msg.arg1 == 11) {
					closeProgressDialog();
					RunInfoDBHelper.updateUploadStatusFromOnlyNum(only_num);// 在本地数据库中修改上传状态为已上传；OnlyNum:每次跑步的唯一标示
					RunnerBean bean = Parser.parseCommitMotion(responseBean.getData());// 解析跑步信息
					if (bean != null) {
						getRecordItemMsg((int) bean.getMotion_id(), bean.getItem_id());
						thistime_got_money.setText("￥" + bean.getEarning_money() / 100.0);
						if(bean.getAchieves() != null ){
							for(int i=0; i < bean.getAchieves().size(); i++){
								showAchieveDialog(bean.getAchieves().get(i));
							}
						}
					}
				} else if (msg.arg1 == 123) {// 获取到获取运动详情请求
					final SportDetailResponse bean = SportDetailResponse.parse(responseBean.getData());
					if (bean != null) {
						// Database inserts and reads run on a worker thread. Drawing and the
						// dialog close are posted back with runOnUiThread, because map and view
						// calls must run on the main thread.
						new Thread() {
							@Override
							public void run() {
								super.run();
								ArrayList<RunPaths> path = bean.getPath();
								if (path != null) {
									// Each row is stamped with mMotionId before insert. Reopening
									// this run then finds rows in onCreate and asks the server
									// without the path.
									for (int i = 0; i < path.size(); i++) {
										path.get(i).setRun_id(mMotionId);
										RunPathsDBManage.shareManage(context).insert(path.get(i));
									}
								} else {
									// When the reply has no path, because is_get_path was false,
									// the rows saved earlier for this run id are used instead.
									bean.setPath((ArrayList<RunPaths>) RunPathsDBManage.shareManage(context).findPathByRunId(mMotionId));
								}
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										initSportDetail(bean);
										closeProgressDialog();
									}
								});
							}
						}.start();
					} else {
						closeProgressDialog();
					}
				}else if(msg.arg1 == 57){
					closeProgressDialog();
					GetRecordItemMsgResponse bean= GetRecordItemMsgResponse.parse(responseBean.getData());
					if(bean!=null){
						// The donated amount is in cents, formatted with two decimals. For
						// example, 12345 becomes "募捐善款123.45元,".
						fx_exchange_rate = "募捐善款" + SportUtils.getDF("0.00").format(bean.getDonate_money()/100.00) + "元,";
						shanpao_title.setText(bean.getItem_msg().getTitle());
						total_got_money.setText(SportUtils.toCash¥Float(bean.getEarning_money()));
						total_finish_mileage.setText(SportUtils.toKMUnits(bean.getRun_mileage()));
						// The remaining amount is the item's target amount minus its recruit
						// value, formatted by toCashDot¥.
						balance.setText(SportUtils.toCashDot¥(bean.getItem_msg().getTarget_amount()-bean.getItem_msg().getRecruit()));
						rank.setText(SportUtils.toRank(bean.getMy_rank()));
					}else{
						fx_exchange_rate = "";
					}
				}
			}else{
				Codes.Show(context, responseBean.getResult());
				closeProgressDialog();
			}
			break;
		case 600:
			closeProgressDialog();
			break;
		case 601:
			closeProgressDialog();
			break;
		default:
			break;
		}
	}

	public ArrayList<RunPaths> getSportDetailPathFromDB(String motion_id) {
		ArrayList<RunPaths> path = new ArrayList<RunPaths>();

		return path;
	}

	/**
	 * Puts the marker title into the view's title TextView, coloured white with a span at size 15.
	 * A null title clears the text.
	 */
	public void render(Marker marker, View view) {
		String title = marker.getTitle();
		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		if (title != null) {
			SpannableString titleText = new SpannableString(title);
			titleText.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
					titleText.length(), 0);
			titleUi.setTextSize(15);
			titleUi.setText(titleText);

		} else {
			titleUi.setText("");
		}
	}

	/**
	 * Draws text onto a copy of the info-bubble image. The copy is made mutable ARGB_8888 because
	 * a Canvas can only draw into a mutable bitmap.
	 */
	public Bitmap getBitMap(String text) {
		Bitmap bitmap = BitmapDescriptorFactory.fromResource(
				R.drawable.custom_info_bubble).getBitmap();
		bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

		Canvas canvas = new Canvas(bitmap);

		TextPaint tp = new TextPaint();
		tp.setTextSize(30);
		tp.setColor(Color.WHITE);
		// Drawn at 30 px with its baseline at (10, 45), with no wrapping. Text wider than the
		// bubble is cut off at its edge.
		canvas.drawText(text, 10, 45, tp);

		return bitmap;
	}
	/**
	 * 绘制每公里分段测速
	 */

	private void drawMarker(List<Kilometer> kms) {
		// One marker per kilometer entry. Its position goes through EvilTransform.wgs84ToGcj02
		// like the track, so it lines up with the polylines.
		for (int i = 0; i < kms.size(); i++) {
			Kilometer bean = kms.get(i);
			SimpleCoodinates simpleCoodinates = EvilTransform.wgs84ToGcj02(
					bean.getLat(), bean.getLon());
			BitmapFactory.decodeResource(getResources(),
					R.drawable.custom_info_bubble);
			// The label is the kilometer value followed by the speed 1000.0 / getD(). For example,
			// km 3 with getD() 300 passes about 3.33 to toSpeed.
			String value = bean.getKm() + " " + SportUtils.toSpeed(1000.0 / bean.getD()) + "/KM";
			aMap.addMarker(new MarkerOptions().icon(
					BitmapDescriptorFactory.fromBitmap(getBitMap(value)))
					.position(
							new LatLng(simpleCoodinates.getLat(), simpleCoodinates.getLon())));

		}
	}

	/**
	 * 绘制路线
	 */
	private void addNewPolyline(RunPaths alocation, boolean append) {
		// Converted through EvilTransform.wgs84ToGcj02 so the point lines up with the markers and
		// bounds drawn from the same conversion.
		SimpleCoodinates coord = EvilTransform.wgs84ToGcj02(alocation.getLat(),alocation.getLon());
		if (aMap != null) {
			// Appending to an existing segment copies its points, adds the new one and sets the
			// whole list back. A first point with append true still falls to the else branch and
			// starts the first segment.
			if (append && polyliePaths.size() > 0) {
				Polyline lastPolyline = polyliePaths.get(polyliePaths.size() - 1);
				List<LatLng> pathPoints = new ArrayList<LatLng>();
				pathPoints.addAll(lastPolyline.getPoints());
				pathPoints.add(new LatLng(coord.latitude, coord.longitude));
				lastPolyline.setPoints(pathPoints);
			} else {
				PolylineOptions polylineOptions = new PolylineOptions()
				.add(new LatLng(coord.latitude, coord.longitude))
				.color(Color.argb(255, 252, 84, 87))
				.width(15);
				Polyline polyline = aMap.addPolyline(polylineOptions);
				if (polyliePaths.size() > 0) {
					Polyline lastPolyline = polyliePaths.get(polyliePaths.size() - 1);
					List<LatLng> pathPoints = lastPolyline.getPoints();
					if(pathPoints.size() > 0){
						LatLng lastLatLng =  pathPoints.get(pathPoints.size() - 1);
						LatLng nowLatLng = new LatLng(coord.latitude, coord.longitude);
						PolylineOptions polylineOptions2 = new PolylineOptions().add(lastLatLng, nowLatLng).color(Color.argb(255, 124, 124, 124)).setDottedLine(true).width(10);
						aMap.addPolyline(polylineOptions2);
					}
				}
				polyliePaths.add(polyline);
			}
		}
	}

	private double maxLon;
	private double minLon;
	private double maxLat;
	private double minLat;
	/**
	 * Finds the bounding box of the raw, unconverted coordinates by seeding it from the first
	 * point and widening it with each later one. The list must not be empty, because get(0) would
	 * throw. For example, points (30.1, 120.2) and (30.3, 120.1) give lat 30.1..30.3 and lon
	 * 120.1..120.2.
	 */
	private void getVertexPoint(List<RunPaths> path2) {
		RunPaths paths = path2.get(0);
		maxLon = paths.getLon();
		minLon = paths.getLon();
		maxLat = paths.getLat();
		minLat = paths.getLat();
		for (int i = 1; i < path2.size(); i++) {
			RunPaths runPaths = path2.get(i);
			double curLon = runPaths.getLon();
			double curLat = runPaths.getLat();
			if(maxLon < curLon){
				maxLon = curLon;
			}
			if(minLon > curLon){
				minLon = curLon;
			}
			if(maxLat < curLat){
				maxLat = curLat;
			}
			if(minLat > curLat){
				minLat = curLat;
			}
		}
			
	}

	/**
	 * Runs on every focus gain, not just the first, so each time it draws the RunActivity track
	 * and kilometer markers again. Other entries draw from initSportDetail instead.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && getIntent() != null && "RunActivity".equalsIgnoreCase(getIntent().getStringExtra("fromwhere"))) {
			if(trackBean != null){
				path = trackBean.getPath();
				if (path != null) {
					drawTrack(path);
				}
				kms = trackBean.getKms();
				if (kms != null && kms.size() > 0) {
					drawMarker(kms);
				}
			}
		}
	}

	/**
	 * 绘制起终点以及路线
	 * @param path2
	 */
	private void drawTrack(List<RunPaths> path2) {
		// Reads the path field rather than its parameter. Both callers assign that field just
		// before calling.
		if (path.size() > 0) {
			RunPaths startLocation = path.get(0);
			RunPaths endLocation = path.get(path.size() - 1);
			SimpleCoodinates startCoodinates = EvilTransform.wgs84ToGcj02(startLocation.getLat(), startLocation.getLon());
			SimpleCoodinates endCoodinates = EvilTransform.wgs84ToGcj02(endLocation.getLat(), endLocation.getLon());
			LatLonPoint startPoint = new LatLonPoint(startCoodinates.getLat(), startCoodinates.getLon());
			LatLonPoint endPoint = new LatLonPoint(endCoodinates.getLat(), endCoodinates.getLon());
			startMarker.setPosition(AMapUtil.convertToLatLng(startPoint));
			endMarker.setPosition(AMapUtil.convertToLatLng(endPoint));
			getVertexPoint(path);
			// All four raw corners are converted separately and then combined, so the camera
			// bounds are in the same system as the drawn points. The 100 px padding keeps the end
			// markers away from the edges.
			SimpleCoodinates coodinates1 = EvilTransform.wgs84ToGcj02(maxLat, maxLon);
			SimpleCoodinates coodinates2 = EvilTransform.wgs84ToGcj02(maxLat, minLon);
			SimpleCoodinates coodinates3 = EvilTransform.wgs84ToGcj02(minLat, maxLon);
			SimpleCoodinates coodinates4 = EvilTransform.wgs84ToGcj02(minLat, minLon);
			LatLngBounds bounds = new LatLngBounds.Builder()
			.include(new LatLng(coodinates1.getLat(),coodinates1.getLon()))
			.include(new LatLng(coodinates2.getLat(),coodinates2.getLon()))
			.include(new LatLng(coodinates3.getLat(),coodinates3.getLon()))
			.include(new LatLng(coodinates4.getLat(),coodinates4.getLon()))
			.build();
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
			List<RunPaths> sByIndex = new ArrayList<RunPaths>();
			for (int i = 0; i < path.size(); i++) {
				RunPaths runPaths = path.get(i);
				// getS() equal to 1 starts a new solid segment. Any other value extends the
				// current one.
				if (runPaths.getS() == 1) {
					// 暂停后的点另起一段路线
					addNewPolyline(runPaths, false);
				} else {
					addNewPolyline(runPaths, true);
				}

			}
		}
	}

	@Override
	protected void bindListener() {
		// The share TextView is registered here, but onClick has no case for its id, so its taps
		// fall to default.
		flex.setOnClickListener(this);
		back.setOnClickListener(this);
		share.setOnClickListener(this);
		debug.setOnClickListener(this);
		right_res.setOnClickListener(this);
		hide_display.setOnClickListener(this);
		moredetail.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		// The back button is the left_res image. The screenshot-and-share action is on right_res,
		// not on the right_txt view stored in share.
		back = (ImageView) findViewById(R.id.left_res);
		share = (TextView) findViewById(R.id.right_txt);
		debug = (TextView) findViewById(R.id.debug);
		flex = (ImageView) findViewById(R.id.flex);
		right_res = (ImageView) findViewById(R.id.right_res);
		layout_map = (RelativeLayout) findViewById(R.id.layout_map);

		hide_display = (RelativeLayout) findViewById(R.id.jiantou);
		//隐藏的控件
		layout_hide_display = (LinearLayout) findViewById(R.id.layout_hide_display);
		imageView_hide_display = (ImageView) findViewById(R.id.img_put_away);
		textView_hide_display = (TextView) findViewById(R.id.textView_hide_display);
		//闯关
		moredetail=(TextView)findViewById(R.id.tv_moredetail);//闯关
		taskinfo=(LinearLayout)findViewById(R.id.layout_taskinfo);//闯关
		//基本属性
		tv_distances = (CustomFontTextView) findViewById(R.id.tv_distances); // 有效里程
		tv_finish_time = (TextView) findViewById(R.id.tv_finish_time);// 完成时间
		tv_average_speed = (TextView) findViewById(R.id.tv_average_speed); // 平均速度
		tv_fastest_speed = (TextView) findViewById(R.id.tv_fastest_speed);// 最快速度
		tv_slowest_speed = (TextView) findViewById(R.id.tv_slowest_speed);// 最慢速度
		tv_time_use = (TextView) findViewById(R.id.tv_time_use);// 总计耗时的时间
		tv_use_calorie = (TextView) findViewById(R.id.tv_use_calorie);// 当前大卡数
		tv_total_mileage = (TextView) findViewById(R.id.tv_total_mileage);// 总里程
		tv_altitude = (TextView) findViewById(R.id.tv_altitude);// 海拔高度
		shanpao_title=(TextView)findViewById(R.id.tv_shanpao_title);//善跑标题
		total_got_money = (TextView) findViewById(R.id.tv_gotmoney);// 已获取的总金额
		total_finish_mileage = (TextView) findViewById(R.id.tv_total_mileage1);// 总里程
		thistime_got_money = (CustomFontTextView) findViewById(R.id.tv_sy);//本次获取的收益
		exchange_rate=(CustomFontTextView)findViewById(R.id.tv_ps);//募捐善款
		balance=(CustomFontTextView)findViewById(R.id.tv_lc);//剩余金额
		rank=(CustomFontTextView)findViewById(R.id.tv_pm);//排名
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.right_res:
			// Shows a progress dialog, saves a combined activity-and-map screenshot, and then
			// opens the share dialog.
			GetandSaveCurrentImage();
			break;
		case R.id.debug:
			Bundle bundle1 = new Bundle();
			// Passes the current path, which is still null if no track has been loaded yet.
			bundle1.putSerializable("path", (Serializable) path);
			jumpToPage(DebugTraceActivity.class, bundle1, false);
			break;
		case R.id.flex:
			// setBackground needs a newer API than setBackgroundDrawable, which is why the NewApi
			// lint is suppressed. Both branches use new MATCH_PARENT params built from the stored
			// height.
			if (layout_map_flag) {
				flex.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.lcation_shrinkage));
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, layout_map_height * 2);
				layout_map.setLayoutParams(params);
				layout_map_flag = false;
			} else {
				flex.setBackground(context.getResources().getDrawable(
						R.drawable.flex));
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, layout_map_height);
				layout_map.setLayoutParams(params);
				layout_map_flag = true;
			}
			break;
		case R.id.jiantou:
			// Toggles the extra stats block and switches the label and arrow to match.
			if (layout_hide_display.getVisibility() == View.VISIBLE) {
				layout_hide_display.setVisibility(View.GONE);
				textView_hide_display.setText("显示更多数据");
				imageView_hide_display.setImageResource(R.drawable.drop_down);
			} else {
				layout_hide_display.setVisibility(View.VISIBLE);
				textView_hide_display.setText("收起");
				imageView_hide_display.setImageResource(R.drawable.put_away);
			}
			break;
		case R.id.tv_moredetail://闯关
			// mSportBean exists only after a "sportbean" entry or a 123 reply. Without it, or
			// without a positive item id, the tap does nothing.
			if(mSportBean!=null&&mSportBean.getItem_id()>0){
				Bundle bundle=new Bundle();
				bundle.putInt("item_id", mSportBean.getItem_id());
				jumpToPage(ShanPaoDetailActivity.class, bundle, false);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 打开分享平台
	 */
	private void startSharePic() {
		// Needs a live network. Otherwise only a toast is shown.
		if (NetCheckUtil.isNetLive()) {
			// The same path that GetandSaveCurrentImage writes, because both build it from
			// getSDCardPath.
			picurl = getSDCardPath() + "/shanpao/temp/screenshot.png";
			title = "为善跑奔跑" + tv_total_mileage.getText().toString();
			content = "跑步" + tv_total_mileage.getText().toString() + "," + fx_exchange_rate + "用时" + tv_time_use.getText().toString() + ",配速" + tv_average_speed.getText().toString() + ",消耗了" + fx_use_calorie + "大卡。";
			// Integer.valueOf throws if mMotionId is null or not numeric.
			shareUrl=AppConfig.Share_RunResult(Integer.valueOf(mMotionId));
			// If the screenshot file is not there yet, only a "processing" toast is shown.
			if (new File(picurl).exists()) {		
				ShareBean Sbean=new ShareBean();
				Sbean.setTitle(title);
				Sbean.setContent(content);
				Sbean.setUmImage(new UMImage(this, picurl));
				Sbean.setShareUrl(shareUrl);
				Sbean.setStatus(4);
				ShareDialog2 dialog=new ShareDialog2(this, Sbean);
				dialog.show();
				dialog.setOnDismissListener(this);
			} else {
				Toast.makeText(this, "正在处理截图...", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "请检查您的网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The single sign-on handler is looked up by request code. A null handler means the result
		// is not a sign-on reply.
		UMSsoHandler ssoHandler = lController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	private void GetandSaveCurrentImage() {
		// The progress dialog opens before the map screenshot, which arrives asynchronously. Every
		// path through the callback closes it.
		showProgressDialog(context, false);
		// 截屏结果就是bitmap
		final Bitmap bitmap = ScreenshotMap.getActivityScreen(this);
		mapView.getMap().getMapScreenShot(new AMap.OnMapScreenShotListener() {
			@Override
			public void onMapScreenShot(Bitmap map) {
				// 合成结果保存在composite里
				Bitmap composite = ScreenshotMap.getMapActivityScreen(bitmap, map, mapView);
				String SavePath = getSDCardPath() + "/shanpao/temp";
				try {  
					File path = new File(SavePath);
					String filepath = SavePath + "/screenshot.png";
					File file = new File(filepath);
					// The directory and the file are created only when missing. An existing
					// screenshot is overwritten by the stream.
					if (!path.exists()) 
						path.mkdirs();
					if (!file.exists()) 
						file.createNewFile();
					FileOutputStream fos = new FileOutputStream(file);
					if (fos != null) {
						try {
							composite.compress(Bitmap.CompressFormat.PNG, 90, fos);
							fos.flush();
						} finally {
							fos.close();
						}
					}
					// Opening the share runs after the file is closed, so the exists() check in
					// startSharePic finds the new image.
					startSharePic();
					closeProgressDialog();
				}catch (Exception e) {  
					e.printStackTrace();
					closeProgressDialog();
				}
			}
		});
	}
	
	/**
	 * Returns the external storage root when it is mounted and the app's private files directory
	 * otherwise. Writer and reader agree only while that state does not change between the two
	 * calls.
	 */
	private String getSDCardPath() {
		File sdcardDir = null;
		boolean sdcardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
		if (sdcardExist) {
			sdcardDir = Environment.getExternalStorageDirectory();// 获取根目录
		} else {
			sdcardDir = getFilesDir();
		}
		return sdcardDir.toString();

	}
	
	/**
	 * 请求运动详情
	 * @param motion_id
	 */
	private void getSportDetail(int motion_id,boolean is_get_path){
		// Without a logged-in user, this shows a toast and returns before showing any progress
		// dialog.
		if (xUserInfo == null) {
			ToastUtil.showShortToast(this, "数据库异常");
			return;
		}
		SportDetailRequest bean = new SportDetailRequest();
		bean.setCmd("UserMotionRecord");
		bean.setOpt("getDetailMotion");
		bean.setUser_id(xUserInfo.getUser_id());
		bean.setUser_token(xUserInfo.getUser_token());
		bean.setMotion_id(motion_id);
		// When true, the server includes the track points. The 123 handler stores them locally.
		bean.setIs_get_path(is_get_path);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
		Request.getInstance().sendRequest(handler, bodyMap, 123);
		// Shown after sending. It is closed by the 123 handler or by any error code.
		showProgressDialog(context, true);
	}

	/**
	 * 展示运动详情界面
	 * 
	 * @param bean
	 */
	private void initSportDetail(SportDetailResponse bean) {
		// Builds mSportBean when it is missing (chat entry) and then copies every stat from the
		// response. updateSportRecordView therefore redraws the labels and asks for the project
		// message again.
		if (bean != null) {
			path = bean.getPath();
			drawTrack(path);
			drawMarker(bean.getKms());
			if (mSportBean == null) {
				mSportBean = new SportBean();
				mSportBean.setItem_id(bean.getItem_id());
				mSportBean.setMotion_id(bean.getMotion_id());
			}
			mSportBean.setAltitude(bean.getAltitude());
			mSportBean.setRun_mileage(bean.getRun_mileage());
			mSportBean.setValid_distance(bean.getValid_distance());
			mSportBean.setFinish_time(bean.getFinish_time());
			mSportBean.setAverage_speed(bean.getAverage_speed());
			mSportBean.setTime_use(bean.getTime_use());
			mSportBean.setUse_calorie(bean.getUse_calorie());
			mSportBean.setFastest_speed(bean.getFastest_speed());
			mSportBean.setSlowest_speed(bean.getSlowest_speed());
			mSportBean.setEarning_money(bean.getEarning_money());
			mSportBean.setDonate_money(bean.getDonate_money());
			updateSportRecordView();
		}
	}

	/**
	 * Looks at each consecutive pair of points. speed is metres divided by whole elapsed seconds.
	 * For example, 10 m over 4000 ms is 2.5 m/s. Only pairs strictly between minSpeed and maxSpeed
	 * whose second point has getS() 0 count. Those add any altitude rise to climbing and can lower
	 * run_min_speed.
	 */
	private void initMinSpeedClimbing(List<RunPaths> path) {
		for (int i = 0; i < path.size(); i++) {
			if (i < path.size()-1) {
				RunPaths a = path.get(i);// 第一个点
				RunPaths b = path.get(i + 1);// 第二个点
				LatLng alatlng = new LatLng(a.getLat(), a.getLon());
				LatLng blatlng = new LatLng(b.getLat(), b.getLon());
				double distance = AMapUtils.calculateLineDistance(alatlng,blatlng);// 两个点的直线距离
				double speed = distance / ((b.getTime() - a.getTime()) / 1000L);
				if (speed > minSpeed && speed < maxSpeed && b.getS() == 0) {
					if (a.getA() < b.getA()) {
						climbing += b.getA() - a.getA();
					}
					if (run_min_speed > speed) {
						run_min_speed = speed;
					}
				}
			}
		}
		// If no pair passes, the slowest speed shown stays maxSpeed.
		tv_slowest_speed.setText("" + SportUtils.toSpeed(run_min_speed));
		tv_altitude.setText("" + (int) climbing);
	}

	private void initRunnerBean() {
		if (getIntent().hasExtra("redbagBean")) {
			// A local variable, so the runnerBean field from initData is not replaced.
			RunnerBean runnerBean = (RunnerBean) getIntent().getSerializableExtra("redbagBean");
			if (runnerBean != null) {
				redBagList = runnerBean.getRedbaglist();
				showRedbagDialog();
			}
		}
	}
	
	private void updateSportRecordView() {
		if (mSportBean != null) {
			// The project panel is visible only when the item id is positive.
			if (mSportBean.getItem_id() <= 0) {
				taskinfo.setVisibility(View.GONE);
			} else {
				taskinfo.setVisibility(View.VISIBLE);
			}
			// The altitude is truncated to an int, so 88.9 shows as "88".
			tv_altitude.setText(String.valueOf((int)mSportBean.getAltitude()));
			tv_total_mileage.setText(SportUtils.toKMUnits(mSportBean.getRun_mileage()));
			tv_distances.setText(SportUtils.toKMUnits(mSportBean.getValid_distance()));
			tv_finish_time.setText(SportUtils.toDate0(mSportBean.getFinish_time()));
			// As with the fastest and slowest speeds, a value of zero or below shows "--".
			if (mSportBean.getAverage_speed()>0) {
				tv_average_speed.setText(SportUtils.toSpeed(mSportBean.getAverage_speed()));
			} else {
				tv_average_speed.setText("--");
			}
			tv_time_use.setText(SportUtils.toTimer(mSportBean.getTime_use()));
			tv_use_calorie.setText(SportUtils.toCal(mSportBean.getUse_calorie()));
			fx_use_calorie = mSportBean.getUse_calorie();
			
			double fastest_speed = mSportBean.getFastest_speed();
			if (fastest_speed > 0) {
				tv_fastest_speed.setText(SportUtils.toSpeed(fastest_speed));
			} else {
				tv_fastest_speed.setText("--");
			}
			double slowest_speed = mSportBean.getSlowest_speed();
			if (slowest_speed>0) {
				tv_slowest_speed.setText(SportUtils.toSpeed(slowest_speed));
			} else {
				tv_slowest_speed.setText("--");
			}
			thistime_got_money.setText(SportUtils.toCash¥Float(mSportBean.getEarning_money()));
			exchange_rate.setText(SportUtils.toCash¥Float(mSportBean.getDonate_money()));
			// Uses the same cents-to-text rule as the 57 reply. For example, 500 becomes
			// "募捐善款5.00元,".
			fx_exchange_rate = "募捐善款" + SportUtils.getDF("0.00").format(mSportBean.getDonate_money()/100.00) + "元,";
			ShanPaoItemBean ib = mSportBean.getBean();
			if(ib != null){
				shanpao_title.setText(ib.getTitle());//善跑标题
			} else {
				shanpao_title.setText("");//善跑标题
			}
			// Called once from onCreate and again after each 123 reply, and each call sends
			// another 57 request.
			getRecordItemMsg(mSportBean.getMotion_id(), mSportBean.getItem_id());
		}
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Makes the screenshot button clickable again once the share dialog closes.
		right_res.setClickable(true);
	}

	private void showRedbagDialog(){
		// Does nothing for a null or empty list. Each call with red bags creates a new
		// DialogManager and replaces dm.
		if(redBagList != null && redBagList.size() > 0){
			dm = new DialogManager(context,redBagList);
			dm.showDialog();
		}
	}
	
}
