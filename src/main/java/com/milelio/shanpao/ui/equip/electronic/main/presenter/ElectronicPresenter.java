/*
 * Declares the calls the electronic screen's presenter accepts. They cover server data (the last
 * weight record and the evaluation), local record models and lists of run, run-evaluation and
 * training items, plus timers, navigation, dialogs and the runner type. As an interface it holds
 * no state and fixes no call order; implementations decide how each call reaches the view.
 */
package com.milelio.shanpao.ui.equip.electronic.main.presenter;

import android.view.View;

import cn.zendarel.component.data.db.model.electronicrecord.ElectronicRecordModel;

import com.milelio.shanpao.ui.equip.electronic.ElectronicDataItem;
import com.milelio.shanpao.ui.equip.electronic.ElectronicRunDataItem;
import com.milelio.shanpao.ui.equip.electronic.ElectronicRunEveDataItem;
import com.milelio.shanpao.ui.equip.electronic.ElectronicTrainDataItem;
import com.milelio.shanpao.ui.equip.electronic.bean.response.EvaluationResponse;
import com.milelio.shanpao.ui.equip.electronic.bean.response.GetLastWeightRecordResponse;

import java.util.ArrayList;
import java.util.List;

public interface ElectronicPresenter {

    void postDataToServer();
    void showPopupMenu(View view);
    void setData(GetLastWeightRecordResponse record);

    void setRunnerType(int runnerType);
    void changeRunTypeScore(int runnerType);
    void refreshTopInfoPage(GetLastWeightRecordResponse record);
    void refreshTopInfoPageOnlyType(int runnerType);
    void refreshMiddleInfoPage(EvaluationResponse evaluationResponse, boolean isHaveDbRecord);
    void goWeighingPage(View btn, int requestCode);
    void setIsHaveDbRecord(boolean isHaveDbRecord);
    void goPersonPage();
    void needRefreshInfoPage();
    void setData(GetLastWeightRecordResponse response, EvaluationResponse evaluationResponse);

    void setIsTest(boolean isTest);

    /**
     * Takes network availability and a first-run flag as two plain booleans, so callers must keep
     * them in this order.
     */
    void startScanTimer(boolean hasNet, boolean isFirst);
    void stopTimer();
    void checkWeight();
    /**
     * The weight id is a long and has both a getter and a setter here.
     */
    long getWeightId();
    void setWeightId(long weightId);

    void onPushDataToUser(int step);
    void displayPendingDialog();
    void dismissPendingDialog();
    void clearPushData();
    int getRunnerType();
    /**
     * Every input is an int, so swapping height, weight, sex, age, runner type or impedance still
     * compiles; callers must keep this exact order.
     */
    double calculateBodyScore(int height, int weight, int sex, int age, int runnerType, int impedance);
    void getRunData(ArrayList<ElectronicRunDataItem> runData);
    void getRunEveData(ArrayList<ElectronicRunEveDataItem> runEveData);
    void getTrainData(ArrayList<ElectronicTrainDataItem> trainData);
    /**
     * Takes an error code, the local-record flag and a single record item.
     */
    void failToLinkServer(int errorCode, boolean isHaveDbRecord, ElectronicDataItem record);
    void pushElectronicRecordToUi(List<ElectronicRecordModel> electronicRecordModels);
    void getLastDataInfoWithOutEvaluationInfo();
    void goSearchingPage(View view, int requestCode);
    void goBeforeSearchingPage(View view, int requestCode);
    void showElectronicPushTitle(boolean isShow);
    void onShowToast(String message);
    void exitElectroincPage();
    void goMainPage(View view, int requestCode);
    void goInfoPage(View view, int requestCode);
    void finishCurrentPage();
    void destroy();
}
