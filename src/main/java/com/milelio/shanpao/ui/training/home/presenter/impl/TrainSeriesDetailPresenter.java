/*
 * Loads a training series' details for a detail view and hands it a flat row list built from the
 * response. requestData posts the request with the given id and hides the refresh view on every
 * outcome. A non-null response is reshaped into rows, and a null one shows the empty view.
 */
package com.milelio.shanpao.ui.training.home.presenter.impl;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.ui.training.home.presenter.ITrainBasePresenter;
import com.milelio.shanpao.ui.training.home.request.TrainSeriesDetailRequest;
import com.milelio.shanpao.ui.training.home.request.TrainSeriesDetailResponse;
import com.milelio.shanpao.ui.training.home.view.ITrainDetailBaseView;

import java.util.ArrayList;
import java.util.List;

public class TrainSeriesDetailPresenter implements ITrainBasePresenter {

    private ITrainDetailBaseView seriesView;

    public TrainSeriesDetailPresenter(ITrainDetailBaseView view) {
        seriesView = view;
    }

    @Override
    public void requestData(long id) {
        // Without a view the call returns and no request is sent.
        if (seriesView == null) return;
        // An id of 0 shows the empty view, but the request is still posted because there is no
        // return here.
        if (id == 0) {
            seriesView.showEmptyView();
        }
        TrainSeriesDetailRequest request = new TrainSeriesDetailRequest();
        request.courseiId = id;
        request.post(new ResCallBack<TrainSeriesDetailResponse>() {
            @Override
            public void onFailure(int errorCode, String msg, Throwable arg2) {
                seriesView.hideRefreshView();
            }
            @Override
            public void onSuccess(TrainSeriesDetailResponse response, String msg) {
                seriesView.hideRefreshView();
                if (response != null) {
                    seriesView.refreshData(rebuildDataStruct(response));
                } else {
                    seriesView.showEmptyView();
                }
            }
            @Override
            public void onErrCode(String jsonObject, String msg) {
                seriesView.hideRefreshView();
            }
        });
    }

    /**
     * The response object itself fills the first two rows, followed by each entry of trainList, so
     * three trains give five rows.
     */
    private List rebuildDataStruct(TrainSeriesDetailResponse response) {
        List list = new ArrayList();
        list.add(response);
        list.add(response);
        list.addAll(response.trainList);
        return list;
    }

}
