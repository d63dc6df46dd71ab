/*
 * Shows the result of one outdoor run, walk or ride in a tabbed pager, and for a record that
 * exists only on the device it also builds and sends the upload request. onCreate reads the intent
 * and initData then takes one of two paths. With the isLocal extra, getLocalData reads the stored
 * run on an IO thread, fills motionResponse and a request, and hands both to the UI thread.
 * Otherwise a detail request is posted for mMotionID. Both paths deliver into the one LiveData
 * held by SportResultViewHolder, whose observer from getResponseObserver treats the reply as an
 * upload result or as the record to show, and then calls displayMotionDetails to build the tabs.
 */
package com.milelio.shanpao.ui.motion.motionresult;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.dao.RunDao;
import cn.zendarel.component.data.db.model.sport.run.DistanceModel;
import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.data.db.model.sport.run.TimeModel;
import cn.zendarel.component.data.db.model.sport.run.TrackPointModel;
import cn.zendarel.component.data.db.model.sportextra.SportExtraModel;
import cn.zendarel.component.network.body.AbstractRequest;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.component.network.old.net.APICallback;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import cn.zendarel.component.network.old.net2.FileUploadRequest;
import cn.zendarel.component.network.old.net2.FileUploadResponse;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.cpa.CpaStatistician;
import cn.zendarel.component.statistics.eventlog.EventAgent;
import cn.zendarel.component.statistics.eventlog.EventManager;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.component.widget.AutoPopupMenu;
import com.astuetz.PagerSlidingTabStrip;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.cache.SharedPreferencesCache;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.GlobalCacheManager;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.map.ScreenshotMap;
import com.milelio.shanpao.common.map.ShanpaoAddress;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.MotionPhotoDBManage;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.MotionPhoto;
import com.milelio.shanpao.db.SqlManage.Model.Photo;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.db.SqlManage.Model.SecondsData;
import com.milelio.shanpao.db.business.DaoManager;
import com.milelio.shanpao.db.privacy.MapPrivacyRepository;
import com.milelio.shanpao.external.temp.SpBus;
import com.milelio.shanpao.model.bean.HeartRate;
import com.milelio.shanpao.model.bean.SportExtraBean;
import com.milelio.shanpao.model.request.AsyncMotionRequest;
import com.milelio.shanpao.model.request.CommitMotionRequest;
import com.milelio.shanpao.ui.challenge.ChallengeRewardDialogManager;
import com.milelio.shanpao.ui.challenge.bean.ChallengeReward;
import com.milelio.shanpao.ui.groups.bean.SportRecord;
import com.milelio.shanpao.ui.groups.company.sportrecord.DeleteRecordsRequest;
import com.milelio.shanpao.ui.groups.event.MyDateUpdateEvents;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteUseUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RoutePathDetail;
import com.milelio.shanpao.ui.home.sport.component.nextpage.view.HomeLastSportDeliteEvent;
import com.milelio.shanpao.ui.home.sport.model.SportModel;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.UpdateRecentRecordEvent;
import com.milelio.shanpao.ui.motion.bean.request.SportDetailRequest;
import com.milelio.shanpao.ui.motion.bean.response.SportDetailResponse;
import com.milelio.shanpao.ui.motion.camera2.CameraDateReq;
import com.milelio.shanpao.ui.motion.motionrecord.EventSportRecord;
import com.milelio.shanpao.ui.motion.motionresult.bean.GetUserCardSet;
import com.milelio.shanpao.ui.motion.motionresult.bean.dialog.GetMotionDialogResponse;
import com.milelio.shanpao.ui.motion.motionresult.dialog.MotionDialogHelper;
import com.milelio.shanpao.ui.motion.motionresult.model.SportResultRepository;
import com.milelio.shanpao.ui.motion.motionresult.viewholder.SportResultViewHolder;
import com.milelio.shanpao.ui.motion.outdoorrunandride.bean.CameraUploadBean;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.AutoStartUtils;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.BatteryOptimizationUtils;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.CameraUploadManager;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.KeepAliveGuideUtils;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.LockScreenAuthorityUtils;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.MotionImagesManager;
import com.milelio.shanpao.ui.sportcamera.SportShareActivity;
import com.milelio.shanpao.ui.sportcamera.TuSdkCameraActivity2;
import com.milelio.shanpao.ui.sportcamera.bean.CpaShareHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared screen state lives in fields. motionResponse is the record on screen. mMotionID is the
 * server id as text, and the share code compares it with "-1". mMotionUUID is the local run id
 * used for database rows, camera files and extra data. Title actions, share flows and dialogs all
 * read these fields, so they must be filled by the load or upload callbacks before those actions
 * do anything.
 */
public class MotionResultActivity extends SPBaseActivity implements View.OnClickListener {
    Context context;
    PagerSlidingTabStrip mTabStrip = null;
    ViewPager mViewPager = null;
    /**
     * Sport kind used throughout: branches act on 1 (outdoor run, per the case comment) and 2
     * (riding titles). The intent may pass 6, which the local path folds into 1 with mIsWalk set,
     * and createFragment also accepts 0 for the data tab.
     */
    int runType = 1;
    /**
     * Parsed with Long.parseLong in initData, postDelete and both share flows, so it must hold a
     * decimal number whenever those run; a non-numeric value throws NumberFormatException there.
     */
    String mMotionID;
    /**
     * Local run id from the "only_num" extra, replaced by onlyNum from a server reply. It is the
     * key for RunDao rows, camera uploads, heart-rate rows and sport extra rows.
     */
    String mMotionUUID;
    TextView tvUploading;
    FragmentSportTrack fragmentSportTrack;
    SportDetailResponse motionResponse;
    /**
     * Camera request built once by takePictureForShare and reused on later taps; only its finish
     * time is refreshed on each call.
     */
    CameraDateReq data;
    private String shareTitle;
    private FragmentSportData fragmentSportData;
    private FragmentChart fragmentChart;
    private FragmentSpeedAnaly fragmentSpeedAnaly;
    private AutoPopupMenu popupMenu;
    private boolean mIsWalk = false;
    /**
     * Set to 1 just before an outdoor share and to 2 just before a ride share.
     */
    private int type;
    /**
     * When true, the detail request asks for pop-up data (showBombBox) and displayMotionDetails
     * shows challenge reward dialogs; it is passed on to the track fragment too.
     */
    private boolean isFormSubmit = false;//是否提交 在提交才弹窗

    /**
     * True once the record is known to be on the server. Share actions proceed only while it is
     * set, the local observer sets it on upload success and clears it on failure, and it survives
     * recreation through the saved state.
     */
    boolean isUpload = false;
    /**
     * Set when the run request carries heart-rate samples, so that the local success handler
     * deletes the stored heart-rate rows for mMotionUUID once and then clears it.
     */
    boolean isContainHr = false;
    /**
     * From the flag_is_manual extra. A manual screen shows upload and delete actions, keeps the
     * built request in manualRequest instead of sending it at once, and offers a retry dialog when
     * the upload fails.
     */
    boolean isManual = false;
    /**
     * From the flag_is_killed extra; together with isManual false it makes getLocalData show one
     * keep-alive guide dialog before the automatic upload.
     */
    private boolean isKilled = false;

    /**
     * Request built by getLocalData for a manual screen and sent by the upload action or the retry
     * dialog. It stays null until the background read finishes, so an early tap on upload does
     * nothing.
     */
    AbstractRequest manualRequest = null;
    private static final int RESULTCODE_POST = 101;

    /**
     * Delay in seconds before the post-upload dialog and photo upload; multiplied by 1000 to get
     * milliseconds, so the delay is 1000 ms.
     */
    private static final int DIALOG_DELAY = 1;

    /**
     * Parallel to titles: createFragment appends a fragment and its tab title together, so index i
     * of both lists describes page i of the pager.
     */
    private List<Fragment> dataFragment = new ArrayList<Fragment>();
    private List<String> titles = new ArrayList<String>();
    /**
     * Dialog kinds for showKilledOptimizationDlg; initBatteryDlg captures the kind in its click
     * handlers and picks texts and preferences from it.
     */
    private static final int TYPE_BATTERY = 1;
    private static final int TYPE_AUTO_START = 2;
    private static final int TYPE_LOCKSCREEN = 3;

    /**
     * Upload action view, captured on its first tap so the failure handlers can enable it again
     * after it was disabled for a send.
     */
    View manualUploadRight = null;

    /**
     * Keep-alive guide dialog, created once by initBatteryDlg. While it is showing, the delayed
     * post-upload dialog in the local observer is skipped, and its own buttons open that dialog
     * afterwards.
     */
    AutoAlert autoAlertKilled = null;

    private SportResultViewHolder sportResultViewHolder = new SportResultViewHolder();
    /**
     * getResponseObserver returns this when it is non-null and otherwise builds a new observer for
     * the requested mode.
     */
    private NetworkObserver<SportDetailResponse> mResponseObserver = null;

