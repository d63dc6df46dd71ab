/*
 * Lets the user create or edit one task of a free custom run plan and returns it to the caller as
 * JSON. It reads the plan configuration from the value already held by the repository's view
 * model. A new task starts from the fifth default task, and an edited task is parsed from the
 * "task_info" extra. Each clickable row opens an Item_MultiValue wheel dialog, and confirming it
 * writes into both the row text and the shared editTaskBean. Saving serialises that bean and
 * echoes the caller's position as result code 1000. The number lists for the wheels are filled on
 * first use and released in onDestroy.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.wheels.DatePicker.OnWheelChangedListener;
import com.milelio.shanpao.common.ui.wheels.DatePicker.WheelView;
import com.milelio.shanpao.common.ui.wheels.Item_Address;
import com.milelio.shanpao.ui.training.runplan.bean.FreeCustomTaskBean;
import com.milelio.shanpao.ui.training.runplan.model.FreeCustomRepository;
import com.milelio.shanpao.ui.training.runplan.response.FreeCustomConfigResponse;
import com.milelio.shanpao.ui.training.runplan.utils.RunPlanUtils;
import com.milelio.shanpao.ui.training.runplan.widget.Item_MultiValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Targets are stored in editTaskBean.targetValue as metres when targetUnit is 0 and as seconds
 * otherwise. Paces are stored in intensityValue as "mm:ss~mm:ss", with the faster pace first.
 */
public class FreeCustomEditActivity extends SPBaseActivity implements View.OnClickListener {

    private LinearLayout llTaskType;
    private LinearLayout llDuration;
    private LinearLayout llSetTarget;
    private LinearLayout llIntensityType;
    private LinearLayout llIntensity;
    private TextView taskName, durationType, targetValue, intensityType, intensityValue;
    /**
     * Holds the default task list and two maps, durationType and intensityType, whose keys are the
     * strings "0", "1" and so on, read in index order.
     */
    private FreeCustomConfigResponse customConfigResponse;

    //保存编辑后的值
    private FreeCustomTaskBean editTaskBean;
    /**
     * Set to true when no task JSON was passed in, and false when an existing task is edited.
     */
    private boolean isAddModel;
    private FreeCustomRepository repository;
    /**
     * Task type choices shown in showTaskType; the wheel index chosen there selects the entry
     * passed to setDefaultValueByType.
     */
    private List<FreeCustomConfigResponse.DefaultTaskInfo> mDefaultTaskList;

    //一些设置类的数据
    List<String> mDefaultSecond = new ArrayList<>();
    /**
     * The ranges are 20–60 speed-up seconds, 30–59 seconds for targets under one minute, 0–59
     * minutes, 0–168 hours, 0–1000 whole kilometres, 0–9 or 1–9 tenths, 0–59 pace seconds and 2–12
     * pace minutes.
     */
    List<String> mSecondSpeedUpTarget = new ArrayList<>();
    List<String> mSecondTarget = new ArrayList<>();
    List<String> mMiniuteTarget = new ArrayList<>();
    List<String> mHourTarget = new ArrayList<>();
    List<String> mDistanceFirst = new ArrayList<>();
    List<String> mDistanceSecond1 = new ArrayList<>();
    List<String> mDistanceSecond2 = new ArrayList<>();
    List<String> mSecondIntensity = new ArrayList<>();
    List<String> mMiniuteIntensity = new ArrayList<>();

    /**
     * The caller receives the result under request code 1002. An empty or null taskJsonStr opens
     * the screen in add mode, and position is handed back unchanged on save.
     */
    public static void launchActivity(Activity context, String taskJsonStr, int position) {
        Intent intent = new Intent(context, FreeCustomEditActivity.class);
        intent.putExtra("task_info", taskJsonStr);
        intent.putExtra("position", position);
        context.startActivityForResult(intent, 1002);
    }

