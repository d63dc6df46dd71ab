/*
 * Runs the form that creates a new activity for a run group, or edits an existing one, as either a
 * running activity (type 2) or a walking-step activity (type 1). onCreate reads the group id and
 * an optional activity id from the launch intent. In edit mode, restoreActivityInfo fetches the
 * saved activity and fills the form. Form state lives largely in view tags: the poster's file id
 * and local path, epoch-second Integer tags on the three time labels, a ShanpaoAddress on the
 * muster label and a Long motion id on the route label. mPosterStatus tracks the cover upload, and
 * canCreateOrUpdateActivity checks every field before the presenter is called. Results come back
 * through mView, which either posts a group IM message or opens the detail page, and then finishes
 * the screen.
 */
package com.milelio.shanpao.ui.groups.group;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import cn.zendarel.component.network.old.net2.FileUploadRequest;
import cn.zendarel.component.network.old.net2.FileUploadResponse;
import cn.zendarel.component.network.old.net2.PostPicsUtils;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoBottomMenuDialog;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.config.StaticVariable;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapTool;

import com.hujiang.permissiondispatcher.NeedPermission;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragmentActivity;
import com.milelio.shanpao.common.map.MapTools;
import com.milelio.shanpao.common.map.ShanpaoAddress;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.GetPictureHelper;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.wheels.Item_Address;
import com.milelio.shanpao.common.ui.wheels.Item_Time;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.group.adapter.DefaultCoverAdapter;
import com.milelio.shanpao.ui.groups.group.contract.GroupActivityContract;
import com.milelio.shanpao.ui.groups.group.game.detail.GroupGameDetailWebActivity;
import com.milelio.shanpao.ui.groups.group.model.network.response.DefaultCoverResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupCommonActivityResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupRunActivityResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupStepActivityResponse;
import com.milelio.shanpao.ui.groups.group.presenter.GroupActivityPresenter;
import com.milelio.shanpao.ui.groups.yue.YuePaoMapActivity;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;
import com.milelio.shanpao.ui.im.model.RCGroupMessage;
import com.milelio.shanpao.ui.motion.bean.response.SportDetailResponse;
import com.milelio.shanpao.ui.motion.outdoorrunandride.map.MotionMapView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for one run group's activity; create mode when the activity id extra is 0, edit mode
 * otherwise.
 */
public class RunGroupCreateNormalActivityActivity extends BaseFragmentActivity {

    /**
     * Intent extra keys read in onCreate; a missing activity id defaults to 0 and a missing type
     * to 2.
     */
    public static final String EXTRA_RUN_GROUP_ID = "extra_run_group_id";
    public static final String EXTRA_RUN_GROUP_NAME = "extra_run_group_name";
    public static final String EXTRA_ACTIVITY_ID = "activity_id";
    public static final String EXTRA_ACTIVITY_TYPE = "activity_type";

    /**
     * Opens in create mode: activity id and type are both 0, and no result is requested.
     */
    public static void launch(Activity context, int run_group_id, String runGroupName) {
        launch(context, run_group_id, runGroupName, 0, 0);
    }

    /**
     * Same as the full overload with a null request code, so startActivity is used.
     */
    public static void launch(Activity context, int run_group_id, String runGroupName, int activityId, int activityType) {
        launch(null, context, run_group_id, runGroupName, activityId, activityType);
    }

    /**
     * A non-null request code uses startActivityForResult; the success callbacks set RESULT_OK
     * only when an existing activity was edited.
     */
    public static void launch(Integer requestCode, Activity context, int run_group_id, String runGroupName, int activityId, int activityType) {
        Intent launchIntent = new Intent(context, RunGroupCreateNormalActivityActivity.class);
        launchIntent.putExtra(EXTRA_RUN_GROUP_ID, run_group_id);
        launchIntent.putExtra(EXTRA_RUN_GROUP_NAME, runGroupName);
        launchIntent.putExtra(EXTRA_ACTIVITY_ID, activityId);
        launchIntent.putExtra(EXTRA_ACTIVITY_TYPE, activityType);
        if (requestCode == null)
            context.startActivity(launchIntent);
        else
            context.startActivityForResult(launchIntent, requestCode);
    }

    /**
     * Title for create mode; onCreate swaps in mTitleEdit when an activity id is passed.
     */
    @BindString(R.string.group_create_activity_title)
    String mTitleCreate;
    @BindString(R.string.group_edit_activity_title)
    String mTitleEdit;
    @BindString(R.string.group_create_activity)
    String mCreateActivity;
    @BindString(R.string.group_edit_activity)
    String mEditActivity;

    @BindColor(R.color.group_home_title)
    int mTitleColor;
    /**
     * mSelectedColor and mNormalTextColor tint the checked and unchecked labels of both radio
     * groups.
     */
    @BindColor(R.color.group_home_desc)
    int mNormalTextColor;
    @BindColor(R.color.btn_primary)
    int mSelectedColor;

    @BindView(R.id.baseTitle)
    BaseTitle mBaseTitle;
    @BindView(R.id.iv_activity_poster)
    ImageView mActivityPosterIv;
    @BindView(R.id.et_activity_name)
    EditText mActivityNameEt;
    @BindView(R.id.et_activity_intro)
    EditText mActivityIntroEt;
    @BindView(R.id.tv_activity_intro_words_count)
    TextView mActivityIntroWordsCountTv;
    /**
     * The checked id decides which fields are validated and whether the run or step presenter call
     * is made.
     */
    @BindView(R.id.rg_activity_type)
    RadioGroup mActivityTypeRadioGroup;
    @BindView(R.id.rb_activity_type_run)
    RadioButton mActivityTypeRunRb;
    @BindView(R.id.rb_activity_type_step)
    RadioButton mActivityTypeStepRb;
    @BindView(R.id.ll_activity_muster_address)
    View mActivityMusterAddress;
    @BindView(R.id.tv_activity_muster_address)
    TextView mActivityMusterAddressTv;
    /**
     * The mileage, sign-in, muster and route rows apply only to running; the type listener hides
     * them for steps.
     */
    @BindView(R.id.rl_activity_challenge_mileage)
    View mChallengeMileageContainer;
    @BindView(R.id.challenge_mileage_line)
    View mChallengeMileageLine;
    /**
     * Parsed as a double on submit; empty text sends 1.
     */
    @BindView(R.id.et_activity_challenge_mileage)
    TextView mChallengeMileage;
    @BindView(R.id.need_sign_in_ll)
    View mNeedSignInContainer;
    @BindView(R.id.need_sign_in_line)
    View mNeedSignInLine;
    @BindView(R.id.toggle_button_need_sign_in)
    ToggleButton mNeedSignInTb;