    /**
     * Right-side title actions depend on isManual. onCreate runs receiveIntent before
     * super.onCreate, so isManual already holds the intent value when the base class asks for
     * these params. A manual local record gets upload and delete; every other screen gets camera
     * and share.
     */
    @Override
    protected TitleParams getTitleParams() {
        List<BaseTitle.BaseAction> actions = new ArrayList<>();
        if (isManual) {
            actions.add(new BaseTitle.BaseAction() {
                @Override
                public int getDrawable() {
                    return R.drawable.sports_ico_upload;
                }

                @Override
                public void doAction(View view) {
                    // Only the first tap stores the view; later taps reuse it, which lets the
                    // failure handlers re-enable the same button.
                    if (null == manualUploadRight) {
                        manualUploadRight = view;
                    }
                    // Nothing is sent until getLocalData has stored manualRequest. Disabling the
                    // button stops repeated sends of one request until onError or onFailure
                    // enables it again.
                    if (null != manualRequest) {
                        manualUploadRight.setEnabled(false);
                        autoUpload(manualRequest);
                    }
                }
            });

            actions.add(new BaseTitle.BaseAction() {
                @Override
                public int getDrawable() {
                    return R.drawable.sports_ico_delete;
                }

                @Override
                public void doAction(View view) {
                    // Deletes the unsent local record after a confirmation, without any server
                    // call.
                    showDelMotionDlg();
                }
            });
        } else {
            actions.add(new BaseTitle.BaseAction() {
                @Override
                public int getDrawable() {
                    return R.drawable.right_camera;
                }

                @Override
                public void doAction(View v) {
                    // Opens the camera screen with the run figures, then records a click event
                    // keyed by runType.
                    takePictureForShare();
                    CpaShareHelper.cpaClick("5010009", runType);
                }
            });
            actions.add(new BaseTitle.BaseAction() {
                @Override
                public int getDrawable() {
                    return R.drawable.title_share;
                }

                @Override
                public void doAction(View v) {
                    // Sharing needs a record already on the server, because the share screen
                    // receives a numeric motion id. Walk, outdoor run and ride each log their own
                    // event with a motionType value before starting the matching flow; a runType
                    // other than 1 or 2 does nothing.
                    if (isUpload) {
                        switch (runType) {
                            case 1://户外跑步
                                if (mIsWalk) {
                                    HashMap<String, String> mapWalk = new HashMap<>();
                                    mapWalk.put("motionType", "1");
                                    MiguMonitor.onEvent("5010043", mapWalk);
                                } else {
                                    HashMap<String, String> mapOutdoor = new HashMap<>();
                                    mapOutdoor.put("motionType", "2");
                                    MiguMonitor.onEvent("5010041", mapOutdoor);
                                }
                                outRunShare(mIsWalk);
                                break;
                            case 2:
                                HashMap<String, String> map = new HashMap<>();
                                map.put("motionType", "4");
                                MiguMonitor.onEvent("5010042", map);

                                rideShare();
                                break;
                        }
                    } else {
                        ToastUtils.show(R.string.unuploaed_share_tip);
                    }
                }
            });


        }
        // The outdoor title is only a starting value; initData and changeTitleParamWhenUploaded
        // set the real title from runType and the manual flag.
        return new TitleParams(createDefaultLeftAction(),
                SportUtils.toString(R.string.motion_result_outdoor), actions);
    }

    /**
     * Pager adapter over dataFragment and titles. Both lists start empty, so the count is 0 until
     * createFragment adds pages, and the adapter is attached only once there.
     */
    private class OutdoorRidePagerAdapter extends FragmentPagerAdapter {
        public OutdoorRidePagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            return dataFragment == null ? null : dataFragment.get(position);
        }

