/*
 * Collects a user's training-plan settings in an expandable list and submits them as a plan
 * request. On creation it loads server defaults into mDefaultSettingsBean, while mSettingsBean
 * holds the user's picks, with -1 marking an unset field. collectData merges the two into
 * mCollectedSettingsBean, which both upload methods send; on success they copy height and weight
 * into the stored user info. Groups 0 to 2 take choices by child click, group 3 opens height and
 * weight pickers whose values count only after the adapter's confirm callback, and group 4 opens a
 * start-date dialog. Each choice in groups 0 to 2 updates the adapter, then after a delay
 * collapses its group, may open the next one and advances a five-node progress bar.
 */
package com.milelio.shanpao.ui.training.customized.view.impl;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.UserService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.FloatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.wheels.DatePicker.NumericWheelAdapter;
import com.milelio.shanpao.common.ui.wheels.DatePicker.OnWheelScrollListener;
import com.milelio.shanpao.common.ui.wheels.DatePicker.WheelView;
import com.milelio.shanpao.common.ui.wheels.Item_Address;
import com.milelio.shanpao.common.ui.wheels.Item_MutiValue;
import com.milelio.shanpao.common.ui.wheels.Item_Value;
import com.milelio.shanpao.ui.training.customized.adapter.CustomizedPlanSettingsAdapter;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedPlanSettingsBean;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedPlanUploadresponse;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedSettingsDefaultResponse;
import com.milelio.shanpao.ui.training.customized.view.CustomizedPlanSettingsQuitConfirmDialog;
import com.milelio.shanpao.ui.training.customized.view.CustomizedPlanSettingsSkip;
import com.milelio.shanpao.ui.training.customized.view.CustomizedPlanSettingsUploadConfirmDialog;
import com.milelio.shanpao.ui.training.customized.view.CustomizedPlanUploadAnimateDialog;
import com.milelio.shanpao.ui.training.request.TrainRequest;
import com.milelio.shanpao.ui.training.widget.NodeSeekBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The same instance listens for child clicks, group clicks and bottom-button clicks, so each
 * handler below checks ids or positions to tell its sources apart.
 */
public class CustomizedPlanSettingsActivity extends SPBaseActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, View.OnClickListener {
    /**
     * Intent extra holding the chosen goal id; onCreate reads it with 0 as fallback, and it
     * becomes planId in both beans and in every upload.
     */
    public static final String GOAL_ID = "train_plan_goal_id_choice";
    /**
     * Intent extra read in onCreate (0 when absent) and passed unchanged in the arguments of the
     * upload animation dialog.
     */
    public static final String KEY_COME_FROM = "key_come_from";
    private ExpandableListView mExpanableList;
    private int mComeFrom = 0;
    private CustomizedPlanSettingsAdapter mAdapter;
    private TextView mBottomText;
    private NodeSeekBar mBottomProgress;
    /**
     * Index of the group expected to be answered next when the user works through the groups in
     * order; set to one past the last answered group after each choice.
     */
    private int mCountFlag = 0;
    /**
     * Becomes true the first time a group is answered out of order and is never reset, which stops
     * all later automatic expansion of the next group.
     */
    private boolean isMixed = false;
    private long mChoiceGoalId;
    private View mSkipView;
    private RelativeLayout mEmptyViewWrapper;
    /**
     * Defaults from the server, or the fallback constants when the server sends zeros, filled by
     * initDefaultSettings.
     */
    private CustomizedPlanSettingsBean mDefaultSettingsBean = new CustomizedPlanSettingsBean();
    /**
     * The user's picks. strength, isRun, appliance, height and weight hold -1 until chosen, and
     * isConfirmed decides whether height and weight are used at all.
     */
    private CustomizedPlanSettingsBean mSettingsBean = new CustomizedPlanSettingsBean();
    /**
     * Merged result of collectData, sent by both upload methods and handed to the skip dialog.
     */
    private CustomizedPlanSettingsBean mCollectedSettingsBean = new CustomizedPlanSettingsBean();
    /**
     * Kept across uploads so a dialog already on screen is reused. The request callbacks report to
     * whichever instance this field holds when they run.
     */
    private CustomizedPlanUploadAnimateDialog animateDialog;
    /**
     * Year, month and day of the default start time, parsed in changeStartTime. They are the lower
     * bounds of the first year's month and day wheels, and startYear is added to the year wheel
     * index.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    /**
     * Fallbacks used by initDefaultSettings when the server sends a zero height or weight.
     */
    private static final int USER_DEFAULT_HEIGHT = 170;
    private static final double USER_DEFAULT_WEIGHT = 60;
    /**
     * Default running choice, the same value onChildClick stores for the first running option, and
     * the default appliance index.
     */
    private static final int USER_DEFAULT_IS_RUN = 1;
    private static final int USER_DEFAULT_TYPE_ID = 0;

