/*
 * Runs a guided workout session, landscape by default. First an intro video is copied out of the
 * assets and played, then the course title appears, then each course item plays in order. Each
 * item has spoken guidance, a 3-2-1-GO countdown, and repetitions counted either by video loops
 * (rhythm) or by a one-second tick (seconds), with optional group rests and rest dialogs in
 * between. mCurrentPlayState, mCurrentSectionIndex, mRepeatTime, mCurrentGroup, isStart and
 * isPreOver together record where the session is. Video completion callbacks, EventBus
 * TrainEvents, a Handler tick and a Chronometer tick listener move it forward. Touch, lifecycle,
 * dialog and voice-command pauses all end in pausePlay/pauseCountDown and
 * resumePlay/resumeCountDown, and per-item progress is cached to disk until gotoFinishPage hands
 * the record to TrainFinishActivity.
 */
package com.milelio.shanpao.ui.training.playing.view.activity;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.IntDef;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.cache.SharedPreferencesCache;
import cn.zendarel.library.base.cache.old.DiskCacheManager;
import cn.zendarel.library.base.config.SPConfig;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragmentActivity;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.RongIMUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.core.voice.result.TrainVoiceCallback;
import com.milelio.shanpao.core.voice.result.TrainVoiceManager;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.ui.training.home.bean.TrainEvent;
import com.milelio.shanpao.ui.training.home.view.impl.TrainSportsConfirmDialog;
import com.milelio.shanpao.ui.training.playing.modle.PlayItem;
import com.milelio.shanpao.ui.training.playing.modle.PlayRecordDetailBean;
import com.milelio.shanpao.ui.training.playing.modle.PlayResultBean;
import com.milelio.shanpao.ui.training.playing.modle.TrainingCourseBean;
import com.milelio.shanpao.ui.training.playing.view.fragment.FitnessRunConfirmDialog;
import com.milelio.shanpao.ui.training.playing.view.fragment.TrainingConfirmDialog;
import com.milelio.shanpao.ui.training.playing.view.fragment.TrainingRestDialogFragment;
import com.milelio.shanpao.ui.training.runplan.activity.PreventInjuryTestScoreActivity;
import com.milelio.shanpao.ui.training.utils.TrainRouter;
import com.milelio.shanpao.ui.training.utils.TrainingVoiceResUtils;
import com.milelio.shanpao.ui.training.utils.TrainingVoiceUtils;
import com.milelio.shanpao.ui.training.widget.NodeSeekBar;
import com.milelio.shanpao.ui.training.widget.ProgressWheel;
import com.milelio.shanpao.ui.training.widget.ScaleRelativeLayout;
import com.milelio.shanpao.ui.training.widget.ijkplayer.IjkVideoView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import com.firefly1126.permissionaspect.PermissionAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Holds portrait and landscape controls in one layout. The landscape set is shown from the start,
 * and onConfigurationChanged pushes the screen back to landscape whenever portrait arrives.
 */
public class StartTrainingActivity extends BaseFragmentActivity
{
	/**
	 * With SOURCE retention this only lets lint check what is assigned to mCurrentPlayState;
	 * nothing of it exists at runtime.
	 */
	@IntDef({STATE_PLAY_HEAD, STATE_PLAY_HEAD_TITLE, STATE_PLAY_GUIDANCE, STATE_PLAY_TRAINING, STATE_PLAY_ON_REST,
			STATE_PLAY_END, STATE_PLAY_END_MIGU, STATE_PLAY_IDLE, STATE_PLAY_CLOSE_BY_USER})
	@Retention(RetentionPolicy.SOURCE)
	private @interface PLAY_STATE
	{
	}

	/**
	 * The numeric order matters: resumeTimer restarts the session clock only for states above 1,
	 * so idle (-1), head (0) and head title (1) never run it.
	 */
	private static final int STATE_PLAY_HEAD = 0;
	private static final int STATE_PLAY_HEAD_TITLE = 1;
	private static final int STATE_PLAY_GUIDANCE = 2;
	private static final int STATE_PLAY_TRAINING = 3;
	private static final int STATE_PLAY_ON_REST = 4;
	private static final int STATE_PLAY_END = 5;
	private static final int STATE_PLAY_END_MIGU = 6;
	private static final int STATE_PLAY_CLOSE_BY_USER = 7;
	private static final int STATE_PLAY_IDLE = -1;

	/**
	 * Compared against each PlayItem.cuntType. In seconds mode timeRunnable counts whole seconds
	 * up to times * videoDuration; in rhythm mode each finished video loop counts one repetition
	 * and numberList speaks it.
	 */
	public static final int TYPE_SECOND = 0;//按倒计时
	public static final int TYPE_RHYTHM = 1;//按节奏

	/**
	 * Intent extra keys read in onCreateBody; KEY_ACTION is read only in onNewIntent.
	 */
	public static final String IS_LAST_TRAIN = "is_last_train";
	public static final String KEY_ACTION = "action_index";
	public static final String KEY_COURSE_NAME = "train_course_name";
	public static final String KEY_COURSE_RECORD_ID = "course_record_id";
	public static final String KEY_COURSE_TRAIN_NUMBER = "train_number";
	public static final String KEY_IS_LAST_LESSON = "train_lesson_Last";
	public static final String KEY_TRAINING_COURSE_BEAN = "start_training_bundle_key";
	public static final String KEY_TRAINING_COURSE_ID = "training_course_id";
	public static final String KEY_TRAIN_TIMES = "train_times";
	/**
	 * Returned through setResult by gotoFinishPage when comeFrom is 1, just before finish.
	 */
	public static final int TRAIN_RESULT_CODE_NORMAL_FINISHED = 99;

	private TextView mSectionCurent;
	private TextView mSectionTotal;
	private ImageView mPlayImg;
	private ImageView mVolumeSettings;
	private ImageView mFullScreen;
	private ImageView mFullScreenClose;
	private ImageView mClose;
	private ImageView mNext;
	private ImageView mLatest;
	private ImageView mDetailAction;
	private ImageView mHeadImg;
	TextView mHeadText;
	private TextView mTitle;
	private TextView mCountDownNumber;
	private ImageView mLastFrame;
	private ImageView mBlackFrame;

	private ProgressWheel mCurrentSectionProgress;

	private TextView mLandSectionCurrent;
	private TextView mLandSectionTotal;
	private ImageView mLandPlayImg;
	private TextView mLandTitleRank;
	private TextView mLandTitleName;
	private ImageView mLandVolumeSettings;
	private ImageView mLandLatest;
	private ImageView mLandNext;
	private ImageView mLandDetailAction;
	private RelativeLayout mLandHiderWrapper;
	private RelativeLayout mLandController;
	private RelativeLayout mPortraitController;
	private Chronometer mTimer;
	private Chronometer mCountTimer;
	private NodeSeekBar seekBar;
	private ValueAnimator valueAnimator;

	private ScaleRelativeLayout playerWrapper;
	private ImageView miguLogo;
	private ImageView miguShanpao;

	private TextView mLandCountDownNumber;
	private RelativeLayout mLandPausedWrapper;
	private ImageView mPausePoster;
	private RelativeLayout mPauseContent;
	private TextView mPauseTrainTitle;
	private TextView mSkip;
	IjkVideoView mVideoView;
	/*用户信息*/
	TextView ugcNameTv;
	RoundImageView ugcIconTv;
	RelativeLayout ugcTopWrapper;
	RelativeLayout ugcBottomWrapper;
	TextView ugcContent;

	/**
	 * Keyed by section index, so saving the same item twice replaces its entry; the map size
	 * becomes finish_num and decides whether the record counts as complete.
	 */
	private HashMap<Integer, PlayRecordDetailBean> recordDetailBeanList;
	private TrainingCourseBean mCourseBean;//传入的课程数据
	PlayItem mCurrentPlayItem;//当前正在播放的项

	private int mPreviewType = 0;//预览类型

	/**
	 * Starts at -1 because getNextAction increments before reading an item, so the first call
	 * lands on item 0.
	 */
	private int mCurrentSectionIndex = -1;//当前进行到第几项

	/**
	 * Counts down once per counted video completion. startPlay(false) loads it from the item's
	 * times (when non-zero), and resetProgressAndVar and the completion listener put it back to 1.
	 */
	private int mRepeatTime = 1;//一组的剩余未完成次数
	/**
	 * Compared with the item's repeatArray after the last repetition; getNextAction and
	 * getLatestAction reset it to 1 when the item changes.
	 */
	private int mCurrentGroup = 1;//默认开始为第一组
	private int mIsLastTrain;//是否是最后一节
	private int orintation;
	private int mCurrentTrainNumber;//当前正在进行的是第几节课

	/**
	 * Set in playHead only when external storage is mounted and an external cache dir exists; the
	 * intro video is copied below it.
	 */
	String rootPath;

	/**
	 * Shared singleton player for guidance, countdown and count clips; pausePlay and resumePlay
	 * pause and resume it together with the video.
	 */
	TrainingVoiceUtils voiceUtils = TrainingVoiceUtils.getInstance();

	private int times;//训练次数

	public static final String BGM_VOLUME_VALUE = "bgm_volume_value";
	public static final String ACTION_BGM_VOLUME = "action_bgm_volume";
	private int mCurrentCountType = TYPE_RHYTHM;//当前是哪种播放状态,默认是节奏，0代表倒计时，1代表节奏
	private @PLAY_STATE
	int mCurrentPlayState = STATE_PLAY_IDLE;//当前播放状态
	/**
	 * Set by onPause and by the confirm dialogs. The head completion listener checks it so the
	 * title step is not started while the screen is away, and the voice pause/resume commands
	 * check it.
	 */
	private boolean isPaused = false;//是否暂停
	/**
	 * When true, onResume only shows the frozen last frame and leaves playback paused until the
	 * user or continueToPlay resumes it.
	 */
	private boolean isPausedByUser = false;
	/**
	 * One record for the whole session. saveToCache adds each item's calories to it and writes it
	 * to disk, and gotoFinishPage passes it on.
	 */
	private PlayResultBean mRecordBean = new PlayResultBean();//保存当前进度等

	/**
	 * Number of course items, used as the divisor in getCurrentSeekValue.
	 */
	private int seekbarTotal = 0;
	private List<Integer> nodeValues = new ArrayList<>();

	private long mCourseId;//课程id
	public String planCourseName;
	/**
	 * Overwritten in onCreateBody when a course bean is present; only passed on to the sports
	 * confirm dialog.
	 */
	private int trainType = 2;
	private int comeFrom = 0;
	/**
	 * Set by onNewIntent so the following onResume only hides the last frame, since
	 * playTestTraining has already started the chosen item.
	 */
	private boolean isNewIntent = false;

	/**
	 * Static join-point descriptor for onCreate, built once during class initialisation and handed
	 * to PermissionAspect on every onCreate call.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;

	static
	{
		ajc$preClinit();
	}

	private static void ajc$preClinit()
	{
		// The descriptor records the onCreate(Bundle) signature so the advice can inspect which
		// method it wraps.
		Factory factory = new Factory("StartTrainingActivity.java", StartTrainingActivity.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate",
				"com.milelio.shanpao.ui.training.playing.view.activity.StartTrainingActivity", "android.os.Bundle",
				"savedInstanceState", "", "void"), 221);
	}

	// The body runs through PermissionAspect's around advice, by StartTrainingActivity$AjcClosure1.
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try
		{
			// A fresh join point is made per call; the state array carries this activity, the
			// bundle and the join point, so the closure can call onCreate_aroundBody0 when the
			// advice proceeds.
			JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
			Object[] state = {this, savedInstanceState, point};
			PermissionAspect.aspectOf().adviceOnActivityCreate(new StartTrainingActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
		}
		catch (Throwable thrown)
		{
			// Any Throwable from the advice is re-thrown unchanged through rethrow$, which avoids
			// declaring checked exceptions on onCreate.
			throw rethrow$(thrown);
		}
	}

	/**
	 * T is inferred as an unchecked type at the call site, and the cast is erased at runtime, so
	 * the original throwable propagates as is. The method never returns; the return type only lets
	 * callers write throw.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
	{
		throw (T) thrown;
	}

	/**
	 * Static entry the closure calls once the permission advice lets onCreate continue; it
	 * forwards to the real body.
	 */
	static final void onCreate_aroundBody0(StartTrainingActivity ajc$this, Bundle savedInstanceState, JoinPoint point)
	{
		ajc$this.onCreateBody(savedInstanceState);
	}

