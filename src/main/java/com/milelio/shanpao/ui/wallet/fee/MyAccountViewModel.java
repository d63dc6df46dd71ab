/*
 * Holds one observable for each account-related network call: card binding, card info,
 * verification code, card unbinding, miles score, account info, welfare account and treasure info.
 * Each field is created once with the view model and handed out by a getter, so the repository
 * posts into the same instance that screens observe. The package-private constructor means only
 * code in this package, such as the repository, can create it with new.
 */
package com.milelio.shanpao.ui.wallet.fee;

import android.arch.lifecycle.ViewModel;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.shanpao.ui.wallet.creditcard.guangda.network.response.BoundCreditCardResponse;
import com.milelio.shanpao.ui.wallet.creditcard.guangda.network.response.GetCreditCardInfoResponse;
import com.milelio.shanpao.ui.wallet.creditcard.guangda.network.response.GetMyCreditVerficationResponse;
import com.milelio.shanpao.ui.wallet.creditcard.guangda.network.response.GetUserMilesScoreResponse;
import com.milelio.shanpao.ui.wallet.creditcard.guangda.network.response.UnBoundCreditCardResponse;
import com.milelio.shanpao.ui.wallet.fee.response.GetMyAccountInfoResponse;
import com.milelio.shanpao.ui.wallet.welfare.network.response.GetTreasureInfoResponse;
import com.milelio.shanpao.ui.wallet.welfare.network.response.GetWelfareAccountInfoResponse;

public class MyAccountViewModel extends ViewModel {
    /**
     * Each holder is an empty anonymous subclass, which keeps the full SPResponse generic type in
     * the class's generic superclass signature, where reflection can read it.
     */
    private NetworkLiveData<SPResponse<BoundCreditCardResponse>> mObservableBoundCreditCard = new NetworkLiveData<SPResponse<BoundCreditCardResponse>>() {
    };


    /**
     * The card info, verification and unbinding holders, along with binding, are the ones the
     * repository resets to null.
     */
    private NetworkLiveData<SPResponse<GetCreditCardInfoResponse>> mObservableCreditCardInfo = new NetworkLiveData<SPResponse<GetCreditCardInfoResponse>>() {
    };

    private NetworkLiveData<SPResponse<GetMyCreditVerficationResponse>> mObservableVerfication = new NetworkLiveData<SPResponse<GetMyCreditVerficationResponse>>() {
    };

    private NetworkLiveData<SPResponse<UnBoundCreditCardResponse>> mObservableUnBoundCreditCard = new NetworkLiveData<SPResponse<UnBoundCreditCardResponse>>() {
    };

    private NetworkLiveData<SPResponse<GetUserMilesScoreResponse>> mObservableUserMilesScore = new NetworkLiveData<SPResponse<GetUserMilesScoreResponse>>() {
    };

    /**
     * Filled by the repository's getMyAccountInfo.
     */
    private NetworkLiveData<SPResponse<GetMyAccountInfoResponse>> mObservableMyAccount = new NetworkLiveData<SPResponse<GetMyAccountInfoResponse>>() {
    };

    private NetworkLiveData<SPResponse<GetWelfareAccountInfoResponse>> mObservableMyAccountWelfare = new NetworkLiveData<SPResponse<GetWelfareAccountInfoResponse>>() {
    };

    private NetworkLiveData<SPResponse<GetTreasureInfoResponse>> mObservableMyTreasure = new NetworkLiveData<SPResponse<GetTreasureInfoResponse>>() {
    };


    /**
     * Package-private, so the repository in this package can construct it directly.
     */
    MyAccountViewModel() {
    }

    /**
     * The getters return the live holder itself, and the repository's release methods set values
     * through them.
     */
    public NetworkLiveData<SPResponse<BoundCreditCardResponse>> getObservableBoundCreditCard() {
        return mObservableBoundCreditCard;
    }

    public NetworkLiveData<SPResponse<GetCreditCardInfoResponse>> getmObservableCreditCardInfo() {
        return mObservableCreditCardInfo;
    }

    public NetworkLiveData<SPResponse<GetMyCreditVerficationResponse>> getmObservableVerfication() {
        return mObservableVerfication;
    }

    public NetworkLiveData<SPResponse<UnBoundCreditCardResponse>> getmObservableUnBoundCreditCard() {
        return mObservableUnBoundCreditCard;
    }

    public NetworkLiveData<SPResponse<GetUserMilesScoreResponse>> getmObservableUserMilesScore() {
        return mObservableUserMilesScore;
    }

    public NetworkLiveData<SPResponse<GetMyAccountInfoResponse>> getmObservableMyAccount() {
        return mObservableMyAccount;
    }

    public NetworkLiveData<SPResponse<GetWelfareAccountInfoResponse>> getmObservableMyAccountWelfare() {
        return mObservableMyAccountWelfare;
    }

    public NetworkLiveData<SPResponse<GetTreasureInfoResponse>> getmObservableMyTreasure() {
        return mObservableMyTreasure;
    }
}
