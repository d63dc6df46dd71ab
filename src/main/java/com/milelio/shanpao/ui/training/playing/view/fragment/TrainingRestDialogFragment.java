/*
 * Shows a full-screen rest countdown between training actions and, when it runs out or the user
 * taps to skip, hands control back to StartTrainingActivity by calling getNextGroup for a group
 * rest or play otherwise. onCreate reads the rest length from the arguments and keeps it both as
 * whole seconds and as tenths of a second. A handler then ticks every 100 ms, counting the tenths
 * down, dropping a second every ten ticks and redrawing both the portrait and landscape progress
 * wheels. One shared state field (idle, doing, paused) gates that loop: lifecycle pauses stop it,
 * onResume restarts it, and a skip sets it to paused so a pending finish cannot advance the
 * training a second time.
 */
package com.milelio.shanpao.ui.training.playing.view.fragment;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.statistics.statistics.Analy;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.training.playing.view.activity.StartTrainingActivity;
import com.milelio.shanpao.ui.training.utils.TrainingVoiceResUtils;
import com.milelio.shanpao.ui.training.utils.TrainingVoiceUtils;
import com.milelio.shanpao.ui.training.widget.ProgressWheel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class TrainingRestDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Argument keys read in onCreate; the caller must put the rest time in seconds under the first
     * key.
     */
    public static final String REST_TIME_KEY = "rest_time_key";
    public static final String REST_GROUP = "rest_group";
    public static final String NEXT_ACTION_POSTER = "next_action_poster";
    public static final String NEXT_ACTION_NAME = "next_action_name";

    public static final String CURRENT_ACTION_INDEX = "current_action_index";
    public static final String TOTAL_ACTION_NUMBER = "total_action_number";
    public static final String ENCURAGE_SOUND_PATH = "encurage_sound_path";

    /**
     * Seconds still shown on the wheels; it drops by one each time mProgressValue crosses a
     * multiple of 10.
     */
    int mRestTime = 0;

    /**
     * Full rest length in seconds, including any added time; it is the denominator of the wheel
     * angle and gates the voice prompt.
     */
    int mTotalTime = 0;

    ProgressWheel mProgress;

    ProgressWheel mLandProgress;

    public static final int STATE_IDLE = 0;

    public static final int STATE_PAUSE = 1;

    public static final int STATE_DOING = 2;

    /**
     * Starts idle and becomes doing only when initView sees a positive rest time, so a zero-length
     * rest finishes on the first tick.
     */
    int mCurrentState = STATE_IDLE;

    boolean isGroupRest = false;

    private int mCurrentActionIndex = -1;

    private int mActionTotalNumber = 0;

    /**
     * Remaining time in tenths of a second: a 30 s rest starts at 300 and the handler subtracts
     * one every 100 ms.
     */
    int mProgressValue = 0;

    private RelativeLayout mLandWrapper;

    private RelativeLayout mPortraitWrapper;

    private String nextActionPath;

    private String nextActionName;

    private FrameLayout rootView;
    /**
     * Zero allows the general encouragement sound in createGuidance; any other value suppresses
     * it, while the last-actions prompts still play.
     */
    private int isIncentive;

    private List<Object> restVoices = new ArrayList<>();
    private String mEncurageSoundPath;

    private TextView add15Second;

    /**
     * 用户普通跳过或者激励跳过
     */
    public void setIsIncentive(int incentive){
        isIncentive = incentive;
    }


    private String ugcName;

    /**
     * The UGC setters must be called before the view is created, because initView reads these
     * fields once and does not refresh them.
     */
    public void setUgcName(String ugcName){
        this.ugcName = ugcName;
    }
    private String ugcContent;

    public void setUgcContent(String ugcContent){
        this.ugcContent = ugcContent;
    }

    private String ugcImg;

    public void setUgcImg(String ugcImg){
        this.ugcImg = ugcImg;
    }


    private int ugcType;
    public void setUgcType(int ugcType){
        this.ugcType = ugcType;
    }

    /**
     * Picks one voice prompt for this rest. With 15 or more actions, the last six indices announce
     * how many actions remain; with 5 to 14, the last four do. Otherwise the encouragement path is
     * used when isIncentive is 0. For example, 20 actions at index 15 gives 20 - 15 - 1 = 4, so
     * the asset path ends in last_4_action.
     */
    private void createGuidance() {
        restVoices.clear();
        if (mActionTotalNumber >= 15) {
            if (mCurrentActionIndex >= mActionTotalNumber - 6 && getActivity() != null) {
                restVoices.add(TrainingVoiceResUtils.getsingleResDescriptor(getActivity().getAssets(), "fitness/fitness_last_" + (mActionTotalNumber - mCurrentActionIndex - 1) + "_action"));
            } else if (isIncentive == 0) {
                restVoices.add(mEncurageSoundPath);
            }
        } else if (mActionTotalNumber >= 5) {
            if (mCurrentActionIndex >= mActionTotalNumber - 4 && getActivity() != null) {
                restVoices.add(TrainingVoiceResUtils.getsingleResDescriptor(getActivity().getAssets(), "fitness/fitness_last_" + (mActionTotalNumber - mCurrentActionIndex - 1) + "_action"));
            } else if (isIncentive == 0) {
                restVoices.add(mEncurageSoundPath);
            }
        } else if (isIncentive == 0) {
            restVoices.add(mEncurageSoundPath);
        }

        //只有休息时间不少于20s时才有鼓励语句
        if (rootView != null && restVoices.size() > 0 && mTotalTime >= 20) {
            rootView.postDelayed(() -> TrainingVoiceUtils.getInstance().playSound(restVoices.get(0)), 1000);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen, no-title theme lets the rest screen cover the training activity.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar_Fullscreen);

        Bundle bundle = null;
        if ((bundle = getArguments()) != null) {
            mRestTime = bundle.getInt(REST_TIME_KEY);
            isGroupRest = bundle.getBoolean(REST_GROUP, false);
            nextActionPath = bundle.getString(NEXT_ACTION_POSTER);
            nextActionName = bundle.getString(NEXT_ACTION_NAME);
            mComeFrom = bundle.getInt("train_come_from");
            mCurrentActionIndex = bundle.getInt(CURRENT_ACTION_INDEX);
            mActionTotalNumber = bundle.getInt(TOTAL_ACTION_NUMBER);
            mEncurageSoundPath = bundle.getString(ENCURAGE_SOUND_PATH);
            // Seconds are converted to tenths because the handler ticks ten times a second.
            mTotalTime = mRestTime;
            mProgressValue = mRestTime * 10;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mPortraitWrapper.setVisibility(View.VISIBLE);
            mLandWrapper.setVisibility(View.INVISIBLE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLandWrapper.setVisibility(View.VISIBLE);
            mPortraitWrapper.setVisibility(View.INVISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int color = getResources().getColor(R.color.color_dialog_background);
        if (this.getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(color));
        }
        View view = null;
        if (inflater != null) {
            view = inflater.inflate(R.layout.training_rest_dialog_fragment, container, false);
            initView(view);
            bindListener();
        }
        // Runs after initView so that rootView exists and mTotalTime is set when the prompt is
        // scheduled.
        createGuidance();
        return view;
    }

    private TextView mTips;
    private TextView mLandTips;

    private RelativeLayout add30Second;
    private RoundImageView ugcIconTv;
    private TextView ugcNameTv;
    private RelativeLayout ugcTopWrapper;
    private RelativeLayout ugcBottomWrapper;

    private void initView(View view) {
        rootView = (FrameLayout) view.findViewById(R.id.rest_root_view);
        mTips = (TextView) view.findViewById(R.id.training_tips);
        mLandTips = (TextView) view.findViewById(R.id.land_training_tips);
        mProgress = (ProgressWheel) view.findViewById(R.id.rest_progress);
        add15Second = (TextView)view.findViewById(R.id.add_15_second);
        add30Second = (RelativeLayout)view.findViewById(R.id.add_30_second_wrapper);

        ugcNameTv = (TextView) view.findViewById(R.id.ugc_name);
        ugcIconTv = (RoundImageView) view.findViewById(R.id.ugc_icon);
        ugcTopWrapper = (RelativeLayout) view.findViewById(R.id.tips_wrapper);
        ugcBottomWrapper = (RelativeLayout) view.findViewById(R.id.ugc_bottom_wrapper);

        // Shows the avatar only when ugcType is 1; the tip and bottom UGC areas are hidden
        // whenever ugcContent is empty.
        ugcNameTv.setText(ugcName);
        if(ugcType == 1){
            ugcIconTv.setVisibility(View.VISIBLE);
            DisplayUtil.display11(ugcImg, ugcIconTv, R.drawable.default_avatar);
        }else{
            ugcIconTv.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(ugcContent)){
            ugcTopWrapper.setVisibility(View.GONE);
            ugcBottomWrapper.setVisibility(View.GONE);
        }else{
            ugcTopWrapper.setVisibility(View.VISIBLE);
            ugcBottomWrapper.setVisibility(View.VISIBLE);
        }

        // Extends the rest once by 15 s, adding the same amount to remaining seconds, total
        // seconds and tenths so the wheel stays proportional. At 30 s total with 20 s left, it
        // becomes 45 total and 350 tenths, so the angle is (450 - 350) * 360 / 450 = 80 degrees.
        // The button is then disabled.
        add15Second.setOnClickListener(v -> {
            mRestTime +=15;
            mTotalTime +=15;
            mProgressValue +=150;
            add15Second.setEnabled(false);
        });
        add30Second.setOnClickListener(v -> ToastUtils.show("会员功能，敬请期待！"));
        mProgress.setOnClickListener(this);
        mProgress.setProgress(0);
        mProgress.setBarWidth(DisplayUtils.dp2px(3));
        mProgress.setRimWidth(DisplayUtils.dp2px(3));
        mProgress.setText("" + mTotalTime);
        mProgress.setTextColor(Color.WHITE);
        mProgress.setTextSize(DisplayUtils.sp2px(60));
        // The first tick is queued rather than run inline, so it is handled after this method has
        // also set up the landscape wheel below.
        timeHandler.sendEmptyMessageDelayed(0, 0);
        if (mRestTime > 0) {
            mCurrentState = STATE_DOING;
        }

        mLandProgress = (ProgressWheel) view.findViewById(R.id.land_rest_progress);
        mLandProgress.setOnClickListener(this);
        mLandProgress.setProgress(0);
        mLandProgress.setBarWidth(DisplayUtils.dp2px(3));
        mLandProgress.setRimWidth(DisplayUtils.dp2px(3));
        mLandProgress.setText("" + mTotalTime);
        mLandProgress.setTextColor(Color.WHITE);
        mLandProgress.setTextSize(DisplayUtils.sp2px(60));

        mLandWrapper = (RelativeLayout) view.findViewById(R.id.land_dialog_wrapper);
        mPortraitWrapper = (RelativeLayout) view.findViewById(R.id.portrait_dialog_wrapper);

        ImageView mNextPoster = (ImageView) view.findViewById(R.id.next_action_poster);
        ImageView mLandNextPoster = (ImageView) view.findViewById(R.id.land_next_action_poster);
        TextView mNextName = (TextView) view.findViewById(R.id.next_action_name);
        TextView mLandNextName = (TextView) view.findViewById(R.id.land_next_action_name);

        LinearLayout mBottomWrapper = (LinearLayout) view.findViewById(R.id.bottom_wrapper);
        LinearLayout mLandBottomWrapper = (LinearLayout) view.findViewById(R.id.land_bottom_wrapper);

        mTips.setText(ugcContent);
        mLandTips.setText(ugcContent);
        mBottomWrapper.setVisibility(View.VISIBLE);
        mLandBottomWrapper.setVisibility(View.VISIBLE);
        DisplayUtil.display11(nextActionPath, mNextPoster);
        DisplayUtil.display11(nextActionPath, mLandNextPoster);

        mNextName.setText(nextActionName);
        mLandNextName.setText(nextActionName);
    }

    private void bindListener() {
        // Returning true for the back key consumes it, so the rest can end only by countdown, skip
        // or dismissal from code.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> (keyCode == KeyEvent.KEYCODE_BACK));
        rootView.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onPause() {
        super.onPause();
        // Any tick that arrives while paused falls into the handler's else branch and does not
        // re-post, so the countdown loop stops here.
        mCurrentState = STATE_PAUSE;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCurrentState == STATE_PAUSE) {
            mCurrentState = STATE_DOING;
            // Queued ticks are removed before one is posted, so two loops never run at once and
            // halve the countdown.
            timeHandler.removeMessages(0);
            timeHandler.sendEmptyMessageDelayed(0, 0);
            TrainingVoiceUtils.getInstance().resumePlaySound();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // When the screen was opened with come-from value 4, the countdown end and skip leave the
        // dialog open, and it is dismissed here instead.
        if(mComeFrom == 4) {
            getDialog().dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops pending ticks so the countdown does not fire into a destroyed fragment.
        if (timeHandler != null) {
            timeHandler.removeMessages(0);
        }
    }

    @SuppressLint("Handlerleak")
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mProgressValue >= 0 && mTotalTime > 0 && mCurrentState != STATE_PAUSE) {
                // Elapsed tenths times 360 over total tenths: with 300 total and 150 remaining,
                // the angle is 150 * 360 / 300 = 180.
                mProgress.setProgress(((mTotalTime * 10 - mProgressValue) * 360) / (mTotalTime * 10));
                mProgress.setText("" + mRestTime);
                mLandProgress.setProgress(((mTotalTime * 10 - mProgressValue) * 360) / (mTotalTime * 10));
                mLandProgress.setText("" + mRestTime);

                if(mProgressValue == 10 && mRestTime == 1 && getActivity() != null){
                    TrainingVoiceUtils.getInstance().playSound(TrainingVoiceResUtils.getsingleResDescriptor(getActivity().getAssets(), "fitness/fitness_rest_end"));
                }

                if (mProgressValue == 0) {
                    mProgress.postDelayed(() -> {
                        if (mCurrentState == STATE_DOING) {
                            mCurrentState = STATE_IDLE;
                            if(mComeFrom != 4){
                                getDialog().dismiss();
                            }
                            if (isGroupRest) {
                                if (getActivity() != null && getActivity() instanceof StartTrainingActivity) {
                                    ((StartTrainingActivity) getActivity()).getNextGroup();
                                }
                            } else {
                                if (getActivity() != null && getActivity() instanceof StartTrainingActivity) {
                                    ((StartTrainingActivity) getActivity()).play();
                                }
                            }
                        }
                    }, 100);
                } else {
                    // The next tick is posted before decrementing. Seconds drop when the tenths
                    // reach a multiple of 10, so 300 becomes 299 with 30 still shown, and 290
                    // shows 29.
                    timeHandler.sendEmptyMessageDelayed(0, 100);
                    mProgressValue--;
                    if (mProgressValue % 10 == 0) {
                        mRestTime--;
                    }
                }
            } else {
                // Reached when the rest length is zero, or when the state is paused or idle. Only
                // idle finishes and advances; a paused state just lets the loop end.
                if (mCurrentState == STATE_IDLE) {
                    getDialog().dismiss();
                    if (isGroupRest) {
                        if (getActivity() != null && getActivity() instanceof StartTrainingActivity) {
                            ((StartTrainingActivity) getActivity()).getNextGroup();
                        }
                    } else {
                        if (getActivity() != null && getActivity() instanceof StartTrainingActivity) {
                            ((StartTrainingActivity) getActivity()).play();
                        }
                    }
                }
            }
        }
    };

    @Retention(RetentionPolicy.SOURCE)
    private @interface TYPE_STATE {
    }

    int mComeFrom ;

    @Override
    public void onClick(View v) {
        // Tapping the background or either wheel skips the rest. The state is set to paused first
        // so the tick loop and any pending finish cannot advance the training again.
        Analy.onEvent("breaktime_skiptherest");
        if (timeHandler != null) {
            mCurrentState = STATE_PAUSE;
        }
        if(mComeFrom != 4){
            dismiss();
        }

        if (isGroupRest) {
            if (getActivity() != null && getActivity() instanceof StartTrainingActivity) {
                ((StartTrainingActivity) getActivity()).getNextGroup();
            }
        } else {
            if (getActivity() != null && getActivity() instanceof StartTrainingActivity) {
                ((StartTrainingActivity) getActivity()).play();
            }
        }
    }


    /**
     * 暂停
     */
    public void pause() {
        // Has no effect while the dialog is hidden. After a pause the countdown resumes only
        // through onResume, which checks for the paused state.
        if (isVisible()) {
            mCurrentState = STATE_PAUSE;
            TrainingVoiceUtils.getInstance().pausePlaySound();
        }

    }
}
