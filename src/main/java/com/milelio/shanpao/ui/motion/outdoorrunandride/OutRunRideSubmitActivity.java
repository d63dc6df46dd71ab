/*
 * Shows a finished outdoor run or ride, loaded from the local database, as a map track with its
 * stats, and lets the user attach up to nine photos and pick a mood before posting the record to
 * the server. onCreate builds the views, and initData reads the intent extras and starts
 * loadRunPathData on a worker thread. That thread fills the path, kilometer and minute lists that
 * the map drawing and uploadRunData later share. A successful upload marks the run as uploaded,
 * sends the photos and logs, and opens the result screen. The back key and back button only show a
 * dialog, and the not-save button deletes the run.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.libs.utils.GsonTool;
import com.milelio.libs.utils.base.AppUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.logger.Logger;
import com.milelio.shanpao.common.net.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import cn.zendarel.component.widget.AutoAlert;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.core.sport.bean.RunLogBean;
import com.milelio.shanpao.ui.motion.outdoorrunandride.bean.CameraUploadBean;
import com.milelio.shanpao.core.sport.utils.MotionImagesManager;
import com.milelio.shanpao.core.sport.utils.RunUtil;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.KilometerDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.MinutesDataDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.RunPathsDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.RunPathsExtDBManage;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.MinutesData;
import com.milelio.shanpao.db.SqlManage.Model.SecondsData;
import com.milelio.shanpao.db.SqlManage.Model.RunInfoDBHelper;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.db.SqlManage.Model.RunPathsExt;
import com.milelio.shanpao.db.SqlManage.Model.Runs;
import com.milelio.shanpao.model.request.CommitMotionGzipRequest;
import com.milelio.shanpao.model.request.CommitMotionRequest;
import com.milelio.shanpao.ui.dynamic.ChoosePicsDialog;
import com.milelio.shanpao.ui.groups.event.MyDateUpdateEvents;
import com.milelio.shanpao.ui.motion.bean.RunnerBean;
import com.milelio.shanpao.ui.motion.camera2.CameraDateReq;
import com.milelio.shanpao.ui.motion.motionrecord.EventSportRecord;
import com.milelio.shanpao.ui.motion.motionresult.MotionResultActivity;
import com.milelio.shanpao.ui.motion.outdoorrunandride.map.MotionMapView;
import com.milelio.shanpao.ui.redbag.cash.receive.bean.RedBagBean;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * run_type 0 is handled as an outdoor run and 2 as a ride. Any other value sets no title and no
 * cmd/opt on the upload request.
 */
