/*
 * Drives a food list screen that pages through either the server food catalogue or the user's
 * custom foods, and also submits a meal record and checks other food types for results.
 * requestData picks the source by food_type: type 0 is posted with Request and answered by
 * responseResCallBack, and any other type goes through the diet repository's live data and
 * foodListObserver. refreshData and loadmoreData set the page counter and the isRefresh flag that
 * foodListObserver reads. Results, empty states and network errors all go back through
 * IFoodListActivity.
 */
package com.milelio.shanpao.ui.training.diet.presenter.impl;

import android.arch.lifecycle.Observer;
import android.content.Context;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.NetworkResultCode;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.ui.training.diet.bean.FoodEvent;
import com.milelio.shanpao.ui.training.diet.bean.FoodInfo;
import com.milelio.shanpao.ui.training.diet.bean.FoodListJudgeBean;
import com.milelio.shanpao.ui.training.diet.bean.FoodListRecord;
import com.milelio.shanpao.ui.training.diet.request.FoodListRequest;
import com.milelio.shanpao.ui.training.diet.request.FoodRecordRequest;
import com.milelio.shanpao.ui.training.diet.response.FoodListResponse;
import com.milelio.shanpao.ui.training.diet.response.MyCustomFoodListResponse;
import com.milelio.shanpao.ui.training.diet.view.activity.IFoodListActivity;
import com.milelio.shanpao.ui.training.diet.view_model.DietMyCustomFoodListViewModel;
import com.milelio.shanpao.ui.training.diet.view_model.DietRepository;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FoodListPresenter {

    private IFoodListActivity iFoodListActivity;
    private Context mContext;
    /**
     * Keeps the list last passed to requestDataAboutRecord, so its failure callbacks can put it
     * back.
     */
    private ArrayList<FoodInfo> dataList = new ArrayList<>();

    /**
     * Zero-based page index: a refresh resets it to 0 and each load-more adds one before
     * requesting, so refresh followed by two load-mores asks for pages 0, 1 and 2.
     */
    private int page = 0;
    private boolean isRefresh = false;
    private ResCallBack<FoodListResponse> responseResCallBack = new ResCallBack<FoodListResponse>() {
        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            iFoodListActivity.showNetworkPage(statusCode,1,responseString);
            iFoodListActivity.hideLoading();
        }

        @Override
        public void onSuccess(FoodListResponse foodListResponse, String responseString) {
            iFoodListActivity.hideLoading();
            // A response with an empty or null list shows the empty view without calling
            // SetDataFromServer. A null response shows the empty view and also hands null to the
            // activity.
            if(foodListResponse != null){//判空
                if(foodListResponse.food_list != null && foodListResponse.food_list.size() > 0){
                    iFoodListActivity.hideEmptyAndNetworkPage();
                    iFoodListActivity.SetDataFromServer(foodListResponse);
                }else{
                    iFoodListActivity.showEmptyView();
                }
            }else{
                iFoodListActivity.showEmptyView();
                iFoodListActivity.SetDataFromServer(null);//判空
            }
        }

        @Override
        public void onErrCode(String code, String responseString) {
            iFoodListActivity.showEmptyView();
            iFoodListActivity.hideLoading();
        }
    };
    /**
     * Lets the activity tell whether the rows it receives should replace the list or be appended
     * to it.
     */
    public boolean getRefreshState(){
        return isRefresh;
    }
    public void refreshData(int food_type,String content,boolean isRefrsh){
        isRefresh = isRefrsh;
        page = 0;
        requestData(food_type,content,page);
    }

    public void loadmoreData(int food_type,String content,boolean isRefresh){
        this.isRefresh = isRefresh;
        page++;
        requestData(food_type,content,page);
    }
    private SPBaseActivity activity;
    /**
     * The observer is attached only on the first call, guarded by isObserved, while every call
     * starts a new fetch for the given page. The owner is the activity captured in the
     * constructor.
     */
    public void getMyCustomFood(int page) {
        DietRepository repository = iFoodListActivity.getRepository();
        if (!isObserved) {
            isObserved = true;
            DietMyCustomFoodListViewModel dietMyCustomFoodListViewModel = repository.getMyCustomFoodListViewModel();
            dietMyCustomFoodListViewModel.getMyCustomFoodListData().observe(activity, foodListObserver);
        }
        repository.getDietCustomFoodList(page);
    }
    private boolean isObserved = false;
    /**
     * Handles custom food results in a fixed order of checks: a failCode counts as a server error,
     * then a success code with data counts as a result, and anything else, such as an error code,
     * shows the network page with the server message.
     */
    private Observer<SPResponse<MyCustomFoodListResponse>> foodListObserver = response -> {
        if (response != null) {//请求结果不为空
            if (response.failCode != null) {//服务器异常
                iFoodListActivity.showNetworkPage(1, 1, response.message);
                iFoodListActivity.hideLoading();
            } else if (response.resultCode == NetworkResultCode.SUCCESS.code && response.data != null) {//Success
                iFoodListActivity.hideLoading();
                if (response.data != null) {
                    if (response.data.foods == null || response.data.foods.size() <= 0) {//查询结果为空 空布局展示
                        // An empty result shows the empty view only on a refresh, so an empty
                        // load-more page keeps the rows already shown.
                        if(isRefresh){
                            iFoodListActivity.showEmptyView();
                        }
                    } else {
                        iFoodListActivity.hideEmptyAndNetworkPage();
                        // Wraps the custom foods in a FoodListResponse so the activity handles
                        // both sources with the same SetDataFromServer call. The clear() needs a
                        // new FoodListResponse to create food_list.
                        FoodListResponse foodListResponse = new FoodListResponse();
                        foodListResponse.food_list.clear();
                        foodListResponse.food_list.addAll(response.data.foods);
                        iFoodListActivity.SetDataFromServer(foodListResponse);//解析展示
                    }
                }else{
                    iFoodListActivity.showEmptyView();
                    iFoodListActivity.SetDataFromServer(null);
                }
            } else {//服务器返回错误
                iFoodListActivity.showNetworkPage(1, 1, response.message);
                iFoodListActivity.hideLoading();
            }
        } else {//请求结果为空
            iFoodListActivity.showEmptyView();
            iFoodListActivity.hideLoading();
        }
    };
    /**
     * Only food_type 0 is posted here with content as the search text; every other type ignores
     * content and loads the custom food page.
     */
    public void requestData(int food_type,String content,int page){
        if(food_type == 0) {//食物列表
            FoodListRequest foodListRequest = new FoodListRequest();
            foodListRequest.food_type = food_type;
            foodListRequest.content = content;
            foodListRequest.page = page;
            Request.post(mContext, foodListRequest, responseResCallBack);
        }else{//自定义食物
            getMyCustomFood(page);
        }
    }



    public FoodListPresenter(Context activity,IFoodListActivity foodListActivity){
        iFoodListActivity = foodListActivity;
        mContext = activity;
        // The lifecycle owner for custom food observation is set only when the context is an
        // SPBaseActivity.
        if(activity instanceof SPBaseActivity){
            this.activity = (SPBaseActivity) activity;
        }
    }
    /**
     * Posts one meal's foods for the day ymd with operation 1, and the activity is closed
     * whichever way the request ends.
     */
    public void requestDataAboutRecord(long ymd, ArrayList<FoodInfo> foodlist, int times) {
        FoodRecordRequest foodRecordRequest = new FoodRecordRequest();
        foodRecordRequest.times = times;
        foodRecordRequest.foodlist = foodlist;
        foodRecordRequest.operation = 1;
        foodRecordRequest.ymd = ymd;
        dataList = foodlist;
        Request.post(mContext, foodRecordRequest, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // On failure the submitted list is stored back in the shared FoodListRecord, so
                // the chosen foods are still there afterwards.
                FoodListRecord.foodlistRecord = dataList;
                iFoodListActivity.closeActivity();
            }

            @Override
            public void onSuccess(Object o, String responseString) {

                // On success the shared record is emptied, and a FoodEvent of type 2 is posted on
                // the default EventBus for subscribers elsewhere.
                FoodListRecord.foodlistRecord.clear();
                FoodEvent foodEvent = new FoodEvent();
                foodEvent.eventType = 2;
                EventBus.getDefault().post(foodEvent);
                iFoodListActivity.closeActivity();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                FoodListRecord.foodlistRecord = dataList;
                iFoodListActivity.closeActivity();
            }
        });
    }
    /**
     * Checks one food type for results without touching this screen's list, and reports the
     * outcome on the default EventBus as a FoodListJudgeBean carrying food_type.
     */
    public void queryDataForPage234(int food_type, String content, int page) {
        FoodListRequest foodListRequest = new FoodListRequest();
        foodListRequest.food_type = food_type;
        foodListRequest.content = content;
        foodListRequest.page = page;
        Request.post(mContext, foodListRequest, new ResCallBack<FoodListResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                FoodListJudgeBean foodListJudgeBean = new FoodListJudgeBean(true,food_type);
                EventBus.getDefault().post(foodListJudgeBean);
            }

            @Override
            public void onSuccess(FoodListResponse foodListResponse, String responseString) {
                // The flag passed to FoodListJudgeBean is false only for a non-null response with
                // a non-empty food_list. Null responses, null or empty lists, failures and error
                // codes all post true.
                if (foodListResponse != null) {//判空
                    if (foodListResponse.food_list != null) {
                        if (foodListResponse.food_list.size() > 0) {
                            FoodListJudgeBean foodListJudgeBean = new FoodListJudgeBean(false,food_type);
                            EventBus.getDefault().post(foodListJudgeBean);
                        }else{
                            FoodListJudgeBean foodListJudgeBean = new FoodListJudgeBean(true,food_type);
                            EventBus.getDefault().post(foodListJudgeBean);
                        }
                    }else{
                        FoodListJudgeBean foodListJudgeBean = new FoodListJudgeBean(true,food_type);
                        EventBus.getDefault().post(foodListJudgeBean);
                    }
                } else {
                    FoodListJudgeBean foodListJudgeBean = new FoodListJudgeBean(true,food_type);
                    EventBus.getDefault().post(foodListJudgeBean);
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                FoodListJudgeBean foodListJudgeBean = new FoodListJudgeBean(true,food_type);
                EventBus.getDefault().post(foodListJudgeBean);
            }
        });
    }



}
