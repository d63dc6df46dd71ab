/*
 * Holds one observable slot for each personal-centre load, and PersonalCenterRepository fills each
 * slot from its matching request method. Every getter returns the same instance for the life of
 * this object, so the repository's writes and the screen's observers meet in that shared LiveData.
 * All slots except one are NetworkLiveData wrapping an SPResponse for a single response type. The
 * not-uploaded run list is a plain MutableLiveData because it is fed from the local database
 * rather than the network.
 */
package com.milelio.shanpao.ui.person.model;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.shanpao.ui.community.bean.ComuFavBean;
import com.milelio.shanpao.ui.community.request.SpListResponse;
import com.milelio.shanpao.ui.motion.newcalendar.response.MotionCalendarScheduleResponse;
import com.milelio.shanpao.ui.motion.newcalendar.response.MotionScheduleResponse;
import com.milelio.shanpao.ui.motion.newcalendar.response.MotionUpdateResponse;
import com.milelio.shanpao.ui.person.bean.UserCallInfoBean;
import com.milelio.shanpao.ui.person.model.network.response.GetBodyFileResponse;
import com.milelio.shanpao.ui.person.model.network.response.GetCardListResponse;
import com.milelio.shanpao.ui.person.model.network.response.GetFansInfoResponse;
import com.milelio.shanpao.ui.person.model.network.response.GetMySportInfoResponse;
import com.milelio.shanpao.ui.person.model.network.response.GetPersonInfoResponse;
import com.milelio.shanpao.ui.person.model.network.response.GetRedDotResponse;
import com.milelio.shanpao.ui.person.model.network.response.SetBodyFileResponse;

import java.util.List;

/**
 * Description: PersonalCenterViewModel
 */
public class PersonalCenterViewModel extends ViewModel {

    /**
     * This is fed by getNotSubmittedRunList from the local run DAO, not by a network request.
     */
    private MutableLiveData<List<RunModel>> mObservableNotSubmittedRunList = new MutableLiveData<>();

    /**
     * Being package-private, this constructor lets the repository create the object with new, but
     * ViewModelProvider's default factory needs a public no-argument constructor and cannot build
     * it.
     */
    PersonalCenterViewModel() {
    }

    /**
     * Each NetworkLiveData is an anonymous subclass, so its full generic type argument is recorded
     * in the class file and can be read at runtime; dropping the braces would erase it.
     */
    private NetworkLiveData<SPResponse<GetCardListResponse>> mObservableCardList =
            new NetworkLiveData<SPResponse<GetCardListResponse>>() {
            };

    private NetworkLiveData<SPResponse<GetMySportInfoResponse>> mObservableMySportInfo =
            new NetworkLiveData<SPResponse<GetMySportInfoResponse>>() {
            };

    private NetworkLiveData<SPResponse<GetPersonInfoResponse>> mObservablePersonInfo =
            new NetworkLiveData<SPResponse<GetPersonInfoResponse>>() {
            };

    /**
     * Exposed through getObservaableBodyFile, whose name differs from this field's, and filled by
     * getBodyFileInfos.
     */
    private NetworkLiveData<SPResponse<GetBodyFileResponse>> mObservaableGetBodyFile =
            new NetworkLiveData<SPResponse<GetBodyFileResponse>>() {
            };

    /**
     * The body-file write result is kept apart from the read above, so saving does not overwrite
     * the loaded values.
     */
    private NetworkLiveData<SPResponse<SetBodyFileResponse>> mObservaableSetBodyFile =
            new NetworkLiveData<SPResponse<SetBodyFileResponse>>() {
            };

    private NetworkLiveData<SPResponse<GetFansInfoResponse>> mObservableFansInfo =
            new NetworkLiveData<SPResponse<GetFansInfoResponse>>() {
            };

    /**
     * This is filled by getSportCalendarInfo for the timestamp and type it is given.
     */
    private NetworkLiveData<SPResponse<MotionCalendarScheduleResponse>>
        mObservableMotionCalendar=
            new NetworkLiveData<SPResponse<MotionCalendarScheduleResponse>>(){
            };
    /**
     * The collection list arrives as a SpListResponse of ComuFavBean inside the SPResponse
     * envelope.
     */
    private NetworkLiveData<SPResponse< SpListResponse<ComuFavBean>>>
            mObservableCollectList=
            new NetworkLiveData<SPResponse<SpListResponse<ComuFavBean>>>(){
            };

    /**
     * This holds the result of getMyCallinfo, with UserCallInfoBean directly as the payload.
     */
    private NetworkLiveData<SPResponse<UserCallInfoBean>>
            mObservaableCallInfo=
            new NetworkLiveData<SPResponse<UserCallInfoBean>>(){
            };

    //运动计划获取
    private NetworkLiveData<SPResponse<MotionScheduleResponse>>
            mObservaableMotionSchedule=
            new NetworkLiveData<SPResponse<MotionScheduleResponse>>(){
            };

    //保存进度
    private NetworkLiveData<SPResponse<MotionUpdateResponse>>
            mObservaableMotionUpdate=
            new NetworkLiveData<SPResponse<MotionUpdateResponse>>(){
            };

    /**
     * This receives the red-dot response, which is always requested without cache.
     */
    private NetworkLiveData<SPResponse<GetRedDotResponse>>
            mObservableRedDot=
            new NetworkLiveData<SPResponse<GetRedDotResponse>>(){
            };

    /**
     * Getters hand out the field itself, so any observer attached through them sees every later
     * post from the repository.
     */
    public NetworkLiveData<SPResponse<GetFansInfoResponse>> getObservableFansInfo() {
        return mObservableFansInfo;
    }

    public MutableLiveData<List<RunModel>> getObservableNotSubmittedRunList() {
        return mObservableNotSubmittedRunList;
    }

    public NetworkLiveData<SPResponse<GetCardListResponse>> getObservableCardList() {
        return mObservableCardList;
    }

    public NetworkLiveData<SPResponse<GetMySportInfoResponse>> getObservableMySportInfo(){
        return mObservableMySportInfo;
    }

    public NetworkLiveData<SPResponse<GetPersonInfoResponse>> getObservablePersonInfo(){
        return mObservablePersonInfo;
    }

    public NetworkLiveData<SPResponse<GetBodyFileResponse>> getObservaableBodyFile() {
        return mObservaableGetBodyFile;
    }

    public NetworkLiveData<SPResponse<SetBodyFileResponse>> getObservaableSetBodyFile() {
        return mObservaableSetBodyFile;
    }

    /**
     * Getters with the m prefix serve the calendar, collection, call-info, schedule and red-dot
     * loads.
     */
    public NetworkLiveData<SPResponse<MotionCalendarScheduleResponse>> getmObservableMotionCalendar() {
        return mObservableMotionCalendar;
    }

    public NetworkLiveData<SPResponse<SpListResponse<ComuFavBean>>> getmObservableCollectList() {
        return mObservableCollectList;
    }

    public NetworkLiveData<SPResponse<UserCallInfoBean>> getmObservaableCallInfo() {
        return mObservaableCallInfo;
    }

    public NetworkLiveData<SPResponse<MotionScheduleResponse>> getmObservaableMotionSchedule() {
        return mObservaableMotionSchedule;
    }

    public NetworkLiveData<SPResponse<MotionUpdateResponse>> getmObservaableMotionUpdate() {
        return mObservaableMotionUpdate;
    }

    /**
     * This exposes the red-dot slot that getRedDot posts into.
     */
    public NetworkLiveData<SPResponse<GetRedDotResponse>> getmObservableRedDot() {
        return mObservableRedDot;
    }
}
