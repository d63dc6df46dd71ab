/*
 * Issues the wallet's account, credit-card, coupon, welfare and treasure requests and routes each
 * result into a holder on one of two view models that it creates and keeps. Each fetch method
 * builds a fresh request object, copies its arguments onto it and posts it with the target holder,
 * so the response lands there for the screens observing it. The methods themselves return nothing.
 * Some requests are posted with postUseCacheFirst and others with postNoCache. The release methods
 * set four of the credit-card holders back to null, so a result that has already been delivered is
 * not left sitting in them.
 */
package com.milelio.shanpao.ui.wallet.fee;

import cn.zendarel.component.user.AuthInfoManager;
import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.ui.wallet.coupons.request.GetVoucherInfoDetailRequest;
import com.milelio.shanpao.ui.wallet.coupons.request.GetVoucherInfoListRequest;
import com.milelio.shanpao.ui.wallet.creditcard.guangda.network.request.BoundCreditCardRequest;
import com.milelio.shanpao.ui.wallet.creditcard.guangda.network.request.GetCreditCardInfoRequest;
import com.milelio.shanpao.ui.wallet.creditcard.guangda.network.request.GetMyCreditVerficationRequest;
import com.milelio.shanpao.ui.wallet.creditcard.guangda.network.request.GetUserMilesScoreRequest;
import com.milelio.shanpao.ui.wallet.creditcard.guangda.network.request.UnBoundCreditCardRequest;
import com.milelio.shanpao.ui.wallet.fee.request.GetMyAccountInfoRequest;
import com.milelio.shanpao.ui.wallet.welfare.network.request.GetTreasureInfoRequest;
import com.milelio.shanpao.ui.wallet.welfare.network.request.GetWelfareAccountInfoRequest;

public class MyAccountRepository extends SPRepository {

    /**
     * Both view models are created here with new and exposed only through the getters, so
     * observers must read the holders from this same repository instance to see its results.
     */
    private MyAccountViewModel mMyAccountViewModel = new MyAccountViewModel();
    private MyCouponsViewModel mMyCouponsViewModel = new MyCouponsViewModel();

    public MyAccountViewModel getMyAccountViewModel() {
        return mMyAccountViewModel;
    }

    public MyCouponsViewModel getMyCouponsViewModel() {
        return mMyCouponsViewModel;
    }

    /**
     * 优惠卷详情
     */
    public void getVechourInfoDetail(String id) {
        GetVoucherInfoDetailRequest request = new GetVoucherInfoDetailRequest();
        request.id = id;
        // The detail result goes to the coupon view model's detail holder, a field separate from
        // the list holder, so fetching a detail does not overwrite the list.
        request.postUseCacheFirst(mMyCouponsViewModel.getObservableCouponsDetail());
    }

    /**
     * 优惠卷数据
     */
    public void getVechourListInfo() {
        GetVoucherInfoListRequest request = new GetVoucherInfoListRequest();
        request.postUseCacheFirst(mMyCouponsViewModel.getObservableCouponsInfo());
    }

    /**
     * Sends the nickname, phone, verification code and user code for binding; the answer stays in
     * the bound-card holder until releaseBoundLiveData clears it.
     */
    public void boundCreditCard(String phone, String nickName, String validateCode, String userCode) {
        BoundCreditCardRequest boundCreditCardRequest = new BoundCreditCardRequest();
        boundCreditCardRequest.nick_name = nickName;
        boundCreditCardRequest.phone = phone;
        boundCreditCardRequest.validate_code = validateCode;
        boundCreditCardRequest.user_code = userCode;
        boundCreditCardRequest.postUseCacheFirst(mMyAccountViewModel.getObservableBoundCreditCard());
    }


    public void getCreditCardInfos() {
        GetCreditCardInfoRequest boundCreditCardRequest = new GetCreditCardInfoRequest();
        boundCreditCardRequest.postNoCache(mMyAccountViewModel.getmObservableCreditCardInfo());
    }


    /**
     * Requests a verification code for the given phone; the reply goes to the verification holder,
     * which releaseVerificationVodeLiveData resets.
     */
    public void getCreditVerificationCode(String phoneNum) {
        GetMyCreditVerficationRequest boundCreditCardRequest = new GetMyCreditVerficationRequest();
        boundCreditCardRequest.phone = phoneNum;
        boundCreditCardRequest.postNoCache(mMyAccountViewModel.getmObservableVerfication());
    }

    public void UnBoundCreditCard(String phoneNum) {
        UnBoundCreditCardRequest boundCreditCardRequest = new UnBoundCreditCardRequest();
        boundCreditCardRequest.phone = phoneNum;
        boundCreditCardRequest.postNoCache(mMyAccountViewModel.getmObservableUnBoundCreditCard());
    }


    /**
     * Phone and ymd are copied onto the request as given, with no null or format check here.
     */
    public void getUserMilesScore(String phoneNum, String ymd) {
        GetUserMilesScoreRequest boundCreditCardRequest = new GetUserMilesScoreRequest();
        boundCreditCardRequest.phone = phoneNum;
        boundCreditCardRequest.ymd = ymd;
        boundCreditCardRequest.postNoCache(mMyAccountViewModel.getmObservableUserMilesScore());
    }

    public void getMyAccountInfo() {
        GetMyAccountInfoRequest boundCreditCardRequest = new GetMyAccountInfoRequest();
        // passId is filled only when auth info exists; otherwise the request is posted with
        // whatever passId the new request object starts with.
        AuthInfoManager.CmccAccountInfo mCmccAccountInfo = AuthInfoManager.getCmccAuthInfo();
        if (mCmccAccountInfo != null) {
            boundCreditCardRequest.passId = mCmccAccountInfo.getPassID();
        }
        boundCreditCardRequest.postUseCacheFirst(mMyAccountViewModel.getmObservableMyAccount());
    }

    public void getMyAccountWelfareInfo() {
        GetWelfareAccountInfoRequest boundCreditCardRequest = new GetWelfareAccountInfoRequest();
        boundCreditCardRequest.postUseCacheFirst(mMyAccountViewModel.getmObservableMyAccountWelfare());
    }

    public void getMyTreasureInfo() {
        GetTreasureInfoRequest boundCreditCardRequest = new GetTreasureInfoRequest();
        boundCreditCardRequest.postUseCacheFirst(mMyAccountViewModel.getmObservableMyTreasure());
    }

    /**
     * Writes null into the holder, so any code that reads it afterwards must allow for a null
     * value.
     */
    public void releaseBoundLiveData() {
        mMyAccountViewModel.getObservableBoundCreditCard().setValue(null);
    }

    public void releaseunBoundLiveData() {
        mMyAccountViewModel.getmObservableUnBoundCreditCard().setValue(null);
    }

    public void releaseCardInfoLiveData() {
        mMyAccountViewModel.getmObservableCreditCardInfo().setValue(null);
    }


    public void releaseVerificationVodeLiveData() {
        mMyAccountViewModel.getmObservableVerfication().setValue(null);
    }


}
