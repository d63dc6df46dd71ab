/*
 * Issues live room requests for a given room id and publishes the responses to one
 * LiveCountdownViewModel created per repository instance. Each of the four request methods returns
 * without posting anything when the current user is a visitor. Otherwise it fills a new request
 * bean and posts it with postUseCacheWhenFail to one of the view model's three observables.
 */
package com.milelio.shanpao.ui.live.activity;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.ui.live.activity.model.LiveCountdownViewModel;
import com.milelio.shanpao.ui.live.bean.LiveCountdownGetRequest;
import com.milelio.shanpao.ui.live.bean.LiveCountdownRequest;
import com.milelio.shanpao.ui.live.bean.LiveRoomRequest;
import com.milelio.shanpao.ui.live.bean.LiveTaskRequest;

/**
 * 直播间数据请求，结果发布到LiveCountdownViewModel
 */
public class LiveCountdownRepository extends SPRepository {

    private LiveCountdownViewModel mLiveRoomViewModel;

    public LiveCountdownRepository() {
        mLiveRoomViewModel = new LiveCountdownViewModel();
    }

    /**
     * Returns the same view model for the repository's lifetime, so observers attached through it
     * see every result this instance posts.
     */
    public LiveCountdownViewModel getmLiveRoomViewModel() {
        return mLiveRoomViewModel;
    }

    /**
     * 获取直播室信息
     */
    public void getLiveRoomInfo(int roomid) {
        // Visitors get no request and no update, so an observer such as LiveActivity sees no
        // change.
        if (SPService.getUserService().isVisitor()) {
            return;
        }
        LiveRoomRequest liveRoomRequest = new LiveRoomRequest();
        liveRoomRequest.roomid = roomid;
        liveRoomRequest.postUseCacheWhenFail(mLiveRoomViewModel.getObservableLiveRoomData());
    }

    /**
     * 获取直播室倒计时信息
     */
    public void getLiveCountdownInfo(int roomId, String id) {
        if (SPService.getUserService().isVisitor()) {
            return;
        }
        LiveCountdownRequest liveCountdownRequest = new LiveCountdownRequest();
        liveCountdownRequest.id = id;
        liveCountdownRequest.roomid = roomId;
        liveCountdownRequest.postUseCacheWhenFail(mLiveRoomViewModel.getObservableLiveCountdownData());
    }

    /**
     * 获取直播室倒计时条件
     */
    public void getLiveCountdownGetInfo(int roomId) {
        if (SPService.getUserService().isVisitor()) {
            return;
        }
        LiveCountdownGetRequest liveCountdownGetRequest = new LiveCountdownGetRequest();
        liveCountdownGetRequest.roomid = roomId;
        liveCountdownGetRequest.postUseCacheWhenFail(mLiveRoomViewModel.getObservableLiveCountdownGetData());
    }

    /**
     * 提交直播室任务请求，结果发布到直播室数据
     */
    public void doLiveTaskInfo(int roomid, String timeid, int type) {
        if (SPService.getUserService().isVisitor()) {
            return;
        }
        LiveTaskRequest liveTaskRequest = new LiveTaskRequest();
        liveTaskRequest.roomid = roomid;
        liveTaskRequest.id = timeid;
        liveTaskRequest.type = type;
        // Task results go to the same room-data observable as getLiveRoomInfo, so observers of
        // room data, such as LiveActivity's, receive them too.
        liveTaskRequest.postUseCacheWhenFail(mLiveRoomViewModel.getObservableLiveRoomData());
    }

}
