/*
 * Drives the sport home tab: a custom-styled background map plus a HomeLayout whose module cards
 * are filled from SportMainRepository's LiveData. onCreateView binds the observers and bus
 * listeners, sets up the map and asks for location permission. showPage and showTips decide the
 * sport type and the module list. convertToModel turns the server module list into placeholder
 * models, dispatchRequest fetches data for them, and each observer pushes its result into
 * HomeLayout with updateSubItem. The map is resumed or paused by home page switches and by the
 * fragment lifecycle, and network change events move it between a zoomed-in location view and a
 * country-wide box.
 */
package com.milelio.shanpao.ui.home.sport.ui4;

import android.arch.lifecycle.Observer;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.location.entity.SimpleCoordinate;
import cn.zendarel.component.location.tool.util.CoordinateUtils;
import cn.zendarel.component.network.NetworkResultCode;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.statistics.pagedelay.PageStayStatisticHost;
import cn.zendarel.library.base.arch.SPRepository;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.PermissionUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.contract.Callback;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.hujiang.permissiondispatcher.PermissionListener;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseViewPagerFragment;
import com.milelio.shanpao.external.temp.SpBus;
import com.milelio.shanpao.model.response.WeatherDetailResponse;
import com.milelio.shanpao.ui.home.HomePageManager;
import com.milelio.shanpao.ui.home.sport.common.RecentRecordInfo;
import com.milelio.shanpao.ui.home.sport.common.SportContentinfo;
import com.milelio.shanpao.ui.home.sport.common.SportInfo;
import com.milelio.shanpao.ui.home.sport.component.mainpage.ISportBaseView;
import com.milelio.shanpao.ui.home.sport.component.mainpage.fragment.NetworkChangedForHomeMap;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocationManager;
import com.milelio.shanpao.ui.home.sport.fragment.SportFragment;
import com.milelio.shanpao.ui.home.sport.model.ISportModel;
import com.milelio.shanpao.ui.home.sport.model.SportModel;
import com.milelio.shanpao.ui.home.sport.music.activity.RunRadioStationActivity;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.BaseSportModel;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.SportExercisePlanModel;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.SportHotEventsModel;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.SportModelModel;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.SportRecentRecordModel;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.SportTopicModel;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.SportTreasureModel;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.SportWeatherModel;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.UpdateRecentRecordEvent;
import com.milelio.shanpao.ui.home.sport.ui4.model.view_model.SportMainRepository;
import com.milelio.shanpao.ui.home.sport.ui4.model.view_model.SportMainViewModel;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RunFragment extends BaseViewPagerFragment implements ISportBaseView, AMap.OnMapLoadedListener, PageStayStatisticHost {


    private TextureMapView mapView;
    private AMap aMap;

    private ISportModel.SportTargetObserver mSportTargetObserver;
    private boolean isShown;

    private boolean isMapLoaded = false;
    /**
     * Latitude and longitude limits in WGS-84 degrees; they feed only the four corner conversions
     * below, which run once when the fragment is constructed.
     */
    double maxLat = 53;
    double minLat = 3;
    double minLon = 73;
    double maxLon = 135;
    /**
     * The corners are converted to GCJ-02 before the bounds are built, so the box lines up with
     * the coordinates the AMap view uses.
     */
    SimpleCoordinate coordinate1 = CoordinateUtils.wgs84ToGcj02(maxLat, maxLon);
    SimpleCoordinate coordinate2 = CoordinateUtils.wgs84ToGcj02(maxLat, minLon);
    SimpleCoordinate coordinate3 = CoordinateUtils.wgs84ToGcj02(minLat, maxLon);
    SimpleCoordinate coordinate4 = CoordinateUtils.wgs84ToGcj02(minLat, minLon);
    /**
     * Smallest box containing the four converted corners; while offline the camera is fitted to it
     * with 20dp padding, in onMapLoaded and onEventMainThread.
     */
    LatLngBounds bounds = new LatLngBounds.Builder()
            .include(new LatLng(coordinate1.latitude, coordinate1.longitude))
            .include(new LatLng(coordinate2.latitude, coordinate2.longitude))
            .include(new LatLng(coordinate3.latitude, coordinate3.longitude))
            .include(new LatLng(coordinate4.latitude, coordinate4.longitude))
            .build();

    /**
     * Resumes the map only when the top page is SportFragment and the child page is exactly this
     * class; any other pair pauses it. isShown is shared with showLocationDialog, so location
     * permission is requested at most once whichever path runs first.
     */
    private HomePageManager.OnHomePageChangeListener mPageChangeListener = (clazz, childClazz) -> {
        if (clazz == SportFragment.class && childClazz == this.getClass()) {
            if (!isShown) { //首次显示时请求一次定位权限
                isShown = true;
                getLocationPermission();
            }
            onMapResume();
        } else {
            onMapPause();
        }
    };

    private HomeLayout mHomeLayout;
    private int mSportType = -1;
    private boolean mIsInitial;
    /**
     * Accepts only successful responses (no failCode and resultCode equal to SUCCESS). It rebuilds
     * the placeholder models for the current mSportType, shows them first, then asks the
     * repository to fetch data for each one.
     */
    private Observer<SPResponse<SportContentinfo>> mSportIndexObserver = data -> {
        if (data != null && data.failCode == null && data.resultCode == NetworkResultCode.SUCCESS.code) {
            List<BaseSportModel> baseSportModels = getModelsFromType(data.data);
            mHomeLayout.updateSubContent(baseSportModels);
            this.mRepository.dispatchRequest(baseSportModels);

        }
    };
    private SportTreasureModel.PostEntity mPostEntity;
    /**
     * Unlike the other observers there is no result-code check; any non-null weather response
     * replaces the weather card.
     */
    private Observer<WeatherDetailResponse> mWeatherObserver = data -> {
        if (data != null) {
            SportWeatherModel weatherModel = new SportWeatherModel(data);
            mHomeLayout.updateSubItem(weatherModel);
        }

    };
    /**
     * The record model is tagged with the sport type current when the response arrives, not when
     * it was requested.
     */
    private Observer<SPResponse<RecentRecordInfo>> mRecentRecordObserver = data -> {
        if (data != null && data.failCode == null && data.resultCode == NetworkResultCode.SUCCESS.code) {
            SportRecentRecordModel recentRecordModel = new SportRecentRecordModel(data.data);
            recentRecordModel.saveSportTypeToModel(mSportType);
            mHomeLayout.updateSubItem(recentRecordModel);

        }
    };
    private Observer<SPResponse<SportHotEventsModel.EventEntity>> mHotEventObserver = data -> {
        if (data != null && data.failCode == null && data.resultCode == NetworkResultCode.SUCCESS.code) {

            SportHotEventsModel sportHotEventsModel = new SportHotEventsModel(data.data);
            mHomeLayout.updateSubItem(sportHotEventsModel);

        }
    };
    /**
     * The entity is kept in mPostEntity so later like or hit updates from SpBus can patch it
     * without a new request.
     */
    private Observer<SPResponse<SportTreasureModel.PostEntity>> mPostEntityObserver = data -> {
        if (data != null && data.failCode == null && data.resultCode == NetworkResultCode.SUCCESS.code) {
            mPostEntity = data.data;
            SportTreasureModel treasureModel = new SportTreasureModel(data.data);
            mHomeLayout.updateSubItem(treasureModel);

        }
    };
    private Observer<SPResponse<SportTopicModel.TopicEntity>> mTopicEntityObserver = data -> {
        if (data != null && data.failCode == null && data.resultCode == NetworkResultCode.SUCCESS.code) {
            SportTopicModel topicModel = new SportTopicModel(data.data);
            mHomeLayout.updateSubItem(topicModel);
        }
    };
    /**
     * Ignores updates for any post other than the one displayed. It copies only isHits and hitsNum
     * into the stored entity and rebuilds the treasure card from it.
     */
    private Callback<SportTreasureModel.PostEntity> mPostOperateCallback = data -> {
        if (data == null || mPostEntity == null || mPostEntity.id != data.id) return;
        mPostEntity.isHits = data.isHits;
        mPostEntity.hitsNum = data.hitsNum;
        mHomeLayout.updateSubItem(new SportTreasureModel(mPostEntity));
    };
    private SportMainRepository mRepository;

    /**
     * Triggers a fresh recent-record fetch; the result comes back through mRecentRecordObserver,
     * not through this callback.
     */
    private Callback<UpdateRecentRecordEvent> mRecentRecordCallback = data -> {
        mRepository.getRecentRecordInfo();
    };

    @Override
    protected Object getContentView() {
        return R.layout.layout_home_sport_common_run;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class call must come first because mContentView is read immediately afterwards.
        super.onCreateView(inflater, container, savedInstanceState);
        mHomeLayout = mContentView.findViewById(R.id.hl);
        mapView = mContentView.findViewById(R.id.bgMapview);
        // The map view's onCreate has to run before setCustomMap calls getMap.
        mapView.onCreate(savedInstanceState);
        // Must precede showLocationDialog, whose permission-granted callback uses mRepository.
        bindListener();
        // Registers whatever observer setSportTargetObserver stored before view creation;
        // onDestroy unregisters the same field.
        SportModel.getInstance().registerSportTargetChangedObserver(mSportTargetObserver);
        setCustomMap();
        // greenrobot EventBus rejects a second register of the same subscriber, and the view can
        // be recreated while this instance lives on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        showLocationDialog();
        setMapVisible();
        return mContentView;
    }

    /**
     * Removes the page listener and the SpBus listeners added in bindListener; the LiveData
     * observers are tied to this fragment as lifecycle owner.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HomePageManager.listen(false, mPageChangeListener);
        SpBus.unlisten(this);
    }

    /**
     * Replays the SportInfo saved by an earlier refreshData call, if any, once the page first
     * becomes visible.
     */
    @Override
    protected void onFirstUserVisible() {
        if (mSportInfo != null) {
            refreshData(mSportInfo);
        }
    }

    private void showLocationDialog() {
        if (!isShown) {
            isShown = true;
            getLocationPermission();
        }
    }

    /**
     * On grant the weather request is restarted so it can use the location; denial leaves the
     * weather card as it is.
     */
    private void getLocationPermission() {


        PermissionUtils.requestLocationPermission(getString(R.string.permissons_weather_location),
                getString(R.string.permissons_cancel_btn), new PermissionListener() {
                    @Override
                    public void permissionGranted() {
                        mRepository.onResumeWeatherRequest();
                    }

                    @Override
                    public void permissionDenied() {

                    }
                });

    }


    /**
     * Obtains the repository and subscribes each sub-item observer to its LiveData, then joins
     * SpBus and the home page listener.
     */
    private void bindListener() {

        mRepository = SPRepository.get(SportMainRepository.class);
        SportMainViewModel viewModel = mRepository.getSportMainViewModel();
        viewModel.getSportContentLiveData().observe(this, mSportIndexObserver);
        viewModel.getSportWeatherLiveData().observe(this, mWeatherObserver);
        viewModel.getRecentRecordLiveData().observe(this, mRecentRecordObserver);
        viewModel.getHotEventLiveData().observe(this, mHotEventObserver);
        viewModel.getPostEntityLiveData().observe(this, mPostEntityObserver);
        viewModel.getTopicEntityLiveData().observe(this, mTopicEntityObserver);
        SpBus.listenOn(this, UpdateRecentRecordEvent.class, mRecentRecordCallback);
        SpBus.listenOn(this, SportTreasureModel.PostEntity.class, mPostOperateCallback);
        HomePageManager.listen(true, mPageChangeListener);
    }

    @Override
    public boolean showPage(int type, boolean isResume) {
        if (mHomeLayout != null) {
            mHomeLayout.updateMainLayout(type, isResume);

            if (mSportType != type) {
                mHomeLayout.scrollToMainLayout();
                mHomeLayout.updateSubContent(new ArrayList<>());
            }

        }
        mSportType = type;
        if (mRepository != null) {
            mRepository.updateSportType(type);
        }
        setMapVisible();
        return true;
    }

    private SportInfo mSportInfo;

    @Override
    public void refreshData(SportInfo sportInfo) {
        if (mHomeLayout != null) {
            if (sportInfo != null) {
                mSportInfo = sportInfo;
                mHomeLayout.refreshData(mSportInfo);
            } else {
                mHomeLayout.refreshData(mSportInfo);
            }
        }
    }


    @Override
    public void showTips(List<SportContentinfo.SportList> info, boolean isResume) {
        if (mHomeLayout != null && info != null) {
            mHomeLayout.showTips(info);

            if (!isResume || !mIsInitial) {
                mIsInitial = true;
                List<SportContentinfo.SportList> list = filterItemList(info);
                List<BaseSportModel> baseSportModels = convertToModel(list);
                mHomeLayout.updateSubContent(baseSportModels);
                mRepository.dispatchRequest(baseSportModels);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        mRepository.onResumeWeatherRequest();
        mHomeLayout.refreshData(mSportInfo);
        onMapResume();
        SLog.i("RunFragment", "onResume: run target \t " + mRepository.getSingleTargetByType(1));
        SLog.i("RunFragment", "onResume: ride target \t " + mRepository.getSingleTargetByType(2));
    }

    @Override
    public void onPause() {
        super.onPause();
        onMapPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Location updates stop whenever the fragment is no longer visible; onMapResume turns the
        // map's own location layer back on.
        RichLocationManager.get().stopLocate();
    }

    @Override
    public void onDestroy() {
        // Tears down the map view, the EventBus registration, the sport target observer and the
        // layout in turn.
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        SportModel.getInstance().unregisterSportTargetChangedObserver(mSportTargetObserver);
        if (mHomeLayout != null) {
            mHomeLayout.onDestroy();
        }

    }

    /**
     * Must be called before onCreateView to be registered there.
     */
    public void setSportTargetObserver(ISportModel.SportTargetObserver sportTargetObserver) {
        mSportTargetObserver = sportTargetObserver;
    }

    /**
     * Picks the module list for the current type: 1 outdoor, 2 ride, 3 indoor, 4 step, 6 walk. Any
     * other type, including the initial -1, or a null list, yields an empty list.
     */
    private List<BaseSportModel> getModelsFromType(SportContentinfo data) {
        List<BaseSportModel> baseSportModels = new ArrayList<>();
        switch (mSportType) {
            case 1:
                if (data.outdoorlist == null) break;
                baseSportModels.addAll(convertToModel(data.outdoorlist));
                break;
            case 2:
                if (data.ridelist == null) break;
                baseSportModels.addAll(convertToModel(data.ridelist));
                break;
            case 3:
                if (data.indoorlist == null) break;
                baseSportModels.addAll(convertToModel(data.indoorlist));
                break;
            case 4:
                if (data.steplist == null) break;
                baseSportModels.addAll(convertToModel(data.steplist));
                break;
            case 6:
                if (data.walklist == null) break;
                baseSportModels.addAll(convertToModel(data.walklist));
                break;
            default:
                break;
        }

        return baseSportModels;


    }

    /**
     * Maps each module id to a placeholder model and drops ids it does not know. Modules 3, 4, 5,
     * 6 and 10 take their identifiers or payload from the first element of content, so they rely
     * on content holding at least one entry.
     */
    private List<BaseSportModel> convertToModel(List<SportContentinfo.SportList> sportLists) {
        List<BaseSportModel> baseSportModels = new ArrayList<>();
        for (int i = 0; i < sportLists.size(); i++) {
            SportContentinfo.SportList sportList = sportLists.get(i);
            String title = sportList.moduleName;
            if (sportList.is_show == 2) continue;  //为2时候表示隐藏这一个模块
            switch (sportList.module) {
                case 1:
                    SportRecentRecordModel recentRecordModel = new SportRecentRecordModel(title);
                    baseSportModels.add(recentRecordModel);
                    break;
                case 2:
                    SportWeatherModel sportWeatherModel = new SportWeatherModel(title);
                    baseSportModels.add(sportWeatherModel);
                    break;
                case 3:
                    SportTopicModel sportTopicModel = new SportTopicModel(title);
                    sportTopicModel.topicId = (int) (sportList.content.get(0).id);
                    baseSportModels.add(sportTopicModel);
                    break;
                case 4:
                    SportModelModel sportModelModel = new SportModelModel(title);
                    sportModelModel.data = sportList.content.get(0);
                    baseSportModels.add(sportModelModel);
                    break;
                case 5:
                    SportHotEventsModel sportHotEventsModel = new SportHotEventsModel(title);
                    sportHotEventsModel.type = sportList.content.get(0).show_type;
                    sportHotEventsModel.contentId = sportList.content.get(0).id;
                    baseSportModels.add(sportHotEventsModel);
                    break;
                case 6:  //宝藏
                    SportTreasureModel sportTreasureModel = new SportTreasureModel(title);
                    sportTreasureModel.postId = (int) (sportList.content.get(0).id);
                    baseSportModels.add(sportTreasureModel);
                    break;
                case 10:
                    SportExercisePlanModel sportExercisePlanModel = new SportExercisePlanModel(title);
                    sportExercisePlanModel.data = sportList.content.get(0);
                    baseSportModels.add(sportExercisePlanModel);
                    break;
                default:
                    break;
            }
        }
        return baseSportModels;

    }


    /**
     * Copies the asset style.data into the app's files directory and points the map at that copy.
     * The asset is read into a buffer sized by available(). If the read returns nothing, the early
     * return still runs the finally block but leaves aMap unset, so onMapResume skips the map
     * calls and onEventMainThread fetches the map later.
     */
    private void setCustomMap() {
        final String styleName = "style.data";
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        String filePath = null;
        try {

            inputStream = mContext.getAssets().open(styleName);
            byte[] b = new byte[inputStream.available()];
            int len = inputStream.read(b);
            if (len > 0) {
                filePath = mContext.getFilesDir().getAbsolutePath();
                // Any earlier copy is deleted and recreated, so each view creation rewrites the
                // style file from the asset.
                File file = new File(filePath + "/" + styleName);
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                outputStream = new FileOutputStream(file);
                outputStream.write(b);
            } else {
                // 样式文件为空时不设置地图
                return;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Zoom gestures and controls are disabled. The close zoom of 20 is applied only when
        // online; otherwise onMapLoaded fits the country box.
        aMap = mapView.getMap();
        if (null != aMap) {
            aMap.setCustomMapStylePath(filePath + "/" + styleName);
            aMap.setMapCustomEnable(true);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.getUiSettings().setZoomGesturesEnabled(false);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            if (NetUtils.isConnected()) {
                aMap.moveCamera(CameraUpdateFactory.zoomTo(20.0f));
            }
            aMap.setOnMapLoadedListener(this);
            aMap.showMapText(false);
        }
    }


    /**
     * Each resume installs a freshly built style, which re-reads the login state for the location
     * dot.
     */
    private void onMapResume() {
        mapView.onResume();
        if (aMap != null) {
            aMap.setMyLocationEnabled(true);
            aMap.setMyLocationStyle(getLocationStyle());
        }
    }


    /**
     * The style is cleared before the location layer is disabled; a NullPointerException from the
     * map here is printed and ignored.
     */
    private void onMapPause() {
        mapView.onPause();
        if (aMap != null) {
            try {
                aMap.setMyLocationStyle(null);
                aMap.setMyLocationEnabled(false);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 首页地图的定位点样式
     *
     * @return 定位点样式
     */
    private MyLocationStyle getLocationStyle() {
        // Transparent stroke and a black fill at alpha 12 of 255. The location dot is shown only
        // to logged-in users.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.home_location_style));
        myLocationStyle.strokeColor(0x00000000);
        myLocationStyle.radiusFillColor(Color.argb(12, 0, 0, 0));
        myLocationStyle.strokeWidth(5F);
        myLocationStyle.myLocationType(2);
        myLocationStyle.showMyLocation(SPService.getUserService().isLogined());
        return myLocationStyle;
    }


    @Override
    public void onMapLoaded() {
        isMapLoaded = true;
        mapView.postDelayed(() -> aMap.showMapText(false), 800);

        if (!NetUtils.isConnected()) {
            if (aMap.getMyLocationStyle() != null) {
                aMap.setMyLocationStyle(aMap.getMyLocationStyle().showMyLocation(false));
            }

            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, DisplayUtils.dp2px(20)));

        }
    }

    /**
     * 获取需要显示的item列表
     */
    private List<SportContentinfo.SportList> filterItemList(List<SportContentinfo.SportList> source) {
        // Keeps modules 1 to 6 and 10 in their original order; for example modules [1, 7, 10, 0]
        // become [1, 10].
        List<SportContentinfo.SportList> desireList = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            SportContentinfo.SportList temp = source.get(i);
            int module = temp.module;
            if ((1 <= module && module <= 6) || module == 10) {
                desireList.add(temp);
            }
        }
        return desireList;

    }

    /**
     * No-op until the view has been created.
     */
    public void clickStart(boolean isOpenVideo) {
        if (mHomeLayout != null) {
            mHomeLayout.clickStart(isOpenVideo);
        }
    }

    /**
     * Ride (2) and indoor (3) keep their own motion type, and every other sport type falls back to
     * 1.
     */
    public void goMusicPageByVoice(int voiceCode) {
        if (getContext() != null) {
            int motionType;
            switch (mSportType) {
                case 2:
                    motionType = 2;
                    break;
                case 3:
                    motionType = 3;
                    break;
                default:
                    motionType = 1;
                    break;
            }
            RunRadioStationActivity.launch(getContext(), motionType, voiceCode);
        }
    }

    /**
     * greenrobot EventBus calls onEventMainThread on the main thread. Online, the dot follows the
     * login state and the camera zooms to 20. Offline, the country box is applied only after
     * onMapLoaded has run, because a camera fit before load is not attempted.
     */
    public void onEventMainThread(NetworkChangedForHomeMap event) {
        if (mapView == null) return;
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        if (NetUtils.isConnected()) {
            if (aMap.getMyLocationStyle() != null) {
                aMap.setMyLocationStyle(aMap.getMyLocationStyle().showMyLocation(SPService.getUserService().isLogined()));
            }
            aMap.moveCamera(CameraUpdateFactory.zoomTo(20.0f));
        } else {
            //地图加载好并且没有网络时,隐藏定位点并显示全国范围
            if (isMapLoaded) {
                if (aMap.getMyLocationStyle() != null) {
                    aMap.setMyLocationStyle(aMap.getMyLocationStyle().showMyLocation(false));
                }
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, DisplayUtils.dp2px(20)));
            }
        }
    }

    /**
     * Hides the map for sport types 3 and 4 and shows it for every other type, including -1 before
     * any type is set.
     */
    void setMapVisible() {
        if (mapView == null) return;
        if (mSportType == 4 || mSportType == 3) {
            mapView.setVisibility(View.GONE);
        } else {
            mapView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getHostName() {
        return RunFragment.class.getSimpleName();
    }

    @Override
    public PageStayStatisticHost getCurrentDisplayChild() {
        // Returns null, so this host reports no displayed child page for page-stay statistics.
        return null;
    }
}