public class OutRunRideSubmitActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = OutRunRideSubmitActivity.class.getSimpleName();

	private TextView mTitle;
	private ImageView mNotSaveBtn;
	private MotionMapView mMotionMapView;
	private TextView finishTime;
    private ImageView camera;
    private ImageView km;
    private ImageView disPlayMap;
    private RelativeLayout layout_photo;
    private RoundImageView photo;
    private TextView photoCount;
    private CustomFontTextView distances;
    private CustomFontTextView time_use;
    private CustomFontTextView average_speed;
    private CustomFontTextView calorie;
    private CustomFontTextView fastest_speed;
    private CustomFontTextView slowest_speed;
    private ImageView back;
    private ImageView face1;
    private ImageView face2;
    private ImageView face3;
    private ImageView face4;
    private ImageView face5;
    private ImageView faceChoose;
    private Button mUploadBtn;
    private TextView feel;
    private RelativeLayout layout_emoji;
    private RelativeLayout layout_submit;
    /**
     * rtl slides the mood row off to the left while the submit row slides in from the right, and
     * ltr plays the reverse. Both are built in initData.
     */
    private ValueAnimator layout_emoji_anim_ltr;
    private ValueAnimator layout_emoji_anim_rtl;
    
    /**
     * Filled only when AppUtils.hasUploadLog() is true. It feeds the gzip request in
     * uploadRunData.
     */
    private List<RunPathsExt> mAllRunPaths;
    private List<RunPaths> mRunPaths;
    private List<Kilometer> mRunKms;
    private List<MinutesData> minutesDatas;

    //是否显示公里标志。true：显示，false：隐藏
    private boolean showKilometer = true;

    /**
     * Starts true to match the initial maphide icon state. onClick flips it.
     */
    public boolean showMap = true;

    private ArrayList<String> fileList;

	private String mShanpaoItemId;
	/**
	 * Written once in initData on the main thread, then read from the worker threads in
	 * loadRunPathData, the upload success handler and the delete dialog.
	 */
	private volatile String mRunUUID;
	private int mRunType;

	/**
	 * Request codes handled in onActivityResult. Request code 4100 is handled there separately,
	 * before these.
	 */
	private static final int REQ_EDIT_PIC = 1;
	private static final int REQ_SELECT_SHANPAO_ITEM = 2;

	/**
	 * Filled by loadRunPathData with address, coordinates, stop time and distance. It is handed to
	 * ChoosePicsDialog when the camera button is tapped.
	 */
	private CameraDateReq req = new CameraDateReq();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_run_submit);
		mMotionMapView = (MotionMapView) findViewById(R.id.motion_mapView);
		// The map view gets each activity lifecycle call, here and in onResume, onPause,
		// onSaveInstanceState and onDestroy, each guarded by a null check.
		mMotionMapView.onCreate(savedInstanceState);

		// initView must run first, because initData sets the title and uses layout_emoji and
		// layout_submit. initData also starts the background load, whose UI step or error path
		// closes the progress dialog shown below.
		initView();
		initData();
		bindListener();
		showProgressDialog(this,false);//載入跑步記錄轉圈
    }

    @Override
	protected void bindListener() {
		mNotSaveBtn.setOnClickListener(this);
        back.setOnClickListener(this);//返回
        camera.setOnClickListener(this);//照片
        km.setOnClickListener(this);//公里标志
        disPlayMap.setOnClickListener(this);//地图
        photo.setOnClickListener(this);//修改照片
        face1.setOnClickListener(this);
        face2.setOnClickListener(this);
        face3.setOnClickListener(this);
        face4.setOnClickListener(this);
        face5.setOnClickListener(this);
        faceChoose.setOnClickListener(this);//心情
        mUploadBtn.setOnClickListener(this);//上傳資料
    }
	@Override
	protected void initView() {
		mTitle = (TextView) findViewById(R.id.txt_run_sumbit_title);
		mNotSaveBtn = (ImageView) findViewById(R.id.imageView_not_save);
        back = (ImageView) findViewById(R.id.imageView_back);
        finishTime = (TextView) findViewById(R.id.tv_finish_time);
        camera = (ImageView)findViewById(R.id.imageView_camera);
        km = (ImageView)findViewById(R.id.imageView_kilometer);
        disPlayMap = (ImageView)findViewById(R.id.imageView_mapdisplay);
        layout_photo = (RelativeLayout)findViewById(R.id.layout_photo);
        photo = (RoundImageView)findViewById(R.id.imageView_photo);
        photoCount = (TextView)findViewById(R.id.tv_photo_count);
        distances = (CustomFontTextView)findViewById(R.id.tv_distances);
        time_use = (CustomFontTextView)findViewById(R.id.tv_time_use);
        average_speed = (CustomFontTextView)findViewById(R.id.tv_average_speed);
        calorie = (CustomFontTextView)findViewById(R.id.tv_calorie);
        fastest_speed = (CustomFontTextView)findViewById(R.id.tv_fastest_speed);
        slowest_speed = (CustomFontTextView)findViewById(R.id.tv_slowest_speed);
        face1 = (ImageView)findViewById(R.id.imageView_face1);
        face2 = (ImageView)findViewById(R.id.imageView_face2);
        face3 = (ImageView)findViewById(R.id.imageView_face3);
        face4 = (ImageView)findViewById(R.id.imageView_face4);
        face5 = (ImageView)findViewById(R.id.imageView_face5);
        faceChoose = (ImageView)findViewById(R.id.imageView_choosed_face);
        mUploadBtn = (Button) findViewById(R.id.button_upload);
        feel = (TextView)findViewById(R.id.tv_feel);
        layout_emoji = (RelativeLayout)findViewById(R.id.layout_emoji);
        layout_submit = (RelativeLayout)findViewById(R.id.layout_submit);
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_upload:
            uploadRunData();//上傳資料
			break;
		case R.id.imageView_back:
            showLaterUploadDialog();//放棄提交
            break;
        case R.id.imageView_not_save:
			showNotSaveDialog();
            break;
        case R.id.imageView_photo:
            //编辑拍照
            GoTo.toDeletePhotoDialogActivity2(this, mPicMger.getFilesString(), REQ_EDIT_PIC, 0, true);
            break;
        case R.id.imageView_camera:
            //拍照
            if(mPicMger.size() >= 9) {
                Toast.makeText(this, "您已经拍的够多啦", Toast.LENGTH_SHORT).show();
                break;
            }
            ChoosePicsDialog.getInstance(OutRunRideSubmitActivity.this)
                    .isSport(true,mRunUUID,req)
                    .setMax(9).setNow(mPicMger.size())
                    .show();
            break;
        case R.id.imageView_kilometer:
            //km
            if(showKilometer){
                showKilometer = false;
                if(mMotionMapView != null){
                    mMotionMapView.hideMotionKms();
                }
                km.setImageResource(R.drawable.image_kilometer2);
            }else {
                showKilometer = true;
                if(mMotionMapView != null){
                    mMotionMapView.drawMotionKMs(mRunKms);
                }
                km.setImageResource(R.drawable.image_kilometer);
            }
            break;
        case R.id.imageView_mapdisplay:
            //地图
            if(showMap){
                showMap = false;
                if(mMotionMapView != null){
                    mMotionMapView.hideMap();
                }
                disPlayMap.setImageResource(R.drawable.mapdisplay);
            }else{
                showMap = true;
                if(mMotionMapView != null){
                    mMotionMapView.displayMap();
                }
                disPlayMap.setImageResource(R.drawable.maphide);
            }
            break;
        case R.id.imageView_choosed_face:
            //选择心情
            emoji_id = 0;
            layout_emoji_anim_ltr.start();
            break;
        case R.id.imageView_face1:
            // Faces 1 to 5 set emoji_id, which uploadRunData sends as is. Each face shows its
            // label and image, makes the submit row visible, and slides the mood row out.
            emoji_id = 1;
            feel.setText("快崩溃了");
            faceChoose.setImageResource(R.drawable.face1);
            layout_submit.setVisibility(View.VISIBLE);
            layout_emoji_anim_rtl.start();
            break;
        case R.id.imageView_face2:
            emoji_id = 2;
            feel.setText("身心疲惫");
            faceChoose.setImageResource(R.drawable.face2);
            layout_submit.setVisibility(View.VISIBLE);
            layout_emoji_anim_rtl.start();
            break;
        case R.id.imageView_face3:
            //一般
            emoji_id = 3;
            feel.setText("没啥感觉");
            faceChoose.setImageResource(R.drawable.face3);
            layout_submit.setVisibility(View.VISIBLE);
            layout_emoji_anim_rtl.start();
            break;
        case R.id.imageView_face4:
            //满意
            emoji_id = 4;
            feel.setText("精神满满");
            faceChoose.setImageResource(R.drawable.face4);
            layout_submit.setVisibility(View.VISIBLE);
            layout_emoji_anim_rtl.start();
            break;
        case R.id.imageView_face5:
            //超赞
            emoji_id = 5;
            feel.setText("feel倍儿爽");
            faceChoose.setImageResource(R.drawable.face5);
            layout_submit.setVisibility(View.VISIBLE);
            layout_emoji_anim_rtl.start();
            break;
        default:
            break;
        }
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        // A back key down is consumed (flag stays true) after showing the dialog, so the default
        // back handling does not close the screen. Key-up events and all other keys go to super.
        boolean flag = true;
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    try {
                        showLaterUploadDialog();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
                default:
                    flag = super.dispatchKeyEvent(event);
                    break;
            }
        }else {
		flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}

	/**上传提交资料*/
	private void uploadRunData() {
		// The run is re-read from the database. If it has been deleted, the tap does nothing.
		final Runs runData = RunInfoDBHelper.getRunInfo(mRunUUID);
		if (runData == null) {
			return;
		}
        // Blocks a second request while one is in flight. All three callbacks clear the flag.
        if(isUploading){
            ToastUtil.show("数据上传中...请稍候!");
            return;
        }
		// Recomputes the run totals from the lists that loadRunPathData filled, plus the user's
		// weight, and saves them, so the stored record matches what is sent below.
		RunUtil.recoverRunsInfoByPath(runData, mRunPaths,mRunKms,xUserInfo.getWeight());
		RunInfoDBHelper.updateRunInfo(runData);
		final CommitMotionRequest trackBean = new CommitMotionRequest();
        // The server command depends on run type: running uses UserMotionRecord/addUserRecord,
        // riding uses riding/subMotion.
        if (mRunType == 0) {
            trackBean.setCmd("UserMotionRecord");
            trackBean.setOpt("addUserRecord");
        } else if (2 == mRunType) {
            trackBean.setCmd("riding");
            trackBean.setOpt("subMotion");
        }

		trackBean.setUser_id(xUserInfo.getUser_id());
		trackBean.setUser_token("" + xUserInfo.getUser_token());
		trackBean.setItem_id(mShanpaoItemId);
		trackBean.setItem_title("");
		trackBean.setOnly_num(mRunUUID);
		trackBean.setStart_time(runData.getRun_starttime());
		trackBean.setFinish_time(runData.getRun_stoptime());
		trackBean.setRun_mileage(runData.getRun_distance());
		trackBean.setAverage_speed(runData.getRun_ava_speed());
		trackBean.setFastest_speed(runData.getRun_max_speed());
		trackBean.setSlowest_speed(runData.getRun_min_speed());
		trackBean.setAltitude(runData.getClimbing());
		trackBean.setTime_use(runData.getRun_duration());
		trackBean.setUse_calorie(runData.getUse_calorie());
		trackBean.setEmoji_id(emoji_id);
		trackBean.setPath(mRunPaths);
		trackBean.setKms(mRunKms);
		// Per-minute samples from loadRunPathData are converted by SecondsData.fromMinutes into
		// the cadence field.
		trackBean.setCadence(SecondsData.fromMinutes(minutesDatas));
		trackBean.setTaskuuid(runData.getTaskuuid());
		isUploading = true;
		showProgressDialog(OutRunRideSubmitActivity.this,true);

		Object request_obj = null;
		// The gzip request, which also carries the extended points, is built only for running with
		// log upload on. If its constructor throws IOException, request_obj stays null.
		if(mRunType == 0 && AppUtils.hasUploadLog()) {
			try {
				CommitMotionGzipRequest gzip_rq = new CommitMotionGzipRequest(trackBean,mAllRunPaths);
				request_obj = gzip_rq;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Falls back to the plain request when log upload is off or no gzip request was built. For
		// example, a ride with log upload on leaves request_obj null here and sends trackBean.
		if(!AppUtils.hasUploadLog() || request_obj == null) {
			request_obj = trackBean;
		}
		Request.post(this,request_obj, new ResCallBack() {

			@Override
			public void onSuccess(Object result, String statusCode) {
				closeProgressDialog();
				isUploading = false;
				if(AppUtils.hasUploadLog()){
					// Extended points are needed only for the gzip upload, so they are dropped
					// once the server accepts the run.
					RunPathsExtDBManage.shareManage(context).deleteByRunId(mRunUUID);
				}

				// The motion id and red bag list are parsed from the string passed as statusCode.
				// All later steps use run.getMotion_id().
				final RunnerBean run = Parser.parseCommitMotion(statusCode);
				// Posting EventSportRecord and updating the upload flag in the database run off
				// the UI thread. They are not awaited before the result screen opens.
				new Thread(new Runnable() {

					@Override
					public void run() {
						// 删除页面上的数据
						EventBus.getDefault().post(new EventSportRecord(mRunUUID));
						// 更新数据库里的上传状态
						RunInfoDBHelper.updateUploadStatusFromOnlyNum(mRunUUID);

					}
				}).start();
				setResult(RESULT_OK);

				// 通知自己界面更新用
				EventBus.getDefault().post(new MyDateUpdateEvents(true));
				// Log and crash files are sent only when log upload is on, and are keyed by the
				// server motion id.
				if(AppUtils.hasUploadLog()){
					syncLog((int) run.getMotion_id(),runData);
				}
				// Photos are sent only if some were attached. The riding flag is true only for run
				// type 2.
				if (mPicMger.size() != 0) {
					boolean riding = false;
					if (2 == mRunType) {
						riding = true;
					}
					MotionImagesManager.getInstance(context, ShanPaoApplication.sUserInfo.getUser_id(),
                            (int) run.getMotion_id()).sendMotionImages((int) run.getMotion_id(), riding, mRunUUID, mPicMger);
				}
				// The extras tell the result screen where the user came from. Only running also
				// sets previousWhere, and any run type other than 0 or 2 is labelled as indoor.
				Intent result_intent = new Intent(context, MotionResultActivity.class);
				result_intent.putExtra("motion_id", "" + run.getMotion_id());
				result_intent.putExtra("only_num", "" + mRunUUID);
				result_intent.putExtra("fromwActivity", "OutRunRideSubmitActivity");
				if (mRunType == 0) {
					result_intent.putExtra("previousWhere", "OutRunRideSubmitActivity");
					result_intent.putExtra("fromwhere", "SportRecordActivity");
				} else if (2 == mRunType) {
					result_intent.putExtra("fromwhere", "RidingRecordActivity");
				} else {
					result_intent.putExtra("fromwhere", "IndoorRecordActivity");
				}

				// The list is copied into an ArrayList because putParcelableArrayListExtra takes
				// only that type. The extra is left out when the server sent no list.
				if(run.getRedbaglist() != null){
					ArrayList<RedBagBean> redbaglist = new ArrayList<RedBagBean>();
					redbaglist.addAll(run.getRedbaglist());
					result_intent.putParcelableArrayListExtra("red_bag_list",redbaglist);
				}

				startActivity(result_intent);
				finish();
				Toast.makeText(context, "上传数据成功", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(int statusCode, String msg, Throwable error) {
                isUploading = false;
                closeProgressDialog();
                // The failure dialog offers a retry, which calls uploadRunData again, or leaving
                // with the run still stored locally.
                showUploadFailDialog();
				ToastUtil.showShortToast(context, msg);
            }

			@Override
			public void onErrCode(String errorCode, String errorMsg) {
				isUploading = false;
				closeProgressDialog();
				// Server error codes only show a message. The user stays on this screen with no
				// retry dialog.
				Codes.Show(context, errorCode);
            }

        });
    }

	/**
	 * On a new thread, reads the run, its path points in time order, its kilometer points and its
	 * minute data. It then switches to the UI thread to recompute totals, fill the shared lists,
	 * update the views and draw the map. minutesDatas is replaced directly on the worker thread.
	 */
	private void loadRunPathData(final String run_id) {
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					final Runs runInfo = RunInfoDBHelper.getRunInfo(mRunUUID);
					final List<RunPaths> runpaths = RunPathsDBManage.shareManage(OutRunRideSubmitActivity.this).find(null, "run_id=?", new String[]{run_id}, null, null, "time ASC", null);
					final List<Kilometer> kms = KilometerDBManage.shareManage(OutRunRideSubmitActivity.this).find(null, "run_id=?", new String[]{run_id}, null, null, null, null);
					minutesDatas = MinutesDataDBManage.shareManage(OutRunRideSubmitActivity.this).find(null, "run_id=?", new String[]{run_id}, null, null, null, null);
					// When the run is missing, only the dialog is closed. The views and lists stay
					// empty, and uploadRunData will also return early.
					if(runInfo == null){
						closeProgressDialog();
						return;
					}
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// The recomputed totals are shown here but not saved. uploadRunData
							// recomputes and saves them before sending.
							RunUtil.recoverRunsInfoByPath(runInfo, runpaths, kms, xUserInfo.getWeight());
							distances.setText(SportUtils.toKM(runInfo.getRun_distance()));
							time_use.setText(SportUtils.toTimer((int) runInfo.getRun_duration()));
							calorie.setText(runInfo.getUse_calorie()+"");
							average_speed.setText(SportUtils.toSpeed(runInfo.getRun_ava_speed()));
							fastest_speed.setText("最快 "+SportUtils.toSpeed(runInfo.getRun_max_speed()));
							slowest_speed.setText("最慢 "+SportUtils.toSpeed(runInfo.getRun_min_speed()));
							// Clearing and refilling keeps the same list instances that the
							// onClick handlers and uploadRunData hold.
							mRunPaths.clear();
							if (runpaths != null) {
								mRunPaths.addAll(runpaths);
							}
							if(AppUtils.hasUploadLog()) {
								// Extended points are loaded only for the gzip upload path and are
								// not drawn.
								List<RunPathsExt> runPathsExtList = RunPathsExtDBManage.shareManage(OutRunRideSubmitActivity.this).find(null, "run_id=?",
										new String[]{run_id}, null, null, "time ASC", null);
								mAllRunPaths.clear();
								mAllRunPaths.addAll(runPathsExtList);
							}
							mRunKms.clear();
							if (kms != null) {
								mRunKms.addAll(kms);
							}

							if (mMotionMapView != null) {
								// The path is drawn using the run's max and min speed, then the
								// kilometer markers are added, then the visible region is adjusted
								// last so it fits what was drawn.
								mMotionMapView.drawMotionGradientPath(mRunPaths,true,runInfo.getRun_max_speed(),runInfo.getRun_min_speed());
								mMotionMapView.drawMotionKMs(mRunKms);	//要传公里点的坐标
								mMotionMapView.adjustMapViewRegion();
							}
							closeProgressDialog();
							finishTime.setText(SportUtils.toDate0(runInfo.getRun_stoptime()));
						}
					});
					// These fields are set on the worker thread after the UI runnable is posted.
					// Coordinates are taken from the map's current location only when it has one.
					req.setLocation(runInfo.getAddress());
					Location location = mMotionMapView.getMapCurrLocation();
					if(location != null) {
						req.setLon(location.getLongitude());
						req.setLat(location.getLatitude());
					}
					// The stop time is multiplied by 1000 before toDate1, so it is treated as
					// seconds. For example, 1,000 becomes 1,000,000 milliseconds.
					req.setNowTime(SportUtils.toDate1(runInfo.getRun_stoptime()*1000L));
					req.setDistance(SportUtils.toKMUnits(runInfo.getRun_distance()));
				} catch (Exception e) {
					e.printStackTrace();
					closeProgressDialog();
				}
			}
		}.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mMotionMapView != null) {
			mMotionMapView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mMotionMapView != null) {
			mMotionMapView.onPause();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mMotionMapView != null) {
			mMotionMapView.onSaveInstanceState(outState);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mMotionMapView != null) {
			mMotionMapView.onDestroy();
		}
	}

	@Override
	protected void initData() {
		// Captured once so both listeners offset layout_submit by the same width.
		final int screenWidth = DisplayUtils.getScreenWidth();
		{	//心情出去的动画
			// With a width of 1080, the mood row moves from 0 to -1080 while layout_submit moves
			// from 1080 to 0, sliding in as the mood row leaves.
			layout_emoji_anim_rtl = ValueAnimator.ofFloat(0, -screenWidth);
			layout_emoji_anim_rtl.setDuration(400);	//动画持续时间，ms为单位
			layout_emoji_anim_rtl.setInterpolator(new AccelerateInterpolator());
			layout_emoji_anim_rtl.setTarget(layout_emoji);
			layout_emoji_anim_rtl.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					layout_emoji.setTranslationX((float) animation.getAnimatedValue());
					layout_submit.setTranslationX((float) animation.getAnimatedValue() + screenWidth);
				}
			});
		}

		{   //心情回来的动画
			// Runs from -width back to 0. This brings the mood row back and pushes layout_submit
			// from 0 out to +width.
			layout_emoji_anim_ltr = ValueAnimator.ofFloat(-DisplayUtils.getScreenWidth(), 0);
			layout_emoji_anim_ltr.setDuration(400);    //动画持续时间，ms为单位
			layout_emoji_anim_ltr.setInterpolator(new AccelerateInterpolator());
			layout_emoji_anim_ltr.setTarget(layout_emoji);
			layout_emoji_anim_ltr.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					layout_emoji.setTranslationX((float) animation.getAnimatedValue());
					layout_submit.setTranslationX((float) animation.getAnimatedValue() + screenWidth);
				}
			});
		}

		mShanpaoItemId = getIntent().getStringExtra("shanpao_item_id");
		mRunUUID = getIntent().getStringExtra("run_id");
		// -1 is the default when no run_type extra is given, so no title is set.
		mRunType = getIntent().getIntExtra("run_type", -1);
		if (mRunType == 0) {//户外跑
			mTitle.setText(R.string.run_result);
		} else if (2 == mRunType) {//骑行
			mTitle.setText(R.string.run_result_cycling);
		}

		// The photo manager and the lists must exist before refreshPhotoView and loadRunPathData,
		// which read and fill them.
		mPicMger = new CameraUploadManager();
		mPicMger.init(ShanPaoApplication.sUserInfo.getUser_id(),mRunUUID);
		mRunPaths = new ArrayList<RunPaths>();
		mAllRunPaths = new ArrayList<RunPathsExt>();
		mRunKms = new ArrayList<Kilometer>();
		minutesDatas = new ArrayList<MinutesData>();

		refreshPhotoView();
		loadRunPathData(mRunUUID);
	}

	/**
	 * Shows the first photo as a thumbnail with the total count. The whole photo area is hidden
	 * when no photos are held.
	 */
	private void refreshPhotoView() {
		if (mPicMger.size() > 0) {
			layout_photo.setVisibility(View.VISIBLE);
			BitmapCache.displayLocale(mPicMger.getFiles().get(0).getPic_path(), photo);
			photoCount.setText(String.valueOf(mPicMger.size()));
		} else {
			layout_photo.setVisibility(View.GONE);
		}
	}

    /**
     * Posts RunLog.txt from the logger directory, typed by the run's log state and keyed "runid="
     * plus the motion id. Then it posts each file in the external crash directory. Files are read
     * in 1024-char chunks until read returns -1. Read errors are printed and skipped, and
     * RunLog.txt itself is never deleted here.
     */
    private void syncLog(int main_id,Runs runs) {
    	File file = new File(Logger.getFileDirectory(this)+ "/RunLog.txt");
    	StringBuffer buffer;
    	if(file.exists()){
    		buffer  = new StringBuffer();
			try {
				FileReader reader = new FileReader(file);
				char[] chunk = new char[1024];
				int len = chunk.length;
				while ((len = reader.read(chunk, 0, chunk.length)) > 0) {
					buffer.append(chunk, 0, len);
				}
				reader.close();
				RunLogBean rb = new RunLogBean();
				rb.setType(runs.getRunLogState());
				rb.setKeywords("runid="+main_id);
				rb.setContent(buffer.toString());
				Request.post(this, rb, new ResCallBack() {

					@Override
					public void onErrCode(String errorCode, String errorMsg) {

					}

					@Override
					public void onFailure(int statusCode,
							String error_msg, Throwable t) {

					}

					@Override
					public void onSuccess(Object result, String statusCode) {
					}
				});
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    	// getExternalFilesDir returns null when external storage is unavailable, so the crash step
    	// is skipped in that case.
    	File crashDir = context.getExternalFilesDir("crash");
    	File[] files = crashDir != null ? crashDir.listFiles() : null;
    	if(files != null){
            for ( final File f : files) {
            	buffer = new StringBuffer();
    			try {
    				FileReader reader = new FileReader(f);
    				char[] chunk = new char[1024];
    				int len = chunk.length;
    				while ((len = reader.read(chunk, 0, chunk.length)) > 0) {
    					buffer.append(chunk, 0, len);
    				}
    				reader.close();
    				RunLogBean rb = new RunLogBean();
    				// Each crash file is typed "crash" plus its file name, so files are told apart
    				// on the server.
    				rb.setType("crash"+f.getName());
    				rb.setKeywords("runid="+main_id);
    				rb.setContent(buffer.toString());
    				Request.post(this, rb, new ResCallBack() {

    					@Override
    					public void onErrCode(String errorCode, String errorMsg) {

    					}

						@Override
						public void onFailure(int statusCode, String msg, Throwable t) {

						}

						@Override
						public void onSuccess(Object result, String statusCode) {
							// The uploaded crash log is removed so it is not sent again.
							f.delete();
						}
    				});
    			} catch (FileNotFoundException e) {
    				e.printStackTrace();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
            }
    	}

    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result for request code 4100 carries the full photo list as JSON and replaces the
		// manager's list outright, so the steps below are skipped.
		if(requestCode == 4100 && resultCode == RESULT_OK){
			mPicMger.setFiles(GsonTool.toList(data.getStringExtra("filelist"), CameraUploadBean.class));
			refreshPhotoView();
			return;
		}

		// Every other result is first passed to ChoosePicsDialog, and any paths it returns are
		// appended before the request-specific handling below.
		List<String> filepaths = ChoosePicsDialog.onActivityResult(requestCode, resultCode, data);

		mPicMger.addFiles(filepaths);
		refreshPhotoView();

		switch (requestCode) {
		case REQ_EDIT_PIC:
			if (data != null) {
				Bundle bundle = data.getExtras();
				// The positions the editor removed, applied by deleteListPics.
				ArrayList<Integer> delPositionList = bundle.getIntegerArrayList("image_del_position");
				deleteListPics(delPositionList);
			}
			refreshPhotoView();
			break;
		case REQ_SELECT_SHANPAO_ITEM:
			// A picked item replaces the id from the intent and is sent as item_id on the next
			// upload.
			if (resultCode == RESULT_OK && data != null) {
				mShanpaoItemId = data.getStringExtra("shanpao_item_id");
			}
			break;
		}
	}

    /**
     * Removes photos by position, since each Integer unboxes to int and so calls remove(int). It
     * then saves the list. A null or empty list returns without saving.
     */
    private void deleteListPics(ArrayList<Integer> delPositionList) {
        if (delPositionList == null || delPositionList.isEmpty()) {
            return;
        }
       if(mPicMger.size() > 0) {
		   for (int index : delPositionList){
			   mPicMger.getFiles().remove(index);
		   }
	   }
	   mPicMger.saveFiles();
    }

    /** 放弃上传 */
	private void showNotSaveDialog() {

        // Confirming clears the photos, then deletes the run, its path points and its kilometer
        // points on a background thread. finish runs right away without waiting for the delete.
        AutoAlert.getAlert(context,new AutoAlert.OnClick() {
			@Override
			public void onCancel() {

			}

			@Override
			public void onConfirm() {
				mPicMger.clearFiles();
				new Thread() {
					@Override
					public void run() {
						super.run();
						// 删除页面上的数据
						EventBus.getDefault().post(new EventSportRecord(mRunUUID));
						// 删除数据库里的数据
						RunInfoDBHelper.deleteRunInfo(mRunUUID);
						RunPathsDBManage.shareManage(OutRunRideSubmitActivity.this).deleteByRunId(mRunUUID);
						KilometerDBManage.shareManage(OutRunRideSubmitActivity.this).deleteByRunId(mRunUUID);
					}
				}.start();
				finish();
			}
		}).setContentText(R.string.delete_run_exp).show();
	}
	
	/** 上传失败 */
	private void showUploadFailDialog() {
        // Cancel leaves the screen with the run still stored and not uploaded. Confirm retries the
        // upload on the UI thread.
        AutoAlert.getAlert(context, new AutoAlert.OnClick() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        uploadRunData();
                    }
                });
            }
        }).setContentText(R.string.run_upload_fail_exp).setCancelText(R.string.try_again_submit_later)
                .setConfirmText(R.string.try_again).show();
	}

    /**放弃提交*/
    private void showLaterUploadDialog() {
        // Cancel leaves the screen without uploading. Confirm does nothing, so the user stays to
        // submit.
        AutoAlert.getAlert(context, new AutoAlert.OnClick() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {

            }
        }).setContentText(R.string.run_upload_face_exp).setCancelText(R.string.try_again_submit_later)
                .setConfirmText(R.string.try_again_submit).show();
    }


    /**
     * Set true just before the request is posted, and cleared in every callback.
     */
    private boolean isUploading = false;
    /**
     * Created in initData, so onClick and onActivityResult can only use it after that.
     */
    private CameraUploadManager mPicMger;
    /**
     * 0 means no mood chosen, and 1 to 5 match face1 to face5.
     */
    private int emoji_id;


}