    @Override
    protected TitleParams getTitleParams() {
        String title = getString(R.string.train_plan_settings);
        // The back arrow asks for quit confirmation instead of finishing, the same path as
        // onBackPressed.
        BaseTitle.BaseAction leftAction = new BaseTitle.BaseAction() {
            @Override
            public int getDrawable() {
                return R.drawable.res_title_back;
            }

            @Override
            public void doAction(View v) {
                CustomizedPlanSettingsActivity.this.quitConfirm();
            }
        };
        // The right action is a skip view; updateProgress toggles its visibility.
        BaseTitle.BaseAction rightAction = new BaseTitle.BaseAction() {

            @Override
            public void doAction(View v) {
                // Fill mCollectedSettingsBean first so the skip dialog receives the current
                // choices merged with the defaults.
                collectData();
                CustomizedPlanSettingsSkip dialog = new CustomizedPlanSettingsSkip();
                Bundle bundle = new Bundle();
                bundle.putSerializable("skip_settings", mCollectedSettingsBean);
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), "skip");
            }

            @Override
            public View getView(Context context) {
                View view = LayoutInflater.from(CustomizedPlanSettingsActivity.this).inflate(R.layout.customized_plan_settings_top_right_view, null, false);
                // Stored here because updateProgress hides or shows this view after each choice.
                mSkipView = view;
                return view;
            }
        };
        SPBaseActivity.TitleParams titleParams = new SPBaseActivity.TitleParams(leftAction, title, rightAction);
        return titleParams;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an intent both fields stay 0, so the plan id sent is 0.
        if (getIntent() != null) {
            mChoiceGoalId = getIntent().getLongExtra(GOAL_ID, 0);
            mComeFrom = getIntent().getIntExtra(KEY_COME_FROM, 0);
        }
        setContentView(R.layout.customized_plan_settings_activity);
        // initView runs before getDefaultData, so the list listeners and the fallback defaults
        // exist before the network response arrives.
        initView();
        getDefaultData();
        Analy.onEvent("plansettings");
    }

    private void initView() {
        mExpanableList = (ExpandableListView) findViewById(R.id.customized_settings_wrapper);
        mBottomText = (TextView) findViewById(R.id.customized_settings_bottom_text);
        mBottomProgress = (NodeSeekBar) findViewById(R.id.customized_settings_bottom_progress);
        mEmptyViewWrapper = (RelativeLayout) findViewById(R.id.empty_view_wrapper);
        // Seeds both beans from a freshly constructed response, so collectData and the pickers
        // have values even if the defaults request fails.
        initDefaultSettings(new CustomizedSettingsDefaultResponse());
        mExpanableList.setOnChildClickListener(this);
        mExpanableList.setOnGroupClickListener(this);
        initNodeSeekBar();
        // The bottom button starts disabled and grey; updateProgress enables it only when the
        // adapter reports five selections.
        mBottomText.setEnabled(false);
        mBottomText.setBackgroundColor(getResources().getColor(R.color.skin_text_disabled));
        mBottomText.setOnClickListener(this);
    }

    /**
     * Sets up the five-node progress bar on a 0 to 10000 scale, so each selected group is worth
     * 2000.
     */
    private void initNodeSeekBar() {
        mBottomProgress.setMax(10000);
        List<Integer> nodeValues = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            nodeValues.add(i + 1);
        }
        mBottomProgress.setmTotalValues(5);
        mBottomProgress.setNodeValues(nodeValues);
        mBottomProgress.setmNodeColor(Color.WHITE);
        mBottomProgress.setmNodeWidgth(3);
        // 4000 is 2 * 10000 / 5, which matches the initial text of 2 out of 5.
        mBottomProgress.setProgress(4000);
        mBottomText.setText(getString(R.string.customized_settings_bottom_text, "2", "5"));
    }

    /**
     * Dismisses only a dialog that is showing; a null or hidden dialog is left alone.
     */
    public void dismissAnimateDialog() {
        if (animateDialog != null && animateDialog.isVisible()) {
            animateDialog.dismiss();
        }
    }

    /**
     * Shows the upload animation, merges the current choices through collectData and posts them.
     * Apart from that merge it follows the same flow as uploadDefault.
     */
    public void uploadSettings() {
        // A new dialog is created only when none is visible, so repeated uploads reuse the one
        // already on screen.
        if (animateDialog == null || !animateDialog.isVisible()) {
            animateDialog = new CustomizedPlanUploadAnimateDialog();
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_COME_FROM, mComeFrom);
            animateDialog.setArguments(bundle);
            animateDialog.show(getSupportFragmentManager(), "animate");
        }
        // Must run before the request fields are copied, or the request would carry the result of
        // an earlier merge.
        collectData();
        TrainRequest.SubmitPlanRequest submitPlanRequest = new TrainRequest.SubmitPlanRequest();
        submitPlanRequest.appliance = mCollectedSettingsBean.appliance;
        submitPlanRequest.height = mCollectedSettingsBean.height;
        submitPlanRequest.isRun = mCollectedSettingsBean.isRun;
        submitPlanRequest.planId = mCollectedSettingsBean.planId;
        submitPlanRequest.startTime = mCollectedSettingsBean.startTime;
        submitPlanRequest.strength = mCollectedSettingsBean.strength;
        submitPlanRequest.weight = mCollectedSettingsBean.weight;
        // Failure and error-code responses both end in uploadFailed; only success updates the
        // stored user profile.
        submitPlanRequest.post(new ResCallBack<CustomizedPlanUploadresponse>() {
            @Override
            public void onFailure(int errorNo, String strMsg, Throwable exception) {
                animateDialog.uploadFailed();
            }

            @Override
            public void onSuccess(CustomizedPlanUploadresponse o, String strMsg) {
                animateDialog.uploadSuccess(o);
                UserService userService = SPService.getUserService();
                UserInfo userInfo = userService.getUserInfo();
                // The height and weight actually submitted, whether confirmed values or defaults,
                // are written back so the profile matches the plan.
                userInfo.setHeight(mCollectedSettingsBean.height);
                userInfo.setWeight(mCollectedSettingsBean.weight);
                userService.saveUserInfo(userInfo);
            }

            @Override
            public void onErrCode(String errCode, String strMsg) {
                animateDialog.uploadFailed();
            }

        });
    }

    /**
     * Builds mCollectedSettingsBean from mSettingsBean, using the default for every field still at
     * -1. Height and weight are only taken once the user has confirmed them through
     * confirmClickedListener.
     */
    private void collectData() {
        if (mSettingsBean.strength != -1) {
            mCollectedSettingsBean.strength = mSettingsBean.strength;
        } else {
            mCollectedSettingsBean.strength = mDefaultSettingsBean.strength;
        }
        if (mSettingsBean.appliance != -1) {
            mCollectedSettingsBean.appliance = mSettingsBean.appliance;
        } else {
            mCollectedSettingsBean.appliance = mDefaultSettingsBean.appliance;
        }
        if (mSettingsBean.isRun != -1) {
            mCollectedSettingsBean.isRun = mSettingsBean.isRun;
        } else {
            mCollectedSettingsBean.isRun = mDefaultSettingsBean.isRun;
        }
        // Example: a picked weight of 65.5 that was never confirmed is replaced by the default,
        // such as the fallback of 60 when the server sent none.
        if (!FloatUtils.isEquals(mSettingsBean.weight, -1) && mSettingsBean.isConfirmed) {
            mCollectedSettingsBean.weight = mSettingsBean.weight;
        } else {
            mCollectedSettingsBean.weight = mDefaultSettingsBean.weight;
        }
        if (mSettingsBean.height != -1 && mSettingsBean.isConfirmed) {
            mCollectedSettingsBean.height = mSettingsBean.height;
        } else {
            mCollectedSettingsBean.height = mDefaultSettingsBean.height;
        }
        if (mSettingsBean.startTime != -1) {
            mCollectedSettingsBean.startTime = mSettingsBean.startTime;
        } else {
            mCollectedSettingsBean.startTime = mDefaultSettingsBean.startTime;
        }
        // planId is taken from the intent goal id, not from either bean.
        mCollectedSettingsBean.planId = mChoiceGoalId;
    }

    /**
     * Submits mCollectedSettingsBean as it stands, without calling collectData. It relies on an
     * earlier collectData, such as the one run by the skip action.
     */
    public void uploadDefault() {
        if (animateDialog == null || !animateDialog.isVisible()) {
            animateDialog = new CustomizedPlanUploadAnimateDialog();
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_COME_FROM, mComeFrom);
            animateDialog.setArguments(bundle);
            animateDialog.show(getSupportFragmentManager(), "animate");
        }
        // Reads mCollectedSettingsBean directly, so it sends whatever the last collectData
        // produced.
        TrainRequest.SubmitPlanRequest submitPlanRequest = new TrainRequest.SubmitPlanRequest();
        submitPlanRequest.appliance = mCollectedSettingsBean.appliance;
        submitPlanRequest.height = mCollectedSettingsBean.height;
        submitPlanRequest.isRun = mCollectedSettingsBean.isRun;
        submitPlanRequest.planId = mCollectedSettingsBean.planId;
        submitPlanRequest.startTime = mCollectedSettingsBean.startTime;
        submitPlanRequest.strength = mCollectedSettingsBean.strength;
        submitPlanRequest.weight = mCollectedSettingsBean.weight;
        submitPlanRequest.post(new ResCallBack<CustomizedPlanUploadresponse>() {
            @Override
            public void onFailure(int errorNo, String strMsg, Throwable exception) {
                animateDialog.uploadFailed();
            }

            @Override
            public void onSuccess(CustomizedPlanUploadresponse o, String strMsg) {
                animateDialog.uploadSuccess(o);
                // On success the submitted height and weight are saved to the profile, as in
                // uploadSettings.
                UserService userService = SPService.getUserService();
                UserInfo userInfo = userService.getUserInfo();
                userInfo.setHeight(mCollectedSettingsBean.height);
                userInfo.setWeight(mCollectedSettingsBean.weight);
                userService.saveUserInfo(userInfo);
            }

            @Override
            public void onErrCode(String errCode, String strMsg) {
                animateDialog.uploadFailed();
            }

        });
    }

    @Override
    public void onClick(View v) {
        // The bottom button is enabled only after all five groups are selected, so this
        // confirmation can open only after completion.
        if (v.getId() == R.id.customized_settings_bottom_text) {
            CustomizedPlanSettingsUploadConfirmDialog dialog = new CustomizedPlanSettingsUploadConfirmDialog();
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Group 4 is the start date. It opens the date dialog and returns true, so the list
        // neither expands nor collapses that group.
        if (groupPosition == 4) {
            changeStartTime();
            return true;
        }
        // Other groups keep the list's default expand and collapse behaviour.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, int childPosition, long id) {
        // Child 0 is ignored, and group 4 is handled in onGroupClick, so only children from 1 up
        // in groups 0 to 3 change settings.
        if (groupPosition < 4 && childPosition > 0) {
            switch (groupPosition) {
                case 0:
                    // Options map to zero-based values: children 1, 2 and 3 store strength 0, 1
                    // and 2.
                    mSettingsBean.strength = childPosition - 1;
                    switch (childPosition){
                        case 1:
                            Analy.onEvent("plansettings_intensityoftraining_low");
                            break;
                        case 2:
                            Analy.onEvent("plansettings_intensityoftraining_medium");
                            break;
                        case 3:
                            Analy.onEvent("plansettings_intensityoftraining_high");
                            break;
                    }
                    break;

                case 1:
                    // Child 1 stores appliance 0 and child 2 stores 1, the same offset as
                    // strength.
                    mSettingsBean.appliance = childPosition - 1;
                    switch (childPosition){
                        case 1:
                            Analy.onEvent("plansettings_equipment_withoutequipment");
                            break;
                        case 2:
                            Analy.onEvent("plansettings_equipment_withequipment");
                            break;

                    }
                    break;

                case 2:
                    // Child 1 stores isRun 1; any other child stores 0.
                    if (childPosition == 1) {
                        mSettingsBean.isRun = 1;
                    } else {
                        mSettingsBean.isRun = 0;
                    }
                    switch (childPosition){
                        case 1:
                            Analy.onEvent("plansettings_running_withrunning");
                            break;
                        case 2:
                            Analy.onEvent("plansettings_running_withoutrunning");
                            break;
                    }
                    break;
                case 3:
                    // Opening a height or weight picker clears isConfirmed, so collectData ignores
                    // both values until the adapter's confirm callback sets it again.
                    if (childPosition == 1) {
                        mSettingsBean.isConfirmed = false;
                        changeHeight();
                    } else if (childPosition == 2) {
                        mSettingsBean.isConfirmed = false;
                        changeWeight();
                    }
                    // Returns before the delayed collapse and progress update, so group 3 stays
                    // open for its confirm step.
                    return true;

            }
            // Runs 500 ms later, after the adapter has already been updated below. Example in
            // order: a choice in group 0 while mCountFlag is 0 opens group 1 and sets mCountFlag
            // to 1. Choosing in group 0 again then sets isMixed and ends auto-expansion.
            mExpanableList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (groupPosition == mCountFlag && !isMixed) {
                        mExpanableList.expandGroup(groupPosition + 1, true);
                    } else {
                        isMixed = true;
                    }
                    mCountFlag = groupPosition + 1;
                    mExpanableList.collapseGroup(groupPosition);
                    updateProgress();
                }
            }, 500);
            // Updates the adapter at once; the delayed runnable reads its selected count only
            // afterwards.
            mAdapter.updateSelectedState(groupPosition);
            mAdapter.updateData(mSettingsBean);
        }
        return true;
    }

    /**
     * Maps the adapter's selected count onto the bar: 3 selections give 3 * 10000 / 5 = 6000.
     */
    private void updateProgress() {
        int selectedCount = mAdapter.getSelectedCount();
        mBottomProgress.setProgress(selectedCount * 10000 / 5);
        // With all five chosen, the skip action and the node marks are hidden; any lower count
        // shows them again.
        if (selectedCount == 5) {
            mSkipView.setVisibility(View.GONE);
            mBottomProgress.setHideNode(true);
        } else {
            mSkipView.setVisibility(View.VISIBLE);
            mBottomProgress.setHideNode(false);
        }
        mBottomText.setText(getString(R.string.customized_settings_bottom_text, selectedCount + "", "5"));
        // Completion replaces the counter text and enables the bottom button that opens the upload
        // confirmation.
        if (selectedCount == 5) {
            mBottomText.setEnabled(true);
            mBottomText.setText(getString(R.string.customized_settings_bottom_text_complete));
            mBottomText.setBackgroundColor(getResources().getColor(R.color.color_train_calender_selected));
            mBottomText.invalidate();
            mBottomText.requestLayout();
        }
    }

    /**
     * Opens a single wheel of heights from 20 to 220, positioned at the current choice or, when
     * unset, at the default.
     */
    private void changeHeight() {
        List<String> list = new ArrayList<>(201);
        for (int i = 20; i <= 220; i++) {
            list.add(String.valueOf(i));
        }
        double height;
        if (mSettingsBean.height == -1) {
            height = mDefaultSettingsBean.height;
        } else {
            height = mSettingsBean.height;
        }


        // The wheel index is height minus 20: a default of 170 selects index 150, the entry "170".
        int currentHeightIndex = (int) height - 20;
        final Item_Value heightValue = new Item_Value(this, list, "", currentHeightIndex);
        heightValue.setCallBack(new Item_Address.CallBack() {

            @Override
            public void sure() {
                Analy.onEvent("plansettings_personaldata_height_confirm");
                double height = Double.parseDouble(heightValue.getValue());
                // A value equal to the default is not stored while the field is unset, so the
                // field stays -1 and collectData uses the default.
                if (!FloatUtils.isEquals(height, mDefaultSettingsBean.height)) {
                    mSettingsBean.height = (int) height;
                    // A first non-default height also fills an unset weight with the default, so
                    // both fields become set together.
                    if (mSettingsBean.weight < 0) {
                        mSettingsBean.weight = mDefaultSettingsBean.weight;
                    }
                    mAdapter.updateData(mSettingsBean);
                } else if (mSettingsBean.height >= 0) {
                    mSettingsBean.height = (int) height;
                    mAdapter.updateData(mSettingsBean);
                }
            }
        });
        heightValue.show();
    }

    /**
     * Builds a full-width date dialog at the bottom of the screen, with a year wheel that spans
     * the current calendar year to 20 years later.
     */
    private void changeStartTime() {
        // Fallback date for the initial wheel position when the chosen start time cannot be
        // parsed.
        int year = 1990;
        int month = 0;
        int day = 1;
        View view = LayoutInflater.from(this).inflate(R.layout.date_picker_dialog, null);
        final WheelView yearView;
        final WheelView monthView;
        final WheelView dayView;
        yearView = (WheelView) view.findViewById(R.id.year);
        monthView = (WheelView) view.findViewById(R.id.month);
        dayView = (WheelView) view.findViewById(R.id.day);
        final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        dialog.setContentView(view);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.time_cancel) {
                    dialog.dismiss();
                } else if (view.getId() == R.id.time_sure) {
                    dialog.dismiss();
                    // The year is the wheel index plus startYear. Month and day are read from the
                    // adapter texts, because in the first year their wheels do not start at 1.
                    int year = yearView.getCurrentItem() + startYear;
                    int month = Integer.valueOf(monthView.getAdapter().getItem(monthView.getCurrentItem()));
                    int day = Integer.valueOf(dayView.getAdapter().getItem(dayView.getCurrentItem()));
                    String birthdayStr = year + "-" + month + "-" + day;
                    // The picked date is rebuilt as year-month-day text and converted by
                    // SportUtils. The check below compares the decimal strings of the two
                    // timestamps.
                    long birthdayTime = SportUtils.convertTimeToTimeStamp(birthdayStr);
                    // A date equal to the default start time leaves mSettingsBean.startTime
                    // unchanged.
                    if (!String.valueOf(birthdayTime).equals(String.valueOf(mDefaultSettingsBean.startTime))) {
                        mSettingsBean.startTime = birthdayTime;
                        mAdapter.updateData(mSettingsBean);
                    }
                }
            }
        };
        view.findViewById(R.id.time_sure).setOnClickListener(listener);
        view.findViewById(R.id.time_cancel).setOnClickListener(listener);
        // Parses the default date into the start bounds and the current choice into the initial
        // wheel position. Any parse failure is swallowed and the earlier values stay.
        try {
            String[] strArray = SportUtils.getFormatDate(mDefaultSettingsBean.startTime).split("-");
            if (strArray != null && strArray.length == 3) {
                startYear = Integer.parseInt(strArray[0]);
                startMonth = Integer.parseInt(strArray[1]);
                startDay = Integer.parseInt(strArray[2]);
            }
            strArray = SportUtils.getFormatDate(mSettingsBean.startTime).split("-");
            if (strArray != null && strArray.length == 3) {
                year = Integer.parseInt(strArray[0]);
                month = Integer.parseInt(strArray[1]);
                day = Integer.parseInt(strArray[2]);
            }
        } catch (Exception e) {
        }
        // The first selectable year starts at the default month and day; later years cover the whole range
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (wheel == yearView || wheel == monthView) {
                    // First rebuilds the day range for the full month of the new year and month.
                    dayView.setAdapter(new NumericWheelAdapter(1, getDays(yearView.getCurrentItem() + startYear, monthView.getCurrentItem() + 1), "%d"));
                }
                if (wheel == yearView || wheel == monthView) {
                    // In the first year the month wheel is narrowed to startMonth..12. In its
                    // first month the days start at startDay; otherwise the actual month is the
                    // index plus startMonth.
                    if (yearView.getCurrentItem() == 0) {
                        monthView.setAdapter(new NumericWheelAdapter(startMonth, 12, "%d"));
                        if (monthView.getCurrentItem() == 0) {
                            dayView.setAdapter(new NumericWheelAdapter(startDay, getDays(yearView.getCurrentItem() + startYear, startMonth), "%d"));
                        } else {
                            dayView.setAdapter(new NumericWheelAdapter(1, getDays(yearView.getCurrentItem() + startYear, monthView.getCurrentItem() + startMonth), "%d"));
                        }
                    } else {
                        monthView.setAdapter(new NumericWheelAdapter(1, 12, "%d"));
                    }
                }
            }
        };
        // Year wheel index 0 is the current calendar year.
        yearView.setAdapter(new NumericWheelAdapter(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.YEAR) + 20));
        yearView.setLabel(getString(R.string.year));
        yearView.setCyclic(false);
        yearView.addScrollingListener(scrollListener);
        // Example: a chosen year one past the current year selects index 1.
        yearView.setCurrentItem(year - Calendar.getInstance().get(Calendar.YEAR));
        // The initial month and day wheels repeat the first-year narrowing of the scroll listener,
        // so their indices subtract startMonth or startDay: with startMonth 6, month 8 gives index
        // 2.
        if (yearView.getCurrentItem() == 0) {
            monthView.setAdapter(new NumericWheelAdapter(startMonth, 12, "%d"));
            monthView.setCurrentItem(month - startMonth);
        } else {
            monthView.setAdapter(new NumericWheelAdapter(1, 12, "%d"));
            monthView.setCurrentItem(month - 1);
        }
        monthView.setLabel(getString(R.string.month));
        monthView.setCyclic(false);
        monthView.addScrollingListener(scrollListener);
        if (yearView.getCurrentItem() == 0 && monthView.getCurrentItem() == 0) {
            dayView.setAdapter(new NumericWheelAdapter(startDay, getDays(year, month), "%d"));
            dayView.setCurrentItem(day - startDay);
        } else {
            dayView.setAdapter(new NumericWheelAdapter(1, getDays(year, month), "%d"));
            dayView.setCurrentItem(day - 1);
        }
        dayView.setLabel(getString(R.string.day));
        dayView.setCyclic(false);
        dayView.addScrollingListener(scrollListener);
        // The window is set to full width and placed by setting y to the display height, with its
        // height wrapping the wheels.
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.milelio_dialog_animation);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.x = 0;
        params.y = this.getWindowManager().getDefaultDisplay().getHeight();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.alpha = 1.0f;
        window.setAttributes(params);
        dialog.show();
    }

    /**
     * Returns 31 for months 1, 3, 5, 7, 8, 10 and 12, 28 or 29 for month 2, and 30 for any other
     * value. Any year divisible by 4 counts as a leap year, so 2024 with month 2 gives 29.
     */
    private int getDays(int year, int month) {
        boolean isLeapYear = false;
        if (year % 4 == 0) {
            isLeapYear = true;
        }
        int days = 30;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 2:
                if (isLeapYear) {
                    days = 29;
                } else {
                    days = 28;
                }
                break;
        }
        return days;
    }


    /**
     * Uses two wheels, whole kilograms 20 to 220 on the left and tenths 0 to 9 on the right, with
     * the middle wheel hidden.
     */
    private void changeWeight() {
        List<String> list = new ArrayList<>(201);
        for (int i = 20; i <= 220; i++) {
            list.add(String.valueOf(i));
        }
        List<String> subList = new ArrayList<>(10);
        String temp;
        for (int i = 0; i < 10; i++) {
            temp = String.valueOf(i);
            subList.add(temp);
        }
        final Item_MutiValue mutilValue = new Item_MutiValue(this);
        mutilValue.setMiddleWheelGone();
        double weight;
        if (!FloatUtils.isEquals(mSettingsBean.weight, -1)) {
            weight = mSettingsBean.weight;
        } else {
            weight = mDefaultSettingsBean.weight;
        }
        double wholeKgTenths;
        // Example with a weight of 60.5: left index 60 - 20 = 40, wholeKgTenths 600, right index
        // 605 - 600 = 5.
        mutilValue.initLeftWheel(list, "", (int) weight - 20);
        wholeKgTenths = ((int) weight) * 10;
        mutilValue.initRightWheel(subList, "", (int) (weight * 10 - wholeKgTenths));
        mutilValue.setCallBack(new Item_Address.CallBack() {
            @Override
            public void sure() {
                Analy.onEvent("plansettings_personaldata_weight_confirm");
                // A left value of "61" and a right value of "3" give 61.3.
                double weight = Integer.parseInt(mutilValue.getLeftValue()) + Integer.parseInt(mutilValue.getRightValue()) / 10.0;
                // A weight equal to the default is only stored when it replaces an earlier value,
                // so it is not saved as a new user choice.
                if (Math.abs(weight - mDefaultSettingsBean.weight) > 0.0000001) {
                    mSettingsBean.weight = weight;
                    // A first non-default weight also fills an unset height with the default.
                    if (mSettingsBean.height < 0) {
                        mSettingsBean.height = mDefaultSettingsBean.height;
                    }
                    mAdapter.updateData(mSettingsBean);
                } else if (mSettingsBean.weight >= 0) {
                    mSettingsBean.weight = weight;
                    mAdapter.updateData(mSettingsBean);
                }
            }
        });
        mutilValue.show();
    }

    /**
     * Shows a pending dialog while the defaults request runs. Failures show the empty view and
     * leave the list without an adapter, so no option can be clicked.
     */
    private void getDefaultData() {
        showPendingDialog();
        TrainRequest.GetIntensityInfoRequest getIntensityInfoRequest = new TrainRequest.GetIntensityInfoRequest();
        getIntensityInfoRequest.post(new ResCallBack<CustomizedSettingsDefaultResponse>() {

            @Override
            public void onFailure(int errorNo, String strMsg, Throwable exception) {
                dismissPendingDialog();
                showEmptyView();
            }

            @Override
            public void onSuccess(CustomizedSettingsDefaultResponse o, String strMsg) {
                dismissPendingDialog();
                hideEmptyView();
                if (o != null) {
                    // Rebuilds the defaults from the response, then creates the adapter from them
                    // and attaches the listener that lets height and weight be confirmed.
                    initDefaultSettings(o);
                    mAdapter = new CustomizedPlanSettingsAdapter(CustomizedPlanSettingsActivity.this, mDefaultSettingsBean);
                    mExpanableList.setAdapter(mAdapter);
                    mExpanableList.expandGroup(0);
                    mAdapter.setConfirmListener(confirmClickedListener);
                }
            }

            @Override
            public void onErrCode(String errCode, String strMsg) {
                dismissPendingDialog();
                showEmptyView();
            }

        });
    }

    /**
     * Fills the defaults from the response, using fallbacks for a zero height, weight or date, and
     * resets every user pick.
     */
    private void initDefaultSettings(CustomizedSettingsDefaultResponse defaultResponse) {
        if (defaultResponse.height != 0) {
            mDefaultSettingsBean.height = defaultResponse.height;
        } else {
            mDefaultSettingsBean.height = USER_DEFAULT_HEIGHT;
        }
        if (!FloatUtils.isZero(defaultResponse.weight)) {
            mDefaultSettingsBean.weight = defaultResponse.weight;
        } else {
            mDefaultSettingsBean.weight = USER_DEFAULT_WEIGHT;
        }
        mDefaultSettingsBean.isRun = USER_DEFAULT_IS_RUN;
        mDefaultSettingsBean.appliance = USER_DEFAULT_TYPE_ID;
        mDefaultSettingsBean.planId = mChoiceGoalId;
        // A nowDate of 0 falls back to the current time converted to seconds.
        if (defaultResponse.nowDate == 0) {
            mDefaultSettingsBean.startTime = System.currentTimeMillis() / 1000;
        } else {
            mDefaultSettingsBean.startTime = defaultResponse.nowDate;
        }
        // Strength has no fallback; trainingIntensity is used as sent.
        mDefaultSettingsBean.strength = defaultResponse.trainingIntensity;
        // Resets the picks to -1 so collectData chooses the defaults. startTime instead starts at
        // the default, and isConfirmed false keeps height and weight out until confirmation.
        mSettingsBean.strength = -1;
        mSettingsBean.isRun = -1;
        mSettingsBean.appliance = -1;
        mSettingsBean.height = -1;
        mSettingsBean.weight = -1;
        mSettingsBean.startTime = mDefaultSettingsBean.startTime;
        mSettingsBean.planId = mChoiceGoalId;
        mSettingsBean.isConfirmed = false;

    }

    private void showEmptyView() {
        mEmptyViewWrapper.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        mEmptyViewWrapper.setVisibility(View.GONE);
    }

    /**
     * The back key goes through the same quit confirmation as the title's back arrow.
     */
    @Override
    public void onBackPressed() {
        quitConfirm();
    }

    private void quitConfirm() {
        CustomizedPlanSettingsQuitConfirmDialog quitConfirmDialog = new CustomizedPlanSettingsQuitConfirmDialog();
        quitConfirmDialog.show(getSupportFragmentManager(), "quit");
    }

    /**
     * Callback the adapter invokes once the user confirms the personal data group.
     */
    public interface OnConfirmClickedListener {
        public void onConfirm();
    }

    /**
     * Marks height and weight as confirmed for collectData, refreshes the adapter and closes group
     * 3.
     */
    private OnConfirmClickedListener confirmClickedListener = new OnConfirmClickedListener() {
        @Override
        public void onConfirm() {
            mSettingsBean.isConfirmed = true;
            mAdapter.updateData(mSettingsBean);
            mExpanableList.collapseGroup(3);
        }
    };

}