    @Override
    protected TitleParams getTitleParams() {
        // The highlighted save action in the title bar is the only path that returns data; leaving
        // any other way sets no result.
        return new TitleParams(createDefaultLeftAction(),
                getString(R.string.runplan_edit_task_title),
                createHighLightTextAction(getString(R.string.save),
                        new Runnable() {
                            @Override
                            public void run() {
                                checkData();
                            }
                        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_custom_edit);
        // Views must be bound before initData, because initData writes straight into the TextViews
        // and visibility of the rows.
        initView();
        initData();
    }

    private void initView() {
        llTaskType = findViewById(R.id.ll_task_type);
        llDuration = findViewById(R.id.ll_duration);
        llSetTarget = findViewById(R.id.ll_set_target);
        llIntensityType = findViewById(R.id.ll_intensity_type);
        llIntensity = findViewById(R.id.ll_intensity);
        llSetTarget.setOnClickListener(this);
        llIntensityType.setOnClickListener(this);
        llIntensity.setOnClickListener(this);
        llDuration.setOnClickListener(this);
        llTaskType.setOnClickListener(this);

        taskName = findViewById(R.id.task_name);
        durationType = findViewById(R.id.duration_value);
        targetValue = findViewById(R.id.target_value);
        intensityType = findViewById(R.id.intensity_type);
        intensityValue = findViewById(R.id.set_intensity_value);
    }

    private void initData() {
        repository = FreeCustomRepository.get(FreeCustomRepository.class);
        String taskJson = getIntent().getStringExtra("task_info");
        // This takes the view model's current value rather than loading it, so the configuration
        // must already have been fetched before this screen opens.
        SPResponse<FreeCustomConfigResponse> response = repository.getFreeCustomViewModel().getFreeCustomConfig().getValue();
        if (response != null && response.data != null) {
            customConfigResponse = response.data;
            mDefaultTaskList = customConfigResponse.defaultTaskList;
        } else {
            // Without configuration there are no choices to offer, so the screen closes and
            // returns no result.
            finish();
            return;
        }
        if (TextUtils.isEmpty(taskJson)) {  //新增
            isAddModel = true;
            editTaskBean = new FreeCustomTaskBean();
            // Add mode always starts from index 4 of the default list, so that list needs at least
            // five entries or get throws.
            FreeCustomConfigResponse.DefaultTaskInfo defaultTaskInfo = mDefaultTaskList.get(4);
            taskName.setText(defaultTaskInfo.name);
            // The unit flag is flipped before it is passed on: a stored unit of 0 (distance) is
            // sent as 1, and any other unit is sent as 0. The same flip is applied wherever
            // RunPlanUtils formats these values.
            durationType.setText(RunPlanUtils.converTimeOrKmStr(defaultTaskInfo.durationType == 0 ? 1 : 0));
            targetValue.setText(RunPlanUtils.converUnitText(defaultTaskInfo.targetValue, defaultTaskInfo.durationType == 0 ? 1 : 0));
            editTaskBean.taskTitle = defaultTaskInfo.name;
            editTaskBean.type = defaultTaskInfo.id;
            editTaskBean.targetValue = defaultTaskInfo.targetValue;
            // The type is the server id here, whereas showTaskType later stores the wheel index
            // instead.
            editTaskBean.targetUnit = defaultTaskInfo.durationType;
        } else {  //编辑
            isAddModel = false;
            // The JSON is the same FreeCustomTaskBean shape that checkData writes, so a round trip
            // rebuilds the task.
            editTaskBean = GsonUtils.toObject(taskJson, FreeCustomTaskBean.class);
            taskName.setText(editTaskBean.taskTitle);
            durationType.setText(RunPlanUtils.converTimeOrKmStr(editTaskBean.targetUnit == 0 ? 1 : 0));
            targetValue.setText(RunPlanUtils.converUnitText(editTaskBean.targetValue, editTaskBean.targetUnit == 0 ? 1 : 0));
            if (editTaskBean.intensityType != null) {  //不为空表示配速类
                llIntensityType.setVisibility(View.VISIBLE);
                llIntensity.setVisibility(View.VISIBLE);
                // Converts the stored pace to display form, for example "05:30~06:00" becomes
                // 05'30"~06'00" 每公里.
                intensityValue.setText(editTaskBean.intensityValue.replaceAll(":","\'").replace("~","\"~") +"\" 每公里");
            } else {
                llIntensityType.setVisibility(View.GONE);
                llIntensity.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_task_type:
                showTaskType();
                break;
            case R.id.ll_duration:
                // Type 5 tasks are fixed to a time target in seconds, so changing the unit is
                // refused with a hint.
                if (editTaskBean.type == 5) {
                    ToastUtils.show(getString(R.string.runplan_speed_up_type_tip));
                } else {
                    showDuration();
                }
                break;
            case R.id.ll_set_target:
                showSetTarget();
                break;
            case R.id.ll_intensity_type:
                showIntensityType();
                break;
            case R.id.ll_intensity:
                showSetIntensity();
                break;
            default:
                break;
        }
    }

    private void checkData() {
        if (editTaskBean == null) {
            ToastUtils.show("数据异常");
            return;
        }
        int unit = editTaskBean.targetUnit;
        Intent intent = new Intent();
        // The edited bean travels back as JSON under "son_task", and position defaults to -1 if
        // the launcher supplied none.
        intent.putExtra("son_task", GsonUtils.toString(editTaskBean));
        intent.putExtra("position", getIntent().getIntExtra("position", -1));
        setResult(1000, intent);
        finish();

    }

    /**
     * Resets the target and pace fields to the chosen default task. Id 5 forces a time unit (1),
     * and id 7 is the only id that shows the pace rows and copies a default pace; every other id
     * clears intensityType to null and intensityValue to an empty string.
     */
    private void setDefaultValueByType(FreeCustomConfigResponse.DefaultTaskInfo defaultTaskInfo) {
        targetValue.setText(RunPlanUtils.converUnitText(defaultTaskInfo.targetValue, defaultTaskInfo.durationType == 0 ? 1 : 0));
        editTaskBean.targetValue = defaultTaskInfo.targetValue;
        editTaskBean.targetUnit = defaultTaskInfo.id == 5 ? 1 : defaultTaskInfo.durationType;
        durationType.setText(defaultTaskInfo.id == 5 ? getString(R.string.runplan_time_title) : RunPlanUtils.converTimeOrKmStr(defaultTaskInfo.durationType == 0 ? 1 : 0));
        llIntensityType.setVisibility(defaultTaskInfo.id == 7 ? View.VISIBLE : View.GONE);
        llIntensity.setVisibility(defaultTaskInfo.id == 7 ? View.VISIBLE : View.GONE);
        intensityType.setText(defaultTaskInfo.id == 7 ? getString(R.string.sport_speed) : "");
        // The text shown is derived from the same intensityValue that is stored two lines below,
        // so the display and the bean stay in step.
        intensityValue.setText(defaultTaskInfo.id == 7 ? defaultTaskInfo.intensityValue.replaceAll(":","\'").replace("~","\"~") + "\" 每公里" : "");
        editTaskBean.intensityType = defaultTaskInfo.id == 7 ? defaultTaskInfo.defaultIntensityType : null;
        editTaskBean.intensityValue = defaultTaskInfo.id == 7 ? defaultTaskInfo.intensityValue : "";
    }

    private void showTaskType() {
        List<String> mWheelList = new ArrayList<>();
        for (FreeCustomConfigResponse.DefaultTaskInfo taskInfo : mDefaultTaskList) {
            mWheelList.add(taskInfo.name);
        }
        Item_MultiValue multiValue = new Item_MultiValue(this);
        // Preselects the current task name. If the name is not among the defaults, indexOf passes
        // -1 to the wheel.
        multiValue.initRightWheel(mWheelList, "", mWheelList.indexOf(taskName.getText().toString()));
        multiValue.setLeftWheelGone();
        multiValue.setMiddleLeftWheelGone();
        multiValue.setMiddleRightWheelGone();
        multiValue.setCallBack(new Item_Address.CallBack() {
            @Override
            public void sure() {
                multiValue.dismiss();
                taskName.setText(multiValue.getRightValue());
                // The wheel index is stored as the type, and the same index picks the default
                // entry that resets the other fields below.
                editTaskBean.type = multiValue.getRightIndex();
                editTaskBean.taskTitle = multiValue.getRightValue();
                setDefaultValueByType(mDefaultTaskList.get(multiValue.getRightIndex()));
            }
        });
        multiValue.setTitle(getString(R.string.runplan_task_type));
        multiValue.show();
    }

    /**
     * The wheel lists the durationType map values for keys "0" up to size-1, so the wheel index
     * matches the stored unit.
     */
    private void showDuration() {
        List<String> mWheelList = new ArrayList<>();
        int size = customConfigResponse.durationType.size();
        for (int i = 0; i < size; i++) {
            mWheelList.add(customConfigResponse.durationType.get("" + i));
        }
        Item_MultiValue multiValue = new Item_MultiValue(this);
        multiValue.initRightWheel(mWheelList, "", mWheelList.indexOf(durationType.getText().toString()));
        multiValue.setLeftWheelGone();
        multiValue.setMiddleLeftWheelGone();
        multiValue.setMiddleRightWheelGone();
        multiValue.setCallBack(new Item_Address.CallBack() {
            @Override
            public void sure() {
                multiValue.dismiss();
                durationType.setText(multiValue.getRightValue());
                editTaskBean.targetUnit = multiValue.getRightIndex();
                // Switching units resets the target to a safe starting value: index 0 gives 1000
                // metres (1 km), and any other index gives 60 seconds (1 minute).
                targetValue.setText(multiValue.getRightIndex() == 0 ? "1公里" : "1分钟");
                editTaskBean.targetValue = multiValue.getRightIndex() == 0 ? 1000 : 60;
            }
        });
        multiValue.setTitle(getString(R.string.runplan_duration_type));
        multiValue.show();
    }

    private void dealTimeTargetWheelValue() {
        // The null checks matter because onDestroy nulls these lists. Each list is filled only
        // while it is empty, so repeated dialogs reuse the same entries.
        if (mDefaultSecond == null) mDefaultSecond = new ArrayList<>();
        if (mDefaultSecond.size() == 0) {
            for (int i = 0; i <= 59; i++) {
                mDefaultSecond.add(i + "");
            }
        }
        if (mSecondSpeedUpTarget == null) mSecondSpeedUpTarget = new ArrayList<>();
        if (mSecondSpeedUpTarget.size() == 0) {
            for (int i = 20; i <= 60; i++) {
                mSecondSpeedUpTarget.add(i + "");
            }
        }
        if (mSecondTarget == null) mSecondTarget = new ArrayList<>();
        if (mSecondTarget.size() == 0) {
            for (int i = 30; i <= 59; i++) {
                mSecondTarget.add(i + "");
            }

        }
        if (mMiniuteTarget == null) mMiniuteTarget = new ArrayList<>();
        if (mMiniuteTarget.size() == 0) {
            for (int i = 0; i <= 59; i++) {
                mMiniuteTarget.add(i + "");
            }
        }
        if (mHourTarget == null) mHourTarget = new ArrayList<>();
        if (mHourTarget.size() == 0) {
            for (int i = 0; i <= 168; i++) {
                mHourTarget.add(i + "");
            }
        }
    }

    /**
     * There are no null checks here, unlike the other fill helpers, so this relies on the lists
     * still being present.
     */
    private void dealDistanceTargetWheelValue() {
        if (mDistanceFirst.size() == 0) {
            for (int i = 0; i <= 1000; i++) {
                mDistanceFirst.add(i + "");
            }
        }
        if (mDistanceSecond1.size() == 0) {
            for (int i = 0; i <= 9; i++) {
                mDistanceSecond1.add(i + "");
            }
        }
        if (mDistanceSecond2.size() == 0) {
            for (int i = 1; i <= 9; i++) {
                mDistanceSecond2.add(i + "");
            }
        }
    }

    private void showSetTarget() {
        final Item_MultiValue multiValue = new Item_MultiValue(this);
        if (editTaskBean.targetUnit == 0) {   //距离
            dealDistanceTargetWheelValue();
            // Distance uses two wheels, whole kilometres and tenths, separated by a dot.
            multiValue.setKeepTwoWheels(".");
            // Splits metres into kilometres and tenths, for example 5300 gives first 5 and second
            // 3. Any remainder under 100 metres is dropped.
            int first = (int) editTaskBean.targetValue / 1000;
            int second = (int) editTaskBean.targetValue % 1000 / 100;
            // The kilometre list runs from 0, so the value itself serves as the wheel index.
            multiValue.initMiddleLeftWheel(mDistanceFirst, "", first);
            if (first > 0) {
                multiValue.initMiddleRightWheel(mDistanceSecond1, "", mDistanceSecond1.indexOf(String.valueOf(second)));
            } else {
                multiValue.initMiddleRightWheel(mDistanceSecond2, "", mDistanceSecond2.indexOf(String.valueOf(second)));
            }

            multiValue.setTitle(getString(R.string.runplan_set_target) + "(距离)");
            multiValue.middleLeftWheel.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    // Kilometre 0 removes the 0 tenth, and 1000 allows only .0, so 1000.0 km is
                    // the maximum. The current tenth is kept when it exists in the new list.
                    if (newValue == 0) {
                        multiValue.initMiddleRightWheel(mDistanceSecond2, "", mDistanceSecond2.indexOf(multiValue.getMiddleRightValue()));
                    } else if (newValue == 1000) {
                        multiValue.initMiddleRightWheel(Arrays.asList(new String[]{"0"}), "", 0);
                    } else {
                        multiValue.initMiddleRightWheel(mDistanceSecond1, "", mDistanceSecond1.indexOf(multiValue.getMiddleRightValue()));
                    }
                }
            });

            multiValue.setCallBack(new Item_Address.CallBack() {
                @Override
                public void sure() {
                    multiValue.dismiss();
                    if (Integer.valueOf(multiValue.getMiddleRightValue()) == 0) {
                        targetValue.setText(multiValue.getMiddleLeftValue() + getString(R.string.runplan_km));
                    } else {
                        targetValue.setText(multiValue.getMiddleLeftValue() + "." + multiValue.getMiddleRightValue() + getString(R.string.runplan_km));
                    }
                    // Rebuilds metres from the wheels, for example 12 and 5 give 12*1000 + 5*100 =
                    // 12500.
                    editTaskBean.targetValue = Long.valueOf(multiValue.getMiddleLeftValue()) * 1000 + Long.valueOf(multiValue.getMiddleRightValue()) * 100;
                }
            });

        } else {
            dealTimeTargetWheelValue();
            if (editTaskBean.type == 5) {
                multiValue.setLeftWheelGone();
                multiValue.setMiddleLeftWheelGone();
                multiValue.setMiddleRightWheelGone();
                // Speed-up targets are whole seconds from 20 to 60, and the stored value is
                // matched as text to preselect it.
                multiValue.initRightWheel(mSecondSpeedUpTarget, "", mSecondSpeedUpTarget.indexOf(String.valueOf(editTaskBean.targetValue)));
                multiValue.setTitle(getString(R.string.runplan_set_target) + "(秒)");
            } else {
                // Splits seconds into wheel values, for example 3725 gives 1 hour, 2 minutes and 5
                // seconds.
                int hour = (int) editTaskBean.targetValue / 3600;
                int minute = (int) editTaskBean.targetValue % 3600 / 60;
                int second = (int) editTaskBean.targetValue % 3600 % 60;
                multiValue.setMiddleLeftWheelGone();
                multiValue.initLeftWheel(mHourTarget, "", mHourTarget.indexOf(hour + ""));
                multiValue.initMiddleRightWheel(mMiniuteTarget, "", mMiniuteTarget.indexOf(minute + ""));
                // With zero hours and zero minutes, the seconds wheel starts at 30, so the
                // shortest time target is 30 seconds.
                if (hour <= 0 && minute <= 0) {
                    multiValue.initRightWheel(mSecondTarget, "", mSecondTarget.indexOf(second + ""));
                } else {
                    multiValue.initRightWheel(mDefaultSecond, "", mDefaultSecond.indexOf(second + ""));
                }
                multiValue.setTitle(getString(R.string.runplan_set_target) + "(时:分:秒)");
                multiValue.leftWheel.addChangingListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        // newValue is an index, and it equals the hour because the hour list
                        // starts at 0. At 168 hours the minutes and seconds are pinned to 0, which
                        // caps the target at 168:00:00.
                        if (newValue == 0) {
                            if (multiValue.getMiddleRightIndex() == 0) {
                                multiValue.initRightWheel(mSecondTarget, "", mSecondTarget.indexOf(multiValue.getRightValue()));
                            }
                        } else if (newValue == 168) {
                            multiValue.initMiddleRightWheel(Arrays.asList(new String[]{"0"}), "", 0);
                            multiValue.initRightWheel(Arrays.asList(new String[]{"0"}), "", 0);
                        } else {
                            multiValue.initRightWheel(mDefaultSecond, "", mDefaultSecond.indexOf(multiValue.getRightValue()));
                            multiValue.initMiddleRightWheel(mMiniuteTarget, "", mMiniuteTarget.indexOf(multiValue.getMiddleRightValue()));
                        }
                    }
                });
                multiValue.middleRightWheel.addChangingListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        // Seconds are limited to 30–59 only when both the hour and minute indexes
                        // are 0. Any nonzero minute restores the full 0–59 range.
                        if (newValue == 0) {
                            if (multiValue.getLeftIndex() == 0) {
                                multiValue.initRightWheel(mSecondTarget, "", mSecondTarget.indexOf(multiValue.getRightValue()));
                            }
                        } else {
                            multiValue.initRightWheel(mDefaultSecond, "", mDefaultSecond.indexOf(multiValue.getRightValue()));
                        }
                    }
                });
            }
            multiValue.setCallBack(new Item_Address.CallBack() {
                @Override
                public void sure() {
                    multiValue.dismiss();
                    if (editTaskBean.type == 5) {
                        targetValue.setText(multiValue.getRightValue() + getString(R.string.common_second));
                        editTaskBean.targetValue = Long.valueOf(multiValue.getRightValue());
                    } else {
                        String hours = "";
                        String minutes = "";
                        String seconds = "";
                        // Zero parts are left out of the label, so 1 h 0 min 30 s shows only the
                        // hour and second parts.
                        if (Integer.valueOf(multiValue.getLeftValue()) == 0) {
                            hours = "";
                        } else {
                            hours = multiValue.getLeftValue() + getString(R.string.common_hour);
                        }
                        if (Integer.valueOf(multiValue.getMiddleRightValue()) == 0) {
                            minutes = "";
                        } else {
                            minutes = multiValue.getMiddleRightValue() + getString(R.string.common_minute);
                        }
                        if (Integer.valueOf(multiValue.getRightValue()) == 0) {
                            seconds = "";
                        } else {
                            seconds = multiValue.getRightValue() + getString(R.string.common_second);
                        }
                        targetValue.setText(hours + minutes +  seconds);
                        // Converts the wheels back to seconds, for example 1, 2 and 5 give 3600 +
                        // 120 + 5 = 3725.
                        editTaskBean.targetValue = Long.valueOf(multiValue.getLeftValue())*60*60 + Long.valueOf(multiValue.getMiddleRightValue())*60+Long.valueOf(multiValue.getRightValue());
                    }
                }
            });
        }

        multiValue.show();
    }

    private void showIntensityType() {
        List<String> mWheelList = new ArrayList<>();
        int size = customConfigResponse.intensityType.size();
        for (int i = 0; i < size; i++) {
            mWheelList.add(customConfigResponse.intensityType.get("" + i));
        }
        Item_MultiValue multiValue = new Item_MultiValue(this);
        // The wheel always opens on index 0, not on the current intensity type.
        multiValue.initRightWheel(mWheelList, "", 0);
        multiValue.setLeftWheelGone();
        multiValue.setMiddleLeftWheelGone();
        multiValue.setMiddleRightWheelGone();
        multiValue.setCallBack(new Item_Address.CallBack() {
            @Override
            public void sure() {
                multiValue.dismiss();
                intensityType.setText(multiValue.getRightValue());
                // The wheel index, which is also the map key, becomes the stored intensity type.
                editTaskBean.intensityType = multiValue.getRightIndex();
            }
        });
        multiValue.setTitle(getString(R.string.runplan_intensity_type));
        multiValue.show();
    }

    private void dealIntensityWheelValue() {
        if (mSecondIntensity == null) mSecondIntensity = new ArrayList<>();
        if (mSecondIntensity.size() == 0) {
            for (int i = 0; i <= 59; i++) {
                mSecondIntensity.add(i + "");
            }
        }
        if (mMiniuteIntensity == null) mMiniuteIntensity = new ArrayList<>();
        if (mMiniuteIntensity.size() == 0) {
            for (int i = 2; i <= 12; i++) {
                mMiniuteIntensity.add(i + "");
            }
        }
    }

    private void showSetIntensity() {
        dealIntensityWheelValue();
        final Item_MultiValue multiValue = new Item_MultiValue(this);
        // Expects exactly "mm:ss~mm:ss". A value without "~" or ":" makes the indexing below
        // throw.
        String[] allSpeed = editTaskBean.intensityValue.split("~");
        String[] leftPace = allSpeed[0].split(":");
        // Integer.valueOf strips zero padding, so "05" becomes "5" and matches the wheel entries,
        // which are unpadded.
        String leftMiniute = String.valueOf(Integer.valueOf(leftPace[0]));
        String leftSeconds = String.valueOf(Integer.valueOf(leftPace[1]));
        String[] rightPace = allSpeed[1].split(":");
        String rightMiniute = String.valueOf(Integer.valueOf(rightPace[0]));
        String rightSeconds = String.valueOf(Integer.valueOf(rightPace[1]));

        // The left pair of wheels is the first pace (minutes and seconds), and the right pair is
        // the second pace.
        multiValue.initLeftWheel(mMiniuteIntensity, "", mMiniuteIntensity.indexOf(leftMiniute));
        multiValue.initMiddleLeftWheel(mSecondIntensity, "", mSecondIntensity.indexOf(leftSeconds));
        multiValue.initMiddleRightWheel(mMiniuteIntensity, "", mMiniuteIntensity.indexOf(rightMiniute));
        multiValue.initRightWheel(mSecondIntensity, "", mSecondIntensity.indexOf(rightSeconds));
        multiValue.setTitle(getString(R.string.runplan_set_intensity) + "(每公里)");
        multiValue.leftWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Index 10 in the 2–12 minute list is 12 minutes, so its seconds are pinned to 0
                // and the slowest pace is 12:00.
                if (newValue == 10) {
                    multiValue.initMiddleLeftWheel(Arrays.asList(new String[]{"0"}), "", 0);
                } else {
                    multiValue.initMiddleLeftWheel(mSecondIntensity, "", mSecondIntensity.indexOf(multiValue.getMiddleLeftValue()));
                }
            }
        });
        multiValue.middleRightWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (newValue == 10) {
                    multiValue.initRightWheel(Arrays.asList(new String[]{"0"}), "", 0);
                } else {
                    multiValue.initRightWheel(mSecondIntensity, "", mSecondIntensity.indexOf(multiValue.getRightValue()));
                }
            }
        });
        multiValue.setCallBack(new Item_Address.CallBack() {
            @Override
            public void sure() {
                // The seconds index is used here instead of the value; the two match because the
                // seconds list runs 0–59 and the pinned list holds only "0".
                int leftSpeed = Integer.valueOf(multiValue.getLeftValue()) * 60 + Integer.valueOf(multiValue.getMiddleLeftIndex());
                int rightSpeed = Integer.valueOf(multiValue.getMiddleRightValue()) * 60 + Integer.valueOf(multiValue.getRightValue());
                // Both ends of the range must differ by at least 15 seconds per km. The dialog
                // stays open on failure because dismiss comes after this check.
                if (Math.abs(leftSpeed - rightSpeed) < 15) {
                    ToastUtils.show(getString(R.string.runplan_speed_tip));
                    return;
                }
                multiValue.dismiss();
                String speedStr = "";
                // The smaller number of seconds, which is the faster pace, is always written
                // first, for example 5:30 and 6:00 give 330 and 360 and produce "05:30~06:00".
                if (leftSpeed < rightSpeed) { //左边配速小于右边
                    speedStr = formatData(multiValue.getLeftValue()) + ":" + formatData(multiValue.getMiddleLeftValue()) + "~" + formatData(multiValue.getMiddleRightValue()) + ":" + formatData(multiValue.getRightValue());
                } else {
                    speedStr = formatData(multiValue.getMiddleRightValue()) + ":" + formatData(multiValue.getRightValue()) + "~"+ formatData(multiValue.getLeftValue()) + ":" + formatData(multiValue.getMiddleLeftValue());
                }
                intensityValue.setText(speedStr.replaceAll(":","\'").replace("~","\"~") + "\" 每公里");
                editTaskBean.intensityValue = speedStr;
            }
        });

        multiValue.show();
    }

    private String formatData(String str) {
        // Pads one-character values to two digits, for example "7" becomes "07". Longer strings,
        // and the empty string, are returned unchanged.
        return str.length() == 1 ? "0" + str : str;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each list is cleared and then nulled. The time and pace fill helpers recreate lists that
        // are null, but dealDistanceTargetWheelValue does not.
        if (mDistanceFirst != null) {
            mDistanceFirst.clear();
            mDistanceFirst = null;
        }
        if (mDistanceSecond1 != null) {
            mDistanceSecond1.clear();
            mDistanceSecond1 = null;
        }
        if (mDistanceSecond2 != null) {
            mDistanceSecond2.clear();
            mDistanceSecond2 = null;
        }
        if (mHourTarget != null) {
            mHourTarget.clear();
            mHourTarget = null;
        }

        if (mMiniuteTarget != null) {
            mMiniuteTarget.clear();
            mMiniuteTarget = null;
        }

        if (mSecondTarget != null) {
            mSecondTarget.clear();
            mSecondTarget = null;
        }

        if (mDefaultSecond != null) {
            mDefaultSecond.clear();
            mDefaultSecond = null;
        }

        if (mSecondSpeedUpTarget != null) {
            mSecondSpeedUpTarget.clear();
            mSecondSpeedUpTarget = null;
        }

        if (mMiniuteIntensity != null) {
            mMiniuteIntensity.clear();
            mMiniuteIntensity = null;
        }
        if (mSecondIntensity != null) {
            mSecondIntensity.clear();
            mSecondIntensity = null;
        }
    }
}
