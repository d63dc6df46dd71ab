/*
 * Screen that shows and changes the Garmin binding state for two regions, China and global. On
 * creation it registers on the EventBus, injects views and asks GarminHttpHelper for both bind
 * statuses. Callbacks store the answers in sChinaBound and sGlobalBound, and refreshUiStatus
 * redraws labels and buttons from those flags on the UI thread. The click logic never starts
 * binding one region while the other is bound; it first offers to unbind the other. Binding
 * requests an auth URL that opens GarminWebViewActivity, and a later payload-less
 * EventSportEquipBound with type 12 triggers a fresh status request.
 */
package com.milelio.shanpao.ui.equip.garmin;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.equip.event.EventSportEquipBound;
import com.milelio.shanpao.ui.equip.event.EventSportEquipUnBound;
import com.milelio.shanpao.ui.equip.utils.GarminHttpHelper;
import com.milelio.shanpao.ui.home.sport.common.ViewInject;
import com.milelio.shanpao.ui.home.sport.common.ViewInjecter;

import de.greenrobot.event.EventBus;

public class GarminBindingActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * Filled by ViewInjecter.inject in onCreate, so it is null before that call.
     */
    @ViewInject(id = R.id.gamin_scroll)
    private ScrollView mGarminScroll;
    /**
     * Last auth response received; only its garmin_url is read, right after it arrives.
     */
    private GarminAuthResponse mAuthInfo;
    /**
     * Both flags start false until the status request answers; a successful unbind clears one of
     * them.
     */
    boolean sChinaBound;
    boolean sGlobalBound;
    /**
     * These views are looked up in initView; bindListener and refreshUiStatus need them to be set.
     */
    Button btnConnectToChina;
    Button btnConnectToGlobal;
    private TextView tvChinaConnectedState;
    private TextView tvGlobalConnectedState;

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.sport_equip_suunto_link));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers only when not already registered, so onEventMainThread receives bound events;
        // onDestroy undoes this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_sport_equip_garmin_login);
        // Injection must come before initView, whose first step uses mGarminScroll.
        ViewInjecter.inject(this);
        initData();
        initView();
        bindListener();

    }

    protected void initView() {
        // Posting delays the scroll until the ScrollView has been laid out, so the content starts
        // at its top.
        mGarminScroll.post(() -> GarminBindingActivity.this.mGarminScroll.fullScroll(ScrollView.FOCUS_UP));
        btnConnectToChina = findViewById(R.id.btn_china_bind);
        btnConnectToGlobal = findViewById(R.id.btn_global_bind);
        tvChinaConnectedState = findViewById(R.id.tv_chn_connected_state);
        tvGlobalConnectedState = findViewById(R.id.tv_global_connected_state);
    }

    /**
     * Closes the pending dialog and redraws both regions from the two flags; runOnUiThread lets it
     * be called from any thread. Example: China bound and global not bound shows China as
     * connected with an unbind button, and global as disconnected with the connect-to-global
     * button.
     */
    final void refreshUiStatus() {
        SLog.i("refreshUiStatus: ");
        runOnUiThread(() -> {
            dismissPendingDialog();
            tvChinaConnectedState.setText(sChinaBound
                    ? getResources().getText(R.string.garming_connected)
                    : getResources().getText(R.string.garming_disconnected));
            btnConnectToChina.setText(sChinaBound
                    ? getResources().getString(R.string.garming_unbind)
                    : getResources().getString(R.string.garming_connect_to_chinese_area));
            tvGlobalConnectedState.setText(sGlobalBound
                    ? getResources().getText(R.string.garming_connected)
                    : getResources().getText(R.string.garming_disconnected));
            btnConnectToGlobal.setText(sGlobalBound
                    ? getResources().getString(R.string.garming_unbind)
                    : getResources().getString(R.string.garming_connect_to_global_area));

        });
    }

    protected void initData() {
        getGarminBindStatus();
    }

    /**
     * Shows the pending dialog and asks for both regions' status. On success it stores both flags,
     * redraws and enables both buttons; on failure it toasts and redraws with the flags unchanged,
     * leaving the buttons' enabled state untouched.
     */
    private void getGarminBindStatus() {
        showPendingDialog();
        GarminHttpHelper.getInstance().getBindStatus(new GarminHttpHelper.ResultCallbackAdapter() {
            @Override
            public void onGotBindStatus(boolean chnStatus, boolean glStatus) {
                SLog.i("onGotBindStatus");
                sChinaBound = chnStatus;
                sGlobalBound = glStatus;
                refreshUiStatus();
                runOnUiThread(() -> {
                    btnConnectToChina.setEnabled(true);
                    btnConnectToGlobal.setEnabled(true);
                });
            }

            @Override
            public void onFailure(Exception e) {
                SLog.i("onFailure");
                // Toast is posted to the UI thread; refreshUiStatus handles its own thread switch.
                runOnUiThread(() -> ToastUtils.show(R.string.garmin_got_info_error));
                refreshUiStatus();
            }
        });
    }

    /**
     * 获取佳明后台一个临时的 url
     * 此 url 用于绑定佳明账号
     *
     * @param type 0 中国区，1 国际区
     */
    public void getGarminAuthInfo(int type) {
        showPendingDialog();
        GarminHttpHelper.getInstance().getAuthInfo(new GarminHttpHelper.ResultCallbackAdapter() {
            @Override
            public void onGotAuth(GarminAuthResponse authResponse) {
                super.onGotAuth(authResponse);
                mAuthInfo = authResponse;
                // Redraws with unchanged flags, which mainly closes the pending dialog before the
                // web view opens.
                refreshUiStatus();
                // A null response gives an empty URL, which is still passed on to the web view.
                String url = mAuthInfo == null ? "" : mAuthInfo.garmin_url;
                GarminWebViewActivity.launchActivity(GarminBindingActivity.this, GarminWebViewActivity.class, url);
            }

            @Override
            public void onFailure(Exception e) {
                refreshUiStatus();
            }
        }, type);
    }

    /**
     * 解绑佳明
     *
     * @param isChineseArea 是否中國區，
     * @param nextTask      下一步操作
     */
    final void unbindGarminService(boolean isChineseArea, Runnable nextTask) {
        showPendingDialog();
        GarminHttpHelper.getInstance().unbindService(new GarminHttpHelper.ResultCallbackAdapter() {
            @Override
            public void onGotUnbindResult(boolean result) {
                super.onGotUnbindResult(result);
                // Only a true result clears the region's flag, runs nextTask and posts the unbind
                // event with type 12; a false result only redraws.
                if (result) {
                    if (isChineseArea) {
                        sChinaBound = false;
                    } else {
                        sGlobalBound = false;
                    }
                    // nextTask, when given, chains a following step such as requesting auth for
                    // the other region.
                    if (nextTask != null) {
                        nextTask.run();
                    }
                    EventBus.getDefault().post(new EventSportEquipUnBound(12));
                }
                refreshUiStatus();
            }

            @Override
            public void onFailure(Exception e) {
                // On failure the flags stay as they were and the screen is redrawn.
                ToastUtils.show(AppUtils.getResources().getString(R.string.garmin_bind_failed));
                refreshUiStatus();
            }
        }, isChineseArea ? 0 : 1);

    }

    /**
     * Relies on initView having found both buttons.
     */
    protected void bindListener() {
        btnConnectToChina.setOnClickListener(this);
        btnConnectToGlobal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // For each button: if its own region is bound, offer to unbind; else if the other region
        // is bound, offer to switch; else request auth with 0 for China or 1 for global. Example:
        // with China bound, tapping global calls showSingleBoundTip.
        switch (v.getId()) {
            case R.id.btn_china_bind:
                if (sChinaBound) {
                    showUnbindTips(true);
                } else if (sGlobalBound) {
                    showSingleBoundTip();
                } else {
                    getGarminAuthInfo(0);
                }
                break;
            case R.id.btn_global_bind:
                if (sGlobalBound) {
                    showUnbindTips(false);
                } else if (sChinaBound) {
                    showSingleBoundTip();
                } else {
                    getGarminAuthInfo(1);

                }
                break;
        }
    }

    private void showSingleBoundTip() {
        // Nothing to switch from when neither region is bound.
        if (!sChinaBound && !sGlobalBound) {
            return;
        }
        String tips = SportUtils.toString(R.string.equip_single_bound);
        AutoAlert.getAlert(this, new AutoAlert.OnClick() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // Unbinds whichever region is bound, then requests auth for the other: China bound
                // leads to unbind with code 0 and then getGarminAuthInfo(1).
                if (sChinaBound) {
                    unbindGarminService(true, () -> getGarminAuthInfo(1)
                    );
                } else {
                    unbindGarminService(false, () -> getGarminAuthInfo(0));
                }
            }
        })
                .setContentText(tips)
                .show();
    }

    /**
     * 弹出是否要解绑佳明的提示框
     */
    private void showUnbindTips(final boolean isChineseArea) {
        String tips = SportUtils.toString(R.string.equip_garmin_exit_confirm);
        AutoAlert.getAlert(this, new AutoAlert.OnClick() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // Logs the confirmation, then unbinds with no follow-up task.
                Analy.onEvent("mydevice_garmin_removebinding_confirm");
                unbindGarminService(isChineseArea, null);
            }
        })
                .setContentText(tips)
                .show();
    }


    /**
     * Called on the main thread; events with a payload are ignored, so only payload-less type-12
     * notices show the success toast and fetch the status again.
     */
    public void onEventMainThread(EventSportEquipBound event) {
        if (event == null || event.sportEquipInfoList != null) {
            return;
        }
        if (event.third_type == 12) {
            ToastUtils.show(AppUtils.getResources().getString(R.string.garmin_bind_success));
            getGarminBindStatus();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
