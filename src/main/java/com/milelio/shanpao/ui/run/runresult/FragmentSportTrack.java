/*
 * Shows the result of one finished run or ride: the route drawn on an AMap map, distance, time,
 * average speed, finish time, photos, an appeal button and a photo upload button. onCreateView
 * sets up the map and waits for it to load before initData runs. initData takes the motion id, run
 * id and caller name from the host RunResultActivity2, may load the route and kilometer splits
 * from the local database, then asks the server for the record details when the caller is a sport
 * or riding record screen. The server reply drives initAppealView, setData and initPicUpload.
 * These share sportDetailResponse, runpaths, kms and mRunId.
 */
package com.milelio.shanpao.ui.run.runresult;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.milelio.shanpao.AppConfig;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.map.MapTools;
import com.milelio.shanpao.common.map.ScreenshotMap;
import com.milelio.shanpao.common.net.Item_UploadPic;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.core.sport.utils.RunCameraPicDir;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.KilometerDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.RunPathsDBManage;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.Photo;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.model.bean.AppealRecord;
import com.milelio.shanpao.model.bean.SportBean;
import com.milelio.shanpao.ui.run.bean.request.SportDetailRequest;
import com.milelio.shanpao.ui.run.bean.response.SportDetailResponse;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*运动后的跑步页面*/
public class FragmentSportTrack extends BaseFragment implements View.OnClickListener{
	private RelativeLayout layout_photo;
	private MapView mapView;
	private LayoutInflater inflater = null;
	public MapTools mapT = new MapTools();
	private ImageView chooseMapType;
	private ImageView photo;
	private ImageView kilometer;
	private ImageView camera;
	private ImageView disPlayMap;
	/**
	 * True while kilometer markers are shown; the kilometer button flips it together with the
	 * markers and the button icon.
	 */
	private boolean showKilometer = true;
	/**
	 * False after the map-display button hides the map; the map type chooser is hidden with it.
	 */
	public boolean showMap = true;
	/**
	 * Choice last made in the map type dialog: 1, 2 or 3. The dialog uses it to pick which icon is
	 * highlighted.
	 */
	private int mapType = 1;
	private TextView average_speed;
	private TextView tv_finish_time;
	private TextView time_use;
	private TextView photo_count;
	private CheckBox check_box_sport;
	/**
	 * Local run key from the host activity. It is replaced by the server's only_num on each
	 * successful detail reply, and keys database rows and the photo directory.
	 */
	private String mRunId;
	private RunCameraPicDir mPicMger;
	private Item_UploadPic mGetPicMgr;
	/**
	 * Route bounding box written by getVertexPoint.
	 */
	private double maxLat,minLat,maxLon,minLon;
	private List<RunPaths> path;
	private Marker startMarker,endMarker;
	/**
	 * Server record id as a string. It is parsed with Integer.valueOf for detail requests, which
	 * throws on non-numeric text, and compared with the id returned by an appeal.
	 */
	private String mMotionId;
	private String fromWhere;
	private int is_Appeal;// 是否被申诉，1：已申诉，0：未申诉
	private int status;//运动状态 0,未上传 1,审核中 2,合法 3,有效 4,非法 5,造假

	private CustomFontTextView distances;
	private String runmileage;
	/**
	 * Filled from the database in initData, or from the server reply in setData. When both this
	 * and kms are non-null, setData draws the locally stored route.
	 */
	private List<RunPaths> runpaths;
	private List<Polyline> polyliePaths;
	/**
	 * Null until the first successful detail reply, so click handlers check it before use.
	 */
	private SportDetailResponse sportDetailResponse;
	private AMap aMap;
	private UiSettings mUiSettings;
	private List<Kilometer> kms;
	private SportBean mSportBean;
	
