/*
 * Declares the operations for loading a user's latest scale record and its evaluation from the
 * server, turning a raw scale reading into a data item, uploading it, and fetching training
 * suggestions for a body type.
 */
package com.milelio.shanpao.ui.equip.electronic.main.model;

import com.milelio.shanpao.ui.equip.electronic.ElectronicDataItem;
import com.torvavio.ble.QNData;

public interface ElectronicInfoModel {

    void setElectronicType(int electronicType);

    void setRecordId(long weightId);

    long getWeightId();

    void getLastDataInfoWithoutUI();

    void getLastDataInfoWithOutEvaluationInfo();

    void getLastDataInfo();

    void getEvaluationInfo(int shape, boolean switchType);

    ElectronicDataItem getElectronicBasicData(QNData qnData, int shape, String macAddress,String weighTime);

    void postElectronicDatas(ElectronicDataItem item);

    void getElectronicTrainDatas(int bodyType);
}
