/*
 * Screen section for a weighing session: it shows the live weight from a scale in a text field and
 * a circular indicator, then decides whether a finished reading is posted or questioned. Callers
 * hand readings in through refreshUnSteadyWeight and refreshSteadyWeight, which post messages to
 * mHandler, so the view work runs on the thread that created the frame. A steady reading starts a
 * chain of delayed messages that ends in the presenter's onPushDataToUser with the score type
 * stored by setWeighingPageData. checkPostData compares a weight with the stored averages and
 * either posts it through the presenter or shows a dialog offering to keep it or weigh again.
 */
package com.milelio.shanpao.ui.equip.electronic.main.view.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.BaseActivity;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.equip.electronic.main.presenter.ElectronicPresenter;
import com.milelio.shanpao.ui.equip.utils.EquipUtils;
import com.milelio.shanpao.ui.live.utils.NetUtils;

public class ElectronicWeighingFrame extends LinearLayout implements View.OnClickListener {


    private CircleIndicatorView mCircleIndicatorView;
    private Context context;
    private ElectronicPresenter mPresenter;
    private BaseActivity mBackActivity;

    /**
     * Averages read by checkPostData and set only through setWeighingPageData; a value of 0 or
     * less counts as absent, and its check is skipped.
     */
    private double mFiveAverage;
    private double mTenAverage;
    private double mThirtyAverage;
    private double mSixtyAverage;
    private int mScoreType;

    private TextView mWeighText;
    private ImageView mTitleBack;
    private int mElectronicType;

    public static final int MSG_ELECTRONIC_CHANGE_TYPE = 0;
    public static final int MSG_ELECTRONIC_REFRESH_UNSTEADY = 1;
    public static final int MSG_ELECTRONIC_REFRESH_STEADY = 2;
    public static final int MSG_ELECTRONIC_REFRESH_DISCONNECT = 3;
    public static final int MSG_ELECTRONIC_REFRESH_CONNECTED = 4;
    public static final int RUNNER_TYPE_CHANGE_WAITING = 5;
    public static final int MSG_ELECTRONIC_REFRESH_PUSHDATA = 5;

