/*
 * Starts personal-centre data loads and routes every result into one PersonalCenterViewModel that
 * callers obtain from getPersonalCenterViewModel. Most methods build a request object, copy their
 * arguments onto it and post it into the matching LiveData. Each post uses one of three policies:
 * cache-first for most reads, cache-when-fail for body data, and no cache for writes and the red
 * dot. The not-uploaded run list is read from the local run database instead of the network.
 * Callers start a load here and observe the outcome on the view model, since no method returns
 * data.
 */
package com.milelio.shanpao.ui.person.model;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.user.AuthInfoManager;
import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.ui.motion.newcalendar.bean.updateScheduleBean;
import com.milelio.shanpao.ui.motion.newcalendar.request.GetScheduleListRequest;
import com.milelio.shanpao.ui.motion.newcalendar.request.UpdateScheduleRequest;
import com.milelio.shanpao.ui.person.bean.UserCallInfoRequest;
import com.milelio.shanpao.ui.person.model.network.request.GetBodyFileRequest;
import com.milelio.shanpao.ui.person.model.network.request.GetCardListRequest;
import com.milelio.shanpao.ui.person.model.network.request.GetCollectListRequest;
import com.milelio.shanpao.ui.person.model.network.request.GetFansInfoRequest;
import com.milelio.shanpao.ui.person.model.network.request.GetMySportInfoRequest;
import com.milelio.shanpao.ui.person.model.network.request.GetPersonInfoRequest;
import com.milelio.shanpao.ui.person.model.network.request.GetRedDotRequest;
import com.milelio.shanpao.ui.person.model.network.request.GetSportCalendarRequest;
import com.milelio.shanpao.ui.person.model.network.request.SetBodyFileRequest;

import java.util.ArrayList;

/**
 * Description: PersonalCenterRepository
 */
public class PersonalCenterRepository extends SPRepository {
    /**
     * The view model is created with new, through its package-private constructor, so it lives
     * exactly as long as this repository instance.
     */
    private PersonalCenterViewModel mPersonalCenterViewModel = new PersonalCenterViewModel();

    public PersonalCenterViewModel getPersonalCenterViewModel() {
        return mPersonalCenterViewModel;
    }

    public void preload() {
    }

    public void getCardList() {
        GetCardListRequest cardListRequest = new GetCardListRequest();
        cardListRequest.customFlag = 1;
        cardListRequest
                .postUseCacheFirst(mPersonalCenterViewModel.getObservableCardList());
    }


    public void getNotSubmittedRunList() {
        // The DAO result is published with setValue, which LiveData only accepts on the main
        // thread, so that is where this callback must run.
        RunDataRepository.getRunDao().getNotUploadedRunModels(
                (transaction, tResult) -> mPersonalCenterViewModel.getObservableNotSubmittedRunList().setValue(tResult));
    }

    public void getBodyFileInfos() {
        // Visitors get an early return, so the body-file LiveData is never updated for them.
        if (SPService.getUserService().isVisitor()) {
            return;
        }
        GetBodyFileRequest request = new GetBodyFileRequest();
        // This is the only read that uses the cache-when-fail policy instead of cache-first.
        request.postUseCacheWhenFail(mPersonalCenterViewModel.getObservaableBodyFile());
    }

    /**
     * All six measurements are passed on as strings unchanged, for example hipline becomes
     * hip_line and minthign becomes min_thigh, and the write is posted without cache.
     */
    public void setBodyFilesInfos(String bust, String waist, String hipline, String bigthigh, String minthign, String arm) {
        SetBodyFileRequest request = new SetBodyFileRequest();
        request.bust = bust;
        request.waist = waist;
        request.hip_line = hipline;
        request.big_thigh = bigthigh;
        request.min_thigh = minthign;
        request.arm = arm;
        request.postNoCache(mPersonalCenterViewModel.getObservaableSetBodyFile());
    }

    public void getFansInfo() {
        GetFansInfoRequest getFansInfoRequest = new GetFansInfoRequest();
        getFansInfoRequest.postUseCacheFirst(mPersonalCenterViewModel.getObservableFansInfo());
    }

    public void getMyPersonInfo(){
        GetPersonInfoRequest getPersonInfoRequest = new GetPersonInfoRequest();
        // passId is filled only when account auth info exists; otherwise the request is posted
        // with passId left at its default.
        AuthInfoManager.CmccAccountInfo info=AuthInfoManager.getCmccAuthInfo();
        if (info != null) {
            getPersonInfoRequest.passId = info.getPassID();
        }
        getPersonInfoRequest.postUseCacheFirst(mPersonalCenterViewModel.getObservablePersonInfo());
    }

    /**
     * The coordinates are copied onto the request unconverted, and the response lands in the
     * my-sport-info LiveData.
     */
    public void getMySportInfo(double latitude, double longitude){
        GetMySportInfoRequest sportInfoRequest = new GetMySportInfoRequest();
        sportInfoRequest.lat = latitude;
        sportInfoRequest.lon = longitude;
        sportInfoRequest.postUseCacheFirst(mPersonalCenterViewModel.getObservableMySportInfo());
    }

    /**
     * type is forwarded unchanged, and the result goes to the motion calendar LiveData.
     */
    public void getSportCalendarInfo( long time,int type){
        GetSportCalendarRequest sportCalendarRequest = new GetSportCalendarRequest();
        sportCalendarRequest.time = time;//time 时间戳
        sportCalendarRequest.type = type;
        sportCalendarRequest.postUseCacheFirst(mPersonalCenterViewModel.getmObservableMotionCalendar());
    }

    public void getMyCollectListInfo(){
        GetCollectListRequest collectListRequest = new GetCollectListRequest();
        // The page, perpage and is_new values are fixed here, so callers cannot page through the
        // collection list.
        collectListRequest.page = 0;
        collectListRequest.perpage = 0;
        collectListRequest.is_new = 1;
        collectListRequest.postUseCacheFirst(mPersonalCenterViewModel.getmObservableCollectList());
    }

    public void getMyCallinfo(){
        UserCallInfoRequest userCallInfoRequest = new UserCallInfoRequest();
        userCallInfoRequest
                .postUseCacheFirst(mPersonalCenterViewModel.getmObservaableCallInfo());
    }

    /**
     * All four identifiers are copied as they are, nulls included, and the schedule result arrives
     * in the motion schedule LiveData.
     */
    public void getMotionSchdule(long time, String offline_id,
                                 String train_id, String run_id){
          GetScheduleListRequest getScheduleListRequest = new
                  GetScheduleListRequest();
          getScheduleListRequest.time=time;
          getScheduleListRequest.offline_id=offline_id;
          getScheduleListRequest.train_id=train_id;
          getScheduleListRequest.run_id=run_id;

          getScheduleListRequest.postUseCacheFirst(mPersonalCenterViewModel.getmObservaableMotionSchedule());
    }

    /**
     * The list is handed to the request through setList and sent without cache, and its result
     * lands in the motion update LiveData.
     */
    public void updateSchduleList(ArrayList<updateScheduleBean> list){
          UpdateScheduleRequest updateScheduleRequest=new
                  UpdateScheduleRequest();
          updateScheduleRequest.setList(list);
          updateScheduleRequest.postNoCache(mPersonalCenterViewModel.getmObservaableMotionUpdate());
    }

    /**
     * Posted without cache, so the red-dot state is always fetched again and never served from a
     * stored copy.
     */
    public void getRedDot(){
        GetRedDotRequest getRedDotRequest=new GetRedDotRequest();
        getRedDotRequest.postNoCache(mPersonalCenterViewModel.getmObservableRedDot());
    }

}
