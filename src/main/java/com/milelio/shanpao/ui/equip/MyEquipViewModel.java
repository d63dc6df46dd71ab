/*
 * Holds one NetworkLiveData per equipment request: third-party bind, unbind and sync, plus
 * Bluetooth bond and unbond. MyEquipRepository passes each holder to its request's postNoCache,
 * and UI code observes the same holders through the getters. realease resets all five to null, so
 * any observer must treat a null value as "no result".
 */
package com.milelio.shanpao.ui.equip;

import android.arch.lifecycle.ViewModel;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.shanpao.ui.equip.response.BleBondResponse;
import com.milelio.shanpao.ui.equip.response.BleUnBondResponse;
import com.milelio.shanpao.ui.equip.simplethirdequip.response.BindThirdEquipResponse;
import com.milelio.shanpao.ui.equip.simplethirdequip.response.SyncThirdEquipResponse;
import com.milelio.shanpao.ui.equip.simplethirdequip.response.UnBindThirdEquipResponse;

public class MyEquipViewModel extends ViewModel {

    /**
     * Each holder is an anonymous subclass, so its full generic type, including the response
     * class, is kept in the class metadata at runtime.
     */
    private NetworkLiveData<SPResponse<BindThirdEquipResponse>> mObservableBindThirdEquip = new NetworkLiveData<SPResponse<BindThirdEquipResponse>>() {
    };
    private NetworkLiveData<SPResponse<UnBindThirdEquipResponse>> mObservableUnBindThirdEquip = new NetworkLiveData<SPResponse<UnBindThirdEquipResponse>>() {
    };
    private NetworkLiveData<SPResponse<SyncThirdEquipResponse>> mObservableSyncThirdEquip = new NetworkLiveData<SPResponse<SyncThirdEquipResponse>>() {
    };
    private NetworkLiveData<SPResponse<BleBondResponse>> mObserverBleBond = new NetworkLiveData<SPResponse<BleBondResponse>>() {
    };
    private NetworkLiveData<SPResponse<BleUnBondResponse>> mObserverBleUnBond = new NetworkLiveData<SPResponse<BleUnBondResponse>>() {
    };

    /**
     * Package-private, so only code in this package can create the view model with new, as
     * MyEquipRepository does.
     */
    MyEquipViewModel() {

    }

    public NetworkLiveData<SPResponse<BindThirdEquipResponse>> getObservableBindThirdEquip() {
        return mObservableBindThirdEquip;
    }

    public NetworkLiveData<SPResponse<UnBindThirdEquipResponse>> getmObservableUnBindThirdEquip() {
        return mObservableUnBindThirdEquip;
    }

    public NetworkLiveData<SPResponse<SyncThirdEquipResponse>> getmObservableSyncThirdEquip() {
        return mObservableSyncThirdEquip;
    }

    public NetworkLiveData<SPResponse<BleBondResponse>> getObserverBleBond() {
        return mObserverBleBond;
    }

    public NetworkLiveData<SPResponse<BleUnBondResponse>> getObserverBleUnBond() {
        return mObserverBleUnBond;
    }

    /**
     * Sets every holder to null so a later observer does not receive a stale response. Observers
     * that are still attached are called with null as well.
     */
    public void realease() {
        mObservableBindThirdEquip.setValue(null);
        mObservableUnBindThirdEquip.setValue(null);
        mObservableSyncThirdEquip.setValue(null);
        mObserverBleBond.setValue(null);
        mObserverBleUnBond.setValue(null);
    }
}