        @Override
        public int getCount() {
            return dataFragment == null ? 0 : dataFragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Relies on titles staying the same length as dataFragment, which createFragment keeps
            // by adding both together.
            return titles.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    private OutdoorRidePagerAdapter mPagerAdapter = null;

    int img_id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Intent values must be in the fields before the base class sets up the title, which reads
        // isManual through getTitleParams.
        receiveIntent();
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_runresult_outandride);
        initView();
        initData();
    }

    @Override
    protected void onStop() {
        // motionDialogHelper exists only after getDialog has succeeded, hence the null checks here
        // and in onResume.
        super.onStop();
        if (motionDialogHelper != null) {
            motionDialogHelper.onStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (motionDialogHelper != null) {
            motionDialogHelper.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call at the start of initData.
        SPRepository.get(SportResultRepository.class).unregister();
        super.onDestroy();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the ids and flags that later actions read. isManual and isKilled are not stored
        // because receiveIntent reads them from the intent again in onCreate.
        super.onSaveInstanceState(outState);
        outState.putString("motion_id", mMotionID);
        outState.putString("only_num", mMotionUUID);
        outState.putInt("runtype", runType);
        outState.putBoolean("isFormSubmit", isFormSubmit);
        outState.putBoolean("isUpload", isUpload);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this after onCreate, so initData has already loaded data from the intent
        // values; the restored ids and flags only affect actions taken afterwards, such as share
        // and delete.
        super.onRestoreInstanceState(savedInstanceState);
        mMotionID = savedInstanceState.getString("motion_id");
        mMotionUUID = savedInstanceState.getString("only_num");
        if (savedInstanceState.containsKey("runtype")) {
            runType = savedInstanceState.getInt("runtype");
        }
        if (savedInstanceState.containsKey("isFormSubmit")) {
            isFormSubmit = savedInstanceState.getBoolean("isFormSubmit");
        }
        if (savedInstanceState.containsKey("isUpload")) {
            isUpload = savedInstanceState.getBoolean("isUpload");
        }
    }

    /**
     * Each field changes only when its extra is present, so a missing extra keeps the declared
     * default (runType 1, flags false, ids null).
     */
    private void receiveIntent() {
        if (getIntent().hasExtra("flag_is_manual")) {
            isManual = getIntent().getBooleanExtra("flag_is_manual", false);
        }
        if (getIntent().hasExtra("flag_is_killed")) {
            isKilled = getIntent().getBooleanExtra("flag_is_killed", false);
        }
        if (getIntent().hasExtra("motion_id")) {
            mMotionID = getIntent().getStringExtra("motion_id");
        }
        if (getIntent().hasExtra("only_num")) {
            mMotionUUID = getIntent().getStringExtra("only_num");
        }

        if (getIntent().hasExtra("run_type")) {
            runType = getIntent().getIntExtra("run_type", 1);
        }
        if (getIntent().hasExtra("isFormSubmit")) {
            isFormSubmit = getIntent().getBooleanExtra("isFormSubmit", true);
        }
    }

    /**
     * The uploading label starts hidden and is shown by autoUpload. The right title actions stay
     * hidden until hideOrDisplayControls finds that the viewer owns the record.
     */
    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_runresult_viewpager);
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pt_runresult_tabstrip);
        tvUploading = (TextView) findViewById(R.id.tv_submit);
        tvUploading.setVisibility(View.GONE);
        getBaseTitle().getRightContainer().setVisibility(View.GONE);
    }

    /**
     * Registers the result repository, then splits into the local path (isLocal extra present) and
     * the server path. The observer is attached before any request is made, so the first reply on
     * the shared LiveData is caught.
     */
    private void initData() {
        SPRepository.get(SportResultRepository.class).register();
        // Local records are not on the server yet, so isUpload starts false. The title depends on
        // the manual flag and on runType, which can still be 6 here.
        if (getIntent().hasExtra("isLocal")) {
            isUpload = false;
            if (isManual) {
                switch (runType) {
                    case 6:
                        getBaseTitle().setTitle(getString(R.string.unupload_motion_result_title_walk));
                        break;
                    case 1:
                        getBaseTitle().setTitle(getString(R.string.unupload_motion_result_title_outdor));
                        break;
                    case 2:
                        getBaseTitle().setTitle(getString(R.string.unupload_motion_result_title_riding));
                        break;
                }
            } else {
                switch (runType) {
                    case 6:
                        getBaseTitle().setTitle(getString(R.string.motion_result_outdoor));
                        break;
                    case 1:
                        getBaseTitle().setTitle(getString(R.string.motion_result_outdoor));
                        break;
                    case 2:
                        getBaseTitle().setTitle(getString(R.string.motion_result_riding));
                        break;
                }
            }
            // Folded only after the title switch, which needs the value 6 to pick the walk title.
            // From here on a walk is handled as runType 1 with mIsWalk set.
            if (runType == 6) {
                runType = 1;
                mIsWalk = true;
            }
            // The local observer treats the next reply as an upload result; getLocalData fills the
            // screen and then starts or stores the upload.
            sportResultViewHolder.getSportResultData().observe(this, getResponseObserver(true));
            getLocalData(mMotionUUID);
        } else {
            // Server path: the record exists remotely, so sharing is allowed at once.
            // Long.parseLong needs a numeric motion_id extra, and a runType other than 1 or 2
            // sends no request and leaves the pager empty.
            isUpload = true;
            sportResultViewHolder.getSportResultData().observe(this, getResponseObserver(false));
            switch (runType) {
                case 1:
                    getBaseTitle().setTitle(getString(R.string.motion_result_outdoor));

                    getOutDoorOrRideRunResult(Long.parseLong(mMotionID), true, "UserMotionRecord", "recordResult");

                    break;
                case 2:
                    getBaseTitle().setTitle(getString(R.string.motion_result_riding));
                    getOutDoorOrRideRunResult(Long.parseLong(mMotionID), true, "riding", "getMotionDetail");
                    break;
            }
        }
        // Logs an analytics event per tab position, with names chosen by ride or non-ride;
        // positions above 3 log nothing.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        Analy.onEvent(runType == 2 ? "cd_route" : "rd_route");
                        break;
                    case 1:
                        Analy.onEvent(runType == 2 ? "cd_details" : "rd_details");
                        break;
                    case 2:
                        Analy.onEvent(runType == 2 ? "cd_splits" : "rd_splits");
                        break;
                    case 3:
                        Analy.onEvent(runType == 2 ? "cd_analysis" : "rd_analysis");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Visitor accounts get a toast and no request. Otherwise a detail request is built for the
     * given command and operation; the path flag and showLastKms = 1 go with every call from
     * initData.
     */
    private void getOutDoorOrRideRunResult(final long motion_id, final boolean is_get_path, String cmd, String opt) {

        if (SPService.getUserService().isVisitor()) {
            ToastUtils.showShortToast(this, getString(R.string.database_exception));
            return;
        }

        SportDetailRequest bean = new SportDetailRequest(cmd, opt);
        bean.motionId = motion_id;
        bean.setIsGetPath(is_get_path);
        bean.showLastKms = 1;
        if (getIntent() != null) {
            // Pop-up data is requested only for a freshly submitted outdoor record, that is when
            // isFormSubmit is set and the command pair is the run record one; rides never ask for
            // it.
            if (isFormSubmit) {
                if ("UserMotionRecord".equals(cmd) && "recordResult".equals(opt)) {
                    bean.showBombBox = 1;
                }
            }
        }
        request(bean);
    }

    /**
     * Shows a progress dialog that is not cancellable and posts into the LiveData; the detail
     * observer closes the dialog on success, error and failure.
     */
    private void request(SportDetailRequest bean) {
        showProgressDialog(this, false);
        bean.postNoCache(sportResultViewHolder.getSportResultData());
    }

    /**
     * Fills every tab from motionResponse. It is called after the server detail arrives, after the
     * local read with isLocal true, and again after a successful upload with isLocal false. The
     * map is hidden when the intent passes isShowMap false, or when the viewer owns the record and
     * the privacy setting is off: for example own record, isShowMap true, sport_map_show_privacy
     * false gives hideMap true.
     */
    final void displayMotionDetails(final boolean isLocal) {
        if (motionResponse == null) return;
        hideOrDisplayControls();
        boolean hideMap = false;
        if (getIntent().hasExtra("isShowMap")) {
            hideMap = !getIntent().getBooleanExtra("isShowMap", true);
        }
        boolean hideDottedLine = getIntent().getBooleanExtra("hideDottedLine", false);

        boolean privacySettingVisible = SharedPreferencesCache.getDefault().getBoolean("sport_map_show_privacy", true);//发布动态 地图显示
        if (motionResponse.userId == UserInfo.get().getUser_id() && !privacySettingVisible) {
            hideMap = true;
        }

        // Fragments must exist before the data calls below; each display call uses a fragment only
        // when it is non-null.
        createFragment();

        if (fragmentSportTrack != null) {
            fragmentSportTrack.displayMotionInMap(motionResponse, hideMap, runType, isLocal, !hideDottedLine);//显示运动轨迹
            // Card information needs a server id, so it is loaded only on non-local displays.
            if (!isLocal)
                fragmentSportTrack.loadCardInfos(motionResponse.motionId);
        }

        if (fragmentSpeedAnaly != null) {
            fragmentSpeedAnaly.disPlayMotionPaceDetail(motionResponse);//显示速度分析
        }

        if (fragmentChart != null) {
            fragmentChart.disPlayMotionDetail(motionResponse, runType);//显示每公里详情
        }

        // Challenge reward dialogs appear only for a freshly submitted record with a non-empty
        // successTaskList in the reply.
        if (getIntent() != null) {
            if (isFormSubmit) {
                if (motionResponse != null) {
                    ArrayList<ChallengeReward> challengeRewardsList = motionResponse.successTaskList;
                    if (challengeRewardsList != null && challengeRewardsList.size() > 0) {
                        ChallengeRewardDialogManager dm = new ChallengeRewardDialogManager(context, challengeRewardsList);
                        dm.showDialog();
                    }
                }
            }
        }
    }

    /**
     * Each tab is guarded by a null check on its field, so repeated calls add only tabs that do
     * not exist yet. Order is track, data (runType 0 or 1 only), speed analysis, chart. The speed
     * tab needs runMileage above 1000 or a non-empty circle list: 1500 m shows it, while 800 m
     * with an empty circle skips it.
     */
    private void createFragment() {
        if (motionResponse == null) {
            return;
        }
        if (fragmentSportTrack == null) {
            fragmentSportTrack = new FragmentSportTrack();
            Bundle bundle = new Bundle();
            bundle.putBoolean("iswalk", mIsWalk);
            bundle.putBoolean("isFormSubmit", isFormSubmit);
            if (isManual) {
                bundle.putBoolean("flag_is_manual", true);
            }
            if (getIntent().hasExtra("isShowMap")) {
                bundle.putBoolean("isShowMap", getIntent().getBooleanExtra("isShowMap", true));
            }
            if (getIntent().hasExtra("hideDottedLine")) {
                bundle.putBoolean("hideDottedLine", getIntent().getBooleanExtra("hideDottedLine", false));
            }
            if (getIntent().hasExtra("photo_status"))
                bundle.putBoolean("photo_status", getIntent().getBooleanExtra("photo_status", true));
            fragmentSportTrack.setArguments(bundle);
            fragmentSportTrack.setM(mMotionID);
            dataFragment.add(fragmentSportTrack);
            titles.add("概况");
        }

        // The data tab is built from the response passed in here; later display calls do not
        // rebuild it.
        if (fragmentSportData == null && (runType == 1 || runType == 0)) {
            fragmentSportData = FragmentSportData.newInstance(motionResponse);
            dataFragment.add(fragmentSportData);
            titles.add(getString(R.string.sport_data));
        }

        /**距离不超过 1000 且 circle 为空时不显示速度分析*/
        if ((motionResponse.runMileage > 1000 || (motionResponse.circle != null && !motionResponse.circle.isEmpty())) && fragmentSpeedAnaly == null) {
            fragmentSpeedAnaly = FragmentSpeedAnaly.newInstance(runType);
            dataFragment.add(fragmentSpeedAnaly);
            titles.add(getString(R.string.sport_speed));
        }

        if (fragmentChart == null) {
            fragmentChart = new FragmentChart();
            dataFragment.add(fragmentChart);
            titles.add(getString(R.string.sport_chart));
        }

        // The adapter is created and attached once. With an offscreen limit of 3 and at most four
        // tabs, every page stays attached while the user switches between them.
        if (mPagerAdapter == null) {
            mPagerAdapter = new OutdoorRidePagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mPagerAdapter);
            mViewPager.setCurrentItem(0);

            mViewPager.setOffscreenPageLimit(3);
            mTabStrip.setViewPager(mViewPager);
        }
        // Tells the pager about tabs added on this call, for example the speed tab appearing on a
        // later display.
        mPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the back icon and the delete item of the popup menu; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;
            case R.id.menu_delete:
                popupMenu.dismiss();
                delRecord();
                break;
            default:
                break;
        }
    }

    /**
     * Confirmation dialog for deleting a server record; confirm logs a ride or run event and calls
     * postDelete, cancel does nothing.
     */
    private void delRecord() {
        AutoAlert dialog = new AutoAlert(context, R.layout.shanpaogroup_dialog_ok_cancel_run_title);
        dialog.setOnClick(new AutoAlert.OnClick() {
            @Override
            public void onConfirm() {
                if (runType == 2) {
                    Analy.onEvent("cd_more_delete_confirm");
                } else {
                    Analy.onEvent("rd_more_delete_confirm");
                }
                postDelete();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * Deletes a server record by mMotionID. The cmd and opt depend on runType, and other values
     * leave them unset. The progress dialog can be cancelled, and every callback closes it.
     */
    private void postDelete() {
        DeleteRecordsRequest request = new DeleteRecordsRequest();
        request.setUser_id(UserInfo.get().getUser_id());
        request.setUser_token(UserInfo.get().getUser_token());
        request.setMotion_id(mMotionID);
        switch (runType) {
            case 1:
                request.setCmd("UserMotionRecord");
                request.setOpt("delUserMontionRecord");
                break;
            case 2:
                request.setCmd("Riding");
                request.setOpt("delUserMontionRecord");
                break;
        }

        showProgressDialog(context, true);
        Request.post(context, request, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable err) {
                closeProgressDialog();
                ToastUtils.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(Object pojo, String responseString) {
                // The deleted id is posted once as a string and once as a long, so subscribers
                // that expect either type receive it; parseLong needs a numeric mMotionID.
                EventBus.getDefault().post(new EventSportRecord(mMotionID));
                EventBus.getDefault().post(new EventSportRecord(Long.parseLong(mMotionID)));
                EventBus.getDefault().post(new HomeLastSportDeliteEvent());
                // Cached sport data is reset and RESULT_OK is returned so the screens behind can
                // refresh before this one closes.
                SportModel.getInstance().resetCache();

                closeProgressDialog();
                setResult(RESULT_OK);
                ToastUtils.show(R.string.delete_success2);
                finish();
            }

            @Override
            public void onErrCode(String code, String message) {
                closeProgressDialog();
                Codes.Show(context, code);
            }
        });
    }

    /**
     * Ride share. It continues only when motionResponse exists and Util.isFastDoubleClick(1000)
     * returns true.
     */
    private void rideShare() {
        if (motionResponse == null) {
            return;
        }
        if (!Util.isFastDoubleClick(1000)) {
            return;
        }

        // Both ids at -1 means there is no server record to share. Otherwise the known id fills
        // the unknown one: with motionResponse.motionId -1 and mMotionID "12345", motionId becomes
        // 12345.
        if (motionResponse.motionId == -1 && "-1".equals(mMotionID)) {
            ToastUtils.show(R.string.dynamic_content_dismiss);
            return;
        }

        if (motionResponse.motionId == -1) {
            motionResponse.motionId = Long.parseLong(mMotionID);
        } else if ("-1".equals(mMotionID)) {
            mMotionID = "" + motionResponse.motionId;
        }

        // type is set to 2 and a screenshot of the track page is taken; without a network only a
        // toast is shown.
        if (NetUtils.isConnected()) {
            type = 2;
            if (fragmentSportTrack != null) {
                fragmentSportTrack.scrollTop();

                shareTitle = getString(R.string.share_title);
                showProgressDialog(context, true);
                MotionResultActivity activity = this;
                // The capture callback is moved to the UI thread. There the bitmap is saved under
                // a name built from mMotionID and then recycled, so it must not be used after
                // savePic.
                fragmentSportTrack.captureContentView((file, bitmap, motion) -> {
                    activity.runOnUiThread(() -> {
                        String tmpPath = null;
                        if (bitmap != null) {
                            tmpPath = ScreenshotMap.savePic(bitmap, "screenshot_" + mMotionID);
                            bitmap.recycle();
                        }
                        String savePath = tmpPath;
                        activity.closeProgressDialog();
                        // With the map hidden, the screenshot is uploaded first and the share
                        // screen opens only after the upload succeeds. img_id ends up as the file
                        // id of the last entry returned. If the upload fails, its message is shown.
                        if (!activity.fragmentSportTrack.showMap) {
                            if (savePath != null && new File(savePath).exists()) {
                                ArrayList<String> list = new ArrayList<>();
                                list.add(savePath);
                                postMapScreenShot(list, new ResCallBack<FileUploadResponse>() {
                                    public void onFailure(int i, String s, Throwable throwable) {
                                        ToastUtils.showShortToast(context, s);
                                    }

                                    @Override
                                    public void onSuccess(FileUploadResponse fileUploadResponse, String s) {
                                        for (FileUploadResponse.DataEntity entity : fileUploadResponse.getData()) {
                                            img_id = entity.getFile_id();
                                        }
                                        fragmentSportTrack.getCardData();
                                        SportShareActivity.response = motion;
                                        SportShareActivity.launch(activity, file, savePath, img_id, runType, Long.valueOf(mMotionID));
                                    }

                                    @Override
                                    public void onErrCode(String s, String s1) {
                                        Codes.Show(context, s1);
                                    }
                                });
                            }
                        } else {
                            // With the map shown, the share screen opens at once with the current
                            // img_id, which is whatever value an earlier upload left in it.
                            fragmentSportTrack.getCardData();
                            SportShareActivity.response = motion;
                            SportShareActivity.launch(activity, file, savePath, img_id, runType, Long.valueOf(mMotionID));

                        }

                    });
                });
            }
        } else {
            ToastUtils.show(R.string.please_check_your_network);
        }
    }

    /**
     * Outdoor run or walk share. It checks the network before the id checks and has no
     * double-click guard. The walk flag, the dot flag and the route upload flag from the track
     * fragment are passed to the share screen.
     */
    private void outRunShare(boolean walk) {
        if (motionResponse == null) {
            return;
        }
        if (!NetUtils.isConnected()) {
            ToastUtils.show(R.string.please_check_your_network);
            return;
        }

        if (motionResponse.motionId == -1 && "-1".equals(mMotionID)) {
            ToastUtils.show(R.string.dynamic_content_dismiss);
            return;
        }

        // Same id rule as the ride share: the known id fills the unknown one before parseLong uses
        // mMotionID below.
        if (motionResponse.motionId == -1) {
            motionResponse.motionId = Long.parseLong(mMotionID);
        } else if ("-1".equals(mMotionID)) {
            mMotionID = "" + motionResponse.motionId;
        }

        type = 1;
        if (fragmentSportTrack != null) {
            fragmentSportTrack.scrollTop();
            shareTitle = getString(R.string.share_title);
            showProgressDialog(context, true);
            MotionResultActivity activity = this;
            fragmentSportTrack.captureContentView((file, bitmap, motion) -> {
                // Here the screenshot is saved on the capture callback's thread before switching,
                // and the path is copied into a final variable for the UI lambda.
                String savePath = null;
                if (bitmap != null) {
                    savePath = ScreenshotMap.savePic(bitmap, "screenshot_" + mMotionID);
                    bitmap.recycle();
                }
                final String tmpPath = savePath;
                runOnUiThread(() -> {
                    // With the map hidden, the screenshot is uploaded first and the share screen
                    // opens only after the upload succeeds, with the last returned file id and the
                    // motionResponse captured at this point. If no file was saved, the dialog
                    // closes and no share screen opens.
                    if (fragmentSportTrack != null && !fragmentSportTrack.showMap) {
                        closeProgressDialog();
                        SportDetailResponse shareResponse = motionResponse;
                        if (tmpPath != null) {
                            File screenshotFile = new File(tmpPath);
                            if (screenshotFile.exists()) {
                                ArrayList<String> list = new ArrayList<>();
                                list.add(tmpPath);

                                postMapScreenShot(list, new ResCallBack<FileUploadResponse>() {
                                    public void onFailure(int i, String s, Throwable throwable) {
                                        ToastUtils.showShortToast(context, s);
                                    }

                                    @Override
                                    public void onSuccess(FileUploadResponse fileUploadResponse, String s) {

                                        for (FileUploadResponse.DataEntity entity : fileUploadResponse.getData()) {
                                            img_id = entity.getFile_id();
                                        }
                                        fragmentSportTrack.getCardData();
                                        SportShareActivity.response = shareResponse;
                                        SportShareActivity.launch(activity, file, tmpPath, img_id, runType, walk, Long.valueOf(mMotionID), "",
                                                !fragmentSportTrack.isMisShowDot(), fragmentSportTrack.isShowRouteUpload());
                                    }

                                    @Override
                                    public void onErrCode(String s, String s1) {
                                        Codes.Show(context, s1);
                                    }
                                });

                            }

                        }
                    } else {
                        // With the map shown, img_id is reset to 0 and the alternative share title
                        // is set, so nothing from an earlier upload is passed along.
                        if (fragmentSportTrack != null) {
                            fragmentSportTrack.getCardData();
                        }
                        closeProgressDialog();
                        shareTitle = getString(R.string.share_title2);
                        img_id = 0;

                        SportShareActivity.response = motion;
                        SportShareActivity.launch(activity, file, tmpPath, img_id, runType, walk, Long.valueOf(mMotionID), "",
                                !fragmentSportTrack.isMisShowDot(), fragmentSportTrack.isShowRouteUpload());
                    }
                });
            });
        }
    }

    /**
     * 上传截图
     */
    private void postMapScreenShot(ArrayList<String> list, ResCallBack resCallBack) {
        // Uploads the given local files under the "circle/" prefix with the current user id and
        // token; the callback receives a FileUploadResponse listing the file ids.
        FileUploadRequest fileRequest = new FileUploadRequest();
        fileRequest.setPrefix("circle/");
        fileRequest.setUser_id(UserInfo.get().getUser_id());
        fileRequest.setToken(UserInfo.get().getUser_token());
        Request.upload(fileRequest, list, resCallBack);
    }


    /**
     * Builds the camera request from motionResponse only once. Distance goes through
     * SportUtils.toKM, and use time is seconds times 1000: timeUse 1800 gives 1800000.
     */
    void takePictureForShare() {
        if (motionResponse == null) {
            return;
        }
        if (data == null) {
            data = new CameraDateReq();
            data.setDistance(String.valueOf(SportUtils.toKM(motionResponse.validDistance)));
            data.setUseTime(1000 * (double) motionResponse.timeUse);
            data.setSpeed(motionResponse.averageSpeed);
            data.setFastest_speed(motionResponse.fastestSpeed);
            data.setSlowest_speed(motionResponse.slowestSpeed);
            data.setUseCal(motionResponse.useCalorie);

            //获取当前地址
            ShanpaoAddress currentAddress = GlobalCacheManager.getInstance().currentAddress;
            // Location text comes from the cached current address. A trailing 省 or 市 is cut from
            // the province and a trailing 市 from the city. Equal names give one name, else they
            // are joined with a middle dot: "A省" and "B市" give "A·B", while "C市" and "C市" give
            // "C". A missing address, city or province gives the fixed fallback text.
            if (currentAddress != null) {
                data.setLon(currentAddress.getLon());
                data.setLat(currentAddress.getLat());
                if (!TextUtils.isEmpty(currentAddress.getCity()) && !TextUtils.isEmpty(currentAddress.getProvince())) {
                    String province = currentAddress.getProvince();
                    if (province.endsWith("省") || province.endsWith("市")) {
                        province = province.substring(0, province.length() - 1);
                    }
                    String city = currentAddress.getCity();
                    if (city.endsWith("市")) {
                        city = city.substring(0, city.length() - 1);
                    }
                    String localString = province.equals(city) ? province : String.format("%1$s·%2$s", province, city);
                    data.setLocation(localString);
                } else {
                    data.setLocation("定位失败");
                }
            } else {
                data.setLocation("定位失败");
            }
            data.setNowTime(SportUtils.getNowTime2(motionResponse.finishTime));

        }
        // Refreshed on every call, unlike the other fields that stay from the first build.
        data.setFinish_time(motionResponse.finishTime);
        TuSdkCameraActivity2.launch(this, data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Deletes each listed file that exists; a null list is ignored.
     */
    private void delePhotos(ArrayList<String> photos) {
        if (photos == null) {
            return;
        }
        for (String item : photos) {
            File file = new File(item);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    private MotionDialogHelper motionDialogHelper;

    /**
     * The right title actions appear only for the record's owner. Local records get the current
     * user's id in getLocalData, so they always show them.
     */
    private void hideOrDisplayControls() {
        if (motionResponse != null && motionResponse.userId == UserInfo.get().getUser_id()) {
            getBaseTitle().getRightContainer().setVisibility(View.VISIBLE);
        } else {
            getBaseTitle().getRightContainer().setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the queued IO executor. It reads the stored run, rebuilds a SportDetailResponse and
     * an upload request, then switches to the UI thread to show the record and send or store the
     * request. A missing run returns early and leaves the screen empty, and any exception is
     * logged with no UI change.
     */
    private void getLocalData(final String runId) {
        MotionResultActivity activity = this;
        SPExecutor.get().getQueueIOThreadExecutor().execute(() -> {
            RunModel runModel;
            try {
                RunDao runDao = RunDataRepository.getRunDao();
                runModel = runDao.getRunModel(runId);
                if (runModel == null) {
                    return;
                }
                // The map privacy choice is stored per run id, and the same value is sent later as
                // mapShow.
                boolean isShow = MapPrivacyRepository.getUserMapPrivacy() && MapPrivacyRepository.getMapSetting();
                MapPrivacyRepository.getMapPrivacyDao().saveMapPrivacy(runId, isShow);

                List<DistanceModel> distanceModelList;
                List<TimeModel> timeModelList;
                List<TimeModel> secondsList;
                List<TrackPointModel> trackPointModelList;
                List<TimeModel> heartRateTimeModels;

                activity.motionResponse = new SportDetailResponse();
                activity.motionResponse.onlyNum = runId;
                // When a chosen target was reached, every list and total is cut at stFinishTime.
                // Otherwise the full run is used.
                if (runModel.isTargetFinished && runModel.chooseTarget) {
                    distanceModelList = runDao.getDistanceModelsByTime(runId, 0, runModel.stFinishTime);
                    // Adds a closing partial kilometer when the last stored segment is not already
                    // a partial one (number -1) and the target distance passes a whole kilometer
                    // by more than 10 m. Example: stMileage 5350, last segment mileage 5000 and
                    // duration 1500000 ms, stDuration 1620000 ms. That gives delay 120000 ms and
                    // 350 m, so speed is about 2.917 m/s and usedTime about 342.9 s per km. When
                    // delay is not positive, usedTime keeps its default.
                    if (distanceModelList != null && distanceModelList.size() > 0 && distanceModelList.get(distanceModelList.size() - 1).number != -1 && (runModel.stMileage % 1000) > 10) {
                        DistanceModel finalDistanceModel = distanceModelList.get(distanceModelList.size() - 1);
                        DistanceModel distanceModel = new DistanceModel();
                        distanceModel.runId = runModel.runId;
                        distanceModel.type = 0;
                        distanceModel.mileage = runModel.stMileage;
                        distanceModel.duration = runModel.getDuration();
                        distanceModel.currentTime = runModel.stFinishTime;
                        distanceModel.number = -1;
                        long delay = runModel.stDuration - finalDistanceModel.duration;
                        double disMileage = runModel.stMileage - finalDistanceModel.mileage;
                        if (0 < delay) {
                            double speed = disMileage / (delay / 1000.0d);//根据这个位移内的总耗时和总位移计算平均速度
                            distanceModel.usedTime = (1000d / speed);//然后计算配速
                        }
                        distanceModelList.add(distanceModel);
                    }
                    timeModelList = runDao.getTimeModelsByTime(runId, 0, runModel.stFinishTime);
                    secondsList = runDao.getTimeModelsByTime(runId, 1, runModel.stFinishTime);
                    trackPointModelList = runDao.getValidTrackPointsByTime(runId, runModel.stFinishTime);
                    heartRateTimeModels = runDao.getHeartRateTimeModelsByTime(runId, runModel.stFinishTime);
                    // Times are stored in milliseconds and sent in seconds, so they are divided by
                    // 1000 and cast to int.
                    activity.motionResponse.finishTime = (int) (runModel.stFinishTime / 1000);
                    activity.motionResponse.runMileage = (int) runModel.stMileage;
                    activity.motionResponse.validDistance = (int) runModel.stMileage;
                    activity.motionResponse.timeUse = (int) (runModel.stDuration / 1000);
                    activity.motionResponse.fastestSpeed = runModel.stMaxSpeed;
                    activity.motionResponse.slowestSpeed = runModel.stMinSpeed;
                    activity.motionResponse.averageSpeed = runModel.stAverageSpeed;
                    activity.motionResponse.useCalorie = runModel.stCalorie;
                    activity.motionResponse.stepsNumber = runModel.stStepNumber;
                    activity.motionResponse.altitude = runModel.stClimbing;
                } else {
                    distanceModelList = runDao.getDistanceModels(runId, 0);
                    timeModelList = runDao.getTimeModels(runId, 0);
                    secondsList = runDao.getTimeModels(runId, 1);
                    trackPointModelList = runDao.getValidTrackPoints(runId);
                    heartRateTimeModels = runDao.getHeartRateTimeModels(runId);
                    activity.motionResponse.finishTime = (int) (runModel.getCurrentTime() / 1000);
                    activity.motionResponse.runMileage = (int) runModel.mileage;
                    activity.motionResponse.validDistance = (int) runModel.mileage;
                    activity.motionResponse.timeUse = (int) (runModel.getDuration() / 1000);
                    activity.motionResponse.fastestSpeed = runModel.maxSpeed;
                    activity.motionResponse.slowestSpeed = runModel.minSpeed;
                    activity.motionResponse.averageSpeed = runModel.averageSpeed;
                    activity.motionResponse.useCalorie = runModel.calorie;
                    activity.motionResponse.stepsNumber = (int) runModel.step;
                    activity.motionResponse.altitude = runModel.climbing;
                }

                final RunModel finalRunModel = runModel;
                // Each source list is cleared after conversion; only the converted lists are used
                // afterwards.
                List<Kilometer> kilometerList = Kilometer.fromDistanceModelList(distanceModelList);
                if (distanceModelList != null)
                    distanceModelList.clear();
                List<SecondsData> timeList = SecondsData.fromList(timeModelList);
                timeModelList.clear();
                List<SecondsData> secondsDataList = SecondsData.fromList(secondsList);
                secondsList.clear();
                List<RunPaths> pathList = RunPaths.fromList(trackPointModelList);
                trackPointModelList.clear();
                List<HeartRate> hrList = HeartRate.fromList(heartRateTimeModels);
                heartRateTimeModels.clear();
                CameraUploadManager cameraUploadManager = new CameraUploadManager();
                cameraUploadManager.init(mMotionUUID);
                List<CameraUploadBean> cameraList = cameraUploadManager.getFiles();
                UserInfo userInfo = UserInfo.get();
                activity.motionResponse.startTime = (int) (finalRunModel.startTime / 1000);
                activity.motionResponse.userId = userInfo.getUser_id();
                activity.motionResponse.userName = userInfo.getNick_name();
                activity.motionResponse.userIcon = userInfo.getAvatar_src();
                // -1 marks a record not yet on the server. The share flows refuse when mMotionID
                // is also "-1", and the local observer replaces this value after upload.
                activity.motionResponse.motionId = -1;

                Kilometer kilometer = kilometerList.isEmpty() ? null : kilometerList.get(kilometerList.size() - 1);
                if (kilometer != null) {
                    // A zero speed in the partial-kilometer calculation gives 1000 divided by
                    // zero, which is Infinity for a double; it is reset to 0 so the tail segment
                    // shows a finite pace.
                    if (kilometer.number == -1 && String.valueOf(kilometer.usedTime).equalsIgnoreCase("Infinity")) {
                        kilometer.usedTime = 0;
                    }
                }
                activity.motionResponse.kms = kilometerList;
                activity.motionResponse.phootosLocal = cameraList;
                activity.motionResponse.cadence = timeList;
                // Ten-second cadence is shown only for runs; rides keep it unset.
                if (activity.runType == 1) {
                    activity.motionResponse.tenSecondsCadence = secondsDataList;
                }
                activity.motionResponse.path = pathList;

                // Average and maximum heart rate come from all samples: 120, 130 and 140 give a
                // sum of 390, an average of 130.0 and a maximum of 140.
                if (hrList != null && !hrList.isEmpty()) {
                    activity.motionResponse.hrArray = hrList;
                    long sumHr = 0;
                    long maxHr = 0;
                    for (HeartRate hr : hrList) {
                        sumHr += hr.hr;
                        if (hr.hr > maxHr) {
                            maxHr = hr.hr;
                        }
                    }
                    double avgHr = sumHr / (double) hrList.size();
                    activity.motionResponse.avgHr = avgHr;
                    activity.motionResponse.maxHr = maxHr;
                }

                EventManager.get().sendEventByRunId(runId);
                AbstractRequest request;
                // Runs use AsyncMotionRequest and every other runType uses CommitMotionRequest
                // with the riding command. Both copy the same totals from motionResponse, so the
                // screen and the upload agree.
                if (1 == activity.runType) {
                    //run
                    AsyncMotionRequest asyncRequest = new AsyncMotionRequest();
                    request = asyncRequest;
                    asyncRequest.only_num = runId;
                    asyncRequest.start_time = (int) (runModel.getStartTime() / 1000L);
                    asyncRequest.finish_time = activity.motionResponse.finishTime;
                    asyncRequest.run_mileage = activity.motionResponse.runMileage;
                    asyncRequest.average_speed = activity.motionResponse.averageSpeed;
                    asyncRequest.fastest_speed = activity.motionResponse.fastestSpeed;
                    asyncRequest.slowest_speed = activity.motionResponse.slowestSpeed;
                    asyncRequest.altitude = activity.motionResponse.altitude;
                    asyncRequest.time_use = activity.motionResponse.timeUse;
                    asyncRequest.use_calorie = activity.motionResponse.useCalorie;
                    asyncRequest.is_guest = runModel.isGuest ? "1" : "0";
                    asyncRequest.mapShow = isShow ? 1 : 0;
                    // Extra data (route, plan, task) exists only for runs. A positive route id
                    // sets the shown runType to 7, otherwise a positive plan or task id sets it to
                    // 9.
                    SportExtraBean extraBean = dealExtraDataByRunId(runId, pathList);
                    if (extraBean != null) {
                        asyncRequest.extra = extraBean;
                        SLog.i("run: 路线" + extraBean.route_id);
                        SLog.i("run: 计划 uplan_id=" + extraBean.uplan_id);
                        SLog.i("run: 计划 单次课程taskId=" + extraBean.taskId);

                        if (extraBean.route_id != null && extraBean.route_id > 0) {
                            activity.motionResponse.runType = 7;
                        } else if ((extraBean.uplan_id != null && extraBean.uplan_id > 0) || (extraBean.taskId != null && extraBean.taskId > 0)) {
                            activity.motionResponse.runType = 9;
                        }
                    }

                    // Target fields travel inside the extra bean, which is created empty when no
                    // extra row exists; getTargetValue converts the value.
                    if (finalRunModel.isTargetFinished) {
                        if (extraBean == null) {
                            extraBean = new SportExtraBean();
                        }

                        extraBean.targetType = finalRunModel.targetType;
                        extraBean.targetValue = getTargetValue(finalRunModel);
                        asyncRequest.extra = extraBean;
                    }

                    asyncRequest.path = pathList;
                    asyncRequest.kms = kilometerList;
                    asyncRequest.cadence = timeList;
                    asyncRequest.ten_seconds_cadence = secondsDataList;
                    asyncRequest.steps_number = activity.motionResponse.stepsNumber;

                    if (hrList != null && !hrList.isEmpty()) {
                        activity.isContainHr = true;
                        asyncRequest.hrArray = hrList;
                        long sumHr = 0;
                        long maxHr = 0;
                        for (HeartRate hr : hrList) {
                            sumHr += hr.hr;
                            if (hr.hr > maxHr) {
                                maxHr = hr.hr;
                            }
                        }
                        double avgHr = sumHr / (double) hrList.size();
                        asyncRequest.avg_hr = avgHr;
                        asyncRequest.max_hr = maxHr;
                    }

                    // Time nodes of type 3 are sent as type 0 and nodes of type 2 as type 1, both
                    // with times in seconds. Other node types are dropped, and an empty result
                    // sends no list.
                    List<RunModel.TimeNode> list = runModel.getTimeNodeList();
                    if (list != null && !list.isEmpty()) {
                        List<AsyncMotionRequest.PauseRecoveInfo> pauseRecoveInfoList = new ArrayList<>();
                        for (RunModel.TimeNode node : list) {
                            AsyncMotionRequest.PauseRecoveInfo pauseRecoveInfo = null;
                            if (node.type == 3) {
                                pauseRecoveInfo = new AsyncMotionRequest.PauseRecoveInfo();
                                pauseRecoveInfo.type = 0;
                                pauseRecoveInfo.oper_time = node.time / 1000;
                            } else if (node.type == 2) {
                                pauseRecoveInfo = new AsyncMotionRequest.PauseRecoveInfo();
                                pauseRecoveInfo.type = 1;
                                pauseRecoveInfo.oper_time = node.time / 1000;
                            }
                            if (pauseRecoveInfo != null) {
                                pauseRecoveInfoList.add(pauseRecoveInfo);
                            }
                        }
                        if (!pauseRecoveInfoList.isEmpty()) {
                            asyncRequest.pause_recove = pauseRecoveInfoList;
                        }
                    }

                } else {
                    //riding
                    CommitMotionRequest commitRequest = new CommitMotionRequest("riding", "subMotion");
                    request = commitRequest;
                    commitRequest.item_id = "";
                    commitRequest.item_title = "";
                    commitRequest.only_num = runId;
                    commitRequest.start_time = (int) (runModel.getStartTime() / 1000L);
                    commitRequest.finish_time = activity.motionResponse.finishTime;
                    commitRequest.run_mileage = activity.motionResponse.runMileage;
                    commitRequest.average_speed = activity.motionResponse.averageSpeed;
                    commitRequest.fastest_speed = activity.motionResponse.fastestSpeed;
                    commitRequest.slowest_speed = activity.motionResponse.slowestSpeed;
                    commitRequest.altitude = activity.motionResponse.altitude;
                    commitRequest.time_use = activity.motionResponse.timeUse;
                    commitRequest.use_calorie = activity.motionResponse.useCalorie;
                    commitRequest.path = pathList;
                    commitRequest.kms = kilometerList;
                    commitRequest.cadence = timeList;
                    commitRequest.is_guest_record = runModel.isGuest ? "1" : "0";
                    commitRequest.steps_number = activity.motionResponse.stepsNumber;
                    if (finalRunModel.isTargetFinished) {
                        commitRequest.targetType = finalRunModel.targetType;
                        commitRequest.targetValue = getTargetValue(finalRunModel);
                    }
                }

                final AbstractRequest finalRequest = request;
                // On the UI thread, at most one keep-alive guide is shown, the first whose
                // condition holds in the order auto start, lock screen, battery. The record is
                // then displayed before the upload is sent, or before the request is stored for a
                // manual screen.
                activity.runOnUiThread(() -> {
                    if (activity.isKilled && !activity.isManual) {
                        if (KeepAliveGuideUtils.isOPPO() && KeepAliveGuideUtils.canShowAutoStartDlg(0)) {
                            activity.showKilledOptimizationDlg(TYPE_AUTO_START);
                        } else if (KeepAliveGuideUtils.isvivo() && KeepAliveGuideUtils.canLockScreenDlg()) {//屏幕锁定
                            activity.showKilledOptimizationDlg(TYPE_LOCKSCREEN);
                        } else if (KeepAliveGuideUtils.canShowBatteryOpDlg(0)) {
                            activity.showKilledOptimizationDlg(TYPE_BATTERY);
                        }
                    }
                    activity.displayMotionDetails(true);
                    if (!activity.isManual) {

                        activity.autoUpload(finalRequest);
                    } else {
                        activity.manualRequest = finalRequest;
                    }
                });
            } catch (Exception e) {
                SLog.e(e);
            }
        });
    }

    /**
     * Visitors see a login dialog and nothing is sent. A null request is ignored. Otherwise the
     * uploading label is shown and the reply arrives in the shared LiveData, which the local
     * observer handles.
     */
    final void autoUpload(AbstractRequest request) {
        if (UnLoginUtils.showDialogIfIsVisitor(context)) {
            return;
        }

        if (request != null) {
            tvUploading.setVisibility(View.VISIBLE);
            request.postNoCache(sportResultViewHolder.getSportResultData());//上传运动数据
        }
    }

    /**
     * 获取并展示运动结束后的弹窗
     *
     * @param id 运动记录 id
     */
    final void getDialog(final long id) {
        Request.post(AppUtils.getContext(), new GetUserCardSet(id), new APICallback<GetMotionDialogResponse>() {

            @Override
            public void onSuccess(GetMotionDialogResponse pojo) {
                SportRecord record = new SportRecord();
                record.setMotion_id(id);
                record.setRun_mileage(motionResponse.runMileage);
                record.setTime_use(motionResponse.timeUse);
                pojo.sportRecord = record;   //加载本地跑步分享、弹窗数据

                if (motionResponse.phootosLocal != null && !motionResponse.phootosLocal.isEmpty()) {
                    List<String> picList = new ArrayList<>();
                    for (CameraUploadBean bean : motionResponse.phootosLocal) {
                        picList.add(bean.picPath);
                    }
                    pojo.pics = picList;
                }

                motionDialogHelper = new MotionDialogHelper(MotionResultActivity.this, pojo);
                motionDialogHelper.showNextDialog();
            }

            @Override
            public void onFailure(int statusCode, String error) {

            }

            @Override
            public void onErrorCode(String message) {

            }

        });
    }

    /**
     * 上传图片
     */
    final void uploadPhotos(long motionId) {
        CameraUploadManager cameraUploadManager = new CameraUploadManager();
        cameraUploadManager.init(mMotionUUID);
        if (cameraUploadManager.size() != 0) {
            MotionImagesManager motionImagesManager = MotionImagesManager.getInstance(context, UserInfo.get().getUser_id(), motionId);
            motionImagesManager.sendMotionImages(motionId, runType, mMotionUUID, cameraUploadManager);
        }
    }

    /**
     * Returns null for anything but a run or when no extra row exists. For a route run,
     * similarRatio is the share of route points that the track passed near, and 0 when the route
     * file cannot be read.
     */
    private SportExtraBean dealExtraDataByRunId(final String runId, final List<RunPaths> pathList) {
        if (runType != 1) return null;
        SportExtraModel extra = DaoManager.getInstance().getSportExtraDao().getExtraByRunId(runId);
        if (extra == null) return null;
        if (extra.routeId > 0) {
            RoutePathDetail detail = RouteUseUtils.getRoutePath(extra.routeId);
            if (detail == null) {
                extra.similarRatio = 0;
            } else {
                extra.similarRatio = getSimilarForPath(detail.runPathBeans, pathList);
            }
        }
        SportExtraBean extraBean = new SportExtraBean(extra);
        return extraBean;
    }

    /**
     * Counts route points with at least one track point within 30 m, divided by the number of
     * route points; with 4 route points and 3 matched the ratio is 0.75. An empty or null list on
     * either side gives 0. Each route point stops at its first match, but the cost can still reach
     * route size times track size.
     */
    private double getSimilarForPath(List<RunPaths> routePathList, List<RunPaths> runPathList) {
        double ratio = 0;
        if (routePathList == null || runPathList == null || routePathList.isEmpty() || runPathList.isEmpty())
            return ratio;
        int matched = 0;
        int total = routePathList.size();
        boolean isNearBy = false;
        for (RunPaths des : routePathList) {
            isNearBy = false;
            for (RunPaths src : runPathList) {
                isNearBy = isPointNearBy(src, des);
                if (isNearBy) {
                    matched++;
                    break;
                }
            }
        }
        ratio = (double) matched / (double) total;
        return ratio;
    }


    /**
     * Location.distanceBetween fills the first array slot with the distance in metres; a null
     * point is never near.
     */
    private boolean isPointNearBy(RunPaths src, RunPaths des) {
        boolean isNearby = false;
        if (src == null || des == null) return false;
        float[] results = new float[2];
        Location.distanceBetween(src.latitude, src.longitude, des.latitude, des.longitude, results);
        // results[0] is the distance in metres. A point counts as near when it lies at most 30 m
        // away, identical coordinates included.
        isNearby = (results[0] >= 0 && results[0] <= 30f);
        return isNearby;
    }

    @Override
    public void onBackPressed() {
        // Only page index 1 with an existing track fragment takes this extra step before the
        // default back handling.
        if(mViewPager.getCurrentItem()==1&&fragmentSportTrack!=null){
            fragmentSportTrack.onDestroy();
        }
        super.onBackPressed();
    }

    /**
     * Claims route rewards for an uploaded record. Each outcome, success, failure or error code,
     * is logged under the same event with the three ids and the response, and nothing is shown to
     * the user.
     */
    final void submitRouteBoxs(long motionId, long routId, long actId) {
        Map params = Request.createParams("route", "userGetPack");
        params.put("route_id", routId);
        params.put("act_id", actId);
        params.put("record_id", motionId);
        Request.post(MotionResultActivity.this, params, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String response, Throwable throwable) {
                EventAgent.onEvent("004002")
                        .put("submitRouteBoxs", "onFailure")
                        .put("motionId", "" + motionId)
                        .put("actId", "" + actId)
                        .put("routId", "" + routId)
                        .put("statusCode", "" + statusCode)
                        .put("response", response)
                        .save();
            }

            @Override
            public void onSuccess(Object o, String response) {
                EventAgent.onEvent("004002")
                        .put("submitRouteBoxs", "onSuccess")
                        .put("motionId", "" + motionId)
                        .put("actId", "" + actId)
                        .put("routId", "" + routId)
                        .put("response", response)
                        .save();
            }

            @Override
            public void onErrCode(String errCode, String response) {
                EventAgent.onEvent("004002")
                        .put("submitRouteBoxs", "onErrCode")
                        .put("motionId", "" + motionId)
                        .put("actId", "" + actId)
                        .put("routId", "" + routId)
                        .put("code", "" + errCode)
                        .put("response", response)
                        .save();
            }
        });
    }

    /**
     * For targetType 1 the stored value is divided by 1000 with integer division, so 5500 gives 5.
     * Other types pass through unchanged, and a null model gives 0.
     */
    long getTargetValue(RunModel runModel) {
        if (null != runModel) {
            if (runModel.targetType == 1) {
                return runModel.targetValue / 1000;
            } else {
                return runModel.targetValue;
            }
        }
        return 0;
    }

    /**
     * After a manual upload succeeds, the upload and delete actions are replaced with the camera
     * and share actions that getTitleParams gives non-manual screens, and the title drops the
     * unuploaded wording. runType is already folded, so a walk gets the outdoor title.
     */
    final void changeTitleParamWhenUploaded() {
        BaseTitle title = getBaseTitle();
        title.clearActions();

        title.addRightAction(new BaseTitle.BaseAction() {
            @Override
            public int getDrawable() {
                return R.drawable.right_camera;
            }

            @Override
            public void doAction(View v) {
                takePictureForShare();
                CpaShareHelper.cpaClick("5010009", runType);
            }
        });
        title.addRightAction(new BaseTitle.BaseAction() {
            @Override
            public int getDrawable() {
                return R.drawable.title_share;
            }

            @Override
            public void doAction(View v) {
                if (isUpload) {
                    switch (runType) {
                        case 1://户外跑步
                            if (mIsWalk) {
                                HashMap<String, String> mapWalk = new HashMap<>();
                                mapWalk.put("motionType", "1");
                                MiguMonitor.onEvent("5010043", mapWalk);
                            } else {
                                HashMap<String, String> mapOutdoor = new HashMap<>();
                                mapOutdoor.put("motionType", String.valueOf("2"));
                                MiguMonitor.onEvent("5010041", mapOutdoor);
                            }
                            outRunShare(mIsWalk);
                            break;
                        case 2:
                            HashMap<String, String> map = new HashMap<>();
                            map.put("motionType", "4");
                            MiguMonitor.onEvent("5010042", map);

                            rideShare();
                            break;
                    }
                } else {
                    ToastUtils.show(R.string.unuploaed_share_tip);
                }
            }
        });

        switch (runType) {
            case 1:
                getBaseTitle().setTitle(getString(R.string.motion_result_outdoor));
                break;
            case 2:
                getBaseTitle().setTitle(getString(R.string.motion_result_riding));
                break;
        }
    }


    /**
     * Retry dialog for a failed manual upload. Confirm resends manualRequest on the UI thread, and
     * the reply goes through the same local observer again.
     */
    final void showUploadfailDlg() {
        AutoAlert.getAlert(this, new AutoAlert.OnClick() {
            @Override
            public void onConfirm() {
                if (null != manualRequest) {
                    SPExecutor.get().runOnUiThread(() -> autoUpload(manualRequest));
                }
            }

            @Override
            public void onCancel() {
            }
        })
                .setCancelText(R.string.upload_dlg_cancel)
                .setConfirmText(R.string.upload_dlg_ok)
                .setContentText(R.string.upload_dlg_content)
                .show();
    }

    /**
     * Deletes an unsent record. The local id is posted first so that lists can drop it, the run,
     * distance and time rows are removed on a new thread, and the screen finishes without waiting
     * for that thread.
     */
    private void showDelMotionDlg() {
        AutoAlert.getAlert(this, new AutoAlert.OnClick() {
            @Override
            public void onConfirm() {
                EventBus.getDefault().post(new EventSportRecord(mMotionUUID));
                new Thread(() -> {
                    RunDao runDao = RunDataRepository.getRunDao();
                    runDao.deleteRunModel(mMotionUUID);
                    runDao.deleteDistanceModels(mMotionUUID);
                    runDao.deleteTimeModels(mMotionUUID);
                }).start();
                finish();
            }

            @Override
            public void onCancel() {
            }
        })
                .setContentText(R.string.del_motion_dlg_content)
                .show();
    }

    //--------------------------自启动引导相关-----------------------
    private void showKilledOptimizationDlg(int type) {
        // Skipped while finishing. The dialog is built only once, so a later call with another
        // type shows the texts and handlers of the first type.
        if (this.isFinishing()) {
            return;
        }
        if (autoAlertKilled == null) {
            initBatteryDlg(type);
        }
        autoAlertKilled.show();
    }

    /**
     * Confirm opens the matching system or guide screen and records the choice; cancel records
     * that the user has already set it up. The battery type stores a flag on both buttons. Either
     * button then calls getDialogAfterBatteryDismiss, so the post-upload dialog skipped while this
     * one showed still appears.
     */
    private void initBatteryDlg(final int type) {
        if (autoAlertKilled == null) {
            autoAlertKilled = AutoAlert.getAlert(this, new AutoAlert.OnClick() {
                @Override
                public void onConfirm() {
                    if (type == TYPE_AUTO_START) {
                        //跳转自启动设置
                        SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), "auto_start_setting", true);
                        AutoStartUtils.launchAutoStartActivity(AppUtils.getContext());
                        KeepAliveGuideUtils.CollectChooseSettingClick("goto_set_autostart_special");
                    } else if (type == TYPE_LOCKSCREEN) {
                        LockScreenAuthorityUtils.launchLockScreenGuideActivity(MotionResultActivity.this);
                        KeepAliveGuideUtils.CollectChooseSettingClick("goto_set_screenlock_special");
                        EventAgent.onEvent("003008").put("type", "screen_lock").save();
                    } else {
                        //后台管理 跳转 隐藏此弹窗 不再提示
                        SharedPreferencesCache.getDefault().putBoolean("is_battery_optimization_dlg_show", true);
                        BatteryOptimizationUtils.launchBatteryOPDlg(getBaseContext());
                        KeepAliveGuideUtils.CollectChooseSettingClick("goto_set_power_gen");
                    }

                    getDialogAfterBatteryDismiss();
                }

                @Override
                public void onCancel() {
                    if (type == TYPE_AUTO_START) {
                        //已设置自启动
                        SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), "auto_start_setting", true);
                        KeepAliveGuideUtils.CollectChooseSettingClick("setted_autostart_special");
                    } else if (type == TYPE_LOCKSCREEN) {
                        SharedPreferencesCache.getDefault().putBoolean("lock_screen_setting", true);
                        KeepAliveGuideUtils.CollectChooseSettingClick("setted_screenlock_special");
                        EventAgent.onEvent("003009").put("type", "screen_lock").save();
                    } else {
                        SharedPreferencesCache.getDefault().putBoolean("is_battery_optimization_dlg_show", true);
                        KeepAliveGuideUtils.CollectChooseSettingClick("not_set_power_gen");
                    }
                    getDialogAfterBatteryDismiss();

                }
            });
            // Texts default to the battery wording; auto start and lock screen switch the content
            // and share one cancel text. Touching outside does not close the dialog, so one of the
            // two buttons must be chosen.
            int contentResID = R.string.battery_op_common_set;
            int cancelResID = R.string.battery_op_cancel;
            if (type == TYPE_AUTO_START) {
                contentResID = R.string.auto_start_set_content;
                cancelResID = R.string.auto_start_seted;
            } else if (type == TYPE_LOCKSCREEN) {
                contentResID = R.string.lockscreen_op_common_set;
                cancelResID = R.string.auto_start_seted;
            }
            autoAlertKilled.setContentText(contentResID);
            autoAlertKilled.setCancelText(cancelResID);
            autoAlertKilled.setConfirmText(R.string.battery_op_ok);
            autoAlertKilled.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Opens the post-upload dialog only for a record with a positive server id that is not a ride;
     * a local record still at -1 gets nothing.
     */
    void getDialogAfterBatteryDismiss() {
        if (motionResponse != null && motionResponse.motionId > 0 && runType != 2) {
            getDialog(motionResponse.motionId);
        }
    }

    /**
     * Two observer kinds share one LiveData. The local kind treats replies as upload results for a
     * device record, and the other treats them as the detail of a server record.
     */
    NetworkObserver<SportDetailResponse> getResponseObserver(boolean isLocal) {
        if (mResponseObserver != null) {
            return mResponseObserver;
        }
        if (isLocal) {
            return new NetworkObserver<SportDetailResponse>() {
                @Override
                public void onSuccess(@NonNull SportDetailResponse sportDetailResponse) {
                    // Upload success. It closes the submit state on the track fragment, switches a
                    // manual title, cleans up route extras and heart-rate rows, adopts the server
                    // id, notifies other screens, and schedules the dialog and photo upload. It
                    // then redisplays as a server record; this call assumes fragmentSportTrack
                    // already exists from the local display.
                    try {
                        tvUploading.setVisibility(View.GONE);
                        fragmentSportTrack.closeSubmit(SportUtils.toString(R.string.msg_result_upload_success));//提交完成

                        if (isManual) {
                            changeTitleParamWhenUploaded();
                        }
                        SportExtraModel extraModel = null;
                        long lRouteId = 0, lActId = 0;
                        // For a route run, the extra row for this run is removed. The route file
                        // is deleted only when no remaining extra row refers to the same route id,
                        // so other runs on that route keep it.
                        if (1 == runType) {
                            extraModel = DaoManager.getInstance().getSportExtraDao().getExtraByRunId(mMotionUUID);
                            if (extraModel != null && extraModel.routeId > 0) {
                                DaoManager.getInstance().getSportExtraDao().deleteExtraByRunId(mMotionUUID);
                                lRouteId = extraModel.routeId;
                                lActId = extraModel.actId;
                                SportExtraModel existModel = DaoManager.getInstance().getSportExtraDao().getExtraByRouteId(lRouteId);
                                if (existModel == null) {//routID 数据库中没有对应纪录 删除本地路线数据文件
                                    RouteUseUtils.deleteRoute(lRouteId);
                                }
                            } else {
                                EventAgent.onEvent("004002")
                                        .put("autoUpload", "success")
                                        .put("SportExtraModel", "" + extraModel)
                                        .save();
                            }
                        }

                        if (isContainHr) {
                            DaoManager.getInstance().getHeartRateDao().deleteRecordByRunId(mMotionUUID);
                            isContainHr = false;
                        }

                        // The server id replaces -1 so that share, card and dialog code see an
                        // uploaded record.
                        if (motionResponse != null) {
                            motionResponse.motionId = sportDetailResponse.motionId;
                        }

                        EventAgent.onEvent("004002")
                                .put("autoUpload", "success")
                                .put("actId", "" + lActId)
                                .put("routId", "" + lRouteId)
                                .save();
                        // Route rewards are claimed only when the run belonged to an activity,
                        // that is a non-zero act id.
                        if (lActId != 0) {
                            submitRouteBoxs(sportDetailResponse.motionId, lRouteId, lActId);
                        }

                        // Updated before sharing or deleting can use it, since those parse
                        // mMotionID.
                        mMotionID = "" + sportDetailResponse.motionId;
                        try {
                            HashMap<String, String> dataHashMap = new HashMap<>();
                            dataHashMap.put("record_id", mMotionID);
                            CpaStatistician.onEvent("user_upload", dataHashMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        EventBus.getDefault().postSticky(new EventSportRecord(mMotionUUID));

                        // The record is passed to submitRunRecordEx on its own thread with the
                        // local id and the new server id, so the UI thread does not wait.
                        new Thread(() -> {
                            SportResultRepository.submitRunRecordEx(mMotionUUID, sportDetailResponse.motionId);
                        }).start();
                        EventBus.getDefault().post(new MyDateUpdateEvents(true));
                        SpBus.send(new UpdateRecentRecordEvent());
                        // After the delay, rides get no dialog, and the dialog is skipped while
                        // the keep-alive guide is showing; photos upload in either case.
                        SPExecutor.get().runOnUiThreadDelayed(() -> {
                            if (runType != 2) {
                                if (autoAlertKilled == null || !autoAlertKilled.getDialog().isShowing()) {
                                    getDialog(sportDetailResponse.motionId);//提交成功后弹窗
                                }
                            }
                            uploadPhotos(sportDetailResponse.motionId);
                        }, DIALOG_DELAY * 1000);

                        SportModel.getInstance().resetCache();
                        isUpload = true;
                        displayMotionDetails(false);
                    } catch (Exception e) {
                        SLog.e(e);
                    } finally {
                        // Runs even when a step above threw, so the local run, distance and time
                        // rows are removed once the server has accepted the record.
                        RunDao runDao = RunDataRepository.getRunDao();
                        runDao.deleteRunModel(mMotionUUID);
                        runDao.deleteDistanceModels(mMotionUUID);
                        runDao.deleteTimeModels(mMotionUUID);
                    }
                }

                // Upload rejected with a result code. The uploading state ends and sharing stays
                // blocked. A manual screen re-enables its button and offers a retry; an automatic
                // upload sets a preference so that the home screen lists local records.
                @Override
                public void onError(int resultCode, @NonNull String message) {
                    tvUploading.setVisibility(View.GONE);
                    Codes.Show(context, message);
                    fragmentSportTrack.closeSubmit(SportUtils.toString(R.string.msg_result_upload_fail));
                    isUpload = false;
                    if (isManual) {
                        if (manualUploadRight != null) {
                            manualUploadRight.setEnabled(true);
                        }
                        showUploadfailDlg();
                    } else {
                        SharedPreferencesCache.getDefault().putBoolean("is_show_local_records_in_home", true);
                    }
                }

                // Transport failure, handled like onError except that the message is shown as a
                // toast instead of through the code table.
                @Override
                public void onFailure(int failCode, @NonNull String message) {
                    ToastUtils.showShortToast(context, message);
                    tvUploading.setVisibility(View.GONE);
                    fragmentSportTrack.closeSubmit(SportUtils.toString(R.string.msg_result_upload_fail));
                    isUpload = false;
                    if (isManual) {
                        if (manualUploadRight != null) {
                            manualUploadRight.setEnabled(true);
                        }
                        showUploadfailDlg();
                    } else {
                        SharedPreferencesCache.getDefault().putBoolean("is_show_local_records_in_home", true);
                    }
                }
            };
        }

        // Detail of a server record. It closes the progress dialog, adopts the response, derives
        // the walk flag from runType 6 and the local id from onlyNum, and stores each server photo
        // as an uploaded photo row before displaying.
        return new NetworkObserver<SportDetailResponse>() {
            @Override
            public void onSuccess(@NonNull SportDetailResponse sportDetailResponse) {
                closeProgressDialog();
                motionResponse = sportDetailResponse;
                mIsWalk = motionResponse.runType == 6;
                mMotionUUID = motionResponse.onlyNum;
                if (motionResponse.photos != null) {
                    for (Photo p : motionResponse.photos) {
                        MotionPhoto bean = new MotionPhoto();
                        bean.setRunId(motionResponse.onlyNum);
                        bean.setType(1);//上传
                        bean.setPhoto_id(p.photoId);
                        bean.setLat(p.lat);
                        bean.setLon(p.lon);
                        bean.setTime(p.time);
                        MotionPhotoDBManage.shareManage(context).insert(bean);
                    }
                }
                displayMotionDetails(false);
            }

            @Override
            public void onError(int resultCode, @NonNull String message) {
                closeProgressDialog();
                Codes.Show(context, message);
            }

            @Override
            public void onFailure(int failCode, @NonNull String message) {
                closeProgressDialog();
                ToastUtils.showShortToast(context, message);
            }
        };
    }
}