	/**
	 * Order matters here: the course bean must be read and createGuidance run before initView
	 * (which reads mPreviewType) and before initNodeSeekBar and initPlayer, which read
	 * mCourseBean.videos and start the intro video.
	 */
	private void onCreateBody(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Keeps the display on for the whole session, since the user is exercising and not
		// touching the screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_start_training);
		// One rest dialog instance is reused for every item rest and group rest; startRest and
		// startGroupRest replace its arguments each time.
		mRestDialog = new TrainingRestDialogFragment();
		// Starts as the Configuration orientation value; the full-screen buttons and
		// onConfigurationChanged later store ActivityInfo screen-orientation constants here, and
		// the voice callbacks compare against those.
		orintation = getResources().getConfiguration().orientation;
		Analy.onEvent("starttraining");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BGM_VOLUME_VALUE);
		intentFilter.addAction(ACTION_BGM_VOLUME);
		// Either action reaches mBgmVoiceReceiver, but only ACTION_BGM_VOLUME changes the music
		// volume; it is unregistered in onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(mBgmVoiceReceiver, intentFilter);
		// Needed for onEventMainThread to receive TrainEvents; unregistered in onDestroy.
		EventBus.getDefault().register(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			times = bundle.getInt(KEY_TRAIN_TIMES);
			// instanceof guards the cast, so a missing or differently typed extra simply skips the
			// whole course setup block.
			if (getIntent().getExtras().get(KEY_TRAINING_COURSE_BEAN) instanceof TrainingCourseBean)
			{
				mCourseBean = (TrainingCourseBean) getIntent().getExtras().get(KEY_TRAINING_COURSE_BEAN);
				mCourseId = getIntent().getExtras().getLong(KEY_TRAINING_COURSE_ID);
				mCurrentTrainNumber = getIntent().getExtras().getInt(KEY_COURSE_TRAIN_NUMBER);
				int last = getIntent().getExtras().getInt(KEY_IS_LAST_LESSON);
				planCourseName = getIntent().getExtras().getString(KEY_COURSE_NAME, "");
				mPreviewType = mCourseBean.previewType;
				// A course id of 0 skips the timestamps. "_first" is written only while it is
				// still 0, so it keeps the first start time, while "_last" is overwritten on every
				// launch flagged with 1.
				if (mCourseId != 0)
				{
					SharedPreferencesCache sharedPreferencesCache = SharedPreferencesCache
							.getSharedPreferencesCache("sharepreference_shanpao");
					long first = sharedPreferencesCache.getLong(mCourseId + "_first", 0);
					if (first == 0)
					{
						sharedPreferencesCache.putLong(mCourseId + "_first", System.currentTimeMillis());
						SLog.d("RECORD", mCourseId + "_first:" + System.currentTimeMillis());
					}
					if (last == 1)
					{
						sharedPreferencesCache.putLong(mCourseId + "_last", System.currentTimeMillis());
						SLog.d("RECORD", mCourseId + "_last:" + System.currentTimeMillis());
					}
				}
				// Must follow the mPreviewType assignment, because the voice queues it builds
				// differ by preview type.
				createGuidance();
				comeFrom = getIntent().getExtras().getInt("train_come_from");
				trainType = getIntent().getExtras().getInt("train_type");
				mIsLastTrain = getIntent().getExtras().getInt(IS_LAST_TRAIN, 0);
			}
		}
		// initView binds every view used afterwards; bindListener reads comeFrom (set just above)
		// to show or hide the skip button; initPlayer then starts the intro video on the bound
		// video view.
		initView();
		bindListener();
		initNodeSeekBar();
		initPlayer();
		initWheelProgress();
		createIdentifiedKey();
		// Voice commands reach voiceCallback, which replays them as clicks on the visible
		// controls; it is unregistered in onDestroy.
		TrainVoiceManager.getInstance().registerTrainVoiceCallback(voiceCallback);//语音控制
		// The is_training preference stays true while this activity lives and is cleared in
		// onDestroy.
		saveTagIsTraining();
	}

	/**
	 * True only while a counted item is running: set by the key-9 event handler and by resuming in
	 * the training state, and cleared on pause, rest and reset. The completion listener counts
	 * repetitions only while it is true, and the preview tick listener fires only while it is
	 * false.
	 */
	boolean isStart = false;

	private void saveTagIsTraining()
	{
		SharedPreferencesCache sharedPreferencesCache = SharedPreferencesCache
				.getSharedPreferencesCache("sharepreference_shanpao");
		sharedPreferencesCache.putBoolean("is_training", true);
	}

	private void removeTagIsTraining()
	{
		SharedPreferencesCache sharedPreferencesCache = SharedPreferencesCache
				.getSharedPreferencesCache("sharepreference_shanpao");
		sharedPreferencesCache.putBoolean("is_training", false);
	}

	/**
	 * The bar is read-only and gets one node per item, valued 1..n; for example 4 items give nodes
	 * 1, 2, 3, 4 over a total of 4.
	 */
	private void initNodeSeekBar()
	{
		seekBar.setEnabled(false);
		seekbarTotal = mCourseBean.videos.size();
		for (int i = 0; i < mCourseBean.videos.size(); i++)
		{
			nodeValues.add(i + 1);
		}
		seekBar.setmTotalValues(mCourseBean.videos.size());
		seekBar.setNodeValues(nodeValues);
	}

	/**
	 * Builds every item's voice queue up front. Each queue holds an ordinal intro clip (first,
	 * last or next; skipped for preview type 1), the item's own sound, the total spoken as a
	 * number followed by "second", the action guidance path for preview type 2, and then 3-2-1-GO.
	 * For example times 12 with videoDuration 2 speaks 24.
	 */
	private void createGuidance()
	{
		for (int i = 0; i < mCourseBean.videos.size(); i++)
		{
			PlayItem currentCourse = mCourseBean.videos.get(i);
			List<Object> currentGuidance = new ArrayList<>();
			if (mPreviewType != 1)
			{
				if (i == 0)
				{
					currentGuidance
							.add(TrainingVoiceResUtils.getsingleResDescriptor(getAssets(), "fitness/fitness_action_one"));
				}
				else if (i == mCourseBean.videos.size() - 1)
				{
					currentGuidance.add(
							TrainingVoiceResUtils.getsingleResDescriptor(getAssets(), "fitness/fitness_action_last"));
				}
				else
				{
					currentGuidance.add(
							TrainingVoiceResUtils.getsingleResDescriptor(getAssets(), "fitness/fitness_action_next"));
				}
			}

			// The list mixes asset descriptors and plain path strings, which is why it is typed
			// List<Object>; the voice player receives both kinds.
			currentGuidance.add(currentCourse.soundPath);
			currentGuidance
					.addAll(TrainingVoiceResUtils.getBigNumber(getAssets(), currentCourse.times * currentCourse.videoDuration));
			currentGuidance.add(TrainingVoiceResUtils.getsingleResDescriptor(getAssets(), "second"));
			//动作指导语音
			if (mPreviewType == 2)
			{
				currentGuidance.add(currentCourse.actionPreviewGuidancePath);
			}
			currentGuidance.add(TrainingVoiceResUtils.getsingleResDescriptor(getAssets(), "count_down_3"));
			currentGuidance.add(TrainingVoiceResUtils.getsingleResDescriptor(getAssets(), "count_down_2"));
			currentGuidance.add(TrainingVoiceResUtils.getsingleResDescriptor(getAssets(), "count_down_1"));
			currentGuidance.add(TrainingVoiceResUtils.getsingleResDescriptor(getAssets(), "GO"));
			// Stored on the shared PlayItem, so startPlay can later read guidanceList for the
			// first group of this item.
			mCourseBean.videos.get(i).guidanceList = currentGuidance;

			// Rhythm items get one number clip per repetition; the completion listener plays them
			// by index (times - mRepeatTime), and the key-9 handler plays index 0 first.
			if (currentCourse.cuntType == TYPE_RHYTHM)
			{
				mCourseBean.videos.get(i).numberList = TrainingVoiceResUtils.getResList(getAssets(), currentCourse.times);
			}
			// Preview type 1 speaks no long guidance; the tick listener plays only this short
			// 3-2-1-GO once the preview reaches countDownInsertTime.
			if (mPreviewType == 1)
			{
				List<Object> preCurrentGuidance = new ArrayList<>();
				preCurrentGuidance.add(TrainingVoiceResUtils.getsingleResDescriptor(getAssets(), "count_down_3"));
				preCurrentGuidance.add(TrainingVoiceResUtils.getsingleResDescriptor(getAssets(), "count_down_2"));
				preCurrentGuidance.add(TrainingVoiceResUtils.getsingleResDescriptor(getAssets(), "count_down_1"));
				preCurrentGuidance.add(TrainingVoiceResUtils.getsingleResDescriptor(getAssets(), "GO"));
				mCourseBean.videos.get(i).preGuidanceList = preCurrentGuidance;
			}
		}
		// A new map per session, so records from earlier sessions are never mixed in.
		recordDetailBeanList = new HashMap<>();
		bgmPath = mCourseBean.bgmPath;
	}

	String bgmPath = "";

	protected void initView()
	{
		playerWrapper = (ScaleRelativeLayout) findViewById(R.id.video_player_wrapper);
		mLastFrame = (ImageView) findViewById(R.id.last_frame);
		mVideoView = (IjkVideoView) findViewById(R.id.activity_start_training_video_player);
		mCurrentSectionProgress = (ProgressWheel) findViewById(R.id.current_section_progress);
		mSectionCurent = (TextView) findViewById(R.id.start_training_section_text);
		mSectionTotal = (TextView) findViewById(R.id.start_training_section_text_total);
		mPlayImg = (ImageView) findViewById(R.id.training_start_or_pause);
		mTitle = (TextView) findViewById(R.id.start_activity_action_name);
		mVolumeSettings = (ImageView) findViewById(R.id.start_activity_voice);
		mLatest = (ImageView) findViewById(R.id.start_training_last);
		mNext = (ImageView) findViewById(R.id.start_training_next);
		mFullScreen = (ImageView) findViewById(R.id.training_fullscreen);
		mClose = (ImageView) findViewById(R.id.training_close);
		mHeadImg = (ImageView) findViewById(R.id.player_header_view);
		mHeadText = (TextView) findViewById(R.id.ip_title);
		mDetailAction = (ImageView) findViewById(R.id.start_training_explain_icon);
		mCountDownNumber = (TextView) findViewById(R.id.count_down);
		mTimer = (Chronometer) findViewById(R.id.train_timer);
		mCountTimer = (Chronometer) findViewById(R.id.count_timer);
		ugcNameTv = (TextView) findViewById(R.id.ugc_name);
		ugcIconTv = (RoundImageView) findViewById(R.id.ugc_icon);
		ugcTopWrapper = (RelativeLayout) findViewById(R.id.tips_wrapper);
		ugcBottomWrapper = (RelativeLayout) findViewById(R.id.ugc_bottom_wrapper);
		ugcContent = (TextView) findViewById(R.id.land_training_tips);

		mLandSectionCurrent = (TextView) findViewById(R.id.land_start_training_section_text);
		mLandSectionTotal = (TextView) findViewById(R.id.land_start_training_section_text_total);
		mLandPlayImg = (ImageView) findViewById(R.id.land_training_start_or_pause);
		mLandTitleRank = (TextView) findViewById(R.id.land_start_activity_action_per);
		mLandTitleName = (TextView) findViewById(R.id.land_start_activity_action_name);
		mLandVolumeSettings = (ImageView) findViewById(R.id.land_start_activity_voice);
		mLandLatest = (ImageView) findViewById(R.id.land_start_training_last);
		mLandNext = (ImageView) findViewById(R.id.land_start_training_next);
		mFullScreenClose = (ImageView) findViewById(R.id.fullscreen_close);
		mLandHiderWrapper = (RelativeLayout) findViewById(R.id.land_start_training_hider_wrapper);
		mLandDetailAction = (ImageView) findViewById(R.id.land_start_training_explain_icon);
		mLandController = (RelativeLayout) findViewById(R.id.land_controller);
		mPortraitController = (RelativeLayout) findViewById(R.id.portrait_controller);
		seekBar = (NodeSeekBar) findViewById(R.id.progress);

		miguLogo = (ImageView) findViewById(R.id.training_migu_logo);
		miguShanpao = (ImageView) findViewById(R.id.train_migu_shanpao);
		mLandCountDownNumber = (TextView) findViewById(R.id.land_count_down);
		mLandPausedWrapper = (RelativeLayout) findViewById(R.id.fitness_pause_wrapper);
		mPausePoster = (ImageView) findViewById(R.id.fitness_train_poster);
		mPauseTrainTitle = (TextView) findViewById(R.id.fitness_train_title);
		mPauseContent = (RelativeLayout) findViewById(R.id.fitness_pause_content);
		mSkip = (TextView) findViewById(R.id.fitness_skip);
		mBlackFrame = (ImageView) findViewById(R.id.black_frame);
		// Preview type 1 starts without the dark overlay; other types keep it until getNextAction
		// hides it.
		if (mPreviewType == 1)
		{
			mBlackFrame.setVisibility(View.GONE);
		}
		else
		{
			mBlackFrame.setVisibility(View.VISIBLE);
		}
		Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/BebasNeueBold.ttf");
		mCountDownNumber.setTypeface(typeFace);
		mLandCountDownNumber.setTypeface(typeFace);
		mSectionTotal.setTypeface(typeFace);
		mSectionCurent.setTypeface(typeFace);
		mLandSectionTotal.setTypeface(typeFace);
		mLandSectionCurrent.setTypeface(typeFace);
		mLandTitleName.setTypeface(typeFace);
		mLandTitleRank.setTypeface(typeFace);
		mTimer.setTypeface(typeFace);
		// Must run before initPlayer sets the renderer and playHead sets the first path.
		mVideoView.initVideoView(this);
		// The session starts in the landscape control layout, matching onConfigurationChanged,
		// which never lets portrait stay.
		mLandController.setVisibility(View.VISIBLE);
		mPortraitController.setVisibility(View.INVISIBLE);
		mFullScreen.setVisibility(View.INVISIBLE);
	}

	/**
	 * True while a later item exists; with 5 items, index 3 gives 3 < 4, true, and index 4 gives
	 * false.
	 */
	private boolean processQuickAddRight()
	{
		return mCurrentSectionIndex < mCourseBean.videos.size() - 1;
	}

	/**
	 * True once the session has moved past item 0.
	 */
	private boolean processQuickAddLeft()
	{
		return mCurrentSectionIndex > 0;
	}

	/**
	 * Each action has a portrait and a landscape control. The landscape ones also return early
	 * during a rest (mIsNotRest false), and the landscape toggle chooses between the countdown and
	 * video paths using isPreOver.
	 */
	protected void bindListener()
	{
		mPlayImg.setOnClickListener(v ->
		{
			// The portrait toggle decides purely from the video view state: 3 or 1 pauses,
			// anything else resumes, and the icons are swapped to match.
			if (mVideoView.getmCurrentState() == 3 || mVideoView.getmCurrentState() == 1)
			{
				isPausedByUser = true;
				pausePlay();
				Drawable imgPlay = getResources().getDrawable(R.drawable.fitness_ico_play);
				Drawable imgPlayPortrait = getResources().getDrawable(R.drawable.training_play_portrait);
				mPlayImg.setImageDrawable(imgPlayPortrait);
				mCurrentSectionProgress.setVisibility(View.INVISIBLE);
				mLandPlayImg.setImageDrawable(imgPlay);
			}
			else
			{
				isPausedByUser = false;
				resumePlay();
				Drawable imgPause = getResources().getDrawable(R.drawable.fitness_ico_pause);
				Drawable imgPausePortrait = getResources().getDrawable(R.drawable.training_pause_portrait);
				mCurrentSectionProgress.setVisibility(View.VISIBLE);
				mPlayImg.setImageDrawable(imgPausePortrait);
				mLandPlayImg.setImageDrawable(imgPause);
			}
		});
		mVolumeSettings.setOnClickListener(v -> TrainRouter.toVoiceSettingsActivity(this, orintation));
		// Countdown digits are hidden first and isOtherAction is set, so resumeTimer leaves the
		// count-timer base for startPlay to reset instead of restoring the paused offset.
		mLatest.setOnClickListener(v ->
		{
			mLandCountDownNumber.setVisibility(View.GONE);
			mCountDownNumber.setVisibility(View.GONE);
			isOtherAction = true;
			resumeTimer();
			if (processQuickAddLeft())
			{
				isPausedByUser = false;
				getLatestAction();
			}
		});
		mNext.setOnClickListener(v ->
		{
			mLandCountDownNumber.setVisibility(View.GONE);
			mCountDownNumber.setVisibility(View.GONE);
			isOtherAction = true;
			resumeTimer();
			if (processQuickAddRight())
			{
				isPausedByUser = false;
				getNextAction();
			}
		});
		mLandPlayImg.setOnClickListener(v ->
		{
			// Taps are ignored from startRest until resetProgressAndVar sets mIsNotRest again.
			if (!mIsNotRest)
			{
				return;
			}
			// After the preview video has ended the countdown voice is what is running, so the
			// voice player state (1 pauses) decides instead of the video state.
			if (isPreOver)
			{
				if (TrainingVoiceUtils.getInstance().getCurrentState() == 1)
				{
					isPausedByUser = true;
					pauseCountDown();
					Drawable imgPlay = getResources().getDrawable(R.drawable.fitness_ico_play);
					mLandPlayImg.setImageDrawable(imgPlay);
					setPausedViewVisible(true);
				}
				else
				{
					isPausedByUser = false;
					resumeCountDown();
					Drawable imgPause = getResources().getDrawable(R.drawable.fitness_ico_pause);
					mLandPlayImg.setImageDrawable(imgPause);
					setPausedViewVisible(false);
				}
			}
			else
			{
				if (mVideoView.getmCurrentState() == 3)
				{
					isPausedByUser = true;
					pausePlay();
					Drawable imgPlay = getResources().getDrawable(R.drawable.fitness_ico_play);
					mLandPlayImg.setImageDrawable(imgPlay);
					setPausedViewVisible(true);
				}
				else
				{
					isPausedByUser = false;
					resumePlay();
					Drawable imgPause = getResources().getDrawable(R.drawable.fitness_ico_pause);
					mLandPlayImg.setImageDrawable(imgPause);
					setPausedViewVisible(false);
				}
			}
		});
		mLandVolumeSettings.setOnClickListener(v -> TrainRouter
				.toVoiceSettingsActivity(this, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
		mLandLatest.setOnClickListener(v ->
		{
			if (!mIsNotRest)
			{
				return;
			}
			mLandCountDownNumber.setVisibility(View.GONE);
			mCountDownNumber.setVisibility(View.GONE);
			// During a preview-type-1 countdown, the voice and the digit animation are stopped so
			// they do not continue into the item being switched to.
			if (mPreviewType == 1 && mCurrentPlayState == STATE_PLAY_GUIDANCE)
			{
				isOtherAction = true;
				voiceUtils.pausePlaySound();
				mCountDownNumber.clearAnimation();
			}
			resumeTimer();
			if (processQuickAddLeft())
			{
				isPausedByUser = false;
				getLatestAction();
			}
		});
		mLandNext.setOnClickListener(v ->
		{
			if (!mIsNotRest)
			{
				return;
			}
			mLandCountDownNumber.setVisibility(View.GONE);
			mCountDownNumber.setVisibility(View.GONE);
			if (mPreviewType == 1 && mCurrentPlayState == STATE_PLAY_GUIDANCE)
			{
				isOtherAction = true;
				voiceUtils.pausePlaySound();
				mCountDownNumber.clearAnimation();
			}
			resumeTimer();
			if (processQuickAddRight())
			{
				isPausedByUser = false;
				getNextAction();
			}
		});
		mFullScreen.setOnClickListener(v ->
		{
			// The stored value is what the voice callbacks compare against to choose the portrait
			// or landscape control.
			orintation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			StartTrainingActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		});

		mClose.setOnClickListener(v ->
		{
			// comeFrom 0, 2 and 3 get the training confirm dialog; 4 gets the run-test dialog in
			// close mode (0), but only when a course and current item exist; any other value gets
			// the sports confirm dialog. onBackPressed repeats this branching.
			if (comeFrom == 0 || comeFrom == 2 || comeFrom == 3)
			{
				showConfirmDialog();
			}
			else if (comeFrom == 4)
			{
				if (mCourseBean != null && mCurrentPlayItem != null)
				{
					showRunTestDialog(0);
				}
			}else{
				showSportsConfirmDialog();
			}
		});

		mFullScreenClose.setOnClickListener(v ->
		{
			orintation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			StartTrainingActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		});

		mDetailAction.setOnClickListener(v -> TrainRouter
				.toActionDetailActivity(this, mCourseId, mCourseBean.courseId, mCurrentPlayItem.actionID));

		mLandDetailAction.setOnClickListener(v ->
		{
			if (mCourseBean == null || mCurrentPlayItem == null)
			{
				return;
			}
			TrainRouter
					.toLandscapeActionDetailActivity(this, mCourseId, mCourseBean.courseId, mCurrentPlayItem.actionID);
		});
		mPausePoster.setOnClickListener(v -> TrainRouter
				.toLandscapeActionDetailActivity(this, mCourseId, mCourseBean.courseId, mCurrentPlayItem.actionID));
		mPauseContent.setOnClickListener(v -> TrainRouter
				.toLandscapeActionDetailActivity(this, mCourseId, mCourseBean.courseId, mCurrentPlayItem.actionID));

		// Only landscape reacts: a tap flips the overlay, and showing it schedules an automatic
		// hide 3 seconds later.
		playerWrapper.setOnClickListener(v ->
		{
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				if (mLandHiderWrapper.getVisibility() != View.VISIBLE)
				{
					setPendantVisible(true);
				}
				else
				{
					setPendantVisible(false);
				}
			}
		});
		// The skip button exists only for comeFrom 4, and it opens the run-test dialog with mode 1
		// rather than the close mode 0.
		if (comeFrom == 4)
		{
			mSkip.setVisibility(View.VISIBLE);
			mSkip.setOnClickListener(v ->
			{
				if (mCourseBean == null || mCurrentPlayItem == null)
				{
					return;
				}
				showRunTestDialog(1);
			});
		}
		else
		{
			mSkip.setVisibility(View.GONE);
		}
	}

	/**
	 * KEY_ACTION is decremented because playTestTraining calls getNextAction, which increments
	 * before loading; an extra of 3 plays item 3, and a missing extra gives -1 and so item 0.
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		mCurrentSectionIndex = intent.getIntExtra(KEY_ACTION, 0);
		mCurrentSectionIndex -= 1;
		isPausedByUser = false;
		mLandCountDownNumber.setVisibility(View.GONE);
		isNewIntent = true;
		playTestTraining();
	}

	/**
	 * Landscape shows the landscape controls. Portrait posts a request back to sensor landscape,
	 * so it runs after the current configuration dispatch and the session always returns to
	 * landscape.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			orintation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			mLandController.setVisibility(View.VISIBLE);
			mPortraitController.setVisibility(View.INVISIBLE);
			mFullScreen.setVisibility(View.INVISIBLE);
		}
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			mFullScreen.post(()->{
				StartTrainingActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			});

		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	/**
	 * Three cases. After onNewIntent the last frame is simply hidden. A user or dialog pause shows
	 * the frozen last frame and stays paused. Otherwise the overlay is hidden and the countdown or
	 * the video is resumed, depending on isPreOver.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		// Quiet mode is switched on here on every resume and switched off only in onDestroy.
		RongIMUtils.setIMQuiet();
		isPaused = false;
		if (isNewIntent)
		{
			isNewIntent = false;
			mLastFrame.setVisibility(View.GONE);
		}
		else
		{
			if (isPausedByUser)
			{
				mLastFrame.setVisibility(View.VISIBLE);
				mLastFrame.setImageBitmap(mVideoView.getLastFrame());
				return;
			}
			// && binds tighter than ||, so this reads as: either confirm dialog exists and is
			// visible.
			if (mConfirmDialog != null && mConfirmDialog.isVisible() || sportsConfirmDialog != null && sportsConfirmDialog.isVisible())
			{
				mLastFrame.setVisibility(View.VISIBLE);
				mLastFrame.setImageBitmap(mVideoView.getLastFrame());
			}
			else
			{
				mLastFrame.setVisibility(View.GONE);
				setPendantVisible(false);
				//暂停时是倒计时的状态
				if (isPreOver)
				{
					resumeCountDown();
				}
				else
				{
					resumePlay();
				}
			}
		}
	}

	/**
	 * The native player libraries are loaded once before any playback. The renderer number is
	 * chosen from the device model string, and then the intro video starts.
	 */
	private void initPlayer()
	{
		IjkMediaPlayer.loadLibrariesOnce(null);
		IjkMediaPlayer.native_profileBegin("libijkplayer.so");
		if (Build.MODEL.contains("DIG") || Build.MODEL.contains("Redmi"))
		{
			mVideoView.setRender(1);
		}
		else
		{
			mVideoView.setRender(2);
		}
		playHead();
	}

	/**
	 * Hides or shows the top-level controls together; playHead and playEnd hide them, and
	 * playTraining shows them.
	 */
	final void setControllerViewVisiable(boolean visiable)
	{
		if (visiable)
		{
			mLandHiderWrapper.setVisibility(View.VISIBLE);
			miguLogo.setVisibility(View.VISIBLE);
			miguShanpao.setVisibility(View.VISIBLE);
			mClose.setVisibility(View.VISIBLE);
			mLandPlayImg.setVisibility(View.VISIBLE);
			mTimer.setVisibility(View.VISIBLE);
		}
		else
		{
			mLandHiderWrapper.setVisibility(View.INVISIBLE);
			miguLogo.setVisibility(View.INVISIBLE);
			miguShanpao.setVisibility(View.INVISIBLE);
			mClose.setVisibility(View.INVISIBLE);
			mLandPlayImg.setVisibility(View.INVISIBLE);
			mTimer.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * comeFrom 4 always hides the landscape previous/next buttons. Showing removes any pending
	 * hide and posts a new one, so repeated taps keep the overlay up for 3 seconds from the last
	 * tap.
	 */
	private void setPendantVisible(boolean visible)
	{
		if (comeFrom == 4)
		{
			mLandNext.setVisibility(View.GONE);
			mLandLatest.setVisibility(View.GONE);
		}
		if (visible)
		{
			pendantHandler.removeCallbacks(pendantRunnable);
			mLandHiderWrapper.setVisibility(View.VISIBLE);
			mClose.setVisibility(View.VISIBLE);
			mLandPlayImg.setVisibility(View.VISIBLE);
			pendantHandler.postDelayed(pendantRunnable, 3000);
		}
		else
		{
			mLandHiderWrapper.setVisibility(View.INVISIBLE);
			mClose.setVisibility(View.INVISIBLE);
			mLandPlayImg.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The paused panel disables tap-to-toggle on the video and cancels the auto-hide; leaving it
	 * re-enables taps and schedules a hide 3 seconds later.
	 */
	private void setPausedViewVisible(boolean visible)
	{
		if (visible)
		{
			mLandController.setVisibility(View.GONE);
			mLandPausedWrapper.setVisibility(View.VISIBLE);
			mClose.setVisibility(View.VISIBLE);
			mLandPlayImg.setVisibility(View.VISIBLE);
			mTimer.setVisibility(View.GONE);
			playerWrapper.setClickable(false);
			pendantHandler.removeCallbacks(pendantRunnable);
		}
		else
		{
			mLandController.setVisibility(View.VISIBLE);
			mLandPausedWrapper.setVisibility(View.GONE);
			mTimer.setVisibility(View.VISIBLE);
			playerWrapper.setClickable(true);
			pendantHandler.postDelayed(pendantRunnable, 3000);
		}
	}

	/**
	 * Runs 1 second after the title appears: it moves to the guidance state, hides the title and
	 * starts the first item.
	 */
	Runnable headRunnable = ()->
	{
		mCurrentPlayState = STATE_PLAY_GUIDANCE;
		mHeadText.setVisibility(View.GONE);
		playTraining();
	};

	/**
	 * The intro asset is copied to a real file each time because the video view is given a file
	 * path. Its completion shows the course title and posts headRunnable, unless the activity is
	 * paused; in that case resumePlay's head-title case posts it again.
	 */
	private void playHead()
	{
		mCurrentPlayState = STATE_PLAY_HEAD;
		// This listener serves the intro only; playTraining and playTestTraining replace it with
		// mOnCompletionListener.
		mVideoView.setOnCompletionListener(iMediaPlayer ->
		{
			if (!isPaused)
			{
				mCurrentPlayState = STATE_PLAY_HEAD_TITLE;
				mHeadText.setVisibility(View.VISIBLE);
				mHeadText.setText(mCourseBean.courseName);
				mHeadText.postDelayed(headRunnable, 1000);
			}
		});
		InputStream fis = null;
		FileOutputStream fos = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			if (getExternalCacheDir() != null)
			{
				rootPath = getExternalCacheDir().getAbsolutePath();
			}
		}
		String saveaddr = rootPath + "/.shanpao/";
		String videoPath = saveaddr + "video_head_v2.mp4";

		// If the directory cannot be created the method returns without playing, and the state
		// stays at head.
		File sdfile = new File(saveaddr);
		if (!sdfile.exists())
		{
			boolean res = sdfile.mkdir();
			if (!res)
			{
				return;
			}
		}

		try
		{
			fis = getResources().getAssets().open("video_head_v2.mp4");
			fos = new FileOutputStream(videoPath);
			// Copies in 7 KB chunks until read returns no more bytes.
			byte[] buf = new byte[7 * 1024];
			int len = -1;
			while ((len = fis.read(buf)) > 0)
			{
				fos.write(buf, 0, len);
			}
			fos.close();
			fis.close();
		}
		catch (Exception e)
		{
			SLog.d("play_head:" + e);
		}
		finally
		{
			// The finally block closes the streams on the exception path too; close errors are
			// only logged, so playback is still attempted.
			try
			{
				if (fis != null)
				{
					fis.close();
				}
			}
			catch (Exception e)
			{
				SLog.e("play head input stream close exception here" + e);
			}
			try
			{
				if (fos != null)
				{
					fos.close();
				}
			}
			catch (Exception e)
			{
				SLog.e("play head fos close exception here" + e);

			}
		}

		// Controls stay hidden while the intro plays.
		mVideoView.setVideoPath(videoPath);
		mVideoView.start();
		setControllerViewVisiable(false);
	}

	Handler pendantHandler = new Handler();

	Runnable pendantRunnable = ()->setPendantVisible(false);

	Runnable miguRunnable = ()->gotoFinishPage();

	/**
	 * Ends the session view: stops the session clock, fills the bar (10000 is full scale in
	 * getCurrentSeekValue) and blocks taps. comeFrom 4 opens the score screen; everyone else sees
	 * the end image and reaches gotoFinishPage 1 second later. Because the state becomes END,
	 * resumePlay runs this again after a pause.
	 */
	private void playEnd()
	{
		mTimer.stop();
		if (comeFrom == 0)
		{
			voiceUtils.playSound(TrainingVoiceResUtils.getsingleResDescriptor(getAssets(), "finish_course_tips"));
		}
		seekBar.setProgress(10000);
		setControllerViewVisiable(false);
		playerWrapper.setClickable(false);
		mCurrentPlayState = STATE_PLAY_END;
		if (comeFrom == 4)
		{
			PreventInjuryTestScoreActivity.launchActivity(this, (int) mCourseBean.courseId, (int) mCurrentPlayItem.actionID,
					mCurrentSectionIndex, mCourseBean.courseName, "");
		}
		else
		{
			Drawable imgEnd = getResources().getDrawable(R.drawable.end_search);
			mHeadImg.setVisibility(View.VISIBLE);
			mHeadImg.setImageDrawable(imgEnd);
			mHeadImg.postDelayed(searchRunnable, 1000);
		}
	}

	Runnable searchRunnable = ()->gotoFinishPage();

	/**
	 * Called on every item rest. It skips when there is no current item and for comeFrom 1.
	 * Otherwise it writes the current item's detail and the session totals, then saves the record
	 * under a key built from train id, record id and identifiedKey, so each save in a session
	 * overwrites the same cache entry.
	 */
	private void saveToCache()
	{
		if (mCurrentPlayItem == null)
		{
			return;
		}
		if (comeFrom == 1)
		{
			return;
		}
		PlayRecordDetailBean detailBean = new PlayRecordDetailBean();
		detailBean.name = mCurrentPlayItem.actionName;
		detailBean.actionId = mCurrentPlayItem.actionID;
		// currentSection is zero-based on the item, stored one-based here.
		detailBean.currentNum = mCurrentPlayItem.currentSection + 1;
		detailBean.consumeTime = mCurrentPlayItem.videoDuration;
		detailBean.countCal = mCurrentPlayItem.cols;
		detailBean.status = 1;
		detailBean.finishTime = System.currentTimeMillis() / 1000;
		if (comeFrom == 3)
		{
			mRecordBean.origin = 1;
		}
		// The chronometer text is parsed back to seconds; "02:30" gives 150000 ms, which is 150 s.
		mRecordBean.count_time = obtainCostTime(mTimer.getText().toString()) / 1000;
		mRecordBean.train_id = mCourseBean.courseId;
		mRecordBean.course_id = mCourseId;
		mRecordBean.type = 0;
		mRecordBean.details = "";
		mRecordBean.isUploadSuccess = false;
		mRecordBean.record_id = mCourseBean.recordId;
		mRecordBean.current_train_num = mCurrentTrainNumber;
		mRecordBean.last_lesson = mIsLastTrain;
		mRecordBean.commit_time = System.currentTimeMillis() / 1000;
		// Calories accumulate across saves in the session-level bean rather than being summed from
		// the map.
		mRecordBean.count_cal += detailBean.countCal;
		SLog.d("cal:" + mRecordBean.count_cal + detailBean.countCal);
		SLog.d("mRecordBean:" + mRecordBean.count_cal);
		SLog.d("detailBean:" + detailBean.countCal);
		recordDetailBeanList.put(mCurrentSectionIndex, detailBean);
		mRecordBean.finish_num = recordDetailBeanList.size();//组的完成进度，针对为课程的情况
		// With 5 items, 3 saved entries give status 1, and all 5 give status 0.
		if (recordDetailBeanList.size() < mCourseBean.videos.size())
		{
			mRecordBean.status = 1;
		}
		else
		{
			mRecordBean.status = 0;
		}//状态
		mRecordBean.detailBeanHashMap = recordDetailBeanList;
		mRecordBean.identifyKey = identifiedKey;
		mRecordBean.userId = UserInfo.get().getUser_id();
		DiskCacheManager.getInstance()
				.saveObjToSdCard("key_play_record" + mRecordBean.train_id + mCourseBean.recordId + identifiedKey,
						mRecordBean);
	}

	private String identifiedKey;

	/**
	 * The launch time in milliseconds identifies this session; it is part of the cache key and is
	 * passed to the finish page.
	 */
	private void createIdentifiedKey()
	{
		identifiedKey = String.valueOf(System.currentTimeMillis());
	}

	/**
	 * Starts the session clock from zero, shows the controls the head hid, and replaces the head's
	 * completion listener with the training one before the first item loads.
	 */
	final void playTraining()
	{

		mTimer.setBase(SystemClock.elapsedRealtime());
		mTimer.start();
		setControllerViewVisiable(true);
		mCurrentPlayState = STATE_PLAY_GUIDANCE;
		mVideoView.setOnCompletionListener(mOnCompletionListener);
		// Loading the first item must come after the completion listener is swapped in, so its
		// video end is handled as training rather than intro.
		getNextAction();
		// The video volume is the guidance-volume ratio, and the background music then starts at
		// its own ratio.
		float videoVolume = getPreviewVolume();
		mVideoView.setVolume(videoVolume, videoVolume);
		playBgm();
	}

	/**
	 * Like playTraining but it leaves the session clock and video volume as they are; used by
	 * onNewIntent to jump straight to a chosen item.
	 */
	private void playTestTraining()
	{
		mCurrentPlayState = STATE_PLAY_GUIDANCE;
		mVideoView.setOnCompletionListener(mOnCompletionListener);
		getNextAction();
		playBgm();
	}

	MediaPlayer mBgmPlayer;

	/**
	 * Releases any earlier player first so repeated calls do not keep two players. prepare is
	 * synchronous on bgmPath, and a failure (for example an empty path) is only logged, so
	 * training continues without music.
	 */
	private void playBgm()
	{
		if (mBgmPlayer != null)
		{
			mBgmPlayer.release();
		}
		mBgmPlayer = new MediaPlayer();
		try
		{
			mBgmPlayer.setDataSource(bgmPath);
			mBgmPlayer.prepare();
			mBgmPlayer.setLooping(true);
			mBgmPlayer.setVolume(getBgmVolume(), getBgmVolume());
			mBgmPlayer.start();
		}
		catch (Exception e)
		{
			SLog.d("bgm error:" + e.getMessage());
			SLog.e(e.getMessage(), e);
		}
	}

	/**
	 * Holds the current music-stream volume, written by both volume getters and by the receiver
	 * before each division.
	 */
	float maxVolume;

	/**
	 * Returns the stored music volume divided by the current stream volume; with no stored value
	 * it uses half the stream volume. For example stream 8 and nothing stored gives 4/8 = 0.5, and
	 * a stored 6 gives 0.75.
	 */
	public float getBgmVolume()
	{
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (audioManager != null)
		{
			maxVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
		SharedPreferencesCache sharedPreferencesCache = SharedPreferencesCache
				.getSharedPreferencesCache("sharepreference_shanpao");
		int bgmVolume = sharedPreferencesCache.getInt("key_bgm_volume", -1);
		if (audioManager != null && bgmVolume == -1)
		{
			bgmVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / 2;
		}
		return bgmVolume / maxVolume;
	}

	/**
	 * Same ratio for guidance: the stored guidance volume over the current stream volume,
	 * defaulting to the stream volume itself, which gives 1.0.
	 */
	public float getPreviewVolume()
	{
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (audioManager != null)
		{
			maxVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
		SharedPreferencesCache sharedPreferencesCache = SharedPreferencesCache
				.getSharedPreferencesCache("sharepreference_shanpao");
		int guidanceVolume = sharedPreferencesCache.getInt("key_guidance_volume", -1);
		if (audioManager != null && guidanceVolume == -1)
		{
			guidanceVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
		return guidanceVolume / maxVolume;
	}


	/**
	 * Adjusts the music live while it plays; a missing value (-1) is ignored. For example 3 with a
	 * stream volume of 6 sets both channels to 0.5.
	 */
	private BroadcastReceiver mBgmVoiceReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			//背景音乐音量调节
			String action = intent.getAction();
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			if (audioManager != null)
			{
				maxVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			}
			if (ACTION_BGM_VOLUME.equals(action))
			{
				int volume = intent.getIntExtra(BGM_VOLUME_VALUE, -1);
				if (volume == -1)
				{
					return;
				}
				if (mBgmPlayer != null)
				{
					mBgmPlayer.setVolume(volume / maxVolume, volume / maxVolume);
				}
			}
		}
	};

	/**
	 * Pending title, finish and overlay runnables are removed so they do not advance the session
	 * in the background; isPreOver chooses whether the countdown voice or the video path is
	 * paused.
	 */
	@Override
	protected void onPause()
	{
		if (SPConfig.isDebug())
		{
			SLog.d("---------->onPause");
		}
		isPaused = true;
		mHeadText.removeCallbacks(headRunnable);
		mHeadImg.removeCallbacks(miguRunnable);
		mHeadImg.removeCallbacks(searchRunnable);
		mLandHiderWrapper.removeCallbacks(pendantRunnable);
		if (isPreOver)
		{
			pauseCountDown();
		}
		else
		{
			pausePlay();
		}
		super.onPause();
	}

	/**
	 * Back is swallowed while the rest dialog shows; otherwise it branches on comeFrom exactly
	 * like the close button.
	 */
	@Override
	public void onBackPressed()
	{
		if (mRestDialog != null && mRestDialog.isVisible())
		{
			return;
		}
		if (comeFrom == 0 || comeFrom == 2 || comeFrom == 3)
		{
			showConfirmDialog();
		}
		else if (comeFrom == 4)
		{
			if (mCourseBean != null && mCurrentPlayItem != null)
			{
				showRunTestDialog(0);
			}
		}else{
			showSportsConfirmDialog();
		}
	}

	TrainSportsConfirmDialog sportsConfirmDialog;

	/**
	 * Pauses everything like onPause, and also sets isPausedByUser so onResume keeps the session
	 * paused behind the dialog.
	 */
	private void showSportsConfirmDialog(){
		isPaused = true;
		isPausedByUser = true;
		mHeadText.removeCallbacks(headRunnable);
		mHeadImg.removeCallbacks(miguRunnable);
		mHeadImg.removeCallbacks(searchRunnable);
		mLandHiderWrapper.removeCallbacks(pendantRunnable);
		if (isPreOver)
		{
			pauseCountDown();
		}
		else
		{
			pausePlay();
		}
		sportsConfirmDialog = new TrainSportsConfirmDialog();
		Bundle bundle = new Bundle();
		bundle.putInt("train_type", trainType);
		sportsConfirmDialog.setArguments(bundle);
		sportsConfirmDialog.show(getSupportFragmentManager(), "");
	}

	TrainingConfirmDialog mConfirmDialog;

	/**
	 * Same pause sequence as the sports dialog; the dialog gets comeFrom so it can tell the caller
	 * apart.
	 */
	private void showConfirmDialog()
	{
		isPaused = true;
		isPausedByUser = true;
		mHeadText.removeCallbacks(headRunnable);
		mHeadImg.removeCallbacks(miguRunnable);
		mHeadImg.removeCallbacks(searchRunnable);
		mLandHiderWrapper.removeCallbacks(pendantRunnable);
		if (isPreOver)
		{
			pauseCountDown();
		}
		else
		{
			pausePlay();
		}
		mConfirmDialog = new TrainingConfirmDialog();
		Bundle bundle = new Bundle();
		bundle.putInt("key_dialog_come_from", comeFrom);
		mConfirmDialog.setArguments(bundle);
		mConfirmDialog.show(getSupportFragmentManager(), "");
	}

	FitnessRunConfirmDialog mRunDialog;

	/**
	 * Pauses only the video path, even during a countdown. For the last item next_action is empty;
	 * otherwise it is the following item's name.
	 */
	private void showRunTestDialog(int from)
	{
		isPaused = true;
		isPausedByUser = true;
		mHeadText.removeCallbacks(headRunnable);
		mHeadImg.removeCallbacks(miguRunnable);
		mHeadImg.removeCallbacks(searchRunnable);
		pausePlay();
		mRunDialog = new FitnessRunConfirmDialog();
		Bundle bundle = new Bundle();
		bundle.putInt("come_from", from);
		bundle.putInt("train_id", (int) mCourseBean.courseId);
		bundle.putInt("action_id", (int) mCurrentPlayItem.actionID);
		bundle.putString("train_name", mCourseBean.courseName);
		if (mCurrentSectionIndex >= mCourseBean.videos.size() - 1)
		{
			bundle.putString("next_action", "");
		}
		else
		{
			bundle.putString("next_action",
					mCourseBean.videos.get(mCurrentSectionIndex + 1).actionName);
		}
		bundle.putInt("action_index", mCurrentSectionIndex);
		mRunDialog.setArguments(bundle);
		mRunDialog.show(getSupportFragmentManager(), "");
	}

	/**
	 * Undoes every pause flag and paused view, then resumes through the countdown or the video
	 * path using isPreOver.
	 */
	public void continueToPlay()
	{
		Drawable imgPause = getResources().getDrawable(R.drawable.fitness_ico_pause);
		Drawable imgPausePortrait = getResources().getDrawable(R.drawable.training_pause_portrait);
		mCurrentSectionProgress.setVisibility(View.VISIBLE);
		mPlayImg.setImageDrawable(imgPausePortrait);
		mLandPlayImg.setImageDrawable(imgPause);
		isPaused = false;
		isPausedByUser = false;
		setPendantVisible(false);
		mLandController.setVisibility(View.VISIBLE);
		mLandPausedWrapper.setVisibility(View.GONE);
		mTimer.setVisibility(View.VISIBLE);
		playerWrapper.setClickable(true);
		if (isPreOver)
		{
			resumeCountDown();
		}
		else
		{
			resumePlay();
		}
		Analy.onEvent("endoftraining_continue", "course_id", mCourseId);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Pauses the rest dialog if it shows, otherwise the playing video, before the default key
		// handling.
		if (keyCode == KeyEvent.KEYCODE_HOME)
		{
			if (mRestDialog != null && mRestDialog.isVisible())
			{
				mRestDialog.pause();
			}
			else if (mVideoView != null && mVideoView.isPlaying())
			{
				mVideoView.pause();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Stopping also records the count-timer offset so resumeTimer can continue the preview
		// countdown from the same point.
		pauseTimer();
	}

	@Override
	protected void onDestroy()
	{
		// Releases both players and the voice helper and undoes every registration made in
		// onCreateBody, including the is_training flag.
		super.onDestroy();
		RongIMUtils.removeIMQuiet();
		removeTagIsTraining();
		releaseAllRes();
		voiceUtils.releaseAllRes();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mBgmVoiceReceiver);
		TrainVoiceManager.getInstance().unregisterTrainVoiceCallback(voiceCallback);
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The video view is paused before release(true).
	 */
	private void releaseAllRes()
	{
		if (mBgmPlayer != null)
		{
			if (mBgmPlayer.isPlaying())
			{
				mBgmPlayer.stop();
			}
			mBgmPlayer.release();
		}
		if (mVideoView != null)
		{
			mVideoView.pause();
			mVideoView.release(true);
		}
	}

	/**
	 * Sizes are converted from dp/sp so the wheel looks the same on every screen density.
	 */
	private void initWheelProgress()
	{
		mCurrentSectionProgress.setProgress(0);
		mCurrentSectionProgress.setBarWidth(DisplayUtils.dp2px(3));
		mCurrentSectionProgress.setRimWidth(DisplayUtils.dp2px(3));
		mCurrentSectionProgress.setTextSize(DisplayUtils.sp2px(60));
	}

	/**
	 * Called between groups of the same item; a group rest of 0 or less moves straight to the next
	 * group. The dialog is shown only while the activity is not finishing and no fragment tagged
	 * START_TRAIN is attached, which avoids stacking two.
	 */
	private void startGroupRest()
	{
		isStart = false;
		if (mCurrentPlayItem.groupToTime <= 0)
		{
			getNextGroup();
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("rest_time_key", mCurrentPlayItem.groupToTime);
		bundle.putBoolean("rest_group", true);
		if (!isFinishing())
		{
			mRestDialog.setArguments(bundle);
			Fragment fragment = getSupportFragmentManager().findFragmentByTag("START_TRAIN");
			if (fragment == null)
			{
				mRestDialog.show(getSupportFragmentManager(), "START_TRAIN");
			}
		}
	}

	private TrainingRestDialogFragment mRestDialog;

	/**
	 * Marks the rest (which disables the landscape controls) and saves the finished item. The last
	 * item goes to playEnd. A rest time of 0 or less goes straight to the next item, or for
	 * comeFrom 4 to the score screen. Otherwise it speaks the rest clip and shows the rest dialog
	 * with the next item's poster and name.
	 */
	final void startRest()
	{
		mIsNotRest = false;
		if (SPConfig.isDebug())
		{
			SLog.d("----->start reset");
		}
		saveToCache();
		isStart = false;;
		if (mCurrentSectionIndex == mCourseBean.videos.size() - 1)
		{
			playEnd();
		}
		else
		{
			if (mCurrentPlayItem.restTime <= 0)
			{
				if (comeFrom == 4)
				{
					PreventInjuryTestScoreActivity.launchActivity(this, (int) mCourseBean.courseId,
							(int) mCurrentPlayItem.actionID, mCurrentSectionIndex, mCourseBean.courseName,
							mCourseBean.videos.get(mCurrentSectionIndex + 1).actionName);
				}
				else
				{
					getNextAction();
				}
				return;
			}
			voiceUtils.playSound(TrainingVoiceResUtils.getsingleResDescriptor(getAssets(), "take_a_rest"));
			Bundle bundle = new Bundle();
			bundle.putInt("rest_time_key", mCurrentPlayItem.restTime);
			bundle.putString("next_action_poster",
					mCourseBean.videos.get(mCurrentSectionIndex + 1).posterPath);
			bundle.putString("next_action_name",
					mCourseBean.videos.get(mCurrentSectionIndex + 1).actionName);
			bundle.putInt("train_come_from", comeFrom);
			bundle.putString("encurage_sound_path", mCourseBean.encourageVoicePath);
			bundle.putInt("total_action_number", mCourseBean.videos.size());
			bundle.putInt("current_action_index", mCurrentSectionIndex);
			mRestDialog.setUgcContent(mCurrentPlayItem.restContent);
			mRestDialog.setUgcImg(mCurrentPlayItem.restImgUrl);
			mRestDialog.setUgcName(mCurrentPlayItem.restName);
			mRestDialog.setUgcType(mCurrentPlayItem.restType);
			mRestDialog.setIsIncentive(mCourseBean.isIncentive);
			if (!isFinishing())
			{
				mRestDialog.setArguments(bundle);
				Fragment fragment = getSupportFragmentManager().findFragmentByTag("START_TRAIN");
				if (fragment == null)
				{
					// The video is paused only when no START_TRAIN fragment is attached yet.
					mVideoView.pause();
				}
				mRestDialog.show(getSupportFragmentManager(), "START_TRAIN");
			}
		}
	}

	/**
	 * For groups after the first, a short queue takes the place of the full guidance: three clips
	 * built around the group number (for example "2" for group 2), then 3-2-1-GO.
	 */
	private List<Object> getVoiceList(int num)
	{
		List<Object> voices = new ArrayList<>();
		voices.add(TrainingVoiceResUtils.getsingleResDescriptor(getAssets(), "d"));
		voices.add(TrainingVoiceResUtils.getsingleResDescriptor(getAssets(), "" + num));
		voices.add(TrainingVoiceResUtils.getsingleResDescriptor(getAssets(), "Z1"));
		voices.add(TrainingVoiceResUtils.getsingleResDescriptor(getAssets(), "3"));
		voices.add(TrainingVoiceResUtils.getsingleResDescriptor(getAssets(), "2"));
		voices.add(TrainingVoiceResUtils.getsingleResDescriptor(getAssets(), "1"));
		voices.add(TrainingVoiceResUtils.getsingleResDescriptor(getAssets(), "GO"));
		return voices;
	}

	/**
	 * With isRepeat true it only restarts the current video for the next repetition. Otherwise it
	 * starts an item or group: it loads mRepeatTime and either plays the preview with the count
	 * timer running (preview type 1), or picks the preview or main video and queues the full
	 * guidance for group 1 or the short group queue for later groups.
	 */
	private void startPlay(boolean isRepeat)
	{
		if (!isRepeat)
		{
			mCurrentPlayState = STATE_PLAY_GUIDANCE;
			if (mCurrentPlayItem.times != 0)
			{
				// A times of 0 keeps the value 1 set earlier by resetProgressAndVar or the
				// completion listener.
				mRepeatTime = mCurrentPlayItem.times;
			}
			if (mPreviewType == 1)
			{
				isPreOver = false;
				isCountDown = false;
				mVideoView.setVideoPath(mCurrentPlayItem.preVideoPath);
				SLog.d("pre video path:" + mCurrentPlayItem.preVideoPath);
				// The count timer measures preview time from zero; the tick listener compares it
				// with countDownInsertTime.
				mCountTimer.setBase(SystemClock.elapsedRealtime());
				mCountTimer.start();
				mCountTimer.setOnChronometerTickListener(mTickListener);
			}
			else
			{
				if (mPreviewType == 2)
				{
					mVideoView.setVideoPath(mCurrentPlayItem.preVideoPath);
				}
				else
				{
					mVideoView.setVideoPath(mCurrentPlayItem.videoPath);
				}
				SLog.d("video path:" + mCurrentPlayItem.videoPath);
				if (mCurrentGroup == 1)
				{
					voiceUtils.playVideoFirstGuidance(mCurrentPlayItem.guidanceList);
				}
				else
				{
					voiceUtils.playVideoFirstGuidance(getVoiceList(mCurrentGroup));
				}
			}
		}
		mVideoView.start();
	}

	/**
	 * Reports the session start as now minus the elapsed seconds; for example a timer of "10:00"
	 * gives now - 600. comeFrom 1 only returns the result code. Everyone else gets music stopped,
	 * a record completed and TrainFinishActivity opened 1 second later.
	 */
	public void gotoFinishPage()
	{
		CpaHelper.onUserTraining(String.valueOf(mCourseBean.courseId), String.valueOf(
				(System.currentTimeMillis() / 1000) - obtainCostTime(mTimer.getText().toString()) / 1000),
				String.valueOf(System.currentTimeMillis() / 1000));
		if (comeFrom == 2)
		{
			Analy.onEvent("traininglist_trainingdetails_slide", "train_id", mCourseId);
			Analy.onEvent("features_starttraining_shutdown_end", "course_id", mCourseId, "train_id", mCourseId);
		}
		else if (comeFrom == 3)
		{
			Analy.onEvent("plan_starttraining_shutdown_end", "course_id", mCourseId);
		}
		else
		{
			Analy.onEvent("starttraining_shutdown_end", "train_id", mCourseBean.courseId);
		}
		Analy.onEvent("endoftraining");
		if (comeFrom == 1)
		{
			setResult(TRAIN_RESULT_CODE_NORMAL_FINISHED);
			finish();
			return;
		}
		SLog.d("gotoFinishPage");
		mCurrentPlayState = STATE_PLAY_CLOSE_BY_USER;
		if (mBgmPlayer != null && mBgmPlayer.isPlaying())
		{
			mBgmPlayer.pause();
			mBgmPlayer.stop();
		}
		long costTime = 0;
		boolean isEmptyRecord = false;
		mRecordBean.record_id = mCourseBean.recordId;
		// With no calories recorded, a placeholder detail for the current item is added so the
		// finish page still gets a record, and finish_course_action is then sent as 0.
		if (mRecordBean.count_cal == 0 && mCurrentPlayItem != null)
		{
			isEmptyRecord = true;
			PlayRecordDetailBean detailBean = new PlayRecordDetailBean();
			detailBean.actionId = mCurrentPlayItem.actionID;
			detailBean.currentNum = mCurrentPlayItem.currentSection + 1;
			detailBean.consumeTime = mCurrentPlayItem.videoDuration;
			detailBean.countCal = 0;
			detailBean.status = 1;
			detailBean.finishTime = System.currentTimeMillis() / 1000;
			recordDetailBeanList.put(mCurrentSectionIndex, detailBean);
			mRecordBean.detailBeanHashMap = recordDetailBeanList;
			mRecordBean.train_id = mCourseBean.courseId;
			mRecordBean.course_id = mCourseId;
			mRecordBean.record_id = mCourseBean.recordId;
			mRecordBean.status = 1;
			mRecordBean.type = 0;
		}
		mRecordBean.count_time = obtainCostTime(mTimer.getText().toString()) / 1000;
		costTime = obtainCostTime(mTimer.getText().toString()) / 1000;
		final Intent intent = new Intent(this, TrainFinishActivity.class);
		if (mCourseId != 0)
		{
			intent.putExtra("course_real_id", mCourseId);
		}
		intent.putExtra("record_id", mCourseBean.recordId);
		intent.putExtra("course_id", mCourseBean.courseId);
		intent.putExtra("section_size", mCourseBean.videos.size());
		intent.putExtra("course_name", mCourseBean.courseName);
		if (mRecordBean != null && mRecordBean.detailBeanHashMap.size() > 0 && !isEmptyRecord)
		{
			intent.putExtra("finish_course_action", mRecordBean.detailBeanHashMap.size());
		}
		else
		{
			intent.putExtra("finish_course_action", 0);
		}
		intent.putExtra("finish_time", costTime);
		intent.putExtra("plan_course_name", planCourseName);
		intent.putExtra("train_record_identified", identifiedKey);
		intent.putExtra("come_from", 1);
		intent.putExtra("record_bean", mRecordBean);
		intent.putExtra("key_times", times);
		mTitle.postDelayed(()->
		{
			startActivity(intent);
			Analy.onEvent("endoftraining_end", "course_id", mCourseId);
			finish();
		}, 1000);
	}

	/*全局计时控制*/
	Handler timeHandler = new Handler();

	/**
	 * Seconds-mode tick, once per second. It stops when the count reaches times * videoDuration;
	 * multiplying both sides by ten leaves that test unchanged. For example times 3 and duration
	 * 10 stop on the 30th tick, restart the video, and the next completion then moves on to the
	 * rest.
	 */
	Runnable timeRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			if (mCurrentCountType == TYPE_SECOND)
			{
				countdown++;
				if (countdown * 10 >= mCurrentPlayItem.times * mCurrentPlayItem.videoDuration * 10)
				{
					startPlay(true);//时间到，进入下次回调,
					timeHandler.removeCallbacks(timeRunnable);
					return;
				}
				updateWheelProgressAndText(countdown);
			}
			else
			{
				SLog.d("type error");
			}
			timeHandler.postDelayed(this, 1000);
		}
	};

	int countdown = 0;//每次计时

	/**
	 * Replays the same item index for the next group. Because mCurrentGroup is already above 1,
	 * startPlay speaks the short group queue instead of the full guidance; an index past the end
	 * finishes the session.
	 */
	public void getNextGroup()
	{
		resetProgressAndVar();
		if (mVideoView.isPlaying())
		{
			mVideoView.stopPlayback();
		}
		if (mCurrentSectionIndex < mCourseBean.videos.size())
		{
			mCurrentPlayItem = mCourseBean.videos.get(mCurrentSectionIndex);
			mCurrentCountType = mCurrentPlayItem.cuntType;
			invalidateTitle();
			startPlay(false);
		}
		else
		{
			gotoFinishPage();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Either result ends the session: request 101 with any result, or request 0 with result
		// 1001.
		if (requestCode == 101)
		{
			finish();
			return;
		}
		if (requestCode == 0 && resultCode == 1001)
		{
			finish();
		}
	}

	/**
	 * False from startRest until resetProgressAndVar runs for the next item or group; the
	 * landscape controls ignore taps while it is false.
	 */
	private boolean mIsNotRest = true;

	/**
	 * Stops the action-guidance voice, resets the group and counters, then advances the index and
	 * starts the item, or finishes once the index reaches the end. The seek bar is updated after
	 * the index changes.
	 */
	public void getNextAction()
	{
		mBlackFrame.setVisibility(View.GONE);
		SLog.d("-------------index = " + mCurrentSectionIndex);
		SLog.d("-------------size = " + mCourseBean.videos.size());
		TrainingVoiceUtils.getSecondInstance().stopSecondPlayer();
		mCurrentGroup = 1;//重置
		resetProgressAndVar();
		if (mVideoView.isPlaying())
		{
			mVideoView.stopPlayback();
		}
		mCurrentSectionIndex += 1;
		if (mCurrentSectionIndex < mCourseBean.videos.size())
		{
			mCurrentPlayItem = mCourseBean.videos.get(mCurrentSectionIndex);
			mCurrentCountType = mCurrentPlayItem.cuntType;
			invalidateTitle();
			startPlay(false);
		}
		else
		{
			gotoFinishPage();
		}
		seekBar.setProgress(getCurrentSeekValue());
	}

	/**
	 * Moves back one item; if the index goes below 0 nothing new starts, and only the seek bar is
	 * refreshed.
	 */
	private void getLatestAction()
	{
		mBlackFrame.setVisibility(View.GONE);
		SLog.d("-------------index = " + mCurrentSectionIndex);
		SLog.d("-------------size = " + mCourseBean.videos.size());
		TrainingVoiceUtils.getSecondInstance().stopSecondPlayer();
		mCurrentGroup = 1;//重置
		resetProgressAndVar();
		if (mVideoView.isPlaying())
		{
			mVideoView.stopPlayback();
		}
		mCurrentSectionIndex -= 1;
		if (mCurrentSectionIndex >= 0 && mCurrentSectionIndex < mCourseBean.videos.size())
		{
			mCurrentPlayItem = mCourseBean.videos.get(mCurrentSectionIndex);
			mCurrentCountType = mCurrentPlayItem.cuntType;
			invalidateTitle();
			startPlay(false);
		}
		seekBar.setProgress(getCurrentSeekValue());
	}

	/**
	 * comeFrom 4 opens the score screen with the next item's name, or an empty name for the last
	 * item; every other caller just advances to the next item.
	 */
	public void play()
	{
		if (comeFrom == 4)
		{
			if (mCurrentSectionIndex >= mCourseBean.videos.size() - 1)
			{
				PreventInjuryTestScoreActivity.launchActivity(this, (int) mCourseBean.courseId,
						(int) mCurrentPlayItem.actionID, mCurrentSectionIndex, mCourseBean.courseName, "");
			}
			else
			{
				PreventInjuryTestScoreActivity.launchActivity(this, (int) mCourseBean.courseId,
						(int) mCurrentPlayItem.actionID, mCurrentSectionIndex, mCourseBean.courseName,
						mCourseBean.videos.get(mCurrentSectionIndex + 1).actionName);
			}
		}
		else
		{
			getNextAction();
		}
	}

	public void onEventMainThread(TrainEvent event)
	{
		// Key 9 is posted by the completion listener when a preview ends without a countdown; it
		// switches to the main video and, 500 ms later, starts counted playback.
		if (event.getKey() == 9)
		{//语音播放结束后重新播放视频和第一个默认读秒
			if (mVideoView.isPlaying())
			{
				mVideoView.stopPlayback();
			}
			mVideoView.setVideoPath(mCurrentPlayItem.videoPath);
			mVideoView.start();
			mBlackFrame.postDelayed(()->{
				mBlackFrame.setVisibility(View.GONE);
				mCurrentPlayState = STATE_PLAY_TRAINING;
				mCountDownNumber.setVisibility(View.GONE);
				mLandCountDownNumber.setVisibility(View.GONE);
				isStart = true;
				isPreOver = false;
				// The first repetition or second is shown at once; for rhythm items numberList
				// index 0 is spoken alongside it.
				updateWheelProgressAndText(1);
				if (mCurrentCountType == TYPE_RHYTHM)
				{
					voiceUtils.playSound(mCurrentPlayItem.numberList.get(0));
				}
				else if (mCurrentCountType == TYPE_SECOND)
				{
					timeHandler.postDelayed(timeRunnable, 1000);
				}
				// The preview count timer is no longer needed once counted playback begins.
				mCountTimer.stop();
			}, 500);
		}
		else if (event.getKey() == 8)
		{
			// Key 8 carries the countdown text to display; text starting with "GO" also starts the
			// dark fade.
			String numberStr = event.getNumber();
			mCountDownNumber.setVisibility(View.VISIBLE);
			mLandCountDownNumber.setVisibility(View.VISIBLE);
			mCountDownNumber.setText(numberStr);
			mLandCountDownNumber.setText(numberStr);
			Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.countdown_animation);
			mLandCountDownNumber.startAnimation(mAnimation);
			if (numberStr.startsWith("GO"))
			{
				playBlackFrame();
			}
		}
	}

	/**
	 * Fades the overlay from transparent to 0.95 alpha over 500 ms; the key-9 handler hides it
	 * again after its 500 ms delay. The animator is kept so a pause can freeze it.
	 */
	private void playBlackFrame()
	{
		mBlackFrame.setVisibility(View.VISIBLE);
		valueAnimator = ValueAnimator.ofFloat(0f, 0.95f);
		valueAnimator.setDuration(500);
		valueAnimator.addUpdateListener(animation->
		{
			if (mBlackFrame != null)
			{
				mBlackFrame.setAlpha((Float) animation.getAnimatedValue());
			}
		});
		valueAnimator.start();
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void pauseBlackFrame()
	{
		// ValueAnimator pause and resume exist only from API 19, so on older versions the fade
		// keeps running through a pause.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			if (valueAnimator != null)
			{
				valueAnimator.pause();
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void resumeBlakFrame()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			if (valueAnimator != null)
			{
				valueAnimator.resume();
			}
		}
	}

	final void playActionGuidanceVoice()
	{
		TrainingVoiceUtils.getSecondInstance().playSecondPlayer(mCurrentPlayItem.actionGuidancePath);
	}

	/**
	 * Wheel progress is in degrees: countdown * 360 / total, using integer division. A rhythm item
	 * with times 10 at count 4 gives 144; a seconds item with times 3 and duration 10 gives a
	 * total of 30, and count 15 gives 180. Counters hidden by resetProgressAndVar become visible
	 * again here.
	 */
	final void updateWheelProgressAndText(int countdown)
	{
		if (mCurrentSectionProgress != null)
		{
			int total;
			if (mCurrentCountType == TYPE_SECOND)
			{
				total = mCurrentPlayItem.times * mCurrentPlayItem.videoDuration;
			}
			else
			{
				total = mCurrentPlayItem.times;
			}
			mCurrentSectionProgress.setProgress(countdown * 360 / total);
			// The format string is chosen from the item's own type, while total above is computed
			// from mCurrentCountType.
			if (mCurrentPlayItem.cuntType == TYPE_SECOND)
			{
				mSectionTotal.setText(getString(R.string.fit_train_playing_display, total));
				mSectionCurent.setText(String.valueOf(countdown));
				mLandSectionTotal.setText(getString(R.string.fit_train_playing_display, total));
				mLandSectionCurrent.setText(String.valueOf(countdown));
			}
			else
			{
				mSectionTotal.setText(getString(R.string.fit_train_playing_display_simple, total));
				mSectionCurent.setText(String.valueOf(countdown));

				mLandSectionTotal.setText(getString(R.string.fit_train_playing_display_simple, total));
				mLandSectionCurrent.setText(String.valueOf(countdown));
			}
			if (mSectionTotal.getVisibility() == View.INVISIBLE)
			{
				mSectionTotal.setVisibility(View.VISIBLE);
			}
			if (mSectionCurent.getVisibility() == View.INVISIBLE)
			{
				mSectionCurent.setVisibility(View.VISIBLE);
			}
			if (mLandSectionTotal.getVisibility() == View.INVISIBLE)
			{
				mLandSectionTotal.setVisibility(View.VISIBLE);
			}
			if (mLandSectionCurrent.getVisibility() == View.INVISIBLE)
			{
				mLandSectionCurrent.setVisibility(View.VISIBLE);
			}
		}
	}

	private void invalidateTitle()
	{
		if (mCurrentPlayItem != null && mCourseBean != null && mCourseBean.videos != null)
		{
			// Shows the one-based position over the item count, filled into the training_title
			// format.
			String titleRTank = String
					.format(getString(R.string.training_title), mCurrentPlayItem.currentSection + 1, mCourseBean.videos.size());
			mTitle.setText(titleRTank);
			mLandTitleRank.setText(titleRTank);

			mLandTitleName.setText(mCurrentPlayItem.actionName);
			mPauseTrainTitle.setText(mCurrentPlayItem.actionName);
			DisplayUtil.display11(mCurrentPlayItem.posterPath, mPausePoster);
			ugcNameTv.setText(mCurrentPlayItem.restName);
			ugcContent.setText(mCurrentPlayItem.restContent);
			// restType 0 hides the avatar; an empty restContent hides both tip panels.
			if (mCurrentPlayItem.restType == 0)
			{
				ugcIconTv.setVisibility(View.GONE);
			}
			else
			{
				ugcIconTv.setVisibility(View.VISIBLE);
				DisplayUtil.display11(mCurrentPlayItem.restImgUrl, ugcIconTv, R.drawable.default_avatar);
			}
			if (TextUtils.isEmpty(mCurrentPlayItem.restContent))
			{
				ugcTopWrapper.setVisibility(View.GONE);
				ugcBottomWrapper.setVisibility(View.GONE);
			}
			else
			{
				ugcTopWrapper.setVisibility(View.VISIBLE);
				ugcBottomWrapper.setVisibility(View.VISIBLE);
			}
		}
		// comeFrom 4 never offers landscape previous/next. Otherwise the visibility follows the
		// position: a single-item course shows neither button, the first item only next, the last
		// only previous, and middle items both.
		if (comeFrom == 4)
		{
			mLandLatest.setVisibility(View.INVISIBLE);
			mLandNext.setVisibility(View.INVISIBLE);
		}
		else
		{
			if (mCourseBean != null && mCourseBean.videos != null && mCourseBean.videos.size() <= 1)
			{//单节
				mLatest.setVisibility(View.INVISIBLE);
				mNext.setVisibility(View.INVISIBLE);
				mLandLatest.setVisibility(View.INVISIBLE);
				mLandNext.setVisibility(View.INVISIBLE);
			}
			else if (mCurrentSectionIndex == 0)
			{//课程第一节
				mLatest.setVisibility(View.INVISIBLE);
				mNext.setVisibility(View.VISIBLE);
				mLandLatest.setVisibility(View.INVISIBLE);
				mLandNext.setVisibility(View.VISIBLE);
			}
			else if (mCourseBean != null && mCourseBean.videos != null && mCurrentSectionIndex == mCourseBean.videos.size() - 1)
			{//课程最后一节
				mLatest.setVisibility(View.VISIBLE);
				mNext.setVisibility(View.INVISIBLE);
				mLandLatest.setVisibility(View.VISIBLE);
				mLandNext.setVisibility(View.INVISIBLE);
			}
			else if (mCourseBean != null && mCurrentSectionIndex > 0 && mCourseBean.videos != null && mCurrentSectionIndex < mCourseBean.videos.size() - 1)
			{//课程中间节
				mLatest.setVisibility(View.VISIBLE);
				mNext.setVisibility(View.VISIBLE);
				mLandLatest.setVisibility(View.VISIBLE);
				mLandNext.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Returns to a fresh item state: not resting, not started, one repetition, zero seconds,
	 * counters hidden until the next update, and pause icons shown.
	 */
	private void resetProgressAndVar()
	{
		mIsNotRest = true;
		isStart = false;
		mRepeatTime = 1;
		countdown = 0;
		mSectionTotal.setVisibility(View.INVISIBLE);
		mSectionCurent.setVisibility(View.INVISIBLE);
		if (mCurrentSectionProgress != null)
		{
			mCurrentSectionProgress.setProgress(0);
		}
		mLandSectionTotal.setVisibility(View.INVISIBLE);
		mLandSectionCurrent.setVisibility(View.INVISIBLE);
		Drawable imgPause = getResources().getDrawable(R.drawable.fitness_ico_pause);
		Drawable imgPausePortrait = getResources().getDrawable(R.drawable.training_pause_portrait);
		mCurrentSectionProgress.setVisibility(View.VISIBLE);
		mPlayImg.setImageDrawable(imgPausePortrait);
		mLandPlayImg.setImageDrawable(imgPause);
	}

	/**
	 * Set when the tick listener starts the countdown voice during a preview; while true, the
	 * completion listener does not post key 9 itself.
	 */
	private boolean isCountDown = false;

	/**
	 * Elapsed count-timer time captured at pause; resumeTimer subtracts it from now to continue
	 * from the same point.
	 */
	private long mContinueTime = 0;

	/**
	 * Stops everything that advances the session: both clocks, the seconds tick, the video, the
	 * music, both voice players and the dark fade.
	 */
	private void pausePlay()
	{
		pauseTimer();
		if (timeHandler != null)
		{
			timeHandler.removeCallbacks(timeRunnable);
		}
		if (mVideoView != null)
		{
			mVideoView.pause();
			isStart = false;;
		}
		if (mBgmPlayer != null && mBgmPlayer.isPlaying())
		{
			mBgmPlayer.pause();
		}
		TrainingVoiceUtils.getInstance().pausePlaySound();
		TrainingVoiceUtils.getSecondInstance().pauseSeondMediaPlayer();
		pauseBlackFrame();
	}

	/**
	 * Used once the preview has ended: the video is left alone and only the clocks, music and
	 * voices are paused.
	 */
	private void pauseCountDown()
	{
		pauseTimer();
		if (mBgmPlayer != null && mBgmPlayer.isPlaying())
		{
			mBgmPlayer.pause();
		}
		TrainingVoiceUtils.getInstance().pausePlaySound();
		TrainingVoiceUtils.getSecondInstance().pauseSeondMediaPlayer();
	}

	/**
	 * Fires on each count-timer tick. When the elapsed whole seconds equal the item's
	 * countDownInsertTime and counting has not started, it plays the short countdown, shows "3"
	 * and stops the timer so it triggers only once; an insert time of 5 fires at 5 s.
	 */
	Chronometer.OnChronometerTickListener mTickListener = ch->
	{
		//预览播放到插入时间点时开始倒计时语音
		if ((SystemClock.elapsedRealtime() - mCountTimer.getBase()) / 1000 == mCurrentPlayItem.countDownInsertTime && !isStart)
		{
			isCountDown = true;
			voiceUtils.playVideoFirstGuidance(mCurrentPlayItem.preGuidanceList);
			mCountDownNumber.setVisibility(View.VISIBLE);
			mLandCountDownNumber.setVisibility(View.VISIBLE);
			mLandCountDownNumber.setText("3");
			Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.countdown_animation);
			mLandCountDownNumber.startAnimation(mAnimation);
			mCountTimer.stop();
		}
	};

	/**
	 * The session chronometer keeps its displayed text after stopping; resumeTimer and saveToCache
	 * parse that text later.
	 */
	private void pauseTimer()
	{
		mTimer.stop();
		mContinueTime = SystemClock.elapsedRealtime() - mCountTimer.getBase();
		mCountTimer.stop();
	}

	/**
	 * Returns the base that makes the chronometer continue from its displayed value; "01:05" gives
	 * now - 65000.
	 */
	protected long convertStrTimeToLong(String strTime)
	{
		return SystemClock.elapsedRealtime() - obtainCostTime(strTime);
	}

	/**
	 * Accepts "MM:SS" or "H:MM:SS" and returns milliseconds: "01:05" gives 65000, "1:02:03" gives
	 * 3723000, and any other shape gives 0.
	 */
	private long obtainCostTime(String strTime)
	{
		String timesArray[] = strTime.split(":");
		long cost = 0;
		if (timesArray.length == 2)
		{
			cost = Integer.parseInt(timesArray[0]) * 1000l
					* 60l + Integer.parseInt(timesArray[1]) * 1000l;
		}
		else if (timesArray.length == 3)
		{
			cost = Integer.parseInt(timesArray[0]) * 1000l
					* 60l * 60l + Integer.parseInt(timesArray[1]) * 1000l
					* 60l + Integer.parseInt(timesArray[2]) * 1000l;
		}
		return cost;
	}

	private void resumeTimer()
	{
		// Restarts the session clock only for guidance and later states, continuing from the
		// displayed time.
		if (mCurrentPlayState > 1)
		{
			mTimer.setBase(convertStrTimeToLong(mTimer.getText().toString()));
			mTimer.start();
		}
		// For a preview-type-1 countdown the count timer continues from the saved offset, unless
		// an item switch set isOtherAction; in that case startPlay resets the base itself.
		if (mPreviewType == 1 && mCurrentPlayState == STATE_PLAY_GUIDANCE)
		{
			if (!isOtherAction)
			{
				mCountTimer.setBase(SystemClock.elapsedRealtime() - mContinueTime);
			}
			isOtherAction = false;
			mCountTimer.start();
		}
	}

	/**
	 * True from the end of a preview until the key-9 handler starts counted playback; the pause,
	 * resume and toggle paths use it to choose the countdown or the video branch.
	 */
	private boolean isPreOver = false;

	private void dismissLastFrame()
	{
		// The frozen frame is removed 50 ms after the resume call rather than at once.
		mLastFrame.postDelayed(()->
				mLastFrame.setVisibility(View.GONE)
				, 50);
	}

	/**
	 * Resumes only the clocks, the music and the countdown voice; the finished preview video is
	 * not restarted.
	 */
	private void resumeCountDown()
	{
		resumeTimer();
		if (mBgmPlayer != null)
		{
			mBgmPlayer.start();
		}
		dismissLastFrame();
		TrainingVoiceUtils.getInstance().resumePlayCountDownSound();
	}

	/**
	 * Resumes according to the state. Head title reposts headRunnable (removed by onPause). Head
	 * replays the whole intro. Guidance resumes the countdown voice, the video and the fade.
	 * Training restarts the video and any unfinished seconds tick straight away. End runs playEnd
	 * again. Idle and close do nothing.
	 */
	private void resumePlay()
	{
		resumeTimer();
		if (mBgmPlayer != null)
		{
			mBgmPlayer.start();
		}
		SLog.d("resume play state:" + mCurrentPlayState);
		switch (mCurrentPlayState)
		{
			case STATE_PLAY_HEAD_TITLE:
				mCurrentPlayState = STATE_PLAY_HEAD_TITLE;
				mHeadText.setVisibility(View.VISIBLE);
				mHeadText.postDelayed(headRunnable, 1000);
				break;
			case STATE_PLAY_HEAD:
				playHead();
				break;
			case STATE_PLAY_GUIDANCE:
				TrainingVoiceUtils.getInstance().resumePlayCountDownSound();
				if (mVideoView != null && mVideoView.getmCurrentState() != 3)
				{
					mVideoView.start();
					dismissLastFrame();
				}
				resumeBlakFrame();
				break;
			case STATE_PLAY_TRAINING:
				if (mVideoView != null && mVideoView.getmCurrentState() != 3)
				{
					mVideoView.start();
					isStart = true;
					// Reposting the tick with no delay continues the seconds count straight away,
					// but only while it is below the item total.
					if (mCurrentPlayItem.cuntType == TYPE_SECOND && countdown < mCurrentPlayItem.times * mCurrentPlayItem.videoDuration)
					{
						timeHandler.postDelayed(timeRunnable, 0);
					}
					dismissLastFrame();
					TrainingVoiceUtils.getSecondInstance().resumePlayActionGuidanceSound();
				}
				break;
			case STATE_PLAY_END:
				playEnd();
				break;
		}
	}

	/**
	 * Every command that acts does so by clicking the matching visible, clickable control for the
	 * stored orientation, so voice follows the same paths as touch. Commands are ignored while a
	 * confirm or rest dialog is visible.
	 */
	private TrainVoiceCallback voiceCallback = new TrainVoiceCallback()
	{
		@Override
		public void startTrainByVoice(String trainName)
		{

		}

		@Override
		public void stopTrainByVoice()
		{
			if (mConfirmDialog != null && mConfirmDialog.isVisible())
			{
				return;
			}
			if (sportsConfirmDialog != null && sportsConfirmDialog.isVisible())
			{
				return;
			}
			if (mRestDialog != null && mRestDialog.isVisible())
			{
				return;
			}
			// Stop acts like the close button, and only when that button can be tapped.
			if (mClose.getVisibility() == View.VISIBLE && mClose.isClickable())
			{
				mClose.performClick();
			}
		}

		@Override
		public void overTrainByVoice()
		{

		}

		@Override
		public void skipTrainByVoice()
		{

		}

		@Override
		public void nextTrainByVoice()
		{
			if (mConfirmDialog != null && mConfirmDialog.isVisible())
			{
				return;
			}
			if (mRestDialog != null && mRestDialog.isVisible())
			{
				return;
			}
			if (sportsConfirmDialog != null && sportsConfirmDialog.isVisible())
			{
				return;
			}
			if (mNext != null && mNext.getVisibility() == View.VISIBLE && mNext.isClickable() && orintation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			{
				mNext.performClick();
			}
			else if (mLandNext != null && mLandNext.getVisibility() == View.VISIBLE && mLandNext.isClickable() && orintation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			{
				mLandNext.performClick();
			}
		}

		@Override
		public void lastTrainByVoice()
		{
			if (mConfirmDialog != null && mConfirmDialog.isVisible())
			{
				return;
			}
			if (mRestDialog != null && mRestDialog.isVisible())
			{
				return;
			}
			if (sportsConfirmDialog != null && sportsConfirmDialog.isVisible())
			{
				return;
			}
			if (mLatest != null && mLatest.getVisibility() == View.VISIBLE && mLatest.isClickable() && orintation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			{
				mLatest.performClick();
			}
			else if (mLandLatest != null && mLandLatest.getVisibility() == View.VISIBLE && mLandLatest.isClickable() && orintation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			{
				mLandLatest.performClick();
			}
		}

		@Override
		public void pauseTrainByVoice()
		{
			// Already paused, by lifecycle or by the user, means nothing to do.
			if (isPaused || isPausedByUser)
			{
				return;
			}
			if (mPlayImg != null && mPlayImg.getVisibility() == View.VISIBLE && mPlayImg.isClickable() && orintation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			{
				mPlayImg.performClick();
			}
			else if (mLandPlayImg != null && mLandPlayImg.getVisibility() == View.VISIBLE && mLandPlayImg.isClickable() && orintation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			{
				mLandPlayImg.performClick();
			}
		}

		@Override
		public void resumeTrainByVoice()
		{
			if (sportsConfirmDialog != null && sportsConfirmDialog.isVisible())
			{
				return;
			}
			if (mConfirmDialog != null && mConfirmDialog.isVisible())
			{
				return;
			}
			if (mRestDialog != null && mRestDialog.isVisible())
			{
				return;
			}
			// Resume acts only when some pause flag is set, so it cannot toggle a running session
			// into pause.
			if (!isPaused && !isPausedByUser)
			{
				return;
			}

			if (mPlayImg != null && mPlayImg.getVisibility() == View.VISIBLE && mPlayImg.isClickable() && orintation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			{
				mPlayImg.performClick();
			}
			else if (mLandPlayImg != null && mLandPlayImg.getVisibility() == View.VISIBLE && mLandPlayImg.isClickable() && orintation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			{
				mLandPlayImg.performClick();
			}
		}
	};

	/**
	 * Set by item switches so resumeTimer skips restoring the old count-timer offset; resumeTimer
	 * clears it.
	 */
	private boolean isOtherAction = false;

	/**
	 * Progress shows the items completed before the current one, out of 10000. With 5 items, index
	 * 3 reads node 3 and gives 3 * 10000 / 5 = 6000; index 0 gives 0, and a position beyond the
	 * node list gives 10000.
	 */
	private int getCurrentSeekValue()
	{
		if (mCurrentSectionIndex == 0)
		{//表示开头
			return 0;
		}
		int current = mCurrentSectionIndex - 1;
		if (current >= nodeValues.size())
		{
			return 10000;
		}
		return nodeValues.get(current) * 10000 / seekbarTotal;//基分之多少
	}

	/**
	 * Handles the end of every training video. For a preview that has not started counting, it
	 * marks isPreOver and, when no countdown was triggered, posts key 9 to start the main video.
	 * Otherwise each counted loop lowers mRepeatTime: at 0, seconds items below their total loop
	 * again, and the rest go to a group rest or an item rest. Above 0, rhythm items speak and show
	 * the next count. For example times 10 after one loop leaves 9, shows 2 and plays
	 * numberList[1].
	 */
	private IMediaPlayer.OnCompletionListener mOnCompletionListener = iMediaPlayer ->
	{
		//播放完成继续播放默认读取当前进行项的播放数据
		if (mPreviewType == 1 && !isStart)
		{
			isPreOver = true;
			//节奏预览结束，要去开始读本体
			if (!isCountDown)
			{
				mCountTimer.stop();
				TrainEvent event = new TrainEvent();
				event.setKey(9);
				EventBus.getDefault().post(event);
			}
		}
		else
		{
			if (isStart)
			{
				// Only completions while isStart count, so the guidance-phase loop of a preview or
				// main video is not taken as a repetition.
				mRepeatTime -= 1;
			}
			if (mRepeatTime <= 0)
			{
				if (mCurrentCountType == TYPE_SECOND && countdown < mCurrentPlayItem.times * mCurrentPlayItem.videoDuration)
				{
					//组合计时
					startPlay(true);
					return;
				}
				// Reset before the rest so startGroupRest and startRest see a clean counter; the
				// group counter advances only when more groups remain.
				mRepeatTime = 1;//重置
				if (mCurrentGroup < mCurrentPlayItem.repeatArray)
				{
					mCurrentGroup += 1;
					startGroupRest();
				}
				else
				{
					startRest();
				}
			}
			else
			{
				// The index check keeps the spoken count within numberList, which holds one clip
				// per repetition.
				if (mCurrentCountType == TYPE_RHYTHM && isStart && voiceUtils != null && mCurrentPlayItem.times - mRepeatTime < mCurrentPlayItem.numberList
						.size())
				{
					updateWheelProgressAndText(mCurrentPlayItem.times - mRepeatTime + 1);
					voiceUtils.playSound(mCurrentPlayItem.numberList.get(mCurrentPlayItem.times - mRepeatTime));
				}
				startPlay(true);
			}
		}
	};
}
