/*
 * Loads the sport home page data and owns one SportMainViewModel, SportTargetViewModel and
 * SportSetupViewModel. Requests write their results into the SportMainViewModel LiveData fields.
 * dispatchRequest starts one request per known module and records whether a weather module was
 * present, which onResumeWeatherRequest later checks. mSportType is shared state: getSportIndex
 * and updateSportType set it, and getRecentRecordInfo reads it. Single-target calls are passed
 * straight to SportTargetViewModel.
 */
package com.milelio.shanpao.ui.home.sport.ui4.model.view_model;

import cn.zendarel.component.location.SPLocationManager;
import cn.zendarel.component.location.entity.SPLocation;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.core.component.weather.NewWeatherManager;
import com.milelio.shanpao.model.response.WeatherDetailResponse;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.BaseSportModel;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.SportHotEventsModel;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.SportTopicModel;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.SportTreasureModel;
import com.milelio.shanpao.ui.home.sport.ui4.request.GetHotEventRequest;
import com.milelio.shanpao.ui.home.sport.ui4.request.GetPostEntityRequest;
import com.milelio.shanpao.ui.home.sport.ui4.request.GetRecentSportInfoRequest;
import com.milelio.shanpao.ui.home.sport.ui4.request.GetSportIndexRequest;
import com.milelio.shanpao.ui.home.sport.ui4.request.GetTopicRequest;
import com.milelio.shanpao.ui.setting.bean.SingleTarget;
import com.milelio.shanpao.ui.setting.sport.model.SportSetupViewModel;

import java.util.List;

public class SportMainRepository extends SPRepository {

    public SportMainRepository() {
    }

    private SportMainViewModel mSportMainViewModel = new SportMainViewModel();
    private SportTargetViewModel mSportTargetViewModel = new SportTargetViewModel();
    private SportSetupViewModel mSportSetupViewModel = new SportSetupViewModel();
    /**
     * Starts at 1. getRecentRecordInfo reads it, so that request uses whichever type getSportIndex
     * or updateSportType set last.
     */
    private int mSportType = 1;

    public SportMainViewModel getSportMainViewModel() {
        return mSportMainViewModel;
    }

    public SportTargetViewModel getSportTargetViewModel() {
        return mSportTargetViewModel;
    }

    public SportSetupViewModel getSportSetupViewModel() {
        return mSportSetupViewModel;
    }

    /**
     * Only records the type; no request is sent here.
     */
    public void updateSportType(int sportType) {
        this.mSportType = sportType;
    }

    /**
     * The raw type is stored before conversion, so an unknown type such as 5 is remembered as 5
     * but sent as -1.
     */
    public void getSportIndex(int sportType) {
        SLog.d("getSportIndex: " + convertRequestType(sportType));
        mSportType = sportType;
        String latitude = null;
        String longitude = null;
        // Without a location both coordinates stay null, and the request is still sent.
        SPLocation location = SPLocationManager.get().getLocationViewModel().getCurrentLocation();
        if (location != null) {
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
        } else {
            SLog.d("getSportIndex: location null");
        }

        GetSportIndexRequest request = new GetSportIndexRequest(convertRequestType(sportType), latitude, longitude);
        request.postNoCache(mSportMainViewModel.getSportContentLiveData());
    }

    /**
     * Set only by dispatchRequest: true when the last dispatched list had a module 2 entry. It
     * gates the retry in onResumeWeatherRequest.
     */
    private boolean mHasWeatherModel;

    private void getWeather() {
        SLog.d("getWeather: ");
        NewWeatherManager.get().getWeather(mWeatherCallback, true);
    }

    /**
     * Refetches only if the last dispatched list contained module 2 and the weather LiveData is
     * empty or holds a value that reports not valid. Repeated resumes with valid weather send
     * nothing.
     */
    public void onResumeWeatherRequest() {
        NetworkLiveData<WeatherDetailResponse> data = mSportMainViewModel.getSportWeatherLiveData();
        if (mHasWeatherModel &&
                (data.getValue() == null || (!data.getValue().isValid()))) {
            //没有天气重新加载
            SLog.d("onResumeWeatherRequest ");
            getWeather();
        }
    }

