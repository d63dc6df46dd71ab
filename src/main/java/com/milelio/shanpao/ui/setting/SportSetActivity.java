/*
 * Shows the settings screen for the sport type given in the "run_type" intent extra, reading and
 * writing values through the RunPreferenceHelper looked up for that type. onCreate passes its body
 * to PermissionAspect's advice, which runs onCreate_aroundBody0 through
 * SportSetActivity$AjcClosure1. That body sets the layout; initView then wires views and
 * listeners, and initData fills the countdown, map type, sync and beat labels. Sub-screens are
 * opened with startActivityForResult, and onActivityResult re-reads their labels from preferences.
 * Run-plan reminder settings are kept locally, posted to the server when they change, and replaced
 * by the server state fetched when the screen opens.
 */
package com.milelio.shanpao.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.run.model.preference.RunPreferenceHelper;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.config.SPConstants;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.common.ui.MenuItem;
import com.milelio.shanpao.common.ui.wheels.Item_Address;
import com.milelio.shanpao.common.ui.wheels.Item_Value;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.equip.main.view.impl.EquipsManageActivity;
import com.milelio.shanpao.ui.setting.bean.UserSyncSetBean;
import com.milelio.shanpao.ui.training.runplan.request.RunPlanRequest;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanSelectHistoryResponse;
import com.milelio.shanpao.ui.training.runplan.utils.RunPlanUtils;
import com.milelio.shanpao.ui.training.runplan.voice.RunPlanVoicePlayManager;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 运动设置
 */
@SuppressWarnings("deprecation")
public class SportSetActivity extends SPBaseActivity implements View.OnClickListener{

    /**
     * Static description of the onCreate execution join point, built once in ajc$preClinit and
     * passed to Factory.makeJP on every onCreate call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        // Runs when the class loads, so ajc$tjp_0 is set before onCreate can read it.
        ajc$preClinit();
    }

    // onCreate 通过 PermissionAspect 的切面执行
    private static void ajc$preClinit() {
        Factory factory = new Factory("SportSetActivity.java", SportSetActivity.class);
        // Describes onCreate by its modifiers, name, declaring class, parameter type and name, and
        // return type, so the aspect sees the signature of the method it wraps.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.setting.SportSetActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 123);
    }

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        // The title comes from the raw "run_type" extra, defaulting to 1, so 6 still gets the walk
        // title here; any value not listed keeps the outdoor title assigned as the default.
        mMotionType = getIntent().getIntExtra("run_type", 1);
        String title = getResources().getString(R.string.sport_set_outdoor);
        if (mMotionType == 1) {
            title = getResources().getString(R.string.sport_set_outdoor);
        } else if (mMotionType == 3) {
            title = getResources().getString(R.string.sport_set_indoor);
        } else if(mMotionType == 2){
            title = getResources().getString(R.string.sport_set_cycling);
        }else if(mMotionType == 6){
            title = getResources().getString(R.string.sport_set_walk);
        }
        return new SPBaseActivity.TitleParams(createDefaultLeftAction(), title);
    }

    /**
     * 语音播报
     */
    private ToggleButton tb_voice_prompts;
    /**
     * 合成语音
     */
    private ToggleButton tb_smartvoice_prompts;
    /**
     * 播报频次显示
     */
    private TextView tv_broadcast_freq;
    /**
     * 地图显示
     */
    private TextView tv_run_maptype;
    /**
     * 运动同步显示
     */
    private TextView tv_sports_sync;
    /**
     * 运动节拍
     */
    private TextView tv_sports_beat;
    /**
     * 运动倒数
     */
    private TextView tv_run_countdown;
    private Item_Value item_run_map_type;
    /**
     * Countdown picker built in initData; its sure callback writes the chosen seconds back to
     * preferences and updates tv_run_countdown.
     */
    private Item_Value item_countdown;
    private Item_Value item_voice;

    /**
     * Labels from R.array.run_map_type, indexed by RunPreferenceHelper.getMapType(); run_map_type
     * is the label currently shown.
     */
    String[] run_map_types;
    String run_map_type;

    /**
     * Request codes for sub-screens opened with startActivityForResult; onActivityResult matches
     * each code to the one label that screen can change.
     */
    public static final int VOICE_FREQ_REQUEST = 0x21;

