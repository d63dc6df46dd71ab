/*
 * Shows the summary screen for one stored run or ride, named by the "run_id" intent extra. A
 * background thread loads its track points, kilometer marks and per-minute data and draws them on
 * an AMap view. The user can attach up to 15 photos, type a note, then submit or discard the
 * record. uploadRunData rebuilds the summary from the loaded mRunPaths and mRunKms and posts it;
 * on success it marks the local record as uploaded, can sync log files, and opens the result
 * screen. Submitting before the load has filled those lists sends empty path, kilometer and
 * cadence data.
 */
package com.milelio.shanpao.ui.run.submit;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import cn.zendarel.library.image.BitmapCache;
import com.milelio.libs.utils.base.AppUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.activity.ImgsActivity2;
import com.milelio.shanpao.common.activity.ViewPagerActivity;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.logger.Logger;
import com.milelio.shanpao.common.map.MapLocate;
import com.milelio.shanpao.common.map.MapTools;
import com.milelio.shanpao.common.map.ShanpaoAddress;
import com.milelio.shanpao.common.net.Item_UploadPic;
import com.milelio.shanpao.common.net.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import cn.zendarel.component.network.old.net2.FileUploadRequest;
import cn.zendarel.component.network.old.net2.FileUploadResponse;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.FileUtil;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.core.sport.bean.RunLogBean;
import com.milelio.shanpao.core.sport.utils.RunCameraPicDir;
import com.milelio.shanpao.core.sport.utils.RunUtil;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.KilometerDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.MinutesDataDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.MotionPhotoDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.RunPathsDBManage;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.MinutesData;
import com.milelio.shanpao.db.SqlManage.Model.SecondsData;
import com.milelio.shanpao.db.SqlManage.Model.MotionPhoto;
import com.milelio.shanpao.db.SqlManage.Model.RunInfoDBHelper;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.db.SqlManage.Model.Runs;
import com.milelio.shanpao.db.SqlManage.Model.UploadFileInfo;
import com.milelio.shanpao.model.bean.FileTraversal;
import com.milelio.shanpao.model.bean.ImageBean;
import com.milelio.shanpao.model.request.AddMotionPhotosRequestBean;
import com.milelio.shanpao.model.request.CommitMotionRequest;
import com.milelio.shanpao.ui.groups.event.MyDateUpdateEvents;
import com.milelio.shanpao.ui.redbag.cash.receive.bean.RedBagBean;
import com.milelio.shanpao.ui.motion.bean.RunnerBean;
import com.milelio.shanpao.ui.motion.camera.EditMultipleComponentSample;
import com.milelio.shanpao.ui.run.runresult.RunResultActivity2;
import com.milelio.shanpao.ui.run.sportrecord.EventSportRecord;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that also handles clicks for the upload button, the discard link, the camera button and
 * the kilometer-marker toggle through onClick.
 */
