/*
 * Lists what a presenter can ask of the electronic main view: connection and weight refreshes,
 * showing training, run and run-evaluation lists, navigation with request codes, the pending
 * dialog, toasts and the top and middle info pages. It holds no state. checkPostData is the only
 * method that returns a value; every other method returns void.
 */
package com.milelio.shanpao.ui.equip.electronic.main.view;

import android.view.View;

import com.milelio.shanpao.ui.equip.electronic.ElectronicDataItem;
import com.milelio.shanpao.ui.equip.electronic.ElectronicRunDataItem;
import com.milelio.shanpao.ui.equip.electronic.ElectronicRunEveDataItem;
import com.milelio.shanpao.ui.equip.electronic.ElectronicTrainDataItem;
import com.milelio.shanpao.ui.equip.electronic.bean.response.EvaluationResponse;
import com.milelio.shanpao.ui.equip.electronic.bean.response.GetLastWeightRecordResponse;
import com.torvavio.ble.QNBleDevice;

import java.util.List;

public interface ElectronicMainViewController {
    void setElectronicType(int type);
    void setIsHaveDbRecord(boolean isHaveDbRecord);
    void showNoDetail();

    void refeshConnectedView();
    void refeshDisConnectedView();
    /**
     * The unsteady refresh carries the float weight, while refreshSteadyWeight takes no value.
     */
    void refreshUnSteadyWeight(float weight);
    void refreshSteadyWeight();
    /**
     * Takes a QNBleDevice from the com.torvavio.ble library.
     */
    void refreshSearchingPage(QNBleDevice qnDevice);
    void showTrainList(List<ElectronicTrainDataItem> electronicDataList);
    void showRunList(List<ElectronicRunDataItem> electronicDataList);
    void showRunEveList(List<ElectronicRunEveDataItem> electronicDataList);

    /**
     * Takes the weight as a double and returns a boolean for the caller to act on.
     */
    boolean checkPostData(double weight);
    void setTopInfoPageRunnerType(int runnerType);
    void goSearchingPage(View view, int requestCode);
    /**
     * Four doubles come before the int points, so weight, body fat, water and muscle must be
     * passed in this exact order.
     */
    void setWeighingPageData(double weight, double bodyFat, double water, double muscle, int points);
    void showPopupMenu(View view);
    void goMainPage(View view, int requestCode);
    void goInfoPage(View view, int requestCode);
    void goBeforeSearchingPage(View view, int requestCode);
    void goPersonPage();
    void goWeighingPage(View btn, int requestCode);
    void refreshTopInfoPage(GetLastWeightRecordResponse record);
    void refreshMiddleInfoPage(EvaluationResponse evaluationResponse,boolean isHaveDbRecord);
    void finishCurrentPage();
    void exitElectroincPage();

    void displayPendingDialog();
    void removePendingDialog();
    void clearPushData();
    /**
     * Unlike the presenter's failToLinkServer, this takes only the error code and the item, with
     * no local-record flag.
     */
    void showRecordWhenReqFail(int errorCode, ElectronicDataItem electronicDataItem);
    void setIsTest(boolean isTest);
    void showElectronicPushTitle(boolean isShow);
    void onShowToast(String message);
}