    public static final int MAP_TYPE_REQUEST = 0x22;

    public static final int SYNC_REQUEST = 0x23;

    public static final int BEAT_SET_REQUEST = 0x24;

    /**
     * Map-provider rows for the values 0, 1 and 2 of RunPreferenceHelper.getMap(); checkMap marks
     * the selected row by showing only its right arrow.
     */
    MenuItem mi_map_gaode;
    MenuItem mi_map_google;
    MenuItem mi_map_baidu;
    /**
     * Preference store for the current mMotionType, assigned in isOPen; checkMap, initData and
     * every listener that reads it depend on isOPen having run first.
     */
    private RunPreferenceHelper mRunPreferenceHelper;
    String key_beat;
    String key_maptype;

    /**
     * Sport type from the "run_type" extra; onCreate_aroundBody0 replaces 6 with 1 before
     * initView, so during setup type 6 uses type 1's preference helper and run-plan rows.
     */
    private int mMotionType;

    /*跑步计划提醒start*/
    MenuItem mi_runplan_remind_time, mi_runplan_remind_switch, mi_runplan_voice_switch;
    private ToggleButton tb_runplan_remind, tb_runplan_voice;
    /**
     * Reminder time in minutes after midnight, in half-hour steps; the default 0x492 is 1170
     * minutes, the 19:30 named in the switch listener's comment, and half-hour slot 39 in
     * changeRunPlanRemindTime.
     */
    private long mRunPlanCurrentTime = 0x492;
    /**
     * True only while server state is being applied to tb_runplan_remind, so the switch listener
     * still saves locally but does not post the value straight back to the server.
     */
    private boolean mApplyingServerRemind = false;
    /**
     * Selectors for saveRunPlanData and getRunPlanData: voice switch, reminder switch and reminder
     * time, all passed as longs, with switches stored as 1 for on and 0 for off.
     */
    public static final int RUNPLAN_VOICE_SWITH = 1;
    public static final int RUNPLAN_REMIND_SWITH = 2;
    public static final int RUNPLAN_REMIND_TIME = 3;
    /*跑步计划提醒end*/

    static final void onCreate_aroundBody0(SportSetActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        // Calls the base onCreate through super$onCreate, since this static method cannot use
        // super itself; it runs before the layout is set.
        ajc$this.super$onCreate(savedInstanceState);
        Analy.onEvent("set_runset");
        Analy.onEvent("setting_slide");
        ajc$this.setContentView(R.layout.activity_sport_set);
        ajc$this.mMotionType = ajc$this.getIntent().getIntExtra("run_type", 1);
        if(ajc$this.mMotionType==6){
        	ajc$this.mMotionType=1;
        }
        // Order matters: initView creates mRunPreferenceHelper in isOPen, and initData reads it.
        ajc$this.initView();
        ajc$this.initData();
        ajc$this.bindListener();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Builds the join point from the static part, this and the Bundle, then packs the
            // three into the state array in the order SportSetActivity$AjcClosure1.run unpacks
            // them.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, savedInstanceState, point};
            // The real body, onCreate_aroundBody0, runs only when the advice proceeds through this
            // closure.
            aspect.adviceOnActivityCreate(new SportSetActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Passes any Throwable from the advice on unchanged; rethrow$ casts it to a generic
            // exception type, so checked exceptions escape without being declared.
            throw rethrow$(undeclared$);
        }
    }


