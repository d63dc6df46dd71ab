/*
 * Sends group-activity network requests and publishes their results through the LiveData of a
 * GroupActivityViewModel that it creates itself. Each get or createOrUpdate method fills a fresh
 * request object and hands it the matching LiveData. The paired observe method subscribes a
 * lifecycle owner to that same LiveData. A new LiveData observer is handed the latest value, so
 * the observe call and the fetch call may come in either order. The release methods push null into
 * those LiveData so a later observer does not receive an earlier response.
 */
package com.milelio.shanpao.ui.groups.group.model;

import android.arch.lifecycle.LifecycleOwner;

import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.ui.groups.group.model.network.request.ActivityMemberListRequest;
import com.milelio.shanpao.ui.groups.group.model.network.request.ActivityMemberResultsRequest;
import com.milelio.shanpao.ui.groups.group.model.network.request.GetDefaultCoverRequest;
import com.milelio.shanpao.ui.groups.group.model.network.request.GetSportRecordRequest;
import com.milelio.shanpao.ui.groups.group.model.network.request.GroupRunActivityRequest;
import com.milelio.shanpao.ui.groups.group.model.network.request.GroupStepActivityRequest;
import com.milelio.shanpao.ui.groups.group.model.network.response.ActivityMemberListResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.ActivityMemberResultsResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.DefaultCoverResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupRunActivityResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupStepActivityResponse;
import com.milelio.shanpao.ui.motion.bean.response.SportDetailResponse;

public class GroupActivityRepository extends SPRepository {

    /**
     * Every request and every observer in this class goes through this one view model's LiveData.
     */
    private GroupActivityViewModel mActivityViewModel;

    /**
     * Built with new rather than through a ViewModelProvider, so its LiveData live exactly as long
     * as this repository does.
     */
    public GroupActivityRepository() {
        mActivityViewModel = new GroupActivityViewModel();
    }

    public GroupActivityViewModel getActivityViewModel() {
        return mActivityViewModel;
    }

    /**
     * As with LiveData, the registration is bound to the owner's lifecycle, and the observer is
     * dropped once the owner is destroyed.
     */
    public void observeDefaultCovers(LifecycleOwner owner, NetworkObserver<DefaultCoverResponse> observer) {
        mActivityViewModel.getDefaultCoversLiveData().observe(owner, observer);
    }

    public void getDefaultCovers() {
        GetDefaultCoverRequest request = new GetDefaultCoverRequest();
        // Only this request uses postUseCacheFirst. The sport record uses postUseCacheWhenFail,
        // and every other request here uses postNoCache.
        request.postUseCacheFirst(mActivityViewModel.getDefaultCoversLiveData());
    }

    public void getSportRecordDetail(long motion_id) {
        GetSportRecordRequest request = new GetSportRecordRequest();
        request.motionId = motion_id;
        // isGetPath is fixed at 1 on every call, so only the motion id varies between sport-record
        // requests.
        request.isGetPath = 1;
        request.postUseCacheWhenFail(mActivityViewModel.getSportsRecordLiveData());
    }

    public void observeSportRecord(LifecycleOwner owner, NetworkObserver<SportDetailResponse> observer) {
        mActivityViewModel.getSportsRecordLiveData().observe(owner, observer);
    }

    public void observeRunActivity(LifecycleOwner owner, NetworkObserver<GroupRunActivityResponse> observer) {
        mActivityViewModel.getRunActivityLiveData().observe(owner, observer);
    }


    public void observeMemberList(LifecycleOwner owner, NetworkObserver<ActivityMemberListResponse> observer) {
        mActivityViewModel.getMemberListLiveData().observe(owner, observer);
    }

    public void observeMemberResults(LifecycleOwner owner, NetworkObserver<ActivityMemberResultsResponse> observer) {
        mActivityViewModel.getMemberResultsLiveData().observe(owner, observer);
    }