    /**
     * Writes each weather result straight into the weather LiveData.
     */
    private NewWeatherManager.WeatherCallback mWeatherCallback = weather ->
            mSportMainViewModel.getSportWeatherLiveData().setValue(weather);

    /**
     * Uses the stored mSportType rather than a parameter; for example, after getSportIndex(3) it
     * asks for type 3.
     */
    public void getRecentRecordInfo() {
        SLog.d("getRecentRecordInfo: " + convertRequestType(mSportType));
        GetRecentSportInfoRequest request = new GetRecentSportInfoRequest(convertRequestType(mSportType));
        request.postNoCache(mSportMainViewModel.getRecentRecordLiveData());
    }

    private void getHotEvent(int type, long eventId) {
        SLog.d("getHotEventInfo: ");
        GetHotEventRequest request = new GetHotEventRequest(type, eventId);
        request.postNoCache(mSportMainViewModel.getHotEventLiveData());
    }

    private void getTopic(int topicId) {
        SLog.d("getTopic: " + topicId);
        GetTopicRequest request = new GetTopicRequest(topicId);
        request.postNoCache(mSportMainViewModel.getTopicEntityLiveData());
    }

    private void getTreasure(int postId) {
        SLog.d("getTreasure: " + postId);
        GetPostEntityRequest request = new GetPostEntityRequest(postId);
        request.postNoCache(mSportMainViewModel.getPostEntityLiveData());
    }

    /**
     * 分发请求
     *
     * @param models 显示的模块
     */
    public void dispatchRequest(List<BaseSportModel> models) {
        // Cleared first, so a list without weather turns off the resume retry left over from an
        // earlier list.
        mHasWeatherModel = false;
        // Each model triggers its own request, so duplicate modules send duplicate requests, and
        // an empty list sends nothing. For modules 3, 5 and 6 the model must be a SportTopicModel,
        // SportHotEventsModel or SportTreasureModel respectively, or the cast throws
        // ClassCastException. Any other module value, such as 4, is skipped.
        for (BaseSportModel model : models) {
            switch (model.module) {
                case 1:
                    getRecentRecordInfo();
                    break;
                case 2:
                    mHasWeatherModel = true;
                    getWeather();
                    break;
                case 3:
                    getTopic(((SportTopicModel) model).topicId);
                    break;
                case 5:
                    getHotEvent(
                            ((SportHotEventsModel) model).type,
                            ((SportHotEventsModel) model).contentId);
                    break;
                case 6:
                    getTreasure(((SportTreasureModel) model).postId);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 只接受已知的运动类型，其余返回-1
     */
    private int convertRequestType(int sportType) {
        // For example, 4 returns 4 while 5 or 0 returns -1. The result is used both in the log
        // lines and as the request type.
        int realType = -1;
        if (sportType == 1) {
            realType = 1;
        } else if (sportType == 2) {
            realType = 2;
        } else if (sportType == 3) {
            realType = 3;
        } else if (sportType == 6) {
            realType = 6;
        } else if (sportType == 4) {
            realType = 4;
        }
        return realType;
    }

    /**
     * 更新单项目细节
     *
     * @param sportType    项目类型
     * @param singleTarget 单项目细节
     */
    public void updateSingleTarget(int sportType, SingleTarget singleTarget) {
        mSportTargetViewModel.updateSingleTarget(sportType, singleTarget);
    }

    /**
     * 通过sportType获取单项目细节
     *
     * @param sportType sportType
     * @return 单项目细节
     */
    public SingleTarget getSingleTargetByType(int sportType) {
        return mSportTargetViewModel.getSingleTargetByType(sportType);
    }

    /**
     * Drops both the in-memory target and the stored target for that type.
     */
    public void clearSingleTargetByType(int sportType) {
        mSportTargetViewModel.clearTargetByType(sportType);
    }
}