    @BindView(R.id.ll_active_road)
    LinearLayout mActivityRoad;
    /**
     * Text holds a typed route description; the tag holds a Long motion id when the route comes
     * from a sports record. The two are kept exclusive.
     */
    @BindView(R.id.tv_activity_line)
    TextView mActivityLineTv;
    @BindView(R.id.mapView)
    MotionMapView mMapView;
    @BindView(R.id.tv_activity_start_time)
    TextView mActivityStartTimeTv;
    @BindView(R.id.tv_activity_end_time)
    TextView mActivityEndTimeTv;
    @BindView(R.id.tv_activity_abort_time)
    TextView mActivityAbortTimeTv;
    @BindView(R.id.toggle_button_need_phone_num)
    ToggleButton mIsNeedPhoneNumTb;
    @BindView(R.id.toggle_button_need_notice_all_members)
    ToggleButton mNeedNoticeAllTb;
    @BindView(R.id.rb_activity_cover_type_default)//选择默认图像
            RadioButton mActivityCoverTypeDefaultRb;
    @BindView(R.id.rb_activity_cover_type_custom)//选择自定义图片
            RadioButton mActivityCoverTypeCustomRb;
    @BindView(R.id.rg_activity_cover_type)
    RadioGroup mActivityCoverTypeRadioGroup;
    @BindView(R.id.rv_activity_cover)
    RecyclerView mDefaultCoverRv;
    @BindView(R.id.ll_custom_activity_cover)//自定义的布局
            View mCustomActivityCover;
    @BindView(R.id.btn_create)
    TextView mCreateBtn;

    /**
     * Request codes matched in onActivityResult; any other code is offered to mGetPictureHelper.
     */
    final int REQUEST_CODE_ADDRESS = 100;
    final int REQUEST_CODE_SPORTS_RECORD = 101;
    final int REQUEST_CODE_GET_TEXT = 102;
    /**
     * setTag(int, Object) needs resource ids as keys, so existing view ids serve as the two poster
     * tag keys: one holds the local file path and the other the Integer cover id.
     */
    final int POSTER_TAG_KEY_FILE_PATH = R.id.baseTitle;
    final int POSTER_TAG_KEY_FILE_ID = R.id.iv_activity_poster;//图片封面ID

    /**
     * Poster lifecycle: UN_SET, then UPLOADING in imageUpload, then UPLOAD_FAIL or UPLOAD_SUCCESS.
     * Picking a default cover or restoring a saved one jumps straight to SUCCESS.
     */
    final int POSTER_STATUS_UN_SET = 0;

    final int POSTER_STATUS_UPLOADING = 1;

    final int POSTER_STATUS_UPLOAD_FAIL = 2;

    final int POSTER_STATUS_UPLOAD_SUCCESS = 3;

    MapTools mMapTools = new MapTools();
    int mPosterStatus = POSTER_STATUS_UN_SET;

    int mRunGroupId;
    String mRunGroupName;
    GroupActivityPresenter mPresenter;
    DefaultCoverAdapter mAdapter;
    /**
     * Adapter position to default cover bean, filled by setDefaultCovers; restoreActivityPoster
     * uses it to tell a default cover from a custom one.
     */
    private ArrayMap<Integer, DefaultCoverResponse.DefaultCoverBean> mDefaultAvatars;
    int mActivityId;
    /**
     * 2 = run, 1 = step; stays 0 in create mode, which makes restoreActivityInfo do nothing.
     */
    int mActivityType;//运动计划
    /**
     * True after a custom picture is chosen, or when a restored poster matches no default cover.
     * Switching back to default covers then asks for confirmation.
     */
    private boolean mHasSetCustomPoster;
    /**
     * These six values are filled by canCreateOrUpdateActivity just before submitting. Times are
     * epoch seconds, and an end time of 0 means open-ended.
     */
    private int mPosterAvatarId;
    private String mActivityTitle;
    private String mActivityIntro;
    private int mActivityStartTime;//活动开始时间
    private int mActivityEndTime;//活动结束时间
    private int mDeadlineTime;//活动报名截至时间
    private static final String NOTIFY_ALL = "isNotifyAll";
    private static final String RUN_GROUP_ACTIVITIES = "run_group_activities";
    /**
     * Stores the notify-all switch per activity under "isNotifyAll-<activityId>", so edit mode can
     * restore it.
     */
    private SharedPreferences mSharedPreferences;

