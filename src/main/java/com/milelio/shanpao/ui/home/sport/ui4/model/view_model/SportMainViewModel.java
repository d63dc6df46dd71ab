/*
 * Holds the LiveData targets for the sport home page: index content, weather, recent record, hot
 * event, treasure post and topic. SportMainRepository hands these objects to its requests and
 * writes weather into one of them itself. Views observe them through the getters, and each getter
 * returns the same instance every time. The constructor is package-private, so only code in this
 * package can create one.
 */
package com.milelio.shanpao.ui.home.sport.ui4.model.view_model;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.shanpao.model.response.WeatherDetailResponse;
import com.milelio.shanpao.ui.home.sport.common.RecentRecordInfo;
import com.milelio.shanpao.ui.home.sport.common.SportContentinfo;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.SportHotEventsModel;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.SportTopicModel;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.SportTreasureModel;

public class SportMainViewModel {

    public static final String TAG = "SportMainViewModel";

    SportMainViewModel() {
    }

    /**
     * Each field is an empty anonymous subclass, which keeps the full generic type, such as
     * SPResponse<SportContentinfo>, in its class signature where reflection can read it.
     */
    private NetworkLiveData<SPResponse<SportContentinfo>> mSportContentLiveData
            = new NetworkLiveData<SPResponse<SportContentinfo>>() {
    };

    /**
     * Holds a bare WeatherDetailResponse with no SPResponse wrapper; SportMainRepository fills it
     * from the NewWeatherManager callback, not from a request.
     */
    private NetworkLiveData<WeatherDetailResponse> mSportWeatherLiveData
            = new NetworkLiveData<WeatherDetailResponse>() {
    };
    private NetworkLiveData<SPResponse<RecentRecordInfo>> mRecentRecordLiveData
            = new NetworkLiveData<SPResponse<RecentRecordInfo>>() {
    };
    private NetworkLiveData<SPResponse<SportHotEventsModel.EventEntity>> mHotEventLiveData
            = new NetworkLiveData<SPResponse<SportHotEventsModel.EventEntity>>() {
    };
    private NetworkLiveData<SPResponse<SportTreasureModel.PostEntity>> mPostEntityLiveData
            = new NetworkLiveData<SPResponse<SportTreasureModel.PostEntity>>() {
    };
    private NetworkLiveData<SPResponse<SportTopicModel.TopicEntity>> mTopicEntityLiveData
            = new NetworkLiveData<SPResponse<SportTopicModel.TopicEntity>>() {
    };


    /**
     * 运动首页内容Data
     *
     * @return 首页内容Data
     */
    public NetworkLiveData<SPResponse<SportContentinfo>> getSportContentLiveData() {
        return mSportContentLiveData;
    }

    /**
     * 运动首页天气
     *
     * @return 天气
     */
    public NetworkLiveData<WeatherDetailResponse> getSportWeatherLiveData() {
        return mSportWeatherLiveData;
    }

    /**
     * 运动首页最近运动
     *
     * @return 最近运动
     */
    public NetworkLiveData<SPResponse<RecentRecordInfo>> getRecentRecordLiveData() {
        return mRecentRecordLiveData;
    }

    public NetworkLiveData<SPResponse<SportHotEventsModel.EventEntity>> getHotEventLiveData() {
        return mHotEventLiveData;
    }

    public NetworkLiveData<SPResponse<SportTreasureModel.PostEntity>> getPostEntityLiveData() {
        return mPostEntityLiveData;
    }

    public NetworkLiveData<SPResponse<SportTopicModel.TopicEntity>> getTopicEntityLiveData() {
        return mTopicEntityLiveData;
    }
}
