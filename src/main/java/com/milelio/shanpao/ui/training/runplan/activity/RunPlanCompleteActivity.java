/*
 * Shows the summary of a finished running plan and lets the user share it as an image. The plan
 * data arrives in one of two ways: as a JSON string in the launching intent, or fetched from the
 * server by plan id when no JSON is given. Either way, fillShareData writes the stored bean into
 * the views. Sharing captures the scroll container as a bitmap once, with the assessment button
 * and sometimes the tip hidden during capture, and reuses that bitmap on later taps.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.three.share.ShareBottomBean;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.wheels.wheel.TextUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.share.ScreenShot;
import com.milelio.shanpao.ui.training.runplan.bean.RIMRunPlanShareBean;
import com.milelio.shanpao.ui.training.runplan.request.RunPlanRequest;
import com.milelio.shanpao.ui.training.runplan.widget.UpDownTextLayout;

/**
 * 跑步计划完成图片生成类
 */
public class RunPlanCompleteActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * Holds this activity, set first in onCreate, and serves as the context for the share request
     * and for error code display.
     */
    private Activity mContext;
    private NetworkAnomalyLayout mNal;
    private ImageView mCloseIv;
    private ImageView mShareIv;
    private TextView planNameTv;
    private UpDownTextLayout upDownTextLayout1;
    private UpDownTextLayout upDownTextLayout2;
    private UpDownTextLayout upDownTextLayout3;
    private UpDownTextLayout upDownTextLayout4;
    private UpDownTextLayout upDownTextLayout5;
    private TextView mPlanTimeTv;
    private TextView mRunassessTipTv;
    private View mToRunassess;

    /**
     * Everything inside this view ends up in the shared image.
     */
    private ScrollView mShareContainer;

    /**
     * 跑步计划id
     */
    private long mUplanID;
    /**
     * 传输的跑步计划数据
     */
    private RIMRunPlanShareBean shareData;

    /**
     * 跳转到跑步计划完成页面
     *
     * @param context
     * @param result
     */
    public static void launchActivity(Context context, String result) {
        // reciverArgs parses this JSON, and if it yields a bean the screen fills at once without
        // any network request.
        Intent intent = new Intent(context, RunPlanCompleteActivity.class);
        intent.putExtra("runplan_rim_share", result);
        //如果是 ShanPaoApplication 则补加一个 FLAG_ACTIVITY_NEW_TASK
        if (context instanceof ShanPaoApplication) {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
            // otherwise the platform rejects the start.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转到跑步计划完成页面
     *
     * @param context
     * @param uplanID
     */
    public static void launchActivity(Context context, long uplanID) {
        Intent intent = new Intent(context, RunPlanCompleteActivity.class);
        // The id is only read when no share JSON is present, and it drives getShareByUplanID.
        intent.putExtra("uplan_id", uplanID);
        //如果是 ShanPaoApplication 则补加一个 FLAG_ACTIVITY_NEW_TASK
        if (context instanceof ShanPaoApplication) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 返回标题栏实体类
     *
     * @return 标题栏实体类
     */
    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        // Arguments are read before super.onCreate, so shareData or mUplanID is already decided
        // when the views are built below.
        reciverArgs();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_runplan_complete);
        initView();
        // Views must exist before filling, which is why initView runs first on both paths.
        if (shareData != null) {
            fillShareData();
        } else {
            getShareByUplanID();
        }
    }

    private void initView() {
        mNal = findViewById(R.id.nal_runplan_share);
        // Tapping refresh on the anomaly page repeats the fetch by plan id.
        mNal.setOnClickRefreshListener(this::getShareByUplanID);
        mCloseIv = findViewById(R.id.iv_close);
        planNameTv = findViewById(R.id.tv_plan_name);
        upDownTextLayout1 = findViewById(R.id.upDownText1);
        upDownTextLayout2 = findViewById(R.id.upDownText2);
        upDownTextLayout3 = findViewById(R.id.upDownText3);
        upDownTextLayout4 = findViewById(R.id.upDownText4);
        upDownTextLayout5 = findViewById(R.id.upDownText5);
        mShareIv = findViewById(R.id.iv_share);
        mShareContainer = findViewById(R.id.container_share);
        mPlanTimeTv = findViewById(R.id.plan_time);
        mRunassessTipTv = findViewById(R.id.tv_runassess_tip);
        mToRunassess = findViewById(R.id.btn_look_runassess);
        mCloseIv.setOnClickListener(this);
        mShareIv.setOnClickListener(this);
        mToRunassess.setOnClickListener(this);
    }

    private void fillShareData() {
        ((TextView) findViewById(R.id.tv_nickname)).setText(SportUtils.format(R.string.runplan_completed_name, UserInfo.get().getNick_name()));
        planNameTv.setText(shareData.plan_title);
        upDownTextLayout1.setUpValueText(String.valueOf(shareData.days));
        upDownTextLayout2.setUpValueText(String.valueOf(shareData.mins));
        // The stored mileage value is divided by 1000 before it is displayed.
        upDownTextLayout3.setUpValueText(String.valueOf(shareData.mileages / 1000));
        upDownTextLayout4.setUpValueText(String.valueOf(shareData.calories));
        upDownTextLayout5.setUpValueText(String.valueOf(SportUtils.toSpeed(shareData.pace)));
        // Both timestamps are formatted as dates and joined with a long dash between them.
        mPlanTimeTv.setText(SportUtils.toString(SportUtils.toDateY_M_D(shareData.start_time), " —— ", SportUtils.toDateY_M_D(shareData.finish_time)));

        // The promotion tip needs both scores above zero; for example total_score 80 and score 5
        // are formatted into it in that order, while a zero in either falls back to the generic
        // tip.
        if (shareData.score > 0 && shareData.total_score > 0) {
            mRunassessTipTv.setText(SportUtils.format(R.string.runplan_complete_runassess_promote_tip, shareData.total_score, shareData.score));
        } else {
            mRunassessTipTv.setText(R.string.runplan_complete_runassess_tip);
        }
    }

    private void getShareByUplanID() {
        // Every callback below dismisses this dialog, so it cannot stay open after a response.
        showPendingDialog();

        Request.post(mContext, RunPlanRequest.getPlanShare(mUplanID), new ResCallBack<RIMRunPlanShareBean>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                dismissPendingDialog();
                // The anomaly page shows the status code and text, and its refresh listener
                // retries this same request.
                mNal.showNetworkAnomaly2(statusCode, 1, responseString);
            }

            @Override
            public void onSuccess(RIMRunPlanShareBean o, String responseString) {
                dismissPendingDialog();
                // A null body leaves shareData null, so the views stay empty and share() returns
                // at once.
                if (o != null) {
                    shareData = o;
                    fillShareData();
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                dismissPendingDialog();
                Codes.Show(mContext, code);
            }
        });
    }

    /**
     * 接受参数
     */
    private void reciverArgs() {
        // Without extras there is neither JSON nor id to load from, so the screen shows a toast
        // and finishes.
        if (getIntent().getExtras() == null) {
            ToastUtils.show(R.string.runplan_parameter_error);
            finish();
            return;
        }

        // The empty default means a missing extra sends control to the id path.
        String runplan_rim_share = getIntent().getExtras().getString("runplan_rim_share", "");
        if (!TextUtil.isEmpty(runplan_rim_share)) {
            shareData = GsonUtils.toObject(runplan_rim_share, RIMRunPlanShareBean.class);
        }

        if (shareData == null) {
            // The id defaults to -1 when the intent does not carry it.
            mUplanID = getIntent().getExtras().getLong("uplan_id", -1);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields bound in initView.
        if (v == mCloseIv) {
            finish();
        } else if (v == mShareIv) {
            share();
        } else if (v == mToRunassess) {
            GoTo.toRunAssessActivity(this);
        }
    }

    /**
     * The first call to share() fills this field, and later shares reuse it without capturing the
     * view again.
     */
    private Bitmap mShareBitmap;

    private void share() {
        if (shareData == null) {
            return;
        }
        // The share image is captured once and reused
        if (mShareBitmap == null) {
            // The tip stays in the image only when it carries a score promotion; the generic tip
            // is left out.
            if (shareData.score <= 0 || shareData.total_score <= 0) {
                mRunassessTipTv.setVisibility(View.GONE);
            }
            // The button is hidden from every capture, then both views are made visible again
            // right after.
            mToRunassess.setVisibility(View.GONE);
            mShareBitmap = ScreenShot.getBitmapByView(mShareContainer);
            mRunassessTipTv.setVisibility(View.VISIBLE);
            mToRunassess.setVisibility(View.VISIBLE);
        }

        // The cached bitmap is handed to the share dialog together with a bottom bean built from a
        // fixed download QR code argument.
        ShareUtils.showShareDialog(this, mShareBitmap, new ShareBottomBean(Urls.getNewDownloadShareQr("CK1401652790385")), null);
    }
}
