/*
 * Hosts the route-creation fragment, either to create a new route or to re-edit an existing one.
 * The static launchers put a route id, a sport record or an optimized flag into the intent, and
 * onCreate reads them back. A route id of 0 builds the fragment at once and fetches a reward
 * banner. Any other id first fetches the route's edit info, turns it into a SportRecord, and only
 * then builds the fragment. The title's right action calls upload on the fragment, and a
 * successful create opens the share screen and closes this activity.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.network.old.net.APICallback;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.groups.bean.SportRecord;

import java.util.Map;

public class RouteUploadActivity extends SPBaseActivity {

    private static final String EXTRA_ROUTE_ID = "route_id";
    private static final String EXTRA_SPORT_RECORD = "sport_record";
    private static final String EXTRA_IS_OPTIMIZED = "optimized_record";

    /**
     * Re-edit launch that treats the route's map as not optimized.
     */
    public static void launch4ReEdit(Activity activity, long routeId) {
        launch4ReEdit(activity, routeId, false);
    }

    /**
     * The optimized flag later decides which SportRecord setter receives the fetched map URL.
     */
    public static void launch4ReEdit(Activity activity, long routeId, boolean isOptimized) {
        Intent intent = new Intent(activity, RouteUploadActivity.class);
        intent.putExtra(EXTRA_ROUTE_ID, routeId);
        intent.putExtra(EXTRA_IS_OPTIMIZED, isOptimized);
        activity.startActivity(intent);
    }

    /**
     * No route id is put in the intent, so onCreate reads 0 and opens in create mode prefilled
     * with this record.
     */
    public static void launchWithSportRecord(Activity activity, SportRecord sportRecord) {
        Intent intent = new Intent(activity, RouteUploadActivity.class);
        intent.putExtra(EXTRA_SPORT_RECORD, sportRecord);
        activity.startActivity(intent);
    }

    long routeId;
    SportRecord sportRecord;

    /// 再编辑数据相关
    private boolean mIsOptimized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default of 0 is what selects create mode, so a route id of 0 can never be opened for
        // re-edit.
        routeId = getIntent().getLongExtra(EXTRA_ROUTE_ID, 0);
        sportRecord = (SportRecord) getIntent().getSerializableExtra(EXTRA_SPORT_RECORD);

        mIsOptimized = getIntent().getBooleanExtra(EXTRA_IS_OPTIMIZED, false);

        // Create mode shows the form right away; re-edit shows it only after the network call
        // returns.
        if (routeId == 0) {
            showContentView(null, null);
        } else {
            getBaseTitle().setTitle("编辑路线");
            // rightTv is assigned only in the title action's getView, so this relabels the same
            // button that triggers upload.
            rightTv.setText("提交");
            getReEditRouteInfo();
        }
    }

    @Override
    protected TitleParams getTitleParams() {
        TitleParams titleParams =
            new TitleParams(createCancelAction(), "创建路线", new BaseTitle.BaseAction() {
                @Override
                public View getView(Context context) {
                    rightTv = BaseTitle.createRightActionTextView(context, "创建",
                        R.color.skin_high_light);
                    return rightTv;
                }

                @Override
                public void doAction(View v) {
                    // The fragment stays null until showContentView runs, so taps during the
                    // re-edit fetch do nothing.
                    if (routeCreateFragment != null) {
                        routeCreateFragment.upload();
                    }
                }
            });
        return titleParams;
    }

    TextView rightTv;
    RouteCreateFragment routeCreateFragment;

    /**
     * A null argument selects create mode, where the field sportRecord (not the parameter) picks a
     * blank or a prefilled fragment. Only create mode fetches the reward banner.
     */
    private void showContentView(RouteForEdit routeForEdit, SportRecord sportRecord) {

        if (routeForEdit == null || sportRecord == null) {
            if (this.sportRecord == null) {
                routeCreateFragment = new RouteCreateFragment();
            } else {
                routeCreateFragment = RouteCreateFragment.createWithSportRecord(this.sportRecord);
            }
            getRewardBanner();
        } else {
            routeCreateFragment = RouteCreateFragment.createForEdit(routeForEdit, sportRecord);
        }
        final RouteUploadActivity activity = this;
        // The created route id can be null and is then passed on as 0.
        routeCreateFragment.setCreateSuccessCallback(routeId -> {
            RouteCreatedShareActivity.launch(activity, routeId == null ? 0 : routeId);
            activity.finish();
        });
        // The container is built in code and given the common_view id so the transaction below can
        // target it.
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.common_view);
        setContentView(content);
        // This can run from the network callback after the activity's state has been saved, and
        // allowing state loss avoids an exception there.
        getSupportFragmentManager().beginTransaction()
            .add(R.id.common_view, routeCreateFragment).commitAllowingStateLoss();
    }

    private void getRewardBanner(){
        final RouteUploadActivity activity = this;
        // The prize is applied only when a banner arrives and its isValidity equals 1.
        // routeCreateFragment is already assigned because this is called after it is built.
        RouteUtils.getRouteBannerInfo(routerPrizeActivityBean -> {
            if(routerPrizeActivityBean!=null ) {
                if(routerPrizeActivityBean.isValidity == 1) {
                    activity.routeCreateFragment.setRoutePrize(routerPrizeActivityBean);
                }
            }
        });
    }

    private void getReEditRouteInfo() {
        // Requests the "routeEditInfo" action of the "route" module for this route id.
        Map<String, Object> params = Request.createParams("route", "routeEditInfo");
        params.put("route_id", routeId);

        Dialog pendingDialog = showPendingDialog();
        Request.post(this, params, new APICallback<RouteForEdit>() {
            @Override
            public void onSuccess(RouteForEdit response) {
                pendingDialog.dismiss();
                // A null body, a failure and an error code all close the activity, so re-edit
                // never shows an empty form.
                if (response == null) {
                    finish();
                    return;
                }
                // Must be set before toSportRecord, because it chooses which map URL field gets
                // filled.
                response.setOptimizedRecord(mIsOptimized);
                RouteUploadActivity.this.showContentView(response, response.toSportRecord());
            }

            @Override
            public void onFailure(int code, String message) {
                pendingDialog.dismiss();
                ToastUtils.show(message);
                finish();
            }

            @Override
            public void onErrorCode(String code) {
                pendingDialog.dismiss();
                Codes.Show(getApplicationContext(), code);
                finish();
            }
        });
    }

    /**
     * Edit info for a route as returned by the server, mapped by Gson through the serialized
     * names.
     */
    public static class RouteForEdit implements SPSerializable {

        @SerializedName("route_id")
        public long routeId;

        @SerializedName("motion_id")
        public long motionId;

        @SerializedName("route_name")
        public String routeName;

        @SerializedName("map_url")
        public String mapUrl;

        @SerializedName("city_name")
        public String cityName;

        @SerializedName("mileage")
        public long mileage;

        @SerializedName("time_use")
        public long timeUse;

        @SerializedName("road_attr")
        public int roadAttr;

        @SerializedName("route_env")
        public int routeEnv;

        @SerializedName("remark")
        public String remark;

        @SerializedName("ugc_pic")
        public Map<String, Long> ugcPics;


        /**
         * This field has no serialized name. It stays false unless setOptimizedRecord is called.
         */
        private boolean mIsOptimizedRecord;

        /**
         * Builds a SportRecord with only the motion id, mileage, time and map URL. The long values
         * are cast to int, so values above the int range wrap.
         */
        public SportRecord toSportRecord() {
            SportRecord sportRecord = new SportRecord();
            sportRecord.setMotion_id(motionId);
            sportRecord.setRun_mileage((int) mileage);
            sportRecord.setTime_use((int) timeUse);

            if (mIsOptimizedRecord) {
                sportRecord.setOptimizedRecordMapUrl(mapUrl);
            } else {
                sportRecord.setMotion_map_src(mapUrl);
            }

            return sportRecord;
        }

        public void setOptimizedRecord(boolean isOptimizedRecord) {
            mIsOptimizedRecord = isOptimizedRecord;
        }
    }
}
