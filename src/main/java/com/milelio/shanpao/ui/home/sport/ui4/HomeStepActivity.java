/*
 * Shows the step screen: a HomeLayout header filled with step data, plus a list of content modules
 * built from server configuration. Startup goes through onCreate, which hands a closure to the
 * permission aspect. The body lays out the view, binds LiveData observers and bus listeners, then
 * fetches sport info after a short delay. Module list results become BaseSportModel placeholders
 * that are drawn and also passed to the repository. Each module's response comes back through an
 * observer and replaces a single item. The callbacks share the last post entity, the sport info
 * and the first-load flag.
 */
package com.milelio.shanpao.ui.home.sport.ui4;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.network.NetworkResultCode;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.external.temp.SpBus;
import com.milelio.shanpao.model.response.WeatherDetailResponse;
import com.milelio.shanpao.ui.home.sport.common.RecentRecordInfo;
import com.milelio.shanpao.ui.home.sport.common.SportContentinfo;
import com.milelio.shanpao.ui.home.sport.common.SportInfo;
import com.milelio.shanpao.ui.home.sport.model.ISportModel;
import com.milelio.shanpao.ui.home.sport.model.SportModel;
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
import com.milelio.shanpao.ui.shanpao.activity.ShareStepActivity;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HomeStepActivity extends SPBaseActivity {
    /**
     * Built once by initStaticParts and reused by every onCreate join point.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private HomeLayout mHomeLayout;
    /**
     * Set by the first showTips call that rebuilds modules. After that, cached module lists no
     * longer rebuild the page.
     */
    private boolean mIsInitial;
    /**
     * Last post received from the repository, kept so that bus updates for the same post id can
     * patch its like state.
     */
    private SportTreasureModel.PostEntity mPostEntity;
    private SportMainRepository mRepository;
    private SportInfo mSportInfo;
    private Observer<SPResponse<SportContentinfo>> mSportIndexObserver = data -> {
        // The page changes only for a response with no failCode and a success result code. Any
        // other response leaves the current modules in place.
        if (data != null && data.failCode == null) {
            if (data.resultCode == NetworkResultCode.SUCCESS.code) {
                // Unlike showTips, this path does not run filterItemList, but convertToModel still
                // drops module numbers that have no case.
                final List<BaseSportModel> dataList = getModelsFromType(data.data);
                mHomeLayout.updateSubContent(dataList);
                // The same list is drawn first and then handed to the repository, so each
                // placeholder is shown before its data request returns.
                mRepository.dispatchRequest(dataList);
            }
        }
    };
    private Observer<WeatherDetailResponse> mWeatherObserver = data -> {
        if (data != null) {
            SportWeatherModel model = new SportWeatherModel(data);
            mHomeLayout.updateSubItem(model);
        }
    };

    private Observer<SPResponse<RecentRecordInfo>> mRecentRecordObserver = data -> {
        if (data != null && data.failCode == null) {
            if (data.resultCode == NetworkResultCode.SUCCESS.code) {
                BaseSportModel recentModel = new SportRecentRecordModel(data.data);
                ((SportRecentRecordModel)recentModel).saveSportTypeToModel(4);
                mHomeLayout.updateSubItem(recentModel);
            }
        }
    };

    private Observer<SPResponse<SportHotEventsModel.EventEntity>> mHotEventObserver = data -> {
        if (data != null && data.failCode == null) {
            if (data.resultCode == NetworkResultCode.SUCCESS.code) {
                SportHotEventsModel model = new SportHotEventsModel(data.data);
                mHomeLayout.updateSubItem(model);
            }
        }
    };

    private Observer<SPResponse<SportTreasureModel.PostEntity>> mPostEntityObserver = data -> {
        if (data != null && data.failCode == null) {
            if (data.resultCode == NetworkResultCode.SUCCESS.code) {
                // Stored before drawing so that mPostOperateCallback can match later post events
                // by id.
                mPostEntity = data.data;
                SportTreasureModel model = new SportTreasureModel(data.data);
                mHomeLayout.updateSubItem(model);
            }
        }
    };

    private Observer<SPResponse<SportTopicModel.TopicEntity>> mTopicEntityObserver = data -> {
        if (data != null && data.failCode == null) {
            if (data.resultCode == NetworkResultCode.SUCCESS.code) {
                SportTopicModel model = new SportTopicModel(data.data);
                mHomeLayout.updateSubItem(model);
            }
        }
    };

    static {
        initStaticParts();
    }

    /**
     * 初始化onCreate切面所需的连接点信息
     */
    private static void initStaticParts() {
        // The static part is created once per class. Each onCreate call adds only its own instance
        // and argument through Factory.makeJP.
        Factory factory = new Factory("HomeStepActivity.java", HomeStepActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.home.sport.ui4.HomeStepActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 95);
    }

    /**
     * Starts the screen with a plain intent and no extras. The share action reads the rank later
     * from the loaded sport info.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, HomeStepActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected TitleParams getTitleParams() {
        List<BaseTitle.BaseAction> actions = new ArrayList<>();
        BaseTitle.BaseAction action = new BaseTitle.BaseAction() {
            @Override
            public int getDrawable() {
                return R.drawable.ic_route_share;
            }

            @Override
            public void doAction(View v) {
                // Visitors get a dialog and no share screen or events.
                if (UnLoginUtils.showDialogIfIsVisitor(HomeStepActivity.this)) {
                    return;
                }
                Analy.onEvent("sport_step_share");
                Analy.onEvent("sport_walk_share");
                MiguMonitor.onEvent("5010047");
                Intent intent = new Intent(HomeStepActivity.this, ShareStepActivity.class);
                // The intent is started from the base context rather than the activity, and
                // Android requires the new-task flag when an activity is launched from a
                // non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The rank extra is added only after sport info with step data has loaded. Before
                // that, the share screen gets no my_rank.
                if(mSportInfo != null && mSportInfo.step != null){
                    intent.putExtra("my_rank",mSportInfo.step.myRank);
                }
                getBaseContext().startActivity(intent);
            }
        };
        actions.add(action);
        TitleParams titleParams = new TitleParams(createDefaultLeftAction(), getResources().getString(R.string.step), actions);
        return titleParams;
    }

    /**
     * onCreate的实际内容,由权限切面包裹执行
     */
    static final void onCreate_aroundBody0(HomeStepActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Order matters here. The layout must be set before findView, and bindListener must set
        // mRepository before the delayed getSportInfo reaches showTips, which calls
        // dispatchRequest on it.
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.layout_home_step);
        activity.mHomeLayout = (HomeLayout) activity.findView(R.id.hl);
        activity.bindListener();
        // Sport info is fetched 200 ms later on the UI thread with fromCache false, so the first
        // module list always builds the page.
        SPExecutor.get().runOnUiThreadDelayed(() -> activity.getSportInfo(false), 200L);
        // Paired with the unregister call in onDestroy. Any target change refetches sport info.
        SportModel.getInstance().registerSportTargetChangedObserver(activity.mSportTargetObserver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The join point carries this activity and the saved state. The closure's args hold
            // the same values, so the body can run when the aspect proceeds.
            JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, savedInstanceState, joinPoint};
            aspect.adviceOnActivityCreate(new OnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, escapes unchanged instead of being wrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void bindListener() {
        // The LiveData observers are tied to this activity's lifecycle and stop on destroy. The
        // bus listeners are removed explicitly in onDestroy.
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
    }

    /**
     * 帖子状态变化的事件处理
     */
    private Callback<SportTreasureModel.PostEntity> mPostOperateCallback = data -> {
        // Events for other posts, or events that arrive before any post has loaded, are ignored.
        // Only the like state (isHits, hitsNum) is copied onto the stored entity before it is
        // redrawn.
        if (data != null && mPostEntity != null && mPostEntity.id == data.id) {
            mPostEntity.isHits = data.isHits;
            mPostEntity.hitsNum = data.hitsNum;
            mHomeLayout.updateSubItem(new SportTreasureModel(mPostEntity));
        }
    };

    /**
     * Only starts a new request. The result comes back through mRecentRecordObserver.
     */
    private Callback<UpdateRecentRecordEvent> mRecentRecordCallback = data -> mRepository.getRecentRecordInfo();

    /**
     * 刷新数据
     */
    public void refreshData(SportInfo info) {
        // Calls made before onCreate has found the layout do nothing. A null info redraws with the
        // last known mSportInfo, which may itself still be null.
        if (mHomeLayout != null) {
            if (info != null) {
                mSportInfo = info;
                mHomeLayout.refreshData(mSportInfo);
            } else {
                mHomeLayout.refreshData(mSportInfo);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both bus listeners registered in bindListener.
        SpBus.unlisten(this);
        SportModel.getInstance().unregisterSportTargetChangedObserver(mSportTargetObserver);
        if (mHomeLayout != null) {
            mHomeLayout.onDestroy();
        }
    }

    void getSportInfo(boolean fromCache) {
        // The two requests run independently, and neither callback waits for the other.
        SportModel.getInstance().getSportInfo(AppUtils.getContext(), -1,  sportInfo -> refreshData(sportInfo));
        SportModel.getInstance().getSportContentInfo(AppUtils.getContext(), 4, "6,7",  sportContentInfo -> {
            // sportContentInfo is read without a null check, so this callback expects a non-null
            // result.
            showTips(sportContentInfo.steplist, fromCache);
        });
    }

    public void showTips(List<SportContentinfo.SportList> datas, boolean isCache) {
        // Tips are shown for every non-null list, but modules are rebuilt only for fresh data or
        // on the first call. For example, a first cached call builds the modules and sets
        // mIsInitial. A second cached call then only updates the tips, and a fresh call rebuilds
        // again.
        if (mHomeLayout != null && datas != null) {
            mHomeLayout.showTips(datas);
            if (!isCache || !mIsInitial) {
                mIsInitial = true;
                final List<BaseSportModel> dataList = convertToModel(filterItemList(datas));
                mHomeLayout.updateSubContent(dataList);
                mRepository.dispatchRequest(dataList);
            }
        }
    }

    private List<BaseSportModel> getModelsFromType(SportContentinfo data) {
        // Returns null when there is no content or no step list. Otherwise it returns a new list
        // of converted models.
        if (data != null && data.steplist != null) {
            List<BaseSportModel> dataList = new ArrayList<>();
            dataList.addAll(convertToModel(data.steplist));
            return dataList;
        } else {
            return null;
        }
    }

    /**
     * 将要显示的模块转换为Model,方便父组件添加到对应的view中
     */
    private List<BaseSportModel> convertToModel(List<SportContentinfo.SportList> sortList) {
        List<BaseSportModel> modelList = new ArrayList<>();
        for (int i = 0; i < sortList.size(); i++) {
            SportContentinfo.SportList subItem = sortList.get(i);
            String moduleName = subItem.moduleName;
            // Items with is_show 2 are hidden, and any other value is shown.
            if (subItem.is_show != 2) {
                // Each kept module reads only the first entry of content, so modules 3 to 6 and 10
                // need a non-empty content list or get(0) throws. Module numbers without a case
                // add nothing.
                switch (subItem.module) {
                    case 1:
                        modelList.add(new SportRecentRecordModel(moduleName));
                        break;
                    case 2:
                        modelList.add(new SportWeatherModel(moduleName));
                        break;
                    case 3:
                        SportTopicModel topicModel = new SportTopicModel(moduleName);
                        // The id is narrowed to int here, and the post id below is narrowed the
                        // same way.
                        topicModel.topicId = (int) subItem.content.get(0).id;
                        modelList.add(topicModel);
                        break;
                    case 4:
                        SportModelModel modelModel = new SportModelModel(moduleName);
                        modelModel.data = subItem.content.get(0);
                        modelList.add(modelModel);
                        break;
                    case 5:
                        SportHotEventsModel model = new SportHotEventsModel(moduleName);
                        model.type = subItem.content.get(0).show_type;
                        model.contentId = subItem.content.get(0).id;
                        modelList.add(model);
                        break;
                    case 6:
                        SportTreasureModel sportTreasureModel = new SportTreasureModel(moduleName);
                        sportTreasureModel.postId = (int) subItem.content.get(0).id;
                        modelList.add(sportTreasureModel);
                        break;
                    case 10:
                        SportExercisePlanModel exercisePlanModel = new SportExercisePlanModel(moduleName);
                        exercisePlanModel.data = subItem.content.get(0);
                        modelList.add(exercisePlanModel);
                        break;
                }
            }

        }
        return modelList;
    }


    /**
     * 只保留模块1到6以及模块10
     */
    private List<SportContentinfo.SportList> filterItemList(List<SportContentinfo.SportList> originList) {
        List<SportContentinfo.SportList> desireList = new ArrayList<>();
        int itemModule;
        for (int i = 0; i < originList.size(); i++) {
            SportContentinfo.SportList subItem = originList.get(i);
            itemModule = subItem.module;
            // The original order is kept. For example, modules 1, 7, 10, 6 yield 1, 10, 6.
            if ((1 <= itemModule && itemModule <= 6) || itemModule == 10) {
                desireList.add(subItem);
            }
        }
        return desireList;
    }

    /**
     * 目标值更新的时候,重新获取运动数据
     */
    private ISportModel.SportTargetObserver mSportTargetObserver = (type, targetValue) -> {
        // Fetches fresh data so the module list is rebuilt too. The type and targetValue arguments
        // are not used.
        getSportInfo(false);
    };

    /**
     * 不经包装地抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so a checked Throwable passes
        // Java's exception checks. The declared return type lets callers write throw rethrow(...)
        // as a statement that ends the method.
        throw (T) thrown;
    }

    /**
     * Lets the static onCreate body reach super.onCreate, which it cannot call directly.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
