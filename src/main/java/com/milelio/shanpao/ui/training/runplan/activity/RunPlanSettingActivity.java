/*
 * Shows and edits run-plan settings: a voice-prompt switch, a reminder switch with a time picker,
 * a link to outdoor-run setup, plan history and a stop-plan action. Intent extras decide which
 * rows show and which titles are used. Each onResume reloads the switch states from local storage
 * and then from the server's reminder status. Reminder and voice changes go through
 * saveRunPlanData into shared preferences or the voice manager, and reminder changes are also
 * posted to the server. mRestoringRemind must be set around code-driven setChecked calls on the
 * reminder toggle so that restoring state does not post back to the server.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ToggleButton;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.run.model.preference.RunPreferenceHelper;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.library.base.cache.old.SPUtils;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.MenuItem;
import com.milelio.shanpao.common.ui.wheels.Item_Address;
import com.milelio.shanpao.common.ui.wheels.Item_Value;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.RichTypeTipsDialog;
import com.milelio.shanpao.ui.setting.sport.activity.SportSetupActivity;
import com.milelio.shanpao.ui.training.runplan.bridge.RunPlanFunctionBridge;
import com.milelio.shanpao.ui.training.runplan.request.RunPlanRequest;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanSelectHistoryResponse;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanStopPlanResponse;
import com.milelio.shanpao.ui.training.runplan.utils.RunPlanUtils;
import com.milelio.shanpao.ui.training.runplan.voice.RunPlanVoicePlayManager;

import java.util.ArrayList;
import java.util.List;

public class RunPlanSettingActivity extends SPBaseActivity implements View.OnClickListener {
    /**
     * Keys 1 to 3 select which setting saveRunPlanData and getRunPlanData read or write; they are
     * switch cases there, not preference names.
     */
    public final static int RUNPLAN_VOICE_SWITH = 1;
    public final static int RUNPLAN_REMIND_SWITH = 2;
    public static final int RUNPLAN_REMIND_TIME = 3;
    /**
     * Preference key whose true value marks the stop-plan guide as already shown.
     */
    private static final String GUIDE_RUNPLAN_NEW_FUNCTION = "guide_runplan_new_function";
    private ToggleButton tb_runplan_remind;
    private ToggleButton tb_runplan_voice;
    private MenuItem mi_runplan_remind_time;
    private MenuItem mi_runplan_remind_switch;
    private MenuItem mi_runplan_voice_switch;
    private MenuItem mi_runplan_stop_plan;
    private CenterDialog mQuitDialog;
    private boolean isFreeCustom;
    private MenuItem mi_runplan_history;
    private int mMotionType;
    private RunPreferenceHelper mRunPreferenceHelper;
    /**
     * True while the reminder toggle is being set from stored or server state; the toggle listener
     * then skips its server post.
     */
    private boolean mRestoringRemind;

    @Override
    protected TitleParams getTitleParams() {

        return new TitleParams(createDefaultLeftAction(), this.getResources().getString(R.string.sport_set_run_plan));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_runpaln_sport_set);
        // initView must run first, because initData checks the stop-plan row's visibility that
        // initView sets from the extras.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from outdoor-run setup picks up a changed voice-tip
        // preference before the voice toggle is restored.
        initRunPlanStatus();
    }

    private void initData() {
        // Defaults to 1 when the extra is absent; it is read in onCreate, before onResume, because
        // initRunPlanStatus uses it to pick the preference helper.
        mMotionType = getIntent().getIntExtra("run_type", 1);
        if (mi_runplan_stop_plan.getVisibility() == View.VISIBLE) {
            // Posted so the row has been laid out and its screen location and height are known
            // when the guide dialog is positioned.
            mi_runplan_stop_plan.post(() -> guideAction());
        }
    }


    private void initView() {
        mi_runplan_remind_time = (MenuItem) findViewById(R.id.rl_runplan_remind_time);
        mi_runplan_remind_switch = (MenuItem) findViewById(R.id.rl_runplan_remind_switch);
        mi_runplan_voice_switch = (MenuItem) findViewById(R.id.rl_runplan_voice_switch);
        findViewById(R.id.out_run_item).setOnClickListener(this);
        mi_runplan_stop_plan = (MenuItem) findViewById(R.id.runplan_stop_plan_item);
        mi_runplan_history = (MenuItem) findViewById(R.id.runplan_plan_history_item);
        // Both extras are parsed with Integer.valueOf, so each must be a numeric string or a
        // NumberFormatException is thrown. A nonzero single task type hides stop and history; a
        // nonzero free custom id hides only stop and sends history clicks to the free custom list.
        if (Integer.valueOf(this.getIntent().getStringExtra("single_task_type")) != 0) {
            updateUIForTrain();
            mi_runplan_stop_plan.setVisibility(View.GONE);
            mi_runplan_history.setVisibility(View.GONE);
            findViewById(R.id.line_divider_under_runplan_stop_plan_item).setVisibility(View.GONE);
            findViewById(R.id.line_divider_under_runplan_plan_history_item).setVisibility(View.GONE);
        }
        if (Integer.valueOf(this.getIntent().getStringExtra("free_custom_plan_id")) != 0) {
            updateUIForTrain();
            isFreeCustom = true;
            mi_runplan_stop_plan.setVisibility(View.GONE);
            findViewById(R.id.line_divider_under_runplan_stop_plan_item).setVisibility(View.GONE);
        }
        mi_runplan_stop_plan.setOnClickListener(this);
        mi_runplan_history.setOnClickListener(this);
        tb_runplan_remind = mi_runplan_remind_switch.getRightToggleButton();
        tb_runplan_voice = mi_runplan_voice_switch.getRightToggleButton();
        tb_runplan_remind.setOnCheckedChangeListener((compoundButton, status) -> {
                    // Toggling either way resets the time to the 1170 default (picker index 39),
                    // then posts and saves. Restoring the switch in initRunPlanStatus does not
                    // post; the restored time is set after it.
                    mRunPlanCurrentTime = 1170L;
                    setRunPlanRemindTimeView(status);
                    if (status) {
                        // The row shows the reset default only when turning on; when off, the row
                        // is hidden.
                        mi_runplan_remind_time.setRightText(RunPlanUtils.formatTimeByLong(mRunPlanCurrentTime));
                    }
                    if (!mRestoringRemind) {
                        postRunPlanRemainTime(mRunPlanCurrentTime, status);
                    }
                    // Saves the switch even during a restore, so local preferences match whatever
                    // state was just applied.
                    saveRunPlanData(RUNPLAN_REMIND_SWITH, status ? 1 : 0L);

                }
        );
        // A click listener rather than a checked-change listener, so the setChecked calls inside
        // saveRunPlanData do not re-enter it.
        tb_runplan_voice.setOnClickListener(view -> saveRunPlanData(RUNPLAN_VOICE_SWITH, tb_runplan_voice.isChecked() ? 1 : 0L));
        mi_runplan_remind_time.setOnClickListener(this);

    }

    private void updateUIForTrain() {
        this.getBaseTitle().setTitle(this.getString(R.string.sport_set_run_plan_train));
        mi_runplan_voice_switch.setTitleText(this.getString(R.string.runplan_voice_switch_train));
        mi_runplan_remind_switch.setTitleText(this.getString(R.string.runplan_remind_switch_train));
        mi_runplan_remind_time.setTitleText(this.getString(R.string.runplan_remind_time_train));
        mi_runplan_history.setTitleText(this.getString(R.string.runplan_plan_history_train));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.out_run_item:
                gotoOutRunSetting();
                break;
            case R.id.runplan_stop_plan_item:
                stopPlan();
                break;
            case R.id.rl_runplan_remind_time:
                changeRunPlanRemindTime();
                break;
            case R.id.runplan_plan_history_item:
                if (isFreeCustom) {
                    FreeCustomHistoryActivity.launchActivity(this);
                } else {
                    RunPlanHistoryPlansListActivity.launchActivity(this);
                }
                break;

        }

    }

    private void guideAction() {
        // Shown at most once: the stored flag defaults to false and is set right after the dialog
        // is shown.
        boolean guideRunplanNewFunction = (boolean) SPUtils.get(this.getApplicationContext(), GUIDE_RUNPLAN_NEW_FUNCTION, false);
        if (!guideRunplanNewFunction) {
            int sidePadding = 10;
            int[] location = new int[2];
            mi_runplan_stop_plan.getLocationOnScreen(location);
            int height = mi_runplan_stop_plan.getHeight();
            new RichTypeTipsDialog
                    .Builder(this)
                    .setLayout(R.layout.dialog_rich_type_tips)
                    .setImage(R.drawable.guide_new_function)
                    .topPadding(location[1] - DimensionUtils.getStatusHeight(), height * 2)
                    .leftRightPadding(sidePadding)
                    .show();
            SPUtils.put(this.getApplicationContext(), GUIDE_RUNPLAN_NEW_FUNCTION, true);
        }
    }

    private void gotoOutRunSetting() {
        SportSetupActivity.launch(this, 1);
    }

    private void initRunPlanStatus() {
        showPendingDialog();
        mRunPreferenceHelper = RunDataRepository.getRunPreferenceHelper(mMotionType);
        // The plan voice switch can only show as on when the outdoor-run voice tip is enabled for
        // this motion type.
        if (mRunPreferenceHelper.isPlayVoiceTip()) {
            tb_runplan_voice.setChecked(getRunPlanData(RUNPLAN_VOICE_SWITH) == 1);
        } else {
            tb_runplan_voice.setChecked(false);
        }
        // CompoundButton only fires the listener when the state actually changes; if it does, the
        // listener resets the time to the default and saves the switch, so the saved time is read
        // back afterwards.
        mRestoringRemind = true;
        tb_runplan_remind.setChecked(getRunPlanData(RUNPLAN_REMIND_SWITH) == 1);
        mRestoringRemind = false;
        if (tb_runplan_remind.isChecked()) {
            mRunPlanCurrentTime = getRunPlanData(RUNPLAN_REMIND_TIME);
            mi_runplan_remind_time.setRightText(RunPlanUtils.formatTimeByLong(mRunPlanCurrentTime));
            setRunPlanRemindTimeView(true);
        } else {
            setRunPlanRemindTimeView(false);
        }
        // Local state is shown first and then overwritten when the server's reminder status
        // arrives; the pending dialog is dismissed on every outcome.
        Request.post(null, RunPlanRequest.getRIMRemindStatus(), new ResCallBack<RunPlanSelectHistoryResponse>() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                dismissPendingDialog();
            }

            @Override
            public void onSuccess(RunPlanSelectHistoryResponse runPlanReminResponse, String s) {
                dismissPendingDialog();
                if (runPlanReminResponse != null) {
                    mRestoringRemind = true;
                    if (runPlanReminResponse.status == 1) {
                        tb_runplan_remind.setChecked(true);
                        setRunPlanRemindTimeView(true);
                        // The server's push time replaces the default that the toggle listener may
                        // have just set; it is shown but not written to local preferences.
                        mRunPlanCurrentTime = runPlanReminResponse.push_time;
                        mi_runplan_remind_time.setRightText(RunPlanUtils.formatTimeByLong(mRunPlanCurrentTime));
                    } else {
                        tb_runplan_remind.setChecked(false);
                        setRunPlanRemindTimeView(false);
                    }
                    mRestoringRemind = false;
                }

            }

            @Override
            public void onErrCode(String s, String s1) {
                dismissPendingDialog();
            }
        });
    }

    /**
     * Current reminder time in the picker's units; values chosen in the picker are always
     * multiples of 30.
     */
    private long mRunPlanCurrentTime = 1170L;


    private void changeRunPlanRemindTime() {

        final List<String> list = new ArrayList();
        // Builds 48 entries, 0 to 1410 in steps of 30, so entry n stands for n times 30.
        for (int i = 0; i < 60 * 24; i += 30) {
            String timeStr = RunPlanUtils.formatTimeByLong(i);
            list.add(timeStr);
        }
        // Integer division picks the preselected entry: 1170 gives 39, and a value off the 30 grid
        // such as 1185 also falls to 39.
        final Item_Value dialog = new Item_Value(this, list, "", (int) (mRunPlanCurrentTime / 30));
        dialog.setCallBack(new Item_Address.CallBack() {
            @Override
            public void sure() {
                mi_runplan_remind_time.setRightText(dialog.getValue());
                // Rebuilds the time from the chosen index, e.g. index 40 gives 1200, then posts it
                // with the switch on and saves it locally.
                mRunPlanCurrentTime = dialog.getIndex() * 30L;
                postRunPlanRemainTime(mRunPlanCurrentTime, true);
                saveRunPlanData(RUNPLAN_REMIND_TIME, mRunPlanCurrentTime);
            }
        });
        dialog.show();
    }

    private void saveRunPlanData(int pKEY, long pVALUE) {
        switch (pKEY) {
            case RUNPLAN_REMIND_SWITH:
                // Stored as a boolean, so only the value 1 counts as on.
                SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), "runplan_remind_swith", pVALUE == 1);
                break;
            case RUNPLAN_REMIND_TIME:
                SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), "runplan_remind_time", pVALUE);
                break;
            case RUNPLAN_VOICE_SWITH:
                // Turning voice on is refused while outdoor voice tips are off: the toggle is
                // reverted and the user is offered outdoor setup. Turning it off always goes
                // through.
                if (pVALUE == 1 && !mRunPreferenceHelper.isPlayVoiceTip()) {
                    tb_runplan_voice.setChecked(false);
                    showGotoOutRunSetting();
                } else {
                    tb_runplan_voice.setChecked(pVALUE == 1);
                    RunPlanVoicePlayManager.setRunPlanVoiceAvailable(pVALUE == 1);
                }
                break;
        }
    }

    private void postRunPlanRemainTime(long pTIME, boolean pSWITCH) {

        // Sent without a callback, so failures are not reported and the caller's local save
        // happens regardless.
        Request.post(null, RunPlanRequest.getSaveRemindTime(pTIME, pSWITCH ? 1 : 0), null);
    }

    private void setRunPlanRemindTimeView(boolean state) {
        // The time row and its divider are shown or hidden together.
        mi_runplan_remind_time.setVisibility(state ? View.VISIBLE : View.GONE);
        findViewById(R.id.divider_under_remind_time).setVisibility(state ? View.VISIBLE : View.GONE);
    }

    private long getRunPlanData(int pKEY) {
        switch (pKEY) {
            case RUNPLAN_REMIND_SWITH:
                // The boolean is mapped back to 1 or 0 to match the keys' long values.
                return SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(), "runplan_remind_swith", false) ? 1 : 0;
            case RUNPLAN_REMIND_TIME:
                // Falls back to 1170, the same value the field starts with, when nothing has been
                // saved.
                return SharedPreferencesUtils.getSharedPreferencesLong(ShanPaoApplication.getInstance(), "runplan_remind_time", 1170L);
            case RUNPLAN_VOICE_SWITH:
                // Voice state comes from the voice manager, not from preferences.
                return RunPlanVoicePlayManager.isAvailable() ? 1 : 0;
        }
        // Unknown keys read as 0.
        return 0;
    }

    private void showGotoOutRunSetting() {
        new CenterDialog(this, true).setTitle(SportUtils.toString(R.string.hint_title))
                .setMessage(SportUtils.toString(R.string.runplan_setting_tip))
                .setOnButtonClickListener(new CenterDialog.OnButtonClickListener() {
                    @Override
                    public boolean onButtonClick(CenterDialog sender, int which) {
                        // 2 is the confirm button
                        if (which == 2) {
                            gotoOutRunSetting();
                        }
                        return true;
                    }
                }).show();

    }

    private void stopPlan() {
        // Read on every click but used only when the dialog is first built, since the dialog is
        // cached in mQuitDialog.
        String mProgress = getIntent().getExtras().getString("plan_progress");
        if (mQuitDialog == null) {
            String msg;
            // A non-empty progress extra is formatted into a prefix placed before the quit
            // message.
            if (!TextUtils.isEmpty(mProgress)) {
                msg = SportUtils.format(R.string.runplan_progress, mProgress) + SportUtils.toString(R.string.runplan_quit_plan_content);
            } else {
                msg = SportUtils.toString(R.string.runplan_quit_plan_content);
            }
            mQuitDialog = new CenterDialog(this, true).setTitle(SportUtils.toString(R.string.runplan_quit_plan)).setMessage(msg)
                    .setOnButtonClickListener(new CenterDialog.OnButtonClickListener() {
                        @Override
                        public boolean onButtonClick(CenterDialog sender, int which) {
                            // 2 is the confirm button
                            if (which == 2) {
                                postStopPlan();
                            }
                            return true;
                        }
                    });
        }
        mQuitDialog.show();

    }

    private void postStopPlan() {
        showPendingDialog();
        // uplan_id must be a numeric string extra; Long.valueOf throws otherwise.
        long mUplanID = Long.valueOf(getIntent().getExtras().getString("uplan_id"));
        Request.post(null, RunPlanRequest.getStopPlan(mUplanID), new ResCallBack<RunPlanStopPlanResponse>() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                dismissPendingDialog();
            }

            @Override
            public void onSuccess(RunPlanStopPlanResponse runPlanSucceedResponse, String s) {
                dismissPendingDialog();
                // Only plan_status 1 counts as stopped: it returns to the run plan home, reports
                // through CpaHelper and closes this screen. Any other status shows a failure toast
                // and the screen stays open.
                if (runPlanSucceedResponse.plan_status == 1) {
                    RunPlanFunctionBridge.toRunPlanHomeFragment(RunPlanSettingActivity.this);
                    CpaHelper.comuPlan(2);
                    finish();
                } else {
                    ToastUtils.show("终止失败");
                }
            }

            @Override
            public void onErrCode(String s, String s1) {
                dismissPendingDialog();
                // Server error codes are shown through Codes using the first string.
                Codes.Show(RunPlanSettingActivity.this.getApplicationContext(), s);
            }
        });
    }
}
