/*
 * The training home page, built lazily as a list. A presenter fetches data and pushes it back
 * through the ITrainView methods, and a TrainAdapter renders it. The list is reloaded by
 * pull-to-refresh, by the retry button on the empty view, by certain EventBus events and by
 * user-info changes. On each lazy resume after the first, a one-shot scale callback is registered;
 * it swaps the latest weight record into the list. Registration follows the fragment's lifetime:
 * EventBus in onCreate, the user observer in onCreateViewLazy, and both are removed in onDestroy.
 */
package com.milelio.shanpao.ui.training.home.view.impl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.UserObserver;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.statistics.pagedelay.PageStayStatisticHost;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.realstuff.RealStuffLazyFragment;
import com.milelio.shanpao.ui.equip.electronic.ElectronicDataCallback;
import com.milelio.shanpao.ui.equip.electronic.ElectronicManager;
import com.milelio.shanpao.ui.equip.electronic.bean.response.GetLastWeightRecordResponse;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.training.diet.bean.FoodEvent;
import com.milelio.shanpao.ui.training.diet.widget.PullLoadMoreRecyclerView;
import com.milelio.shanpao.ui.training.home.adapter.TrainAdapter;
import com.milelio.shanpao.ui.training.home.bean.TrainEvent;
import com.milelio.shanpao.ui.training.home.bean.TrainListItemWrapper;
import com.milelio.shanpao.ui.training.home.bean.TrainOperateRecListBean;
import com.milelio.shanpao.ui.training.home.bean.TrainVisitor;
import com.milelio.shanpao.ui.training.home.presenter.ITrainPresenter;
import com.milelio.shanpao.ui.training.home.presenter.impl.TrainPresenter;
import com.milelio.shanpao.ui.training.home.view.ITrainView;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动美学首页
 */

@SuppressWarnings("all")
public class TrainFragment extends RealStuffLazyFragment implements ITrainView, PageStayStatisticHost {

    private ITrainPresenter mTrainPresenter;
    private PullLoadMoreRecyclerView recyclerView;
    private NetworkAnomalyLayout emptyView;
    private CircleProgressBar mRefreshView;
    /**
     * Set to true at the end of the first lazy resume, so the scale update runs only on later
     * resumes.
     */
    private boolean  isFirstElectronicData;


    /**
     * Reacts to a profile change. If the list was built for a visitor, it is cleared and
     * refetched. Otherwise it is redrawn, and a summary item at the head gets the user's current
     * weight.
     */
    UserObserver userObserver = new UserObserver() {
        @Override
        public void onInfoChanged() {
            // Copying first means setData is given a new list object, not the adapter's own list.
            List<Object> datas = new ArrayList<Object>();
            datas.addAll(mTrainAdapter.getData());
            if (datas.size() > 0 && datas.get(0) instanceof TrainListItemWrapper) {
                ((TrainListItemWrapper) datas.get(0)).columnData.weight = UserInfo.get().getWeight();
            }
            // A TrainVisitor at the head means the data belongs to a guest, so a redraw is not
            // enough; the presenter refetches without the loading animation.
            if (datas.size() > 0 && datas.get(0) instanceof TrainVisitor) {
                mTrainAdapter.getData().clear();
                mTrainPresenter.refreshTrainDataWithoutLoadingAnim();
            } else {
                showTrainData(datas);
            }
        }

        @Override
        public void onLoginFromVisitor() {
        }

        @Override
        public void onLoginFromNobody() {
        }

        @Override
        public void onLogout(boolean isKeepData) {
        }
    };
    private TrainAdapter mTrainAdapter;


    @Override
    public void addDataFromBottom(Object object) {
        mTrainAdapter.addDataFromBottom(object);
    }

    @Override
    public void addListDataFromBottom(List<TrainOperateRecListBean> object) {
        mTrainAdapter.addDataFromBottom(object);
    }

    @Override
    public void showTrainData(List<Object> datas) {
        mTrainAdapter.setData(datas);
    }

    @Override
    public void notifyItemChanged(int position, Object obj) {
        mTrainAdapter.positionDataUpdate(position, obj);
    }

    @Override
    public void showNetworkAnormalyView(int id, int status, String des) {
        this.emptyView.showNetworkAnomaly2(id, status, des);
    }

