package com.milelio.shanpao.ui.equip.ezon;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.component.network.old.net2.Codes;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.equip.simplethirdequip.response.BindThirdEquipResponse;
import com.milelio.shanpao.ui.equip.suunto.SuuntoBindingActivity;

/**
 * The Ezon account page of the device hub (third_type 16): as the Suunto page, but binding asks
 * the server for the Ezon login address and opens it in EzonWebViewActivity.
 */
public class EzonBindingActivity extends SuuntoBindingActivity {

    private boolean mObserving;

    @Override
    protected int getTitleResId() {
        return R.string.sport_equip_ezon_link;
    }

    @Override
    protected int getThirdType() {
        return 16;
    }

    @Override
    protected void openAuthorization() {
        if (!mObserving) {
            mObserving = true;
            NetworkLiveData<SPResponse<BindThirdEquipResponse>> observable = repository.getMyEquipViewModel().getObservableBindThirdEquip();
            observable.observe(this, new NetworkObserver<BindThirdEquipResponse>() {
                @Override
                public void onSuccess(@NonNull BindThirdEquipResponse response) {
                    dismissPendingDialog();
                    if (!TextUtils.isEmpty(response.login_address)) {
                        EzonWebViewActivity.launchActivity(EzonBindingActivity.this, EzonWebViewActivity.class, response.login_address, getThirdType());
                    } else {
                        ToastUtils.show(R.string.equip_url_fail);
                    }
                }

                @Override
                public void onFailure(int failCode, @NonNull String message) {
                    dismissPendingDialog();
                    ToastUtils.show(message);
                }

                @Override
                public void onError(int resultCode, @NonNull String message) {
                    dismissPendingDialog();
                    Codes.Show(EzonBindingActivity.this, resultCode);
                }
            });
        }
        showPendingDialog();
        repository.BindThirdEquip(getThirdType());
    }
}
