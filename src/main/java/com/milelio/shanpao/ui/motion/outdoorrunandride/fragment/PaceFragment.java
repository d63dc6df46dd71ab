/*
 * Shows the per-kilometer pace list of a run. A PacePresenter built in initData loads
 * DistanceModel rows and passes them to mPaceView, which shows either the list or the empty
 * placeholder. updateAdapterData turns the rows into RunningPaceBean items inside the one list the
 * adapter holds, then notifies it. onResume registers the callback and fetches, onStop unregisters
 * it, onDestroy releases the presenter, and one more fetch is posted 1000 ms after creation.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.zendarel.component.data.db.model.sport.run.DistanceModel;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.FloatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.ui.motion.Adapter.RunningPaceAdapter;
import com.milelio.shanpao.ui.motion.bean.RunningPaceBean;
import com.milelio.shanpao.ui.motion.outdoorrunandride.contract.PaceContract;
import com.milelio.shanpao.ui.motion.outdoorrunandride.presenter.PacePresenter;

import java.util.ArrayList;
import java.util.List;

public class PaceFragment extends BaseFragment {

    private ListView mListView;
    private View mLayoutNothing;
    private RunningPaceAdapter mRunningPaceAdapter;
    private List<RunningPaceBean> mRunningPaceBeanList;

    private PaceContract.Presenter mPacePresenter;

    /**
     * Posted once from initData with a 1000 ms delay on the UI thread, giving a fetch in addition
     * to the one onResume makes.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mPacePresenter.getData();
        }
    };

    private PaceContract.View mPaceView = new PaceContract.View() {
        @Override
        public void showKilometerData(List<DistanceModel> list) {
            // A null activity means the fragment is detached, so the views are left untouched.
            if (getActivity() == null) {
                return;
            }
            // An empty result hides the list and shows the placeholder instead.
            if (list.size() > 0) {
                mListView.setVisibility(View.VISIBLE);
                mLayoutNothing.setVisibility(View.GONE);
                updateAdapterData(list);
            } else {
                mListView.setVisibility(View.GONE);
                mLayoutNothing.setVisibility(View.VISIBLE);
            }
        }
    };

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout_view = inflater.inflate(R.layout.fragment_running_pace, null);
        // initView must run before initData, because initData sets the adapter on mListView.
        initView();
        initData();
        return layout_view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPacePresenter.registerCallback();
        mPacePresenter.getData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPacePresenter.unregisterCallback();
    }

    @Override
    public void onDestroy() {
        mPacePresenter.release();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        mListView = (ListView) layout_view.findViewById(R.id.lv_running_pace);
        mLayoutNothing = layout_view.findViewById(R.id.layout_nothing);
    }

    @Override
    protected void initData() {
        mPacePresenter = new PacePresenter(mPaceView);
        mPacePresenter.observe(this);
        mRunningPaceBeanList = new ArrayList<>();
        // The adapter keeps this same list instance, so updateAdapterData clears and refills it in
        // place rather than replacing it.
        mRunningPaceAdapter = new RunningPaceAdapter(getActivity(), mRunningPaceBeanList);
        mListView.setAdapter(mRunningPaceAdapter);
        SPExecutor.get().runOnUiThreadDelayed(mRunnable, 1000);
    }

    @Override
    protected void bindListener() {
        // do nothing
    }

    /**
     * Needs a non-empty list because it reads index 0; showKilometerData only calls it when size
     * is above zero. The first pass finds the lowest and highest usedTime and the second flags
     * rows equal to them. For usedTime 300, 280, 320 the row with 280 is fastest, the row with 320
     * is slowest, and the differences are 0, -20 and 40. Tied rows are all flagged, and a single
     * row is both fastest and slowest.
     */
    private void updateAdapterData(List<DistanceModel> distanceModels) {
        double leastTime = distanceModels.get(0).usedTime;
        double longestTime = distanceModels.get(0).usedTime;
        for (DistanceModel mDistanceModel : distanceModels) {
            if (mDistanceModel.usedTime < leastTime) {
                leastTime = mDistanceModel.usedTime;
            }
            if (mDistanceModel.usedTime > longestTime) {
                longestTime = mDistanceModel.usedTime;
            }
        }

        mRunningPaceBeanList.clear();
        int len = distanceModels.size();
        for (int i = 0; i < len; i++) {
            DistanceModel mDistanceModel = distanceModels.get(i);
            boolean isFastest = false;
            boolean isSlowest = false;
            if (FloatUtils.isEquals(mDistanceModel.usedTime, leastTime)) {
                isFastest = true;
            }
            if (FloatUtils.isEquals(mDistanceModel.usedTime, longestTime)) {
                isSlowest = true;
            }
            RunningPaceBean mRunningPaceBean;
            // The first kilometer has no predecessor, so its difference from the previous one is
            // 0.
            if (i == 0) {
                // duration is divided by 1000 and truncated to an int, so 65500 becomes 65.
                mRunningPaceBean = new RunningPaceBean(
                        mDistanceModel.id,
                        mDistanceModel.number,
                        isFastest,
                        isSlowest,
                        (int) (mDistanceModel.duration / 1000),
                        mDistanceModel.usedTime,
                        0
                );
            } else {
                // The difference is positive when this usedTime is larger than the previous row's
                // and negative when smaller.
                mRunningPaceBean = new RunningPaceBean(
                        mDistanceModel.id,
                        mDistanceModel.number,
                        isFastest,
                        isSlowest,
                        (int) (mDistanceModel.duration / 1000),
                        mDistanceModel.usedTime,
                        mDistanceModel.usedTime - distanceModels.get(i - 1).usedTime
                );
            }
            mRunningPaceBeanList.add(mRunningPaceBean);
        }

        // notifyDataSetChanged makes the adapter redraw from the refilled list.
        mListView.setVisibility(View.VISIBLE);
        mRunningPaceAdapter.notifyDataSetChanged();
    }

}
