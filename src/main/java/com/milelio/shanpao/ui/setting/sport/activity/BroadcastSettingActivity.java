/*
 * Settings screen for voice prompts during a sport session, tied to a motion type passed in the
 * launch intent. onCreate hands its body to PermissionAspect's advice through an AspectJ closure;
 * that body reads the intent, inflates the layout, binds five setting items and fetches the
 * RunPreferenceHelper for the motion type. The three voice choices write two preference flags,
 * while the frequency and content items open their own screens with the same run type. After each
 * click and on each resume, syncStatus redraws the checks, dependent rows and frequency label from
 * those flags.
 */
package com.milelio.shanpao.ui.setting.sport.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.run.model.preference.RunPreferenceHelper;
import cn.zendarel.library.base.config.SPConstants;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.setting.VoiceContentSetActivity;
import com.milelio.shanpao.ui.setting.VoiceFreqPromptActivity;
import com.milelio.shanpao.widget.settings.CommonSettingItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BroadcastSettingActivity extends SPBaseActivity {

    /**
     * Intent extra key for the motion type; the click handler writes the same literal when
     * starting sub-screens.
     */
    private static final String MOTION_TYPE = "run_type";
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private View mSpaceLine;
    private CommonSettingItem mFrequencySetup;
    private CommonSettingItem mCommonVoiceSetup;
    private CommonSettingItem mOnlineVoiceSetup;
    private CommonSettingItem mNoneVoiceSetup;
    private CommonSettingItem mContentSetup;


    private RunPreferenceHelper mRunPreferenceHelper;
    /**
     * Stays 0 when the intent has no such extra; the default 1 below applies only if the key
     * exists but does not hold an int.
     */
    private int mMotionType;

    static {
        // Must run before any onCreate so ajc$tjp_0 is set when Factory.makeJP reads it.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BroadcastSettingActivity.java", BroadcastSettingActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.setting.sport.activity.BroadcastSettingActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 51);
    }

    public static void launch(Context context, int runType){
        Intent intentFreq = new Intent(context, BroadcastSettingActivity.class);
        intentFreq.putExtra(MOTION_TYPE, runType);
        context.startActivity(intentFreq);
    }

    /**
     * Shared by all five items; every branch ends at syncStatus so the checks and visible rows
     * match the flags just written.
     */
    private View.OnClickListener mOnClickListener = view -> {
        switch (view.getId()) {
            case R.id.item_tip_frequency:
            	Intent it = new Intent(this, VoiceFreqPromptActivity.class);
            	it.putExtra("run_type", mMotionType);
            	startActivity(it);
            	break;
            // Local sets tips on and synthetic speech off, online sets both on, none sets both
            // off.
            case R.id.item_local:
                mRunPreferenceHelper.setPlayVoiceTip(true);
                mRunPreferenceHelper.setSyntheticSpeech(false);
                break;
            case R.id.item_none:
                mRunPreferenceHelper.setPlayVoiceTip(false);
                mRunPreferenceHelper.setSyntheticSpeech(false);
                break;
            case R.id.item_online:
                mRunPreferenceHelper.setPlayVoiceTip(true);
                mRunPreferenceHelper.setSyntheticSpeech(true);
                break;
            case R.id.item_tip_content:
            	Intent intent = new Intent(BroadcastSettingActivity.this,VoiceContentSetActivity.class);
            	intent.putExtra("run_type", mMotionType);
            	startActivity(intent);
            default:
                break;
        }
        syncStatus();
    };

    /**
     * Runs first in the onCreate body, before super.onCreate, so mMotionType is ready for
     * initData.
     */
    private void getIntentExtra(){
        if(getIntent()!=null){
          if(getIntent().hasExtra(MOTION_TYPE)){
             mMotionType = getIntent().getIntExtra(MOTION_TYPE,1);
          }
        }
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), getResources().getString(R.string.sport_voice_settings));
    }

    /**
     * Real onCreate body, invoked by PermissionAspect through the closure. Order matters: the
     * motion type is read before initData uses it, and initView binds the views before onResume
     * first calls syncStatus.
     */
    static final void onCreate_aroundBody0(BroadcastSettingActivity ajc$this, Bundle savedInstanceState,
            JoinPoint point) {
        ajc$this.getIntentExtra();
        ajc$this.super$onCreate(savedInstanceState);
        ajc$this.setContentView(R.layout.activity_broadcast_setting);
        ajc$this.initView();
        ajc$this.initData();
    }

    // The actual body runs inside PermissionAspect's advice
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            // The closure carries the state array; PermissionAspect's advice decides when to run
            // it, which calls onCreate_aroundBody0.
            aspect.adviceOnActivityCreate(new BroadcastSettingActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on return from the frequency or content screens, so the label shows any change
        // made there.
        syncStatus();
    }

    private void syncStatus() {
        boolean isOpen = mRunPreferenceHelper.isPlayVoiceTip();
        boolean isSyntheticSpeech = mRunPreferenceHelper.isSyntheticSpeech();

        // Clears all three choices first so exactly one ends up checked below.
        mCommonVoiceSetup.setChecked(false);
        mOnlineVoiceSetup.setChecked(false);
        mNoneVoiceSetup.setChecked(false);

        // Example: tips off hides frequency, content and the spacer; tips on with synthetic speech
        // shows all three; tips on without it shows frequency and spacer but hides content.
        if (!isOpen) {
            mNoneVoiceSetup.setChecked(true);
            mSpaceLine.setVisibility(View.GONE);
            mFrequencySetup.setVisibility(View.GONE);
            mContentSetup.setVisibility(View.GONE);
        } else {
            if (isSyntheticSpeech) {
                mOnlineVoiceSetup.setChecked(true);

                mSpaceLine.setVisibility(View.VISIBLE);
                mFrequencySetup.setVisibility(View.VISIBLE);
                mContentSetup.setVisibility(View.VISIBLE);
            } else {
                mCommonVoiceSetup.setChecked(true);

                mSpaceLine.setVisibility(View.VISIBLE);
                mFrequencySetup.setVisibility(View.VISIBLE);
                mContentSetup.setVisibility(View.GONE);
            }
        }
        showBroadcastFrequency();
    }

    private void initView() {
        mSpaceLine = findViewById(R.id.space);
        mCommonVoiceSetup = (CommonSettingItem) findViewById(R.id.item_local);
        mOnlineVoiceSetup = (CommonSettingItem) findViewById(R.id.item_online);
        mNoneVoiceSetup = (CommonSettingItem) findViewById(R.id.item_none);
        mFrequencySetup = (CommonSettingItem) findViewById(R.id.item_tip_frequency);
        mContentSetup = (CommonSettingItem) findViewById(R.id.item_tip_content);

        mCommonVoiceSetup.setOnClickListener(mOnClickListener);
        mOnlineVoiceSetup.setOnClickListener(mOnClickListener);
        mNoneVoiceSetup.setOnClickListener(mOnClickListener);
        mFrequencySetup.setOnClickListener(mOnClickListener);
        mContentSetup.setOnClickListener(mOnClickListener);

    }

    private void initData() {
        mRunPreferenceHelper = RunDataRepository.getRunPreferenceHelper(mMotionType);
    }

    private void showBroadcastFrequency() {
        // Distance mode is checked before time mode; if neither flag is set the right-hand tip
        // keeps its old text.
        if (mRunPreferenceHelper.isPlayByDistance()) {
            final String format = String.format(SPConstants.DEFAULT_LOCALE, "%d%s",
                    mRunPreferenceHelper.getFrequencyValue(), SportUtils.toString(R.string.notify_milage));
            mFrequencySetup.setRightTips(format);
        } else if (mRunPreferenceHelper.isPlayByTime()) {
            final String format = String.format(SPConstants.DEFAULT_LOCALE, "%d%s",
                    mRunPreferenceHelper.getFrequencyValue(), SportUtils.toString(R.string.common_minute));
            mFrequencySetup.setRightTips(format);
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, leave onCreate, which declares
     * none; the RuntimeException return type only lets the caller write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static onCreate_aroundBody0 reach SPBaseActivity.onCreate, since a super call needs
     * an instance method of this class.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
