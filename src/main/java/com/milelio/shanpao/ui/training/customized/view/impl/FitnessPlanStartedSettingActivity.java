/*
 * Runs the settings screen of a started plan, a diet plan when the come-from extra is 1 and a
 * training plan otherwise, covering reminders on or off, the number of reminders, syncing to the
 * system calendar, and quitting. Each user change is first written into the PlanSettingBean from
 * the intent. It is then uploaded through the diet or the training repository, with a type code
 * kept in mType. One shared observer uses that code to commit the change (updateStatus) or roll it
 * back (restoreStatus). mIsWarm, mIsSyn and mHintSettedIndex hold the last accepted values for
 * rollback. Leaving the screen returns the bean as the activity result.
 */
package com.milelio.shanpao.ui.training.customized.view.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DateUtil;
import com.milelio.shanpao.common.ui.wheels.Item_Address;
import com.milelio.shanpao.common.ui.wheels.Item_Time;
import com.milelio.shanpao.ui.motion.newcalendar.CalendarUtil;
import com.milelio.shanpao.ui.motion.newcalendar.ScheduleAdapter;
import com.milelio.shanpao.ui.training.customized.modle.PlanSettingBean;
import com.milelio.shanpao.ui.training.customized.view.IBaseView;
import com.milelio.shanpao.ui.training.diet.view_model.DietRepository;
import com.milelio.shanpao.ui.training.plan.TrainPlanRepository;
import com.milelio.shanpao.ui.training.plan.view.TrainCourseQuitDialogFragment;
import com.milelio.shanpao.widget.calendar.CalendarUtils;
import com.milelio.shanpao.widget.calendar.bean.DateBean;

import java.util.Calendar;

/**
 * 健身保存计划
 */
public class FitnessPlanStartedSettingActivity extends SPBaseActivity implements IBaseView, View.OnClickListener {


    /**
     * Any value other than 1, including the default 0, selects training mode, which hides the
     * third reminder option and uses training default times.
     */
    public static final String COME_FROM = "come_from"; //1：饮食计划
    /**
     * Used both to read the incoming bean in onCreate and to return the edited bean in
     * updateSettingBean.
     */
    public static final String SETTING_BEAN = "setting_bean";
    /**
     * initView dereferences this without a null check, so the starting intent must carry
     * SETTING_BEAN.
     */
    private PlanSettingBean mSettingBean;

    private ImageView mBack;
    private TextView mExit;
    private CheckedTextView mSetSyn;
    private CheckedTextView mSetWarn;
    private TextView mSynTime;
    private RadioGroup mTimesGroup;
    private LinearLayout mDetailWrapper;
    private RadioButton mTimesFirst;
    private RadioButton mTimesSecond;
    private RadioButton mTimesThird;

    int mComeFrom = 0;

    private Item_Time mStartTime;

    /**
     * Read from the "plan_id" extra (0 if absent) and only forwarded to the quit dialog.
     */
    private long mPlanId;
    /**
     * Last accepted reminder state; setWarnTimes flips from this value rather than from the bean,
     * and restoreStatus(1) rolls back to it.
     */
    private boolean mIsWarm;
    /**
     * Last accepted calendar-sync state, changed only in updateStatus(4) and used as the rollback
     * value for type 4.
     */
    private boolean mIsSyn;
    private int mSettedHour;
    private int mSettedMinute;
    /**
     * Last accepted reminder count (1, 2 or 3) restored by restoreStatus for types 2, 3 and 5.
     */
    private int mHintSettedIndex;
    /**
     * Code of the pending upload: 1 reminder toggle, 2/3/5 for one/two/three reminders, 4 calendar
     * sync; the shared observer reads it when the response arrives.
     */
    private int mType;
    // 结束时间 默认值
    private String mEndTime = "22:00";
    /**
     * End of the reminder window in minutes after the start of the day, set only in
     * timeCallBack.sure(); for 21:00 it is 21*60+0+60 = 1320.
     */
    private int totalMinute;
    private DietRepository mDietRepository;
    private TrainPlanRepository mTrainRepository;


