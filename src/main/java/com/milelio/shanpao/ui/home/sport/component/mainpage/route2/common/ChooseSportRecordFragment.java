/*
 * Shows the current user's motion records in a paged list and lets one be picked as the basis for
 * a new route, with the pick mirrored into the hosting ChooseSportRecordActivity. A tap on a
 * record runs checkValid, which rejects short records and asks the server for a similar route,
 * possibly through a dialog. If it passes, checkWhetherHasFitPath asks for an optimized path and
 * ends either with the optimized result stored on the activity or in chooseOriginalRecord. Each
 * path reports to a callback that clears the activity's checking flag and, on a non-null result,
 * stores the selection and redraws the list marks.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.zendarel.component.network.old.net.APICallback;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.ui.groups.bean.SportRecord;
import com.milelio.shanpao.ui.groups.company.sportrecord.SportRecordViewHolder;
import com.milelio.shanpao.ui.groups.company.sportrecord.SportRecordsResponse;
import com.milelio.shanpao.ui.home.sport.common.adapter.HoldViewAdapter;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteCreateFragment;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteDetailActivity;

import java.util.Map;

public class ChooseSportRecordFragment extends BaseFragment {

    /**
     * Feeds list rows and draws the selected mark by comparing each row with recordWrapper.
     */
    private MyAdapter adapter = new MyAdapter();
    XListViewLayout xListViewLayout;
    ChooseSportRecordActivity                mActivity;
    /**
     * The single selected record, or null when nothing is selected; every change is copied to the
     * activity and followed by a list redraw.
     */
    private RouteCreateFragment.SportRecordWrapper recordWrapper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list layout doubles as the fragment's root view, so it must exist before initData
        // and bindListener use it.
        layout_view = xListViewLayout = new XListViewLayout(getActivity());
        initView();
        initData();
        bindListener();
        return layout_view;
    }

    @Override
    protected void initView() {
        mActivity = (ChooseSportRecordActivity) getActivity();
    }

    @Override
    protected void initData() {
        xListViewLayout.setAdapter(adapter);
        xListViewLayout.setPageSize(10);
        // Each page request echoes the requested page back to the layout on success, so the rows
        // land on the page that was asked for.
        xListViewLayout.setPageRequestor((final int page) -> {
            Map<String, Object> params = Request.createParams("UserMotionRecord","getUserRecordList");
            params.put("is_mine", 1);
            params.put("page", page);
            // perpage follows the layout's page size, 10 as set above.
            params.put("perpage", xListViewLayout.getPageSize());
            Request.postCancelable(getActivity(), params, new APICallback<SportRecordsResponse>() {
                @Override
                public void onSuccess(SportRecordsResponse response) {
                    // The refresh and load-more state is ended on success, failure and error
                    // alike, so the list never stays in a loading state.
                    xListViewLayout.stopRefreshAndLoadMore();
                    xListViewLayout.onRequestDataSuccess(page, response.getList());

                }

                @Override
                public void onFailure(int statusCode, String errorMessage) {
                    xListViewLayout.stopRefreshAndLoadMore();
                }

                @Override
                public void onErrorCode(String msg) {
                    xListViewLayout.stopRefreshAndLoadMore();
                }
            });

        });

        // Runs after the page requestor is set, because the refresh is what triggers the first
        // page request.
        xListViewLayout.startRefresh();
    }

    @Override
    protected void bindListener() {
        xListViewLayout.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // Taps are ignored while a check is running or while the activity is showing an
            // optimized record, so a second check cannot overlap the first.
            if (mActivity.isChecking() || mActivity.isShowingOptimizedRecord()) {
                //do nothing
            } else {
                SportRecord sportRecord = adapter.getItem(position);
                // A tap on an unselected record starts a check. A tap on the record already
                // selected clears the selection instead.
                if (recordWrapper == null || !sportRecord.equals(recordWrapper.record)) {
                    mActivity.setChecking(true);
                    // The callback may get null. The checking flag is cleared either way, but only
                    // a non-null result replaces the selection.
                    checkValid(sportRecord, (RouteCreateFragment.SportRecordWrapper result) -> {
                        mActivity.setChecking(false);
                        if (result != null) {
                            recordWrapper = result;
                            mActivity.setRecordWrapper(result);
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    recordWrapper = null;
                    mActivity.setRecordWrapper(null);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * 检测路线合理性 （会吧检测结果放回到回调参数中，回调结果可能为空）
     *
     * @param sportRecord
     * @param callback
     */
    private void checkValid(final SportRecord sportRecord, final Callback<RouteCreateFragment.SportRecordWrapper> callback) {
        // Records with a valid distance under 300 are refused with a toast and a null result; for
        // example, 299 is refused and 300 goes on.
        if (sportRecord.getValid_distance() < 300) {
            ToastUtils.show("路线长度不足300米");
            callback.callback(null);
            return;
        }
        boolean isUseable = Boolean.parseBoolean("false");
        if (isUseable) {
            callback.callback(new RouteCreateFragment.SportRecordWrapper(sportRecord));
        } else {

            //以上条件都没有限制 检测是否有相似路线
            Map<String, Object> params = Request.createParams("routeListService", "getRecordSimilarRoute");
            params.put("record_id", sportRecord.getMotion_id());
            // A failure or error in this similar-route request yields null, so the record stays
            // unselected.
            Request.postCancelable(getActivity(), params, new APICallback<ChooseSportRecordActivity.CheckResult>() {
                @Override
                public void onSuccess(final ChooseSportRecordActivity.CheckResult result) {
                    // A positive existsRouteId means the server found a similar route.
                    if (result.existsRouteId > 0) {
                        //如果相似路线就是自己上传的
                        if (result.isCreated == 1) {
                            // The null result is delivered before the dialog opens, so the
                            // checking flag is already cleared while it shows; the only button
                            // opens the existing route.
                            callback.callback(null);
                            new CenterDialog(getActivity(), true)
                                    .hideTitle().setMessage("您上传的路线已经存在啦")
                                    .hideLeftButton().setRightText("查看路线")
                                    .setOnButtonClickListener((dialog, which) -> {
                                        RouteDetailActivity.launch(getActivity(), result.existsRouteId, 0);
                                        return true;
                                    }).show();
                        } else {//存在相似路线 但不是自己上传 二级选择菜单
                            new CenterDialog(getActivity(), false).hideTitle().setMessage("有一条路线和您上传的路线很相似哦")
                                    .setLeftText("仍然上传").setRightText("查看相似路线").setOnButtonClickListener((dialog, which) -> {
                                // Button value 1 goes on to the optimized-path check as if no
                                // similar route existed. Any other value opens the similar route
                                // and ends with no selection.
                                if (which == 1) {
                                    checkWhetherHasFitPath(sportRecord, callback);
                                } else {
                                    RouteDetailActivity.launch(getActivity(), result.existsRouteId, 0);
                                    callback.callback(null);
                                }
                                return true;
                            }).show();
                        }
                    } else {//没有相似路线
                        checkWhetherHasFitPath(sportRecord, callback);
                    }
                }

                @Override
                public void onFailure(int statusCode, String msg) {
                    callback.callback(null);
                }

                @Override
                public void onErrorCode(String msg) {
                    callback.callback(null);
                }
            });
        }
    }

    /**
     * 检测是否有优化路线 （会吧检测结果放回到回调参数中，回调结果可能为空）
     *
     * @param sportRecord
     * @param callback
     */
    final void checkWhetherHasFitPath(final SportRecord sportRecord, final Callback<RouteCreateFragment.SportRecordWrapper> callback) {
        // Unlike the similar-route step, any outcome here selects the record: failure, error and
        // an empty path all fall back to chooseOriginalRecord.
        Map<String, Object> params = Request.createParams("fitRouteService", "getFitPath");
        params.put("record_id", sportRecord.getMotion_id());
        Request.postCancelable(getActivity(), params, new APICallback<ChooseSportRecordActivity.OptimizedResult>() {
            @Override
            public void onSuccess(ChooseSportRecordActivity.OptimizedResult result) {
                // TextUtils.isEmpty treats both null and "" as having no optimized path.
                if(TextUtils.isEmpty(result.optimizedPath)){
                    chooseOriginalRecord(callback, sportRecord);
                }else{
                    ChooseSportRecordActivity activity = (ChooseSportRecordActivity) getActivity();
                    // Stores the optimized result on the activity and flags it as chosen before
                    // the callback runs, so the activity already holds it when the selection
                    // arrives.
                    activity.setOptimizedResult(result);
                    activity.setChooseOptimizedRoute(true);
                    mActivity.setChecking(false);
                    callback.callback(new RouteCreateFragment.SportRecordWrapper(sportRecord));
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                chooseOriginalRecord(callback, sportRecord);
            }

            @Override
            public void onErrorCode(String msg) {
                chooseOriginalRecord(callback, sportRecord);
            }
        });
    }

    /**
     * 选中一条未优化的路线
     *
     * @param callback
     * @param sportRecord
     */
    private void chooseOriginalRecord(Callback<RouteCreateFragment.SportRecordWrapper> callback, SportRecord sportRecord) {
        // Selects the record as recorded, sets the activity's action text to the complete string,
        // and clears the optimized-route flag so a pick made earlier with an optimized path does
        // not carry over.
        callback.callback(new RouteCreateFragment.SportRecordWrapper(sportRecord));
        mActivity.setActionText(R.string.complete);
        mActivity.setChecking(false);
        mActivity.setChooseOptimizedRoute(false);

    }

    private class MyAdapter extends HoldViewAdapter<SportRecord> {

        @Override
        protected ViewHolder<SportRecord> onCreateViewHolder() {
            return new ViewHolder<SportRecord>() {
                // One SportRecordViewHolder per row wrapper, created with it and reused for every
                // fillData on that row.
                SportRecordViewHolder holder = new SportRecordViewHolder();

                @Override
                public View createView(int position, ViewGroup parent) {
                    return holder.initView(getActivity().getApplicationContext(), null, parent);
                }

                @Override
                public void fillData(int i, SportRecord data) {
                    // Rows are redrawn on every notifyDataSetChanged, so the selected mark follows
                    // recordWrapper without tracking positions.
                    holder.setSportRecord(data, true);

                    if (recordWrapper != null && data.equals(recordWrapper.record)) {
                        holder.showSelected();
                    } else {
                        holder.hideSelected();
                    }
                }

            };
        }
    }

    /**
     * Clears the selection in both the fragment and the activity and redraws the rows.
     */
    public void reset() {
        recordWrapper = null;
        mActivity.setRecordWrapper(null);
        adapter.notifyDataSetChanged();
    }

}
