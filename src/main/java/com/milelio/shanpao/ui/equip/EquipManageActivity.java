/*
 * Shows whether a Suunto watch account is bound and opens the binding screen with that state. On
 * every resume it posts a device-info request and turns the reply into EventBus bound or unbound
 * events. This same activity receives those events on the main thread, since it registers in
 * onCreate and unregisters in onDestroy. The handlers update the bound flag, the last-sync text
 * and the watch icon, and onClick reads the flag and the text when starting SuuntoBindingActivity.
 */
package com.milelio.shanpao.ui.equip;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.equip.suunto.SuuntoBindingActivity;
import com.milelio.shanpao.ui.equip.suunto.event.EventSportEquipBound;
import com.milelio.shanpao.ui.equip.suunto.event.EventSportEquipUnBound;
import com.milelio.shanpao.ui.equip.request.SportEquipInfoDetail;
import com.milelio.shanpao.ui.equip.request.SportEquipInfoRequest;
import com.milelio.shanpao.ui.equip.suunto.response.SportEquipInfoResponse;
import com.milelio.shanpao.ui.home.sport.common.ViewInject;
import com.milelio.shanpao.ui.home.sport.common.ViewInjecter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EquipManageActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();

    @ViewInject(id = R.id.ll_device)
    private View ll_device;

    @ViewInject(id = R.id.left_res)
    private ImageView left_res;
    @ViewInject(id = R.id.img_suuto_bound)
    private ImageView img_suuto_bound;
    /**
     * Sent as the isbound extra only when no sync text is known; only the two event handlers set
     * or clear it.
     */
    private boolean mAccountStatusBound = false;
    /**
     * Formatted last-sync text, where empty means none is known; a non-empty value makes onClick
     * report the account as bound.
     */
    private String sync_time = "";
    private static final long INVALID_SYNC_TIME = 0;
    private List<SportEquipInfoDetail> mSportEquipInfoList = new ArrayList<SportEquipInfoDetail>();
    /**
     * The handlers react only to this third type; other values fall through their switches with no
     * effect.
     */
    private static final int SUUNTO_WATCH_TYPE = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip_manage);
        ViewInjecter.inject(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initApp();
        initView();
        initData();
        bindListener();
    }

    protected void initApp() {

    }

    @Override
    protected void initView() {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Finishes on the back key's down action and returns true so the event is consumed; every
        // other key event goes to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        ll_device.setOnClickListener(this);
        left_res.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Requesting here rather than in onCreate refreshes the bound state each time the screen
        // returns to the front, such as after the binding screen closes.
        getDeviceInfo();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_device:
                Intent intent = new Intent(this,SuuntoBindingActivity.class);
                // With a known sync time the account is reported as bound and the text is passed
                // along; otherwise only the current flag is sent.
                if (!sync_time.equals("")) {
                    intent.putExtra("synctime", sync_time);
                    intent.putExtra("isbound", true);
                } else {
                    intent.putExtra("isbound", mAccountStatusBound);
                }
                startActivity(intent);
                break;
            case R.id.left_res:
                finish();
                break;
        }
    }

    public void onEventMainThread(EventSportEquipBound event) {
        if (event != null) {
            // A bound event with no detail record carries only its third type, so only the flag
            // and the icon change.
            if (event.getSportEquipInfoList() == null) {
                switch (event.getThird_type()) {

                    case SUUNTO_WATCH_TYPE:
                        mAccountStatusBound = true;
                        img_suuto_bound.setBackgroundResource(R.drawable.sport_equip_suunto_bound);
                        break;
                }
            } else {
                switch (event.getSportEquipInfoList().getThird_type()) {

                    case SUUNTO_WATCH_TYPE:
                        mAccountStatusBound = true;
                        img_suuto_bound.setBackgroundResource(R.drawable.sport_equip_suunto_bound);
                        // A zero sync time leaves the previous text in place. Otherwise the value
                        // is multiplied by 1000L, computed as long, so 1500000000 becomes
                        // 1500000000000 before toDate1 formats it into the last-sync string.
                        if (INVALID_SYNC_TIME != event.getSportEquipInfoList().getSync_time()) {
                            sync_time = SportUtils.format(
                                    R.string.sport_equip_suunto_last_sync,
                                    SportUtils.toDate1(event.getSportEquipInfoList().getSync_time() * 1000L)
                            );
                        }
                        break;
                }
            }
        }

    }

    /**
     * Resets the flag, the sync text and the icon to the unbound look; the event carries no data.
     */
    public void onEventMainThread(EventSportEquipUnBound event) {
        if (event != null) {
            mAccountStatusBound = false;
            sync_time = "";
            img_suuto_bound.setBackgroundResource(R.drawable.sport_equip_suunto_add);
        }
    }

    private void getDeviceInfo() {
        // Each of the three callbacks closes this progress dialog before doing anything else.
        showProgressDialog(this, false);
        SportEquipInfoRequest bean = new SportEquipInfoRequest();
        Request.post(context, bean, new ResCallBack<SportEquipInfoResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtil.show(responseString);
            }

            @Override
            public void onSuccess(SportEquipInfoResponse response, String responseString) {
                closeProgressDialog();
                if (response != null) {
                    // Each device record becomes one event: a non-empty access token posts a bound
                    // event with the record, and an empty one posts an unbound event. Events go
                    // out in list order, so a later record's event can overwrite what an earlier
                    // one set.
                    mSportEquipInfoList = response.getDevice_list();
                    for (int i = 0; i < mSportEquipInfoList.size(); i++) {
                        if (!mSportEquipInfoList.get(i).getAccess_token().equals("")) {
                            EventBus.getDefault().post(
                                    new EventSportEquipBound(
                                            mSportEquipInfoList.get(i),
                                            mSportEquipInfoList.get(i).getThird_type()
                                    )
                            );
                        } else {
                            EventBus.getDefault().post(new EventSportEquipUnBound());
                        }
                    }
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                // An error code from the server is handled as no bound device.
                closeProgressDialog();
                EventBus.getDefault().post(new EventSportEquipUnBound());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
