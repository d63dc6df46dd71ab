/*
 * Shows the summary of one finished indoor run, identified by the run_id intent extra, and lets
 * the user upload it or discard it. initData loads the run row, its per-kilometre splits and
 * per-minute data from the local database, fills the speed chart and the text fields, and builds
 * the CommitMotionRequest that the upload button later posts. On success the local record is
 * marked uploaded in the background, EventBus listeners are told, and the result screen opens
 * while this activity finishes. Discarding deletes the local rows after a confirmation. render and
 * getBitMap serve map marker info windows.
 */
package com.milelio.shanpao.ui.motion.indoorrun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import cn.zendarel.component.widget.AutoAlert;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.KilometerDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.MinutesDataDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.RunsIndoorDBManage;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.MinutesData;
import com.milelio.shanpao.db.SqlManage.Model.SecondsData;
import com.milelio.shanpao.db.SqlManage.Model.RunsIndoor;
import com.milelio.shanpao.model.request.CommitMotionRequest;
import com.milelio.shanpao.ui.groups.company.sportrecord.IndoorRecordsSubmitRequest;
import com.milelio.shanpao.ui.groups.event.MyDateUpdateEvents;
import com.milelio.shanpao.ui.motion.motionrecord.EventSportRecord;
import com.milelio.shanpao.ui.motion.motionrecord.IndoorListUpdate;
import com.milelio.shanpao.ui.motion.motionresult.IndoorRunResultActivity;
import com.milelio.shanpao.widget.SpeedView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class IndoorSubmitActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String TAG = IndoorSubmitActivity.class
			.getSimpleName();

	private ImageView delete;
	private SpeedView speedView;
	private TextView tv_kilometer;
	private TextView tv_calorie;
	private TextView tv_speed;
	private TextView tv_time_use;
	private Button saveSubmit;

	private List<Kilometer> kms;

	/**
	 * volatile because background threads started from the upload callback and from the delete
	 * dialog read it.
	 */
	private volatile String mRunId;

	private List<Kilometer> mRunKms;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_indoor_submit);
		initView();
		initData();
		bindListener();
	}

	@Override
	protected void initView() {
		delete = (ImageView) findViewById(R.id.right_res);
		speedView = (SpeedView) findViewById(R.id.speedView);
		tv_kilometer = (TextView) findViewById(R.id.tv_kilometer);
		tv_calorie = (TextView) findViewById(R.id.tv_calorie);
		tv_speed = (TextView) findViewById(R.id.tv_speed);
		tv_time_use = (TextView) findViewById(R.id.tv_time_use);
		saveSubmit = (Button) findViewById(R.id.button_upload);
	}

	/**
	 * run_id = ?;
	 */
	@Override
	protected void initData() {
		// Without the run_id extra nothing is loaded and request stays null.
		if (getIntent() != null && getIntent().getStringExtra("run_id") != null) {
			mRunId = getIntent().getStringExtra("run_id");
			// 查询条件
			String selection = "run_id=?";
			String[] selectionParams = new String[] { mRunId };
			List<RunsIndoor> list = RunsIndoorDBManage.shareManage(this).find(
					null, selection, selectionParams, null, null, null, null);
			// This local list shadows the kms field, which is left unset.
			List<Kilometer> kms = KilometerDBManage.shareManage(this).find(null,
					selection, selectionParams, null, null, null, null);
			List<MinutesData> minutesDatas = MinutesDataDBManage.shareManage(
					this).find(null, selection, selectionParams, null, null,
					null, null);
			RunsIndoor runsIndoor = null;
			// Only the first matching run row is used; with none, the text fields keep their
			// layout values and the request gets no run fields.
			if (list.size() > 0) {
				runsIndoor = list.get(0);
			}
			speedView.setData(kms);

			if (runsIndoor != null) {
				tv_kilometer.setText(SportUtils.toKM(runsIndoor
						.getRun_distance()));
				tv_speed.setText(SportUtils.toSpeed(runsIndoor.getRun_ava_speed()));
				tv_time_use.setText(SportUtils.toTimer((int) runsIndoor.getRun_duration()));
				tv_calorie.setText(runsIndoor.getUse_calorie() + "");
			}

			// 提交时用到
			request = new CommitMotionRequest();
			request.setCmd("indoor");
			request.setOpt("subMotion");
			// User id and token come from the application-wide sUserInfo, which must already be
			// populated.
			request.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
			request.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
			if (runsIndoor != null) {
				// only_num is the matched run's run_id in string form.
				request.setOnly_num(runsIndoor.getRun_id() + "");
				request.setStart_time(runsIndoor.getRun_starttime());
				request.setFinish_time(runsIndoor.getRun_stoptime());
				request.setRun_mileage(runsIndoor.getRun_distance());
				request.setTime_use(runsIndoor.getRun_duration());
				request.setAverage_speed(runsIndoor.getRun_ava_speed());
				request.setFastest_speed(runsIndoor.getRun_max_speed());
				request.setSlowest_speed(runsIndoor.getRun_min_speed());
				request.setUse_calorie(runsIndoor.getUse_calorie());
				request.setAltitude(runsIndoor.getClimbing());
				request.setSteps_number(runsIndoor.getStep());
			}
			request.setKms(kms);
			// Cadence is derived from the per-minute rows through SecondsData.fromMinutes; kms and
			// cadence are set even when no run row was found.
			request.setCadence(SecondsData.fromMinutes(minutesDatas));
		}
	}

	@Override
	protected void bindListener() {
		delete.setOnClickListener(this);
		saveSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_upload:
			// Each of the three callbacks closes this progress dialog.
			showProgressDialog(IndoorSubmitActivity.this, true);
			Request.post(IndoorSubmitActivity.this, request, new ResCallBack() {
						@Override
						public void onFailure(int statusCode,
								String responseString, Throwable throwable) {
							closeProgressDialog();
							ToastUtil.showShortToast(context, responseString);
						}

						@Override
						public void onSuccess(Object resultObj,
								String responseString) {
							closeProgressDialog();
							// The response body is parsed only to read motion_id for the result
							// screen.
							IndoorRecordsSubmitRequest bean = GsonTool.toObject(
									responseString,
									IndoorRecordsSubmitRequest.class);
							ToastUtil.showShortToast(context,
									getResources().getString(R.string.indoor_submit_success));
							// 室内跑上传成功后，成功跑的记录加1
							EventBus.getDefault().post(
									new MyDateUpdateEvents(true));
							//室内运动改变上传状态
							new Thread(new Runnable() {
								
								@Override
								public void run() {
									// The upload flag is updated off the main thread, with mRunId
									// used as the only_num key; EventSportRecord is posted after
									// that update returns.
									RunsIndoorDBManage.shareManage(context).updateUploadStatusFromOnlyNum(mRunId);
									EventBus.getDefault().post(new EventSportRecord(mRunId));
								}
							}).start();
							//跳转至结果提交页面
							Intent intent = new Intent(context,
									IndoorRunResultActivity.class);
							intent.putExtra("motion_id", bean.getMotion_id()
									+ "");
							intent.putExtra("only_num",
									request.getOnly_num() + "");
							// The result screen is started for a result, but this activity
							// finishes at once with RESULT_OK for its own caller.
							startActivityForResult(intent, 1);
							setResult(Activity.RESULT_OK);
							finish();
						}

						@Override
						public void onErrCode(String err_code, String err_msg) {
							closeProgressDialog();
							Codes.Show(context, err_code);
						}
					});
			break;
		case R.id.left_res:
			finish();
			break;
		case R.id.right_res:
			showNotSaveDialog();
			break;
		}
	}

	private void showNotSaveDialog() {
		AutoAlert alert = AutoAlert.getAlert(context, new AutoAlert.OnClick() {
			@Override
			public void onCancel() {
			}

			@Override
			public void onConfirm() {
				// Deletion runs on a background thread while finish is called at once, so the
				// screen closes without waiting; the run row and its kilometre rows are removed by
				// mRunId, then EventSportRecord and IndoorListUpdate are posted.
				new Thread() {
					public void run() {
						super.run();
						RunsIndoorDBManage.shareManage(context).deleteByRunId(mRunId);
						KilometerDBManage.shareManage(IndoorSubmitActivity.this).deleteByRunId(mRunId);
						EventBus.getDefault().post(
								new EventSportRecord(mRunId));
						EventBus.getDefault().post(new IndoorListUpdate(true));
					}
				}.start();
				finish();
			}
		});
		alert.setContentText(R.string.delete_run_exp);
		alert.show();
	}
	
	/**
	 * Fills an info-window view with the marker title in white at text size 15, or with empty text
	 * when the title is null; the view must contain a TextView with id title.
	 */
	public void render(Marker marker, View view) {
		String title = marker.getTitle();
		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		if (null != title) {
			SpannableString titleText = new SpannableString(title);
			titleText.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
					titleText.length(), 0);
			titleUi.setTextSize(15);
			titleUi.setText(titleText);

		} else {
			titleUi.setText("");
		}
	}
	private CommitMotionRequest request;

	public Bitmap getBitMap(String text) {
		// The decoded resource bitmap is copied to a mutable ARGB_8888 bitmap, since a Canvas can
		// only draw into a mutable one.
		Bitmap bm = BitmapDescriptorFactory.fromResource(R.drawable.custom_info_bubble).getBitmap();
		bm = bm.copy(Bitmap.Config.ARGB_8888, true);
		android.graphics.Canvas canvas = new android.graphics.Canvas(bm);
		TextPaint paint = new TextPaint();
		paint.setTextSize(30f);
		paint.setStyle(Paint.Style.FILL); // 填充
		paint.setColor(Color.WHITE);
		// Text is drawn in white at 30 pixels, at x 15 with its baseline at y 30, and is not
		// wrapped or clipped to the bubble.
		canvas.drawText(text, 15, 30, paint);
		return bm;

	}
}
