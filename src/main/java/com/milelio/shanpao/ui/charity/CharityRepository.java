/*
 * Loads the user's donation records page by page into a CharityViewModel, which the repository
 * creates once and exposes to observers.
 */
package com.milelio.shanpao.ui.charity;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.ui.charity.bean.GetUserDonateReq;
import com.milelio.shanpao.ui.charity.model.CharityViewModel;

public class CharityRepository extends SPRepository {

    private CharityViewModel mCharityViewModel;

    public CharityRepository() {
        mCharityViewModel = new CharityViewModel();
    }

    public CharityViewModel getCharityViewModel() {
        return mCharityViewModel;
    }

    public void getCharityData(int whichPage) {
        // Visitors get no request at all, so the view model's charity data is never updated for
        // them.
        if (SPService.getUserService().isVisitor()) {
            return;
        }
        GetUserDonateReq charityRequest = new GetUserDonateReq();
        charityRequest.page = whichPage;
        // Each request asks for 20 records, and whichPage picks which block of 20 is returned.
        charityRequest.perpage = 20;
        charityRequest.postUseCacheWhenFail(mCharityViewModel.getObservableCharity());
    }
}
