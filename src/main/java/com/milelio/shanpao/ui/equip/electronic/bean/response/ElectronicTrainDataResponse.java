/*
 * Holds three lists of item types: train_list, run_list and runeveryday_list. No list is
 * initialized, so each stays null until assigned. Unlike the other responses, this class does not
 * implement SPSerializable.
 */
package com.milelio.shanpao.ui.equip.electronic.bean.response;

import com.milelio.shanpao.ui.equip.electronic.ElectronicRunDataItem;
import com.milelio.shanpao.ui.equip.electronic.ElectronicRunEveDataItem;
import com.milelio.shanpao.ui.equip.electronic.ElectronicTrainDataItem;

import java.util.ArrayList;

public class ElectronicTrainDataResponse {

    public ArrayList<ElectronicTrainDataItem> train_list;

    public ArrayList<ElectronicRunDataItem> run_list;

    public ArrayList<ElectronicRunEveDataItem> runeveryday_list;
}
