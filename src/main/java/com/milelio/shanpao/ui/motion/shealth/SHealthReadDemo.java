/*
 * Demo screen that starts and stops a SHealthStepCountManager from two buttons and shows the
 * newest step count it reports. The manager answers through mCallback: counts go to the text view.
 * A connection failure shows the manager's connection-failure dialog, and other errors show a
 * toast, followed by a permission dialog when permission is lacking.
 */
package com.milelio.shanpao.ui.motion.shealth;

import cn.zendarel.shanpao.pedometer.bean.StepRecordData;
import java.util.List;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.tools.ToastUtil;

public class SHealthReadDemo extends BaseActivity implements View.OnClickListener {
    private SHealthStepCountManager sHealthManager;
    private TextView tv_HealthDateValue;
    private Button btn_start,btn_stop;


    /**
     * Created as a field, before onCreate runs, so it already exists when initData hands it to the
     * manager.
     */
    private SHealthDataCallback mCallback =new SHealthDataCallback() {
        @Override
        public void onSuccess(int newestCount) {
            updateText(newestCount);
        }

        @Override
        public void onSuccessHistoryStep(List<StepRecordData> historyStepCountList) {
        }

        @Override
        public void onError(int errorCode, Object result) {
            // A connection failure gets only the manager's own dialog and no toast; every other
            // error code is toasted first, using result's toString.
            if (errorCode == SHealthDataCallback.ErrorCode.CONNECTION_FAILED){
                sHealthManager.showConnectionFailureDialog(result);
            }
            else{
                ToastUtil.showShortToast(context,result.toString());
                if (errorCode == SHealthDataCallback.ErrorCode.PERMISSION_LACKED) {
                    sHealthManager.showPermissionDialog(true);
                }
            }
        }

        @Override
        public void onPermissionSetted() {
        }

        @Override
        public void onFailure(String error) {

        }

        @Override
        public boolean isRereadWhenChange() {
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shealth_demo);
        initView();
        initData();
        bindListener();
    }

    @Override
    protected void initView() {
        tv_HealthDateValue = (TextView) findViewById(R.id.tv_HealthDateValue);
        btn_start = (Button) findViewById(R.id.btn_start);
        btn_stop = (Button) findViewById(R.id.btn_stop);
    }

    @Override
    protected void initData() {
        sHealthManager = new SHealthStepCountManager(this, mCallback);
        sHealthManager.setActivity(this);
    }

    @Override
    protected void bindListener() {
        tv_HealthDateValue.setOnClickListener(this);
        btn_start.setOnClickListener(this);
        btn_stop.setOnClickListener(this);
    }

    private void updateText(int counts) {
        // Concatenating with "" passes a String, because setText(int) would treat the number as a
        // string resource id.
        tv_HealthDateValue.setText(""+counts);
    }


    @Override
    public void onClick(View v) {
        // The text view is also a click target, but it matches no case, so tapping it does
        // nothing.
        switch (v.getId()) {
            case R.id.btn_start:
                sHealthManager.start();
                break;
            case R.id.btn_stop:
                sHealthManager.stop();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The manager is stopped here as well as from the stop button, before the base class tears
        // down the activity.
        sHealthManager.stop();
        super.onDestroy();
    }
}
