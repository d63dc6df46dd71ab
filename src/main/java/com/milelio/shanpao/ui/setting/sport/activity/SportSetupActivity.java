/*
 * Shows the sport settings screen for one motion type, taken from the "run_type" intent extra,
 * where type 6 is folded into 1 for storage and screens but still picks the walking title.
 * Creation reads the type first, then finds the setting rows, starts a presenter that asks for the
 * user's sync status, and binds one shared click listener. Every resume re-reads the stored run
 * preferences through the presenter to refresh the map choice, step beat, countdown, record sync
 * and broadcast labels, so changes made in launched screens show on return. Record-sync flags are
 * cached in SharedPreferences under keys suffixed with the motion type.
 */
package com.milelio.shanpao.ui.setting.sport.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.library.base.cache.SharedPreferencesCache;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.wheels.Item_Address;
import com.milelio.shanpao.common.ui.wheels.Item_Value;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.equip.main.view.impl.EquipsManageActivity;
import com.milelio.shanpao.ui.home.sport.music.manager.MusicPlayManager;
import com.milelio.shanpao.ui.setting.DisplayMapTypeChooseActivity;
import com.milelio.shanpao.ui.setting.SportsBeatsActivity;
import com.milelio.shanpao.ui.setting.SportsSyncActivity;
import com.milelio.shanpao.ui.setting.bean.UserSyncSetBean;
import com.milelio.shanpao.ui.setting.sport.presenter.SportSetupPresenter;
import com.milelio.shanpao.ui.setting.sport.view.SportSetupView;
import com.milelio.shanpao.widget.settings.CommonSettingItem;

public class SportSetupActivity extends SPBaseActivity {

    private CommonSettingItem mMapGaodeSetup;
    private CommonSettingItem mMapGoogleSetup;
    private CommonSettingItem mBroadcastSetup;
    private CommonSettingItem mStepBeatSetup;
    private CommonSettingItem mAutoPauseSetup;
    private CommonSettingItem mCountdownSetup;
    private CommonSettingItem mMapTypeSetup;
    private CommonSettingItem mDeviceSetup;
    private CommonSettingItem mRecordSyncSetup;
    private CommonSettingItem mScreenKeepSetup;

    private View mMapSetting;

    /**
     * Counts taps on the map_visible view and is never reset, so once the hidden map rows are
     * shown they stay visible for the life of this activity.
     */
    private int mTapCount;

    private SportSetupPresenter mPresenter;

    private Item_Value mCountDownDialog;

    /**
     * Holds the folded motion type; the code branches on 1, 2 and 3, and after getIntentExtra it
     * is never 6.
     */
    private int mMotionType;

    /**
     * Passes the type under the same "run_type" key that getIntentExtra reads back.
     */
    public static void launch(Context context, int sportType) {
        Intent intent = new Intent(context, SportSetupActivity.class);
        intent.putExtra("run_type", sportType);
        context.startActivity(intent);
    }

    /**
     * A missing extra defaults to 1, and 6 becomes 1 so the presenter, preference keys and
     * launched screens treat it as type 1.
     */
    private void getIntentExtra() {
        mMotionType = getIntent().getIntExtra("run_type", 1);
        if (mMotionType == 6) {
            mMotionType = 1;
        }
    }

    /**
     * Starts from the outdoor title, so any unlisted type keeps it. The walking title depends on
     * the raw extra: for extra 6, mMotionType is 1 but the first branch fails on the raw check,
     * and control falls through to the last branch.
     */
    @Override
    protected TitleParams getTitleParams() {
        String title = getResources().getString(R.string.sport_set_outdoor);
        if (mMotionType == 1 && getIntent().getIntExtra("run_type", 1) != 6) {
            title = getResources().getString(R.string.sport_set_outdoor);
        } else if (mMotionType == 3) {
            title = getResources().getString(R.string.sport_set_indoor);
        } else if (mMotionType == 2) {
            title = getResources().getString(R.string.sport_set_cycling);
        } else if (getIntent().getIntExtra("run_type", 1) == 6) {
            title = getResources().getString(R.string.sport_set_walk);
        }
        return new TitleParams(createDefaultLeftAction(), title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before anything else, including base-class creation, so every later step sees the
        // folded type.
        getIntentExtra();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_setup);

        // The rows must be found before initData, because the presenter's sync callbacks redraw
        // mRecordSyncSetup, and before bindListener, which attaches listeners to them.
        initView();

        initData();

        bindListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes on every resume rather than only once, so values changed in the screens
        // launched from here are shown on return.
        syncData();
    }