    // 初始化视图
    protected void initView() {
        // Each MenuItem row exposes its right-hand text or toggle; these fields are the controls
        // that isOPen, initData and onActivityResult later fill.
        tv_run_countdown = ((MenuItem) findViewById(R.id.rl_run_countdown)).getRightText();
        tb_voice_prompts = ((MenuItem) findViewById(R.id.rl_isopen_voice_prompts)).getRightToggleButton();
        tb_smartvoice_prompts = ((MenuItem) findViewById(R.id.rl_isopen_smartvoice)).getRightToggleButton();
        tv_broadcast_freq = ((MenuItem) findViewById(R.id.rl_broadcast_freq)).getRightText();
        tv_run_maptype = ((MenuItem) findViewById(R.id.rl_run_map_type)).getRightText();
        tv_sports_sync = ((MenuItem) findViewById(R.id.rl_sports_sync)).getRightText();
        tv_sports_beat = ((MenuItem) findViewById(R.id.rl_sports_beat)).getRightText();
        // Run-plan rows are set up before isOPen because its voice listener and showVoiceItems use
        // tb_runplan_voice and mi_runplan_voice_switch.
        initRunPlanView();
        findViewById(R.id.rl_run_countdown).setOnClickListener(this);
        findViewById(R.id.rl_broadcast_freq).setOnClickListener(this);
        findViewById(R.id.left_res).setOnClickListener(this);
        findViewById(R.id.rl_run_map_type).setOnClickListener(this);
        findViewById(R.id.rl_broadcast_freq).setOnClickListener(this);
        findViewById(R.id.rl_sports_sync).setOnClickListener(this);
        findViewById(R.id.rl_broadcast_content).setOnClickListener(this);
        findViewById(R.id.rl_sports_beat).setOnClickListener(this);
        findViewById(R.id.rl_heart_rate_list_entry).setOnClickListener(this);
        mi_map_gaode = findViewById(R.id.mi_set_map_gaode);
        mi_map_google = findViewById(R.id.mi_set_map_google);
        mi_map_baidu = findViewById(R.id.mi_set_map_baidu);
        mi_map_gaode.setOnClickListener(this);
        mi_map_google.setOnClickListener(this);
        mi_map_baidu.setOnClickListener(this);
        findViewById(R.id.mi_howto_gms).setOnClickListener(this);
        findViewById(R.id.rl_setting_tomapsetting).setOnClickListener(this);
        // isOPen must come before checkMap, which reads the mRunPreferenceHelper assigned there.
        isOPen();
        checkMap();
        ((CommonTitle)findViewById(R.id.profile)).getCenterText().setTextColor(this.getResources().getColor(R.color.skin_text_primary));
        // Type 2 hides sync and beat, type 3 hides map type, sync and heart rate, and visitors
        // lose sync and heart rate; these checks only hide rows, so more than one can apply.
        if (2 == mMotionType){
            findViewById(R.id.rl_sports_sync).setVisibility(View.GONE);
            findViewById(R.id.rl_sports_beat).setVisibility(View.GONE);
        }
        if (3 == mMotionType){
            findViewById(R.id.rl_run_map_type).setVisibility(View.GONE);
            findViewById(R.id.rl_sports_sync).setVisibility(View.GONE);
            findViewById(R.id.rl_heart_rate_list_entry).setVisibility(View.GONE);
        }
        if (SPService.getUserService().isVisitor()) {
            findViewById(R.id.rl_sports_sync).setVisibility(View.GONE);
            findViewById(R.id.rl_heart_rate_list_entry).setVisibility(View.GONE);
        }
    }

