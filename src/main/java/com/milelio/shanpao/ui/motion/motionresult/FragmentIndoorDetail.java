/*
 * Shows the summary of one indoor workout from a GetMotionDetailResponse: finish time, calories,
 * distance, duration, average pace, fastest and slowest kilometer, heart rates and device source.
 * The response may arrive through setLocalData or disPlayMotionDetail before or after
 * onCreateView; it is stored either way and rendered once the view exists. For local records the
 * fragment reads cached stretching recommendations from shared preferences and offers a training
 * screen, opened by a tap or by a voice callback registered in onResume and released in onDestroy.
 * closeSubmit shows a status message in a red tip that slides in and back out.
 */
package com.milelio.shanpao.ui.motion.motionresult;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.core.voice.VoiceManager;
import com.milelio.shanpao.core.voice.result.RunnedVoiceCallback;
import com.milelio.shanpao.core.voice.result.RunningVoiceManager;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.ui.home.sport.common.SportContentinfo;
import com.milelio.shanpao.ui.motion.Adapter.SportMonthRecordAdapter;
import com.milelio.shanpao.ui.motion.bean.response.GetMotionDetailResponse;
import com.milelio.shanpao.ui.training.playing.view.activity.TrainingNormalDetailActivity;

import de.greenrobot.event.EventBus;

public class FragmentIndoorDetail extends BaseFragment {
    /**
     * Latest response; kept even when no view exists so onCreateView can render it later.
     */
    private GetMotionDetailResponse getMotionDetailResponse;


    private ImageView user_icon;
    private CustomFontTextView nickName;
    private CustomFontTextView calorie;
    private CustomFontTextView distances;
    private CustomFontTextView average_speed;
    private CustomFontTextView fastest_speed;
    private CustomFontTextView slowest_speed;
    private CustomFontTextView time_use;
    private CustomFontTextView max_hr;
    private CustomFontTextView avg_hr;
    private TextView finishTime;
    private CustomFontTextView mMaxHrTv;
    private CustomFontTextView mAvgHrTv;
    private TextView mDataSourceTv;
    private RelativeLayout tv_run_train;
    private TextView tv_speed_divider;
    private LinearLayout ll_speed;

    /**
     * Set only by setLocalData; when true, disPlayMotionDetail may show the stretching entry from
     * cached recommendations.
     */
    private boolean isLocal = false;

    /**
     * Parsed from cached JSON in disPlayMotionDetail; the id of its first content item becomes the
     * train_id extra.
     */
    private SportContentinfo.SportList mStretchDataInfo;

    private LinearLayout layout_redtip;
    private TextView tv_redtip;
    private final static int REQUEST_CODE_STRETCH = 2;
    private RunnedVoiceCallback mRunnedVoiceCallbacks = null;

    /**
     * When true, closeSubmit suppresses the upload-failure tip.
     */
    private boolean isManual = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the already inflated view keeps the bound widgets and their texts, so initView
        // and the initial render run only on the first call.
        if (layout_view != null) {
            return layout_view;
        }
        layout_view = inflater.inflate(R.layout.fragment_sport_detail2, null);
        initView();
        // Renders data handed in before the view existed, for example through setLocalData.
        if (getMotionDetailResponse != null) {
            disPlayMotionDetail(getMotionDetailResponse);
        }