    @Override
    protected TitleParams getTitleParams() {
        // Returns null; the layout provides its own title view, which initView fills.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fitness_plan_setting_layout);

        if (getIntent() != null) {
            mComeFrom = getIntent().getIntExtra(COME_FROM, 0);
            mPlanId = getIntent().getLongExtra("plan_id", 0);
            mSettingBean = (PlanSettingBean) getIntent().getSerializableExtra(SETTING_BEAN);
        }
        // initView must run before initData because it fills default times and warn_time into the
        // bean, which initData then reads.
        initView();
        initData();
        bindListener();
        // The repositories are registered here and unregistered in onDestroy; both upload results
        // go to one observer bound to this activity's lifecycle.
        mDietRepository = SPRepository.get(DietRepository.class);
        mDietRepository.register();

        mTrainRepository = SPRepository.get(TrainPlanRepository.class);
        mTrainRepository.register();

        mDietRepository.getUploadSettingDataViewModel().getData()
                       .observe(this, settingResponseNetworkObserver);
        mTrainRepository.getUploadSettingDataViewModel().getData()
                        .observe(this, settingResponseNetworkObserver);
    }

    private void initView() {
        TextView mTitle = findViewById(R.id.title);
        TextView mSetTv = findViewById(R.id.fit_hint);
        mBack = findViewById(R.id.back);
        mSetSyn = findViewById(R.id.fit_syn_toggle);
        mExit = findViewById(R.id.fit_exit);
        mSynTime = findViewById(R.id.fit_syn_time);
        mSetWarn = findViewById(R.id.fit_hint_toggle);
        mTimesGroup = findViewById(R.id.times_group);
        mDetailWrapper = findViewById(R.id.times_detail_wrapper);
        mTimesFirst = findViewById(R.id.times_first);
        mTimesSecond = findViewById(R.id.times_second);
        mTimesThird = findViewById(R.id.times_third);


        // Only diet mode offers a third reminder count.
        if (mComeFrom == 1) {
            mTitle.setText(getString(R.string.fit_diet_plan_setting));
            mSetTv.setText(getString(R.string.fit_diet_setting_hint));
            mTimesThird.setVisibility(View.VISIBLE);
        } else {
            mTimesThird.setVisibility(View.GONE);
        }


        mSetWarn.setChecked(mSettingBean.is_warn == 1);
        // With reminders off the count is reset to the mode default (diet 1, training 2), so the
        // radio group shows that default.
        if (mSettingBean.is_warn == 1) {
            mDetailWrapper.setVisibility(View.VISIBLE);
        } else {
            if (mComeFrom == 1) {
                mSettingBean.times = 1;
            } else {
                mSettingBean.times = 2;
            }
            mDetailWrapper.setVisibility(View.GONE);
        }
        // Runs before bindListener on first creation, so selecting the initial radio button does
        // not trigger an upload.
        changeCheckState(mSettingBean.times);

        // Defaults apply only when no time was saved: diet 7:30 to 8:00, training 21:00 to 22:00.
        // Otherwise mEndTime keeps its field default until sure() recomputes it.
        if (TextUtils.isEmpty(mSettingBean.warn_time)) {
            if (mComeFrom == 1) {
                mSettingBean.warn_time = "7:30";
                mEndTime = "8:00";
            } else {
                mSettingBean.warn_time = "21:00";
                mEndTime = "22:00";
            }
        }
        mSynTime.setText(mSettingBean.warn_time);
        mSetSyn.setChecked(mSettingBean.is_auto_sys == 1);
        if (mSettingBean.is_auto_sys == 1) {
            mSynTime.setVisibility(View.VISIBLE);
        } else {
            mSynTime.setVisibility(View.GONE);
        }
    }

