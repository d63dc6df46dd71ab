/*
 * Sends the welfare screen's network requests and routes each reply into the matching
 * NetworkLiveData of the single MyWelfareViewModel this repository owns. Callers get the view
 * model through getMyWelfareViewModel to observe it, then start loads with the public methods.
 * Results arrive through that live data, never as return values. Whether the welfare-info query
 * may answer from cache is chosen per call. The treasure query always uses cache first, and the
 * open, bind-info and rule-URL calls always skip the cache.
 */
package com.milelio.shanpao.ui.wallet.welfare.network;

import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.ui.runeveryday.event.EventOpenRedPackage;
import com.milelio.shanpao.ui.wallet.welfare.network.request.GetDetailRuleUrlRequest;
import com.milelio.shanpao.ui.wallet.welfare.network.request.GetTreasureInfoRequest;
import com.milelio.shanpao.ui.wallet.welfare.network.request.GetUserBindInfoRequest;
import com.milelio.shanpao.ui.wallet.welfare.network.request.GetWelfareInfoRequest;
import com.milelio.shanpao.ui.wallet.welfare.network.request.OpenRedPackagesOrTreasureRequest;

import de.greenrobot.event.EventBus;

public class MyWelfareRepository extends SPRepository {

    /**
     * Built directly rather than by a ViewModelProvider, so it lives exactly as long as this
     * repository; its package-private constructor allows this only from inside this package.
     */
    private MyWelfareViewModel mMyWelfareViewModel = new MyWelfareViewModel();

    public MyWelfareViewModel getMyWelfareViewModel() {
        return mMyWelfareViewModel;
    }

    /**
     * Both branches deliver into the same welfare-info live data, so observers need not know which
     * path ran; true shows any cached reply first, false forces a network round trip.
     */
    public void getWelfareInfo(long bag_type, boolean isCacheFirst) {
        GetWelfareInfoRequest getWelfareInfoRequest = new GetWelfareInfoRequest();
        getWelfareInfoRequest.bag_type = bag_type;
        if (isCacheFirst) {
            getWelfareInfoRequest.postUseCacheFirst(mMyWelfareViewModel.getObservableWelfareInfo());
        } else {
            getWelfareInfoRequest.postNoCache(mMyWelfareViewModel.getObservableWelfareInfo());
        }
    }

    public void openRedPackagesOrTreasure(long bag_count, int bag_type, int consume_type) {
        OpenRedPackagesOrTreasureRequest openRedPackagesOrTreasureRequest = new OpenRedPackagesOrTreasureRequest();
        openRedPackagesOrTreasureRequest.bag_count = bag_count;
        openRedPackagesOrTreasureRequest.bag_type = bag_type;
        openRedPackagesOrTreasureRequest.consume_type = consume_type;
        openRedPackagesOrTreasureRequest.postNoCache(mMyWelfareViewModel.getObservableOpenInfo());
        // Posted as soon as postNoCache returns, without looking at the reply, so subscribers are
        // told even if the open later fails.
        EventBus.getDefault().post(new EventOpenRedPackage());
    }

    public void getMyTreasureInfo() {
        GetTreasureInfoRequest request = new GetTreasureInfoRequest();
        request.postUseCacheFirst(mMyWelfareViewModel.getmObservableMyTreasure());
    }

    public void getUserBindInfo() {
        GetUserBindInfoRequest request = new GetUserBindInfoRequest();
        request.postNoCache(mMyWelfareViewModel.getObserverUserBindInfo());
    }

    public void getDetailRuleUrl() {
        GetDetailRuleUrlRequest ruleUrlRequest = new GetDetailRuleUrlRequest();
        // A fixed value of 1 is sent as the JSON "type" field on every rule-URL request.
        ruleUrlRequest.type = 1;
        ruleUrlRequest.postNoCache(mMyWelfareViewModel.getObserverDetailRuleUrl());
    }
}
