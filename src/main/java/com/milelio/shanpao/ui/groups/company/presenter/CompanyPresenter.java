/*
 * Binds the company screen's View to CompanyRepository. The constructor registers the repository
 * and release clears one result and unregisters it, so these calls bracket the presenter's life.
 * The observe methods attach NetworkObserver callbacks that route successes to setMyCompany or
 * setAllCompany. Errors and failures go to the view tagged with TYPE_GET_MY_COMPANY or
 * TYPE_GET_ALL_COMPANY, so one view handler can tell which request failed. Observers should be
 * attached before getMyCompany or getAllCompany, whose results arrive only through those LiveData
 * streams.
 */
package com.milelio.shanpao.ui.groups.company.presenter;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;

import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.library.base.arch.AbstractPresenter;
import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.ui.groups.company.contract.CompanyContract;
import com.milelio.shanpao.ui.groups.company.hall.CompanyHallResponse;
import com.milelio.shanpao.ui.groups.company.model.CompanyRepository;
import com.milelio.shanpao.ui.groups.company.model.network.response.CompanyHallMyCircleResponse;

public class CompanyPresenter extends AbstractPresenter<CompanyContract.View> implements CompanyContract.BasePresenter {
    /**
     * Passed with error callbacks so the view knows which of the two requests the code belongs to.
     */
    public static final int TYPE_GET_MY_COMPANY = 0;
    public static final int TYPE_GET_ALL_COMPANY = 1;

    public CompanyPresenter(CompanyContract.View view) {
        super(view);
        // Every later method fetches the repository again through SPRepository.get instead of
        // keeping a field.
        SPRepository.get(CompanyRepository.class).register();
    }

    @Override
    public void observeMyCompany(@NonNull LifecycleOwner owner) {
        SPRepository.get(CompanyRepository.class).observeMyCompany(owner, new NetworkObserver<CompanyHallMyCircleResponse>() {
            @Override
            public void onSuccess(@NonNull CompanyHallMyCircleResponse companyHallResponse) {
                mView.setMyCompany(companyHallResponse);
            }

            @Override
            public void onError(int errCode, @NonNull String errInfo) {
                // onError and onFailure are kept apart: each goes to its own view method, and the
                // request type is passed along unchanged.
                mView.onErrorCode(errCode, errInfo, TYPE_GET_MY_COMPANY);
            }

            @Override
            public void onFailure(int fatalCode, @NonNull String errInfo) {
                mView.onFailure(fatalCode, errInfo, TYPE_GET_MY_COMPANY);
            }
        });
    }

    @Override
    public void observeAllCompany(@NonNull LifecycleOwner owner) {
        SPRepository.get(CompanyRepository.class).observeAllCompany(owner, new NetworkObserver<CompanyHallResponse>() {
            @Override
            public void onSuccess(@NonNull CompanyHallResponse companyHallResponse) {
                mView.setAllCompany(companyHallResponse);
            }

            @Override
            public void onError(int errCode, @NonNull String errInfo) {
                mView.onErrorCode(errCode, errInfo, TYPE_GET_ALL_COMPANY);
            }

            @Override
            public void onFailure(int fatalCode, @NonNull String errInfo) {
                mView.onFailure(fatalCode, errInfo, TYPE_GET_ALL_COMPANY);
            }
        });
    }

    public void getMyCompany() {
        // Always asks with run_team set to 1.
        SPRepository.get(CompanyRepository.class).getMyCompany(1);
    }

    public void getAllCompany(int page) {
        SPRepository.get(CompanyRepository.class).getAllCompany(page);
    }

    public void release() {
        // Only the my-company stream is reset to null; the all-company stream keeps its last
        // value. The reset comes before unregister while the repository is still reachable.
        SPRepository.get(CompanyRepository.class).getViewModel().getMyCompanyLiveData().setValue(null);
        SPRepository.get(CompanyRepository.class).unregister();
    }
}