    /**
     * Created lazily on the first poster tap and reused for every later pick.
     */
    GetPictureHelper mGetPictureHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_group_create_normal_activity);
        ButterKnife.bind(this);
        // A missing group id reads as 0 and closes the screen before the presenter is created.
        mRunGroupId = getIntent().getIntExtra(EXTRA_RUN_GROUP_ID, 0);
        mRunGroupName = getIntent().getStringExtra(EXTRA_RUN_GROUP_NAME);
        if (mRunGroupId <= 0) {
            ToastUtils.show(R.string.group_id_null);
            finish();
            return;
        }

        // The presenter reports every result through mView; the covers request starts here and its
        // result arrives at setDefaultCovers.
        mPresenter = new GroupActivityPresenter(mView);
        mPresenter.getDefaultCovers();//获取活动默认封面
        mPresenter.observeDefaultCovers(this);
        mPresenter.observeSportRecord(this);
        mPresenter.observeRunActivity(this);
        mPresenter.observeStepActivity(this);

        // init creates mAdapter and mSharedPreferences, which the restore path below uses.
        init();

        // A non-zero id means edit mode; only types 1 and 2 are accepted, and any other value
        // closes the screen.
        mActivityId = getIntent().getIntExtra(EXTRA_ACTIVITY_ID, 0);
        if (mActivityId != 0) {
            mActivityType = getIntent().getIntExtra(EXTRA_ACTIVITY_TYPE, 2);
            if (mActivityType != 2 && mActivityType != 1) {
                ToastUtils.show(R.string.group_game_type_error);
                finish();
                return;
            }
            mBaseTitle.setTitle(mTitleEdit);
            mBaseTitle.getTitleTextView().setTextColor(getResources().getColor(R.color.group_home_title));
            mCreateBtn.setText(R.string.save);
        }

        // The map view needs its lifecycle forwarded from onCreate onward. Its height is screen
        // width / 2.2; for example, 1080 px gives 490 px.
        mMapView.onCreate(savedInstanceState);
        ViewGroup.LayoutParams layoutParams = mMapView.getLayoutParams();
        layoutParams.height = (int) (DimensionUtils.getScreenWidth() / 2.2);

        // Runs after the type is known, because it branches on mActivityType.
        restoreActivityInfo();
    }

    /**
     * 回显活动信息
     */
    private void restoreActivityInfo() {
        // Checking the radio fires the type listener, which shows the run rows. Both radios then
        // become unclickable so an edit cannot change the type.
        if (mActivityType == 2) {
            mActivityTypeRunRb.setChecked(true);
            mActivityTypeRunRb.setClickable(false);
            mActivityTypeStepRb.setClickable(false);
            // The non-cancelable dialog is closed in the callback; a null detail means the fetch
            // failed and the screen closes.
            showProgressDialog(context, false);
            GetRunGroupNormalActivityDetailRun.request(mActivityId, run -> {
                closeProgressDialog();
                if (run == null) {
                    ToastUtils.show(R.string.group_get_game_inform_failed);
                    finish();
                } else {
                    restoreActivityPoster(run.img_id, run.img_src);
                    restoreActivityName(run.title);
                    restoreActivityIntro(run.introduction);
                    mChallengeMileage.setText("" + run.challenge_mileage);
                    // The server flags use 1 for true.
                    mNeedSignInTb.setChecked(run.need_sign_in == 1);
                    restoreActivityTime(run.activity_time, run.finish_time, run.deadline_time);
                    // The detail carries only the address text, so the restored ShanpaoAddress has
                    // zero coordinates.
                    restoreActivityMuster(run.gather_point, 0, 0);
                    // way_type 1 means a typed route description; otherwise the route is redrawn
                    // from the saved motion id.
                    if (run.way_type == 1) {
                        restoreActivityLine(run.way_path, 0);
                    } else {
                        restoreActivityLine(null, run.motion_id);
                    }
                    restoreActivityNeedPhoneNum(run.need_phone == 1);
                    // Notify-all is not part of the server detail; it comes from the preference
                    // written after the last successful save.
                    restoreActivityNotifyAll(run.activity_id);
                }
            });
        } else if (mActivityType == 1) {
            // Step activities restore only the poster, name, intro, times and phone flag; the
            // run-only rows stay hidden by the type listener.
            mActivityTypeStepRb.setChecked(true);
            mActivityTypeRunRb.setClickable(false);
            mActivityTypeStepRb.setClickable(false);
            showProgressDialog(context, false);
            GetRunGroupNormalActivityDetailStep.request(mActivityId, step -> {
                closeProgressDialog();
                if (step == null) {
                    ToastUtils.show(R.string.group_get_game_inform_failed);
                    finish();
                } else {
                    restoreActivityPoster(step.icon_id, step.icon_src);
                    restoreActivityName(step.title);
                    restoreActivityIntro(step.introduction);
                    restoreActivityTime(step.activity_time, step.finish_time, step.sign_deadline);
                    restoreActivityNeedPhoneNum(step.need_phone == 1);
                }
            });
        }
    }

    //回显是否通知所有人信息
    private void restoreActivityNotifyAll(int activityId) {
        // Defaults to true when this activity has no stored value, for example when it was saved
        // on another device.
        boolean notify_all = mSharedPreferences.getBoolean(NOTIFY_ALL + "-" + activityId, true);
        mNeedNoticeAllTb.setChecked(notify_all);
    }

    //初始化
    private void init() {
        mBaseTitle.addLeftAction(BaseTitle.createDefaultAction(this));
        mBaseTitle.setTitle(mTitleCreate);
        mBaseTitle.getTitleTextView().setTextColor(getResources().getColor(R.color.group_home_title));
        // The 140-character limit matches the "/140" counter below.
        mActivityIntroEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
        mActivityIntroEt.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Also fires for setText in restoreActivityIntro, so the counter is right after a
                // restore.
                mActivityIntroWordsCountTv.setText(s.length() + "/140");
            }
        });

        // This listener also fires for setChecked calls made in restoreActivityInfo, not only for
        // user taps.
        mActivityTypeRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_activity_type_run: {//跑步
                    mActivityMusterAddress.setVisibility(View.VISIBLE);
                    mActivityRoad.setVisibility(View.VISIBLE);
                    mChallengeMileageLine.setVisibility(View.VISIBLE);
                    mChallengeMileageContainer.setVisibility(View.VISIBLE);
                    mNeedSignInContainer.setVisibility(View.VISIBLE);
                    mNeedSignInLine.setVisibility(View.VISIBLE);
                    mActivityTypeRunRb.setTextColor(mSelectedColor);
                    mActivityTypeStepRb.setTextColor(mNormalTextColor);
                }
                break;
                case R.id.rb_activity_type_step: {//步行
                    mActivityRoad.setVisibility(View.GONE);
                    mActivityMusterAddress.setVisibility(View.GONE);
                    mChallengeMileageLine.setVisibility(View.GONE);
                    mChallengeMileageContainer.setVisibility(View.GONE);
                    mNeedSignInContainer.setVisibility(View.GONE);
                    mNeedSignInLine.setVisibility(View.GONE);
                    mActivityTypeRunRb.setTextColor(mNormalTextColor);
                    mActivityTypeStepRb.setTextColor(mSelectedColor);
                }
                break;
            }
        });
        //点击默认封面处理方法
        mActivityCoverTypeRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_activity_cover_type_custom: {//自定义封面
                    showCustomCover(true);
                }
                break;
                case R.id.rb_activity_cover_type_default: {//默认封面
                    // Leaving a custom poster for the default covers discards it, so the user
                    // confirms first.
                    if (mHasSetCustomPoster) {
                        //选择自定义头像后回到默认封面 会清空现有自定义封面改为默认剧中
                        Dialog dialog = DialogUtils.getCenterDialog(this, R.layout.circle_create_company_dialog);
                        TextView content = (TextView) dialog.findViewById(R.id.tv_create_circle_content);
                        content.setText(R.string.activity_cover_reset_to_default);

                        TextView cancel = (TextView) dialog.findViewById(R.id.tv_company_create_cancel);
                        cancel.setText(R.string.cancel);
                        cancel.setOnClickListener(view -> {
                            dialog.dismiss();
                            // Re-checking the custom button makes the listener run
                            // showCustomCover(true) again.
                            mActivityCoverTypeCustomRb.setChecked(true);// 会触发regroup的change collback
                        });

                        TextView sure = (TextView) dialog.findViewById(R.id.tv_company_create_ok);
                        sure.setText(R.string.sure);
                        sure.setOnClickListener(view -> {
                            dialog.dismiss();
                            mHasSetCustomPoster = false;
                            // The custom image's id is dropped. A default cover still selected
                            // below becomes the poster again; with none, one must be picked.
                            int selectedId = mAdapter.getSelectedAvatarId();
                            // getSelectedAvatarId returns -1 when no default cover is selected.
                            // For example, selected id 7 sets status SUCCESS and tag 7, while -1
                            // sets status UN_SET and a null tag, so submitting then asks for a
                            // poster.
                            mPosterStatus = selectedId != -1 ? POSTER_STATUS_UPLOAD_SUCCESS : POSTER_STATUS_UN_SET;
                            mActivityPosterIv.setTag(POSTER_TAG_KEY_FILE_ID, selectedId != -1 ? selectedId : null);
                            // Puts back the add-image placeholder that the custom preview had
                            // replaced.
                            mActivityPosterIv.setImageResource(R.drawable.dynamic_add_image);
                            showCustomCover(false);
                        });
                        dialog.show();

                    } else {
                        showCustomCover(false);
                    }
                }
                break;
            }
        });
        //默认封面Rv设置
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置水平滑动必须加入这一句
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mDefaultCoverRv.setLayoutManager(layoutManager);
        // A default cover already has a server id, so selecting one sets status SUCCESS and the id
        // tag directly, with no upload.
        mAdapter = new DefaultCoverAdapter(this, position -> {
            mAdapter.updateSelectedCover(position);
            mPosterStatus = POSTER_STATUS_UPLOAD_SUCCESS;
            mActivityPosterIv.setTag(POSTER_TAG_KEY_FILE_ID, mAdapter.getSelectedAvatarId());
        });
        mDefaultCoverRv.setAdapter(mAdapter);

        mSharedPreferences = getSharedPreferences(RUN_GROUP_ACTIVITIES, MODE_PRIVATE);
    }

    //是否显示自定义封面标识
    private void showCustomCover(boolean visible) {
        // Switches between the default-cover list and the custom-cover area, and swaps the label
        // colors to match.
        if (visible) {
            mDefaultCoverRv.setVisibility(View.GONE);
            mCustomActivityCover.setVisibility(View.VISIBLE);
            mActivityCoverTypeDefaultRb.setTextColor(mNormalTextColor);//反选默认封面
            mActivityCoverTypeCustomRb.setTextColor(mSelectedColor);//选择自定义封面

        } else {
            mDefaultCoverRv.setVisibility(View.VISIBLE);
            mCustomActivityCover.setVisibility(View.GONE);
            mActivityCoverTypeDefaultRb.setTextColor(mSelectedColor);
            mActivityCoverTypeCustomRb.setTextColor(mNormalTextColor);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // MotionMapView must receive resume, pause, save and destroy from the host activity.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // mPresenter is still null when onCreate returned early because the group id was bad.
        if (mPresenter != null)
            mPresenter.release();
    }

    @OnClick({R.id.iv_activity_poster, R.id.ll_activity_start_time, R.id.ll_activity_end_time,
            R.id.ll_activity_abort_time, R.id.ll_activity_muster_address, R.id.ll_active_road,
            R.id.btn_create})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_activity_poster: {
                setActivityPoster();
            }
            break;
            case R.id.ll_activity_start_time: {
                // The picker starts at now, or at the field's existing tag if one is set (see
                // setActivityTime).
                setActivityTime(mActivityStartTimeTv, System.currentTimeMillis());
            }
            break;
            case R.id.ll_activity_end_time: {
                // End time defaults to one day ahead: 24 * 60 * 60 * 1000 = 86,400,000 ms.
                setActivityTime(mActivityEndTimeTv, System.currentTimeMillis() + 24 * 60 * 60 * 1000);
            }
            break;
            case R.id.ll_activity_abort_time: {
                setActivityTime(mActivityAbortTimeTv, System.currentTimeMillis());
            }
            break;
            case R.id.ll_activity_muster_address: {
                goYuePaoPage();
            }
            break;
            case R.id.ll_active_road: {
                setActivityLine();
            }
            break;
            case R.id.btn_create: {
                // Validation also fills mPosterAvatarId, the title, the intro and the three times
                // used below; the progress dialog is closed by the mView callbacks.
                if (!canCreateOrUpdateActivity())
                    return;
                showProgressDialog(context, false);
                if (mActivityTypeRadioGroup.getCheckedRadioButtonId() == R.id.rb_activity_type_run) {
                    // A typed description takes precedence; the motion id is read only when the
                    // text is empty. A picked record clears the text and tags a Long, while a
                    // typed route clears the tag, so at most one of the two is sent.
                    String activityLine = mActivityLineTv.getText().toString();
                    long motionId = 0;
                    if (TextUtils.isEmpty(activityLine)) {
                        Object tag = mActivityLineTv.getTag();
                        if (tag != null && tag instanceof Long) {
                            motionId = (long) tag;
                        }
                    }

                    // An empty field sends a challenge mileage of 1.
                    double challengeMileage = TextUtils.isEmpty(mChallengeMileage.getText().toString()) ? 1 : Double.valueOf(mChallengeMileage.getText().toString());

                    // The run call takes start, deadline, end in that order, while the step call
                    // below takes start, end, deadline.
                    mPresenter.createOrUpdateRunActivity(mActivityId, mRunGroupId, mPosterAvatarId, mActivityStartTime, mDeadlineTime,
                            mActivityEndTime, mActivityTitle, mActivityIntro, mIsNeedPhoneNumTb.isChecked(), mNeedSignInTb.isChecked(), activityLine, motionId,
                            mActivityMusterAddressTv.getText().toString(), challengeMileage);
                } else if (mActivityTypeRadioGroup.getCheckedRadioButtonId() == R.id.rb_activity_type_step) {
                    mPresenter.createOrUpdateStepActivity(mActivityId, mRunGroupId, mPosterAvatarId, mActivityTitle, mActivityIntro, mActivityStartTime, mActivityEndTime, mDeadlineTime, mIsNeedPhoneNumTb.isChecked());
                }
            }
            break;
        }
    }

    /**
     * Checks run in this order: poster, title, intro, muster (run only), start, end, deadline. The
     * first failure toasts and returns false, and fields read before it stay updated.
     */
    private boolean canCreateOrUpdateActivity() {//创建活动
        if (mPosterStatus == POSTER_STATUS_UN_SET) {
            ToastUtils.show(R.string.group_set_game_poster);
            return false;
        } else if (mPosterStatus == POSTER_STATUS_UPLOADING) {
            ToastUtils.show(R.string.group_poster_uploading);
            return false;
        } else if (mPosterStatus == POSTER_STATUS_UPLOAD_FAIL) {
            ToastUtils.show(R.string.group_poster_upload_failed);
            return false;
        } else {
            // Even with status SUCCESS an Integer cover id tag is required; it is missing, for
            // example, after a restored custom poster with a non-positive id.
            Object tag = mActivityPosterIv.getTag(POSTER_TAG_KEY_FILE_ID);
            if (tag == null || !(tag instanceof Integer)) {
                ToastUtils.show(R.string.group_set_game_poster);
                return false;
            }
            mPosterAvatarId = (int) tag;
        }

        // Trimmed first, so a title of only spaces counts as empty; the intro is handled the same
        // way.
        mActivityTitle = mActivityNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(mActivityTitle)) {
            ToastUtils.show(R.string.group_input_game_name);
            return false;
        }
        mActivityIntro = mActivityIntroEt.getText().toString().trim();
        if (TextUtils.isEmpty(mActivityIntro)) {
            ToastUtils.show(R.string.group_input_game_intro);
            return false;
        }

        if (mActivityTypeRadioGroup.getCheckedRadioButtonId() == R.id.rb_activity_type_run &&
                TextUtils.isEmpty(mActivityMusterAddressTv.getText())) {//集合点
            ToastUtils.show(R.string.activity_create_address_not_null);
            return false;
        }

        // Time tags are epoch seconds, set by setActivityTime or restoreActivityTime; an untouched
        // field has no tag.
        Object tag = mActivityStartTimeTv.getTag();//开始时间
        if (tag == null || !(tag instanceof Integer)) {
            ToastUtils.show(R.string.group_set_game_start_time);
            return false;
        }
        mActivityStartTime = (int) tag;

        tag = mActivityEndTimeTv.getTag();//结束时间
        if (tag == null || !(tag instanceof Integer)) {
            ToastUtils.show(R.string.group_set_game_time);
            return false;
        }
        mActivityEndTime = (int) tag;
        // An end of 0 means open-ended and skips the order check. Otherwise the end must be
        // strictly later: start 1000 with end 1000 is rejected.
        if (mActivityEndTime != 0 && mActivityEndTime <= mActivityStartTime) {
            ToastUtils.show(R.string.group_game_end_time_wrong);
            return false;
        }

        tag = mActivityAbortTimeTv.getTag();
        if (tag == null || !(tag instanceof Integer)) {
            ToastUtils.show(R.string.group_set_game_sign_up_end_time);
            return false;
        }
        mDeadlineTime = (int) tag;
        // The deadline must be strictly before the start and not earlier than now in seconds. For
        // example, now = 5000 s and deadline = 4999 is rejected.
        if (mDeadlineTime >= mActivityStartTime) {
            ToastUtils.show(R.string.group_sign_up_time_less_start_time);
            return false;
        }
        if (mDeadlineTime < System.currentTimeMillis() / 1000) {
            ToastUtils.show(R.string.group_sign_up_time_less_current_time);
            return false;
        }
        return true;
    }

    /**
     * The annotation requests coarse location, sending the user to settings on denial, before the
     * map picker opens. The current address goes along as JSON so the map opens at it.
     */
    @NeedPermission(permissions = Manifest.permission.ACCESS_COARSE_LOCATION,
            needGotoSetting = true, deniedBtnResId = R.string.permission_deny_btn, deniedMsgResId = R.string.permission_common_dialog_105)
    private void goYuePaoPage() {//打开悦跑地图页
        Intent intent = new Intent(this, YuePaoMapActivity.class);
        intent.putExtra("title", context.getString(R.string.collection_point));
        Object tag = mActivityMusterAddressTv.getTag();
        if (tag != null && tag instanceof ShanpaoAddress)
            intent.putExtra("address", GsonUtils.toString((ShanpaoAddress) tag));
        startActivityForResult(intent, REQUEST_CODE_ADDRESS);
    }

    /**
     * 回显活动封面信息
     *
     * @param fileId
     * @param fileUrl
     */
    void restoreActivityPoster(int fileId, String fileUrl) {
        // Assumes a custom poster until the id matches a default cover. If the covers have not
        // loaded yet (mDefaultAvatars null), the poster is treated as custom.
        mHasSetCustomPoster = true;
        if (mDefaultAvatars != null) {
            for (int i = 0; i < mDefaultAvatars.size(); ++i) {
                // Keys are the Integer positions 0..size-1 put in by setDefaultCovers, so position
                // i finds the bean shown at adapter position i.
                if (mDefaultAvatars.get(new Integer(i)).mAvatarId == fileId) {
                    mHasSetCustomPoster = false;
                    mAdapter.updateSelectedCover(i);
                    mActivityPosterIv.setTag(POSTER_TAG_KEY_FILE_ID, fileId);
                }
            }
        }

        // setChecked triggers the cover listener. mHasSetCustomPoster is already final here, so
        // the default branch hides the custom area without showing the confirmation dialog.
        if (mHasSetCustomPoster)
            mActivityCoverTypeCustomRb.setChecked(true);
        else
            mActivityCoverTypeDefaultRb.setChecked(true);

        showCustomCover(mHasSetCustomPoster);

        // Status is forced to success because an existing activity already has an uploaded poster.
        // The file id tag is set for a matched default cover above, and here for a custom poster
        // with a positive id.
        mPosterStatus = POSTER_STATUS_UPLOAD_SUCCESS; // restore activity 无需校验活动海报上传情况
        // A custom poster with a non-positive id gets no id tag, so a later submit asks for a
        // poster.
        if (mHasSetCustomPoster && fileId > 0) {
            mActivityPosterIv.setTag(POSTER_TAG_KEY_FILE_ID, fileId);//当编辑的是自定义封面是 tag数值赋值
            mActivityPosterIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            DisplayUtil.display44(fileUrl, mActivityPosterIv);
        }

    }

    /** 回显活动名字*/
    void restoreActivityName(String name) {
        mActivityNameEt.setText(name);
    }
    /** 回显活动描述*/
    void restoreActivityIntro(String intro) {
        mActivityIntroEt.setText(intro);
    }

    /**回显活动时间*/
    void restoreActivityTime(int startTime, int endTime, int abort_time) {
        // Times arrive in seconds and are multiplied by 1000L as a long, because any value above
        // 2,147,483 would overflow int arithmetic.
        mActivityStartTimeTv.setTag(Integer.valueOf(startTime));//活动开始时间
        mActivityStartTimeTv.setText(DateUtils.long2Str(startTime * 1000L, "yyyy-MM-dd HH:mm"));

        mActivityEndTimeTv.setTag(Integer.valueOf(endTime));//活动结束时间
        // An end of 0 shows the open-ended label, matching what cancel sets in setActivityTime.
        if (endTime == 0)
            mActivityEndTimeTv.setText(R.string.group_game_endtime);
        else
            mActivityEndTimeTv.setText(DateUtils.long2Str(endTime * 1000L, "yyyy-MM-dd HH:mm"));

        mActivityAbortTimeTv.setTag(Integer.valueOf(abort_time));//报名截止时间
        mActivityAbortTimeTv.setText(DateUtils.long2Str(abort_time * 1000L, "yyyy-MM-dd HH:mm"));
    }

    /** 回显活动集合点*/
    void restoreActivityMuster(String address, double lat, double lng) {
        ShanpaoAddress shanpaoAddress = new ShanpaoAddress();
        shanpaoAddress.setAddress(address);
        shanpaoAddress.setLat(lat);
        shanpaoAddress.setLon(lng);
        // goYuePaoPage reads this tag to open the map picker at the current address.
        mActivityMusterAddressTv.setTag(shanpaoAddress);
        mActivityMusterAddressTv.setText(address);
    }

    /**
     * 回显等级的轨迹
     * @param line
     * @param motionId
     */
    void restoreActivityLine(String line, long motionId) {//回显活动轨迹
        // A description wins. A positive motion id is boxed to Long, which is the type the create
        // button checks with instanceof.
        if (!TextUtils.isEmpty(line)) {
            mActivityLineTv.setText(line);
        } else if (motionId > 0) {
            mActivityLineTv.setTag(motionId);
            getSportsRecordDetail(motionId);
        }
    }

    /**
     *  回显活动是否需要手机号
     */
    void restoreActivityNeedPhoneNum(boolean isNeedPhoneNum) {
        mIsNeedPhoneNumTb.setChecked(isNeedPhoneNum);
    }

    void setActivityPoster() {//选择活动封面图
        if (mGetPictureHelper == null) {
            mGetPictureHelper = new GetPictureHelper(new GetPictureHelper.OnGetPictureListener() {
                @Override
                public void onGetPicture(String path) {
                    if (TextUtils.isEmpty(path)) {
                        ToastUtils.show(R.string.group_choose_pic_failed);
                        return;
                    }
                    // A chosen picture marks the poster as custom and previews the local file. The
                    // id tag is cleared until the upload returns one, so submitting waits for it.
                    mHasSetCustomPoster = true;
                    mActivityPosterIv.setImageBitmap(BitmapFactory.decodeFile(path));//从本地读取
                    mActivityPosterIv.setScaleType(ImageView.ScaleType.CENTER_CROP);//封面固定裁剪方式
                    mActivityPosterIv.setTag(POSTER_TAG_KEY_FILE_PATH, path);// 放入自定义图片的地址
                    mActivityPosterIv.setTag(POSTER_TAG_KEY_FILE_ID, null);// 清空选择封面的ID
                    imageUpload(path);
                }
            });
        }

        final AutoBottomMenuDialog dialog = new AutoBottomMenuDialog(this);
        dialog.addButtonView(SportUtils.toString(R.string.take_photo));
        dialog.addButtonView(SportUtils.toString(R.string.album));
        dialog.addButtonView(SportUtils.toString(R.string.cancel));
        // Menu item ids follow insertion order: 0 is the camera, 1 the album, and 2 (cancel) just
        // closes the menu.
        dialog.setOnclickListener(v -> {
            dialog.dismiss();
            switch (v.getId()) {
                case 0:
                    mGetPictureHelper.launchCamera(RunGroupCreateNormalActivityActivity.this);
                    break;
                case 1:
                    mGetPictureHelper.launchPhoto(RunGroupCreateNormalActivityActivity.this);
                    break;
                default:
                    break;
            }
        });
        dialog.show();

    }


    /**
     * Downscaled copies of chosen pictures are written here before upload.
     */
    private static String mTempDir = StaticVariable.TEMP_PATH + File.separator;

    void imageUpload(String path) {
        // UPLOADING blocks submission until one of the callbacks below sets SUCCESS or FAIL.
        mPosterStatus = POSTER_STATUS_UPLOADING;
        List<String> list = new ArrayList<String>();

        File file = new File(path);

        // The picture is decoded at PostPicsUtils.PIC_SIZE and rotated by 0. When the name has an
        // extension, the copy is named millis plus that extension (for example "a.jpg" becomes
        // "<millis>.jpg"); otherwise it is named millis plus the name plus ".png".
        Bitmap smallmap = BitmapTool.decodeBitmap(PostPicsUtils.PIC_SIZE, file
                .getAbsolutePath());
        Bitmap newSmallmap = BitmapTool.rotateScaleBitmap(0,
                PostPicsUtils.PIC_SIZE, smallmap);
        String newPath = mTempDir + System.currentTimeMillis() + file.getName() + ".png";

        int last = file.getName().lastIndexOf(".");
        if (last != -1)
            newPath = mTempDir + System.currentTimeMillis()
                    + file.getName().substring(last);
        BitmapTool.saveBitmap(newSmallmap, newPath);
        // Both bitmaps are recycled only after saveBitmap has written the file that gets uploaded.
        smallmap.recycle();

        newSmallmap.recycle();
        File newFile = new File(newPath);
        list.add(newFile.getAbsolutePath());//计算图片地址

        final FileUploadRequest request = new FileUploadRequest();
        request.setPrefix("circle/");
        request.setUser_id(xUserInfo.getUser_id());
        request.setToken(xUserInfo.getUser_token());

        Request.upload(request, list, new ResCallBack<FileUploadResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString,
                                  Throwable throwable) {
                ToastUtils.showShortToast(context, responseString);
                mPosterStatus = POSTER_STATUS_UPLOAD_FAIL;
            }

            @Override
            public void onSuccess(FileUploadResponse o, String responseString) {
                // Only the first returned file is used; its id becomes the poster id tag, and the
                // local path tag is cleared.
                FileUploadResponse.DataEntity data = o.getData().get(0);//获取图片ID
                int fileId = data.getFile_id();
                mActivityPosterIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mActivityPosterIv.setTag(POSTER_TAG_KEY_FILE_PATH, null);
                mActivityPosterIv.setTag(POSTER_TAG_KEY_FILE_ID, fileId);
                mPosterStatus = POSTER_STATUS_UPLOAD_SUCCESS;
            }

            @Override
            public void onErrCode(String code, String responseString) {
                // Both failure paths set UPLOAD_FAIL, which blocks submission until another
                // picture is chosen.
                Codes.Show(context, code);
                mPosterStatus = POSTER_STATUS_UPLOAD_FAIL;
            }
        });
    }

    void setActivityTime(TextView tv, long time) {//选择活动时间
        // An existing tag in seconds overrides the default, so the picker reopens at the value
        // already chosen.
        Object tag = tv.getTag();
        if (tag != null && tag instanceof Integer) {
            time = ((int) tag) * 1000L;
        }
        Item_Time itemTime = new Item_Time(this);
        itemTime.setCallBack(new Item_Address.CallBack() {
            @Override
            public void sure() {
                // The picker returns milliseconds; the tag stores seconds as an Integer, which
                // canCreateOrUpdateActivity requires.
                long time = itemTime.getTime();
                tv.setTag((int) (time / 1000));
                tv.setText(DateUtils.long2Str(time, "yyyy-MM-dd HH:mm"));
            }

            @Override
            public void cancel() {
                // Cancelling only the end-time picker clears it to 0, meaning open-ended; the
                // other fields keep their value.
                if (tv.getId() == R.id.tv_activity_end_time) {
                    tv.setTag(0);
                    tv.setText(R.string.group_game_endtime);
                }
            }
        });
        if (time > 0)
            itemTime.setTime(time);
        if (tv.getId() == R.id.tv_activity_end_time) {
            // The end picker's left button carries the open-ended label, because cancelling there
            // sets no end time.
            itemTime.getLeftTxt().setText(R.string.group_game_endtime);
        }
        Dialog dialog = itemTime.getDialog();
        dialog.show();
    }

    void setActivityLine() {//设定跑步的轨迹
        final AutoBottomMenuDialog dialog = new AutoBottomMenuDialog(this);
        dialog.addButtonView(SportUtils.toString(R.string.group_choose_from_record));//选择跑步运动实录
        dialog.addButtonView(SportUtils.toString(R.string.group_route_describe));//路线描述
        dialog.addButtonView(SportUtils.toString(R.string.cancel));
        dialog.setOnclickListener(v -> {
            dialog.dismiss();
            // Item 0 picks a sports record (REQUEST_CODE_SPORTS_RECORD); item 1 types a
            // description (REQUEST_CODE_GET_TEXT).
            switch (v.getId()) {
                case 0:
                    GoTo.toSportRecordSelectActivity(
                            RunGroupCreateNormalActivityActivity.this,
                            REQUEST_CODE_SPORTS_RECORD);
                    break;
                case 1:
                    GetTextActivity.launch(RunGroupCreateNormalActivityActivity.this,
                            SportUtils.toString(R.string.group_route_describe),
                            SportUtils.toString(R.string.group_hint_route_describe),
                            REQUEST_CODE_GET_TEXT);
                    break;
                default:
                    break;
            }
        });
        dialog.show();
    }

    /** 获取运动实录的label
     * @param motionId
     */
    void getSportsRecordDetail(long motionId) {
        // The map is shown first; the presenter's result reaches setSportRecordDetail, which draws
        // the route.
        mMapView.setVisibility(View.VISIBLE);
        mPresenter.getSportRecordDetail(motionId);
    }

    /**
     * Callback through which GroupActivityPresenter delivers covers, the record detail and save
     * results.
     */
    GroupActivityContract.View mView = new GroupActivityContract.View() {

        // android.util.ArrayMap needs API 19, hence the KITKAT requirement.
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void setDefaultCovers(DefaultCoverResponse defaultCoverResponse) {
            // A null or empty list leaves the adapter and mDefaultAvatars untouched.
            if (defaultCoverResponse != null && defaultCoverResponse.mCoverList != null && defaultCoverResponse.mCoverList.size() != 0) {
                mAdapter.setData(defaultCoverResponse.mCoverList);
                mDefaultAvatars = new ArrayMap<>(defaultCoverResponse.mCoverList.size());//初始化封面大小
                for (int i = 0; i < defaultCoverResponse.mCoverList.size(); ++i) {
                    DefaultCoverResponse.DefaultCoverBean data = defaultCoverResponse.mCoverList.get(i);
                    mDefaultAvatars.put(i, data);
                }
            }
        }

        @Override
        public void setSportRecordDetail(SportDetailResponse detail) {
            showLineInMap(detail);//将获取的跑步轨迹结果显示在地图上
        }

        @Override
        public void onRunActivitySuccess(GroupRunActivityResponse response) {
            closeProgressDialog();
            // A null response only closes the dialog; the form stays open.
            if (response == null)
                return;
            boolean isCreate = (mActivityId == 0);
            ToastUtils.show(isCreate ? R.string.group_creategroup_completed : R.string.modify_success);
            // With notify-all on, the group gets an IM message and the group chat opens; otherwise
            // the activity's detail page opens.
            if (mNeedNoticeAllTb.isChecked()) {
                notifyAllMembers(response);
            } else {
                GroupGameDetailWebActivity.launch(RunGroupCreateNormalActivityActivity.this,
                        response.activityId, true, true);
            }

            if (!isCreate)
                setResult(RESULT_OK);
            // Saved so edit mode can restore the switch for this activity id; the step path does
            // not save it.
            mSharedPreferences.edit().putBoolean(NOTIFY_ALL + "-" + response.activityId, mNeedNoticeAllTb.isChecked()).apply();
            finish();
        }

        @Override
        public void onStepActivitySuccess(GroupStepActivityResponse response) {
            closeProgressDialog();
            if (response == null)
                return;
            // Same flow as the run case, with the step id passed to the detail page.
            boolean isCreate = (mActivityId == 0);
            ToastUtils.show(isCreate ? R.string.group_creategroup_completed : R.string.modify_success);
            if (mNeedNoticeAllTb.isChecked()) {
                notifyAllMembers(response);
            } else {
                GroupGameDetailWebActivity.launch(RunGroupCreateNormalActivityActivity.this,
                        response.stepId, true, true, true);
            }
            if (!isCreate)
                setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onError(int errCode, @NonNull String responseString, int requestTag) {
            closeProgressDialog();
            Codes.Show(context, errCode);
        }

        @Override
        public void onFailure(int statusCode, @NonNull String responseString, int requestTag) {
            closeProgressDialog();
            ToastUtils.show(responseString);
        }
    };

    void showLineInMap(SportDetailResponse detail) {//在地图上展示路线
        // Drawing is posted 300 ms later through the title view. It draws the path, then the km
        // markers, then fits the map to them.
        mBaseTitle.postDelayed(() -> {
            mMapView.drawMotionGradientPath(detail.path, true, 0, 0);
            mMapView.drawMotionKMs(detail.kms);
            mMapView.adjustMapViewRegion();
        }, 300);
    }

    private void notifyAllMembers(GroupCommonActivityResponse response) {
        // sportType uses the same codes as mActivityType (2 run, 1 step); only run responses carry
        // a gather point.
        int sportType = 0;
        int id = 0;
        String address = "";
        if (response instanceof GroupRunActivityResponse) {
            sportType = 2;
            id = ((GroupRunActivityResponse) response).activityId;
            address = ((GroupRunActivityResponse) response).gatherPoint;
        } else if (response instanceof GroupStepActivityResponse) {
            sportType = 1;
            id = ((GroupStepActivityResponse) response).stepId;
        }
        RCGroupMessage message = ShareUtils.getRCGroupActivityMessage(null, mRunGroupName,
                response.title, id, response.posterUrl, address, (int) response.activityTime, sportType);
        // Without a connected IM client, no message is sent and no chat opens;
        // onRunActivitySuccess still finishes the screen.
        if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
            return;
        }
        // The group conversation id is "run_group_" plus the group id; the same id opens the chat
        // below.
        RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.GROUP, "run_group_" + mRunGroupId,
                message,
                "", "", new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer integer) {
                        RongIM.getInstance().startGroupChat(RunGroupCreateNormalActivityActivity.this,
                                "run_group_" + mRunGroupId, mRunGroupName);
                    }

                    @Override
                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                        // On failure the user is told, but the group chat still opens, as it does
                        // on success.
                        ToastUtils.showInThread(SportUtils.toString(R.string.group_message_send_failed));
                        RongIM.getInstance().startGroupChat(RunGroupCreateNormalActivityActivity.this,
                                "run_group_" + mRunGroupId, mRunGroupName);
                    }
                }, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The map picker returns a ShanpaoAddress as JSON; a result without address text is
        // ignored.
        if (requestCode == REQUEST_CODE_ADDRESS) {
            if (resultCode == RESULT_OK && data != null) {
                String jsonStr = data.getStringExtra("address");
                if (!TextUtils.isEmpty(jsonStr)) {
                    ShanpaoAddress address = GsonUtils.toObject(jsonStr, ShanpaoAddress.class);
                    if (address != null && !TextUtils.isEmpty(address.getAddress())) {
                        mActivityMusterAddressTv.setTag(address);
                        mActivityMusterAddressTv.setText(address.getAddress());
                        mActivityMusterAddressTv.requestLayout();
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_SPORTS_RECORD) {
            if (resultCode == RESULT_OK && data != null) {
                // A picked record clears the text, so the create button reads the motion id from
                // this tag.
                long motionId = data.getExtras().getLong("motion_id");
                mActivityLineTv.setText(null);
                mActivityLineTv.setTag(motionId);
                getSportsRecordDetail(motionId);
            }
        } else if (requestCode == REQUEST_CODE_GET_TEXT) {
            if (resultCode == RESULT_OK && data != null) {
                String outText = data.getStringExtra("out_text");
                // A typed route hides the map and drops any motion id tag.
                mMapView.setVisibility(View.GONE);
                mActivityLineTv.setText(outText);
                mActivityLineTv.setTag(null);
            }
        } else if (mGetPictureHelper == null || !mGetPictureHelper.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