	private TextView appealTextView = null;//申诉view
	/**
	 * initData reads views that initView assigns, such as disPlayMap, so it needs initView to have
	 * run first. It is started from the map-loaded callback, so data loading and drawing wait
	 * until the map is ready.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		layout_view = inflater.inflate(R.layout.fragment_sport_track, null);
		mapView = (MapView) layout_view.findViewById(R.id.map);
		mapT.init(context, mapView, savedInstanceState);
		mapView.getMap().setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
			@Override
			public void onMapLoaded() {
				initData();
			}
		});
		initView();
		return layout_view;
	}

	//将文字画在气泡上
	public Bitmap getBitMap(String xiaoLiang){
		Bitmap bitmap = BitmapDescriptorFactory.fromResource(R.drawable.custom_info_bubble).getBitmap();
		bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(bitmap);
		TextPaint textPaint = new TextPaint(); 
		textPaint.setTextSize(30.0f); 
		textPaint.setStyle(Paint.Style.FILL); 
		textPaint.setColor(Color.WHITE); 
		canvas.drawText(xiaoLiang, 15, 30, textPaint);// 设置bitmap上面的文字位
		return bitmap;
	}



	/**
	 * Builds the bounding box of the route. The first point seeds all four bounds, then each later
	 * point widens them. For example, (lat 30.1, lon 120.2) followed by (30.3, 120.0) gives minLat
	 * 30.1, maxLat 30.3, minLon 120.0, maxLon 120.2. An empty list leaves the previous bounds
	 * unchanged.
	 */
	private void getVertexPoint(List<RunPaths> paths){
		if(paths.size()>0){
			RunPaths path = paths.get(0);
			maxLon = path.getLon();
			minLon = path.getLon();
			maxLat = path.getLat();
			minLat = path.getLat();
			for(int i = 1;i<paths.size();i++){
				RunPaths mpath = paths.get(i);
				double lon = mpath.getLon();
				double lat = mpath.getLat();
				if(maxLon < lon){
					maxLon = lon;
				}
				if(minLon > lon){
					minLon  = lon;
				}
				if(maxLat < lat){
					maxLat = lat;
				}
				if(minLat > lat){
					minLat = lat;
				}
			}
		}
	}


	/**
	 * Captures the window's decor view together with the map. setData calls this from its worker
	 * thread after the route has been drawn.
	 */
	private void GetandSaveCurrentImage()
	{	
		ScreenshotMap.drawMap(getActivity().getWindow().getDecorView(), mapView);
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}


	@Override
	protected void initView() {
		// the brief card of the new result stays hidden: this screen fills ll_sport_overview
		layout_view.findViewById(R.id.follow_layout).setVisibility(View.GONE);
		// The photo area is hidden later by setData when the record has no photos.
		layout_photo = (RelativeLayout) layout_view.findViewById(R.id.layout_photo);
		
		// Each button sends its clicks to onClick, which switches on the view id.
		chooseMapType = (ImageView) layout_view.findViewById(R.id.imageView_choosemaptype);
		chooseMapType.setOnClickListener(this);
		
		photo = (ImageView) layout_view.findViewById(R.id.imageView_photo);
		photo.setOnClickListener(this);
		
		kilometer = (ImageView) layout_view.findViewById(R.id.imageView_kilometer);
		kilometer.setOnClickListener(this);

		camera = (ImageView) layout_view.findViewById(R.id.imageView_camera);
		camera.setOnClickListener(this);
		camera.setVisibility(View.GONE);//默认不可见
		
		disPlayMap = (ImageView) layout_view.findViewById(R.id.imageView_mapdisplay);
		disPlayMap.setOnClickListener(this);
		
		photo_count = (TextView)layout_view.findViewById(R.id.tv_photo_count);
		
		distances = (CustomFontTextView)layout_view.findViewById(R.id.tv_distances);
		time_use = (TextView)layout_view.findViewById(R.id.tv_time_use);
		average_speed = (TextView)layout_view.findViewById(R.id.tv_average_speed);
		tv_finish_time = (TextView)layout_view.findViewById(R.id.tv_finish_time);
	}
	
	/**
	 * Lets the host change the thumbnail and turn photo preview on or off.
	 */
	public void setPhotoSrcAndClickable(int resId , boolean clickable){
		photo.setImageResource(resId);
		photo.setClickable(clickable);
	}
	