    private void bindListener() {
        mBack.setOnClickListener(this);
        mExit.setOnClickListener(this);
        mSetSyn.setOnClickListener(this);
        mSetWarn.setOnClickListener(this);
        // Maps the chosen count to an upload type: 1 to 2, 2 to 3, 3 to 5. The bean is changed
        // before the upload, so a failed upload relies on restoreStatus to put it back. This
        // listener also fires on programmatic checks, which is why restoreStatus detaches it.
        mTimesGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.times_first) {
                mSettingBean.times = 1;
                upLoadSettingData(2);
            } else if (checkedId == R.id.times_second) {
                mSettingBean.times = 2;
                upLoadSettingData(3);
            } else {
                mSettingBean.times = 3;
                upLoadSettingData(5);
            }
        });
    }

    /**
     * Splits warn_time on ':' into hour and minute, so "7:30" gives 7 and 30. A missing or
     * colon-less value falls back to the mode default. A non-numeric part makes Integer.valueOf
     * throw NumberFormatException.
     */
    private void initData() {
        mHintSettedIndex = mSettingBean.times;
        String mSynSettedTime = mSettingBean.warn_time;
        if (mSynSettedTime == null || mSynSettedTime.split(":").length < 2) {
            if (mComeFrom == 1) {
                mSettedHour = 7;
                mSettedMinute = 30;
            } else {
                mSettedHour = 21;
                mSettedMinute = 0;
            }
        } else {
            mSettedHour = Integer.valueOf(mSynSettedTime.split(":")[0]);
            mSettedMinute = Integer.valueOf(mSynSettedTime.split(":")[1]);
        }
        mIsSyn = mSettingBean.is_auto_sys == 1;
        mIsWarm = mSettingBean.is_warn == 1;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.back) {
            // The result is set before finish so the caller receives the edited bean;
            // onBackPressed does the same.
            updateSettingBean();
            finish();
        } else if (id == R.id.fit_exit) {
            showExitDialog();
        } else if (id == R.id.fit_hint_toggle) {
            setWarnTimes();
        } else if (id == R.id.fit_syn_toggle) {
            setSynTime();
        }
    }

    @Override
    public void onBackPressed() {
        updateSettingBean();
        finish();
    }

    /**
     * Values 1 and 2 pick the first two buttons. Any other value, including 0, checks the third
     * button, which is hidden in training mode.
     */
    private void changeCheckState(int times) {
        if (times == 1) {
            mTimesFirst.setChecked(true);
        } else if (times == 2) {
            mTimesSecond.setChecked(true);
        } else {
            mTimesThird.setChecked(true);
        }
    }

    /**
     * @param hour   0到24的时
     * @param minute 0到60的分
     */
    private void showSynTimeDialog(int hour, int minute) {
        // Builds a new picker dialog on each call and keeps it in mStartTime so timeCallBack can
        // read the chosen hour and minute.
        mStartTime = new Item_Time(this, 3, 1, 0, 22);
        mStartTime.setCallBack(timeCallBack);
        mStartTime.getDialog()
                .setOnKeyListener((dialog, keyCode, event) -> {
                    // Back on the picker counts as cancelling: sync is cleared on the bean and
                    // toggle, and returning true consumes the key.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        mSettingBean.is_auto_sys = 0;
                        mSetSyn.setChecked(false);
                        mStartTime.getDialog()
                                .dismiss();
                        return true;
                    }
                    return false;
                });
        //设置起始日期
        Calendar calendar = Calendar.getInstance();
        // Only hour and minute matter. The date stays today's, and seconds and milliseconds are
        // zeroed, so (21, 0) becomes today at 21:00:00.000.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        mStartTime.setTime(calendar.getTimeInMillis());
        mStartTime.show();
    }

    /**
     * sure() zero-pads to "HH:mm" and places the end one hour later with the same minutes. For
     * 7:05 that gives "07:05", end "08:05" and totalMinute 7*60+5+60 = 485. is_auto_sys is set to
     * 1 before the upload, while mIsSyn keeps its old value until the server accepts.
     */
    public Item_Address.CallBack timeCallBack = new Item_Address.CallBack() {
        @Override
        public void sure() {
            int startHour = mStartTime.getHour();
            int startMinute = mStartTime.getMinte();
            String mStart;
            if (startHour < 10) {
                mStart = "0" + startHour;
            } else {
                mStart = "" + startHour;
            }
            String minutes;
            if (startMinute < 10) {
                minutes = "0" + startMinute;
            } else {
                minutes = "" + startMinute;
            }
            mStart = mStart + ":" + minutes;
            String end = (startHour + 1) + "";
            if (startHour + 1 < 10) {
                end = "0" + (startHour + 1);
            }
            totalMinute = startHour * 60 + startMinute + 60;
            mEndTime = end + ":" + minutes;

            mSettingBean.warn_time = mStart;
            mSynTime.setText(mSettingBean.warn_time);

            mSettedHour = startHour;
            mSettedMinute = startMinute;
            mSettingBean.is_auto_sys = 1;
            upLoadSettingData(4);    //上报数据
        }

        @Override
        public void cancel() {
            // CheckedTextView does not toggle itself on click, so the unchecked state is set here
            // to match the cleared flag.
            mSetSyn.setChecked(false);
            mSettingBean.is_auto_sys = 0;
        }
    };

    // 添加日历所有条目
    public void addCalendar() {
        // Runs on the disk IO thread from updateStatus(4), once for each day key in titleMap.
        CalendarUtil calendarUtil = new CalendarUtil();
        calendarUtil.setRemindTime(0);
        for (Long timeStamp : mSettingBean.titleMap.keySet()) {
            DateBean dateBean = CalendarUtils.getDate(timeStamp);
            // Timestamps are milliseconds. The key is cut to seconds, totalMinute*60 seconds are
            // added, and the sum is scaled back to milliseconds. Days whose reminder end is
            // already past are skipped; with totalMinute 1320 the key plus 22 hours is checked.
            if (DateUtil.isPastInMinute((timeStamp / 1000 + totalMinute * 60) * 1000)) {
                continue;
            }
            // Start and end strings take the form "year-month-day HH:mm", built from the day's
            // date parts and the shared warn_time and mEndTime.
            String beginTime = dateBean.year + "-"
                    + dateBean.month + "-"
                    + dateBean.day + " "
                    + mSettingBean.warn_time;

            String finishTime = dateBean.year + "-"
                    + dateBean.month + "-"
                    + dateBean.day + " "
                    + mEndTime;
            calendarUtil.addCalendarEvent(
                    this,
                    mSettingBean.titleMap.get(timeStamp),
                    mSettingBean.plan_url,
                    beginTime,
                    finishTime
            );
        }
    }

    /**
     * Events are matched by the title stored for each day, the same value addCalendar used as the
     * event title.
     */
    public void deleteCalendar() {
        for (Long timeStamp : mSettingBean.titleMap.keySet()) {
            CalendarUtil.deleteEvent(getApplicationContext(), mSettingBean.titleMap.get(timeStamp));
        }
    }

    public void delCalendarFromExit() {
        // Runs off the main thread and deletes events only when sync is on and every calendar
        // permission is granted.
        SPExecutor.get().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                if (mSettingBean.is_auto_sys == 1
                        && checkPermissions(getApplicationContext(), ScheduleAdapter.CALENDAR)) {
                    for (Long timeStamp : mSettingBean.titleMap.keySet()) {
                        CalendarUtil.deleteEvent(getApplicationContext(),
                                mSettingBean.titleMap.get(timeStamp));
                    }
                }
            }
        });
    }


    /**
     * An empty permission array counts as granted; otherwise the first permission not granted
     * returns false.
     */
    private boolean checkPermissions(@NonNull Context context, @NonNull String[] permission) {
        if (permission.length < 1) {
            return true;
        }
        for (String per : permission) {
            if (ActivityCompat.checkSelfPermission(context, per)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    //退出提示
    private void showExitDialog() {
        // The dialog gets the mode as quit_plan_type and the plan id in its arguments.
        TrainCourseQuitDialogFragment dialogFragment = new TrainCourseQuitDialogFragment();
        dialogFragment.setPlanView(FitnessPlanStartedSettingActivity.this,
                1);

        Bundle bundle = new Bundle();
        bundle.putInt("quit_plan_type", mComeFrom);
        bundle.putLong("plan_id", mPlanId);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public void showLoadingProgress() {
        showPendingDialog();
    }

    @Override
    public void closeLoadingProgress() {
        dismissPendingDialog();
    }

    /**
     * 上报设置数据
     *
     * @param type 5 代表三次提醒
     */
    private void upLoadSettingData(int type) {
        // Only one type is tracked, so a second upload started before the first response
        // overwrites mType, and both responses are then handled with the later code.
        this.showLoadingProgress();
        mType = type;
        if (mComeFrom == 1) {
            mDietRepository.uploadSettingData(mSettingBean);
        } else {
            mTrainRepository.uploadSettingData(mSettingBean);
        }
    }


    /**
     * 恢复状态
     */
    private void restoreStatus(int type) {
        // Rolls the bean field and its widget back to the last accepted value after a failed
        // upload. For type 4 only the flag and toggle are restored.
        switch (type) {
            case 1:
                mSettingBean.is_warn = mIsWarm ? 1 : 0;
                if (mIsWarm) {
                    mDetailWrapper.setVisibility(View.VISIBLE);
                } else {
                    mDetailWrapper.setVisibility(View.GONE);
                }
                mSetWarn.setChecked(mIsWarm);
                break;
            case 2:
            case 3:
            case 5:
                mSettingBean.times = mHintSettedIndex;
                // The listener is detached while the old button is re-checked so the rollback does
                // not start another upload, and bindListener reattaches it.
                mTimesGroup.setOnCheckedChangeListener(null);
                changeCheckState(mHintSettedIndex);
                bindListener();
                break;
            case 4:
                mSettingBean.is_auto_sys = mIsSyn ? 1 : 0;
                mSetSyn.setChecked(mIsSyn);
                break;
            default:
                break;
        }

    }

    // 更新状态
    private void updateStatus(int type) {
        // Commits a successful upload by copying the bean field into the accepted-state field and
        // refreshing its widget.
        switch (type) {
            case 1:
                mIsWarm = mSettingBean.is_warn == 1;
                if (mIsWarm) {
                    mDetailWrapper.setVisibility(View.VISIBLE);
                } else {
                    mDetailWrapper.setVisibility(View.GONE);
                }
                mSetWarn.setChecked(mIsWarm);
                break;
            case 2:
            case 3:
            case 5:
                mHintSettedIndex = mSettingBean.times;
                changeCheckState(mHintSettedIndex);
                break;
            case 4:
                mIsSyn = mSettingBean.is_auto_sys == 1;
                showLoadingProgress();
                // Calendar work runs on the disk IO thread, and the finally block always returns
                // to the UI thread to update the toggle and close the progress dialog.
                SPExecutor.get()
                        .executeOnDiskIO(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (mIsSyn) {
                                        addCalendar();
                                    } else {
                                        deleteCalendar();
                                    }
                                } catch (Exception e) {
                                    SLog.e("---insert into Calendar--", e.getMessage());
                                    // If adding events fails while enabling, is_auto_sys drops to
                                    // 0 but mIsSyn stays true. The UI step then sees that mismatch
                                    // and uploads type 4 again. Its success calls updateStatus(4)
                                    // with mIsSyn false, which deletes the events and hides the
                                    // time.
                                    if (mIsSyn) {
                                        mSettingBean.is_auto_sys = 0;
                                    }
                                } finally {
                                    SPExecutor.get()
                                            .runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mSetSyn.setChecked(mIsSyn);
                                                    if (mIsSyn) {
                                                        mSynTime.setVisibility(View.VISIBLE);
                                                    } else {
                                                        mSynTime.setVisibility(View.GONE);
                                                    }
                                                    closeLoadingProgress();
                                                    if (mIsSyn && mSettingBean.is_auto_sys == 0) {
                                                        upLoadSettingData(4);
                                                    }
                                                }
                                            });
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Result code 2 carries the edited bean under SETTING_BEAN and is set on both exit paths, back
     * button and back key.
     */
    private void updateSettingBean() {
        Intent intent = new Intent();
        intent.putExtra(SETTING_BEAN, mSettingBean);
        setResult(2, intent);
    }


    /**
     * Shared by both repositories; what it commits or rolls back depends only on mType.
     */
    private NetworkObserver<Object> settingResponseNetworkObserver = new NetworkObserver<Object>() {
        @Override
        public void onSuccess(@NonNull Object result) {
            closeLoadingProgress();
            updateStatus(mType);
        }

        // A success that carries no data commits the setting too.
        @Override
        public void onNoData() {
            closeLoadingProgress();
            updateStatus(mType);
        }

        @Override
        public void onError(int errorCode, @NonNull String message) {
            // Error and failure are handled the same way: the server message is shown and the
            // pending change is rolled back.
            closeLoadingProgress();
            ToastUtils.show(message);
            restoreStatus(mType);
        }

        @Override
        public void onFailure(int failCode, @NonNull String message) {
            closeLoadingProgress();
            ToastUtils.show(message);
            restoreStatus(mType);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Retries setSynTime once every requested calendar permission is granted. Otherwise the
        // toggle goes back to the accepted state.
        if (requestCode == 106) {
            if (checkPermissions(this, ScheduleAdapter.CALENDAR)) {
                setSynTime();
            } else {
                // On denial the toggle returns to the accepted sync state; the bean was not
                // changed on this path.
                mSetSyn.setChecked(mIsSyn);
                if (mComeFrom == 1) {
                    ToastUtils.show(getString(R.string.fit_permission_deny));
                } else {
                    ToastUtils.show(getString(R.string.diet_permission_deny));
                }
            }
        }
    }

    private void setWarnTimes() {
        // Flips from the accepted state, so repeated taps before a response all request the same
        // target value.
        if (mIsWarm) {
            mSettingBean.is_warn = 0;
        } else {
            mSettingBean.is_warn = 1;
        }
        upLoadSettingData(1);
    }

    private void setSynTime() {
        // Without any plan days there is nothing to sync, so the tap does nothing.
        if (mSettingBean.titleMap == null || mSettingBean.titleMap.isEmpty()) {
            return;
        }
        // On API levels below M no request is made when permissions are missing, and the tap is
        // ignored. Request code 106 leads back here through onRequestPermissionsResult.
        if (!checkPermissions(this, ScheduleAdapter.CALENDAR)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && checkSelfPermission("android.permission-group.CALENDAR") != PackageManager.PERMISSION_GRANTED) {
                try {
                    requestPermissions(ScheduleAdapter.CALENDAR, 106);
                } catch (Exception e) {
                    SLog.e(e);
                }
            }
        } else {
            // Turning sync off uploads at once; turning it on first asks for a time, and the
            // upload happens in sure().
            if (mIsSyn) {
                mSettingBean.is_auto_sys = 0;
                upLoadSettingData(4);    //上报数据
            } else {
                showSynTimeDialog(mSettedHour, mSettedMinute);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these four bean fields are saved; the bean itself is read again from the intent in
        // onCreate, and onRestoreInstanceState overwrites these fields.
        outState.putString("syn_time", mSettingBean.warn_time);
        outState.putInt("is_syn", mSettingBean.is_auto_sys);
        outState.putInt("warn_times", mSettingBean.times);
        outState.putInt("is_warn", mSettingBean.is_warn);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            // The restored fields replace the values from the intent, then initView and initData
            // rebuild the widgets and the accepted-state fields from them.
            mSettingBean.warn_time = savedInstanceState.getString("syn_time");
            mSettingBean.is_auto_sys = savedInstanceState.getInt("is_syn");
            mSettingBean.is_warn = savedInstanceState.getInt("is_warn");
            mSettingBean.times = savedInstanceState.getInt("warn_times");
            initView();
            initData();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only what onCreate managed to obtain, matching the register calls there.
        if (mDietRepository != null) {
            mDietRepository.unregister();
        }

        if (mTrainRepository != null) {
            mTrainRepository.unregister();
        }
    }


}