    /**
     * Page opened from the method link in the no-data dialog.
     */
    public static final String miguMeasureUrl = NetworkConfig.getH5singleHost() + "/Measuring";
    public static String measureUrl = NetworkConfig.getHtmlServerUrl() + "/html/appSystem/way.html";

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the frame, and every view update below runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ELECTRONIC_REFRESH_UNSTEADY:
                    // msg.obj holds the boxed Float put there by refreshUnSteadyWeight, so this
                    // cast unboxes it.
                    float weight = (float) msg.obj;
                    mWeighText.setText(EquipUtils.format2Bit(weight));
                    mCircleIndicatorView.updateValue(weight);
                    break;
                // Chain after a steady reading: STEADY stops the indicator, DISCONNECT follows one
                // second later, and RUNNER_TYPE_CHANGE_WAITING one more second later pushes the
                // data; with the 2 second delay in refreshSteadyWeight, the push lands about 4
                // seconds after that call.
                case MSG_ELECTRONIC_REFRESH_STEADY:
                    mCircleIndicatorView.stop();
                    Message msg0 = new Message();
                    msg0.what = MSG_ELECTRONIC_REFRESH_DISCONNECT;
                    if (mHandler != null) {
                        mHandler.sendMessageDelayed(msg0, 1000);
                    }
                    break;
                case MSG_ELECTRONIC_REFRESH_DISCONNECT:
                    Message msg1 = new Message();
                    msg1.what = RUNNER_TYPE_CHANGE_WAITING;
                    if (mHandler != null) {
                        mHandler.sendMessageDelayed(msg1, 1000);
                    }
                    break;
                // Uses mScoreType as last set by setWeighingPageData, or 0 if that was never
                // called.
                case RUNNER_TYPE_CHANGE_WAITING:
                    mPresenter.onPushDataToUser(mScoreType);
                    break;
            }
        }
    };

    public ElectronicWeighingFrame(Context context, int electornicType, BaseActivity activity, ElectronicPresenter presenter) {
        super(context);
        init(context, electornicType, activity, presenter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                mPresenter.exitElectroincPage();
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops all pending messages, which cuts the steady-reading chain so no push reaches the
        // presenter after the frame leaves the window.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void init(Context context, int electornicType, BaseActivity activity, ElectronicPresenter presenter) {
        this.context = context;
        this.mBackActivity = activity;
        this.mPresenter = presenter;
        this.mElectronicType = electornicType;
        // Inflates with this frame as root, so the ids looked up below must exist in that layout
        // before any refresh call touches mWeighText or mCircleIndicatorView.
        inflate(context, R.layout.layout_electronic_weighing, this);
        //枚举所有控件
        mWeighText = (TextView) findViewById(R.id.tv_weighing);
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitleBack.setOnClickListener(this);
        mWeighText.setText("0.00");
        mCircleIndicatorView = (CircleIndicatorView) findViewById(R.id.civ);
    }

    public void refreshTestOverPage() {
        mPresenter.goInfoPage(this, 2);
    }

    /**
     * Meant for each reading while the weight is still changing; the text shows the value through
     * EquipUtils.format2Bit and the indicator follows it.
     */
    public void refreshUnSteadyWeight(float weight) {
        Message msg = new Message();
        msg.what = MSG_ELECTRONIC_REFRESH_UNSTEADY;
        msg.obj = weight;
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    public void refeshConnectedView(){
        Message msg = new Message();
        msg.what = MSG_ELECTRONIC_REFRESH_CONNECTED;
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    public void refeshDisConnectedView(){
        ToastUtils.show("设备已断开连接！");
    }

    /**
     * Each call queues its own STEADY message, so calling it twice starts two delayed chains and
     * leads to two pushes to the presenter.
     */
    public void refreshSteadyWeight() {
        Message msg = new Message();
        msg.what = MSG_ELECTRONIC_REFRESH_STEADY;
        if (mHandler != null) {
            mHandler.sendMessageDelayed(msg, 2000);
        }
    }

    /**
     * Shown when checkPostData rejects a weight. Cancel restarts scanning through
     * startScanTimer(true, false); confirm keeps the reading and posts it anyway, adding a toast
     * first only when there is no network.
     */
    private void showErrorWarning() {
        AutoAlert alert = AutoAlert.getAlert(context, new AutoAlert.OnClick() {
            @Override
            public void onCancel() {
                mPresenter.startScanTimer(true, false);
            }

            @Override
            public void onConfirm() {
                // -1 表示当前无网络
                if (NetUtils.getNetWorkState(context) == -1) {
                    ToastUtils.show(getResources().getString(R.string.sport_equip_no_network));
                }
                mPresenter.postDataToServer();
            }
        });
        alert.setContentText(R.string.sport_equip_electronic_get_weight_warning)
                .setCancelText(R.string.sport_equip_electronic_get_weight_cacel)
                .setConfirmText(R.string.sport_equip_electronic_get_weight_hold)
                .show();
    }

    private OnClickListener click = new OnClickListener() {
        @Override
        public void onClick(View v) {
            GoTo.toWebShareNoActivity(context, miguMeasureUrl);
        }
    };

    /**
     * Dialog for when no reading arrived. Cancel resets the indicator to 0 and restarts scanning,
     * confirm asks the presenter to check the weight again, and both the method text and its icon
     * open miguMeasureUrl through the shared click listener.
     */
    private void showNoDetailWarning() {
        AutoAlert alert = AutoAlert.getAlert(context, R.layout.sport_equip_dialog_ok_cancel_title, new AutoAlert.OnClick() {
            @Override
            public void onCancel() {
                mCircleIndicatorView.updateValue(0f);
                mPresenter.startScanTimer(true, false);
            }

            @Override
            public void onConfirm() {
                mPresenter.checkWeight();
            }
        });
        alert.setContentText(R.string.sport_equip_electronic_no_get_data_warning)
                .setCancelText(R.string.sport_equip_electronic_get_data_more)
                .setConfirmText(R.string.sport_equip_electronic_no_get_data_hold);
        // These views come from the custom layout passed to getAlert; with a layout lacking these
        // ids, findViewById returns null and the calls below throw.
        TextView tv_method_enter = (TextView) alert.getDialog().findViewById(R.id.tv_method_enter);
        ImageView img_method_enter = (ImageView) alert.getDialog().findViewById(R.id.img_method_enter);
        TextView tv_content_tag1 = (TextView) alert.getDialog().findViewById(R.id.tv_content_tag1);
        tv_content_tag1.setText(R.string.sport_equip_electronic_find);
        tv_method_enter.setText(R.string.sport_equip_electronic_right_method);
        tv_method_enter.setOnClickListener(click);
        img_method_enter.setOnClickListener(click);
        alert.show();
    }

    public void showNoDetail() {
        showNoDetailWarning();
    }

    /**
     * Each average that exists must lie within a tolerance of weight: 3 for five, 5 for ten, 15
     * for thirty and 30 percent of weight for sixty. Example: weight 60 with averages 62, 66, 0
     * and 70 passes five (2 < 3) but fails ten (6 is not < 5), so the warning dialog appears
     * instead of a post. The returned value is true on every path.
     */
    public boolean checkPostData(double weight) {
        boolean nText = true;
        boolean realWeight;  //标记体重是否是在正常范围内的
        // Each flag is true when its average is 0 or less, which lets the matching term in
        // realWeight pass without any comparison.
        boolean isFiveHaveData = (mFiveAverage > 0.0) ? false : true;   //以下判断是否存在这几种范围的数值
        boolean isTenHaveData = (mTenAverage > 0.0) ? false : true;
        boolean isThirtyHaveData = (mThirtyAverage > 0.0) ? false : true;
        boolean isSixtyHaveData = (mSixtyAverage > 0.0) ? false : true;
        realWeight = (isFiveHaveData || (Math.abs(mFiveAverage - weight) < 3))     //思路是设置变量做开关，跳过不存在那几组判断，如果四种都通过了上传，没通过弹窗
                && (isTenHaveData || (Math.abs(mTenAverage - weight) < 5))
                && (isThirtyHaveData || (Math.abs(mThirtyAverage - weight) < 15))
                && (isSixtyHaveData || (Math.abs(mSixtyAverage - weight) < weight * 0.3));

        if (realWeight) {
            mPresenter.postDataToServer();
        } else {
            showErrorWarning();
        }

        return nText;
    }

    /**
     * Must run before checkPostData and before a steady reading's push, since both read these
     * fields; averages of zero or below switch their checks off.
     */
    public void setWeighingPageData(double five_average, double ten_average,
                                    double thirty_average, double sixty_average,
                                    int score_type) {
        mFiveAverage = five_average;
        mTenAverage = ten_average;
        mThirtyAverage = thirty_average;
        mSixtyAverage = sixty_average;
        mScoreType = score_type;
    }
}