    /**
     * The order matters: the views must exist before the adapter is attached, and the adapter
     * before the presenter starts getTrainData, whose results go into it.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.train_recyclerview_wrapper);
        initView();
        // If the activity is gone, mTrainAdapter stays null and the list gets a null adapter.
        if (getActivity() != null) {
            mTrainAdapter = new TrainAdapter(getActivity(), this);
        }
        recyclerView.setLinearLayout();
        recyclerView.setAdapter(mTrainAdapter);
        mTrainPresenter = new TrainPresenter(this, getActivity());
        mTrainPresenter.getTrainData();
        SLog.d("TRAIN_AD", "________666666");
        mTrainPresenter.observe();
        Analy.onEvent("endofcourse");

        recyclerView.setColorSchemeResources(R.color.black);
        // Only pull-down refresh is enabled. Push loading is off, and onLoadMore does nothing.
        recyclerView.setPullRefreshEnable(true);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {//下拉刷新
                // Push loading is switched off again on each refresh, in case something enabled
                // it.
                recyclerView.setPushRefreshEnable(false);
                if (mTrainPresenter != null) {
                    mTrainPresenter.reload();
                }
            }

            @Override
            public void onLoadMore() {//上拉加载
            }
        });

        // Removed in onDestroy; until then, each profile change redraws or reloads the list.
        SPService.getUserService().addUserObserver(userObserver);
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // The first resume is skipped; from the second resume on, the scale's latest weight is
        // requested again.
        if (isFirstElectronicData) {
            updateIntelligentBalance();
        }
        isFirstElectronicData = true;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The list is redrawn only when the page becomes visible, and only after the adapter
        // exists.
        if (isVisibleToUser) {
            if (mTrainAdapter != null) {
                mTrainAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initView() {
        recyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.train_recycler_view);
        emptyView = (NetworkAnomalyLayout) findViewById(R.id.train_net_wrapper);
        mRefreshView = (CircleProgressBar) findViewById(R.id.train_refresh);
        mRefreshView.setColorSchemeColors(getResources().getColor(R.color.skin_text_primary));
        // The progress bar stays invisible. It serves mainly as a View to post delayed work on, in
        // closeRefreshProgress and delayOnMainThread.
        mRefreshView.setVisibility(View.INVISIBLE);
        emptyView.setOnClickRefreshListener(() -> {
            if (mTrainPresenter != null) {
                mTrainPresenter.reload();
            }
        });
    }

    @Override
    public void showRefreshProgress() {
        recyclerView.setRefreshing(true);
        recyclerView.setPullRefreshCompleted();
    }

    @Override
    public void closeRefreshProgress() {
        // The 10 ms post runs the stop of the refresh indicator on a later pass of the main
        // message loop, not inside the current call.
        mRefreshView.postDelayed(() -> {
            recyclerView.setRefreshing(false);
            recyclerView.setPullRefreshCompleted();
        }, 10);
    }

    /**
     * Only key 6, or key 2 with status 0, triggers a silent refresh; every other TrainEvent is
     * ignored.
     */
    public void onEventMainThread(TrainEvent event) {
        if (event.getKey() == 6
                || (event.getKey() == 2
                && event.getStatus() == 0)) {
            Log.d("TRAIN_AD", "________4444444");
            if (mTrainPresenter != null)
                mTrainPresenter.refreshTrainDataWithoutLoadingAnim();//刷新主页
        }
    }

    /**
     * Food events of type 2 or 3 refresh the home page; other types are ignored.
     */
    public void onEventMainThread(FoodEvent evt) {
        if ((evt.eventType == 2) || (evt.eventType == 3)) {
            SLog.d("TRAIN_AD", "_________333333");
            if (mTrainPresenter != null)
                mTrainPresenter.refreshTrainDataWithoutLoadingAnim();//刷新主页
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive for the whole fragment
        // lifetime, even before the lazy view exists. This is why the handlers check
        // mTrainPresenter for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SPService.getUserService().removeUserObserver(userObserver);
        EventBus.getDefault().unregister(this);
        // The adapter may be null if the lazy view was never built or no activity was attached.
        if (mTrainAdapter != null)
            mTrainAdapter.removeHandlerCallback();
    }

    @Override
    public void delayOnMainThread(int delay, Runnable runnable) {
        // Depends on mRefreshView, so it must be called only after initView has run.
        mRefreshView.postDelayed(runnable, delay);
    }

    @Override
    public void showLoading() {
        // Loading is shown only when the host is HomeActivity; under any other host, showLoading
        // and hideLoading do nothing.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).showProgressDialog(getActivity(), false);
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).closeProgressDialog();
        }
    }

    @Override
    public void showEmptyView() {
        emptyView.showEmptyPage(emptyView.getContext().getString(R.string.train_empty_text));
    }

    @Override
    public void hideEmptyView() {
        emptyView.hideAnomalyPage();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    private void updateIntelligentBalance() {
        // mCallback unregisters itself after its first delivery, so each registration yields at
        // most one update.
        ElectronicManager.getInstance().registerElectronicCallback(mCallback);
    }

    @Override
    public void postDelayed(Runnable runnable, long delayTime) {
        // Calls made before the view is created are dropped silently, not queued.
        if (recyclerView != null) {
            recyclerView.postDelayed(runnable, delayTime);
        }
    }

    ElectronicDataCallback mCallback = new ElectronicDataCallback() {
        @Override
        public void onElectronicBound(boolean getLastDataException, GetLastWeightRecordResponse response) {
            // When fetching the last record failed, the list is left unchanged. Otherwise only the
            // first GetLastWeightRecordResponse item is replaced, then the adapter is redrawn.
            if (!getLastDataException) {
                List<Object> list = mTrainAdapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) instanceof GetLastWeightRecordResponse) {
                        list.set(i, response);
                        mTrainAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            // Unregistering happens on both the success and the failure path.
            ElectronicManager.getInstance().unregisterElectronicCallback(mCallback);
        }

    };

    @Override
    public PageStayStatisticHost getCurrentDisplayChild() {
        // There is no nested statistics host; page-stay time is counted under this fragment alone.
        return null;
    }

    @Override
    public String getHostName() {
        return TrainFragment.class.getSimpleName();
    }
}