        return layout_view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is guarded by a null check, so repeated resumes register only one callback.
        initRunnedVoiceCb(); //注册AIUI竖屏语音指令
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initView() {
        calorie = (CustomFontTextView) layout_view.findViewById(R.id.tv_calorie);
        distances = (CustomFontTextView) layout_view.findViewById(R.id.tv_distances);
        average_speed = (CustomFontTextView) layout_view.findViewById(R.id.tv_average_speed);
        fastest_speed = (CustomFontTextView) layout_view.findViewById(R.id.tv_fastest_speed);
        slowest_speed = (CustomFontTextView) layout_view.findViewById(R.id.tv_slowest_speed);
        time_use = (CustomFontTextView) layout_view.findViewById(R.id.tv_time_use);

        finishTime = (TextView) layout_view.findViewById(R.id.tv_finish_time);
        mDataSourceTv = (TextView) layout_view.findViewById(R.id.tv_data_source);
        tv_run_train = (RelativeLayout) layout_view.findViewById(R.id.tv_run_train);
        tv_speed_divider = (TextView) layout_view.findViewById(R.id.tv_speed_divider);
        ll_speed = (LinearLayout) layout_view.findViewById(R.id.ll_speed);

        // Without mStretchDataInfo or with empty content, the intent is sent without train_id; the
        // result returns under REQUEST_CODE_STRETCH.
        tv_run_train.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TrainingNormalDetailActivity.class);
                intent.putExtra("train_come_from", 1);
                intent.putExtra("train_type", 1);
                if (mStretchDataInfo != null && mStretchDataInfo.content != null && !mStretchDataInfo.content.isEmpty()) {
                    intent.putExtra("train_id", mStretchDataInfo.content.get(0).id);
                }
                startActivityForResult(intent, REQUEST_CODE_STRETCH);

            }
        });
        avg_hr = (CustomFontTextView) layout_view.findViewById(R.id.tv_avg_hr);
        max_hr = (CustomFontTextView) layout_view.findViewById(R.id.tv_max_hr);
        layout_redtip = (LinearLayout) layout_view.findViewById(R.id.layout_redtip);
        tv_redtip = (TextView) layout_view.findViewById(R.id.tv_redtip);
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        // Release is tied to onDestroy and onPause does nothing, so the voice command stays
        // registered while the fragment is paused.
        releaseRunningVoiceCb(); //注销AIUI竖屏语音指令
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Compares text with the localized upload-failure string; any other text, or any text when not
     * manual, is put on the tip and animated.
     */
    public void closeSubmit(String text) {
        if (isManual) {
            if (text.equals(SportUtils.toString(R.string.msg_result_upload_fail))) {
                return;//手动轨迹如果没有点，是没有用的轨迹，不提示
            }
        }
        tv_redtip.setText(text);
        aniNewTip();
    }

    public void disPlayMotionDetail(GetMotionDetailResponse detailResponse) {

        // Stored before the guards so a call made before onCreateView is not lost.
        getMotionDetailResponse = detailResponse;
        if (layout_view == null) {
            return;
        }
        if (getMotionDetailResponse == null) {
            return;
        }
        // Only local records consult the cache; otherwise the stretching entry stays hidden. If
        // the cached JSON is empty, mStretchDataInfo keeps whatever value it held before.
        if (isLocal) {
            String json = SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(), "sport_stretch3");
            if (!TextUtils.isEmpty(json)) {
                mStretchDataInfo = GsonUtils.toObject(json, SportContentinfo.SportList.class);
            }
            //读取本地推荐
            if (mStretchDataInfo == null || mStretchDataInfo.content == null || mStretchDataInfo.content.isEmpty()) {
                tv_run_train.setVisibility(View.GONE);
            } else {
                tv_run_train.setVisibility(View.VISIBLE);
            }
        } else {
            tv_run_train.setVisibility(View.GONE);
        }


        String runmileage = SportUtils.toKM(getMotionDetailResponse.runMileage);
        // Distances below 1000 hide the speed row and its divider.
        if (getMotionDetailResponse.runMileage < 1000) {
            ll_speed.setVisibility(View.GONE);
            tv_speed_divider.setVisibility(View.GONE);
        }
        finishTime.setText(SportUtils.toDate0(getMotionDetailResponse.finishTime));
        calorie.setText("" + getMotionDetailResponse.useCalorie);
        distances.setText(runmileage);
        time_use.setText(SportUtils.toTimer(getMotionDetailResponse.timeUse));
        average_speed.setText(SportUtils.toSpeed(getMotionDetailResponse.averageSpeed));

        // Fastest and slowest need a non-empty split list and a runMileage of at least 2000;
        // otherwise both show "--".
        if (getMotionDetailResponse.kms != null && !getMotionDetailResponse.kms.isEmpty() && getMotionDetailResponse.runMileage >= 2000) {
        	// Fastest is the smallest usedTime and slowest the largest, e.g. 300, 280, 320 give
        	// 280 and 320. Both start from the first entry that is not left out.
        	double intFastest_speed = getMotionDetailResponse.kms.get(0).usedTime;
	        double intSlowest_speed = getMotionDetailResponse.kms.get(0).usedTime;
	        boolean seeded = false;

	        for (int i = 0; i < getMotionDetailResponse.kms.size(); i++) {
	            Kilometer kms = getMotionDetailResponse.kms.get(i);
	            // Entries with number -1 are left out of the comparison; if every entry is -1,
	            // both values stay at the first entry's usedTime.
	            if(kms.number == -1){
	            	
	            }else{
	            	if (!seeded || intFastest_speed > kms.usedTime) {
	            		intFastest_speed = kms.usedTime;
	                }

	                if (!seeded || intSlowest_speed < kms.usedTime) {
	                	intSlowest_speed = kms.usedTime;
	                }
	                // seeded lets the first kept entry overwrite the kms.get(0) seeds, which may
	                // come from a skipped entry.
	                seeded = true;
	            }
	        }
	        fastest_speed.setText(SportUtils.toPacePerKm(intFastest_speed));
	        slowest_speed.setText(SportUtils.toPacePerKm(intSlowest_speed));
		    
        }else {
        	fastest_speed.setText("--");
        	slowest_speed.setText("--");
		}
        String dataSource = null;
        // A source text exists only for peripheral sysType values; when the joined name is empty
        // or null, the label is hidden.
        if (SportMonthRecordAdapter.isPeripheral(getMotionDetailResponse.sysType)) {

            dataSource = SportMonthRecordAdapter.joinDataSource(getMotionDetailResponse.sysType, getMotionDetailResponse.pcType);

        }

        if (TextUtils.isEmpty(dataSource)) {
            mDataSourceTv.setVisibility(View.GONE);
        } else {
            mDataSourceTv.setVisibility(View.VISIBLE);
            mDataSourceTv.setText(SportUtils.toString(R.string.motion_record_from_) + dataSource);

        }

        // The cast truncates, so 172.8 shows as "172"; zero or a negative value shows "--".
        if (detailResponse.maxHr > 0){
            max_hr.setText(""+(int)detailResponse.maxHr);
        }else {
            max_hr.setText("--");
        }

        // Unlike the maximum, the average heart rate goes through decimalFormat1.
        if (detailResponse.avgHr > 0){
            avg_hr.setText(SportUtils.decimalFormat1(detailResponse.avgHr));
        }else {
            avg_hr.setText("--");
        }
    }


    /**
     * Only stores state and renders nothing; data set after the view exists appears only after a
     * call to disPlayMotionDetail.
     */
    public void setLocalData(boolean local, GetMotionDetailResponse getMotionDetailResponse, boolean isManual) {
        isLocal = local;
        this.isManual = isManual;
        this.getMotionDetailResponse = getMotionDetailResponse;

    }


    /**
     * The voice callback opens the same training screen as a tap on tv_run_train, with the same
     * extras and request code.
     */
    private void initRunnedVoiceCb() {
        if (mRunnedVoiceCallbacks == null) {
            mRunnedVoiceCallbacks = new RunnedVoiceCallback() {
                @Override
                public void startRunnedVideoByVoice() {
                    Intent intent = new Intent(getContext(), TrainingNormalDetailActivity.class);
                    intent.putExtra("train_come_from", 1);
                    intent.putExtra("train_type", 1);
                    if (mStretchDataInfo != null && mStretchDataInfo.content != null && !mStretchDataInfo.content.isEmpty()) {
                        intent.putExtra("train_id", mStretchDataInfo.content.get(0).id);
                    }
                    startActivityForResult(intent, REQUEST_CODE_STRETCH);
                }
            };
            RunningVoiceManager.getInstance().registerRunnedVoiceCallback(mRunnedVoiceCallbacks);
        }
    }

    private void releaseRunningVoiceCb() {
        // clearAiuiData(0) runs only when a callback was registered, and nulling the field lets a
        // later onResume register a new one.
        if (mRunnedVoiceCallbacks != null) {
            RunningVoiceManager.getInstance().unregisterRunnedVoiceCallback(mRunnedVoiceCallbacks);
            mRunnedVoiceCallbacks = null;

            VoiceManager.getInstance().clearAiuiData(0);
        }
    }


    private void aniNewTip() {

        // Reads the measured height, so the tip must already be laid out; with a height of 60 the
        // tip slides from y -60 to 0 in 500 ms.
        final int tipHeight = layout_redtip.getMeasuredHeight();
        // A tip at zero alpha is first raised to 0.7 alpha with no duration; a tip that is already
        // visible skips this step.
        final ObjectAnimator ob_fade = layout_redtip.getAlpha() == 0.0f ? ObjectAnimator.ofFloat(layout_redtip, "alpha", 0.0f, 0.7f).setDuration(0) : null;
        final ObjectAnimator ob_1 = ObjectAnimator.ofFloat(layout_redtip, "y", -tipHeight, 0f).setDuration(500);
        final ObjectAnimator ob_2 = ObjectAnimator.ofFloat(layout_redtip, "y", 0f, -layout_redtip.getMeasuredHeight()).setDuration(200);
        // After sliding in, the tip waits 1000 ms, then slides back up by its height in 200 ms.
        ob_2.setStartDelay(1000);
        final AnimatorSet weibo_anim_set = new AnimatorSet();

        if (ob_fade != null) {
            // Moved above its place before the fade so it is not seen at y 0 before sliding in.
            layout_redtip.setY(-tipHeight);
            weibo_anim_set.play(ob_fade);
            weibo_anim_set.play(ob_1).after(ob_fade);
        } else {
            weibo_anim_set.play(ob_1);
        }

        weibo_anim_set.play(ob_2).after(ob_1);
        weibo_anim_set.start();
    }
}
