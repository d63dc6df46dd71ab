/*
 * Screen for changing the phone number used to log in. The user enters a new 11-digit number,
 * requests an SMS code for it, then submits that code to log in and bind. onCreate does not build
 * the screen itself: it passes PermissionAspect's create advice a closure whose run calls
 * onCreateBody, and onCreateBody calls superOnCreate before inflating and injecting views. The
 * SMS-code response saved by the code button is later handed to
 * BindLoginPhoneNumActivity.smsLoginAndBind. On success the new number goes back to the caller
 * under OUT_CHANGE_PHONE_NUM.
 */
package com.milelio.shanpao.ui.first;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.cmcc.bean.SmsCodeResp;
import com.milelio.shanpao.ui.first.login.SmsCodeTextView;
import com.milelio.shanpao.ui.home.sport.common.ViewInject;
import com.milelio.shanpao.ui.home.sport.common.ViewInjecter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 用于更换登录手机
 * 输入手机号码
 * 获取验证码
 * 点击下一步绑定或登录
 */
public class ChangeLoginPhoneNumActivity extends SPBaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which the new number is returned with RESULT_OK.
     */
    public static final String OUT_CHANGE_PHONE_NUM = "change_phone_num";
    /**
     * Built once in the static initializer; every onCreate call makes its runtime join point from
     * it.
     */
    private static JoinPoint.StaticPart sOnCreateJoinPoint = null;
    @ViewInject(id = R.id.et_sms_code)
    private EditText mSmsCodeEt;
    @ViewInject(id = R.id.smsCodeTv)
    private SmsCodeTextView mSmsCodeTv;
    @ViewInject(id = R.id.et_new_phone_num)
    private EditText mNewPhoneNumEt;
    @ViewInject(id = R.id.tv_tip)
    private TextView mTipTv;
    @ViewInject(id = R.id.tv_next)
    private TextView mNextTv;
    /**
     * Response of the latest SMS-code request, whether or not it succeeded. It stays null until
     * one arrives and is passed as is to the bind step.
     */
    private SmsCodeResp mSmsCodeResp;

    static {
        initJoinPoints();
    }

    // Describes onCreate as an AspectJ join point for PermissionAspect
    private static void initJoinPoints() {
        Factory factory = new Factory("ChangeLoginPhoneNumActivity.java", ChangeLoginPhoneNumActivity.class);
        sOnCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.first.ChangeLoginPhoneNumActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 53);
    }

    static final void onCreateBody(ChangeLoginPhoneNumActivity activity, Bundle savedInstanceState,
            JoinPoint point) {
        // Must come first, because the framework requires super.onCreate before setContentView.
        // superOnCreate is the only way this static method can reach it.
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_change_login_phone_num);
        // Fills the @ViewInject fields from the inflated layout, so it must follow setContentView
        // and come before any use of the fields below.
        ViewInjecter.inject(activity);
        SpannableString spannableString = new SpannableString(activity.getResources().getString(R.string.change_login_phone_num_desc));
        // Colors characters 27 to 41 of the tip text; the string resource must be at least 42
        // characters long or setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(
                new ForegroundColorSpan(DisplayUtils.getColor(R.color.skin_high_light)),
                27, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.mTipTv.setText(spannableString);
        activity.mNextTv.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams()
                .setBgColor(DisplayUtils.getColor(R.color.skin_high_light))
                .setCorner(DimensionUtils.getPixelFromDp(5))
                .setStrokeWidth(0)));

        // Both buttons share onClick, which tells them apart by object identity.
        activity.mSmsCodeTv.setOnClickListener(activity);
        activity.mNextTv.setOnClickListener(activity);
    }

    // The body runs through PermissionAspect's activity-create advice
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Packages this call's target and argument so the advice can inspect the execution.
            JoinPoint point = Factory.makeJP(sOnCreateJoinPoint, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            // The order of the state array (activity, bundle, join point) must match the casts in
            // OnCreateClosure.run.
            aspect.adviceOnActivityCreate(new OnCreateClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Anything thrown, checked or not, leaves onCreate as the same throwable, unwrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(),
                SportUtils.toString(R.string.change_login_phone_num));
    }

    @Override
    protected boolean useSecure() {
        return true;
    }

    /**
     * Both buttons first require a non-empty number of exactly 11 characters. For example, a
     * 10-digit entry shows the phone-error toast and nothing else happens. Only the length is
     * checked, not whether the characters are digits.
     */
    @Override
    public void onClick(View v) {
        String phoneNum = mNewPhoneNumEt.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.show(R.string.common_please_input_phone_num);
            return;
        }
        if (phoneNum.length() != 11) {
            ToastUtils.show(R.string.phone_errors);
            return;
        }

        if (v == mSmsCodeTv) {
            // A request for the number that is already bound is refused before anything is sent.
            if (phoneNum.equals(UserInfo.get().getBind_phone())) {
                ToastUtils.show(R.string.bind_login_phone_num_same);
                return;
            }

            mSmsCodeTv.requestSmsCode(this, phoneNum, 2, (success, resp) -> mSmsCodeResp = resp);

        } else if (v == mNextTv) {// 绑定或登录
            String smsCode = mSmsCodeEt.getText().toString();
            if (TextUtils.isEmpty(smsCode)) {
                // An empty code returns silently, with no toast.
                return;
            }

            // The callback does nothing on failure, so the screen stays open for another try.
            BindLoginPhoneNumActivity.smsLoginAndBind(this, phoneNum, mSmsCodeResp, smsCode, (bSuccess) -> {
                if (bSuccess) {// 成功则返回
                    // Updates the local user record before returning the number to the caller.
                    SPService.getUserService().updatePhoneNumber(phoneNum);
                    Intent data = new Intent();
                    data.putExtra(OUT_CHANGE_PHONE_NUM, phoneNum);
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, and at the call site T is inferred as
        // RuntimeException, so the compiler accepts checked throwables here. The RuntimeException
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * Exposes super.onCreate to the static onCreateBody, which cannot call super itself.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
