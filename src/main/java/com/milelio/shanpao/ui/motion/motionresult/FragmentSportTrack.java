/*
 * Shows a finished outdoor activity as a track on a map, with a pull-up list of result cards below
 * it. displayMotionInMap receives the detail response, keeps its paths and kilometre splits, draws
 * the gradient track once through showMotionTracksAndDatas, and decides whether the question-mark,
 * appeal and route-upload controls appear. loadCardInfos then fetches the card layout, and
 * follow-up requests (achievement, welfare, run assessment) fill MotionCardBean entries. Each
 * result calls notifyDataChanged, which pushes only the filled cards into the pull layout's
 * adapter. The map buttons, the more-options popup and the photo entry read and flip shared flags
 * such as showMap, showKilometer and misShowDot, and EventBus events keep the photo list in step
 * with uploads and deletions.
 */
package com.milelio.shanpao.ui.motion.motionresult;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.dao.MapPrivacyDao;
import cn.zendarel.component.data.db.model.settings.MapPrivacyModel;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.cache.SharedPreferencesCache;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.map.ScreenshotMap;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.core.voice.VoiceManager;
import com.milelio.shanpao.core.voice.result.RunnedVoiceCallback;
import com.milelio.shanpao.core.voice.result.RunningVoiceManager;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.Photo;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.db.privacy.MapPrivacyRepository;
import com.milelio.shanpao.model.bean.AppealRecord;
import com.milelio.shanpao.ui.community.request.SpRequest;
import com.milelio.shanpao.ui.groups.bean.SportRecord;
import com.milelio.shanpao.ui.home.sport.common.SportContentinfo;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteUploadActivity;
import com.milelio.shanpao.ui.motion.bean.request.GetMotionPhotosRequest;
import com.milelio.shanpao.ui.motion.bean.request.GetMotionPhotosResponse;
import com.milelio.shanpao.ui.motion.bean.response.SportDetailResponse;
import com.milelio.shanpao.ui.motion.motionresult.bean.GetSportModule;
import com.milelio.shanpao.ui.motion.motionresult.bean.GetWelfareModule;
import com.milelio.shanpao.ui.motion.motionresult.bean.RunAssessCardRequest;
import com.milelio.shanpao.ui.motion.motionresult.bean.SportModeResponse;
import com.milelio.shanpao.ui.motion.motionresult.bean.SportResultCard;
import com.milelio.shanpao.ui.motion.motionresult.bean.SportResultMode;
import com.milelio.shanpao.ui.motion.motionresult.bean.card.GetAchievementResponse;
import com.milelio.shanpao.ui.motion.motionresult.bean.card.MontionWelfareBean;
import com.milelio.shanpao.ui.motion.motionresult.bean.card.MotionBaseBean;
import com.milelio.shanpao.ui.motion.motionresult.bean.card.MotionCardBean;
import com.milelio.shanpao.ui.motion.motionresult.bean.card.MotionFeelingBean;
import com.milelio.shanpao.ui.motion.motionresult.bean.card.MotionRunAssessBean;
import com.milelio.shanpao.ui.motion.motionresult.bean.card.MotionSecondBean;
import com.milelio.shanpao.ui.motion.motionresult.model.SportShareRepository;
import com.milelio.shanpao.ui.motion.motionresult.widget.SportPullLayout;
import com.milelio.shanpao.ui.motion.outdoorrunandride.bean.CameraUploadBean;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.CameraUploadManager;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.MotionImagesManager;
import com.milelio.shanpao.ui.motion.outdoorrunandride.map.MotionMapView;
import com.milelio.shanpao.ui.motion.outdoorrunandride.map.RunRideContract;
import com.milelio.shanpao.ui.training.playing.view.activity.TrainingNormalDetailActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSportTrack extends BaseFragment implements OnClickListener{

	/**
	 * Multiplies the map's per-pixel scale in filterKmsByProportion, so the distance covered by
	 * 100 pixels is what gets compared against kmsLevels.
	 */
	private static final int KMS_LEVEL_BY_PIXEL = 100;
	private MotionMapView mMotionMapView;
	private RelativeLayout layout_photo;
	private ImageView chooseMapType;
	private ImageView disPlayMap;
	private ImageView ivMoreOptions;

	private LinearLayout ll_choosemaptype;
	private PopupWindow popupWindow;

	private List<Photo> photos;
	private List<Kilometer> kms;
	private List<RunPaths> runpaths;
	private SportDetailResponse mSportDetailResponse;
	private List<CameraUploadBean> photos_local;

	private LinearLayout layout_redtip;
	private TextView tv_redtip;

	private ImageView ivAppeal = null;
	private boolean showKilometer = false;
	/**
	 * Current map visibility. It is public, flipped only through showOrHideMap or forced false,
	 * and it is also what gets saved as the map privacy choice and copied to the weather card's
	 * isShowCity.
	 */
	public boolean showMap = true;
	/**
	 * True when the caller asked for a hidden map. hideOrShowViewsInMap re-applies the hidden
	 * state each time the list scrolls back to the top.
	 */
	private boolean hideMap = false;
	private int runType;
	private boolean isLocal;
	/**
	 * Whether dotted path segments are drawn. The more-options toggle flips it only while
	 * mShowDotFromServer is true.
	 */
	private boolean misShowDot = true;
	/**
	 * Cleared when the fragment argument hideDottedLine is true, which locks the dotted-path
	 * toggle in its current state.
	 */
	private boolean mShowDotFromServer = true;
	private boolean isWalk = false;
	/**
	 * 是否将拉伸放在其他地方
	 */
	private boolean bSpStretch = false;
	/**
	 * 取得KM最大速度&最小速度用
	 */
	double minKMDuration = 0;
	/**
	 * Both stay 0 when there are no splits. A zero in either one makes the drawing code receive 0
	 * for both speed bounds.
	 */
	double maxKMDuration = 0;

	/**
	 * Paired index by index with kmsRange. The first level that the 100-pixel distance does not
	 * exceed picks the marker step; the last level catches every remaining scale.
	 */
	private float[] kmsLevels = {1500, 7500, 30000, Integer.MAX_VALUE};

	/**
	 * Marker steps for each level. 1 keeps every kilometre, 5 every fifth, 20 every twentieth, and
	 * 0 hides all markers.
	 */
	private int[] kmsRange = {1, 5, 20, 0};


	/**
	 * Subset of kms handed to drawMotionKMs. It stays null until the map reports its first scale
	 * change.
	 */
	private List<Kilometer> mFilteredKms;

	private PopupWindow mPopupWindow;
	private boolean isInsufficientPoint = false;
	private boolean isPointAccuracyLow = false;
	private ImageView ivQuestionMark;
	/**
	 * Taken from the isShowMap argument, default true. When false, the map-display toggle stays
	 * invisible and the map is treated as hidden for the whole life of the fragment.
	 */
	private boolean isOrignalShowmap = true;
	private boolean isManual = false;
	private ImageView ivCenterMap;
	private ImageView mRouteUploadIv;

	/**
	 * Once the map loads, a record owned by the signed-in user is checked against its stored
	 * privacy entry, keyed by onlyNum. A saved showMap of false hides the map. If the response has
	 * not arrived yet at load time, nothing is hidden.
	 */
	public FragmentSportTrack() {
		onMapLoadedListener = new RunRideContract.OnMapLoadedListener() {
			@Override
			public void onMapLoaded() {
				if (mSportDetailResponse != null && mSportDetailResponse.userId == UserInfo.get().getUser_id()) {
					MapPrivacyModel model = MapPrivacyRepository.getMapPrivacyDao()
							.getMapPrivacyModel(mSportDetailResponse.onlyNum);
					boolean isMapHidden = model != null && !model.showMap;
					if (isMapHidden) {
						showOrHideMap(false);
					}
				}
			}
		};
	}

	MotionCardBean achievementBean;
	MotionCardBean weatherBean;
	MotionCardBean welfareBean;
	MotionCardBean runAssessBean;
	MotionCardBean moodBean;


	private String motionName = "";
	private int mMapType;
	/**
	 * Counts finished camera moves so that the first two do not reveal the centre button. The
	 * centre click lowers it by one, so the next finished move is absorbed again.
	 */
	int mCameraChangedCount = 0;
	boolean isCenterBtnShow = false;

	/**
	 * Tracks whether a map click has slid the overlay controls and the list away. The next map
	 * click reverses it.
	 */
	private boolean isHideOpViews = false;

	/**
	 * Offsets filled by measureAnimParams and used as translation targets when doAnimHide first
	 * builds its animators.
	 */
	private int nAnimWidthLeft = 0;
	private int nAnimWidthRight = 0;
	private int nAnimHeightBottom = 0;

	/**
	 * Sets the id used by getPhotos, the appeal request and the photo screens. displayMotionInMap
	 * overwrites it from the response.
	 */
	public void setM(String mMotionId) {
		this.mMotionId = mMotionId;
	}

	private String mMotionId;
	private String mMotionUUID;
	private ObjectAnimator objectAnimatorRight;
	private ObjectAnimator objectAnimatorCenter;
	private ObjectAnimator objectAnimatorBottom;
	private ObjectAnimator objectAnimatorLeft;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Arguments are read before the cached-view check, so the flags are refreshed even when an
		// existing root view is returned.
		Bundle bundle = getArguments();
		if (bundle != null) {
			isManual = bundle.getBoolean("flag_is_manual");
			isWalk = bundle.getBoolean("iswalk");
			isOrignalShowmap = bundle.getBoolean("isShowMap", true);
			if (!isOrignalShowmap) {
				showMap = isOrignalShowmap;
				hideMap = true;
			}
			mShowDotFromServer = !bundle.getBoolean("hideDottedLine", false);
		}
		// The root view is kept across view recreation. onDestroyView detaches it from its parent
		// so that it can be returned here again.
		if (layout_view != null) {
			return layout_view;
		}
		layout_view = inflater.inflate(R.layout.fragment_sport_track, null);
		mMotionMapView = (MotionMapView) layout_view.findViewById(R.id.motion_mapView);
		if (mMotionMapView != null) {
			mMotionMapView.onCreate(savedInstanceState);
			mMotionMapView.setOnMapLoadedListener(onMapLoadedListener);
		}
		initView();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Photos are fetched with cache allowed unless photo_status is false. getPhotos does
		// nothing until mMotionId has been set, for example through setM.
		if (getArguments() == null || getArguments().getBoolean("photo_status", true)) {
			getPhotos(true);
		}
		mMotionMapView.setOnMapProportionChangedListener(new RunRideContract.OnMapProportionChangedListener() {
			@Override
			public void onMapProportionChanged(float milePerPx) {
				filterKmsByProportion(milePerPx);
			}
		});
		mMotionMapView.addOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition cameraPosition) {
			}

			@Override
			public void onCameraChangeFinish(CameraPosition cameraPosition) {
				// 前两次镜头变化不显示居中按钮
				if (mCameraChangedCount < 2) {
					mCameraChangedCount++;
					return;
				}
				if (!isCenterBtnShow) {
					ivCenterMap.setVisibility(View.VISIBLE);
					isCenterBtnShow = true;
				}
			}
		});
		// 设置地图被手指触摸到的回调，检测是否需要显示或隐藏上拉提示
		if (!SharedPreferencesCache.getDefault().getBoolean("motion_result_up_slide_tips", false)) {
			mMotionMapView.setOnMapTouchedListener(this::hideSlideTip);
		}
		mMotionMapView.setOnMapClickedListener(new RunRideContract.OnMapClickedListener() {
			@Override
			public void onMapClicked() {
				if (!isResumed()) {
					return;
				}
				// A map click brings hidden controls back. It hides them only when the list cannot
				// scroll further up, that is, when it sits at its top.
				if (isHideOpViews) {
					doAnimShow();
					isHideOpViews = false;
				} else if (!mPullLayout.canScrollVertically(-1)) {
					doAnimHide();
					isHideOpViews = true;
				}
			}
		});
		return layout_view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mMotionMapView != null) {
			mMotionMapView.onResume();
		}
		initRunnedVoiceCb();

		// Measuring is delayed by 500 ms so that the views have their final screen positions. The
		// isAdded check skips a fragment that was detached in the meantime.
		ivMoreOptions.postDelayed(() -> {
			if (isAdded()) {
				measureAnimParams();
			}
		}, 500);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mMotionMapView != null) {
			mMotionMapView.onPause();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mMotionMapView != null) {
			mMotionMapView.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onDestroy() {
		// The voice callback and EventBus registration are released before super.onDestroy, and
		// the map view is destroyed last.
		releaseRunningVoiceCb();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
		if (mMotionMapView != null) {
			mMotionMapView.onDestroy();
		}
	}

	@Override
	public void onDestroyView() {
		// Removing the cached root from its old parent is required, because Android refuses to add
		// a view that already has a parent when onCreateView returns it to a new container.
		if ((layout_view != null) && (layout_view.getParent() != null)) {
			if (layout_view.getParent() instanceof ViewGroup) {
				((ViewGroup) layout_view.getParent()).removeView(layout_view);
			}
		}
		super.onDestroyView();
	}

	@Override
	protected void initView() {
		layout_photo = layout_view.findViewById(R.id.layout_photo);

		chooseMapType = layout_view.findViewById(R.id.imageView_choosemaptype);
		chooseMapType.setOnClickListener(this);

		disPlayMap = layout_view.findViewById(R.id.imageView_mapdisplay);
		disPlayMap.setOnClickListener(this);
		if (!isOrignalShowmap) {
			disPlayMap.setVisibility(View.INVISIBLE);
		}

		ivMoreOptions = layout_view.findViewById(R.id.imageView_moreitem);
		ivMoreOptions.setOnClickListener(this);

		ll_choosemaptype = layout_view.findViewById(R.id.ll_choosemaptype);

		View popupView = View.inflate(getContext(), R.layout.popup_sport_gps_content, null);
		popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		ivQuestionMark = (ImageView) layout_view.findViewById(R.id.iv_question_mark);
		ivCenterMap = (ImageView) layout_view.findViewById(R.id.iv_center_map);
		ivCenterMap.setOnClickListener(this);

		initPullLayout();
		mRouteUploadIv = (ImageView) layout_view.findViewById(R.id.iv_route_upload);

		layout_redtip = (LinearLayout) layout_view.findViewById(R.id.layout_redtip);
		tv_redtip = (TextView) layout_view.findViewById(R.id.tv_redtip);

	}

	@Override
	protected void bindListener() {
	}

	/**
	 * Shows the text in the red banner through aniNewTip. In manual mode the upload-failure
	 * message is swallowed and the banner stays still.
	 */
	public void closeSubmit(String s) {
		if (isManual && s.equals(SportUtils.toString(R.string.msg_result_upload_fail))) {
			return;
		}
		tv_redtip.setText(s);
		aniNewTip();
	}

	/**
	 * Only the record's owner sees the appeal mark. Status 3 or 5 shows it as clickable;
	 * appeal_status 1 switches to the pending icon and disables it, 2 makes the icon invisible,
	 * and 3 hides the whole mark.
	 */
	private void initAppealView() {
		if (layout_view == null) {
			return;
		}
		View include_view = layout_view.findViewById(R.id.include_mark);
		ivAppeal = include_view.findViewById(R.id.tip_imge);
		if (getActivity() == null) {
			return;
		}
		if (mSportDetailResponse != null) {
			status = mSportDetailResponse.status;
			appeal_status = mSportDetailResponse.appealStatus;
		}
		ivAppeal.setOnClickListener((v) -> {
			appealSportRecord();
		});
		if (mSportDetailResponse != null && UserInfo.get().getUser_id() == mSportDetailResponse.userId) {
			if ((status == 3) || (status == 5)) {
				include_view.setVisibility(View.VISIBLE);
				ivAppeal.setClickable(true);
			}
			if (appeal_status == 1) {
				ivAppeal.setImageResource(R.drawable.appealing);
				ivAppeal.setClickable(false);
			} else if (appeal_status == 2) {
				ivAppeal.setVisibility(View.INVISIBLE);
			} else if (appeal_status == 3) {
				include_view.setVisibility(View.GONE);
				ivAppeal.setVisibility(View.GONE);
			}

		} else {
			include_view.setVisibility(View.GONE);
		}
	}

	private int status;

	/**
	 * Posts an appeal for mMotionId behind a progress dialog. Success is confirmed only when the
	 * returned motion_id equals mMotionId, and then the icon becomes pending and unclickable, so
	 * the same record cannot be appealed twice from this screen.
	 */
	private void appealSportRecord() {
		AppealRecord appealRecord = new AppealRecord();
		appealRecord.motionId = mMotionId;
		showProgressDialog(context, true);
		Request.post(context, appealRecord, new ResCallBack<String>() {
			@Override
			public void onFailure(int h, String r, Throwable e) {
				closeProgressDialog();
				ToastUtils.showLongToast(context, r);
			}

			@Override
			public void onSuccess(String o, String r) {
				closeProgressDialog();
				if (o != null) {
					try {
						JSONObject object = new JSONObject(o);
						if (object.has("motion_id") && !object.isNull("motion_id")) {
							String motion_id = object.getString("motion_id");
							if (mMotionId.equals(motion_id)) {
								ToastUtils.showCenterToast(context, "申诉已经提交，请等待审核");
								ivAppeal.setImageResource(R.drawable.appealing);
								ivAppeal.setClickable(false);
							}
						}
					} catch (JSONException e) {
						SLog.e(e);
					}
				}

			}

			@Override
			public void onErrCode(String code, String r) {
				closeProgressDialog();
				Codes.Show(context, code);
			}
		});

	}

	@Override
	protected void initData() {
	}

	public void displayMotionInMap(SportDetailResponse m, boolean hideMap, int type, boolean isLocal,
			boolean misShowDot) {
		// Fields are stored before the early returns, so a call made before the view exists still
		// keeps the response and flags.
		mSportDetailResponse = m;
		if (mSportDetailResponse != null) {
			mMotionId = mSportDetailResponse.motionId + "";
			mMotionUUID = mSportDetailResponse.onlyNum;
		}
		this.hideMap = hideMap;
		runType = type;
		this.isLocal = isLocal;
		this.misShowDot = misShowDot;
		if (layout_view == null) {
			return;
		}
		if (m == null) {
			return;
		}
		if (mMotionMapView != null) {
			mMotionMapView.setCustomeOverlay(true);
		}

		// The display toggle is hidden for other users' records, and also whenever the caller
		// asked for a hidden map.
		if (isOrignalShowmap) {
			if (m.userId != UserInfo.get().getUser_id()) {
				disPlayMap.setVisibility(View.INVISIBLE);
			}
		} else {
			disPlayMap.setVisibility(View.INVISIBLE);
		}
		if (isLocal) {
			photos_local = mSportDetailResponse.phootosLocal;
		}
		// 判断拉伸按钮，放其它地方还是放这里
		String strPath = SharedPreferencesUtils.getSharedPreferences(
				AppUtils.getContext(), "sport_stretch1");
		if (!TextUtils.isEmpty(strPath)) {
			mStretchDataInfo = GsonUtils.toObject(strPath, SportContentinfo.SportList.class);

			// 判断最外层
			if (mStretchDataInfo != null && mStretchDataInfo.is_show == 1) {
				bSpStretch = true;
			}
		}
		// The same forced-hidden state that hideOrShowViewsInMap re-applies later.
		if (hideMap || !isOrignalShowmap) {
			this.showMap = false;
			disPlayMap.setImageResource(R.drawable.sports_ico_hide);
			chooseMapType.setVisibility(View.GONE);
			disPlayMap.setVisibility(View.INVISIBLE);
		}

		// Paths and splits are taken from the response only when they are still null, so lists
		// already set on the fragment are kept.
		if (runpaths == null) {
			runpaths = mSportDetailResponse.path;
		}
		if (kms == null) {
			kms = mSportDetailResponse.kms;
		}
		initAppealView();
		showMotionTracksAndDatas(hideMap);

		CameraUploadManager mPicMger = new CameraUploadManager();
		mPicMger.init(mMotionUUID);

		// Judged from the point count against timeUse. A null path list counts as enough points.
		if (runpaths != null && !SportUtils.isPointsEnough(runpaths.size(), m.timeUse)) {

			isInsufficientPoint = true;
		} else {
			isInsufficientPoint = false;
		}

		if (!isInsufficientPoint && !isLocal && runpaths != null && runpaths.size() > 0) {
			int n = 0;
			if (n * 10 > runpaths.size()) {
				isPointAccuracyLow = true;
			} else {
				isPointAccuracyLow = false;
			}
		}
		// The question mark appears if points are insufficient, accuracy is low, or the path
		// contains dots. Its popup text is built once, from the flags as they stand at this
		// moment.
		if (isInsufficientPoint || isPointAccuracyLow || isContainDot()) {
			ivQuestionMark.setVisibility(View.VISIBLE);
			initPopupWindow();
			ivQuestionMark.setOnClickListener(this);
		} else {
			ivQuestionMark.setVisibility(View.GONE);
		}

		// Redraws the kilometre markers when they were already switched on before this data
		// arrived.
		if (showKilometer && mMotionMapView != null) {
			mMotionMapView.drawMotionKMs(mFilteredKms);
		}

		// Route upload is checked only for runType 1 with a positive record id.
		if (runType == 1) {
			if (Long.valueOf(mMotionId) > 0) {
				getIsShowRouteUpload();
			}
		}
	}

	/**
	 * The popup is built once and reused. Its text joins the points tip and the dots tip with a
	 * newline when both apply, so flag changes made after the first call do not alter it.
	 */
	private void initPopupWindow() {
		if (mPopupWindow == null) {
			View popupView = View.inflate(getContext(), R.layout.popup_sport_point_not_enough_content, null);
			TextView textView = popupView.findViewById(R.id.tv_gps);
			String tip = "";
			if (isInsufficientPoint || isPointAccuracyLow) {
				tip = SportUtils.toString(R.string.sport_question_mark_tip);
			}
			if (isContainDot()) {
				if (TextUtils.isEmpty(tip)) {
					tip = SportUtils.toString(R.string.sport_question_mark_dot);
				} else {
					tip = tip + "\n" + SportUtils.toString(R.string.sport_question_mark_dot);
				}
			}
			textView.setText(tip);
			mPopupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setFocusable(true);
		}

	}

	private void dismissPopupWindow() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}

	}

	/**
	 * Anchored under the question mark. The isShowing check prevents a second show while it is
	 * already open.
	 */
	private void showPopupWindow() {
		if (mPopupWindow != null && !mPopupWindow.isShowing()) {
			mPopupWindow.showAsDropDown(ivQuestionMark);
		}

	}

	List<SportResultCard> mSportCardList = new ArrayList<>();
	private List<MotionCardBean> motionCardList = new ArrayList<>();
	private SportPullLayout mPullLayout;
	/**
	 * Summary card, type 0. showMotionTracksAndDatas fills it, and loadCardInfos may rename it.
	 */
	MotionCardBean briefBean = new MotionCardBean(0);


	private boolean isShowMotionTracksAndDatas = false;
	private boolean isContainKm = false;

	/**
	 * Runs once per fragment instance, guarded by isShowMotionTracksAndDatas. It fills the summary
	 * card, computes the split duration bounds and draws the path. isContainKm needs at least 1000
	 * in runMileage, so 999 disables the kilometre toggle.
	 */
	public void showMotionTracksAndDatas(boolean ishideMap) {
		// 只做一次
		if (isShowMotionTracksAndDatas) {
			return;
		}
		isShowMotionTracksAndDatas = true;

		if (mSportDetailResponse.runMileage >= 1000) {
			// 包含整公里
			isContainKm = true;
		}

		if (briefBean.motionBaseData == null) {
			briefBean.motionBaseData = new MotionBaseBean();
		}
		if (mSportDetailResponse != null) {
			// The fastest and slowest texts are built only from 2000 upward. Below that, both are
			// set to empty strings.
			if (mSportDetailResponse.runMileage >= 2000) {
				// 最快配速&最慢配速
				if (mSportDetailResponse.kms != null && mSportDetailResponse.kms.size() > 0) {
					double minKM = mSportDetailResponse.kms.get(0).usedTime;
					double maxKM = mSportDetailResponse.kms.get(0).usedTime;
					boolean seeded = false;
					// Entries numbered -1 are skipped for min/max, and the first counted entry seeds
					// both values. Example: usedTime 300, 360 and 330 give fastest 300 and slowest
					// 360.
					for (int j = 0; j < mSportDetailResponse.kms.size(); j++) {
						Kilometer km = mSportDetailResponse.kms.get(j);
						if (km.number != -1) {
							if (!seeded || minKM > km.usedTime) { // 最快时速
								minKM = km.usedTime;
							}
							if (!seeded || maxKM < km.usedTime) {// 最慢时速
								maxKM = km.usedTime;
							}
							seeded = true;
						}
					}
					briefBean.motionBaseData.fastSpeed = "最快 " + SportUtils.toPacePerKm(minKM);
					briefBean.motionBaseData.slowestSpeed = "最慢 " + SportUtils.toPacePerKm(maxKM);
				}
			} else {
				briefBean.motionBaseData.fastSpeed = "";
				briefBean.motionBaseData.slowestSpeed = "";
			}
			briefBean.motionBaseData.finishTime = mSportDetailResponse.finishTime;
			briefBean.motionBaseData.useCalorie = mSportDetailResponse.useCalorie;
			briefBean.motionBaseData.avgSpeed = mSportDetailResponse.averageSpeed;
			briefBean.motionBaseData.timeUse = mSportDetailResponse.timeUse;
			briefBean.motionBaseData.distance = mSportDetailResponse.validDistance;
			// A response runType of 6 gets a fixed name. Otherwise the name set by loadCardInfos
			// is used, or, when empty, a default chosen by the fragment's own runType (1 or any
			// other value).
			if (mSportDetailResponse.runType == 6) {
				briefBean.motionBaseData.motionName = "步行";
			} else {
				// 没有运动名称时按运动类型取默认名称
				if (TextUtils.isEmpty(motionName)) {
					if (runType == 1) {
						briefBean.motionBaseData.motionName = "户外跑";
					} else {
						briefBean.motionBaseData.motionName = "骑行";
					}
				} else {
					briefBean.motionBaseData.motionName = motionName;

				}
			}
			briefBean.motionBaseData.userId = mSportDetailResponse.userId;
			// Name and icon are copied only for other users' records.
			if (mSportDetailResponse.userId != UserInfo.get().getUser_id()) {
				briefBean.motionBaseData.userIcon = mSportDetailResponse.userIcon;
				briefBean.motionBaseData.userName = mSportDetailResponse.userName;
			}

			if (briefBean.motionSecondBean == null) {
				briefBean.motionSecondBean = new MotionSecondBean();
			}
			briefBean.motionSecondBean.altitude = (int) mSportDetailResponse.altitude;
			briefBean.motionSecondBean.maxHr = mSportDetailResponse.maxHr;
			briefBean.motionSecondBean.avgHr = mSportDetailResponse.avgHr;
			if (mPullLayout != null) {
				mPullLayout.fillData(briefBean);
			}
			// Unlike the text loop above, these bounds include every entry, numbered -1 or not,
			// and fall back to the response's splits when the fragment has none.
			if (kms != null) {

				if (kms.size() > 0) {

					minKMDuration = kms.get(0).usedTime;
					maxKMDuration = kms.get(0).usedTime;
					for (int j = 0; j < kms.size(); j++) {
						Kilometer km = kms.get(j);
						if (minKMDuration > km.usedTime) {
							minKMDuration = km.usedTime;
						}
						if (maxKMDuration < km.usedTime) {
							maxKMDuration = km.usedTime;
						}
					}
				}
			} else if (mSportDetailResponse != null && mSportDetailResponse.kms != null
					&& mSportDetailResponse.kms.size() > 0) {
				minKMDuration = mSportDetailResponse.kms.get(0).usedTime;
				maxKMDuration = mSportDetailResponse.kms.get(0).usedTime;
				for (int j = 0; j < mSportDetailResponse.kms.size(); j++) {
					Kilometer km = mSportDetailResponse.kms.get(j);
					if (minKMDuration > km.usedTime) {
						minKMDuration = km.usedTime;
					}
					if (maxKMDuration < km.usedTime) {
						maxKMDuration = km.usedTime;
					}
				}
			}
		}
		if (mMotionMapView != null) {
			double fastestSpeed = 0;
			double slowestSpeed = 0;
			// Speed is 1000 divided by the split duration, so the shortest duration gives the
			// highest speed. For example, 300 and 400 give 3.33 and 2.5. Zero durations keep both
			// speeds at 0.
			if (minKMDuration > 0 && maxKMDuration > 0) {
				fastestSpeed = 1000.0 / minKMDuration;
				slowestSpeed = 1000.0 / maxKMDuration;
			}

			mMotionMapView.drawMotionGradientPath(runpaths, kms, true, fastestSpeed, slowestSpeed, misShowDot);

			// Framing the map follows path drawing, so the region covers the drawn track. Hiding
			// the map comes last.
			mMotionMapView.adjustMapViewRegion();
			if (ishideMap) {
				mMotionMapView.hideMap();
			}
		}
	}

	/**
	 * mMapType 0, 1 and 2 select the standard, satellite and mixed icons. The checked icon mirrors
	 * the current type when the popup opens.
	 */
	private void showChooseMapTypeDialog() {
		View view = LayoutInflater.from(this.context).inflate(R.layout.choose_maptype_dialog, null);
		final PopupWindow popwindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popwindow.showAsDropDown(chooseMapType, 0, 0 - chooseMapType.getHeight());
		// Any touch delivered to the popup's root view dismisses it. Returning false leaves the
		// event unconsumed.
		view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popwindow != null && popwindow.isShowing()) {
					popwindow.dismiss();
				}
				return false;
			}
		});
		ImageView close = (ImageView) view.findViewById(R.id.imageView_close);
		final ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
		final ImageView imageView2 = (ImageView) view.findViewById(R.id.imageView2);
		final ImageView imageView3 = (ImageView) view.findViewById(R.id.imageView3);
		if (mMapType == 0) {
			imageView1.setImageResource(R.drawable.standard_checked);
			imageView2.setImageResource(R.drawable.satellite);
			imageView3.setImageResource(R.drawable.mixture);
		} else if (mMapType == 1) {
			imageView1.setImageResource(R.drawable.standard);
			imageView2.setImageResource(R.drawable.satellite_checked);
			imageView3.setImageResource(R.drawable.mixture);
		} else if (mMapType == 2) {
			imageView1.setImageResource(R.drawable.standard);
			imageView2.setImageResource(R.drawable.satellite);
			imageView3.setImageResource(R.drawable.mixture_checked);
		}
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popwindow.dismiss();

			}
		});

		OnClickListener mapChooseLickListenr = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Records an analytics event named by runType (2 versus any other value), then
				// refreshes all three icons and applies the new type to the map.
				switch (v.getId()) {
					case R.id.imageView1:
						mMapType = 0;
						if (runType == 2) {
							Analy.onEvent("cd_route_mapsel_defmap");
						} else {
							Analy.onEvent("rd_route_mapsel_defmap");
						}
						break;
					case R.id.imageView2:
						mMapType = 1;
						if (runType == 2) {
							Analy.onEvent("cd_route_mapsel_satmap");
						} else {
							Analy.onEvent("rd_route_mapsel_satmap");
						}
						break;
					case R.id.imageView3:
						mMapType = 2;
						if (runType == 2) {
							Analy.onEvent("cd_route_mapsel_hybmap");
						} else {
							Analy.onEvent("rd_route_mapsel_hybmap");
						}
						break;
				}

				imageView1.setImageResource(mMapType == 0 ? R.drawable.standard_checked : R.drawable.standard);
				imageView2.setImageResource(mMapType == 1 ? R.drawable.satellite_checked : R.drawable.satellite);
				imageView3.setImageResource(mMapType == 2 ? R.drawable.mixture_checked : R.drawable.mixture);
				if (mMotionMapView != null) {
					mMotionMapView.setMaptype(mMapType);
				}
			}
		};
		imageView1.setOnClickListener(mapChooseLickListenr);
		imageView2.setOnClickListener(mapChooseLickListenr);
		imageView3.setOnClickListener(mapChooseLickListenr);
	}

	/**
	 * A new popup is built on each call. The kilometre and path icons reflect showKilometer and
	 * misShowDot as they are at opening time.
	 */
	void showMoreOptionsDlg() {
		View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_more_options, null);
		final PopupWindow popwindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		ImageView ivKm = view.findViewById(R.id.ivKM);
		ImageView ivPathSet = view.findViewById(R.id.ivPathSet);
		ivKm.setImageResource(showKilometer ? R.drawable.sports_ico_km_close : R.drawable.sprots_ico_km);
		ivPathSet.setImageResource(misShowDot ? R.drawable.sports_ico_route : R.drawable.sports_ico_route_close);
		checkPhotoShow(view.findViewById(R.id.layout_photo));

		view.findViewById(R.id.ivLoadMore).setOnClickListener(v -> {
			if (popwindow.isShowing()) {
				popwindow.dismiss();
			}
		});

		ivKm.setOnClickListener(v -> {
			// Without a whole kilometre the toggle only shows a toast. Otherwise it runs only when
			// Util.isFastDoubleClick(300) returns true, and then flips showKilometer and redraws
			// or hides the markers.
			if (!isContainKm) {
				ToastUtils.show(R.string.result_no_km);
			} else {
				if (Util.isFastDoubleClick(300)) {
					if (showKilometer) {
						showKilometer = false;
						if (mMotionMapView != null) {
							mMotionMapView.hideMotionKms();
						}
						ivKm.setImageResource(R.drawable.sprots_ico_km);
					} else {
						if (runType == 2) {
							Analy.onEvent("cd_route_kmdisplay");
						} else {
							Analy.onEvent("rd_route_kmdisplay");
						}
						showKilometer = true;
						if (mMotionMapView != null) {
							mMotionMapView.drawMotionKMs(mFilteredKms);
						}
						ivKm.setImageResource(R.drawable.sports_ico_km_close);
					}
				}
			}
		});

		// Without dots it shows a toast. With dots, misShowDot flips only while mShowDotFromServer
		// allows it.
		ivPathSet.setOnClickListener(v -> {
			if (!isContainDot()) {
				ToastUtils.show(R.string.result_no_dot);
			} else {
				if (mShowDotFromServer) {
					misShowDot = !misShowDot;
					showOrHideDot(misShowDot, ivPathSet);
				}
			}

		});
		popwindow.setBackgroundDrawable(new ColorDrawable(0));
		popwindow.setOutsideTouchable(true);
		popwindow.update();
		popwindow.showAsDropDown(ivMoreOptions, 0, 0 - ivMoreOptions.getHeight());

	}

	/**
	 * A relative path gets the file server prefix. For example, "a/b.jpg" becomes the server URL
	 * followed by "a/b.jpg". Null and values starting with "http" (which includes "https") are
	 * returned unchanged.
	 */
	private String getPicUrl(String photoSrc) {
		if (photoSrc == null || photoSrc.startsWith("http")) {
			return photoSrc;
		}
		return NetworkConfig.getFileServerUrl() + photoSrc;
	}

	private SportContentinfo.SportList mStretchDataInfo;

	@Override
	public void onClick(View v) {
		// Any click on a map control also dismisses the slide tip while its preference is unset.
		if (!SharedPreferencesCache.getDefault().getBoolean("motion_result_up_slide_tips", false)) {
			if (mPullLayout != null) {
				mPullLayout.hideSlideTip();
			}
		}

		switch (v.getId()) {
			case R.id.imageView_choosemaptype:
				showChooseMapTypeDialog();
				break;
			case R.id.imageView_mapdisplay:
				// Flips the map, saves the choice as the user default, and inserts or updates this
				// record's privacy entry depending on whether one exists. The weather card's city
				// display follows the map.
				showOrHideMap(!showMap);

				MapPrivacyRepository.saveUserMapPrivacy(showMap);

				MapPrivacyDao privacyDao = MapPrivacyRepository.getMapPrivacyDao();
				MapPrivacyModel privacyModel = privacyDao.getMapPrivacyModel(mSportDetailResponse.onlyNum);
				if (privacyModel == null) {
					privacyDao.saveMapPrivacy(mSportDetailResponse.onlyNum, showMap);
				} else {
					privacyDao.updateMapPrivacy(mSportDetailResponse.onlyNum, showMap);
				}

				if (weatherBean != null && mPullLayout != null) {
					weatherBean.motionWeather.isShowCity = showMap;
					mPullLayout.getAdapter().notifyDataSetChanged();
				}
				break;
			case R.id.imageView_moreitem:
				showMoreOptionsDlg();
				break;
			case R.id.iv_center_map:
				if (mMotionMapView != null) {
					// Re-centering hides the button and lowers the counter, so the camera move it
					// triggers does not bring the button straight back.
					isCenterBtnShow = false;
					mCameraChangedCount--;
					mMotionMapView.adjustMapViewRegion();
					ivCenterMap.setVisibility(View.INVISIBLE);
				}
				break;
			case R.id.iv_question_mark:
				// The insufficient-points popup stays open until the user dismisses it. The
				// accuracy and dots popups close by themselves after 5000 ms.
				if (isInsufficientPoint) {
					showPopupWindow();
				} else if (isPointAccuracyLow || isContainDot()) {
					showPopupWindow();
					new Handler().postDelayed(this::dismissPopupWindow, 5000);
				}
				break;
			case R.id.iv_route_upload:
				// Passes the record id, mileage, valid distance and time to the route upload
				// screen.
				SportRecord sportRecord = new SportRecord();
				sportRecord.setMotion_id(mSportDetailResponse.motionId);
				sportRecord.setRun_mileage(mSportDetailResponse.runMileage);
				sportRecord.setValid_distance(mSportDetailResponse.validDistance);
				sportRecord.setTime_use(mSportDetailResponse.timeUse);
				RouteUploadActivity.launchWithSportRecord(getActivity(), sportRecord);
				break;
		}
	}

	/**
	 * Switches the map, the map-type button and the toggle icon together, then stores the new
	 * state in showMap.
	 */
	private void showOrHideMap(boolean showMap) {
		if (showMap) {
			chooseMapType.setVisibility(View.VISIBLE);
			if (mMotionMapView != null) {
				mMotionMapView.displayMap();
			}
			disPlayMap.setImageResource(R.drawable.sports_ico_hide);
		} else {
			chooseMapType.setVisibility(View.GONE);
			if (mMotionMapView != null) {
				mMotionMapView.hideMap();
			}
			disPlayMap.setImageResource(R.drawable.sports_ico_display);
		}
		this.showMap = showMap;
	}

	// 点击图片删除事件
	public void onEventMainThread(MotionImagesManager.ImageFinshedEvent diet) {
		// Only events for this record are handled. A photo_id of 0 refetches without cache; any
		// other id is removed from the list, walking backwards so removals do not shift the
		// indexes still to visit.
		if (mMotionId != null && diet.motionID == Long.parseLong(mMotionId)) {
			if (diet.photo_id == 0) {
				getPhotos(false);
			} else {
				for (int i = photos.size() - 1; i >= 0; i--) {
					Photo p = photos.get(i);
					if (p.photoId == diet.photo_id) {
						photos.remove(i);
					}
				}
			}
		}
	}

	// 收到图片上传的广播
	public void onEventMainThread(Photo diet) {
		// An uploaded photo is appended, and the list is created when none has arrived yet.
		if (photos == null) {
			photos = new ArrayList<>();
		}
		photos.add(diet);
	}

	// 获取运动照片
	public void getPhotos(boolean useCache) {
		if (TextUtils.isEmpty(mMotionId)) {
			return;
		}
		GetMotionPhotosRequest rt = new GetMotionPhotosRequest();
		rt.setUser_id(UserInfo.get().getUser_id());
		rt.setUser_token(UserInfo.get().getUser_token());
		rt.setType(1);
		switch (runType) {
			case 1:
				rt.setType(1);
				break;
			case 2:
				rt.setType(2);
				break;
			case 6:
				rt.setType(6);
				break;
		}
		rt.setMotion_id(Long.parseLong(mMotionId));
		Request.post(context, rt, new ResCallBack<GetMotionPhotosResponse>() {

			@Override
			public void onSuccess(GetMotionPhotosResponse rs, String raw) {
				if (rs != null) {
					photos = rs.getPhotos();
				}
			}

			@Override
			public void onFailure(int statusCode, String errorString, Throwable error) {
			}

			@Override
			public void onErrCode(String errorCode, String errorString) {
			}
		}, useCache);
	}

	/**
	 * Receives the saved file path, the original map bitmap and the detail response once the
	 * snapshot is ready.
	 */
	interface ContentViewSnapShotReadyCallback {

		void onContentViewScreenShot(String pathName, Bitmap shotmap, SportDetailResponse resp);
	}

	public void captureContentView(ContentViewSnapShotReadyCallback callback) {
		if (mMotionMapView == null) {
			return;
		}
		// Draws the snapshot into an RGB_565 copy, saves that copy and recycles it, then passes
		// the original bitmap on. A null snapshot means the callback is never called.
		mMotionMapView.snapshotMapView(bitmap -> {
			// bitmap为地图截屏图片，截屏包含地图和地图上绘制的内容
			if (bitmap != null) {
				Bitmap reulst = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas();
				canvas.setBitmap(reulst);
				canvas.drawBitmap(bitmap, 0, 0, null);
				String pathName = ScreenshotMap.savePic2(reulst, "screenshot1");
				if (reulst != null) {
					reulst.recycle();
				}
				callback.onContentViewScreenShot(pathName, bitmap, mSportDetailResponse);
			}
		});
	}

	private RunnedVoiceCallback mRunnedVoiceCallbacks = null;

	/**
	 * 开启运动中的语音播放的回调
	 */
	private void initRunnedVoiceCb() {
		// Registered only once. When the voice callback fires while no run is active and
		// stretching is enabled, the first stretch content id opens the training screen.
		if (mRunnedVoiceCallbacks == null) {
			mRunnedVoiceCallbacks = () -> {
				if (!RunManager.get().isRunning() && bSpStretch && mStretchDataInfo != null) {
					Intent intent = new Intent(getContext(), TrainingNormalDetailActivity.class);
					intent.putExtra("train_come_from", 1);
					intent.putExtra("train_type", 1);
					intent.putExtra("train_id", mStretchDataInfo.content.get(0).id);
					startActivityForResult(intent, REQUEST_CODE_STRETCH);

				}
			};

			RunningVoiceManager.getInstance().registerRunnedVoiceCallback(
					mRunnedVoiceCallbacks);
		}
	}

	/**
	 * 取消语音播放的回调
	 */
	private void releaseRunningVoiceCb() {
		if (mRunnedVoiceCallbacks != null) {
			RunningVoiceManager.getInstance().unregisterRunnedVoiceCallback(
					mRunnedVoiceCallbacks);

			// Clearing the field lets a later initRunnedVoiceCb register a fresh callback.
			mRunnedVoiceCallbacks = null;
			VoiceManager.getInstance().clearAiuiData(0);
		}
	}

	private static final int REQUEST_CODE_STRETCH = 2;

	private boolean isRequested;

	private int appeal_status;

	/**
	 * Redraws the path with the same speed bounds as the first draw and the requested dots
	 * setting, then re-applies the kilometre marker state and updates the toggle icon.
	 */
	private void showOrHideDot(boolean isShowrunpaths, ImageView mapdisplay) {
		if (mMotionMapView != null) {
			double fastestSpeed = 0;
			double slowestSpeed = 0;
			if (minKMDuration > 0 && maxKMDuration > 0) {
				fastestSpeed = 1000.0 / minKMDuration;
				slowestSpeed = 1000.0 / maxKMDuration;
			}
			mMotionMapView.drawMotionGradientPath(runpaths, kms, false, fastestSpeed, slowestSpeed, isShowrunpaths);
			if (isContainKm) {
				if (showKilometer) {
					mMotionMapView.drawMotionKMs(mFilteredKms);
				} else {
					mMotionMapView.hideMotionKms();
				}
			}
			mapdisplay.setImageResource(
					isShowrunpaths ? R.drawable.sports_ico_route : R.drawable.sports_ico_route_close);
		}

	}

	/**
	 * Starts at index 1, so the first point's isFirst is ignored. For example, isFirst values [1,
	 * 0, 0] give false and [1, 0, 1] give true.
	 */
	private boolean isContainDot() {
		if (runpaths != null && !runpaths.isEmpty()) {
			for (int j = 1; j < runpaths.size(); j++) {
				RunPaths path = runpaths.get(j);
				if (path.isFirst > 0) {
					return true;
				}
			}

		}
		return false;
	}

	public boolean isMisShowDot() {
		return misShowDot;
	}

	/**
	 * Example: a scale of 10 gives 1000, which is within 1500, so every kilometre is kept. 200
	 * gives 20000, which keeps every twentieth. Anything above 30000 falls to the last level, with
	 * range 0, and hides all markers.
	 */
	private void filterKmsByProportion(float proportion) {
		float mCurrentKmsLevelDistance = proportion * KMS_LEVEL_BY_PIXEL;
		for (int i = 0; i < kmsLevels.length; i++) {
			if (mCurrentKmsLevelDistance <= kmsLevels[i]) {
				setFilteredKmsByKmsRange(kmsRange[i]);
				break;
			}
		}
	}

	/**
	 * Empty splits leave the filtered list as it was. For range 5, numbers 5 and 10 are kept and
	 * -1 is not. Markers are redrawn only while visible and only when the count changes.
	 */
	private void setFilteredKmsByKmsRange(int range) {
		if (kms == null || kms.isEmpty()) {
			return;
		}
		int currentKmsCount = 0;
		if (mFilteredKms == null) {
			mFilteredKms = new ArrayList<>();
		} else {
			currentKmsCount = mFilteredKms.size();
			mFilteredKms.clear();
		}
		for (Kilometer k : kms) {
			// range 为 0 时不显示公里标记
			if (range > 0 && k.number % range == 0) {
				mFilteredKms.add(k);
			}
		}
		if (showKilometer && mMotionMapView != null && currentKmsCount != mFilteredKms.size()) {
			mMotionMapView.drawMotionKMs(mFilteredKms);
		}
	}

	/**
	 * Fills the photo area of the more-options popup. Server photos take precedence over local
	 * ones, and the last photo becomes the cover, with the total count shown.
	 */
	void checkPhotoShow(RelativeLayout layout_photo) {
		layout_photo.setVisibility(View.VISIBLE);
		RoundImageView imageView_photo = layout_photo.findViewById(R.id.imageView_photo);
		TextView tv_photo_count = (TextView) layout_photo.findViewById(R.id.tv_photo_count);
		RelativeLayout rl_photo = (RelativeLayout) layout_photo.findViewById(R.id.rl_photo_count);
		if (!hasPhotos()) {
			imageView_photo.setImageResource(R.drawable.sports_ico_photo);
			tv_photo_count.setVisibility(View.INVISIBLE);
			rl_photo.setVisibility(View.INVISIBLE);
		} else {
			tv_photo_count.setVisibility(View.VISIBLE);
			rl_photo.setVisibility(View.VISIBLE);
			if (photos != null && !photos.isEmpty()) {
				int size = photos.size();
				String url = photos.get(size - 1).photoSrc;
				tv_photo_count.setText("" + size);
				DisplayUtil.display11(url, imageView_photo, R.drawable.default_item);
			} else if (photos_local != null && !photos_local.isEmpty()) {
				int size = photos_local.size();
				tv_photo_count.setText("" + size);
				String url = photos_local.get(size - 1).picPath;
				BitmapCache.displayLocale(url, imageView_photo);
			}
		}
		imageView_photo.setOnClickListener(v -> {
			if (!hasPhotos()) {
				ToastUtils.show(R.string.result_no_photo);
				return;
			}
			// Server photos open the delete screen for the owner and a preview for anyone else.
			// Local photos always open a preview. Every screen starts at the last photo.
			if (!isLocal) {
				if (photos == null || mSportDetailResponse == null) {
					return;
				}
				if (runType == 2) {
					Analy.onEvent("cd_route_actalbum");
				} else {
					Analy.onEvent("rd_route_actalbum");
				}
				List<String> paths = new ArrayList<>();
				for (Photo p : photos) {
					paths.add(getPicUrl(p.photoSrc));
				}
				if (xUserInfo.getUser_id() == mSportDetailResponse.userId) {
					GoTo.toDeletePhotoActivity(context, photos, photos.size() - 1, Long.parseLong(mMotionId), runType, mMotionUUID);
				} else {
					GoTo.toPreviewImgsActivity(context, paths, photos.size() - 1);
				}
			} else {
				if (photos_local == null || mSportDetailResponse == null) {
					return;
				}
				if (runType == 2) {
					Analy.onEvent("cd_route_actalbum");
				} else {
					Analy.onEvent("rd_route_actalbum");
				}
				List<String> paths = new ArrayList<>();
				for (CameraUploadBean p : photos_local) {
					paths.add(p.picPath);
				}
				GoTo.toPreviewImgsActivity(context, paths, photos_local.size() - 1);
			}
		});
	}

	boolean hasPhotos() {
		if (photos != null && !photos.isEmpty()) {
			return true;
		}
		if (photos_local != null && !photos_local.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * 请求后台接口，填充运动卡片
	 */
	public void loadCardInfos(long motionId) {
		// Runs at most once per instance and never for runType 2. The given id is written back
		// into the response before the request.
		if (isRequested || runType==2)
			return;
		isRequested = true;
		mSportDetailResponse.motionId = motionId;

		GetSportModule getCardListModule = new GetSportModule("getSportMode");
		getCardListModule.motionId = motionId;
		getCardListModule.userId = mSportDetailResponse.userId;
		Request.post(AppUtils.getContext(), getCardListModule, new ResCallBack<SportModeResponse>() {
			@Override
			public void onFailure(int statusCode, String errorString, Throwable error) {
			}

			@Override
			public void onSuccess(SportModeResponse sportModeResponse, String rawdata) {
				if (mSportCardList == null) {
					mSportCardList = new ArrayList<>();
				}
				// The card list is cleared before the empty check, so an empty configuration
				// leaves the displayed cards as they are.
				mSportCardList.clear();
				if (sportModeResponse == null || sportModeResponse.cardList == null || sportModeResponse.cardList.isEmpty()) {
					return;
				}

				// 来自于服务器的motionCardList，同样的携带上一些其他不是服务器的，因为adapter会替换其数据源
				motionCardList.addAll(mPullLayout.getAdapter().getAll());
				SportResultMode mode = (sportModeResponse.modeList == null || sportModeResponse.modeList.isEmpty())
						? null : sportModeResponse.modeList.get(0);
				// The first mode's type is stored for sharing and picks the display name. Types 5
				// and 6 add a suffix to mode.name, types 7, 11 and 12 use mode.name as it is, and
				// unknown types fall back to the default name.
				if (mode != null) {
					SPRepository.get(SportShareRepository.class).setSportMode(mode.type);
					switch (mode.type) {
						case 2:
							motionName = "步行";
							break;
						case 3:
							motionName = "户外跑 • 佳明";
							break;
						case 4:
							motionName = "户外跑 • 颂拓";
							break;
						case 5:
							motionName = mode.name + "路线";
							break;
						case 6:
							motionName = mode.name + "训练计划";
							break;
						case 7:
						case 11:
						case 12:
							motionName = mode.name;
							break;
						case 8:
							motionName = "户外跑 • 宜准";
							break;
						case 9:
							motionName = "户外跑 • COROS";
							break;
						case 10:
							motionName = "户外跑 • WELOOP";
							break;
						default:
							motionName = "户外跑";
							break;
					}
				}
				// The summary card is refilled only when it already has a name and that name
				// differs from the new one.
				if (briefBean != null && briefBean.motionBaseData != null && !TextUtils.isEmpty(briefBean.motionBaseData.motionName)
						&& !briefBean.motionBaseData.motionName.equals(motionName)) {
					briefBean.motionBaseData.motionName = motionName;
					mPullLayout.fillData(briefBean);
				}
				// Only cards with isShow 1 count. Weather needs a city with type above 0, and mood
				// needs the owner or an emojiId from 1 to 3. Achievement, welfare and assessment
				// beans are added empty and filled by their own requests.
				for (SportResultCard card : sportModeResponse.cardList) {
					if (card.isShow == 1) {
						mSportCardList.add(card);
						if (card.cardId == SportResultCard.ID_CARD_WEATHER) { // 天气
							if (sportModeResponse.weatherCity != null && sportModeResponse.weatherCity.type > 0) {
								weatherBean = new MotionCardBean(2);
								weatherBean.motionWeather = sportModeResponse.weatherCity;
								weatherBean.motionWeather.isShowCity = showMap;
								motionCardList.add(weatherBean);
							}
						} else if (card.cardId == SportResultCard.ID_CARD_MOOD) { // 心情
							// 如果是自己或者是对方是有心情发布了的，那么则显示心情。
							if (isCurrentUser() || (mSportDetailResponse.emojiId > 0 && mSportDetailResponse.emojiId <= 3)) {
								moodBean = new MotionCardBean(4);
								moodBean.motionFeeling = new MotionFeelingBean(mSportDetailResponse.emojiId, motionId);
								motionCardList.add(moodBean);
							}
						} else if (card.cardId == SportResultCard.ID_CARD_ACHIEVE) { // 成就
							achievementBean = new MotionCardBean(1);
							motionCardList.add(achievementBean);
							queryAchieve(motionId);
						} else if (card.cardId == SportResultCard.ID_CARD_WELFARE) { // 公益
							welfareBean = new MotionCardBean(3);
							motionCardList.add(welfareBean);
							queryWelfare(motionId);
						} else if (card.cardId == SportResultCard.ID_CARD_RUN_ASSESS) { // 运动评估
							runAssessBean = new MotionCardBean(7);
							motionCardList.add(runAssessBean);
							queryRunAssess(motionId);
						}
					}
				}
				// The first push happens here. wipeOffNull holds back the empty beans until their
				// queries succeed and call notifyDataChanged again.
				notifyDataChanged();
			}

			@Override
			public void onErrCode(String errorCode, String errorString) {
			}
		});
	}

	private boolean isCurrentUser() {
		if (mSportDetailResponse != null) {
			return mSportDetailResponse.userId == UserInfo.get().getUser_id();
		} else {
			return false;
		}
	}

	void queryAchieve(long motionId) {
		// On success the achievement list replaces the card's data. Because the success check
		// calls isEmpty on achievementList, the response must carry a non-null list.
		GetSportModule getAchieveModule = new GetSportModule("getRunAchievement", mSportDetailResponse.userId, motionId);
		Request.post(ShanPaoApplication.getInstance().getApplicationContext(), getAchieveModule, new ResCallBack<GetAchievementResponse>() {
			@Override
			public void onFailure(int statusCode, String errorString, Throwable error) {
			}

			@Override
			public void onSuccess(GetAchievementResponse response, String rawdata) {
				if (response == null || response.achievementList.isEmpty()) {
					return;
				}
				achievementBean.achievementList = response.achievementList;
				notifyDataChanged();
			}

			@Override
			public void onErrCode(String errorCode, String errorString) {

			}
		});
	}

	void queryWelfare(long motionId) {
		GetWelfareModule getWelfareModule;
		// The owner's request is built without a user id; other users' records pass the record's
		// userId.
		if (isCurrentUser()) {
			getWelfareModule = new GetWelfareModule(motionId);
		} else {
			if (mSportDetailResponse == null) {
				return;
			}
			getWelfareModule = new GetWelfareModule(mSportDetailResponse.userId, motionId);
		}
		Request.post(AppUtils.getContext(), getWelfareModule, new ResCallBack<MontionWelfareBean>() {
			@Override
			public void onFailure(int statusCode, String errorString, Throwable error) {
			}

			@Override
			public void onSuccess(MontionWelfareBean response, String rawdata) {
				// No response, or zero donation, leaves the welfare card empty, so wipeOffNull
				// keeps it hidden.
				if (response == null || response.motionDonated <= 0) {
					return;
				}
				welfareBean.montionWelfare = response;
				notifyDataChanged();
			}

			@Override
			public void onErrCode(String errorCode, String errorString) {
			}
		});

	}

	void queryRunAssess(long motionId) {
		RunAssessCardRequest request = new RunAssessCardRequest(motionId, mSportDetailResponse.userId);
		Request.post(AppUtils.getContext(), request, new ResCallBack<MotionRunAssessBean>() {
			@Override
			public void onFailure(int statusCode, String errorString, Throwable error) {
			}

			@Override
			public void onSuccess(MotionRunAssessBean response, String rawdata) {
				// A score of 0 or less keeps the assessment card hidden. Otherwise the record's
				// userId is attached before refreshing.
				if (response == null || response.score <= 0) {
					return;
				}
				runAssessBean.motionRunAssessBean = response;
				runAssessBean.motionRunAssessBean.userId = mSportDetailResponse.userId;
				notifyDataChanged();
			}

			@Override
			public void onErrCode(String errorCode, String errorString) {

			}
		});
	}

	private boolean isLock;

	public void notifyDataChanged() {
		// The flag stops a nested call from replacing the adapter data while a replacement is
		// still running.
		if (isLock) {
			return;
		}
		isLock = true;
		if (motionCardList != null && mPullLayout != null) {
			mPullLayout.getAdapter().replaceAll(wipeOffNull(motionCardList));
		}
		isLock = false;
	}

	@Nullable
	private List<MotionCardBean> wipeOffNull(List<MotionCardBean> list) {
		if (list != null) {
			List<MotionCardBean> newList = new ArrayList<>();
			for (MotionCardBean bean : list) {
				boolean isWhat = (bean.type == 5
						|| bean.type == 6
						|| bean.achievementList != null
						|| bean.motionFeeling != null
						|| bean.montionWelfare != null
						|| bean.motionWeather != null
						|| bean.motionRunAssessBean != null);

				if (isWhat) {
					newList.add(bean);
				}
			}
			return newList;
		}
		return null;
	}

	/**
	 * Registers the share repository and hands it the adapter's current card list.
	 */
	public void getCardData() {
		SportShareRepository sportShareRepository = SPRepository.get(SportShareRepository.class);
		sportShareRepository.register();
		sportShareRepository.setSportCardData(mPullLayout.getAdapter().getAll());
	}

	/**
	 * Also clicks the centre button, which re-frames the map through onClick.
	 */
	public void scrollTop() {
		if (mPullLayout != null && mPullLayout.isShown()) {
			mPullLayout.scrollToPosition(0);
		}
		if (ivCenterMap != null) {
			ivCenterMap.performClick();
		}
	}

	/**
	 * Maps the route-creation check response. is_show 1 enables the button, and show_prize 1 swaps
	 * its icon.
	 */
	static class IsShowCreateRoute {

		@SerializedName("is_show")
		public int isShow;

		@SerializedName("show_prize")
		public int isShowPrize;//isShowPrize 0不展示 1展示

	}

	public void getIsShowRouteUpload() {
		Request.post(AppUtils.getContext(),
				new SpRequest().addHead("routeListService", "isShowCreateRoute")
						.add("record_id", mMotionId), new ResCallBack<IsShowCreateRoute>() {
					@Override
					public void onFailure(int statusCode, String errorString, Throwable error) {

					}

					@Override
					public void onSuccess(IsShowCreateRoute isShowCreateRoute, String responseString) {
						// The button appears only for the record's owner. The isShowRouteUpload
						// flag also lets measureAnimParams and doAnimHide include it.
						if (isShowCreateRoute != null && isShowCreateRoute.isShow == 1 && isCurrentUser()) {
							isShowRouteUpload = true;
							mRouteUploadIv.setVisibility(View.VISIBLE);
							mRouteUploadIv.setOnClickListener(FragmentSportTrack.this);
							if (isShowCreateRoute.isShowPrize == 1) {
								mRouteUploadIv.setImageResource(R.drawable.sports_ico_reward);
							} else {
								mRouteUploadIv.setImageResource(R.drawable.sports_ico_establish);
							}
						}
					}

					@Override
					public void onErrCode(String errorCode, String errorString) {

					}
				});
	}

	private boolean isShowRouteUpload;

	public boolean isShowRouteUpload() {
		return isShowRouteUpload;
	}

	/**
	 * A transparent banner is first placed above the top edge and set to 0.7 alpha at once. It
	 * then slides in over 500 ms, waits 1000 ms and slides out over 200 ms. For a height of 80, y
	 * moves from -80 to 0 and back to -80.
	 */
	private void aniNewTip() {
		int y = layout_redtip.getMeasuredHeight();

		ObjectAnimator animatorAlphaIn = null;
		if (layout_redtip.getAlpha() == 0) {
			layout_redtip.setY(-y);
			animatorAlphaIn = ObjectAnimator.ofFloat(layout_redtip, "alpha", 0, 0.7f).setDuration(0);
		}
		ObjectAnimator animatorTop2 = ObjectAnimator.ofFloat(layout_redtip, "y", -y, 0).setDuration(500);
		ObjectAnimator animatorBottom = ObjectAnimator.ofFloat(layout_redtip, "y", 0, -layout_redtip.getMeasuredHeight()).setDuration(200);
		animatorBottom.setStartDelay(1000);

		AnimatorSet set = new AnimatorSet();
		if (animatorAlphaIn != null) {
			set.play(animatorAlphaIn);
			set.play(animatorTop2).after(animatorAlphaIn);
		} else {
			set.play(animatorTop2);
		}
		set.play(animatorBottom).after(animatorTop2);
		set.start();
	}

	/**
	 * The scroll listener hides the map controls while the list is scrolled away from its top and
	 * restores them when it is back at the top.
	 */
	void initPullLayout() {
		mPullLayout = (SportPullLayout) layout_view.findViewById(R.id.follow_layout);
		mPullLayout.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				if (mPullLayout.canScrollVertically(-1)) {
					hideOrShowViewsInMap(false);
				} else {
					hideOrShowViewsInMap(true);
				}
			}

		});
	}

	void hideOrShowViewsInMap(boolean isShow) {
		if (isShow) {
			// Showing re-applies the forced-hidden map state. Hiding leaves the question mark
			// visible when it is shown only because of dots.
			ll_choosemaptype.setVisibility(View.VISIBLE);
			if (isCenterBtnShow) {
				ivCenterMap.setVisibility(View.VISIBLE);
			}
			if (isInsufficientPoint || isPointAccuracyLow || isContainDot()) {
				ivQuestionMark.setVisibility(View.VISIBLE);
			}
			if (hideMap || !isOrignalShowmap) {
				this.showMap = false;
				disPlayMap.setImageResource(R.drawable.sports_ico_hide);
				chooseMapType.setVisibility(View.GONE);
				disPlayMap.setVisibility(View.INVISIBLE);
			}
		} else {
			ll_choosemaptype.setVisibility(View.INVISIBLE);
			ivCenterMap.setVisibility(View.INVISIBLE);
			if (isInsufficientPoint || isPointAccuracyLow) {
				ivQuestionMark.setVisibility(View.INVISIBLE);
			}
		}
		// The more entry in the list takes the opposite state to the map controls.
		mPullLayout.hideOrShowMore(!isShow);
	}

	public void hideSlideTip() {
		if (mPullLayout != null) {
			mPullLayout.hideSlideTip();
		}
	}

	private RunRideContract.OnMapLoadedListener onMapLoadedListener;

	void measureAnimParams() {
		int[] location = new int[2];
		if (ll_choosemaptype != null) {
			ll_choosemaptype.getLocationOnScreen(location);
			// Left offset is the x position plus the width, so translating by its negative moves
			// the group fully past the left edge. Right offset is the screen width minus x, for
			// example 1080 - 960 = 120.
			nAnimWidthLeft = location[0] + ll_choosemaptype.getWidth();
		}
		if (isShowRouteUpload && mRouteUploadIv != null) {
			mRouteUploadIv.getLocationOnScreen(location);
			nAnimWidthRight = getResources().getDisplayMetrics().widthPixels - location[0];
		}
		if (mPullLayout != null) {
			nAnimHeightBottom = mPullLayout.getBaseHolderHeight();
		}
	}

	/**
	 * Animators are created on first use with the offsets measured at that moment, and later
	 * measurements do not change them. The route button moves only when it is shown.
	 */
	void doAnimHide() {
		final int animDuration = 300;
		if (objectAnimatorBottom == null) {
			objectAnimatorBottom = ObjectAnimator.ofFloat(mPullLayout, "translationY", nAnimHeightBottom);
			objectAnimatorBottom.setDuration(animDuration);
		}
		objectAnimatorBottom.start();

		if (objectAnimatorLeft == null) {
			objectAnimatorLeft = ObjectAnimator.ofFloat(ll_choosemaptype, "translationX", -nAnimWidthLeft);
			objectAnimatorLeft.setDuration(animDuration);
			objectAnimatorCenter = ObjectAnimator.ofFloat(ivCenterMap, "translationX", -nAnimWidthLeft);
			objectAnimatorCenter.setDuration(animDuration);
		}
		objectAnimatorLeft.start();
		objectAnimatorCenter.start();

		if (isShowRouteUpload) {
			if (objectAnimatorRight == null) {
				objectAnimatorRight = ObjectAnimator.ofFloat(mRouteUploadIv, "translationX", nAnimWidthRight);
				objectAnimatorRight.setDuration(animDuration);
			}
			objectAnimatorRight.start();
		}
	}

	/**
	 * Reverses the hide animators, so doAnimHide must have run first. The map click toggle
	 * guarantees this because isHideOpViews starts false. The centre button returns only if it was
	 * showing.
	 */
	void doAnimShow() {
		objectAnimatorBottom.reverse();
		objectAnimatorLeft.reverse();
		if (objectAnimatorRight != null) {
			objectAnimatorRight.reverse();
		}
		if (objectAnimatorCenter != null) {
			if (isCenterBtnShow) {
				objectAnimatorCenter.reverse();
			}
		}
	}
}
