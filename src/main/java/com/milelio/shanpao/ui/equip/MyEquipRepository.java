/*
 * Sends device account requests: binding, unbinding and syncing third-party devices by type, and
 * bonding or unbonding a Bluetooth device by type and MAC address. Each method fills a fresh
 * request object and posts it without caching. The result is delivered into the matching
 * NetworkLiveData of the view model this repository owns. The UI observes those holders through
 * getMyEquipViewModel, so a request and its result are linked only by which holder is passed to
 * postNoCache.
 */
package com.milelio.shanpao.ui.equip;

import cn.zendarel.library.base.arch.SPRepository;

import com.google.gson.JsonObject;
import com.milelio.shanpao.ui.equip.request.BleBondRequest;
import com.milelio.shanpao.ui.equip.request.BleUnBondRequest;
import com.milelio.shanpao.ui.equip.simplethirdequip.request.BindThirdEquipRequest;
import com.milelio.shanpao.ui.equip.simplethirdequip.request.SyncThirdEquipRequest;
import com.milelio.shanpao.ui.equip.simplethirdequip.request.UnBindThirdEquipRequest;

public class MyEquipRepository extends SPRepository {
    /**
     * Constructed directly here, so each repository instance has its own set of result holders
     * rather than sharing one.
     */
    private MyEquipViewModel mMyEquipViewModel = new MyEquipViewModel();

    public MyEquipViewModel getMyEquipViewModel() {
        return mMyEquipViewModel;
    }

    public void BindThirdEquip(int type) {
        BindThirdEquipRequest bindThirdEquipRequest = new BindThirdEquipRequest();
        bindThirdEquipRequest.third_type = type;
        bindThirdEquipRequest.postNoCache(mMyEquipViewModel.getObservableBindThirdEquip());

    }

    public void UnBindThirdEquip(int type) {
        UnBindThirdEquipRequest unBindThirdEquipRequest = new UnBindThirdEquipRequest();
        unBindThirdEquipRequest.third_type = type;
        unBindThirdEquipRequest.postNoCache(mMyEquipViewModel.getmObservableUnBindThirdEquip());
    }

    public void SyncThirdEquip(int type) {
        SyncThirdEquipRequest syncThirdEquipRequest = new SyncThirdEquipRequest();
        syncThirdEquipRequest.third_type = type;
        syncThirdEquipRequest.postNoCache(mMyEquipViewModel.getmObservableSyncThirdEquip());
    }

    /**
     * Unlike the other requests, bonding wraps its fields in a JSON object under the third_type
     * and mac_address keys instead of setting typed fields, and it takes the type as a long.
     */
    public void bondBle(long type, String macaddress_bluetooth) {
        JsonObject data_value = new JsonObject();
        data_value.addProperty("third_type", type);
        data_value.addProperty("mac_address", macaddress_bluetooth);
        BleBondRequest bleBondRequest = new BleBondRequest();
        bleBondRequest.data_value = data_value;
        bleBondRequest.postNoCache(mMyEquipViewModel.getObserverBleBond());
    }

    /**
     * The type and address go straight onto request fields. The holder passed must be the unbond
     * one, or observers of the bond result would receive this response.
     */
    public void unBondBle(int type, String macaddress) {
        BleUnBondRequest request = new BleUnBondRequest();
        request.third_type = type;
        request.mac_address = macaddress;
        request.postNoCache(mMyEquipViewModel.getObserverBleUnBond());
    }
}