	/**
	 * 申诉初始化
	 */
	private void initAppealView() {
		View include_view = layout_view.findViewById(R.id.include_mark);
		appealTextView = (TextView) include_view.findViewById(R.id.to_appeal);
		if (getActivity() != null) {
			if (sportDetailResponse != null) {
				status = sportDetailResponse.getStatus();
				is_Appeal = sportDetailResponse.getIs_appeal();
			}
			appealTextView.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							appealSportRecord();
						}
					});
			if (xUserInfo.getUser_id() == sportDetailResponse.getUser_id()) {
				if (status == 3 || status == 5) {// 运动状态 0,未上传 1,审核中 2,合法 3,有效 4,非法 5,造假
					include_view.setVisibility(View.VISIBLE);
					appealTextView.setVisibility(View.VISIBLE);
					appealTextView.setClickable(true);
				}
			} else {
				include_view.setVisibility(View.GONE);
				appealTextView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 一键申诉
	 */
	private void appealSportRecord() {
		if (ShanPaoApplication.sUserInfo != null) {
			AppealRecord appealRecord = new AppealRecord();

			appealRecord.setCmd("UserMotionAppeal");
			appealRecord.setOpt("motionAppeal");
			appealRecord.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
			appealRecord.setUser_token(ShanPaoApplication.sUserInfo
					.getUser_token());
			appealRecord.setMotion_id(mMotionId);
			showProgressDialog(context,true);
			Request.post(context, appealRecord, new ResCallBack<String>() {

				@Override
				public void onFailure(int statusCode, String responseString,
						Throwable throwable) {
					closeProgressDialog();
					ToastUtil.showLongToast(context, responseString);
				}

				@Override
				public void onSuccess(String o, String responseString) {
					closeProgressDialog();
					try {
						if (o != null) {
							JSONObject jsonObject = new JSONObject(o);
							if (jsonObject.has("motion_id")
									&& !jsonObject.isNull("motion_id")) {
								String motion_id = jsonObject
										.getString("motion_id");
								if (mMotionId.equals(motion_id)) {
									ToastUtil.showCenterToast(context,"申诉已经提交，请等待审核");
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onErrCode(String code, String responseString) {
					closeProgressDialog();
					Codes.Show(context, code);
				}
			});
		}
	}

	@Override
	protected void bindListener() {
	}

	@Override
	protected void initData() {
		mPicMger = new RunCameraPicDir(getActivity().getApplicationContext());
		polyliePaths = new ArrayList<Polyline>();
		mMotionId = ((RunResultActivity2)getActivity()).getmMotionId();
		mRunId = ((RunResultActivity2)getActivity()).getmRunID();
		mPicMger.setRunId(mRunId);
		fromWhere = ((RunResultActivity2)getActivity()).getFromWhere();
		// Riding records cannot hide the map, so the map toggle is removed.
		if("RidingRecordActivity".equals(fromWhere)){
			disPlayMap.setVisibility(View.GONE);
		}
		if(mMotionId != null && mRunId == null){
			if("SportRecordActivity".equals(fromWhere)){
				getSportResult(Integer.valueOf(mMotionId), true,"UserMotionRecord","recordResult");//从服务器获取数据
			}else if("RidingRecordActivity".equals(fromWhere)){
				getSportResult(Integer.valueOf(mMotionId), true,"riding","getMotionDetail");//从服务器获取数据
			}
		}else if(mMotionId != null && mRunId!=null){
			
			// The database is consulted only when the activity also supplied a run id; a motion id
			// alone goes straight to the server.
			boolean falg = RunPathsDBManage.shareManage(context).findByRunId(mRunId);
			if(!falg){//从服务器获取数据
				if("SportRecordActivity".equals(fromWhere)){
					getSportResult(Integer.valueOf(mMotionId), true,"UserMotionRecord","recordResult");//从服务器获取数据
				}else if("RidingRecordActivity".equals(fromWhere)){
					getSportResult(Integer.valueOf(mMotionId), true,"riding","getMotionDetail");//从服务器获取数据
				}
			}else{
				
				//本地获取相应runId的数据
				runpaths = RunPathsDBManage.shareManage(getActivity()).find(null, "run_id=?", new String[]{mRunId}, null, null,"time ASC", null);
				kms = KilometerDBManage.shareManage(getActivity()).find(null, "run_id=?", new String[]{mRunId}, null, null, null, null);
				// Even with local route data, the server is still asked for stats, photos,
				// ownership and appeal state. The route request flag stays true in every branch.
				if("SportRecordActivity".equals(fromWhere)){
					getSportResult(Integer.valueOf(mMotionId), true,"UserMotionRecord","recordResult");//从服务器获取数据
				}else if("RidingRecordActivity".equals(fromWhere)){
					getSportResult(Integer.valueOf(mMotionId), true,"riding","getMotionDetail");//从服务器获取数据
				}
			}
		}
	
	}

	/**
	 * When no user info is loaded, it only shows a toast and sends nothing. On success, the reply
	 * is parsed and applied in a fixed order, and every outcome closes the progress dialog.
	 */
	private void getSportResult(int motion_id,final boolean is_get_path,String cmd, String opt){
		if(xUserInfo == null){
			ToastUtil.showShortToast(getActivity(), "数据库异常");
		}else{
			SportDetailRequest bean = new SportDetailRequest();
			bean.setCmd(cmd);
			bean.setOpt(opt);
			bean.setUser_id(xUserInfo.getUser_id());
			bean.setUser_token(xUserInfo.getUser_token());
			bean.setMotion_id(motion_id);
			bean.setIs_get_path(is_get_path);

			Request.post(context, bean,new ResCallBack(){
				@Override
				public void onSuccess(Object o, String responseString) {
					closeProgressDialog();
					sportDetailResponse = SportDetailResponse.parse(responseString);
					initAppealView();
					// Done before initPicUpload because the uploader is created with mRunId. Later
					// camera clicks also use this server key.
					mRunId = sportDetailResponse.getOnly_num();
					//是用户就显示上传按钮
					if(sportDetailResponse.getUser_id() == xUserInfo.getUser_id())
					camera.setVisibility(View.VISIBLE);
					// setData needs sportDetailResponse and, for local drawing, runpaths and kms
					// from initData.
					setData();
					initPicUpload();
				}
				@Override
				public void onFailure(int statusCode, String responseString,Throwable throwable) {
					closeProgressDialog();
				}
				@Override
				public void onErrCode(String code, String responseString) {
					Codes.Show(context, code);
					closeProgressDialog();
				}
			});
		}
	}

	/*sportDetailResponse*/
	public void setData(){
		if(sportDetailResponse != null){
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						if(runpaths!=null && kms!=null){//本地数据
							mapT.drawPath(mapT.filtRunPaths(runpaths), kms);
						}else{//服务器数据
							mapT.drawPath(mapT.filtRunPaths(sportDetailResponse.getPath()), sportDetailResponse.getKms());						
							runpaths = sportDetailResponse.getPath();
							kms = sportDetailResponse.getKms();
						}
						try {
							// The sleep is on the worker thread, so the one-second wait does not
							// block the screen.
							Thread.sleep(1000);//画好地图才截屏
							GetandSaveCurrentImage();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
				// Valid distance, not total distance, is what the distance text shows.
				runmileage = SportUtils.toKM(sportDetailResponse.getValid_distance());	
				if(sportDetailResponse.getPhotos() != null){
					if( sportDetailResponse.getPhotos().size() > 0){
						layout_photo.setVisibility(View.VISIBLE);
						photo_count.setVisibility(View.VISIBLE);
						photo_count.setText(sportDetailResponse.getPhotos().size()+"");
						// The thumbnail is the last photo in the list. With 3 photos, the count
						// reads "3" and photos.get(2) is displayed.
						int index = sportDetailResponse.getPhotos().size(); 
						DisplayUtil.display11("" + sportDetailResponse.getPhotos().get(index-1).getPhoto_src(), photo, R.drawable.default_item);
					}else{//没有图片就隐藏
						layout_photo.setVisibility(View.GONE);
					}
				}else{
					layout_photo.setVisibility(View.GONE);
				}
			
				average_speed.setText(SportUtils.toSpeed(sportDetailResponse.getAverage_speed()));
				tv_finish_time.setText(SportUtils.toDate0(sportDetailResponse.getFinish_time()));

				distances.setText(runmileage);
				time_use.setText(SportUtils.toTimer(sportDetailResponse.getTime_use()));
				layout_view.findViewById(R.id.ll_sport_overview).setVisibility(View.VISIBLE);
				
				
				//求每公里用时的最小值和最大值
				if(kms != null){//本地画线的时候
					if(kms.size()>0){
						double maxSpeed = kms.get(0).getD();
						double minSpeed = kms.get(0).getD();
						for(int i = 0;i < kms.size();i++){
							Kilometer kilometer = kms.get(i);
							if(maxSpeed > kilometer.getD()){
								maxSpeed = kilometer.getD();
							}
							if(minSpeed < kilometer.getD()){
								minSpeed = kilometer.getD();
							}
						}
					}
				}else if(sportDetailResponse != null && sportDetailResponse.getKms() != null){//从网络获取的时候
					if(sportDetailResponse.getKms().size()>0){
						double maxSpeed = sportDetailResponse.getKms().get(0).getD();
						double minSpeed = sportDetailResponse.getKms().get(0).getD();
						for(int i = 0;i < sportDetailResponse.getKms().size();i++){
							Kilometer kilometer = sportDetailResponse.getKms().get(i);
							if(maxSpeed > kilometer.getD()){
								maxSpeed = kilometer.getD();
							}
							if(minSpeed < kilometer.getD()){
								minSpeed = kilometer.getD();
							}
						}
					}
				}
		}
	}


	@SuppressWarnings("ResourceType")
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.imageView_choosemaptype://点击选择地图类型
			showChooseMapTypeDialog();
			break;
		case R.id.imageView_kilometer://点击显示或不显示公里数
			// Markers, the flag and the icon change together, so repeated allowed taps alternate
			// between shown and hidden.
			if(Util.isFastDoubleClick()){//三秒只能点击一次
				if(showKilometer){
					showKilometer = false;
					mapT.hideMarker();
					kilometer.setImageResource(R.drawable.image_kilometer2);
				}else{
					showKilometer = true;
					mapT.displayMarker();
					kilometer.setImageResource(R.drawable.image_kilometer);
				}
			}else{
				Toast.makeText(context, "点击过快，请于三秒后重试", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.imageView_photo:
			if (sportDetailResponse != null) {
				// Each stored photo path is turned into a full URL by getPicUrl, and the preview
				// opens at the first photo.
				List<String> clients = new ArrayList<String>();
				for (Photo p : sportDetailResponse.getPhotos()) {
					clients.add(getPicUrl(p.getPhoto_src()));
				}
				GoTo.toPreviewImgsActivity(context, clients, 0);
			}
			break;
		case R.id.imageView_camera:
			// Falls back to the server's only_num. Before any reply has arrived, the tap is
			// ignored.
			if(TextUtils.isEmpty(mRunId)){
				if (sportDetailResponse != null) {
					mRunId = sportDetailResponse.getOnly_num();
				}else{
					return;
				}
			}
			mPicMger.setRunId(mRunId);
			//上传图片，先确认已上传照片数目符合条件
			mPicMger.getAllFils();

			// Upload is offered while fewer than 15 photos exist; a null list counts as zero.
			if (sportDetailResponse.getPhotos() == null || sportDetailResponse.getPhotos().size() < 15) {
				mGetPicMgr.showUpload();
			} else {
				Toast.makeText(getActivity(), "您已经拍的够多啦（15张）", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.imageView_mapdisplay:
			// The map and the map type chooser are hidden or shown together. The icon shows the
			// action the next tap will take.
			if(showMap){
				showMap = false;
				chooseMapType.setVisibility(View.GONE);
				mapT.hideMap();
				disPlayMap.setImageResource(R.drawable.mapdisplay);
			}else{
				showMap = true;
				chooseMapType.setVisibility(View.VISIBLE);
				mapT.displayMap();
				disPlayMap.setImageResource(R.drawable.maphide);
			}
			break;
		}
	}



	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}


	@Override
	public void onDestroy() {
		// Unregisters only when this fragment is actually registered with EventBus.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
		// The map is destroyed after the fragment's own teardown.
		mapView.onDestroy();
	}

	/**
	 * The uploader is created only once, with the run key, distance and photo count current at
	 * that moment; later replies do not update those values. Each call still points it at the
	 * current activity.
	 */
	private void initPicUpload() {
		if (mGetPicMgr == null) {
			mGetPicMgr = new Item_UploadPic(getActivity(), 3, mRunId, mPicMger, "" + sportDetailResponse.getValid_distance(), sportDetailResponse.getPhotos() == null ? 0 : sportDetailResponse.getPhotos().size(), new Item_UploadPic.UploadPicCallBack() {
				@Override
				public void uploading(List<String> urls) {
					String showFilePath = mGetPicMgr.getFirstFilePath();
					if (showFilePath != null) {
						File file = new File(showFilePath);
						if (file != null && file.exists()) {
							if (!showFilePath.contains("camera_pic")) {
							}
						}
					}
				}
				@Override
				public void uploaded(String url) {
				}
				@Override
				public void error(String error){
				}
			});
		}
		mGetPicMgr.setActivity(getActivity());
	}

	/**
	 * The content is set after show() because AlertDialog installs its own layout when first
	 * shown, and that would replace anything set earlier.
	 */
	private void showChooseMapTypeDialog(){
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.choose_maptype_dialog);
		ImageView close = (ImageView) window.findViewById(R.id.imageView_close);
		final ImageView imageView1 = (ImageView) window.findViewById(R.id.imageView1);
		final ImageView imageView2 = (ImageView) window.findViewById(R.id.imageView2);
		final ImageView imageView3 = (ImageView) window.findViewById(R.id.imageView3);
		// Highlights the current choice; any other mapType value keeps the icons from the layout.
		if(mapType == 1){
			imageView1.setImageResource(R.drawable.standard_checked);
			imageView2.setImageResource(R.drawable.satellite);
			imageView3.setImageResource(R.drawable.mixture);
		}else if(mapType == 2){
			imageView1.setImageResource(R.drawable.standard);
			imageView2.setImageResource(R.drawable.satellite_checked);
			imageView3.setImageResource(R.drawable.mixture);
		}else if(mapType == 3){
			imageView1.setImageResource(R.drawable.standard);
			imageView2.setImageResource(R.drawable.satellite);
			imageView3.setImageResource(R.drawable.mixture_checked);
		}
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		// Each choice updates mapType, the map and the three icons together. The dialog stays open
		// until close is tapped.
		imageView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mapType = 1;
				mapT.setMapType(1);
				imageView1.setImageResource(R.drawable.standard_checked);
				imageView2.setImageResource(R.drawable.satellite);
				imageView3.setImageResource(R.drawable.mixture);
			}
		});
		imageView2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Option 2 hides map text labels; option 3 uses the same map type 2 but shows
				// them.
				mapType = 2;
				mapT.setMapType(2);
				mapT.hideMapText();
				imageView1.setImageResource(R.drawable.standard);
				imageView2.setImageResource(R.drawable.satellite_checked);
				imageView3.setImageResource(R.drawable.mixture);
			}
		});
		imageView3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mapType = 3;
				mapT.setMapType(2);
				mapT.dispalyMapText();
				imageView1.setImageResource(R.drawable.standard);
				imageView2.setImageResource(R.drawable.satellite);
				imageView3.setImageResource(R.drawable.mixture_checked);
			}
		});
	}

	/**
	 * Relative paths get the file server URL prepended; for example "/a.jpg" becomes the server
	 * URL followed by "/a.jpg". Paths starting with "http", which includes "https", are returned
	 * unchanged, and null returns null.
	 */
	private String getPicUrl(String pic_src) {
		if (pic_src != null) {
			if (!pic_src.startsWith("http")) {
				return AppConfig.getFileServerUrl() + pic_src;
			} else {
				return pic_src;
			}
		}
		return pic_src;
	}
}
