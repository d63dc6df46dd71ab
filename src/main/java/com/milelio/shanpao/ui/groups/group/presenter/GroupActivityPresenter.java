/*
 * Presenter for creating and editing group run and step activities, loading default covers and
 * viewing a sport record. The get and createOrUpdate methods only ask GroupActivityRepository to
 * fetch or send. The observe methods, bound to a LifecycleOwner, hand each successful response to
 * the matching view method. The constructor registers with the repository, and release clears its
 * published data and unregisters. getSportRecordDetail can instead answer from the local cache by
 * writing straight into the repository's LiveData, which skips the network.
 */
package com.milelio.shanpao.ui.groups.group.presenter;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.zendarel.component.data.db.old.cache.Cache;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import cn.zendarel.component.network.body.RequestDataCreate;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.exception.ParseException;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.library.base.arch.AbstractPresenter;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.model.Parser;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.ui.groups.group.contract.GroupActivityContract;
import com.milelio.shanpao.ui.groups.group.model.GroupActivityRepository;
import com.milelio.shanpao.ui.groups.group.model.network.request.GetSportRecordRequest;
import com.milelio.shanpao.ui.groups.group.model.network.response.DefaultCoverResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupRunActivityResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupStepActivityResponse;
import com.milelio.shanpao.ui.motion.bean.response.SportDetailResponse;

import java.util.HashMap;

public class GroupActivityPresenter extends AbstractPresenter<GroupActivityContract.View>
        implements GroupActivityContract.BasePresenter {

    public static final int LINE_TYPE_TEXT = 1;

    public static final int LINE_TYPE_RUN_RECORD = 2;

    /*创建圈子活动*/
    public static final int TYPE_CREATE_ACTIVITY = 0;

    /*更新圈子活动*/
    public static final int TYPE_UPDATE_ACTIVITY = 1;

    public GroupActivityPresenter(@NonNull GroupActivityContract.View view) {
        super(view);
        // This registration is paired with the unregister in release. The repository is looked up
        // by class on each call rather than held in a field.
        SPRepository.get(GroupActivityRepository.class).register();
    }

    @Override
    public void observeDefaultCovers(@NonNull LifecycleOwner owner) {
        // Only onSuccess is overridden here and in the other observe methods, so failures stay
        // with NetworkObserver's own handling and never reach the view from this class.
        SPRepository.get(GroupActivityRepository.class).observeDefaultCovers(owner, new NetworkObserver<DefaultCoverResponse>() {
            @Override
            public void onSuccess(@NonNull DefaultCoverResponse defaultCoverBean) {
                mView.setDefaultCovers(defaultCoverBean);
            }
        });
    }

    @Override
    public void observeSportRecord(@NonNull LifecycleOwner owner) {
        SPRepository.get(GroupActivityRepository.class).observeSportRecord(owner, new NetworkObserver<SportDetailResponse>() {
            @Override
            public void onSuccess(@NonNull SportDetailResponse sportDetailResponse) {
                mView.setSportRecordDetail(sportDetailResponse);
            }
        });
    }

    @Override
    public void observeRunActivity(@NonNull LifecycleOwner owner) {
        SPRepository.get(GroupActivityRepository.class).observeRunActivity(owner, new NetworkObserver<GroupRunActivityResponse>() {
            @Override
            public void onSuccess(@NonNull GroupRunActivityResponse runActivityResponse) {
                mView.onRunActivitySuccess(runActivityResponse);
            }
        });
    }

    @Override
    public void observeStepActivity(@NonNull LifecycleOwner owner) {
        SPRepository.get(GroupActivityRepository.class).observeStepActivity(owner, new NetworkObserver<GroupStepActivityResponse>() {
            @Override
            public void onSuccess(@NonNull GroupStepActivityResponse stepActivityResponse) {
                mView.onStepActivitySuccess(stepActivityResponse);
            }
        });
    }

    // ---------------------------------------------------
    // 跑步活动 ： 创建跑步活动、修改跑步活动
    // 默认封面
    // 步数活动 ： 创建步数活动、修改步数活动
    // 运动记录 ： 查看运动记录详情
    // ---------------------------------------------------

    public void getDefaultCovers() {
        SPRepository.get(GroupActivityRepository.class).getDefaultCovers();
    }

    /**
     * Resolves the record cache-first. The request bean's body map also serves as the cache key,
     * so the same motionId finds the stored response.
     */
    public void getSportRecordDetail(long motionId) {
        final GetSportRecordRequest bean = new GetSportRecordRequest(); // 跑步记录详情
        bean.motionId = motionId;

        // 有缓存时直接从缓存发布，否则请求网络
        HashMap<String, String> params = RequestDataCreate.createBodyMap(bean);
        Cache db = CacheDBHelper.getDB(params);
        if (db != null) {
            // The cached result text is parsed into a ResponseBean, and only its data field is
            // converted to SportDetailResponse.
            ResponseBean rb = Parser.parseResponse(db.getResult());
            final SportDetailResponse response = GsonUtils.toObject(rb.data, SportDetailResponse.class);
            try {
                // LiveData's setValue must run on the main thread. Observers attached through
                // observeSportRecord then receive this value exactly as they would a network
                // result.
                SPRepository.get(GroupActivityRepository.class).getActivityViewModel()
                        .getSportsRecordLiveData().setValue(SPResponse.fromJson(response, SportDetailResponse.class));
            } catch (ParseException e) {
                // On a parse failure the error is logged and the record is requested from the
                // network instead.
                SLog.e("Error happened when parse sport record from db!");
                SPRepository.get(GroupActivityRepository.class).getSportRecordDetail(motionId);
            }
        } else {
            SPRepository.get(GroupActivityRepository.class).getSportRecordDetail(motionId);
        }
    }

    public void createOrUpdateRunActivity(int activityId, int groupId, int posterId,
                                          int activityTime, int deadlineTime, int finishTime, String title,
                                          String introduction, boolean needPhone, boolean needSignIn,
                                          String wayPath, long motionId, String gatherPoint, double mileage) {
        // wayType is 1 when a route path is given and 2 when wayPath is null or empty. For
        // example, wayPath "" sends 2 and any non-empty string sends 1.
        int wayType = TextUtils.isEmpty(wayPath) ? 2 : 1;
        SPRepository.get(GroupActivityRepository.class).createOrUpdateRunActivity(activityId, groupId, posterId,
                activityTime, deadlineTime, finishTime, title, introduction, needPhone, needSignIn, wayType, wayPath,
                motionId, gatherPoint, mileage);
    }

    /**
     * Unlike the run variant, nothing is derived here: every argument goes to the repository
     * unchanged.
     */
    public void createOrUpdateStepActivity(int activityId, int groupId, int posterId,
                                           String title, String introduction, int startTime,
                                           int endTime, int deadlineTime, boolean needPhone) {
        SPRepository.get(GroupActivityRepository.class).createOrUpdateStepActivity(activityId, groupId, posterId,
                title, introduction, startTime, endTime, deadlineTime, needPhone);
    }

    /**
     * Clears the data before unregistering, which undoes the constructor's register. Nothing calls
     * this automatically, so the owning screen has to call it when it is done.
     */
    public void release() {
        // 清空已发布数据并注销通知
        SPRepository.get(GroupActivityRepository.class).releaseLiveData();
        SPRepository.get(GroupActivityRepository.class).unregister();
    }
}
