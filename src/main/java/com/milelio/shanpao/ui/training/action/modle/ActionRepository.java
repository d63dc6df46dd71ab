/*
 * Sends the training requests behind the action library. The tab request posts into a tab model
 * held here. The two action-list requests post into live data the caller supplies. Each request
 * goes out through postNoCache.
 */
package com.milelio.shanpao.ui.training.action.modle;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.ui.training.request.TrainRequest;

public class ActionRepository extends SPRepository {

    /**
     * The repository keeps one tab model, so every observer of getActionTabModel sees the same tab
     * responses.
     */
    private ActionTabModel mActionTabModel = new ActionTabModel();

    public void getActionTab() {
        TrainRequest.getActionTab request = new TrainRequest.getActionTab();
        request.postNoCache(mActionTabModel.getLiveData());
    }

    public ActionTabModel getActionTabModel() {
        return mActionTabModel;
    }


    /**
     * Sets only bodyId and page. The overload below sets content instead, so each request carries
     * just one filter.
     */
    public void getActionList(int bodyId, int page, NetworkLiveData<SPResponse<ActionListWrapper>> listModel) {
        TrainRequest.getActionList request = new TrainRequest.getActionList();
        request.bodyId = bodyId;
        request.page = page;
        request.postNoCache(listModel);
    }

    public void getActionList(String content, int page, NetworkLiveData<SPResponse<ActionListWrapper>> listModel) {
        TrainRequest.getActionList request = new TrainRequest.getActionList();
        request.content = content;
        request.page = page;
        request.postNoCache(listModel);
    }



}