public class RunSubmitActivity extends BaseActivity implements
        OnClickListener {
    private static final String TAG = RunSubmitActivity.class.getSimpleName();
    private TextView mSyncTV;
    private CheckBox mSyncCB;
    private Button mUploadBtn;
    private TextView mFinishTV;

    private LinearLayout mPicGallery = null;
    private ImageView mCameraBtn;
    private ImageView mKMBtn;
    private RunCameraPicDir mPicMger;
    /**
     * Volatile because the loading, discard and upload-status threads read it, while it is set on
     * the main thread in onCreate.
     */
    private volatile String mRunId;
    private String mShanpaoItemId;
    /**
     * Taken from the "run_type" extra, with -1 when the extra is missing. 0 shows the running
     * title, the community-sync checkbox and the third page. 2 shows the cycling title and hides
     * them. Any other value takes neither branch in initView or uploadRunData.
     */
    private int mRunType;
    /**
     * Filled in place on the UI thread by loadRunPathData and never replaced. The same list
     * objects go to the map and into the submit request.
     */
    private List<RunPaths> mRunPaths;
    private List<Kilometer> mRunKms;

    /**
     * Handles taking and picking photos for this run. It is created once in initPicUpload and gets
     * activity results forwarded from onActivityResult.
     */
    private Item_UploadPic mGetPicMgr;
    /**
     * Sent both by the "more photos" tile and by openDeletePicAct; either way the gallery is
     * rebuilt when the activity returns.
     */
    private final static int REQ_EDIT_PIC = 1;
    /**
     * Handled in onActivityResult by replacing mShanpaoItemId and submitting again.
     */
    private final static int REQ_SELECT_SHANPAO_ITEM = 2;

    /**
     * Default coordinates. The cached address in onCreate or the location callback replaces them,
     * and postPic stamps them onto each uploaded photo record.
     */
    private double mLat = 31.999419;
    private double mLon = 118.746127;
    private String mAddress = "--";

    private MapView mapView;
    private UiSettings mUiSettings;
    private AMap aMap;

    private ViewPager mViewPager;
    private List<View> views;
    private ImageView point1, point2, point3;
    private CustomFontTextView time_use, average_speed, distances;
    private TextView tv_card;

    /**
     * Tracks whether the kilometer markers are on the map; it starts true, and the image_view_km
     * button flips it.
     */
    private boolean showKilometer = true;
    private EditText contents;

    private FileTraversal fileTraversal;
    private FileUploadRequest fileRequest;
    /**
     * Built only when the run has photos; otherwise whatever value it already holds, null at
     * first, is passed on as the "filelist" extra.
     */
    private ArrayList<String> fileList;
    private List<MotionPhoto> motionPhotoList;//跑啊端已经上传的图片motionphotoList
    /**
     * Replaced from the background thread in loadRunPathData, then turned into cadence data by
     * SecondsData.fromMinutes when the run is submitted.
     */
    private List<MinutesData> minutesDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before initView and initData because both branch on mRunType or use
        // mRunId.
        super.onCreate(savedInstanceState);
        mShanpaoItemId = getIntent().getStringExtra("shanpao_item_id");
        mRunId = getIntent().getStringExtra("run_id");
        mRunType = getIntent().getIntExtra("run_type", -1);
        setContentView(R.layout.activity_run_submit_old);

        mapView = (MapView) findViewById(R.id.map);
        // mapT can be used here because field initializers run before onCreate.
        mapT.init(context, mapView, savedInstanceState);
        // Stops parent views from taking over touch events that start on the map, so dragging the
        // map does not swipe the pager.
        mapView.getMap().setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent arg0) {
                mapView.requestDisallowInterceptTouchEvent(true);
            }
        });

        // Order matters: initView creates mPicGallery and initData creates mPicMger, and
        // updateCameraPic needs both.
        initView();
        initData();
        bindListener();
        updateCameraPic();
        // Shown before the background load starts; that load closes it on success and in its catch
        // block.
        showProgressDialog(this, false);
        loadRunPathData(mRunId);

        // Location runs asynchronously, so the cached address is applied right away below. The
        // callback may overwrite mLat, mLon and mAddress later.
        MapLocate.locate(getApplicationContext(), mLocationCallBack);
        ShanpaoAddress oldAddress = new MapLocate().getCacheAddress();
        if (oldAddress != null) {
            mLat = oldAddress.getLat();
            mLon = oldAddress.getLon();
            mAddress = oldAddress.getCity() + " " + oldAddress.getDistrict();
        }
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initView() {
        point1 = (ImageView) findViewById(R.id.imageView_point1);
        point2 = (ImageView) findViewById(R.id.imageView_point2);
        point3 = (ImageView) findViewById(R.id.imageView_point3);
        mSyncCB = (CheckBox) findViewById(R.id.checkbox_sync);
        // The community-sync checkbox starts from the stored "is_share_community" preference,
        // which defaults to false. Its state becomes is_sign in the submit request.
        mSyncCB.setChecked(SharedPreferencesUtils.getSharedPreferences(context, "is_share_community",false));
        mSyncTV = (TextView) findViewById(R.id.text_view_sync);
        mUploadBtn = (Button) findViewById(R.id.button_upload);
        mUploadBtn.setOnClickListener(this);
        TextView mTitle = (TextView) findViewById(R.id.txt_run_sumbit_title);
        TextView notSace = (TextView) findViewById(R.id.tv_not_save);
        notSace.setOnClickListener(this);
        if (mRunType == 0) {
            mSyncCB.setVisibility(View.VISIBLE);//显示同步到社区按钮
            mSyncTV.setVisibility(View.VISIBLE);
            point3.setVisibility(View.VISIBLE);
            mTitle.setText(R.string.run_result);
        } else if (2 == mRunType) {
            mSyncCB.setVisibility(View.GONE);//非跑步隐藏同步到社区
            mSyncTV.setVisibility(View.GONE);
            point3.setVisibility(View.GONE);
            mTitle.setText(R.string.run_result_cycling);
            // With the checkbox hidden for cycling, the upload button's margins are reset to zero
            // and it is made full width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            mUploadBtn.setLayoutParams(layoutParams);
        }
        mFinishTV = (TextView) findViewById(R.id.tv_finish_time);
        mCameraBtn = (ImageView) findViewById(R.id.btn_camera);
        mCameraBtn.setOnClickListener(this);
        mKMBtn = (ImageView) findViewById(R.id.image_view_km);
        mKMBtn.setClickable(true);
        mKMBtn.setOnClickListener(this);
        initViewPager();
    }

    /**
     * Builds the pager pages from three inflated layouts: photos, stats and note. Their child
     * views are looked up before the pages are added, so the note field exists even when its page
     * is left out. Only type 0 gets the note page, so the pager has 2 or 3 pages.
     */
    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.myViewPager);
        views = new ArrayList<>();
        LayoutInflater mLi = LayoutInflater.from(this);
        View view1 = mLi.inflate(R.layout.view1, null);
        View view2 = mLi.inflate(R.layout.view2, null);
        View view3 = mLi.inflate(R.layout.view3, null);
        mPicGallery = (LinearLayout) view1.findViewById(R.id.pic_gallery);
        distances = (CustomFontTextView) view2.findViewById(R.id.tv_distances);
        time_use = (CustomFontTextView) view2.findViewById(R.id.tv_time_use);
        average_speed = (CustomFontTextView) view2.findViewById(R.id.tv_average_speed);
        contents = (EditText) view3.findViewById(R.id.et_contents);

        views.add(view1);
        views.add(view2);
        if (mRunType == 0) {
            views.add(view3);
        }
        MyPagerAdapter adapter = new MyPagerAdapter();
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Dots are updated from onPageScrolled, not onPageSelected. position is the page
                // at the left edge during a drag, so the dots move while the user is still
                // swiping.
                onViewPageSelected(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Lights the dot for position 0, 1 or 2 and greys the other two. Any other position changes
     * nothing; position 2 is only reachable when the third page was added.
     */
    private void onViewPageSelected(int position) {
        if (position == 0) {
            point1.setImageResource(R.drawable.icon_point_white);
            point2.setImageResource(R.drawable.icon_point_hui);
            point3.setImageResource(R.drawable.icon_point_hui);
        } else if (position == 1) {
            point1.setImageResource(R.drawable.icon_point_hui);
            point2.setImageResource(R.drawable.icon_point_white);
            point3.setImageResource(R.drawable.icon_point_hui);
        } else if (position == 2) {
            point1.setImageResource(R.drawable.icon_point_hui);
            point2.setImageResource(R.drawable.icon_point_hui);
            point3.setImageResource(R.drawable.icon_point_white);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_upload:
                // The upload only starts when Util.isFastDoubleClick() returns true. The progress
                // dialog is then shown as cancellable.
                if (Util.isFastDoubleClick()) {
                    showProgressDialog(RunSubmitActivity.this, true);
                    uploadRunData();
                }
                break;
            case R.id.tv_not_save:
                showNotSaveDialog();
                break;
            case R.id.btn_camera: {
                ArrayList<File> filesHaveTake = mPicMger.getAllFils();
                // The 15-photo limit matches the limit passed to mGetPicMgr.setMax and the
                // add-tile check in updateCameraPic.
                if (filesHaveTake.size() >= 15) {
                    Toast.makeText(this, "您已经拍的够多啦（15张）", Toast.LENGTH_SHORT).show();
                    break;
                }
                mGetPicMgr.picCamera();
                break;
            }
            case R.id.image_view_km://公里标记显示或隐藏
                // Each click flips showKilometer, hides or shows the map's kilometer markers, and
                // swaps the button icon to match.
                if (showKilometer) {
                    showKilometer = false;
                    mapT.hideMarker();
                    mKMBtn.setImageResource(R.drawable.image_kilometer2);
                } else {
                    showKilometer = true;
                    mapT.displayMarker();
                    mKMBtn.setImageResource(R.drawable.image_kilometer);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only closes the progress dialog when no local run record exists for mRunId.
     */
    private void uploadRunData() {
        // Reads the run record through RunInfoDBHelper. Nothing is sent when it is null.
        final Runs runData = RunInfoDBHelper.getRunInfo(mRunId);
        if (runData != null) {
            //重新计算配速
            RunUtil.recoverRunsInfoByPath(runData, mRunPaths, mRunKms, xUserInfo.getWeight());
            RunInfoDBHelper.updateRunInfo(runData);

            CommitMotionRequest trackBean = new CommitMotionRequest();
            // Only types 0 and 2 set a command and operation. Any other type posts the request
            // without them.
            if (mRunType == 0) {
                trackBean.setCmd("UserMotionRecord");
                trackBean.setOpt("addUserRecord");
            } else if (2 == mRunType) {
                trackBean.setCmd("riding");
                trackBean.setOpt("subMotion");
            }
            trackBean.setUser_id(xUserInfo.getUser_id());
            trackBean.setUser_token(xUserInfo.getUser_token() + "");
            trackBean.setItem_id(mShanpaoItemId);
            trackBean.setItem_title("");
            // The local run id is sent as only_num. The success handler uses it again to mark the
            // record uploaded.
            trackBean.setOnly_num(mRunId);
            trackBean.setStart_time(runData.getRun_starttime());
            trackBean.setFinish_time(runData.getRun_stoptime());
            trackBean.setRun_mileage(runData.getRun_distance());
            trackBean.setAverage_speed(runData.getRun_ava_speed());
            trackBean.setFastest_speed(runData.getRun_max_speed());
            trackBean.setSlowest_speed(runData.getRun_min_speed());
            trackBean.setAltitude(runData.getClimbing());
            trackBean.setTime_use(runData.getRun_duration());
            trackBean.setUse_calorie(runData.getUse_calorie());
            trackBean.setIs_sign(mSyncCB.isChecked() ? 1 : 0);
            trackBean.setPath(mRunPaths);
            trackBean.setKms(mRunKms);
            trackBean.setContent(contents.getText().toString());
            trackBean.setCadence(SecondsData.fromMinutes(minutesDatas));
            trackBean.setTaskuuid(runData.getTaskuuid());
            Request.post(this, trackBean, new ResCallBack() {
                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                    // On failure the retry dialog is shown, then the server response text as a
                    // toast.
                    closeProgressDialog();
                    showUploadFailDialog();
                    ToastUtil.showShortToast(context, responseString);
                }

                @Override
                public void onSuccess(Object o, String responseString) {
                    closeProgressDialog();
                    final RunnerBean bean = Parser.parseCommitMotion(responseString);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The upload flag is written on a separate thread so the database
                            // write does not block the UI callback.
                            RunInfoDBHelper.updateUploadStatusFromOnlyNum(mRunId);
                        }
                    }).start();
                    // RESULT_OK tells the caller the run was submitted, and the posted event asks
                    // listeners to refresh their data.
                    setResult(RESULT_OK);
                    EventBus.getDefault().post(new MyDateUpdateEvents(true));//更新MyTrainRecord数据

                    if (AppUtils.hasUploadLog()) {
                        // Log and crash files are sent only when AppUtils.hasUploadLog() is true.
                        // They are tagged with the server's motion id.
                        syncLog(bean.getMotion_id(), runData);
                    }
                    ArrayList<File> filesHaveTake = mPicMger.getAllFils();
                    if (filesHaveTake.size()!=0){
                        fileList = new ArrayList<String>();
                        for (File path : filesHaveTake) {
                            fileList.add(path.getAbsolutePath());
                        }
                    }
                    // motion_id and only_num are converted to strings by appending "". The
                    // "fromwhere" value set first is then overwritten in each branch below:
                    // running and cycling get their own values, and every other type gets
                    // "IndoorRecordActivity".
                    Intent intent = new Intent(context, RunResultActivity2.class);
                    intent.putExtra("filelist", fileList);
                    intent.putExtra("motion_id", bean.getMotion_id() + "");
                    intent.putExtra("only_num", mRunId + "");
                    intent.putExtra("fromwhere","SportRecordActivity");
                    if (mRunType == 0) {
                        intent.putExtra("previousWhere", "RunSubmitActivity");
                        intent.putExtra("fromwhere", "SportRecordActivity");
                    } else if (2 == mRunType) {
                        intent.putExtra("fromwhere","RidingRecordActivity");
                    } else {
                        intent.putExtra("fromwhere","IndoorRecordActivity");
                    }
                    // The red-bag list is copied into an ArrayList because
                    // putParcelableArrayListExtra only accepts that type.
                    if (bean.getRedbaglist()!=null){
                        ArrayList<RedBagBean> redBagList = new ArrayList<>();
                        redBagList.addAll(bean.getRedbaglist());
                        intent.putParcelableArrayListExtra("red_bag_list",redBagList);
                    }
                    startActivity(intent);
                    // This screen finishes once the result activity is started, so back navigation
                    // skips it.
                    RunSubmitActivity.this.finish();

                    Toast.makeText(context, "上传数据成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onErrCode(String code, String responseString) {
                    closeProgressDialog();
                    Codes.Show(context, code);
                }
            });
        } else {
            // With no run record there is no request, so the dialog opened by the caller is closed
            // here.
            closeProgressDialog();
        }
    }

    /**
     * Runs the database reads off the main thread, then applies the results and updates the views
     * on the UI thread. The run record is fetched with mRunId rather than the runId parameter;
     * onCreate passes the same value.
     */
    private void loadRunPathData(final String runId) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    final Runs runData = RunInfoDBHelper.getRunInfo(mRunId);
                    // If the run record is missing, the next call throws a NullPointerException.
                    // The catch below then closes the dialog and leaves the lists and labels
                    // empty.
                    final CharSequence distanceText = SportUtils.toKM(runData.getRun_distance());
                    final CharSequence timeUseText = SportUtils.toTimer((int) runData.getRun_duration());
                    final CharSequence speedText = SportUtils.toSpeed(runData.getRun_ava_speed());
                    // Track points are sorted by time ascending so the path is drawn in the order
                    // it was recorded.
                    final List<RunPaths> runpaths = RunPathsDBManage.shareManage(RunSubmitActivity.this).find(null, "run_id=?", new String[]{runId}, null, null, "time ASC", null);
                    final List<Kilometer> kms = KilometerDBManage.shareManage(RunSubmitActivity.this).find(null, "run_id=?", new String[]{runId}, null, null, null, null);
                    // Assigned straight from this thread, unlike the path and kilometer lists,
                    // which are copied on the UI thread.
                    minutesDatas = MinutesDataDBManage.shareManage(RunSubmitActivity.this).find(null, "run_id=?", new String[]{runId}, null, null, null, null);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The lists are cleared and refilled instead of replaced, so every
                            // holder of a reference to them sees the loaded data.
                            mRunPaths.clear();
                            mRunPaths.addAll(runpaths);

                            mRunKms.clear();
                            mRunKms.addAll(kms);

                            mapT.drawPath(mRunPaths, mRunKms);

                            closeProgressDialog();
                            distances.setText(distanceText);
                            time_use.setText(timeUseText);
                            average_speed.setText(speedText);
                            mFinishTV.setText(SportUtils.toDate0(runData.getRun_stoptime()));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    closeProgressDialog();
                }
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle callback is forwarded to the MapView, as the map SDK requires its host to
        // do.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void initData() {
        // The photo directory manager is scoped to this run id, so getAllFils and clearAllFiles
        // only touch this run's photos.
        mPicMger = new RunCameraPicDir(getApplicationContext());
        mPicMger.setRunId(mRunId);
        mRunPaths = new ArrayList<RunPaths>();
        mRunKms = new ArrayList<Kilometer>();
        minutesDatas = new ArrayList<>();
        // Must run after mPicMger exists, because the upload helper is built with it.
        initPicUpload();
    }

    private MapTools mapT = new MapTools();
    /**
     * Keeps mLat, mLon and mAddress current: a GPS fix updates only the coordinates, an address
     * updates all three, and an error falls back to the old address when one is given.
     */
    private MapLocate.CallBack mLocationCallBack = new MapLocate.CallBack() {
        @Override
        public void gps(double lat, double lon) {
            mLat = lat;
            mLon = lon;
        }

        @Override
        public void error(String info, ShanpaoAddress oldAddress) {
            if (oldAddress != null) {
                mLat = oldAddress.getLat();
                mLon = oldAddress.getLon();
                mAddress = oldAddress.getCity() + " " + oldAddress.getDistrict();
            }
        }

        @Override
        public void address(ShanpaoAddress address) {
            mAddress = address.getCity() + " " + address.getDistrict();
            mLat = address.getLat();
            mLon = address.getLon();
        }
    };

    /**
     * Rebuilds the photo strip. It adds an "add" tile while there are fewer than 15 photos, then
     * at most three photo tiles, then a "more" tile when there are more than three.
     */
    private void updateCameraPic() {
        LayoutInflater inflater = getLayoutInflater();
        mPicGallery.removeAllViews();
        ArrayList<File> filesHaveTake = mPicMger.getAllFils();

        if (filesHaveTake.size() < 15) {
            View view = inflater.inflate(R.layout.layout_photo_item, mPicGallery, false);
            ImageView people2 = (ImageView) view.findViewById(R.id.img_user_people);
            people2.setOnClickListener(mCameraPicClickListener);
            people2.setTag(null);
            people2.setImageResource(R.drawable.add_file);
            mPicGallery.addView(view);
        }

        // newest three pictures, latest first
        for (int i = filesHaveTake.size(); i > 0; i--) {
            // Keeps indices greater than size-4, which are at most the last three. With 5 files:
            // i-1 = 4, 3 and 2 pass (each > 1), while 1 and 0 fail. With 2 files: 1 and 0 both
            // pass (each > -2).
            if (i - 1 > filesHaveTake.size() - 4) {
                File tmpFile = filesHaveTake.get(i - 1);
                View view = inflater.inflate(R.layout.layout_photo_item, mPicGallery, false);
                ImageView people = (ImageView) view.findViewById(R.id.img_user_people);
                people.setOnClickListener(mCameraPicClickListener);
                // The file tag is what mCameraPicClickListener uses to tell a photo tile from the
                // "add" tile, whose tag is null.
                people.setTag(tmpFile);
                BitmapCache.displayLocale(tmpFile.getAbsolutePath(), people);//加载图片
                mPicGallery.addView(view);
            }
        }
        if (filesHaveTake.size() > 3) {
            View view = inflater.inflate(R.layout.layout_photo_item, mPicGallery, false);
            ImageView people2 = (ImageView) view.findViewById(R.id.img_user_people);
            people2.setOnClickListener(mPicMoreClickListener);
            people2.setTag(null);
            people2.setImageResource(R.drawable.picmore);
            mPicGallery.addView(view);
        }
    }

    /**
     * A tile tagged with a File opens that photo in the editor sample. A null tag, the "add" tile,
     * opens the pick-or-shoot choice through mGetPicMgr.
     */
    private View.OnClickListener mCameraPicClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag != null) {
                if (tag instanceof File) {
                    File tagFile = (File) tag;
                    EditMultipleComponentSample editMultipleComponentSample = new EditMultipleComponentSample(tagFile);
                    editMultipleComponentSample.showSample(RunSubmitActivity.this);
                }
            } else {
                mGetPicMgr.showUpload();
            }
        }
    };

    /**
     * Passes every photo path for this run to ImgsActivity2 inside a FileTraversal, together with
     * the run id. It waits for REQ_EDIT_PIC so the strip is rebuilt when the user comes back.
     */
    private View.OnClickListener mPicMoreClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            //跳转到大图pager
            fileTraversal = new FileTraversal();
            ArrayList<File> filesHaveTake = mPicMger.getAllFils();
            for (File path : filesHaveTake) {
                fileTraversal.filecontent.add(path.getAbsolutePath());
            }
            Intent intent = new Intent(context, ImgsActivity2.class);
            intent.putExtra("run_id", mRunId);
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", fileTraversal);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQ_EDIT_PIC);
        }
    };

    /**
     * Builds one ImageBean for each local photo and fills in the server ids and URL of the first
     * upload record whose path matches. It then opens the viewer at the tapped photo's index.
     * position stays 0 when tagFile matches no file.
     */
    private void openDeletePicAct(List<UploadFileInfo> fileInfoList, File tagFile) {
        ArrayList<File> filesHaveTake = mPicMger.getAllFils();
        List<ImageBean> imagelist = new ArrayList<ImageBean>();
        int position = 0;
        for (int i = 0; i < filesHaveTake.size(); i++) {
            File tmpFile = filesHaveTake.get(i);
            ImageBean photo = new ImageBean();
            photo.setImg_src(tmpFile.getAbsolutePath());
            photo.setImg_url("");

            if (tmpFile.getAbsoluteFile().equals(
                    tagFile.getAbsoluteFile())) {
                position = i;
            }

            for (UploadFileInfo upInfo : fileInfoList) {
                if (upInfo.getPic_path().equals(tmpFile.getAbsolutePath())) {
                    photo.setImg_id((int) upInfo.getPhoto_id());
                    photo.setMotiton_photo_id((int) upInfo.getMotion_photo_id());
                    photo.setImg_url(upInfo.getPhoto_src());
                    break;
                }
            }
            imagelist.add(photo);
        }
        Intent intent = new Intent(RunSubmitActivity.this,
                ViewPagerActivity.class);
        Bundle bundle2 = new Bundle();
        // The cast works because imagelist is created as an ArrayList above.
        bundle2.putParcelableArrayList("images",
                (ArrayList<? extends android.os.Parcelable>) imagelist);
        bundle2.putInt("index", position);
        bundle2.putInt("status", 1);
        intent.putExtra("ablum", bundle2);
        startActivityForResult(intent, REQ_EDIT_PIC);
    }

    /**
     * Creates the upload helper only once but re-attaches this activity on every call.
     */
    private void initPicUpload() {
        if (mGetPicMgr == null) {
            mGetPicMgr = new Item_UploadPic(this, 3, mRunId, mPicMger, new Item_UploadPic.UploadPicCallBack() {
                @Override
                public void uploading(List<String> data) {
                    // For each existing picked file, a file whose path lacks "camera_pic" is
                    // copied into this run's photo directory under a millisecond-timestamp name.
                    // Paths that contain it are only shown. The strip is rebuilt after each file,
                    // not once per batch.
                    for (String picPath : data) {
                        if (picPath == null) {
                            continue;
                        }
                        File tmpFile = new File(picPath);
                        if (tmpFile != null && tmpFile.exists()) {
                            if (!picPath.contains("camera_pic")) {
                                File tagFile = mPicMger.addNewFile(System.currentTimeMillis() + ".jpg");
                                FileUtil.copyfile(tmpFile, tagFile, true);
                            }
                            updateCameraPic();
                        }
                    }
                }

                @Override
                public void uploaded(String data) {

                }

                @Override
                public void error(String str) {

                }
            });
            mGetPicMgr.setMax(15);
        }
        mGetPicMgr.setActivity(this);
    }

    /**
     * Uploads all of the run's photos first and then submits the run. With no photos it submits
     * directly. Any failure closes the dialog and shows a toast without submitting.
     */
    private void postPic() {
        ArrayList<File> filesHaveTake = mPicMger.getAllFils();
        if (filesHaveTake.size() == 0) {
            uploadRunData();
        } else {
            List<String> list = new ArrayList<String>();
            for (File path : filesHaveTake) {
                list.add(path.getAbsolutePath());
            }
            // The upload request is created once with the user's id and token and reused on later
            // calls.
            if (fileRequest == null) {
                fileRequest = new FileUploadRequest();
                fileRequest.setPrefix("circle/");
                fileRequest.setUser_id(xUserInfo.getUser_id());
                fileRequest.setToken(xUserInfo.getUser_token());
            }
            Request.upload(context, fileRequest,
                    list, new ResCallBack<FileUploadResponse>() {
                        @Override
                        public void onFailure(int statusCode, String responseString, Throwable throwable) {
                            closeProgressDialog();
                            ToastUtil.showShortToast(context, responseString);

                        }

                        @Override
                        public void onSuccess(FileUploadResponse response, String responseString) {
                            // One MotionPhoto row is stored for each returned file id, stamped
                            // with the current location and time. This happens before the run data
                            // is submitted.
                            for (FileUploadResponse.DataEntity item : response.getData()) {
                                MotionPhoto bean = new MotionPhoto();
                                bean.setRunId(mRunId);
                                bean.setPhoto_id(item.getFile_id());
                                bean.setLat(mLat);
                                bean.setLon(mLon);
                                bean.setTime(System.currentTimeMillis());
                                MotionPhotoDBManage.shareManage(context).insert(bean);
                            }
                            uploadRunData();//提交跑步数据
                        }

                        @Override
                        public void onErrCode(String code, String responseString) {
                            closeProgressDialog();
                            ToastUtil.showShortToast(context, code);
                        }
                    });
        }
    }

    /**
     * Sends every MotionPhoto id recorded for this run, linked to the server record main_id. Run
     * type is mapped to the server type: 0 to 1, 2 to 2, 1 to 3. Any other value keeps the default
     * 1.
     */
    private void syncPhoto(int main_id) {
        motionPhotoList = MotionPhotoDBManage.shareManage(context).find(null, "runId=?", new String[]{mRunId}, null, null, null, null);
        final AddMotionPhotosRequestBean addMotionPhotosRequestBean = new AddMotionPhotosRequestBean();
        addMotionPhotosRequestBean.setCmd("UserMotionPhoto");
        addMotionPhotosRequestBean.setOpt("addMotionPhotos");
        addMotionPhotosRequestBean.setUser_token(xUserInfo.getUser_token());
        addMotionPhotosRequestBean.setUser_id(xUserInfo.getUser_id());
        int type = 1;
        if (mRunType == 0) {
            type = 1;
        } else if (mRunType == 2) {
            type = 2;
        } else if (mRunType == 1) {
            type = 3;
        }
        addMotionPhotosRequestBean.setType(type);//运动类型： 1跑步，2骑车，3健走
        addMotionPhotosRequestBean.setMain_id(main_id);
        addMotionPhotosRequestBean.setPhoto_ids(motionPhotoList);

        Request.post(RunSubmitActivity.this, addMotionPhotosRequestBean, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtil.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(Object o, String responseString) {
                closeProgressDialog();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                ToastUtil.showShortToast(context, responseString);
            }
        });
    }

    /**
     * Posts the run's own log file, if it exists, and then every file in the external "crash"
     * directory. Each post is tagged with keywords "runid=<main_id>". Results of the run-log post
     * are ignored.
     */
    private void syncLog(long main_id, Runs runs) {
        File file = new File(Logger.getFileDirectory(this) + "/" + runs.getRun_id() + ".txt");
        if (file.exists()) {
            StringBuffer buffer = new StringBuffer();
            FileReader reader;
            try {
                reader = new FileReader(file);
                char[] list = new char[1024];
                int len;
                // Reads in 1024-char chunks until read returns -1 at end of file, so files of any
                // length are read in full.
                while ((len = reader.read(list, 0, list.length)) > 0) {
                    buffer.append(list, 0, len);
                }
                reader.close();

                RunLogBean bean = new RunLogBean();
                // The log type comes from the run record, which lets the server tell what kind of
                // run log this is.
                bean.setType(runs.getRunLogState());
                bean.setKeywords("runid=" + main_id);
                bean.setContent(buffer.toString());

                Request.post(RunSubmitActivity.this, bean, new ResCallBack() {
                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable throwable) {

                    }

                    @Override
                    public void onSuccess(Object o, String responseString) {

                    }

                    @Override
                    public void onErrCode(String code, String responseString) {

                    }
                });

            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        // getExternalFilesDir can return null, for example when external storage is unavailable. A
        // null directory or listing skips the crash upload.
        File errorFileDir = context.getExternalFilesDir("crash");
        File[] files = errorFileDir != null ? errorFileDir.listFiles() : null;
        if (files != null) {
            for (final File f : files) {
                StringBuffer buffer = new StringBuffer();
                FileReader reader;
                try {
                    reader = new FileReader(f);
                    char[] list = new char[1024];
                    int len;
                    while ((len = reader.read(list, 0, list.length)) > 0) {
                        buffer.append(list, 0, len);
                    }
                    reader.close();

                    RunLogBean bean = new RunLogBean();
                    // The file name is added to the type so each crash file can be told apart on
                    // the server.
                    bean.setType("crash" + f.getName());
                    bean.setKeywords("runid=" + main_id);
                    bean.setContent(buffer.toString());

                    Request.post(RunSubmitActivity.this, bean, new ResCallBack() {
                        @Override
                        public void onFailure(int statusCode, String responseString, Throwable throwable) {

                        }

                        @Override
                        public void onSuccess(Object o, String responseString) {
                            // The uploaded crash log is removed so it is not listed again.
                            f.delete();
                        }

                        @Override
                        public void onErrCode(String code, String responseString) {

                        }
                    });

                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the upload helper first so it can handle its own camera and gallery
        // request codes. This activity's two codes are then handled below.
        if (mGetPicMgr != null)
            mGetPicMgr.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_EDIT_PIC:
                updateCameraPic();
                break;
            case REQ_SELECT_SHANPAO_ITEM:
                if (resultCode == RESULT_OK && data != null) {
                    mShanpaoItemId = data.getStringExtra("shanpao_item_id");
                    // After a new item id is chosen, the run is submitted again right away.
                    uploadRunData();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks before discarding. The dialog layout is set after show() so it replaces the default
     * AlertDialog content.
     */
    private void showNotSaveDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        final Window window = dlg.getWindow();
        window.setContentView(R.layout.finishrun_savedata_dialog);
        RelativeLayout cancel = (RelativeLayout) window.findViewById(R.id.layout_cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        TextView msgTv = (TextView) window.findViewById(R.id.textView_message);

        msgTv.setText(R.string.delete_run_exp);
        RelativeLayout goopenLay = (RelativeLayout) window.findViewById(R.id.layout_goopen);
        goopenLay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Photos are deleted on the UI thread. The record, its track points and kilometer
                // marks are deleted on a background thread, after an EventSportRecord for this run
                // is posted. The activity finishes without waiting for the deletes.
                mPicMger.clearAllFiles();
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        EventBus.getDefault().post(new EventSportRecord(mRunId));
                        RunInfoDBHelper.deleteRunInfo(mRunId);
                        RunPathsDBManage.shareManage(RunSubmitActivity.this).deleteByRunId(mRunId);
                        KilometerDBManage.shareManage(RunSubmitActivity.this).deleteByRunId(mRunId);
                    }
                }.start();
                dlg.dismiss();
                finish();
            }
        });
    }

    /**
     * Offers a later retry, which closes this screen, or an immediate retry. It reuses the discard
     * dialog layout with different texts.
     */
    private void showUploadFailDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // show() can throw, for example when the activity window is no longer valid. In that case
        // the dialog is abandoned and no retry is offered.
        try {
            dlg.show();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        final Window window = dlg.getWindow();
        window.setContentView(R.layout.finishrun_savedata_dialog);
        RelativeLayout cancel = (RelativeLayout) window
                .findViewById(R.id.layout_cancel);

        TextView cancelTv = (TextView) window.findViewById(R.id.cancel);
        cancelTv.setText(R.string.try_again_submit_later);

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                finish();
            }
        });

        TextView msgTv = (TextView) window.findViewById(R.id.textView_message);
        TextView tryagainTv = (TextView) window.findViewById(R.id.goopen);
        tryagainTv.setText(R.string.try_again);
        msgTv.setText(R.string.run_upload_fail_exp);
        RelativeLayout goopenLay = (RelativeLayout) window.findViewById(R.id.layout_goopen);
        goopenLay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                // The retry calls uploadRunData directly, without the double-click check and
                // without showing a new progress dialog.
                RunSubmitActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadRunData();//跑步开始提交数据
                    }
                });
            }
        });
    }

    /**
     * Serves the fixed page list built in initViewPager. Each page's View is also its key object,
     * so isViewFromObject compares by identity.
     */
    class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are inflated once and only added to or removed from the container, so text
            // typed in the note page survives paging.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }
    }
}
