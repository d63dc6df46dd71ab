package com.milelio.shanpao.ui.equip.suunto;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.component.network.old.net2.Codes;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.equip.MyEquipRepository;
import com.milelio.shanpao.ui.equip.MyEquipViewModel;
import com.milelio.shanpao.ui.equip.event.EventSportEquipBound;
import com.milelio.shanpao.ui.equip.event.EventSportEquipUnBound;
import com.milelio.shanpao.ui.equip.simplethirdequip.response.UnBindThirdEquipResponse;

import de.greenrobot.event.EventBus;

/**
 * The Suunto account page of the device hub (third_type 9): shows whether the account is bound
 * (extra "isbound") and the last sync ("synctime"). Unbound, the button opens the Suunto
 * authorisation page; bound, it unbinds the account on the server.
 */
public class SuuntoBindingActivity extends SPBaseActivity implements View.OnClickListener {

    protected MyEquipRepository repository = SPRepository.get(MyEquipRepository.class);
    private MyEquipViewModel mMyEquipViewModel = repository.getMyEquipViewModel();
    protected boolean mBound;
    private String mSyncTime;
    private TextView mStateText;
    private TextView mSyncTimeText;
    private Button mBindButton;

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(getTitleResId()));
    }

    protected int getTitleResId() {
        return R.string.sport_equip_suunto_link;
    }

    /** The hub's third_type of this account. */
    protected int getThirdType() {
        return 9;
    }

    /** Opens the account's authorisation page. */
    protected void openAuthorization() {
        startActivity(new Intent(this, SuuntoWebViewActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_equip_third_binding);
        mStateText = (TextView) findViewById(R.id.tv_equip_bind_state);
        mSyncTimeText = (TextView) findViewById(R.id.tv_equip_sync_time);
        mBindButton = (Button) findViewById(R.id.btn_equip_bind);
        mBindButton.setOnClickListener(this);
        mBound = getIntent().getBooleanExtra("isbound", false);
        mSyncTime = getIntent().getStringExtra("synctime");
        observeUnBindThirdEquip();
        refreshView();
    }

    void refreshView() {
        mStateText.setText(mBound ? R.string.sport_equip_third_bound : R.string.sport_equip_third_unbound);
        mSyncTimeText.setText(mBound && mSyncTime != null ? mSyncTime : "");
        mBindButton.setText(mBound ? getString(R.string.equip_unbind) : getString(getTitleResId()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_equip_bind) {
            if (mBound) {
                showPendingDialog();
                repository.UnBindThirdEquip(getThirdType());
            } else {
                openAuthorization();
            }
        }
    }

    private void observeUnBindThirdEquip() {
        NetworkLiveData<SPResponse<UnBindThirdEquipResponse>> observable = mMyEquipViewModel.getmObservableUnBindThirdEquip();
        observable.observe(this, new NetworkObserver<UnBindThirdEquipResponse>() {
            @Override
            public void onSuccess(@NonNull UnBindThirdEquipResponse response) {
                dismissPendingDialog();
                ToastUtils.show(R.string.sport_equip_unbind_suc);
                mBound = false;
                refreshView();
                EventBus.getDefault().post(new EventSportEquipUnBound(getThirdType()));
            }

            @Override
            public void onFailure(int failCode, @NonNull String message) {
                dismissPendingDialog();
                ToastUtils.show(message);
            }

            @Override
            public void onError(int resultCode, @NonNull String message) {
                dismissPendingDialog();
                Codes.Show(SuuntoBindingActivity.this, resultCode);
            }
        });
    }

    public void onEventMainThread(EventSportEquipBound event) {
        if (event != null && event.third_type == getThirdType()) {
            mBound = true;
            refreshView();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
