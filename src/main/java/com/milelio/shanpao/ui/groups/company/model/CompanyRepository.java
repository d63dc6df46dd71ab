/*
 * Wraps the two company-list network calls, one for the user's own circles and one for a paged
 * list of all companies, and publishes their results through a single CompanyViewModel. The
 * request methods only post a request into the matching LiveData. Callers attach observers
 * separately through observeMyCompany or observeAllCompany on that same LiveData, so whoever
 * observes gets whatever the later request delivers.
 */
package com.milelio.shanpao.ui.groups.company.model;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;

import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.ui.groups.company.hall.CompanyHallRequest;
import com.milelio.shanpao.ui.groups.company.model.network.request.CompanyHallMyCircleRequest;

public class CompanyRepository extends SPRepository {
    /**
     * Built directly rather than through a ViewModel provider, so this LiveData state belongs to
     * the repository object.
     */
    private CompanyViewModel mCompanyViewModel = new CompanyViewModel();

    public CompanyViewModel getViewModel() {
        return mCompanyViewModel;
    }

    public void getMyCompany(int run_team) {
        CompanyHallMyCircleRequest request = new CompanyHallMyCircleRequest();
        request.run_team = run_team;
        // The response lands in the same LiveData that observeMyCompany attaches to.
        request.postUseCacheWhenFail(mCompanyViewModel.getMyCompanyLiveData());
    }

    public void observeMyCompany(@NonNull LifecycleOwner owner, NetworkObserver observer) {
        mCompanyViewModel.getMyCompanyLiveData().observe(owner, observer);
    }

    public void observeAllCompany(@NonNull LifecycleOwner owner, NetworkObserver observer) {
        mCompanyViewModel.getAllCompanyLiveData().observe(owner, observer);
    }

    public void getAllCompany(int page) {
        CompanyHallRequest request = new CompanyHallRequest();
        request.page = page;
        // The page number is passed through unchanged; the caller chooses where paging starts.
        request.postUseCacheWhenFail(mCompanyViewModel.getAllCompanyLiveData());
    }
}