    private void initView() {
        mMapSetting = findViewById(R.id.map_setting);
        mMapGaodeSetup = (CommonSettingItem) findViewById(R.id.map_gaode);
        mMapGoogleSetup = (CommonSettingItem) findViewById(R.id.map_google);
        mBroadcastSetup = (CommonSettingItem) findViewById(R.id.item_broadcast);
        mStepBeatSetup = (CommonSettingItem) findViewById(R.id.item_step_beat);
        mAutoPauseSetup = (CommonSettingItem) findViewById(R.id.item_auto_pause);
        mCountdownSetup = (CommonSettingItem) findViewById(R.id.item_countdown);
        mMapTypeSetup = (CommonSettingItem) findViewById(R.id.item_map_type);
        mDeviceSetup = (CommonSettingItem) findViewById(R.id.item_device);
        mRecordSyncSetup = (CommonSettingItem) findViewById(R.id.item_record_sync);
        mScreenKeepSetup = (CommonSettingItem) findViewById(R.id.item_screen_keep);


        // Cycling (2) hides step beat and record sync; indoor (3) hides record sync and map type;
        // other types show every row.
        if (mMotionType == 2) {
            mStepBeatSetup.setVisibility(View.GONE);
            mRecordSyncSetup.setVisibility(View.GONE);
        } else if (mMotionType == 3) {
            mRecordSyncSetup.setVisibility(View.GONE);
            mMapTypeSetup.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // mView is already set here, because field initializers run at construction, before
        // onCreate. The status result comes back through onGotSyncStatus or onGotSyncStatusFailed.
        mPresenter = new SportSetupPresenter(mView, mMotionType);
        mPresenter.observe(this);
        mPresenter.getUserSyncStatus();
    }

    private void syncData() {
        syncMapType();
        syncStepFrequency();
        // The dialog is rebuilt on each resume, so its starting selection matches the stored
        // countdown.
        initCountDownDialog();
        syncRecordSyncStatus();
        syncBroadcastStatus();
    }

    private void bindListener() {
        // The map_visible and howto_gms views share the single listener with the setting rows; the
        // switch in it tells them apart by id.
        findViewById(R.id.map_visible).setOnClickListener(mOnClickListener);

        findViewById(R.id.howto_gms).setOnClickListener(mOnClickListener);

        mMapGaodeSetup.setOnClickListener(mOnClickListener);
        mMapGoogleSetup.setOnClickListener(mOnClickListener);
        mBroadcastSetup.setOnClickListener(mOnClickListener);
        mStepBeatSetup.setOnClickListener(mOnClickListener);
        mAutoPauseSetup.setOnClickListener(mOnClickListener);
        mCountdownSetup.setOnClickListener(mOnClickListener);
        mMapTypeSetup.setOnClickListener(mOnClickListener);
        mDeviceSetup.setOnClickListener(mOnClickListener);
        mRecordSyncSetup.setOnClickListener(mOnClickListener);
        mScreenKeepSetup.setOnClickListener(mOnClickListener);
    }

    /**
     * Builds the label as the stored seconds plus the unit string, e.g. 5 and "s" give "5s", then
     * searches the countdown array from its end. If no entry matches, the index stays 0, which
     * syncCountDownValue shows as the start-now text.
     */
    private void initCountDownDialog() {
        final String[] countdowns = getResources().getStringArray(R.array.countdown);
        String countdown = mPresenter.getRunPreferenceHelper().getCountDownTime() + FormatUtils.toString(R.string.common_second);
        int countdownIndex = 0;
        for (int i = countdowns.length - 1; i >= 0; i--) {
            if (countdowns[i].equals(countdown)) {
                countdownIndex = i;
                break;
            }
        }
        mCountDownDialog = new Item_Value(this, countdowns, "", countdownIndex);
        mCountDownDialog.setCallBack(new Item_Address.CallBack() {

            @Override
            public void sure() {
                String value = mCountDownDialog.getValue();
                // The first array entry is passed as the start-now marker, so picking it shows
                // that text instead of the raw value.
                syncCountDownValue(countdowns[0], value);
                // The value ends with a one-character unit suffix
                mPresenter.getRunPreferenceHelper().setCountDownTime(Integer.parseInt(value.substring(0, value.length() - 1)));
            }
        });
        // Shows the label for the starting selection at once, before the user opens the dialog.
        syncCountDownValue(countdowns[0], mCountDownDialog.getValue());
    }

    /**
     * The tip is empty when voice tips are off; otherwise it shows the online or the common voice
     * text, depending on whether synthetic speech is set.
     */
    private void syncBroadcastStatus() {
        boolean playVoiceTip = mPresenter.getRunPreferenceHelper().isPlayVoiceTip();
        boolean isSyntheticSpeech = mPresenter.getRunPreferenceHelper().isSyntheticSpeech();
        if (!playVoiceTip) {
            mBroadcastSetup.setRightTips("");
        } else if (isSyntheticSpeech) {
            mBroadcastSetup.setRightTips(getResources().getString(R.string.sport_voice_online));
        } else {
            mBroadcastSetup.setRightTips(getResources().getString(R.string.sport_voice_common));
        }
    }

    /**
     * Compares with TextUtils.equals, which also handles null values.
     */
    private void syncCountDownValue(String condition, String value) {
        if (TextUtils.equals(condition, value)) {
            mCountdownSetup.setRightTips(getResources().getString(R.string.sport_setup_start_now));
        } else {
            mCountdownSetup.setRightTips(value);
        }
    }

    /**
     * The value shows only when the metronome is between 130 and 220 inclusive and no music is
     * playing, e.g. 180 shows "180", while 120 or 230 shows the close text.
     */
    private void syncStepFrequency() {
        int beatValue = mPresenter.getRunPreferenceHelper().getMetronome();
        if (beatValue < 130 || beatValue > 220
                || MusicPlayManager.getInstance().isPlaying()) {
            mStepBeatSetup.setRightTips(AppUtils.getResources().getString(R.string.close));
        } else {
            mStepBeatSetup.setRightTips(String.valueOf(beatValue));
        }
        // The content line shows the music-playing text only while music plays; the click handler
        // also refuses to open the beat screen then.
        mStepBeatSetup.setContent(MusicPlayManager.getInstance().isPlaying() ? getResources().getString(R.string.sport_music_playing) : "");
    }

    /**
     * Either flag turns sync on. Keys look like "sync_run_group1", and both default to false until
     * onGotSyncStatus writes them.
     */
    private boolean isSyncOpen() {
        boolean isRunGroup = SharedPreferencesCache.getDefault().getBoolean("sync_run_group" + mMotionType, false);
        boolean isGroup = SharedPreferencesCache.getDefault().getBoolean("sync_group" + mMotionType, false);
        return isRunGroup || isGroup;
    }

    private void syncRecordSyncStatus() {
        mRecordSyncSetup.setContent(isSyncOpen() ? getResources().getString(R.string.sport_setup_record_sync_content) : "");
        mRecordSyncSetup.setRightTips(getResources().getString(isSyncOpen() ? R.string.open : R.string.close));
    }

    /**
     * setMap writes the stored map back and sets the check marks; the stored map type is used
     * directly as an index into run_map_type, so it must lie within that array.
     */
    private void syncMapType() {
        setMap(mPresenter.getRunPreferenceHelper().getMap());
        String[] run_map_types = getResources().getStringArray(R.array.run_map_type);
        String run_map_type = run_map_types[mPresenter.getRunPreferenceHelper().getMapType()];
        mMapTypeSetup.setRightTips(run_map_type);
    }

    /**
     * This is a lambda, so this inside it refers to the activity.
     */
    private View.OnClickListener mOnClickListener = v -> {
        Intent intent;
        switch (v.getId()) {
            case R.id.map_visible:
                // Hidden map settings appear after repeated taps
                if (mTapCount++ > 4) {
                    mMapSetting.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.map_gaode:
                setMap(0);
                break;
            case R.id.map_google:
                setMap(1);
                break;
            case R.id.item_broadcast:
                BroadcastSettingActivity.launch(this, mMotionType);
                break;
            case R.id.item_step_beat:
                // Matches the close label shown while music plays: the beat screen cannot be
                // opened until playback stops.
                if (MusicPlayManager.getInstance().isPlaying()) {
                    return;
                }
                intent = new Intent(this, SportsBeatsActivity.class);
                intent.putExtra("run_type", mMotionType == 6 ? 1 : mMotionType);
                startActivity(intent);
                break;
            case R.id.item_auto_pause:
                break;
            case R.id.item_countdown:
                mCountDownDialog.show();
                break;
            case R.id.item_map_type:
                intent = new Intent(this, DisplayMapTypeChooseActivity.class);
                intent.putExtra("run_type", mMotionType);
                startActivity(intent);
                break;
            case R.id.item_device:
                intent = new Intent(this, EquipsManageActivity.class);
                intent.putExtra("sport heart rate", true);
                startActivity(intent);
                break;
            case R.id.item_record_sync:
                intent = new Intent(this, SportsSyncActivity.class);
                intent.putExtra("run_type", mMotionType);
                startActivity(intent);
                break;
            case R.id.item_screen_keep:
                break;
            case R.id.howto_gms:
                GoTo.toWebNoShareNewActivity(SportSetupActivity.this, "https://dev-wap.example/html/gms.html");
                break;
        }
    };

    /**
     * True only for ConnectionResult.SUCCESS; any other status, such as missing or out-of-date
     * services, gives false.
     */
    public boolean checkGooglePlaySevices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(AppUtils.getContext());
        return result == ConnectionResult.SUCCESS;
    }

    /**
     * Persists the choice first, then checks map 0 or 1 as an exclusive pair; any other value is
     * saved but leaves both check marks unchanged.
     */
    private void setMap(int map) {
        mPresenter.getRunPreferenceHelper().setMap(map);
        switch (map) {
            case 0:
                mMapGaodeSetup.setChecked(true);
                mMapGoogleSetup.setChecked(false);
                break;
            case 1:
                mMapGaodeSetup.setChecked(false);
                mMapGoogleSetup.setChecked(true);
                break;
        }
        // Map 1 is still saved when Play services are unavailable; only a long toast warns.
        // Because syncMapType calls this on each resume, the toast can reappear whenever map 1 is
        // stored.
        if (map == 1 && !checkGooglePlaySevices()) {
            ToastUtils.showLongToast(AppUtils.getContext(), getString(R.string.google_map_error));
        }
    }

    /**
     * Receives the presenter's callbacks and turns them into progress dialogs and record-sync
     * redraws.
     */
    private SportSetupView mView = new SportSetupView() {

        @Override
        public void showProgress() {
            showProgressDialog(SportSetupActivity.this,false);
        }

        @Override
        public void dismissProgress() {
            closeProgressDialog();
        }

        @Override
        public void onGotSyncStatus(UserSyncSetBean bean) {
            // Only the string "1" means on; any other value, including null, stores false.
            final boolean isRunGroup = TextUtils.equals("1", bean.group_share);
            final boolean isGroup = TextUtils.equals("1", bean.circle_sync);
            SharedPreferencesCache.getDefault().putBoolean("sync_run_group" + mMotionType, isRunGroup);
            SharedPreferencesCache.getDefault().putBoolean("sync_group" + mMotionType, isGroup);

            // Redraws from the flags just written to SharedPreferences, since syncRecordSyncStatus
            // reads them back through isSyncOpen.
            syncRecordSyncStatus();
        }

        @Override
        public void onGotSyncStatusFailed() {
            // On failure the cached flags from an earlier success, or the false defaults, are
            // redrawn unchanged.
            syncRecordSyncStatus();
        }
    };
}