    /**
     * With ACT_ID 0, the request keeps its own default opt and activityId. Any other id sets opt
     * to the change operation and names that activity. Booleans are sent as 1 or 0; for example,
     * needPhone true and needSign false give needPhone 1 and needSignIn 0. The reply lands on the
     * run-activity LiveData that observeRunActivity subscribes to.
     */
    public void createOrUpdateRunActivity(int ACT_ID, int HR_ID, int POST_AVATAR_ID, int ACT_TIME, int DEAD_TIME, int END_TIME,
            String ACT_NAME, String CONTENT, boolean needPhone, boolean needSign, int wayType, String wayPath, long motion_id, String gather_point, double challengeMileage) {
        GroupRunActivityRequest runRequest = new GroupRunActivityRequest();
        if (ACT_ID != 0) {
            runRequest.opt = "changeRunActivity";
            runRequest.activityId = ACT_ID;
        }
        runRequest.runGroupId = HR_ID;
        runRequest.title = ACT_NAME;
        runRequest.introduction = CONTENT;
        runRequest.activityTime = ACT_TIME;
        runRequest.enrollDeadlineTime = DEAD_TIME;
        runRequest.finishTime = END_TIME;
        runRequest.wayType = wayType;
        runRequest.wayPath = wayPath;
        runRequest.posterAvatarId = POST_AVATAR_ID;
        runRequest.challengeMileage = challengeMileage;
        runRequest.needPhone = needPhone ? 1 : 0;
        runRequest.needSignIn = needSign ? 1 : 0;
        runRequest.gatherPoint = gather_point;
        runRequest.motionId = motion_id;
        runRequest.postNoCache(mActivityViewModel.getRunActivityLiveData());
    }

    public void observeStepActivity(LifecycleOwner owner, NetworkObserver<GroupStepActivityResponse> observer) {
        mActivityViewModel.getStepActivityLiveData().observe(owner, observer);
    }

    /**
     * Follows the same 0-or-id rule as createOrUpdateRunActivity, but with fewer fields. Here
     * END_TIME comes before DEAD_TIME and there is no needSign flag, so argument lists cannot be
     * copied between the two methods.
     */
    public void createOrUpdateStepActivity(int ACT_ID, int HR_ID, int POST_AVATAR_ID, String ACT_NAME, String CONTENT, int ACT_TIME, int END_TIME, int DEAD_TIME, boolean needPhone) {
        GroupStepActivityRequest stepRequest = new GroupStepActivityRequest();
        if (ACT_ID != 0) {
            stepRequest.opt = "changeStepActivity";
            stepRequest.activityId = ACT_ID;
        }
        stepRequest.groupId = HR_ID;
        stepRequest.posterId = POST_AVATAR_ID;
        stepRequest.title = ACT_NAME;
        stepRequest.introduction = CONTENT;
        stepRequest.activityTime = ACT_TIME;
        stepRequest.finishTime = END_TIME;
        stepRequest.deadlineTime = DEAD_TIME;
        // needPhone is the only flag on step activities, and it maps true to 1 and false to 0.
        stepRequest.needPhone = needPhone ? 1 : 0;
        stepRequest.postNoCache(mActivityViewModel.getStepActivityLiveData());
    }

    /**
     * Page 0 is sent as page 1, and any other value, negatives included, passes through unchanged.
     * For example, Page 0 and Page 1 both fetch the first 20 members, and Page 3 fetches the third
     * block of 20.
     */
    public void getActivityMemberList(int Page, int ActivityId) {
        ActivityMemberListRequest request = new ActivityMemberListRequest();
        request.page = Page == 0 ? 1 : Page;
        request.perPageNumber = 20;
        request.activityId = ActivityId;
        request.postNoCache(mActivityViewModel.getMemberListLiveData());
    }

    /**
     * Uses the same paging as getActivityMemberList. Page 0 or 1 requests the first 20 results,
     * and the reply goes to the member-results LiveData.
     */
    public void getActivityMemberResults(int Page, int ActivityId) {
        ActivityMemberResultsRequest request = new ActivityMemberResultsRequest();
        request.page = Page == 0 ? 1 : Page;
        request.perPageNumber = 20;
        request.activityId = ActivityId;
        request.postNoCache(mActivityViewModel.getMemberResultsLiveData());
    }

    /**
     * clears the activity data kept across the life cycle
     */
    public void releaseLiveData() {
        // LiveData setValue must run on the main thread, and it calls active observers with null,
        // so those observers have to accept a null response. The member list and member results
        // LiveData are left untouched here, because they have their own release methods.
        this.mActivityViewModel.getDefaultCoversLiveData().setValue(null);
        this.mActivityViewModel.getSportsRecordLiveData().setValue(null);
        this.mActivityViewModel.getRunActivityLiveData().setValue(null);
        this.mActivityViewModel.getStepActivityLiveData().setValue(null);
    }

    /**
     * Clears only the member list LiveData and keeps activity and results data in place. Like the
     * other release methods, it must be called on the main thread.
     */
    public void releaseMembersLiveData() {
        this.mActivityViewModel.getMemberListLiveData().setValue(null);
    }

    /**
     * Clears only the member results LiveData. Its observers receive null just as with
     * releaseLiveData.
     */
    public void releaseMemberResultsLiveData() {
        this.mActivityViewModel.getMemberResultsLiveData().setValue(null);
    }
}