    private void initRunPlanView() {
        mi_runplan_remind_time = findViewById(R.id.rl_runplan_remind_time);
        mi_runplan_remind_switch = findViewById(R.id.rl_runplan_remind_switch);
        mi_runplan_voice_switch = findViewById(R.id.rl_runplan_voice_switch);
        tb_runplan_remind = mi_runplan_remind_switch.getRightToggleButton();
        tb_runplan_voice = mi_runplan_voice_switch.getRightToggleButton();
        // 只有跑步才会显示
        if ((mMotionType != 1) || (mMotionType == 1 && getIntent().getIntExtra("from", 0x00) == 0x03)) {
            mi_runplan_remind_time.setVisibility(View.GONE);
            mi_runplan_remind_switch.setVisibility(View.GONE);
            mi_runplan_voice_switch.setVisibility(View.GONE);
        } else {
            // Saved values are loaded before the listeners are attached, so restoring them does
            // not save or post them again.
            initRunPlanStatus();
            tb_runplan_remind.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Every toggle resets the time to the 19:30 default, so switching the reminder
                // back on starts from the default rather than the previous choice.
                mRunPlanCurrentTime = 0x492;
                setRunPlanRemindTimeView(isChecked);
                if (isChecked) {
                    // 切換的時候把時間默認為每天:19:30
                    mi_runplan_remind_time.setRightText(RunPlanUtils.formatTimeByLong(mRunPlanCurrentTime));
                }
                // 把提醒時間提交到後台
                if (!mApplyingServerRemind) {
                    // Posts the default time with the new on/off state; changes applied from the
                    // server response skip this.
                    postRunPlanRemainTime(mRunPlanCurrentTime, isChecked);
                }
                // The switch is saved locally in every case, including server-driven changes,
                // keeping the stored flag in step with the toggle.
                saveRunPlanData(RUNPLAN_REMIND_SWITH, isChecked ? 0x01l : 0x00l);
            });
            // The voice toggle only saves its state, which goes to RunPlanVoicePlayManager rather
            // than shared preferences.
            tb_runplan_voice.setOnCheckedChangeListener((buttonView, isChecked) -> saveRunPlanData(RUNPLAN_VOICE_SWITH, isChecked ? 0x01l : 0x00l));
        }
        mi_runplan_remind_time.setOnClickListener(this);
    }

    // 設置跑步計劃提醒時間
    private void setRunPlanRemindTimeView(boolean isShow) {
        mi_runplan_remind_time.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void initRunPlanStatus() {
        // The pending dialog stays up until one of the three request callbacks dismisses it.
        showPendingDialog();
        // Local values fill the switches first so the screen shows a state while the server
        // request runs.
        tb_runplan_voice.setChecked(getRunPlanData(RUNPLAN_VOICE_SWITH) == 0x01);
        tb_runplan_remind.setChecked(getRunPlanData(RUNPLAN_REMIND_SWITH) == 0x01);
        if (tb_runplan_remind.isChecked()) {
            // The stored time is read only when the reminder is on; otherwise mRunPlanCurrentTime
            // keeps its default.
            mRunPlanCurrentTime = getRunPlanData(RUNPLAN_REMIND_TIME);
            mi_runplan_remind_time.setRightText(RunPlanUtils.formatTimeByLong(mRunPlanCurrentTime));
            setRunPlanRemindTimeView(true);
        } else {
            setRunPlanRemindTimeView(false);
        }
        Request.post(null, RunPlanRequest.getRIMRemindStatus(), new ResCallBack<RunPlanSelectHistoryResponse>() {
            @Override
            public void onFailure(int code, String content, Throwable error) {
                // On failure, and likewise on an error code, the locally loaded state stays as
                // shown.
                dismissPendingDialog();
            }

            @Override
            public void onSuccess(RunPlanSelectHistoryResponse object, String content) {
                dismissPendingDialog();
                if (object != null) {
                    // Only status 1 turns the reminder on; any other status turns it off, and a
                    // null response leaves the local state untouched.
                    if (object.status == 0x01l) {
                        // The flag around setChecked makes the listener skip postRunPlanRemainTime
                        // while it still saves the switch and resets the time.
                        mApplyingServerRemind = true;
                        tb_runplan_remind.setChecked(true);
                        mApplyingServerRemind = false;
                        setRunPlanRemindTimeView(true);
                        // Set after setChecked because the listener resets mRunPlanCurrentTime to
                        // the default; in the other order the server time would be overwritten.
                        mRunPlanCurrentTime = object.push_time;
                        mi_runplan_remind_time.setRightText(RunPlanUtils.formatTimeByLong(mRunPlanCurrentTime));
                    } else {
                        mApplyingServerRemind = true;
                        tb_runplan_remind.setChecked(false);
                        mApplyingServerRemind = false;
                        setRunPlanRemindTimeView(false);
                    }
                }
            }

            @Override
            public void onErrCode(String code, String msg) {
                dismissPendingDialog();
            }
        });
    }

    private void isOPen() {
        // The helper is looked up by sport type, so the voice, map, countdown and beat values
        // shown come from that type's settings.
        mRunPreferenceHelper = RunDataRepository.getRunPreferenceHelper(mMotionType);
        tb_voice_prompts.setChecked(mRunPreferenceHelper.isPlayVoiceTip());
        tb_smartvoice_prompts.setChecked(mRunPreferenceHelper.isSyntheticSpeech());
        showVoiceItems(mRunPreferenceHelper.isPlayVoiceTip());
        // Turning voice tips off remembers whether run-plan voice was on and forces it off;
        // turning them on restores the remembered state, so on, off, on again ends with run-plan
        // voice on.
        tb_voice_prompts.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tb_runplan_voice.setChecked(RunPlanVoicePlayManager.getRpSwitchPreStatus());
                saveRunPlanData(RUNPLAN_VOICE_SWITH, RunPlanVoicePlayManager.getRpSwitchPreStatus() ? 0x01L : 0x00L);
            } else {
                // Captured before tb_runplan_voice is unchecked, because that toggle's own
                // listener clears the availability flag.
                RunPlanVoicePlayManager.setRpSwitchPreStatus(RunPlanVoicePlayManager.isAvailable());
                tb_runplan_voice.setChecked(isChecked);
                saveRunPlanData(RUNPLAN_VOICE_SWITH, isChecked ? 0x01l : 0x00l);
            }
            mRunPreferenceHelper.setPlayVoiceTip(isChecked);
            showVoiceItems(isChecked);
        });
        // The synthetic-speech switch decides whether the broadcast-content row is shown.
        tb_smartvoice_prompts.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mRunPreferenceHelper.setSyntheticSpeech(isChecked);
            showBroadcastContent();
        });
    }

    private void checkMap() {
        // All three arrows are hidden first, so only the arrow of the current map remains visible,
        // or none for a value outside 0 to 2.
        mi_map_gaode.getmRightArrow().setVisibility(View.INVISIBLE);
        mi_map_google.getmRightArrow().setVisibility(View.INVISIBLE);
        mi_map_baidu.getmRightArrow().setVisibility(View.INVISIBLE);
        switch (mRunPreferenceHelper.getMap()) {
            case 0:
                mi_map_gaode.getmRightArrow().setVisibility(View.VISIBLE);
                break;
            case 1:
                mi_map_google.getmRightArrow().setVisibility(View.VISIBLE);
                break;
            case 2:
                mi_map_baidu.getmRightArrow().setVisibility(View.VISIBLE);
                break;
        }

    }

    private void setMap(int tmpMap) {
        // Clamped to 0 to 2, and 2 then only shows a toast and leaves the preference unchanged, so
        // setMap(5) behaves like setMap(2).
        if (tmpMap < 0) {
            tmpMap = 0;
        }
        else if (tmpMap > 2) {
            tmpMap = 2;
        }

        if (tmpMap == 2) {
            ToastUtils.showShortToast(ShanPaoApplication.getInstance(), getString(R.string.looking_forward));
            return;
        }
        // Saved before Google Play services are checked, so choice 1 is kept even when the check
        // fails and only a warning toast appears.
        mRunPreferenceHelper.setMap(tmpMap);
        checkMap();
        if (tmpMap == 1) {
            if (!checkGooglePlaySevices()) {
                ToastUtils.showLongToast(ShanPaoApplication.getInstance(), getString(R.string.google_map_error));
            }
        }
    }

    // 初始化数据
    protected void initData() {
        // 播报频次

        showBroadcastFrequency();

        // 运动倒数
        String[] settrings = getResources().getStringArray(R.array.countdown);
        // The stored seconds plus the seconds suffix is matched against the countdown labels to
        // find the picker's start index; with no match the index stays 0.
        String setting = mRunPreferenceHelper.getCountDownTime() + FormatUtils.toString(R.string.common_second);
        int id = 0;
        for (int i = settrings.length - 1; i >= 0; i--) {
            if (settrings[i].equals(setting)) {
                id = i;
                break;
            }
        }
        item_countdown = new Item_Value(this, settrings, "", id);
        item_countdown.setCallBack(new Item_Address.CallBack() {

            @Override
            public void sure() {
                String countdown = item_countdown.getValue();
                // A zero-second countdown is shown as the immediate-start text instead of a
                // duration.
                if("0秒".equals(countdown)){
                    tv_run_countdown.setText("立即开始");
                }else{
                    tv_run_countdown.setText(SportUtils.toString(countdown));
                }

                // Parses the label by dropping its last character, so a label such as "5秒" stores
                // 5; this requires every label to be digits followed by one unit character.
                mRunPreferenceHelper.setCountDownTime(Integer.parseInt(countdown.substring(0, countdown.length() - 1)));
            }
        });
        // The same zero-second rule is applied once to the initial value.
        if("0秒".equals(item_countdown.getValue())){
            tv_run_countdown.setText("立即开始");
        }else{
            tv_run_countdown.setText(SportUtils.toString(item_countdown.getValue()));
        }


        // 显示方式
        run_map_types = getResources().getStringArray(R.array.run_map_type);
        // getMapType is used directly as an array index, so it must lie within run_map_types.
        run_map_type = run_map_types[mRunPreferenceHelper.getMapType()];
        tv_run_maptype.setText(run_map_type);
        // Sync status is requested for every type except 2, whose sync row initView has hidden.
        if(2!=mMotionType){
            getUserSync();
        }
        if (mMotionType!= 2){
            int beat = mRunPreferenceHelper.getMetronome();
            // Only 130 to 220 counts as a set beat; any other stored value, such as 0, is shown as
            // off.
            if (beat >= 130 && beat <= 220){
                tv_sports_beat.setText(String.valueOf(beat));
            } else {
                tv_sports_beat.setText("关闭");
            }
        }
    }

    private void showBroadcastFrequency() {
        // Distance is checked first, so it wins if both flags are set; if neither is set the label
        // keeps whatever text it already had.
        if (mRunPreferenceHelper.isPlayByDistance()) {
            tv_broadcast_freq.setText(String
                    .format(SPConstants.DEFAULT_LOCALE, "%d%s", mRunPreferenceHelper.getFrequencyValue(), SportUtils.toString(R.string.notify_milage)));
        }
        else if (mRunPreferenceHelper.isPlayByTime()) {
            tv_broadcast_freq.setText(String.format(SPConstants.DEFAULT_LOCALE, "%d%s", mRunPreferenceHelper.getFrequencyValue(),
                    SportUtils.toString(R.string.common_minute)));
        }
    }

    boolean isSyncOpen() {
        // Sync counts as open when either per-type flag is true; both keys end with mMotionType
        // and default to false.
        boolean isNext = SharedPreferencesUtils.getSharedPreferences(this, "sync_run_group" + mMotionType, false);
        boolean isTo = SharedPreferencesUtils.getSharedPreferences(this, "sync_group" + mMotionType, false);
        if (isNext || isTo) {
            return true;
        } else {
            return false;
        }

    }

    private void getUserSync() {
        UserSyncGetRequest request = new UserSyncGetRequest();
        // The request type is 1 whatever the sport type.
        request.type = 1;
        Request.post(this, request, new ResCallBack<UserSyncSetBean>() {
            @Override
            public void onFailure(int code, String content, Throwable error) {
                // On failure or an error code, the locally stored sync flags decide the label.
                if (isSyncOpen()) {
                    tv_sports_sync.setText("打开");
                } else {
                    tv_sports_sync.setText("关闭");
                }
            }

            @Override
            public void onSuccess(UserSyncSetBean object, String content) {
                // On success the server decides: either group_share or circle_sync equal to "1"
                // shows open.
                if ((object.group_share != null && "1".equals(object.group_share)) ||
                        (object.circle_sync != null && "1".equals(object.circle_sync))) {
                    tv_sports_sync.setText("打开");
                } else {
                    tv_sports_sync.setText("关闭");
                }
            }

            @Override
            public void onErrCode(String code, String msg) {
                if (isSyncOpen()) {
                    tv_sports_sync.setText("打开");
                } else {
                    tv_sports_sync.setText("关闭");
                }
            }
        });
    }

    // 绑定监听事件
    protected void bindListener() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the matching label is refreshed from preferences even when
        // the sub-screen was cancelled.
        if (VOICE_FREQ_REQUEST == requestCode) {
            showBroadcastFrequency();

        }
        if (MAP_TYPE_REQUEST == requestCode) {
            run_map_types = getResources().getStringArray(R.array.run_map_type);
            run_map_type = run_map_types[mRunPreferenceHelper.getMapType()];
            tv_run_maptype.setText(run_map_type);

        }
        if (SYNC_REQUEST == requestCode) {
            if (isSyncOpen()) {
                tv_sports_sync.setText("打开");
            } else {
                tv_sports_sync.setText("关闭");
            }

        }

        if (BEAT_SET_REQUEST == requestCode) {
            int beat = mRunPreferenceHelper.getMetronome();
            if (beat >= 130 && beat <= 220){
                tv_sports_beat.setText(String.valueOf(beat));
            } else {
                tv_sports_beat.setText("关闭");
            }
        }

    }

    private void showVoiceItems(boolean isChecked) {
        if (isChecked) {
            findViewById(R.id.rl_isopen_smartvoice).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_broadcast_freq).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_broadcast_content).setVisibility(View.VISIBLE);
            // The run-plan voice row reappears only for type 1 without "from" equal to 3, the same
            // rule initRunPlanView applies to all run-plan rows.
            if (mMotionType == 1) {
                mi_runplan_voice_switch.setVisibility(View.VISIBLE);
                if (getIntent().getIntExtra("from", 0x00) == 0x03) {
                    mi_runplan_voice_switch.setVisibility(View.GONE);
                }
            }
        }
        else {
            findViewById(R.id.rl_isopen_smartvoice).setVisibility(View.GONE);
            findViewById(R.id.rl_broadcast_freq).setVisibility(View.GONE);
            findViewById(R.id.rl_broadcast_content).setVisibility(View.GONE);
            mi_runplan_voice_switch.setVisibility(View.GONE);
        }
    }

    private void showBroadcastContent() {

        // Only the broadcast-content row follows the synthetic-speech switch here; showVoiceItems
        // also sets it when voice tips change.
        boolean isPlay = mRunPreferenceHelper.isSyntheticSpeech();
        findViewById(R.id.rl_broadcast_content).setVisibility(isPlay ? View.VISIBLE : View.GONE);

    }

    /**
     * Counts taps on the map-setting entry; the map-provider section becomes visible on the fifth
     * tap and stays so on later taps.
     */
    private int tapcount = 0;           //点击次数，判断是否显示地图设置

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_heart_rate_list_entry:
                Intent intent = new Intent(SportSetActivity.this, EquipsManageActivity.class);
                intent.putExtra("sport heart rate", true);
                startActivity(intent);
                break;
            case R.id.rl_runplan_remind_time:
                changeRunPlanRemindTime();
                break;
            case R.id.rl_broadcast_freq:
                Analy.onEvent("set_runset_frequency");
                Analy.onEvent("set_runset_voice");
                Intent it = new Intent(SportSetActivity.this, VoiceFreqPromptActivity.class);
                it.putExtra("run_type", mMotionType);
                startActivityForResult(it, VOICE_FREQ_REQUEST);
                break;
            case R.id.left_res:
                // The title's back action reports RESULT_OK, the same result onBackPressed sets.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.rl_run_countdown:
                Analy.onEvent("set_runset_count");
                item_countdown.show();

                break;

            case R.id.rl_run_map_type:
                // 跳转到地图显示选择界面
                Intent in_map = new Intent(SportSetActivity.this, DisplayMapTypeChooseActivity.class);
                in_map.putExtra("run_type", mMotionType);
                startActivityForResult(in_map, MAP_TYPE_REQUEST);

                break;

            case R.id.rl_sports_sync:
                // 跳转到运动同步界面
                Intent it_ys = new Intent(SportSetActivity.this, SportsSyncActivity.class);
                it_ys.putExtra("run_type", mMotionType);
                startActivityForResult(it_ys, SYNC_REQUEST);
                break;

            case R.id.rl_broadcast_content:
                // 跳转到播报内容界面
                Intent in_content = new Intent(SportSetActivity.this, VoiceContentSetActivity.class);
                in_content.putExtra("run_type", mMotionType);
                startActivity(in_content);
                break;
            case R.id.rl_sports_beat:
                Intent intent_beat = new Intent(SportSetActivity.this, SportsBeatsActivity.class);
                // Sends 1 for type 6, matching the mapping done in onCreate_aroundBody0.
                intent_beat.putExtra("run_type", mMotionType != 6 ? mMotionType : 1);
                startActivityForResult(intent_beat, BEAT_SET_REQUEST);
                break;
            case R.id.rl_setting_tomapsetting:
                if (tapcount > 3) {
                    findViewById(R.id.lr_setting_mapsetting).setVisibility(View.VISIBLE);
                }
                else {
                    tapcount++;
                }
                break;
            case R.id.mi_set_map_gaode:
                setMap(0);
                break;
            case R.id.mi_set_map_google:
                setMap(1);
                break;
            case R.id.mi_set_map_baidu:
                setMap(2);
                break;
            case R.id.mi_howto_gms:
                GoTo.toWebNoShareNewActivity(SportSetActivity.this, "https://dev-wap.sportapp.example/html/gms.html");
                break;
            default:
                break;
        }

    }

    /**
     * @Title: checkGooglePlaySevices
     * @Description: 检测GooglePlay服务是否可用
     */
    public boolean checkGooglePlaySevices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(ShanPaoApplication.getInstance());
        // Only ConnectionResult.SUCCESS counts as available; every other status returns false.
        if (result == ConnectionResult.SUCCESS) {
            return true;
        }
        return false;

    }

    @Override
    public void onBackPressed() {
        // The screen finishes with RESULT_OK whether it is left by the back key, the title button
        // or destruction.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        this.setResult(RESULT_OK);
        super.onDestroy();
    }

    private void changeRunPlanRemindTime() {
        // 整天的时间计算的半个小时
        final List<String> timeList = new ArrayList<>();
        // Builds 48 half-hour labels for minutes 0 to 1410; the picker starts at the current time
        // divided by 30, so 1170 opens at index 39, and a time between slots rounds down.
        for (int i = 0; i < 1440; i += 30) {
            timeList.add(RunPlanUtils.formatTimeByLong(i));
        }
        final Item_Value dialog = new Item_Value(this, timeList, "", (int) (mRunPlanCurrentTime / 30));
        dialog.setCallBack(new Item_Address.CallBack() {
            @Override
            public void sure() {
                mi_runplan_remind_time.setRightText(dialog.getValue());
                // Turns the index back into minutes, e.g. 39 becomes 1170; the new time is posted
                // with the reminder on and then saved locally.
                mRunPlanCurrentTime = dialog.getIndex() * 30L;
                postRunPlanRemainTime(mRunPlanCurrentTime, true);
                saveRunPlanData(RUNPLAN_REMIND_TIME, mRunPlanCurrentTime);
            }
        });
        dialog.show();
    }

    private void saveRunPlanData(int type, long status) {
        // The voice switch is kept by RunPlanVoicePlayManager, while the reminder switch and time
        // go to shared preferences; any other type is ignored.
        switch (type) {
            case RUNPLAN_VOICE_SWITH:
                RunPlanVoicePlayManager.setRunPlanVoiceAvailable(status == 0x01l);
                break;
            case RUNPLAN_REMIND_SWITH:
                SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(),"runplan_remind_swith", status == 0x01l);
                break;
            case RUNPLAN_REMIND_TIME:
                SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(),"runplan_remind_time", status);
                break;
        }
    }

    private long getRunPlanData(int type) {
        // Mirrors saveRunPlanData: switches come back as 1 or 0, the time defaults to 0x492 when
        // nothing was saved, and an unknown type gives 0.
        switch (type) {
            case RUNPLAN_VOICE_SWITH:
                if (RunPlanVoicePlayManager.isAvailable()) {
                    return 0x01;
                }
                return 0x00;
            case RUNPLAN_REMIND_SWITH:
                return SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(), "runplan_remind_swith", false) ? 0x01 : 0x00;
            case RUNPLAN_REMIND_TIME:
                return SharedPreferencesUtils.getSharedPreferencesLong(ShanPaoApplication.getInstance(), "runplan_remind_time", 0x492);
        }
        return 0;
    }

    private void postRunPlanRemainTime(long remindTime,boolean isOpenRunPlanRemain){
        // Passes no callback, so nothing here reacts to the outcome and local state is kept
        // whatever the server answers.
        Request.post(null, RunPlanRequest.getSaveRemindTime(remindTime,isOpenRunPlanRemain ? 0x01l : 0x00l), null);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable be thrown from a method that declares none,
        // which onCreate relies on.
        throw (T) thrown;
    }

    private void super$onCreate(Bundle savedInstanceState) {
        // Gives the static onCreate_aroundBody0 a way to reach the superclass onCreate, which only
        // an instance method can call.
        super.onCreate(savedInstanceState);
    }

}
