/*
 * Shows four switches for the sync settings of one sport type and keeps them in step with a server
 * and with per-type SharedPreferences flags. On start the cached flags are applied at once, then a
 * fetch request replaces them with the server's values. Each switch handler posts a full settings
 * bean built from the four cached flags, where only the tapped switch takes its new value. The
 * flags and preferences change only after the server accepts the request. With no network, an
 * error code or a failed request, the flags are reloaded from preferences and the switches revert,
 * while mRecoverToggle keeps these programmatic setChecked calls from posting requests.
 */
package com.milelio.shanpao.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.cache.SharedPreferencesCache;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.MenuItem;
import com.milelio.shanpao.ui.setting.bean.UserSyncSetBean;
import com.milelio.shanpao.ui.setting.bean.UserSyncSetRequest;

public class SportsSyncActivity extends SPBaseActivity {
    /**
     * Server-side type for both the get and the set request, derived in onCreate from the run_type
     * extra.
     */
    int requestType=1;
    private FrameLayout mFlMapShow;
    private ToggleButton mTbMapShow;
    private ToggleButton tbRungroup;
    private ToggleButton tbGroup;
    private ToggleButton tbEquipmentdata;
    /**
     * Cached copies of the four settings. The handlers read these, not the switches, to fill the
     * fields they don't change, and only loadSPSyncData or saveSPSyncData replaces them.
     */
    private boolean bRungroup;
    private boolean bGroup;
    private boolean bEquipmentData;
    private boolean bMapShow;

