/*
 * Shows the details of one call bill entry. onCreate passes through the permission aspect, which
 * runs the real setup body through a closure. That body binds the views, reads the bill id from
 * the launching intent and posts a detail request, and a successful response fills the views,
 * choosing sign, icon and labels by bill type and text and color by status. Views, context and
 * bill id are instance fields shared by setup and the network callbacks, so setup must finish
 * before the request goes out.
 */
package com.milelio.shanpao.ui.wallet;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.wallet.bean.CallDetailBean;
import com.milelio.shanpao.ui.wallet.bean.CallDetailRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MyCallItemDetailActivity extends SPBaseActivity {
    /**
     * Set once by the static initializer and used to build each join point in onCreate.
     */
    private static JoinPoint.StaticPart onCreateJoinPointPart = null;

    private Context context;
    private ImageView imageView;
    private TextView textView,
            phone,
            callSerialNumberText,
            detailStatus,
            phoneNumber,
            callTimeText,
            callDetail;
    private String startTime;
    private String endTime;
    /**
     * Taken from the launching intent's BILLID extra; null if the extra is absent, and sent as is
     * in the detail request.
     */
    private String bill_id;

    static {
        // Must run before any onCreate, since onCreate builds its join point from the static part
        // set here.
        initJoinPoints();
    }

    // Describes the onCreate execution join point handed to the permission aspect.
    private static void initJoinPoints() {
        Factory factory;
        onCreateJoinPointPart = (factory = new Factory("MyCallItemDetailActivity.java", MyCallItemDetailActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.wallet.MyCallItemDetailActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 52);
    }

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(),getString(R.string.account_my_account_call_item_detail));
    }

    // Original onCreate body, run by the permission aspect through the closure.
    static final void onCreate_aroundBody0(MyCallItemDetailActivity activity, Bundle savedInstanceState,
            JoinPoint point) {
        // Base setup runs before the layout is set, and the views and context are bound before
        // getDetailBean, because its callbacks write into them.
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_my_calls_item_detail);
        activity.context = activity;
         activity.textView = (TextView) activity.findViewById(R.id.detail_title);
         activity.imageView = (ImageView) activity.findViewById(R.id.call_image);
         activity.callSerialNumberText = (TextView) activity.findViewById(R.id.call_serial_number_text);
         activity.phoneNumber = (TextView) activity.findViewById(R.id.phone_number);
         activity.callTimeText = (TextView) activity.findViewById(R.id.call_time_text);
         activity.callDetail = (TextView) activity.findViewById(R.id.call_detail);
         activity.detailStatus = (TextView) activity.findViewById(R.id.detail_status);
        activity.bill_id = activity.getIntent().getStringExtra("BILLID");
        activity.getDetailBean();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Packs this activity, the bundle and the join point in the order the closure's run
            // method unpacks them, then lets the aspect decide when to proceed into
            // onCreate_aroundBody0.
            JoinPoint point = Factory.makeJP(onCreateJoinPointPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new MyCallItemDetailActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void getDetailBean() {
        // Each callback dismisses the dialog shown here, so it closes on success, failure or error
        // code; only failure shows a toast, with the raw response text.
        showPendingDialog();
        CallDetailRequest request = new CallDetailRequest();
        request.bill_id = bill_id;
        Request.post(context, request, new ResCallBack<CallDetailBean>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                dismissPendingDialog();
                ToastUtils.showShortToast(context,responseString);
            }

            @Override
            public void onSuccess(CallDetailBean response, String responseString) {
                dismissPendingDialog();
                showDetail(response);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                dismissPendingDialog();
            }
        });
    }

    private void showDetail(CallDetailBean mCallListBean) {
    textView.setText(mCallListBean.remarks);
    callSerialNumberText.setText(mCallListBean.check_swift_number);
        textView.setVisibility(View.VISIBLE);
        // This label view is looked up here, not in setup, so it is bound only once a response
        // arrives.
        phone=(TextView)findViewById(R.id.phone);
        startTime = getTime(mCallListBean.create_time);
        endTime = getTime(mCallListBean.end_time);
        callTimeText.setText(startTime);
        // Type 1 shows the amount with a plus sign, types 2 and 3 with a minus sign, and type 2
        // also hides the remarks title; all three set the expiry label and show the end time. Any
        // other type shows the raw amount and leaves the label and end time unchanged.
        switch (mCallListBean.bill_type) {
            case 1:
                callDetail.setText("+" + mCallListBean.money);
                imageView.setBackgroundResource(R.drawable.calls1);
                phone.setText("过期时间");
                phoneNumber.setText(endTime);
                break;
            case 2:
                callDetail.setText("-" + mCallListBean.money);
                imageView.setBackgroundResource(R.drawable.calls2);
                textView.setVisibility(View.GONE);
                phone.setText("过期时间");
                phoneNumber.setText(endTime);
                break;
            case 3:
                callDetail.setText("-" + mCallListBean.money);
                imageView.setBackgroundResource(R.drawable.call3);
                phone.setText("过期时间");
                phoneNumber.setText(endTime);
                break;
            default:
                callDetail.setText(mCallListBean.money);
                imageView.setBackgroundResource(R.drawable.calls1);
                break;
        }
           // Stays null for any status other than 3, 4, 5 or 6, and the status color is then left
           // as it was.
           String mStatus = null;
        switch (mCallListBean.status) {
            case 5:
                mStatus = "处理中";
                // Status 5 is the only one drawn in red; 3, 4 and 6 share the grey.
                detailStatus.setTextColor(Color.parseColor("#FFE10C0C"));
                break;
            case 3:
                mStatus = "提取成功";
                detailStatus.setTextColor(Color.parseColor("#95989C"));
                break;
            case 4:
                mStatus = "提取失败";
                detailStatus.setTextColor(Color.parseColor("#95989C"));
                break;
            case 6:
                mStatus = "话费清零";
                detailStatus.setTextColor(Color.parseColor("#95989C"));
                break;
            default:
                break;
        }
        detailStatus.setText(mStatus);
    }
    /**
     * Treats the value as seconds and formats it to the minute in the default time zone; for
     * example, 60 becomes 60000 ms, one minute past the epoch. Returns null after logging if
     * formatting throws.
     */
    private String getTime(long time) {
        String mTime = null;
        Date date = new Date(time * 1000);
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            mTime = sdf.format(date);
        } catch (Exception e) {
            SLog.e(e);
        }
        return mTime;
    }

    // Rethrows any throwable unchecked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unwrapped; the
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    private void superOnCreate(Bundle savedInstanceState) {
        // Gives the static setup body a way to reach the superclass onCreate.
        super.onCreate(savedInstanceState);
    }
}
