/*
 * Holds the two LiveData streams that CompanyRepository fills and CompanyPresenter observes, one
 * for the user's own circles and one for the full company list. The repository builds it with new
 * and reaches the streams only through these getters.
 */
package com.milelio.shanpao.ui.groups.company.model;

import android.arch.lifecycle.ViewModel;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.shanpao.ui.groups.company.hall.CompanyHallResponse;
import com.milelio.shanpao.ui.groups.company.model.network.response.CompanyHallMyCircleResponse;

public class CompanyViewModel extends ViewModel {
    // Anonymous subclasses keep the generic response type available at runtime
    private NetworkLiveData<SPResponse<CompanyHallMyCircleResponse>> mMyCompanyLiveData = new NetworkLiveData<SPResponse<CompanyHallMyCircleResponse>>() {};
    /**
     * Fed by CompanyRepository.getAllCompany, one page per request.
     */
    private NetworkLiveData<SPResponse<CompanyHallResponse>> mAllCompanyLiveData = new NetworkLiveData<SPResponse<CompanyHallResponse>>() {};

    public NetworkLiveData<SPResponse<CompanyHallMyCircleResponse>> getMyCompanyLiveData() {
        return mMyCompanyLiveData;
    }

    public NetworkLiveData<SPResponse<CompanyHallResponse>> getAllCompanyLiveData() {
        return mAllCompanyLiveData;
    }
}