    /**
     * Sport type from the intent, appended to every preference key so each type keeps its own
     * flags.
     */
    private int mMotionType;
    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.sports_sync_set_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_sync_set);
        setResult(35);
        // A missing extra counts as 1. Only 1 maps to request type 1; any other value, such as 2,
        // gives 3, while the preference keys still use 2, as in "sync_group2".
        mMotionType = getIntent().getIntExtra("run_type", 1);
        if (mMotionType == 1) {
            requestType = 1;
        } else {
            requestType = 3;
        }
        initView();
        initData();
    }

    private void initView() {
        tbRungroup = ((MenuItem) this.findViewById(R.id.rl_sync_rungroup)).getRightToggleButton();
        tbGroup = ((MenuItem) this.findViewById(R.id.rl_sync_group)).getRightToggleButton();
        tbEquipmentdata = ((MenuItem) this.findViewById(R.id.rl_equipment_data)).getRightToggleButton();
        mFlMapShow=(FrameLayout) findViewById(R.id.fl_map_show);
        mTbMapShow=((MenuItem)this.findViewById(R.id.item_map_show)).getRightToggleButton();
    }

    private void initData() {
        // Local values are shown before the network reply so the screen fills at once. No listener
        // is attached yet, and setToggleButtonStatus clears the flag again.
        loadSPSyncData();
        mRecoverToggle=true;
        setToggleButtonStatus();
        // The fetch is started before the listeners are attached, but its reply comes later and so
        // sets mRecoverToggle itself.
        getUserSync();

        tbRungroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // True only while setToggleButtonStatus pushes cached values, so programmatic
                // changes don't post a request.
                if(mRecoverToggle){
                    return;
                }
                // Builds the whole set from the cached flags, with this switch's new value in
                // group_share. For example, bGroup true, bEquipmentData false and bMapShow false,
                // with a tap to on, give circle_sync "1", device_sync "0", device_map_show "0" and
                // group_share "1".
                UserSyncSetBean setbean = new UserSyncSetBean();
                if(bGroup){
                    setbean.circle_sync = "1";
                }else{
                    setbean.circle_sync = "0";
                }
                if(bEquipmentData){
                    setbean.device_sync = "1";
                }else{
                    setbean.device_sync = "0";
                }
                setbean.device_map_show = bMapShow ? "1" : "0";
                if(isChecked){
                    setbean.group_share = "1";
                }else{
                    setbean.group_share = "0";
                }
                setUserSync(setbean);
            }
        });

        tbGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(mRecoverToggle){
                    return;
                }
                // Same pattern as the run-group handler, with circle_sync taking the new value.
                UserSyncSetBean setbean = new UserSyncSetBean();
                if(bRungroup){
                    setbean.group_share = "1";
                }else{
                    setbean.group_share = "0";
                }
                if(bEquipmentData){
                    setbean.device_sync = "1";
                }else{
                    setbean.device_sync = "0";
                }
                setbean.device_map_show = bMapShow ? "1" : "0";
                if(isChecked){
                    setbean.circle_sync = "1";
                }else{
                    setbean.circle_sync = "0";
                }
                setUserSync(setbean);
            }
        });

        tbEquipmentdata.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(mRecoverToggle){
                    return;
                }
                // Same pattern, with device_sync taking the new value. The map-show frame is not
                // shown or hidden here; it follows bEquipmentData only after the server accepts.
                UserSyncSetBean setbean = new UserSyncSetBean();
                if(bGroup){
                    setbean.circle_sync = "1";
                }else{
                    setbean.circle_sync = "0";
                }
                if(bRungroup){
                    setbean.group_share = "1";
                }else{
                    setbean.group_share = "0";
                }
                setbean.device_map_show = bMapShow ? "1" : "0";
                if(isChecked){
                    setbean.device_sync = "1";
                }else{
                    setbean.device_sync = "0";
                }
                setUserSync(setbean);
            }
        });
        // This switch also sends device_map_show. The three other handlers send its cached value.
        mTbMapShow.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(mRecoverToggle){
                return;
            }
            UserSyncSetBean setbean = new UserSyncSetBean();
            setbean.circle_sync = bGroup ? "1" : "0";
            setbean.group_share = bRungroup ? "1" : "0";
            setbean.device_sync = bEquipmentData ? "1" : "0";
            setbean.device_map_show = isChecked ? "1" : "0";

            setUserSync(setbean);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the map-show row only while the equipment switch is on, matching what
        // setToggleButtonStatus does from bEquipmentData.
        findViewById(R.id.fl_map_show).setVisibility(tbEquipmentdata.isChecked() ? View.VISIBLE : View.GONE);
    }

    private void getUserSync() {
        UserSyncGetRequest getRequest = new UserSyncGetRequest();
        getRequest.type = requestType;
        Request.post(this, getRequest, new ResCallBack<UserSyncSetBean>() {

            @Override
            public void onSuccess(UserSyncSetBean setBean, String content) {
                // The reply's values replace both the cache and the switches, and the flag keeps
                // the resulting setChecked calls from posting them back.
                mRecoverToggle=true;
                saveSPSyncData(setBean);
                setToggleButtonStatus();
            }

            // On an error code or a failure, the values loaded from preferences in initData stay
            // shown.
            @Override
            public void onErrCode(String errCode, String errMsg) {
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
            }

        });
    }

    private void loadSPSyncData(){
        // Each key ends in mMotionType, such as "map_show1", and a key never written reads as
        // false.
        bRungroup = SharedPreferencesCache.getDefault().getBoolean("sync_run_group"+mMotionType, false);
        bGroup = SharedPreferencesCache.getDefault().getBoolean("sync_group"+mMotionType, false);
        bEquipmentData = SharedPreferencesCache.getDefault().getBoolean("equipment_data"+mMotionType, false);
        bMapShow = SharedPreferencesCache.getDefault().getBoolean("map_show" + mMotionType, false);
    }

    private void setUserSync(final UserSyncSetBean setbean) {
        // Without a connection nothing is sent. The flags are reloaded and the switches snap back,
        // which undoes the user's tap.
        if (!NetUtils.isConnected()) {
            mRecoverToggle=true;
            loadSPSyncData();
            setToggleButtonStatus();
            ToastUtils.show(SportUtils.toString(R.string.sports_sync_set_error));
        } else {
            UserSyncSetRequest request = new UserSyncSetRequest();
            request.type = requestType;
            request.user_set = setbean;

            // Each of the three callbacks below closes this dialog.
            showProgressDialog(this,true);
            Request.post(this, request,
                    new ResCallBack() {

                        @Override
                        public void onSuccess(Object resBean, String content) {
                            closeProgressDialog();
                            // The sent bean becomes the cache only after success, so the cache,
                            // the preferences and the switches agree with what the server
                            // accepted.
                            saveSPSyncData(setbean);
                            setToggleButtonStatus();
                        }

                        @Override
                        public void onErrCode(String errCode, String errMsg) {
                            closeProgressDialog();
                            ToastUtils.show(SportUtils.toString(R.string.sports_sync_set_error));
                            // The flag is set before the reverting setChecked calls so that they
                            // post nothing.
                            mRecoverToggle=true;
                            loadSPSyncData();
                            setToggleButtonStatus();
                        }

                        @Override
                        public void onFailure(int statusCode, String content,
                                              Throwable error) {
                            closeProgressDialog();
                            ToastUtils.show(SportUtils.toString(R.string.sports_sync_set_error));
                            // The same revert as for an error code: toast, reload from
                            // preferences, then reapply to the switches.
                            mRecoverToggle=true;
                            loadSPSyncData();
                            setToggleButtonStatus();
                        }

                    });
        }
    }

    private void saveSPSyncData(UserSyncSetBean bean){
        String sync_run_group = bean.group_share;
        String sync_group = bean.circle_sync;
        String equipment_data = bean.device_sync;

        // Only the exact string "1" counts as on; null, "0" or any other value is off.
        bRungroup = (sync_run_group!=null && "1".equals(sync_run_group)) ? true : false;
        bGroup = (sync_group!=null && "1".equals(sync_group)) ? true : false;
        bEquipmentData = (equipment_data!=null && "1".equals(equipment_data)) ? true : false;
        bMapShow = (bean.device_map_show != null && "1".equals(bean.device_map_show))?true:false;

        // Written under the same per-type keys that loadSPSyncData reads, so the next screen for
        // this sport type starts from these values.
        SharedPreferencesCache.getDefault().putBoolean("sync_run_group"+mMotionType, bRungroup);
        SharedPreferencesCache.getDefault().putBoolean("sync_group"+mMotionType, bGroup);
        SharedPreferencesCache.getDefault().putBoolean("equipment_data"+mMotionType, bEquipmentData);
        SharedPreferencesCache.getDefault().putBoolean("map_show"+mMotionType, bMapShow);
    }

    /**
     * Guard shared by all four switch listeners. It is set just before each call to
     * setToggleButtonStatus that follows a fetch, a failure or a reload.
     */
    private boolean mRecoverToggle=false;
    /**
     * Applies the cached flags to the switches. mRecoverToggle is cleared after the four guarded
     * switches are set, so later user taps send requests again.
     */
    private void setToggleButtonStatus(){
        tbRungroup.setChecked(bRungroup);
        tbGroup.setChecked(bGroup);
        tbEquipmentdata.setChecked(bEquipmentData);
        mTbMapShow.setChecked(bMapShow);
        if(mRecoverToggle){
            mRecoverToggle=false;
        }
        // Frame visibility follows the cached equipment flag rather than the switch, so it changes
        // only once a value is accepted or reverted.
        mFlMapShow.setVisibility(bEquipmentData?View.VISIBLE:View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
